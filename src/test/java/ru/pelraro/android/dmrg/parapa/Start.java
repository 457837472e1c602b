/*
 * Opens whichever activity the package's launcher intent names and prints the texts of its first
 * screen, then of its side menu, to standard output. Printing waits until the news, the banner and
 * the open drawer have appeared.
 */
package ru.pelraro.android.dmrg.parapa;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: opens the app from its launcher intent against the stand-in server and
 * prints what the first screen shows. Run with -Dtest=Start; it is not one of the tests.
 */
public class Start extends AppHarness {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Class.forName gives Class<?>, so the cast to an Activity class is unchecked; the
        // launcher entry is expected to name an activity.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> first = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = launch(first, launcher);
        waitFor("the news", () -> list(activity).getAdapter() != null);
        // Printing starts only after both waits, so the output shows the loaded list and banner
        // rather than an empty first frame.
        waitFor("the banner", () -> activity.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        System.out.println("=== " + activity.getClass().getSimpleName() + " ===");
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        System.out.println("--- banner: shown");
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawerLayout);
        activity.findViewById(R.id.buttonContainer).performClick();
        // The drawer slides open over several steps; computeScroll advances the slide on each poll
        // so isDrawerOpen can turn true.
        waitFor("the side menu", () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.LEFT);
        });
        System.out.println("--- side menu (opened from the header's left button):");
        for (String text : texts(activity.findViewById(R.id.leftDrawer))) {
            System.out.println(text);
        }
    }
}
