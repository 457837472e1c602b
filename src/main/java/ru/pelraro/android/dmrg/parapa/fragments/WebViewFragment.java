/*
 * Loads a URL passed in the fragment arguments into a WebView with zoom and JavaScript enabled,
 * after clearing all cookies. If the "refreshToken" argument is true, a background task first
 * refreshes the login token, and the page then loads a sign-in URL that redirects to the requested
 * page. Otherwise the requested URL loads directly, and nothing loads when "url" is absent.
 */
package ru.pelraro.android.dmrg.parapa.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.pelraro.android.dmrg.parapa.R;
import ru.pelraro.android.dmrg.parapa.utils.login.LoginService;
import ru.pelraro.money.ConcurrentAsyncTask;

public class WebViewFragment extends Fragment
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.layout_webview, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        final WebView webView = (WebView) view.findViewById(R.id.web_view);

        CookieManager cookieManager = CookieManager.getInstance();
        // Clears every cookie before loading, so the page starts without cookies from earlier
        // sessions.
        cookieManager.removeAllCookie();
        final String url = getArguments().getString("url");
        // A missing url leaves the WebView blank with default settings.
        if (url != null)
        {
            WebSettings settings = webView.getSettings();
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setJavaScriptEnabled(true);
            settings.setBlockNetworkLoads(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);

            webView.setWebChromeClient(new WebChromeClient());
            // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webView.setWebViewClient(new WebViewClient());

            final boolean refreshToken = getArguments().getBoolean("refreshToken");

            Log.e("", "refreshToken=" + refreshToken);

            // The token refresh runs off the main thread. The page is loaded in onPostExecute
            // because the WebView must be used on the UI thread.
            new ConcurrentAsyncTask<Void, Void, Void>()
            {
                @Override
                protected Void doInBackground(Void... voids)
                {
                    if (refreshToken)
                    {
                        new LoginService().refreshToken(getActivity());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid)
                {
                    String finalUrl = url;
                    // Falls back to the plain url when no refresh was asked for or loginInfo is
                    // still null. Uri.encode keeps the redirect as a single query value, e.g.
                    // "a?b=1" becomes "a%3Fb%3D1".
                    if (refreshToken && LoginService.loginInfo != null)
                    {
                        // Sign in with the refreshed token, then redirect to the requested page
                        finalUrl = "https://game.example/auth/playid/?playid_id=" + LoginService.loginInfo.response.pers_id + "&playid_key=" + LoginService.loginInfo.response.token + "&playid_redirect=" + Uri.encode(url);
                    }
                    Log.e("", "loading url: " + url);
                    webView.loadUrl(finalUrl);
                }
            }.execute();
        }
    }
}
