// Stand-in for the Google consent library's consent states.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED
}
