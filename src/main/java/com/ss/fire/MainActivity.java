package com.ss.fire;

import android.app.Activity;
import android.os.Bundle;

import com.ss.fire.utils.AdStatisticsHelper;
import com.ss.fire.utils.AgreementUtil;
import com.ss.fire.utils.Utils;

/**
 * Stands in for the game engine's player activity: it only starts the privacy check and, once the
 * user has agreed, the device-id setup.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.Init(this);
        AgreementUtil.checkPrivacy(this, new AgreementUtil.AgreementCallback() {
            @Override
            public void finishAgreement(boolean bReady, boolean bAgain) {
                // Device-id setup runs only after agreement; bAgain is ignored, so a fresh
                // agreement and a stored one act alike.
                if (bReady) {
                    AdStatisticsHelper.init(MainActivity.this, null, null, null, null);
                }
            }
        });
    }
}
