/*
 * Builds the dialog full screen and translucent from the hwad_account_logout_submit layout. It
 * dims what lies behind at 0.7 and blocks the back key and outside taps, so the form's two
 * controls are the only exits.
 */
package com.hw.sdk.logout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.sdk.utils.Utils;

import org.json.JSONObject;

/**
 * Submit form of the cancellation flow, with uid and reason fields. Confirm closes it and shows the
 * submitted tip; the close icon just closes it.
 */
public class LogOutSubmitDialog extends BaseDialog {
    private JSONObject mobj;
    private int LOGIN_TYPE = -1;
    private String mObjectName;
    private String mMethodName;
    private String mloadUrl;
    private boolean ischangeLogin = false;
    private Context mContext;
    private Intent mintent;
    private boolean misNeedExitButton = true;


    public LogOutSubmitDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.setContentView(Utils.getLayout(context, "hwad_account_logout_submit"));
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setDimAmount(0.7f);
        this.mContext = context;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // init runs after setContentView because it finds views in that content.
        init();
    }

    private void init() {
        TextView uidText = findViewById(Utils.getId(mContext, "hwad_logoyt_editReasonuid"));
        // The uid field is cleared on every construction, overwriting any text the layout sets.
        uidText.setText("");
        EditText reasonEdit = findViewById(Utils.getId(mContext, "hwad_logoyt_editReasonname"));
        // Each view is looked up by name, so the layout must define every id, or the calls below
        // fail on null.
        Button confirmButton = findViewById(Utils.getId(mContext, "hwad_logoyt_confirmButton"));
        ImageView mClose = findViewById(Utils.getId(mContext, "hwad_logoyt_close"));
        mClose.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          // Closing does not submit anything or show a tip.
                                          dismiss();
                                      }
                                  }
        );

        confirmButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // Dismisses before showing the tip. The Quit button
                                              // of LogOffAPI.submitInfo then ends the process via
                                              // System.exit.
                                              dismiss();
                                              LogOffAPI.submitInfo();
                                          }
                                      }
        );

    }
}
