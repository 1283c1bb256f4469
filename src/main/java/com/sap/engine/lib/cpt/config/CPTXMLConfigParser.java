/*
 * Reads a CPT configuration XML document into a CPTConfig. The constructor builds one DOM
 * DocumentBuilder with entity expansion turned off. parse feeds each input stream through that
 * builder and hands the document's root element to six section readers, whose results go straight
 * into the CPTConfig constructor. Each reader looks up its tag at any depth below the root and
 * returns null when the tag does not occur; otherwise it builds config objects from the attributes
 * and child elements of the matches. XML syntax errors and stream errors become
 * CPTConfigException, while missing child elements and non-numeric numbers surface as runtime
 * exceptions.
 */
package com.sap.engine.lib.cpt.config;

import com.sap.engine.lib.cpt.CPTConfigException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 *		XMLConfigParser parser which supports dynamic and static configurations for CPT 
 * 
 */
public class CPTXMLConfigParser 
{
  /**
   * Reused by every parse call on this instance. DocumentBuilder instances are not guaranteed to
   * be thread-safe, so concurrent parses need separate parser objects.
   */
  private DocumentBuilder domParser;
  
  public CPTXMLConfigParser() throws CPTConfigException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    try
    {
      // do not resolve external entities from the configuration
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setExpandEntityReferences(false);
  	  domParser = factory.newDocumentBuilder();
    }
    catch (ParserConfigurationException e)
    {
      // If the factory does not support one of the feature names, setFeature throws
      // ParserConfigurationException and control lands here. Construction then fails instead of
      // going on with entities resolved.
      throw new CPTConfigException("Cannot create DOM parser", e);
    }
  }
  
  
  /**
   * Only SAXException and IOException are wrapped. A NullPointerException from an absent
   * description or data-type element, or a NumberFormatException from a bad number, propagates
   * unchanged.
   */
  public CPTConfig parse(InputStream inputStream) throws CPTConfigException {
	try	{
	  	Document doc = domParser.parse(inputStream) ;
	  	// getElementsByTagName on this root matches descendants at every depth in document order,
	  	// so the readers below find their tags wherever they are nested.
	  	Element configurationRoot = doc.getDocumentElement();
	  	return new CPTConfig( 
	  			parseLayerConfig(configurationRoot),
	  			parseMetricDefinition(configurationRoot), 
			    parseStorage(configurationRoot), 
			    parseCorrelator(configurationRoot),
			    parseModule(configurationRoot),
			    parseProviderConfig(configurationRoot)); 			
	  	
	}catch(SAXException saxe) {
		 throw new CPTConfigException("Error while parsing the configuration", saxe);
	}catch(IOException ioe) {
		 throw new CPTConfigException("Error while parsing the configuration", ioe);
	}
  }
  
  
  private CPTLayerConfig[] parseLayerConfig(Element configurationRoot) {
  	NodeList layerConfigNode = configurationRoot.getElementsByTagName(XMLConstants.TAG_LAYER_CONFIG);
  	CPTLayerConfig[] layerConfig = new CPTLayerConfig[layerConfigNode.getLength()];
  	Element current = null;
  	
    // A NodeList with no first item is empty, so a configuration without layer-config yields null
    // rather than the zero-length array allocated above.
    if (layerConfigNode.item(0) == null ) return null;  	
  	
  	for (int  i = 0; i < layerConfigNode.getLength(); i++ ) {
  		current = (Element)layerConfigNode.item(i);
  		if (current != null ) {
  		   // The description is the trimmed value of the last child node of the first description
  		   // element. A layer without a description element, or with an empty one, throws
  		   // NullPointerException.
  		   layerConfig[i] = new CPTLayerConfig( trim(current.getAttribute(XMLConstants.ATTR_NAME)),
  		                                        trim(current.getElementsByTagName(XMLConstants.TAG_DESCRIPTION).item(0).getLastChild().getNodeValue()) );  		
		}	  		        
  	}
  	
  	    	
  	return layerConfig;
  }
  
  private CPTMetricDefinitionConfig[] parseMetricDefinition(Element configurationRoot)  {
  	NodeList metricConfigNode = configurationRoot.getElementsByTagName(XMLConstants.TAG_METRIC_DEFINITION);
  	CPTMetricDefinitionConfig[] metric = new CPTMetricDefinitionConfig[metricConfigNode.getLength()];
  	Element current = null;
  	Element node = null;
  	
  	if (metricConfigNode.item(0) == null ) return null;
  	
  	for (int  i = 0; i < metricConfigNode.getLength(); i++ ) {
  		current = (Element)metricConfigNode.item(i);
  		if ( current != null) {
		  	node = (Element)current.getElementsByTagName(XMLConstants.TAG_DATA_TYPE).item(0);
		  	// An unrecognised data type name becomes -1; for example type="double" maps to 1.
		  	int data_type = XMLConstants.getDataTypeAsInteger( node.getAttribute(XMLConstants.ATTR_TYPE) );
		  	
		  	node = (Element)current.getElementsByTagName(XMLConstants.TAG_COLLECTION).item(0);
		  	// Boolean.valueOf yields true only for "true" in any letter case. A missing value
		  	// attribute reads as an empty string and so gives false.
		  	boolean isCollection = Boolean.valueOf(node.getAttribute(XMLConstants.ATTR_VALUE)).booleanValue();
		  		  		  		  		  		  	
		  	node = (Element)current.getElementsByTagName(XMLConstants.TAG_SEMANTICS).item(0);
		  	int semantics = XMLConstants.getSemanticsAsInteger( node.getAttribute(XMLConstants.ATTR_TYPE) );	 	  	
		  													
	  		metric[i] = new CPTMetricDefinitionConfig(
	  							current.getAttribute(XMLConstants.ATTR_NAME), 
	  							trim(current.getElementsByTagName(XMLConstants.TAG_DESCRIPTION).
	  							     item(0).getLastChild().getNodeValue()),
							    data_type, 								 
							    semantics,							 		
							    isCollection);
  		}							 			  		  	
  	} 
  	
  	return metric;  
  } 		
  
 private CPTStorageConfig[] parseStorage(Element configurationRoot) {
   	// Matches cpt-storage anywhere, including the cpt-storage reference inside provider, which has
   	// no handler-class and so is left out of the returned array.
   	NodeList storageConfigNode = configurationRoot.getElementsByTagName(XMLConstants.TAG_CPT_STORAGE);   	   	
  	CPTStorageConfig[] storage = new CPTStorageConfig[storageConfigNode.getLength()];
  	Element current = null;
  	Element node = null;
  	String handlerClass = null;
  	// count tracks the filled slots so that skipped references leave no gaps. With three
  	// cpt-storage matches, one of which is the provider's reference, count ends at 2 and the array
  	// is cut to two entries below.
  	int count = 0;
  	
  	if (storageConfigNode.item(0) == null ) return null;
  	
  	for (int  i = 0; i < storageConfigNode.getLength(); i++ ) {
  		current = (Element)storageConfigNode.item(i);
  		if ( current != null ) {
		  	node = (Element)current.getElementsByTagName(XMLConstants.TAG_HANDLER_CLASS).item(0);
		  	
		  	if (node != null ){
		  		handlerClass = node.getAttribute(XMLConstants.ATTR_NAME);
		  	
		  		node = (Element)current.getElementsByTagName(XMLConstants.TAG_MAXIMUM_CONNECTIONS).item(0);
		  	    // Integer.parseInt throws NumberFormatException for a non-numeric number
		  	    // attribute, and also for a missing one, since an absent attribute reads as an
		  	    // empty string.
		  	    int maxConnections = Integer.parseInt( node.getAttribute(XMLConstants.ATTR_NUMBER) );		 	  			  			
		  	    storage[count++] = new CPTStorageConfig(current.getAttribute(XMLConstants.ATTR_NAME),
							  	  				   handlerClass, maxConnections, 			
							  	  			   getProperties(current));		  	
		  	}
  		} 
  	}
  	  	
  	if (count < storage.length) {
  	  CPTStorageConfig[] result = new CPTStorageConfig[count];
  	  System.arraycopy(storage, 0, result, 0, count);
  	  storage = result;
  	}
  	return storage;
  } 
  
  /**
   * Unlike the other readers, this one takes the description from the first child node rather than
   * the last. The type attribute is parsed as a plain integer rather than mapped through
   * XMLConstants.
   */
  public CPTCorrelatorDefinitionConfig[] parseCorrelator(Element configurationRoot)
  {
    NodeList correlatorNode = 
    					configurationRoot.getElementsByTagName(XMLConstants.TAG_CORRELATOR_DEF);
    
    CPTCorrelatorDefinitionConfig[] cor = 
    				new CPTCorrelatorDefinitionConfig[correlatorNode.getLength()];
    
    Element current = null;
  	
    if (correlatorNode.item(0) == null ) return null;
    
  	for (int  i = 0; i < correlatorNode.getLength(); i++ )
    {
  	  current = (Element)correlatorNode.item(i);   	  
      cor[i] = new CPTCorrelatorDefinitionConfig(current.getAttribute(XMLConstants.ATTR_NAME),
    		  trim(current.getElementsByTagName(XMLConstants.TAG_DESCRIPTION).item(0).getFirstChild().getNodeValue()),
    		  Integer.parseInt(current.getAttribute(XMLConstants.ATTR_TYPE)));
  		  	      	    
    }			  		        
    
    return cor;
  }  
  
  public CPTProviderConfig parseProviderConfig(Element configurationRoot) {
  	// Only the first provider element is read; any later provider elements are ignored.
  	Element providerNode = (Element)configurationRoot.getElementsByTagName(XMLConstants.TAG_PROVIDER).item(0);
  	
  	if (providerNode == null ) return null;
  	
  	String prividerName = providerNode.getAttribute(XMLConstants.ATTR_NAME);
  	
  	String description = trim(providerNode.getElementsByTagName(XMLConstants.TAG_DESCRIPTION).item(0).getLastChild().getNodeValue());
  	
  	Element node = (Element)providerNode.getElementsByTagName(XMLConstants.TAG_DEFAULT_LAYER).item(0);
  	  	
  	String providerLayer = node.getAttribute(XMLConstants.ATTR_NAME);
  	
  	// The storage is recorded by its name attribute only; its definition is read separately by
  	// parseStorage.
  	node = (Element)providerNode.getElementsByTagName(XMLConstants.TAG_CPT_STORAGE).item(0);
  	
  	String storage = node.getAttribute(XMLConstants.ATTR_NAME);
  	
  	node = (Element)providerNode.getElementsByTagName(XMLConstants.TAG_ACTIVATE_ON_INIT).item(0);
  	// Any letter case of "true" gives true, and every other value, including an empty attribute,
  	// gives false.
  	boolean isActivateOnInitialization = new Boolean(node.getAttribute(XMLConstants.ATTR_VALUE).toLowerCase(Locale.ENGLISH)).booleanValue();
  			
  	return new CPTProviderConfig(
		prividerName, 
		description, 
		isActivateOnInitialization, 
		providerLayer, 
		storage,														
		new String[1],
		new String[1]);		 	
  }
  
  public CPTModuleConfig[] parseModule(Element configurationRoot) {
  	NodeList moduleNode = configurationRoot.getElementsByTagName(XMLConstants.TAG_CPT_MODULE);   
  	CPTModuleConfig[] module = new CPTModuleConfig[moduleNode.getLength()];
  	Element current = null;
  	Element node = null;
  	
  	if (moduleNode.item(0) == null ) return null;
  	
  	for (int  i = 0; i < moduleNode.getLength(); i++ ) {
  	  current = (Element)moduleNode.item(i);  		
  	  module[i] = new CPTModuleConfig(current.getAttribute(XMLConstants.ATTR_NAME), // module name
						  	  		  trim(current.getElementsByTagName(XMLConstants.TAG_DESCRIPTION).item(0).getLastChild().getNodeValue()), // module des.
						  	  		  getActionConfigs(current) ); 
  	}
  	
  	return module;
  }    
  
  private CPTActionConfig[] getActionConfigs(Element moduleNode) {
    NodeList actionNode = moduleNode.getElementsByTagName(XMLConstants.TAG_CPT_ACTION);   
    CPTActionConfig[] actions = new CPTActionConfig[actionNode.getLength()];
    Element current = null;
  	
    // A module with no cpt-action descendants gets null rather than an empty array.
    if (actionNode.item(0) == null ) return null;
    
    for (int i = 0; i < actionNode.getLength(); i++  ) {
      current = (Element)actionNode.item(i);
      
      actions[i] = new CPTActionConfig (current.getAttribute(XMLConstants.ATTR_NAME), // name
    		  trim(current.getElementsByTagName(XMLConstants.TAG_DESCRIPTION).item(0).getLastChild().getNodeValue())); // des
    }
    
    return actions;
  }
    
	private Properties getProperties(Element node) {
		Properties props = new Properties();
		NodeList nodeList = node.getElementsByTagName(XMLConstants.TAG_PROPERTY);
		// Collects every property element below the given node at any depth. When two share a
		// name, setProperty keeps the later one, and a missing value attribute stores an empty
		// string.
		for (int i=0; i < nodeList.getLength(); i++) {
			Element child = (Element)nodeList.item(i);
			props.setProperty(
					child.getAttribute(XMLConstants.ATTR_NAME), 
					child.getAttribute(XMLConstants.ATTR_VALUE));
		}
		return props;		
	}
	
	/**
	 * Passes null through unchanged and otherwise strips leading and trailing whitespace, so a
	 * null node value does not throw here.
	 */
	private String trim(String s) {
	  if (s == null) return s;
	  return s.trim();
	}
}
