package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.SalesTargetListResponse;

import db.b_2;

import fb.a_2;
import fb.o_2;

public interface SalesTargetApi {
	
	/**
	 * This path has no version prefix, and all filtering goes through the criteria object.
	 */
	@o_2("salesTarget" + "/list")
	b_2<SalesTargetListResponse> list(@a_2 SearchCriteriaDTO criteria);
}
