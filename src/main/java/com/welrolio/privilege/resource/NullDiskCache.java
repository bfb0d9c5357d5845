/*
 * Do-nothing DiskCache: stores are discarded, exists is always false, getFile returns null and
 * reads throw FileNotFoundException, so every lookup behaves as a cache miss.
 */
package com.welrolio.privilege.resource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 没有SD卡时使用：什么也不保存
 */
public class NullDiskCache implements DiskCache {

	@Override
	public File getFile(String key) {
		return null;
	}

	@Override
	public InputStream getInputStream(String key) throws IOException {
		throw new FileNotFoundException(key);
	}

	@Override
	public void store(String key, InputStream inputStream) {
	}

	@Override
	public void invalidate(String key) {
	}

	@Override
	public boolean exists(String key) {
		return false;
	}

	@Override
	public void clear() {
	}

	@Override
	public void cleanup() {
	}
}
