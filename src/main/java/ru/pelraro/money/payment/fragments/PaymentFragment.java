/*
 * Takes a top-up sum and card details, checks them, and runs a PaymentTask. On a background thread
 * the task sends three POSTs in order: a signature request with the credentials from the host
 * activity's intent extras, an invoice built from that signature, and the card charge with the
 * invoice id. The task then fetches the tracking address. When tracking asks for 3-D Secure,
 * secure shows the bank page in the WebView. A redirect to TermUrl starts a second task that only
 * tracks. The invoice and trackUrl fields carry data between these steps, and the invoice's
 * details finally replace the form.
 */
package ru.pelraro.money.payment.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import ru.pelraro.ecommerce.android.news.Spring;
import ru.pelraro.money.ConcurrentAsyncTask;
import ru.pelraro.money.Helper;
import ru.pelraro.money.Luhn;
import ru.pelraro.money.payment.CardExpTextWatcher;
import ru.pelraro.money.payment.Informer;
import ru.pelraro.money.payment.R;
import ru.pelraro.money.payment.response.CardChargeResp;
import ru.pelraro.money.payment.response.GetInvoiceInfoResp;
import ru.pelraro.money.payment.response.MakeInvoiceResp;
import ru.pelraro.money.payment.response.SignatureResp;
import ru.pelraro.money.payment.response.TrackUrlResp;

/**
 * Top-up by card. The hosting activity's intent carries the shop, shop id, description and the
 * sign-in credentials under the keys below. The payment goes signature, invoice, card charge, then
 * tracking (with 3-D Secure in the WebView when asked for) and ends with the invoice's details.
 */
public class PaymentFragment extends Fragment {

    /**
     * Intent extra keys read by charge. The hosting activity must put its values under these
     * names.
     */
    public static String SHOP() {
        return "shop";
    }

    public static String SHOP_ID() {
        return "shop_id";
    }

    public static String DESCRIPTION() {
        return "description";
    }

    public static String EMAIL() {
        return "email";
    }

    public static String PASSWORD() {
        return "password";
    }

    public static String LOGIN() {
        return "login";
    }

    private EditText sumEdit;
    private EditText cardNumberEdit;
    private EditText expireDateEdit;
    private EditText cvvEdit;
    private EditText nameEdit;
    private WebView webView;
    private Informer informer;

    /**
     * Set by charge from the invoice reply. The card charge and the final invoice lookup both use
     * it, including in a later tracking-only task.
     */
    private String invoice;
    /**
     * Set from the card charge reply. A tracking-only PaymentTask reuses it, so that task depends
     * on a charge made earlier on this same fragment.
     */
    private String trackUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.payment_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        informer = new Informer(getActivity());
        sumEdit = (EditText) view.findViewById(R.id.sum_edit);
        cardNumberEdit = (EditText) view.findViewById(R.id.bank_card_number);
        expireDateEdit = (EditText) view.findViewById(R.id.expire_date);
        cvvEdit = (EditText) view.findViewById(R.id.cvv_edit);
        nameEdit = (EditText) view.findViewById(R.id.name_surname_edit);
        webView = (WebView) view.findViewById(R.id.webView);
        final TextView coins = (TextView) view.findViewById(R.id.coins);

