package com.sap.engine.services.jmsconnector.container;

import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.jmsconnector.JMSConnectorConstants;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.ExtendedDestinationDescriptor;
import com.sap.engine.services.jmsconnector.admin.descriptor.VirtualProviderPropertiesDescriptor;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Static helpers for the JMS connector container; the cached DOM builder and writer are shared by
 * all callers, so every access to them goes through synchronized methods.
 */
public class Utils {

	private static final Location LOCATION = JMSConnectorResourceAccessor.location;

	private static final int COPY_BUFFER_SIZE = 1024;

	private static DocumentBuilder docBuilder = null;

	private static StandardDOMWriter domWriter = null;

	protected static final String LIBRARY_TYPE = "library";

	protected static final String JMS_API = "jms_api";

	public static final String NEW_LINE = System.getProperty("line.separator");

	/**
	 * Fixed reference set written into every generated provider descriptor: the JMS API library.
	 * It is filled once in the static block and never changed afterwards.
	 */
	private static HashMap<String, String> references = new HashMap<String, String>();

	static {
		references.put(JMS_API, LIBRARY_TYPE);
	}

	/**
	 * Copies bytes from the source to the destination
	 * 
	 * @param source the source
	 * @param destination the destination
	 * @throws IOException
	 */
	private static final void transferBytes(InputStream source, OutputStream destination) throws IOException
	{
		// Copies the source to the end and then always closes the source, even when reading or
		// writing fails; the destination is left open for the caller. A failure while closing is
		// only traced, so it cannot hide an exception thrown by the copy.
		int read;
		byte buffer[] = new byte[COPY_BUFFER_SIZE];

		try
		{
			while ((read = source.read(buffer)) != -1)
			{
				destination.write(buffer, 0, read);
			}

		}
		finally
		{
			try
			{
				source.close();
			}
			catch (IOException ex)
			{
				LOCATION.traceThrowableT(500, "Error closing stream.", ex);
			}
		}
	}

	/**
	 * Reads an input stream to its bytes
	 * 
	 * @param source the input stream to read
	 * @return byte array holding the input stream information
	 * @throws IOException
	 */
	public static final byte[] readInputStream(InputStream source) throws IOException
	{
		// The whole stream is held in memory, so this is only suitable for descriptor-sized input.
		// The stream is closed on return.
		ByteArrayOutputStream storage = new ByteArrayOutputStream();
		transferBytes(source, storage);
		return storage.toByteArray();
	}

	/**
	 * A provider type of 0 on any connection factory or destination, or any virtual provider
	 * properties entry at all, counts as a local JMS resource. Factories are checked before
	 * destinations, and the method returns at the first match.
	 */
	public static boolean hasLocalJmsResources(ApplicationDescriptor applicationDescriptor) {
		ArrayList<ExtendedConnectionFactoryDescriptor> factories = applicationDescriptor.getConnectionFactories();
		Iterator<ExtendedConnectionFactoryDescriptor> factoryIterator = factories.iterator();
		while (factoryIterator.hasNext()) {
			ExtendedConnectionFactoryDescriptor descriptor = factoryIterator.next();
			if (descriptor.getProviderType() == 0) {
				return true;
			}
		}
		ArrayList<ExtendedDestinationDescriptor> destinations = applicationDescriptor.getDestinations();
		Iterator<ExtendedDestinationDescriptor> destinationIterator = destinations.iterator();
		while (destinationIterator.hasNext()) {
			ExtendedDestinationDescriptor descriptor = destinationIterator.next();
			if (descriptor.getProviderType() == 0) {
				return true;
			}
		}
		List<VirtualProviderPropertiesDescriptor> virtualProviders = applicationDescriptor.getVirtualProviderProperties();
		if (virtualProviders.size() > 0) {
			return true;
		}
		return false;
	}

