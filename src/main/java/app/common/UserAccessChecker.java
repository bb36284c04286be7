/*
 * Decides which organization users the signed-in user may act on by comparing the target user's
 * role and rank with values stored in preferences.
 */
package app.common;

import android.content.Context;

import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;

import java.util.Arrays;

import model.UserType;
import util.CollectionUtils;

/**
 * This class checks what tasks authenticated users can perform on which users based on
 * organization's settings
 */
public class UserAccessChecker {

  /**
   * Compares whole trimmed tokens. For example, "3, 7,12" matches id 7, but id 1 does not match
   * "12". A null or empty list, or a null id, gives false.
   */
  public static boolean isIdInList(String commaSeparatedIds, Long id) {
    if (commaSeparatedIds == null || commaSeparatedIds.isEmpty() || id == null) {
      return false;
    }
    return Arrays.stream(commaSeparatedIds.split(","))
        .anyMatch(e -> e.trim().equals(String.valueOf(id)));
  }

  /**
   * Returns true when either the target user or the signed-in user is not an organization user.
   * Otherwise it is restricted only when both ranks are known and the signed-in rank is lower: for
   * example, signed-in rank 2 against a target rank of 5 gives true. A stored rank of -1 counts as
   * unknown, and a null user gives false.
   */
  public static boolean isRankRestricted(Context context, UserDTO user) {
    boolean result = false;
    if (user != null) {
      String userType = user.getUserType();
      String userTypeOrg = UserType.ORGANIZATION_USER.name();
      if (!CollectionUtils.areEqual(userType, userTypeOrg)
          || !CollectionUtils.areEqual(UserPrefs.getUserType(context), userTypeOrg)) {
        return true;
      }
      UserRoleDTO userRole = user.getUserRole();
      if (userRole != null) {
        SolnoToDTO ml = userRole.getSolnoTo();
        if (ml != null) {
          Integer rank = ml.getRank();
          int userRank = UserPrefs.getUserRank(context);
          if (rank != null && userRank != -1) {
            result = userRank < rank;
          }
        }
      }
    }
    return result;
  }

  /**
   * Allowed only when the target's role id appears in the stored subordinate role list. A null
   * user or role gives false.
   */
  public static boolean isUserRoleAllowed(Context context, UserDTO subordinateUser) {
    if (subordinateUser != null) {
      BaseEntityDTO role = subordinateUser.getUserRole();
      if (role != null) {
        String roleListStr = AppPrefs.getSubordinateRoleList(context);
        return isIdInList(roleListStr, role.getId());
      }
    }
    return false;
  }
}
