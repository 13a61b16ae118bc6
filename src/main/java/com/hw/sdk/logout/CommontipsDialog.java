/*
 * Shows a non-cancelable tip dialog with a title, a message, one action button and an optional
 * close icon, and reports which was pressed through an Action<Boolean>. The static show posts
 * construction onto the UI thread with the current activity as context. The instance show then
 * builds the view and wires the clicks.
 */
package com.hw.sdk.logout;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hw.sdk.utils.Action;
import com.hw.sdk.utils.GlobalHelper;
import com.hw.sdk.utils.Utils;

public class CommontipsDialog extends Dialog {
    /**
     * May be null, in which case the buttons only dismiss.
     */
    private Action<Boolean> listener = null;
    private ImageView button_close = null;
    private Button button_startgame = null;

    private String mTitle = "";
    private String mTipMessage = "";
    private String mBtnMessage = "";
    private boolean mCanClose = false;

    public CommontipsDialog(Context context,
                            String title,
                            String message,
                            String buttonMessage,
                            boolean canClose,
                            Action<Boolean> listener) {
        super(context, android.R.style.Theme_Panel);
        this.listener = listener;
        mTitle = title;
        mTipMessage = message;
        mBtnMessage = buttonMessage;
        mCanClose = canClose;
    }

    @Override
    public void show() {
        super.show();
        // The view is inflated only after super.show(), and setFunction needs the buttons found in
        // initView, so these two calls must stay in this order.
        initView();
        setFunction();
    }

    private void initView() {
        // The back key and outside taps cannot close it, so a button is the only way out. With
        // canClose false, only the action button remains.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Views are looked up by resource name, so the layout must contain tips_body, tips_colse,
        // tips_button and tips_title, or the setText calls below fail.
        View v = getLayoutInflater().inflate(Utils.getLayout(getContext(),
                "hwad_base_tips_dialog"), null);
        final TextView tipsbody = v.findViewById(Utils.getId(getContext(),
                "tips_body"));
        tipsbody.setText(mTipMessage);
        button_close = v.findViewById(Utils.getId(getContext(),
                "tips_colse"));
        button_startgame = v.findViewById(Utils.getId(getContext(),
                "tips_button"));
        final TextView tipstitle = v.findViewById(Utils.getId(getContext(),
                "tips_title"));
        tipstitle.setText(mTitle);

        this.button_startgame.setText(mBtnMessage);
        button_close.setVisibility(mCanClose ? View.VISIBLE : View.GONE);
        setContentView(v);
    }

    private void setFunction() {
        // Each button dismisses first, then reports true for the action button or false for the
        // close icon.
        this.button_startgame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onResult(true);
                }
            }
        });
        this.button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        });

    }

    public static void show(final String title, final String message, final String button, final boolean canClose,
                            final Action<Boolean> call) {
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                new CommontipsDialog(GlobalHelper.getmCurrentActivity(), title, message, button, canClose, new Action<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        call.onResult(value);
                    }
                }).show();
            }
        });

    }

}
