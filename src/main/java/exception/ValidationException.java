package exception;

/** A response that lacks a part the caller needs: the message names the missing part. */
public class ValidationException extends Exception {
    public ValidationException(String part) {
        super(part + " not found");
    }

    public ValidationException(String source, String part) {
        super(part + " not found (" + source + ")");
    }
}
