/*
 * Hosts a WebViewFragment for a page given either as intent extras (url, header, refreshToken) or
 * as a data string from a link. A data string starting with payment shows no page. Instead it
 * leads to the payment screen, going through authorization first when no credentials are stored,
 * and this screen finishes.
 */
package ru.pelraro.android.dmrg.parapa.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ru.pelraro.android.dmrg.parapa.fragments.WebViewFragment;
import ru.pelraro.android.dmrg.parapa.utils.Preferences;

public class WebViewActivity extends ModalActivity {

	@Override
	protected String getHeaderTitle() {
		// Falls back to the forum title when no header extra is given, as with link launches.
		String headerTitle = getIntent().getStringExtra("header");
		if (headerTitle == null) {
			headerTitle = "ФОРУМ";
		}
		return headerTitle;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url;

        boolean refresToken;
        String data = getIntent().getDataString();


        if (data != null) {
            if (data.startsWith("payment")) {
                String[] authData = Preferences.getEmailPassword(WebViewActivity.this);
                if (authData[0] != null) {
                    openPayment();
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), AuthorizationActivity.class);
                    startActivityForResult(intent, 77);
                }
                // Returns before any fragment is added, so nothing is shown while authorization
                // runs.
                return;
            }

            url = data.replace("forums://www.game.example/forums/",
                    "https://www.game.example/forums/");
            refresToken = url.startsWith("https://www.game.example/forums/");

        } else {
            url = getIntent().getStringExtra("url");
            // Without the extra, refreshToken defaults to false.
            refresToken = getIntent().getBooleanExtra("refreshToken", false);
        }

        Bundle bundle = new Bundle();

        bundle.putString("url", url);
        bundle.putBoolean("refreshToken", refresToken);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);

        changeFragment(fragment, false);
    }

    private void openPayment() {
        Intent intent = new Intent(this, PaymentActivity.class);
        startActivity(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            openPayment();
        }
        // Signed in or not, this screen has nothing more to show.
        finish();
    }

}
