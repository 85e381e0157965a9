/*
 * Checked exception that keeps just the message handed to its single constructor.
 */
package unnamed;

public final class SaveException extends Exception {

    public SaveException(String msg) {
        super(msg);
    }
}
