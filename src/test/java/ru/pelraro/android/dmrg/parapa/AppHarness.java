package ru.pelraro.android.dmrg.parapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.pelraro.android.dmrg.parapa.activities.AuthorizationActivity;
import ru.pelraro.android.dmrg.parapa.activities.DashboardActivity;
import ru.pelraro.android.dmrg.parapa.entities.SideMenuItem;
import ru.pelraro.android.dmrg.parapa.fragments.PersonageFragment;
import ru.pelraro.android.dmrg.parapa.utils.login.LoginService;
import ru.pelraro.ecommerce.android.news.NewsService;
import stubs.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server (stubs/), each test from fresh data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    /** The account in stubs/data/stub-accounts.json. */
    public static final String EMAIL = "dancer@mail.example";
    public static final String PASSWORD = "secret";

    @Before
    public void startStubs() throws Exception {
        StubServer.start();
        StubServer.reset();
        // The app keeps these for the whole process; each test is a new install.
        Field dbHelper = NewsService.class.getDeclaredField("dbHelper");
        dbHelper.setAccessible(true);
        dbHelper.set(null, null);
        PersonageFragment.personages = null;
        LoginService.loginInfo = null;
    }

    /** Starts the activity that the intent names, as Android would. */
    public static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Opens the app from its launcher and waits for the dashboard's news. */
    public static DashboardActivity dashboard() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final DashboardActivity activity = launch(DashboardActivity.class, launcher);
        waitFor("the dashboard's news", () -> list(activity).getAdapter() != null);
        return activity;
    }

    /** The inner list of the activity's pull-to-refresh list. */
    public static ListView list(Activity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /** The side menu's rows, open or not. */
    public static List<String> menu(Activity activity) {
        ListView menu = (ListView) activity.findViewById(R.id.leftDrawer);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            names.add(((SideMenuItem) menu.getAdapter().getItem(i)).name);
        }
        return names;
    }

    /** Taps the side menu's row with that name. */
    public static void tapMenu(Activity activity, String name) {
        ListView menu = (ListView) activity.findViewById(R.id.leftDrawer);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        fail("no side menu row " + name);
    }

    /** Starts the activity that the given one asked for, which must be of that class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    /** Types the credentials into the sign-in screen, taps ВОЙТИ and waits for the outcome. */
    public static void signIn(AuthorizationActivity auth, String email, String password) throws Exception {
        ShadowToast.reset();
        ((EditText) auth.findViewById(R.id.emailField)).setText(email);
        ((EditText) auth.findViewById(R.id.passwordField)).setText(password);
        auth.findViewById(R.id.enterButton).performClick();
        waitFor("the sign-in", () -> ShadowToast.showedToast("Успешная авторизация") || ShadowToast.showedToast("Авторизация не удалась"));
    }

    /**
     * Signs in as the stand-in's account from the side menu's ВОЙТИ, and hands the sign-in's result
     * back to the activity that asked for it.
     */
    public static void signInFromMenu(Activity from) throws Exception {
        tapMenu(from, "ВОЙТИ");
        Intent request = shadowOf(from).getNextStartedActivity();
        AuthorizationActivity auth = launch(AuthorizationActivity.class, request);
        signIn(auth, EMAIL, PASSWORD);
        shadowOf(from).receiveResult(request, shadowOf(auth).getResultCode(), null);
        while (shadowOf(from).getNextStartedActivity() != null) {
            // what the result opened is not looked at here
        }
    }

    /** A pull from the top of the list, as the user's finger makes it. */
    public static void pullToRefresh(PullToRefreshListView view) throws Exception {
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        listener.setAccessible(true);
        @SuppressWarnings("unchecked")
        PullToRefreshBase.OnRefreshListener<ListView> onRefresh = (PullToRefreshBase.OnRefreshListener<ListView>) listener.get(view);
        view.setRefreshing(false);
        onRefresh.onRefresh(view);
    }

    /** How many requests the stand-in server has had that start with this host and path. */
    public static int requests(String prefix) {
        int count = 0;
        synchronized (StubServer.requests) {
            for (String request : StubServer.requests) {
                count += request.startsWith(prefix) ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Runs the main looper until the condition holds; background tasks go on meanwhile. Nothing is
     * drawn here, so a condition on an animated view calls its computeScroll as a frame would.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The texts a user sees, in screen order, list rows included. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) view), texts);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
