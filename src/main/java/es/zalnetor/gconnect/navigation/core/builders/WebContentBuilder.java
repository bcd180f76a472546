package es.zalnetor.gconnect.navigation.core.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;

public interface WebContentBuilder extends NavigationOptionsProvider {
	WebContentBuilder withUrl(String url);
	WebContentBuilder withTitle(int title);
}
