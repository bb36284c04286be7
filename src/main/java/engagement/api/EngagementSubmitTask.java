package engagement.api;

import android.content.Context;

import com.dalveno.generic.dto.EngagementDTO;

import mvp.BasePresenter;
import mvp.Result;
import mvp.ResultListener;
import presenter.engagement.EngagementSavePresenter;

/**
 * Submits a customer visit. It is sent as EngagementSavePresenter sends an engagement; the outcome
 * (the new id, or an ErrorResult) is reported under this task's requestCode.
 */
public class EngagementSubmitTask extends BasePresenter {
    public static Integer requestCode = EngagementSubmitTask.class.getName().hashCode();

    public EngagementSubmitTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    public void submit(EngagementDTO engagement) {
        EngagementSavePresenter presenter = new EngagementSavePresenter(context, result -> {
            if (listener != null) {
                listener.onResult(new Result(result.getData(), requestCode));
            }
        });
        presenter.setProgressVisible(isProgressEnabled());
        presenter.save(engagement);
    }
}
