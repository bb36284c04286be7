package app.leave;

import mvp.BasePresenter;

/**
 * Generic base presenter class for leave module
 */
public class BaseLeavePresenter extends BasePresenter {

    /** The key the leave presenters report under (LeaveAddPresenter's), which TestWorker waits for. */
    public static Integer requestId = LeaveAddPresenter.requestId;

    /**
     * Passes null context and listener; subclasses get neither from here.
     */
    protected BaseLeavePresenter() {
        super(null, null);
    }

}
