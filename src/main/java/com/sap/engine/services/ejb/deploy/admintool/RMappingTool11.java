package com.sap.engine.services.ejb.deploy.admintool;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.Symbols;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DataBaseProperties;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap;
import com.sap.engine.services.ejb.deploy.tools.sql.Mappings;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * The <code>RMappingTool11</code> is a class that enables
 * to scan the EJB 1.1 mapping XML
 */
public class RMappingTool11 {

  private final static String STORAGE = "Storage";
  private final static String ENTITYEJB = "EntityEJB";
  private final static String RDBSTORAGEPROPS = "RDBStorageProps";
  private final static String TABLENAME = "TableName";
  private final static String KEY = "Key";
  private final static String COLUMN = "Column";
  private final static String FIELD = "Field";
  private final static String FIELDCOLUMNMAP = "FieldColumnMap";
  private final static String POOLNAME = "PoolName";
  private final static String RDBFINDERDSCR = "rdbFinderDescriptor";
  private final static String METHODNAME = "MethodName";
  private final static String METHODARG = "MethodArgument";
  private final static String NAME = "Name";
  private final static String CRITERIA = "Criteria";

  private CMPEntityDescriptor[] descriptors11 = null;
  private EJBJarDescriptor ejbJar = null;
  private String poolName = null;

  /**
   * This method sets deployment descriptors to scan to EJBJarDescriptor.
   *
   * @param    ejbJar                     a  EJBJarDescriptor
   */
  public void setEJBJarDscr(EJBJarDescriptor ejbJar) {
    // Switching to a different jar clears the cached CMP 1.1 descriptors so they are rebuilt from
    // the new jar. A null argument throws here.
    if (!ejbJar.equals(this.ejbJar)) {
      descriptors11 = null;
      poolName = null;
      this.ejbJar = ejbJar;
    }//if
  }//setEJBJarDscr()


  /**
   * This method parses the mapping XML file and scans it.
   *
   * @param    xmlName             a  String, name of the file to be parsed
   */
  public void readXML(String xmlName) throws IOException, SAXException, DeploymentException{
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    // The parser is created with this class's loader as the context loader. The caller's loader is
    // restored right after, so only construction sees the swap.
    Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
    StandardDOMParser parser = new StandardDOMParser();
    Thread.currentThread().setContextClassLoader(cl);
    Document doc = parser.parse(xmlName);
    scanDocument(doc);

  }//readXML()

  /**
   * This method reads the mapping XML stream that points to a default data source.
   *
   * @param    xmlStream             a  InputStream, the mapping XML
   */
  public void readXML(InputStream xmlStream) throws IOException, SAXException, DeploymentException {
    //Uses PoolName as data source name.
    readXML(xmlStream, null, null);
  }//readXML()

  /**
   * This method reads the mapping XML stream and sets AbstractSchema database
   * properties.
   *
   * @param    xmlStream             a  InputStream, the mapping XML
   * @param    dbVendor			 a  String, name of the corresponding data source vendor
   */
  public void readXML(InputStream xmlStream, String dbVendor)
  					throws IOException, SAXException, DeploymentException {
    //Uses PoolName as data source name.
    readXML(xmlStream, dbVendor, null);
  }//readXML()

  /**
   * This method reads the mapping XML stream and sets AbstractSchema database properties.
   *
   * @param    xmlStream             a  InputStream, the mapping XML
   * @param    dsName				 a  String, name of the data source.
   * @param    dbVendor			 a  String, name of the corresponding data source vendor
   */
  public void readXML(InputStream xmlStream, String dbVendor, String dsName)
  	throws IOException, SAXException, DeploymentException {

  	ClassLoader cl = Thread.currentThread().getContextClassLoader();
    // The same class-loader swap as in readXML(String). If the parser constructor throws, the
    // caller's loader is not restored.
    Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
    StandardDOMParser parser = new StandardDOMParser();
    Thread.currentThread().setContextClassLoader(cl);

    Document doc = parser.parse(xmlStream);
    scanDocument(doc);
    // The stream is closed only after a successful parse and scan. If an exception is thrown
    // first, it stays open.
    xmlStream.close();

    AbstractSchema schema = ejbJar.getAbstractSchema();

    //Switch off schema verification:
    schema.setSwitchOffVerification(true);

  	DataBaseProperties dbProps = new DataBaseProperties();
  	if (dsName == null){
  		// With no explicit data source, the PoolName from the first scanned EntityEJB is used. It
  		// is null if the document had none.
  		dbProps.setDataSourceName(poolName);
  	}else{
  		dbProps.setDataSourceName(dsName);
  	}

	if (dbVendor != null){
		dbProps.setDBVendorName(dbVendor);
	}

	schema.setDBProperties(dbProps);
	// Tables are created at deploy only for a known vendor, where vendor id is not -1.
	schema.setCreateTablesAtDeploy(dbProps.getDBVendorId() != -1);

  }//readXML()

