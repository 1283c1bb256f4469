package com.sap.sup.admin.httpana.businesslogic;

import java.io.File;
import java.io.FilenameFilter;

/**
 * <p>
 * This class implements the FilenameFilter interface. It accepts only files whose
 * names end with <b>report.xml</b> and are longer than 25 characters.
 */
public class MyFilenameFilter implements FilenameFilter {

	/**
	 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
	 */
	public boolean accept(File dir, String name) {
		// Both conditions must hold; a name of exactly 25 characters is rejected.
		if (name.endsWith("report.xml") && (name.length() > 25)) {
			return true;
		} else {
			return false;
		}
	}
}
