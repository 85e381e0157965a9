/*
 * Checked exception with no fields of its own beyond the message it is given.
 */
package unnamed;

public final class NoFishException extends Exception {

    public NoFishException(String message) {
        super(message);
    }
}
