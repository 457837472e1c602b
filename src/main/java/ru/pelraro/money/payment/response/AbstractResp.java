/*
 * Base for Jackson-mapped responses carrying the errorcode and errormsg JSON fields; JSON fields
 * without a matching member are skipped when reading.
 */
package ru.pelraro.money.payment.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AbstractResp implements Serializable {
    @JsonProperty("errorcode")
    public String errorCode;
    @JsonProperty("errormsg")
    public String errorMessage;
}
