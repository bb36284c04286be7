package app.target;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import exception.ValidationException;
import mvp.ApiCallback;
import mvp.BasePresenter;
import mvp.ErrorResult;
import mvp.Result;
import mvp.ResultListener;
import retrofit2.Response;
import util.DialogUtils;

/**
 * A screen that loads one list and shows it as target rows; a subclass names its layouts, starts
 * the load (its presenter reports to this fragment) and makes a row of each item.
 */
public abstract class TargetRowListFragment extends Fragment implements ResultListener {
    private TargetRowAdapter adapter;

    protected abstract int getLayoutId();

    protected abstract int getRowLayoutId();

    protected abstract void load();

    protected abstract TargetRowAdapter.Row toRow(Object item);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = DataBindingUtil.inflate(inflater, getLayoutId(), container, false).getRoot();
        RecyclerView list = root.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new TargetRowAdapter(getRowLayoutId());
        list.setAdapter(adapter);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    /** An ErrorResult leaves the rows as they were: the presenter has shown what went wrong. */
    @Override
    public void onResult(Result result) {
        if (result.getData() instanceof ErrorResult || getView() == null) return;
        List<TargetRowAdapter.Row> rows = new ArrayList<>();
        for (Object item : (List<?>) result.getData()) {
            rows.add(toRow(item));
        }
        adapter.setRows(rows);
    }

    /**
     * For a screen that sends its own request: shows the list the response holds, or a dialog with
     * what is wrong with the response.
     */
    protected <T extends BaseResponse> ApiCallback<T> showList(Function<T, List<?>> content) {
        return showList(0, content);
    }

    /** The same, with the request code the list comes under. */
    protected <T extends BaseResponse> ApiCallback<T> showList(int requestCode, Function<T, List<?>> content) {
        return new ApiCallback<T>(requireActivity()) {
            @Override
            public void onSuccess(Response<T> response) {
                try {
                    String source = TargetRowListFragment.this.getClass().getSimpleName();
                    BasePresenter.checkResponse(source, response.body());
                    List<?> list = content.apply(response.body());
                    if (list == null) throw new ValidationException(source, "List");
                    onResult(new Result(list, requestCode));
                } catch (Exception e) {
                    DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
                }
            }
        };
    }
}
