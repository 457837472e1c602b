/*
 * Exposes the running application as a static Context for code that has none at hand.
 */
package ru.pelraro.android.dmrg.parapa;

import android.app.Application;
import android.content.Context;

/**
 * Приложение, которое храниит контекст для всего приложения.
 */
public class ParapaApplication extends Application {

    /**
     * Null until onCreate runs.
     */
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
    }

}
