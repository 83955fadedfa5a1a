/*
 * Sends raw audio bytes to a native pitch detector in the library ai-lib, which the static block
 * loads when the class is first used. init passes a fixed sample rate and buffer size to the
 * native side. After that, findNote turns each 4-byte group into one float and returns the native
 * pitch result. The static helpers byte2float and getFloat read little-endian IEEE float bits from
 * a byte array.
 */
package com.zalsafen.aipiano;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PitchUtils{

    private int sampleRate = 0;
    private int bufferSize = 0;
    private float[] buffer = null;

    public long ptr = 0;
    public long input = 0;
    public long pitch = 0;

    public void init() {
        sampleRate = 16000;
        bufferSize = 4096;
        initPitch(16000,4096);
    }
    private native void initPitch(int samplingRate, int sizeOfAudioData);

    private native void cleanupPitch();

    private native float getPitch(float[] buffer);

    /**
     * Puts b[index] in the low byte up to b[index+3] in the high byte, masking after each step so
     * sign extension does not spread, then reads the 32 bits as a float.
     */
    public  static float byte2float(byte[] b, int index) {
        int l;
        l = b[index + 0];
        l &= 0xff;
        l |= ((long) b[index + 1] << 8);
        l &= 0xffff;
        l |= ((long) b[index + 2] << 16);
        l &= 0xffffff;
        l |= ((long) b[index + 3] << 24);
        return Float.intBitsToFloat(l);
    }

    //小端模式
    public static float getFloat(byte[] aDataRow) {
        int s = (aDataRow[0] & 0xff) | (aDataRow[1] & 0xff) << 8 | (aDataRow[2] & 0xff) << 16 | (aDataRow[3] & 0xff) << 24;
        return Float.intBitsToFloat(s);
    }
    private OnPitchLintener onPitchLintener;

    /**
     * The byte length should be a multiple of 4; for 6 bytes, floatData gets one slot, but the
     * second pass reads bytes[6] and throws ArrayIndexOutOfBoundsException.
     */
    public float findNote(byte[] bytes){

        float[] floatData=new float[bytes.length/4];
        for (int i=0;i<bytes.length;i=i+4){
            ByteBuffer buf = ByteBuffer.allocate(4);
            buf.order(ByteOrder.nativeOrder());
            buf.put(bytes[i+0]);
            buf.put(bytes[i+1]);
            buf.put(bytes[i+2]);
            buf.put(bytes[i+3]);
            // Converts the integer value, not its bit pattern: on a little-endian device, bytes 01
            // 00 00 00 become 1.0f, unlike getFloat, which would give a tiny denormal.
            float l = buf.getInt(0);
            floatData[i/4]=l;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0;i<floatData.length;i++){
           buffer.append(floatData[i]+",");
        }
        float pitch = getPitch(floatData);
        Log.e("Dsadassa","       "+pitch);
        return pitch;
    }

    public void addPitchLintener(OnPitchLintener lintener) {
        this.onPitchLintener = lintener;
    }

    static {
        //加载AI智能钢琴引擎库的地方
        System.loadLibrary("ai-lib");
    }

    public interface OnPitchLintener {
        void onItemClick();
    }
}
