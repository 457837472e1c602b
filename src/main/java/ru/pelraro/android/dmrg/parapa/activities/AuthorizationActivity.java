/*
 * Modal screen that shows the authorization fragment in its content frame when it is created.
 */
package ru.pelraro.android.dmrg.parapa.activities;

import android.os.Bundle;

import ru.pelraro.android.dmrg.parapa.fragments.AuthorizationFragment;

public class AuthorizationActivity extends ModalActivity {

    @Override
    protected String getHeaderTitle() {
        return "АВТОРИЗАЦИЯ";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is not added to the back stack, so it is the screen's root content.
        super.changeFragment(new AuthorizationFragment(), false);
    }

    @Override
    public void finish() {
        super.finish();
    }

}
