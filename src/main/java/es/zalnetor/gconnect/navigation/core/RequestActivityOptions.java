/*
 * Activity launch options plus the request code passed to startActivityForResult.
 */
package es.zalnetor.gconnect.navigation.core;

public interface RequestActivityOptions extends ActivityOptions {
	int getRequestCode();
}
