package app.loader;

import android.content.Context;

import com.dalveno.generic.dto.CreditOptionDTO;

import java.util.List;

import manager.CreditOptionRepository;

/** The kept credit options, under the name the akijPlastics order screen reads them by. */
public class CreditOptionLoader extends CreditOptionRepository {
    public CreditOptionLoader(Context context) {
        super(context);
    }

    public List<CreditOptionDTO> getCreditOptions() {
        return getAll();
    }
}
