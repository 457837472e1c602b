/*
 * Base for modal screens: it sets the modal layout, whose load also sets the header title, and
 * wires the close label to hide the soft keyboard and finish the screen.
 */
package ru.pelraro.android.dmrg.parapa.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ru.pelraro.android.dmrg.parapa.R;

/**
 * Активити, которая показываетса как некое модальное окно.
 */
public abstract class ModalActivity extends HockeyAppFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_modal);
        final View closeText = findViewById(R.id.close_text);
        closeText.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Hides the keyboard first, using the label's window token, so it does not stay
                // open after the screen closes.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(closeText.getWindowToken(), 0);
                finish();
            }
        });
    }
    
}
