package util;

import java.util.Locale;

/**
 * Money amounts as list rows show them and their filters search them, e.g. 1250.5 as "1250.50".
 */
public final class AmountFormatter {

    private AmountFormatter() {
    }

    /** Two decimals, no grouping; null gives "". */
    public static String format(Double amount) {
        return amount == null ? "" : String.format(Locale.US, "%.2f", amount);
    }
}
