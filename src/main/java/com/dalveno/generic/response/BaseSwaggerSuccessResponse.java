package com.dalveno.generic.response;

/** The reply of the hrws services: data.success says whether the request was carried out. */
public class BaseSwaggerSuccessResponse extends BaseResponse {
    private Result data;

    public Result getData() {
        return data;
    }

    public static class Result {
        private Boolean success;

        public Boolean isSuccess() {
            return success;
        }
    }
}
