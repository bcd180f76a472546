// Stand-in for the Swrve SDK data-centre choice (engagement/analytics SaaS, not served).
package com.swrve.sdk.config;

public enum SwrveStack {
    US, EU
}
