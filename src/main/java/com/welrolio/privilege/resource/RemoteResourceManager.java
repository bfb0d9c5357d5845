/*
 * Downloads remote files on a two-thread pool and saves each one in a DiskCache under the MD5 hex
 * of its URI. Once a file is stored, it notifies observers with the Uri. Callers register as
 * observers and call request; when notified, they read the data back through getInputStream using
 * the same Uri. Failed downloads are only logged, so observers hear only about successful ones.
 */
package com.welrolio.privilege.resource;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 远程图片管理：后台下载图片存入磁盘缓存，下载完成后通知观察者 (参数为图片的Uri)。
 * 通知在下载线程里发出，观察者需要自己切回UI线程。
 */
public class RemoteResourceManager extends Observable {

	/**
	 * Seconds; multiplied by 1000 for the connect and read timeouts, which are in milliseconds.
	 */
	private static final int TIMEOUT = 20;

	private DiskCache mDiskCache;

	// 两个下载线程 (守护线程，不阻止进程退出)
	private ExecutorService mExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "RemoteResourceManager");
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * 缓存目录为 <外部存储>/privilege/<dirName>
	 * 
	 * @throws IllegalStateException 外部存储不可用时
	 */
	public RemoteResourceManager(String dirName) {
		this(new BaseDiskCache("privilege", dirName));
	}

	public RemoteResourceManager(DiskCache cache) {
		mDiskCache = cache;
	}

	/**
	 * 后台下载uri，存入缓存，然后通知观察者
	 */
	public void request(final Uri uri) {
		// Requests are not de-duplicated, so asking twice for one Uri downloads it twice and
		// notifies twice.
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
					conn.setConnectTimeout(TIMEOUT * 1000);
					conn.setReadTimeout(TIMEOUT * 1000);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream is = conn.getInputStream();
						// store logs its own IO errors instead of throwing, so a notification does
						// not guarantee the file exists, and readers should be ready for
						// FileNotFoundException.
						mDiskCache.store(getKey(uri), is);
						is.close();
						// 两个线程同时完成时，每个uri都要通知到
						synchronized (RemoteResourceManager.this) {
							// notifyObservers fires only after setChanged, and it clears the flag
							// again once it has fired.
							setChanged();
							notifyObservers(uri);
						}
					} else {
						System.out.println("图片下载失败 " + conn.getResponseCode() + " " + uri);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	/**
	 * 读取缓存里的图片，没有缓存时抛出FileNotFoundException
	 */
	public InputStream getInputStream(Uri uri) throws IOException {
		return mDiskCache.getInputStream(getKey(uri));
	}

	/**
	 * 缓存文件名：Uri的MD5
	 */
	private static String getKey(Uri uri) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(uri.toString().getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < digest.length; i++) {
				// OR-ing with 0x100 forces three hex digits and substring(1) keeps the last two,
				// so byte 0x0a becomes "0a" rather than "a"; the 16 digest bytes give a
				// 32-character key.
				sb.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5和UTF-8总是有的
			throw new RuntimeException(e);
		}
	}
}
