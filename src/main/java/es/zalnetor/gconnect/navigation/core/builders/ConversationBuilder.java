package es.zalnetor.gconnect.navigation.core.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;

public interface ConversationBuilder extends NavigationOptionsProvider {
	ConversationBuilder withPhoneNumber(String phoneNumber);
	ConversationBuilder withMessage(String message);
	ConversationBuilder withTextInput(String textInput);
	ConversationBuilder playVoicemail();
	ConversationBuilder withFromUserInput(boolean fromUserInput);
	ConversationBuilder showKeyboard();
}
