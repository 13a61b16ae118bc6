/*
 * First confirmation step of account cancellation, opened from the link in LogOutDialog. Confirm
 * closes it and opens LogOutConfirm2Dialog on the current activity, which holds the agreement
 * check. Cancel just closes it, ending the flow. The window is set up like the other cancellation
 * dialogs: full screen, translucent, dimmed behind at 0.7 and not cancelable.
 */
package com.hw.sdk.logout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.hw.sdk.utils.GlobalHelper;
import com.hw.sdk.utils.Utils;

import org.json.JSONObject;

public class LogOutConfirmDialog extends BaseDialog {
    private JSONObject mobj;
    private int LOGIN_TYPE = -1;
    private String mObjectName;
    private String mMethodName;
    private String mloadUrl;
    private boolean ischangeLogin = false;
    private Context mContext;
    private Intent mintent;
    private boolean misNeedExitButton = true;
    private String mtextbody = "1. If you encounter problems such as failure to recharge your account, loss of archives, etc, please contact the official customer service;\n" +
            "2. If you encounter the problem of loading the game and cannot enter, please try to switch the network and enter again;\n" +
            "3. If the game freezes or crashes, please clear the phone memory before re-entering;\n" +
            "4. If the game account is blocked without cheating, please contact the official customer service staff for verification;\n" +
            "5. If you encounter a bug in the game, please record the bug details and report it to the official customer service staff;\n" +
            "6. If you have relevant requirements for account cancellation, you can also click on the Account Cancellation Application to enter the cancellation application process to cancel your account;\n" +
            "7. The cancellation of the game account will only cancel the account of your game number. If you need to cancel the login account, please apply for the cancellation of the login account on the platform where you downloaded the game software;";

    public LogOutConfirmDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // Content is set after BaseDialog has requested the no-title feature, which is the order
        // requestFeature needs.
        this.setContentView(Utils.getLayout(context, "hwad_account_logout_confirm"));
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setDimAmount(0.7f);
        this.mContext = context;
        // With the back key and outside taps ignored, the two buttons are the only way to leave
        // this step.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // Must follow setContentView, since init finds its buttons in that content.
        init();
    }

    private void init() {
        // Both ids come from the hwad_account_logout_confirm layout by name. A missing one leaves
        // null, and setOnClickListener then throws.
        Button confirmButton = findViewById(Utils.getId(mContext, "hwad_logoyt_confirmButton"));
        Button cancelButton = findViewById(Utils.getId(mContext, "hwad_logoyt_cancelButton"));

        confirmButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              GlobalHelper.runOnUIThread(new Runnable() {
                                                  @Override
                                                  public void run() {
                                                      // This dialog is dismissed before the next one
                                                      // opens, so only one step of the flow is on screen
                                                      // at a time.
                                                      dismiss();
                                                      // The next step is built on the current activity
                                                      // from GlobalHelper, not on mContext.
                                                      new LogOutConfirm2Dialog(GlobalHelper.getmCurrentActivity()).show();
                                                  }
                                              });
                                          }
                                      }
        );

        cancelButton.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // Cancel ends the flow here; nothing is stored.
                                                   dismiss();
                                               }
                                           }
        );


    }
}
