/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package unnamed;

public final class AlreadyOwnedException extends Exception {

    public AlreadyOwnedException(String message) {
        super(message);
    }
}