	public static ArchiveFileContainer splitDeployFiles(File[] archiveFiles, Hashtable<String, String> fileMappings,
			boolean isStandAlone) throws IOException {

		ArchiveFileContainer filesContainer = new ArchiveFileContainer();

		// A stand-alone deployment uses only the first file; any further files are ignored. An
		// empty array fails with an index error.
		if (isStandAlone) {
			// this could be either *.xml or *.sda file
			if (archiveFiles[0].getPath().toLowerCase(Locale.ENGLISH).endsWith(".sda")) {
				// For an .sda file only the embedded jms-resources.xml bytes are kept. These are
				// null if the entry is missing; a read error is thrown.
				byte sdaArray[] = extractXmlFromSda(archiveFiles[0]);
				filesContainer.setSdaFile(sdaArray);
			} else {
				filesContainer.putXmlFile(archiveFiles[0]);
			}
			return filesContainer;
		}

		// Files are sorted by their relative names from fileMappings. Any name that is not one of
		// the known JMS connector XML files, including a null name for an unmapped path, is stored
		// as an SJO file.
		Set<String> xmlFileNames = new HashSet<String>(Arrays.asList(JmsContainerImpl.JMS_JMSCONNECTOR_XML_FILES));

		for (int i = 0; i < archiveFiles.length; i++) {
			String relativeFileName = fileMappings.get(archiveFiles[i].getPath());

			if (xmlFileNames.contains(relativeFileName)) {
				filesContainer.putXmlFile(archiveFiles[i]);
			} else {
				filesContainer.putSjoFile(relativeFileName, archiveFiles[i]);
			}
		}

		return filesContainer;
	}

	/**
	 * Utility method that generates library descriptor of the JMS Connector provider.
	 * 
	 * @param displayName As the display name as the component name of the provider is the same.
	 * @param jars The groups names of the JMS Connector's resources and its descriptors.
	 * @param xmlFilename The name of the file. Only name of the file is expected as the file will be
	 *            created in working directory.
	 * @return The built library descriptor document
	 * @throws IOException if something goes wrong when constructing the XML file.
	 */
	public static Document generateProviderXML(String displayName, String jars[], String xmlFilename) throws IOException {
		// Display name and component name are given the same value. The descriptor is written to
		// xmlFilename, resolved against the working directory, and the in-memory document is
		// returned as well.
		LibProviderDocument provider = new LibProviderDocument();
		provider.setDisplayName(displayName);
		provider.setComponentName(displayName);
		provider.setJars(jars);
		provider.setReferences(references);
		provider.loadDocumentFromFields();

		Document mainDocument = provider.getMainDocument();

		// The stream is closed in finally so the file handle is released even if writing fails.
		// The inline DTD is emitted as the DOCTYPE of the output.
		FileOutputStream fos = new FileOutputStream(xmlFilename);
		try {
			writeDocumentToOutputStream(
					mainDocument,
					fos,
					"<!DOCTYPE provider-descriptor [<!ELEMENT provider-descriptor (display-name, component-name, description?, major-version, minor-version, micro-version, provider-name?, group-name?, references?, jars)>\n"
							+ "<!ELEMENT display-name (#PCDATA)>\n"
							+ "<!ELEMENT component-name (#PCDATA)>\n"
							+ "<!ELEMENT description (#PCDATA)>\n"
							+ "<!ELEMENT major-version (#PCDATA)>\n"
							+ "<!ELEMENT minor-version (#PCDATA)>\n"
							+ "<!ELEMENT micro-version (#PCDATA)>\n"
							+ "<!ELEMENT provider-name (#PCDATA)>\n"
							+ "<!ELEMENT group-name (#PCDATA)>\n"
							+ "<!ELEMENT references (reference)*>\n"
							+ "<!ELEMENT reference (#PCDATA)>\n"
							+ "  <!ATTLIST reference type (service|library|interface) #REQUIRED>\n"
							+ "  <!ATTLIST reference strength (weak) #REQUIRED>\n"
							+ "<!ELEMENT jars (jar-name)+>\n"
							+ "<!ELEMENT jar-name (#PCDATA)>\n" + "]>");
		} finally {
			fos.close();
		}
		return mainDocument;
	}

