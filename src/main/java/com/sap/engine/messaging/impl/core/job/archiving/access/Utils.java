package com.sap.engine.messaging.impl.core.job.archiving.access;

import com.sap.archtech.archconn.ArchSession;
import com.sap.archtech.archconn.exceptions.ArchConfigException;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.messaging.runtime.ConfigHandler;

import java.net.URI;

/**
 * This class implements several static Utility methods for the archiving and aftermanagement access classes.
 */
public class Utils {
	/**
	 * Returns an archive search string, converting wildcards.
	 * 
	 * @param str String
	 */
	public static String replaceWildCard(String str) {
		String ret = str;
		if (ret.indexOf('*') >= 0) {
			// Turns the user wildcard '*' into the SQL LIKE wildcard '%', for example "a*b" gives
			// "a%b".
			ret = ret.replace('*', '%');
		}

		return ret;
	}

	/**
	 * Returns an archive search wildcard.
	 * 
	 * @param str String
	 */
	public static String checkForWildCard(String str) {
		String ret = " = ? ";
		// Chooses LIKE only when the value contains '*', so that replaceWildCard and this method
		// must be applied to the same string.
		if (str.indexOf('*') >= 0) {
			ret = " LIKE ? ";
		}
		return ret;
	}

	public static int getMaxHits(MessageDataFilter filter) {
		// Caps results at 10000; with no filter the cap itself is used, and a zero or negative row
		// count passes through unchanged.
		return filter != null && filter.getNumRows() < 10000 ? filter.getNumRows() : 10000;
	}

	public static URI archiveURI2JavaURI(com.sap.archtech.archconn.util.URI archiveURI) throws Exception {
		return new URI(archiveURI.toString());
	}

	public static com.sap.archtech.archconn.util.URI javaURI2ArchiveURI(URI javaURI) {
		return new com.sap.archtech.archconn.util.URI(javaURI.toString());
	}

	/**
	 * Returns the search path for the Archiving Access. This defaults to the
	 * "xi_af_msg" search path if not set explicitly in the service
	 * configuration.
	 * 
	 * @throws ArchConfigException
	 */
	public static com.sap.archtech.archconn.util.URI getSearchPathURI(ArchSession archSession) throws ArchConfigException {
		// Read search path URI from the service configuration
		com.sap.archtech.archconn.util.URI uri = null;
		String searchPathProp = ConfigHandler.getProperty("archiveAccess.searchPath", "");
		// A blank or whitespace-only property falls back to the "xi_af_msg" home path of the
		// session.
		if (searchPathProp != null && searchPathProp.trim().length() > 0) {
			uri = new com.sap.archtech.archconn.util.URI(searchPathProp.trim());
		}
		if (uri == null) {
			uri = archSession.getArchsethome("xi_af_msg");
		}
		return uri;
	}
}
