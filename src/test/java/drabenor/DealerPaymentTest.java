/*
 * Saves a payment through one presenter and reads it back through another, both reporting to the
 * shared listener, then checks that an id with no stored item comes back as an error result.
 */
package drabenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveno.generic.StandInTest;
import com.dalveno.generic.dto.DrabeNorDTO;
import com.dalveno.generic.response.BaseAddResponse;
import com.dalveno.generic.response.DrabeNorDetailsResponseData;
import com.dalveno.generic.ui.profile.ChangePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mvp.ErrorResult;

/** What one presenter stores on the server, another reads back (dealer payments). */
@RunWith(RobolectricTestRunner.class)
public class DealerPaymentTest extends StandInTest {
    private final Activity activity = Robolectric.setupActivity(ChangePasswordActivity.class);

    @Test
    public void aSavedPaymentIsReadBackByItsIdAndAnUnknownIdIsAnError() throws Exception {
        signIn("officer", "officer123");
        new DrabeNorSaver(activity, listener).save(new DrabeNorDTO());
        // The new id sits inside the saver's response data, and both fetches below use it.
        Long id = ((BaseAddResponse) awaitResult(1).getData()).getData().getId();
        // The store holds exactly this one item, so id + 1 below names no stored payment.
        assertEquals(1, server.items("drabeNor").size());

        new DrabeNorFetcher(activity, listener).fetch(id);
        assertNotNull(((DrabeNorDetailsResponseData) awaitResult(2).getData()).getDrabeNorDTO());

        new DrabeNorFetcher(activity, listener).fetch(id + 1);
        // A fetch of an id with no item gives an error result instead of details data.
        assertTrue(awaitResult(3).getData() instanceof ErrorResult);
    }
}