        // checkForm later requires the expiry to read as two digits, a slash and two digits.
        expireDateEdit.addTextChangedListener(new CardExpTextWatcher(expireDateEdit));
        sumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formats the sum as coin text on every edit. An empty field shows 0 instead of
                // reaching Long.parseLong; typing 1, 5, 0 shows the formatted 1, 15, then 150.
                coins.setText(Helper.createMoneyFullTextFormatter().format(s.length() == 0 ? 0 : Long.parseLong(s.toString())));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view.findViewById(R.id.performPaymentButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking runs on the UI thread before any request, and only a form with no error
                // starts a charging task.
                String error = checkForm();
                if (error != null) {
                    informer.showToast(error);
                } else {
                    new PaymentTask(true).execute();
                }
            }
        });
    }

    /**
     * The message for the first field that can't be sent, or null when all can.
     */
    private String checkForm() {
        String sum = sumEdit.getText().toString();
        String cardNumber = cardNumberEdit.getText().toString();
        // A sum of 0, also when written as 000, is refused the same way as an empty one.
        if (sum.isEmpty() || Long.parseLong(sum) == 0) {
            return getString(R.string.err_api_invoice_accept_e1000);
        }
        // Luhn.eval only runs on a non-empty number; an empty field gets the card message without
        // that call.
        if (cardNumber.isEmpty() || !Luhn.eval(cardNumber)) {
            return getString(R.string.err_api_payment_store_e1001);
        }
        // Requires exactly two digits, a slash and two digits, so a one-digit month or a missing
        // slash fails.
        if (!expireDateEdit.getText().toString().matches("\\d\\d/\\d\\d")) {
            return getString(R.string.err_api_payment_store_e1002);
        }
        // Only checks that a CVV is there, not its length.
        if (cvvEdit.getText().length() == 0) {
            return getString(R.string.err_api_payment_store_e1003);
        }
        // Trimmed, so a name made only of spaces counts as empty.
        if (nameEdit.getText().toString().trim().isEmpty()) {
            return getString(R.string.err_api_payment_store_e1006);
        }
        return null;
    }

    /**
     * The err_api_ string named by the step and the code, err_api_unknown when there is none.
     */
    private String apiError(String step, String code) {
        // A null code gives 0, and getIdentifier also returns 0 for a missing resource. Example:
        // step payment_store_ with code E1001 finds err_api_payment_store_e1001, the same string
        // checkForm shows for a bad card number.
        int id = code == null ? 0 : getResources().getIdentifier("err_api_" + step + code.toLowerCase(), "string",
                getActivity().getPackageName());
        return getString(id != 0 ? id : R.string.err_api_unknown);
    }

    /**
     * Signs the order, makes the invoice and charges the card; null when the card charge gave the
     * address to track, the error message otherwise.
     */
    private String charge() {
        // Called from doInBackground. It reads the text fields and the intent extras but changes
        // no views.
        Bundle extras = getActivity().getIntent().getExtras();
        MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();
        params.set("email", extras.getString(EMAIL()));
        params.set("password", extras.getString(PASSWORD()));
        params.set("id", extras.getString(SHOP_ID()));
        params.set("login", extras.getString(LOGIN()));
        params.set("amount", sumEdit.getText().toString());
        // Step one: for the credentials and the amount, the signature gate answers with the
        // merchant, order and signature data that the invoice request needs.
        SignatureResp signature = Spring.execute(SignatureResp.class,
                getString(R.string.api_get_signature_gate) + getString(R.string.api_get_signature), params, HttpMethod.POST);
        if (signature == null) {
            return getString(R.string.err_api_empty_response);
        }
        // A reply without a response carries its error in the header when it has one.
        if (signature.response == null) {
            return signature.header != null ? signature.header.getError() : getString(R.string.err_api_unknown);
        }

        // A new map for each request, so no parameter of the previous step is sent along.
        params = new LinkedMultiValueMap<String, Object>();
        params.set("shop", extras.getString(SHOP()));
        params.set("description", extras.getString(DESCRIPTION()));
        params.set("merch_id", signature.response.merchId);
        params.set("order_id", signature.response.orderId);
        params.set("order_amount", signature.response.orderAmount);
        params.set("user_login", signature.response.userLogin);
        params.set("signature", signature.response.signature);
        MakeInvoiceResp invoiceResp = Spring.execute(MakeInvoiceResp.class,
                getString(R.string.api_base_uri) + getString(R.string.api_invoice_make), params, HttpMethod.POST);
        if (invoiceResp == null) {
            return getString(R.string.err_api_empty_response);
        }
        // A null result means the invoice was refused, and its code is looked up among the
        // invoice_accept_ strings.
        if (invoiceResp.result == null) {
            return apiError("invoice_accept_", invoiceResp.errorCode);
        }
        // Kept in the field because the charge below and the later invoice lookup both need it.
        invoice = invoiceResp.result;

        params = new LinkedMultiValueMap<String, Object>();
        params.set("invoice", invoice);
        params.set("pan", cardNumberEdit.getText().toString());
        params.set("exp", expireDateEdit.getText().toString());
        params.set("cvv", cvvEdit.getText().toString());
        params.set("holder", nameEdit.getText().toString());
        CardChargeResp chargeResp = Spring.execute(CardChargeResp.class,
                getString(R.string.api_card_gate) + getString(R.string.api_charge_card), params, HttpMethod.POST);
        if (chargeResp == null) {
            return getString(R.string.err_api_empty_response);
        }
        // Card errors are looked up among the payment_store_ strings, the same set checkForm uses.
        if (chargeResp.error != null) {
            return apiError("payment_store_", chargeResp.error.code);
        }
        // A null return, with trackUrl now set, tells doInBackground to go on to tracking.
        trackUrl = chargeResp.url;
        return null;
    }

    /**
     * Ends in a message (String), a 3-D Secure request (TrackUrlResp) or the invoice
     * (GetInvoiceInfoResp). With charge false it only tracks the payment already made.
     */
    private class PaymentTask extends ConcurrentAsyncTask<Void, Void, Object> {
        /**
         * True for the run from the pay button. False for the run after 3-D Secure, which skips
         * charge and uses invoice and trackUrl from the earlier run.
         */
        private final boolean charge;

        private PaymentTask(boolean charge) {
            this.charge = charge;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is up during every
            // request.
            informer.showLoadingDialog();
        }

        @Override
        protected Object doInBackground(Void... params) {
            if (charge) {
                String error = charge();
                if (error != null) {
                    return error;
                }
            }
            // Fetched in both modes. A reply with acsUrl sends the user to 3-D Secure; a reply
            // without it leads on to the invoice lookup.
            TrackUrlResp track = Spring.execute(TrackUrlResp.class, trackUrl);
            if (track == null) {
                return getString(R.string.err_api_empty_response);
            }
            if (track.error != null) {
                return apiError("payment_store_", track.error.code);
            }
            // Returned as it is, so onPostExecute can drive the WebView on the UI thread.
            if (track.acsUrl != null) {
                return track;
            }
            // The invoice's own state, not the tracking reply, decides what the result screen
            // shows.
            MultiValueMap<String, Object> invoiceParams = new LinkedMultiValueMap<String, Object>();
            invoiceParams.set("invoice", invoice);
            GetInvoiceInfoResp info = Spring.execute(GetInvoiceInfoResp.class,
                    getString(R.string.api_base_uri) + getString(R.string.api_invoice_info), invoiceParams, HttpMethod.POST);
            if (info == null) {
                return getString(R.string.err_api_empty_response);
            }
            if (info.result == null) {
                return apiError("invoice_accept_", info.errorCode);
            }
            return info;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Dismissed before any outcome is shown, so the dialog does not cover the toast or the
            // WebView.
            informer.dismissLoadingDialog();
            if (result instanceof String) {
                informer.showToast((String) result);
            } else if (result instanceof TrackUrlResp) {
                secure((TrackUrlResp) result);
            } else {
                // doInBackground only returns a String, a TrackUrlResp or a GetInvoiceInfoResp, so
                // this branch always gets the invoice reply.
                showResult(((GetInvoiceInfoResp) result).result);
            }
        }
    }

    /**
     * Posts the 3-D Secure data to the ACS in the WebView; once the bank sends the WebView on to
     * TermUrl, tracking goes on.
     */
    private void secure(TrackUrlResp track) {
        final String termUrl = track.threedsData.termUrl;
        webView.setVisibility(View.VISIBLE);
        // Turns JavaScript on for the bank's page, which a WebView leaves off by default.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Catches the bank's redirect to TermUrl. The load is stopped, so that page is not
                // loaded here.
                if (url.startsWith(termUrl)) {
                    view.stopLoading();
                    // The plain client removes this check, so a later page load cannot start
                    // another tracking task.
                    view.setWebViewClient(new WebViewClient());
                    view.setVisibility(View.GONE);
                    // charge false: the card is not charged again, only tracked.
                    new PaymentTask(false).execute();
                }
            }
        });
        // postUrl sends these bytes to the ACS as the body of a POST.
        webView.postUrl(track.acsUrl, track.getPostData().getBytes());
    }

    private void showResult(GetInvoiceInfoResp.Result invoiceInfo) {
        ViewGroup root = (ViewGroup) getView();
        View result = LayoutInflater.from(getActivity()).inflate(R.layout.layout_payment_result_fragment, root, false);
        // Only the status paid shows the service's message as the title; any other status shows
        // payment_fail.
        boolean paid = "paid".equals(invoiceInfo.status);
        ((TextView) result.findViewById(R.id.title)).setText(paid ? invoiceInfo.message : getString(R.string.payment_fail));
        ViewGroup details = (ViewGroup) result.findViewById(R.id.details);
        addDetail(details, "Счёт", invoiceInfo.invoiceNumber);
        addDetail(details, "Сумма", invoiceInfo.value);
        addDetail(details, "Оплачено", invoiceInfo.paidValue);
        addDetail(details, "Дата оплаты", invoiceInfo.paidDate);
        addDetail(details, "Статус", invoiceInfo.status);
        // The fragment's whole layout is replaced, so the form is gone once the result shows.
        root.removeAllViews();
        root.addView(result);
    }

    private void addDetail(ViewGroup details, String title, String value) {
        // Inflated without attaching, so its layout params come from details, and then added once
        // below.
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.layout_details_item, details, false);
        ((TextView) item.findViewById(R.id.title)).setText(title);
        ((TextView) item.findViewById(R.id.text)).setText(value);
        details.addView(item);
    }
}