	/**
	 * Utility method that generates stand-alone deployment descriptor file of the JMS Connector provider
	 * 
	 * @param xmlFilename The name of the file. Only name of the file is expected as the file will be
	 *            created in working directory.
	 * @return The built deploy XML file document
	 * @throws IOException if something goes wrong when constructing the XML file.
	 */
	public static Document generateDeployXML(String xmlFilename) throws IOException, ParserConfigurationException {
		Document mainDocument = createNewDocument();

		Element sdaElem = mainDocument.createElement("SDA");
		mainDocument.appendChild(sdaElem);
		// Builds <SDA><SoftwareType>library</SoftwareType><engine-deployment-descriptor
		// version="2.0"></engine-deployment-descriptor></SDA>.
		load(mainDocument, sdaElem, "library", "SoftwareType");

		load(mainDocument, sdaElem, null, "engine-deployment-descriptor", "2.0", "version");

		FileOutputStream fos = new FileOutputStream(xmlFilename);
		try {
			writeDocumentToOutputStream(mainDocument, fos, null);
		} finally {
			fos.close();
		}

		return mainDocument;
	}

	/**
	 * Loads a single row in the document with element with tag name tagName and appends it to el
	 * 
	 * @param mainDocument the parent document of el
	 * @param el the element where to append the new node
	 * @param tagValue the value of the text content of the new node
	 * @param tagName the name of the tag with given text content
	 * 
	 * @return the newly created element
	 */
	private static Element load(Document mainDocument, Element el, String tagValue, String tagName) {
		return load(mainDocument, el, tagValue, tagName, null, null);
	}

	/**
	 * Loads a single row in the document with element with tag name tagName and appends it to el
	 * 
	 * @param mainDocument the parent document of el
	 * @param el the element where to append the new node
	 * @param tagValue the value of the text content of the new node
	 * @param tagName the name of the tag with given text content
	 * @param attrValue the value of the attribute
	 * @param attrName the name of the attribute published inside the node
	 * 
	 * @return the newly created element
	 */
	private static Element load(Document mainDocument, Element el, String tagValue, String tagName, String attrValue,
			String attrName) {
		// A null value becomes an empty text node, so the element is always written with a text
		// child rather than missing content.
		if (tagValue == null) {
			tagValue = "";
		}
		Element nextElement = mainDocument.createElement(tagName);
		// The attribute is set only when both its name and value are non-null.
		if (attrName != null && attrValue != null) {
			nextElement.setAttribute(attrName, attrValue);
		}
		Text textNode = mainDocument.createTextNode(tagValue);
		nextElement.appendChild(textNode);
		el.appendChild(nextElement);

		return nextElement;
	}

	/**
	 * Performs thread safe creation of new XML document
	 * 
	 * @return the created document
	 * @throws ParserConfigurationException
	 */
	private static synchronized Document createNewDocument() throws ParserConfigurationException {
		// The builder is created lazily on first use and then reused. The context class loader is
		// switched to this class's loader so the JAXP factory lookup resolves against this
		// service. The previous loader is always restored in finally.
		if (docBuilder == null) {
			ClassLoader previousLoader = null;
			try {
				previousLoader = Thread.currentThread().getContextClassLoader();
				Thread.currentThread().setContextClassLoader(Utils.class.getClassLoader());
				docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			} finally {
				Thread.currentThread().setContextClassLoader(previousLoader);
			}
		}
		// DocumentBuilder is not thread-safe, which is why this method is synchronized: creating
		// documents stays serialized on the class lock.
		return docBuilder.newDocument();
	}

