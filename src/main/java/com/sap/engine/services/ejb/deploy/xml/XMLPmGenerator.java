/*
 * Builds a DOM document that describes the persistent manager of one CMP entity bean and writes it
 * to a file. The document records the bean's identity, its primary key, its finder and select
 * methods, its lifecycle callbacks, the prepared SQL statements with their parameter bindings, and
 * its CMP and CMR fields. The static generateXml entry point creates the document and reads the
 * bean's public methods by reflection through the given class loader. It takes each SQL statement
 * and binding from the StatementGenerator that a StatementGeneratorsHolder builds for the abstract
 * schema. The private helpers each append their children to the one persistent-object root in a
 * fixed order, so the call order in generateXml sets the layout of the output. After the file is
 * written, each many-to-many statement generator of the same schema is passed to XMLPmM2MGenerator
 * with the same file name. The overloads that take the OR mapping model always throw
 * DeploymentException.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.lib.xml.StandardDOMWriterNoSpace;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.DeployAdmin;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DependentValueDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.OneSideRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.PersistentField;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.RelationField;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RDependentValueMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RPersistentFieldMap;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.RRelationFieldMap;
import com.sap.engine.services.ejb.deploy.tools.sql.M2MStatementGenerator;
import com.sap.engine.services.ejb.deploy.tools.sql.Mappings;
import com.sap.engine.services.ejb.deploy.tools.sql.MultipleSetInfo;
import com.sap.engine.services.ejb.deploy.tools.sql.PreparedStatementInfo;
import com.sap.engine.services.ejb.deploy.tools.sql.SetInfo;
import com.sap.engine.services.ejb.deploy.tools.sql.StatementGenerator;
import com.sap.engine.services.ejb.deploy.tools.sql.StatementGeneratorsHolder;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLGeneratorException;
import com.sap.engine.services.ejb.util.AdminUtils;
import com.sap.engine.services.ejb.util.ClassUtils;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Helps to generate the persistent-manager xml from the descriptors.
 */

public class XMLPmGenerator extends XMLGenerator {

  /** A generator over the OR mapping model of a jar, as the EJB 3 container's entity deployer (ejb.adapter.DeploymentActions) makes it. */
  public XMLPmGenerator(com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SchemaModelImpl schema, ClassLoader loader) {
  }

  /**
   * The persistent-manager XML of a persistent object of the OR mapping model and the names of the classes the pm
   * stylesheets make of it: neither that generator nor the stylesheets (ejb/deploy/xsl/pm) stand in any part, so a CMP
   * entity bean of an EJB 3 module is refused here.
   */
  public String[] generateXml(com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.PersistentObjectImpl persistentObject, String fileName) throws DeploymentException {
    // The only statement of this overload, so the persistent object is used only for its EJB name
    // in the message, and the file name is not used.
    throw new DeploymentException("Cannot generate the persistent manager of CMP entity bean " + persistentObject.getEjbName() + ": no generator over the OR mapping model is in the build");
  }

  /**
   * The statement of a mapping result of the OR mapping model, escaped for a Java string literal
   * of the generated code (backslashes before quotes, as QLTranslator does).
   */
  public static String getSQLStatment(com.sap.ejb.ql.sqlmapper.SQLMappingResult sqlMap) throws com.sap.ejb.ql.sqlmapper.SQLMappingException {
    // Backslashes must be doubled before quotes are escaped. In the other order, the backslash
    // added in front of each quote would be doubled again. For example, the text a"b\c becomes
    // a\"b\\c.
    return sqlMap.getStatementString().replace("\\", "\\\\").replace("\"", "\\\"");
  }

