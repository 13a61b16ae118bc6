/*
 * Turns account-cancellation states into tip dialogs. handleLogoffInfo maps a status code from a
 * JSON string to one of the message methods. Every message goes through showtipDialog, which exits
 * the process on the button press for the success, in-review and submitted messages.
 */
package com.hw.sdk.logout;

import android.text.TextUtils;

import com.hw.sdk.utils.Action;
import com.hw.sdk.utils.GlobalHelper;
import com.hw.sdk.utils.Logger;

import org.json.JSONObject;

public class LogOffAPI {

    /**
     * XXX is a placeholder that String.replace swaps at every occurrence, e.g. uid 123 gives
     * "(game ID: 123)".
     */
    private static String sucinfo = "Your account (game ID: XXX) has been logged out. Since the app is a stand-alone game, you need to uninstall and reinstall it to clear the game's local data on the device";
    private static String failinfo = "Your account cancellation review failed,Failure reason: XXX,You can resubmit the cancellation request, or continue the game.";
    private static String logoffing = "Your account is being cancelled for review and cannot enter the game. Please wait patiently for the system review result!";
    private static String submitIF = "Hello dear players, your account cancellation application has been submitted! Please exit the game and wait patiently for the system review!";

    public static void handleLogoffInfo(String logininfo, final String uid) {

        try {
            JSONObject resJson = new JSONObject(logininfo);
            // A missing status defaults to 0 and is handled as a failure.
            int status = resJson.optInt("status", 0);
            if (status == 2006) {// 注销成功
                LogoffSuc(uid);

            } else if (status == 2007) {// 注销中
                Logoffing();
            } else {// 注销失败
                String acc_clear_fail = resJson.optString("acc_clear_fail", "");
                // A failure without acc_clear_fail shows nothing.
                if (!TextUtils.isEmpty(acc_clear_fail)) {
                    LogoffFailed(acc_clear_fail);
                }
            }

        } catch (Exception e) {
            // Text that is not a JSON object lands here, and no dialog is shown.
            e.printStackTrace();

        }


    }

    public static void LogoffSuc(String uid) {
        showtipDialog("cancellation", sucinfo.replace("XXX", uid), "Quit", true);
    }

    public static void LogoffFailed(String failedInfo) {
        Logger.i("LogoffFailed =" + failedInfo);
        String info = failinfo.replace("XXX", failedInfo);
        Logger.i("failinfo =" + info);
        showtipDialog("cancellation", info, "I know", false);
    }

    public static void Logoffing() {
        showtipDialog("cancellation", logoffing, "Quit", true);
    }

    public static void LogoffTIP(String info) {
        showtipDialog("", info, "ok", false);
    }

    public static void submitInfo() {
        showtipDialog("Submit completed", submitIF, "Quit", true);
    }


    /**
     * canClose is always passed as false, so the close icon is hidden and the single button is the
     * only response.
     */
    private static void showtipDialog(String title, final String tipsMsg, String buttontext, final boolean isExit) {
        GlobalHelper.runOnUIThread(new Runnable() {

            @Override
            public void run() {
                CommontipsDialog.show(title, tipsMsg, buttontext, false, new Action<Boolean>() {
                    @Override
                    public void onResult(Boolean data) {
                        // The Boolean is ignored. With isExit set, the process terminates as soon
                        // as the dialog's button is pressed.
                        if (isExit) {
                            System.exit(0);
                        }

                    }
                });

            }
        });

    }
}
