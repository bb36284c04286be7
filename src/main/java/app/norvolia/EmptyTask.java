package app.norvolia;

import mvp.BasePresenter;

/**
 * Presenter built with no context and no listener. The constructor is protected.
 */
public class EmptyTask extends BasePresenter {
    public static Integer tag = EmptyTask.class.getName().hashCode();

    protected EmptyTask() {
        super(null, null);
    }
}
