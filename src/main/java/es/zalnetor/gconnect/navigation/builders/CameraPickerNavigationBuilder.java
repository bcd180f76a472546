package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.media.sharing.camera.CameraPickerActivity;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.CameraPickerBuilder;
import es.zalnetor.gconnect.navigation.core.options.ActivityNavigationOptions;

/**
 * Opens the camera picker bound to one conversation.
 */
public final class CameraPickerNavigationBuilder implements CameraPickerBuilder {
	private ConversationId conversationId;
	
	@Override
	public CameraPickerBuilder withConversationId(ConversationId conversationId) {
		this.conversationId = conversationId;
		return this;
	}

	@Override
	public NavigationOptions build() {
		Bundle extras = new Bundle();
		// putSerializable only compiles because ConversationId is Serializable. If
		// withConversationId is never called, the id is put as null.
		extras.putSerializable("es.zalnetor.gconnect.EXTRA_CONVERSATION_IDENTIFIER", conversationId);
		return new ActivityNavigationOptions(CameraPickerActivity.class)
		.withExtras(extras);
	}

}
