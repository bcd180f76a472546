package es.zalnetor.gconnect.navigation.core.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;

public interface PinInputBuilder extends NavigationOptionsProvider {
	PinInputBuilder withNumber(String number);
	PinInputBuilder withSms(boolean sms);
	PinInputBuilder withRequestCode(int requestCode);
	PinInputBuilder withPasswordRecovery(boolean passwordRecovery);
}
