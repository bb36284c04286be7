package app.target;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.SalesTargetDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TargetAchievementDTO;
import com.dalveno.generic.dto.UserMiscTargetDTO;
import com.dalveno.generic.dto.UserProductTargetDTO;
import com.dalveno.generic.dto.UserTargetDTO;

import java.util.Calendar;

import app.sales.SalesTargetListTask;
import app.usertarget.UserProductTargetPresenter;
import search.SearchPresenter;
import usertarget.UserTargetLoader;
import usertarget2.UserMiscTargetTask;

/**
 * This month's targets and achievements of one list (argument TYPE): 1 the user's targets, 2 the
 * user's product targets, 3 the user's other targets, 4 the markets' sales targets.
 */
public class TargetListFragment extends TargetRowListFragment {

    private int getType() {
        return requireArguments().getInt("TYPE");
    }

    @Override
    protected int getLayoutId() {
        return getType() == 4 ? R.layout.sales_target_fragment : R.layout.target_fragment;
    }

    @Override
    protected int getRowLayoutId() {
        return R.layout.target_list_item;
    }

    @Override
    protected void load() {
        int type = getType();
        SearchPresenter presenter = type == 1 ? new UserTargetLoader(requireActivity(), this)
                : type == 2 ? new UserProductTargetPresenter(requireActivity(), this)
                : type == 3 ? new UserMiscTargetTask(requireActivity(), this)
                : new SalesTargetListTask(requireActivity(), this);
        setThisMonth(presenter.getSearchCriteria());
        if (type == 1) {
            ((UserTargetLoader) presenter).loadUserTargets();
        } else if (type == 2) {
            ((UserProductTargetPresenter) presenter).loadUserProductTargets();
        } else if (type == 3) {
            ((UserMiscTargetTask) presenter).load();
        } else {
            ((SalesTargetListTask) presenter).loadSalesTargets();
        }
    }

    private static void setThisMonth(SearchCriteriaDTO criteria) {
        Calendar now = Calendar.getInstance();
        criteria.setYear(now.get(Calendar.YEAR));
        criteria.setMonth(now.get(Calendar.MONTH) + 1);
    }

    /** Names the user, product, target or market of the row. */
    @Override
    protected TargetRowAdapter.Row toRow(Object item) {
        String title = "";
        if (item instanceof UserTargetDTO && ((UserTargetDTO) item).getUser() != null) {
            title = ((UserTargetDTO) item).getUser().getUserName();
        } else if (item instanceof UserProductTargetDTO && ((UserProductTargetDTO) item).getProduct() != null) {
            title = ((UserProductTargetDTO) item).getProduct().getName();
        } else if (item instanceof UserMiscTargetDTO) {
            title = ((UserMiscTargetDTO) item).getName();
        } else if (item instanceof SalesTargetDTO && ((SalesTargetDTO) item).getMarket() != null) {
            title = ((SalesTargetDTO) item).getMarket().getMarketName();
        }
        TargetAchievementDTO target = (TargetAchievementDTO) item;
        return TargetRowAdapter.of(requireContext(), title, target.getAchievedAmount(), target.getTargetAmount());
    }
}
