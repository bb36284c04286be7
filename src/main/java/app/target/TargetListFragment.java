/*
 * Picks the layout and the data source from the TYPE argument, and always asks for the current
 * month. Types 1 to 4 go through presenters: their search criteria are set to this month, then the
 * type's own load call runs, and the results come back through onResult in TargetRowListFragment.
 * Types 5 and 6 send their own requests wrapped by showList. toRow names each row by the DTO's
 * type and reads the amounts through TargetAchievementDTO.
 */
package app.target;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.MarketProductTargetAchievementDTO;
import com.dalveno.generic.dto.MiscSalesTargetDTO;
import com.dalveno.generic.dto.SalesTargetDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.TargetAchievementDTO;
import com.dalveno.generic.dto.UserMiscTargetDTO;
import com.dalveno.generic.dto.UserProductTargetDTO;
import com.dalveno.generic.dto.UserTargetDTO;
import com.dalveno.generic.response.MiscSalesTargetListResponse;
import com.dalveno.generic.response.ProductSalesTargetListResponse;

import java.util.Calendar;

import api.target.MiscSalesTargetApi;
import api.target.ProductSalesTargetApi;
import app.common.ApiClients;
import app.sales.SalesTargetListTask;
import app.usertarget.UserProductTargetPresenter;
import search.SearchPresenter;
import usertarget.UserTargetLoader;
import usertarget2.UserMiscTargetTask;

/**
 * This month's targets and achievements of one list (argument TYPE): 1 the user's targets, 2 the
 * user's product targets, 3 the user's other targets, 4 the markets' sales targets, 5 the markets'
 * product sales targets, 6 the markets' other sales targets.
 */
public class TargetListFragment extends TargetRowListFragment {

    private int getType() {
        // A missing TYPE reads as 0, which load treats like 4 and the layout choice treats like
        // the user lists.
        return requireArguments().getInt("TYPE");
    }

    @Override
    protected int getLayoutId() {
        // Types 4 to 6, the market lists, use the sales layout.
        return getType() >= 4 ? R.layout.sales_target_fragment : R.layout.target_fragment;
    }

    @Override
    protected int getRowLayoutId() {
        return R.layout.target_list_item;
    }

    @Override
    protected void load() {
        int type = getType();
        // Type 5 and any larger number go to loadMarketTargets, where every type other than 5 is
        // treated as 6.
        if (type >= 5) {
            loadMarketTargets(type);
            return;
        }
        // Any type that is not 1, 2 or 3, such as 0 or 4, falls to SalesTargetListTask.
        SearchPresenter presenter = type == 1 ? new UserTargetLoader(requireActivity(), this)
                : type == 2 ? new UserProductTargetPresenter(requireActivity(), this)
                : type == 3 ? new UserMiscTargetTask(requireActivity(), this)
                : new SalesTargetListTask(requireActivity(), this);
        // The criteria are set before the load call below, so the request carries this month.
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

    /** The markets' product and other sales targets come through their own requests. */
    private void loadMarketTargets(int type) {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        // The criteria are built fresh here, since these types have no presenter to supply them.
        setThisMonth(criteria);
        if (type == 5) {
            ApiClients.createFmcgService(requireContext()).create(ProductSalesTargetApi.class).list(criteria)
                    .enqueue(showList((ProductSalesTargetListResponse response) ->
                            response.getData() == null ? null : response.getData().getContent()));
        } else {
            ApiClients.createFmcgService(requireContext()).create(MiscSalesTargetApi.class).list(criteria)
                    .enqueue(showList((MiscSalesTargetListResponse response) ->
                            response.getData() == null ? null : response.getData().getContent()));
        }
    }

    private static void setThisMonth(SearchCriteriaDTO criteria) {
        Calendar now = Calendar.getInstance();
        criteria.setYear(now.get(Calendar.YEAR));
        // Calendar.MONTH is 0-based; +1 sends 1 to 12, so MONTH 11 is sent as 12.
        criteria.setMonth(now.get(Calendar.MONTH) + 1);
    }

    /** Names the user, product, target or market of the row. */
    @Override
    protected TargetRowAdapter.Row toRow(Object item) {
        // The title stays empty when the matching DTO lacks its user, product or market, or when
        // the item is none of the listed types.
        String title = "";
        if (item instanceof UserTargetDTO && ((UserTargetDTO) item).getUser() != null) {
            title = ((UserTargetDTO) item).getUser().getUserName();
        } else if (item instanceof UserProductTargetDTO && ((UserProductTargetDTO) item).getProduct() != null) {
            title = ((UserProductTargetDTO) item).getProduct().getName();
        } else if (item instanceof UserMiscTargetDTO) {
            title = ((UserMiscTargetDTO) item).getName();
        } else if (item instanceof SalesTargetDTO && ((SalesTargetDTO) item).getMarket() != null) {
            title = ((SalesTargetDTO) item).getMarket().getMarketName();
        } else if (item instanceof MarketProductTargetAchievementDTO) {
            MarketProductTargetAchievementDTO target = (MarketProductTargetAchievementDTO) item;
            // Both names go through the same format string; a missing market or product shows as
            // an empty part.
            title = getString(R.string.market_level_and_name_tv, target.getMarket() == null ? "" : target.getMarket().getMarketName(),
                    target.getProduct() == null ? "" : target.getProduct().getName());
        } else if (item instanceof MiscSalesTargetDTO) {
            MiscSalesTargetDTO target = (MiscSalesTargetDTO) item;
            title = getString(R.string.market_level_and_name_tv, target.getMarket() == null ? "" : target.getMarket().getMarketName(),
                    target.getName());
        }
        // Every item must be a TargetAchievementDTO, or this cast throws. The amounts are read
        // from it whichever branch named the row.
        TargetAchievementDTO target = (TargetAchievementDTO) item;
        return TargetRowAdapter.of(requireContext(), title, target.getAchievedAmount(), target.getTargetAmount());
    }
}
