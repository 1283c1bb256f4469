package com.sap.engine.lib.xml.parser.binary.exceptions;

/**
 * Thrown when invalid operation is invoked on BinaryXml reader.
 */
public class XmlBinaryException extends Exception {

	/**
	 * Carries only a message; no cause is chained.
	 */
	public XmlBinaryException(String msg) {
		super( msg );
	}
}
