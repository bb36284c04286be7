/*
 * Keeps the user's latest attendance events in AppPrefs as comma-joined strings and turns them
 * back into display text and same-day checks. Writers put the event time in millis first and the
 * attendance type's display name second, and saveAttendanceEvent also appends the shift name and
 * the approval text. Readers split on commas, taking part 0 as the time and part 1 as the type
 * label, so both sides depend on that field order. applyRecentAttendance passes the newest server
 * events through applyAttendanceDto into saveAttendanceEvent, which sends IN and OUT events to
 * separate slots.
 */
package app.common;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DailyShiftDto;
import com.dalveno.generic.dto.UserAttendanceDTO;

import java.util.Calendar;
import java.util.List;

import model.AttendanceType;
import util.CollectionUtils;
import util.DateUtils;
import util.DialogUtils;

/** Helper class for Attendance */
public class AttendanceHelper {

  /**
   * Uses only part 1 of the last-attendance record, as the mode label. With no record, or a record
   * that has a single part, the attendance resource string stays as the label.
   */
  public static String inTimeText(Context context) {
    String lastInTime = AppPrefs.getLastAttendanceTime(context);
    String lastInMode = context.getString(R.string.attendance);
    if (lastInTime != null) {
      try {
        String[] inData = lastInTime.split(",");
        if (inData.length > 1) {
          lastInMode = inData[1];
        }
      } catch (Exception ignored) {
        ignored.printStackTrace();
      }
    }
    return String.format(context.getString(R.string.attendance_in_time), lastInMode);
  }

  /**
   * Part 0 goes through DateUtils.formatDateTime and part 1 becomes the type. For example,
   * "5000,Label" gives typePart Label and a formatted 5000; any part that is missing keeps its
   * resource default.
   */
  public static String lastAttendanceText(Context context) {
    String lastTime = AppPrefs.getLastAttendanceTime(context);
    String datePart = context.getString(R.string.dummy_string);
    String typePart = context.getString(R.string.attendance);
    if (lastTime != null) {
      try {
        String[] lastData = lastTime.split(",");
        try {
          if (lastData.length > 0) {
            String lastTimeStr = lastData[0];
            // If formatting throws here, the catch leaves typePart at its default, because part 1
            // is never reached.
            datePart = DateUtils.formatDateTime(lastTimeStr);
          }
          if (lastData.length > 1) {
            typePart = lastData[1];
          }
        } catch (Exception ignored) {
          ignored.printStackTrace();
        }
      } catch (Exception ignored) {
        ignored.printStackTrace();
      }
    }
    return String.format(
        context.getString(R.string.user_attendance_last_time), typePart, datePart);
  }

  /**
   * Parses the record the same way as lastAttendanceText but returns only the formatted time part,
   * or the dummy string when nothing is stored.
   */
  public static String lastTimeText(Context context) {
    String lastTime = AppPrefs.getLastAttendanceTime(context);
    String datePart = context.getString(R.string.dummy_string);
    if (lastTime != null) {
      try {
        String[] lastData = lastTime.split(",");
        try {
          if (lastData.length > 0) {
            String lastTimeStr = lastData[0];
            datePart = DateUtils.formatDateTime(lastTimeStr);
          }
        } catch (Exception ignored) {
          ignored.printStackTrace();
        }
      } catch (Exception ignored) {
        ignored.printStackTrace();
      }
    }
    return String.format("%s", datePart);
  }

  /**
   * Reads the check-in slot rather than the last-attendance slot and formats only part 0 with
   * DateUtils.formatTime. It returns the dummy string when nothing is stored or formatting fails.
   */
  public static String getLastCheckIn(Context context) {
    String lastInTime = AppPrefs.getLastAttendanceInTime(context);
    String result = context.getString(R.string.dummy_string);
    if (lastInTime != null) {
      try {
        String[] inData = lastInTime.split(",");
        try {
          if (inData.length > 0) {
            String lastTimeStr = inData[0];
            result = DateUtils.formatTime(lastTimeStr);
          }
        } catch (Exception ignored) {
          ignored.printStackTrace();
        }
      } catch (Exception ignored) {
        ignored.printStackTrace();
      }
    }
    return result;
  }

  /**
   * Check-out counterpart of getLastCheckIn, reading the check-out slot.
   */
  public static String getLastCheckOut(Context context) {
    String lastOutTime = AppPrefs.getLastAttendanceOutTime(context);
    String result = context.getString(R.string.dummy_string);
    if (lastOutTime != null) {
      try {
        String[] inData = lastOutTime.split(",");
        try {
          if (inData.length > 0) {
            String lastTimeStr = inData[0];
            result = DateUtils.formatTime(lastTimeStr);
          }
        } catch (Exception ignored) {
          ignored.printStackTrace();
        }
      } catch (Exception ignored) {
        ignored.printStackTrace();
      }
    }
    return result;
  }

  /**
   * Parses part 0 of the stored check-in as millis. When the record is absent or Long.valueOf
   * rejects it, the value stays 0 before the same-day comparison with the current time.
   */
  public static boolean isCheckedInToday(Context context) {
    String lastInTime = AppPrefs.getLastAttendanceInTime(context);
    long lastInTimeMillis = 0L;
    if (lastInTime != null) {
      try {
        String[] inData = lastInTime.split(",");
        try {
          lastInTimeMillis = Long.valueOf(inData[0]);
        } catch (Exception ignored) {
          ignored.printStackTrace();
        }
      } catch (Exception ignored) {
        ignored.printStackTrace();
      }
    }
    Calendar lastInDate = DateUtils.toCalendar(lastInTimeMillis);
    Calendar today = Calendar.getInstance();
    return DateUtils.isSameDay(today, lastInDate);
  }

