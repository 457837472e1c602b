/*
 * Base activity that registers the HockeyApp crash manager on creation and again on every resume,
 * unless the device's Android ID is in a fixed list, and that also manages the header title and
 * fragment swaps. Overriding setContentView makes every layout load call setTitle, which asks the
 * subclass for getHeaderTitle, so subclasses must be able to answer while their own onCreate is
 * still running. changeFragment replaces whatever sits in the content frame and can keep the old
 * fragment on the back stack.
 */
package ru.pelraro.android.dmrg.parapa.activities;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.TextView;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;

import ru.pelraro.android.dmrg.parapa.R;

/**
 * Базовая активити, которая отслеживает крэши.
 * Умеет устанавливать заголовок при помощи метода {@link #setTitle()}
 * Умеет менять Fragment'ы
 */
public abstract class HockeyAppFragmentActivity extends FragmentActivity 
    implements ChangeFragmentInterface {
    
    // Выставляется в true после регистрации CrashManager
    public static Boolean debugDevice = false;

    // Заголовок
    private TextView title;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkForCrashes();
    }
    
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setTitle();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        checkForCrashes();
    }
    
    /**
     * Compares the device's secure Android ID, lower-cased, with the listed IDs ignoring case; a
     * missing ID or any exception from the lookup gives false.
     */
    public boolean isDebugDevice() {
        Boolean debugDevice = false;
        try {
            String thisDevice = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (thisDevice != null) {
                thisDevice = thisDevice.toLowerCase();
                String[] debugDevices = new String[] { "309f44fbda452836",
                	"1c98a92da12a42c9",
                	"dda207a80b66ddba",
                	"ea38b75287f45e54",
                	"4c9b9ab6dd311242",
                	"43b54f89abdfec30",
                	"1fca679673afa097",
                	"af5a25625486dfa8",
                	"eb4a38d65695e411",
                    "61b5e5f0b4929514",
                    "6ad30a6b75acc5ae",
                    "e50889f109d1ec72",
                    "6a6fa8173191c4f7",
                };
                

                for (String device : debugDevices) {
                    if (thisDevice.equalsIgnoreCase(device)) {
                        debugDevice = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("", e.getLocalizedMessage(), e);
        }
        return debugDevice;
    }
    
    /**
     * Registers only on devices not in the list, and then sets the static debugDevice flag to
     * true.
     */
    private void checkForCrashes() {
        if (!isDebugDevice()) {
            debugDevice = true;
            CrashManager.register(this, "YOUR_HOCKEYAPP_APP_ID",
                    new CrashManagerListener() {
                        public boolean onCrashesFound() {
                            return true;
                        }
                    });
        }
    }
    
    
    /**
     * The layout must contain R.id.contentFrame; with addToBackStack true, back navigation
     * restores the replaced fragment.
     */
    public void changeFragment(Fragment fragment, boolean addToBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.replace(R.id.contentFrame, fragment).commit();
    }

    /**
     * The title view is looked up once and cached, so a layout holding R.id.title must already be
     * set; the subclass text gets trailing spaces appended.
     */
    protected void setTitle() {
        if (title == null) {
            title = (TextView) findViewById(R.id.title);
        }
        title.setText(getHeaderTitle() + "          ");
    }

    protected abstract String getHeaderTitle();

}
