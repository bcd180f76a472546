package es.zalnetor.gconnect.navigation.core;

import android.net.Uri;

/**
 * The handlers use getAction() as the Intent action and leave the type or data unset when getType()
 * or getData() returns null.
 */
public interface IntentOptions extends NavigationOptions {
	String getAction();
	String getType();
	Uri getData();
}
