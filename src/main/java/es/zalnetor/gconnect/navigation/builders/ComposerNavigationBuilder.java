/*
 * Collects an optional message, an optional number and an override flag, and builds options that
 * open ComposerActivity with them as extras; the setters return this for chaining.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;
import android.text.TextUtils;

import es.zalnetor.gconnect.conversation.composer.legacy.ComposerActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.ComposerBuilder;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class ComposerNavigationBuilder implements ComposerBuilder
{
	private String message;
	private String number;
    private boolean overrideNumber = false;
	
	@Override
	public ComposerBuilder withMessage(String message) {
		this.message = message;
		return this;
	}
	
	@Override
	public ComposerBuilder withNumber(String number) {
		this.number = number;
		return this;
	}
	
	@Override
	public ComposerBuilder overrideNumber() {
		// One-way switch: no setter turns it back to false on this instance.
		this.overrideNumber = true;
		return this;
	}

	@Override
	public NavigationOptions build() {
		Bundle extras = new Bundle();
		// A null or empty message or number is omitted, so its key is absent rather than empty;
		// the override flag is always written, false by default.
		if (!TextUtils.isEmpty(message)) extras.putString("es.zalnetor.connect.extras.TEXT_MESSAGE", message);
		if (!TextUtils.isEmpty(number)) extras.putString("es.zalnetor.connect.extras.TEXT_NUMBER", number);
		extras.putBoolean("es.zalnetor.connect.extras.TEXT_OVERRIDE_NUMBER", overrideNumber);

		return new ActivityOptionsBuilder(ComposerActivity.class)
		.withExtras(extras);
	}
}
