package app.common;

import android.content.Context;

import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductDTO;

import util.DialogUtils;

/**
 * Works out an order line's amounts. The price is the distributor's (trade) or the retailer's, per
 * the measure the party orders the product in; the discount is a percentage of the line or an
 * amount per measure. Example: 4 at 25 with 10% gives a sub-total of 100, a discount of 10 and a
 * total of 90.
 */
public class AmountCalculator {

    /**
     * Fills the line's sub-total, discount amount, VAT and total. VAT (the product's percentage)
     * is taken on the discounted amount or on the declared (undiscounted) one, as the settings say,
     * else none; the sub-total is shown after the discount when subTotalWithDiscount is set.
     */
    public static OrderDetailsBaseDTO calculate(OrderDetailsBaseDTO line, boolean isDistributor, boolean isDealer,
                                                boolean isPercentDiscount, boolean subTotalWithDiscount,
                                                boolean vatOnDeclaredPrice, boolean vatOnDiscountedPrice,
                                                boolean roundAmounts) {
        ProductDTO product = line.getProduct();
        double quantity = line.getQuantity() == null ? 0 : line.getQuantity();
        double discount = line.getDiscount() == null ? 0 : line.getDiscount();
        double gross = quantity * (isDistributor ? product.getTradePrice() : product.getRetailerPrice());
        double discountAmount = isPercentDiscount ? gross * discount / 100 : discount * quantity;
        double net = gross - discountAmount;
        double vatBase = vatOnDiscountedPrice ? net : vatOnDeclaredPrice ? gross : 0;
        double vat = vatBase * product.getVat() / 100;
        line.setSubTotal(round(subTotalWithDiscount ? net : gross, roundAmounts));
        line.setDiscountAmount(round(discountAmount, roundAmounts));
        line.setVatAmount(round(vat, roundAmounts));
        line.setTotalAmount(round(net + vat, roundAmounts));
        return line;
    }

    /** calculate, under the name the product list calls. */
    public static OrderDetailsBaseDTO calculateLine(OrderDetailsBaseDTO line, boolean isDistributor, boolean isDealer,
                                                    boolean isPercentDiscount, boolean subTotalWithDiscount,
                                                    boolean vatOnDeclaredPrice, boolean vatOnDiscountedPrice,
                                                    boolean roundAmounts) {
        return calculate(line, isDistributor, isDealer, isPercentDiscount, subTotalWithDiscount,
                vatOnDeclaredPrice, vatOnDiscountedPrice, roundAmounts);
    }

    /**
     * The line's total amount, worked out as calculate does, in the form the order summary calls:
     * its settings in another order, the amount not rounded.
     */
    public static double calculate(OrderDetailsBaseDTO line, boolean isDistributor, boolean isDealer,
                                   boolean isPercentDiscount, boolean vatOnDeclaredPrice,
                                   boolean vatOnDiscountedPrice, boolean subTotalWithDiscount) {
        return calculate(line, isDistributor, isDealer, isPercentDiscount, subTotalWithDiscount,
                vatOnDeclaredPrice, vatOnDiscountedPrice, false).getTotalAmount();
    }

    private static double round(double value, boolean roundAmounts) {
        return roundAmounts ? Math.round(value * 100) / 100.0 : value;
    }

    /** A volume for display or editing, with at most two decimals. */
    public static String formatVolume(Context context, Double volume) {
        return DialogUtils.formatAmount(context, volume);
    }

    public static String formatAmount(Context context, Double volume) {
        return formatVolume(context, volume);
    }

    /** The name an order's downloaded PDF is kept under. */
    public static String fileNameFor(Long orderId) {
        return "order_" + orderId + ".pdf";
    }

    /** fileNameFor, under the name the order preview looks the file up by. */
    public static String getFileName(Long orderId) { return fileNameFor(orderId); }
}
