package app.leave;

import mvp.BasePresenter;

/**
 * Generic base presenter class for leave module
 */
public class BaseLeavePresenter extends BasePresenter {

    public static Integer requestId = BaseLeavePresenter.class.getName().hashCode();

    /**
     * Passes null context and listener; subclasses get neither from here.
     */
    protected BaseLeavePresenter() {
        super(null, null);
    }

}
