/*
 * Activity options builder that also carries a request code. Because it directly declares
 * RequestActivityOptions, NavigationManager sends it to RequestActivityHandler rather than
 * ActivityHandler. withFlags and withNewTask are inherited, but that handler never reads them.
 */
package es.zalnetor.gconnect.navigation.request.handler;

import android.os.Bundle;

import es.zalnetor.gconnect.navigation.core.RequestActivityOptions;

public final class RequestActivityOptionsBuilder extends ActivityOptionsBuilder implements RequestActivityOptions {

    private int requestCode;

    /**
     * Sets the extras bundle.
     */
    @Override
    public final ActivityOptionsBuilder withExtras(Bundle extras) {
        // Delegates so that with and set calls write the same field. The set variant is declared
        // to return this subclass type, which keeps chained calls typed as
        // RequestActivityOptionsBuilder.
        return this.setExtras(extras);
    }

    /**
     * Sets whether the Activity transition is animated.
     */
    @Override
    public final ActivityOptionsBuilder withAnimate(boolean animate) {
        return this.setAnimate(animate);
    }

    /**
     * The other defaults come from ActivityOptionsBuilder: no extras, flags -1, no animation and
     * no new task.
     */
    public RequestActivityOptionsBuilder(Class activityClass , int requestCode) {
        super(activityClass);
        this.requestCode = requestCode;
    }

    /**
     * Sets the extras bundle.
     */
    public final RequestActivityOptionsBuilder setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    /**
     * Sets whether the Activity transition is animated.
     */
    public final RequestActivityOptionsBuilder setAnimate(boolean animate) {
        this.animate = animate;
        return this;
    }

    @Override
    public final int getRequestCode() {
        return this.requestCode;
    }

    @Override
    public final boolean isAnimated() {
        return this.animate;
    }
}
