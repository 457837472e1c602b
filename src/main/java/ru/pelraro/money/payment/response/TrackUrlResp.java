/*
 * Maps a card payment tracking response: a status, the order state, an optional error reusing
 * CardChargeResp.ApiError, and 3-D Secure data with the ACS URL. getPostData builds a form body
 * from the threeds_data part.
 */
package ru.pelraro.money.payment.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import ru.pelraro.money.payment.Log;

public class TrackUrlResp {

    public String status;

    @JsonProperty("order_status")
    public String orderStatus;

    @JsonProperty("order_id")
    public String orderId;

    public CardChargeResp.ApiError error;

    @JsonProperty("acs_url")
    public String acsUrl;

    @JsonProperty("threeds_data")
    public ThreedsData threedsData;

    public static class ThreedsData {

        @JsonProperty("TermUrl")
        public String termUrl;

        @JsonProperty("MD")
        public String md;

        @JsonProperty("PaReq")
        public String paReq;

    }

    public String url;

    /**
     * Builds a form body from the three threeds_data fields, each URL-encoded in UTF-8. For
     * example, a paReq of "a b" becomes "PaReq=a+b&TermUrl=…&MD=…". It returns "" when threedsData
     * is absent. All three fields must be non-null, since URLEncoder.encode does not accept null.
     */
    public String getPostData() {
        if (threedsData != null) {
            try {
                return "PaReq=" + URLEncoder.encode(threedsData.paReq, "UTF-8") +
                        "&TermUrl=" + URLEncoder.encode(threedsData.termUrl, "UTF-8") +
                        "&MD=" + URLEncoder.encode(threedsData.md, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.log(e);
            }
        }
        // Reached when no threedsData is present, or after the encoding exception has been logged.
        return "";
    }
}
