package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.UserTargetListResponse;

import db.b_2;

import fb.a_2;
import fb.o_2;

public interface UserTargetApi {
	
	/**
	 * This path has no version prefix, and the criteria object is the only argument.
	 */
	@o_2("userTarget" + "/list")
	b_2<UserTargetListResponse> list(@a_2 SearchCriteriaDTO criteria);
}
