package app.loader;

import android.content.Context;

import com.dalveno.generic.dto.TransportModeDTO;

import java.util.List;

import manager.TransportModeRepository;

/** The kept transport modes, under the name the akijPlastics order screen reads them by. */
public class TransportModeLoader extends TransportModeRepository {
    public TransportModeLoader(Context context) {
        super(context);
    }

    public List<TransportModeDTO> getTransportModes() {
        return getAll();
    }
}
