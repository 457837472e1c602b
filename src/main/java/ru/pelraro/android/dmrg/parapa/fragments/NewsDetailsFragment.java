/*
 * Shows one news entry as a coloured header with title, date and type icon, followed by the
 * entry's content blocks as images and HTML text. If a news Item arrives in the arguments, only
 * its detail blocks are fetched by nid. Otherwise, when online, the whole item is fetched using
 * the action nid stored in Preferences. In both cases the callback removes the progress bar;
 * initViews then fills the header, and createViews appends image and text views for each Detail to
 * the content container. Images are downloaded through the image cache and resized in their
 * callback once their natural size is known.
 */
package ru.pelraro.android.dmrg.parapa.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ru.pelraro.android.dmrg.parapa.R;
import ru.pelraro.android.dmrg.parapa.adapters.NewsAdapter;
import ru.pelraro.android.dmrg.parapa.utils.IImageCache;
import ru.pelraro.android.dmrg.parapa.utils.ImageCache;
import ru.pelraro.android.dmrg.parapa.utils.Preferences;
import ru.pelraro.android.dmrg.parapa.utils.Utils;
import ru.pelraro.ecommerce.android.news.Detail;
import ru.pelraro.ecommerce.android.news.Item;
import ru.pelraro.ecommerce.android.news.NewsService;
import ru.pelraro.ecommerce.android.news.ProxyDetail;

public class NewsDetailsFragment extends Fragment {
    /**
     * Set from the arguments in onCreate or by the action fetch; initViews and createViews both
     * read it, so they run only after it is set.
     */
    private Item currentItem;

    private IImageCache imageCache = new ImageCache();
    private TextView date;
    private TextView title;
    private ImageView icon;
    private LinearLayout contentContainer;

    private View newsHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Uses the same key as the extra NewsListFragment puts on the details intent.
            currentItem = (Item) getArguments().getSerializable("news_item_parameter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_new_details_fragment, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentContainer = (LinearLayout) view.findViewById(R.id.content);
        icon = (ImageView) view.findViewById(R.id.icon);
        newsHeader = view.findViewById(R.id.newsHeaderContainer);
        date = (TextView) view.findViewById(R.id.date);
        title = (TextView) view.findViewById(R.id.title);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        if (currentItem != null) {
            progressBar.setVisibility(View.VISIBLE);
            NewsService newsService = new NewsService(getActivity());
            newsService.getNewDetail(new NewsService.OnFinish<ArrayList<Detail>>() {
                @Override
                public void onFinish(ArrayList<Detail> detailsList) {
                    // The fetched blocks are stored on the item so that createViews can iterate
                    // over them.
                    currentItem.setDetails(detailsList);
                    ((LinearLayout) progressBar.getParent()).removeView(progressBar);
                    initViews();
                    createViews();
                }
            }, currentItem.getNid());
        } else {
            if (Utils.isOnline(getActivity())) {
                progressBar.setVisibility(View.VISIBLE);
                NewsService newsService = new NewsService(getActivity());
                newsService.getAction(new NewsService.OnFinish<Item>() {
                    @Override
                    public void onFinish(Item item) {
                        // The screen may have closed while the request ran; in that case the views
                        // are left untouched.
                        if(getActivity() != null) {
                            ((LinearLayout) progressBar.getParent()).removeView(progressBar);
                            currentItem = item;
                            initViews();
                            createViews();
                        }
                    }
                }, Preferences.getActionNid(getActivity()));
            } else
                Toast.makeText(getActivity(), "Нет подключения к интернету", Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews() {
        title.setText(currentItem.getTitle());
        // The same type colour is used for the title text and the header background.
        int color = NewsAdapter.getTitleColor(currentItem.getType(), getActivity());
        title.setTextColor(color);
        newsHeader.setBackgroundColor(color);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yy");
        // getCreated is in seconds; multiplying by 1000L in long arithmetic gives milliseconds
        // without int overflow, e.g. 1,500,000,000 seconds becomes 1,500,000,000,000 ms.
        date.setText(simpleDateFormat.format(new Date(currentItem.getCreated() * 1000L)));
        icon.setImageResource(getIconResource(currentItem.getType()));
    }

    private void createViews() {
        if (currentItem.getDetails() != null) {
            for (Detail detail : currentItem.getDetails()) {
                // Each image view is added to the container at once at wrap-content size and
                // resized later when its image arrives, so blocks keep their order.
                final ImageView imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(layoutParams);
                // ProxyDetail exposes the image and HTML of the wrapped Detail; a block may yield
                // an image, a text view, both (image first) or nothing.
                ProxyDetail proxyDetail = new ProxyDetail();
                proxyDetail.detail = detail;
                if (proxyDetail.getImg() != null) {
                    String url = proxyDetail.getImg();
                    // Protocol-relative addresses get https first, so the next check sees an
                    // absolute address; any other address not starting with http is treated as
                    // site-relative and prefixed with the site base.
                    if (url.startsWith("//"))
                        url = "https:" + url;
                    if (!url.startsWith("http"))
                        url = "https://parapa.pelraro.ru" + url;
                    imageCache.loadAsync(url, new IImageCache.ImageCallback() {
                        @Override
                        public void onImageLoadedUIThread(Drawable drawable, String url) {
                            imageView.setImageDrawable(drawable);
                            // Measuring with unspecified specs gives the drawable's natural size.
                            imageView.measure(0, 0);
                            int height = imageView.getMeasuredHeight();
                            int width = imageView.getMeasuredWidth();
                            DisplayMetrics displayMetrics = imageView.getResources().getDisplayMetrics();
                            int dispWidth = (int) (displayMetrics.widthPixels * 0.9);
                            // Scales to 90% of screen width while keeping the aspect ratio. For
                            // example, a 1080 px screen and a 400x200 image give width 972 and
                            // height 200/400*972 = 486. Images taller than wide are shrunk to 3/5:
                            // a 300x600 image gives 1944 high, cut to 1166 high by 583 wide.
                            int desiredHeight = (int) ((double) height / width * dispWidth);
                            if (height > width) {
                                desiredHeight = desiredHeight * 3 / 5;
                                dispWidth = dispWidth * 3 / 5;
                            }
                            imageView.getLayoutParams().height = desiredHeight;
                            imageView.getLayoutParams().width = dispWidth;
                            imageView.setMinimumHeight(desiredHeight);
                            imageView.setMinimumWidth(dispWidth);
                        }
                    }, getActivity());

                    contentContainer.addView(imageView);
                }
                if (proxyDetail.getHtml() != null) {
                    TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.content_textview, null, false);
                    // Links to the forum and payment pages are rewritten to custom schemes before
                    // parsing, so LinkMovementMethod opens them as view intents with those schemes
                    // rather than as https pages.
                    textView.setText(Html.fromHtml(proxyDetail.getHtml()
                            .replace("https://www.game.example/forums/", "forums://www.game.example/forums/")
                            .replace("https://parapa.pelraro.ru/payment/", "payment://parapa.pelraro.ru/payment/")));
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    contentContainer.addView(textView);
                }
            }
        }
    }

    /**
     * Maps the item type to a header icon; types other than 0, 1, 2 and 5 return -1.
     */
    private int getIconResource(int type) {
        int resource = -1;
        switch (type) {
            case 0:
                resource = R.drawable.icon_common_news;
                break;
            case 1:
                resource = R.drawable.icon_important;
                break;
            case 2:
                resource = R.drawable.icon_action;
                break;
            case 5:
                resource = R.drawable.icon_contest;
                break;
        }
        return resource;
    }
}
