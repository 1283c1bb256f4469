package com.sap.engine.services.wsrm.util;

import com.sap.engine.lib.xml.parser.tokenizer.AttributeHandler;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * Token writer that drops the written message content and instead writes
 * an empty SOAP Body element through the wrapped writer.
 */
public class EmptyBodyTokenWriter implements XMLTokenWriter {
	/**
	 * All output, including the empty Body, goes through this writer; it can be swapped by
	 * setUnderlyingTokenWriter.
	 */
	private XMLTokenWriter wrapped = null;
	/**
	 * Makes sure Body is written once however many elements the caller opens.
	 */
	private boolean firstEnter = true;
	//true while the Body element is open in the wrapped writer
	private boolean bodyOpen = false;
	//number of caller elements currently open
	private int depth = 0;
	//SOAP envelope namespace used for the Body element
	private String soapVersionNS = null;
	
	public EmptyBodyTokenWriter(XMLTokenWriter wrapped, String soapVersionNS) {
		this.wrapped = wrapped;
		this.soapVersionNS = soapVersionNS;
	}
	
	public void init(OutputStream outputStream) throws IOException {
		wrapped.init(outputStream);
	}

	public void init(OutputStream outputStream, String encoding)throws IOException {
		wrapped.init(outputStream, encoding);
	}

	public void init(OutputStream outputStream, String encoding, Hashtable namespaces) throws IOException {
		wrapped.init(outputStream, encoding, namespaces);
	}

	public void init(OutputStream outputStream, Hashtable namespaces) throws IOException {
		wrapped.init(outputStream, namespaces);
	}
	
	private void writeEmptyBodyContent() throws IOException {
		// Written in place of the first element the caller opens, under the namespace given to the
		// constructor.
		wrapped.enter(soapVersionNS, "Body");
		bodyOpen = true;
	}

	/* Content written to this writer is dropped; on the first enter()
	 * an empty Body element is written instead.
	 */
	public void appendNamespaces(Hashtable namespaces) {
	}

	public void enter(String namespaceURI, String localName) throws IOException {
		if(firstEnter) {
			writeEmptyBodyContent();
			firstEnter = false;
		}
		depth++;
	}

	/**
	 * Since enter() opens nothing after the first call, leave() closes only the Body, when the first
	 * element is left, otherwise the wrapped writer would close elements it never opened.
	 */
	public void leave() throws IOException, IllegalStateException {
		depth--;
		if(bodyOpen && depth == 0) {
			wrapped.leave();
			bodyOpen = false;
		}
	}

	public void flush() throws IOException {
		wrapped.flush();
	}

	public String getPrefixForNamespace(String namespaceURI) throws IOException, IllegalStateException {
		return wrapped.getPrefixForNamespace(namespaceURI);
	}

	public void setPrefixForNamespace(String namespaceURI, String prefix) throws IOException, IllegalStateException {
		wrapped.setPrefixForNamespace(namespaceURI, prefix);
	}

	/**
	 * Attributes of the first element are still passed through, so they land on the Body element
	 * written by the first enter().
	 */
	public void writeAttribute(String namespaceURI, String localName, String value) throws IOException, IllegalStateException {
		if(bodyOpen && depth == 1) {
			wrapped.writeAttribute(namespaceURI, localName, value);
		}
	}

	public void writeContent(String content) throws IOException {
	}

	public void writeContentCData(char[] data) throws IOException {
	}

	public void writeContentCData(char[] data, int offset, int length) throws IOException {
	}

	public void writeContentCDataDirect(char[] data) throws IOException {
	}

	public void writeContentCDataDirect(char[] data, int offset, int length) throws IOException {
	}

	public void writeComment(String comment) throws IOException {
	}

	public void writeXmlAttribute(String name, String value) throws IOException, IllegalStateException {
	}

	public void setAttributeHandler(AttributeHandler attributeHandler) {
	}

	public void close() throws IOException {
		wrapped.close();
	}

	public void writeInitial() throws IOException {
		wrapped.writeInitial();
	}


	/**
	 * Replacing the writer after Body was written does not write Body again, because firstEnter is
	 * already false.
	 */
	public void setUnderlyingTokenWriter(XMLTokenWriter internalWriter) {
		wrapped = internalWriter;
		
	}

	public XMLTokenWriter getUnterlyingTokenWriter() {
		return wrapped;
	}

	public void setProperty(String key, Object value) {
	}
}
