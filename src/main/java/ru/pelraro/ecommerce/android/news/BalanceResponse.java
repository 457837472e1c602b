/*
 * JSON reply carrying a balance in its response part and a header typed by SignatureResp; fields
 * the class lacks are ignored during parsing.
 */
package ru.pelraro.ecommerce.android.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.pelraro.money.payment.response.SignatureResp;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BalanceResponse {
    @JsonProperty("response")
    public ResponseBalance response;

    @JsonProperty("header")
    public SignatureResp.Header header;

}
