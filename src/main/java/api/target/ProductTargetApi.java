package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketProductTargetListResponse;

import db.b_2;

import fb.a_2;
import fb.o_2;

/**
 * These three suffixes are the same as in the product-group and market interfaces. Only the prefix
 * and the response type differ, so change them together.
 */
public interface ProductTargetApi {
	
	@o_2("v2/marketProductTarget" + "/dealerTargetAchievement")
	b_2<MarketProductTargetListResponse> dealerTargetAchievement(@a_2 SearchCriteriaDTO searchCriteriaDTO) ;

	@o_2("v2/marketProductTarget" + "/secondaryTargetAchievement")
	b_2<MarketProductTargetListResponse> secondaryTargetAchievement(@a_2 SearchCriteriaDTO searchCriteriaDTO);

	@o_2("v2/marketProductTarget" + "/primaryTargetAchievement")
	b_2<MarketProductTargetListResponse> primaryTargetAchievement(@a_2 SearchCriteriaDTO searchCriteriaDTO) ;

}
