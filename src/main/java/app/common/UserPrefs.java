/*
 * Persists the signed-in user's profile, organization and permissions in preferences and reads
 * them back. saveUser is the main entry: it spreads the UserDTO over single-value keys and stores
 * the whole object as JSON. It then records module and resource subscriptions through
 * ModulePermissions and UserPermissions. Object-valued entries use a new Jackson ObjectMapper on
 * each call, and read failures yield null instead of an exception. buildProfileMenu reads those
 * stored values back, including the user JSON, to choose the profile entries.
 */
package app.common;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.AndroidAppInfoDto;
import com.dalveno.generic.dto.ModularSettingsDTO;
import com.dalveno.generic.dto.ModuleDTO;
import com.dalveno.generic.dto.OrganizationDTO;
import com.dalveno.generic.dto.RalbeNorDTO;
import com.dalveno.generic.dto.PoiDTO;
import com.dalveno.generic.dto.ResourceDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.UserRoleDTO;
import com.dalveno.generic.ui.profile.ChangePasswordActivity;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model2.MenuItem2;
import model.Permission;
import util.CollectionUtils;
import util.DialogUtils;
import util.PreferenceUtils;

public class UserPrefs {

  // User Info
  public static AndroidAppInfoDto getOrganization(Context context) {
    // Any IOException from parsing is printed and null is returned, so callers must handle a null
    // organization.
    String data = PreferenceUtils.getString(context, "PREF_ORGANIZATION", "");
    ObjectMapper mapper = new ObjectMapper();
    AndroidAppInfoDto result = null;
    try {
      result = mapper.readValue(data, AndroidAppInfoDto.class);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  public static Long getOrganizationId(Context context) {
    // 0L is returned until an organization id has been saved.
    return PreferenceUtils.getLong(context,
        "PREF_ORGANIZATION_ID", 0L);
  }

  public static String getOrganizationCode(Context context) {
    return PreferenceUtils.getString(context, "PREF_ORGANIZATION_CODE", "demo-org");
  }

  public static UserDTO getUser(Context context) {
    String data = PreferenceUtils.getString(context, "PREF_USER", "");
    ObjectMapper mapper = new ObjectMapper();
    UserDTO result = null;
    try {
      result = mapper.readValue(data, UserDTO.class);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  public static String getUserCode(Context context) {
    return PreferenceUtils.getString(context, "PREF_USER_CODE", null);
  }

  public static String getUserDesignation(Context context) {
    return PreferenceUtils.getString(context, "PREF_USER_DESIGNATION", null);
  }

  public static boolean hasSubordinate(Context context) {
    return PreferenceUtils.getBoolean(context, "PREF_USER_HAS_SUBORDINATE", false);
  }

  public static Long getUserId(Context context) {
    // -1L is returned until a user id has been saved.
    return PreferenceUtils.getLong(context, "PREF_USER_ID",-1L);
  }

  public static String getUserImageUrl(Context context) {
    // A placeholder text is returned instead of null when no image URL is stored.
    return PreferenceUtils.getString(context, "PREF_USER_IMAGE_URL",
        "invalid_url_for_picasso");
  }

  public static String describeUser(Context context) {
    return String.format("id: %s, code: %s", getUserId(context), getUserCode(context));
  }

  public static PoiDTO getUserJobLocation(Context context) {
    String data = PreferenceUtils.getString(context, "PREF_USER_JOB_LOCATION", "");
    ObjectMapper mapper = new ObjectMapper();
    PoiDTO result = null;
    try {
      result = mapper.readValue(data, PoiDTO.class);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  public static String getUserName(Context context) {
    return PreferenceUtils.getString(context, "PREF_USER_NAME", null);
  }

  /**
   * With a null user, both name and code are passed as null to DialogUtils.getDisplayText.
   * Locale.US keeps the formatting independent of the device locale.
   */
  public static String formatNameAndCode(Context context, UserDTO user) {
    String name = null;
    String code = null;
    if (user != null) {
      name = user.getUserName();
      code = user.getUserCode();
    }
    return String.format(
        Locale.US,
        context.getString(R.string.name_and_code_tv),
        DialogUtils.getDisplayText(context, name),
        DialogUtils.getDisplayText(context, code));
  }

  public static int getUserRank(Context context) {
    // -1 means no rank was saved, and isRankRestricted treats it as unknown.
    return PreferenceUtils.getInt(context, "PREF_USER_RANK",-1);
  }

  public static String getUserRoleName2(Context context) {
    return PreferenceUtils.getString(context, "PREF_USER_ROLE_NAME", null);
  }

  public static String getUserType(Context context) {
    return PreferenceUtils.getString(context, "PREF_USER_TYPE", null);
  }

  public static void setUserDesignation(Context context, String userDesignation) {
    PreferenceUtils.putString(context, "PREF_USER_DESIGNATION", userDesignation);
  }

  public static void setHasSubordinate(Context context, boolean hasSubordinate) {
    PreferenceUtils.putBoolean(context, "PREF_USER_HAS_SUBORDINATE", hasSubordinate);
  }

  public static void setUserId(Context context, Long userId) {
    PreferenceUtils.putLong(context, "PREF_USER_ID", userId);
  }

  public static void setUserImageUrl(Context context, String imageUrl) {
    PreferenceUtils.putString(context, "PREF_USER_IMAGE_URL", imageUrl);
  }

  public static void setUserJobLocation(Context context, PoiDTO jobSite) {
    ObjectMapper mapper = new ObjectMapper();
    try {
      PreferenceUtils.putString(context, "PREF_USER_JOB_LOCATION", mapper.writeValueAsString(jobSite));
    } catch (JsonProcessingException e) {
      e.printStackTrace();
    }
  }

  public static void setUserName(Context context, String userName) {
    PreferenceUtils.putString(context, "PREF_USER_NAME", userName);
  }

  public static void setUserRank(Context context, int userRank) {
    PreferenceUtils.putInt(context, "PREF_USER_RANK", userRank);
  }

  public static void setUserRoleName(Context context, String userRoleName) {
    PreferenceUtils.putString(context, "PREF_USER_ROLE_NAME", userRoleName);
  }

  public static void setUserType(Context context, String userType) {
    PreferenceUtils.putString(context, "PREF_USER_TYPE", userType);
  }

  // Profile Menu
  public static List<MenuItem2> buildProfileMenu(Context context, Long userId) {
    List<MenuItem2> menuList = new ArrayList<>();
    if (context == null || userId == null) return menuList;
    boolean hasChangePasswordPermission = UserPermissions.hasPermission(context, Permission.CHANGE_SELF_PASSWORD);
    MenuItem2 item = null;
    if (hasChangePasswordPermission) {
      item =
          new MenuItem2(
              context.getResources().getString(R.string.change_password),
              R.drawable.baseline_lock_24,
              ChangePasswordActivity.class,
              true);
      menuList.add(item);
    }

    boolean hasLocationPermission = UserPermissions.hasPermission(context, Permission.UPDATE_ATTENDANCE_LOCATION);
    // Updating the attendance location is offered only to users with the permission and only while
    // no location is stored.
    if (hasLocationPermission && isLocationUnset(context)) {
      item = new MenuItem2(R.string.update_attendance_location,
          R.drawable.ic_location, R.id.dest_update_attendance_location, null);
      item.setVisible(true);
      menuList.add(item);
    }

    if (!isLocationUnset(context)) {
      item = new MenuItem2(R.string.profile_view_attendance_location,
          R.drawable.ic_location, R.id.dest_view_attendance_location, null);
      item.setVisible(true);
      menuList.add(item);
    }

    return menuList;
  }

  /**
   * True when no user JSON can be read, or when either attendance coordinate is empty.
   */
  private static boolean isLocationUnset(Context context) {
    UserDTO user = getUser(context);
    if(user == null) return true;
    return CollectionUtils.isAnyEmpty(user.getAttendanceLat(), user.getAttendanceLon());
  }

  // Modular Settings
  private static void applyPermissions(Context context, UserDTO user) {
    if(user == null) return;
    UserRoleDTO userRole = user.getUserRole();
    if (userRole == null) return;
    List<ModuleDTO> moduleList = userRole.getModuleList();
    if (moduleList == null) return;
    for (ModuleDTO module : moduleList) {
      if (module == null) continue;
      ModulePermissions.saveSetting(context, module.getModuleNameEnum(), module.getIsSubscribed());
      List<ResourceDTO> resourceList = module.getResourceList();
      if (resourceList == null) continue;
      for (ResourceDTO resource : resourceList) {
        if (resource == null) continue;
        UserPermissions.saveSetting(context, resource.getResourceEnum(), resource.getIsSubscribed());
      }
    }
  }

  /**
   * Saves each named setting with its value and value type through PreferenceHelper. Null
   * containers and null entries are skipped.
   */
  public static void saveModularSettings(Context context, List<ModularSettingsDTO> modularSettings) {
    if (modularSettings == null) return;
    for (ModularSettingsDTO setting : modularSettings) {
      if (setting == null) continue;
      List<RalbeNorDTO> organizationSetting = setting.getModularSettings();
      if (organizationSetting == null) continue;
      for (RalbeNorDTO ralbeNor : organizationSetting) {
        if (ralbeNor == null) continue;
        PreferenceHelper.savePreferenceValue(
            context,
            ralbeNor.getSettingsName(),
            ralbeNor.getSettingsValue(),
            ralbeNor.getValueType());
      }
    }
  }

  /**
   * A null user leaves every stored value unchanged. The rank, role name, organization and job
   * location are written only when present, so an older stored value survives when they are
   * absent.
   */
  public static void saveUser(Context context, UserDTO user) {
    if(user == null) return;
    setUserId(context, user.getId());
    setUserName(context, user.getUserName());
    setUserDesignation(context, user.getDesignation());
    if(user.getUserRole() != null) {
      setUserRoleName(context, user.getUserRole().getUserRoleName());
    }
    setUserCode(context, user.getUserCode());
    // A null subordinate flag is replaced with FALSE on the caller's DTO itself. Because
    // saveUserJson runs later, the stored JSON also carries false.
    if(user.getHasSubordinates() == null) {
      user.setHasSubordinates(Boolean.FALSE);
    }
    setHasSubordinate(context, user.getHasSubordinates());
    if(user.getUserRole() != null && user.getUserRole().getSolnoTo() != null && user.getUserRole().getSolnoTo().getRank() != null) {
      setUserRank(context, user.getUserRole().getSolnoTo().getRank());
    }
    setUserType(context, user.getUserType());
    setUserImageUrl(context, user.getImage());
    saveUserJson(context, user);
    OrganizationDTO organization = user.getOrganization();
    if(organization != null) {
      setOrganizationId(context, organization.getId());
      setOrganizationCode(context, organization.getOrganizationCode());
    }
    if (user.getJobSite() != null) {
      setUserJobLocation(context, user.getJobSite());
    }

    // apply permissions
    applyPermissions(context, user);
  }

  public static void saveOrganization(Context context, AndroidAppInfoDto orgUserDto) {
    ObjectMapper mapper = new ObjectMapper();
    try {
      PreferenceUtils.putString(context, "PREF_ORGANIZATION",
          mapper.writeValueAsString(orgUserDto));
    }catch (JsonProcessingException e) {
      e.printStackTrace();
    }
  }

  public static void setOrganizationCode(Context context, String organizationCode) {
    PreferenceUtils.putString(context, "PREF_ORGANIZATION_CODE", organizationCode);
  }

  public static void setOrganizationId(Context context, Long organizationId) {
    PreferenceUtils.putLong(context, "PREF_ORGANIZATION_ID", organizationId);
  }

  public static void saveUserJson(Context context, UserDTO user) {
    ObjectMapper mapper = new ObjectMapper();
    try {
      PreferenceUtils.putString(context, "PREF_USER",
          mapper.writeValueAsString(user));
    }catch (JsonProcessingException e) {
      e.printStackTrace();
    }
  }

  public static void setUserCode(Context context, String userCode) {
    PreferenceUtils.putString(context, "PREF_USER_CODE", userCode);
  }

  /** The signed-in user's id, name and code, as a claim or a request names its owner. */
  public static UserDTO getUserSummary(Context context) {
    // The summary is built from the single-value keys rather than the stored JSON, so every other
    // field of the summary stays at its default.
    UserDTO user = new UserDTO();
    user.setId(getUserId(context));
    user.setUserName(getUserName(context));
    user.setUserCode(getUserCode(context));
    return user;
  }
}
