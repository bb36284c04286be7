/*
 * Holds one notice and, on each bind, writes its title and its formatted date into the two texts.
 */
package u1;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.MyNoticeListDTO;

import util.DateUtils;

/** Binding of notice_list_item: one notice of the list, its title and date. */
public class NoticeListItemBinding extends BaseBinding {
    public final TextView titleText;
    public final TextView dateText;

    private MyNoticeListDTO notice;

    public NoticeListItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        titleText = root.findViewById(R.id.notice_title_text);
        dateText = root.findViewById(R.id.notice_date_text);
    }

    public void setNotice(MyNoticeListDTO notice) {
        this.notice = notice;
        invalidateAll();
    }

    @Override
    protected void bind() {
        // A null notice sets both texts to null, which a TextView shows as empty, so a reused row
        // is cleared instead of keeping an old notice.
        titleText.setText(notice == null ? null : notice.getTitle());
        dateText.setText(notice == null ? null : DateUtils.formatDate(notice.getNoticeDate()));
    }
}
