/*
 * Robolectric tests, run through AppHarness, of the account flows reached from the dashboard's
 * side menu, its header and links. They cover sign-in and its refusal, registration, the profile
 * and its refresh, sign-out, top-up, the forum and knowledge base, and the settings toast. Each
 * test drives the UI and passes started intents to launch or receiveResult by hand, as Android
 * would. It then checks toasts, stored preferences, the classes of started activities and the URLs
 * the WebViews load.
 */
package ru.pelraro.android.dmrg.parapa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import ru.pelraro.android.dmrg.parapa.activities.AuthorizationActivity;
import ru.pelraro.android.dmrg.parapa.activities.DashboardActivity;
import ru.pelraro.android.dmrg.parapa.activities.PaymentActivity;
import ru.pelraro.android.dmrg.parapa.activities.PersonageActivity;
import ru.pelraro.android.dmrg.parapa.activities.WebViewActivity;
import ru.pelraro.android.dmrg.parapa.utils.Preferences;
import ru.pelraro.android.dmrg.parapa.utils.login.LoginService;

public class AccountTest extends AppHarness {

    @Test
    public void signInFromTheHeaderRefusesAWrongPasswordThenSucceedsAndStoresTheCredentialsEncrypted() throws Exception {
        DashboardActivity dashboard = dashboard();
        // For a signed-out user the header's right text opens sign-in. The same request intent is
        // reused below to launch sign-in again.
        dashboard.findViewById(R.id.right_text).performClick();
        Intent request = shadowOf(dashboard).getNextStartedActivity();
        AuthorizationActivity auth = launch(AuthorizationActivity.class, request);

        signIn(auth, EMAIL, "wrong");
        // The screen's own failure toast shows at once; the service's reason comes later, so the
        // test waits for it.
        assertTrue(ShadowToast.showedToast("Авторизация не удалась"));
        waitFor("the service's message", () -> ShadowToast.showedToast("Неверный пароль"));
        assertFalse(auth.isFinishing());
        // A refused sign-in stores nothing.
        assertEquals(null, Preferences.getEmailPassword(auth)[0]);

        signIn(auth, EMAIL, PASSWORD);
        // Success finishes the screen with RESULT_OK, which the dashboard turns into the profile
        // below.
        assertTrue(auth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        assertArrayEquals(new String[] {EMAIL, PASSWORD}, Preferences.getEmailPassword(auth));
        // The login name comes from the sign-in reply, not from what was typed.
        assertEquals("Dancer", Preferences.getLogin(auth));
        // The raw stored values must not contain the plain email or password, while
        // getEmailPassword above still returns them.
        SharedPreferences stored = auth.getSharedPreferences("ru.pelraro.android.dmrg.parapa", 0);
        assertFalse(stored.getString("email", "").contains(EMAIL));
        assertFalse(stored.getString("password", "").contains(PASSWORD));
        // A new launch with credentials already stored still checks the password, so a wrong one
        // fails again.
        AuthorizationActivity again = launch(AuthorizationActivity.class, request);
        signIn(again, EMAIL, "wrong");
        assertTrue(ShadowToast.showedToast("Авторизация не удалась"));
        assertFalse(again.isFinishing());

        // Passing RESULT_OK back opens the profile and switches the menu to its signed-in rows.
        shadowOf(dashboard).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(PersonageActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        List<String> menu = menu(dashboard);
        assertTrue(menu.toString(), menu.containsAll(Arrays.asList("ПРОФИЛЬ", "ВЫЙТИ")));
        assertFalse(menu.contains("ВОЙТИ"));
    }

    @Test
    public void registerOpensTheRegisterPage() throws Exception {
        // Launched directly, with no dashboard behind it.
        AuthorizationActivity auth = launch(AuthorizationActivity.class, new Intent(RuntimeEnvironment.getApplication(), AuthorizationActivity.class));
        auth.findViewById(R.id.registerButton).performClick();
        WebViewActivity page = next(auth, WebViewActivity.class);
        assertEquals("РЕГИСТРАЦИЯ", ((TextView) page.findViewById(R.id.title)).getText().toString().trim());
        assertEquals("https://parapa.pelraro.ru/auth/register", loadedUrl(page));
    }

    @Test
    public void profileShowsEmailBalanceAndCharactersAndPullToRefreshReloadsTheBalance() throws Exception {
        DashboardActivity dashboard = dashboard();
        signInFromMenu(dashboard);
        tapMenu(dashboard, "ПРОФИЛЬ");
        final PersonageActivity profile = next(dashboard, PersonageActivity.class);
        final ListView list = list(profile);
        // The characters load in the background, and the list's adapter is only set once they
        // arrive.
        waitFor("the characters", () -> list.getAdapter() != null);
        // The email and the balance share one TextView, split by a newline.
        assertEquals("Ваш е-мэйл: " + EMAIL + "\nБаланс: 150 монет", ((TextView) profile.findViewById(R.id.your_email)).getText().toString());
        List<String> characters = texts(list);
        assertTrue(characters.toString(), characters.containsAll(Arrays.asList("Вальс:", "12 уровень", "Ритм", "Звёзды", "01.02.2024",
                "Танго:", "3 уровень", "Такт", "«нет»", "15.06.2025")));

        // Counted before the pull, so the check below sees exactly one new balance request.
        int balanceRequests = requests("payments.example/alliance-proxy/alliance/1.0/balance/");
        pullToRefresh((PullToRefreshListView) profile.findViewById(R.id.listView));
        // After the reload the text must still show the same balance.
        waitFor("the balance again", () -> requests("payments.example/alliance-proxy/alliance/1.0/balance/") == balanceRequests + 1
                && ((TextView) profile.findViewById(R.id.your_email)).getText().toString().endsWith("Баланс: 150 монет"));
        // The refresh indicator must be stopped once the reply is shown.
        assertFalse(((PullToRefreshListView) profile.findViewById(R.id.listView)).isRefreshing());
        // No log message, errors included, may contain the password.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(PASSWORD));
        }
    }

    @Test
    public void logOutClearsTheCredentialsAndTheMenuOffersSignInAgain() throws Exception {
        DashboardActivity dashboard = dashboard();
        signInFromMenu(dashboard);
        tapMenu(dashboard, "ВЫЙТИ");
        // Sign-out sets both credentials to null and the login to an empty string.
        assertArrayEquals(new String[] {null, null}, Preferences.getEmailPassword(dashboard));
        assertEquals("", Preferences.getLogin(dashboard));
        List<String> menu = menu(dashboard);
        // ВОЙТИ comes back as the last menu row.
        assertEquals("ВОЙТИ", menu.get(menu.size() - 1));
        assertFalse(menu.contains("ПРОФИЛЬ"));
    }

    @Test
    public void topUpWhenSignedOutAsksToSignInFirstThenOpens() throws Exception {
        DashboardActivity dashboard = dashboard();
        // While signed out, top-up first starts the sign-in screen instead of the payment.
        tapMenu(dashboard, "ПОПОЛНИТЬ");
        Intent request = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AuthorizationActivity.class.getName(), request.getComponent().getClassName());
        AuthorizationActivity auth = launch(AuthorizationActivity.class, request);
        signIn(auth, EMAIL, PASSWORD);
        // The sign-in's own result code is passed back, so the dashboard goes on to the payment
        // after a successful sign-in.
        shadowOf(dashboard).receiveResult(request, shadowOf(auth).getResultCode(), null);
        assertEquals(PaymentActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forumLoadsThroughPlayidWithTheRefreshedTokenWhenSignedInAndPlainlyWhenNot() throws Exception {
        DashboardActivity dashboard = dashboard();
        tapMenu(dashboard, "ФОРУМ");
        // Signed out, the forum opens its plain address.
        assertEquals("https://portal.example/forums/", loadedUrl(next(dashboard, WebViewActivity.class)));

        signInFromMenu(dashboard);
        // The token from the sign-in; tapping the forum must fetch a new one.
        String firstToken = LoginService.loginInfo.response.token;
        tapMenu(dashboard, "ФОРУМ");
        WebViewActivity forum = next(dashboard, WebViewActivity.class);
        String token = LoginService.loginInfo.response.token;
        assertFalse(token.equals(firstToken));
        // Signed in, the forum goes through the game's playid login, with the id, the new token
        // and the URL-encoded forum address as the redirect.
        assertEquals("https://game.example/auth/playid/?playid_id=5001&playid_key=" + token
                + "&playid_redirect=https%3A%2F%2Fportal.example%2Fforums%2F", loadedUrl(forum));
        String topic = "https://www.game.example/forums/index.php?topic=7&page=2";
        // A forums: link is the https address under another scheme. It becomes the redirect, which
        // getQueryParameter decodes back to the topic's address.
        WebViewActivity link = launch(WebViewActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(topic.replace("https:", "forums:"))));
        assertEquals(topic, Uri.parse(loadedUrl(link)).getQueryParameter("playid_redirect"));
    }

    @Test
    public void knowledgeBaseAndTheNewsTextsForumAndPaymentLinksOpenTheirScreens() throws Exception {
        DashboardActivity dashboard = dashboard();
        tapMenu(dashboard, "БАЗА ЗНАНИЙ");
        WebViewActivity knowledge = next(dashboard, WebViewActivity.class);
        assertEquals("БАЗА ЗНАНИЙ", ((TextView) knowledge.findViewById(R.id.title)).getText().toString().trim());
        assertEquals("https://portal.example/wiki/index.php", loadedUrl(knowledge));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("forums://www.game.example/forums/topic/1/"));
        // The manifest must route forums: links to WebViewActivity.
        assertEquals(WebViewActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        // The scheme is changed to https for loading.
        assertEquals("https://www.game.example/forums/topic/1/", loadedUrl(launch(WebViewActivity.class, link)));

        Intent paymentLink = new Intent(Intent.ACTION_VIEW, Uri.parse("payment://parapa.pelraro.ru/payment/"));
        WebViewActivity backedOut = launch(WebViewActivity.class, paymentLink);
        // Signed out, a payment link asks for sign-in; returning RESULT_CANCELED closes the link's
        // screen.
        shadowOf(backedOut).receiveResult(shadowOf(backedOut).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(backedOut.isFinishing());
        WebViewActivity payment = launch(WebViewActivity.class, paymentLink);
        Intent request = shadowOf(payment).getNextStartedActivity();
        AuthorizationActivity auth = launch(AuthorizationActivity.class, request);
        signIn(auth, EMAIL, PASSWORD);
        // After a successful sign-in, the link's screen opens PaymentActivity and then closes.
        shadowOf(payment).receiveResult(request, shadowOf(auth).getResultCode(), null);
        assertEquals(PaymentActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        assertTrue(payment.isFinishing());
    }

    @Test
    public void settingsShowsItsToast() throws Exception {
        tapMenu(dashboard(), "НАСТРОЙКИ");
        // Settings only shows a toast.
        assertEquals("Здесь будут настройки приложения. Следите за обновлениями", ShadowToast.getTextOfLatestToast());
    }

    private static String loadedUrl(Activity page) throws Exception {
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        // The URL may be set only after the activity's posted work runs, so waitFor idles the main
        // looper until it is there.
        waitFor("the page", () -> shadowOf(webView).getLastLoadedUrl() != null);
        return shadowOf(webView).getLastLoadedUrl();
    }
}
