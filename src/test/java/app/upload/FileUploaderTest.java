/*
 * Robolectric tests run FileUploader.uploadFile on a temp photo and check what reaches the
 * listener that the base class shares. Each upload's outcome is appended to that listener's result
 * list, and awaitResult(n) returns the n-th entry once it exists. The gateway is either the local
 * server the base class starts or a MockWebServer set through the gateway.url property. The four
 * cases are a stored file whose id comes back, a failure the server reports in the response body,
 * an expired access token, and no network.
 */
package app.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.dalveno.generic.StandInTest;
import com.dalveno.generic.ui.profile.ChangePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.common.TokenPrefs;
import mvp.ErrorResult;
import mvp.Result;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The presenter path (ApiClients, BasePresenter, ApiCallback) through the first commit's FileUploader. */
@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest extends StandInTest {
    /**
     * Serves as the Context that builds each FileUploader and as the window that hosts the error
     * dialogs that dialogMessage reads.
     */
    private final Activity activity = Robolectric.setupActivity(ChangePasswordActivity.class);

    /**
     * Known bytes go into the file so the first test can compare them with what the server stored.
     */
    private File photo() throws Exception {
        File file = File.createTempFile("shop", ".jpg");
        Files.write(file.toPath(), "shop front".getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Fails unless the latest dialog is still showing, then reads its message text.
     */
    private String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The result carries FileUploader.resultTag as its request code and a Long file id as data;
     * server.file(id) gives back the stored bytes.
     */
    @Test
    public void uploadGivesTheIdTheServerStoredTheFileUnder() throws Exception {
        signIn("officer", "officer123");
        new FileUploader(activity, listener).uploadFile(photo().getPath());

        Result result = awaitResult(1);
        assertEquals(FileUploader.resultTag, result.getRequestCode());
        assertArrayEquals("shop front".getBytes(StandardCharsets.UTF_8), server.file((Long) result.getData()));
    }

    /**
     * No sign-in is needed, since the MockWebServer answers any request. Its default HTTP status
     * is 200, so the failure comes only from the Status and Message fields in the JSON body.
     */
    @Test
    public void aFailureReportedByTheServerShowsItsMessageAndGivesAnErrorResult() throws Exception {
        try (MockWebServer gateway = new MockWebServer()) {
            gateway.enqueue(new MockResponse().setBody("{\"Status\":500,\"Message\":\"Storage is full\"}"));
            System.setProperty("gateway.url", gateway.url("/").toString());
            new FileUploader(activity, listener).uploadFile(photo().getPath());

            assertTrue(awaitResult(1).getData() instanceof ErrorResult);
            assertEquals("Storage is full", dialogMessage());
            assertEquals("/fmcgws/file/upload", gateway.takeRequest().getPath());
        }
    }

    /**
     * The first upload with the expired token fails and shows the refresh notice. The loop then
     * checks up to 100 times whether the stored access token has changed before asserting that it
     * did. The second upload becomes result 2 and must carry a Long id.
     */
    @Test
    public void anExpiredTokenIsRefreshedAndTheNextUploadPasses() throws Exception {
        signIn("officer", "officer123");
        String expired = TokenPrefs.getAccessToken(activity);
        server.expireAccessTokens();
        new FileUploader(activity, listener).uploadFile(photo().getPath());

        assertTrue(awaitResult(1).getData() instanceof ErrorResult);
        assertEquals("Your session was refreshed, please retry", dialogMessage());
        for (int i = 0; i < 100 && expired.equals(TokenPrefs.getAccessToken(activity)); i++) {
            awaitResult(1);
        }
        assertNotEquals(expired, TokenPrefs.getAccessToken(activity));

        new FileUploader(activity, listener).uploadFile(photo().getPath());
        assertTrue(awaitResult(2).getData() instanceof Long);
    }

    /**
     * Clearing the active network and calling onLost on each registered callback marks the device
     * offline. The server's empty "file" collection then shows that no request was sent.
     */
    @Test
    public void withoutANetworkNothingIsSentAndTheResultIsAnError() throws Exception {
        signIn("officer", "officer123");
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(null);
        }
        new FileUploader(activity, listener).uploadFile(photo().getPath());

        assertTrue(awaitResult(1).getData() instanceof ErrorResult);
        assertTrue(server.items("file").isEmpty());
    }
}
