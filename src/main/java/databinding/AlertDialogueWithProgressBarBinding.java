/*
 * Holds the views of a dialog with a linear progress bar and text fields for the progress, the
 * size downloaded and the total size. Each setter stores one value and calls invalidateAll, and
 * bind copies all four stored values onto their views. The progress bar is public, so the caller
 * can also drive it directly.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import u1.BaseBinding;

/** Binding of alert_dialogue_with_progress_bar: the download progress of an app update. */
public abstract class AlertDialogueWithProgressBarBinding extends BaseBinding {
    public final LinearProgressIndicator progressBar;
    private final TextView progressText;
    private final TextView downloadSizeText;
    private final TextView totalSizeText;

    private String downloadSize;
    private String totalSize;
    /**
     * Named progressLabel because progressText is already the TextView field; setProgressText
     * writes into this one.
     */
    private String progressLabel;
    private int progress;

    protected AlertDialogueWithProgressBarBinding(DataBindingComponent component, View root) {
        super(component, root);
        progressBar = root.findViewById(R.id.progress_bar);
        progressText = root.findViewById(R.id.progress_text);
        downloadSizeText = root.findViewById(R.id.download_size_text);
        totalSizeText = root.findViewById(R.id.total_size_text);
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
        invalidateAll();
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
        invalidateAll();
    }

    public void setProgressText(String progressText) {
        this.progressLabel = progressText;
        invalidateAll();
    }

    /**
     * The value is stored as given and passed straight to the bar's setProgress, so it should lie
     * within the bar's range from zero to its max.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidateAll();
    }

    @Override
    protected void bind() {
        downloadSizeText.setText(downloadSize);
        totalSizeText.setText(totalSize);
        progressText.setText(progressLabel);
        progressBar.setProgress(progress);
    }
}
