/*
 * Static helpers for copying streams and files, deleting and listing directory trees, array
 * lookups, and building or splitting "vendor/name" application names. switchio is the single copy
 * loop that copy and readStream feed. Neither switchio nor readStream closes the streams passed
 * in. deletesub logs through a class-named location, while the debug overloads use a fixed default
 * location.
 */
package com.sap.engine.services.webdynpro.util;

import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Procedures {

	public static final String DEFAULT_LOG_LOCATION = "com.sap.engine.services.webdynpro";

	/**
	 * Location that the two-argument debug overload logs to.
	 */
	public static final Location DEFAULT_LOGGER = Location.getLocation(DEFAULT_LOG_LOCATION);

	private static final String APPLICATION_VENDOR_NAME_SEPARATOR = "/";

	private static final Location logger
		= Location.getLocation(Procedures.class.getName());
	
	static {
		// Logs this fixed identification string once, when the class is loaded.
		String version = "$Id: //tc/WebDynproRuntime/702_SP_COR/src/_webdynpro_j2ee_container/java/com/sap/engine/services/webdynpro/util/Procedures.java#1 $";
		Location.getLocation("ID.com.sap.engine.services.webdynpro.util").infoT(version);		
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1. A full chunk is written whole and a
	 * partial one only up to bytesRead, so 2500 bytes become writes of 1024, 1024 and 452. Neither
	 * stream is closed or flushed here.
	 */
	public static void switchio(InputStream io, OutputStream ou) throws IOException {
		// Copying the inputStream into the outputStream.
		byte[] iodose = new byte[1024];
		int bytesRead = -1;
		// Following 'while' loop reads the source input stream.
		while ((bytesRead = io.read(iodose)) != -1) {
			// Writing to the output.
			if (bytesRead == 1024) {
				ou.write(iodose);
			} else {
				ou.write(iodose, 0, bytesRead);
			}
		}
	}
	
	/**
	 * Deletes children depth-first before their directory, because File.delete fails on a
	 * non-empty directory. Each result is logged, never thrown.
	 */
	public static void deletesub(File f) {
		if (f.isDirectory()) {
			// listFiles returns null when the directory cannot be read; then no child is deleted.
			File sub[] = f.listFiles();
			for(int i=0; sub!=null && i<sub.length; i++) deletesub(sub[i]);
			boolean result = f.delete();
			if(logger.beLogged(300)) logger.infoT("deletesub", "File ''"+f.getAbsolutePath()+"'' deleted: "+result);
		} else {
			boolean result = f.delete();
			if(logger.beLogged(300)) logger.infoT("deletesub", "File ''"+f.getAbsolutePath()+"'' deleted: "+result);
		}
	}
	
	/**
	 * A failure opening dst closes fis before it is thrown. The nested finally closes fos even if
	 * closing fis throws.
	 */
	public static void copy(File src, File dst, boolean cut) throws IOException {
		FileInputStream fis;
		FileOutputStream fos;
		fis = new FileInputStream(src);
		try { fos = new FileOutputStream(dst); } catch (IOException e) { fis.close(); throw e; }
		try {
			switchio(fis, fos);
		} finally {
			try { fis.close(); } finally { fos.close(); }
		}
		// Reached only when the copy and both closes succeeded, so any IOException before this
		// leaves src in place.
		if(cut) src.delete(); 
	}
	
	/**
	 * Returns a list of all subdirectory files (recursively created files list)
	 */
	public static File[] listsubdeep(File rootdir) {
		// Returns only files, never directories: subdirectory results come first, then this
		// directory's files in listing order. An unreadable root gives null and an unreadable
		// subdirectory adds nothing. Example: a root holding a.txt and d/b.txt gives [d/b.txt,
		// a.txt].
		File[] list_flat = rootdir.listFiles();
		File[][] subresult_list = null;
		
		int subresult_list_size = 0;
		int out_list_size = 0;
		
		if(list_flat==null) return null;
		for(int i=0; i<list_flat.length; i++) {
			if(list_flat[i].isDirectory()) {
				if(subresult_list==null) subresult_list = new File[list_flat.length][];
				File[] sub = listsubdeep(list_flat[i]);
				if(sub!=null) {
					subresult_list[subresult_list_size] = sub;
					out_list_size += sub.length;
					subresult_list_size++;
				}
				// Clearing the directory entry keeps it out of the final copy loop.
				list_flat[i] = null;
			} else {
				out_list_size++;
			}
		}
		
		File[] out_list = new File[out_list_size];
		int current_index = 0;
		
		if(subresult_list!=null) {
			for(int i=0; i<subresult_list_size; i++) {
				File[] subresult = subresult_list[i];
				System.arraycopy(subresult, 0, out_list, current_index, subresult.length);
				current_index += subresult.length;
			}
		}
		
		if(list_flat!=null) {
			for(int i=0; i<list_flat.length; i++) {
				if(list_flat[i]!=null) out_list[current_index++] = list_flat[i];
			}
		}
		
		return out_list;
	}
	
	/**
	 * Returns the index of a element in a String list
	 */
	public static int indexOf(String str, String[] set) {
		// str must be non-null because equals is called on it; among duplicates the first match
		// wins.
		if(set==null) return -1;
		for(int i=0; i<set.length; i++) {
			if(str.equals(set[i])) return i;
		}
		return -1;
	}
	
	/**
	 * Compares two byte arrays for equality
	 */
	public static boolean equals(byte[] b1, byte[] b2) {
		// Both arrays must be non-null; unequal lengths return false before any byte is compared.
		if(b1.length!=b2.length) return false;
		for(int i=0; i<b1.length; i++) {
			if(b1[i]!=b2[i]) return false;
		}
		return true;
	}
	
	public static String constructAppName(String vendor, String name) {
		if (vendor != null && vendor.length() > 0) {
			return vendor + APPLICATION_VENDOR_NAME_SEPARATOR + name;
		} else {
			return name;
		}
	}

	public static String constructModuleName(String vendor, String appName, String moduleName) {
		StringBuilder result = new StringBuilder();
		// Only a null vendor is left out: vendor "v", app "a" and module "m" give "v/a/m".
		if (vendor != null) {
			result.append(vendor);
			result.append(APPLICATION_VENDOR_NAME_SEPARATOR);
		}
		result.append(appName);
		result.append("/");
		result.append(moduleName);
		return result.toString();
	}

	public static String constructModuleName(String fullAppName, String moduleName) {
		return constructModuleName(null, fullAppName, moduleName);
	}

	public static String getVendorFromAppName(String appName) {
		// Splits at the first separator, so "v/a/b" has vendor "v"; a name without a separator
		// gives null.
		int sep = appName.indexOf(APPLICATION_VENDOR_NAME_SEPARATOR);
		if (sep != -1) {
			return appName.substring(0, sep);
		}
		// no "vendor name" given
		return null;
	}

	public static String getNameFromAppName(String appName) {
		// With no separator indexOf gives -1, so substring(0) returns the whole name; "v/a" gives
		// "a".
		return appName.substring(appName.indexOf(APPLICATION_VENDOR_NAME_SEPARATOR) + 1);
	}

	public static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		switchio(in, out);
		return out.toByteArray();
	}

	public static void debug(String msg, Object[] args) {
		debug(DEFAULT_LOGGER, msg, args);
	}

	public static void debug(Location logger, String msg, Object[] args) {
		// Checking beDebug first skips the debugT call when debug output is off.
		if (logger.beDebug()) {
			logger.debugT(msg, args);
		}
	}

	public static void main(String[] args) {
		File dir = new File("C:/ZalmeFen/AppServer/dev/src/webdynpro");
		File[] fs = Procedures.listsubdeep(dir);
		for(int i=0; i<fs.length; i++) System.out.println((fs[i]));
	}
}
