package com.sap.sup.dumpscan.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of the dump scanner, read from the resource <code>dumpscan.properties</code> beside
 * this class.
 */
public class DumpScanOptions {

	public static final Properties props = new Properties();

	public static synchronized void loadProperties() {
		InputStream in = DumpScanOptions.class.getResourceAsStream("dumpscan.properties");
		if (in == null)
			return;
		try {
			props.load(in);
		} catch (IOException e) {
			// left as loaded so far; the caller checks for its keys
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
