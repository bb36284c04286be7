package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MarketProductGroupTargetListResponse;

import db.b_2;

import fb.a_2;
import fb.o_2;

/**
 * Each path is split into a shared prefix and a suffix. Joining two literals with + still gives a
 * constant expression, which annotation values require.
 */
public interface ProductGroupTargetApi {
	
	@o_2("v2/marketProductGroupTarget" + "/dealerTargetAchievement")
	b_2<MarketProductGroupTargetListResponse> dealerTargetAchievement(@a_2 SearchCriteriaDTO searchCriteriaDTO) ;

	@o_2("v2/marketProductGroupTarget" + "/secondaryTargetAchievement")
	b_2<MarketProductGroupTargetListResponse> secondaryTargetAchievement(@a_2 SearchCriteriaDTO searchCriteriaDTO);

	@o_2("v2/marketProductGroupTarget" + "/primaryTargetAchievement")
	b_2<MarketProductGroupTargetListResponse> primaryTargetAchievement(@a_2 SearchCriteriaDTO searchCriteriaDTO) ;

}