  // -------------------------------
  // P R I V A T E   M E T H O D S
  // -------------------------------

  /**
   * This method parses Document to start the scan
   *
   * @param    doc             a  Document representing the mapping XML
   */
  private void scanDocument(Document doc) throws DeploymentException {
    Element root = doc.getDocumentElement();
    NodeList nl = root.getElementsByTagName(ENTITYEJB);
    for (int i = 0; i < nl.getLength(); i++) {
      Element ejb = (Element) nl.item(i);
      CMPEntityDescriptor dscr = getDescriptor(ejb.getAttribute(NAME));
      scanEntityEJB(ejb, dscr);
    }//for(...)
  }//scanDocument()

  /**
   * This method parses EntityEJB part of the mapping XML and fills EntityEJB's descriptor.
   *
   * @param    ejb             a  Element part of the mapping XML
   * @param    dscr            a  EntityEJB deployment descriptor to be filed with mappigs.
   */
  private void scanEntityEJB(Element ejb, CMPEntityDescriptor dscr)
  	throws DeploymentException{

  	PersistentField[] pkCmp = dscr.getPKCmpFields();
  	PersistentField[] cmp = dscr.getCmpFields();

  	String keyStr = null;
    String fieldName = null;

    int pos = -1;

    NodeList storageList = ejb.getElementsByTagName(STORAGE);
  	// Assumes every EntityEJB has a Storage element containing an RDBStorageProps element. If
  	// either is missing, item(0) returns null and the next call throws.
  	Element storage = (Element)storageList.item(0);
  	NodeList rDBStoragePropsList = storage.getElementsByTagName(RDBSTORAGEPROPS);
  	Element rDBStorageProps = (Element)rDBStoragePropsList.item(0);

  	// Only the first PoolName encountered is kept, and later beans cannot change it.
  	if (poolName == null) poolName = rDBStorageProps.getAttribute(POOLNAME);
  	dscr.setTableName(rDBStorageProps.getAttribute(TABLENAME));
  	NodeList columnList = rDBStorageProps.getElementsByTagName(FIELDCOLUMNMAP);

  	RPersistentFieldMap fieldDBMap = null;

  	for (int k = 0; k < columnList.getLength(); k++) {
  		Element column = (Element) columnList.item(k);
        fieldName = column.getAttribute(FIELD);

        //Check if the field is presistent.
        pos = getPosInArray(cmp, fieldName);
        // Names are looked up in the cmp fields first, then in the PK fields. Names found in
        // neither are skipped silently.
        if (pos > -1) {
	    	  fieldDBMap = new RPersistentFieldMap();
    		  fieldDBMap.setColumnName(column.getAttribute(COLUMN));
    		  if (cmp[pos].getFieldClass() != null) {
		    	 fieldDBMap.setColumnType(
	    		 Mappings.getDefaultSqlTypeForJavaType(cmp[pos].getFieldClass()));
	    	  }
	
    		  keyStr = column.getAttribute(KEY).trim();
    		  // The Key attribute must parse as an int, or NumberFormatException is thrown. PK
    		  // fields ignore it and always get key 1.
    		  fieldDBMap.setKey(Integer.parseInt(keyStr));
    		  cmp[pos].setFieldDBMap(fieldDBMap);
    	} else {

    		//..check if the field is primary key
    	  	pos = getPosInArray(pkCmp, fieldName);
        	if (pos > -1) {
        		fieldDBMap = new RPersistentFieldMap();
        		fieldDBMap.setColumnName(column.getAttribute(COLUMN));
        		if (pkCmp[pos].getFieldClass() != null) {
	        		fieldDBMap.setColumnType(
		        	Mappings.getDefaultSqlTypeForJavaType(pkCmp[pos].getFieldClass()));
	    	  	}
	
	        	keyStr = column.getAttribute(KEY).trim();
    	    	fieldDBMap.setKey(1);
    	    	pkCmp[pos].setFieldDBMap(fieldDBMap);
    	  	}
    	}//if...else
      }//for ()

	  // Fields that the XML did not mention get a default map. The column is the field name, with
	  // key 1 and no column type.
	  fillDBMap(pkCmp);
	  fillDBMap(cmp);

      NodeList finderDescriptorList =
          rDBStorageProps.getElementsByTagName(RDBFINDERDSCR);

      // One finder is built per rdbFinderDescriptor, each marked remote. Argument types come from
      // the text of the MethodArgument children.
      FinderDescriptor[] finderDescriptor = new FinderDescriptor[finderDescriptorList.getLength()];
      Element findDscr = null;

      for (int k =0; k< finderDescriptorList.getLength(); k++){
	  		findDscr = (Element) finderDescriptorList.item(k);
	  		finderDescriptor[k] = new FinderDescriptor();
	      	finderDescriptor[k].setRemote();
      		finderDescriptor[k].setMethodName(findDscr.getAttribute(METHODNAME));
      		NodeList nodeList = findDscr.getElementsByTagName(METHODARG);
      		String[] paramsType = new String[nodeList.getLength()];
      		for (int i =0; i< paramsType.length; i++){
		    	paramsType[i] = getElementText((Element)nodeList.item(i));
		    }//for(..)
		    finderDescriptor[k].setParamsTypes(paramsType);

      		String sqlCriteria = findDscr.getAttribute(CRITERIA);
      		int index = sqlCriteria.indexOf('$');

		    //Replace each '$' with '?':
		    while (index >= 0){
	    		// Every '$' is replaced with '?'. Example: "a = $1"
	    		// becomes "a = ?1".
	    		sqlCriteria = sqlCriteria.substring(0, index) + "?" +
	    			sqlCriteria.substring(index + 1);

	    		index = sqlCriteria.indexOf('$');
		    }//while((...)

		    // An empty criteria selects all rows. A criteria starting with "select" (any case) is
		    // used as-is. Anything else becomes the WHERE clause of a select on the bean's table.
		    if (sqlCriteria.equals("")){
	      		finderDescriptor[k].setSQLStatement("select * from " + dscr.getTableName());
		    }else if (sqlCriteria.toLowerCase().startsWith("select")){
			    finderDescriptor[k].setSQLStatement(sqlCriteria);
		    }else{
	      		finderDescriptor[k].setSQLStatement("select * from " + dscr.getTableName() + " where " + sqlCriteria);
			}

      }//for...
      
      dscr.setFinderDescriptors(finderDescriptor);

  }//scanEntityEJB

