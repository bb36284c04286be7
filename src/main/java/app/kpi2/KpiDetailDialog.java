/*
 * Shows a title-less dialog listing a name and score row for each additional field of a monthly
 * KPI detail object. newInstance stores the object in the fragment arguments under "KPI_DETAILS".
 * onCreateView reads it back and builds one row per map entry through createKpiView, which
 * inflates each row with the context captured in onAttach.
 */
package app.kpi2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.PersonMonthlyKpiDetailDTO;

import java.util.Map;
import java.util.Set;

import util.DialogUtils;

public class KpiDetailDialog extends DialogFragment {
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so createKpiView can
     * inflate rows with it; it is null before attachment.
     */
    private Context context;

    /**
     * The object must be Serializable to go into the Bundle; a null argument leaves the field
     * container as the layout declared it.
     */
    public static KpiDetailDialog newInstance(PersonMonthlyKpiDetailDTO kpiDetails) {
        KpiDetailDialog fragment = new KpiDetailDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable("KPI_DETAILS", kpiDetails);
        fragment.setArguments(arguments);
        return fragment;
    }

    private View createKpiView(String name, String score) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_kpi, null);
        TextView tvName = view.findViewById(R.id.tv_name);
        TextView tvScore = view.findViewById(R.id.tv_score);
        TextView tvAchievedScore = view.findViewById(R.id.tv_achieved_score);
        View viewBorder = view.findViewById(R.id.view_border);
        tvName.setText(DialogUtils.getDisplayText(context, name));
        tvScore.setText(DialogUtils.getDisplayText(context, score));
        // Each row reuses the list item layout but hides its achieved-score text and border, so
        // only the field name and its value show.
        DialogUtils.setVisible(tvAchievedScore, false);
        DialogUtils.setVisible(viewBorder, false);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kpi_dialog, container, false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Drops the dialog's title area; the null checks cover the fragment being used as
                // an embedded view, where getDialog returns null.
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
        PersonMonthlyKpiDetailDTO kpiDetails = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            kpiDetails = (PersonMonthlyKpiDetailDTO) arguments.getSerializable("KPI_DETAILS");
        }
        if (kpiDetails != null) {
            LinearLayout llAdditionalFields = view.findViewById(R.id.ll_additional_field);
            // Clears any children the layout declared, so only rows built from the map remain.
            llAdditionalFields.removeAllViews();

            Map<String, String> additionalFields = kpiDetails.getAdditionalFields();
            if (additionalFields != null) {
                Set<String> fields = additionalFields.keySet();
                // Rows appear in the map's key iteration order, so their order on screen depends
                // on the Map implementation the object returns.
                for (String fieldName : fields) {
                    String value = additionalFields.get(fieldName);
                    View kpiView = createKpiView(fieldName, value);
                    if (kpiView != null) {
                        llAdditionalFields.addView(kpiView);
                    }
                }
            }
        }
        return view;
    }
}
