// Stand-in for Admob (a plain ad service): the status that initialization hands back.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
