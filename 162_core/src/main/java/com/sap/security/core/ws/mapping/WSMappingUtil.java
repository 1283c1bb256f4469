/*
 * Converts between XML and objects using one Mapping loaded from a classpath resource, with one
 * instance cached per resource name in a static table. get loads and caches the instance.
 * unmarshall parses a stream with a pooled namespace-aware DocumentBuilder and binds the root
 * element, while the marshall overloads build a new Document or fill a given node. Access to each
 * instance's builder pool is synchronized, and write serializes a Document to a stream as UTF-8
 * XML and then closes the stream.
 */
package com.sap.security.core.ws.mapping;

import com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl;
import com.sap.engine.lib.jaxp.TransformerFactoryImpl;
import com.sap.security.core.server.xmlbind.XMLMarshaller;
import com.sap.security.core.server.xmlbind.XMLUnmarshaller;
import com.sap.security.core.server.xmlbind.exception.XMLBindConfigException;
import com.sap.security.core.server.xmlbind.exception.XMLBindException;
import com.sap.security.core.server.xmlbind.mapping.Mapping;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class WSMappingUtil 
{
	/**
	 * The path is resolved by Class.getResourceAsStream, and the leading slash makes it absolute
	 * on the classpath instead of relative to this package.
	 */
	public static String POLICY_MAPPING = "/mapping/WSPolicyMapping.xml";    

	/**
	 * This is the upper bound on idle builders kept in the pool; builders currently handed out are
	 * not counted, so more than this many can exist at once.
	 */
	static final int    MAX_DOCUMENTBUILDER_POOL_SIZE = 10;

	Mapping mapping = null;
	private XMLMarshaller marshaller;
	private XMLUnmarshaller _unmarshaller;
	private ArrayList documentBuilderPool;
	/**
	 * Keyed by resource name; entries are never removed, so each loaded mapping stays cached for
	 * the life of the class.
	 */
	private static Hashtable mappingHashtable = new Hashtable();

	public static WSMappingUtil get(final String resourceName) throws XMLBindConfigException, XMLBindException, ParserConfigurationException
	{
		// The Mapping is built only on the first request for a name; later calls return the cached
		// instance.
		if (WSMappingUtil.mappingHashtable.get(resourceName) == null) {			
			InputStream is = WSMappingUtil.class.getResourceAsStream(resourceName);
			WSMappingUtil mappingUtil = new WSMappingUtil(is);
			WSMappingUtil.mappingHashtable.put(resourceName, mappingUtil);
		}
		return (WSMappingUtil) WSMappingUtil.mappingHashtable.get(resourceName);
	}

	protected WSMappingUtil(final InputStream mappingIS)
			throws XMLBindException, XMLBindConfigException,
				ParserConfigurationException {
		mapping = new Mapping(mappingIS);
		documentBuilderPool = new ArrayList();
	}

	/**
	 * Takes the first idle builder, or creates a new one when the pool is empty.
	 */
	private synchronized DocumentBuilder getDocumentBuilderFromPool()
			throws ParserConfigurationException {
		if (documentBuilderPool.size() > 0) {
			final DocumentBuilder documentBuilder = (DocumentBuilder) documentBuilderPool
					.get(0);
			documentBuilderPool.remove(0);
			return documentBuilder;
		}

		final DocumentBuilderFactory documentBuilderFactory = new DocumentBuilderFactoryImpl();
		documentBuilderFactory.setNamespaceAware(true);
		// If the first feature is rejected, the second is not tried; either way a builder is still
		// created with the parser's defaults for any setting that failed.
		try {
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// parser does not support these features
		}
		return documentBuilderFactory.newDocumentBuilder();

	}

	private synchronized void returnDocumentBuilderToPool(
			final DocumentBuilder builder) {
		// When ten builders are already idle, the returned one is dropped and left to garbage
		// collection.
		if (documentBuilderPool.size() < MAX_DOCUMENTBUILDER_POOL_SIZE) {
			documentBuilderPool.add(builder);
		}
	}

	/**
	 * Uses this class's loader to resolve the mapped classes.
	 */
	public Document marshall(Object obj)
			throws ParserConfigurationException, XMLBindException {
		return marshall(obj, getClass().getClassLoader());
	}

	/**
	 * Marshall the given XML annotated object to a new xml Document
	 *
	 * @param obj the marshalled object
	 * @param classloader the classloader used
	 * @return Document the new xml Document
	 */
	public Document marshall(final Object obj,
			final ClassLoader classloader)
			throws ParserConfigurationException, XMLBindException {
		// This builder is not taken from the pool and is not set namespace aware; it only supplies
		// an empty Document as the marshalling target.
		final DocumentBuilderFactory documentBuilderFactory = new DocumentBuilderFactoryImpl();
		final Document document = documentBuilderFactory
				.newDocumentBuilder().newDocument();
		// A new marshaller is created on each call, so concurrent calls do not share marshaller
		// state.
		XMLMarshaller marshaller = new XMLMarshaller(mapping, classloader);
		marshaller.marshal(obj, document);
		return document;
	}

	/**
	 * Marshall the xml annotated class <code>Object</code> to a DOMTree 
	 * <code>parentNode</code>
	 *
	 * @param obj the marshalled object
	 * @param classloader the classloader used
	 * @param parentNode the parent Node of the DomTree
	 */
	public void marshall(Object obj, Node parentNode, final ClassLoader classloader)
			throws XMLBindException {
		XMLMarshaller marshaller = new XMLMarshaller(mapping, classloader);
		marshaller.marshal(obj, parentNode);
	}

	public static void write(final Document document, final OutputStream os)
			throws TransformerFactoryConfigurationError,
				TransformerException, IOException {
		// This sets a JVM-wide system property that affects every later
		// TransformerFactory.newInstance lookup in the process, although this method constructs
		// its own factory directly.
		System.setProperty("javax.xml.transform.TransformerFactory", "com.sap.engine.lib.jaxp.TransformerFactoryImpl");

		final StreamResult streamResult = new StreamResult(os);
		final Source source = new DOMSource(document);
		final TransformerFactory tf = new TransformerFactoryImpl();

		final Transformer tr = tf.newTransformer();
		tr.setOutputProperty(OutputKeys.METHOD, "xml"); //$NON-NLS-1$
		tr.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no"); //$NON-NLS-1$
		tr.setOutputProperty(OutputKeys.STANDALONE, "yes"); //$NON-NLS-1$
		tr.setOutputProperty(OutputKeys.ENCODING, "UTF-8");

		tr.setOutputProperty(OutputKeys.INDENT, "no"); //$NON-NLS-1$
		tr.transform(source, streamResult);
		// The caller's stream is closed here, so nothing more can be written to it; if transform
		// throws, this line is skipped and the stream stays open.
		os.close();
	}

	/**
	 * Unmarshall the given InputStream
	 * The inputStream must be an xml Stream and is converted to a DOM Tree using a
	 * namespace aware <code>DocumentBuilder</code>.
	 * @param is the InputStream.
	 * @return Object the unmarshalled object
	 */
	public Object unmarshall(InputStream is)
			throws ParserConfigurationException, SAXException, IOException, XMLBindException
	{
		// Uses this class's loader to resolve the mapped classes.
		return unmarshall(is, this.getClass().getClassLoader());
	}

	public Object unmarshall(InputStream is, final ClassLoader classLoader)
			throws ParserConfigurationException, SAXException, IOException, XMLBindException
	{
		DocumentBuilder documentBuilder = null;

		try {
			// If the pool call throws, documentBuilder stays null and the finally block does not
			// add it to the pool.
			documentBuilder = getDocumentBuilderFromPool();
			// Parse errors propagate as SAXException, and the builder still goes back to the pool
			// through the finally block.
			final Document document = documentBuilder.parse(is);
			final XMLUnmarshaller unmarshaller = new XMLUnmarshaller(mapping, classLoader, null);
			return unmarshaller.unmarshal(document.getDocumentElement());
		} finally {
			if (documentBuilder != null) {
				returnDocumentBuilderToPool(documentBuilder);
			}
		}
	}

	/**
	 * Binds an existing element directly, without parsing or touching the builder pool.
	 */
	public Object unmarshall(Element element, final ClassLoader classLoader)
			throws Exception {
		XMLUnmarshaller unmarshaller = new XMLUnmarshaller(mapping, classLoader, null);
		return unmarshaller.unmarshal(element);
	}
}
