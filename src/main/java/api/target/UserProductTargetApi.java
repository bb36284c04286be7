package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.UserProductTargetListResponse;

import db.b_2;

import fb.a_2;
import fb.o_2;

public interface UserProductTargetApi {
	
	/**
	 * This path has no version prefix, and all filtering goes through the criteria object.
	 */
	@o_2("userProductTarget" + "/list")
	b_2<UserProductTargetListResponse> list(@a_2 SearchCriteriaDTO criteria);
}