  /**
   * Builds the whole persistent-object document for one bean, writes it to fileName, runs the
   * many-to-many generators, and returns the bean class name with the use-index suffix. Parser
   * setup failure is reported as ejb_2311, a bean class that cannot be loaded as ejb_2312, a
   * missing callback or constructor as ejb_2310, and a write failure as ejb_2313.
   */
  public static String generateXml(CMPEntityDescriptor dscr, AbstractSchema abstractSchema, String fileName, ClassLoader loader, int useIndexAsInt) throws DeploymentException {
    int jarIndex = dscr.getEJBJarDescriptor().getJarIndex();
    // The suffix computed here from the jar index and useIndexAsInt is appended to the
    // implbean-name entry and to the returned class name, but not to real-implbean-name.
    String useIndex = DeployAdmin.getUseIndex(jarIndex, useIndexAsInt);
    Document mainDocument = null;
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    // JAXP looks up its DocumentBuilderFactory implementation through the thread context class
    // loader. So while the factory is created, the loader of this class is put in place, and the
    // class object is cached in xmlPmGeneratorClass on first use.
    Thread.currentThread().setContextClassLoader((xmlPmGeneratorClass == null ? (xmlPmGeneratorClass = classForName("com.sap.engine.services.ejb.deploy.xml.XMLPmGenerator")) : xmlPmGeneratorClass).getClassLoader());
    try {
      DocumentBuilderFactory docBF = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = docBF.newDocumentBuilder();
      mainDocument = builder.newDocument();
    } catch (ParserConfigurationException pcfe) {
      throw new EJBXMLGeneratorException("ejb_2311", pcfe);
    }

    // Puts the caller's context class loader back once the empty document exists; the rest of the
    // method does not depend on it.
    Thread.currentThread().setContextClassLoader(cl);

    Element persistentObjectEl = mainDocument.createElement("persistent-object");
    mainDocument.appendChild(persistentObjectEl);

    // A marker element with no text; its presence alone tells the consumer that loads take a write
    // lock through select-for-update.
    if (dscr.useSelectForUpdate()) {
      Element useSelectForUpdateEl = mainDocument.createElement("use-select-for-update");
      persistentObjectEl.appendChild(useSelectForUpdateEl);
    }

    load(mainDocument, persistentObjectEl, String.valueOf(dscr.getId()), "persistent-id");

    // The lock area is named after the bean's table, passed through cutSchemaName first.
    load(mainDocument, persistentObjectEl, cutSchemaName(dscr.getTableName()), "lock-area-name");

    String beanClassName = dscr.getClassName();
    // The class name is split at its last dot. For a.b.FooBean, package is a.b, implbean-name is
    // FooBean plus the suffix, and real-implbean-name is FooBean. A class in the default package
    // has no dot, so the package entry is omitted.
    int index = beanClassName.lastIndexOf('.');
    if (index == -1) {
      load(mainDocument, persistentObjectEl, beanClassName + useIndex, "implbean-name");
      load(mainDocument, persistentObjectEl, beanClassName, "real-implbean-name");
    }
    else {
      load(mainDocument, persistentObjectEl, beanClassName.substring(0, index), "package");
      load(mainDocument, persistentObjectEl, beanClassName.substring(index + 1) + useIndex, "implbean-name");
      load(mainDocument, persistentObjectEl, beanClassName.substring(index + 1), "real-implbean-name");
    }

    load(mainDocument, persistentObjectEl, dscr.getEjbName(), "ejb-name");

    if (dscr.getLocalInterface() != null) {
      Element hasLocalEl =  mainDocument.createElement("has-local-interface");
      persistentObjectEl.appendChild(hasLocalEl);
    }
    if (dscr.getRemoteInterface() != null) {
      Element hasRemoteEl =  mainDocument.createElement("has-remote-interface");
      persistentObjectEl.appendChild(hasRemoteEl);
    }
    // With an unknown primary key, the key is a Long produced by the container. The interval and
    // the max-select query let the consumer continue numbering from the highest value already in
    // the table.
    if (dscr.isUnknownPK()) {
      Element unknownPKEl =  mainDocument.createElement("unknown-pk");
      persistentObjectEl.appendChild(unknownPKEl);

      load(mainDocument, unknownPKEl, String.valueOf(abstractSchema.getIndex()), "jar-index");
      load(mainDocument, unknownPKEl, dscr.getTableName(), "table-name");
      load(mainDocument, unknownPKEl, String.valueOf(dscr.getUnknownPKInterval()), "interval");
      // Only the first PK CMP field is read, so this branch expects the descriptor to hold at
      // least one. For column ID in table T, max-select becomes select max(ID) from T.
      String pkColumnName = dscr.getPKCmpFields()[0].getFieldDBMap().getColumnName();
      String tableName = dscr.getTableName();
      load(mainDocument, unknownPKEl, "select max(" + pkColumnName + ") from " + tableName, "max-select");
      load(mainDocument, persistentObjectEl, "java.lang.Long", "pk-type");
    } else {
      load(mainDocument, persistentObjectEl, dscr.getPrimaryKeyClass(), "pk-type");
    }

    // The holder is built once per call. It supplies this bean's statement generator, the
    // many-to-many generators run at the end, and the implbean names and descriptors of other
    // beans that select methods need.
    StatementGeneratorsHolder holder = new StatementGeneratorsHolder(abstractSchema);
    StatementGenerator statementGenerator = holder.getStatementGenerator(dscr.getId());
    M2MStatementGenerator[] m2mGenerators = holder.getM2MStatementGenerators();

    // The dependent-field lists and the find and select methods come before the create methods and
    // callbacks in the output, because each helper appends to the same root as it runs.
    generateInsUpdDependentFields(mainDocument, persistentObjectEl, statementGenerator);
    generateDelDependentFields(mainDocument, persistentObjectEl, statementGenerator);
    generateFindMethods(mainDocument, persistentObjectEl, dscr, statementGenerator, holder);

    Method[] ejbCreateMethods = null;
    Class persObjClass = null;
    try {
      // The bean class is loaded through the deployment loader, not the context loader, because
      // the class belongs to the application being deployed.
      persObjClass = loader.loadClass(dscr.getClassName());
      Method[] allMethods = persObjClass.getMethods();
      Vector onlyEjbCreateMethods = new Vector();
      for (int i = 0; i < allMethods.length; i++) {
        // getMethods returns public methods, inherited ones included, and the name test also
        // matches named variants such as ejbCreateWithName. A method is kept when the bean class
        // declares it, or when definedMethod returns false for its name and parameter types.
        if (allMethods[i].getName().startsWith("ejbCreate") && (allMethods[i].getDeclaringClass().equals(persObjClass) || !definedMethod(persObjClass, allMethods[i].getName(), allMethods[i].getParameterTypes()))) {
          onlyEjbCreateMethods.add(allMethods[i]);
        }
      }
      ejbCreateMethods = (Method[]) onlyEjbCreateMethods.toArray(new Method[onlyEjbCreateMethods.size()]);
    } catch (ClassNotFoundException cnfe) {
      throw new EJBXMLGeneratorException("ejb_2312", new String[] { dscr.getClassName() }, cnfe);
    }

    Element crMethods = mainDocument.createElement("ejb-create-methods");
    persistentObjectEl.appendChild(crMethods);
    // One method element per kept ejbCreate method, in the order getMethods returned them. Each
    // holds the return type, the name, one param-type per parameter in declaration order, and the
    // declared exceptions.
    for (int i = 0; i < ejbCreateMethods.length; i++) {
      Method method = ejbCreateMethods[i];
      Element methodEl = mainDocument.createElement("method");
      crMethods.appendChild(methodEl);

      load(mainDocument, methodEl, AdminUtils.convertClassName(method.getReturnType()), "return-type");
      load(mainDocument, methodEl, method.getName(), "method-name");

      Element methodParamsEl = mainDocument.createElement("params");
      methodEl.appendChild(methodParamsEl);
      Class params[] = method.getParameterTypes();
      for (int j = 0; j < params.length; j++) {
        load(mainDocument, methodParamsEl, AdminUtils.convertClassName(params[j]), "param-type");
      }

      fillExceptions(methodEl, method, mainDocument);
    }

    // Each lifecycle callback is looked up as a public method with no parameters. The element gets
    // only the callback's exception list, and a missing callback stops generation with ejb_2310
    // naming the callback and the bean class.
    try {
      Element methodEl = createMethodElement("ejbLoad", "ejb-load-method", persObjClass, mainDocument);
      persistentObjectEl.appendChild(methodEl);
    } catch (NoSuchMethodException nsme) {
      throw new EJBXMLGeneratorException("ejb_2310", new String[] { "ejbLoad", persObjClass.getName() }, nsme);
    }

    try {
      Element methodEl = createMethodElement("ejbStore", "ejb-store-method", persObjClass, mainDocument);
      persistentObjectEl.appendChild(methodEl);
    } catch (NoSuchMethodException nsme) {
      throw new EJBXMLGeneratorException("ejb_2310", new String[] { "ejbStore", persObjClass.getName() }, nsme);
    }

    try {
      Element methodEl = createMethodElement("ejbActivate", "ejb-activate-method", persObjClass, mainDocument);
      persistentObjectEl.appendChild(methodEl);
    } catch (NoSuchMethodException nsme) {
      throw new EJBXMLGeneratorException("ejb_2310", new String[] { "ejbActivate", persObjClass.getName() }, nsme);
    }

    try {
      Element methodEl = createMethodElement("ejbPassivate", "ejb-passivate-method", persObjClass, mainDocument);
      persistentObjectEl.appendChild(methodEl);
    } catch (NoSuchMethodException nsme) {
      throw new EJBXMLGeneratorException("ejb_2310", new String[] { "ejbPassivate", persObjClass.getName() }, nsme);
    }

    try {
      Element methodEl = createMethodElement("ejbRemove", "ejb-remove-method", persObjClass, mainDocument);
      persistentObjectEl.appendChild(methodEl);
    } catch (NoSuchMethodException nsme) {
      throw new EJBXMLGeneratorException("ejb_2310", new String[] { "ejbRemove", persObjClass.getName() }, nsme);
    }

    try {
      Element methodEl = createMethodElement("unsetEntityContext", "unset-context-method", persObjClass, mainDocument);
      persistentObjectEl.appendChild(methodEl);
    } catch (NoSuchMethodException nsme) {
      throw new EJBXMLGeneratorException("ejb_2310", new String[] { "unsetEntityContext", persObjClass.getName() }, nsme);
    }

    try {
      // setEntityContext is the one callback that takes a parameter, so it is looked up directly
      // with javax.ejb.EntityContext, whose Class object is cached in entityContextClass on first
      // use.
      Method method = persObjClass.getMethod("setEntityContext", new Class[] { entityContextClass == null ? (entityContextClass = classForName("javax.ejb.EntityContext")) : entityContextClass });
      Element methodEl = mainDocument.createElement("set-context-method");
      persistentObjectEl.appendChild(methodEl);
      fillExceptions(methodEl, method, mainDocument);
    } catch (NoSuchMethodException nsme) {
      throw new EJBXMLGeneratorException("ejb_2310", new String[] { "setEntityContext", persObjClass.getName() }, nsme);
    }

    try {
      // A public no-argument constructor is required; only its declared exceptions are written.
      Constructor constructor = persObjClass.getConstructor(new Class[0]);

      Element methodEl = mainDocument.createElement("constructor");
      persistentObjectEl.appendChild(methodEl);
      Element ejbExceptionsEl = mainDocument.createElement("exceptions");
      methodEl.appendChild(ejbExceptionsEl);
      Class exps[] = constructor.getExceptionTypes();
      for (int j = 0; j < exps.length; j++) {
        load(mainDocument, ejbExceptionsEl, exps[j].getName(), "exception");
      }
    } catch (NoSuchMethodException nsme) {
      throw new EJBXMLGeneratorException("ejb_2310", new String[] { "constructor", persObjClass.getName() }, nsme);
    }

    // The inner methods come after the callbacks and before the field lists. They carry the load,
    // update, insert and delete statements that the generated persistent class runs.
    generateInnerMethods(mainDocument, persistentObjectEl, statementGenerator);

    // CMP version 1 is treated as EJB 1.1 style, which makes the field helpers add the ejb_ prefix
    // entry to every PK and CMP field.
    boolean cmp11 = dscr.getCmpVersion() == 1;
    PersistentField[] pkFields = dscr.getPKCmpFields();
    generatePKCmp(mainDocument, persistentObjectEl, pkFields, cmp11);
    PersistentField[] cmpFields = dscr.getCmpFields();
    generateCmp(mainDocument, persistentObjectEl, cmpFields, statementGenerator, cmp11);
    RelationField[] cmrFields = dscr.getCmrFields();
    // Only relations that involve this bean's id are passed to generateCmr. The CMR field array is
    // passed too, because relation sides refer to CMR fields by their index in it.
    RelationDescriptor[] relDscr = abstractSchema.getRelationDescriptors(dscr.getId());
    generateCmr(mainDocument, persistentObjectEl, cmrFields, relDscr, statementGenerator);

    try {
      // Written with the no-space writer, and only after every element has been appended, so a
      // failure in any earlier step leaves no file from this call.
      StandardDOMWriter writer = new StandardDOMWriterNoSpace();
      writer.write(mainDocument, fileName, "");
    } catch (IOException ioe) {
      throw new EJBXMLGeneratorException("ejb_2313", ioe);
    }

    // The many-to-many generators run only after this bean's document is written. Each gets the
    // same file name and the schema's jar index.
    for (int i = 0; i < m2mGenerators.length; i++) {
      XMLPmM2MGenerator.generateXml(m2mGenerators[i], fileName, abstractSchema.getIndex());
    }

    return beanClassName + useIndex;
  }

