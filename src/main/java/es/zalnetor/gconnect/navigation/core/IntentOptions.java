package es.zalnetor.gconnect.navigation.core;

import android.net.Uri;

/**
 * The handlers use execute() as the Intent action and leave the type or data unset when getType()
 * or getData() returns null.
 */
public interface IntentOptions extends NavigationOptions {
	String execute();
	String getType();
	Uri getData();
}
