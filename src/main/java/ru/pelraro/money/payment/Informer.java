/*
 * Shows messages to the user for the payment screen. Toasts are posted to the main looper, so code
 * on a background thread can raise them. The loading dialog is kept in a field between
 * showLoadingDialog and dismissLoadingDialog, which PaymentTask calls before and after its
 * requests.
 */
package ru.pelraro.money.payment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts and the loading dialog. showToast may be called from any thread: it posts to the main
 * looper.
 */
public class Informer {

    private final Context context;
    private ProgressDialog loadingDialog;

    public Informer(Context context) {
        this.context = context;
    }

    public void showToast(final String text) {
        // Posting lets doInBackground code call this even though Toast needs the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void showLoadingDialog() {
        loadingDialog = ProgressDialog.show(context, null, context.getString(R.string.progress_loading), true);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes a second dismiss do nothing.
            loadingDialog = null;
        }
    }
}