  /**
   * Emits four inner-method entries in the fixed order Load, Update, Insert, Delete. Each pairs a
   * name with the statement and bindings that the statement generator returns, and a null
   * statement from any of them stops generation with ejb_2314.
   */
  private static void generateInnerMethods(Document mainDocument, Element persistentObjectEl, StatementGenerator statementGenerator) throws DeploymentException {
    // Generation innerMethods
    Element ejbInnerMethodsEl = mainDocument.createElement("ejb-inner-methods");
    persistentObjectEl.appendChild(ejbInnerMethodsEl);

    Element innerMethodEl = mainDocument.createElement("inner-method");
    ejbInnerMethodsEl.appendChild(innerMethodEl);
    PreparedStatementInfo info;
    info = statementGenerator.selectSt();
    load(mainDocument, innerMethodEl, "Load", "inner-method-name");
    genarateInnerMethod(mainDocument, innerMethodEl, info);

    // inner Method Update
    innerMethodEl = mainDocument.createElement("inner-method");
    ejbInnerMethodsEl.appendChild(innerMethodEl);
    info = statementGenerator.updateSt();
    load(mainDocument, innerMethodEl, "Update", "inner-method-name");
    genarateInnerMethod(mainDocument, innerMethodEl, info);

    // inner Method Insert
    innerMethodEl = mainDocument.createElement("inner-method");
    ejbInnerMethodsEl.appendChild(innerMethodEl);
    info = statementGenerator.insertSt();
    load(mainDocument, innerMethodEl, "Insert", "inner-method-name");
    genarateInnerMethod(mainDocument, innerMethodEl, info);

    // inner Method Delete
    info = statementGenerator.deleteSt();
    innerMethodEl = mainDocument.createElement("inner-method");
    ejbInnerMethodsEl.appendChild(innerMethodEl);
    load(mainDocument, innerMethodEl, "Delete", "inner-method-name");
    genarateInnerMethod(mainDocument, innerMethodEl, info);
  }

  /**
   * Writes one statement and its parameter bindings into the given element. This is shared by the
   * inner methods, by findByPrimaryKey and by one-to-one indirect CMR maps, so a null info is
   * rejected here for all of them.
   */
  private static void genarateInnerMethod(Document mainDocument, Element innerMethod, PreparedStatementInfo info) throws DeploymentException {
    if (info == null) {
      throw new EJBXMLGeneratorException("ejb_2314", new String[0]);
    }
    load(mainDocument, innerMethod, info.getPreparedStatement(), "prepare-statement");
    SetInfo[] setInfo = info.getSetDescr();
    // Single bindings come first. Each one gives a set-prepare-statement with the field name and
    // one set holding the set-object code, plus set-null only when a null-setting variant exists.
    if (setInfo != null) {
      for (int i = 0; i < setInfo.length; i++) {
        Element setPstEl = mainDocument.createElement("set-prepare-statement");
        innerMethod.appendChild(setPstEl);
        load(mainDocument, setPstEl, setInfo[i].getFieldName(), "field-name");
        Element setEl = mainDocument.createElement("set");
        setPstEl.appendChild(setEl);
        load(mainDocument, setEl, setInfo[i].getSetObject(), "set-object");
        if (setInfo[i].getSetNull() != null) {
          load(mainDocument, setEl, setInfo[i].getSetNull(), "set-null");
        }
      }
    }
    // Multiple bindings follow. Each covers one field that fills several statement parameters,
    // written as several set children under a single set-prepare-statement.
    MultipleSetInfo[] multipleSetInfo = info.getMultipleSetDescr();
    if (multipleSetInfo != null) {
      for (int i = 0; i < multipleSetInfo.length; i++) {
        Element setPstEl = mainDocument.createElement("set-prepare-statement");
        innerMethod.appendChild(setPstEl);
        load(mainDocument, setPstEl, multipleSetInfo[i].getFieldName(), "field-name");
        String[] setObject = multipleSetInfo[i].getSetObject();
        String[] setNull = multipleSetInfo[i].getSetNull();
        // When set objects are given, setNull is read at the same index j as setObject, so the two
        // arrays must be at least equally long. An entry of null in setNull only leaves out the
        // set-null child.
        if (setObject != null) {
          for (int j = 0; j < setObject.length; j++) {
            Element setEl = mainDocument.createElement("set");
            setPstEl.appendChild(setEl);
            load(mainDocument, setEl, setObject[j], "set-object");
            if (setNull[j] != null) {
              load(mainDocument, setEl, setNull[j], "set-null");
            }
          }
        } else {
          // Without set objects the field is written through its subfields. For each subfield j, a
          // subfield-set-null entry taken from setNull[j] comes before its set, so setNull must
          // cover every subfield.
          SetInfo[] subFields = multipleSetInfo[i].getSetSubfields();
          for (int j = 0; j < subFields.length; j++) {
            load(mainDocument, setPstEl, setNull[j], "subfield-set-null");
            Element setEl = mainDocument.createElement("set");
            setPstEl.appendChild(setEl);
            load(mainDocument, setEl, subFields[j].getFieldName(), "subfield-name");
            load(mainDocument, setEl, subFields[j].getSetObject(), "set-object");
            if (subFields[j].getSetNull() != null) {
              load(mainDocument, setEl, subFields[j].getSetNull(), "set-null");
            }
          }
        }
      }
    }
  }


