/*
 * Side-menu screen with an empty header title that loads the dashboard fragment into its content
 * frame on creation.
 */
package ru.pelraro.android.dmrg.parapa.activities;

import android.os.Bundle;

import ru.pelraro.android.dmrg.parapa.fragments.DashboardFragment;

public class DashboardActivity extends SideMenuActivity {

    @Override
    protected String getHeaderTitle() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeFragment(new DashboardFragment(), false);
    }
}
