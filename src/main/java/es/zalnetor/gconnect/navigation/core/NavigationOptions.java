/*
 * Base of every options type; handlers attach the Bundle from getExtras to what they launch.
 */
package es.zalnetor.gconnect.navigation.core;

import android.os.Bundle;

public interface NavigationOptions {

    Bundle getExtras();
}
