/*
 * Gathers the parameters of a single conversation, from a phone number and message to display
 * switches, and builds options that open ConversationMaterialActivity with all of them as extras.
 * Every setter stores one value and returns this.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.conversation.single.ui.ConversationMaterialActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.ConversationBuilder;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class ConversationMaterialNavigationBuilder implements ConversationBuilder
{
	private String phoneNumber;
	private boolean fromUserInput;
	private boolean playVoicemail;
	private String message = null;
	private String textInput = null;
	private boolean showKeyboard = false;
	
	@Override
	public ConversationBuilder withPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		return this;
	}
	
	@Override
	public ConversationBuilder withMessage(String message) {
		this.message = message;
		return this;
	}
	
	@Override
	public ConversationBuilder withTextInput(String textInput) {
		this.textInput = textInput;
		return this;
	}
	
	/**
	 * Like showKeyboard, this only sets its flag to true; nothing on the instance clears it again.
	 */
	@Override
	public ConversationBuilder playVoicemail() {
		this.playVoicemail = true;
		return this;
	}

	@Override
	public ConversationBuilder withFromUserInput(boolean fromUserInput) {
		this.fromUserInput = fromUserInput;
		return this;
	}

	@Override
	public ConversationBuilder showKeyboard() {
		this.showKeyboard = true;
		return this;
	}

	@Override
	public NavigationOptions build() {
		// All six extras are written on every build, including null strings for values that were
		// never set, so the receiver finds each key present even when its value is null.
		Bundle extras = new Bundle();
		extras.putString("es.zalnetor.gconnect.extra.PHONE_NUMBER", phoneNumber);
		extras.putBoolean("es.zalnetor.gconnect.IS_FROM_USER_INPUT", fromUserInput);
		extras.putBoolean("es.zalnetor.connect.EXTRA_PLAY_VOICEMAIL", playVoicemail);
		extras.putString("es.zalnetor.gconnect.MESSAGE", message);
        extras.putString("es.zalnetor.gconnect.TEXT_INPUT", textInput);
		extras.putBoolean("es.zalnetor.gconnect.SHOW_KEYBOARD", showKeyboard);

		return new ActivityOptionsBuilder(ConversationMaterialActivity.class)
			.withExtras(extras);
	}
}
