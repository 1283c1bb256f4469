/*
 * Reads a configuration change report with SAX and writes its hierarchy (solution, system
 * landscape, product with main instance, component, instance, config stores with their content,
 * and log stores) through a DBLandscapeStoreHandler that is created on first use. The "in..."
 * flags record which enclosing elements were accepted: each startElement branch checks its
 * parent's flag, and the matching end tag clears it. Content of a config store marked new is
 * written as it is parsed. Content of a modified store is collected in memory and, at the
 * ConfigStore end tag, compared with the latest stored version to issue create, update and delete
 * calls before save. The Created and CRC texts must come before any Product of a SystemLandscape,
 * and the file import record is written when that landscape ends. A SAXException from the
 * callbacks releases the handler before it is rethrown; endDocument releases it after a normal
 * parse.
 */
package com.sap.sup.admin.upload.configreport.xml;

import com.sap.sup.admin.upload.bean.CCRAttribute;
import com.sap.sup.admin.upload.bean.CCRConfigStoreBean;
import com.sap.sup.admin.upload.bean.CCRElement;
import com.sap.sup.admin.upload.bean.ComponentBean;
import com.sap.sup.admin.upload.bean.ConfigStoresBean;
import com.sap.sup.admin.upload.bean.InstanceBean;
import com.sap.sup.admin.upload.bean.LandscapeBean;
import com.sap.sup.admin.upload.bean.LogStoreBean;
import com.sap.sup.admin.upload.bean.LogStoresBean;
import com.sap.sup.admin.upload.configreport.zipconfig.CMInstance;
import com.sap.sup.admin.upload.configreport.zipconfig.SapJ2EEInstance;
import com.sap.sup.admin.upload.database.DBLandscapeStoreHandler;
import com.sap.sup.admin.upload.exception.SAPException;
import com.sap.sup.admin.upload.log.InternalLogger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Stack;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConfigurationChangeSAXHandler extends DefaultHandler 
{
  /**
   * Collects warnings and errors written during the parse; callers read them through
   * getLogIterator, getLogVector or getInternalLogger.
   */
  private InternalLogger logger = new InternalLogger( "AdminConsole/ConfigurationChangeReportingUpload" );
  /**
   * Holds one SapJ2EEInstance for each accepted component whose name starts with "SAP J2EE ENGINE
   * 6.40" and whose MsgServer is not "N/A"; getJ2eeInstances returns this list.
   */
  private Vector j2eeInstancesList = null;
  /**
   * Filled only for components whose name starts with "CM+COLLABORATION 6.0_640" and that give a
   * MsgServer.
   */
  private Vector CMInstancesList = null;  // List of all CM instances available in the imported Configuration Change Report file

  
  private String xml_file_name;
  private String xml_file_url;
  /**
   * Stays 0 until a non-blank Created text has been converted; while it is 0, Product elements are
   * skipped.
   */
  private long xml_file_date = 0;
  /**
   * Set from the CRC element's text; while it is null, Product elements are skipped.
   */
  private String xml_file_crc = null;
	
  /**
   * Created lazily by getCentralConfigurationStoreHandler; releaseAfterFailure does nothing while
   * it is still null.
   */
  private DBLandscapeStoreHandler _centralConfigurationStoreHandler = null;

  /**
   * Each flag is set by startElement only when its element was accepted (for example, stored
   * without error) and is cleared by the matching end tag; a child element is processed only when
   * its parent's flag is set.
   */
  private boolean inSolution = false;
  private boolean inSolutionLandscape = false;
  private boolean inProduct          = false;
  private boolean inMainInstance     = false;
  private boolean inComponent        = false;
  private boolean inInstance         = false;
  private boolean inConfigStores     = false;
  private boolean inConfigStore      = false;
  private boolean inLogStores        = false;
  private boolean inLogStore        = false;
  /**
   * True between a Created start and end tag inside an accepted landscape, so characters collects
   * the date text only there.
   */
  private boolean inCreatedTag      = false;
  private boolean inCRCTag          = false;
  /**
   * Picks updateFileImport (true) or createFileImport (false) when a loaded SystemLandscape ends.
   */
  private boolean mergeFile         = false;
  /**
   * Set when an accepted Product ends, so an import record is written only if at least one product
   * of the landscape passed isNewFileImport.
   */
  private boolean landscapeLoaded   = false;
  /**
   * Gathers the Created text across several characters calls, because a SAX parser may split one
   * text node into chunks.
   */
  private StringBuffer createdText  = new StringBuffer();

  
  private String solutionName;							  // Solution Name
  private String solutionLandscapeName;			  //System Landscape Name
  private String productName;
  private String productSID;
  private String productInstallNr;
  private String instanceName;
  private String instanceHost;    			  
  private String instancePath;
  private String componentName;
  private String componentVersion;
  private String componentMsgServer;
  /**
   * J2EE entry of the component being parsed; each nested Instance is added to it, and it is
   * cleared when a Component or Product ends.
   */
  private SapJ2EEInstance sapj2eeEngine = null;
  private String instanceID2;
  private String instanceType;
  private String configStoresPath;
  private String configStoreName;
  private String configStoreType;
  private String configStoreTimeStamp;
  private String configStoreAlias;
  private String logStoresPath;
  private String logStoreName;

  private LandscapeBean landscapeBean       = null;
  private ComponentBean componentBean       = null;
  private InstanceBean instanceBean         = null;
  private ConfigStoresBean configStoresBean = null;
  private CCRConfigStoreBean  configStoreBean  = null;
  private LogStoresBean logStoresBean       = null;
  private LogStoreBean logStoreBean         = null;

  /**
   * Id of the element on top of parent_stack, or 0 when a new element sits at the top level of its
   * config store.
   */
  private long current_parent_element = 0;
  
  /**
   * Open XML elements of the current config store, innermost on top; it gives parents to new
   * elements and paths to collected ones, and is replaced by an empty stack when a ConfigStore
   * ends.
   */
  private Stack parent_stack = null;
  
  /**
   * Properties of a modified properties or txt store, keyed by the trimmed name truncated to 50
   * characters; a later property with the same key replaces the earlier one.
   */
  private HashMap new_ConfigStore_properties = null;
  /**
   * Elements of a modified XML store keyed by their path; insertion order puts each parent before
   * its children, which compareConfigStoreXML needs to find a father for every newly added child.
   */
  private LinkedHashMap new_ConfigStore_xml       = null;
  

	/**
	 * A null URL or file name is stored as "NotAvailable"; the merge flag decides how the import
	 * record is written at the end of each landscape.
	 */
	public ConfigurationChangeSAXHandler( String aFileURL, String aFileName, boolean aMergeFlag )
	{
    super();
    
		parent_stack = new Stack();
		current_parent_element = 0;
    
		if ( aFileURL != null )
			xml_file_url = aFileURL;
		else xml_file_url = "NotAvailable";

		if ( aFileName != null )
			xml_file_name = aFileName;
		else xml_file_name = "NotAvailable";
  
    new_ConfigStore_properties = new HashMap();
    new_ConfigStore_xml = new LinkedHashMap();
    
    j2eeInstancesList = new Vector();
    CMInstancesList = new Vector();
  	mergeFile = aMergeFlag;
	}

	/**
	 * Dispatches on the element name, compared case-insensitively. While an accepted ConfigStore
	 * is open, every element is treated as content of that store and the structural branches are
	 * never reached, even for an element named like one of them.
	 */
	public void startElement( String namespaceURI, String
      localName, String rawName, Attributes atts )
    throws SAXException
  {
    try
    {
    if ( inConfigStore )
    {
    	// Content of a new store is stored at once, element by element.
    	if ( configStoreBean.isNewConfigStore() )
    	{
	      if ( configStoreBean.isTypeXML() )
	      {
		      // An element with no open ancestor inside the store is given parent id 0.
		      if ( parent_stack.isEmpty() )
		        current_parent_element = 0;
		      else current_parent_element = ( ( CCRElement ) parent_stack.peek() ).getE_id();
		                     
		      String l_element_value = rawName;
		      
		      // Names longer than 50 characters keep their first 50, then are trimmed; a
		      // 60-character tag name is stored with at most 50.
		      if ( rawName.length() > 50 )
		        l_element_value = rawName.substring( 0, 50 ).trim();
		      
		      // The id the handler gives this element becomes the parent id of its children once
		      // it is pushed below.
		      CCRElement _new_element = createElement( configStoreBean.getCs_date(), l_element_value, null, current_parent_element, configStoreBean.getCs_id() );
		      
		      if ( ( atts != null ) && ( atts.getLength() > 0 ) )
		      {
		        // All attributes are folded into one chain string and stored as a single attribute
		        // row of this element.
		        String _attributes_list = readAttributes( atts );
		        createAttribute( configStoreBean.getCs_date(), _attributes_list, _new_element.getE_id(), _new_element.getCs_id() );
		      }
		      
		      // Pushed so that characters can attach text to it and nested elements find it as
		      // their parent; endElement pops it.
		      parent_stack.push( _new_element );     
		    }
		    else if ( configStoreBean.isTypeProperties() || configStoreBean.isTypeTxt() )
		    {
		      // Only Property elements with both Name and Value are stored; any other element
		      // inside a properties or txt store is ignored.
		      if ( rawName.equalsIgnoreCase( "Property" ) )
		      {
		        String _property_name = atts.getValue( "Name" );
		        String _property_value = atts.getValue( "Value" );
		        
		        if ( ( _property_name != null ) && ( _property_value != null ) )
		        {
		          // The name is limited to 50 characters and the value to 190; the value is then
		          // stored as the chain value ="..." of an attribute on a top-level element.
		          _property_name = resizeField( _property_name, 50 );
		          _property_value = resizeField( _property_value, 190 );
		          
		          CCRElement _element = createElement( configStoreBean.getCs_date(), _property_name, null, 0, configStoreBean.getCs_id() );
		          createAttribute( configStoreBean.getCs_date(), 
		          							   new StringBuffer().append( "value =\"" ).append( _property_value ).append( "\"" ).toString(), 
		          							   _element.getE_id(), _element.getCs_id() );
		        }
		      }
		    }
      }
      else if ( configStoreBean.isModifiedConfigStore() )
      {
        // For a modified store nothing is written yet: elements are built in memory with parent 0,
        // and the hierarchy is carried by the path key instead.
        if ( configStoreBean.isTypeXML() )
	      {
		      if ( parent_stack.isEmpty() )
		        current_parent_element = 0;
		      else current_parent_element = ( ( CCRElement ) parent_stack.peek() ).getE_id();
                     
		      String l_element_value = rawName;
		      
		      if ( rawName.length() > 50 )
		        l_element_value = rawName.substring( 0, 50 ).trim();
		      
	    		CCRElement _new_element = new CCRElement( configStoreBean.getCs_date(), l_element_value, null, 0, configStoreBean.getCs_id() );
          
          if ( ( atts != null ) && ( atts.getLength() > 0 ) )
		      {
          	String _attributes_list = readAttributes( atts );
          	CCRAttribute _new_attribute = new CCRAttribute( configStoreBean.getCs_date(), _attributes_list );
          	_new_element.setE_attribute( _new_attribute );
	      	}
          
		      // Pushed before the index is built, so the key ends with this element's own name.
		      parent_stack.push( _new_element );
		      
		      // The key lists names from root to this element, for example "/a/b/c" for c inside b
		      // inside a.
		      String _index = createIndexFromStack( parent_stack );
		      
		      // A repeated path gets the first unused numeric suffix: the first "/a/b" keeps its
		      // key, the second becomes "/a/b0", the third "/a/b1"; children of a repeated element
		      // get their own suffixes in the same way.
		      if ( ! new_ConfigStore_xml.containsKey( _index ) )
		      	new_ConfigStore_xml.put( _index, _new_element );
		      else
		      {
        		int _i;
		      	for ( _i = 0; new_ConfigStore_xml.containsKey( new StringBuffer().append( _index ).append( _i ).toString() ); _i++ )
		      		; /*Searching for unused index*/
		      	
		      	new_ConfigStore_xml.put( new StringBuffer().append( _index ).append( _i ).toString(), _new_element ); 		      	
		      }
		    }
		    else if ( configStoreBean.isTypeProperties() || configStoreBean.isTypeTxt() )
		    {
		      if ( rawName.equalsIgnoreCase( "Property" ) )
		      {
		        String _property_name = atts.getValue( "Name" );
		        String _property_value = atts.getValue( "Value" );
		        	
		        if ( ( _property_name != null ) && ( _property_value != null ) )
		        {
		          _property_name = resizeField( _property_name, 50 );
		          _property_value = resizeField( _property_value, 190 );
		        
              // Unlike the new-store path, the in-memory element carries the value itself as well
              // as the value ="..." attribute chain, so both can be compared later.
              CCRElement _new_CCTElement = new CCRElement( configStoreBean.getCs_date(), 
		          																										_property_name, 
              											 																_property_value, 
              											 																0,
              											 																configStoreBean.getCs_id() );
              
              CCRAttribute _new_CCTAttribute = new CCRAttribute( configStoreBean.getCs_date(), 
              																					 new StringBuffer().append( "value =\"" ).append( _property_value ).append( "\"" ).toString() );
                                         												
							_new_CCTElement.setE_attribute( _new_CCTAttribute );
              // Keyed by name, so compareConfigStoreProperties matches stored and new properties
              // by name alone.
              new_ConfigStore_properties.put( _property_name, _new_CCTElement );
		        }
		      }
		    }      
      }
    }
    else if ( rawName.equalsIgnoreCase( "Solution" ) )
    {
      // Without a Name the solution is not accepted, so inSolution stays false and everything
      // nested in it is ignored.
      solutionName = atts.getValue( "Name" );
      
      if ( solutionName == null )
      {
        logger.writeWarning( this, "<Solution>", "Attribute Name not found.", null );
        return;
      }

			// storeSolution returns its argument unless it throws, so a stored solution always
			// sets inSolution here.
			solutionName = storeSolution( solutionName );
			
			if ( solutionName != null )
        inSolution = true;
    }
    else if ( rawName.equalsIgnoreCase( "SystemLandscape" ) && inSolution )
    {
      solutionLandscapeName = atts.getValue( "Name" );
      
      if ( solutionLandscapeName == null )
      {
        logger.writeWarning( this, "<SystemLandscape>", "Attribute Name not found.", null );
        return;
      }
		
			inSolutionLandscape = true;
		}
		else if ( rawName.equalsIgnoreCase( "Created" ) && inSolutionLandscape )
		{
		 	// Cleared so that text from an earlier Created element cannot be prefixed to this one.
		 	createdText.setLength( 0 );
		 	inCreatedTag = true;
		}
		else if ( rawName.equalsIgnoreCase( "CRC" ) && inSolutionLandscape )
		{
		 	inCRCTag = true;
		}
    else if ( rawName.equalsIgnoreCase( "Product" ) && inSolutionLandscape && ( xml_file_date != 0 ) && ( xml_file_crc != null ) )
    {
    	boolean _attr_not_found = false;
      
      productName = atts.getValue( "Name" );
      productSID = atts.getValue( "SID" );
      productInstallNr = atts.getValue( "InstallNr" );
      
      // Missing or blank attributes are logged and replaced by "N/A", so the product is still
      // processed.
      if ( ( productName == null ) || ( productName.trim().length() == 0 ) )
      {
        logger.writeWarning( this, "<Product>", "Attribute Name not found or empty.", null );
        productName = "N/A";
      }
      
      if ( ( productSID == null ) || ( productSID.trim().length() == 0 ) )
      {
        logger.writeWarning( this, "<Product>", "Attribute SID not found or empty.", null );
        productSID = "N/A";
      }
           
      if ( ( productInstallNr == null ) || ( productInstallNr.trim().length() == 0 ) )
      {
        logger.writeWarning( this, "<Product>", "Attribute InstallNr not found or empty.", null );
        productInstallNr = "N/A";
      }
    	
    	if ( _attr_not_found )
        return;
      /**************************************************************************************************
      * check whether this landscape file was already imported
      **************************************************************************************************/
      if ( isNewFileImport( solutionLandscapeName, xml_file_date, xml_file_crc ) )
      {
      	inProduct = true;
      }
      else
      {
      	logger.writeWarning( this, new StringBuffer().append( "System Landscape " ).append( solutionLandscapeName ).append( " in file " )
      																						.append( xml_file_name ).toString(), "System Landscape already loaded.", null );
      	      		
      }
    }
    else if ( rawName.equalsIgnoreCase( "MainInstance" ) && inProduct )
     {
    	boolean _attr_not_found = false;
      
      instanceName = atts.getValue( "Name" );
      instanceHost = atts.getValue( "Host" );
      instancePath = atts.getValue( "Path" );
    
      // As with Product, blank attributes fall back to "N/A" with a warning.
      if ( ( instanceName == null ) || ( instanceName.trim().length() == 0 ) )
      {
        logger.writeWarning( this, "<MainInstance>", "Attribute Name not found or empty.", null );
        instanceName = "N/A";
      }
        
      if ( ( instanceHost == null ) || ( instanceHost.trim().length() == 0 ) )
      {
        logger.writeWarning( this, "<MainInstance>", "Attribute Host not found or empty.", null );
        instanceHost = "N/A";
      }      
        
      if ( ( instancePath == null ) || ( instancePath.trim().length() == 0 ) )
      {
        logger.writeWarning( this, "<MainInstance>", "Attribute Path not found or empty.", null );
        instancePath = "N/A";
      }
      
      if ( _attr_not_found )
        return;

			// Stores the landscape row combining landscape, product and main instance data; only a
			// non-null result lets Component elements be processed.
			landscapeBean = storeLandscapeBean( solutionLandscapeName, productName, productSID, productInstallNr, instanceName, instanceHost, instancePath, solutionName );
		
			if ( landscapeBean != null )
				inMainInstance = true;
    }	  
    else if ( rawName.equalsIgnoreCase( "Component" ) && inMainInstance )
    {
      boolean _attr_not_found = false;
      
      componentName = atts.getValue( "Name" );
      componentVersion = atts.getValue( "Version" );
      componentMsgServer = atts.getValue("MsgServer");     
      
      if ( ( componentName == null ) || ( componentName.trim().length() == 0 ) )
      {
        logger.writeWarning( this, "<Component>", "Attribute Name not found or empty.", null );
        componentName = "N/A";
      }
      
      if ( ( componentVersion == null ) || ( componentVersion.trim().length() == 0 ) )
      {
        logger.writeWarning( this, "<Component>", "Attribute Version not found or empty.", null );
        componentVersion = "N/A";
      }
      
      // MsgServer is optional and its absence is not logged; "N/A" keeps the component out of both
      // the J2EE and CM lists below.
      if ( ( componentMsgServer == null ) || ( componentMsgServer.trim().length() == 0 ) )
      {
        componentMsgServer = "N/A";
      }
      
      if ( _attr_not_found )
        return;

			// The file's Created date is passed as the component date, linked to the current
			// landscape id.
			componentBean = storeComponentBean( xml_file_date, componentName, componentVersion, landscapeBean.getL_id() );

			if ( componentBean != null )
			{
				inComponent = true;
				
			 // startsWith is case-sensitive, so only this exact upper-case prefix puts a component
			 // into the J2EE list.
			 if ( componentName.startsWith("SAP J2EE ENGINE 6.40") && !componentMsgServer.equalsIgnoreCase("N/A"))
	       {
	      	 sapj2eeEngine = new SapJ2EEInstance( solutionName, landscapeBean.getL_name(), landscapeBean.getInstance_name(), landscapeBean.getInstance_host(), 
	             landscapeBean.getInstance_path(), landscapeBean.getProduct_name(), landscapeBean.getProduct_sid(), landscapeBean.getProduct_inst_nbr(), componentBean.getC_name(), 
	             componentBean.getC_version(), componentMsgServer );
	      	 if ( sapj2eeEngine != null ){
	      		 j2eeInstancesList.add( sapj2eeEngine );
	      	 }
	      		 
	       }
			 
			 if ( componentName.startsWith("CM+COLLABORATION 6.0_640") && !componentMsgServer.equalsIgnoreCase("N/A")){
				 CMInstance cmInstance = new CMInstance ( solutionName, landscapeBean.getL_name(), landscapeBean.getInstance_name(), landscapeBean.getInstance_host(),
						 											landscapeBean.getInstance_path(), landscapeBean.getProduct_name(), landscapeBean.getProduct_sid(), landscapeBean.getProduct_inst_nbr(),
						 											componentBean.getC_name(), componentBean.getC_version(), componentMsgServer);
				 if ( cmInstance != null )
					 CMInstancesList.add(cmInstance);
			 }
			}
    }    
    else if ( rawName.equalsIgnoreCase( "Instance" ) && inComponent )
    {
      boolean _attr_not_found = false;
      
      instanceID2 = atts.getValue( "ID" );
      instanceType = atts.getValue( "Type" );
    
      if ( ( instanceID2 == null ) || ( instanceID2.trim().length() == 0 ) )
      {
        logger.writeWarning( this, "<Instance>", "Attribute ID not found or empty.", null );
        instanceID2 = "N/A";
      }
      
      if ( ( instanceType == null ) || ( instanceType.trim().length() == 0 ) )
      {
        logger.writeWarning( this, "<Instance>", "Attribute Type not found or empty.", null );
        instanceType = "N/A";
      }
      
      if ( _attr_not_found )
        return;

			// The instance is linked to the current component's id.
			instanceBean = storeInstanceBean( instanceType, instanceID2, componentBean.getC_id() );
	
			if ( instanceBean != null )
			{
        inInstance = true; 
		
			 // Only set for J2EE components, so instances of other components are not collected.
			 if ( sapj2eeEngine != null )
		       {
		     	  sapj2eeEngine.addInstance ( instanceType, instanceID2 );	
       	   }
			}
			
    }    
    else if ( rawName.equalsIgnoreCase( "ConfigStores" ) )
    {
      configStoresPath = atts.getValue( "Path" );
      
      if ( configStoresPath == null )
      {
        logger.writeWarning( this, "<ConfigStores>", "Attribute Path not found.", null );
        return;
      }
      
      if ( inInstance )
      {
      	// Looks for existing stores by the owner's current stores id and this path; only when none
      	// is found are new stores created and attached.
      	configStoresBean = getConfigStores( instanceBean.getCss_id(), configStoresPath );
		
				if ( configStoresBean == null )
				{
					configStoresBean = storeConfigStoresBean( configStoresPath );
				
					if ( attachConfigStoresToInstance( instanceBean, configStoresBean ) )
						instanceBean.setCss_id( configStoresBean.getCss_id() ); 
				}
			
	    	if ( configStoresBean != null )
	    		inConfigStores = true;
      }
      else if ( inComponent )
      {
      	configStoresBean = getConfigStores( componentBean.getCss_id(), configStoresPath );
		
				if ( configStoresBean == null )
				{
					configStoresBean = storeConfigStoresBean( configStoresPath );
				
					if ( attachConfigStoresToComponent( componentBean, configStoresBean ) )
						componentBean.setCss_id( configStoresBean.getCss_id() );
				}
			
				if ( configStoresBean != null )
					inConfigStores = true;
      }
      else if ( inMainInstance )
      {
      	configStoresBean = getConfigStores( landscapeBean.getCss_id(), configStoresPath );
		
				if ( configStoresBean == null )
				{
					configStoresBean = storeConfigStoresBean( configStoresPath );
				
					if ( attachConfigStoresToLandscape( landscapeBean, configStoresBean ) )
						landscapeBean.setCss_id( configStoresBean.getCss_id() );
				}
				
				if ( configStoresBean != null )
					inConfigStores = true;
	  	}	    	
    }    
    else if ( rawName.equalsIgnoreCase( "ConfigStore" ) && inConfigStores )
    {
      // Name, Type and TimeStamp are required; any missing one logs a warning and skips the store,
      // while Alias may be null.
      boolean _attr_not_found = false;
      
      configStoreName = atts.getValue( "Name" );
      configStoreType = atts.getValue( "Type" );
    	configStoreTimeStamp = atts.getValue( "TimeStamp" );
    	configStoreAlias = atts.getValue( "Alias" );
    	
    	if ( ( configStoreName == null ) || ( configStoreName.trim().length() == 0 ) )
      {
        logger.writeWarning( this, "<ConfigStore>", "Attribute Name not found or empty.", null );
        _attr_not_found = true;
      }
      
      if ( ( configStoreType == null ) || ( configStoreType.trim().length() == 0 ) )
      {
        logger.writeWarning( this, "<ConfigStore>", "Attribute Type not found or empty.", null );
        _attr_not_found = true;
      }
    
      if ( ( configStoreTimeStamp == null ) || ( configStoreTimeStamp.trim().length() == 0 ) )
      {
        logger.writeWarning( this, "<ConfigStore>", "Attribute TimeStamp not found or empty.", null );
        _attr_not_found = true;
      }
	
			if ( _attr_not_found )
        return;
		
			// Only properties, txt and xml types (in any letter case) are stored; for other types
			// inConfigStore stays false, so their content is ignored.
			if ( configStoreType.equalsIgnoreCase( "properties" ) || configStoreType.equalsIgnoreCase( "txt" ) || configStoreType.equalsIgnoreCase( "xml" ) )
			{
        // A TimeStamp that is not 19 characters long after trimming is converted to 0.
        configStoreBean = storeConfigStoreBean(	configStoreName, configStoreType, 
																	  convertDateStringtoLong( configStoreTimeStamp ), 
																	  configStoreAlias, configStoresBean.getCss_id() ); 
  
        if ( configStoreBean != null ) 
        {
        	// Only states 1, 2 and 3 open the store for content; any other state leaves its
        	// content ignored.
        	switch ( configStoreBean.getCs_state() )
        	{
        		case 1:  inConfigStore = true; break;
        		case 2:  inConfigStore = true; break;
        		case 3:  inConfigStore = true; break;
        		default: inConfigStore = false;
        	}
        }
      }
    }
    else if ( rawName.equalsIgnoreCase( "LogStores" ) )
    {
      // Same owner priority as ConfigStores: instance, then component, then main instance.
      logStoresPath = atts.getValue( "Path" );
      
      if ( logStoresPath == null )
      {
        logger.writeWarning( this, "<LogStores>", "Attribute Path not found.", null );
        return;
      }

			if ( inInstance )
      {
      	// getLogStores also calls deleteLogStore on the id of an existing set before it is reused.
      	logStoresBean = getLogStores( instanceBean.getLss_id(), logStoresPath );

				if ( logStoresBean == null )
				{
					logStoresBean = storeLogStoresBean( logStoresPath );						
					
					if ( attachLogStoresToInstance( instanceBean, logStoresBean ) )
						instanceBean.setLss_id( logStoresBean.getLss_id() ); 
				}
					
	    	if ( logStoresBean != null )
	    	  inLogStores = true;
      }
      else if ( inComponent )
      {
      	logStoresBean = getLogStores( componentBean.getLss_id(), logStoresPath );

				if ( logStoresBean == null )
				{
					logStoresBean = storeLogStoresBean( logStoresPath );
					
					if ( attachLogStoresToComponent( componentBean, logStoresBean ) )
						componentBean.setLss_id( logStoresBean.getLss_id() );
				}
				
				if ( logStoresBean != null )
					inLogStores = true;
      }
      else if ( inMainInstance )
      {	
      	logStoresBean = getLogStores( landscapeBean.getLss_id(), logStoresPath );

				if ( logStoresBean == null )
				{
					logStoresBean = storeLogStoresBean( logStoresPath );
					
					if ( attachLogStoresToLandscape( landscapeBean, logStoresBean ) )
						landscapeBean.setLss_id( logStoresBean.getLss_id() );
				}
				
				if ( logStoresBean != null )
	  			inLogStores = true;
	  	}	
    }    
    else if ( rawName.equalsIgnoreCase( "LogStore" ) && inLogStores )
    {
      logStoreName = atts.getValue( "Name" );
		
			if ( logStoreName == null )
			{
			  logger.writeWarning( this, "<LogStore>", "Attribute Name not found.", null );
			  return;
			}
			
			// A blank name is stored as "*"; a missing one only logs a warning.
			if ( logStoreName.trim().length() == 0 )
		  	logStoreName = "*";
	
			logStoreBean = storeLogStoreBean(	logStoreName, logStoresBean.getLss_id() );
		}
    }
    catch ( SAXException e )
    {
      // The handler is released before the exception is passed on, so a failed parse does not keep
      // it open.
      releaseAfterFailure();
      throw e;
    }
  }
  
	/**
	 * Closes the element opened by startElement and clears its flag. The ConfigStore case is
	 * checked first, so the store's own end tag is never treated as store content.
	 */
	public void endElement( String namespaceURI, String localName, String
      rawName )	throws SAXException
  {
    try
    {
    if ( rawName.equalsIgnoreCase( "ConfigStore" ) )
    {
    	if ( inConfigStore )
      {
    		// Only modified stores are compared here; new stores were written while they were
    		// parsed.
    		if ( configStoreBean.isModifiedConfigStore() )
	    	{
		      if ( configStoreBean.isTypeProperties() || configStoreBean.isTypeTxt() ) //in case of properties or text types
		      {
      	  	// A null result from the handler skips the comparison without error.
      	  	HashMap _latest_ConfigStore_properties = getConfigStoreProperties( configStoreBean.getCs_id() ); 
        
						if ( ( _latest_ConfigStore_properties != null ) && ( new_ConfigStore_properties != null ) )
						{
							compareConfigStoreProperties( _latest_ConfigStore_properties, new_ConfigStore_properties, configStoreBean.getCs_date() );
						}
	      	}
		    	else if ( configStoreBean.isTypeXML() )
		      {
		    	  LinkedHashMap _latest_ConfigStore_xml = getConfigStoreXML( configStoreBean.getCs_id() );
		    		
		    		if ( ( _latest_ConfigStore_xml != null ) && ( new_ConfigStore_xml != null ) )
						{
							compareConfigStoreXML( _latest_ConfigStore_xml, new_ConfigStore_xml, configStoreBean.getCs_date() );
						}
					}
	      }
    	}
      
			try
			{
				// Save runs at every ConfigStore end tag, accepted or not, so the changes of each
				// store are saved separately.
				getCentralConfigurationStoreHandler().save();
			}
			catch( SAPException e )
			{
				logger.writeError( this, "endElement()", "End of ConfigStore:Exception in saving changes.", e ); 
				throw new SAXException( e );
			}			
      
      configStoreName = null;
      configStoreType = null;
      // Fresh collections so the next store starts with no parents and no collected content.
      parent_stack = new Stack();
      new_ConfigStore_properties = new HashMap();
      new_ConfigStore_xml = new LinkedHashMap();
      inConfigStore = false;      
    }
    else if ( inConfigStore )
    {
    	// Pops the element pushed in startElement for XML stores; properties and txt stores never
    	// push.
    	if ( configStoreBean.isNewConfigStore() )
      {
      	if ( configStoreBean.isTypeXML() && ( ! parent_stack.empty() ) )
	      	parent_stack.pop();
	    }
      else if ( configStoreBean.isModifiedConfigStore() )
      {
        if ( configStoreBean.isTypeXML() && ( ! parent_stack.empty() ) )
	      	parent_stack.pop();
	    }
    }
    else if ( rawName.equalsIgnoreCase( "Solution" ) )
    {
      solutionName = null;
      inSolution = false;
    }
    else if ( rawName.equalsIgnoreCase( "SystemLandscape" ) )
    {
      // An import record is written only when at least one product passed isNewFileImport.
      if ( landscapeLoaded )
      {
      	if ( mergeFile )
        	updateFileImport( solutionLandscapeName, xml_file_date );
      	else
      		createFileImport( solutionLandscapeName, xml_file_date, xml_file_name, xml_file_url, xml_file_crc );
      	landscapeLoaded = false;
      }
      solutionLandscapeName = null;
      // Reset so the next SystemLandscape must provide its own Created and CRC before its products
      // are processed.
      xml_file_date	= 0;
    	xml_file_crc = null;
    	 
  		inSolutionLandscape = false;
  	}
	  else if ( rawName.equalsIgnoreCase( "Created" ) )
	  {
	   	// A blank Created text leaves the date at 0, which blocks every later Product of this
	   	// landscape.
	   	if ( inCreatedTag && ( createdText.toString().trim().length() > 0 ) )
	   		xml_file_date	= convertDateStringtoLong( createdText.toString().trim() );
	   	inCreatedTag = false;
	  }
	  else if ( rawName.equalsIgnoreCase( "CRC" ) )
	  {
	   	inCRCTag= false;
	  }  	
    else if ( rawName.equalsIgnoreCase( "Product" ) )
    {
    	if ( inProduct )
      {
      	landscapeLoaded = true;
      }

      productName = null;
      productSID = null;
      productInstallNr = null;
      inProduct = false;
      // Cleared so a J2EE entry cannot receive instances from a later product.
      sapj2eeEngine = null;
      
    }
    else if ( rawName.equalsIgnoreCase( "MainInstance" ) )
    {
      instanceName = null;
      instanceHost = null;
      instancePath = null;
      inMainInstance = false;
    }
    else if ( rawName.equalsIgnoreCase( "Component" ) )
    {
      componentName = null;
      componentVersion = null;   
      inComponent = false;
      sapj2eeEngine = null;
    }    
    else if ( rawName.equalsIgnoreCase( "Instance" ) )
    {
      instanceID2 = null;
      instanceType = null;
      inInstance = false;
    }    
    else if ( rawName.equalsIgnoreCase( "ConfigStores" ) )
    {
      configStoresPath = null;
      inConfigStores = false;
    }    
    else if ( rawName.equalsIgnoreCase( "LogStores" ) )
    {
      logStoresPath = null;
      inLogStores = false;
    }    
    else if ( rawName.equalsIgnoreCase( "LogStore" ) )
    {
      logStoreName = null;
      inLogStore = false;
    }  
    }
    catch ( SAXException e )
    {
      releaseAfterFailure();
      throw e;
    }
  }	
  
	/**
	 * Handles text chunks: content of an XML config store, plus the Created and CRC texts of the
	 * landscape.
	 */
	public void characters( char[] data, int off, int length )
      	throws SAXException
	{
		// Built before the checks because the CRC branch below needs it too.
		String _element_value = new String( data, off, length );
		
		try
		{
		
		// Whitespace-only chunks are skipped; text goes to the innermost open element of the
		// store.
		if ( inConfigStore && configStoreBean.isTypeXML() && ( ! parent_stack.empty() )
				&& ( _element_value != null ) && ( _element_value.trim().length() > 0 ) )
		{
	    // Cut to 100 characters before trimming, so a 120-character chunk keeps its first 100 and
	    // then loses surrounding blanks.
	    if ( _element_value.length() > 100 )
	    	_element_value = _element_value.substring( 0, 100 );
	    		
	    if ( configStoreBean.isNewConfigStore() )
	    {
	    	CCRElement _current_element = ( CCRElement ) parent_stack.peek();
	      // A new store's element gets its value in the store at once, by the id assigned in
	      // startElement.
	      setValuetoElement( _current_element.getE_id(), _element_value.trim() );
	    }
	    else if ( configStoreBean.isModifiedConfigStore() )
	    {
	      CCRElement _current_element = ( CCRElement ) parent_stack.peek();
	      // A modified store's value is kept on the in-memory element and compared when the
	      // ConfigStore ends.
	      _current_element.setE_value( _element_value.trim() );
	    }
    }
		}
		catch ( SAXException e )
		{
			releaseAfterFailure();
			throw e;
		}

    if ( inCreatedTag )
	  {
	  	// Appended untrimmed; endElement trims the whole text once.
	  	createdText.append( data, off, length );
	  }
      
    // A non-blank chunk replaces the CRC, untrimmed, so the last non-blank chunk wins.
    if ( inCRCTag )
  	{
	  	if ( ( _element_value != null ) && ( _element_value.trim().length() > 0 ) )
    		xml_file_crc = _element_value; 
  	}
      
	}

	/**
	 * Releases the handler after a normal parse; if no element ever used it, one is created here
	 * just to be released.
	 */
	public void endDocument()
    throws SAXException
	{
		try
		{
			getCentralConfigurationStoreHandler().release();
		}
		catch( SAPException e)
		{
			logger.writeError( this, "endDocument()", "Exception in releasing ressources.", e );
			throw new SAXException( e );
		}
	}	

	/**
	 * Logs and swallows a release error so the exception that caused the failure is the one the
	 * caller sees.
	 */
	private void releaseAfterFailure()
	{
		if ( _centralConfigurationStoreHandler == null )
			return;
		try
		{
			_centralConfigurationStoreHandler.release();
		}
		catch ( SAPException e )
		{
			logger.writeError( this, "releaseAfterFailure()", "Exception in releasing ressources.", e );
		}
	}

	/**
	 * A blank CRC is compared as "N/A", the same value createFileImport stores for it, so a file
	 * without CRC can still be recognised as already loaded.
	 */
	private boolean isNewFileImport( String aL_name, long aFi_creation_date, String aFi_crc ) throws SAXException
	{
		boolean _xml_file_created = false;
	  
		if ( ( aFi_crc == null ) || ( aFi_crc.length() == 0 ) )	aFi_crc = "N/A";

	  try
	  {
	  	_xml_file_created = getCentralConfigurationStoreHandler().isNewFileImport( 0, aL_name, aFi_creation_date, aFi_crc );
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "isNewFileImport(...)", new StringBuffer().append( "Landscape Name = " ).append( aL_name ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
  	return _xml_file_created; 	
	}
	
	/**
	 * Null or empty name, URL and CRC are stored as "N/A"; a handler error is logged with the
	 * landscape name and rethrown as SAXException.
	 */
	private void createFileImport( String aL_name, long aFi_creation_date, String aFi_name, String aFi_url, String aFi_crc ) throws SAXException
	{
		if ( ( aFi_name == null ) || ( aFi_name.length() == 0 ) )	aFi_name = "N/A";
		if ( ( aFi_url == null ) || ( aFi_url.length() == 0 ) )	aFi_url = "N/A";
		if ( ( aFi_crc == null ) || ( aFi_crc.length() == 0 ) )	aFi_crc = "N/A";
		
	  try
	  {
	  	getCentralConfigurationStoreHandler().createFileImport( 0, aL_name, aFi_creation_date, aFi_name, aFi_url, aFi_crc );
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "createFileImport(...)", new StringBuffer().append( "Landscape Name = " ).append( aL_name ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
	}
	
	/**
	 * Used instead of createFileImport when the handler was built with the merge flag; only the
	 * landscape name and new file date are passed.
	 */
	private void updateFileImport( String aL_name, long aFi_creation_date ) throws SAXException
	{
	  try
	  {
	  	getCentralConfigurationStoreHandler().updateFileImport( 0, aL_name, aFi_creation_date );
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "updateFileImport(...)", new StringBuffer().append( "Landscape Name = " ).append( aL_name ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
	}
	
	/**
	 * Returns its argument unchanged when the store call succeeds; a failure is logged and
	 * rethrown as SAXException.
	 */
	private String storeSolution( String aSolutionName ) throws SAXException
	{
	  try
	  {
	  	getCentralConfigurationStoreHandler().storeSolution( aSolutionName );
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "storeSolution(...)", new StringBuffer().append( "Name = " ).append( aSolutionName ).toString(), ex);
  		throw new SAXException( ex );
  	}
  	
  	return aSolutionName;		
	}
	
	/**
	 * Like every store wrapper below, turns a SAPException into a logged SAXException so the SAX
	 * callbacks can pass it on and release the handler.
	 */
	private LandscapeBean storeLandscapeBean( String aLandscapeName, String aProductName, String aProductSID, String aProductInstallNbr, String aInstanceName, String aInstanceHost, String aInstancePath, String aSolutionName )
      											 														    											 			                   throws SAXException
  {
  	LandscapeBean _landscapeBean = null;
  	
		try
		{
			_landscapeBean = getCentralConfigurationStoreHandler().storeLandscape( aLandscapeName, aProductName, aProductSID, aProductInstallNbr, aInstanceName, aInstanceHost, aInstancePath, aSolutionName );
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "storeLandscapeBean(...)", new StringBuffer().append( "Landscape Name = " ).append( aLandscapeName ).append( "; Product Name = " ).append( aProductName ).append( "; Instance Name = " ).append( aInstanceName ).toString(), ex );
  		throw new SAXException( ex );
  	}
	  
		return _landscapeBean;
	}
	
	private ComponentBean storeComponentBean( long aComponentDate, String aComponentName, String aComponentVersion, long aLandscapeID ) throws SAXException
	{
		ComponentBean _componentBean = null;
  	
		try
		{
			_componentBean = getCentralConfigurationStoreHandler().storeComponent( aComponentDate, aComponentName, aComponentVersion, aLandscapeID );
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "storeComponentBean(...)", new StringBuffer().append( "Component Name = " ).append( aComponentName ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
		return _componentBean;
	}

	private InstanceBean storeInstanceBean( String aI_type, String aI_id2, long aC_id ) throws SAXException
	{
		InstanceBean _instanceBean = null;
  	
		try
		{
			_instanceBean = getCentralConfigurationStoreHandler().storeInstance( aI_type, aI_id2, aC_id );
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "storeInstanceBean(...)", new StringBuffer().append( "Instance ID = " ).append( aI_id2 ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
		return _instanceBean;
	}

	/**
	 * Creates a new stores set for the path; the caller attaches it to an owner.
	 */
	private ConfigStoresBean storeConfigStoresBean( String aCss_path ) throws SAXException
	{
		ConfigStoresBean _configStoresBean = null;
  	
		try
		{
			_configStoresBean = getCentralConfigurationStoreHandler().createConfigStores( aCss_path );			
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "storeConfigStoresBean(...)", new StringBuffer().append( "ConfigStores Path = " ).append( aCss_path ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
		return _configStoresBean;
	}

	private CCRConfigStoreBean storeConfigStoreBean(	String aCs_name, String aCs_type, long aCs_date, 
																				 	String aCs_alias, long aCss_id ) throws SAXException
	{
		CCRConfigStoreBean _configStoreBean = null;
  	
		try
		{
			_configStoreBean = getCentralConfigurationStoreHandler().storeCCRConfigStore( aCs_name, aCs_type, aCs_date, aCs_alias, aCss_id );			
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "storeConfigStoreBean(...)", new StringBuffer().append( "ConfigStore Name = " ).append( aCs_name ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
		return _configStoreBean;
	}

	private LogStoresBean storeLogStoresBean( String aLss_path ) throws SAXException
	{
		LogStoresBean _logStoresBean = null;
  	
		try
		{
			_logStoresBean = getCentralConfigurationStoreHandler().createLogStores( aLss_path );			
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "storeLogStoresBean(...)", new StringBuffer().append( "LogStores Path = " ).append( aLss_path ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
		return _logStoresBean;
	}

	private LogStoreBean storeLogStoreBean( String aLs_name, long aLss_id ) throws SAXException
	{
		LogStoreBean _logStoreBean = null;
  	
		try
		{
			_logStoreBean = getCentralConfigurationStoreHandler().createLogStore( aLs_name, aLss_id );			
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "storeLogStoreBean(...)", new StringBuffer().append( "LogStore Name = " ).append( aLs_name ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
		return _logStoreBean;
	}

	/**
	 * Returns true whenever no exception occurs, which lets the caller copy the stores id onto the
	 * bean.
	 */
	private boolean attachConfigStoresToLandscape( LandscapeBean aLandscapeBean, ConfigStoresBean aConfigStoresBean ) throws SAXException
	{
		try
		{
			getCentralConfigurationStoreHandler().assignConfigStoresToLandscape( aLandscapeBean.getL_id(), aConfigStoresBean.getCss_id() ); 			
		}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "attachConfigStoresToLandscape(...)", new StringBuffer().append( "Landscape Name = " ).append( aLandscapeBean.getL_name() ).append( "; ConfigStores Path = " ).append( aConfigStoresBean.getCss_path() ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
  	return true;
	}
	
	private boolean attachConfigStoresToComponent( ComponentBean aComponentBean, ConfigStoresBean aConfigStoresBean ) throws SAXException
	{
		try
		{
			getCentralConfigurationStoreHandler().assignConfigStoresToComponent( aComponentBean.getC_id(), aConfigStoresBean.getCss_id() ); 			
		}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "attachConfigStoresToComponent(...)", new StringBuffer().append( "Component Name = " ).append( aComponentBean.getC_name() ).append( "; ConfigStores Path = " ).append( aConfigStoresBean.getCss_path() ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
		return true;
	}
		
	private boolean attachConfigStoresToInstance( InstanceBean aInstanceBean, ConfigStoresBean aConfigStoresBean ) throws SAXException
	{
		try
		{
			getCentralConfigurationStoreHandler().assignConfigStoresToInstance( aInstanceBean.getI_id(), aConfigStoresBean.getCss_id() );
		}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "attachConfigStoresToInstance(...)", new StringBuffer().append( "Instance ID = " ).append( aInstanceBean.getI_id2() ).append( "; ConfigStores Path = " ).append( aConfigStoresBean.getCss_path() ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
		return true;
	}
		
	private boolean attachLogStoresToLandscape( LandscapeBean aLandscapeBean, LogStoresBean aLogStoresBean ) throws SAXException
	{
		try
		{
			getCentralConfigurationStoreHandler().assignLogStoresToLandscape( aLandscapeBean.getL_id(), aLogStoresBean.getLss_id() ); 			
		}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "attachLogStoresToLandscape(...)", new StringBuffer().append( "Landscape Name = " ).append( aLandscapeBean.getL_name() ).append( "; LogStores Path = " ).append( aLogStoresBean.getLss_path() ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
  	return true;
	}
	
	private boolean attachLogStoresToComponent( ComponentBean aComponentBean, LogStoresBean aLogStoresBean ) throws SAXException
	{
		try
		{
			getCentralConfigurationStoreHandler().assignLogStoresToComponent( aComponentBean.getC_id(), aLogStoresBean.getLss_id() ); 			
		}
  	catch ( SAPException ex )
  	{
  		// Errors are logged with the component name and the log stores path.
  		logger.writeError( this, "attachLogStoresToComponent(...)", new StringBuffer().append( "Component Name = " ).append( aComponentBean.getC_name() ).append( "; ConfigStores Path = " ).append( aLogStoresBean.getLss_path() ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
		return true;
	}
	
	private boolean attachLogStoresToInstance( InstanceBean aInstanceBean, LogStoresBean aLogStoresBean ) throws SAXException
	{
		try
		{
			getCentralConfigurationStoreHandler().assignLogStoresToInstance( aInstanceBean.getI_id(), aLogStoresBean.getLss_id() );
		}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "attachLogStoresToInstance(...)", new StringBuffer().append( "Instance ID = " ).append( aInstanceBean.getI_id2() ).append( "; ConfigStores Path = " ).append( aLogStoresBean.getLss_path() ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
		return true;
	}
	
	/**
	 * Returns whatever the handler finds for this id and path; null makes the caller create and
	 * attach new stores.
	 */
	private ConfigStoresBean getConfigStores( long aCss_id, String aConfigStoresPath ) throws SAXException
	{
		ConfigStoresBean _configStoresBean = null;
		
		try
		{
			_configStoresBean = getCentralConfigurationStoreHandler().getConfigStoresBean( aCss_id, aConfigStoresPath );			
		}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "getConfigStores(...)", new StringBuffer().append( "ConfigStores Path = " ).append( aConfigStoresPath ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
  	return _configStoresBean;
	}
	
	private LogStoresBean getLogStores( long aLss_id, String aLogStoresPath ) throws SAXException
	{
		LogStoresBean _logStoresBean = null;
		
		try
		{
			// When a set exists, deleteLogStore is called with its id before the set is returned
			// for reuse.
			_logStoresBean = getCentralConfigurationStoreHandler().getLogStoresBean( aLss_id, aLogStoresPath );
			
			if ( _logStoresBean != null )
				getCentralConfigurationStoreHandler().deleteLogStore( _logStoresBean.getLss_id() );
		}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "getLogStores(...)", new StringBuffer().append( "LogStores Path = " ).append( aLogStoresPath ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
  	return _logStoresBean;
	}
	
	/**
	 * The parent id is 0 for top-level elements and properties, otherwise the id of an element
	 * created earlier.
	 */
	private CCRElement createElement( long aE_date, String aE_name, String aE_value, long aE_parent, long aCs_id ) throws SAXException
	{
		CCRElement _CCTElement = null;
  	
		try
		{
			_CCTElement = getCentralConfigurationStoreHandler().createCCRElement( aE_date, aE_name, aE_value, aE_parent, aCs_id );
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "createElement(...)", new StringBuffer().append( "Element = <" ).append( aE_name ).append( ">" ).toString(), ex );
  		throw new SAXException( ex );
  	}
  	
		return _CCTElement;
	}
	
	/**
	 * The date argument records when the change happened; callers pass null as value to only
	 * update the date of an element revived from "D".
	 */
	private CCRElement updateElement( long aE_id, long aE_date, String aE_value ) throws SAXException
	{
		CCRElement _CCTElement = null;
  	
		try
		{
			_CCTElement = getCentralConfigurationStoreHandler().updateCCRElement( aE_id, aE_date, aE_value );
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "updateElement(...)", "N/A", ex );
  		throw new SAXException( ex );
  	}
  	
		return _CCTElement;
	}
	
	private CCRElement deleteElement( long aE_id, long aE_date ) throws SAXException
	{
		CCRElement _CCTElement = null;
  	
		try
		{
			_CCTElement = getCentralConfigurationStoreHandler().deleteCCRElement( aE_id, aE_date );
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "deleteElement(...)", "N/A", ex );
  		throw new SAXException( ex );
  	}
  	
		return _CCTElement;
	}
	
	/**
	 * The chain is the folded attribute string built by readAttributes or a value ="..." string.
	 */
	private CCRAttribute createAttribute( long aA_date, String aA_chain, long aE_id, long aCs_id ) throws SAXException
	{
		CCRAttribute _CCTAttribute = null;
  	
		try
		{
			_CCTAttribute = getCentralConfigurationStoreHandler().createCCRAttribute( aA_date, aA_chain, aE_id, aCs_id );
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "createAttribute(...)", "N/A", ex );
  		throw new SAXException( ex );
  	}
  	
		return _CCTAttribute;
	}

	private CCRAttribute updateAttribute( long aA_id, long aA_date, String aA_chain ) throws SAXException
	{
		CCRAttribute _CCTAttribute = null;
  	
		try
		{
			_CCTAttribute = getCentralConfigurationStoreHandler().updateCCRAttribute( aA_id, aA_date, aA_chain );
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "updateAttribute(...)", "N/A", ex );
  		throw new SAXException( ex );
  	}
  	
		return _CCTAttribute;
	}
	
	private CCRAttribute deleteAttribute( long aA_id, long aA_date ) throws SAXException 
	{
		CCRAttribute _CCTAttribute = null;
  	
		try
		{
			_CCTAttribute = getCentralConfigurationStoreHandler().deleteCCRAttribute( aA_id, aA_date );
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "deleteAttribute(...)", "N/A", ex );
  		throw new SAXException( ex );
  	}
  	
		return _CCTAttribute;
	}

	/**
	 * Sets the text value of an element already created in the store.
	 */
	private void setValuetoElement( long aE_id, String aE_value ) throws SAXException
	{
		try
		{
			getCentralConfigurationStoreHandler().setValuetoCCRElement( aE_id, aE_value );
  	}
  	catch ( SAPException ex )
  	{
  		logger.writeError( this, "setValuetoElement(...)", "N/A", ex );
  		throw new SAXException( ex );
  	}
	}
	
	/**
	 * Latest stored properties of a store, keyed by element name as compareConfigStoreProperties
	 * expects.
	 */
	private HashMap getConfigStoreProperties( long aCs_id ) throws SAXException
	{
		HashMap _property_list = null;
    
		try
    {
    	_property_list = getCentralConfigurationStoreHandler().getCCRConfigStoreProperties( aCs_id );
    }
    catch ( SAPException ex )
    {
    	logger.writeError( this, "getConfigStoreProperties(...)", new StringBuffer().append( "ConfigStore ID = " ).append( aCs_id ).toString(), ex );
    	throw new SAXException( ex );
    }
    
    return _property_list;
	}
	
	/**
	 * Latest stored XML content of a store, keyed by the same path index as new_ConfigStore_xml so
	 * the two maps can be matched key by key.
	 */
	private LinkedHashMap getConfigStoreXML( long aCs_id ) throws SAXException
	{
		LinkedHashMap _property_list = null;
    
		try
    {
    	_property_list = getCentralConfigurationStoreHandler().getCCRConfigStoreXML( aCs_id );
    }
    catch ( SAPException ex )
    {
    	logger.writeError( this, "getConfigStoreXML(...)", new StringBuffer().append( "ConfigStore ID = " ).append( aCs_id ).toString(), ex );
    	throw new SAXException( ex );
    }
    
    return _property_list;
	}

	
	/**
	 * One handler per parse, created on first call and shared by every wrapper, so all writes of
	 * the file go through the same handler until it is released.
	 */
	private DBLandscapeStoreHandler getCentralConfigurationStoreHandler()
	{
		if ( _centralConfigurationStoreHandler == null )
			_centralConfigurationStoreHandler = new DBLandscapeStoreHandler();
	
		return _centralConfigurationStoreHandler;
	}
	
	/**
	 * Two passes over maps keyed by property name. The first walks the stored properties: a name
	 * absent from the file is deleted with the store's date, and a present one gets its attribute
	 * updated when the chains differ or the element is marked "D". The second pass creates file
	 * properties that are not stored. For example, stored {a, b} against file {a, c} with a
	 * changed updates a, deletes b and creates c at the top level.
	 */
	private void compareConfigStoreProperties( HashMap aLatest_list, HashMap aNew_list, long aCs_date ) throws SAXException
	{
		
		//Screening the old list of properties and check which ones are deleted or modified 
		
		Iterator _latest_prop_ite = aLatest_list.values().iterator();
		
		while ( _latest_prop_ite.hasNext() )
		{
			CCRElement _latest_element = ( CCRElement ) _latest_prop_ite.next();
			CCRAttribute _latest_attribute = _latest_element.getE_attribute();
			
			String _latest_e_name = _latest_element.getE_name();
			
			if ( ! aNew_list.containsKey( _latest_e_name ) )
			{
				deleteElement( _latest_element.getE_id(), aCs_date );
				deleteAttribute( _latest_attribute.getA_id(), aCs_date );
			}
			else
			{
				CCRElement _new_element = ( CCRElement ) aNew_list.get( _latest_e_name );
				CCRAttribute _new_attribute = _new_element.getE_attribute();			
				
				if ( ( _latest_attribute != null ) && ( _new_attribute != null ) )
				{
					// equalString ignores letter case, so a value that changes only in case is not
					// recorded as a change.
					if ( ( ! equalString( _new_attribute.getA_chain(), _latest_attribute.getA_chain() ) ) || _latest_element.getE_mod().equalsIgnoreCase( "D" ) )
					{	//If attributes' chains are not similar: update needed!
						updateAttribute( _latest_attribute.getA_id(), _new_attribute.getA_date(), _new_attribute.getA_chain() );
						
						//Element previously marked as deleted (D) is updated as well
						if ( _latest_element.getE_mod().equalsIgnoreCase( "D" ) )		
							updateElement( _latest_element.getE_id(), _new_element.getE_date(), null );		
					}
				}
				
			}
		}
		
		//Screening the new list of properties and check which ones are new 
		Iterator _new_prop_ite = aNew_list.values().iterator();
			
		while ( _new_prop_ite.hasNext() )
		{
			CCRElement _new_element = ( CCRElement ) _new_prop_ite.next();
			CCRAttribute _new_attribute = _new_element.getE_attribute();
					
			String _new_e_name = _new_element.getE_name();
		
			if ( ! aLatest_list.containsKey( _new_e_name ) )
			{
				CCRElement _created_element = createElement( _new_element.getE_date(), _new_element.getE_name(), null, 0, _new_element.getCs_id() );
				createAttribute( _new_attribute.getA_date(), _new_attribute.getA_chain(), _created_element.getE_id(), _created_element.getCs_id() );
			}
		}
	}
	
	/**
	 * Matches stored and file elements by path key: stored keys missing from the file are deleted,
	 * shared keys get value and attribute changes, and file keys not stored are created under
	 * their parent. For example, stored {"/a", "/a/b"} against file {"/a", "/a/c"} deletes "/a/b"
	 * and creates c under the stored a.
	 */
	private void compareConfigStoreXML( LinkedHashMap aLatest_list, LinkedHashMap aNew_list, long aCs_date ) throws SAXException
	{
		Iterator _latest_xml_key_ite = aLatest_list.keySet().iterator();
			
		while ( _latest_xml_key_ite.hasNext() )
		{
			String _latest_xml_key = ( String ) _latest_xml_key_ite.next();
			
			CCRElement _latest_element = ( CCRElement ) aLatest_list.get( _latest_xml_key );
			CCRAttribute _latest_attribute = _latest_element.getE_attribute();
			
			if ( ! aNew_list.containsKey( _latest_xml_key ) )
			{
				deleteElement( _latest_element.getE_id(), aCs_date );
				if ( _latest_attribute != null ) deleteAttribute( _latest_attribute.getA_id(), aCs_date );
			}
			else
			{
				CCRElement _new_element = ( CCRElement ) aNew_list.get( _latest_xml_key );
				CCRAttribute _new_attribute = _new_element.getE_attribute();
				
				// Values are compared case-insensitively with null treated as empty, so a change
				// from null to "" is not recorded.
				if ( ! equalString( _latest_element.getE_value(), _new_element.getE_value() ) )
			  {
			  	//Value need to be updated
			  	updateElement( _latest_element.getE_id(), aCs_date, _new_element.getE_value() );
      	}
				
				// An element marked "D" without attributes in either version is revived with the
				// file's date and value.
				if ( ( _latest_attribute == null ) && ( _new_attribute == null ) && _latest_element.getE_mod().equalsIgnoreCase( "D" ) )
				{ //Element previously marked as deleted (D) is updated as well
					updateElement( _latest_element.getE_id(), _new_element.getE_date(), _new_element.getE_value() );
				}
				
				// The three branches cover an attribute removed, an attribute added, and one
				// present in both versions.
				if ( ( _latest_attribute != null ) && ( _new_attribute == null ) )
				{ // An attribute is no more existing
					deleteAttribute( _latest_attribute.getA_id(), aCs_date );
				}
				else if ( ( _latest_attribute == null ) && ( _new_attribute != null ) )
				{ //A new attribute need to be added
					createAttribute( aCs_date, _new_attribute.getA_chain(), _latest_element.getE_id(), _latest_element.getCs_id() );
				}
				else if ( ( _latest_attribute != null ) && ( _new_attribute != null ) )
			  {
			  	if ( ( ! equalString( _new_attribute.getA_chain(), _latest_attribute.getA_chain() ) ) || _latest_element.getE_mod().equalsIgnoreCase( "D" ) )
			  	{
			  		updateAttribute( _latest_attribute.getA_id(), _new_attribute.getA_date(), _new_attribute.getA_chain() );
        	
						//Element previously marked as deleted (D) is updated as well
						if ( _latest_element.getE_mod().equalsIgnoreCase( "D" ) )	
						{
			      	updateElement( _latest_element.getE_id(), _new_element.getE_date(), null );		
						}
			  	}
			  }
			}							
		}
		
		//Screening the new list and check what's new
		Iterator _new_ite = aNew_list.keySet().iterator();
		
		while ( _new_ite.hasNext() )
		{
			String _key= ( String ) _new_ite.next();
			
			if ( ! aLatest_list.containsKey( _key ) )
			{
				//it is not contained in the old list
				CCRElement _new_CCTElement = ( CCRElement ) aNew_list.get( _key );
				CCRAttribute _new_CCTAttribute = _new_CCTElement.getE_attribute();
				
				// Cutting the last segment gives the parent key: "/a/b/c" gives "/a/b", and a
				// top-level "/a" gives "", which means parent id 0.
				String _father_index = getPathOfIndex( _key );				
				
				// A new element is created only when its parent is stored or it is top level;
				// otherwise it is not created.
				if ( aLatest_list.containsKey( _father_index ) || ( _father_index.length() == 0 ) )
				{
					long _father_id = 0;
					
					if ( _father_index.length() != 0 )
					{
						CCRElement _father_element = ( CCRElement ) aLatest_list.get( _father_index );
						_father_id = _father_element.getE_id();
					}
					
					CCRElement _created_element = createElement( _new_CCTElement.getE_date(), _new_CCTElement.getE_name(), _new_CCTElement.getE_value(), _father_id, _new_CCTElement.getCs_id() );
					
					if ( ( _created_element != null ) && ( _new_CCTAttribute != null ) )
					{
						CCRAttribute _created_attribute = createAttribute( _new_CCTAttribute.getA_date(), _new_CCTAttribute.getA_chain(), _created_element.getE_id(), _created_element.getCs_id() );
						_created_element.setE_attribute( _created_attribute );
					}
					
					// Adding the created element to the latest map lets its children, which come
					// later in insertion order, find it as their father.
					if ( _created_element != null )
						aLatest_list.put( _key, _created_element );	
				}
			}
		}
	}

	/**
	 * Expects exactly 19 characters after trimming, laid out as DD?MM?YYYY?hh?mm?ss with one
	 * separator character at positions 2, 5, 10, 13 and 16 that is never checked; any other length
	 * returns 0. Non-digit fields make Integer.parseInt throw NumberFormatException, which this
	 * method does not catch. The calendar uses the default time zone, and setting the time to 0
	 * first clears milliseconds, so the result is whole seconds.
	 */
	private long convertDateStringtoLong( String aDate )
	{	
		if ( ( aDate != null ) && ( aDate.trim().length() == 19 ) )
		{
		 	aDate = aDate.trim();
		 	Calendar _calendar = null;
		
			int day = Integer.parseInt( aDate.substring( 0,2 ) );
			int month = Integer.parseInt( aDate.substring( 3,5 ) );
			int year = Integer.parseInt( aDate.substring( 6,10 ) );
			int hour = Integer.parseInt( aDate.substring( 11,13 ) );
			int minute = Integer.parseInt( aDate.substring( 14,16 ) );
			int second = Integer.parseInt( aDate.substring( 17,19 ) );

			_calendar = Calendar.getInstance();
			_calendar.setTimeInMillis( 0 );
			_calendar.set( year, ( month - 1 ), day, hour, minute, second );
		
			return _calendar.getTimeInMillis();
		}
		else return 0;
	}

	/**
	 * Builds name= "value" pairs, each followed by a space, in attribute order: attributes x=1 and
	 * y=2 give x= "1" y= "2" once the trailing blank is trimmed; the result is limited to 200
	 * characters.
	 */
	private String readAttributes( Attributes aAttrs )
  {
    StringBuffer _attrs_buf = new StringBuffer();
    
    for ( int i = 0, size = aAttrs.getLength(); i < size; i++ )
    {
      _attrs_buf.append( new StringBuffer().append( aAttrs.getLocalName( i ) )
                            .append( "= \"" ).append( aAttrs.getValue( i ) ).append( "\" " ).toString() );
    }
    
    String _attrs = resizeField( _attrs_buf.toString().trim(), 200 );
    
    return _attrs;
  }
  
  /**
   * Null passes through; a longer string is cut to aMaxSize and then trimmed, so the result may be
   * shorter than the limit, and a shorter one is only trimmed.
   */
  private String resizeField( String aStringField, int aMaxSize )
  {
    if ( aStringField == null )
      return null;
    else 
      if ( aStringField.length() > aMaxSize )
        return aStringField.substring( 0, aMaxSize ).trim();
      else return aStringField.trim();
  }
	
	/**
	 * Treats null as the empty string and ignores letter case, so null equals "" and "Abc" equals
	 * "ABC".
	 */
	private boolean equalString( String str1, String str2 )
	{
		String _str1;
		String _str2;
		
		if ( str1 == null )
			_str1 = "";
		else _str1 = str1;
		
		if ( str2 == null )
			_str2 = "";
		else _str2 = str2;
		
		return _str1.equalsIgnoreCase( _str2 );
	}
	
	/**
	 * Stack iterates from bottom to top, so names come root first: a stack holding a, b, c gives
	 * "/a/b/c", and an empty or null stack gives "".
	 */
	private String createIndexFromStack( Stack aStack )
	{
		StringBuffer buf = new StringBuffer();
		
		if ( aStack != null )
		{
			Iterator ite = aStack.iterator();
			CCRElement _element;
			
			while ( ite.hasNext() )
			{
				_element = ( CCRElement ) ite.next();
				
				buf.append( new StringBuffer().append( "/" ).append( _element.getE_name() ).toString() );
			}
		}
		
		return buf.toString();
	}
	
	/**
	 * Null or empty input gives null; otherwise everything before the last '/' is kept, so "/a/b"
	 * gives "/a" and "/a" gives "".
	 */
	private String getPathOfIndex( String aStr )
	{
		String _result = "";
	
		if ( ( aStr == null ) || ( aStr.length() == 0 ) )
			return null;
	  
  	int _index = aStr.lastIndexOf( '/' );
	  
    _result = aStr.substring( 0, _index );
	  
		return _result;
	}
	
  /**
   * Iterator over the messages logged during the parse.
   */
  public Iterator getLogIterator()
	{
    return logger.iterator();
  }
  
  /**
   * The same logged messages as a Vector.
   */
  public Vector getLogVector()
  {
  	return logger.getVector();
  }
  
  public InternalLogger getInternalLogger()
	{
    return logger;
  }

	// List of SAP J2EE Engine instances found in the import file
	public Vector getJ2eeInstances(){
		return j2eeInstancesList;
	}
	
	/**
	 * CM entries collected while parsing; empty when the file has no matching component.
	 */
	public Vector getCMInstances(){
		return CMInstancesList;
	}
}
