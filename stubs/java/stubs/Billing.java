// Billing stand-in (see StubServer), written from the app's payment code; not a rebuild of a
// payment service. It signs orders, makes invoices, checks the card it is sent and tracks the
// payment. It answers unpaid: only a test's own call to nextCharges makes the next charges pay, or
// ask for 3-D Secure first, and a paid invoice raises the account's coins.
package stubs;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Billing {

    private static final String HOST = "https://payments.example";

    private static class Invoice {
        String number;
        String email;
        long amount;
        boolean charged;
        boolean pays;
        boolean asksSecure;
        boolean secured;
        String paidDate;
    }

    private static final Map<String, String> orders = new HashMap<String, String>();
    private static final Map<String, Invoice> invoices = new HashMap<String, Invoice>();
    private static int sequence;
    private static boolean pays;
    private static boolean asksSecure;

    static synchronized void reset() {
        orders.clear();
        invoices.clear();
        pays = false;
        asksSecure = false;
    }

    /** For tests only: the charges made from now on pay, and may ask for 3-D Secure first. */
    public static synchronized void nextCharges(boolean pay, boolean askSecure) {
        pays = pay;
        asksSecure = askSecure;
    }

    /**
     * For tests only, as the cardholder at the bank's page: passes the waiting 3-D Secure check and
     * gives the TermUrl that the bank then sends the browser to, or null when none waits.
     */
    public static synchronized String confirmSecure() {
        for (Invoice invoice : invoices.values()) {
            if (invoice.charged && invoice.asksSecure && !invoice.secured) {
                invoice.secured = true;
                return termUrl(invoice);
            }
        }
        return null;
    }

    static synchronized Map<String, Object> sign(Map<String, Object> account, Map<String, String> params) {
        String orderId = String.valueOf(++sequence);
        orders.put(orderId, (String) account.get("email"));
        Map<String, Object> response = new LinkedHashMap<String, Object>();
        response.put("keep_uniq", "1");
        response.put("merch_id", params.get("id"));
        response.put("order_amount", params.get("amount"));
        response.put("order_id", orderId);
        response.put("signature", signature(params.get("id"), orderId, params.get("amount"), (String) account.get("login")));
        response.put("user_login", account.get("login"));
        response.put("vterm_id", "1");
        return response;
    }

    static synchronized Object answer(String path, Map<String, String> params) {
        if (path.equals("/api/invoice/make/")) {
            return makeInvoice(params);
        }
        if (path.equals("/api/invoice/info/")) {
            return invoiceInfo(invoices.get(params.get("invoice")));
        }
        if (path.equals("/card/charge/")) {
            return charge(params);
        }
        if (path.startsWith("/card/track/")) {
            return track(invoices.get(path.substring("/card/track/".length())));
        }
        return null;
    }

    private static Object makeInvoice(Map<String, String> params) {
        String orderId = params.get("order_id");
        String amount = params.get("order_amount");
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        boolean signed = orders.containsKey(orderId) && amount != null
                && signature(params.get("merch_id"), orderId, amount, params.get("user_login")).equals(params.get("signature"));
        if (!signed || !amount.matches("\\d+") || Long.parseLong(amount) == 0) {
            answer.put("errorcode", "E1000");
            answer.put("errormsg", "bad order");
            return answer;
        }
        Invoice invoice = new Invoice();
        invoice.number = "INV-" + orderId;
        invoice.email = orders.remove(orderId);
        invoice.amount = Long.parseLong(amount);
        invoices.put(invoice.number, invoice);
        answer.put("result", invoice.number);
        return answer;
    }

    private static Object charge(Map<String, String> params) {
        Invoice invoice = invoices.get(params.get("invoice"));
        String pan = params.get("pan");
        String code = null;
        if (invoice == null || invoice.charged) {
            code = "E0001";
        } else if (pan == null || !pan.matches("\\d{12,19}") || !luhn(pan)) {
            code = "E1001";
        } else if (!expiryValid(params.get("exp"))) {
            code = "E1002";
        } else if (params.get("cvv") == null || !params.get("cvv").matches("\\d{3,4}")) {
            code = "E1003";
        } else if (params.get("holder") == null || params.get("holder").trim().isEmpty()) {
            code = "E1006";
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        if (code != null) {
            answer.put("error", error(code));
            return answer;
        }
        invoice.charged = true;
        invoice.pays = pays;
        invoice.asksSecure = asksSecure;
        answer.put("url", HOST + "/card/track/" + invoice.number);
        return answer;
    }

    private static Object track(Invoice invoice) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        if (invoice == null || !invoice.charged) {
            answer.put("error", error("E0001"));
            return answer;
        }
        answer.put("order_id", invoice.number);
        if (invoice.asksSecure && !invoice.secured) {
            Map<String, Object> threeds = new LinkedHashMap<String, Object>();
            threeds.put("TermUrl", termUrl(invoice));
            threeds.put("MD", invoice.number);
            threeds.put("PaReq", new BigInteger(1, digest(invoice.number + invoice.amount)).toString(16));
            answer.put("status", "3ds");
            answer.put("acs_url", HOST + "/card/acs/");
            answer.put("threeds_data", threeds);
            return answer;
        }
        if (invoice.pays && invoice.paidDate == null) {
            invoice.paidDate = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
            Accounts.addCoins(invoice.email, invoice.amount);
        }
        answer.put("status", "done");
        answer.put("order_status", invoice.paidDate != null ? "paid" : "unpaid");
        return answer;
    }

    private static Object invoiceInfo(Invoice invoice) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        if (invoice == null) {
            answer.put("errorcode", "E0001");
            answer.put("errormsg", "no such invoice");
            return answer;
        }
        boolean paid = invoice.paidDate != null;
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("invoiceNumber", invoice.number);
        result.put("value", String.valueOf(invoice.amount));
        result.put("paid_value", paid ? String.valueOf(invoice.amount) : "0");
        result.put("paid_date", invoice.paidDate);
        result.put("payer", invoice.email);
        result.put("status", paid ? "paid" : "unpaid");
        result.put("message", paid ? "Оплачено" : "Не оплачено");
        answer.put("result", result);
        return answer;
    }

    private static String termUrl(Invoice invoice) {
        return HOST + "/card/term/" + invoice.number;
    }

    private static Map<String, Object> error(String code) {
        Map<String, Object> error = new LinkedHashMap<String, Object>();
        error.put("code", code);
        error.put("descr", "declined: " + code);
        return error;
    }

    private static boolean luhn(String pan) {
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int digit = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** MM/YY, not before this month. */
    private static boolean expiryValid(String exp) {
        if (exp == null || !exp.matches("(0[1-9]|1[0-2])/\\d\\d")) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int year = 2000 + Integer.parseInt(exp.substring(3));
        int month = Integer.parseInt(exp.substring(0, 2));
        return year * 12 + month >= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
    }

    private static String signature(String merchId, String orderId, String amount, String login) {
        return new BigInteger(1, digest(merchId + "|" + orderId + "|" + amount + "|" + login + "|stub-secret")).toString(16);
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
