package com.sap.s2x.xslt;

/**
 * This class represents the Exception, which is to be thrown by the S2XPropConvert class
 * during import or export of PROP files.
 */
public class S2XPropConvertException extends Exception {
	/**
	 * Fixed serial version; keep it stable if the serialized form must stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public S2XPropConvertException () {
		super ();
	}

	/**
	 * Constructor
	 * @param s Messagetext for the Exception
	 */

	public S2XPropConvertException (String s) {
        // The message is kept as it is; no cause is stored.
        super (s);
	}

}
