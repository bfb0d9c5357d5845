/*
 * Common contract for turning a response stream into a parsed result object.
 */
package com.welrolio.privilege.parsers;

import java.io.InputStream;

public interface Parser {
	public Object parse(InputStream inputStream);
}
