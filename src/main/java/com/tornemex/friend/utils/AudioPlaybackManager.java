package com.tornemex.friend.utils;

import android.media.MediaMetadataRetriever;

/**
 * Facts about local audio files.
 */
public class AudioPlaybackManager {

    /**
     * Length of the audio file in milliseconds, or 0 when the file is missing, empty or unreadable.
     */
    public static int getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
