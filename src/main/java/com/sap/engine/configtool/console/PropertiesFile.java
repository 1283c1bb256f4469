/*
 * Reads key=value text files into Properties, and on Windows rewrites backslash paths in each
 * value with forward slashes.
 */
package com.sap.engine.configtool.console;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/** This class contains static methods for reading properties from File. */
public class PropertiesFile {

	public static char LINUX_FILE_SEPARATOR = '/';
	public static char WINDOWS_FILE_SEPARATOR = '\\';
	public static char WINDOWS_DRIVER_SEPARATOR = ':';
	public static String NETWORK_SEPARATOR = "\\\\";

	//chage windows file separator to linux in every file path
	public static String correctWindowsFileSeparator(String path) {
		// Elsewhere the path is returned unchanged. A single backslash becomes '/', and a
		// backslash followed by another backslash or ':' is dropped, so "C:\dir\f" gives
		// "C:/dir/f". A leading double backslash is put back, so "\\srv\share" gives
		// "\\srv/share", unless a doubled backslash occurs past index 4.
		if (!(System.getProperty("file.separator")).equals("\\")) {
			//linux
			return path;
		}
		//windows
		int length = path.length();
		boolean netSeparator = true;
		StringBuffer correctedPath = new StringBuffer();
		for (int i = 0; i < length; i++) {
			char curentChar = path.charAt(i);
			char nextChar;
			if (i + 1 < length) {
				nextChar = path.charAt(i + 1);
			} else {
				nextChar = 0;
			}

			if (curentChar == WINDOWS_FILE_SEPARATOR) {
				if (nextChar == WINDOWS_FILE_SEPARATOR || nextChar == WINDOWS_DRIVER_SEPARATOR) {
					if (i > 4) {
						netSeparator = false;
					}
				} else {
					correctedPath.append(LINUX_FILE_SEPARATOR);
				}
			} else {
				correctedPath.append(curentChar);
			}
		}
		String resultPath = correctedPath.toString();
		if ((path.startsWith(NETWORK_SEPARATOR) && netSeparator) || path.startsWith(NETWORK_SEPARATOR + NETWORK_SEPARATOR)) {
			//it is network drive
			resultPath = NETWORK_SEPARATOR + resultPath.substring(1);
		}

		return resultPath.toString();
	}

	public static Properties readPropertiesFromFile(String fileName) throws IOException {
		Properties props = new Properties();
		String strLine;

		FileInputStream fstream = new FileInputStream(fileName);
		// wrap the file stream in a line reader
        InputStreamReader in = new InputStreamReader(fstream);
        BufferedReader br = new BufferedReader(in);

        //Read File Line By Line
        try {
			while ((strLine = br.readLine()) != null) {
			  // Keys and values are trimmed, and a repeated key keeps its last value. The reader
			  // decodes with the platform default charset.
			  String key = ComponentsLib.strBefore(strLine, '=').trim();
			  String value = ComponentsLib.strAfter(strLine, '=').trim();
			  value = correctWindowsFileSeparator(value);
			  props.put(key, value);
			}
		} catch (IOException e) {
			// Close errors are ignored here so that the read error is the one rethrown.
			try {
				in.close();
			} catch (IOException closeError) {
			}
			throw e;
		}

		//Close the input stream
		in.close();
		return props;
	}

}
