package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalveno.generic.DalveNoApplication;

import app.common.DeviceEventMapper;
import repository.DeviceEventRepository;

/** Records a device event, with the device's state, when the network changes. */
public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceEventRepository.getInstance(DalveNoApplication.getInstance().getDatabase())
                .saveEvent(DeviceEventMapper.createDeviceEvent(context, "Network changed"));
    }
}
