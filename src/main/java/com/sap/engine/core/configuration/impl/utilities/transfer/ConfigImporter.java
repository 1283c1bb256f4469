package com.sap.engine.core.configuration.impl.utilities.transfer;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.TransactionListener;
import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.core.configuration.impl.ValueEntryImpl;
import com.sap.engine.core.configuration.impl.ValueHelper;
import com.sap.engine.core.configuration.impl.WriteAccessConfiguration;
import com.sap.engine.core.configuration.impl.WriteAccessDerivedConfiguration;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.URLDecoder;
import java.util.HashMap;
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

/**
 * Default import utility for configurations. Imports a configuration (optionally including 
 * entries and subconfigurations) from a ZIP archive.
 */
public class ConfigImporter implements EntityResolver, TransactionListener {
    /**
     * Import the configurations entries and subconfigurations as a subconfiguration
     * with the given name into the rootconfig.
     */
    public static final int IMPORT_AS_SUBCONFIGURATION = 0;
    /**
     * Add the configurations entries and subconfigurations as new entries and subconfigurations.
     */
    public static final int IMPORT_CONTENT = 1;
    
    /**
     * Trace location.
     */
    private static final Location LOCATION = Location.getLocation(ConfigImporter.class.getName(), "kernel.sda", "BC-JAS-COR");
    /**
     * The type flags removed from imported configurations when flag removal is requested.
     */
    private static final int m_allFlagsToRemoveForImport = 56;
    /**
     * If TRUE, the flags in m_allFlagsToRemoveForImport are removed from the imported configuration types.
     */
    private boolean m_removeFlags = false;

    /**
     * A DocumentBuilder for parsing the ConfigurationDocuments within the ZIP-file.
     */    
    private DocumentBuilder m_builder;    
    /**
     * The byte values map.
     */
    private Map m_byteValues;    
    /**
     * The archive path of the root configuration.
     */
    private String m_folderPath = "";       
    /**
     * The transaction id of the current import transaction.
     */
    private String m_transactionId;
    /**
     * The configuration where the logical import begins.
     */
    private WriteAccessConfiguration m_rootConfig;
    /**
     * The ZIP-file to read from.
     */
    private ZipFile m_zipFile;
    /**
     * All input streams opened in order to read data from ZIP-file.
     * These must be closed within transactionFinished().
     */
    private Vector m_zipInputStreams = new Vector();
	private boolean m_isManifestAvailable = false;
    
