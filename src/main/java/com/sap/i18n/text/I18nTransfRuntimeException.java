package com.sap.i18n.text;

/**
 * Runtime exception for exception which will happen
 * while executing I18N transformations.
 *
 * @see I18nTransformation
 */

public class I18nTransfRuntimeException extends RuntimeException
{
	/**
	 * The reason becomes the exception message and may be null; there is no cause chained.
	 */
	public I18nTransfRuntimeException(String reason)
	{
		super(reason);
	}
}
