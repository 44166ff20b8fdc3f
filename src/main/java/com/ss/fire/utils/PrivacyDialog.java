/*
 * A non-cancellable dialog built from the dialog_privacy layout, with an optional blocking mode.
 * showDialog shows the dialog and runs a nested main-looper loop. That loop ends when endDialog
 * sends a message whose handler throws, and showDialog then returns the result endDialog stored.
 */
package com.ss.fire.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ybgreate.wdyy.udid.ppx.mi.R;

public class PrivacyDialog extends Dialog {

    public static boolean isCheckPrivacy = false;

    public static long versionCode = 0;

    public static long currentVersionCode = 0;

    public int dialogResult;
    public Handler mHandler = null;
    public Context mContext = null;

    public static String APP_PRIVACY = "app_privacy";

    public static String APP_VERSION_CODE = "app_version_code";

    // 用于构造一个基本的弹窗
    public PrivacyDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_privacy);
        mContext = context;
        // Neither the back key nor a touch outside closes the dialog, so only its own buttons can
        // end it.
        setCancelable(false); //点击外部不可dismiss
        setCanceledOnTouchOutside(false);//点击外部区域 不关闭
    }

    public void setDialogResult(int result){
        dialogResult = result;
    }

    /**
     * Requires showDialog to have run first, since mHandler is null until then. The result is
     * stored before the message is sent, so showDialog reads it after the loop unwinds.
     */
    public void endDialog(int result){
        dismiss();
        setDialogResult(result);
        Message m = mHandler.obtainMessage();
        mHandler.sendMessage(m);
    }

    /**
     * Must run on the main thread, because the Handler binds to the calling thread's looper while
     * the loop below is the main looper.
     */
    public int showDialog(){
        mHandler = new Handler(){

            @Override
            public void handleMessage(Message msg) {
                throw new RuntimeException(); // 退出showDialog()中的消息循环
            }

        };

        super.show();
        try {
            // 阻塞于嵌套消息循环，直到endDialog()触发异常退出
            Looper.getMainLooper().loop();
        }
        catch(RuntimeException e)
        { }
        return dialogResult;
    }

}
