/*
 * Back-arrow screen titled НОВОСТИ that loads the news list fragment into its content frame when
 * created, with no back stack entry.
 */
package ru.pelraro.android.dmrg.parapa.activities;

import android.os.Bundle;

import ru.pelraro.android.dmrg.parapa.fragments.NewsListFragment;

/**
 * Активити новостей
 */
public class NewsListActivity extends BackArrowActivity {

    @Override
    protected String getHeaderTitle() {
        return "НОВОСТИ";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeFragment(new NewsListFragment(), false);
    }
}
