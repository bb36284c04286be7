/*
 * Training list reply: BaseResponse plus a data object wrapping trainings.
 */
package com.dalveno.generic.response;

public class TrainingListResponse extends BaseResponse {
    private TrainingListResponseData data;

    public TrainingListResponseData getData() {
        return data;
    }
}
