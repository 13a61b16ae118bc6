/*
 * Entry dialog of account cancellation. It shows seven help tips, with item 6 rendered as a blue
 * clickable link. Tapping the link closes this dialog and opens LogOutConfirmDialog, which leads
 * on to LogOutConfirm2Dialog; the close icon just dismisses. The link works only because the
 * TextView gets LinkMovementMethod, which routes touches to the ClickableSpan.
 */
package com.hw.sdk.logout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.sdk.utils.GlobalHelper;
import com.hw.sdk.utils.Logger;
import com.hw.sdk.utils.Utils;

import org.json.JSONObject;

public class LogOutDialog extends BaseDialog {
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
     * The span offsets in init index into this exact text, so any edit before or within item 6
     * must move those offsets too.
     */
    private String mtextbody = "1. If you encounter problems such as failure to recharge your account, loss of archives, etc, please contact the official customer service;\n" +
            "2. If you encounter the problem of loading the game and cannot enter, please try to switch the network and enter again;\n" +
            "3. If the game freezes or crashes, please clear the phone memory before re-entering;\n" +
            "4. If the game account is blocked without cheating, please contact the official customer service staff for verification;\n" +
            "5. If you encounter a bug in the game, please record the bug details and report it to the official customer service staff;\n" +
            "6. If you have relevant requirements for account cancellation, you can also click on the Account Cancellation Application to enter the cancellation application process to cancel your account;\n" +
            "7. The cancellation of the game account will only cancel the account of your game number. If you need to cancel the login account, please apply for the cancellation of the login account on the platform where you downloaded the game software;";

    public LogOutDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.setContentView(Utils.getLayout(context, "hwad_account_logout1"));
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setDimAmount(0.7f);
        this.mContext = context;
        // Back key and outside taps are ignored, so the close icon and the link are the only
        // exits.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // init finds views in the content set above, so it runs after setContentView.
        init();
    }

    private void init() {
        // The close icon only dismisses and does not open any later step.
        ImageView mClose = findViewById(Utils.getId(mContext, "hwad_logoyt_close"));
        mClose.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          dismiss();
                                      }
                                  }
        );

        // The tips text goes into hwad_logoyt_titlebody, replacing whatever text the layout gives
        // it.
        TextView tv_agreement = findViewById(Utils.getId(mContext, "hwad_logoyt_titlebody"));


        SpannableString spannableString = new SpannableString(mtextbody);
        // Logs the text length. setSpan below throws IndexOutOfBoundsException if 710 exceeds it.
        Logger.i("点击事件" + spannableString.length());


        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override

            public void onClick(View view) {

                //点击事件

                Logger.i("点击事件");

                // Closing this dialog first keeps a single cancellation step on screen.
                GlobalHelper.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        // Built on the current activity from GlobalHelper rather than on mContext.
                        new LogOutConfirmDialog(GlobalHelper.getmCurrentActivity()).show();
                    }
                });
            }

            @Override

            public void updateDrawState(TextPaint ds) {

                // super keeps the default link look, such as the underline; only the color is
                // overridden.
                super.updateDrawState(ds);

                ds.setColor(Color.BLUE);

            }

        };

        // the clickable range covers "Account Cancellation Application" in item 6
        spannableString.setSpan(clickableSpan, 678, 710, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv_agreement.setText(spannableString);

        //增加点击事件

        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        tv_agreement.setFocusable(true);

        tv_agreement.setFocusableInTouchMode(true);

    }
}
