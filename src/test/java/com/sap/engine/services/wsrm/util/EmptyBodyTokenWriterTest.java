package com.sap.engine.services.wsrm.util;

import static org.junit.Assert.assertEquals;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterFactory;
import java.io.ByteArrayOutputStream;
import org.junit.Test;

/**
 * The body writer of a LastMessage request: what the caller writes is dropped and an empty SOAP
 * Body goes out instead.
 */
public class EmptyBodyTokenWriterTest {

	private static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";

	@Test
	public void attributeOfTheFirstElementLandsOnTheEmptyBody() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLTokenWriter wrapped = XMLTokenWriterFactory.newInstance();
		wrapped.init(out, "UTF-8");
		wrapped.enter(SOAP11, "Envelope");

		EmptyBodyTokenWriter writer = new EmptyBodyTokenWriter(wrapped, SOAP11);
		writer.enter("urn:op", "echo");
		writer.writeAttribute("", "id", "1");
		writer.enter("urn:op", "text");
		writer.writeAttribute("", "lang", "en");
		writer.writeContent("hello");
		writer.leave();
		writer.leave();
		wrapped.leave();
		wrapped.flush();

		assertEquals("<ns0:Envelope xmlns:ns0=\"" + SOAP11 + "\"><ns0:Body id=\"1\"/></ns0:Envelope>",
				out.toString("UTF-8"));
	}
}