  /**
   * Applies the same same-day test to any record string passed in, so a null or non-numeric first
   * part is compared as 0 millis.
   */
  public static boolean isToday(String time) {
    long lastInTimeMillis = 0L;
    if (time != null) {
      try {
        String[] inData = time.split(",");
        try {
          lastInTimeMillis = Long.valueOf(inData[0]);
        } catch (Exception ignored) {
          ignored.printStackTrace();
        }
      } catch (Exception ignored) {
        ignored.printStackTrace();
      }
    }
    Calendar lastInDate = DateUtils.toCalendar(lastInTimeMillis);
    Calendar today = Calendar.getInstance();
    return DateUtils.isSameDay(today, lastInDate);
  }

  /**
   * Check-out counterpart of isCheckedInToday, reading part 0 of the check-out slot.
   */
  public static boolean isCheckedOutToday(Context context) {
    String lastOutTime = AppPrefs.getLastAttendanceOutTime(context);
    long lastInTimeMillis = 0L;
    if (lastOutTime != null) {
      try {
        String[] outData = lastOutTime.split(",");
        try {
          lastInTimeMillis = Long.valueOf(outData[0]);
        } catch (Exception ignored) {
          ignored.printStackTrace();
        }
      } catch (Exception ignored) {
        ignored.printStackTrace();
      }
    }
    Calendar lastOutDate = DateUtils.toCalendar(lastInTimeMillis);
    Calendar today = Calendar.getInstance();
    return DateUtils.isSameDay(today, lastOutDate);
  }

  /**
   * saveAttendanceEvent calls this when an IN event is declined, so a rejected check-in clears the
   * check-in slot instead of being written.
   */
  public static void checkIn(Context context) {
    AppPrefs.clearAttendanceIn(context);
  }

  public static void checkOut(Context context) {
    AppPrefs.clearAttendanceOut(context);
  }

  public static void saveLastRecord(Context context, String jsonString) {
    AppPrefs.setCurrentAttendanceData(context, jsonString);
  }

  /**
   * Converts a server event into saveAttendanceEvent arguments: createdAt is parsed and turned
   * into millis, and the shift name is null when the event has no shift.
   */
  private static void applyAttendanceDto(Context context, UserAttendanceDTO attendanceDto) {
    if (attendanceDto != null) {
      long createdAt = DateUtils.toMillis(DateUtils.parseDate(attendanceDto.getCreatedAt()));
      DailyShiftDto shiftDto = attendanceDto.getShift();
      String shiftName = shiftDto != null ? shiftDto.getName() : null;
      saveAttendanceEvent(
          context,
          createdAt,
          attendanceDto.getAttendanceType(),
          shiftName,
          attendanceDto.getIsApproved());
    }
  }

  /**
   * Writes the two-field form "millis,displayName" to the last-attendance slot, which inTimeText,
   * lastAttendanceText and lastTimeText read.
   */
  public static void saveRecord(Context context, long timeInMillis, String type) {
    String string =
        timeInMillis + "," + AttendanceType.findByName(type).getDisplayName();
    AppPrefs.setLastAttendanceTime(context, string);
  }

  public static void saveAttendanceEvent(
      Context context, long createdAt, String type, String shiftName, Boolean isApproved) {
    String approvalStr = DialogUtils.getApprovalStatusText(context, isApproved);
    // A null shiftName is joined as the text null; the readers here use only parts 0 and 1.
    String string =
        createdAt
            + ","
            + AttendanceType.findByName(type).getDisplayName()
            + ","
            + shiftName
            + ","
            + approvalStr;
    // A type that matches neither IN nor OUT builds the string but stores it in neither slot.
    if (CollectionUtils.equalsIgnoreCase(type, AttendanceType.IN.getName())) {
      // reset attendance if declined
      if (isApproved != null && !isApproved) {
        AttendanceHelper.checkIn(context);
      } else {
        // Only an explicit false counts as declined, so a null approval is stored the same way as
        // an approved one.
        AppPrefs.setLastAttendanceInTime(context, string);
      }
    }
    if (CollectionUtils.equalsIgnoreCase(type, AttendanceType.OUT.getName())) {
      // reset attendance if declined
      if (isApproved != null && !isApproved) {
        AttendanceHelper.checkOut(context);
      } else {
        AppPrefs.setLastAttendanceOutTime(context, string);
      }
    }
  }

  /**
   * Applies only the last two events, older first, so when both have the same type the newest one
   * wins its slot. For example, with three events, index 1 is applied and then index 2. A single
   * event applies just index 0, null elements are skipped, and an empty list returns at once.
   */
  public static void applyRecentAttendance(Context context, List<UserAttendanceDTO> events) {
    if (!CollectionUtils.isNotEmpty(events)) return;
    if (events.size() > 1) {
      UserAttendanceDTO attendanceDto = events.get(events.size() - 2);
      if (attendanceDto != null) {
        applyAttendanceDto(context, attendanceDto);
      }
    }
    UserAttendanceDTO attendance2Dto = events.get(events.size() - 1);
    if (attendance2Dto != null) {
      applyAttendanceDto(context, attendance2Dto);
    }
  }
}
