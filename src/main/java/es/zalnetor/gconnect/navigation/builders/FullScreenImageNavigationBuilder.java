/*
 * Builds options that open FullScreenImageActivity for the image at a local path; withLocalPath
 * stores the path and returns this for chaining.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.conversation.image.FullScreenImageActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.FullScreenImageBuilder;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class FullScreenImageNavigationBuilder implements FullScreenImageBuilder
{
    private String localPath;

    @Override
    public FullScreenImageBuilder withLocalPath(String localPath) {
        this.localPath = localPath;
        return this;
    }

    @Override
    public NavigationOptions build() {
        Bundle extras = new Bundle();
        // A path that was never set is written as null; the key is always present, and each build
        // fills a fresh Bundle.
        extras.putString("es.zalnetor.gconnect.extra.LOCAL_PATH", localPath);
        return new ActivityOptionsBuilder(FullScreenImageActivity.class)
            .withExtras(extras);
    }
}
