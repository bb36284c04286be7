package util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dalveno.drinkwell.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * Dialogs, toasts and the texts that screens show: resource formats, placeholders and numbers.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** A dialog needs an activity window that is still open. */
    private static boolean canShowDialog(Context context) {
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    /** An alert with a title, a message and an OK button; nothing without an open activity. */
    public static void showDialog(Context context, int titleId, String message) {
        showDialog(context, titleId, message, null);
    }

    /** The same alert; onDismiss (may be null) runs when it closes. */
    public static void showDialog(Context context, int titleId, String message, DialogInterface.OnDismissListener onDismiss) {
        if (!canShowDialog(context)) return;
        new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    public static void showDialog(Context context, int titleId, int messageId) {
        if (!canShowDialog(context)) return;
        showDialog(context, titleId, context.getString(messageId));
    }

    /** Asks to confirm: OK runs onConfirm, Cancel runs onCancel (either may be null). */
    public static void showConfirmDialog(Context context, int titleId, String message,
                                         DialogInterface.OnClickListener onConfirm,
                                         DialogInterface.OnClickListener onCancel) {
        if (!canShowDialog(context)) return;
        new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(message)
                .setPositiveButton(R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }

    public static void showConfirmDialog(Context context, int titleId, int messageId,
                                         DialogInterface.OnClickListener onConfirm,
                                         DialogInterface.OnClickListener onCancel) {
        if (!canShowDialog(context)) return;
        showConfirmDialog(context, titleId, context.getString(messageId), onConfirm, onCancel);
    }

    /** A short toast; unlike a dialog it needs no activity, so services may use it too. */
    public static void showToast(Context context, String message) {
        if (context == null) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int messageId) {
        if (context == null) return;
        showToast(context, context.getString(messageId));
    }

    /** The string resource with the arguments filled in. */
    public static String getFormattedString(Context context, int formatId, Object... args) {
        return context.getString(formatId, args);
    }

    /** The text, or the dash placeholder when it is null or empty. */
    public static String getDisplayText(Context context, String text) {
        return CollectionUtils.isEmpty(text) ? context.getString(R.string.dummy_string) : text;
    }

    /**
     * A number for display or editing: whole numbers without decimals, others with at most two,
     * e.g. 12.0 gives "12" and 12.345 gives "12.35". Null gives "".
     */
    public static String formatAmount(Context context, Number value) {
        if (value == null) return "";
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** The amount, formatted as above, filled into the string resource. */
    public static String formatAmount(Context context, int formatId, Number value) {
        return getFormattedString(context, formatId, formatAmount(context, value));
    }

    /** "Status: X" with the status in bold. */
    public static CharSequence getStatusText(Context context, String status) {
        String value = CollectionUtils.orEmpty(status);
        SpannableString text = new SpannableString(context.getString(R.string.common_status_tv, value));
        int start = text.toString().lastIndexOf(value);
        if (start >= 0) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, start + value.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** Pending while undecided (null), otherwise approved or rejected. */
    public static String getApprovalStatusText(Context context, Boolean isApproved) {
        if (isApproved == null) return context.getString(R.string.order_status_pending);
        return context.getString(isApproved
                ? R.string.order_status_approved : R.string.order_status_rejected);
    }

    /** Shows the view, or removes it from the layout (GONE). */
    public static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The item's position for a spinner: its index, or 0 (the first entry) when absent. */
    public static <T> int indexOf(List<T> list, T item) {
        return list == null ? 0 : Math.max(list.indexOf(item), 0);
    }

    // The names the screens also call these by.

    public static void showError(Context context, int titleId, String message) { showDialog(context, titleId, message); }

    public static void showErrorDialog(Context context, int titleId, String message) { showDialog(context, titleId, message); }

    public static void showMessageDialog(Context context, int titleId, String message) { showDialog(context, titleId, message); }

    public static void showMessage(Context context, int titleId, String message) { showDialog(context, titleId, message); }

    public static void showAlertDialog(Context context, int titleId, int messageId) { showDialog(context, titleId, messageId); }

    public static void showSuccess(Context context, int titleId, int messageId) { showDialog(context, titleId, messageId); }

    public static void showMessage(Context context, int messageId) { showToast(context, messageId); }

    public static void showMessage(Context context, String message) { showToast(context, message); }

    public static String formatNumber(Context context, Number value) { return formatAmount(context, value); }

    public static String formatQuantity(Context context, Number value) { return formatAmount(context, value); }

    public static String formatValue(Context context, Number value) { return formatAmount(context, value); }

    public static String formatString(Context context, int formatId, Object... args) { return getFormattedString(context, formatId, args); }

    public static String formatAmountText(Context context, int formatId, Object... args) { return getFormattedString(context, formatId, args); }

    public static String formatResource(Context context, int formatId, Object... args) { return getFormattedString(context, formatId, args); }

    public static String formatLabel(Context context, int formatId, Object... args) { return getFormattedString(context, formatId, args); }

    public static String formatWithLabel(Context context, int formatId, Object... args) { return getFormattedString(context, formatId, args); }

    public static String formatText(Context context, int formatId, Object... args) { return getFormattedString(context, formatId, args); }

    public static String getString(Context context, int formatId, Object... args) { return getFormattedString(context, formatId, args); }

    public static String getFormattedLong(Context context, int formatId, Long value) { return getFormattedString(context, formatId, value); }

    public static String getFormattedInt(Context context, int formatId, int value) { return getFormattedString(context, formatId, value); }

    /** The text, or the dash placeholder, filled into the format, e.g. "%s". */
    public static String formatText(Context context, String format, String text) { return String.format(format, getDisplayText(context, text)); }

    public static String textOrDash(Context context, String text) { return getDisplayText(context, text); }

    public static String displayText(Context context, String text) { return getDisplayText(context, text); }

    public static String resolveText(Context context, String text) { return getDisplayText(context, text); }

    public static String getDisplayName(Context context, String text) { return getDisplayText(context, text); }

    public static String formatUnit(Context context, String text) { return getDisplayText(context, text); }

    public static CharSequence statusText(Context context, String status) { return getStatusText(context, status); }

    public static boolean isEmpty(CharSequence text) { return CollectionUtils.isEmpty(text); }

    public static boolean isEmptyText(CharSequence text) { return CollectionUtils.isEmpty(text); }
}
