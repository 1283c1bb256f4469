package com.sap.i18n.text;

/**
 * <code>I18nTransfRuntimeException</code> is thrown if a problem occur during
 * transformation.
 */
public class I18nTransfRuntimeException extends RuntimeException {

	/**
	 * Constructor with parameter
	 * 
	 * @param reason
	 *            Explanation
	 */
	public I18nTransfRuntimeException(final String reason) {
		super(reason);
	}

	/**
	 * Fixed so serialized instances stay compatible while the class form is kept.
	 */
	public static final long serialVersionUID = 1L;

} // end class I18nTransfRuntimeException
