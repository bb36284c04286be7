package mvp;

/**
 * What a presenter reports: the loaded data (or an ErrorResult) and the request code of the
 * presenter that produced it, so one listener can tell several presenters apart.
 */
public class Result {
    private final Object data;
    private final Integer requestCode;

    public Result(Object data, Integer requestCode) {
        this.data = data;
        this.requestCode = requestCode;
    }

    public Object getData() {
        return data;
    }

    public Integer getRequestCode() {
        return requestCode;
    }

    public Integer getKey() { return getRequestCode(); }

    public Integer getTaskId() { return getRequestCode(); }

    public Integer getRequestId() { return getRequestCode(); }
}
