/*
 * Presenter base built with a null context and a null listener, holding its own requestId.
 */
package app.ralbenor;

import mvp.BasePresenter;

public class RalbeNorBasePresenter extends BasePresenter {

    public static Integer requestId = RalbeNorBasePresenter.class.getName().hashCode();

    protected RalbeNorBasePresenter() {
        super(null, null);
    }

}
