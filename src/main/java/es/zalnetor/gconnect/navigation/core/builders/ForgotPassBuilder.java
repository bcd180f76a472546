package es.zalnetor.gconnect.navigation.core.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;

public interface ForgotPassBuilder extends NavigationOptionsProvider {
	ForgotPassBuilder withNumber(String number);
	ForgotPassBuilder inRegistration();
}
