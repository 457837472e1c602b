/*
 * Invoice creation response: the AbstractResp error fields plus a single string read from the
 * result key.
 */
package ru.pelraro.money.payment.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MakeInvoiceResp extends AbstractResp {

    @JsonProperty("result")
    public String result;

}