  private void fillDBMap(PersistentField[] cmp){
  	  	RPersistentFieldMap fieldDBMap = null;
  	    for (int k = 0; k < cmp.length; k++){
        	if (cmp[k].getFieldDBMap() == null){
        		fieldDBMap = new RPersistentFieldMap();
        		fieldDBMap.setColumnName(cmp[k].getFieldName());
		    	fieldDBMap.setKey(1);
        		cmp[k].setFieldDBMap(fieldDBMap);
	        }
	    }//for(...)
  }//fillDBMap()

  /**
   * This method finds CMPEntityDescriptor for the EJB with name=ejbName
   *
   * @param    ejbName             a  String, name of the EJB for which
   * 								the CMPEntityDescriptor is searched
   *
   */
  private CMPEntityDescriptor getDescriptor(String ejbName)
    throws DeploymentException {

    DeploymentDescriptor[] descriptors = null;
    Vector vDscriprtors11 = null;

    // The CMP 1.1 descriptors (cmpVersion 1) are collected once per jar and cached for later
    // lookups.
    if (descriptors11 == null){
      descriptors = ejbJar.getDDescriptors();
	  vDscriprtors11 = new Vector();
      for (int i = 0; i < descriptors.length; i++) {
      	if (descriptors[i] instanceof CMPEntityDescriptor){
			if (((CMPEntityDescriptor)descriptors[i]).getCmpVersion() == 1){
				vDscriprtors11.addElement(descriptors[i]);
			}//if
      	}//if
      }//for(...)
      descriptors11 = (CMPEntityDescriptor[])vDscriprtors11
      	.toArray(new CMPEntityDescriptor[vDscriprtors11.size()]);

    }//if

    for (int i = 0; i < descriptors11.length; i++) {
      if (ejbName.equals(descriptors11[i].getEjbName())) {
        return descriptors11[i];
      }
    }//for
    //No CMP 1.1 descriptor with this name
	throw new EJBXMLParserException("ejb_2404", new String[] {ejbJar.getJarName(), ejbName});
  }//getDescriptor()

   /**
   * This method returns the first non-whitespace Text in the Element.
   *
   * @param    el             a  Element
   * @return the text, or an empty String if there is none
   */
  private String getElementText(Element el) {
    NodeList nodeList = null;
    Node node = null;

    nodeList = el.getChildNodes();
    for (int i = 0; i < nodeList.getLength(); i++) {
      node = nodeList.item(i);
      if (node.getNodeType() == Node.TEXT_NODE) {
        StandardDOMParser.trimWhiteSpaces(node);
        // Text nodes are trimmed in place. The first one with non-whitespace content is returned.
        if (!Symbols.isWhitespace(((Text) node).getData())) {
          return  ( (Text) node).getData();
        }
      }//if
    }//for
    return "";
  }//getElementText()

  /**
   * This method returns position of 'field' name in cmp[]
   *
   * @return int
   */
  private int getPosInArray(PersistentField[] cmp, String field){
  	for (int i = 0; i < cmp.length; i ++){
	  // Returns the first match, or -1. A null field name throws.
	  if (field.equals(cmp[i].getFieldName())){
	  	return i;
	  }
	 }//for(...)
	return -1;
  }//getPosInArray()

}//public class RMappingTool11
