/*
 * Maps an invoice lookup response: the errorcode and errormsg fields come from AbstractResp, and
 * the invoice details sit in a nested object under the result key. Every field in Result is kept
 * as a raw String, including totals and dates, so callers must parse amounts and dates themselves.
 * Several Java names differ from their JSON keys, so edits must match the keys in the annotations
 * rather than the field names.
 */
package ru.pelraro.money.payment.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetInvoiceInfoResp extends AbstractResp {

    @JsonProperty("result")
    public Result result;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result implements Serializable {
        @JsonProperty("invoiceNumber")
        public String invoiceNumber;
        /**
         * Bound to the JSON key termlogin; the field can be renamed freely because the annotation
         * fixes the key.
         */
        @JsonProperty("termlogin")
        public String loginInTerminalNetwork;
        @JsonProperty("paid_total")
        public String paidTotal;
        @JsonProperty("paid_date")
        public String paidDate;
        @JsonProperty("paid_value")
        public String paidValue;
        @JsonProperty("url_pay")
        public String urlPay;
        @JsonProperty("signature")
        public String signature;
        @JsonProperty("valid_date")
        public String validDate;
        @JsonProperty("reason")
        public String reason;
        @JsonProperty("value")
        public String value;
        @JsonProperty("message")
        public String message;
        @JsonProperty("payment")
        public String payment;
        @JsonProperty("payer")
        public String payer;
        @JsonProperty("issuer_id")
        public String issuerId;
        @JsonProperty("status")
        public String status;
        /**
         * The JSON key is issuer_date, while the field is named issueDate.
         */
        @JsonProperty("issuer_date")
        public String issueDate;
    }

}
