package es.zalnetor.gconnect.navigation.core.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;

public interface DeviceDetailsBuilder extends NavigationOptionsProvider {
	DeviceDetailsBuilder withDeviceId(String deviceId);
	DeviceDetailsBuilder withDeviceLabel(String deviceLabel);
	DeviceDetailsBuilder withDeviceType(String deviceType);
	DeviceDetailsBuilder withLoggedIn(boolean loggedIn);
}