  /**
   * getInsertUpdateFields returns a flat array of pairs: a field name, then its relation kind. The
   * loop moves one step for each of the two. For {"orders","one_to_many","address","one_to_one"},
   * orders gets an isMultiple marker and address does not. An odd-length array would make the kind
   * read run past the end.
   */
  private static void generateInsUpdDependentFields(Document mainDocument, Element persistentObjectEl, StatementGenerator statementGenerator) throws DeploymentException {
    String[] fieldNames = statementGenerator.getInsertUpdateFields();
    Element insUpdEl = mainDocument.createElement("ins_upd-dependence-fields");
    persistentObjectEl.appendChild(insUpdEl);

    for (int i = 0; i < fieldNames.length; i++) {
      Element fieldEl = mainDocument.createElement("ins_upd-dependence-field");
      insUpdEl.appendChild(fieldEl);
      load(mainDocument, fieldEl, fieldNames[i++], "field-name");
      // Any kind other than one_to_one is treated as multiple.
      if (!fieldNames[i].equals("one_to_one")) {
        Element isMultipleElement = mainDocument.createElement("isMultiple");
        fieldEl.appendChild(isMultipleElement);
      }
    }
  }

  /**
   * The same pair layout as the insert and update list, here for the fields that take part in
   * delete dependencies.
   */
  private static void generateDelDependentFields(Document mainDocument, Element persistentObjectEl, StatementGenerator statementGenerator) throws DeploymentException {
    String[] fieldNames = statementGenerator.getDelFields();
    Element delEl = mainDocument.createElement("delete-dependence-fields");
    persistentObjectEl.appendChild(delEl);

    for (int i = 0; i < fieldNames.length; i++) {
      Element fieldEl = mainDocument.createElement("delete-dependence-field");
      delEl.appendChild(fieldEl);
      load(mainDocument, fieldEl, fieldNames[i++], "field-name");
      if (!fieldNames[i].equals("one_to_one")) {
        Element isMultipleElement = mainDocument.createElement("isMultiple");
        fieldEl.appendChild(isMultipleElement);
      }
    }
  }


  /**
   * Both container elements are appended before the descriptors are read. So a bean whose finder
   * array is null gets empty find and select lists and returns early, without the findByPrimaryKey
   * fallback added at the end.
   */
  private static void generateFindMethods(Document mainDocument, Element persistentObjectEl, CMPEntityDescriptor cmpDescr, StatementGenerator statementGenerator, StatementGeneratorsHolder holder) throws DeploymentException {
    Element findMethods = mainDocument.createElement("ejb-find-methods");
    persistentObjectEl.appendChild(findMethods);
    Element selectMethods = mainDocument.createElement("ejb-select-methods");
    persistentObjectEl.appendChild(selectMethods);

    FinderDescriptor[] finderDescriptors = cmpDescr.getFinderDescriptors();

    if (finderDescriptors == null) {
      return;
    }
    boolean findByPK = false;
    for (int i = 0; i < finderDescriptors.length; i++) {
      FinderDescriptor fDescr = finderDescriptors[i];
      Element method = null;
      // Select methods go to ejb-select-methods under their own name. All finders, including
      // findByPrimaryKey, go to ejb-find-methods.
      if (fDescr.isSelect()) {
        method = generateSelectMethod(mainDocument, fDescr, holder);
        selectMethods.appendChild(method);
      } else {
        // findByPrimaryKey gets the statement generator's primary-key select. When selected
        // objects are loaded, that select covers all columns, and the flag then also allows the
        // select-for-update marker.
        if (fDescr.isFindByPK()) {
          boolean selectAllColumns = fDescr.toLoadSelectedObjects();
          method = generateFindByPKMethodElement(mainDocument, cmpDescr.getPrimaryKeyClass(), statementGenerator.selectStForFindByPK(selectAllColumns));
          if (fDescr.toLoadSelectedObjects()) {
            if (cmpDescr.useSelectForUpdate()) {
              Element elemenet = mainDocument.createElement("use-select-for-update");
              method.appendChild(elemenet);
            }
          }
          findByPK = true;
        } else {
          String methodName = fDescr.getMethodName();
          // Finder names are stored with the first letter upper-cased; for example, findByName
          // becomes FindByName. Select methods keep their name unchanged.
          String upperMethodName = makeFirstLetterUP(methodName);
          String[] paramsTypes = fDescr.getParamsTypes();
          method = generateMethodElement(mainDocument, upperMethodName, paramsTypes, fDescr.getReturnType());
          if (fDescr.toLoadSelectedObjects()) {
            if (cmpDescr.useSelectForUpdate()) {
              Element elemenet = mainDocument.createElement("use-select-for-update");
              method.appendChild(elemenet);
            }
          }
          generateFinderDescr(mainDocument, fDescr, method);
        }
        findMethods.appendChild(method);
      }
      // Load, lock, storing, lazy-loading, fetch-size and statement flags apply to both finders
      // and selects, so they are added after either branch.
      addPropsForFindOrSelectMethod(method, fDescr, mainDocument);
    }

    // A bean that declares no findByPrimaryKey descriptor still gets one. It uses the primary-key
    // select without the all-columns option and gets none of the per-finder flags.
    if (!findByPK) {
      Element pkMethod = generateFindByPKMethodElement(mainDocument, cmpDescr.getPrimaryKeyClass(), statementGenerator.selectStForFindByPK(false));
      findMethods.appendChild(pkMethod);
    }
  }

  /**
   * Turns the flags of a finder or select descriptor into marker and value entries on its method
   * element.
   */
  private static void addPropsForFindOrSelectMethod(Element method, FinderDescriptor fDescr, Document doc) {
    if (fDescr.toLoadSelectedObjects()) {
      Element loadOption = doc.createElement("load-selected-objects");
      method.appendChild(loadOption);

      // A lock mode is written only together with load-selected-objects. The value write gives a
      // write marker and any other non-null value a read marker, and the select-pk-statement entry
      // is added only in this case.
      String lockMode = fDescr.getLockMode();
      if (lockMode != null) {
        Element lockModeEl = doc.createElement("lock-mode");
        method.appendChild(lockModeEl);

        if (lockMode.equals("write")) {
          Element writeLockEl = doc.createElement("write");
          lockModeEl.appendChild(writeLockEl);
        } else {
          Element readLockEl = doc.createElement("read");
          lockModeEl.appendChild(readLockEl);
        }

        String selectPKStatment = fDescr.getSelectPKStatment();
        load(doc, method, selectPKStatment, "select-pk-statement");
      }
    }

    // Storing is on unless the descriptor reports false, in which case the switch-off-storing
    // marker is added.
    if (!fDescr.getStoringMode()) {
      Element mode = doc.createElement("switch-off-storing");
      method.appendChild(mode);
    }
    if (fDescr.getLazyLoading()) {
      Element lazyLoading = doc.createElement("lazy-loading");
      method.appendChild(lazyLoading);
    }
    // A fetch size of 0 means no explicit size, so the entry is left out.
    if (fDescr.getFetchSize() != 0) {
      load(doc, method, String.valueOf(fDescr.getFetchSize()), "fetch-size");
    }
    if (fDescr.isStatementDBDependent()) {
      Element mode = doc.createElement("db-dependent-statement");
      method.appendChild(mode);
    }

  }

