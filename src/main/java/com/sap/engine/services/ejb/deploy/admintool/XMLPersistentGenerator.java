/*
 * Builds a DOM tree describing how CMP entity beans and their relations map onto database tables,
 * taken from the abstract schema of an EJB jar descriptor, and can write that tree to a file.
 * generateDocument creates a fresh document in the mainDocument field and walks the schema in a
 * fixed order: global flags, locking, database properties, one entity-bean element per descriptor,
 * then one table-relation per relation. Every private helper creates nodes through mainDocument,
 * so they work only after generateDocument has assigned it. load is the shared step that appends a
 * child element holding a text value. generateXml builds the document first and then serializes
 * that same field with a DOCTYPE line and UTF-8 encoding.
 */
package com.sap.engine.services.ejb.deploy.admintool;

import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DataBaseProperties;
import com.sap.engine.services.ejb.deploy.descriptors.DependentValueDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.OneSideRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.M2MRelationFieldMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RDependentValueMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RRelationFieldMap;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLGeneratorException;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class XMLPersistentGenerator {

  public static final String UTF8 = "UTF-8";
  public static final String dtd = " <!DOCTYPE persistent-ejb-map SYSTEM \".\\dtd\\persistent.dtd \" >";
  /**
   * Holds the document under construction. Each generateDocument call replaces it, and the helpers
   * add nodes to whatever document it holds at that moment.
   */
  private Document mainDocument = null;
  
  
  /** 
   * Generates the persistent descriptor and writes it to the given file.
   * 
   * @exception com.sap.engine.services.deploy.container.DeploymentException 
   */
  public void generateXml(EJBJarDescriptor ejbjarDescriptor, String fileName) throws DeploymentException {
    // Fills mainDocument before the writer reads it. If generation fails, the exception propagates
    // before any file is written.
    generateDocument(ejbjarDescriptor);
    try {
      (new StandardDOMWriter()).write(mainDocument, fileName, " <!DOCTYPE persistent-ejb-map SYSTEM \".\\dtd\\persistent.dtd \" >", XMLPersistentGenerator.UTF8);
    } catch (IOException ioe) {
      // I/O failures during writing are wrapped with the message key ejb_2313.
      throw new EJBXMLGeneratorException("ejb_2313", ioe);
    }
  }
  
  /** 
   * @param ejbjarDescriptor
   * @return Document the DOM tree, representing the persistent.xml
   * 
   * @exception com.sap.engine.services.deploy.container.DeploymentException 
   */
  public Document generateDocument(EJBJarDescriptor ejbjarDescriptor) throws DeploymentException{
	  //the factory is created with this class's loader as context loader, so that
	  //JAXP looks up the parser implementation from it
	  ClassLoader cl = Thread.currentThread().getContextClassLoader();
	  Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
	   
	  DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	  // Puts the caller's context loader back as soon as the factory exists, so the swap affects
	  // only the JAXP lookup.
	  Thread.currentThread().setContextClassLoader(cl);

    DocumentBuilder builder = null;
    try {
      builder = factory.newDocumentBuilder();
    } catch (ParserConfigurationException pcfe) {
      // A parser configuration failure is wrapped with the message key ejb_2321.
      throw new EJBXMLGeneratorException("ejb_2321", pcfe);
    }
  
    // Starts from an empty document, so nothing from an earlier call is carried over.
    mainDocument = builder.newDocument();
    
    Element persMap = mainDocument.createElement("persistent-ejb-map");

    mainDocument.appendChild(persMap);
    
    AbstractSchema abstractSchema = ejbjarDescriptor.getAbstractSchema();
    // These flags are written as empty marker elements; only their presence carries meaning.
    if(abstractSchema.isVerificationSwitchedOff()){
      Element switchOffVerify = mainDocument.createElement("switch-off-verification");
      persMap.appendChild(switchOffVerify);
    }   

    if(abstractSchema.haveToCreateTables()){
      Element createTablesEl = mainDocument.createElement("create-tables-at-deploy");
      persMap.appendChild(createTablesEl);
    } 
    
    Element lockingEl = mainDocument.createElement("locking");
    // The numeric locking id becomes text, for example 1 gives "Table" and 2 gives "Local", while
    // 5 gives "Administrative".
    int lockingTypeId = abstractSchema.getLockingType();
    String lockingType = getStringLockingType(lockingTypeId);
    lockingEl.setAttribute("type", lockingType);
    persMap.appendChild(lockingEl);
    
    DataBaseProperties dbProperties = abstractSchema.getDBProperties();   
    Element dbPropertiesEl = generateDBProps(dbProperties);
    persMap.appendChild(dbPropertiesEl);   
    
    Element entityBeans = mainDocument.createElement("entity-beans");
    persMap.appendChild(entityBeans);
    
    // Each descriptor yields one entity-bean child, in the order the schema returns them.
    CMPEntityDescriptor[] entityDescriptors = abstractSchema.getDescriptors();
    for(int i = 0; i < entityDescriptors.length; i++){
      Element entityBeanMap = generateEntityBean(entityDescriptors[i]);
      entityBeans.appendChild(entityBeanMap);
    }    
    
    // The relationships element is appended even when the schema has no relations, in which case
    // it stays empty.
    Element relationships = mainDocument.createElement("relationships");
    persMap.appendChild(relationships);
    
    RelationDescriptor[] relations = abstractSchema.getRelDescriptors();
    if(relations != null){
      for(int i = 0; i < relations.length; i++){
        Element tableRelation = generateTableRelation(relations[i], abstractSchema);
        relationships.appendChild(tableRelation);
      }
    }   

    return mainDocument;
  }
  
  /**
   * Only 1 and 2 have their own names; every other value, including 0 and negatives, falls back to
   * "Administrative".
   */
  private String getStringLockingType(int type){
    switch(type){
      case 1                : return "Table";
      case 2                : return "Local";
    }
    return "Administrative";
  }
  
  private Element generateEntityBean(CMPEntityDescriptor entityDescriptor){
    Element entityBeanMap = mainDocument.createElement("entity-bean");
    load(entityBeanMap, entityDescriptor.getEjbName(), "ejb-name");    
    load(entityBeanMap, entityDescriptor.getTableName(), "table-name");
    
    // Primary key fields are emitted before the other persistent fields, both as field-map
    // elements.
    PersistentField[] pkCmpFields = entityDescriptor.getPKCmpFields();
    for(int j = 0; j < pkCmpFields.length; j++){
      Element cmpFieldElement = generateCmpMap(pkCmpFields[j]);
      entityBeanMap.appendChild(cmpFieldElement);
    }          
      
    PersistentField[] cmpFields = entityDescriptor.getCmpFields();
    for(int j = 0; j < cmpFields.length; j++){
      Element cmpFieldElement = generateCmpMap(cmpFields[j]);
      entityBeanMap.appendChild(cmpFieldElement);
    }
    
    FinderDescriptor[] finderDescriptors = entityDescriptor.getFinderDescriptors();
    if(finderDescriptors != null){
      for(int j = 0; j < finderDescriptors.length; j++){
        String sqlCriteria = finderDescriptors[j].getSQLStatement();
        // For CMP version 2 beans, a finder with a null or empty SQL statement is skipped
        // entirely. For any other version it is still written, with an empty criteria element,
        // because load turns null into "".
        if((entityDescriptor.getCmpVersion() == 2) && ((sqlCriteria == null) || (sqlCriteria.equals("")))){
          continue;
        }          
        Element finderElement = mainDocument.createElement("finder-descriptor");
        entityBeanMap.appendChild(finderElement);
        load(finderElement, finderDescriptors[j].getSQLStatement(), "criteria");
        load(finderElement, finderDescriptors[j].getMethodName(), "method-name");
        
        Element paramsEl = mainDocument.createElement("method-params");
        finderElement.appendChild(paramsEl);
        String[] params = finderDescriptors[j].getParamsTypes();
        for(int p = 0; p < params.length; p++){
          load(paramsEl, params[p], "method-param");
        }
        
        if(!finderDescriptors[j].getStoringMode()){
          Element mode = mainDocument.createElement("switch-off-storing");
          finderElement.appendChild(mode);
        }
        
        if(finderDescriptors[j].toLoadSelectedObjects()){
          Element loadEl = mainDocument.createElement("load-selected-objects");
          // The lock attribute is set only when a lock mode exists, so load-selected-objects may
          // appear without it.
          String lockMode = finderDescriptors[j].getLockMode();
          if (lockMode != null) {
            loadEl.setAttribute("lock", lockMode);
          }
          finderElement.appendChild(loadEl);
        }
        
        if (!finderDescriptors[j].getLazyLoading()) {
          Element lazyLoadingEl = mainDocument.createElement("lazy-loading");
          finderElement.appendChild(lazyLoadingEl);
        }

        // A fetch size of 0 is left out; a size of 50 becomes a fetch-size element with text "50".
        if (finderDescriptors[j].getFetchSize() != 0) {
          load(finderElement, String.valueOf(finderDescriptors[j].getFetchSize()), "fetch-size");
        }

        if (finderDescriptors[j].isQLVersion2_1()) {
          Element ql21 = mainDocument.createElement("ql-2.1-compatible");
          finderElement.appendChild(ql21);
        }

      }
    }      
    
    if(entityDescriptor.isReadOnly()){
      Element readOnlyElement = mainDocument.createElement("read-only");
      entityBeanMap.appendChild(readOnlyElement);
    }
    
    if(entityDescriptor.useSelectForUpdate()){
      Element selectForUpdElement = mainDocument.createElement("select-for-update");
      entityBeanMap.appendChild(selectForUpdElement);
    }
    
    return entityBeanMap;
  }
  
  /**
   * Writes the field name, then either one dv-column per subfield or a single column, an optional
   * mutable marker, and finally the key-type attribute.
   */
  private Element generateCmpMap(PersistentField cmp){
    Element cmpFieldElement = mainDocument.createElement("field-map");
      load(cmpFieldElement, cmp.getFieldName(), "field-name");
      
    RPersistentFieldMap fieldDBMap = cmp.getFieldDBMap();
    // For a dependent value map the field is cast to DependentValueDescriptor, and subfield names
    // are paired with column names by index. Columns [A, B] with subfields [x, y] give two
    // dv-column elements, (x, A) and (y, B). The loop count comes from the column names, so the
    // subfields array needs at least that many entries.
    if(fieldDBMap instanceof RDependentValueMap){
      RDependentValueMap dv = (RDependentValueMap)fieldDBMap;
      String[] subfields = ((DependentValueDescriptor)cmp).getValueFieldNames();
      for(int k = 0; k < dv.getDvColumnName().length; k++){
        Element cmpColumnElement = mainDocument.createElement("dv-column");
          load(cmpColumnElement, subfields[k], "subfield-name");
        cmpFieldElement.appendChild(cmpColumnElement);
        load(cmpColumnElement, dv.getDvColumnName()[k], "column-name");
      }     
    } else{       
      Element cmpColumnElement = mainDocument.createElement("column");
      cmpFieldElement.appendChild(cmpColumnElement);
      load(cmpColumnElement, fieldDBMap.getColumnName(), "column-name");
    }         
    
    if(cmp.isMutable()){
      Element mutableElement = mainDocument.createElement("mutable");
      cmpFieldElement.appendChild(mutableElement);
    }      
    
    // key-type is set after the children, and its text comes from intToStringKeyMap.
    cmpFieldElement.setAttribute("key-type", intToStringKeyMap(fieldDBMap.getKey()));
    
    return cmpFieldElement;
  }
  
  private Element generateDBProps(DataBaseProperties dbProperties){
    Element dbPropertiesEl = mainDocument.createElement("db-properties");
    load(dbPropertiesEl, dbProperties.getDataSourceName(), "data-source-name");
    // A vendor id of -1 means no vendor is set, so the database-vendor element is omitted.
    if(dbProperties.getDBVendorId() != -1){
      Element dbVendorEl = mainDocument.createElement("database-vendor");
      dbVendorEl.setAttribute("name", dbProperties.getDBVendorName());
      dbPropertiesEl.appendChild(dbVendorEl);
    }
    return dbPropertiesEl;
  }
  
  /**
   * Builds two table-relationship-role children, one per side. For many-to-many relations it also
   * writes the help table and pairs each side's help-table columns with that side's own key
   * fields.
   */
  private Element generateTableRelation(RelationDescriptor relation, AbstractSchema schema){
    Element tableRelation = mainDocument.createElement("table-relation");
    M2MRelationFieldMap m2mMap = relation.getM2MMap();
    boolean manyToMany = m2mMap != null;
    if(manyToMany){
      load(tableRelation, m2mMap.getHelpTable(), "help-table");     
    }
    Element tableRelationshipRole1 = mainDocument.createElement("table-relationship-role");
    tableRelation.appendChild(tableRelationshipRole1);
    OneSideRelationDescriptor side1 = relation.getSide1();
    CMPEntityDescriptor descr1 = schema.getDescriptor(side1.getEjbId());
    PersistentField[] pk1 = descr1.getPKCmpFields();
    OneSideRelationDescriptor side2 = relation.getSide2();
    CMPEntityDescriptor descr2 = schema.getDescriptor(side2.getEjbId());
    PersistentField[] pk2 = descr2.getPKCmpFields();
    // Each role gets the primary key fields of the opposite bean. Side 1 receives pk2 and side 2
    // receives pk1, so any foreign key columns in a side's own map are paired with the other
    // bean's key.
    createOneSideOfRelation(tableRelationshipRole1, side1, schema, pk2, manyToMany);
    Element tableRelationshipRole2 = mainDocument.createElement("table-relationship-role");
    tableRelation.appendChild(tableRelationshipRole2);
    createOneSideOfRelation(tableRelationshipRole2, side2, schema, pk1, manyToMany);
    
    // In the many-to-many case the pairing is reversed: columns1 go with pk1 and columns2 with
    // pk2. These fk-column elements are added after the ejb-name and cmr-field children that
    // createOneSideOfRelation wrote.
    if(manyToMany){
      String[] foreignKeyColumns1 = m2mMap.getColumns1();
      createFkColumnElements(tableRelationshipRole1, foreignKeyColumns1, pk1);
      String[] foreignKeyColumns2 = m2mMap.getColumns2();
      createFkColumnElements(tableRelationshipRole2, foreignKeyColumns2, pk2);
    }
    
    return tableRelation;
  }

  private void createFkColumnElements(Element tableRelationshipRole1,
      String[] fkColumns, PersistentField[] refPkFields) {
    // Columns and key fields are paired by index, so refPkFields must have at least as many
    // entries as fkColumns, or the array access fails.
    for(int i = 0; i < fkColumns.length; i++){
      Element fkColumnEl = mainDocument.createElement("fk-column");
      load(fkColumnEl, fkColumns[i], "column-name");
      load(fkColumnEl, refPkFields[i].getFieldName(), "pk-field-name");
      tableRelationshipRole1.appendChild(fkColumnEl);
    }
  }
  
  /**
   * A null value becomes empty text, so the child element is always present. The new child is
   * returned so callers can nest further elements.
   */
  private Element load(Element el, String value, String tagName){
    if(value == null){
      value = new String("");
    }
    Element nextElement = mainDocument.createElement(tagName);
    Text textNode = mainDocument.createTextNode(value);
    nextElement.appendChild(textNode);
    el.appendChild(nextElement);
    return nextElement;  
  }
  
  /**
   * Codes 1 to 3 name a key kind; any other value, such as 0, maps to "NoKey".
   */
  private String intToStringKeyMap(int i){
    switch(i){
      case 1 : return "PrimaryKey";
      case 2 : return "ForeignKey";
      case 3 : return "UniqueKey";
    }
    return "NoKey";
  }
  
  private void createOneSideOfRelation(Element tableRelationshipRole,
    OneSideRelationDescriptor side, AbstractSchema schema,
    PersistentField[] refPkFields, boolean manyToMany) {
    CMPEntityDescriptor descr = schema.getDescriptor(side.getEjbId());
    load(tableRelationshipRole, descr.getEjbName(), "ejb-name");
    // A cmr id of -1 means this side has no relation field, so no cmr-field element is written.
    if(side.getCmrId() != -1){
      load(tableRelationshipRole, descr.getRelationField(side.getCmrId()).getFieldName(), "cmr-field");
    }
    
    RRelationFieldMap sideMap = side.getFieldDBMap();
    
    tableRelationshipRole.setAttribute("key-type", intToStringKeyMap(sideMap.getKey()));
    // Foreign key columns are written here only for relations that are not many-to-many. For
    // many-to-many relations, generateTableRelation adds them from the help-table map instead.
    if(!manyToMany){
      String[] columns = sideMap.getColumn();
      if(columns != null){
        createFkColumnElements(tableRelationshipRole, columns, refPkFields);
      }
    }
      
  }
}
