package com.sap.ip.mmr.tools;

import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Log;

import java.util.Collection;

import javax.jmi.reflect.RefPackage;
import javax.resource.cci.LocalTransaction;

/**
 * Reads an XMI file into the repository: the content of the file becomes
 * content of the root package of the given MOF layer (2, the metamodels, by
 * default; 1, the models). Also holds the parsing of the options of the form
 * -name=value that all repository tools share.
 */
public class XMIImport {

	protected static final Location location = Utilities.getUtilities().getLocation(XMIImport.class);

	/**
	 * Returns the name of an option "-name" or "-name=value".
	 *
	 * @param arg the option as given on the command line
	 * @return the name, or null if the option has none
	 */
	public static String getParameter(String arg) {
		if (arg == null || arg.length() < 2 || arg.charAt(0) != '-') {
			return null;
		}
		int pos = arg.indexOf('=');
		String name = pos < 0 ? arg.substring(1) : arg.substring(1, pos);
		return name.length() > 0 ? name : null;
	}

	/**
	 * Returns the value of an option "-name=value".
	 *
	 * @param arg the option as given on the command line
	 * @return the value, or null if the option has none
	 */
	public static String getValue(String arg) {
		if (arg == null) {
			return null;
		}
		int pos = arg.indexOf('=');
		return pos < 0 ? null : arg.substring(pos + 1);
	}

	/**
	 * Returns the type of database of the value of a -dbType option: "no"
	 * is 0 (no database), a number is that type, anything else -1 (the
	 * configured type).
	 *
	 * @param value the value of the option
	 * @return the type of database
	 */
	public static int getDBType(String value) {
		if (value == null) {
			return -1;
		}
		if (value.trim().compareToIgnoreCase("no") == 0) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public static void main(String[] args) {
		String fileName = null;
		int mofLayer = 2;
		int dbType = -1;
		boolean verbose = false;
		for (int i = 0; i < args.length; i++) {
			String param = getParameter(args[i]);
			String value = getValue(args[i]);
			if (param == null) {
				writeUsage();
				return;
			}
			else if (param.compareToIgnoreCase("file") == 0) {
				fileName = value;
			}
			else if (param.compareToIgnoreCase("layer") == 0) {
				try {
					mofLayer = Integer.parseInt(value);
				} catch (NumberFormatException e) {
					writeUsage();
					return;
				}
			}
			else if (param.compareToIgnoreCase("dbType") == 0) {
				dbType = getDBType(value);
			}
			else if (param.compareToIgnoreCase("verbose") == 0) {
				verbose = true;
			}
		}
		if (fileName == null || (mofLayer != 1 && mofLayer != 2)) {
			writeUsage();
			return;
		}
		ConnectionSpec cxs = new ConnectionSpec();
		cxs.setDbType(dbType);
		Log log = Utilities.getUtilities().getConsoleLog();
		log.setEffectiveSeverity(verbose ? 300 : 400);
		cxs.setLog(log);
		Collection col = new XMIImport().start(cxs, fileName, mofLayer);
		if (col == null) {
			System.err.println("XMIImport: nothing imported.");
		} else {
			System.out.println("XMIImport: " + col.size() + " objects imported.");
		}
	}

	/**
	 * Imports the file into the root package of the MOF layer and commits.
	 *
	 * @return the objects read, or null if the import failed
	 */
	public Collection start(ConnectionSpec cxs, String fileName, int mofLayer) {
		Collection col = null;
		try {
			Connection cx = new ConnectionFactory().getConnection(cxs);
			RefPackage extent = mofLayer == 1 ? cx.getTopLevelPackageM1() : cx.getTopLevelPackageM2();
			LocalTransaction lt = cx.getLocalTransaction();
			lt.begin();
			try {
				col = cx.read(fileName, extent);
				// the commit's outcome: a commit that fails imports nothing
				if (!cx.getRepository().endTransaction(false)) {
					throw new javax.resource.ResourceException("the commit of " + fileName + " failed");
				}
			} catch (Exception e) {
				lt.rollback();
				col = null;
				Repository.category.errorT(location, e.toString());
			}
			cx.close();
		} catch (Exception e) {
			Repository.category.errorT(location, e.toString());
		}
		return col;
	}

	public static void writeUsage() {
		System.err.println("Usage: XMIImport -file=<name> [-options]");
		System.err.println("where options include:");
		System.err.println("    -layer=[1|2]");
		System.err.println("    -dbType=[no]");
		System.err.println("    -verbose");
	}
}
