// Stand-in for the Facebook ad SDK: no ad loads.
package com.facebook.ads;

public class AdError {
    private String errorMessage;

    /**
     * Carries only a message here, while the SDK's AdError also carries an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
