/*
 * Builds options that open DeviceDetailsActivity for a result, passing a device's id, label, type
 * and logged-in state as extras. Setters store one value each and return this for chaining.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.DeviceDetailsBuilder;
import es.zalnetor.gconnect.navigation.request.handler.RequestActivityOptionsBuilder;
import es.zalnetor.gconnect.settings.devices.DeviceDetailsActivity;

public final class DeviceDetailsNavigationBuilder implements DeviceDetailsBuilder
{
	protected String deviceId;
	protected String deviceLabel;
	protected String deviceType;
	/**
	 * False unless withLoggedIn(true) is called; build writes it either way.
	 */
	protected boolean loggedIn;
	
	@Override
	public DeviceDetailsBuilder withDeviceId(String deviceId) {
		this.deviceId = deviceId;
		return this;
	}
	

	@Override
	public DeviceDetailsBuilder withDeviceLabel(String deviceLabel)
	{
		this.deviceLabel = deviceLabel;
		return this;
	}
	
	
	
	@Override
	public DeviceDetailsBuilder withDeviceType(String deviceType) {
		this.deviceType = deviceType;
		return this;
	}

	@Override
	public DeviceDetailsBuilder withLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
		return this;
	}

	@Override
	public NavigationOptions build() {
		Bundle extras = new Bundle();
		// String extras are written even when null, so every key is present in the Bundle.
		extras.putString("es.zalnetor.gconnect.settings.DEVICE_ID", deviceId);
		extras.putString("es.zalnetor.gconnect.settings.DEVICE_LABEL", deviceLabel);
		extras.putString("es.zalnetor.gconnect.settings.DEVICE_TYPE", deviceType);
		extras.putBoolean("es.zalnetor.gconnect.settings.DEVICE_LOGGED_IN", loggedIn);
		// The request code is fixed at 1 for this screen, whatever the builder state.
		return new RequestActivityOptionsBuilder(DeviceDetailsActivity.class, 1).setExtras(extras);
	}	
}
