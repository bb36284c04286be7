package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.MiscSalesTargetListResponse;
import com.dalveno.generic.response.MiscSalesTargetProductBrandListResponse;
import com.dalveno.generic.response.MiscSalesTargetProductGroupListResponse;
import com.dalveno.generic.response.MiscSalesTargetProductLineListResponse;
import com.dalveno.generic.response.MiscSalesTargetProductTypeListResponse;

import db.b_2;

import fb.a_2;
import fb.o_2;

/**
 * Unlike the v2 interfaces, these paths have no version prefix. All five methods take the same
 * SearchCriteriaDTO and differ only in path and response type.
 */
public interface MiscSalesTargetApi {
	
	@o_2("miscSalesTarget" + "/list")
	b_2<MiscSalesTargetListResponse> list(@a_2 SearchCriteriaDTO criteria);

	@o_2("miscSalesTarget" + "/productTypeSalesTargetList")
	b_2<MiscSalesTargetProductTypeListResponse> productTypeSalesTargetList(
		@a_2 SearchCriteriaDTO criteria);

	@o_2("miscSalesTarget" + "/productBrandSalesTargetList")
	b_2<MiscSalesTargetProductBrandListResponse> productBrandSalesTargetList(
		@a_2 SearchCriteriaDTO criteria);

	@o_2("miscSalesTarget" + "/productLineSalesTargetList")
	b_2<MiscSalesTargetProductLineListResponse> productLineSalesTargetList(
		@a_2 SearchCriteriaDTO criteria);

	@o_2("miscSalesTarget" + "/productGroupSalesTargetList")
	b_2<MiscSalesTargetProductGroupListResponse> productGroupSalesTargetList(
		@a_2 SearchCriteriaDTO criteria);
}