  /**
   * Builds a select method with its parameters, bindings and SQL. It then describes the result as
   * one of three kinds: an aggregate value, another bean's objects, or the value of a CMP field.
   */
  private static Element generateSelectMethod(Document mainDocument, FinderDescriptor fDescr, StatementGeneratorsHolder holder) throws DeploymentException {
    String upperMethodName = fDescr.getMethodName();
    Element method = generateMethodElement(mainDocument, upperMethodName, fDescr.getParamsTypes(), fDescr.getReturnType());
    generateFinderDescr(mainDocument, fDescr, method);
    if (fDescr.toLoadSelectedObjects()) {
      String abstractSchemaName = fDescr.getSelectedAbstractSchemaName();
      // Select-for-update is taken from the descriptor of the bean being selected, looked up by
      // its abstract schema name, not from the bean that declares the select.
      if (abstractSchemaName != null) {
        CMPEntityDescriptor cmpDesc = holder.getAbstractSchema().getDescriptorByAbstractSchemaName(abstractSchemaName);
        if (cmpDesc.useSelectForUpdate()) {
          Element elemenet = mainDocument.createElement("use-select-for-update");
          method.appendChild(elemenet);
        }
      }
    }

    // For an aggregate function, the result type is the method's declared return type. The read
    // code is built with column index 1, since the aggregate is the only column of the result.
    if (fDescr.getAggFunctionClass() != null) {
      Class returnClass = fDescr.getAggFunctionClass();
      int jdbcType = Mappings.getDefaultSqlTypeForJavaType(returnClass);
      load(mainDocument, method, fDescr.getReturnType(), "type");
      load(mainDocument, method, Mappings.getGetMethod(jdbcType, returnClass, 1), "get-method");
    } else {
      PersistentField selectedField = fDescr.getSelectedField();
      // No selected field means the select returns beans. The selected bean's implbean name and
      // whether its local or remote view is returned are enough for the consumer to build the
      // objects.
      if (selectedField == null) {
        String selectedAbstractSchemaName = fDescr.getSelectedAbstractSchemaName();
        String implBeanName = holder.getImplBeanName(selectedAbstractSchemaName);
        load(mainDocument, method, implBeanName, "selected-implbean-name");
        if (fDescr.isLocal()) {
          load(mainDocument, method, "local", "type");
        } else {
          load(mainDocument, method, "remote", "type");
        }
      } else {
        String returnType = fDescr.getReturnType();
        // Only the exact names java.util.Set and java.util.Collection count as multi-valued
        // returns. They matter only for primitive field types, which must then be boxed before
        // they go into the collection.
        boolean multipleSelect = returnType.equals("java.util.Set") || returnType.equals("java.util.Collection");
        generateCmpSelectedObjectInfo(mainDocument, method, selectedField, multipleSelect);
      }
    }
    return method;
  }

  /**
   * Describes how one selected CMP field value is read from the result set.
   */
  private static void generateCmpSelectedObjectInfo(Document mainDocument, Element method, PersistentField cmpField, boolean multipleSelect) throws DeploymentException {
    String fieldType = cmpField.getFieldType();
    load(mainDocument, method, ClassUtils.unfixClassName(fieldType), "type");
    // A dependent value spans several columns. The names, SQL types and value field classes are
    // parallel arrays read at the same index j, up to the number of value field classes.
    if (cmpField.isDependentValue()) {
      RDependentValueMap dbMap = (RDependentValueMap) cmpField.getFieldDBMap();
      String[] columnNames = dbMap.getDvColumnName();
      int[] columnTypes = dbMap.getDvColumnType();
      Element depEl = mainDocument.createElement("dependent-value-fields");
      method.appendChild(depEl);
      Class[] types = ((DependentValueDescriptor) cmpField).getValueFieldClasses();
      String[] fields = ((DependentValueDescriptor) cmpField).getValueFieldNames();
      for (int j = 0; j < types.length; j++) {
        Element fieldEl = mainDocument.createElement("field");
        depEl.appendChild(fieldEl);
        load(mainDocument, fieldEl, fields[j], "field-name");
        load(mainDocument, fieldEl, Mappings.getGetMethod(columnTypes[j], types[j], columnNames[j]), "get-method");
      }
    } else {
      // Field types for which Mappings knows a primitive class go through the primitive path. All
      // other types are read with one column getter.
      if (Mappings.getPrimitiveClass(cmpField.getFieldType()) != null) {
        generateCmpPrimitiveTypesInfo(mainDocument, method, cmpField, multipleSelect);
      } else {
        Class fieldTypeClass = cmpField.getFieldClass();
        RPersistentFieldMap dbMap = cmpField.getFieldDBMap();
        int jdbcType = dbMap.getColumnType();
        String column = dbMap.getColumnName();
        String getMethod = Mappings.getGetMethod(jdbcType, fieldTypeClass, column);
        load(mainDocument, method, getMethod, "get-method");
      }
    }
  }

  /**
   * Writes the column getter for a primitive selected field.
   */
  private static void generateCmpPrimitiveTypesInfo(Document mainDocument, Element method, PersistentField cmpField, boolean multipleSelect) throws DeploymentException {
    Class fieldTypeClass = cmpField.getFieldClass();
    RPersistentFieldMap dbMap = cmpField.getFieldDBMap();
    int jdbcType = dbMap.getColumnType();
    String column = dbMap.getColumnName();

    // For a multi-valued select, three entries are written: the primitive type, the raw primitive
    // getter, and, as get-method, code from Mappings that makes an object out of a value named
    // selectedValue. A single-valued select needs only the plain getter.
    if (multipleSelect) {
      load(mainDocument, method, cmpField.getFieldType(), "primitive-type");
      String getPrimTypeMethod = Mappings.getGetMethod(jdbcType, fieldTypeClass, column);
      load(mainDocument, method, getPrimTypeMethod, "primitive-get-method");
      String createObj = Mappings.createObjectFromPrimitiveType(fieldTypeClass, "selectedValue");
      load(mainDocument, method, createObj, "get-method");
    } else {
      String getMethod = Mappings.getGetMethod(jdbcType, fieldTypeClass, column);
      load(mainDocument, method, getMethod, "get-method");
    }
  }


  /**
   * findByPrimaryKey takes the primary-key class as both its only parameter type and its return
   * type. The is-findByPrimaryKey marker sets it apart from other finders, which carry no inner
   * statement of their own.
   */
  private static Element generateFindByPKMethodElement(Document mainDocument, String pkClass, PreparedStatementInfo info) throws DeploymentException {
    Element method = mainDocument.createElement("method");

    load(mainDocument, method, pkClass, "return-type");
    load(mainDocument, method, "FindByPrimaryKey", "up-method-name");
    Element paramsEl = mainDocument.createElement("params");
    method.appendChild(paramsEl);
    load(mainDocument, paramsEl, pkClass, "param-type");
    method.appendChild(mainDocument.createElement("is-findByPrimaryKey"));

    genarateInnerMethod(mainDocument, method, info);

    return method;
  }

  /**
   * The caller's paramTypes must be non-null; an empty array gives an empty params element.
   */
  private static Element generateMethodElement(Document mainDocument, String upName, String[] paramTypes, String returnType) {
    Element method = mainDocument.createElement("method");

    load(mainDocument, method, returnType, "return-type");
    load(mainDocument, method, upName, "up-method-name");
    Element paramsEl = mainDocument.createElement("params");
    method.appendChild(paramsEl);

    for (int j = 0; j < paramTypes.length; j++) {
      load(mainDocument, paramsEl, paramTypes[j], "param-type");
    }

    return method;
  }