    /**
     * Create a new Importer.
     */
    public ConfigImporter() throws ConfigurationException {
    	try {
    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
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
     * Import the configuration saved in the given ZIP-file into the root configuration.
     * 
     * <ul>
     * <li>If importMode is value <code>IMPORT_AS_SUBCONFIGURATION</code>, the new entries and subconfigurations are
     * added to a new subconfiguration with the given name.</li>
     * <li>If importMode is <code>IMPORT_CONTENT</code>, entries and subconfigurations of the exported configuration
     * become entries and subconfigurations of this configuration.</li>
     * </ul>
     * 
     * The ZIP-file stays open until the transaction finishes and is closed in transactionFinished(),
     * or here if the import fails with an unexpected error.
     * 
     * If <code>removeFlags</code> is TRUE, the flags in m_allFlagsToRemoveForImport are removed
     * from the types of the imported configurations.
     * 
     * @param config		The configuration to import the new configurations elements into.
     * @param fileName		The filename of the ZIP-file containing the configuration.
     * @param importMode	The import mode.
     * @param keyPhrase		The key phrase used to decrypt secure entries and files.
     * @param removeFlags	If TRUE, the import flags are removed from the imported configuration types.
     */
    public void importConfig(WriteAccessConfiguration config, String fileName, int importMode, String keyPhrase, boolean removeFlags) throws ConfigurationException {
    	m_rootConfig = config;
    	m_rootConfig.getConfigurationHandler().registerTransactionListener(this);
    	m_transactionId = m_rootConfig.getConfigurationHandler().getTransactionId();
    	
    	m_removeFlags = removeFlags;
    	
    	try {
    		m_zipFile = new ZipFile(fileName);
			// manifest
			ZipEntry manifestDoc = m_zipFile.getEntry("manifest.mf");
			if(manifestDoc != null) {
				m_isManifestAvailable = true;
			}
    		// root: create internal configuration
    		// check if root configuration document exists
			ZipEntry contextDoc = m_zipFile.getEntry("contents.xml");
			if (contextDoc == null) {
				String message = "File [contents.xml] not found in import archive";
				throw new ConfigurationException("kernel_1532", new Object[] {message});
			}
			// push input stream on list for closing in transactionFinished()
			InputStream contextDocIn = m_zipFile.getInputStream(contextDoc);
			m_zipInputStreams.add(contextDocIn);			
			Document doc = m_builder.parse(contextDocIn);
			Element configTag = doc.getDocumentElement();
			String configName = configTag.getAttribute("name");
			int configType = Integer.parseInt(configTag.getAttribute("type"));
			if (importMode == IMPORT_AS_SUBCONFIGURATION) {
				// check for incompatible type
				if ((config.getConfigurationType() & 1) != 0) {
					if (configType == 1) {
						String message = 
							"The import-file contains a PropertySheet. " +
							"To import a PropertySheet into a PropertySheet please use import mode " +
							"IMPORT_CONTENT.";
						throw new ConfigurationException("kernel_1532", new Object[] {message});	
					}
				}
				if (m_removeFlags) {
					// Remove the import flags
					configType = configType & ~m_allFlagsToRemoveForImport;
				}
				// this sub tag represents a configuration import it as subconfiguration
				config = (WriteAccessConfiguration)config.createSubConfigurationAtImport(configName, configType);
				if ((configType & 2) != 0) {
					// this sub configuration is derived, so we have to link the absolute path
					String linkedPath = configTag.getAttribute("linkedpath");
					// link only if the root configuration is not derived itself
					if ((m_rootConfig.getConfigurationType() & 2) == 0) { 
						((DerivedConfiguration)config).setLink(linkedPath);
					}
				}
			}
			else if (importMode == IMPORT_CONTENT) {
				// check for incompatible types
				if ((config.getConfigurationType() & 1) == 0) {
					if (configType == 1) {
						String message = 
							"The import-file contains a PropertySheet. You can not import a PropertySheet " +
							"directly (Import mode: IMPORT_CONTENT) into a configuration which is not a PropertySheet.";
						throw new ConfigurationException("kernel_1532", new Object[] {message});	
					}
				}
			}
            importInternal(config, doc, m_folderPath, keyPhrase);
        }
        catch (ConfigurationException ce) {
            throw ce;
        }
        catch (Exception e) {
            // Close the ZIP-File -
            // Normally the file is only closed in transactionFinished(), but
            // if we throw an exception here it won't be closed.
            try {
                if (m_zipFile != null) {
                    m_zipFile.close();
                }
            }
            catch (IOException ioe) {
                if (LOCATION.beDebug()) {
                    SimpleLogger.traceThrowable(100, LOCATION, "Error while closing ZipFile after failed import", ioe);
                }
            }
            
            throw new ConfigurationException("kernel_1532", new Object[]{"Accessed file: " + fileName}, e);
        }
    }
    
    /**
     * The internal import method which is called recursively by itself in order to 
     * create the complete (sub-)configuration-structure.
     * 
     * @param config	The configuration to be filled.
     * @param doc	The "source" document for the configuration.
     */
    private void importInternal(WriteAccessConfiguration config, Document doc, String path, String keyPhrase) throws ConfigurationException {
        try {
            // process the partials document
            Map subConfigs = processDoc(doc, config, path, keyPhrase);
            for (Object o : subConfigs.entrySet()) {
                Map.Entry entry = (Map.Entry)o;            	
                String subPath = (String)entry.getKey();
                if (!path.equals("")) {
                    subPath = path + "/" + subPath;
                }
                Object[] subEntry = (Object[])entry.getValue();
                importInternal((WriteAccessConfiguration)subEntry[0], (Document)subEntry[1], subPath, keyPhrase);
            }
        }
        catch (ConfigurationException ce) {
            throw ce;
        }
        catch (Exception e) {
            throw new ConfigurationException(e, "kernel_1532", new Object[]{"Configuration: " + config.getPath()});
        }
    }
    
    /**
     * Create the entries and the subconfigurations for the given partials document 
     * and return a map containing the subconfigurations.
     * 
     * @param doc		The XML partials document.
     * @param config	The configuration to fill.
     * @return      A map of type <key, objectArray> where objectArray is a two-element tuple containing 
     * 				the configuration and the partials document (both as Object) for the sub configuration.
     */
    private Map processDoc(Document doc, WriteAccessConfiguration config, String path, String keyPhrase) throws ConfigurationException {
    	String incompSecMessage = "Importing a file with incompatible secure entries is not supported";
        try {
            HashMap subConfigMap = new HashMap();
            NodeList subConfigs = doc.getElementsByTagName("sub-configuration");
            NodeList entries = doc.getElementsByTagName("config-entry");
            NodeList files = doc.getElementsByTagName("file-entry");            
            m_byteValues = null;
            
            for (int i = 0; i < subConfigs.getLength(); i++) {
                Element subConfigTag = (Element)subConfigs.item(i);
                String name = subConfigTag.getAttribute("name");
                int type = Integer.parseInt(subConfigTag.getAttribute("type"));
                int cacheMode = Integer.parseInt(subConfigTag.getAttribute("cachemode"));
                
                Element mapNameTag = (Element)subConfigTag.getElementsByTagName("map-name").item(0);
                String mapName = mapNameTag.getFirstChild().getNodeValue();
                
                if (m_removeFlags) {
                    // Remove the import flags
                    type = type & ~m_allFlagsToRemoveForImport;
                }
                
                Configuration subConfig = config.createSubConfigurationAtImport(name, type);
                // before reading the content: get it!
                String contextDocPath = null;
                if (path.equals("")) {
                    contextDocPath = mapName + "/" + "contents.xml";
                }
                else {
                    contextDocPath = path + "/" + mapName + "/" + "contents.xml";
                }
                ZipEntry contextDoc = m_zipFile.getEntry(contextDocPath);
                if (contextDoc == null) {
                    String message = "File [" + contextDocPath + "] not found in import archive";
                    throw new ConfigurationException("kernel_1532", new Object[] {message});
                }
                
                InputStream contextDocIn = m_zipFile.getInputStream(contextDoc);
                // push input stream on list for closing in transactionFinished()
                m_zipInputStreams.add(contextDocIn);                              
                Document subdoc = m_builder.parse(contextDocIn);
                
                if ((type & 2) != 0) {
                    // this sub configuration is derived, so we have to link the absolute path
                    Element configTag = subdoc.getDocumentElement();
                    String linkedPath = configTag.getAttribute("linkedpath");
                    // link only if the parent configuration is not derived itself
                    if ((config.getConfigurationType() & 2) == 0) { 
                        ((DerivedConfiguration)subConfig).setLink(linkedPath);
                    }
                }
                
                // No cache modification for configurations with type flag 0x20 and for linked-final ones
                boolean isLinkedFinal = false;
                if((subConfig.getConfigurationType() & 2) != 0) {
                	isLinkedFinal = ((WriteAccessDerivedConfiguration)subConfig).isLinkedFinal();
                }
                if( ((subConfig.getConfigurationType() & 0x20) == 0) && 
                	(isLinkedFinal == false)
                  ) {
                	subConfig.setCacheMode(cacheMode);
                }
                
                subConfigMap.put(mapName, new Object[]{subConfig, subdoc});
            }
            
            for (int i = 0; i < entries.getLength(); i++) {
                Element entryTag = (Element)entries.item(i);
                String name = entryTag.getAttribute("name");
                String typeString = entryTag.getAttribute("type");
                int entryFlags = Integer.parseInt(entryTag.getAttribute("flags"));
                int type = ValueHelper.getTypeForTypeString(typeString);
                Object value = null;
                
                if (type == 50 ||
                	type == 60 ||
                	( (entryFlags & 0x10) != 0 ))  {
                	if (m_byteValues == null) {
                		// get byte values map
                		String byteValuePath = null;
                        if (path.equals("")) {
                            byteValuePath = "bytevalues";
                        }
                        else {
                            byteValuePath = path + "/" + "bytevalues";
                        }
                        ZipEntry byteValueEntry = m_zipFile.getEntry(byteValuePath);
                        if (byteValueEntry == null) {
                            String message = "File [" + byteValuePath + "] not found in import archive";
                            throw new ConfigurationException("kernel_1532", new Object[] {message});
                        }                    	
                    	InputStream zipIn = m_zipFile.getInputStream(byteValueEntry);
                    	// push input stream on list for closing in transactionFinished()
                        m_zipInputStreams.add(zipIn);						                    	
                    	// Only the classes the exporter writes are read: a HashMap with String keys
                    	// and byte-array values. Any other class is rejected before it is loaded.
                    	ObjectInputStream in = new ObjectInputStream(zipIn) {
                    		protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    			String className = desc.getName();
                    			if (!(className.equals("java.util.HashMap") || className.equals("java.lang.String") || className.equals("[B"))) {
                    				throw new InvalidClassException(className, "Unexpected class in byte values file");
                    			}
                    			return super.resolveClass(desc);
                    		}
                    	};
                    	m_byteValues = (Map)in.readObject();
                    	in.close();
                	}
                	Element mapNameTag = (Element)entryTag.getElementsByTagName("map-name").item(0);
                    String mapName = mapNameTag.getFirstChild().getNodeValue();
                    value = m_byteValues.get(mapName);
                    if (value == null) {
                        String message = "Invalid map-name for configuration/entry: " + 
                        	config.getPath() + "/" + name; 
                        throw new ConfigurationException("kernel_1532", new Object[] {message});
                    }
                    if ((entryFlags & 0x10) != 0) {
                    	//secure entry
                    	if(!m_isManifestAvailable) {
                    		throw new ConfigurationException("kernel_1500", new Object[] {incompSecMessage});
                    	}
                        // the bytes are encrypted, so decrypt them using the given keyphrase
                        // and reencrypt them under the local key
                        value = Environment.getInstance().getCryptoUtility().decryptBytesWithKeyPhrase((byte[])value, keyPhrase);
                        value = Environment.getInstance().getCryptoUtility().encryptBytes((byte[])value);
                    }
                }
                else { //values stored as text
                    Node valueData;
                    Element valueTag = (Element)entryTag.getElementsByTagName("value").item(0);
                    valueData = valueTag.getFirstChild();

                    String valueString = null;
                    if (valueData != null) {
                        valueString = valueData.getNodeValue();
                    }
                    else if (type == 40) {
                        valueString = "";
                    }
                    else {
                        String message = "Null-value for configuration/entry: " + 
                        	config.getPath() + "/" + name; 
                        throw new ConfigurationException("kernel_1532", new Object[] {message});
                    }
                   
                    valueString = valueString.trim();
                    switch (type) {
                    case 40:
                        value = URLDecoder.decode(valueString, "UTF-8");
                        break;
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        value = new Long(valueString);
                        break;
                    case 30:
                        value = new Double(valueString);
                        break;
                    case 25:
                        value = (Boolean.valueOf(valueString).booleanValue()) ? (Object)new Long(1) :
                            (Object)new Long(0);
                        break;
                    }
                }

                ValueEntry entry = ValueEntryImpl.createValueEntry(config.getPathWrapper(), name, value, type, entryFlags);
                config.addValueEntryInternal(entry);
            }
            
            for (int i = 0; i < files.getLength(); i++) {
                Element fileTag = (Element)files.item(i);
                String name = fileTag.getAttribute("name");
                int fileFlags = Integer.parseInt(fileTag.getAttribute("flags"));                
                Element mapNameTag = (Element)fileTag.getElementsByTagName("map-name").item(0);
                String mapName = mapNameTag.getFirstChild().getNodeValue();
                String filePath = null;
                if (path.equals("")) {
                    filePath = mapName;
                }
                else {
                    filePath = path + "/" + mapName;
                }
                ZipEntry fileEntry = m_zipFile.getEntry(filePath);
                if (fileEntry == null) {
                    String message = "File [" + filePath + "] not found in import archive";
                    throw new ConfigurationException("kernel_1532", new Object[] {message});
                }
                InputStream fileIn = m_zipFile.getInputStream(fileEntry);
                // push input stream on list for closing in transactionFinished()
                m_zipInputStreams.add(fileIn);                                   
                if ((fileFlags & 1) != 0) {
                	//secure file
                	if(!m_isManifestAvailable) {
                		throw new ConfigurationException("kernel_1500", new Object[] {incompSecMessage});
                	}
                	fileIn = Environment.getInstance().getCryptoUtility().decryptStreamWithKeyPhrase(fileIn, keyPhrase);
                	config.addFileAsStreamInternal(name, fileIn, fileFlags);
                }
                else {
                	config.addFileAsStreamWithLengthInternal(name, fileIn, (int)fileEntry.getSize(), fileFlags);
                }
            }
            return subConfigMap;
        }
        catch (ConfigurationException ce) {
            throw ce;
        }
        catch (Exception e) {
            throw new ConfigurationException(e, "kernel_1532", new Object[]{"Configuration: " + config.getPath()});
        }
    }    

    /**
     * Resolves every entity to the doctype configExportFormat.dtd located next to this class.
     */
    public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
        InputStream in = getClass().getResourceAsStream("configExportFormat.dtd");
        InputSource src = new InputSource(in);
        src.setSystemId("configExportFormat.dtd");
        return src;
    }

    /**
     * Implementation of TransactionListener. Closes all opened streams and the ZIP-file
     * when the import transaction finishes.
     */
    public void transactionFinished(String transactionId) {
    	if (m_transactionId.equals(transactionId)) {
			m_rootConfig.getConfigurationHandler().unregisterTransactionListener(this);
			// now close all ZIP InputStreams
			for (Object m_zipInputStream : m_zipInputStreams) {
				InputStream in = (InputStream)m_zipInputStream;
				try {
					in.close();
				}
				catch (Exception e) {
					if (LOCATION.beDebug()) {
	                    SimpleLogger.traceThrowable(100, LOCATION, "Error while closing ZipInputStreams after import", e);
					}					
				}
			}
			// close the ZIP-File
			try {
				m_zipFile.close();
			}
			catch (Exception e) {
				if (LOCATION.beDebug()) {
                    SimpleLogger.traceThrowable(100, LOCATION, "Error while closing ZipFile after import", e);
				}
			}
    	}
    }
}
