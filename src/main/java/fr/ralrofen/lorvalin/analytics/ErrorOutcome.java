/*
 * Singleton value; the private constructor means INSTANCE is the only one.
 */
package fr.ralrofen.lorvalin.analytics;

public final class ErrorOutcome extends PropertyBuffer {
    public static final ErrorOutcome INSTANCE = new ErrorOutcome();

    private ErrorOutcome() {
    }
}
