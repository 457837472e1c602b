/*
 * Response holding an error, with code and description, and a url string.
 */
package ru.pelraro.money.payment.response;

import java.io.Serializable;

public class CardChargeResp implements Serializable {
    public ApiError error;
    public String url;

    public static class ApiError {
        public String code;
        public String descr;
    }
}
