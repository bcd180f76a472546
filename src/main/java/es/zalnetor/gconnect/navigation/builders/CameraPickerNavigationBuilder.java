/*
 * Builds options that open CameraPickerActivity with a single conversation id extra.
 * setConversationId stores the id and returns this for chaining, and getOptions reads it when it
 * fills a new Bundle.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.media.sharing.camera.CameraPickerActivity;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.ConversationIdDestination;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class CameraPickerNavigationBuilder implements ConversationIdDestination {
	/**
	 * Stays null until setConversationId runs; a later call replaces it only for getOptions calls
	 * made after it.
	 */
	private ConversationId conversationId;
	
	@Override
	public ConversationIdDestination setConversationId(ConversationId conversationId) {
		this.conversationId = conversationId;
		return this;
	}

	@Override
	public NavigationOptions getOptions() {
		Bundle extras = new Bundle();
		// putSerializable only compiles because ConversationId is Serializable. If
		// setConversationId is never called, the id is put as null.
		extras.putSerializable("es.zalnetor.gconnect.EXTRA_CONVERSATION_IDENTIFIER", conversationId);
		return new ActivityOptionsBuilder(CameraPickerActivity.class)
		.withExtras(extras);
	}

}
