// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here): why an ad
// failed. The stand-in never fails, so nothing here creates one.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
