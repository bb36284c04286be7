package com.dalveno.generic;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.dalveno.drinkwell.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's resource package is the one Robolectric loads. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void appResourcesLoad() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.dalveno.drinkwell", context.getPackageName());
        assertEquals("DrinkWell", context.getString(R.string.app_name));
    }
}
