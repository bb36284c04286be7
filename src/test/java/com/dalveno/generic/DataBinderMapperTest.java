/*
 * Checks the data binding mapper in two ways. Inflating the progress dialog layout through
 * DataBindingUtil must return its generated binding, and a variable set on that binding must reach
 * the view after executePendingBindings. DataBinderMapperImpl.getDataBinder must also throw
 * IllegalArgumentException, naming the expected layout, when the view's tag belongs to another
 * layout.
 */
package com.dalveno.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.ui.profile.ChangePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import databinding.AlertDialogueWithProgressBarBinding;

/** DataBindingUtil reaches the first commit's mapper and hands back the binding the caller casts to. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    private final Context context = Robolectric.setupActivity(ChangePasswordActivity.class);

    /**
     * The text appears only after executePendingBindings, because setting a variable schedules the
     * binding rather than applying it at once.
     */
    @Test
    public void inflatingALayoutGivesTheCallersBindingWithWorkingVariables() {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.alert_dialogue_with_progress_bar, null, false);
        assertTrue(binding instanceof AlertDialogueWithProgressBarBinding);

        ((AlertDialogueWithProgressBarBinding) binding).setProgressText("42%");
        binding.executePendingBindings();
        assertEquals("42%", ((TextView) binding.getRoot().findViewById(R.id.progress_text)).getText().toString());
    }

    /**
     * The tag names a different layout than the one requested, so the mapper must refuse the view.
     * A null component is enough here because the call throws before any binding is made.
     */
    @Test
    public void aViewWithTheWrongTagIsRefused() {
        View view = new View(context);
        view.setTag("layout/approve_layout_0");
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () ->
                new DataBinderMapperImpl().getDataBinder(null, view, R.layout.alert_dialogue_with_progress_bar));
        assertTrue(error.getMessage().contains("alert_dialogue_with_progress_bar"));
    }
}
