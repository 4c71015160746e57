/*
 * Stateless singleton result for a successful billing outcome.
 */
package fr.ralrofen.lorvalin.analytics;

public final class OkOutcome implements BillingOutcome {
    public static final OkOutcome INSTANCE = new OkOutcome();

    private OkOutcome() {
    }

    /**
     * Any two OkOutcome objects count as equal, since the type has no state.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OkOutcome)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -304666781;
    }

    @Override
    public String toString() {
        return "Ok";
    }
}
