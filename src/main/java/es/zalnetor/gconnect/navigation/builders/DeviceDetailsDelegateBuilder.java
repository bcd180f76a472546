/*
 * Wraps a DeviceDetailsNavigationBuilder created in the constructor and forwards every setter and
 * build to it. Each setter returns the inner builder's result, which is that inner builder itself,
 * so calls chained after the first go straight to it.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.DeviceDetailsBuilder;

public final class DeviceDetailsDelegateBuilder implements DeviceDetailsBuilder 
{
    private final DeviceDetailsBuilder delegate;
	
	public DeviceDetailsDelegateBuilder() {
		this.delegate = new DeviceDetailsNavigationBuilder();
	}

	@Override
	public DeviceDetailsBuilder withDeviceId(String deviceId) {
		return delegate.withDeviceId(deviceId);
	}
	

	@Override
	public DeviceDetailsBuilder withDeviceLabel(String deviceLabel)
	{
		return delegate.withDeviceLabel(deviceLabel);

	}
	@Override
	public DeviceDetailsBuilder withDeviceType(String deviceType) {
		return delegate.withDeviceType(deviceType);
	}

	@Override
	public DeviceDetailsBuilder withLoggedIn(boolean loggedIn) {
		return delegate.withLoggedIn(loggedIn);
	}

	@Override
	public NavigationOptions build() {
		return delegate.build();
	}

}
