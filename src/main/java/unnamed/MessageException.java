package unnamed;

/**
 * Unchecked exception carrying only a message; SwitchFactory.throwObjectError throws it.
 */
public final class MessageException extends RuntimeException {
    public MessageException(String message) {
        super(message);
    }
}
