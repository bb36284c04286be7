package app.norvolia;

import mvp.BasePresenter;

/**
 * Presenter built with no context and no listener. The constructor is protected.
 * Its tag is the retailer-to-dealer receive's: DeliveryApproveTask reports under EmptyTask's name,
 * and DeliveryDetailsActivity matches that result by EmptyTask.tag.
 */
public class EmptyTask extends BasePresenter {
    public static Integer tag = EmptyTask.class.getName().hashCode();

    protected EmptyTask() {
        super(null, null);
    }
}
