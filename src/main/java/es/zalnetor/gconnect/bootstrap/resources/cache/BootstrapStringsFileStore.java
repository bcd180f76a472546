/*
 * FileStore of BootstrapStrings in the file "strings_bootstrap", whose get returns an empty
 * BootstrapStrings instead of null when the file is missing or unreadable.
 */
package es.zalnetor.gconnect.bootstrap.resources.cache;

import es.zalnetor.gconnect.api.models.BootstrapStrings;
import es.zalnetor.gconnect.bootstrap.resources.BootstrapStore;

public class BootstrapStringsFileStore extends FileStore<BootstrapStrings> implements
        BootstrapStore {

    @Override
    protected final String getFileName() {
        return "strings_bootstrap";
    }

    public BootstrapStringsFileStore() {
        super(BootstrapStrings.class);
    }

    @Override
    public BootstrapStrings get() {
        return getStringsOrEmpty();
    }

    public BootstrapStrings getStringsOrEmpty() {
        final BootstrapStrings strings = super.get();
        // A null from FileStore becomes an empty object, so callers such as BootstrapResources can
        // look up keys without a null check.
        return strings == null ? new BootstrapStrings() : strings;
    }

}
