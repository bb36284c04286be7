/*
 * Serial advice for a main stock return; data is a ProductDeliveryAdviceDTO directly, with no
 * wrapper class.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductDeliveryAdviceDTO;

public class SerialAdviceForReturnFromMainStockResponse extends BaseResponse {
    private ProductDeliveryAdviceDTO data;

    public ProductDeliveryAdviceDTO getData() {
        return data;
    }
}