  /**
   * For each primary-key field, writes the name forms, the type, the column and the getter that
   * reads the key from a result set. The field element is attached to pk-fields only after all of
   * its children are built.
   */
  private static void generatePKCmp(Document mainDocument, Element persistentObjectEl, PersistentField[] cmpFields, boolean cmp11) throws DeploymentException {
    Element pkFieldsEl = mainDocument.createElement("pk-fields");
    persistentObjectEl.appendChild(pkFieldsEl);
    for (int i = 0; i < cmpFields.length; i++) {
      Element fieldEl = mainDocument.createElement("field");
      if (cmp11) {
        load(mainDocument, fieldEl, "ejb_", "ejb-prefix");
      }
      String fieldName = cmpFields[i].getFieldName();
      load(mainDocument, fieldEl, fieldName, "field-name");
      load(mainDocument, fieldEl, makeFirstLetterUP(fieldName), "up-field-name");
      String fieldType = cmpFields[i].getFieldType();
      load(mainDocument, fieldEl, ClassUtils.unfixClassName(fieldType), "field-type");
      // For primitive key types, the wrapper type is taken from Mappings.objectMap, so key values
      // can be handled as objects.
      if (AdminUtils.isPrimitiveType(fieldType)) {
        load(mainDocument, fieldEl, (String) Mappings.objectMap.get(fieldType), "object-field-type");
      }
      load(mainDocument, fieldEl, cmpFields[i].getFieldDBMap().getColumnName(), "column-name");
      if (cmpFields[i] instanceof DependentValueDescriptor) {
        Class[] classes = ((DependentValueDescriptor) cmpFields[i]).getValueFieldClasses();
        String[] fields = ((DependentValueDescriptor) cmpFields[i]).getValueFieldNames();
        int[] columnTypes = ((RDependentValueMap) cmpFields[i].getFieldDBMap()).getDvColumnType();
        String[] columnNames = ((RDependentValueMap) cmpFields[i].getFieldDBMap()).getDvColumnName();
        for (int j = 0; j < classes.length; j++) {
          Element clumnDscrEl = mainDocument.createElement("dependent-value-field");
          fieldEl.appendChild(clumnDscrEl);
          load(mainDocument, clumnDscrEl, fields[j], "dependent-value-field");
          String getMethodStr = Mappings.getGetMethod(columnTypes[j], classes[j], columnNames[j]);
          load(mainDocument, clumnDscrEl, getMethodStr, "get-method");
          // The getter string is split around its quoted column name. For a string shaped as
          // X"col"Y, get-method-begin is X and get-method-end is Y. A getter without a double
          // quote would make the first substring fail.
          int index = getMethodStr.indexOf('"');
          load(mainDocument, clumnDscrEl, getMethodStr.substring(0, index), "get-method-begin");
          index = getMethodStr.lastIndexOf('"') + 1;
          load(mainDocument, clumnDscrEl, getMethodStr.substring(index, getMethodStr.length()), "get-method-end");
        }
      } else {
        RPersistentFieldMap dbMap = cmpFields[i].getFieldDBMap();
        // A column type of 0 counts as unset and is replaced in the field's map by the default SQL
        // type for the field's Java class. The getter and the later CMP pass therefore see a real
        // type.
        if (dbMap.getColumnType() == 0) {
          dbMap.setColumnType(Mappings.getDefaultSqlTypeForJavaType(cmpFields[i].getFieldClass()));
        }
        String getMethodStr = Mappings.getGetMethod(dbMap.getColumnType(), cmpFields[i].getFieldClass(), dbMap.getColumnName());
        load(mainDocument, fieldEl, getMethodStr, "get-method");
        int index = getMethodStr.indexOf('"');
        load(mainDocument, fieldEl, getMethodStr.substring(0, index), "get-method-begin");
        index = getMethodStr.lastIndexOf('"') + 1;
        load(mainDocument, fieldEl, getMethodStr.substring(index, getMethodStr.length()), "get-method-end");
      }
      pkFieldsEl.appendChild(fieldEl);
    }
  }

  /**
   * When a CMP field shares its column with a CMR field, this names the related persistent class
   * and the destination field on it. It is called before any other child, so the entry comes first
   * in the field element.
   */
  private static void addInfoForCmrInOneColumn(PersistentField cmp, StatementGenerator statementGenerator, Element fieldEl, Document mainDocument) {
    if (cmp.shareOneColumnWithCmrField()) {
      RelationDescriptor cmr = cmp.getCmrFieldInOneColumn();
      OneSideRelationDescriptor refSide = null;
      OneSideRelationDescriptor side1 = cmr.getSide1();
      OneSideRelationDescriptor side2 = cmr.getSide2();
      // Multiplicity 3 is many_to_one and 2 is one_to_many in multiplicityToString. The side
      // chosen here becomes the reference side, and any other multiplicity on side 1 writes
      // nothing at all.
      if (side1.getMultiplicityType() == 3) {
        refSide = side2;
      } else {
        if (side1.getMultiplicityType() == 2) {
          refSide = side1;
        } else {
          return;
        }
      }
      Element cmrInTheSameColumn = mainDocument.createElement("cmr-in-the-same-column");
      fieldEl.appendChild(cmrInTheSameColumn);
      CMPEntityDescriptor refDscr = statementGenerator.getAbstractSchema().getDescriptor(refSide.getEjbId());
      String persistentClassName = refDscr.getPersistentClassName();
      // The text before the first occurrence of Persistent is used as the name. For
      // a.b.FooPersistent this gives a.b.Foo, so a class name without that word cannot be handled
      // here.
      String relPersistent = persistentClassName.substring(0, persistentClassName.indexOf("Persistent"));
      load(mainDocument, cmrInTheSameColumn, relPersistent, "rel-persistent");
      int cmrId = refSide.getCmrId();
      String destinationName = null;
      // A CMR id of -1 means that side has no declared CMR field, so its virtual field name is
      // used instead.
      if (cmrId == -1) {
        destinationName = refSide.getVirtualFieldName();
      } else {
        destinationName = refDscr.getRelationField(cmrId).getFieldName();
      }
      load(mainDocument, cmrInTheSameColumn, destinationName, "destination-name");
    }
  }

