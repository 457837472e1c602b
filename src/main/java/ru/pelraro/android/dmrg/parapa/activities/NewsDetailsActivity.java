/*
 * Shows one news item passed under the key news_item_parameter in the starting intent, hands it to
 * the details fragment and picks the header title from its type.
 */
package ru.pelraro.android.dmrg.parapa.activities;

import android.os.Bundle;

import ru.pelraro.android.dmrg.parapa.fragments.NewsDetailsFragment;
import ru.pelraro.ecommerce.android.news.Item;

/**
 * Активити, которая отображает отдельную новость, акцию или прочее 
 */
public class NewsDetailsActivity extends BackArrowActivity {

    // Новости/акции/и т.д.
    private Item item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Если получаем интент и он не нулевой, то открываем NewsDetailsFragment
        if (getIntent() != null) {
            // The field may already have been filled by getHeaderTitle; otherwise it is read from
            // the intent.
            if (item == null) {
                item = (Item) getIntent().getSerializableExtra(
                        "news_item_parameter");
            }
            NewsDetailsFragment newsDetailsFragment = new NewsDetailsFragment();
            // Without an item the fragment is still shown, only with no arguments.
            if (item != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("news_item_parameter", item);
                newsDetailsFragment.setArguments(bundle);
            }
            changeFragment(newsDetailsFragment, false);
        }
    }

    /**
     * Возвращаает текст для заголовка, в зависимости от типа item
     */
    @Override
    protected String getHeaderTitle() {
        item = (Item) getIntent().getSerializableExtra(
                "news_item_parameter");
        if (item != null) {
            // Types 0, 1, 3, 4 and 5 have their own titles; type 2, any other type, or a missing
            // item all give АКЦИИ.
            switch (item.getType()) {
            case 0:
                return "ОБЩЕЕ";
            case 1:
                return "ВАЖНО";
            case 3:
                return "СЕРВЕР";
            case 4:
                return "МАГАЗИН";
            case 5:
                return "КОНКУРС";
            default:
                break;
            }
        }
        return "АКЦИИ";
    }
}
