/*
 * Shows one notice. setNotice stores it and calls invalidateAll; when pending bindings execute,
 * bind writes its title, formatted date and text, and shows or hides the included file area.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.MyNoticeDTO;

import util.DateUtils;

/**
 * Binding of activity_notice_details: a notice's title, date and text, and its file (in the
 * included notice_file_display_layout, shown only when the notice has one).
 */
public class ActivityNoticeDetailsBinding extends BaseBinding {
    public final TextView titleText;
    public final TextView dateText;
    public final TextView descriptionText;
    public final NoticeFileDisplayLayoutBinding fileDisplay;

    private MyNoticeDTO notice;

    public ActivityNoticeDetailsBinding(DataBindingComponent component, View root) {
        super(component, root);
        titleText = root.findViewById(R.id.notice_title_text);
        dateText = root.findViewById(R.id.notice_date_text);
        descriptionText = root.findViewById(R.id.notice_description_text);
        // The included layout gets its own binding built on the view with id file_display, so its
        // fileNameText is looked up inside that view only.
        fileDisplay = new NoticeFileDisplayLayoutBinding(component, root.findViewById(R.id.file_display));
    }

    public void setNotice(MyNoticeDTO notice) {
        this.notice = notice;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // A null notice clears all three texts instead of failing, so setNotice(null) empties the
        // screen.
        titleText.setText(notice == null ? null : notice.getTitle());
        dateText.setText(notice == null ? null : DateUtils.formatDate(notice.getNoticeDate()));
        descriptionText.setText(notice == null ? null : notice.getDescription());
        // The file area depends on the URL, not the name. A notice with a URL but no name shows
        // the area with an empty name, and one with a name but no URL hides it.
        boolean hasFile = notice != null && notice.getFileUrl() != null;
        fileDisplay.getRoot().setVisibility(hasFile ? View.VISIBLE : View.GONE);
        fileDisplay.fileNameText.setText(hasFile ? notice.getFileName() : null);
    }
}
