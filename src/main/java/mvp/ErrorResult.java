package mvp;

/** The data of a Result when a request failed; the user has already been told why. */
public class ErrorResult {
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }
}
