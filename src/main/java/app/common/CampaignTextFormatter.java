/*
 * Builds the user-facing sentence for a campaign's condition or its offer. Each method matches the
 * DTO's type string against known type names and fills the matching string resource. Missing
 * numbers in the DTO default to zero, and the product name is resolved through DialogUtils before
 * formatting. The two methods share no state and can be called in any order. Each returns null
 * when the DTO is null or its type matches none of the listed names.
 */
package app.common;

import android.content.Context;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CampaignOfferDTO;

import model.CampaignConditionType;
import model.CampaignOfferType;
import util.CollectionUtils;
import util.DialogUtils;

import java.util.Locale;

/**
 * Helper class to format campaign texts
 */
public class CampaignTextFormatter {

    /**
     * Format text for campaign condition
     * @param dto campaign details
     * @return campaign condition text
     */
    public static String getCampaignConditionText(Context context, CampaignDTO dto) {
        // Stays null unless one of the type branches matches, so callers must handle a null
        // result.
        String text = null;
        if(dto != null) {
            String type = dto.getConditionType();
            String productName = (dto.getProduct() != null ? dto.getProduct().getName() : null);
            // A missing quantity or minimum amount becomes 0.0 rather than null, so a matched
            // branch still formats a number and a DTO without one shows zero.
            double quantity = (dto.getQuantity() != null ? dto.getQuantity() : 0d);
            double amount = (dto.getMinAmount() != null ? dto.getMinAmount() : 0d);
            // Compares the enum's getName() string with the raw type, so a type spelled any other
            // way falls through every branch.
            if(CollectionUtils.isEqual(CampaignConditionType.PRODUCT_QUANTITY_SALES_CAMPAIGN.getName(), type)) {
                // Locale.US keeps the decimal separator a dot whatever the device locale. The
                // arguments are a String and a double, so the resource's placeholders must accept
                // those types or String.format throws.
                text = String.format(Locale.US, context.getString(R.string.campaign_condition_product_quantity),
                        DialogUtils.getDisplayText(context, productName), quantity);
            }
            else if(CollectionUtils.isEqual(CampaignConditionType.PRODUCT_AMOUNT_SALES_CAMPAIGN.getName(), type)) {
                text = String.format(Locale.US, context.getString(R.string.campaign_condition_product_amount),
                        DialogUtils.getDisplayText(context, productName), amount);
            }
            else if(CollectionUtils.isEqual(CampaignConditionType.TOTAL_ORDER_AMOUNT_CAMPAIGN.getName(), type)) {
                // A total-order condition has no product, so only the amount is passed.
                text = String.format(Locale.US, context.getString(R.string.campaign_condition_total_order_amount), amount);
            }
        }
        return text;
    }

    /**
     * Format text for campaign offer
     * @param dto campaign offer details
     * @return campaign offer text
     */
    public static String getCampaignOfferText(Context context, CampaignOfferDTO dto) {
        String text = null;
        if(dto != null) {
            String type = dto.getOfferType();
            String productName = (dto.getProduct() != null ? dto.getProduct().getName() : null);
            // Resolved once here, unlike the condition method, because four of the six offer
            // branches use the product name.
            productName = DialogUtils.getDisplayText(context, productName);
            double quantity = (dto.getQuantity() != null ? dto.getQuantity() : 0d);
            // This one amount field holds either a money value or a percentage, depending on which
            // branch below matches.
            double amount = (dto.getAmount() != null ? dto.getAmount() : 0d);
            if(CollectionUtils.isEqual(CampaignOfferType.PRODUCT_QUANTITY_OFFER.getName(), type)) {
                text = String.format(Locale.US, context.getString(R.string.campaign_offer_product_quantity), productName, quantity);
            }
            else if(CollectionUtils.isEqual(CampaignOfferType.AMOUNT_DISCOUNT_ON_PRODUCT_ORDER_AMOUNT.getName(), type)) {
                text = String.format(Locale.US, context.getString(R.string.campaign_offer_product_amount), productName, amount);
            }
            else if(CollectionUtils.isEqual(CampaignOfferType.AMOUNT_DISCOUNT_ON_PRODUCT_UNIT_PRICE.getName(), type)) {
                text = String.format(Locale.US, context.getString(R.string.campaign_offer_product_unit_price), productName, amount);
            }
            else if(CollectionUtils.isEqual(CampaignOfferType.PRODUCT_PERCENTAGE_DISCOUNT_OFFER.getName(), type)) {
                text = String.format(Locale.US, context.getString(R.string.campaign_offer_product_percentage), productName, amount);
            }
            else if(CollectionUtils.isEqual(CampaignOfferType.DISCOUNT_AMOUNT_ON_TOTAL_ORDER_AMOUNT.getName(), type)) {
                // Total-order offers carry no product, so only the amount is formatted.
                text = String.format(Locale.US, context.getString(R.string.campaign_offer_total_order_amount), amount);
            }
            else if(CollectionUtils.isEqual(CampaignOfferType.PERCENTAGE_DISCOUNT_ON_TOTAL_ORDER_AMOUNT.getName(), type)) {
                text = String.format(Locale.US, context.getString(R.string.campaign_offer_total_order_amount_percentage), amount);
            }
        }
        return text;
    }
}
