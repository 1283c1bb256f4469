/*
 * Holds one SOAP 1.1 message in either deserialization mode or serialization mode. In
 * deserialization mode an input stream is read up to the Body start tag, and header entries are
 * captured as DOM elements on the way. In serialization mode callers stream the body through a
 * token writer into a byte buffer. getSoapBody builds a body DOM lazily on first request, either
 * from the remaining reader tokens or by reparsing the buffered bytes, and getSoapEnvelope then
 * assembles envelope, header and body around it. writeMessage emits the envelope, headers and
 * body, and each init method resets the per-message state so one instance can be reused.
 */
package com.sap.engine.services.webservices.additions.soaphttp;

import com.sap.engine.interfaces.webservices.runtime.RawMessage;
import com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl;
import com.sap.engine.lib.xml.parser.ParserException;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderImpl;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriterImpl;
import com.sap.engine.lib.xml.util.DOMSerializer;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.ProcessException;
import com.sap.engine.services.webservices.additions.soaphttp.exceptions.TBindingResourceAccessor;
import com.sap.engine.services.webservices.tools.ReferenceByteArrayOutputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPBody;
import javax.xml.transform.OutputKeys;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InternalSOAPMessage implements RawMessage {
	
	/**
	 * defaultPrefixes maps each of these prefixes to its namespace, and that map is handed to the
	 * writer on every init.
	 */
	public static final String SOAPENV_PREFIX = "SOAP-ENV";
	public static final String XSI_PREFIX = "xsi";
	public static final String XS_PREFIX = "xs";
	private static final String BODYTAG = "Body";
	private static final String HEADERTAG = "Header";
	private static final String ENVELOPE = "Envelope";
	private static final String VERSION_MISMATCH = "VersionMismatch";
	
	/**
	 * Written before the body both by writeMessage and when the buffered body is reparsed, so body
	 * bytes may use the SOAP-ENV, xs and xsi prefixes without declaring them.
	 */
	private static final byte[] STARTENVELOPE_TAG = ("<" + SOAPENV_PREFIX + ":" + ENVELOPE +
 " xmlns:" + SOAPENV_PREFIX + "=\"http://schemas.xmlsoap.org/soap/envelope/\""+
 " xmlns:" + XS_PREFIX + "=\"http://www.w3.org/2001/XMLSchema\""+
 " xmlns:" + XSI_PREFIX + "=\"http://www.w3.org/2001/XMLSchema-instance\" >"
			).getBytes();
	
	private static final byte[] ENDENVELOPE_TAG = ("</" + SOAPENV_PREFIX + ":" + ENVELOPE + ">").getBytes();
	private static final byte[] STARTHEADER_TAG = ("<" + SOAPENV_PREFIX + ":" + HEADERTAG + ">").getBytes();
	private static final byte[] ENDHEADER_TAG = ("</" + SOAPENV_PREFIX + ":" + HEADERTAG + ">").getBytes();
	private static final Hashtable defaultPrefixes = new Hashtable();
	
	/**
	 * Shared namespace-aware factory; a new DocumentBuilder is created from it each time one is
	 * needed.
	 */
	private static DocumentBuilderFactory builderFactory;
	
	/**
	 * Header entries as DOM Elements, filled by loadHeaders or setHeaders; entries from another
	 * document are imported when the envelope is built.
	 */
	private ArrayList headers;
	private Element soapBody;
	private Element soapEnvelope;
	private XMLTokenReader reader;
	private XMLTokenWriterImpl writer;
	private DOMSerializer domSerializer;
	/**
	 * Receives the serialized body written through writer; reused across messages and reset or
	 * replaced by clearState.
	 */
	private ReferenceByteArrayOutputStream bodyByteArrayBuffer;
	/**
	 * Once true, getReader returns null and writeMessage serializes soapBody instead of the
	 * buffer.
	 */
	private boolean isBodyDOMbuilt = false;
	private boolean isEnvelopeDOMbuilt = false;
	/**
	 * Stays 0 until an init method runs; with 0, getSoapBody builds nothing and returns the
	 * current soapBody.
	 */
	private int messageMode;
	private	static final int BUFFER_SIZE = 1024;
	/**
	 * 1024 * 8 = 8192 bytes; clearState replaces a buffer larger than this rather than resetting
	 * it, so a large message does not keep its big array for later ones.
	 */
	private	static final int MAX_BUFFER_SIZE = BUFFER_SIZE * 8;
	
	/**
	 * Start tag of the element the caller read inside Body, saved by setBodyWrapperData because
	 * the reader has already moved past it when the body DOM is rebuilt.
	 */
	private String bodyWrapperQName;
	private String bodyWrapperUri;
	private boolean isBodyWrapperRead;
	
	static {
		defaultPrefixes.put("http://schemas.xmlsoap.org/soap/envelope/", SOAPENV_PREFIX);
		defaultPrefixes.put("http://www.w3.org/2001/XMLSchema", XS_PREFIX);
		defaultPrefixes.put("http://www.w3.org/2001/XMLSchema-instance", XSI_PREFIX);
		builderFactory = new DocumentBuilderFactoryImpl();
		// Namespace awareness lets the reparse in buildBodyDOMFromByteArray keep element and
		// attribute namespaces.
		builderFactory.setNamespaceAware(true);
	}
	
	/**
	 * Owns headers and body built from the reader; created lazily by getDocument and nulled by
	 * each init so messages do not share it.
	 */
	private Document document;
	/**
	 * Attributes and qualified names captured while the reader passed these start tags, used to
	 * recreate the elements with their original prefixes when the DOM is built.
	 */
	private Attributes bodyAttrs;
	private Attributes bodyWrapperAttrs;
	private Attributes soapEnvelopeAttrs;
	private String soapEnvelopeQName;
	private Attributes soapHeaderAttrs;
	private String soapHeaderQName;
	private String soapBodyQName;
	
	/**
	 * These fields will be used to specify the type of the message 
	 */
	public static final int DESERIALIZATION_MODE = 1;
	
	public static final int SERIALIZATION_MODE = 2;
	
	/**
	 * The serializer omits the XML declaration and indentation because its output is embedded
	 * inside the envelope that writeMessage writes.
	 */
	public InternalSOAPMessage() {
		headers = new ArrayList();
		isBodyDOMbuilt = false;
		isBodyWrapperRead = false;
		messageMode = 0;
		writer = new XMLTokenWriterImpl();
		reader = new XMLTokenReaderImpl();
		bodyByteArrayBuffer = new ReferenceByteArrayOutputStream(BUFFER_SIZE);
		writer.init(bodyByteArrayBuffer, defaultPrefixes);
		domSerializer = new DOMSerializer();
		domSerializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		domSerializer.setOutputProperty(OutputKeys.INDENT, "no");
	}
	
	/**
	 * The cast requires the SOAPBody implementation to also be a DOM Element; the body counts as
	 * built, so getSoapBody returns it as is.
	 */
	public InternalSOAPMessage(SOAPBody soapBody) {
		this.soapBody = (Element)soapBody;
		isBodyDOMbuilt = true;
	}

	/**
	 * The caller must write the complete Body element through the returned writer, because
	 * writeMessage adds only the envelope and header tags around the buffer.
	 */
	public XMLTokenWriter initSerializationMode() {
		messageMode = SERIALIZATION_MODE;
		headers.clear();
		soapBody = null;
		isBodyDOMbuilt = false;
		isBodyWrapperRead = false;
		isEnvelopeDOMbuilt = false;
		soapEnvelope = null;
		document = null;
		bodyAttrs = null;
		bodyWrapperAttrs = null;
		soapEnvelopeAttrs = null;
		soapHeaderAttrs = null;
		soapEnvelopeQName = null;
		soapHeaderQName = null;
		soapBodyQName = null;
		bodyByteArrayBuffer.reset();
		writer.init(bodyByteArrayBuffer, defaultPrefixes);
		return writer;
	}
	
	/**
	 * Checks the Envelope, loads any headers and leaves the reader on the Body start tag, whose
	 * attributes and qname are kept for a later DOM rebuild. Parser errors become ProcessException
	 * webservices_2114, and the returned reader lets the caller continue into the body content.
	 */
	public XMLTokenReader initDeserializationMode(InputStream inputStream) throws ProcessException {
		messageMode = DESERIALIZATION_MODE;
		headers.clear();
		soapBody = null;
		isBodyDOMbuilt = false;
		isBodyWrapperRead = false;
		isEnvelopeDOMbuilt = false;
		soapEnvelope = null;
		document = null;
		soapEnvelopeAttrs = null;
		soapHeaderAttrs = null;
		bodyAttrs = null;
		soapEnvelopeQName = null;
		soapHeaderQName = null;
		soapBodyQName = null;
		bodyByteArrayBuffer.reset();
		reader.init(inputStream);
		try {
			reader.begin();
		} catch (ParserException pE) {
			throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
				"webservices_2114", new Object[]{pE.getLocalizedMessage()}, pE);
		}
		extractHeaders(reader);
		Attributes attrs = reader.getAttributes();
		// The reader must now sit on a start tag that has attributes; otherwise the message is
		// rejected with webservices_2117.
		if (attrs == null) {
			throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
			"webservices_2117");
		}
		bodyAttrs = attrs;
		soapBodyQName = reader.getQName();
		return reader;
	}
	
	public ArrayList getHeaders() {
		return headers;
	}

	/**
	 * Call this with the reader on the element just inside Body; without it,
	 * buildBodyDOMFromReader fails with webservices_2143 once the reader has left the Body start
	 * tag.
	 */
	public void setBodyWrapperData(XMLTokenReader reader) throws ProcessException {
		Attributes attrs = reader.getAttributes();
		if (attrs == null) {
			throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
			"webservices_2117");
		}		
		bodyWrapperAttrs = attrs;
	    bodyWrapperQName = reader.getQName();
		bodyWrapperUri = reader.getURI();
		isBodyWrapperRead = true;
	}
	
	public boolean isDOMbuilt() {
		// The property is read on every call, and the value "true" forces a true result whatever
		// the state.
		Object alwaysDOM = System.getProperty("com.sap.engine.services.webservices.additions.soaphttp.InternalSOAPMessage.domBuiltAlways");
		if ("true".equals(alwaysDOM)) {
			return true;
		}
		return isBodyDOMbuilt;
	}
	
	/**
	 * Builds the body once and caches it, from the remaining reader tokens in deserialization mode
	 * or by reparsing the buffered bytes in serialization mode.
	 */
	public Element getSoapBody() throws ProcessException {
		if (isBodyDOMbuilt) {
			return soapBody;
		} else {
			if (messageMode == DESERIALIZATION_MODE) {
				soapBody = buildBodyDOMFromReader();
			} else if (messageMode == SERIALIZATION_MODE) {
				soapBody = buildBodyDOMFromByteArray();
			}
			isBodyDOMbuilt = true;
			return soapBody;
		}
	}

	/**
	 * Built once: the incoming envelope and header qnames and attributes are reused when present,
	 * else SOAP-ENV defaults. A Header element is added only when headers exist, and appending
	 * body moves it from any parent it had.
	 */
	public Element getSoapEnvelope() throws ProcessException {
		if (!isEnvelopeDOMbuilt) {
			Element body = getSoapBody();
			String soapEnv = (soapEnvelopeQName != null ? soapEnvelopeQName : SOAPENV_PREFIX + ":" + ENVELOPE);
			soapEnvelope = body.getOwnerDocument().createElementNS("http://schemas.xmlsoap.org/soap/envelope/", soapEnv);
			appendAttrs(soapEnvelope, soapEnvelopeAttrs);
			if (headers.size() > 0) {
				String soapHeaderStr = (soapHeaderQName != null ? soapHeaderQName : SOAPENV_PREFIX + ":" + HEADERTAG);
				Element soapHeader = soapEnvelope.getOwnerDocument().createElementNS("http://schemas.xmlsoap.org/soap/envelope/", soapHeaderStr);
				appendAttrs(soapHeader, soapHeaderAttrs);
				soapEnvelope.appendChild(soapHeader);
				for (int i = 0; i < headers.size(); i++) {
					Element tmpHeader = (Element)headers.get(i);
					// Entries from another document must be deep-imported before appending, since
					// DOM refuses nodes owned by a different document.
					if (tmpHeader.getOwnerDocument() != soapHeader.getOwnerDocument()) {
						tmpHeader = (Element)soapHeader.getOwnerDocument().importNode(tmpHeader, true);
					}
					soapHeader.appendChild(tmpHeader);
				}
			}
			soapEnvelope.appendChild(body);
			isEnvelopeDOMbuilt = true;
		}
		return soapEnvelope;
	}

	/**
	 * Returns null once the body is held as DOM, so callers do not read tokens that
	 * buildBodyDOMFromReader may already have consumed.
	 */
	public XMLTokenReader getReader() {
		if(isBodyDOMbuilt) {
			return null;
		} else {
			return reader;
		}
	}
	
	public XMLTokenWriter getWriter() {
		return writer;
	}

	/**
	 * Appends to any headers already present rather than replacing them; a null array is ignored.
	 */
	public void setHeaders(Element[] headers) throws ProcessException {
		if(headers != null) {
			for(int i = 0; i < headers.length; i++) {
				this.headers.add(headers[i]);
			}
		}
	}
	
	/**
	 * Always writes the fixed SOAP-ENV envelope and header tags, not the incoming qnames or
	 * attributes. The body comes from the DOM when one is built, and otherwise from the buffer.
	 */
	public void writeMessage(OutputStream outputStream) throws IOException, ProcessException {
		outputStream.write(STARTENVELOPE_TAG);
		if (headers.size() > 0) {
			outputStream.write(STARTHEADER_TAG);
			for (int i = 0; i < headers.size(); i++) {
				try {
					domSerializer.write((Node)headers.get(i), outputStream);
				} catch (Exception trE) {
					throw new ProcessException(trE);
				}
			}
			outputStream.write(ENDHEADER_TAG);
		}
		if (isBodyDOMbuilt) {
			try {
				domSerializer.write(soapBody, outputStream);
			} catch (Exception e) {
				throw new ProcessException(e);
			}
		} else {
			// Flushing first makes pending writer output reach the buffer before its size is
			// checked and copied; an empty buffer fails with webservices_2175.
			writer.flush();
			if (bodyByteArrayBuffer.size() == 0) {
				throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
					"webservices_2175");
			}
			bodyByteArrayBuffer.writeTo(outputStream);
		}
		outputStream.write(ENDENVELOPE_TAG);
	}

	/**
	 * Clears headers and body data between messages. When the buffer grew past MAX_BUFFER_SIZE,
	 * the writer is re-pointed at a fresh 1024-byte buffer, otherwise the existing array is kept.
	 */
	void clearState() {
		headers.clear();
		soapBody = null;
		bodyWrapperQName = null;
		bodyWrapperUri = null;
		bodyAttrs = null;
		bodyWrapperAttrs = null;
		if (bodyByteArrayBuffer.size() > MAX_BUFFER_SIZE) {
			bodyByteArrayBuffer = new ReferenceByteArrayOutputStream(BUFFER_SIZE);
			writer.init(bodyByteArrayBuffer, defaultPrefixes);
		} else {
			bodyByteArrayBuffer.reset();
		}
	}
	
	/**
	 * After the Envelope check, the next start element must be SOAP Header or SOAP Body. Header
	 * leads to loadHeaders, which leaves the reader on Body; Body returns at once; any other
	 * element throws, and end of stream throws webservices_2141.
	 */
	private void extractHeaders(XMLTokenReader reader) throws ProcessException {
		checkEnvelopeNS(reader);
		int code;
		try {
			code = reader.moveToNextElementStart();
		} catch (ParserException pE) {
			throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
				"webservices_2114", new Object[]{pE.getLocalizedMessage()}, pE);
		}
		switch (code) {
			case 1 : // element start
				if (reader.getLocalNameCharArray().equals(HEADERTAG) && reader.getURICharArray().equals("http://schemas.xmlsoap.org/soap/envelope/")) {
					soapHeaderAttrs = reader.getAttributes();
					soapHeaderQName = reader.getQName();
					loadHeaders(reader);
				} else {
					if (reader.getLocalNameCharArray().equals(BODYTAG) && reader.getURICharArray().equals("http://schemas.xmlsoap.org/soap/envelope/")) {
						return;
					}
					throw new ProcessException(new Exception("Not supported element: {" + reader.getURI() + "}" +
						 reader.getLocalName()));
				}
				break;
			case 6 : // end of stream
				throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
					"webservices_2141");
		}
	}
	
	/**
	 * Each start tag reached by next() becomes one header entry through getDOMRepresentation, and
	 * other token codes, such as text between entries, loop again. Any end tag below level 1 is
	 * rejected, so this relies on each conversion consuming its entry through the entry's end tag.
	 */
	private void loadHeaders(XMLTokenReader reader) throws ProcessException {
		Element headerEntry;
		Document hDoc = getDocument();
		int code;
		while (true) { 
			try {
				code = reader.next();
			} catch (ParserException pE) {
				throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
					"webservices_2114", new Object[]{pE.getLocalizedMessage()}, pE);
			}
			switch (code) {
				case 1 : // element start
					try {
						headerEntry = reader.getDOMRepresentation(hDoc);
					} catch (ParserException pE) {
						throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
							"webservices_2114", new Object[]{pE.getLocalizedMessage()}, pE);
					}
					headers.add(headerEntry);
					break;
				case 2 : // element end
					// Level 1 marks the Header end tag directly under Envelope. The next element
					// must be the SOAP Body (else webservices_2145), and webservices_2146 is
					// raised when no further element exists.
					if (reader.getCurrentLevel() == 1) {
						try {
							code = reader.moveToNextElementStart();
						} catch (ParserException pE) {
							throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
								"webservices_2114", new Object[]{pE.getLocalizedMessage()}, pE);
						}
						if (code == 1) {
							if (reader.getURICharArray().equals("http://schemas.xmlsoap.org/soap/envelope/")
								&& reader.getLocalNameCharArray().equals(BODYTAG)) {
								return;
							} else {
								throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
									"webservices_2145", new Object[]{reader.getQName()});
							}
						} else {
							throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
								"webservices_2146");
						}
					} else {
						throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
							"webservices_2144", new Object[]{reader.getQName()});
					}
				case 6 : // end of stream
					throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
					"webservices_2146");
			}
		}
	}
	
	/**
	 * Names with a colon go through setAttributeNS with their URI, while unprefixed names are set
	 * without a namespace; null attrs does nothing.
	 */
	private static void appendAttrs(Element el, Attributes attrs) {
		if(attrs == null) {
			return;
		}
		String attribQName;
		String attribUri;
		String attribValue;
		int attrsLeght = attrs.getLength();
		for (int i = 0; i < attrsLeght; i++) {
			attribUri = attrs.getURI(i);
			attribQName = attrs.getQName(i);
			attribValue = attrs.getValue(i);
			if (attribQName.indexOf(":") != -1) {					
				el.setAttributeNS(attribUri, attribQName, attribValue);
			} else {
				el.setAttribute(attribQName, attribValue);
			}
		}
	}

	/**
	 * If the reader is still on the Body start tag, the whole Body is converted. Otherwise Body
	 * and wrapper are recreated from saved names and attributes, and each later start element is
	 * appended under the wrapper until none remains. Example: with the reader past <op>, remaining
	 * <a/> and <b/> give Body/op/a,b.
	 */
	private Element buildBodyDOMFromReader() throws ProcessException {
		Document document = getDocument();
		int code = reader.getState();
		if (code == 1
			&& reader.getLocalNameCharArray().equals(BODYTAG)
			&& reader.getURICharArray().equals("http://schemas.xmlsoap.org/soap/envelope/")) {
			try {
				return (Element)(reader.getDOMRepresentation(document));
			} catch (ParserException pE) {
				throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
					"webservices_2114", new Object[]{pE.getLocalizedMessage()}, pE);
			}
		} else {
			Element body = null;
			Element bodyWrapper = null;
			if (isBodyWrapperRead) {
				body = document.createElementNS("http://schemas.xmlsoap.org/soap/envelope/", soapBodyQName);
				appendAttrs(body, bodyAttrs);
				bodyWrapper = document.createElementNS(bodyWrapperUri, bodyWrapperQName);
				appendAttrs(bodyWrapper, bodyWrapperAttrs);
				body.appendChild(bodyWrapper);
			} else {
				throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
					"webservices_2143");
			}
			Element argument = null;
			while (true) {
				try {
					code = reader.moveToNextElementStart();
				} catch (ParserException pE) {
					throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
						"webservices_2114", new Object[]{pE.getLocalizedMessage()}, pE);
				}
				if (code == 1) {
					try {
						argument = (Element)(reader.getDOMRepresentation(document));
					} catch (ParserException pE) {
						throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
							"webservices_2114", new Object[]{pE.getLocalizedMessage()}, pE);
					}
					bodyWrapper.appendChild(argument);
				} else {
					break;
				}
			}
			return body;
		}
	}

	/**
	 * An empty buffer yields an empty SOAP-ENV:Body in this message's document. Otherwise the body
	 * is parsed into a new document, so getSoapEnvelope works in the body's own owner document.
	 */
	private Element buildBodyDOMFromByteArray() throws ProcessException {
		try {
			Element body = null;
			if (bodyByteArrayBuffer.size() == 0) {
				body = getDocument().createElementNS("http://schemas.xmlsoap.org/soap/envelope/", SOAPENV_PREFIX + ":" + BODYTAG);
			} else {
				// Sized to hold start tag, body and end tag exactly, and the backing array is
				// parsed in place through getContentReference.
				ReferenceByteArrayOutputStream envBuf = new ReferenceByteArrayOutputStream(STARTENVELOPE_TAG.length + 
					bodyByteArrayBuffer.size() + ENDENVELOPE_TAG.length);
				
				
				envBuf.write(STARTENVELOPE_TAG);
				bodyByteArrayBuffer.writeTo(envBuf);
				envBuf.write(ENDENVELOPE_TAG);
				Document nDoc = getDocumentBuilder().parse(new ByteArrayInputStream(envBuf.getContentReference(), 0, envBuf.size()));
				Element envelope = nDoc.getDocumentElement();
				// The buffer must begin with the Body element itself, because the envelope's first
				// child is cast to Element.
				body = (Element)(((Element)envelope).getFirstChild());	
			}
			return body;
		} catch (SAXException saxE) {
			throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
				"webservices_2147", 
				new Object[]{saxE.getClass().getName(), saxE.getLocalizedMessage()}, saxE);
		} catch (IOException ioE) {
			throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
				"webservices_2147", 
				new Object[]{ioE.getClass().getName(), ioE.getLocalizedMessage()}, ioE);
		}
	}
	
	/**
	 * A configuration failure surfaces as ProcessException webservices_2142.
	 */
	private static DocumentBuilder getDocumentBuilder() throws ProcessException {
		DocumentBuilder builder = null;
		try {
			builder = builderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException pcfgE) {
			throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
				"webservices_2142", pcfgE);
		}
		return builder;
	}	

	private Document getDocument() throws ProcessException {
		if (document == null) {
			document = getDocumentBuilder().newDocument();
		}
		return document;	
	}

	/**
	 * Advances to the first start tag if the reader is not already on one, and an empty stream
	 * gives webservices_2172. The root must be Envelope in the SOAP 1.1 namespace, otherwise the
	 * exception carries fault code VersionMismatch with the name and URI found. Its attributes and
	 * qname are saved for getSoapEnvelope.
	 */
	private void checkEnvelopeNS(XMLTokenReader reader) throws ProcessException {
		if (reader.getState() != 1) {
			int code;
			try {
				code = reader.moveToNextElementStart();
			} catch (ParserException pE) {
				throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
					"webservices_2114", new Object[]{pE.getLocalizedMessage()}, pE);
			}
			if (code == 6) {
				throw new ProcessException(TBindingResourceAccessor.getResourceAccessor(),
					"webservices_2172");
			}
		}
		if (reader.getLocalNameCharArray().equals(ENVELOPE) && reader.getURICharArray().equals("http://schemas.xmlsoap.org/soap/envelope/")) {
			soapEnvelopeAttrs = reader.getAttributes();
			soapEnvelopeQName = reader.getQName();
			return;
		} else {
			ProcessException prExc = new ProcessException(
				TBindingResourceAccessor.getResourceAccessor(),
				"webservices_2171",
				new Object[]{"{http://schemas.xmlsoap.org/soap/envelope/}" + reader.getLocalName(), reader.getURI()});
			prExc.setSOAPFaultCode(VERSION_MISMATCH);
			throw prExc;
		}
	}
}
