/*
 * Shows a one-time privacy consent dialog and reports the outcome through AgreementCallback.
 * checkPrivacy skips the dialog when StoreInfo already records consent and reports (true, false).
 * Otherwise showPrivacy fills a PrivacyDialog whose tips text has two highlighted, clickable
 * phrases that open the user agreement and the privacy policy through GameHelper. Accepting stores
 * consent, reports the grant to MobSDK and calls back (true, true). Declining calls back (false,
 * false) and finishes the hosting Activity.
 */
package com.ss.fire.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.extra.GameHelper;
import com.mob.MobSDK;
import com.ybgreate.wdyy.udid.ppx.mi.R;

public class AgreementUtil {
    public interface AgreementCallback {
        /**
         * bReady tells whether the user has consented. bAgain is true only when consent was given
         * just now in the dialog, not read from storage.
         */
        void finishAgreement(boolean bReady ,boolean bAgain);
    }
    public static String userUrl = "https://static.example/permission/user.html";
    public static String privacyUrl = "https://static.example/permission/privacy.html";

    /**
     * Holds the application context rather than the Activity, so keeping it in a static field does
     * not retain the Activity.
     */
    public static Context mContext;

    /**
     * Stores the application context for later use and, if the user already agreed, reports ready
     * without showing the dialog.
     */
    public static void checkPrivacy(Context context, final AgreementCallback callback) {
        // GameHelper is initialised on every call, before the consent check, so the link handlers
        // can use it whenever the dialog appears.
        GameHelper.getInstance().init(context);
        mContext = context.getApplicationContext();
        if (!StoreInfo.isUserAgree()) {
            showPrivacy(context, callback);
        } else if (callback != null) {
            callback.finishAgreement(true,false);
        }

    }

    /**
     * context must be an Activity, because it is cast to get the window size and finished on exit.
     * callback must be non-null once either button is pressed.
     */
    public static void showPrivacy(final Context context, final AgreementCallback callback) {

        final PrivacyDialog dialog = new PrivacyDialog(context);
        TextView content = dialog.findViewById(R.id.tv_privacy_tips);
        TextView exit = dialog.findViewById(R.id.btn_exit);
        TextView enter = dialog.findViewById(R.id.btn_enter);
        dialog.show();
        String allString = context.getResources().getString(R.string.privacy_tips);
        String key1 = context.getResources().getString(R.string.privacy_tips_key1);
        String key2 = context.getResources().getString(R.string.privacy_tips_key2);
        // If a key phrase is missing from privacy_tips, indexOf returns -1 and the setSpan calls
        // below throw for a negative start. Both keys must therefore be substrings of the tips
        // string.
        int start1 = allString.indexOf(key1);
        int start2 = allString.indexOf(key2);

        SpannableString msp = new SpannableString(allString);
        // Each key phrase gets three spans over the same range: blue text, an 18 dip size (the
        // true argument makes the size density-independent), and a click handler.
        msp.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(R.color.colorBlue)),
                start1,
                start1 + key1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        msp.setSpan(new ForegroundColorSpan(
                        context.getResources().getColor(R.color.colorBlue)),
                start2,
                start2 + key2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        msp.setSpan(new AbsoluteSizeSpan(18, true),
                start1,
                start1 + key1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );
        msp.setSpan(new AbsoluteSizeSpan(18, true),
                start2,
                start2 + key2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        );

        // updateDrawState is overridden without calling super, so the link keeps the blue from the
        // colour span and has no underline. Clicks reach this span only because LinkMovementMethod
        // is set on the TextView below.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                OpenUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);   // 去除超链接的下划线
            }
        };
        msp.setSpan(clickableSpan1,
                start1,
                start1 + key1.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                OpenPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);   // 去除超链接的下划线
            }
        };
        msp.setSpan(clickableSpan2,
                start2,
                start2 + key2.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // A transparent highlight keeps a tapped phrase from flashing a selection colour.
        content.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        content.setMovementMethod(LinkMovementMethod.getInstance()); //开始响应点击事件
        content.setText(msp);

        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();           //获得屏幕宽、高用
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Sets the width to 80% of the display width, for example 1080 px becomes 864 px. The
        // height keeps the dialog's own setting.
        p.width = (int) (d.getWidth() * 0.8);                //宽度为屏幕80%
        dialog.getWindow().setAttributes(p);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.finishAgreement(false,false);
                ((Activity) context).finish();
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Consent is saved before the callback runs, so any later checkPrivacy skips the
                // dialog.
                StoreInfo.userAgree();
                MobSDK.submitPolicyGrantResult(true, null);
                callback.finishAgreement(true,true);
            }
        });

        dialog.show();
    }

    public static void OpenUserAgreement() {
        GameHelper.getInstance().openUserAgreement(userUrl);
    }

    public static void OpenPrivacyPolicy() {
        GameHelper.getInstance().openDialogWebView(privacyUrl, "《隐私政策》", "");
    }

}
