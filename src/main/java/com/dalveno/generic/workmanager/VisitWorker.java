/*
 * Submits saved visit engagements, first uploading any file attached to a visit field. doWork
 * loads every stored EngagementSelection, parses its JSON title into an EngagementDTO and gathers
 * its visit fields into fieldValues. validateFields looks for a field whose value is not numeric,
 * uploads it, and runs again from onFieldSaved once the upload returns an id. When every field is
 * blank or numeric, submitEngagements sends each engagement and deletes it from the store on
 * success. Uploads run one at a time, and doWork returns success without waiting for them.
 */
package com.dalveno.generic.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import util.CollectionUtils;

import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.VisitFieldDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import mvp.ErrorResult;
import mvp.ResultListener;

import dao.EngagementSelectionDao;
import app.upload.FileUploader;
import app.visit.EngagementSelection;
import engagement.api.EngagementSubmitTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.work.WorkManager;

import log.DebugLog;

public class VisitWorker extends Worker implements ResultListener {
    //region Variables
    private Context context;
    /**
     * Each visit field of every loaded engagement, mapped to its value; validateFields reads the
     * field's own value, not the map entry.
     */
    private Map<VisitFieldDTO, String> fieldValues;
    /**
     * Loaded once per run; when the store returns null, submitEngagements cancels the periodic
     * work instead of submitting.
     */
    private List<EngagementSelection> engagements;
    //endregion

    //region Constructor
    public VisitWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }
    //endregion

    //region Work
    @NonNull
    @Override
    public Result doWork() {
        DebugLog.log("doWork in VisitWorker");
        // The map must exist before loadEngagements, which fills it.
        fieldValues = new HashMap<>();
        engagements = loadEngagements();
        validateFields();
        return Result.success();
    }
    //endregion

    //region Engagement
    private List<EngagementSelection> loadEngagements() {
        EngagementSelectionDao engagementStore = new EngagementSelectionDao(context);
        List<EngagementSelection> engagements = engagementStore.loadAll();
        if (engagements != null) {
            for (EngagementSelection engagementSelection : engagements) {
                // The stored title holds the engagement as JSON, and the stored note becomes its
                // visitFor.
                EngagementDTO engagementDTO = new Gson().fromJson(engagementSelection.getTitle(), new TypeToken<EngagementDTO>() {
                }.getType());
                engagementDTO.setVisitFor(engagementSelection.getNote());
                engagementSelection.setEngagement(engagementDTO);
                if (engagementDTO.getVisitInfo() != null) {
                    if (engagementDTO.getVisitInfo().getFieldList() != null) {
                        for (VisitFieldDTO fieldDTO : engagementDTO.getVisitInfo().getFieldList()) {
                            fieldValues.put(fieldDTO, fieldDTO.getValue());
                        }
                    }
                }
            }
        }
        return engagements;
    }

    private void handleSubmitResult(EngagementSelection engagement, mvp.Result taskResult) {
        try {
            if (taskResult.getData() instanceof ErrorResult) {
                throw new Exception();
            }
            EngagementSelectionDao engagementStore = new EngagementSelectionDao(context);
            // Deleting by entity id keeps a later run from submitting this engagement again; after
            // an error it stays stored for the next run.
            engagementStore.deleteByEntityId(engagement.getEntityId());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onFieldSaved(VisitFieldDTO visitFieldDTO, mvp.Result taskResult) {
        try {
            if (taskResult.getData() instanceof ErrorResult) {
                throw new Exception();
            }
            // The upload result must be a Long file id; any other type throws ClassCastException,
            // which is printed, and the chain stops there.
            Long visitFileId = (Long) taskResult.getData();
            // Storing the id as the field's value makes it numeric, so the next validateFields
            // pass skips it and moves on. For example, a path value becomes "42".
            visitFieldDTO.setValue(visitFileId.toString());
            fieldValues.put(visitFieldDTO, visitFileId.toString());
            validateFields();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //endregion

    //region Submission
    private void submitEngagements() {
        if (engagements != null) {
            for (EngagementSelection engagement : engagements) {
                if (engagement.getEngagement() != null) {
                    EngagementDTO engagementDTO = engagement.getEngagement();
                    if (engagement.getUserId() != null) {
                        // Subtracts getUserId() from the current time in milliseconds and divides
                        // by 1000. A value 90,000 below the current time gives 90.
                        long ageBeforeRequest = (System.currentTimeMillis() - engagement.getUserId()) / 1000L;
                        engagementDTO.setAgeBeforeRequest(ageBeforeRequest);
                    }
                    // Each engagement gets its own task, whose callback deletes exactly that
                    // engagement on success.
                    EngagementSubmitTask loader = new EngagementSubmitTask(context, result -> handleSubmitResult(engagement, result));
                    loader.setVisitFor(engagementDTO.getVisitFor());
                    loader.setProgressVisible(false);
                    loader.submit(engagementDTO);
                }
            }
        } else {
            // When the store returns no list, the unique periodic work visit_add_worker is
            // cancelled.
            WorkManager.getInstance(context).cancelUniqueWork("visit_add_worker");
        }
    }

    private void validateFields() {
        if (fieldValues != null) {
            // The first field with a non-blank, non-numeric value starts an upload and returns, so
            // submission waits until every such value has been replaced by an id.
            for (VisitFieldDTO field : fieldValues.keySet()) {
                if (field != null) {
                    String value = field.getValue();
                    if (!CollectionUtils.isBlank(value)) {
                        try {
                            // a numeric value is an already uploaded file id
                            Long.parseLong(value);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Upload file
                            new FileUploader(context, result -> onFieldSaved(field, result))
                                    .setProgressVisible(false)
                                    .setCompressImage(true)
                                    .uploadFile(value);
                            // Returning here keeps a single upload in flight; onFieldSaved resumes
                            // the scan when it finishes.
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when no field needs an upload, including when fieldValues is empty.
        submitEngagements();
    }

    @Override
    public void onResult(mvp.Result taskResult) {
        if (taskResult == null) {
            return;
        }
        Integer task = taskResult.getRequestCode();
        // Applies only to FileUploader results delivered through this listener; an error is
        // printed and nothing else happens.
        if (CollectionUtils.isEqual(task, FileUploader.resultTag)) {
            try {
                if (taskResult.getData() instanceof ErrorResult) {
                    throw new Exception();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    //endregion
}
