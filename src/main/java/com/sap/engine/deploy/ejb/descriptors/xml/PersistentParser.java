package com.sap.engine.deploy.ejb.descriptors.xml;

import com.sap.engine.deploy.exceptions.BaseClassNotFoundException;
import com.sap.engine.deploy.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;
import com.sap.engine.deploy.exceptions.ToolDeploymentException;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.Symbols;
import com.sap.engine.lib.xml.dom.TextImpl;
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
import com.sap.engine.services.ejb.deploy.tools.sql.Mappings;
import com.sap.exception.BaseException;

import java.io.BufferedInputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class PersistentParser {

  //ELEMENTS' NAMES
  private static final String DBPROPERTIES = "db-properties";
  private static final String DSNAME = "data-source-name";
  private static final String ENTITYBEANS = "entity-beans";
  private static final String ENTITYBEAN = "entity-bean";
  private static final String EJBNAME = "ejb-name";
  private static final String READONLY = "read-only";
  private static final String SELECTFORUPDATE = "select-for-update";
  private static final String TABLENAME = "table-name";
  private static final String FIELDMAP = "field-map";
  private static final String FIELDNAME = "field-name";
  private static final String SUBFIELDNAME = "subfield-name";
  private static final String FINDERDESCRIPTOR = "finder-descriptor";
  private static final String CRITERIA = "criteria";
  private static final String METHODNAME = "method-name";
  private static final String METHODPARAMS = "method-params";
  private static final String METHODPARAM = "method-param";
  private static final String SWITCHOFF = "switch-off-storing";
  private static final String COLUMNNAME = "column-name";
  private static final String KEYTYPE = "key-type";
  private static final String RELATIONSHIPS = "relationships";
  private static final String TABLERELATION = "table-relation";
  private static final String HELPTABLE = "help-table";
  private static final String TABLERELATIONSHIPROLE = "table-relationship-role";
  private static final String COLUMN = "column";
  private static final String DVCOLUMN = "dv-column";
  private static final String PRIMARYKEY = "PrimaryKey";
  private static final String FOREIGNKEY = "ForeignKey";
  private static final String UNIQUEKEY = "UniqueKey";
  private static final String CMRFIELD = "cmr-field";
  private static final String MAXTABNAMELTH = "MaxTableNameLength";
  private static final String DBVENDOR = "database-vendor";
  private static final String SWITCHOFFVERIFICATION = "switch-off-verification";

  private boolean validateXml = true;
  private Vector errors = new Vector();

  private boolean compliance = false;

  public PersistentParser() {
    super();
  }

  public void parseXML(EJBJarDescriptor ejbJarDscr, BufferedInputStream xmlStream, Vector warnings,
                       ClassLoader loader, String xmlName) throws DeploymentException {
    Document doc = null;
    // The parser is created with this class's loader as context loader, then the caller's loader
    // is restored. Parsing itself runs under the caller's loader.
    ClassLoader cl = java.lang.Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(getClass().getClassLoader());

    StandardDOMParser parser = new StandardDOMParser();

    Thread.currentThread().setContextClassLoader(cl);

    try {
      if (validateXml) {
        parser.setValidation(true);
      }
      doc = parser.parse(xmlStream);
    } catch (Exception e) {
      String[] args = new String[]{"persistent", e.toString()};
      ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4004\n\r", args, e);
      ((BaseException) toThrow).log();
      throw toThrow;
    }
    scanDocument(ejbJarDscr, doc, warnings, loader);
  }

  private void scanDocument(EJBJarDescriptor ejbJarDscr, Document doc, Vector warnings, ClassLoader loader) throws DeploymentException {
    DataBaseProperties dbProps = null;
    AbstractSchema schema = null;
    NodeList nl = null;
    Element tempEl = null;
    Element dbPool = null;
    Element propsEl = null;
    NodeList locateFunctionList = null;
    String lockStrategy = null;
    String dsName = null;
    String propName = null;
    String propValue = null;
    String[] stringMappedtypes = null;

    Element root = doc.getDocumentElement();

    // Two error modes run through this class. With compliance on, problems throw. Otherwise they
    // go to errors and the current scan stops, which here means no schema is filled at all.
    try {
      dbPool = getFirstElementByName(root, DBPROPERTIES);
      dsName = getElementText(getFirstElementByName(dbPool, DSNAME));
    } catch (DeploymentException de) {
      if (compliance) {
        throw de;
      } else {
        errors.add(de.toString());
        return;
      }
    }

    dbProps = new DataBaseProperties();
    dbProps.setDataSourceName(dsName);

    // A missing <database-vendor> is only logged; the vendor name stays unset.
    try{
      Element dbVendorEl = getFirstElementByName(dbPool , DBVENDOR);
      String dbVendorName = dbVendorEl.getAttribute("name");
      dbProps.setDBVendorName(dbVendorName);
    }
    catch(DeploymentException dex){
      ExceptionWrapperException toLog = new ExceptionWrapperException(400, dex, "xml_ejb_4043");
      toLog.log();
    }

    schema = ejbJarDscr.getAbstractSchema();
    schema.setDBProperties(dbProps);

    // Both flags are set by the mere presence of the element anywhere in the document; its content
    // is ignored.
    try{
      getFirstElementByName(root,SWITCHOFFVERIFICATION);
      schema.setSwitchOffVerification(true);
    }
    catch(DeploymentException dex){
      schema.setSwitchOffVerification(false);
    }
    
    try{
      getFirstElementByName(root, "create-tables-at-deploy");
      schema.setCreateTablesAtDeploy(true);
    }
    catch(DeploymentException dex){
      schema.setCreateTablesAtDeploy(false);
    }

    initLocking(schema, root);

    try {
      tempEl = getFirstElementByName(root, ENTITYBEANS);
    } catch (DeploymentException de) {
      if (compliance) {
        throw de;
      } else {
        errors.add(de.toString());
        return;
      }
    }
    // getFirstElementByName never returns null, so this branch cannot be reached.
    if (tempEl == null) {
      if (compliance) {
        throw new ToolDeploymentException("xml_ejb_4039", new String[]{"persistent", ENTITYBEANS});
      } else {
        errors.add("Incorrect persistemt.xml: missing tag <entity-beans>");
        return;
      }
    }
    nl = tempEl.getElementsByTagName(ENTITYBEAN);
    if (nl.getLength() == 0) {
      if (compliance) {
        throw new ToolDeploymentException("xml_ejb_4039", new String[]{"persistent", ENTITYBEANS});
      } else {
        errors.add("Incorrect persistemt.xml: missing tag <entity-beans>");
        return;
      }
    }
    for (int i = 0; i < nl.getLength(); i++) {
      scanEntityEJB(schema, (Element) nl.item(i), warnings, loader);
    }

    relationships(schema, root, warnings);
  }

  /*
   * Sets the locking type of the given abstract schema according to the type attribute of the locking element.
   * @param schema abstract schema in which the locking type will be set.
   * @param root document element of the descriptor.
   */
  private void initLocking(AbstractSchema schema, Element root) throws DeploymentException {
    // Only the first <locking> element counts. Absent or "Administrative" gives 0, "Table" gives
    // 1, "Local" gives 2. Any other value throws, even with compliance off.
    NodeList nl = root.getElementsByTagName("locking");
    Element locking = (Element) nl.item(0);
    if (locking == null) {
        schema.setLockingType(0);
    } else {
        String lockingType = locking.getAttribute("type");
        if (lockingType.equals("Administrative")) {
            schema.setLockingType(0);
        } else if (lockingType.equals("Table")) {
            schema.setLockingType(1);
        } else if (lockingType.equals("Local")) {
            schema.setLockingType(2);
        } else {
            throw new BaseIllegalArgumentException("xml_ejb_4044");
        }

    }

  }

  private void relationships(AbstractSchema schema, Element schemaEl, Vector warnings) throws DeploymentException {
    DataBaseProperties dbProps = null;
    CMPEntityDescriptor dscr1 = null;
    CMPEntityDescriptor dscr2 = null;
    RelationDescriptor relDescr = null;
    OneSideRelationDescriptor side1 = null;
    OneSideRelationDescriptor side2 = null;
    M2MRelationFieldMap m2mRelMap = null;
    NodeList nl = null;
    NodeList relation = null;
    Element dbPool = null;
    Element el = null;
    Element el1 = null;
    Element el2 = null;
    Element tableRel = null;
    Element relEl = null;
    String dsName = null;
    String ejbName1 = null;
    String ejbName2 = null;
    String cmrFieldName1 = null;
    String cmrFieldName2 = null;
    String helpTable = null;
    String keyTypeStr = null;
    boolean cmr1ToCmr2 = true;
    int m2mRelId = 0;

    // Without <relationships>, no relation mappings are set and the method returns quietly.
    try {
      relEl = getFirstElementByName(schemaEl, RELATIONSHIPS);
      nl = relEl.getElementsByTagName(TABLERELATION);
    }catch (DeploymentException de) {
      //we have no relation descriptors
      return;
    }

    for (int i = 0; i < nl.getLength(); i++) {
      tableRel = (Element)nl.item(i);
      relation = tableRel.getElementsByTagName(TABLERELATIONSHIPROLE);
      // In lenient mode, one bad relation stops processing of all later relations.
      if (relation.getLength() < 2) { // both sides of the relation are required
        if (compliance) {
          throw new ToolDeploymentException("xml_ejb_4040");
        } else {
          errors.add("Wrong persistent.xml: tag <table-relation> have only one <" + TABLERELATIONSHIPROLE + "> subtag, two reguired. ");
          return;
        }
      }
      // Only the first two roles are used, so extra roles get a warning rather than an error.
      if (relation.getLength() > 2) {
        warnings.addElement("Wrong persistent.xml: tag <table-relation>: there is more then two subtags <" + TABLERELATIONSHIPROLE +
                            ">, two subtags are expected.\n The first two are used during the deployment process. ");
      }
      el1 = (Element) relation.item(0);
      el2 = (Element) relation.item(1);
      try {
        ejbName1 = getElementText(getFirstElementByName(el1, EJBNAME));
        ejbName2 = getElementText(getFirstElementByName(el2, EJBNAME));
      } catch (DeploymentException de) {
        if (compliance) {
          throw de;
        } else {
          errors.add(de.toString());
          return;
        }
      }

      dscr1 = schema.getDescriptor(ejbName1);
      if (dscr1 == null) {
        if (compliance) {
          String[] args = new String[]{ejbName1};
          ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4005", args);
          ((BaseException) toThrow).log();
          throw toThrow;
        }
        errors.add("Cannot find bean with name "+ejbName1+", defined in ejb-jar.xml");
        return;
      }

      dscr2 = schema.getDescriptor(ejbName2);
      if (dscr2 == null) {
        if (compliance) {
          String[] args = new String[]{ejbName2};
          ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4005", args);
          ((BaseException) toThrow).log();
          throw toThrow;
        }
        errors.add("Cannot find bean with name "+ejbName2+", defined in ejb-jar.xml");
        return;
      }
      
      try {
        cmrFieldName1 = getElementText(getFirstElementByName(el1, CMRFIELD));
        // An empty or missing cmr-field becomes null, which marks a unidirectional side in the
        // relation lookup.
        if(cmrFieldName1.equals("")) {
          cmrFieldName1 = null;
        }            
      }catch (DeploymentException de) {
        cmrFieldName1 = null;
      }
      
      try {
        cmrFieldName2 = getElementText(getFirstElementByName(el2, CMRFIELD));
        if(cmrFieldName2.equals("")) {
          cmrFieldName2 = null;
        }
      }catch (DeploymentException de) {
        cmrFieldName2 = null;
      }
      relDescr = schema.getRelationDescriptor(dscr1.getId(), dscr2.getId(), cmrFieldName1, cmrFieldName2);
      if (relDescr == null) {
        if (compliance) {
          String[] args = new String[]{ejbName1, cmrFieldName1, ejbName2, cmrFieldName2};
          ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4006", args);
          ((BaseException) toThrow).log();
          throw toThrow;
        } else {
          errors.add("persistent.xml describes unexisting relationship between <ejb1>: "+ejbName1+", <cmr-field1>:"+cmrFieldName1+
                     "  and  <ejb2>:"+ejbName2+", <cmr-field2>:"+cmrFieldName2);
          return;
        }
      }

      PersistentField[] pk1 = dscr1.getPKCmpFields();
      PersistentField[] pk2 = dscr2.getPKCmpFields();

      side1 = relDescr.getSide1();
      side2 = relDescr.getSide2();
      // The relation descriptor may have its sides in the reverse order of the XML roles.
      // cmr1ToCmr2 records whether XML role 1 is side 1, so columns and sides are crossed to
      // match.
      if (side1.getEjbId() == dscr1.getId()) {
        cmr1ToCmr2 = true;
      } else {
        cmr1ToCmr2 = false;
      }

      // m:n relationships are mapped to a help table
      try {
        el = getFirstElementByName(tableRel, HELPTABLE);
        helpTable = getElementText(el);

        m2mRelMap = new M2MRelationFieldMap(m2mRelId++);
        m2mRelMap.setHelpTable(helpTable);

        if (cmr1ToCmr2) {
          m2mRelMap.setColumns1(getFkColumnsInOrder(el1, pk1, ejbName1, ejbName2));
          m2mRelMap.setColumns2(getFkColumnsInOrder(el2, pk2, ejbName1, ejbName2));
        }
        else {
          m2mRelMap.setColumns2(getFkColumnsInOrder(el1, pk1, ejbName1, ejbName2));
          m2mRelMap.setColumns1(getFkColumnsInOrder(el2, pk2, ejbName1, ejbName2));
        }
        relDescr.setM2MMap(m2mRelMap);
      } catch (DeploymentException de){
        ExceptionWrapperException toLog = new ExceptionWrapperException(400, de, "xml_ejb_4043");
        toLog.log();
      }

      // Each role's fk-columns reference the primary key of the other bean, so side 1 (el1) is
      // checked against pk2.
      if (cmr1ToCmr2) {
        fillOneSideRelation(el1, side1, pk2, ejbName1, ejbName2);
        fillOneSideRelation(el2, side2, pk1, ejbName1, ejbName2);
      }
      else {
        fillOneSideRelation(el2, side1, pk1, ejbName1, ejbName2);
        fillOneSideRelation(el1, side2, pk2, ejbName1, ejbName2);
      }
    }
  }

  private void fillOneSideRelation(Element tableRelRoleEl, OneSideRelationDescriptor side, PersistentField[] pkFields,
                                   String ejbName1, String ejbName2) throws DeploymentException {
    RRelationFieldMap dbMap = new RRelationFieldMap();

    String sKeyType = tableRelRoleEl.getAttribute(KEYTYPE);
    dbMap.setKey(convertKeyType(sKeyType));

    String[] fkColumns = getFkColumnsInOrder(tableRelRoleEl, pkFields, ejbName1, ejbName2);
    dbMap.setColumn(fkColumns);

    side.setFieldDBMap(dbMap);
  }

  private void scanEntityEJB(AbstractSchema schema, Element ejb, Vector warnings, ClassLoader loader) throws DeploymentException {
    FinderDescriptor[] finders = null;
    PersistentField[] cmp = null;
    CMPEntityDescriptor dscr = null;
    DependentValueDescriptor dvCmp = null;
    RPersistentFieldMap fieldDBMap = null;
    Class homeClass = null;
    NodeList tempList = null;
    NodeList columnNamesNL = null;
    NodeList nl = null;
    NodeList readOnlyList = null;
    NodeList selectForupdateList = null;
    Element paramsEl = null;
    Element tempEl = null;
    Element columnEl = null;
    String[] paramsTypes = null;
    String[] columnName = null;
    int[] columnType = null;
    String fieldName = null;
    String resTypeMap = null;
    String ejbName = null;
    String subfield = null;
    String homeClassName = null;
    boolean dv = false;
    boolean cmp11 = true;
    int pos = -1;
    int columnPos = 0;

    try {
      ejbName = getElementText(getFirstElementByName(ejb, EJBNAME));
    } catch (DeploymentException de) {
      if (compliance) {
        throw de;
      } else {
        errors.add(de.toString());
        return;
      }
    }

    dscr = schema.getDescriptor(ejbName);

    // Beans that are not in ejb-jar.xml are skipped with a warning even in compliance mode.
    if (dscr == null) {
        warnings.add("persistent.xml contains information about CMP Entity Bean with name : <" + ejbName + "> which is not described in the ejb-jar.xml");
        return;
    }

    try {
      dscr.setTableName(getElementText(getFirstElementByName(ejb, TABLENAME)));
    } catch (DeploymentException de) {
      if (compliance) {
        throw de;
      } else {
        errors.add(de.toString());
        return;
      }
    }

    nl = ejb.getElementsByTagName(FIELDMAP);
    cmp = dscr.getCmpFields();
    PersistentField[] pkCmp = dscr.getPKCmpFields();
    PersistentField persistentField = null;
    int pkPos = -1;

    for (int i = 0; i < nl.getLength(); i++ ){
      tempEl = (Element) nl.item(i);
      try {
        fieldName = getElementText(getFirstElementByName(tempEl, FIELDNAME));
      } catch (DeploymentException de) {
        if (compliance) {
          throw de;
        } else {
          errors.add(de.toString());
          continue;
        }
      }

      // A field is looked up first among the cmp fields and then among the primary key fields; pos
      // and pkPos say which array holds it.
      pos = getPosInArray(cmp, fieldName);
      if (pos == -1){
        pkPos = getPosInArray(pkCmp, fieldName);
        if (pkPos == -1){
          if (compliance) {
            String[] args = new String[]{"cmp-field", fieldName, ejbName};
            ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4007", args);
            ((BaseException) toThrow).log();
            throw toThrow;
          }
          errors.add("Cannot find element cmp-field with value " + fieldName + " for bean " +
                          ejbName + " described in ejb-jar.xml." );
          continue;
        }
        persistentField = pkCmp[pkPos];
      }
      else persistentField = cmp[pos];

      columnNamesNL = tempEl.getElementsByTagName(DVCOLUMN);
      if (columnNamesNL.getLength() > 0){
        dv = true;
        if (! (persistentField instanceof DependentValueDescriptor)){
          if (compliance) {
            ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4008");
            ((BaseException) toThrow).log();
            throw toThrow;
          }
          errors.add("Dependent value class has private fields or has no empty constructor. The only allowed db-mapping is to byte[].");
          continue;
        }
        dvCmp = (DependentValueDescriptor) persistentField;
      }
      else{
        dv = false;
        columnNamesNL = tempEl.getElementsByTagName(COLUMN);
        if (columnNamesNL.getLength() == 0){
          if (compliance) {
            String[] args = new String[]{fieldName, ejbName};
            ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4009", args);
            ((BaseException) toThrow).log();
            throw toThrow;
          }
          errors.add("Missing OR-mapping for field "+fieldName+" of bean "+ejbName+".");
          // Unlike other field errors, a field with no columns stops the whole bean, so its
          // finders and read-only flags are not read.
          return;
        }
      }

      // For dependent values, a subfield that is not listed, or is skipped on error, leaves a null
      // name and a zero type at its index.
      columnName = new String[columnNamesNL.getLength()];
      columnType = new int[columnName.length];
      columnPos = -1;
      Class fieldClass = null;
      for (int j = 0; j < columnName.length; j++){
        columnEl = (Element) columnNamesNL.item(j);
        if (dv){
          try {
            subfield = getElementText(getFirstElementByName(columnEl, SUBFIELDNAME));
          } catch (DeploymentException de) {
            if (compliance) {
              throw de;
            } else {
              errors.add(de.toString());
              continue;
            }
          }

          columnPos = getColumnPos(dvCmp, subfield);
          if (columnPos == -1){
            if (compliance) {
              String[] args = new String[]{subfield, fieldName};
              ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4010", args);
              ((BaseException) toThrow).log();
              throw toThrow;
            }
            errors.add("Described subfield " +subfield+ " of dependent value field " +fieldName+
                            " does not exist in the dependent value class." );
            continue;
          }

          fieldClass = dvCmp.getValueFieldClasses()[columnPos];
        }
        else {
          //VERY SPECIAL CASE!!!! The cmp fields is dependent value class, which has private fields or no empty constructor.
          //After this a PersistentField instead of DependentValueDescripotr is created.
          if (persistentField instanceof DependentValueDescriptor){
            persistentField = new PersistentField();
            persistentField.setFieldName(dvCmp.getFieldName());
            persistentField.setFieldType(dvCmp.getFieldType());
            persistentField.setFieldClass(dvCmp.getFieldClass());

            if (pos != -1){
              cmp[pos] = persistentField;
            }
            else{
              pkCmp[pkPos] = persistentField;
            }
          }
          // Plain columns fill the arrays in document order. For dependent values, columnPos is
          // the subfield's index in the value class, so arrays are ordered by the class's fields,
          // not the XML.
          columnPos = j;
          fieldClass = persistentField.getFieldClass();
        }
        try{
          columnName[columnPos] = getElementText(getFirstElementByName(columnEl, COLUMNNAME));
        }catch(DeploymentException de){
          if (compliance) {
            throw de;
          } else {
            errors.add(de.toString());
            continue;
          }
        }

        // A null fieldClass leaves the SQL type 0.
        if (fieldClass != null) {
          columnType[columnPos] = Mappings.getDefaultSqlTypeForJavaType(fieldClass);
        }
      }

      String sKeyType = tempEl.getAttribute(KEYTYPE);
      if (dv){
        fieldDBMap = new RDependentValueMap();
        ((RDependentValueMap)fieldDBMap).setDvColumnName(columnName);
        ((RDependentValueMap)fieldDBMap).setDvColumnType(columnType);
      }
      else {
        fieldDBMap = new RPersistentFieldMap();
        // Only the first <column> is used for a plain field; any further columns are parsed but
        // dropped.
        fieldDBMap.setColumnName(columnName[0]);
        fieldDBMap.setColumnType(columnType[0]);

        //A dependent value field mapped to a plain column is stored as a plain PersistentField.
        if (persistentField instanceof DependentValueDescriptor){
          persistentField = new PersistentField();
          persistentField.setFieldName(dvCmp.getFieldName());
          persistentField.setFieldType(dvCmp.getFieldType());
          persistentField.setFieldClass(dvCmp.getFieldClass());

          // pkPos is only reset when a field is missing from cmp, so a stale value from an earlier
          // field can send this branch to pkCmp even though pos is valid.
          if (pkPos == -1) { //if not a primary key
            cmp[pos] = persistentField;
          } else {
            if (pkCmp[pkPos].isCompoundPK()) {
              persistentField.setCompoundPK();
            }
            pkCmp[pkPos] = persistentField;
          }
        }
      }
      NodeList mutableList = tempEl.getElementsByTagName("mutable");
      if (mutableList != null && mutableList.getLength() > 0) {
        persistentField.setMutable(true);
      }
      fieldDBMap.setKey(convertKeyType(sKeyType));
      persistentField.setFieldDBMap(fieldDBMap);

    } // for

    nl = ejb.getElementsByTagName(FINDERDESCRIPTOR);
    // CMP 1.x beans without finders from ejb-jar.xml have their finders built by reflection on the
    // remote home. All other beans only get existing descriptors updated.
    cmp11 = (dscr.getCmpVersion() == 1);
    finders = dscr.getFinderDescriptors();
    if (cmp11 && ((finders == null) || (finders.length == 0))){
      homeClassName = dscr.getRemoteHomeInterface();
      try {
        homeClass = loader.loadClass(homeClassName);
      } catch (ClassNotFoundException cnfe) {
        if (compliance) {
          String[] args = new String[]{"home", homeClassName};
          ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4011", args, cnfe);
          ((BaseException) toThrow).log();
          throw toThrow;
        } else {
          errors.add("Cannot find home interface \"" + homeClassName + "\".");
          return;
        }
      } catch (NoClassDefFoundError err) {
        if (compliance) {
          String[] args = new String[]{"home", homeClassName};
          ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4011", args, err);
          ((BaseException) toThrow).log();
          throw toThrow;
        } else {
          errors.add("Cannot find home interface \"" + homeClassName + "\".");
          return;
        }
      }
      // In lenient mode an unresolvable finder leaves a null entry in this array.
      finders = new FinderDescriptor[nl.getLength()];
      for (int k = 0; k < nl.getLength(); k++) {
        tempEl = (Element) nl.item(k);
        finders[k] = fillFinderDescriptor11(tempEl, homeClass, loader);
      }
      dscr.setFinderDescriptors(finders);
    }
    else {
      for (int i = 0; i < nl.getLength(); i++) {
        tempEl = (Element) nl.item(i);
        fillFinderDescriptor20(finders, tempEl);
      }
    }
    readOnlyList = ejb.getElementsByTagName(READONLY);
    selectForupdateList = ejb.getElementsByTagName(SELECTFORUPDATE);
    // read-only takes precedence; select-for-update is ignored when both are present.
    if (readOnlyList != null && readOnlyList.getLength() > 0) {
      dscr.setReadOnly(true);
    }
    else if (selectForupdateList != null && selectForupdateList.getLength() > 0) {
      dscr.setSelectForUpdate(true);
    }
  }

  private int getPosInArray(PersistentField[] cmp, String field){
    for (int i = 0; i < cmp.length; i++){
      if(field.equals(cmp[i].getFieldName()))
        return i;
    }
    return -1;
  }

  private int getColumnPos(DependentValueDescriptor dvCmp, String subfield){
    String[] dvFields = dvCmp.getValueFieldNames();

    for (int i = 0; i < dvFields.length; i++ ){
      if (subfield.equals(dvFields[i]))
        return i;
    }
    return -1;
  }

  /**
   * Searches all descendants, not just direct children, so a nested element of the same name can
   * match. Throws when none exists, which callers use as a presence test.
   */
  private Element getFirstElementByName(Element el, String name) throws DeploymentException {
    NodeList nl = el.getElementsByTagName(name);
    if (nl.getLength() < 1) {
      throw new ToolDeploymentException("xml_ejb_4038", new String[]{name, el.getNodeName()});
    }
    return (Element) nl.item(0);
  }

  /**
   * Returns the first child text node that is not all whitespace, trimmed in place on the DOM.
   * Null or text-free elements give "". Only a TextImpl implementation is supported.
   */
  private String getElementText(Element el){
    if (el == null) {
      return "";
    }

    NodeList nodeList = null;
    Node node = null;

    nodeList = el.getChildNodes();
    for (int i = 0; i < nodeList.getLength(); i++) {
      node = nodeList.item(i);
      if (node.getNodeType() == Node.TEXT_NODE) {
        ((TextImpl) node).trimWhiteSpace();
        if (!Symbols.isWhitespace(((Text) node).getData())) {
          return ((Text) node).getData();
        }
      }
    }

    return "";
  }

  /**
   * Returns fk column names in the order of the <fk-column> elements, not PK order. Each must name
   * an existing PK field.
   */
  private String[] getFkColumnsInOrder( Element tableRelRoleEl, PersistentField[] pkFields, String ejbName1, String ejbName2 )
                     throws DeploymentException {
    NodeList fkColumns = tableRelRoleEl.getElementsByTagName( "fk-column" );


    // No <fk-column> elements gives an empty array and no error.
    if( fkColumns.getLength() ==0 ) {  //no fk-columns in the xml

        return new String[0];
    }
    
    // The count must equal the number of PK fields. For example, a two-field key needs exactly two
    // <fk-column> elements.
    if( fkColumns.getLength() != pkFields.length ) {
        throw new ToolDeploymentException("xml_ejb_4045", new String[]{ejbName1, ejbName2});
    }

    String[] result = new String[fkColumns.getLength()];

    for( int i = 0; i < fkColumns.getLength(); i++ ) {
        Element fkColumn = (Element)fkColumns.item( i );
        Element pkFieldNameEl = getFirstElementByName( fkColumn, "pk-field-name" );
        Element columnNameEl  = getFirstElementByName( fkColumn, "column-name" );
        String refPkFieldName = getElementText(pkFieldNameEl);
        String columnName     = getElementText(columnNameEl);

        for( int j = 0; j < pkFields.length; j++ ) {
            String pkFieldName = pkFields[j].getFieldName();
            if(pkFieldName.equals(refPkFieldName)) {
                // result[i] is only set again if the same pk-field-name matches two PK fields at
                // once. Two <fk-column> elements naming the same PK field are not detected here,
                // and an unknown name leaves result[i] null.
                if(result[i] != null) {
                    throw new ToolDeploymentException("xml_ejb_4046", new String[]{columnName, refPkFieldName, ejbName1, ejbName2});
                }
                result[i] = columnName;
            }
        }
    }

    return result;
  }

  /**
   * Names that the loader cannot resolve are tried as primitive type names, such as int, before
   * failing. The first failure is logged even when the fallback succeeds.
   */
  private Class getClassFromString(String className, ClassLoader loader) throws ClassNotFoundException {
    if (className.endsWith("[]")) {
      return java.lang.reflect.Array.newInstance(getClassFromString(className.substring(0, className.length() - 2).trim(), loader), 0).getClass();
    }
    try {
      return loader.loadClass(className);
    } catch (ClassNotFoundException cnfe) {
      ExceptionWrapperException toLog = new ExceptionWrapperException(400, cnfe, "xml_ejb_4043");
      toLog.log();
      Class cl = Mappings.getPrimitiveClass(className);
      if (cl == null) {
        throw new BaseClassNotFoundException("xml_ejb_4041", new Object[]{className});
      }
      return cl;
    }
  }

  /**
   * Matching is case-sensitive. A missing attribute ("") or unknown text maps to 0; PrimaryKey is
   * 1, ForeignKey is 2 and UniqueKey is 3.
   */
  private int convertKeyType(String keyStr){
    if (keyStr.equals(PRIMARYKEY))
      return 1;

    if (keyStr.equals(FOREIGNKEY))
      return 2;

    if (keyStr.equals(UNIQUEKEY))
      return 3;

    return 0;
  }

  private void fillFinderDescriptor20(FinderDescriptor[] fDscrs, Element el) throws DeploymentException {
    NodeList paramsList = null;
    Element paramsEl = null;
    String[] paramsTypesFromXml = null;
    String[] paramsTypes = null;
    String exceptionMessage = null;
    String methodName = null;
    boolean dscrFound = false;
    boolean paramFound = false;
    boolean storingMode = true;
    boolean loadSelected = true;
    String lockMode = "";
    boolean lazyLoading = false;
    boolean fetchSize = true;
    String fetchSizeValue = "";
    boolean ql21 = true;

    try {
      methodName = getElementText(getFirstElementByName(el, METHODNAME));
    } catch (DeploymentException de) {
      if (compliance) {
        throw de;
      } else {
        errors.add(de.toString());
        return;
      }
    }

    try {
      paramsEl = getFirstElementByName(el, METHODPARAMS);
    } catch (DeploymentException de) {
      if (compliance) {
        throw de;
      } else {
        errors.add(de.toString());
        return;
      }
    }

    paramsList = paramsEl.getElementsByTagName(METHODPARAM);

    if (el.getElementsByTagName(SWITCHOFF).getLength() != 0) {
      storingMode = false;
    }

    NodeList list = el.getElementsByTagName("load-selected-objects");
    if (list.getLength() == 0) {
      loadSelected = false;
    }
    else {
      lockMode = ((Element)list.item(0)).getAttribute("lock");
    }

    if (el.getElementsByTagName("lazy-loading").getLength() != 0) {
      lazyLoading = true;
    }

    list = el.getElementsByTagName("fetch-size");
    if (list.getLength() == 0) {
      fetchSize = false;
    }
    else {
      fetchSizeValue = getElementText((Element)list.item(0));
    }

    if (el.getElementsByTagName("ql-2.1-compatible").getLength() == 0) {
      ql21 = false;
    }

    paramsTypesFromXml = new String[paramsList.getLength()];
    for (int j = 0; j < paramsList.getLength(); j++) {
      paramsTypesFromXml[j] = getElementText((Element) paramsList.item(j));
    }

    // Updates the first descriptor whose method name matches and whose parameter types match as a
    // set. Select methods are matched but left unchanged, and the method returns either way.
    for (int i = 0; i < fDscrs.length; i++) {
      if (fDscrs[i].getMethodName().equals(methodName)) {
        paramsTypes = fDscrs[i].getParamsTypes();
        if (paramsTypes.length == paramsTypesFromXml.length) {
          if (paramsTypes.length != 0) {
            for (int j = 0; j < paramsTypes.length; j++) {
              paramFound = false;

              for (int k = 0; k < paramsTypesFromXml.length; k++){
                if (paramsTypes[j].equals(paramsTypesFromXml[k])) {
                  paramFound = true;
                  break;
                }
              }
              if (paramFound == false) {
                break;
              }
            }
          }
          else {
            paramFound = true;
          }

          if (paramFound) {
            if (!fDscrs[i].isSelect()){
              fDscrs[i].setParamsTypes(paramsTypesFromXml);
              fDscrs[i].setStoringMode(storingMode);
              fDscrs[i].setToLoadSelectedObjects(loadSelected);
              fDscrs[i].setLazyLoading(lazyLoading);                            
              // A fetch-size below 1 or not a number is reported and skipped; the descriptor keeps
              // its previous fetch size.
              if (fetchSize == true) {
                try {                
                  int fetchSizeInt = Integer.parseInt(fetchSizeValue);
                  if (fetchSizeInt < 1) {
                    errors.add("The <fetch-size> must be positive integer. The <fetch-size> is ignored.");
                  }
                  else {
                    fDscrs[i].setFetchSize(fetchSizeInt);
                  }
                }
                catch (NumberFormatException nfe) {
                  errors.add("The <fetch-size> does not contain a parsable integer. The <fetch-size> is ignored.");
                }
              }
              // A lock attribute only applies when <load-selected-objects> is present, since
              // lockMode is read only from that element.
              if (loadSelected && (!lockMode.equals(""))) {
                fDscrs[i].setLockMode(lockMode);
              }
              fDscrs[i].setQLVersionTo2_1(ql21);
              try {
                fDscrs[i].setSQLStatement(getElementText(
                                                         getFirstElementByName(el, CRITERIA)));
              } catch (DeploymentException de) {
                if (compliance) {
                  throw de;
                } else {
                  errors.add(de.toString());
                  return;
                }
              }
            }
            return;
          }
        }
      }
    }
    // Builds "(a,b)" for the error text. No parameters give just "(" with no closing parenthesis.
    exceptionMessage = "(";
    for (int i = 0; i < paramsTypesFromXml.length; i++) {
      if (i != paramsTypesFromXml.length-1) {
        exceptionMessage = exceptionMessage + paramsTypesFromXml[i] +"," ;
      }
      else {
        exceptionMessage = exceptionMessage + paramsTypesFromXml[i] + ")";
      }
    }

    if (compliance) {

      String[] args = new String[]{methodName, exceptionMessage};
      ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4015", args);
      ((BaseException) toThrow).log();
      throw toThrow;
    }
    errors.add("Find or select method " + methodName +" with parameters " + exceptionMessage + ",\n" +
                    " which is described in persistent.xml is missing in the bean classes or is not described in the ejb-jar.xml.");

  }

  private FinderDescriptor fillFinderDescriptor11(Element el, Class homeClass, ClassLoader loader) throws DeploymentException {
    FinderDescriptor finder = null;
    Method reflIntfMethod = null;
    NodeList paramsList = null;
    Element paramsEl = null;
    Class[] paramsClass = null;
    Class[] exceptionsClass = null;
    String[] exceptions = null;
    String[] paramsTypesFromXml = null;
    String methodName = null;

    try {
      methodName = getElementText(getFirstElementByName(el, METHODNAME));
    } catch (DeploymentException de) {
      if (compliance) {
        throw de;
      } else {
        errors.add(de.toString());
        return null;
      }
    }

    try {
      paramsEl = getFirstElementByName(el, METHODPARAMS);
    } catch (DeploymentException de) {
      if (compliance) {
        throw de;
      } else {
        errors.add(de.toString());
        return null;
      }
    }

    paramsList = paramsEl.getElementsByTagName(METHODPARAM);
    paramsTypesFromXml = new String[paramsList.getLength()];
    for (int j = 0; j < paramsList.getLength(); j++ ) {
      paramsTypesFromXml[j] = getElementText((Element) paramsList.item(j));
    }

    // paramsTypesFromXml is always non-null here, so the else branch never runs.
    if (paramsTypesFromXml != null) {
      paramsClass = new Class[paramsTypesFromXml.length];
      // l only advances on success. Every failure leaves the loop by throwing or returning.
      for (int l = 0; l < paramsTypesFromXml.length; ) {
        try {
          paramsClass[l] = getClassFromString(paramsTypesFromXml[l], loader);
          l++;
        }
        catch (ClassNotFoundException cnfe) {
          if (compliance) {
            String[] args = new String[] {paramsTypesFromXml[l]};
            ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4014", args, cnfe);
            ((BaseException) toThrow).log();
            throw toThrow;
          }
          errors.add("Cannot find method parameter class " + paramsTypesFromXml[l] + ".");
          return finder;
        }
        catch (NoClassDefFoundError err) {
          if (compliance) {
            String[] args = new String[] {paramsTypesFromXml[l]};
            ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4014", args, err);
            ((BaseException) toThrow).log();
            throw toThrow;
          }
          errors.add("Cannot find method parameter class " + paramsTypesFromXml[l] + ".");
          return finder;
        }
      }
    } else {
      paramsClass = new Class[0];
    }

    try {
      reflIntfMethod = homeClass.getMethod(methodName, paramsClass);
    } catch (NoSuchMethodException nsme1) {

      String[] args = new String[] {methodName, "home", homeClass.getName()};
      if (compliance) {
        ToolDeploymentException toThrow = new ToolDeploymentException("xml_ejb_4027", args, nsme1);
        ((BaseException) toThrow).log();
        throw toThrow;
      }
      errors.add("Cannot find method \"" + methodName + "\" in home interface \"" + args[2] + "\".");
      return finder;
    }

    finder = new FinderDescriptor();
    finder.setMethodName(methodName);
    finder.setParamsTypes(paramsTypesFromXml);
    finder.setFinder();
    finder.setReturnType(reflIntfMethod.getReturnType().getName());
    exceptionsClass = reflIntfMethod.getExceptionTypes();
    exceptions = new String[exceptionsClass.length];
    for (int n = 0; n < exceptionsClass.length; n++) {
      exceptions[n] = exceptionsClass[n].getName();
    }
    finder.setExceptions(exceptions);
    finder.setRemote();
    try {
      // A missing <criteria> in lenient mode is recorded, but the finder is still returned without
      // SQL.
      finder.setSQLStatement(getElementText(getFirstElementByName(el, CRITERIA)));
    } catch (DeploymentException de) {
      if (compliance) {
        throw de;
      } else {
        errors.add(de.toString());
      }
    }

    // Storing stays on unless <switch-off-storing> is present.
    finder.setStoringMode(el.getElementsByTagName(SWITCHOFF).getLength() == 0);

    NodeList loadModeNL = el.getElementsByTagName("load-selected-objects");
    if (loadModeNL.getLength() > 0) {
      finder.setToLoadSelectedObjects(true);
      String lockMode = ((Element)loadModeNL.item(0)).getAttribute("lock");
      if (!lockMode.equals("")) {
        finder.setLockMode(lockMode);
      }
    }
    else {
      finder.setToLoadSelectedObjects(false);
    }

    NodeList list = el.getElementsByTagName("fetch-size");
    if (list.getLength() > 0) {
      try {                
        int fetchSizeInt = Integer.parseInt(getElementText((Element)list.item(0)));
        if (fetchSizeInt < 1) {
          errors.add("The <fetch-size> must be positive integer. The <fetch-size> is ignored.");
        }
        else {
          finder.setFetchSize(fetchSizeInt);
        }
      }
      catch (NumberFormatException nfe) {
        errors.add("The <fetch-size> does not contain a parsable integer. The <fetch-size> is ignored.");
      }
    }

    finder.setLazyLoading(el.getElementsByTagName("lazy-loading").getLength() > 0);

    return finder;
  }
}
