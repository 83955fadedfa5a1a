package com.zalsafen.aipiano.utils.record;

/**
 * Receives the microphone audio while AudioRecorder records.
 */
public interface RecordStreamListener {

    /**
     * Called on the recording thread for each buffer read: 16-bit little-endian mono PCM at
     * AudioRecorder's sample rate. data is a fresh array holding exactly the bytes read, so
     * begin is 0 and end is data.length.
     */
    void recordOfByte(byte[] data, int begin, int end);
}
