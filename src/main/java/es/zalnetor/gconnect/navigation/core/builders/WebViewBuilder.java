package es.zalnetor.gconnect.navigation.core.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;

public interface WebViewBuilder extends NavigationOptionsProvider {
	WebViewBuilder withUrl(String url);
	WebViewBuilder withTitle(int title);
	WebViewBuilder withContainerId(int containerId);
}
