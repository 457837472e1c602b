/*
 * Fetches news and action lists from the server, merges them with the ORMLite items cache and
 * hands results to OnFinish callbacks. List calls go through getNews on a background task, which
 * swaps in cached entries, fetches missing ones in full by nid, inserts them and sorts news newest
 * first. Detail calls read the cached item and fetch its details only while they are null, then
 * write them back. The DbHelper and DAO are static, so every instance shares the database opened
 * by the first one.
 */
package ru.pelraro.ecommerce.android.news;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import ru.pelraro.android.dmrg.parapa.ParapaApplication;
import ru.pelraro.android.dmrg.parapa.utils.Preferences;
import ru.pelraro.money.ConcurrentAsyncTask;

public class NewsService {

    /**
     * Later instances reuse the static helper and DAO, whatever context they pass.
     */
    public NewsService(Context context) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(context);
            itemsDao = dbHelper.getItemsDao();
        }
    }

    private static DbHelper dbHelper;
    private static Dao<Item, Integer> itemsDao;

    /**
     * value.news is never null here, since getNews replaces a null list and calls back only on
     * success.
     */
    private void getLastOrMore(final OnFinish<ArrayList<Item>> onFinish, String url) {
        getNews(new OnFinish<Response>() {
            @Override
            public void onFinish(Response value) {
                onFinish.onFinish(value.news);
            }
        }, url);
    }

    /**
     * Loads up to ten items created before last.created, newest first, so passing the oldest item
     * shown loads the next page.
     */
    public void getMore(OnFinish<ArrayList<Item>> onFinish, Item last) {
        getLastOrMore(onFinish, "https://news-portal.example/api/news/?select-type=date_created_before&param=" + last.created + "&limit=10&order=date_desc");
    }

    /**
     * The synchronize reply also updates the stored action banner and action nid inside getNews.
     */
    public void getLastNews(final OnFinish<ArrayList<Item>> onFinish) {
        getLastOrMore(onFinish, "https://news-portal.example/api/synchronize-info");
    }


    /**
     * The item must already be cached: get(0) on an empty result throws, and only SQLException is
     * caught. Details are fetched only while they are null, and the caller hears back after the
     * row update succeeds.
     */
    public void getAction(final OnFinish<Item> onFinish, final int nid) {
        try {
            final Item item = itemsDao.queryBuilder().where().idEq(nid).query().get(0);
            if (item.details == null) {
                getNews(new OnFinish<Response>() {
                    @Override
                    public void onFinish(Response value) {
                        item.details = value.detailed_actions;
                        try {
                            itemsDao.update(item);
                            onFinish.onFinish(item);
                        } catch (SQLException e) {
                            Log.e("", e.getLocalizedMessage(), e);
                        }
                    }
                }, "https://news-portal.example/api/actions/" + nid + "/");
            } else {
                onFinish.onFinish(item);
            }
        } catch (SQLException e) {
            Log.e("", e.getLocalizedMessage(), e);
        }

    }

    public void getNewDetail(final OnFinish<ArrayList<Detail>> onFinish, final int nid) {
        getActionOrNewDetail(onFinish, nid, "news");
    }

    /**
     * function is both the path segment and, compared ignoring case, the field choice: "news"
     * takes detailed_news, anything else takes detailed_actions. A cached list, even an empty one,
     * is returned directly on the caller's thread.
     */
    public void getActionOrNewDetail(final OnFinish<ArrayList<Detail>> onFinish, final int nid, final String function) {
        try {
            final Item item = itemsDao.queryBuilder().where().idEq(nid).query().get(0);
            if (item.details == null) {
                getNews(new OnFinish<Response>() {
                    @Override
                    public void onFinish(Response value) {
                        item.details = function.equalsIgnoreCase("news") ? value.detailed_news : value.detailed_actions;
                        try {
                            itemsDao.update(item);
                            onFinish.onFinish(item.details);
                        } catch (SQLException e) {
                            Log.e("", e.getLocalizedMessage(), e);
                        }
                    }
                }, "https://news-portal.example/api/" + function + "/" + nid + "/");
            } else {
                onFinish.onFinish(item.details);
            }
        } catch (SQLException e) {
            Log.e("", e.getLocalizedMessage(), e);
        }

    }


    /**
     * Any exception makes doInBackground return null and onPostExecute skip the callback, so on
     * failure callers get no call at all.
     */
    private void getNews(final OnFinish<Response> onFinish, final String url) {
        new ConcurrentAsyncTask<Void, Void, Response>() {
            @Override
            protected Response doInBackground(Void... params) {
                Response result = null;
                try {
                    result = Spring.execute(Response.class, url);
                    if (result != null) {
                        // A reply with "news": null reads as no news, as a reply without it does.
                        if (result.news == null) {
                            result.news = new ArrayList<Item>();
                        }
                        // Index 0 holds news, and index 1 holds actions when the synchronize reply
                        // has any. These are the reply's own lists, so set() below edits result in
                        // place.
                        ArrayList<ArrayList<Item>> allResponses = new ArrayList<>();

                        allResponses.add(result.news);
                        if (url.contains("synchronize-info")) {
                            if (result.actions != null && !result.actions.isEmpty()) {
                                Preferences.setActionBanner(result.actions.get(0).img, ParapaApplication.applicationContext);
                                Preferences.setActionNid(result.actions.get(0).nid, ParapaApplication.applicationContext);
                                allResponses.add(result.actions);
                            } else {
                                // With no or empty actions the banner is cleared and the nid is
                                // reset to 0.
                                Preferences.setActionBanner(null, ParapaApplication.applicationContext);
                                Preferences.setActionNid(0, ParapaApplication.applicationContext);
                            }
                        }
                        // Positions keep the server's order while content is swapped. Example:
                        // news [5, 7] with only 5 cached gives position 0 = stored item 5 and map
                        // {7: 1}; the follow-up fetch then fills position 1 and inserts item 7.
                        for (int j = 0; j < allResponses.size(); j++) {


                            ArrayList<Item> lastItems = allResponses.get(j);
                            // Items already cached are taken from the database; the rest are remembered by position
                            HashMap<Integer, Integer> nidToPosition = new HashMap<>();
                            for (int i = 0; i < lastItems.size(); i++) {
                                Item item = lastItems.get(i);
                                List<Item> items = itemsDao.queryBuilder().where().idEq(item.nid).query();
                                if (items.size() != 0) {
                                    lastItems.set(i, items.get(0));
                                } else {
                                    nidToPosition.put(item.nid, i);
                                }
                            }

                            if (nidToPosition.size() != 0) {

                                // One numbered parameter per missing nid, in hash order: missing
                                // nids 7 and 9 give &nid1 and &nid2 set to them.
                                StringBuilder stringBuilder = new StringBuilder();
                                int k = 0;
                                for (int nid : nidToPosition.keySet()) {
                                    stringBuilder.append("&nid").append(k + 1).append("=").append(nid);
                                    k++;
                                }

                                String category = j == 0 ? "news" : "actions";
                                Response response = Spring.execute(Response.class, "https://news-portal.example/api/" + category + "/?select-type=nid_equals" + stringBuilder.toString());
                                worked:
                                {

                                    // A failed fetch leaves response null, so this check throws
                                    // and the outer catch ends the task. A null news field leaves
                                    // those positions holding the list reply's items.
                                    if (response.news == null) {
                                        break worked;
                                    }

                                    // Both categories read their items from the reply's news
                                    // field. A nid that was not requested has no position, so
                                    // unboxing null ends the task the same way.
                                    for (Item item : response.news) {
                                        Integer toPutPosition = nidToPosition.get(item.nid);
                                        lastItems.set(toPutPosition, item);
                                        try {
                                            // An insert failure, such as an existing nid, is
                                            // logged and the item still stays in the list.
                                            itemsDao.create(item);
                                        } catch (Exception e) {
                                            Log.e("", e.getLocalizedMessage(), e);
                                        }
                                    }
                                }

                            }
                        }
                        // Only news is sorted, by created descending: times 100 and 200 give 200
                        // first. Actions keep the server's order.
                        Collections.sort(result.news, new Comparator<Item>() {
                            @Override
                            public int compare(Item lhs, Item rhs) {
                                return lhs.created > rhs.created ? -1 : (lhs.created < rhs.created ? 1 : 0);
                            }
                        });

                    }

                } catch (Exception e) {
                    Log.e("", e.getLocalizedMessage(), e);
                    return null;
                }
                return result;
            }

            @Override
            protected void onPostExecute(Response result) {
                if (result != null) {
                    onFinish.onFinish(result);
                }
            }
        }.execute();
    }

    /**
     * Called on the UI thread from onPostExecute, or on the caller's thread when a detail lookup
     * finds cached details.
     */
    public interface OnFinish<T> {
		public void onFinish(T items);
	}
}
