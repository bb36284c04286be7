/*
 * Shows the active markets from the market service as a single-choice list, and checks the row
 * whose id was passed to newInstance. The fetch starts in onCreateView and its answer arrives
 * later in showMarkets, which fills the markets list that the click handler indexes by row
 * position. A tap hands the market at that position to the listener, if one is set. Errors in the
 * answer are shown in a dialog.
 */
package calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketListResponse;

import java.util.ArrayList;
import java.util.List;

import app.api.MarketApi;
import app.common.ApiClients;
import entity.CalendarDay;
import mvp.ApiCallback;
import mvp.BasePresenter;
import retrofit2.Response;
import u1.MarketFragmentBinding;
import util.DialogUtils;

/**
 * The dashboard filter's market list (market_fragment): the active markets, the one given to
 * newInstance shown as picked. Tapping a market hands it to the listener.
 */
public class CalendarFragment extends Fragment {
    /**
     * The argument key for the market to show as picked; it is absent when newInstance got null.
     */
    private static final String MARKET_ID = "MARKET_ID";

    public interface OnDaySelectedListener {
        void onDaySelected(CalendarDay day);
    }

    private MarketFragmentBinding binding;
    private OnDaySelectedListener listener;
    /**
     * Starts empty and is replaced in showMarkets together with the adapter, so a row's position
     * indexes the market it shows.
     */
    private List<MarketDTO> markets = new ArrayList<>();

    public static CalendarFragment newInstance(Long selectedMarketId) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle arguments = new Bundle();
        if (selectedMarketId != null) {
            arguments.putLong(MARKET_ID, selectedMarketId);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.market_fragment, container, false);
        // Single choice lets showMarkets mark the picked market with setItemChecked.
        binding.marketList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.marketList.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onDaySelected(new CalendarDay(markets.get(position)));
            }
        });
        loadMarkets();
        return binding.getRoot();
    }

    private void loadMarkets() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();
        criteria.setActive(true);
        ApiClients.createFmcgService(requireContext()).create(MarketApi.class).marketList(criteria)
                .enqueue(new ApiCallback<MarketListResponse>(requireContext()) {
                    @Override
                    public void onSuccess(Response<MarketListResponse> response) {
                        try {
                            // Any exception from this check, or from reading a body without data,
                            // is caught below and shown as an error dialog instead of crashing.
                            BasePresenter.checkResponse("Market", response.body());
                            showMarkets(response.body().getData().getContent());
                        } catch (Exception e) {
                            DialogUtils.showDialog(context, R.string.dialog_title_error, e.getMessage());
                        }
                    }
                });
    }

    private void showMarkets(List<MarketDTO> content) {
        // The answer can arrive after onDestroyView has cleared the binding; it is then dropped.
        if (binding == null) {
            return;
        }
        markets = content;
        List<String> names = new ArrayList<>();
        for (MarketDTO market : markets) {
            names.add(DialogUtils.getDisplayText(requireContext(), market.getMarketName()));
        }
        binding.marketList.setAdapter(new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_list_item_single_choice, names));
        // The value is -1 when no id was given, as with newInstance(null); no row is checked then
        // unless a market has id -1.
        long picked = requireArguments().getLong(MARKET_ID, -1);
        for (int i = 0; i < markets.size(); i++) {
            // The null test stops a market without an id from throwing when its id is unboxed.
            if (markets.get(i).getId() != null && markets.get(i).getId() == picked) {
                binding.marketList.setItemChecked(i, true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a late answer sees null and leaves the destroyed view alone.
        binding = null;
    }
}
