/*
 * Stores downloaded data as files in one directory on external storage, one file per key, with the
 * key used as the file name exactly as given. The constructor throws if storage is not mounted or
 * the directory cannot be made. Writes go to key plus ".tmp" first and are then renamed into
 * place. cleanup removes leftover temp files, and clear deletes every file in the directory.
 */
package com.welrolio.privilege.resource;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD卡上的文件缓存：<外部存储>/<dirPath>/<name>，每个key一个文件，直接放在该目录下
 */
public class BaseDiskCache implements DiskCache {

	// 下载中的临时文件后缀，写完后改名为key
	private static final String TEMP_SUFFIX = ".tmp";

	private File mStorageDirectory;

	/**
	 * @throws IllegalStateException 外部存储没有挂载或目录无法创建时
	 */
	public BaseDiskCache(String dirPath, String name) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			throw new IllegalStateException("External storage is not mounted");
		}
		// Keys become file names directly, so they must be valid names without path separators;
		// RemoteResourceManager passes hex MD5 strings.
		mStorageDirectory = new File(Environment.getExternalStorageDirectory() + "/" + dirPath + "/" + name);
		// An existing directory is reused, and mkdirs also creates any missing parent folders.
		if (!mStorageDirectory.isDirectory() && !mStorageDirectory.mkdirs()) {
			throw new IllegalStateException("Unable to create cache directory " + mStorageDirectory);
		}
	}

	@Override
	public File getFile(String key) {
		return new File(mStorageDirectory, key);
	}

	/**
	 * 没有缓存时抛出FileNotFoundException
	 */
	@Override
	public InputStream getInputStream(String key) throws IOException {
		return new FileInputStream(getFile(key));
	}

	/**
	 * 先写临时文件再改名，读的一方不会读到写了一半的文件
	 */
	@Override
	public void store(String key, InputStream inputStream) {
		File temp = new File(mStorageDirectory, key + TEMP_SUFFIX);
		OutputStream os = null;
		try {
			os = new FileOutputStream(temp);
			// Copies in 8 KB chunks until read returns -1.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = inputStream.read(buffer)) >= 0) {
				os.write(buffer, 0, len);
			}
			os.close();
			// Setting os to null marks it as closed, so the catch block does not close it a second
			// time.
			os = null;
			// If the rename fails, the temp copy is deleted so that no ".tmp" file is left behind.
			if (!temp.renameTo(getFile(key))) {
				temp.delete();
			}
		} catch (IOException e) {
			// Any IO failure is only logged and the partial temp file is deleted; store returns
			// normally, so callers see the outcome only through exists.
			e.printStackTrace();
			if (os != null) {
				try {
					os.close();
				} catch (IOException e1) {
				}
			}
			temp.delete();
		}
	}

	@Override
	public void invalidate(String key) {
		getFile(key).delete();
	}

	@Override
	public boolean exists(String key) {
		return getFile(key).exists();
	}

	/**
	 * 删除目录下的所有文件
	 */
	@Override
	public void clear() {
		File[] files = mStorageDirectory.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// Only entries directly in the directory are deleted; subdirectories are not
				// walked.
				files[i].delete();
			}
		}
	}

	/**
	 * 删除没写完的临时文件
	 */
	@Override
	public void cleanup() {
		File[] files = mStorageDirectory.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].getName().endsWith(TEMP_SUFFIX)) {
					files[i].delete();
				}
			}
		}
	}
}
