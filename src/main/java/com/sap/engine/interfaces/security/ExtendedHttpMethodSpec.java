package com.sap.engine.interfaces.security;

import java.util.StringTokenizer;

/**
 *   "-" - if the (url pattern-http method) set is negative list of allowed (pattern-method) pairs. 
 *         i.e. http methods in the actions field are the ones that are NOT allowed with the specified url-pattern in the access control list
 *   "+" - if the (url pattern-http method) set is positive list of allowed (pattern-method) pairs.
 *         i.e. the only (pattern-method) pairs that are allowed access control list are the ones described by 
 *         http methods in the actions field and the specified url pattern   
 *   ""  - (empty string) - a method that matches all methods.
 *          e.g. "-" - all allowed
 *
 */
final class ExtendedHttpMethodSpec {

	/** 
	 * prefix of a negative method set
	 */
	static final String NEGATIVE_STRING = "-";

	/** 
	 * prefix of a positive method set
	 */
	static final String POSITIVE_STRING = "+";

	/** 
	 * appended when there are no methods
	 */
	static final String ALL_STRING = "";

	/** 
	 * method separator
	 * e.g. -GET,PUT
	 */
	static final String METHOD_SEPARATOR = ",";

	/**
	 * Returns a single String of the form "{+|-}[method1{,method2}]".
	 * i.e. combine the isPositive and the HTTPMethods into a single string (that represents the actions field in Permission)
	 */
	static String makeMethodSet(boolean isPositive, String[] mh) {

		StringBuffer buf = new StringBuffer();

		if (isPositive) {
			buf.append(POSITIVE_STRING);
		}
		else {
			buf.append(NEGATIVE_STRING);
		}

		// A null array yields only the sign, and the empty suffix means all methods: null with
		// isPositive false gives "-".
		if (mh == null) 
			buf.append(ALL_STRING);
		else {
			for (int i = 0; i < mh.length; i++) {
				buf.append(mh[i]);
				// No separator after the last entry, so {"GET","PUT"} with a plus sign gives
				// "+GET,PUT".
				if (i < (mh.length - 1)) buf.append(METHOD_SEPARATOR);
			}
		}
        return buf.toString();
	}

	/**
	 * is this subPerm implied by p?
	 * considering only HTTPMethods, not taking into account the url pattern
	 */
	static boolean implies(boolean isPositive, String[] HTTPMethods, boolean subIsPositive, String[] subHTTPMethods) {

		// A negative sub set is never implied, even by a positive set that names every method.
		if (!subIsPositive) 
			/* subList is negative */
			return false;

		// For a negative p the result is inverted: with p "-PUT", sub "+GET" is implied, sub
		// "+PUT" is not.
		if (!isPositive) {
			/* p is negative */
			if (HTTPMethods != null && subHTTPMethods != null) {
				for (int i = 0; i < subHTTPMethods.length; i++) {
					if (impliesInternal(HTTPMethods, new String[] {subHTTPMethods[i]})) return false;
				}
			}
			return !impliesInternal(HTTPMethods, subHTTPMethods);
		}

		/* p is positive */
		return impliesInternal(HTTPMethods, subHTTPMethods);
	}

	/**
	 * does perm imply every one of these methods?
	 * @param perm the permission's methods
	 * @param methods each of these values is looked up in perm.
	 * @return true if perm implies every one of methods
	 */
	private static boolean impliesInternal(String[] perm, String[] methods) {

		// A null perm array means all methods, so it implies anything, including a null methods
		// array.
		if (perm == null) return true;
		// Null methods means all methods, which a non-null perm list does not cover, even one
		// holding an empty string.
		if (methods == null) return false;

		// An empty methods array skips the loop and is implied by any perm array.
		for (int i = 0; i < methods.length; i++) {

			boolean implies = false;
 
			for (int j = 0; j < perm.length; j++) {
				if (impliesMethod(perm[j], methods[i])) {
					implies = true;
					break;
				}
			}

			if (!implies) return false;
		}

		return true;
	}

	private static boolean impliesMethod(String perm, String method) {

		// empty String means all methods
		if (perm.length() == 0) {
			return true;
		}

		return perm.equals(method);
	}

	/* get the sign of the actions String */
	static boolean isPositive(String actions) {
		// The sign must be the first character; null actions throw NullPointerException here
		// before any check.
		if (actions.startsWith(POSITIVE_STRING))
			return true;

		if (actions.startsWith(NEGATIVE_STRING))
			return false;

		throw new IllegalStateException("The actions of the SAP Permissions must start with + or - sign.");
	}

	/* get the HttpMethods that follow (immediately) the sign in the actions String */
	static String[] getHTTPMethods(String actions){

		// The sign is skipped and empty tokens are dropped, so "-" gives an empty array, not null,
		// and "+GET,,PUT" gives two methods.
		StringTokenizer st = new StringTokenizer(actions.substring(1), METHOD_SEPARATOR);

		String[] array = new String[st.countTokens()];
		int i = 0;

		while (st.hasMoreTokens()) {
			String method = st.nextToken();
			array[i++] = method;
		}

		return array;
	}

	/**
	 * Two method sets are considered equal if they have the same sign
	 * and imply each other.
	 */
	static boolean equals(boolean isPos1, String[] MethodSet1, boolean isPos2, String[] MethodSet2) {

		if (isPos1 != isPos2) return false; 

		// Order of entries and duplicates do not matter, since each side only has to imply the
		// other.
		return impliesInternal(MethodSet1, MethodSet2) && impliesInternal(MethodSet2, MethodSet1);

	}

}
