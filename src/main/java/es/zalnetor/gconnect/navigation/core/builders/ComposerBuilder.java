package es.zalnetor.gconnect.navigation.core.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;

public interface ComposerBuilder extends NavigationOptionsProvider {
	ComposerBuilder withMessage(String message);
	ComposerBuilder withNumber(String number);
	ComposerBuilder overrideNumber();
}
