/*
 * Imports a zip archive into a writable configuration tree. importConfig registers this object as
 * a transaction listener, opens the archive and parses the root contents.xml. It then hands each
 * parsed document to processDoc, which creates sub-configurations, value entries and file entries
 * on the target. processDoc returns the new sub-configurations keyed by map-name, and
 * importInternal recurses into the archive folder of that name. Every stream opened from the
 * archive is collected and stays open after the import returns. They are closed, together with the
 * zip file, only when the handler reports that the import's transaction has finished.
 */
package com.sap.engine.core.configuration.impl.utilities.transfer;

import com.sap.engine.core.configuration.impl.ConfigurationImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.TransactionListener;
import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.core.configuration.impl.WriteAccessConfiguration;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ConfigImporter implements EntityResolver, TransactionListener {

	/**
	 * Import modes for importConfig. IMPORT_AS_SUBCONFIGURATION creates a child of the target,
	 * named and typed by the root element of contents.xml. IMPORT_CONTENT writes the archive's
	 * content directly into the target.
	 */
	public static final int IMPORT_AS_SUBCONFIGURATION = 0;
	public static final int IMPORT_CONTENT = 1;

	private DocumentBuilder m_builder;
	/**
	 * Deserialized bytevalues map of the folder being processed. The first entry of type 50 or 60
	 * loads it lazily, and each processDoc call resets it to null so that every folder reads its
	 * own file.
	 */
	private Map m_byteValues;
	/**
	 * Never reassigned, so the top-level contents.xml and its subfolders resolve from the archive
	 * root.
	 */
	private String m_folderPath = "";
	private String m_transactionId;
	private WriteAccessConfiguration m_rootConfig;
	private int m_importMode;
	private ZipFile m_zipFile;
	/**
	 * Every stream opened from the archive, kept so transactionFinished can close them.
	 */
	private Vector m_zipInputStreams = new Vector();

	public ConfigImporter() throws ConfigurationException {
		try {
			DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
			// Validation needs the document's DTD, which resolveEntity supplies because this
			// object is set as the parser's entity resolver.
			factory.setValidating(true);
			factory.setExpandEntityReferences(true);

			m_builder = factory.newDocumentBuilder();

			m_builder.setEntityResolver(this);
		}
		catch (Exception e) {
			throw new ConfigurationException(e);
		}

	}

	/**
	 * The listener is registered and the current transaction id captured before anything is
	 * opened. transactionFinished compares against that id to know when the streams may be
	 * released.
	 */
	public void importConfig(WriteAccessConfiguration config, String fileName, int importMode) throws ConfigurationException {
		m_rootConfig = config;
		((ConfigurationImpl) m_rootConfig).getConfigurationHandler().registerTransactionListener(this);
		m_transactionId = ((ConfigurationImpl) m_rootConfig).getConfigurationHandler().getTransactionId();

		try {
			m_zipFile = new ZipFile(fileName);

			// import contents.xml
			ZipEntry contextDoc = m_zipFile.getEntry("contents.xml");
			if (contextDoc == null) {
				String message = "File contents.xml not found in import archive.";
				throw new ConfigurationException("kernel_1532", new Object[] { message });
			}

			InputStream contextDocIn = m_zipFile.getInputStream(contextDoc);
			m_zipInputStreams.add(contextDocIn);

			Document doc = m_builder.parse(contextDocIn);
			Element configTag = doc.getDocumentElement();

			String configName = configTag.getAttribute("name");
			int configType = Integer.parseInt(configTag.getAttribute("type"));

			// With IMPORT_AS_SUBCONFIGURATION all content lands in the newly created child. In any
			// other mode it goes into config itself.
			if (importMode == IMPORT_AS_SUBCONFIGURATION) {
				config = (WriteAccessConfiguration) config.createSubConfiguration(configName, configType);
			}
			else if (configType == 1) { // property sheet
				String message = "The import-file contains a PropertySheet and must be imported with importMode IMPORT_AS_SUBCONFIGURATION.";
				throw new ConfigurationException("kernel_1532", new Object[] { message });
			}

			// Top-level sub-configurations live in folders named by their map-name, so subPath is
			// already the folder path relative to the archive root.
			Map subConfigs = processDoc(doc, config, m_folderPath);
			Iterator iter = subConfigs.keySet().iterator();
			while (iter.hasNext()) {
				String subPath = (String) iter.next();
				importInternal((WriteAccessConfiguration) subConfigs.get(subPath), subPath);
			}

		}
		catch (SAXException sax) {
			throw new ConfigurationException(sax);
		}
		catch (ConfigurationException ce) {
			throw ce;
		}
		catch (Exception e) {
			throw new ConfigurationException(e);
		}
	}

	/**
	 * Recursive step where path is this configuration's folder in the archive, with "" meaning the
	 * root. For path "a" and child map-name "b", the child's document is read from
	 * "a/b/contents.xml".
	 */
	private void importInternal(WriteAccessConfiguration config, String path) throws ConfigurationException {
		try {

			String contextDocPath = null;
			if (path.equals("")) {
				contextDocPath = "contents.xml";
			}
			else {
				contextDocPath = path + "/" + "contents.xml";
			}

			ZipEntry contextDoc = m_zipFile.getEntry(contextDocPath);
			if (contextDoc == null) {
				String message = "File " + contextDocPath + " not found in import archive.";
				throw new ConfigurationException("kernel_1532", new Object[] { message });
			}

			InputStream contextDocIn = m_zipFile.getInputStream(contextDoc);
			m_zipInputStreams.add(contextDocIn);

			Document doc = m_builder.parse(contextDocIn);

			Map subConfigs = processDoc(doc, config, path);
			Iterator iter = subConfigs.keySet().iterator();
			while (iter.hasNext()) {
				String subPath = (String) iter.next();
				importInternal((WriteAccessConfiguration) subConfigs.get(subPath), path + "/" + subPath);
			}

		}
		catch (SAXException sax) {
			throw new ConfigurationException(sax);
		}
		catch (ConfigurationException ce) {
			throw ce;
		}
		catch (Exception e) {
			throw new ConfigurationException(e);
		}
	}

	/**
	 * Builds sub-configurations first, then value entries, then file entries on config. It returns
	 * the new sub-configurations keyed by map-name so the caller can recurse into their folders.
	 */
	private Map processDoc(Document doc, WriteAccessConfiguration config, String path) throws ConfigurationException {
		try {
			HashMap subConfigMap = new HashMap();

			NodeList subConfigs = doc.getElementsByTagName("sub-configuration");
			NodeList entries = doc.getElementsByTagName("config-entry");
			NodeList files = doc.getElementsByTagName("file-entry");

			m_byteValues = null;

			for (int i = 0; i < subConfigs.getLength(); i++) {
				Element subConfigTag = (Element) subConfigs.item(i);
				String name = subConfigTag.getAttribute("name");
				int type = Integer.parseInt(subConfigTag.getAttribute("type"));
				int cacheMode = Integer.parseInt(subConfigTag.getAttribute("cachemode"));

				Element mapNameTag = (Element) subConfigTag.getElementsByTagName("map-name").item(0);
				// This text is both the key in the returned map and the child's folder name inside
				// the archive.
				String mapName = mapNameTag.getFirstChild().getNodeValue();

				Configuration subConfig = config.createSubConfiguration(name, type);
				subConfig.setCacheMode(cacheMode);

				subConfigMap.put(mapName, subConfig);
			}

			for (int i = 0; i < entries.getLength(); i++) {
				Element entryTag = (Element) entries.item(i);

				String name = entryTag.getAttribute("name");
				String typeString = entryTag.getAttribute("type");
				int type = ValueEntry.getTypeForTypeString(typeString);

				Object value = null;
				// types 50 and 60 hold byte arrays stored in the serialized "bytevalues" map
				if (type != 50 && type != 60) {
					Element valueTag = (Element) entryTag.getElementsByTagName("value").item(0);
					Node valueData = valueTag.getFirstChild();
					String valueString = null;
					// An empty value element has no child node, and it is rejected rather than
					// stored.
					if (valueData == null) {
						String message = "Null-value for configuration/entry: " + ((ConfigurationImpl) config).getPath() + "/" + name;
						throw new ConfigurationException("kernel_1532", new Object[] { message });
					}

					valueString = valueData.getNodeValue();
					valueString = valueString.trim();

					switch (type) {
						case 20:
						case 21:
						case 22:
						case 23:
							// Types 20 to 23 all parse as Long, so "42" gives 42. A non-number
							// throws NumberFormatException, which the outer catch wraps.
							value = new Long(valueString);
							break;

						case 25:
							// "true" in any letter case gives 1, and any other text, such as
							// "yes", gives 0.
							value = new Boolean(valueString).booleanValue() ? new Long(1) : new Long(0);
							break;

						case 30:
							value = new Double(valueString);
							break;

						case 40:
							// String values must be quoted. The text "abc" including its quotes
							// yields abc, and a pair of quotes yields the empty string. A single
							// quote character fails the length check.
							if (valueString.length() >= 2 && valueString.charAt(0) == '\"'
									&& valueString.charAt(valueString.length() - 1) == '\"') {
								value = valueString.substring(1, valueString.length() - 1);
							}
							else {
								String message = "Configuration/entry does not start and end with '\"': " + ((ConfigurationImpl) config).getPath() + "/" + name;
								throw new ConfigurationException("kernel_1532", new Object[] { message });
							}
							break;
					}

				}
				else {
					if (m_byteValues == null) {
						String byteValuePath = null;
						if (path.equals("")) {
							byteValuePath = "bytevalues";
						}
						else {
							byteValuePath = path + "/" + "bytevalues";
						}

						ZipEntry byteValueEntry = m_zipFile.getEntry(byteValuePath);
						if (byteValueEntry == null) {
							String message = "File " + byteValuePath + " not found in import archive.";
							throw new ConfigurationException("kernel_1532", new Object[] { message });
						}

						InputStream zipIn = m_zipFile.getInputStream(byteValueEntry);
						m_zipInputStreams.add(zipIn);
						// Only String, byte[] and Map classes from java.util are resolved. Any
						// other class in the stream fails deserialization with
						// InvalidClassException.
						ObjectInputStream in = new ObjectInputStream(zipIn) {
							protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
								Class cls = super.resolveClass(desc);
								if (cls == String.class || cls == byte[].class
										|| (Map.class.isAssignableFrom(cls) && cls.getName().startsWith("java.util."))) {
									return cls;
								}
								throw new InvalidClassException(desc.getName(), "Unexpected class in bytevalues map");
							}
						};
						m_byteValues = (Map) in.readObject();
						// Closing the object stream also closes zipIn. This is the one archive
						// stream released before the transaction ends.
						in.close();
					}

					Element mapNameTag = (Element) entryTag.getElementsByTagName("map-name").item(0);
					String mapName = mapNameTag.getFirstChild().getNodeValue();

					// The value is looked up by the entry's map-name in this folder's map. A
					// missing key is reported as an invalid map-name.
					value = m_byteValues.get(mapName);
					if (value == null) {
						String message = "Invalid map-name for configuration/entry: " + ((ConfigurationImpl) config).getPath() + "/" + name;
						throw new ConfigurationException("kernel_1532", new Object[] { message });
					}
				}

				ValueEntry entry = ValueEntry.createValueEntry(name, value, type);
				config.addValueEntry(entry);
			}

			for (int i = 0; i < files.getLength(); i++) {
				Element fileTag = (Element) files.item(i);
				String name = fileTag.getAttribute("name");

				Element mapNameTag = (Element) fileTag.getElementsByTagName("map-name").item(0);
				String mapName = mapNameTag.getFirstChild().getNodeValue();
				String filePath = null;
				if (path.equals("")) {
					// Files sit under their map-name inside the current folder, so path "a" with
					// map-name "f1" reads "a/f1".
					filePath = mapName;
				}
				else {
					filePath = path + "/" + mapName;
				}

				ZipEntry fileEntry = m_zipFile.getEntry(filePath);
				if (fileEntry == null) {
					String message = "File " + filePath + " not found in import archive.";
					throw new ConfigurationException("kernel_1532", new Object[] { message });
				}

				InputStream fileIn = m_zipFile.getInputStream(fileEntry);
				m_zipInputStreams.add(fileIn);
				// The stream is handed over unread and left open. Its length is the zip entry's
				// recorded uncompressed size.
				config.addFileAsStreamWithLength(name, fileIn, (int) fileEntry.getSize());

			}
			return subConfigMap;
		}
		catch (ConfigurationException ce) {
			throw ce;
		}
		catch (Exception e) {
			throw new ConfigurationException(e);
		}
	}

	/**
	 * Resolves the DTD and other external entities as classpath resources. A systemId without a
	 * leading slash is looked up relative to this class's package. An unknown id fails the parse
	 * with a SAXException.
	 */
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
		InputStream in = (getClass()).getResourceAsStream(systemId);
		if (in == null) {
			throw new SAXException("Entity is not available as a classpath resource: " + systemId);
		}
		InputSource src = new InputSource(in);
		src.setSystemId(systemId);
		return src;
	}

	/**
	 * Called for every finished transaction, but only the one captured in importConfig releases
	 * resources. A failure closing one stream is logged and the loop goes on, so the zip file is
	 * still closed.
	 */
	public void transactionFinished(String transactionId) {
		if (!m_transactionId.equals(transactionId)) {
			return;
		}
		((ConfigurationImpl) m_rootConfig).getConfigurationHandler().unregisterTransactionListener(this);

		Iterator iter = m_zipInputStreams.iterator();
		while (iter.hasNext()) {
			InputStream in = (InputStream) iter.next();
			try {
				in.close();
			}
			catch (Exception e) {
				Environment.getInstance().getLogging().logThrowable("Error while closing ZipInputStreams after import", e);
			}
		}

		try {
			m_zipFile.close();
		}
		catch (Exception e) {
			Environment.getInstance().getLogging().logThrowable("Error while closing ZipFile after import", e);
		}
	}

}
