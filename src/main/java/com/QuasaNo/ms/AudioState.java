package com.QuasaNo.ms;

/**
 * The states an audio broadcast reports.
 */
public class AudioState {
    /**
     * AudioServiceReceiverTest sends Paused.name() as the broadcast's status string.
     */
    public enum Status {
        Paused
    }
}