  /**
   * Writes one field element per CMP field, including PK fields if the descriptor lists them here
   * too. Each holds the name forms, the type, flags, and the getter or getters for its columns.
   */
  private static void generateCmp(Document mainDocument, Element persistentObjectEl, PersistentField[] cmpFields, StatementGenerator statementGenerator, boolean cmp11) throws DeploymentException {
    Element cmpFieldsEl = mainDocument.createElement("cmp-fields");
    persistentObjectEl.appendChild(cmpFieldsEl);
    for (int i = 0; i < cmpFields.length; i++) {
      Element fieldEl = mainDocument.createElement("field");
      addInfoForCmrInOneColumn(cmpFields[i], statementGenerator, fieldEl, mainDocument);

      if (cmp11) {
        load(mainDocument, fieldEl, "ejb_", "ejb-prefix");
      }
      String fieldName = cmpFields[i].getFieldName();
      load(mainDocument, fieldEl, fieldName, "field-name");
      load(mainDocument, fieldEl, makeFirstLetterUP(fieldName), "up-field-name");
      String fieldType = cmpFields[i].getFieldType();
      load(mainDocument, fieldEl, ClassUtils.unfixClassName(fieldType), "field-type");
      // The mutable marker is only for object types; primitives are copied by value, so they never
      // get it.
      if (cmpFields[i].isMutable() && !AdminUtils.isPrimitiveType(cmpFields[i].getFieldType())) {
        Element mutable = mainDocument.createElement("mutable");
        fieldEl.appendChild(mutable);
      }
      if (AdminUtils.isPrimitiveType(fieldType)) {
        load(mainDocument, fieldEl, (String) Mappings.objectMap.get(fieldType), "object-field-type");
      }
      if (cmpFields[i] instanceof DependentValueDescriptor) {
        Class[] types = ((DependentValueDescriptor) cmpFields[i]).getValueFieldClasses();
        String[] fields = ((DependentValueDescriptor) cmpFields[i]).getValueFieldNames();
        RDependentValueMap dbMap = ((RDependentValueMap) cmpFields[i].getFieldDBMap());
        // Dependent-value column types may be missing or 0. A zero-filled array is created when
        // there is none, and each 0 entry then gets the default SQL type of its value field class
        // before the getters are built.
        if (dbMap.getDvColumnType() == null) {
          dbMap.setDvColumnType(new int[types.length]);
        }
        for (int j = 0; j < types.length; j++) {
          if (dbMap.getDvColumnType()[j] == 0) {
            dbMap.getDvColumnType()[j] = Mappings.getDefaultSqlTypeForJavaType(types[j]);
          }
        }
        int[] columnTypes = ((RDependentValueMap) cmpFields[i].getFieldDBMap()).getDvColumnType();
        String[] columnNames = ((RDependentValueMap) cmpFields[i].getFieldDBMap()).getDvColumnName();
        // One multiple-dependent-value entry is written per value field, pairing its name with the
        // getter for its own column.
        for (int j = 0; j < types.length; j++) {
          Element clumnDscrEl = mainDocument.createElement("multiple-dependent-value");
          fieldEl.appendChild(clumnDscrEl);
          load(mainDocument, clumnDscrEl, fields[j], "multiple-dependent-value-field");
          load(mainDocument, clumnDscrEl, Mappings.getGetMethod(columnTypes[j], types[j], columnNames[j]), "get-method");
        }
      } else {
        RPersistentFieldMap dbMap = cmpFields[i].getFieldDBMap();
        if (dbMap.getColumnType() == 0) {
          dbMap.setColumnType(Mappings.getDefaultSqlTypeForJavaType(cmpFields[i].getFieldClass()));
        }
        load(mainDocument, fieldEl, Mappings.getGetMethod(dbMap.getColumnType(), cmpFields[i].getFieldClass(), dbMap.getColumnName()), "get-method");
        // isDV is checked only for fields that are not DependentValueDescriptor instances; a match
        // adds a plain dependent-value marker to the single-column field.
        if (cmpFields[i].isDV()) {
          Element dependentValue = mainDocument.createElement("dependent-value");
          fieldEl.appendChild(dependentValue);
        }
      }
      cmpFieldsEl.appendChild(fieldEl);
    }
  }

  /**
   * Both containers are always appended: virtual-cmr-fields for relation sides with no declared
   * field, and cmr-fields for declared ones. Each relation descriptor adds one or two cmr-field
   * elements to them.
   */
  private static void generateCmr(Document mainDocument, Element persistentObjectEl, RelationField[] cmrFields, RelationDescriptor[] relDscrs, StatementGenerator statementGenerator) throws DeploymentException {
    CMPEntityDescriptor dscr = statementGenerator.getDescriptor();
    Element virtualFieldsEl = mainDocument.createElement("virtual-cmr-fields");
    persistentObjectEl.appendChild(virtualFieldsEl);
    Element cmrFieldsEl = mainDocument.createElement("cmr-fields");
    persistentObjectEl.appendChild(cmrFieldsEl);
    for (int i = 0; i < relDscrs.length; i++) {
      // In a relation of a bean with itself, both sides belong to this bean, so an element is
      // generated from each side's point of view.
      if (relDscrs[i].recursiveRelation()) {
        OneSideRelationDescriptor side1 = relDscrs[i].getSide1();
        OneSideRelationDescriptor side2 = relDscrs[i].getSide2();
        generateCmrElement(side1, side2, statementGenerator, relDscrs[i], cmrFields, mainDocument, virtualFieldsEl, cmrFieldsEl);
        generateCmrElement(side2, side1, statementGenerator, relDscrs[i], cmrFields, mainDocument, virtualFieldsEl, cmrFieldsEl);
      } else {
        // Otherwise the side is picked by this bean's id: mySide holds the field here and refSide
        // is the other bean.
        OneSideRelationDescriptor mySide = relDscrs[i].getMySideRelationDescriptor(dscr.getId());
        OneSideRelationDescriptor refSide = relDscrs[i].getRefSideRelationDescriptor(dscr.getId());
        generateCmrElement(mySide, refSide, statementGenerator, relDscrs[i], cmrFields, mainDocument, virtualFieldsEl, cmrFieldsEl);
      }
    }
  }

