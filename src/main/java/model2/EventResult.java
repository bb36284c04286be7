package model2;

/** What an upload reports: whether the server accepted it, and what was sent. */
public class EventResult<T> {
    private final Boolean status;
    private final T data;

    public EventResult(Boolean status, T data) {
        this.status = status;
        this.data = data;
    }

    public Boolean getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
