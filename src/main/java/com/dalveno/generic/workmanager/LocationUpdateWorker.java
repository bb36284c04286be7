/*
 * Uploads pending location points when tracking is permitted and the user holds a token. doWork
 * calls sendLocationIfEnabled, which checks the context, the permission and the tokens.
 * sendLocationPoints then reads pending points from LocationStore and stamps each with the device
 * IMEI and name. It starts a LocationUploadTask whose result is only checked for an error. Success
 * is returned without waiting for the upload.
 */
package com.dalveno.generic.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import util.CollectionUtils;
import util.DeviceUtils;

import com.dalveno.generic.dto.LocationPointDTO;

import mvp.ErrorResult;

import model.Permission;

import app.common.TokenPrefs;
import app.common.UserPermissions;
import app.location.upload.LocationUploadTask;
import data.LocationStore;

import java.util.List;

public class LocationUpdateWorker extends Worker {
    private Context context;

    public LocationUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public Result doWork() {
        sendLocationIfEnabled();
        return Result.success();
    }

    private void sendLocationIfEnabled() {
        if (context == null) {
            return;
        }
        if (!UserPermissions.hasPermission(context, Permission.ENABLE_LOCATION_TRACKING)) {
            return;
        }
        // Stops only when both the access and the refresh token are null or empty; having either
        // one is enough to go on.
        if (CollectionUtils.isNullOrEmpty(TokenPrefs.getAccessToken(context)) &&
                CollectionUtils.isNullOrEmpty(TokenPrefs.getRefreshToken(context))
        ) {
            return;
        }

        sendLocationPoints();
    }

    private void sendLocationPoints() {
        LocationPointDTO data = new LocationPointDTO();
        List<LocationPointDTO.PointDTO> data1 = new LocationStore(context).getPendingPoints();
        // IMEI and device name are read once and applied to every non-null point.
        String imei =  DeviceUtils.getImei(context);
        String deviceName = DeviceUtils.getDeviceName();
        if(data1!=null){
            for(LocationPointDTO.PointDTO pointDTO : data1){
                if(pointDTO!=null){
                    try {
                        pointDTO.setImei(imei);
                        pointDTO.setDeviceName(deviceName);
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            }
        }
        // Checked after stamping; when isEmpty reports the list empty, no upload task is created.
        if (CollectionUtils.isEmpty(data1)) {
            return;
        }
        data.setPoints(data1);
        LocationUploadTask task = new LocationUploadTask(context, result -> checkResponse(result));
        task.upload(data);
    }
    private static void checkResponse(mvp.Result taskResult) {
        try {
            // An error result is only printed; the pending points in LocationStore are not changed
            // here.
            if (taskResult.getData() instanceof ErrorResult) {
                throw new Exception();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
