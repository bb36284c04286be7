package com.dalveno.generic.ui.delivery;

import android.app.Activity;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.DealerDeliveryChallanDTO;
import com.dalveno.generic.dto.DeliveryChallanDTO;
import com.dalveno.generic.dto.DeliveryChallanDetailsDTO;
import com.dalveno.generic.dto.GalriMexDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.RetailerToDealerDeliveryChallanDTO;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.response.BaseAddResponse;

import java.util.ArrayList;
import java.util.List;

import app.challan.ChallanAdvicePresenter;
import app.challan.ChallanSubmitPresenter;
import delivery.AddChallanPresenter;
import delivery.DeliveryAdvicePresenter;
import mvp.Result;
import mvp.ResultListener;
import util.DialogUtils;

/**
 * Creates the delivery challan of a dealer order (a dealer delivery) or of a retailer-to-dealer
 * order from the server's advice: the order's parties and lines go to the server as a draft, the
 * challan it advises is shown, and Create adds that challan. The presenters show their own errors.
 */
public class DeliveryCreator implements ResultListener {
    private final Activity activity;

    public DeliveryCreator(Activity activity) {
        this.activity = activity;
    }

    public void create(OrderBaseDTO order) {
        if (order instanceof GalriMexDTO) {
            DealerDeliveryChallanDTO draft = new DealerDeliveryChallanDTO();
            draft.setDealer(((GalriMexDTO) order).getDealer());
            new DeliveryAdvicePresenter(activity, this).requestAdvice(fill(draft, order));
        } else if (order instanceof RetailerToGalriMexDTO) {
            RetailerToDealerDeliveryChallanDTO draft = new RetailerToDealerDeliveryChallanDTO();
            draft.setDealer(((RetailerToGalriMexDTO) order).getDealer());
            draft.setCustomer(((RetailerToGalriMexDTO) order).getCustomer());
            new ChallanAdvicePresenter(activity, this).fetchChallanAdvice(fill(draft, order));
        }
    }

    /** The draft with the order's distributor and a line for each of its lines. */
    private static <T extends DeliveryChallanDTO> T fill(T draft, OrderBaseDTO order) {
        List<DeliveryChallanDetailsDTO> lines = new ArrayList<>();
        if (order.getOrderDetails() != null) {
            for (OrderDetailsBaseDTO orderLine : order.getOrderDetails()) {
                DeliveryChallanDetailsDTO line = new DeliveryChallanDetailsDTO();
                line.setProduct(orderLine.getProduct());
                line.setQuantity(orderLine.getQuantity());
                lines.add(line);
            }
        }
        draft.setDistributor(order.getDistributor());
        draft.setDetailList(lines);
        return draft;
    }

    /** The advice is confirmed, then added; an ErrorResult needs nothing more. */
    @Override
    public void onResult(Result result) {
        Object data = result.getData();
        if (data instanceof DealerDeliveryChallanDTO) {
            confirm((DeliveryChallanDTO) data, () -> new AddChallanPresenter(activity, this).addChallan((DealerDeliveryChallanDTO) data));
        } else if (data instanceof RetailerToDealerDeliveryChallanDTO) {
            confirm((DeliveryChallanDTO) data,
                    () -> new ChallanSubmitPresenter(activity, this).submitChallan((RetailerToDealerDeliveryChallanDTO) data));
        } else if (data instanceof BaseAddResponse) {
            DialogUtils.showDialog(activity, R.string.dialog_title_success,
                    activity.getString(R.string.delivery_created, String.valueOf(((BaseAddResponse) data).getData().getId())));
        }
    }

    /** Shows the advised challan's lines; OK adds it. */
    private void confirm(DeliveryChallanDTO advice, Runnable add) {
        StringBuilder lines = new StringBuilder();
        for (DeliveryChallanDetailsDTO line : advice.getDetailList() == null
                ? new ArrayList<DeliveryChallanDetailsDTO>() : advice.getDetailList()) {
            lines.append(lines.length() == 0 ? "" : "\n").append(activity.getString(R.string.delivery_line,
                    line.getProduct() == null ? "" : line.getProduct().getName(), DialogUtils.formatAmount(activity, line.getQuantity())));
        }
        DialogUtils.showConfirmDialog(activity, R.string.delivery_advice_title, lines.toString(), (dialog, which) -> add.run(), null);
    }
}
