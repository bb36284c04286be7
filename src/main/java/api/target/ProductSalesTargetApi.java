package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.ProductSalesTargetListResponse;

import db.b_2;

import fb.a_2;
import fb.o_2;

public interface ProductSalesTargetApi {
	
	/**
	 * This path has no version prefix, and the criteria object is the only argument.
	 */
	@o_2("productSalesTarget" + "/list")
	b_2<ProductSalesTargetListResponse> list(@a_2 SearchCriteriaDTO criteria);
}
