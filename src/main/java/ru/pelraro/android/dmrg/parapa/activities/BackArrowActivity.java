/*
 * Base for screens that swap the header's side-menu icon for a back arrow and close the screen
 * when the header button area is tapped.
 */
package ru.pelraro.android.dmrg.parapa.activities;

import android.os.Bundle;
import android.view.View;

import ru.pelraro.android.dmrg.parapa.R;

/**
 * Активити со стрелкой "назад" вместо иконки бокового меню.
 */
public abstract class BackArrowActivity extends SideMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on super.onCreate having set a layout with these views; otherwise findViewById
        // returns null.
        View backArrowBlock = findViewById(R.id.buttonContainer);
        findViewById(R.id.backArrow).setVisibility(View.VISIBLE);
        findViewById(R.id.sidemenuIcon).setVisibility(View.GONE);
        backArrowBlock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
