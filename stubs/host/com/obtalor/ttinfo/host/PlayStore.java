// Stand-in for the Play Store's install-referrer service, installed on Robolectric's device: the
// real install-referrer client binds it and reads the referrer that it was given.
package com.obtalor.ttinfo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

public class PlayStore {
    static final String PACKAGE = "com.android.vending";
    static final String SERVICE = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";

    public static void install(Application app, String referrer, long clickSeconds, long installSeconds) {
        PackageInfo store = new PackageInfo();
        store.packageName = PACKAGE;
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);

        ComponentName component = new ComponentName(PACKAGE, SERVICE);
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = PACKAGE;
        resolve.serviceInfo.name = SERVICE;
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(component);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, resolve);
        // Binding hands back this object in the same process, while a real Play Store bind crosses
        // processes.
        shadowOf(app).setComponentNameAndServiceForBindService(component,
                new ReferrerService(referrer, clickSeconds, installSeconds));
    }

    static class ReferrerService extends IGetInstallReferrerService.Stub {
        private final String referrer;
        private final long clickSeconds;
        private final long installSeconds;

        ReferrerService(String referrer, long clickSeconds, long installSeconds) {
            this.referrer = referrer;
            this.clickSeconds = clickSeconds;
            this.installSeconds = installSeconds;
        }

        @Override
        public Bundle c(Bundle request) {
            // Ignores the request, and the Play Store also returns the instant-app flag, which is
            // absent here.
            Bundle answer = new Bundle();
            answer.putString("install_referrer", referrer);
            answer.putLong("referrer_click_timestamp_seconds", clickSeconds);
            answer.putLong("install_begin_timestamp_seconds", installSeconds);
            return answer;
        }
    }
}
