package model;

/** The state of the visit's audio recording, stored by name. */
public enum AudioRecordingState {
    NOT_STARTED,
    CONTINUOUS,
    PAUSE,
    RESUME,
    STOP
}
