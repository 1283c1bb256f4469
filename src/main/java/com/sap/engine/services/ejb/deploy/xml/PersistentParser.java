/*
 * Reads a persistent.xml stream with a validating DOM parser and copies its object-relational
 * mapping into the AbstractSchema of an EJBJarDescriptor. parseXML must be called first: it stores
 * the document root, the descriptor, the warnings vector and the class loader in fields, then runs
 * scanDocument. scanDocument reads the database properties, the verification, table-creation and
 * locking settings, and then each entity bean (table, field-to-column maps, finders). After that
 * it checks that every bean has a table and maps the relationships, which need the beans'
 * primary-key fields. Recoverable problems are added as text to the warnings vector, and fatal
 * ones throw EJBXMLParserException.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.lib.util.ArrayInt;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.ejb3.model.builders.parsing.EJBEntityResolver;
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
import com.sap.engine.services.ejb.deploy.tools.sql.SetInfo;
import com.sap.engine.services.ejb.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLParserException;
import com.sap.engine.services.ejb.util.AdminUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.Types;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Parser for persistent.xml
 */

public class PersistentParser extends ParseUtils {
  /**
   * Passed as an argument to every parse-error message and returned by getXMLFileName for warning
   * texts.
   */
  private static final String XML_NAME = "persistent.xml";

  /**
   * This field and the three after it are filled by parseXML and read by every scanning method, so
   * they always describe the most recently parsed stream.
   */
  private EJBJarDescriptor ejbJar; //data structure containing parsed data
  private AbstractSchema schema;
  private Element root;
  private Vector warnings;  //vector where parser warnings are stored
  private ClassLoader loader;

  //parses the xml stream and fills the descriptor
  public void parseXML(EJBJarDescriptor _ejbJar, BufferedInputStream _xmlStream, Vector _warnings, ClassLoader _loader) throws DeploymentException {
    // A SAXException or IOException from parsing is wrapped with key ejb_2200 and the file and jar
    // names, using the parameter because the ejbJar field is not assigned yet. The stream is
    // closed here only after the parse succeeds.
    try {
      //set validating parser
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      // The thread's context class loader is switched to this class's loader only while the parser
      // is constructed, so any lookup made through the context loader during construction uses
      // this class's loader. The previous loader is put back right after.
      Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());

      StandardDOMParser parser = new StandardDOMParser();

      Thread.currentThread().setContextClassLoader(cl);

      // Validation is turned on, and DTD references are resolved through EJBEntityResolver.
      parser.setValidation(true);
      parser.setEntityResolver(EJBEntityResolver.getInstance());
      Document doc = parser.parse(_xmlStream);

      root = doc.getDocumentElement();

      _xmlStream.close();
    } catch (SAXException e) {
      throw new EJBXMLParserException("ejb_2200", new String[]{XML_NAME, _ejbJar.getJarName()}, e);
    } catch (IOException io) {
      throw new EJBXMLParserException("ejb_2200", new String[]{XML_NAME, _ejbJar.getJarName()}, io);
    }

    // The fields are assigned only after a successful parse, because scanDocument and the getters
    // depend on them.
    ejbJar = _ejbJar;
    warnings = _warnings;
    loader = _loader;

    schema = ejbJar.getAbstractSchema();

