package es.zalnetor.gconnect.navigation.core.builders;

import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;

public interface GroupConversationBuilder extends NavigationOptionsProvider {
	GroupConversationBuilder withGroupId(String groupId);
	GroupConversationBuilder withMessage(String message);
}
