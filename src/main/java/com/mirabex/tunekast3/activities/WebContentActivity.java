package com.mirabex.tunekast3.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a login page; when the page goes to a url carrying a "token" parameter, stores it as the
 * login type's token and hands back the intent it was started with.
 */
public class WebContentActivity
        extends Activity
{
//region Methods
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("login_title"));
        final WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url)
            {
                // For a url without a token, returning false lets the WebView load it itself.
                final String token = Uri.parse(url).getQueryParameter("token");
                if (token == null)
                {
                    return false;
                }
                // The key is this prefix plus the login_token extra: "news" gives
                // "stored_login_token_news". apply() updates the in-memory preferences at once, so
                // a later check finds the token.
                PreferenceManager.getDefaultSharedPreferences(WebContentActivity.this).edit()
                        .putString("stored_login_token_" + getIntent().getStringExtra("login_token"), token)
                        .apply();
                // The result must be set before finish() to reach the caller.
                setResult(RESULT_OK, getIntent());
                finish();
                return true;
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("content_url"));
    }
//endregion
}