    scanDocument();
  }

  //returns the name of this xml file
  protected String getXMLFileName() {
    return XML_NAME;
  }

  /**
   * Used with getXMLFileName as the prefix of each warning text built below.
   */
  protected String getEJBJarFileName() {
    return ejbJar.getJarName();
  }

  protected Vector getWarnings() {
    return warnings;
  }

  protected ClassLoader getClassLoader() {
    return loader;
  }

  /**
   * The order of steps matters: a missing db-properties element fails first, and all entity beans
   * are scanned before the table-name check and before relationships, which look up the scanned
   * descriptors.
   */
  private void scanDocument() throws DeploymentException {
    //----------------- Scan database properties -----------------
    DataBaseProperties dbProps = processDBProps();
    // Both flags below are true when their element is present, whatever it contains.
    schema.setDBProperties(dbProps);

    //----------------- Switch off verification -----------------
    schema.setSwitchOffVerification(doesTagExist(root, "switch-off-verification"));

    //----------------- Create tables at deploy-----------------
    schema.setCreateTablesAtDeploy(doesTagExist(root, "create-tables-at-deploy"));

    //----------------- Locking strategy -----------------
    initLocking();

    //----------------- Scan entity-beans -----------------
    Element tempEl = getFirstElementByName(root, "entity-beans");

    // Without an entity-beans element no bean is mapped, so the table-name check below fails for
    // the first descriptor the schema holds.
    if (tempEl != null) {
      // getElementsByTagName matches descendants at any depth, not only direct children.
      NodeList nl = tempEl.getElementsByTagName("entity-bean");

      for (int i = 0; i < nl.getLength(); i++) {
        scanEntityEJB((Element) nl.item(i));
      }
    }

    // The check covers every descriptor in the schema, including beans from ejb-jar.xml that have
    // no entity-bean entry here. Such beans have no table name and cause ejb_2341.
    CMPEntityDescriptor[] cmpDescrs = schema.getDescriptors();

    //check if all ejb-s have table name
    for (int i = 0; i < cmpDescrs.length; i++) {
      if (cmpDescrs[i].getTableName() == null) {
        throw new EJBXMLParserException("ejb_2341", new String[]{cmpDescrs[i].getEjbName()});
      }
    }

    relationships();
  }

  /**
   * Maps the type attribute of the first locking element to a code: Administrative 0, Table 1,
   * Local 2. If the element is missing, the code is 1, the same as Table.
   */
  private void initLocking() {
    Element locking = getFirstElementByName(root, "locking");

    if (locking == null) {
      schema.setLockingType(1);
    } else {
      String lockingType1 = locking.getAttribute("type");

      if (lockingType1.equals("Administrative")) {
        schema.setLockingType(0);
      } else if (lockingType1.equals("Table")) {
        schema.setLockingType(1);
      } else if (lockingType1.equals("Local")) {
        schema.setLockingType(2);
      } else {
        // Any other value, including an empty or missing attribute, throws here. The method
        // declares no checked exception, so this one propagates unchecked.
        throw new BaseIllegalArgumentException("ejb_2186");
      }
    }
  }

  //scans <relationships> xml element
  private void relationships() throws DeploymentException {
    // A document without relationships leaves every relation unmapped and skips
    // isEachCmrFieldDefined.
    Element relEl = getFirstElementByName(root, "relationships");

    if (relEl == null) {
      return;
    }

    String ejbName1, ejbName2, cmrFieldName1, cmrFieldName2;
    Element cmrFieldEl1, cmrFieldEl2;
    Element el1, el2;
    Element el;
    CMPEntityDescriptor dscr1, dscr2;
    NodeList nl = relEl.getElementsByTagName("table-relation");
    // Numbers each many-to-many map in the order its table-relation appears, starting at 0.
    int m2mRelId = 0; //for many-to-many relationship
    //getFkColumnsInOrder accommodates compound keys where the foreign key
    //can consist of more than one column
    for (int i = 0; i < nl.getLength(); i++) {
      Element tableRel = (Element) nl.item(i);

      // Only the first two table-relationship-role elements are read, as the two ends of the
      // relation.
      NodeList relation = tableRel.getElementsByTagName("table-relationship-role");
      el1 = (Element) relation.item(0);
      ejbName1 = getElementText(getFirstElementByName(el1, "ejb-name"));
      dscr1 = schema.getDescriptor(ejbName1);

      if (dscr1 == null) {
        throw new EJBXMLParserException("ejb_2302", new String[]{ejbName1});
      }

      cmrFieldName1 = null;
      cmrFieldEl1 = getFirstElementByName(el1, "cmr-field");

      if (cmrFieldEl1 != null) {
        cmrFieldName1 = getElementText(cmrFieldEl1);

        // An empty cmr-field text is treated like a missing one, meaning that side has no
        // navigable field.
        if (cmrFieldName1.equals("")) {
          cmrFieldName1 = null;
        }
      }

      el2 = (Element) relation.item(1);
      ejbName2 = getElementText(getFirstElementByName(el2, "ejb-name"));
      dscr2 = schema.getDescriptor(ejbName2);

      if (dscr2 == null) {
        throw new EJBXMLParserException("ejb_2302", new String[]{ejbName2});
      }

      cmrFieldName2 = null;
      cmrFieldEl2 = getFirstElementByName(el2, "cmr-field");

      if (cmrFieldEl2 != null) {
        cmrFieldName2 = getElementText(cmrFieldEl2);

        if (cmrFieldName2.equals("")) {
          cmrFieldName2 = null;
        }
      }

      PersistentField[] pk1 = dscr1.getPKCmpFields();
      PersistentField[] pk2 = dscr2.getPKCmpFields();

      // Finds the relation declared in ejb-jar.xml from both bean ids and both cmr names. If no
      // such relation exists, ejb_2303 is thrown.
      RelationDescriptor relDescr = schema.getRelationDescriptor(dscr1.getId(), dscr2.getId(), cmrFieldName1, cmrFieldName2);

      if (relDescr == null) {
        throw new EJBXMLParserException("ejb_2303", new String[]{ejbName1, cmrFieldName1, ejbName2, cmrFieldName2});
      }

      OneSideRelationDescriptor side1 = relDescr.getSide1();
      OneSideRelationDescriptor side2 = relDescr.getSide2();
      // cmr1ToCmr2 tells whether the first role in the XML fills side1 of the relation descriptor
      // (true) or side2 (false).
      boolean cmr1ToCmr2 = true;

      if (side1.getEjbId() == dscr1.getId()) { // side1 corresponds to cmr1 -> cmr2
        cmr1ToCmr2 = true;
      } //else side2 corresponds to cmr1 -> cmr2; OR
      // we have a recursive relation side1.getEjbId() == side2.getEjbId()
      else {
        cmr1ToCmr2 = false;
      }

      // In a recursive relation both sides have the same bean id, so the sides are told apart by
      // cmr name. For example, if side1 has cmr "manager" and the first role names "reports", the
      // flag becomes false and that role fills side2. A null cmr name matches a side whose cmr
      // name is null.
      if (relDescr.recursiveRelation()) {
        if (cmrFieldName1 == null) {
          cmr1ToCmr2 = (side1.getCmrFieldName() == null);
        } else {
          cmr1ToCmr2 = (side1.getCmrFieldName().equals(cmrFieldName1));
        }
      }

      //an m:n relationship has a table that refers both of the primary keys of the related entities
      el = getFirstElementByName(tableRel, "help-table");

      // The presence of a help-table element alone marks the relation as many-to-many.
      boolean m2mRealtionship = (el != null);

      if (m2mRealtionship) {
        String helpTable = getElementText(el);
        M2MRelationFieldMap m2mRelMap = new M2MRelationFieldMap(m2mRelId++);
        m2mRelMap.setHelpTable(helpTable);

        // In the join table, each role's fk-columns refer to that role's own bean key, so each
        // role is ordered against its own bean's primary-key fields.
        String[] fk1 = getFkColumnsInOrder(el1, pk1, ejbName1, ejbName2);
        String[] fk2 = getFkColumnsInOrder(el2, pk2, ejbName1, ejbName2);

        if ((fk1.length == 0) || (fk2.length == 0)) {
          throw new EJBXMLParserException("ejb_2343", new String[]{ejbName1, ejbName2});
        }

        // The column sets are swapped as needed so that columns1 always belongs to side1 of the
        // descriptor.
        if (cmr1ToCmr2) {
          m2mRelMap.setColumns1(fk1);
          m2mRelMap.setColumns2(fk2);
        } else {
          m2mRelMap.setColumns2(fk1);
          m2mRelMap.setColumns1(fk2);
        }

        relDescr.setM2MMap(m2mRelMap);
      }

      // Each role is paired with the other bean's key fields, because a foreign key on one side
      // refers to the key of the bean on the other side. The same swap as above keeps each role on
      // its matching descriptor side.
      if (cmr1ToCmr2) {
        fillOneSideRelation(el1, side1, pk2, ejbName1, ejbName2, m2mRealtionship);
        fillOneSideRelation(el2, side2, pk1, ejbName2, ejbName1, m2mRealtionship);
      } else {
        fillOneSideRelation(el2, side1, pk1, ejbName1, ejbName2, m2mRealtionship);
        fillOneSideRelation(el1, side2, pk2, ejbName2, ejbName1, m2mRealtionship);
      }
    }

    // Runs once after all table-relation elements, so relations that no element mapped are caught.
    isEachCmrFieldDefined();
  }

  /**
   * Walks all relation descriptors in the schema and stops at the first one whose side1 has no
   * column map, or that is many-to-many without a join-table map. The bean names of that relation
   * are reported with ejb_2343. Only side1 is inspected, since relationships fills both sides of a
   * relation together.
   */
  private void isEachCmrFieldDefined() throws DeploymentException {
    RelationDescriptor[] allRel = schema.getRelDescriptors();
    int i = 0;
    OneSideRelationDescriptor side1 = null;

    for (; i < allRel.length; i++) {
      side1 = allRel[i].getSide1();

      // 4 is the many-to-many multiplicity
      if ((side1.getFieldDBMap() == null) || ((side1.getMultiplicityType() == 4) && (allRel[i].getM2MMap() == null))) {
        break;
      }
    }

    if (i < allRel.length) {
      OneSideRelationDescriptor side2 = allRel[i].getSide2();
      CMPEntityDescriptor dscr1 = schema.getDescriptor(side1.getEjbId());
      CMPEntityDescriptor dscr2 = schema.getDescriptor(side2.getEjbId());
      String ejbName1 = dscr1.getEjbName();
      String ejbName2 = dscr2.getEjbName();

      throw new EJBXMLParserException("ejb_2343", new String[]{ejbName1, ejbName2});
    }
  }

  /**
   * Builds the column map for one end of a relation. The key kind comes from the role's key-type
   * attribute, and the columns are the foreign-key columns ordered to the given key fields.
   */
  private void fillOneSideRelation(Element tableRelRoleEl, OneSideRelationDescriptor side, PersistentField[] pkFields, String ejbName1, String ejbName2, boolean m2m) throws DeploymentException {
    String[] fkColumns;
    RRelationFieldMap dbMap = new RRelationFieldMap();
    String sKeyType = tableRelRoleEl.getAttribute("key-type");
    dbMap.setKey(convertKeyType(sKeyType));

    // For many-to-many, the join table holds the columns, so the side gets an empty column list.
    // Its key kind is forced to 1 (PrimaryKey), with a warning whenever the XML said otherwise.
    if (m2m) {
      dbMap.setColumn(new String[]{});

      if (dbMap.getKey() != 1) {
        dbMap.setKey(1);
        warnings.add(getEJBJarFileName() + ", " + getXMLFileName() + ": Relationship between " + ejbName1 + " and " + ejbName2
            + " with multiplicity M:N is defined incorrectly in persistnt.xml. <table-relationship-role> element, side " + ejbName1
            + ", value of 'key-type' attribute should be PrimaryKey.");
      }
    } else {
      fkColumns = getFkColumnsInOrder(tableRelRoleEl, pkFields, ejbName1, ejbName2);

      // A side with no fk-column is accepted only when its key-type is PrimaryKey, which leaves an
      // empty column list. Otherwise the relation is incomplete and ejb_2343 is thrown.
      if (fkColumns.length == 0) {
        if (sKeyType.equals("PrimaryKey")) {
          dbMap.setColumn(fkColumns);
        } else {
          throw new EJBXMLParserException("ejb_2343", new String[]{ejbName1, ejbName2});
        }
      } else {
        dbMap.setColumn(fkColumns);
      }
    }

    side.setFieldDBMap(dbMap);
  }

  /**
   * Maps one entity-bean element onto the descriptor with the same ejb-name. An unknown name only
   * adds a warning and skips the element, so an extra entry does not stop deployment.
   */
  private void scanEntityEJB(Element ejb) throws DeploymentException {
    String ejbName = getElementText(getFirstElementByName(ejb, "ejb-name"));
    CMPEntityDescriptor dscr = schema.getDescriptor(ejbName);

    if (dscr == null) {
      warnings.add(getEJBJarFileName() + ", " + getXMLFileName() + ": persistent.xml contains information about CMP Entity Bean with name : <"
          + ejbName + "> which is not described in the ejb-jar.xml");
      return;
    }

    dscr.setTableName(getElementText(getFirstElementByName(ejb, "table-name")));

    PersistentField[] cmp = dscr.getCmpFields();
    PersistentField[] pkCmp = dscr.getPKCmpFields();

    NodeList nl = ejb.getElementsByTagName("field-map");

    for (int i = 0; i < nl.getLength(); i++) {
      Element tempEl = (Element) nl.item(i);

      String fieldName = getElementText(getFirstElementByName(tempEl, "field-name"));
      int pos;
      PersistentField persistentField = null;
      // The field is looked up among the non-key CMP fields first, then among the primary-key
      // fields. A name found in neither throws ejb_2304, and pkPos stays -1 unless the key array
      // matched.
      pos = getPosInArray(cmp, fieldName);

      int pkPos = -1;

      if (pos == -1) {
        pkPos = getPosInArray(pkCmp, fieldName);

        if (pkPos == -1) {
          throw new EJBXMLParserException("ejb_2304", new String[]{fieldName, ejbName});
        }

        persistentField = pkCmp[pkPos];
      } else {
        persistentField = cmp[pos];
      }

      // check if <dv-column> ... </dv-column>
      if (isMappedToSetOfColumns(persistentField, tempEl)) {
        processDependentDBMap((DependentValueDescriptor) persistentField, tempEl);
      } else {
        persistentField = processSingleDBMap(persistentField, tempEl);

        if (pkPos != -1) {
          pkCmp[pkPos] = persistentField;
        } else {
          cmp[pos] = persistentField;
        }
      }

      // A mutable element anywhere inside this field-map marks the field mutable. That is the
      // replacement object when a single-column map was made.
      NodeList mutableList = tempEl.getElementsByTagName("mutable");

      if ((mutableList != null) && (mutableList.getLength() > 0)) {
        persistentField.setMutable(true);
      }
    }

    // Every key and non-key CMP field must have received a column map from some field-map.
    // Otherwise ejb_2342 names the first unmapped field.
    isEachCmpFieldDescribed(pkCmp, ejbName);
    isEachCmpFieldDescribed(cmp, ejbName);

    nl = ejb.getElementsByTagName("finder-descriptor");

    // CMP version 1 with no finders from ejb-jar.xml is the only case where finders are built
    // entirely from this file. That is done by reflecting on the remote home interface loaded
    // through the given loader.
    boolean cmp11 = (dscr.getCmpVersion() == 1);

    FinderDescriptor[] finders = dscr.getFinderDescriptors();

    Class homeClass = null;

    if (cmp11 && (finders.length == 0)) {
      String homeClassName = dscr.getRemoteHomeInterface();

      try {
        homeClass = loader.loadClass(homeClassName);
      } catch (ClassNotFoundException cnfe) {
        throw new EJBXMLParserException("ejb_2307", new String[]{homeClassName}, cnfe);
      }

      // Each finder-descriptor element produces exactly one finder, in document order, and the
      // array replaces the bean's finder list.
      finders = new FinderDescriptor[nl.getLength()];

      for (int i = 0; i < nl.getLength(); i++) {
        Element tempEl = (Element) nl.item(i);

        // find the method in the Home interface
        finders[i] = fillFinderDescriptor11(tempEl, homeClass, dscr);
      }

      dscr.setFinderDescriptors(finders);
    } // else it is 2.0 or 2.1 OR the application provider can define finders in the ejb deployment descriptor
    else {
      for (int i = 0; i < nl.getLength(); i++) {
        Element tempEl = (Element) nl.item(i);
        // In every other case each finder-descriptor element must match a finder already in the
        // descriptor, or be findByPrimaryKey.
        fillFinderDescriptor20(finders, tempEl, dscr);
      }
    }

    // read-only and select-for-update are flags that are set by their presence anywhere inside the
    // entity-bean element. They can only be turned on, never off.
    NodeList readOnlyList = ejb.getElementsByTagName("read-only");

    if ((readOnlyList != null) && (readOnlyList.getLength() > 0)) {
      dscr.setReadOnly(true);
    }

    NodeList selectForUpdList = ejb.getElementsByTagName("select-for-update");

    if ((selectForUpdList != null) && (selectForUpdList.getLength() > 0)) {
      dscr.setSelectForUpdate(true);
    }
  }

  private void isEachCmpFieldDescribed(PersistentField[] cmp, String ejbName) throws DeploymentException {
    for (int i = 0; i < cmp.length; i++) {
      if (cmp[i].getFieldDBMap() == null) {
        throw new EJBXMLParserException("ejb_2342", new String[]{cmp[i].getFieldName(), ejbName});
      }
    }
  }

  /**
   * Linear search by exact field name that returns the first matching index, or -1 when the name
   * is absent.
   */
  private int getPosInArray(PersistentField[] cmp, String field) {
    for (int i = 0; i < cmp.length; i++) {
      if (field.equals(cmp[i].getFieldName())) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Returns the index of the subfield among the dependent value class's field names. An unknown
   * subfield throws ejb_2306 with the subfield and field names.
   */
  private int getColumnPos(DependentValueDescriptor dvCmp, String subfield, String fieldName) throws DeploymentException {
    String[] dvFields = dvCmp.getValueFieldNames();

    for (int i = 0; i < dvFields.length; i++) {
      if (subfield.equals(dvFields[i])) {
        return i;
      }
    }

    throw new EJBXMLParserException("ejb_2306", new String[]{subfield, fieldName});
  }

  /**
   * Returns the fk-column names in the order of pkFields, not document order. For example, with
   * keys [id, region] and XML listing region→R then id→I, the result is [I, R]. An empty array
   * means the role has no fk-column, and the caller decides whether that is allowed.
   */
  private String[] getFkColumnsInOrder(Element tableRelRoleEl, PersistentField[] pkFields, String ejbName1, String ejbName2) throws DeploymentException {
    NodeList fkColumns = tableRelRoleEl.getElementsByTagName("fk-column");

    if (fkColumns.getLength() == 0) {
      return new String[0];
    }

    // The number of fk-columns must equal the number of key fields, or ejb_2339 is thrown.
    if (fkColumns.getLength() != pkFields.length) {
      throw new EJBXMLParserException("ejb_2339", new String[]{ejbName1, ejbName2});
    }

    String[] result = new String[fkColumns.getLength()];

    for (int i = 0; i < fkColumns.getLength(); i++) {
      Element fkColumn = (Element) fkColumns.item(i);
      Element pkFieldNameEl = getFirstElementByName(fkColumn, "pk-field-name");
      Element columnNameEl = getFirstElementByName(fkColumn, "column-name");
      String refPkFieldName = getElementText(pkFieldNameEl);
      String columnName = getElementText(columnNameEl);

      for (int j = 0; j < pkFields.length; j++) {
        String pkFieldName = pkFields[j].getFieldName();

        if (pkFieldName.equals(refPkFieldName)) {
          // A key field referenced by two fk-columns throws ejb_2340.
          if (result[j] != null) {
            throw new EJBXMLParserException("ejb_2340", new String[]{columnName, refPkFieldName, ejbName1, ejbName2});
          } else {
            result[j] = columnName;

            break;
          }
        }
      }
    }

    // With the counts equal, a pk-field-name that matches no key leaves some slot empty. That is
    // reported here as ejb_2344 for the first unfilled key field.
    for (int j = 0; j < result.length; j++) {
      if (result[j] == null) {
        throw new EJBXMLParserException("ejb_2344", new String[]{pkFields[j].getFieldName(), ejbName1, ejbName2});
      }
    }

    return result;
  }

  /**
   * Codes used as key kinds: PrimaryKey 1, ForeignKey 2, UniqueKey 3. Any other text, including
   * the empty value of a missing attribute, gives 0.
   */
  private int convertKeyType(String keyStr) {
    if (keyStr.equals("PrimaryKey")) {
      return 1;
    } else if (keyStr.equals("ForeignKey")) {
      return 2;
    } else if (keyStr.equals("UniqueKey")) {
      return 3;
    } else {
      return 0;
    }
  }

  /**
   * Finds the existing finder this element describes, by method name and parameter types, and
   * applies the SQL criteria and loading options to it. If there is no match, it accepts only
   * findByPrimaryKey taking the primary-key class, and otherwise throws ejb_2308.
   */
  private void fillFinderDescriptor20(FinderDescriptor[] fDscrs, Element el, CMPEntityDescriptor cmpDscr) throws DeploymentException {
    String methodName = getElementText(getFirstElementByName(el, "method-name"));

    Element paramsEl = getFirstElementByName(el, "method-params");

    NodeList paramsList = paramsEl.getElementsByTagName("method-param");
    String[] paramsTypesFromXml = new String[paramsList.getLength()];

    for (int j = 0; j < paramsList.getLength(); j++) {
      paramsTypesFromXml[j] = getElementText((Element) paramsList.item(j));
    }

    for (int i = 0; i < fDscrs.length; i++) {
      if (fDscrs[i].getMethodName().equals(methodName)) {
        String[] paramsTypes = fDscrs[i].getParamsTypes();

        boolean paramFound = false;

        // The parameter lists must have the same length, and each declared type must occur
        // somewhere in the XML list. Order is not compared, so (String, int) matches (int,
        // String). Two empty lists match, and a length mismatch leaves paramFound false.
        if (paramsTypes.length == paramsTypesFromXml.length) {
          if (paramsTypes.length != 0) {
            for (int j = 0; j < paramsTypes.length; j++) {
              paramFound = false;

              for (int k = 0; k < paramsTypesFromXml.length; k++) {
                if (paramsTypes[j].equals(paramsTypesFromXml[k])) {
                  paramFound = true;

                  break;
                }
              }

              if (!paramFound) {
                break;
              }
            }
          } else {
            paramFound = true;
          }
        }

        Element criteriaEl = null;

        if (paramFound) {
          // we found the finder method in the EJBDescriptor
          if (!fDscrs[i].isSelect()) {
            // we should set the SQL statement
            fDscrs[i].setParamsTypes(paramsTypesFromXml);
            criteriaEl = getFirstElementByName(el, "criteria");

            if (criteriaEl != null) {
              String criteriaString = getElementText(criteriaEl);

              // Line breaks become spaces, so the criteria text becomes a single-line statement.
              criteriaString = criteriaString.replace('\n', ' ');
              criteriaString = criteriaString.replace('\r', ' ');

              fDscrs[i].setSQLStatement(criteriaString);
              replaceArgs(fDscrs[i], cmpDscr.getEjbName());
            }
          }

          // Storing mode stays on unless switch-off-storing is present. The QL 2.1 and
          // lazy-loading flags are on only when their elements are present.
          fDscrs[i].setStoringMode(el.getElementsByTagName("switch-off-storing").getLength() == 0);
          fDscrs[i].setQLVersionTo2_1(el.getElementsByTagName("ql-2.1-compatible").getLength() > 0);
          fDscrs[i].setLazyLoading(el.getElementsByTagName("lazy-loading").getLength() > 0);

          parseFetchSize(el, fDscrs[i]);
          parseLockMode(el, fDscrs[i]);

          // Custom criteria and a lock mode cannot both apply. The lock is cleared with a warning
          // that names the method with its declared parameter types, joined by commas.
          if ((criteriaEl != null) && (fDscrs[i].getLockMode() != null)) {
            StringBuffer methodName1 = new StringBuffer(methodName);
            methodName1.append("(");

            for (int l = 0; l < paramsTypes.length; l++) {
              if (l > 0) {
                methodName1.append(",");
              }

              methodName1.append(paramsTypes[l]);
            }

            methodName1.append(")");

            warnings.add(getEJBJarFileName() + ", " + getXMLFileName() + ": A custom SQL is specified for method " + methodName1.toString()
                + ".The additional option for setting '" + fDscrs[i].getLockMode() + "' lock on the selected entries will be ignored.");

            fDscrs[i].setLockMode(null);
          }

          return;
        }
      }
    }
    //check if this is find by primary key:
    //-----------------------------------------
    if (methodName.equals("findByPrimaryKey") && (paramsTypesFromXml.length == 1) && paramsTypesFromXml[0].equals(cmpDscr.getPrimaryKeyClass())) {
      FinderDescriptor findByPKDescr = new FinderDescriptor();

      findByPKDescr.setMethodName(methodName);
      findByPKDescr.setParamsTypes(new String[]{cmpDscr.getPrimaryKeyClass()});
      findByPKDescr.setStoringMode(el.getElementsByTagName("switch-off-storing").getLength() == 0);
      findByPKDescr.setLazyLoading(el.getElementsByTagName("lazy-loading").getLength() > 0);
      parseFetchSize(el, findByPKDescr);
      parseLockMode(el, findByPKDescr);
      findByPKDescr.setIsFindByPK(true);

      // The new findByPrimaryKey finder is placed first, and the other finders follow in their
      // previous order in a new array set on the bean.
      FinderDescriptor[] newFDscrs = new FinderDescriptor[fDscrs.length + 1];
      newFDscrs[0] = findByPKDescr;
      System.arraycopy(fDscrs, 0, newFDscrs, 1, fDscrs.length);

      cmpDscr.setFinderDescriptors(newFDscrs);

      return;
    }

    throw new EJBXMLParserException("ejb_2308", new String[]{methodToStr(methodName, paramsTypesFromXml), cmpDscr.getEjbName()});
  }

  /**
   * Reads the first fetch-size element. A value below 1 or a non-integer text adds a warning and
   * leaves the finder's fetch size unset, so "0" warns and "50" sets 50.
   */
  private void parseFetchSize(Element parentEl, FinderDescriptor f) {
    Element fetchSizeEl = getFirstElementByName(parentEl, "fetch-size");

    if (fetchSizeEl != null) {
      try {
        int fetchSize = Integer.parseInt(getElementText(fetchSizeEl));

        if (fetchSize < 1) {
          warnings.add(getEJBJarFileName() + ", " + getXMLFileName() + ": the <fetch-size> must be positive integer. The <fetch-size> is ignored.");
        } else {
          f.setFetchSize(fetchSize);
        }
      } catch (NumberFormatException nfe) {
        warnings.add(getEJBJarFileName() + ", " + getXMLFileName()
            + ": the <fetch-size> does not contain a parsable integer. The <fetch-size> is ignored.");
      }
    }
  }

  /**
   * Any load-selected-objects element turns on loading of selected objects. A non-empty lock
   * attribute on the first such element becomes the lock mode.
   */
  private void parseLockMode(Element el, FinderDescriptor f) {
    NodeList loadModeNL = el.getElementsByTagName("load-selected-objects");

    if (loadModeNL.getLength() > 0) {
      f.setToLoadSelectedObjects(true);

      String lockMode = ((Element) loadModeNL.item(0)).getAttribute("lock");

      if (!lockMode.equals("")) {
        f.setLockMode(lockMode);
      }
    }
  }

  /**
   * Builds a CMP 1.1 finder from one finder-descriptor element. The method is resolved on the home
   * interface by reflection, so its return type and thrown exceptions come from the class, while
   * the SQL must come from the criteria element.
   */
  private FinderDescriptor fillFinderDescriptor11(Element el, Class homeClass, CMPEntityDescriptor cmpDescr) throws DeploymentException {
    // first find the finder matching the description in the xml element "el"
    String methodName = getElementText(getFirstElementByName(el, "method-name"));

    Element paramsEl = getFirstElementByName(el, "method-params");

    NodeList paramsList = paramsEl.getElementsByTagName("method-param");
    String[] paramsTypesFromXml = new String[paramsList.getLength()];

    for (int j = 0; j < paramsList.getLength(); j++) {
      paramsTypesFromXml[j] = getElementText((Element) paramsList.item(j));
    }

    Class[] paramsClass = getParamClasses(paramsTypesFromXml, homeClass.getName(), methodName);

    Method reflIntfMethod = null;

    try {
      // getMethod finds only public methods, inherited ones included. No match throws ejb_2308
      // with the method signature and the home interface name.
      reflIntfMethod = homeClass.getMethod(methodName, paramsClass);
    } catch (NoSuchMethodException nsme1) {
      throw new EJBXMLParserException("ejb_2308", new String[]{methodToStr(methodName, paramsTypesFromXml), homeClass.getName()});
    }

    FinderDescriptor finder = new FinderDescriptor();

    finder.setMethodName(methodName);
    finder.setParamsTypes(paramsTypesFromXml);

    //check if this is finder by primary key:
    if (methodName.equals("findByPrimaryKey") && (paramsTypesFromXml.length == 1) && paramsTypesFromXml[0].equals(cmpDescr.getPrimaryKeyClass())) {
      finder.setIsFindByPK(true);
    }

    finder.setFinder();
    finder.setReturnType(reflIntfMethod.getReturnType().getName());

    Class[] exceptionsClass = reflIntfMethod.getExceptionTypes();
    String[] exceptions = new String[exceptionsClass.length];

    for (int n = 0; n < exceptionsClass.length; n++) {
      exceptions[n] = exceptionsClass[n].getName();
    }

    finder.setExceptions(exceptions);
    finder.setRemote();
    Element criteriaEl = getFirstElementByName(el, "criteria");

    String sqlStatemnt;

    if (criteriaEl != null) {
      sqlStatemnt = getElementText(criteriaEl);
      sqlStatemnt = sqlStatemnt.replace('\n', ' ');
      sqlStatemnt = sqlStatemnt.replace('\r', ' ');

      // A missing criteria element and an empty criteria text both throw ejb_2338, so every 1.1
      // finder has SQL.
      if (sqlStatemnt.equals("")) {
        throw new EJBXMLParserException("ejb_2338", new String[]{methodToStr(methodName, paramsTypesFromXml), homeClass.getName()});
      }

      // If the bean uses select-for-update when this finder is built, " for update " is appended
      // to the SQL before the parameters are rewritten.
      if (cmpDescr.useSelectForUpdate()) {
        sqlStatemnt += " for update ";
      }

      finder.setSQLStatement(sqlStatemnt);
      replaceArgs(finder, cmpDescr.getEjbName());
    } else {
      throw new EJBXMLParserException("ejb_2338", new String[]{methodToStr(methodName, paramsTypesFromXml), homeClass.getName()});
    }

    finder.setStoringMode(el.getElementsByTagName("switch-off-storing").getLength() == 0);
    finder.setLazyLoading(el.getElementsByTagName("lazy-loading").getLength() > 0);

    parseFetchSize(el, finder);
    parseLockMode(el, finder);

    if ((criteriaEl != null) && (finder.getLockMode() != null)) {
      warnings.add(getEJBJarFileName() + ", " + getXMLFileName() + ": A custom SQL is specified for method " + reflIntfMethod.toString()
          + ".The additional option for setting '" + finder.getLockMode() + "' lock on the selected entries will be ignored.");

      finder.setLockMode(null);
    }

    return finder;
  }

  /**
   * Builds the signature text for error messages with a space before each parameter and no commas.
   * For example, findByName with String and int gives "findByName( java.lang.String int)".
   */
  private String methodToStr(String methodName, String[] params) {
    StringBuffer sBuff = new StringBuffer(methodName);
    sBuff.append("(");

    for (int i = 0; i < params.length; i++) {
      sBuff.append(" ");
      sBuff.append(params[i]);
    }

    sBuff.append(")");

    return sBuff.toString();
   }

  /**
   * Rewrites numbered placeholders "?n" into plain "?" and makes one SetInfo per occurrence. The
   * JDBC index is the position of the occurrence, and the Java type is parameter n. For "a = ?2
   * and b > ?1" with types (int, String), the first "?" gets index 1 as param2 of type String, the
   * second gets index 2 as param1 of type int, and the SQL becomes "a = ? and b > ?".
   */
  private void replaceArgs(FinderDescriptor descr, String ejbName) throws DeploymentException {
    String criteria = descr.getSQLStatement();

    if (criteria.indexOf('?') == -1) //if you have '?', it means you have parameters
    {
      // Without any '?' the statement is kept as it is and the finder gets an empty SetInfo array.
      descr.setSetInfo(new SetInfo[0]);

      return;
    }

    int pos = 0;
    int index = 0;
    String res = "";

    Vector vSetInfo = new Vector();

    while ((pos = criteria.indexOf('?')) != -1) {
      index += 1;
      res += criteria.substring(0, pos) + "?";

      criteria = criteria.substring(pos + 1);

      // The character right after '?' is always part of the number, and the digits that follow are
      // added, so "?12" gives 12. A non-digit there makes parseInt fail, which is reported as
      // ejb_2309.
      int i = 1;

      //skip the digits of the parameter number
      for (; (i < criteria.length()) && Character.isDigit(criteria.charAt(i)); i++)
        ;

      int paramId = -1;

      try {
        paramId = Integer.parseInt(criteria.substring(0, i));
      } catch (NumberFormatException nfe) {
        throw new EJBXMLParserException("ejb_2309", new String[]{descr.getSQLStatement(), descr.getMethodName()});
      }

      // Numbers outside 1 to the parameter count also throw ejb_2309.
      if (paramId < 1 || paramId > descr.getParamsTypes().length) {
        throw new EJBXMLParserException("ejb_2309", new String[]{descr.getSQLStatement(), descr.getMethodName()});
      }

      String paramType = descr.getParamsTypes()[paramId - 1];
      Class paramClass;

      try {
        paramClass = getClassFromString(paramType, loader);
      } catch (ClassNotFoundException de) {
        throw new EJBXMLParserException("ejb_2236", new Object[]{ejbName, descr.getMethodName(), paramType}, de);
      }

      // The JDBC type comes from the parameter's Java class. Non-primitive types also get a
      // set-null call, because only they can be null.
      int defSqlType = Mappings.getDefaultSqlTypeForJavaType(paramClass);
      SetInfo info = new SetInfo();
      info.setFieldName("param" + paramId);
      info.setSetObject(Mappings.getSetMethodForSelectStInFindMethod(defSqlType, paramClass, index, "param" + paramId));

      if (!AdminUtils.isPrimitiveType(paramType)) {
        info.setSetNull(Mappings.getSetNull(defSqlType, index));
      }

      vSetInfo.addElement(info);

      // The scan continues after the digits, and the text after the last placeholder is appended
      // after the loop.
      criteria = criteria.substring(i);
    }

    res += criteria;
    descr.setSQLStatement(res);
    descr.setSetInfo( (SetInfo[]) vSetInfo.toArray(new SetInfo[vSetInfo.size()]));
  }

  // ----------------- Low level utility methods -----------------
  private DataBaseProperties processDBProps() throws DeploymentException {
    // db-properties is required, and its absence throws ejb_2337. The database vendor is optional
    // and is read from the name attribute of database-vendor.
    Element dbPool = getFirstElementByName(root, "db-properties");

    if (dbPool == null) {
      throw new EJBXMLParserException("ejb_2337");
    }

    String dsName = getElementText(getFirstElementByName(dbPool, "data-source-name"));
    DataBaseProperties dbProps = new DataBaseProperties();

    dbProps.setDataSourceName(dsName);

    Element dbVendorEl = getFirstElementByName(dbPool, "database-vendor");

    if (dbVendorEl != null) {
      String dbVendorName = dbVendorEl.getAttribute("name");
      dbProps.setDBVendorName(dbVendorName);
    }

    return dbProps;
  }

  // returns true if there is a 'tagName' element in the 'parent' element
  private boolean doesTagExist(Element parentEl, String tagName) {
    Element tagEl = getFirstElementByName(parentEl, tagName);

    return (tagEl != null);
  }

  /**
   * Any dv-column inside the field-map means the field is split over several columns. This is
   * allowed only for a dependent-value field, and for any other type ejb_2305 is thrown.
   */
  private boolean isMappedToSetOfColumns(PersistentField persistentField, Element parentEl) throws DeploymentException {
    NodeList columnNamesNL = parentEl.getElementsByTagName("dv-column");

    if (columnNamesNL.getLength() > 0) { // it is dependent value class which is only described in 'persistent.xml'
      if (persistentField instanceof DependentValueDescriptor) {
        return true;
      } else {
        throw new EJBXMLParserException("ejb_2305", new String[]{persistentField.getFieldType()});
      }
    }

    return false;
  }

  private void processDependentDBMap(DependentValueDescriptor dvCmp, Element parentEl) throws DeploymentException {
    NodeList columnNamesNL = parentEl.getElementsByTagName("dv-column");
    // The arrays are sized by the number of dv-column elements but filled at each subfield's
    // position in the value class, not in document order.
    String[] columnName = new String[columnNamesNL.getLength()];
    int[] jdbcColumnType = new int[columnNamesNL.getLength()];

    for (int j = 0; j < columnNamesNL.getLength(); j++) {
      Element subFieldEl = (Element) columnNamesNL.item(j);

      String subfield = getElementText(getFirstElementByName(subFieldEl, "subfield-name"));
      int columnPos = getColumnPos(dvCmp, subfield, dvCmp.getFieldName());

      columnName[columnPos] = getElementText(getFirstElementByName(subFieldEl, "column-name"));

      Class fieldClass = dvCmp.getValueFieldClasses()[columnPos];
      jdbcColumnType[columnPos] = Mappings.getDefaultSqlTypeForJavaType(fieldClass);
    }

    RDependentValueMap fieldDBMap = new RDependentValueMap();
    fieldDBMap.setDvColumnName(columnName);
    fieldDBMap.setDvColumnType(jdbcColumnType);

    String sKeyType = parentEl.getAttribute("key-type");
    fieldDBMap.setKey(convertKeyType(sKeyType));
    dvCmp.setFieldDBMap(fieldDBMap);

    //check if database mapping info is complete - each of subfields has to be described.
    if (columnNamesNL.getLength() < dvCmp.getValueFieldNames().length) {
      delNeedlessSubfields(dvCmp); //delete subfields and relevant to them information for which no info is provided
    } else if (columnNamesNL.getLength() > dvCmp.getValueFieldNames().length) {
      throw new EJBXMLParserException("ejb_2305", new String[]{dvCmp.getFieldType()});
    }

    //subfields mapped to BLOB are not allowed in a dependent value class
    Class[] subFieldClasses = dvCmp.getValueFieldClasses();

    // The check runs after trimming, so only kept subfields are tested. Any subfield whose default
    // SQL type is BLOB throws ejb_2242.
    for (int i = 0; i < subFieldClasses.length; i++) {
      if (Mappings.getDefaultSqlTypeForJavaType(subFieldClasses[i]) == Types.BLOB) {
        throw new EJBXMLParserException("ejb_2242", new String[]{dvCmp.getFieldType(), subFieldClasses[i].getName(), dvCmp.getFieldName()});
      }
    }
  }

  //delete subfields and relevant to them information for which no info is provided
  private void delNeedlessSubfields(DependentValueDescriptor dv) {
    Vector vSubFieldNames = new Vector();
    Vector vSubFieldTypes = new Vector();
    Vector vSubFieldClasses = new Vector();
    Vector vColumnNames = new Vector();
    ArrayInt vJdbcColumnTypes = new ArrayInt();
    String[] subFieldNames = dv.getValueFieldNames();
    String[] subFieldTypes = dv.getValueFieldTypes();
    Class[] subFieldClasses = dv.getValueFieldClasses();

    RDependentValueMap dbMap = (RDependentValueMap) dv.getFieldDBMap();
    String[] columnNames = dbMap.getDvColumnName();
    int[] columnTypes = dbMap.getDvColumnType();

    for (int i = 0; i < columnNames.length; i++) {
      if (columnNames[i] != null) {
        vSubFieldNames.add(subFieldNames[i]);
        vSubFieldTypes.add(subFieldTypes[i]);
        vSubFieldClasses.add(subFieldClasses[i]);
        vColumnNames.add(columnNames[i]);
        vJdbcColumnTypes.add(columnTypes[i]);
      }
    }

    dv.setValueFieldNames((String[]) vSubFieldNames.toArray(new String[vSubFieldNames.size()]));
    dv.setValueFieldTypes((String[]) vSubFieldTypes.toArray(new String[vSubFieldTypes.size()]));
    dv.setValueFieldClasses((Class[]) vSubFieldClasses.toArray(new Class[vSubFieldClasses.size()]));
    dbMap.setDvColumnName((String[]) vColumnNames.toArray(new String[vColumnNames.size()]));
    dbMap.setDvColumnType(vJdbcColumnTypes.toArray());
  }

  /**
   * A dependent-value field mapped to one column is replaced by a plain PersistentField. The copy
   * has the same name, type and class, is marked DV and keeps the compound-key flag. Other fields
   * are mapped in place. The caller stores the returned object.
   */
  private PersistentField processSingleDBMap(PersistentField cmpField, Element parentEl) throws DeploymentException {
    PersistentField newPersistentField = null;

    if (cmpField instanceof DependentValueDescriptor) { // dependent value field mapped to a single column
      DependentValueDescriptor dvCmp = (DependentValueDescriptor) cmpField;
      newPersistentField = new PersistentField();
      newPersistentField.setFieldName(dvCmp.getFieldName());
      newPersistentField.setFieldType(dvCmp.getFieldType());
      newPersistentField.setFieldClass(dvCmp.getFieldClass());
      newPersistentField.setDV(true);

      if (cmpField.isCompoundPK()) {
        newPersistentField.setCompoundPK();
      }
    } else {
      newPersistentField = cmpField;
    }

    RPersistentFieldMap fieldDBMap = new RPersistentFieldMap();
    String columnName = getElementText(getFirstElementByName(parentEl, "column-name"));
    fieldDBMap.setColumnName(columnName);

    Class fieldClass = newPersistentField.getFieldClass();
    // The column's SQL type is the default for the field's Java class, and the key kind comes from
    // the field-map's key-type attribute.
    fieldDBMap.setColumnType(Mappings.getDefaultSqlTypeForJavaType(fieldClass));

    String sKeyType = parentEl.getAttribute("key-type");
    fieldDBMap.setKey(convertKeyType(sKeyType));
    newPersistentField.setFieldDBMap(fieldDBMap);

    return newPersistentField;
  }

}
