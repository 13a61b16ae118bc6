/*
 * Test screen for the HW SDK. It builds a vertical, scrollable column of buttons, and each button
 * fires one HWAPI call: a data upload, an ad-config request, an ad load or show, or a logout or
 * privacy page. onCreate sets mContext, builds the views and then initializes the SDK, so the
 * buttons exist before the SDK starts. Results of activities launched from here are passed on to
 * LEventsManager.
 */
package com.obtalor.ttinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.hw.sdk.HWAPI;
import com.hw.sdk.utils.LEventsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

// 主界面
public class MainActivity extends Activity {

    protected LinearLayout content;

    protected Activity mContext = null;
    
    private ScrollView root = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init, which builds every view with it.
        mContext = this;

        init();
        
        // 初始化SDK
		Log.i("LMSDK", "LemAPI initSDK");
		HWAPI.initSDK(mContext);
    }
    
    private void init() {
        LinearLayout viewRoot = new LinearLayout(mContext);
        viewRoot.setOrientation(LinearLayout.VERTICAL);

        root = new ScrollView(mContext);
        // Weight 1 lets the scroll view fill the vertical space the root leaves.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollParams.weight = 1;
        root.setLayoutParams(scrollParams);

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setLayoutParams(param);
        // content must exist before dealAddButtons runs, because addButton appends each button to
        // it.
        dealAddButtons();
        root.addView(content);

        viewRoot.addView(root);

        setContentView(viewRoot);
    }
    
    protected void dealAddButtons(){
    	addButton(null, "测试服务器上传数据", new View.OnClickListener() {
            public void onClick(View v) {
                HWAPI.upload(System.currentTimeMillis(), 20, 1280);
            }
         }, false);
    	addButton(null, "测试服务器上传视频播放", new View.OnClickListener() {
            public void onClick(View v) {
                HWAPI.upload(1277);
            }
         }, false);
    	
    	addButton(null, "获取广告参数", new View.OnClickListener() {
    		public void onClick(View v) {
    			 HWAPI.getAdConfig("111", "2222");
    		}
    	}, false);
    	
    	{ //插屏广告测试
	    	addButton(null, "加载插屏", new View.OnClickListener() {
	    		public void onClick(View v) {
	    			// Wraps the single matching item in brackets to pass a one-element JSON array;
	    			// with no match this sends "[{}]".
	    			HWAPI.LoadAd(0, "[" + adItem(0) + "]");
	    		}
	    	}, false);
	    	addButton(null, "播放插屏", new View.OnClickListener() {
	    		public void onClick(View v) {
	    			HWAPI.ShowAd(0, adItem(0));
	    		}
	    	}, false);
    	}
    	
    	{ //视频广告测试
	    	addButton(null, "加载视频", new View.OnClickListener() {
	    		public void onClick(View v) {
	    			HWAPI.LoadAd(1, "[" + adItem(1) + "]");
	    		}
	    	}, false);
	    	addButton(null, "播放视频", new View.OnClickListener() {
	    		public void onClick(View v) {
	    			HWAPI.ShowAd(1, adItem(1));
	    		}
	    	}, false);
    	}
    	
    	{ //BANNER广告测试
	    	addButton(null, "加载banner", new View.OnClickListener() {
	    		public void onClick(View v) {
	    			HWAPI.LoadAd(2, "[" + adItem(2) + "]");
	    		}
	    	}, false);
	    	addButton(null, "播放banner", new View.OnClickListener() {
	    		public void onClick(View v) {
	    			HWAPI.ShowAd(2, adItem(2));
	    		}
	    	}, false);
    	}
    	
    	addButton(null, "显示账号注销", new View.OnClickListener() {
    		public void onClick(View v) {
    			HWAPI.showLogOutDialog();
    		}
    	}, false);
    	
    	addButton(null, "显示游戏隐私", new View.OnClickListener() {
    		public void onClick(View v) {
    			HWAPI.openPrivacyPage();
    		}
    	}, false);
    	
    	addButton(null, "显示用户隐私", new View.OnClickListener() {
    		public void onClick(View v) {
    			HWAPI.openUserServerPage();
    		}
    	}, false);

    	
    }
        

    /**
     * The admob item of the given type in the SDK's default ad config, "{}" when there is none.
     */
    private String adItem(int type) {
        try {
            // Reparses the SDK's default config on every call and returns the first element whose
            // type matches.
            JSONArray items = new JSONArray(HWAPI.getDefaultAdConfig());
            for (int i = 0; i < items.length(); i++) {
                // optInt gives 0 when an element has no type, so such elements match type 0.
                if (items.getJSONObject(i).optInt("type") == type) {
                    return items.getJSONObject(i).toString();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when nothing matches or parsing throws.
        return "{}";
    }

    /**
     * Groups a test page with the buttons added for it. addButton fills buttons only when it is
     * given a page and the flag is true, which none of the calls in dealAddButtons do.
     */
    private class PageData {
        public ITestPage page; // 对应的页面
        public List<Button> buttons = new ArrayList<Button>(); // 对应的按钮，主要用于删除
    }

    /**
     * Shared layout params for every button: full width, natural height. As an instance field it
     * is set at construction, before onCreate calls addButton.
     */
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Creates a button, appends it to content in call order and returns it, so a caller keeps a
     * handle even when the button is not tracked in a page.
     */
    protected Button addButton(PageData page, String name, View.OnClickListener listener, boolean addButton) {
        Button button = new Button(this);
        button.setText(name);
        button.setLayoutParams(param);
        button.setOnClickListener(listener);
        content.addView(button);
        if (page != null && addButton)
            page.buttons.add(button);

        return button;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the superclass handler and hands each result, together with this activity, to
        // LEventsManager.
        LEventsManager.sendOnActivityResult(this, requestCode, resultCode, data);
    }
}