	/**
	 * Performs thread safe write of the new document in the given output stream
	 * 
	 * @param mainDocument the document to write
	 * @param xmlOutputStream the stream where to write the document
	 * @param dtd the document type declaration to write, or null
	 * @throws IOException
	 */
	private static synchronized void writeDocumentToOutputStream(Document mainDocument, OutputStream xmlOutputStream,
			String dtd) throws IOException {
		// The writer is created with the same context class loader switch as the builder. Writing
		// is serialized because a single writer instance is shared by all callers.
		ClassLoader previousLoader = null;
		if (domWriter == null) {
			try {
				previousLoader = Thread.currentThread().getContextClassLoader();
				Thread.currentThread().setContextClassLoader(Utils.class.getClassLoader());
				domWriter = new StandardDOMWriter();
			} finally {
				Thread.currentThread().setContextClassLoader(previousLoader);
			}
		}
		domWriter.write(mainDocument, xmlOutputStream, dtd);
	}

	/**
	 * Extracts the stack trace from a throwable in String
	 * 
	 * @param t the throwable
	 * @return stack trace represented in String
	 */
	public static final String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/**
	 * This method produce a string containing all the exceptions stack traces.
	 * 
	 * @param exceptions A list with all the exceptions thrown.
	 * @return The produced stack traces description.
	 */
	public static String getStackTraces(List<Exception> exceptions) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < exceptions.size(); i++) {
			Exception exception = exceptions.get(i);
			// Each trace goes into its own buffer with autoflush, so it is complete before it is
			// decoded. Decoding as UTF-8 cannot throw in practice, since every JVM supports UTF-8.
			// Traces are separated by a line break.
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			exception.printStackTrace(new PrintStream(buffer, true /* autoflush */));
			try {
				result.append(new String(buffer.toByteArray(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LOCATION
						.traceThrowableT(
								500,
								"UnsupportedEncodingException occurred after using a parameter with value UTF-8 in constructing new String.",
								e);
			}

			result.append(JMSConnectorConstants.NEW_LINE);
		}

		return result.toString();
	}
	
	public static IllegalStateException createIllegalStateExceptionWrongProviderType(boolean isFactory, String resourceName, int wrongValue) {

		String resource = isFactory ? "Connection factory" : "Destination";
		String errorMessage =  resource + " with name " + resourceName + " has unknown/wrong provider type value. The value is: " + wrongValue + ". Please contact the support.";

		return new IllegalStateException(errorMessage);
	}

	public static byte[] extractXmlFromSda(File sdaFile) throws IOException {
		ZipInputStream zis = null;
		byte res[] = null;
		try {
			String name = sdaFile.getAbsolutePath();
			zis = new ZipInputStream(new FileInputStream(name));
			ZipEntry e = null;
			while ((e = zis.getNextEntry()) != null) {
				if (e.getName().equals("META-INF/jms-resources.xml")) {
					// An entry size above Integer.MAX_VALUE cannot fit in a byte array, so the
					// result is set to null. A size of -1, meaning unknown, is read until the end
					// of the entry.
					if (e.getSize() > Integer.MAX_VALUE) {
						res = null;
						LOCATION.logT(500, "The file: jms-resources.xml is bigger than {0} bytes.",
								new Object[] { Integer.MAX_VALUE });
					} else if (e.getSize() < 0) {
						res = readInputStream(zis);
					} else {
						res = new byte[(int) e.getSize()];

						// a single read may return only part of the entry
						int offset = 0;
						int count;
						while (offset < res.length && (count = zis.read(res, offset, res.length - offset)) != -1) {
							offset += count;
						}
						if (offset < res.length) {
							throw new IOException("Unexpected end of entry jms-resources.xml.");
						}
					}
					// Only the first matching entry is read. Entries are matched by exact,
					// case-sensitive name.
					break;
				}
			}
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
					LOCATION.traceThrowableT(500, "Error closing stream.", e);
				}
			}
		}
		return res;
	}
}
