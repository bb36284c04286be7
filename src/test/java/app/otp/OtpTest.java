/*
 * Signs in against the test server and adds the one-time password 4821 through OtpSubmitter. It
 * then checks that OtpVerifier answers false for 1111 and true for 4821.
 */
package app.otp;

import static org.junit.Assert.assertEquals;

import com.dalveno.generic.StandInTest;
import com.dalveno.generic.dto.OtpDTO;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One-time passwords: one added through otp/add verifies, another code does not. */
@RunWith(RobolectricTestRunner.class)
public class OtpTest extends StandInTest {

    @Test
    public void onlyTheAddedCodeVerifies() throws Exception {
        signIn("officer", "officer123");
        new OtpSubmitter(app(), listener).submit(otp("4821"));
        // Results pile up in the shared list, so each later request waits for a higher count: 2,
        // then 3.
        assertEquals(OtpSubmitter.requestKey, awaitResult(1).getRequestCode());
        new OtpVerifier(app(), listener).verify(otp("1111"));
        assertEquals(false, awaitResult(2).getData());
        new OtpVerifier(app(), listener).verify(otp("4821"));
        assertEquals(true, awaitResult(3).getData());
    }

    private static OtpDTO otp(String code) {
        // Gson accepts this single-quoted JSON form.
        return new Gson().fromJson("{'otp': '" + code + "'}", OtpDTO.class);
    }
}
