package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalveno.generic.DalveNoApplication;

import app.common.DeviceEventMapper;
import repository.DeviceEventRepository;

/** Records a device event, with the device's state, when location is switched on or off. */
public class LocationProvidersReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceEventRepository.getInstance(DalveNoApplication.getInstance().getDatabase())
                .saveEvent(DeviceEventMapper.createDeviceEvent(context, "Location provider changed"));
    }
}
