package model;

import model2.OrderEntity;
import model2.SavedOrderResult;

/** A submitted dealer order's answer with its saved order: a SavedOrderResult under another name. */
public class SavedOrderPayload extends SavedOrderResult {
    public void setSavedOrder(OrderEntity savedOrder) { setOrderEntity(savedOrder); }
}
