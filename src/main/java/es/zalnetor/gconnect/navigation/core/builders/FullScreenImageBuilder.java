package es.zalnetor.gconnect.navigation.core.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;

public interface FullScreenImageBuilder extends NavigationOptionsProvider {
	FullScreenImageBuilder withLocalPath(String localPath);
}
