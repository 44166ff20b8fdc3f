package com.google.extra;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class GameHelper {
    private static GameHelper instance;
    private WeakReference<Context> mContext;

    public static GameHelper getInstance() {
        if (instance == null) {
            instance = new GameHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // init must run before either open method, and the context must still be reachable; the
        // reference is weak, so a collected context makes get() return null.
        mContext = new WeakReference<>(context);
    }

    public void openUserAgreement(String url) {
        // If no installed activity handles ACTION_VIEW for this url, startActivity throws.
        mContext.get().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Shows a dialog titled title whose WebView loads url; the third argument is not used.
     */
    public void openDialogWebView(String url, String title, String third) {
        WebView webView = new WebView(mContext.get());
        webView.loadUrl(url);
        new AlertDialog.Builder(mContext.get())
                .setTitle(title)
                .setView(webView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
