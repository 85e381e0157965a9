/*
 * Checked exception holding only its message text, which is passed straight to Exception.
 */
package unnamed;

public final class CapacityExceededException extends Exception {

    public CapacityExceededException(String message) {
        super(message);
    }
}
