/*
 * Pull-to-refresh list of news items with endless paging, also used as the base of the dashboard
 * screen. refresh fetches the latest news, calls the setBanner hook, builds a fresh adapter
 * through instantiateAdapter and sets it on the list; subclasses override those two hooks.
 * Scrolling to the last row fetches a further page through the news service and appends it to the
 * current adapter, with a footer shown meanwhile. Tapping a row opens NewsDetailsActivity with the
 * item as an extra.
 */
package ru.pelraro.android.dmrg.parapa.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import ru.pelraro.android.dmrg.parapa.R;
import ru.pelraro.android.dmrg.parapa.activities.ChangeFragmentInterface;
import ru.pelraro.android.dmrg.parapa.activities.NewsDetailsActivity;
import ru.pelraro.android.dmrg.parapa.adapters.NewsAdapter;
import ru.pelraro.android.dmrg.parapa.utils.Utils;
import ru.pelraro.ecommerce.android.news.Item;
import ru.pelraro.ecommerce.android.news.NewsService;

public class NewsListFragment extends Fragment {
    /**
     * Wrapper around the real ListView, which getRefreshableView returns.
     */
    private PullToRefreshListView listView;
    /**
     * Replaced on every successful refresh; null until the first list arrives.
     */
    protected NewsAdapter adapter;
    /** The list whose next page is being fetched, if any. */
    private NewsAdapter pagingAdapter;
    protected NewsService newsService;
    private ProgressBar progressBar;
    /**
     * Null when the host activity does not implement the interface; row taps are then ignored.
     */
    private ChangeFragmentInterface changeFragmentInterface;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface throws ClassCastException, which is
            // caught here and leaves the field null.
            changeFragmentInterface = (ChangeFragmentInterface) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment and shared by refresh and paging.
        newsService = new NewsService(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_news_list_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        listView = (PullToRefreshListView) view.findViewById(R.id.pullAndLoadListView);
        ListView listView = this.listView.getRefreshableView();
        listView.setDivider(getResources().getDrawable(R.drawable.transperent_color));
        // Converts 1.5 dp to pixels; e.g. density 2.0 gives 3.0, and at density 1.5 the int cast
        // truncates 2.25 to 2.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources()
                .getDisplayMetrics());
        listView.setDividerHeight((int) px);
        // Only pulling down from the top refreshes; the bottom of the list is handled by the
        // last-item listener instead.
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Starts the first load before the listeners are attached; its result arrives through the
        // callback.
        refresh();
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (changeFragmentInterface != null) {
                    Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                    // NewsDetailsFragment reads the item from its arguments under this same key.
                    intent.putExtra("news_item_parameter", adapter.getItem((int) id));
                    getActivity().startActivity(intent);
                }
            }
        });
        final View mFooterView =
                LayoutInflater.from(getActivity()).inflate(R.layout.load_more_footer, null, false);
        // Hidden until a page is loading.
        mFooterView.setVisibility(View.GONE);
        this.listView.getRefreshableView().addFooterView(mFooterView);
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.getRefreshableView().setVerticalFadingEdgeEnabled(false);
        this.listView.setPullToRefreshOverScrollEnabled(false);
        this.listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Fires every time the last row shows: one page at a time for each loaded list,
                // and none for an empty or unloaded one.
                if (adapter == pagingAdapter || adapter.getCount() == 0) {
                    return;
                }
                pagingAdapter = adapter;
                mFooterView.setVisibility(View.VISIBLE);
                // The request is keyed by the last loaded item.
                newsService.getMore(new NewsService.OnFinish<ArrayList<Item>>() {
                    @Override
                    public void onFinish(ArrayList<Item> items) {
                        // New items go into the adapter's own list, and the list view is then told
                        // to redraw; clearing pagingAdapter allows the next page request.
                        adapter.getItems().addAll(items);
                        adapter.notifyDataSetChanged();
                        mFooterView.setVisibility(View.GONE);
                        pagingAdapter = null;
                    }
                }, adapter.getItem(adapter.getCount() - 1));
            }
        });
        this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                refresh();
            }
        });
    }

    protected void instantiateAdapter(ArrayList<Item> items) {
        adapter = new NewsAdapter(getActivity(), R.layout.layout_news_item, items);
    }

    protected void refresh() {
        if (Utils.isOnline(getActivity())) {
            // The full-screen progress bar shows only for the first load; later refreshes rely on
            // the pull indicator.
            if (adapter == null)
                progressBar.setVisibility(View.VISIBLE);
            newsService.getLastNews(new NewsService.OnFinish<ArrayList<Item>>() {
                @Override
                public void onFinish(ArrayList<Item> items) {
                    if (getActivity() != null) {
                        setBanner();
                        // A new adapter replaces the old one, so a refresh discards earlier pages;
                        // because the new adapter differs from pagingAdapter, paging is enabled
                        // again.
                        instantiateAdapter(items);
                        listView.setAdapter(adapter);
                        listView.onRefreshComplete();
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
        else {
            Toast.makeText(getActivity(), "Нет подключения к интернету", Toast.LENGTH_SHORT).show();
            // Ends the pull indicator even though nothing was loaded.
            listView.onRefreshComplete();
        }
    }

    /**
     * Empty hook called before each new adapter is built; DashboardFragment overrides it.
     */
    protected void setBanner() {
    }
}
