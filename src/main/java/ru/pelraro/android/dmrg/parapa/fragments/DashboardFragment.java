/*
 * Home-screen variant of the news list. It reuses NewsListFragment's loading and paging, but
 * inflates its own layout, builds a DashboardNewsAdapter and adds a promotional banner and four
 * shortcut buttons. Each successful refresh in the base class calls setBanner, which loads the
 * banner image whose path is kept in Preferences and stores it in a static field. setBanner then
 * asks the host SideMenuActivity to rebuild its side menu. The static drawable outlives the
 * fragment, so onResume puts the last loaded banner back on a recreated view. The host activity
 * must be a SideMenuActivity, or the casts here fail.
 */
package ru.pelraro.android.dmrg.parapa.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import ru.pelraro.android.dmrg.parapa.R;
import ru.pelraro.android.dmrg.parapa.activities.NewsDetailsActivity;
import ru.pelraro.android.dmrg.parapa.activities.SideMenuActivity;
import ru.pelraro.android.dmrg.parapa.adapters.DashboardNewsAdapter;
import ru.pelraro.android.dmrg.parapa.utils.IImageCache;
import ru.pelraro.android.dmrg.parapa.utils.ImageCache;
import ru.pelraro.android.dmrg.parapa.utils.Preferences;
import ru.pelraro.ecommerce.android.news.Item;

public class DashboardFragment extends NewsListFragment {
    private ImageView banner;
    /**
     * Static, so it is shared by every instance and kept across fragment recreation; it is null
     * when no banner is set.
     */
    private static Drawable image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_dashboard_fragment, null);
    }

    @Override
    public void onResume() {
        // ImageView ignores a request to set the drawable it already shows, so clearing it first
        // makes the next call take effect.
        banner.setImageDrawable(null);
        banner.setImageDrawable(image);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        banner = (ImageView) view.findViewById(R.id.banner);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the details screen without a news item extra.
                Intent intent = new Intent(getActivity().getApplicationContext(), NewsDetailsActivity.class);
                startActivity(intent);
            }
        });
        setButtons(view);
    }

    @Override
    protected void setBanner() {
        final String actionBanner = Preferences.getActionBanner(getActivity());
        if (actionBanner != null) {
            ImageCache imageCache = new ImageCache();
            // The stored value is a site-relative path, joined here to the site base address.
            imageCache.loadAsync("https://parapa.pelraro.ru" + actionBanner, new IImageCache.ImageCallback() {
                @Override
                public void onImageLoadedUIThread(Drawable drawable, final String url) {
                    Log.e("image", url);
                    image = drawable;
                    banner.setVisibility(View.VISIBLE);
                    // The minimum height comes from the eighty dimension resource, converted to
                    // pixels for the screen density.
                    int desiredHeight = getResources().getDimensionPixelSize(R.dimen.eighty);
                    banner.setMinimumHeight(desiredHeight);
                    banner.setImageDrawable(drawable);
                }
            }, getActivity());
        } else {
            // With no banner path, the shared drawable is dropped and the view is hidden so it
            // takes no space.
            image = null;
            banner.setVisibility(View.GONE);
            banner.setImageDrawable(image);
        }
        ((SideMenuActivity) getActivity()).initSideMenu();
    }

    private void setButtons(View view) {
        ImageView knowledgeDb = (ImageView) view.findViewById(R.id.knowledgeDb);
        ImageView payment = (ImageView) view.findViewById(R.id.payment);
        ImageView forum = (ImageView) view.findViewById(R.id.forum);
        ImageView settings = (ImageView) view.findViewById(R.id.settings);
        // The arguments 4, 3 and 2 below are positions understood by SideMenuActivity; the payment
        // shortcut goes through itemClicked rather than openItem.
        final SideMenuActivity activity = (SideMenuActivity) getActivity();
        knowledgeDb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openItem(4);
            }
        });
        payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.itemClicked(3);
            }
        });
        forum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.openItem(2);
            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(activity, "Здесь будут настройки приложения. Следите за обновлениями", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void instantiateAdapter(ArrayList<Item> items) {
        // Called by the base refresh with each freshly fetched list, replacing any earlier
        // adapter.
        adapter = new DashboardNewsAdapter(getActivity(), R.layout.layout_dashboard_item, items);
    }
}
