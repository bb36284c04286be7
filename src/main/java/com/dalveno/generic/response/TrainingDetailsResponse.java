/*
 * Training details reply: BaseResponse plus a data object holding one training.
 */
package com.dalveno.generic.response;

public class TrainingDetailsResponse extends BaseResponse {
    private TrainingDetailsResponseData data;

    public TrainingDetailsResponseData getData() {
        return data;
    }
}
