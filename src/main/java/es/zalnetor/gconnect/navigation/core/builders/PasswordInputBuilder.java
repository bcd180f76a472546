package es.zalnetor.gconnect.navigation.core.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;

public interface PasswordInputBuilder extends NavigationOptionsProvider {
	PasswordInputBuilder withNumber(String number);
	PasswordInputBuilder withRequestCode(int requestCode);
	PasswordInputBuilder withPasswordRecovery(boolean passwordRecovery);
}
