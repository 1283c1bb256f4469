/*
 * Serializes SAX content, lexical, DTD and declaration events as markup text to one Writer, using
 * XSLT-style output properties for indentation, the encoding, the XML declaration and which
 * elements' text becomes CDATA. A constructor or setter supplies the Writer and properties before
 * any event, because setOutputStream reads the encoding property. startDocument writes the
 * declaration and an optional wrapper element. Element, text and declaration events then write
 * markup, sharing currentIndent, cDataLevel and isInCDATASection. endDocument closes the wrapper
 * and then closes or flushes the writer.
 */
package com.zalmefen.lib.xml.util;

import com.zalmefen.lib.jaxp.TransformerImpl;
import com.zalmefen.lib.xml.Symbols;
import com.zalmefen.lib.xml.SystemProperties;
import com.zalmefen.lib.xsl.xslt.XSLOutputNode;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.HashSet;
import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.NamespaceSupport;

public class SAXToOutputStreamHandler
	implements ContentHandler, DTDHandler, ErrorHandler, DeclHandler,
	LexicalHandler {

	/**
	 * These public flags are read on every event, so changes apply from the next event written.
	 */
	public boolean sortAttributes = true;
	public boolean useNamespaces = true;
	public boolean printIgnorableWhitespace = false;
	public boolean disableOutputEscaping = false;
	/**
	 * A null name leaves out the wrapper element, and indentation then starts at column zero.
	 */
	public String wrapperElementName = "root";

	private Writer         writer         = null;
	       Properties      outputProperties = null;
	{
		// Starts from the shared defaults, so the no-argument and file-name constructors still
		// find values for method, version and encoding.
		outputProperties = new Properties(
			TransformerImpl.DEFAULT_OUTPUT_PROPERTIES);
	}

	private static final String lineSeparator = SystemProperties
		.getProperty("line.separator");
	private NamespaceSupport namespaceSupport = new NamespaceSupport();
	private HashSet          cDataSectionElements = new HashSet();
	private boolean          indent = true;
	/**
	 * Takes one of the METHOD_ constants below, chosen in setOutputProperties.
	 */
	private int              method = 1;

	private static final int METHOD_XML = 1;
	private static final int METHOD_HTML = 2;
	private static final int METHOD_TEXT = 3;

	private static final int    INDENT_STEP = 4;
	/**
	 * Counts spaces, not levels: each open element or DTD adds INDENT_STEP, and its end subtracts
	 * it.
	 */
	private int                 currentIndent;
	/**
	 * Nesting depth of open elements whose qName is in cDataSectionElements; text is emitted as
	 * CDATA while it is above zero.
	 */
	private int                 cDataLevel = 0;
	private boolean             isInCDATASection = false;
	private AttributeSorter       attributeSorter = new AttributeSorter(30);
	/**
	 * Set by the file-name constructor and cleared by setOutputStream; endDocument closes the
	 * writer only while it is true.
	 */
	private boolean bOwnWriter = false;

	public SAXToOutputStreamHandler() {
	}
	;

	/**
	 * Properties are applied first, so they are already in place if a stream needs the encoding.
	 */
	public SAXToOutputStreamHandler(Writer x, Properties outputProperties) {
		setOutputProperties(outputProperties);
		setWriter(x);
		bOwnWriter = false;
	}

	public SAXToOutputStreamHandler(OutputStream x, Properties outputProperties) {
		setOutputProperties(outputProperties);
		setOutputStream(x);
		bOwnWriter = false;
	}

	/**
	 * FileWriter uses the platform charset, and the default output properties stay in effect.
	 */
	public SAXToOutputStreamHandler(String sFile) throws IOException {
		writer = new BufferedWriter(new FileWriter(sFile));
		bOwnWriter = true;
	}

	public SAXToOutputStreamHandler(Writer x) {
		setWriter(x);
		bOwnWriter = false;
	}

	public SAXToOutputStreamHandler(OutputStream x) {
		setOutputStream(x);
		bOwnWriter = false;
	}

	/**
	 * The OutputStreamWriter uses the "encoding" property that is written into the declaration,
	 * or the platform default charset if that property is missing or not supported.
	 */
	public void setOutputStream(OutputStream x) {
		String encoding = outputProperties.getProperty("encoding");
		try {
			writer = (encoding == null) ? new OutputStreamWriter((OutputStream) x)
				: new OutputStreamWriter((OutputStream) x, encoding.trim());
		}
		catch (UnsupportedEncodingException e) {
			writer = new OutputStreamWriter((OutputStream) x);
		}
		bOwnWriter = false;
	}

	public void setWriter(Writer x) {
		writer = (Writer) x;
	}

	public void setOutputProperties(Properties x) {
		// The clone keeps the caller's default chain, so getProperty below still falls back to
		// those defaults.
		outputProperties = (Properties) x.clone();

		parseCDataSectionElements(outputProperties
			.getProperty("cdata-section-elements"));
		indent = isYes(outputProperties.getProperty("indent"));

		// The method value must resolve to a string, since it is trimmed with no null check. Any
		// value other than html or text, in any letter case, selects XML.
		String sMethod = outputProperties.getProperty("method").trim();
		if (sMethod.equalsIgnoreCase("html"))
			method = METHOD_HTML;
		else if (sMethod.equalsIgnoreCase("text"))
			method = METHOD_TEXT;
		else
			method = METHOD_XML;
	}

	public void setOutputProperties(XSLOutputNode o) {
		if (o == null)
			return;

		// Each listed key overrides the shared default with the node's value.
		Properties x = new Properties(TransformerImpl.DEFAULT_OUTPUT_PROPERTIES);

		x.setProperty("cdata-section-elements", o.getCdataSectionElements());
		x.setProperty("doctype-public", o.getDoctypePublic());
		x.setProperty("doctype-system", o.getDoctypeSystem());
		x.setProperty("encoding", o.getEncoding());
		x.setProperty("indent", o.getIndent());
		x.setProperty("media-type", o.getMediaType());
		x.setProperty("method", o.getMethod());
		x.setProperty("omit-xml-declaration", o.getOmitXmlDeclaration());
		// An empty standalone is neither yes nor no, so startDocument writes no standalone
		// attribute.
		x.setProperty("standalone", "");
		x.setProperty("version", o.getVersion());

		setOutputProperties(x);
	}

	/**
	 * Splits the list on whitespace into qNames, for example "  a b  c" gives {a, b, c}. An empty
	 * string leaves the set empty, and repeated names are stored once.
	 */
	private void parseCDataSectionElements(String s) {
		cDataSectionElements.clear();

		int j = 0;
		int l = s.length();
		for (int i = 0; i < l; i = j) {
			for (; i < l && Symbols.isWhitespace(s.charAt(i)); i++)
				;
			if (i >= l)
				break;
			for (j = i; j < l && !Symbols.isWhitespace(s.charAt(j)); j++)
				;
			if (i <= j)
				cDataSectionElements.add(s.substring(i, j));
		}
	}

	public void notationDecl(String name, String publicId, String systemId)
		throws SAXException {
		out("<!NOTATION ");
		out(name);
		// A public ID comes with an optional system ID, a system ID alone uses SYSTEM, and with
		// neither only the name is written.
		if (publicId != null) {
			out(" PUBLIC \"");
			out(publicId);
			out('"');
			if (systemId != null) {
				out(" \"");
				out(systemId);
				out('"');
			}
		}
		else if (systemId != null) {
			out(" SYSTEM \"");
			out(systemId);
			out('"');
		}
		out(">");
		outln();
	}

	public void unparsedEntityDecl(String name, String publicId,
		String systemId, String notationName) throws SAXException {
	}

	public void setDocumentLocator(Locator locator) {
	}

	public void startDocument() throws SAXException {
		if (!isYes(outputProperties.getProperty("omit-xml-declaration"))) {
			String version = outputProperties.getProperty("version").trim();
			String standalone = outputProperties.getProperty("standalone");
			String encoding = outputProperties.getProperty("encoding").trim();

			// An empty or 1.0 version passes, and the declaration always states 1.0.
			if (!(version.equals("") || version.equals("1.0")))
				throw new SAXException("XML version attributes, "
					+ "other than '1.0' are not supported.");

			out("<?xml version=\"1.0\"");

			if (encoding != null && !encoding.equals("")) {
				out(" encoding=\"");
				outEscaped(encoding);
				out("\"");
			}

			// Any standalone value other than yes or no (trimmed, any case) omits the attribute.
			if (isYes(standalone))
				out(" standalone=\"yes\"");
			else if (isNo(standalone))
				out(" standalone=\"no\"");

			out("?>");
			outln();
			outln();
		}

		currentIndent = 0;
		if (wrapperElementName != null) {
			out("<");
			out(wrapperElementName);
			out(">");
			outln();

			currentIndent = INDENT_STEP;
		}

		// Resets the namespace, CDATA and indent state, so an instance can serialize another
		// document after this one.
		namespaceSupport.reset();
		isInCDATASection = false;
		cDataLevel = 0;
	}

	public void endDocument() throws SAXException {
		if (wrapperElementName != null) {
			outln();
			out("</");
			out(wrapperElementName);
			out(">");
			outln();
		}

		// Only a writer opened by the file-name constructor is closed. Writers and streams
		// supplied by the caller stay open and are only flushed here.
		try {
			// only a writer created by this handler is closed here
			if (bOwnWriter)
				writer.close();
			else
				writer.flush();
		}
		catch (IOException e) {
			throw new SAXException(e.getMessage());
		}
	}

	public void startPrefixMapping(String prefix, String uri)
		throws SAXException { // ns
		// Each mapping pushes its own context, so every endPrefixMapping pops exactly one.
		namespaceSupport.pushContext();
		namespaceSupport.declarePrefix(prefix, uri);
	}

	public void endPrefixMapping(String prefix) throws SAXException { // ns
		namespaceSupport.popContext();
	}

	public void startElement(String uri, String localName, String qName,
							 Attributes attributes) throws SAXException {

		printIndent();
		out("<");
		outWithPrefix(uri, localName, qName);

		int attributesLength = attributes.getLength();

		// Attributes are written in the sorter's order, and otherwise in the order the parser
		// reported them.
		if (sortAttributes) {
			this.attributeSorter.process(attributes, useNamespaces);

			for (int i = 0; i < attributesLength; i++) {
				out(' ');
				outWithPrefix(attributeSorter.getURI(i),
					attributeSorter.getLocalName(i),
					attributeSorter.getQName(i));
				out("='");
				// Values are quoted with apostrophes, and outEscaped turns an apostrophe into
				// &apos;, so a value cannot end the quote.
				outEscaped(attributeSorter.getValue(i));
				out("'");
			}
		}
		else {
			for (int i = 0; i < attributesLength; i++) {
				out(' ');
				outWithPrefix(attributes.getURI(i), attributes.getLocalName(i),
					attributes.getQName(i));
				out("='");
				outEscaped(attributes.getValue(i));
				out("'");
			}
		}
		out(">");
		outln();
		currentIndent += INDENT_STEP;

		// Matching is by qName, so a prefixed element matches only if the listed name has that
		// same prefix.
		if (cDataSectionElements.contains(qName)) {
			cDataLevel++;
		}
	}

	public void endElement(String uri, String localName, String qName)
		throws SAXException {

		// Undoes the step added by startElement before the indent is printed, so a closing tag
		// lines up with its start tag.
		currentIndent -= INDENT_STEP;
		printIndent();
		out("</");
		outWithPrefix(uri, localName, qName);
		out(">");

		if (cDataSectionElements.contains(qName)) {
			cDataLevel--;
		}
	}

	public void characters(char[] ch, int start, int length)
		throws SAXException {
		int end;
		boolean isWS;

		// When indenting, leading and trailing whitespace is dropped by moving start and length. A
		// run of only whitespace ends up with length zero.
		if (indent) {
			for (; length > 0 && Symbols.isWhitespace(ch[start]); start++, length--)
				;
			for (; length > 0 && Symbols.isWhitespace(ch[start + length - 1]); length--)
				;

			printIndent();
		}

		if (!printIgnorableWhitespace) {
			// skip if character sequence contains whitespaces only
			isWS = true;
			end = start + length;
			for (int i = start; i < end; i++)
				if (!Symbols.isWhitespace(ch[i])) {
					isWS = false;
					break;
				}

			if (isWS) // i.e. all contained characters
				// was whitespaces
				return;
		}

		if (cDataLevel > 0) {
			// A run of exactly one char cannot hold "]]>" and skips the scan; an empty run writes
			// nothing.
			if (length > 1) {
				// start a new CDATA section wherever the data contains "]]>"
				out("<![CDATA[");
				out(ch[start]);
				out(ch[start + 1]);

				end = start + length;
				for (int i = start + 2; i < end; i++) {
					// Splits a CDATA terminator found in the data across two sections. For example
					// "a]]>b" gives <![CDATA[a]]]]><![CDATA[>b]]>, where the first section holds
					// "a]]" and the second ">b".
					if (ch[i - 2] == ']' && ch[i - 1] == ']' && ch[i] == '>')
						out("]]><![CDATA[");
					out(ch[i]);
				}
				out("]]>");
			}
			else if (length > 0) {
				out("<![CDATA[");
				out(ch[start]);
				out("]]>");
			}
		}
		else {
			// The end index passed on is exclusive.
			outEscaped(ch, start, start + length);
		}
	}

	public void ignorableWhitespace(char[] ch, int start, int length)
		throws SAXException {
		// Routes through characters, so the same trimming, CDATA and escaping rules apply.
		if (printIgnorableWhitespace)
			characters(ch, start, length);
	}

	public void processingInstruction(String target, String data)
		throws SAXException {
		// Target and data are written unescaped and no line break follows.
		printIndent();
		out("<?");
		out(target);
		out(' ');
		out(data);
		out("?>");
	}

	public void skippedEntity(String name) throws SAXException {
	}

	public void externalEntityDecl(String name, String publicId, String systemId)
		throws SAXException {
		printIndent();
		out("<!ENTITY ");
		out(name);

		// Covers every combination of public and system IDs, with PUBLIC preferred when both are
		// present.
		if (publicId != null && systemId != null)
		{
			out(" PUBLIC \"");
			out(publicId);
			out("\" \"");
			out(systemId);
			out('"');
		}
		else if (publicId != null) {
			out(" PUBLIC \"");
			out(publicId);
			out('"');
		}
		else if (systemId != null) {
			out(" SYSTEM \"");
			out(systemId);
			out('"');
		}

		out(">");
		outln();
	}

	public void internalEntityDecl(String name, String value)
		throws SAXException {
		printIndent();
		out("<!ENTITY ");
		out(name);
		out(' ');
		out('"');
		// The entity value is written unescaped between double quotes.
		out(value);
		out('"');
		out(">");
		outln();
	}

	public void attributeDecl(String eName, String aName, String type,
		String valueDefault, String value) throws SAXException {
		printIndent();
		out("<!ATTLIST ");
		out(eName);
		out(' ');
		out(aName);
		out(' ');
		out(type);
		out(' ');
		out(valueDefault);
		if (value != null) {
			out(" \"");
			// Only the default value is escaped, while the other parts are written as given.
			outEscaped(value);
			out('"');
		}
		out(">");
		outln();
	}

	public void elementDecl(String name, String model) throws SAXException {
		printIndent();
		out("<!ELEMENT ");
		out(name);
		out(' ');
		out(model);
		out(">");
		outln();
	}

	public void comment(char[] a, int start, int length) throws SAXException {
		out("<!--");
		// Comment text is written raw, using an exclusive end index.
		out(a, start, start + length);
		out("-->");
		outln();
	}

	public void startDTD(String name, String publicId, String systemId)
		throws SAXException {

		out("<!DOCTYPE ");
		out(name);

		if (publicId != null) {
			out(" PUBLIC \"");
			out(publicId);
			out('"');

			if (systemId != null) {
				out(" \"");
				out(systemId);
				out('"');
			}
		}
		else if (systemId != null) {
			out(" SYSTEM \"");
			out(systemId);
			out('"');
		}

		// The internal subset is always opened, and its declarations are indented one step until
		// endDTD.
		out(" [");
		outln();

		currentIndent += INDENT_STEP;
	}

	public void endDTD() throws SAXException {
		currentIndent -= INDENT_STEP;
		out("]>");
		outln();
		outln();
	}

	public void startCDATA() throws SAXException {
		out("<![CDATA[");
		// While this flag is set, every outEscaped path writes characters unchanged, so the
		// section's content is written as received.
		isInCDATASection = true;
	}

	public void endCDATA() throws SAXException {
		out("]]>");
		isInCDATASection = false;
	}

	/**
	 * Entity boundaries produce no output.
	 */
	public void startEntity(String name) {
	} // ***nemali by sa akokolvek vypisovat

	public void endEntity(String name) {
	}

	/**
	 * Warnings and recoverable errors are ignored, while fatalError rethrows and stops the parse.
	 */
	public void warning(SAXParseException exception) throws SAXException {
	}

	public void error(SAXParseException e) throws SAXException {
	}

	public void fatalError(SAXParseException e) throws SAXException {
		throw e;
	}

	/**
	 * With indent off this writes nothing at all, neither a line break nor spaces.
	 */
	private void printIndent() throws SAXException {
		if (indent) {
			outln();
			for (int i = 0; i < currentIndent; i++)
				out(' ');
		}
	}

	private void outWithPrefix(String uri, String localName, String qName)
		throws SAXException {

		// the qualified name is written as received, including its prefix
		out(qName);
	}

	/**
	 * The comparison is trimmed and ignores case, so " YES " counts, and null is neither yes nor
	 * no.
	 */
	private boolean isYes(String s) {
		return (s != null && s.trim().equalsIgnoreCase("yes"));
	}

	private boolean isNo(String s) {
		return (s != null && s.trim().equalsIgnoreCase("no"));
	}

	private String yn(boolean b) {
		return (b) ? "yes" : "no";
	}

	/**
	 * Every IOException becomes a SAXException that carries the original as its cause.
	 */
	private void out(String s) throws SAXException {
		try {
			writer.write(s);
		}
		catch (IOException e) {
			processIOException(e);
		}
	}

	private void out(char ch) throws SAXException {
		try {
			writer.write(ch);
		}
		catch (IOException e) {
			processIOException(e);
		}
	}

	private void out(char ch[], int fromIndex, int toIndex) throws SAXException {
		try {
			for (int i = fromIndex; i < toIndex; i++)
				writer.write(ch[i]);
		}
		catch (IOException e) {
			processIOException(e);
		}
	}

	private void outEscaped(String s) throws SAXException {
		if (disableOutputEscaping || isInCDATASection) {
			out(s);
		}
		else {
			int ls = s.length();
			for (int i = 0; i < ls; i++)
				outEscaped(s.charAt(i));
		}
	}

	private void outEscaped(char ch[], int fromIndex, int toIndex)
		throws SAXException {
		if (disableOutputEscaping || isInCDATASection) {
			out(ch, fromIndex, toIndex);
		}
		else {
			for (int i = fromIndex; i < toIndex; i++)
				outEscaped(ch[i]);
		}
	}

	/**
	 * Only & ' " < > are replaced, so "a<b" becomes "a&lt;b". Other characters pass through, and
	 * the writer's charset encodes them.
	 */
	private void outEscaped(char ch) throws SAXException {
		try {
			if (disableOutputEscaping || isInCDATASection) {
				writer.write(ch);
			}
			else
				switch (ch) {
					case '&':
						writer.write("&amp;");
						break;
					case '\'':
						writer.write("&apos;");
						break;
					case '"':
						writer.write("&quot;");
						break;
					case '<':
						writer.write("&lt;");
						break;
					case '>':
						writer.write("&gt;");
						break;

					default:
						writer.write(ch);
				}
		}
		catch (IOException e) {
			processIOException(e);
		}
	}

	/**
	 * Line breaks come only from this method and only when indent is on, so unindented output puts
	 * all markup on one line.
	 */
	private void outln() throws SAXException {
		if (indent) {
			try {
				writer.write(lineSeparator);
			}
			catch (IOException e) {
				processIOException(e);
			}
		}
	}

	private void processIOException(IOException e) throws SAXException {
		throw new SAXException(e);
	}
}
