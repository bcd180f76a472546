/*
 * Pairs a selection clause with its argument array. The getters return the same references that
 * were passed to the constructor.
 */
package es.zalnetor.gconnect.storage.db;

public final class Selection {

    private String clause;
    private String[] args;

    public Selection(final String clause, final String[] args) {
        this.clause = clause;
        this.args = args;
    }

    public final String getClause() {
        return clause;
    }

    public final String[] getArgs() {
        return args;
    }
}
