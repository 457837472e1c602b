/*
 * Checks the app's entry point. The launcher intent must name the dashboard, whose header text,
 * four buttons and side menu entries are then checked. The drawer is opened with the header's left
 * button, closed by back without finishing the activity, and toggled by the same button. Each
 * change is waited on through waitForDrawer.
 */
package ru.pelraro.android.dmrg.parapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import ru.pelraro.android.dmrg.parapa.activities.DashboardActivity;

public class StartTest extends AppHarness {

    @Test
    public void launcherOpensDashboardWithHeaderMenuAndButtonsAndTheDrawerOpensAndCloses() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(DashboardActivity.class.getName(), launcher.getComponent().getClassName());
        DashboardActivity activity = launch(DashboardActivity.class, launcher);

        assertEquals("ПРОФИЛЬ", texts(activity.findViewById(R.id.right_text)).get(0));
        // Each of the four dashboard buttons must be visible on first opening.
        for (int button : new int[] {R.id.knowledgeDb, R.id.payment, R.id.forum, R.id.settings}) {
            assertEquals(View.VISIBLE, activity.findViewById(button).getVisibility());
        }
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawerLayout);
        View menuButton = activity.findViewById(R.id.buttonContainer);
        menuButton.performClick();
        waitForDrawer(drawer, true);
        List<String> menu = texts(activity.findViewById(R.id.leftDrawer));
        assertTrue(menu.toString(), menu.containsAll(Arrays.asList("НОВОСТИ", "ФОРУМ", "БАЗА ЗНАНИЙ", "ПОПОЛНИТЬ", "НАСТРОЙКИ", "ВОЙТИ")));

        // With the drawer open, back must close the drawer instead of leaving the screen, so the
        // activity is not finishing.
        activity.onBackPressed();
        waitForDrawer(drawer, false);
        assertFalse(activity.isFinishing());
        menuButton.performClick();
        waitForDrawer(drawer, true);
        menuButton.performClick();
        waitForDrawer(drawer, false);
    }

    /**
     * Polls until the left drawer reaches the wanted state, calling computeScroll each time to
     * advance the drawer's slide.
     */
    private static void waitForDrawer(DrawerLayout drawer, boolean open) throws Exception {
        waitFor("the drawer " + (open ? "open" : "closed"), () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.LEFT) == open;
        });
    }
}
