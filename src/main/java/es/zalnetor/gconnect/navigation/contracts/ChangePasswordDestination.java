/*
 * Contract that sets a title by resource id or string, plus a boolean flag; each setter returns
 * this type.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface ChangePasswordDestination extends OptionsProvider {

    ChangePasswordDestination withTitleResId(int titleId);
    ChangePasswordDestination withTitle(String title);

    ChangePasswordDestination withFlag(boolean flag);
}
