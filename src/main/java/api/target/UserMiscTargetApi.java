package api.target;

import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.response.UserMiscTargetListResponse;

import db.b_2;

import fb.a_2;
import fb.o_2;

public interface UserMiscTargetApi {
	
	/**
	 * This path has no version prefix, and the criteria object is the only argument.
	 */
	@o_2("userMiscTarget" + "/list")
	b_2<UserMiscTargetListResponse> list(@a_2 SearchCriteriaDTO criteria);
}
