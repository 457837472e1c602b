/*
 * Walks a coin top-up from the dashboard's side menu to the payment result, with Billing deciding
 * each outcome. Billing answers unpaid unless a test calls nextCharges first. So the default test
 * sees an unpaid invoice, one call makes the charge pay, and another puts a 3-D Secure page before
 * payment. The helpers sign in, open the payment screen, fill every field with the caller's card
 * number, tap pay and read the result's texts from the content frame. The last two tests check
 * which errors stop a payment on the phone and which one comes back from the service.
 */
package ru.pelraro.android.dmrg.parapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import ru.pelraro.android.dmrg.parapa.activities.DashboardActivity;
import ru.pelraro.android.dmrg.parapa.activities.PaymentActivity;
import ru.pelraro.android.dmrg.parapa.activities.PersonageActivity;
import stubs.Billing;

public class PaymentTest extends AppHarness {

    @Test
    public void topUpEndsUnpaidByDefaultWithTheInvoice() throws Exception {
        PaymentActivity payment = openTopUp(dashboardSignedIn());
        fill(payment, "4111111111111111");
        // The sum of 100 is shown as coins with two decimals and a comma separator.
        assertEquals("100,00 монет", ((TextView) payment.findViewById(R.id.coins)).getText().toString());
        // The expiry is typed as month and then year in two edits and is expected to read 12/30,
        // so the field must add the slash itself.
        assertEquals("12/30", ((EditText) payment.findViewById(R.id.expire_date)).getText().toString());
        List<String> result = pay(payment);
        // Result texts are in order: the status line first, and at index 2 the invoice number,
        // which Billing builds as INV- followed by its order id.
        assertEquals("Платёж не прошёл", result.get(0));
        assertTrue(result.toString(), result.get(2).startsWith("INV-") && result.containsAll(Arrays.asList("Сумма", "100", "unpaid")));
    }

    @Test
    public void aPaidTopUpSaysPaidAndTheProfileShowsTheRaisedBalance() throws Exception {
        DashboardActivity dashboard = dashboardSignedIn();
        // The next charge pays without 3-D Secure, so tracking reports paid and Billing adds the
        // 100 coins to the signed-in account.
        Billing.nextCharges(true, false);
        PaymentActivity payment = openTopUp(dashboard);
        // A 13-digit number that passes the Luhn check, so a short card number must be accepted.
        fill(payment, "4222222222222");
        List<String> result = pay(payment);
        assertEquals("Оплачено", result.get(0));
        assertTrue(result.toString(), result.containsAll(Arrays.asList("paid", "100")));

        tapMenu(dashboard, "ПРОФИЛЬ");
        PersonageActivity profile = next(dashboard, PersonageActivity.class);
        // 250 after paying 100 expects the account to have started at 150 before Billing's track
        // step added the coins.
        waitFor("the balance", () -> ((TextView) profile.findViewById(R.id.your_email)).getText().toString().endsWith("Баланс: 250 монет"));
    }

    @Test
    public void threeDSecurePostsToTheAcsAndEndsOnceTheWebViewReachesTermUrl() throws Exception {
        DashboardActivity dashboard = dashboardSignedIn();
        // Charges now pay but ask for 3-D Secure first. Tracking answers with the bank's page
        // instead of a final status until confirmSecure marks the check as passed.
        Billing.nextCharges(true, true);
        PaymentActivity payment = openTopUp(dashboard);
        fill(payment, "378282246310005");
        payment.findViewById(R.id.performPaymentButton).performClick();
        WebView webView = (WebView) payment.findViewById(R.id.webView);
        waitFor("the bank's page", () -> webView.getVisibility() == View.VISIBLE);
        // Acts as the cardholder passing the check, which yields the TermUrl the bank would send
        // the browser to next.
        String termUrl = Billing.confirmSecure();
        // Feeds that URL to the app's WebViewClient as a page that is starting; the test expects
        // the payment screen to leave the bank step on it.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, termUrl, null);
        waitFor("the result", () -> payment.findViewById(R.id.details) != null);
        assertEquals("Оплачено", texts(payment.findViewById(R.id.contentFrame)).get(0));
    }

    @Test
    public void aWrongCardNumberOrAnEmptyFieldShowsItsMessageAndSendsNothing() throws Exception {
        PaymentActivity payment = openTopUp(dashboardSignedIn());
        // Request count to the payment service before both attempts. It must be unchanged
        // afterwards, so both errors are caught on the phone.
        int before = requests("payments.example");
        // The last digit is one above the valid number's, so the number fails the Luhn check.
        fill(payment, "4111111111111112");
        payment.findViewById(R.id.performPaymentButton).performClick();
        waitFor("the message", () -> "Неверный номер карты".equals(ShadowToast.getTextOfLatestToast()));
        // Refills a valid number, then empties only the CVV to get the next message.
        fill(payment, "4111111111111111");
        ((EditText) payment.findViewById(R.id.cvv_edit)).setText("");
        payment.findViewById(R.id.performPaymentButton).performClick();
        waitFor("the message", () -> "Неверный код CVV".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, requests("payments.example"));
    }

    @Test
    public void anExpiredCardIsRefusedByTheServiceWithItsMessage() throws Exception {
        PaymentActivity payment = openTopUp(dashboardSignedIn());
        fill(payment, "4111111111111111");
        ((EditText) payment.findViewById(R.id.expire_date)).setText("01/20");
        payment.findViewById(R.id.performPaymentButton).performClick();
        waitFor("the message", () -> "Неверный срок действия карты".equals(ShadowToast.getTextOfLatestToast()));
        // One charge request reaches the service. The refusal carries no tracking url, so no track
        // request follows.
        assertEquals(1, requests("payments.example/card/charge/"));
        assertEquals(0, requests("payments.example/card/track/"));
    }

    /**
     * The signed-in account is needed because Billing signs orders only for an account whose email
     * and password check out.
     */
    private static DashboardActivity dashboardSignedIn() throws Exception {
        DashboardActivity dashboard = dashboard();
        signInFromMenu(dashboard);
        return dashboard;
    }

    private static PaymentActivity openTopUp(DashboardActivity dashboard) {
        tapMenu(dashboard, "ПОПОЛНИТЬ");
        return next(dashboard, PaymentActivity.class);
    }

    /**
     * Fills values that Billing.charge accepts, a 3-digit CVV and a non-blank holder name, with
     * the sum always 100.
     */
    private static void fill(PaymentActivity payment, String cardNumber) {
        ((EditText) payment.findViewById(R.id.sum_edit)).setText("100");
        ((EditText) payment.findViewById(R.id.bank_card_number)).setText(cardNumber);
        EditText expiry = (EditText) payment.findViewById(R.id.expire_date);
        expiry.setText("12");
        expiry.append("30");
        ((EditText) payment.findViewById(R.id.cvv_edit)).setText("123");
        ((EditText) payment.findViewById(R.id.name_surname_edit)).setText("IVAN PETROV");
    }

    /** Taps the pay button and gives the result's texts. */
    private static List<String> pay(PaymentActivity payment) throws Exception {
        payment.findViewById(R.id.performPaymentButton).performClick();
        // The details view exists only on the result screen, so its appearance marks the end of
        // the payment.
        waitFor("the result", () -> payment.findViewById(R.id.details) != null);
        return texts(payment.findViewById(R.id.contentFrame));
    }
}