  /**
   * Describes one navigable side of a relation: the field, its columns, the field name on the
   * other side, the multiplicity, cascade, and the SQL or indirect map used to follow it.
   */
  private static void generateCmrElement(OneSideRelationDescriptor mySide, OneSideRelationDescriptor refSide, StatementGenerator statementGenerator, RelationDescriptor relDescr, RelationField[] cmrFields, Document mainDocument, Element virtualFieldsEl, Element cmrFieldsEl) throws DeploymentException {
    Element cmrFieldEl = mainDocument.createElement("cmr-field");

    addInfoForCmpInOneColumn(relDescr, cmrFieldEl, mainDocument);

    int refEjbId = refSide.getEjbId();
    CMPEntityDescriptor refDscr = statementGenerator.getAbstractSchema().getDescriptor(refEjbId);
    // Select-for-update follows the bean on the other side, because that bean's rows are loaded
    // when the field is navigated.
    if (refDscr.useSelectForUpdate()) {
      Element useSelectForUpdate = mainDocument.createElement("use-select-for-update");
      cmrFieldEl.appendChild(useSelectForUpdate);
    }

    String tempStr;
    int cmrId = mySide.getCmrId();
    // A CMR id of -1 means no declared field on this side. The virtual name and type are used, and
    // the element goes to virtual-cmr-fields. Otherwise the id indexes the bean's CMR field array.
    if (cmrId == -1) {
      load(mainDocument, cmrFieldEl, mySide.getVirtualFieldType(), "field-type");
      tempStr = mySide.getVirtualFieldName();
      load(mainDocument, cmrFieldEl, tempStr, "cmr-field-name");
      load(mainDocument, cmrFieldEl, makeFirstLetterUP(tempStr), "up-cmr-field-name");
      virtualFieldsEl.appendChild(cmrFieldEl);
    } else {
      RelationField tempCmrField = cmrFields[cmrId];
      load(mainDocument, cmrFieldEl, tempCmrField.getFieldType(), "field-type");
      tempStr = tempCmrField.getFieldName();
      load(mainDocument, cmrFieldEl, tempStr, "cmr-field-name");
      load(mainDocument, cmrFieldEl, makeFirstLetterUP(tempStr), "up-cmr-field-name");
      cmrFieldsEl.appendChild(cmrFieldEl);
    }

    RRelationFieldMap dbMap = mySide.getFieldDBMap();
    // Columns are optional. When present, one column-name entry is written per column, in map
    // order.
    if (dbMap.getColumn() != null) {
      for (int j = 0; j < dbMap.getColumn().length; j++) {
        load(mainDocument, cmrFieldEl, dbMap.getColumn()[j], "column-name");
      }
    }

    int refCmrId = refSide.getCmrId();
    if (refCmrId == -1) {
      // With no declared field on the other side, a destination is still written from the virtual
      // name unless that side is many_to_many.
      if (refSide.getMultiplicityType() != 4) {
        tempStr = refSide.getVirtualFieldName();
        load(mainDocument, cmrFieldEl, tempStr, "destination-name");
        load(mainDocument, cmrFieldEl, makeFirstLetterUP(tempStr), "up-destination-name");
      }
    } else {
      tempStr = refDscr.getRelationField(refCmrId).getFieldName();
      load(mainDocument, cmrFieldEl, tempStr, "destination-name");
      load(mainDocument, cmrFieldEl, makeFirstLetterUP(tempStr), "up-destination-name");
    }

    load(mainDocument, cmrFieldEl, multiplicityToString(mySide.getMultiplicityType()), "multiplicity");
    if (mySide.getMultiplicityType() == 4) {
      load(mainDocument, cmrFieldEl, String.valueOf(relDescr.getM2MMap().getM2MRelId()), "relation-id");
    }
    // cascade-delete is read from the other side's flag.
    if (refSide.isCascade()) {
      Element tempEl = mainDocument.createElement("cascade-delete");
      cmrFieldEl.appendChild(tempEl);
    }
    load(mainDocument, cmrFieldEl, refDscr.getEjbName(), "rel-ejb-name");
    tempStr = refDscr.getPersistentClassName();
    load(mainDocument, cmrFieldEl, tempStr.substring(0, tempStr.indexOf("Persistent")), "rel-persistent");

    // Key type 1 on this side's map triggers the indirect select branch. Only one_to_many and
    // one_to_one sides take it; other multiplicities write nothing more.
    if (mySide.getFieldDBMap().getKey() == 1) {
      if (mySide.getMultiplicityType() == 2) {

        // The one_to_many indirect select is written straight into the cmr-field. Its bindings
        // carry only set-object, with no set-null, and the setDescr array must be non-null.
        PreparedStatementInfo pStInfo = statementGenerator.indirectSelectSt(relDescr);
        load(mainDocument, cmrFieldEl, pStInfo.getPreparedStatement(), "prepare-statement");
        SetInfo[] setInfo = pStInfo.getSetDescr();
        for (int i = 0; i < setInfo.length; i++) {
          Element setPrepSt = mainDocument.createElement("set-prepare-statement");
          cmrFieldEl.appendChild(setPrepSt);
          load(mainDocument, setPrepSt, setInfo[i].getFieldName(), "field-name");
          Element setEl = mainDocument.createElement("set");
          setPrepSt.appendChild(setEl);
          load(mainDocument, setEl, setInfo[i].getSetObject(), "set-object");
        }
      } else {
        if (mySide.getMultiplicityType() == 1) {
          // The one_to_one indirect select gets an indirect-map marker, and its statement is
          // written through genarateInnerMethod, so a null info stops generation with ejb_2314.
          PreparedStatementInfo info = statementGenerator.indirectSelectSt(relDescr);
          Element tempEl = mainDocument.createElement("indirect-map");
          cmrFieldEl.appendChild(tempEl);
          genarateInnerMethod(mainDocument, cmrFieldEl, info);
        }
      }
    }
  }

  /**
   * When a relation shares its column with a CMP field, the cmp-in-the-same-column entry names
   * that field and its type. It is the counterpart of addInfoForCmrInOneColumn on the CMP side.
   */
  private static void addInfoForCmpInOneColumn(RelationDescriptor cmr, Element fieldEl, Document mainDocument) {
    if (cmr.shareOneColumnWithCmpField()) {
      PersistentField cmp = cmr.getCmpFieldInOneColumn();
      Element cmpInTheSameColumn = mainDocument.createElement("cmp-in-the-same-column");
      fieldEl.appendChild(cmpInTheSameColumn);
      load(mainDocument, cmpInTheSameColumn, cmp.getFieldName(), "field-name");
      load(mainDocument, cmpInTheSameColumn, ClassUtils.unfixClassName(cmp.getFieldType()), "field-type");
    }
  }

  private static String makeFirstLetterUP(String text) {
    // Upper-cases only the first character, so name becomes Name. The text must be non-empty,
    // since substring(0, 1) fails on an empty string.
    return new StringBuffer().append(text.substring(0, 1).toUpperCase()).append(text.substring(1)).toString();
  }

  /**
   * Null entries in the binding array are skipped. The binding array must itself be non-null, and
   * the SQL statement is written after all bindings.
   */
  private static void generateFinderDescr(Document mainDocument, FinderDescriptor descr, Element method) {
    SetInfo[] info = descr.getSetInfo();
    for (int i = 0; i < info.length; i++) {
      if (info[i] != null) {
        Element setPrepSt = mainDocument.createElement("set-prepare-statement");
        method.appendChild(setPrepSt);
        load(mainDocument, setPrepSt, info[i].getFieldName(), "field-name");
        Element setEl = mainDocument.createElement("set");
        setPrepSt.appendChild(setEl);
        load(mainDocument, setEl, info[i].getSetObject(), "set-object");
        String setNull = info[i].getSetNull();
        if (setNull != null) {
          load(mainDocument, setEl, setNull, "set-null");
        }
      }
    }
    load(mainDocument, method, descr.getSQLStatement(), "prepare-statement");
  }

  /**
   * Maps multiplicity codes 1 to 4 to their names, and returns null for any other value.
   */
  private static String multiplicityToString(int multiplicity) {
    if (multiplicity == 1) {
      return "one_to_one";
    }
    if (multiplicity == 2) {
      return "one_to_many";
    }
    if (multiplicity == 3) {
      return "many_to_one";
    }
    if (multiplicity == 4) {
      return "many_to_many";
    }
    return null;
  }

  private static Element createMethodElement(String methodName, String tagName, Class persObjClass, Document mainDocument) throws NoSuchMethodException {
    // A null parameter array is treated by getMethod as no parameters, so only a public
    // no-argument method with this name matches. A missing one is passed up as
    // NoSuchMethodException for the caller to report.
    Method method = persObjClass.getMethod(methodName, null);
    Element methodEl = mainDocument.createElement(tagName);
    fillExceptions(methodEl, method, mainDocument);
    return methodEl;
  }

  private static void fillExceptions(Element methodEl, Method method, Document mainDocument) {
    // The exceptions element is appended even when the method declares none, so the consumer
    // always finds it.
    Element ejbExceptionsEl = mainDocument.createElement("exceptions");
    methodEl.appendChild(ejbExceptionsEl);
    Class exps[] = method.getExceptionTypes();
    for (int j = 0; j < exps.length; j++) {
      load(mainDocument, ejbExceptionsEl, exps[j].getName(), "exception");
    }
  }

  /**
   * Cached on first call to generateXml; it holds the Class object whose loader is used as the
   * context loader during parser setup.
   */
  static Class xmlPmGeneratorClass;

  /**
   * Cached on first lookup of setEntityContext and used as that method's parameter type.
   */
  static Class entityContextClass;

  /**
   * Turns a missing class into an unchecked NoClassDefFoundError, so the lazy caches above can be
   * filled inside expressions.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
