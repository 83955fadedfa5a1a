/*
 * Sends text, image and web-page share requests to WeChat through one IWXAPI, which the
 * singleton's constructor creates and registers and which is kept in a static field. Each public
 * share method first checks that WeChat is installed and shows an error toast instead of sending
 * if it is not. Each share wraps a media object in a WXMediaMessage and sends it as a
 * SendMessageToWX.Req; most of them take the transaction tag from buildTransaction. The web-page
 * shares attach a 150-pixel-wide thumbnail fetched from a URL or downloaded from an OSS bucket,
 * doing that network work on a new thread or on the OSS executor. If the thumbnail step throws,
 * the exception is caught and the request is still sent without thumbnail data.
 */
package com.zalsafen.aipiano.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.zalsafen.aipiano.aliyun.Config;
import com.zalsafen.aipiano.pxl.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanvavel.aliyun.OssClientUtil;
import com.lanvavel.common.CoachCache;
import com.lanvavel.util.SuperShowUtil;
import com.lanvavel.widget.KplToast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class WechatHelper {
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static WechatHelper instance;
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	/**
	 * Static and assigned only in the constructor, so every caller of getInstance shares this
	 * handle.
	 */
	private static IWXAPI api;
	
	private WechatHelper(Context context){
		api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		api.registerApp(APP_ID);
	}
	
	/**
	 * Copies the whole stream at the URL into memory in 1024-byte chunks, then decodes it. Returns
	 * null on an IOException, which includes a null or malformed url, and also returns null when
	 * BitmapFactory cannot decode the bytes. The input stream is closed by try-with-resources.
	 */
	public static Bitmap GetLocalOrNetBitmap(String url) {
		Bitmap bitmap= null;
		try (BufferedInputStream bis=new BufferedInputStream(new URL(url).openStream(), 1024)) {
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			 //将输入流写入输出流
			BufferedOutputStream bos=new BufferedOutputStream(baos, 1024);
		    copy(bis, bos);
		    // Flushes the buffered stream so that its last partial block reaches baos before the
		    // bytes are read out.
		    bos.flush();//刷新缓冲区
		    byte[] b=baos.toByteArray();//从此输出流中获取字节数组
		    bitmap=BitmapFactory.decodeByteArray(b, 0, b.length);//将字节数组转化为bitmap对象
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Starts with a lossless PNG encoding. While the output is longer than maxkb, compared
	 * directly with the byte count, it re-encodes as JPEG at quality 100, 90, down to 20, which is
	 * at most nine passes. The loop stops once options reaches 10, so the last attempt is returned
	 * even if it is still over the limit.
	 */
	public static byte[] bitmapBytes(Bitmap image, int maxkb) {  
	      ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	      image.compress(Bitmap.CompressFormat.PNG, 100, baos);  
	      int options = 100;  
	      while (baos.toByteArray().length > maxkb && options != 10) {  
	            baos.reset();  
	            image.compress(Bitmap.CompressFormat.JPEG, options, baos);  
	            options -= 10;  
	      }  
	      return baos.toByteArray();  
	}  
	/**
	 * Encodes the bitmap as JPEG at fixed quality 50. When needRecycle is true, the bitmap is
	 * recycled after encoding and must not be used by the caller afterwards.
	 */
	private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
	    ByteArrayOutputStream output = new ByteArrayOutputStream();
	    bmp.compress(Bitmap.CompressFormat.JPEG, 50, output);
	    if (needRecycle) {
	    	bmp.recycle();
	    }

	    byte[] result = output.toByteArray();
	    try {
	    	output.close();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }

	    return result;
	}
	
	private String buildTransaction(final String type) {
		// Produces the given type followed by the current time in milliseconds, or just the
		// milliseconds when type is null. Two calls in the same millisecond therefore return the
		// same tag.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	private static void copy(InputStream in,OutputStream out) throws IOException
	{
		byte[] b=new byte[1024];
		int read;
		while((read=in.read(b))!=-1)
		{
		    out.write(b, 0, read);
		}
	}
	
	/**
	 * Double-checked lazy singleton. The context passed on the first call is the one used to
	 * create the API, and later contexts are ignored.
	 */
	public static WechatHelper getInstance(Context context) {
		
		if (instance == null) {
			synchronized (WechatHelper.class){
				if(instance == null){
					instance = new WechatHelper(context);
				}
			}
		}
		
		return instance;
	}
	
	private boolean isAvailable() {
	    // True only when WeChat is installed and reports an API level at or above
	    // TIMELINE_SUPPORTED_VERSION.
	    if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
	        return true;
	    }
	    return false;
	}

	//转为压缩格式
	 public static byte[] parseBitmapToBytes(Bitmap bitmap){  
		 // A null bitmap yields null. Otherwise the result is a JPEG at quality 80.
		 byte[]bytes = null;
	        if(bitmap!=null){
	        	ByteArrayOutputStream out = new ByteArrayOutputStream();
	        	
	        	bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
	        	
	        	bytes = out.toByteArray();
	        }
	        
	        return bytes;
	    }
	 
	// 分享文本
	    public  void weChatShareText(String text,int scene) {
		if (!isInstalledWeChat()) {
			KplToast.INSTANCE.postError("你还没有安装微信哟");
			return;
		}

		WXTextObject textObj = new WXTextObject();
		textObj.text = text;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = scene;
		api.sendReq(req);
	    }

	    // 分享图片
	    public  void weChatShareImage(String title, String description, Bitmap bitmap,
	            int scene) {
	    	if (!isInstalledWeChat()) {
				KplToast.INSTANCE.postError("你还没有安装微信哟");
				return;
			}

	        // The bitmap is passed as is, with no size reduction and no thumbnail set.
	        WXImageObject imgObj = new WXImageObject(bitmap);

	        WXMediaMessage msg = new WXMediaMessage();
	        msg.title = title;
	        msg.description = description;
	        msg.mediaObject = imgObj;

	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = buildTransaction("webpage");
	        req.message = msg;
	        req.scene = scene;
	        api.sendReq(req);
	    }

	    public IWXAPI getApi() {
	    	return api;
	    }
	    
	    public boolean isInstalledWeChat() {
	        return api.isWXAppInstalled();
	    }
	    
	    public void shareLocalImage(boolean timelineCb, final String spath) {
	    	if (!isInstalledWeChat()) {
				KplToast.INSTANCE.postError("你还没有安装微信哟");
				return;
			}
	    	
	    	// The decoded bitmap is used only for the thumbnail, while the shared image itself is
	    	// referenced by spath. If the file cannot be decoded, the launcher icon is used to
	    	// build the thumbnail instead.
	    	Bitmap imageBitmap = BitmapFactory.decodeFile(spath);
	    	if(imageBitmap == null){
	    		imageBitmap = BitmapFactory.decodeResource(CoachCache.getContext().getResources(), R.mipmap.ic_launcher);
	    	}
	    	
	    	WXImageObject imageObject = new WXImageObject();
			imageObject.setImagePath(spath);
	    	
			WXMediaMessage mediaMessage = new WXMediaMessage();
			mediaMessage.mediaObject = imageObject;
			
		    Bitmap thumbBmp = Bitmap.createScaledBitmap(imageBitmap, 150, 150, true);
	        // The source is recycled once the 150x150 copy exists, and bmpToByteArray then
	        // recycles that copy as well.
	        imageBitmap.recycle();
	        mediaMessage.thumbData = bmpToByteArray(thumbBmp, true);
	        
	        SendMessageToWX.Req req = new SendMessageToWX.Req();
	        req.transaction = "kpl"+Long.toString(System.currentTimeMillis());
	        req.message = mediaMessage;
	        // timelineCb chooses between the timeline scene and a one-to-one chat.
	        req.scene = timelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

	        api.sendReq(req);
	    }
	    
	    public void unregister() {
	      try{
	    	  api.unregisterApp();
	      }catch (Exception e) {
	    	  e.printStackTrace();
		}
	    }

	    /**
	     *
	     * @param title
	     * @param description
	     * @param url
	     * @param scene 发送消息的场景 : SendMessageToWX.Req.WXSceneSession 聊天界面(微信好友)
	     * SendMessageToWX.Req.WXSceneTimeline 朋友圈(微信朋友圈) SendMessageToWX.Req.WXSceneFavorite 收藏
	     */
	    public  void weChatShare(String title,String description,String filePath,String url,int scene) {

	    	if (!isInstalledWeChat()) {
				KplToast.INSTANCE.postError("你还没有安装微信哟");
				return;
			}

	    	// The thumbnail fetch may go over the network, so the whole message is built and sent
	    	// on a new background thread instead of the caller's thread.
	    	new Thread(){
	    		@Override
	    		public void run() {
	    			super.run();
	    			WXWebpageObject localWXWebpageObject = new WXWebpageObject();
	    			localWXWebpageObject.webpageUrl = url;
	    			WXMediaMessage localWXMediaMessage = new WXMediaMessage();
	    			localWXMediaMessage.title = title;
	    			localWXMediaMessage.description = description;
	    			localWXMediaMessage.mediaObject = localWXWebpageObject;

	    			try {

	    				Bitmap bitmap = GetLocalOrNetBitmap(filePath);
	    				// When GetLocalOrNetBitmap returns null, this call throws, the catch below
	    				// swallows the exception, and the message goes out without a thumbnail.
	    				Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150,150, true);
	    				// Encoded through bitmapBytes, so the thumbnail is re-encoded as JPEG
	    				// until it is no longer than 80 bytes or quality 20 has been tried.
	    				byte[] thumbarr = bitmapBytes(thumbBmp, 80);
	    				localWXMediaMessage.thumbData = thumbarr;// 设置缩略图
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			}
	    			SendMessageToWX.Req req = new SendMessageToWX.Req();
	    			req.transaction = buildTransaction("webpage");
	    			req.message = localWXMediaMessage;
	    			req.scene = scene;
	    			api.sendReq(req);
	    		}
	    	}.start();

	    }

	    public  void weChatShare(String title,String filePath,String url,int scene) {

	    	if (!isInstalledWeChat()) {
				KplToast.INSTANCE.postError("你还没有安装微信哟");
				return;
			}
	    	
	    	// A path that does not start with "http" is treated as an object key in the configured
	    	// OSS bucket and downloaded first. A null path, or one that does start with "http",
	    	// goes to the direct-fetch branch. In neither branch is a description set on the
	    	// message.
	    	if (filePath != null && !filePath.startsWith("http")){
	    		GetObjectRequest getObjectRequest = new GetObjectRequest(Config.bucket(), SuperShowUtil.formatPath(filePath));
                OssClientUtil.getOssExecutor().submit(new OssClientUtil.OssDownloadTask(getObjectRequest, SuperShowUtil.formatPath(filePath), new OssClientUtil.OnDownloadListener() {
					
					@Override
					public void onDownloadSuccess(File file) {
						WXWebpageObject localWXWebpageObject = new WXWebpageObject();
		    			localWXWebpageObject.webpageUrl = url;
		    			WXMediaMessage localWXMediaMessage = new WXMediaMessage();
		    			localWXMediaMessage.title = title;
		    			localWXMediaMessage.mediaObject = localWXWebpageObject;
		    			try {
		    				
		    				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		    				int width = bitmap.getWidth();
		    				// Keeps the aspect ratio at a width of 150. For example, a 600x900
		    				// image gives a height of 150*900/600 = 225, so the thumbnail is
		    				// 150x225.
		    				Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150*bitmap.getHeight()/width, false);
		    				byte[] thumbarr = bmpToByteArray(thumbBmp, true);// 设置缩略图
		    				localWXMediaMessage.thumbData = thumbarr;
		    				// thumbBmp was already recycled by bmpToByteArray, so recycling the
		    				// full-size source here releases the other bitmap.
		    				bitmap.recycle();
		    			} catch (Exception e) {
		    				e.printStackTrace();
		    			}
		    			SendMessageToWX.Req req = new SendMessageToWX.Req();
		    			req.transaction = buildTransaction("webpage");
		    			req.message = localWXMediaMessage;
		    			req.scene = scene;
		    			api.sendReq(req);
					}
					
					@Override
					public void onDownloading(int progress) {
						
						
					}
					
					@Override
					public void onDownloadFailed() {
						// On a failed download no request is sent and only the error toast
						// appears.
						KplToast.INSTANCE.postError("分享出错了，请稍后重试");
						
					}
				}));
	    	}else {
	    		WXWebpageObject localWXWebpageObject = new WXWebpageObject();
    			localWXWebpageObject.webpageUrl = url;
    			WXMediaMessage localWXMediaMessage = new WXMediaMessage();
    			localWXMediaMessage.title = title;
    			localWXMediaMessage.mediaObject = localWXWebpageObject;

    			try {
    				Bitmap bitmap = GetLocalOrNetBitmap(filePath);
    				Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150,150, true);
    				
    				byte[] thumbarr = bmpToByteArray(thumbBmp, true);// 设置缩略图
    				localWXMediaMessage.thumbData = thumbarr;
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			SendMessageToWX.Req req = new SendMessageToWX.Req();
    			req.transaction = buildTransaction("webpage");
    			req.message = localWXMediaMessage;
    			req.scene = scene;
    			api.sendReq(req);
	    	}
	    	
	    }
	    /**
	     * Callback pair in which onSuccess receives a result object and onFailure receives an
	     * integer status code.
	     */
	    public interface SucceedAndFailedHandler {
			public void onSuccess(Object object);
			public void onFailure(int statusCode);
		};
}
