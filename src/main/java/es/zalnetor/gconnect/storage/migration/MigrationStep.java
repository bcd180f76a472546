/*
 * One migration action, also used as MigrationRunner's completion callback.
 */
package es.zalnetor.gconnect.storage.migration;

public interface MigrationStep {

    void apply();

}
