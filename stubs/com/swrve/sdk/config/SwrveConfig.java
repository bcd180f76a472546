// Stand-in for the Swrve SDK configuration (engagement/analytics SaaS, not served): holds the values set on it.
package com.swrve.sdk.config;

public class SwrveConfig {

    private SwrveStack selectedStack = SwrveStack.US;
    private String senderId;
    private boolean hideToolbar = true;

    public void setSelectedStack(SwrveStack selectedStack) {
        this.selectedStack = selectedStack;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setHideToolbar(boolean hideToolbar) {
        this.hideToolbar = hideToolbar;
    }
}
