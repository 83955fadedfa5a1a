/*
 * Java side of a native library named uranium. The constructor asks native code to initialize from
 * a URL, and the native getters then return score text, MIDI bytes and metadata JSON. saveFile
 * writes a byte array under the app's external downloads directory and returns the path.
 */
package com.prinorex.xengine.uraniumclient;

import android.os.Environment;

import com.zalsafen.aipiano.PianoApplication;
import com.lanvavel.widget.KplToast;

import java.io.File;
import java.io.FileOutputStream;

public class UraniumClient {

  public long raw_ptr;

  private UraniumClient() {

  }

  /**
   * If initFromURL throws, a toast is shown and the object is still constructed.
   */
  public UraniumClient(String url) {
    try {
      initFromURL(url);
    }catch (Exception e){
      KplToast.INSTANCE.postError("ai文件下载出错");
    }
  }

  public String saveFile(byte[] data, String score_name,int score_id) {
    File file;
    try {
      String root = PianoApplication.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
      String dir = root + "/score/"+score_id;
      // score_name is used both before the id and as the extension. For example, name "a" with id
      // 7 gives "/a_7.a" inside root/score/7.
      String path = "/" + score_name + "_"+score_id+"."+score_name;
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        File d = new File(dir);
        if (!d.exists()) {
          d.mkdirs();
        }
        file = new File(dir + path);
        if(file.exists()){
          file.delete();
        }
        FileOutputStream outputStream = new FileOutputStream(dir + path);
        try {
          outputStream.write(data);
        } finally {
          outputStream.close();
        }
      }
      return dir + path;
    } catch (Exception e) {
      return null;
    }
  }

  private native void initFromURL(String url);


  public native void close();

  public native String getScore();

  public native byte[] getMidi();

  public native String getMetaJson();

  static {
    // The library loads once, when the class is first initialized, and a load failure throws
    // UnsatisfiedLinkError at that point.
    System.loadLibrary("uranium");
  }

}
