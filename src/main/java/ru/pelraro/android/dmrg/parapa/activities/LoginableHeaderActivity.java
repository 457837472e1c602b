package ru.pelraro.android.dmrg.parapa.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ru.pelraro.android.dmrg.parapa.R;
import ru.pelraro.android.dmrg.parapa.utils.Preferences;

/**
 * Абстрактная активити, которая наследуется HockeyAppFragmentActivity 
 * и позволяет авторизоваться пользователю;
 * после авторизации в хедре отображется нужная информация
 *
 */
public abstract class LoginableHeaderActivity extends HockeyAppFragmentActivity {

    private TextView rightText;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout set through here must contain right_text, or this throws.
        rightText = (TextView) findViewById(R.id.right_text);
        rightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onProfileClick();
            }
        });
    }

    /**
     * Only the email slot decides the branch; the stored password is not checked.
     */
    protected void onProfileClick() {
        // Если не авторизовался, то будет открывать AuthorizationActivity
        if (Preferences.getEmailPassword(LoginableHeaderActivity.this)[0] == null) {
            Intent intent = new Intent(LoginableHeaderActivity.this, AuthorizationActivity.class);
            startActivityForResult(intent, 6);
        // Если авторизовался, то отобразится PersonageActivity, где можно произвести выход
        } else {
            Intent intent = new Intent(LoginableHeaderActivity.this, PersonageActivity.class);
            startActivity(intent);            
        }
    }

}
