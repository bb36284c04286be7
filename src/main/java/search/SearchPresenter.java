package search;

import android.content.Context;

import com.dalveno.generic.dto.SearchCriteriaDTO;

import mvp.BasePresenter;
import mvp.ResultListener;

/** A presenter whose request carries the search criteria that its screen fills in. */
public abstract class SearchPresenter extends BasePresenter {
    private final SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();

    public SearchPresenter(Context context, ResultListener listener) {
        super(context, listener);
    }

    public SearchCriteriaDTO getSearchCriteria() {
        return searchCriteria;
    }

    public SearchCriteriaDTO createSearchCriteria() { return getSearchCriteria(); }
}
