/*
 * Drives the news screens against StubServer and checks both what they show and which portal
 * requests they make. It covers the dashboard's list, banner and actions menu entry, paging of the
 * news list, the details screen, a day with no news and the offline case. Each test opens its
 * screen through the shared harness and waits on a condition before asserting on anything that
 * appears later. Request counts are read per portal path, so a test can prove that a reload, a
 * second opening or an offline start did or did not reach the server.
 */
package ru.pelraro.android.dmrg.parapa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import ru.pelraro.android.dmrg.parapa.activities.DashboardActivity;
import ru.pelraro.android.dmrg.parapa.activities.NewsDetailsActivity;
import ru.pelraro.android.dmrg.parapa.activities.NewsListActivity;
import ru.pelraro.ecommerce.android.news.Item;
import stubs.StubServer;

public class NewsTest extends AppHarness {

    /**
     * Prefix joined to each portal path whose request count is checked below.
     */
    private static final String PORTAL = "news-portal.example/api/";

    @Test
    public void dashboardShowsNewsNewestFirstWithTypeLookBannerAndActionEntryAndRefreshes() throws Exception {
        final DashboardActivity activity = dashboard();
        final ListView list = list(activity);
        // Ten news rows once the header and footer rows are taken out of the adapter count.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Adapter positions 1 to 10 are compared, so position 0 is taken as the single header row.
        // Each row's created value must be no smaller than the next row's, which means newest
        // first.
        for (int i = 2; i < 11; i++) {
            assertTrue(((Item) list.getAdapter().getItem(i - 1)).getCreated() >= ((Item) list.getAdapter().getItem(i)).getCreated());
        }
        // Position 1 is the newest row. With a null convertView a fresh row view is asked for, and
        // its title colour, icon and arrow must mark it as an important item.
        View first = list.getAdapter().getView(1, null, list);
        TextView title = (TextView) first.findViewById(R.id.title);
        assertEquals("Важное обновление", title.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.important_item_title_color), title.getCurrentTextColor());
        // The shadow records the resource id each drawable was created from, which is how the icon
        // and arrow images are identified.
        assertEquals(R.drawable.important_new_icon, shadowOf(((ImageView) first.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.arrow_right_green, shadowOf(((ImageView) first.findViewById(R.id.arrowRight)).getDrawable()).getCreatedFromResId());

        // The banner becomes visible later than the list, so the test waits for it before checking
        // that the side menu's second entry is the actions entry.
        waitFor("the banner", () -> activity.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        assertEquals("АКЦИИ", menu(activity).get(1));

        // The old adapter is kept so the test can tell when the refresh has installed a new one;
        // identity is compared, not content.
        final Object adapter = list.getAdapter();
        pullToRefresh((PullToRefreshListView) activity.findViewById(R.id.pullAndLoadListView));
        waitFor("the news loaded again", () -> list.getAdapter() != adapter);
        // Two synchronize-info requests: one from opening the dashboard and one from the pull to
        // refresh.
        assertEquals(2, requests(PORTAL + "synchronize-info"));
    }

    @Test
    public void newsListAppendsTheNextOlderPageAtItsLastRowAndOpensATappedNews() throws Exception {
        DashboardActivity dashboard = dashboard();
        // Reaches the news list from the side menu as a user would, then waits for its first page.
        tapMenu(dashboard, "НОВОСТИ");
        NewsListActivity activity = next(dashboard, NewsListActivity.class);
        final ListView list = list(activity);
        waitFor("the list", () -> list.getAdapter() != null);
        PullToRefreshListView refreshable = (PullToRefreshListView) activity.findViewById(R.id.pullAndLoadListView);
        int rows = list.getAdapter().getCount();
        // Reports the last three rows as visible out of all rows, which puts the list at its end,
        // then idle scroll states. From these the pull-to-refresh list decides that the last item
        // is visible.
        refreshable.onScroll(list, rows - 3, 3, rows);
        refreshable.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        refreshable.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Two older items join the ten, so the wait ends at twelve news rows.
        waitFor("the older page", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 12);
        // With one header row, adapter position 12 is the twelfth and last news row.
        assertEquals("Самая старая новость", ((Item) list.getAdapter().getItem(12)).getTitle());
        // Exactly one request for the page created before the given param, at most ten items,
        // newest first.
        assertEquals(1, requests(PORTAL + "news/?select-type=date_created_before&param=1757000000&limit=10&order=date_desc"));

        // Tapping position 2, the second news row, must start the details screen with that Item as
        // a serializable extra; nid 101 belongs to that row.
        list.performItemClick(null, 2, list.getAdapter().getItemId(2));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(101, ((Item) opened.getSerializableExtra("news_item_parameter")).getNid());
    }

    @Test
    public void newsDetailsShowTitleDateAndBlocksInOrderAndASecondOpeningMakesNoRequest() throws Exception {
        DashboardActivity dashboard = dashboard();
        // The Item passed in is the dashboard's second news row, the same one whose details path
        // is news/101/.
        Intent intent = new Intent(dashboard, NewsDetailsActivity.class)
                .putExtra("news_item_parameter", (Item) list(dashboard).getAdapter().getItem(2));
        // Opens the screen twice with the same intent. Both openings must show the same three
        // blocks, while the request count for news/101/ stays at one, so the second opening is
        // served without the portal.
        for (int opening = 1; opening <= 2; opening++) {
            final NewsDetailsActivity activity = launch(NewsDetailsActivity.class, intent);
            // Waits until the content holds its three blocks: a text, an image and a closing text.
            waitFor("the news blocks", () -> ((LinearLayout) activity.findViewById(R.id.content)).getChildCount() == 3);
            assertEquals("ОБЩЕЕ", ((TextView) activity.findViewById(R.id.title)).getText().toString().trim());
            LinearLayout content = (LinearLayout) activity.findViewById(R.id.content);
            // The header holds the title and then the short date.
            assertEquals(Arrays.asList("Открыт новый танцпол", "06.12.25"), texts(activity.findViewById(R.id.newsHeaderContainer)));
            TextView text = (TextView) content.getChildAt(0);
            assertTrue(content.getChildAt(1) instanceof ImageView);
            assertEquals("До встречи в игре!", ((TextView) content.getChildAt(2)).getText().toString().trim());
            // The first text block carries its link as a URLSpan, and the test checks that span's
            // URL exactly as written.
            URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
            assertEquals("forums://www.game.example/forums/topic/1/", links[0].getURL());
            assertEquals(1, requests(PORTAL + "news/101/"));
            final ImageView image = (ImageView) content.getChildAt(1);
            // The image arrives after the text, so each pass waits for it; the second pass
            // therefore starts after the first pass's image load has finished.
            waitFor("the news image", () -> image.getDrawable() != null);
        }
    }

    @Test
    public void actionOpensFromBannerAndSideMenuByItsStoredNid() throws Exception {
        final DashboardActivity dashboard = dashboard();
        waitFor("the banner", () -> dashboard.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
        // Tapping the visible banner opens the details screen for the action with nid 201. It is
        // shown as two content blocks under the actions category title.
        dashboard.findViewById(R.id.banner).performClick();
        final NewsDetailsActivity activity = next(dashboard, NewsDetailsActivity.class);
        waitFor("the action", () -> ((LinearLayout) activity.findViewById(R.id.content)).getChildCount() == 2);
        assertEquals("АКЦИИ", ((TextView) activity.findViewById(R.id.title)).getText().toString().trim());
        assertTrue(texts(activity.findViewById(R.id.newsHeaderContainer)).contains("Двойные монеты"));
        // Only one request for actions/201/, made by the banner opening.
        assertEquals(1, requests(PORTAL + "actions/201/"));

        // The side menu's actions entry starts the same details screen but with no extras at all.
        // The screen must therefore find which action to show without an Item in the intent.
        tapMenu(dashboard, "АКЦИИ");
        Intent fromMenu = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), fromMenu.getComponent().getClassName());
        assertEquals(null, fromMenu.getExtras());
    }

    @Test
    public void aDayWithoutNewsOrActionsShowsAnEmptyListWithoutBannerOrActionEntryAndAsksForNoMore() throws Exception {
        // Switches StubServer to a day with no news and no actions before the dashboard opens.
        StubServer.quietDay();
        DashboardActivity activity = dashboard();
        ListView list = list(activity);
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
        assertFalse(menu(activity).contains("АКЦИИ"));
        PullToRefreshListView refreshable = (PullToRefreshListView) activity.findViewById(R.id.pullAndLoadListView);
        // Reports every row as visible and the list as idle, the same end-of-list signal that
        // loads an older page in the paging test.
        refreshable.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
        refreshable.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // When nothing should happen there is no condition to wait on. A short pause gives a stray
        // request time to arrive before the zero count is checked.
        Thread.sleep(200);
        assertEquals(0, requests(PORTAL + "news/?"));
    }

    @Test
    public void offlineListAndActionSayNoConnectionAndMakeNoRequest() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity manager report no connection, and both
        // screens are expected to answer that with a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(NewsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class));
        assertEquals("Нет подключения к интернету", ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes the next check prove that the details screen showed its
        // own message, not the list's leftover one.
        ShadowToast.reset();
        launch(NewsDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class));
        assertEquals("Нет подключения к интернету", ShadowToast.getTextOfLatestToast());
        // Waits briefly so that a late request would still be counted; StubServer's whole request
        // log must stay empty.
        Thread.sleep(200);
        assertEquals(0, StubServer.requests.size());
    }
}
