// Stand-in for Audience Network's AdError (an ad service, not rebuilt): the message of a failed load.
package com.facebook.ads;

/**
 * Holds no error code, unlike the SDK's AdError.
 */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
