package exception;

/** A submission that the server did not accept, with the reason. */
public class SubmitException extends Exception {
    public SubmitException(String message) {
        super(message);
    }
}
