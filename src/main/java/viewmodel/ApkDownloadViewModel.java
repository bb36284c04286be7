/*
 * Holds the downloaded byte count of the app update as LiveData, so observers of
 * getDownloadedBytes see each count passed to setDownloadedBytes.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The bytes of the app update downloaded so far. */
public class ApkDownloadViewModel extends ViewModel {
    private final MutableLiveData<Integer> downloadedBytes = new MutableLiveData<>();

    public void setDownloadedBytes(int bytes) {
        downloadedBytes.setValue(bytes);
    }

    public LiveData<Integer> getDownloadedBytes() {
        return downloadedBytes;
    }
}
