/*
 * Moves device event data between the local DeviceEvent model and the DeviceEventDto.Event shape.
 * It also captures a new event from the device's current state. createDeviceEvent fills the model
 * from device and preference lookups. toDeviceEvent and toDeviceEvents copy the fields one-to-one
 * into DTOs, turning the event time into text through DateUtils.
 */
package app.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalveno.generic.dto.DeviceEventDto;

import event.DeviceEvent;
import util.DateUtils;
import util.DeviceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Mapper for device event
 */
public class DeviceEventMapper {

    /**
     * Convert to device event DTO object
     *
     * @param deviceEvent device event
     * @return deviceEvent
     */
    public static DeviceEventDto.Event toDeviceEvent(DeviceEvent deviceEvent) {
        DeviceEventDto.Event model = null;
        // Null input gives a null result rather than an empty DTO.
        if (deviceEvent != null) {
            model = new DeviceEventDto.Event();
            model.setId(deviceEvent.getId());
            model.setEvent(deviceEvent.getEvent());
            model.setGpsOn(deviceEvent.isGpsOn());
            model.setTimeOfEvent(DateUtils.formatDateTime(deviceEvent.getTimeOfEvent()));
            model.setBatterySaverOn(deviceEvent.isBatterySaverOn());
            model.setLogin(deviceEvent.isLogin());
            model.setLogOut(deviceEvent.isLogOut());
            model.setMobileDataON(deviceEvent.isMobileDataOn());
            model.setWifiON(deviceEvent.isWifiOn());
            model.setAppForeground(deviceEvent.isAppForeground());
        }
        return model;
    }

    /**
     * Convert to deviceEvents
     *
     * @param list device event List
     * @return deviceEvents
     */
    public static List<DeviceEventDto.Event> toDeviceEvents(List<DeviceEvent> list) {
        // A null list gives null, not an empty list.
        List<DeviceEventDto.Event> deviceEvents = null;
        if (list != null) {
            deviceEvents = new ArrayList<DeviceEventDto.Event>();
            for (DeviceEvent model: list) {
                // A null element maps to a null entry, so the result keeps the input's size and
                // order.
                deviceEvents.add(toDeviceEvent(model));
            }
        }
        return deviceEvents;
    }

    /**
     * Creates device event from the current device state
     * @param context context
     * @param action event name
     * @return device event model
     */
    public static DeviceEvent createDeviceEvent(@NonNull Context context, String action) {
        DeviceEvent deviceEvent = new DeviceEvent();
        deviceEvent.setEvent(action);
        // Timestamp is taken at creation, not when the event is later mapped or sent.
        deviceEvent.setTimeOfEvent(Calendar.getInstance());
        deviceEvent.setGpsOn(DeviceUtils.isGpsOn(context));
        boolean isLoggedIn = AppPrefs.isLoggedIn(context);
        deviceEvent.setLogin(isLoggedIn);
        // Login and logout are always opposite, both derived from the single logged-in flag read
        // above.
        deviceEvent.setLogOut(!isLoggedIn);
        deviceEvent.setMobileDataOn(DeviceUtils.isMobileDataOn(context));
        deviceEvent.setWifiOn(DeviceUtils.isWifiOn(context));
        deviceEvent.setAppForeground(AppPrefs.isAppInForeground(context));

        return deviceEvent;
    }
}
