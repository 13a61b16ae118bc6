/*
 * Shows a full-screen, dimmed, modal dialog whose title and body come from one of two bundled text
 * assets, picked by a PrivacyType code. showPrivateDialog queues construction onto the UI thread
 * and builds the dialog against whatever activity GlobalHelper reports as current at that moment.
 */
package com.hw.sdk.privacy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.sdk.logout.BaseDialog;
import com.hw.sdk.utils.FileUtil;
import com.hw.sdk.utils.GlobalHelper;
import com.hw.sdk.utils.Utils;

import org.json.JSONObject;

public class PrivacyDialog extends BaseDialog{

    private int LOGIN_TYPE = -1;  // 默认登录方式

    private boolean ischangeLogin = false;
    private boolean misNeedExitButton = true;
    private String mtextbody = "";

    private String mMethodName;
    private String mObjectName;
    private JSONObject mobj;
    private Intent mintent;
    private String mloadUrl;
    private Context mContext;
    public PrivacyDialog(final Context context,int type) {
        // The translucent full-screen theme, together with the dim flag and 0.7 amount set below,
        // leaves the screen underneath visible but darkened.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(Utils.getLayout(context,"hwad_privacy"));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.7f);
        mContext = context;
        setCancelable(false);//屏蔽back键
        setCanceledOnTouchOutside(false);//设置点击外围不消失
        // With back and outside taps blocked, this image's click listener is the close path set up
        // here.
        ImageView closeIma = findViewById(Utils.getId(mContext,"hwad_logoyt_close"));
        closeIma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView titletextView = findViewById(Utils.getId(mContext,"hwad_logoyt_titleTextView"));
        TextView textView = findViewById(Utils.getId(mContext,"hwad_logoyt_titlebody"));
        // Any code other than PrivacyPage, including UserServerPage or an unknown value, takes the
        // else branch; e.g. type 2 reads userprivacy.txt. A missing asset gives an empty body,
        // since readAssets returns "" then.
        if (type == PrivacyType.PrivacyPage){
            titletextView.setText("PrivacyPage");
            String msg = FileUtil.readAssets(GlobalHelper.getmCurrentActivity(),"severprivacy.txt");
            textView.setText(msg);
        }else{
            titletextView.setText("UserServerPage");
            String msg = FileUtil.readAssets(GlobalHelper.getmCurrentActivity(),"userprivacy.txt");
            textView.setText(msg);
        }
    }

    public static void showPrivateDialog(final int type)
    {
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The activity is looked up when the runnable runs, not when showPrivateDialog was
                // called, and the view work stays on the UI thread.
                new PrivacyDialog(GlobalHelper.getmCurrentActivity(),type).show();
            }
        });
    }
}
