/*
 * Final confirmation step of account cancellation: the player must tick an agreement box before
 * confirm takes effect. A confirmed click closes this dialog, records a game_logout flag of 1
 * through SharePreSaver on the current activity, and shows LogOffAPI's success tip, whose button
 * exits the process. Cancel only closes the dialog and stores nothing.
 */
package com.hw.sdk.logout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.hw.sdk.utils.GlobalHelper;
import com.hw.sdk.utils.SharePreSaver;
import com.hw.sdk.utils.Utils;

import org.json.JSONObject;

public class LogOutConfirm2Dialog extends BaseDialog {
    private JSONObject mobj;
    private int LOGIN_TYPE = -1;
    private String mObjectName;
    private String mMethodName;
    private String mloadUrl;
    private boolean ischangeLogin = false;
    private Context mContext;
    private Intent mintent;
    private boolean misNeedExitButton = true;
    /**
     * Mirrors the checkbox and changes only through its listener, so it starts false whatever the
     * layout's initial check state is.
     */
    private boolean isCheck = false;

    public LogOutConfirm2Dialog(Context context) {
        // Full screen, translucent and without a title bar. The dim flag with amount 0.7 darkens
        // what lies behind.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.setContentView(Utils.getLayout(context, "hwad_account_logout_confirm2"));
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setDimAmount(0.7f);
        this.mContext = context;
        // Back key and outside taps are ignored, so the two buttons are the only exits.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // init looks views up in the content set above, so it must run after setContentView.
        init();
    }

    private void init() {
        // Ids are looked up by name. The layout must define all three, or the listener setup below
        // fails on null.
        final CheckBox mAgreementBox = findViewById(Utils.getId(mContext, "hwad_logoyt_agreementCheckBox"));
        Button confirmButton = findViewById(Utils.getId(mContext, "hwad_logoyt_confirmButton"));
        Button cancelButton = findViewById(Utils.getId(mContext, "hwad_logoyt_cancelButton"));
        mAgreementBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                isCheck = true;
            } else {
                isCheck = false;
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // Without the tick, only a toast appears and the
                                              // dialog stays open.
                                              if (!isCheck) {
                                                  GlobalHelper.runOnUIThread(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          Toast.makeText(mContext, "Please check the agreement terms first!", Toast.LENGTH_SHORT).show();
                                                      }
                                                  });
                                              } else {
                                                  GlobalHelper.runOnUIThread(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          dismiss();
                                                          // The flag is written before the success tip, so it
                                                          // is already stored when the tip's button ends the
                                                          // process.
                                                          SharePreSaver.set(GlobalHelper.getmCurrentActivity(), "game_logout", 1);

                                                          // The literal fills the game ID slot of the success
                                                          // message.
                                                          LogOffAPI.LogoffSuc("dad");
                                                      }
                                                  });
                                              }
                                          }
                                      }
        );

        cancelButton.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   dismiss();
                                               }
                                           }
        );
    }
}
