/*
 * Serializes values exactly as TimeSD does in each of its three serialize forms, after first
 * setting the context property specialTime to "true"; deserialization is inherited unchanged.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding.primitive;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.services.webservices.jaxrpc.encoding.SOAPSerializationContext;

import java.io.IOException;
import java.rmi.MarshalException;

import org.w3c.dom.Node;

public class RestrictedTimeSD extends TimeSD {
	/**
	 * Each group must be exactly two characters: here any non-colon characters, in the next
	 * pattern only digits, e.g. 12:30:05 matches both, ab:cd:ef only this one.
	 */
	public static final String RESTRICTION_PATTERN_VALUE = "[^:]{2}:[^:]{2}:[^:]{2}";

	public static final String RESTRICTION_PATTERN_VALUE_2 = "[0-9]{2}:[0-9]{2}:[0-9]{2}";

	public RestrictedTimeSD() {
	}

	public RestrictedTimeSD(String namespace, String localName) {
		super(namespace, localName);
	}

	public String serialize(Object obj, SOAPSerializationContext context)
			throws MarshalException {
		setSpecialTimeSerialization(context);

		return super.serialize(obj, context);
	}

	public void serialize(Object obj, XMLTokenWriter writer,
			SOAPSerializationContext context) throws MarshalException,
			IOException {
		setSpecialTimeSerialization(context);

		super.serialize(obj, writer, context);
	}

	public void serialize(Object obj, Node node,
			SOAPSerializationContext context) throws MarshalException {
		setSpecialTimeSerialization(context);

		super.serialize(obj, node, context);
	}

	private void setSpecialTimeSerialization(SOAPSerializationContext context) {
		context.setProperty("specialTime", "true");
	}
}
