/*
 * Base for the SDK's full-screen dialogs. It removes the title bar, caches the display size once
 * at construction, and scales sizes in three tiers chosen by the shorter screen side.
 */
package com.hw.sdk.logout;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hw.sdk.utils.SDKDrawableUtil;
import com.hw.sdk.utils.Sysgetter;

public class BaseDialog extends Dialog {
    protected int width, height;
    protected float scale;
    protected static final int LL_MP = LinearLayout.LayoutParams.MATCH_PARENT;
    protected static final int LL_WP = LinearLayout.LayoutParams.WRAP_CONTENT;
    protected static final int RL_MP = RelativeLayout.LayoutParams.MATCH_PARENT;
    protected static final int RL_WP = RelativeLayout.LayoutParams.WRAP_CONTENT;
    protected SDKDrawableUtil util = null;
    protected DisplayMetrics dm = null;
    protected Context context;

    public BaseDialog(Context context, int style) {
        super(context, style);
        this.context = context;
        this.util = SDKDrawableUtil.getInstance(context);
        // requestFeature must come before any content is set. This holds because subclasses call
        // setContentView only after this constructor returns.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        calc();
    }

    /**
     * Tiers use the shorter side: 1000 px or more gives 1, 720 to 999 gives 0.7, and below 720
     * gives 0.4. For example, 1280x720 landscape picks height 720 and scale 0.7. The size is read
     * once, so a later rotation does not update it.
     */
    private void calc() {
        dm = Sysgetter.getDisplayMetrics();
        width =  dm.widthPixels;
        height =  dm.heightPixels;
        if (width< height) {
            if (width >= 1000) {
                scale = 1f;
            } else if (width >= 720 && width < 1000) {
                scale = 0.7f;
            } else {
                scale = 0.4f;
            }
        } else {
            if (height >= 1000) {
                scale = 1f;
            } else if (height >= 720 && height < 1000) {
                scale = 0.7f;
            } else {
                scale = 0.4f;
            }
        }
    }

    /**
     * Uses the same tiers as scale but in truncating integer math: padding 30 gives 30, 21 or 12,
     * and 25 in the lowest tier gives 10.
     */
    protected int adapterWidth(int padding) {
        if (width< height) {
            if (width >= 1000) {
                return padding;
            } else if (width >= 720 && width < 1000) {
                return padding * 7 / 10;
            } else {
                return padding * 4 / 10;
            }
        } else {
            if (height >= 1000) {
                return padding;
            } else if (height >= 720 && height < 1000) {
                return padding * 7 / 10;
            } else {
                return padding * 4 / 10;
            }
        }
    }

    /**
     * Uses the same tier test with factors 0.6 and 0.5, e.g. 500 becomes 300 or 250. The parameter
     * shadows the width field, hence the this. prefix.
     */
    protected int getWidth(int width){
        if (this.width< this.height){
            if (this.width >=1000){
                return width;
            }
            else if (this.width >=720 && this.width < 1000){

                return width*6/10;
            }
            else {
                return width*5/10;
            }
        }else{
            if (this.height >=1000){
                return width;
            }
            else if (this.height >=720 && this.height < 1000){

                return width*6/10;
            }
            else {

                return width*5/10;
            }
        }
    }
}
