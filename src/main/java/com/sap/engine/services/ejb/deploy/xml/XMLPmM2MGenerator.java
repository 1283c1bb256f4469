/*
 * Builds a persistent-M2M-object DOM document for one relationship between two entity beans and
 * writes it beside the given file as tempM2M<id>PM.xml. Two paths produce the same element layout.
 * The static generateXml takes SQL text and primary-key metadata from an M2MStatementGenerator. An
 * instance built over a SchemaModelImpl takes statements and input descriptors from the schema's
 * SQLMapper instead. Both paths add Insert, Delete, Load1 and, when available, Load2 inner
 * methods, each with its statement and set-object code strings. They then add a pk-fields map from
 * join-table columns to expressions that read the first and second beans' primary keys. The
 * instance keeps the current document and both relationship sides in fields during a call, so one
 * instance cannot serve concurrent generateXml calls.
 */
package com.sap.engine.services.ejb.deploy.xml;

import com.sap.ejb.ql.sqlmapper.InputDescriptor;
import com.sap.ejb.ql.sqlmapper.SQLMapper;
import com.sap.ejb.ql.sqlmapper.SQLMappingException;
import com.sap.ejb.ql.sqlmapper.SQLMappingResult;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentField;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.PersistentObject;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.SideOfM2MRelationship;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.SideOfRelationship;
import com.sap.engine.services.ejb.deploy.descriptors.M2MRelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.CMPPersistentFieldImpl;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.PersistentObjectImpl;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SchemaModelImpl;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SideOfM2MRelationshipImpl;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SinglePersistentFieldImpl;
import com.sap.engine.services.ejb.deploy.tools.sql.SetInfo;
import com.sap.engine.lib.xml.StandardDOMWriterNoSpace;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.CMPEntityDescriptor;
import com.sap.engine.services.ejb.deploy.tools.sql.M2MStatementGenerator;
import com.sap.engine.services.ejb.deploy.tools.sql.Mappings;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLGeneratorException;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLPmM2MGenerator extends XMLGenerator {

    /**
     * Caches this generator's Class after classForName first resolves it.
     */
    static Class xmlPmM2MGeneratorClass;

    /**
     * abstarctSchemaId forms the package value; for example, id 3 gives many2many3. Only the
     * directory part of fileName is kept for the output path.
     */
    public static void generateXml(M2MStatementGenerator m2mGenerator, String fileName, int abstarctSchemaId) throws DeploymentException {
        Document mainDocument = null;

        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        // Creates the JAXP builder with this class's loader as the context loader, so the factory
        // implementation is found through it. The caller's loader is put back afterwards.
        Thread.currentThread().setContextClassLoader((xmlPmM2MGeneratorClass == null ? (xmlPmM2MGeneratorClass = classForName("com.sap.engine.services.ejb.deploy.xml.XMLPmM2MGenerator")) : xmlPmM2MGeneratorClass).getClassLoader());
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            mainDocument = builder.newDocument();
        } catch (ParserConfigurationException pcfe) {
            throw new EJBXMLGeneratorException("ejb_2311", pcfe);
        }
        Thread.currentThread().setContextClassLoader(cl);
        try {
            Element persistentObjectEl = mainDocument.createElement("persistent-M2M-object");
            mainDocument.appendChild(persistentObjectEl);
            load(mainDocument, persistentObjectEl, new StringBuffer().append("many2many").append(abstarctSchemaId).toString(), "package");
            load(mainDocument, persistentObjectEl, String.valueOf(m2mGenerator.getId()), "relation-id");
            // The help table name goes through the inherited cutSchemaName before it is written as
            // the lock area name.
            load(mainDocument, persistentObjectEl, cutSchemaName(m2mGenerator.getHelpTableName()), "lock-area-name");

            Element ejbInnerMethodsEl = mainDocument.createElement("ejb-inner-methods");
            persistentObjectEl.appendChild(ejbInnerMethodsEl);

            Class[] pkFieldType1 = m2mGenerator.getPKFieldClasses1();
            Class[] pkFieldType2 = m2mGenerator.getPKFieldClasses2();
            int[] pkColumnType1 = m2mGenerator.getPKColumnTypes1();
            int[] pkColumnType2 = m2mGenerator.getPKColumnTypes2();
            String[] pkField1 = m2mGenerator.getPKFieldNames1();
            String[] pkField2 = m2mGenerator.getPKFieldNames2();
            CMPEntityDescriptor dscr = m2mGenerator.getCMPDscr1();
            String pkType1 = dscr.getRealPrimaryKeyClass();
            dscr = m2mGenerator.getCMPDscr2();
            String pkType2 = dscr.getRealPrimaryKeyClass();
            // Statement positions run on across both sides for Insert and Delete. The first side
            // starts at 1, and the value returned for it starts the second side. For example, two
            // compound PK fields on the first side take positions 1 and 2, and a simple key on the
            // second side then takes 3.
            int posInStatement = 1;
            // A key class outside java. is treated as compound, and its fields are read one by
            // one. A key class such as java.lang.Integer is itself the key value.
            boolean compoundPK1 = !pkType1.startsWith("java.");
            String[] pkArr1 = new String[pkField1.length];
            posInStatement = initSetMethodArray(pkType1, pkColumnType1, pkFieldType1, pkField1, compoundPK1, pkArr1, posInStatement, "first");

            boolean compoundPK2 = !pkType2.startsWith("java.");
            String[] pkArr2 = new String[pkField2.length];
            initSetMethodArray(pkType2, pkColumnType2, pkFieldType2, pkField2, compoundPK2, pkArr2, posInStatement, "second");

            // Insert and Delete bind the first side's key values followed by the second side's,
            // using the continuous positions computed above.
            generateInsertDeleteMethods(mainDocument, m2mGenerator.insertSt(), ejbInnerMethodsEl, "Insert", pkArr1, pkArr2);
            generateInsertDeleteMethods(mainDocument, m2mGenerator.deleteSt(), ejbInnerMethodsEl, "Delete", pkArr1, pkArr2);

            // Load1 selects by the first side's key alone. Its set-object strings are therefore
            // rebuilt here with positions restarting at 1, instead of reusing pkArr1.
            Element setPstEl = loadMethods(mainDocument, m2mGenerator.selectStByPK1(), ejbInnerMethodsEl, "Load1");
            if (compoundPK1) {
                int posInSt = 1;
                for (int i = 0; i < pkArr1.length; i++) {
                    load(mainDocument, setPstEl, Mappings.getSetMethod(pkColumnType1[i], pkFieldType1[i], posInSt++, new StringBuffer().append("((").append(pkType1).append(")first.getPrimaryKey()).").append(pkField1[i]).toString()), "set-object");
                }
            } else {
        load(mainDocument, setPstEl, Mappings.getSetMethod(pkColumnType1[0], pkFieldType1[0], 1, new StringBuffer().append("(")
            .append(pkType1).append(")first.getPrimaryKey()").toString()), "set-object");
            }

            // A null statement means no Load2 method is written. Otherwise Load2 binds only the
            // second side's key, starting again at position 1.
            String st = m2mGenerator.selectStByPK2();
            if (st != null) {
                setPstEl = loadMethods(mainDocument, st, ejbInnerMethodsEl, "Load2");
                if (compoundPK2) {
                    int posInSt = 1;
                    for (int i = 0; i < pkArr2.length; i++) {
                        load(mainDocument, setPstEl, Mappings.getSetMethod(pkColumnType2[i], pkFieldType2[i], posInSt++, new StringBuffer().append("((").append(pkType2).append(")second.getPrimaryKey()).").append(pkField2[i]).toString()), "set-object");
                    }
                } else {
                    load(mainDocument, setPstEl, Mappings.getSetMethod(pkColumnType2[0], pkFieldType2[0], 1, new StringBuffer().append("(").append(pkType2).append(")second.getPrimaryKey()").toString()), "set-object");
                }
            }

            Element pkFieldsEl = mainDocument.createElement("pk-fields");
            persistentObjectEl.appendChild(pkFieldsEl);
            // Each side's help columns are paired by index with that side's PK fields.
            String[] fkColumns1 = m2mGenerator.getHelpColumns1();
            String[] fkColumns2 = m2mGenerator.getHelpColumns2();
            createPKMap(mainDocument, pkFieldsEl, pkField1, pkFieldType1, fkColumns1, pkType1, "first", compoundPK1);
            createPKMap(mainDocument, pkFieldsEl, pkField2, pkFieldType2, fkColumns2, pkType2, "second", compoundPK2);

            try {
                // Keeps everything up to and including the last separator. For example, with
                // separator / and id 7, d/x/a.xml becomes d/x/tempM2M7PM.xml. A name with no
                // separator gives just tempM2M7PM.xml, because lastIndexOf returns -1 and the
                // prefix becomes empty.
                fileName = fileName.substring(0, fileName.lastIndexOf(File.separatorChar) + 1);
                fileName = new StringBuffer().append(fileName).append("tempM2M").append(m2mGenerator.getId()).append("PM.xml").toString();
                new StandardDOMWriterNoSpace().write(mainDocument, fileName, "");
                mainDocument = null;
            } catch (IOException ioe) {
                throw new EJBXMLGeneratorException("ejb_2313", new String[]{});
            }
        } finally {
            mainDocument = null;
        }
    }

    /**
     * Adds one side's pk-fields entries. A compound key gets one field per PK field, pairing
     * fkColumns1[i] with a cast of pkArgument's primary key and a read of that field. That
     * expression is wrapped by Mappings.createObjectFromType for the field's class. A simple key
     * gets a single field using fkColumns1[0] and the cast key itself.
     */
    private static void createPKMap(Document mainDocument, Element pkFieldsEl, String[] pkField1, Class[] pkFieldType1, String[] fkColumns1, String pkType1, String pkArgument, boolean compoundPK1) {
        if (compoundPK1) {
            for (int i = 0; i < pkField1.length; i++) {
                Element fieldEl = mainDocument.createElement("field");
                pkFieldsEl.appendChild(fieldEl);
                load(mainDocument, fieldEl, fkColumns1[i], "column-name");
                String getPkFieldValue = new StringBuffer().append("((").append(pkType1).append(")").append(pkArgument).append(".getPrimaryKey()).").append(pkField1[i]).toString();
                load(mainDocument, fieldEl, Mappings.createObjectFromType(pkFieldType1[i].getName(), getPkFieldValue), "get-pk-value");
            }
        } else {
            Element fieldEl = mainDocument.createElement("field");
            pkFieldsEl.appendChild(fieldEl);
            load(mainDocument, fieldEl, fkColumns1[0], "column-name");
            String getPkFieldValue = new StringBuffer().append("((").append(pkType1).append(")").append(pkArgument).append(".getPrimaryKey())").toString();
            load(mainDocument, fieldEl, getPkFieldValue, "get-pk-value");
        }
    }

    /**
     * Fills pkArr with one side's set-method code and returns the next free statement position. A
     * compound key advances the position once per field type. A simple key fills only pkArr[0] and
     * advances the position by one.
     */
    private static int initSetMethodArray(String pkType, int[] pkColumnTypes, Class[] pkFieldType, String[] pkField, boolean compoundPK, String[] pkArr, int posInSt, String fieldName) throws DeploymentException {
        if (compoundPK) {
            for (int i = 0; i < pkFieldType.length; i++) {
                pkArr[i] = Mappings.getSetMethod(pkColumnTypes[i], pkFieldType[i], posInSt++, new StringBuffer().append("((").append(pkType).append(")").append(fieldName).append(".getPrimaryKey()).").append(pkField[i]).toString());
            }
            return posInSt;
        } else {
            pkArr[0] = Mappings.getSetMethod(pkColumnTypes[0], pkFieldType[0], posInSt++, new StringBuffer().append("(").append(pkType).append(")").append(fieldName).append(".getPrimaryKey()").toString());
            return posInSt;
        }
    }

    /**
     * The set-objects are written as pkArr1 followed by pkArr2. The positions already inside those
     * strings must therefore continue from one array into the next.
     */
    private static void generateInsertDeleteMethods(Document mainDocument, String statement, Element ejbInnerMethodsEl, String methodName, String[] pkArr1, String[] pkArr2) throws DeploymentException {
        Element setPstEl = loadMethods(mainDocument, statement, ejbInnerMethodsEl, methodName);
        for (int i = 0; i < pkArr1.length; i++)
            load(mainDocument, setPstEl, pkArr1[i], "set-object");
        for (int i = 0; i < pkArr2.length; i++)
            load(mainDocument, setPstEl, pkArr2[i], "set-object");
    }

    /**
     * Appends an inner-method with its name and statement, then returns its still-empty
     * set-prepare-statement element. Callers add set-object children to that element.
     */
    private static Element loadMethods(Document mainDocument, String statement, Element ejbInnerMethodsEl, String methodName) {
        Element innerMethodEl = mainDocument.createElement("inner-method");
        ejbInnerMethodsEl.appendChild(innerMethodEl);
        load(mainDocument, innerMethodEl, methodName, "inner-method-name");
        load(mainDocument, innerMethodEl, statement, "prepare-statement");
        Element setPstEl = mainDocument.createElement("set-prepare-statement");
        innerMethodEl.appendChild(setPstEl);
        return setPstEl;
    }

    /**
     * Resolves a class with Class.forName and rethrows ClassNotFoundException as
     * NoClassDefFoundError with the same message.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

  // The generator of one OR mapping model (the EJB 3 container's CMP adapter).


  private SchemaModelImpl schema;

  /**
   * Taken from the schema in the constructor and used for the helper-table insert, delete and
   * select statements.
   */
  private SQLMapper sqlMapper;

  /**
   * The two relationship sides are set at the start of each generateXml call. createPKMap and
   * genarateInnerMethod read them. The FK column count of this side decides which Insert and
   * Delete parameters read from first.
   */
  private SideOfM2MRelationshipImpl oneSideOfM2MRel;

  private SideOfM2MRelationshipImpl otherSideOfM2MRel;

  /**
   * Created once in the constructor and reused for every document this instance builds.
   */
  private DocumentBuilder builder;

  /**
   * The document currently being built. Every helper that creates elements depends on it being set
   * by generateXml. It is cleared in the finally block around the write step.
   */
  private Document mainDocument;

  private int abstarctSchemaId;


  /**
   * Takes the SQL mapper from the schema model. It then creates the shared DocumentBuilder with
   * this class's loader as the context loader. The finally block restores the caller's loader
   * whether or not creation succeeds.
   */
  public XMLPmM2MGenerator(SchemaModelImpl schemaModel, int schemaId) throws DeploymentException {
    schema = schemaModel;
    sqlMapper = schema.getSQLMapper();
    abstarctSchemaId = schemaId;

    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(XMLPmM2MGenerator.class.getClassLoader());

    try {
      builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    } catch (ParserConfigurationException pcfe) {
        throw new EJBXMLGeneratorException("ejb_2311", pcfe);
    } finally {
      // The previous loader is restored whether or not the builder could be created.
      Thread.currentThread().setContextClassLoader(cl);
    } // end of finally

  } // end of XMLPmM2MGenerator()

  /**
   * Records the relationship's sides, then builds and writes the document. Every SQL statement
   * comes from sqlMapper. An SQLMappingException is reported as ejb_2315, carrying its detailed
   * message and error label.
   */
  public void generateXml (M2MRelationDescriptor m2mRelation, String fileName) throws DeploymentException {
    mainDocument = builder.newDocument();

    oneSideOfM2MRel = m2mRelation.getSide1();
    otherSideOfM2MRel = m2mRelation.getSide2();

    Element persistentObjectEl = mainDocument.createElement("persistent-M2M-object");
    mainDocument.appendChild(persistentObjectEl);

    load(mainDocument, persistentObjectEl, "many2many" + abstarctSchemaId, "package");
    load(mainDocument, persistentObjectEl, String.valueOf(m2mRelation.getRelationId()), "relation-id");
    // The join table name is used as the lock area name exactly as given, with no cutSchemaName
    // step.
    load(mainDocument, persistentObjectEl, oneSideOfM2MRel.getJoinTable(), "lock-area-name");

    Element ejbInnerMethodsEl = mainDocument.createElement("ejb-inner-methods");
    persistentObjectEl.appendChild(ejbInnerMethodsEl);
    try {
      SQLMappingResult insertStResult = sqlMapper.createHelperTableInsert(oneSideOfM2MRel);
      Element insertMethodEl = genarateInnerMethod("Insert", insertStResult);
      ejbInnerMethodsEl.appendChild(insertMethodEl);

      SQLMappingResult deleteStResult = sqlMapper.createHelperTableDelete(oneSideOfM2MRel);
      Element deleteMethodEl = genarateInnerMethod("Delete", deleteStResult);
      ejbInnerMethodsEl.appendChild(deleteMethodEl);

      SQLMappingResult load1StResult = getLoadStatement(oneSideOfM2MRel);
      Element load1MethodEl = genarateInnerMethod("Load1", load1StResult);
      ejbInnerMethodsEl.appendChild(load1MethodEl);

      // A Load2 select over the other side is generated only when both sides name a field. Load1
      // is always written.
      if (((oneSideOfM2MRel.getFieldName() != null) && (otherSideOfM2MRel.getFieldName() != null))) {
        SQLMappingResult load2StResult = getLoadStatement(otherSideOfM2MRel);
        Element load2MethodEl = genarateInnerMethod("Load2", load2StResult);
        ejbInnerMethodsEl.appendChild(load2MethodEl);
      }
    } catch (SQLMappingException sqlMap) {
      throw new EJBXMLGeneratorException
          ("ejb_2315", new String[]{
                           " DetailedMessage: "
                           + sqlMap.getDetailedMessage()
                           + " errorLable:"
                           + sqlMap.getErrorLable()}, sqlMap);
    }

    Element pkFieldsEl = mainDocument.createElement("pk-fields");
    persistentObjectEl.appendChild(pkFieldsEl);

    // The first side's pk-fields come before the second side's. true selects oneSideOfM2MRel and
    // the expression prefix first.
    createPKMap(pkFieldsEl, true);
    createPKMap(pkFieldsEl, false);

    try {
      // Keeps the directory part of fileName up to the last separator and appends tempM2M, the
      // relation id and PM.xml.
      fileName = fileName.substring(0, fileName.lastIndexOf(File.separatorChar) + 1) + "tempM2M" + m2mRelation.getRelationId() + "PM.xml";
      write(mainDocument, fileName, "");
    } catch (IOException ioe) {
      throw new EJBXMLGeneratorException("ejb_2313", ioe);
    } finally {
      mainDocument = null;
    } // end of finally
  } // end of generateXml()

  /**
   * Whether the key is compound is decided from the first PK field alone. Compound fields are then
   * matched to fkColumns by index. A simple key writes one field with fkColumns[0] and the cast
   * primary key.
   */
  private void createPKMap(Element pkFieldsEl, boolean firstSide) {
    String persistentName = (firstSide == true) ? "first" : "second";
    SideOfM2MRelationship sideOfRel = (firstSide == true) ? oneSideOfM2MRel : otherSideOfM2MRel;

    PersistentObject cmpDescr = schema.getPersistentObject(sideOfRel.getPersistentObjectID());
    SinglePersistentFieldImpl[] pkFields = (SinglePersistentFieldImpl[]) cmpDescr.getSinglePKFields();
    String pkRealClass = ((PersistentObjectImpl)cmpDescr).getRealPrimKeyClass();
    String fkColumns[] = sideOfRel.getFKColumns();

    if (pkFields[0].isCompoundPK()) {
      for (int i = 0; i < pkFields.length; i++) {
        Element fieldEl = mainDocument.createElement("field");
        pkFieldsEl.appendChild(fieldEl);

        load(mainDocument, fieldEl, fkColumns[i], "column-name");
        String getPkFieldValue = "((" + pkRealClass + ")" + persistentName +".getPrimaryKey())." + pkFields[i].getFieldName();
        load(mainDocument, fieldEl, Mappings.createObjectFromType(pkFields[i].getTypeName(), getPkFieldValue), "get-pk-value");
      } // end of for()
    } else {
      Element fieldEl = mainDocument.createElement("field");
      pkFieldsEl.appendChild(fieldEl);

      load(mainDocument, fieldEl, fkColumns[0], "column-name");
      String getPkFieldValue = "((" + pkRealClass + ")" + persistentName +".getPrimaryKey())";
      load(mainDocument, fieldEl, getPkFieldValue, "get-pk-value");
    } // end of else
  } // end of createPKMap()

  private SQLMappingResult getLoadStatement (SideOfRelationship sideOfM2MRel) throws SQLMappingException {
    // The same flag, true, is passed to createHelperTableSelect for both Load1 and Load2.
    return sqlMapper.createHelperTableSelect(sideOfM2MRel, true);
  } // end of getLoadStatement()

  /**
   * Builds an inner-method element that the caller appends. It holds the SQL text and one
   * set-prepare-statement per input descriptor, unlike the static path, which puts all set-objects
   * into one element. For Load1 every parameter reads first, and for Load2 every parameter reads
   * second. For Insert and Delete, the first N inputs read first, where N is the first side's FK
   * column count, and the rest read second. For example, with two FK columns on the first side,
   * inputs 0 and 1 use first and input 2 uses second.
   */
  private Element genarateInnerMethod (String methodName, SQLMappingResult info)
      throws DeploymentException, SQLMappingException {

    if (info == null) {
      throw new EJBXMLGeneratorException("ejb_2314", new String[0]);
    }

    Element innerMethod = mainDocument.createElement("inner-method");

    load(mainDocument, innerMethod, methodName, "inner-method-name");
    // This overload of load also receives the mapping result along with the statement text.
    load(mainDocument, innerMethod, XMLPmGenerator.getSQLStatment(info), "prepare-statement", info);

    InputDescriptor[] sqlMapperSetInfo = info.getInputDescriptors();

    int firstCols = oneSideOfM2MRel.getFKColumns().length;
    for (int i = 0; i < sqlMapperSetInfo.length; i++) {
      Element setPstEl = mainDocument.createElement("set-prepare-statement");
      innerMethod.appendChild(setPstEl);

      SetInfo setInfo;
      if (methodName.equals("Load1")) {
        setInfo = getSetInfo(sqlMapperSetInfo[i], "first");
      } else if (methodName.equals("Load2")) {
          setInfo = getSetInfo(sqlMapperSetInfo[i], "second");
      } else { // Insert, Delete
          if (i < firstCols) {
            setInfo = getSetInfo(sqlMapperSetInfo[i], "first");
          } else {
            setInfo = getSetInfo(sqlMapperSetInfo[i], "second");
          }
      } // end of else

      load(mainDocument, setPstEl, setInfo.getSetObject(), "set-object");
    } // end of for()

    return innerMethod;
  } // end of genarateInnerMethod()

  /**
   * Looks up the bean and field named by the input descriptor and builds a Java expression that
   * reads the value from the given side. A compound key gives
   * ((PkClass)first.getPrimaryKey()).field; otherwise it gives (PkClass)first.getPrimaryKey().
   * Mappings.getSetMethodForDependentValue then combines the JDBC type, field class, position and
   * expression into the set-object string.
   */
  private SetInfo getSetInfo(InputDescriptor input, String fieldName) throws DeploymentException {
    PersistentObjectImpl cmpBean = (PersistentObjectImpl) schema.getPersistentObject(input.getEjbName());
    PersistentField cmpField = cmpBean.getCMPField(input.getEjbFieldName());
    String pkClassName = cmpBean.getRealPrimKeyClass();

    // Whether the key is compound is judged by the field the descriptor names, not by the first PK
    // field as in createPKMap.
    if (((SinglePersistentFieldImpl)cmpField).isCompoundPK()) {
      fieldName = "((" + pkClassName + ")" + fieldName + ".getPrimaryKey())." + input.getEjbFieldName();
    } else {
      fieldName = "(" + pkClassName + ")" + fieldName + ".getPrimaryKey()";
    } // end of else

    SetInfo setInfo = new SetInfo();
    setInfo.setFieldName(fieldName);

    Class typeClass = ((CMPPersistentFieldImpl) cmpField).getTypeClass();
    String setObj = Mappings.getSetMethodForDependentValue
        (input.getJdbcType(), typeClass, input.getPosition(), fieldName);

    setInfo.setSetObject(setObj);
    return setInfo;
  } // end of getSetInfo()
}
