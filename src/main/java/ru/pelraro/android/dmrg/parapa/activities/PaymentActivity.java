/*
 * Modal top-up screen that fills the starting intent's extras with shop details, the stored
 * credentials and the login, then shows the payment fragment.
 */
package ru.pelraro.android.dmrg.parapa.activities;

import android.content.Intent;
import android.os.Bundle;

import ru.pelraro.android.dmrg.parapa.utils.Preferences;
import ru.pelraro.money.payment.fragments.PaymentFragment;

/**
 * Активити открывается если пользователь хочет пополнить свой баланс.
 */
public class PaymentActivity extends ModalActivity {

    @Override
    protected String getHeaderTitle() {
        return "ПОПОЛНИТЬ";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Makes sure there is an intent to write into, so the extras below always have somewhere
        // to go.
        if (intent == null) {
            intent = new Intent();
            setIntent(intent);
        }

        Bundle params = intent.getExtras();
        if (params == null) {
            params = new Bundle();
        }

        params.putString(PaymentFragment.SHOP(), "parapa");
        params.putString(PaymentFragment.SHOP_ID(), "40");
        params.putString(PaymentFragment.DESCRIPTION(), "ПараПа: Город танцев");

        String[] credentials = Preferences.getEmailPassword(this);
        params.putString(PaymentFragment.EMAIL(), credentials[0]);
        params.putString(PaymentFragment.PASSWORD(), credentials[1]);
        params.putString(PaymentFragment.LOGIN(), Preferences.getLogin(this));

        // The values go into the activity's intent, not into fragment arguments.
        intent.putExtras(params);
        changeFragment(new PaymentFragment(), false);
        // Set on every creation of this screen, whatever the payment outcome.
        Preferences.setForceUpdateBalance(true, this);
    }
}
