/*
 * Maps a signature response made of two parts: a header with a status code and message, and a
 * response object whose order, merchant and terminal fields, signature included, are all kept as
 * strings. Header.getError turns the header code into readable text, so callers read header first
 * and use response only when the code shows success. Unknown JSON keys are ignored at both levels.
 */
package ru.pelraro.money.payment.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SignatureResp implements Serializable {

    @JsonProperty("header")
    public Header header;

    @JsonProperty("response")
    public Response response;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Response implements Serializable {
        @JsonProperty("keep_uniq")
        public String keepUniq;

        @JsonProperty("merch_id")
        public String merchId;

        @JsonProperty("order_amount")
        public String orderAmount;

        @JsonProperty("order_id")
        public String orderId;

        @JsonProperty("signature")
        public String signature;

        @JsonProperty("user_login")
        public String userLogin;

        @JsonProperty("vterm_id")
        public String vtermId;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Header implements Serializable {

        @JsonProperty("code")
        public String code;

        @JsonProperty("message")
        public String message;

        /**
         * Maps a known code to a fixed Russian message. E1012 passes the server's own message
         * through, and any other code, success codes included, yields "code : message". For
         * example, code X1 with message "oops" gives "X1 : oops".
         */
        public String getError() {
            String error;
            // Precondition: code must be non-null, because a switch on a null String throws
            // NullPointerException.
            switch (this.code) {
                case "E1013":
                    error = "Сервер Союза недоступен (ошибка соединения)";
                    break;
                case "E1011":
                    error = "Невозможно произвести разбор ответа сервера Союза";
                    break;
                case "E1017":
                    error = "Неверный пароль";
                    break;
                case "E1015":
                    error = "Проект с указанным id не поддерживается";
                    break;
                case "E0401":
                    error = "Не передано авторизационное cookie";
                    break;
                case "E1016":
                    error = "Превышено максимальное количество неуспешных попыток логина";
                    break;
                case "E1018":
                    error = "Bad config";
                    break;
                case "E1012":
                    // For this code the message text is returned as is, so the result is null when
                    // the message is absent.
                    error = this.message;
                    break;
                case "E1014":
                    error = "Ответ сервера Союза имеет неверный формат";
                    break;
                case "E1010":
                    error = "Значение email в cookie не соответствует переданному в запросе";
                    break;
                case "E0404":
                    error = "Функция API не найдена";
                    break;
                default:
                    error = this.code + " : " + this.message;
            }
            return error;
        }
    }
}
