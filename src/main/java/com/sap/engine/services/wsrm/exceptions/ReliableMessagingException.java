/*
 * Carries a SOAP fault's code, code namespace, text, text language and actor as a protocol
 * exception, so callers can read them through the ISoapFaultException getters. The two full
 * constructors build the exception message from all five values and store each one. The three
 * short constructors fill the code namespace with a fixed value, the language with "en" and the
 * actor with "Server", then delegate to a full constructor.
 */
package com.sap.engine.services.wsrm.exceptions;

import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.interfaces.webservices.runtime.soaphttp.ISoapFaultException;

public class ReliableMessagingException extends ProtocolException implements ISoapFaultException {

	final static long serialVersionUID = -1892392888837414814L;

	private String faultCode = null;

	private String faultCodeNS = null;

	private String faultString = null;

	private String faultStringLang = null;
	
	private String faultActor = null;
	
	/**
	 * The message reads "Reliable Messaging Exception - String: <text>; Lang: <lang>; Code:
	 * <code>; Actor: <actor>; NS: <ns>". A null argument appears as "null" through string
	 * concatenation.
	 */
	public ReliableMessagingException(String faultCode, String faultCodeNS, String faultString, String faultStringLang, String faultActor) {
		super("Reliable Messaging Exception"
				+ " - String: " + faultString
				+ "; Lang: " + faultStringLang
				+ "; Code: " + faultCode
				+ "; Actor: " + faultActor
				+ "; NS: " + faultCodeNS);
		this.faultCode = faultCode;
		this.faultCodeNS = faultCodeNS;
		this.faultString = faultString;
		this.faultStringLang = faultStringLang;
		this.faultActor = faultActor;
	}

	public ReliableMessagingException(String faultCode, String faultCodeNS, String faultString, String faultStringLang, String faultActor, Throwable thw) {
		super("Reliable Messaging Exception"
				+ " - String: " + faultString
				+ "; Lang: " + faultStringLang
				+ "; Code: " + faultCode
				+ "; Actor: " + faultActor
				+ "; NS: " + faultCodeNS,
				thw);
		this.faultCode = faultCode;
		this.faultCodeNS = faultCodeNS;
		this.faultString = faultString;
		this.faultStringLang = faultStringLang;
		this.faultActor = faultActor;
	}

	/**
	 * The fault code becomes "N/A" and the given message becomes the fault string; no cause is
	 * attached.
	 */
	public ReliableMessagingException(String message) {
		this("N/A",
			"http://www.vendor.example/NW05/soap/features/wsrm/",
			message,
			"en",
			"Server"
			);
	}

	/**
	 * The fault code is the cause's simple class name, so an IOException yields "IOException", and
	 * the fault string is the cause's toString(). thw must not be null, because its class is read
	 * before delegating.
	 */
	public ReliableMessagingException(Throwable thw) {
		this(	thw.getClass().getSimpleName(),
				"http://www.vendor.example/NW05/soap/features/wsrm/",
				thw.toString(),
				"en",
				"Server",
				thw
				);
	}

	/**
	 * The fault string joins both parts: message "Send failed" with an IOException("timeout")
	 * cause gives "Send failed, caused by: java.io.IOException: timeout".
	 */
	public ReliableMessagingException(String message, Throwable thw) {
		this(	thw.getClass().getSimpleName(),
				"http://www.vendor.example/NW05/soap/features/wsrm/",
				message + ", caused by: " + thw.toString(),
				"en",
				"Server",
				thw
				);
	}

	public String _getFaultCode() {
		return faultCode;
	}
	
	public String _getFaultCodeNS() {
		return faultCodeNS;
	}

	public String _getFaultString() {
		return faultString;
	}

	public String _getFaultStringLang() {
		return faultStringLang;
	}

	public String _getFaultActor() {
		return faultActor;
	}
}
