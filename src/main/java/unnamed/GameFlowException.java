package unnamed;

public final class GameFlowException extends Exception {

    public GameFlowException(String msg) {
        super(msg);
    }
}
