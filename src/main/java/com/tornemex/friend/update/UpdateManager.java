/*
 * Shows an update dialog and, once the user confirms, downloads an APK and hands it to the system
 * installer. checkUpdateInfo builds the dialog and wires its buttons. The confirm button starts
 * mdownApkRunnable on a new thread, which streams the HTTP GET response into friend.apk under
 * Constants.CACHE_DIR. The thread shares the progress and interceptFlag fields with the UI side
 * and reports back only through mHandler's DOWN_UPDATE, DOWN_OVER and DOWN_ERROR messages. The
 * handler moves the progress bar and then either calls installApk or calls the optional
 * DismissCallback, which should be set before checkUpdateInfo is called.
 */
package com.tornemex.friend.update;

import android.annotation.SuppressLint;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tornemex.friend.R;
import com.tornemex.friend.comm.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import java.net.HttpURLConnection;

/**
 * 简单升级
 * 
 */
@SuppressLint("HandlerLeak")
public class UpdateManager {
		/* 下载包安装路径 */
		private static final String savePath = Constants.CACHE_DIR;

		private static String saveFileName;

		/* 需要升级的APK文件URL地址 */
		private String apkUrl = new String();
		/**
		 * Replaced on every checkUpdateInfo call; the button listeners, the handler and the
		 * download thread all use whichever dialog was created last.
		 */
		private MyUpdateDialog mpDialog;

		/**
		 * Message codes sent from the download thread to mHandler; each one must match a case in
		 * handleMessage.
		 */
		private static final int DOWN_UPDATE = 1;

		private static final int DOWN_OVER = 2;

		private static final int DOWN_ERROR = 3;

		/**
		 * Percentage from 0 to 100, written by the download thread and read by mHandler when it
		 * handles DOWN_UPDATE.
		 */
		private int progress;

		private Thread downLoadThread;

		/**
		 * Set by the cancel button; the download loop checks it only after writing each chunk.
		 */
		private boolean interceptFlag = false;

		private ContextWrapper mContext;
		private DismissCallback mDismissCallback;

		public UpdateManager(ContextWrapper context,String url) {
			this.mContext = context;
			apkUrl =url;
		}

	/**
	 * With force equal to 1 the cancel button is hidden, and because the dialog is not cancelable
	 * the user can only start the download; any other value keeps cancel available.
	 */
	public void checkUpdateInfo(String msg,String name,int force){
		try {
			mpDialog = new MyUpdateDialog(mContext);
			String text = mContext.getString(R.string.update_version_txt,name);
			mpDialog.versionText.setText(text);
			mpDialog.setCancelable(false);
			if (force ==1) {
				mpDialog.btu_off.setVisibility(View.GONE);
			}
			mpDialog.contentText.setText(msg);
			mpDialog.show();
			mpDialog.btu_on.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If external storage is not mounted, only a toast is shown, and the dialog
					// stays open with both buttons enabled so the user can try again.
					if (Environment.MEDIA_MOUNTED
							.equals(Environment.getExternalStorageState())) {
						// Disabling both buttons stops a second thread from being started and
						// blocks cancel once the download has begun.
						mpDialog.btu_on.setEnabled(false);
						mpDialog.btu_off.setEnabled(false);
						downLoadThread = new Thread(mdownApkRunnable);
						downLoadThread.start();
					} else
						Toast.makeText(mContext, "亲，SD卡不在了，快去找找！！",
								Toast.LENGTH_SHORT).show();
				}
			});

			mpDialog.btu_off.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					interceptFlag = true;
					mpDialog.dismiss();
					if (mDismissCallback != null) {
						mDismissCallback.callback();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}





	/**
	 * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * that constructs UpdateManager, and that thread must have one.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				// The label shows one more than the bar, so progress 49 displays "50%".
				mpDialog.shuzhi.setText((progress + 1) + "%");
				mpDialog.progress.setProgress(progress);
				break;
			case DOWN_OVER:
				Toast.makeText(mContext, "下载完成现在安装！！", Toast.LENGTH_SHORT).show();
				mpDialog.dismiss();
				installApk();
				break;
			case DOWN_ERROR:
				Toast.makeText(mContext, "下载失败，请稍后重试！！", Toast.LENGTH_SHORT).show();
				mpDialog.dismiss();
				if (mDismissCallback != null) {
					mDismissCallback.callback();
				}
				break;
			default:
				break;
			}
		};
	};

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			InputStream is = null;
			FileOutputStream fos = null;
			URL url;
			try {
				url = new URL(apkUrl);
				HttpURLConnection conn=(HttpURLConnection)url.openConnection();
				conn.setDoOutput(false);
				conn.setDoInput(true);
				conn.setUseCaches(false);
				conn.setRequestMethod("GET");
				conn.connect();
				// This is -1 when the server sends no length, and then progress stays 0 for the
				// whole download.
				int length = conn.getContentLength();
				is = conn.getInputStream();

				// Fixed name, overwritten on each download; installApk reads the same path.
				File file = new File(Constants.CACHE_DIR, "friend.apk");
				fos = new FileOutputStream(file);
				int count = 0;
				byte[] buf = new byte[1024];
				do {
					int numread = is.read(buf);
					count += numread;
					// Example: count 512000 of length 1024000 gives (512000/1024000)*100 = 50.
					progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// read returns -1 at end of stream; the DOWN_UPDATE message for that pass has
					// already been sent, so DOWN_OVER follows it.
					if (numread <= 0) {
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);
				} while (!interceptFlag);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// Both caught failures go through DOWN_ERROR, so the handler dismisses the dialog
				// and runs the callback on the UI thread.
				mHandler.sendEmptyMessage(DOWN_ERROR);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_ERROR);
			} finally {
				// Each stream is closed separately so that a failure closing one still lets the
				// other close.
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
						mpDialog.dismiss();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

		// 安装APK内容
		private void installApk() {
			File apkfile = new File(Constants.CACHE_DIR, "friend.apk");
			Intent i = new Intent(Intent.ACTION_VIEW);
			// mContext is only a ContextWrapper and may not be an Activity, and starting an
			// activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			FileProvider7.setIntentDataAndType(mContext, i, "application/vnd.android.package-archive", apkfile, true);
			mContext.startActivity(i);

		}

	public DismissCallback getmDismissCallback() {
		return mDismissCallback;
	}

	public void setmDismissCallback(DismissCallback mDismissCallback) {
		this.mDismissCallback = mDismissCallback;
	}

	/**
	 * Called when the dialog closes without installing, either from the cancel button or after a
	 * download error.
	 */
	public interface DismissCallback{
		void callback();
	}
}
