package com.ss.fire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.mob.MobSDK;
import com.ss.auth.AccountManager;
import com.ss.fire.utils.AgreementUtil;
import com.ss.fire.utils.PrivacyDialog;
import com.ss.fire.utils.StoreInfo;
import com.ybgreate.wdyy.udid.ppx.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    /**
     * Each callback is recorded as {bReady, bAgain}, in call order.
     */
    private final List<boolean[]> calls = new ArrayList<>();
    private final AgreementUtil.AgreementCallback recorder = (bReady, bAgain) -> calls.add(new boolean[] {bReady, bAgain});

    @Before
    public void reset() {
        // These statics outlive a single test, so they are cleared to keep a grant or id from
        // leaking into the next one.
        MobSDK.policyGrantResult = null;
        AccountManager.accountId = null;
    }

    /** Starts the launcher activity that the manifest names, as the system does. */
    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // The activity is taken from the manifest's launcher entry, not named here.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create through resume, so the privacy check in onCreate has already run.
        return Robolectric.buildActivity(cls, launcher).setup().get();
    }

    static PrivacyDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is a PrivacyDialog that is showing.
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        return (PrivacyDialog) dialog;
    }

    /** Runs the privacy check with the recording callback and taps one of its buttons. */
    private PrivacyDialog checkAndTap(Activity activity, int button) {
        AgreementUtil.checkPrivacy(activity, recorder);
        PrivacyDialog dialog = shownDialog();
        dialog.findViewById(button).performClick();
        // Either button closes the dialog.
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstStartShowsPrivacyDialog() throws Exception {
        Activity activity = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof SmoSdkApplication);
        PrivacyDialog dialog = shownDialog();
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText();
        assertEquals(activity.getString(R.string.privacy_tips), text.toString());
        int blue = activity.getResources().getColor(R.color.colorBlue);
        for (int key : new int[] {R.string.privacy_tips_key1, R.string.privacy_tips_key2}) {
            String k = activity.getString(key);
            int start = text.toString().indexOf(k);
            // Each key phrase is blue, 18dip and carries exactly one link; indexOf finds its first
            // place in the text.
            assertEquals(blue, text.getSpans(start, start + k.length(), ForegroundColorSpan.class)[0].getForegroundColor());
            AbsoluteSizeSpan size = text.getSpans(start, start + k.length(), AbsoluteSizeSpan.class)[0];
            assertTrue(size.getDip() && size.getSize() == 18);
            assertEquals(1, text.getSpans(start, start + k.length(), ClickableSpan.class).length);
        }
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The dialog is 80% of the screen width, truncated: 1080 gives 864.
        assertEquals((int) (screenWidth * 0.8), dialog.getWindow().getAttributes().width);
    }

    @Test
    public void agreeStoresConsentAndIsNotAskedAgain() throws Exception {
        Activity activity = launch();
        PrivacyDialog dialog = checkAndTap(activity, R.id.btn_enter);
        // A fresh agreement reports bReady and bAgain both true.
        assertArrayEquals(new boolean[] {true, true}, calls.get(0));
        assertTrue(StoreInfo.isUserAgree());
        assertEquals(Boolean.TRUE, MobSDK.policyGrantResult);

        // A new start goes straight on to the device-id setup, and a check calls back at once.
        launch();
        // With consent stored, the second start shows no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertNotNull(AccountManager.accountId);
        AgreementUtil.checkPrivacy(activity, recorder);
        // A check with consent stored calls back at once with bAgain false and shows nothing.
        assertArrayEquals(new boolean[] {true, false}, calls.get(1));
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeFinishesAndStoresNothing() throws Exception {
        Activity activity = launch();
        PrivacyDialog dialog = checkAndTap(activity, R.id.btn_exit);
        // Refusing reports both false and finishes the activity.
        assertArrayEquals(new boolean[] {false, false}, calls.get(0));
        assertTrue(activity.isFinishing());
        // AgreementUtil keeps the application context, not the activity.
        assertSame(activity.getApplicationContext(), AgreementUtil.mContext);
        assertFalse(StoreInfo.isUserAgree());
        assertNull(MobSDK.policyGrantResult);
        assertNull(AccountManager.accountId);

        launch();
        // Nothing was stored, so the next start asks again with a new dialog.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void keysOpenTheTwoDocuments() throws Exception {
        Activity activity = launch();
        TextView content = shownDialog().findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // links[0] must open the user agreement and links[1] the privacy policy.
        assertEquals(2, links.length);

        links[0].onClick(content);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The user agreement opens in another app through ACTION_VIEW.
        assertEquals(AgreementUtil.userUrl, intent.getDataString());

        links[1].onClick(content);
        AlertDialog web = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(web.isShowing());
        // The privacy policy opens in an in-app WebView dialog titled with the second key phrase.
        assertEquals(activity.getString(R.string.privacy_tips_key2), shadowOf(web).getTitle().toString());
        WebView webView = (WebView) shadowOf(web).getView();
        assertEquals(AgreementUtil.privacyUrl, shadowOf(webView).getLastLoadedUrl());
    }
}
