package com.lm.sdk.demo;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}

        public static final int hwad_base_tips_board=0x7f020076;
        public static final int hwad_base_tips_close=0x7f020077;
        public static final int hwad_drawable_ui_bg=0x7f020078;
        public static final int hwad_logoff_close=0x7f020079;
    }
    public static final class id {
        private id() {}

        public static final int agreementTextView=0x7f0c0035;
        public static final int hwad_logoyt_agreementCheckBox=0x7f0c004d;
        public static final int hwad_logoyt_cancelButton=0x7f0c004e;
        public static final int hwad_logoyt_close=0x7f0c004f;
        public static final int hwad_logoyt_confirmButton=0x7f0c0050;
        public static final int hwad_logoyt_editReasonname=0x7f0c0051;
        public static final int hwad_logoyt_editReasonuid=0x7f0c0052;
        public static final int hwad_logoyt_header=0x7f0c0053;
        public static final int hwad_logoyt_submitbody=0x7f0c0054;
        public static final int hwad_logoyt_submituid=0x7f0c0055;
        public static final int hwad_logoyt_titleTextView=0x7f0c0056;
        public static final int hwad_logoyt_titlebody=0x7f0c0057;
        public static final int ltpay_header=0x7f0c0062;
        public static final int tips_body=0x7f0c0099;
        public static final int tips_button=0x7f0c009a;
        public static final int tips_colse=0x7f0c009b;
        public static final int tips_title=0x7f0c009c;
    }
    public static final class layout {
        private layout() {}

        public static final int hwad_account_logout=0x7f040021;
        public static final int hwad_account_logout1=0x7f040022;
        public static final int hwad_account_logout_confirm=0x7f040023;
        public static final int hwad_account_logout_confirm2=0x7f040024;
        public static final int hwad_account_logout_submit=0x7f040025;
        public static final int hwad_base_tips_dialog=0x7f040026;
        public static final int hwad_privacy=0x7f040027;
    }
    public static final class string {
        private string() {}

        public static final int app_name=0x7f0e0005;
    }
}
