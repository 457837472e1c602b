/*
 * Shows an email and password form, sends the credentials to the login service on a background
 * task and reports the outcome to the host activity. Tapping enter wraps both fields in a
 * LoginParams and runs LoginTask. LoginTask shows a loading dialog and calls ILoginService.login
 * off the main thread. Back on the main thread it hides the keyboard and toasts the result. A null
 * LoginInfo counts as failure and leaves the activity open with RESULT_CANCELED; any other value
 * finishes it with RESULT_OK. The register button instead opens WebViewActivity on the
 * registration page.
 */
package ru.pelraro.android.dmrg.parapa.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import ru.pelraro.android.dmrg.parapa.ParapaApplication;
import ru.pelraro.android.dmrg.parapa.R;
import ru.pelraro.android.dmrg.parapa.activities.WebViewActivity;
import ru.pelraro.android.dmrg.parapa.utils.login.ILoginService;
import ru.pelraro.android.dmrg.parapa.utils.login.LoginInfo;
import ru.pelraro.android.dmrg.parapa.utils.login.LoginService;
import ru.pelraro.money.ConcurrentAsyncTask;
import ru.pelraro.money.payment.Informer;

public class AuthorizationFragment extends Fragment {
    private EditText emailField;
    private EditText passwordField;

    /**
     * Created with the fragment and used by each LoginTask that the fragment starts.
     */
    private ILoginService loginService = new LoginService();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_authorization_fragment, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailField = (EditText) view.findViewById(R.id.emailField);
        emailField.requestFocus();
        passwordField = (EditText) view.findViewById(R.id.passwordField);

        Button enterButton = (Button) view.findViewById(R.id.enterButton);
        Button registerButton = (Button) view.findViewById(R.id.registerButton);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras carry the page address, a header title and a refreshToken flag, which
                // is set to false here.
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "https://parapa.pelraro.ru/auth/register");
                intent.putExtra("header", "РЕГИСТРАЦИЯ");
                intent.putExtra("refreshToken", false);
                startActivity(intent);
            }
        });
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Field text is read at tap time, so each tap sends the current values; repeated
                // taps start separate tasks.
                new LoginTask().execute(new LoginParams(emailField.getText().toString(), passwordField.getText().toString()));
            }
        });
    }

    /**
     * Carries the credentials through the task's varargs parameter.
     */
    private class LoginParams {
        private LoginParams(String login, String password) {
            this.login = login;
            this.password = password;
        }

        public String login;
        public String password;
    }

    private class LoginTask extends ConcurrentAsyncTask<LoginParams, Void, LoginInfo> {
        /**
         * Built when the task is constructed, so it holds the activity that was current at the
         * tap; it shows the loading dialog in onPreExecute and dismisses it in onPostExecute.
         */
        Informer informer = new Informer(getActivity());

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            informer.showLoadingDialog();
        }

        @Override
        protected LoginInfo doInBackground(LoginParams... loginParamses) {
            // Only the first params element is used, and the application context is passed instead
            // of the activity.
            return loginService.login(loginParamses[0].login, loginParamses[0].password, ParapaApplication.applicationContext);
        }

        @Override
        protected void onPostExecute(LoginInfo loginInfo) {
            super.onPostExecute(loginInfo);
            informer.dismissLoadingDialog();
            FragmentActivity fragmentActivity = getActivity();
            // The fragment may have been detached while the request ran; in that case nothing
            // happens beyond dismissing the dialog.
            if (fragmentActivity != null) {
                InputMethodManager imm = (InputMethodManager) fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
                Informer informer = new Informer(fragmentActivity.getApplicationContext());
                if (loginInfo == null) {
                    informer.showToast("Авторизация не удалась");
                    fragmentActivity.setResult(Activity.RESULT_CANCELED);
                    fragmentActivity.setResult(Activity.RESULT_CANCELED);
                } else {
                    informer.showToast("Успешная авторизация");
                    // Only the last setResult before finish counts, so the activity returns
                    // RESULT_OK to its caller.
                    fragmentActivity.setResult(Activity.RESULT_FIRST_USER);
                    fragmentActivity.setResult(Activity.RESULT_OK);
                    fragmentActivity.finish();
                }
            }
        }
    }
}
