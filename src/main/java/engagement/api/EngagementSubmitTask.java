package engagement.api;

import android.content.Context;

import com.dalveno.generic.dto.EngagementDTO;

import app.engagement.EngagementAddTask;
import model.VisitFor;
import mvp.BasePresenter;
import mvp.Result;
import mvp.ResultListener;
import presenter.engagement.EngagementSavePresenter;
import util.CollectionUtils;

/**
 * Submits a visit: a project visit as EngagementAddTask sends it (projectEngagement/add), any other
 * as EngagementSavePresenter does (engagement/add). The outcome (the new id, or an ErrorResult) is
 * reported under this task's requestCode.
 */
public class EngagementSubmitTask extends BasePresenter {
    public static Integer requestCode = EngagementSubmitTask.class.getName().hashCode();
    private String visitFor;

    public EngagementSubmitTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    /** A VisitFor name; unset, the visit goes to engagement/add. */
    public void setVisitFor(String visitFor) {
        this.visitFor = visitFor;
    }

    public void submit(EngagementDTO engagement) {
        ResultListener forward = result -> {
            if (listener != null) {
                listener.onResult(new Result(result.getData(), requestCode));
            }
        };
        if (CollectionUtils.isEqual(visitFor, VisitFor.VISIT_FOR_PROJECT.getName())) {
            EngagementAddTask task = new EngagementAddTask(context, forward);
            task.setProgressVisible(isProgressEnabled());
            task.addEngagement(engagement);
            return;
        }
        EngagementSavePresenter presenter = new EngagementSavePresenter(context, forward);
        presenter.setProgressVisible(isProgressEnabled());
        presenter.save(engagement);
    }
}
