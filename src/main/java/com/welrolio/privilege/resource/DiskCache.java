/*
 * Contract for a cache keyed by strings, whose entries are stored from a stream and read back as a
 * File or an InputStream.
 */
package com.welrolio.privilege.resource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface DiskCache {
	File getFile(String key);
	InputStream getInputStream(String key) throws IOException;
	void store(String key, InputStream inputStream);
	void invalidate(String key);
	boolean exists(String key);
	void clear();
	void cleanup();
	
}
