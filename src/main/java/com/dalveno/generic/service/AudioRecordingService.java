/*
 * Records microphone audio in a foreground service that reacts to start, pause, resume and stop
 * action strings sent in start intents. On Android N and later, pause and resume act on one
 * MediaRecorder. On older versions each pause finishes the current file into segmentFiles, each
 * resume opens a new file, and stop joins the segments with mergeAudioFiles into a file in the
 * public Downloads directory. On stop the resulting path is written to AppPrefs under the
 * recording label and the stored state becomes STOP. A CountDownTimer, started in onCreate, can
 * end recording after a configured number of minutes.
 */
package com.dalveno.generic.service;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import util.CollectionUtils;
import util.DialogUtils;
import util.PreferenceUtils;

import com.dalveno.drinkwell.R;
import com.dalveno.generic.dto.ApproveDTO;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.ui.distributor.DistributorDetailsActivity;

import model.AudioRecordingState;
import model.OrderSetting;
import model.VisitFor;

import app.common.AppPrefs;
import app.common.NotificationChannelHelper;
import app.common.PreferenceHelper;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AudioRecordingService extends Service {
    private static final String TAG = AudioRecordingService.class.getSimpleName();
    private static int NOTIFICATION_ID = 5666;
    /**
     * Non-null only between a successful setup in startRecording and the next stop, pre-N pause or
     * release; stopRecording uses it to tell whether a recording is open.
     */
    private MediaRecorder recorder;
    /**
     * Path of the file being recorded or last recorded; it becomes a segment on pre-N pause or
     * stop, or the saved result when no merge happens.
     */
    private String outputFile;

    private String recordingLabel;

    private CountDownTimer autoStopTimer;
    private Context context;
    /**
     * Finished segment paths in recording order, filled only on the pre-N pause and stop paths;
     * their order decides the order of the merged audio.
     */
    private List<String> segmentFiles = new ArrayList<>();
    private int pauseCount = 0;
    private boolean mergeOnStop;
    private String combinedFile;

    /**
     * Nulling the field after release keeps later stop or release calls from touching a released
     * recorder.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    private void mergeSegments() {
        // Named by epoch seconds, e.g. 1234567 gives "1234567_combined.m4a"; on a failed merge
        // combinedFile is cleared so saveRecordingState falls back to outputFile.
        String fileName = Long.toString(System.currentTimeMillis() / 1000) + "_combined.m4a";
        combinedFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + File.separator + fileName;
        if (!mergeAudioFiles(segmentFiles, combinedFile)) {
            combinedFile = null;
        }
    }

    private String buildOutputPath() {
        // The label is the sixth comma-separated entry of the stored preference, e.g.
        // "a,b,c,d,e,V12" gives "V12"; with five or fewer entries the earlier label is kept.
        List<String> audioRecordingSegments = getStoredSegments();
        if (audioRecordingSegments != null && audioRecordingSegments.size() > 5) {
            recordingLabel = audioRecordingSegments.get(5);
        }
        long timeInSeconds = System.currentTimeMillis() / 1000;
        // Uses the app-specific external directory when storage is mounted and internal storage
        // otherwise; with no directory the base is empty, so the path begins with the separator,
        // e.g. "/V12_1234567.m4a".
        File recordingDir = isExternalStorageMounted() ? getExternalFilesDir(null) : getFilesDir();
        String basePath = recordingDir != null ? recordingDir.getAbsolutePath() : "";
        String fileName = recordingLabel + "_" + timeInSeconds;
        return basePath + File.separator + fileName + ".m4a";
    }

    private List<String> getStoredSegments() {
        String segmentString = PreferenceUtils.getString(this, "PREF_ENGAGEMENT", null);
        // Returns null when the preference is absent; the list from Arrays.asList is fixed-size
        // and is only read here.
        return segmentString != null ? Arrays.asList(segmentString.split(",")) : null;
    }


    private boolean isExternalStorageMounted() {
        // Check if external storage is mounted
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private void showRecordingNotification() {
        Intent visitDetailsIntent = null;
        ApproveDTO visitDetailsDTO;
        String visitFor = AppPrefs.getVisitFor(this);
        // Only a customer or distributor visit produces an intent; for any other value no
        // notification is built and startForeground is not called.
        if (CollectionUtils.isEqual(visitFor, VisitFor.VISIT_FOR_CUSTOMER.getName())) {
            visitDetailsDTO = AppPrefs.getVisitDetailsCustomer(this);
            visitDetailsIntent = new Intent(this, CustomerDetailsActivity.class);
            // The visit DTO rides along so tapping the notification reopens that visit's details
            // screen.
            visitDetailsIntent.putExtra("CUSTOMER_DETAILS_KEY", visitDetailsDTO);
        } else if (CollectionUtils.isEqual(visitFor, VisitFor.VISIT_FOR_DISTRIBUTOR.getName())) {
            visitDetailsDTO = AppPrefs.getVisitDetailsDistributor(this);
            visitDetailsIntent = new Intent(this, DistributorDetailsActivity.class);
            visitDetailsIntent.putExtra("DISTRIBUTOR_DETAILS_KEY", visitDetailsDTO);
        }
        if (visitDetailsIntent != null) {
            visitDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent contentIntent;
            // From Android S a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
            // added there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(this, 0, visitDetailsIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                contentIntent = PendingIntent.getActivity(this, 0, visitDetailsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, "BACKGROUND_PULLER")
                            .setContentTitle("Recording....")
                            .setContentText("Audio recording in Background")
                            .setSmallIcon(R.drawable.ic_recording_stop).setColor(this.getResources().getColor(R.color.colorRed))
                            .setContentIntent(contentIntent)
                            .setPriority(0)
                            .setAutoCancel(true);
            // The channel is created before the notification is built, because on Android O and
            // later a notification needs an existing channel.
            NotificationChannelHelper.createBackgroundChannel(this);
            Notification notification = builder.build();
            // Uses id 2, which differs from the id 1 used by LocationMonitoringService.
            startForeground(2, notification);
        }
    }

    private void startRecording() {
        if (hasRecordingPermissions()) {
            // MediaRecorder needs source, format, encoder and output file set in this order before
            // prepare and start.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            outputFile = buildOutputPath();
            recorder.setOutputFile(outputFile);
            try {
                recorder.prepare();
                recorder.start();
            } catch (IOException e) {
                // After a failed prepare or start the recorder is released, leaving recorder null
                // so a later stop skips recorder.stop().
                DialogUtils.showMessage(this, "Exception : " + e.getMessage());
                Log.e("TAG", "prepare() failed");
                releaseRecorder();
            }
        } else {
            DialogUtils.showMessage(this, "Permission Denied for Audio Recording");
            // Without permission the service ends at once rather than staying in the foreground
            // with no recording.
            stopSelf();
        }
    }

    private void scheduleAutoStop() {
        long autoStopMinutes = PreferenceHelper.getPreferenceInt(this, OrderSetting.AUTO_START_AUDIO_RECORDING_DURING_VISIT_RECORD_FOR_MINUTES);
        // A stored value of 0 disables the automatic stop.
        if (autoStopMinutes == 0) {
            return;
        }

        if (autoStopTimer != null) {
            autoStopTimer.cancel();
        }
        // Minutes become milliseconds, e.g. 15 gives 900000 ms; the one-second ticks do nothing,
        // and the countdown starts at service creation, not at recording start.
        autoStopTimer = new CountDownTimer(autoStopMinutes * 60L * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                this.cancel();
                // stopRecording stops the service, so the timer ends both the recording and the
                // service.
                stopRecording();
                autoStopTimer = null;
            }
        }.start();
    }

    private void stopRecording() {
        // Captured before release because releaseRecorder nulls the field; on pre-N after a pause
        // the recorder is already null and its file already listed, so it is not added twice.
        boolean wasRecording = recorder != null;
        if (recorder != null) {
            recorder.stop();
            releaseRecorder();
        }
        if (mergeOnStop) {
            if (wasRecording) {
                segmentFiles.add(outputFile);
            }
            // A single segment is left as is and outputFile is saved; only two or more are merged.
            if (segmentFiles.size() > 1) {
                mergeSegments();
            }
        }
        saveRecordingState();
        // State is saved before visit details are cleared, then the foreground notification is
        // removed and the service stops.
        AppPrefs.clearVisitDetails(this);
        stopForeground(true);
        stopSelf();
    }

    public boolean hasRecordingPermissions() {
        int permissionAudioRecording = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        // The default 0 equals PERMISSION_GRANTED, so before Android 14 only RECORD_AUDIO decides
        // the result.
        int permissionMicrophoneUsage = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissionMicrophoneUsage = ContextCompat.checkSelfPermission(this, Manifest.permission.FOREGROUND_SERVICE_MICROPHONE);
        }
        return permissionAudioRecording == PackageManager.PERMISSION_GRANTED && permissionMicrophoneUsage == PackageManager.PERMISSION_GRANTED;
    }

    public boolean mergeAudioFiles(List<String> audioFilePaths, String outputFilePath) {
        MediaExtractor mediaExtractor = new MediaExtractor();
        MediaMuxer mediaMuxer = null;
        try {
            // Output is written in MPEG-4 format; the muxer gets its single track from the first
            // audio track found, and every later file's samples are written to that track.
            mediaMuxer = new MediaMuxer(outputFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            int audioTrackIndex = -1;
            long timeOffsetUs = 0;
            long lastTimeUs = 0;
            long sampleDurationUs = 0;

            for (String inputFilePath : audioFilePaths) {
                mediaExtractor.setDataSource(inputFilePath);

                for (int trackIndex = 0; trackIndex < mediaExtractor.getTrackCount(); trackIndex++) {
                    MediaFormat trackFormat = mediaExtractor.getTrackFormat(trackIndex);
                    String mime = trackFormat.getString(MediaFormat.KEY_MIME);

                    if (mime.startsWith("audio/")) {
                        mediaExtractor.selectTrack(trackIndex);

                        // MediaMuxer accepts tracks only before start, so the first audio format
                        // found is added and the muxer started once.
                        if (audioTrackIndex == -1) {
                            audioTrackIndex = mediaMuxer.addTrack(trackFormat);
                            mediaMuxer.start();
                        }

                        // Each sample must fit in this 1 MiB buffer, which is allocated again for
                        // each track.
                        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
                        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

                        int sampleSize;
                        while ((sampleSize = mediaExtractor.readSampleData(buffer, 0)) >= 0) {
                            bufferInfo.size = sampleSize;
                            // Shifting by timeOffsetUs makes each file continue after the previous
                            // one instead of restarting at zero.
                            bufferInfo.presentationTimeUs = timeOffsetUs + mediaExtractor.getSampleTime();
                            // The gap to the previous written sample is kept so the next file can
                            // start one sample length after this file's last sample.
                            sampleDurationUs = bufferInfo.presentationTimeUs - lastTimeUs;
                            lastTimeUs = bufferInfo.presentationTimeUs;
                            bufferInfo.flags = mediaExtractor.getSampleFlags();
                            mediaMuxer.writeSampleData(audioTrackIndex, buffer, bufferInfo);
                            mediaExtractor.advance();
                        }

                        mediaExtractor.unselectTrack(trackIndex);
                        // E.g. a last sample at 2000000 µs with a 23000 µs gap puts the next
                        // file's first sample at 2023000 µs; Math.max keeps the step at least 1
                        // µs.
                        timeOffsetUs = lastTimeUs + Math.max(sampleDurationUs, 1);
                    }
                }

                mediaExtractor.release();
                // A fresh extractor is made for every input file, since each file needs its own
                // setDataSource.
                mediaExtractor = new MediaExtractor(); // Reset the MediaExtractor
            }
            mediaMuxer.stop();
            mediaMuxer.release();
        } catch (IOException e) {
            Log.e("MediaMuxerError", "Error merging media files: " + e.getMessage());
            // Only IOException yields false; other exceptions from the extractor or muxer
            // propagate to the caller.
            return false;
        } finally {
            if (mediaMuxer != null) {
                try {
                    mediaMuxer.release();
                } catch (Exception e) {
                    Log.e("MuxerReleaseError", "Failed to release MediaMuxer: " + e.getMessage());
                }
            }
            mediaExtractor.release();
        }
        return true;
    }

    public void saveRecordingState() {
        String state = AppPrefs.getAudioRecordingState(this);
        // When recording was never started, no state or path is written.
        if (CollectionUtils.isEqual(state, AudioRecordingState.NOT_STARTED.name())) {
            return;
        }
        String recordingOutputFile = this.outputFile;
        AppPrefs.setAudioRecordingState(this, AudioRecordingState.STOP.name());
        // The merged file replaces the last segment only when a merge ran and succeeded.
        if (mergeOnStop && segmentFiles.size() > 1 && combinedFile != null) {
            recordingOutputFile = combinedFile;
        }
        // The path is stored under the recording label as the key, so each label keeps only its
        // latest path.
        AppPrefs.setString(this, recordingLabel, recordingOutputFile);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only through start intents; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
        context = this;
        // Foreground and timer are set up once per service instance, before any start command
        // arrives.
        showRecordingNotification();
        scheduleAutoStop();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // Cancelling here keeps the timer from calling stopRecording on a destroyed service.
        if (autoStopTimer != null) {
            autoStopTimer.cancel();
            autoStopTimer = null;
        }
        // Releases without calling stop, so a recording still open when the service is destroyed
        // is not finalized.
        releaseRecorder();
        super.onDestroy();
        // Lets any listener for this action know the service has ended, whatever path led here.
        sendBroadcast(new Intent("com.dalveno.generic.service.AUDIO_SERVICE_STOPPED"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (CollectionUtils.isEqual(intent.getAction(), "START_AUDIO_RECORDING_SERVICE")) {
                // Without pause/resume support, separate segments are recorded and merged on stop
                mergeOnStop = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
                startRecording();
                // After a kill the service is recreated with a null intent, which falls through to
                // START_STICKY without restarting the recorder.
                return START_STICKY;
            } else if (CollectionUtils.isEqual(intent.getAction(), "STOP_AUDIO_RECORDING_SERVICE")) {
                stopRecording();
                return START_NOT_STICKY;
            } else if (CollectionUtils.isEqual(intent.getAction(), "PAUSE_AUDIO_RECORDING_SERVICE")) {
                if (recorder != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        recorder.pause();
                    } else {
                        // Before N, pause finishes the current file and adds it to the segments;
                        // resume then records a new file.
                        recorder.stop();
                        segmentFiles.add(outputFile);
                        releaseRecorder();
                    }
                }
                return START_STICKY;
            } else if (CollectionUtils.isEqual(intent.getAction(), "RESUME_AUDIO_RECORDING_SERVICE")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (recorder != null) {
                        recorder.resume();
                    }
                } else {
                    // A new file with a new timestamp is started, and stop or a later pause adds
                    // it as the next segment.
                    startRecording();
                }
                return START_STICKY;
            }
        }
        return START_STICKY;
    }
}
