/*
 * Translates the EJB QL query of a finder or select method into an SQL mapping result and checks
 * that what the query selects fits the method's declared return type. translateQuery drives the
 * flow: prepareQLContext parses the query, the SQL mapper maps the parse tree, checkResultType
 * resolves the selected bean or field and validates it through loadClassExt and isAssignableFrom,
 * and the method's load-selected-objects and lock settings are then adjusted, with warnings added
 * to the schema. The parsing context and parser are created on first use and reused for later
 * queries. The mapper's select mode is state that must be set before each mapping call.
 */
package com.sap.engine.services.ejb.deploy.ejbql;

import com.sap.ejb.ql.sqlmapper.ResultDescriptor;
import com.sap.ejb.ql.sqlmapper.SQLMapper;
import com.sap.ejb.ql.sqlmapper.SQLMappingException;
import com.sap.ejb.ql.sqlmapper.SQLMappingResult;
import com.sap.ejbql.EJBQLParser;
import com.sap.ejbql.EJBQLParsingContext;
import com.sap.ejbql.tree.Query;
import com.sap.ejbql.tree.TypeManager;
import com.sap.engine.interfaces.ejb.orMappingDescriptors.SideOfRelationship;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.CMPPersistentFieldImpl;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.PersistentObjectImpl;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.QueryMethodImpl;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SchemaModelImpl;
import com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl.SideOfRelationshipImpl;
import com.sap.engine.services.ejb.deploy.xml.XMLPmGenerator;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.util.AdminUtils;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.sql.types.CommonTypes;

public class QLTranslator {

  private SchemaModelImpl schema;
  /**
   * Created on the first translation and reused afterwards; each call overwrites its input
   * parameters and query string before parsing.
   */
  private EJBQLParsingContext qlParsingContext;
  /**
   * Created once; its EJB QL version is switched on every call in getQLParser.
   */
  private EJBQLParser qlParser;
  /**
   * Obtained from the schema; setSelectAllBeanFields and setSelectPrimaryKeyFields change what the
   * next mapEjbQl call selects.
   */
  private SQLMapper sqlMapper;
  /**
   * Resolves return and field type names in loadClassExt without initializing the classes.
   */
  private ClassLoader loader;


  /**
   * Only takes the mapper and class loader from the schema; parsing objects are built lazily on
   * the first translateQuery call.
   */
  public QLTranslator(SchemaModelImpl _schema) throws DeploymentException {
    schema = _schema;
    
    sqlMapper = schema.getSQLMapper();

    loader = schema.getSchemaModelClassLoader();
  }

  public SQLMappingResult translateQuery(PersistentObjectImpl thisDescr, QueryMethodImpl finderDescr) throws DeploymentException {
    QueryMethodImpl f = finderDescr;

    prepareQLContext(f);

    Query queryTree = qlParsingContext.getParseTree();
    // Only an exact java.util.Set return type asks the mapper for a DISTINCT result.
    boolean selectDistinct = f.getReturnType().equals("java.util.Set");
    boolean selectAllColumns = f.toLoadSelectedObjects();
    // Empty tables are ruled out if either the method or the whole schema declares its tables
    // non-empty.
    boolean noEmptyTables = f.areTablesNotEmpty() || schema.areTablesNotEmpty();

    // The mode must be set here because mapEjbQl reads it from the mapper's state rather than
    // taking it as an argument.
    if (selectAllColumns) {
      sqlMapper.setSelectAllBeanFields();
    } else {
      sqlMapper.setSelectPrimaryKeyFields();
    }

    SQLMappingResult finalSqlResult;
    try {
      finalSqlResult = sqlMapper.mapEjbQl(queryTree, selectDistinct, true, noEmptyTables);
    } catch (SQLMappingException sql) {
      // Mapping failures become deployment error ejb_2422, keeping the mapper's error label and
      // the original exception as cause.
      throw new EJBDeploymentException("ejb_2422", new String[]{sql.getErrorLable()}, sql);
    }

    // Only the first result descriptor is used for the result-type checks below.
    ResultDescriptor firstResultDescriptor = finalSqlResult.getResultDescriptors()[0];
    // True only if all columns were requested, the result is a bean object, and the mapper did not
    // fall back to primary-key columns; selecting a cmp field gives a non-object result and so
    // false.
    boolean allColumnsSelected = selectAllColumns && firstResultDescriptor.isObjectRepresentation() && !finalSqlResult.wasSelectPrimaryKeyFieldsForced();
    // Written back so the method descriptor loads objects only when the generated SQL really
    // selects all their columns.
    f.setToLoadSelectedObjects(allColumnsSelected);

    // Throws if the result type does not fit the method; returns null for cmp-field and aggregate
    // results.
    PersistentObjectImpl selectedBean = checkResultType(f, firstResultDescriptor, thisDescr);

    String methodName = f.getMethodName();

    if (allColumnsSelected) {
      // A bean locked with SELECT FOR UPDATE cannot also take the lock of load-selected-objects,
      // so the lock mode is dropped and a warning recorded.
      if (selectedBean != null && selectedBean.haveForUpdate()) {
        if (f.getLockMode() != null) {
          f.setLockMode(null);
          schema.getWarnings().add(
            "The following warning concerns CMP 2.x bean with ejb-name: " + thisDescr.getContainerIdentity().getBeanName() + ", .jar: " + thisDescr.getContainerIdentity().getModuleName()
                         + ", application " + thisDescr.getContainerIdentity().getAppName() + ". Method {" + methodName + "} selects bean {" + selectedBean + "} that uses SELECT FOR UPDATE locking."
                         + " It is not allowed to switch on <lock> attribute of <load-selected-objects> in persistent.xml for such find/select methods. <lock> attribute will be ignored."
          );
        }
      } else {
        /* if selectedBean == null => selectedBean doesn't have SELECT FOR UPDATE locking */
        if (f.getLockMode() != null) {
          // With a lock requested, a second statement selecting only primary-key columns is mapped
          // from the same parse tree and stored on the method; the mapper stays in primary-key
          // mode afterwards.
          try {
            sqlMapper.setSelectPrimaryKeyFields();
            SQLMappingResult selectPK = sqlMapper.mapEjbQl(queryTree, selectDistinct, true, noEmptyTables);
            String selectPKStatementString = XMLPmGenerator.getSQLStatment(selectPK);
            f.setSelectPKStatment(selectPKStatementString);
          } catch (SQLMappingException sql) {
            throw new EJBDeploymentException("ejb_2422", new String[]{sql.getErrorLable()}, sql);
          }
        }
      }
    } else if (selectAllColumns) { // allColumnsSelected == false
      // All columns were requested but could not be selected, so the lock is cleared and a warning
      // explains that both settings are ignored.
      f.setLockMode(null);
      schema.getWarnings().add(
        "The following warning concerns CMP 2.x bean with ejb-name: " + thisDescr.getContainerIdentity().getBeanName() + ", .jar: " + thisDescr.getContainerIdentity().getModuleName()
                     + ", application " + thisDescr.getContainerIdentity().getAppName() + ". Method {" + methodName + "} selects cmp-field or cannot be translated to SQL statement that selects all columns."
                     + " That's why <load-selected-objects> and its attribute <lock> will be ignored."
      );
    }

    return finalSqlResult;
  }

  /**
   * Steps run in a fixed order: ensure the context exists, set parameter types, set the query
   * text, then parse; any parse error raises ejb_2420 with the query and the parser's messages.
   */
  private void prepareQLContext(QueryMethodImpl f) throws DeploymentException {
    initEJBQLParsingContext();

    String[] paramTypes = f.getMethodParams();
    qlParsingContext.setInputParams(paramTypes);

    String qlQuery = f.getFinderMethod().getEJBQL();
    qlParsingContext.setQueryString(qlQuery);

    getQLParser(f.isQLVersion2_1()).parse(qlParsingContext);

    if (qlParsingContext.getNofErrors() != 0) {
      throw new EJBDeploymentException("ejb_2420", new String[]{qlQuery, qlParsingContext.getErrorMessages()});
    }
  }

  /**
   * The SchemaManagerImpl is built once here, so its interface-to-bean maps reflect the persistent
   * objects the schema holds at that moment.
   */
  private void initEJBQLParsingContext() {
    if (qlParsingContext == null) {
      SchemaManagerImpl schemaManager = new SchemaManagerImpl(schema);
      TypeManager typeManager = new TypeManager(schemaManager);
      qlParsingContext = new EJBQLParsingContext(typeManager);
    }
  }
  
  /**
   * The version flag is set on every call so a 2.0 query parsed after a 2.1 query does not keep
   * the 2.1 setting.
   */
  private EJBQLParser getQLParser(boolean ql2_1) {
    if (qlParser == null) {
      qlParser = new EJBQLParser();
    }
    if (ql2_1) {
      qlParser.setEJB_2_1();
    } else {
      qlParser.setEJB_2_0();
    }
    return qlParser;
  }
  
  /**
   * For a bean result, looks up the descriptor's bean; if that bean has a relationship field named
   * like the descriptor's field, the bean on the relationship's other side is used instead. Select
   * methods then get a return-type check, while finders must select the bean whose abstract schema
   * name they belong to (else ejb_2428). Non-bean results are allowed only for select methods: a
   * cmp field is recorded and type-checked, otherwise the result is treated as an aggregate. A
   * non-bean result for a finder raises ejb_2427.
   */
  private PersistentObjectImpl checkResultType(QueryMethodImpl f, ResultDescriptor firstResultDescriptor, PersistentObjectImpl thisPersistentObj) throws DeploymentException {
    boolean isSelectMethod = f.getMethodName().startsWith("ejbSelect");
    String qlQuery = f.getFinderMethod().getEJBQL();
    if (firstResultDescriptor.isObjectRepresentation()) {
      String selectedBeanName = firstResultDescriptor.getEjbName();
      PersistentObjectImpl selectedBeanDescr = (PersistentObjectImpl)schema.getPersistentObject(selectedBeanName);
      // check cmr && !cmp
      String selectedFieldName = firstResultDescriptor.getEjbFieldName();
      boolean isCMR = false;
      SideOfRelationship[] cmrs = selectedBeanDescr.getRelationships();
      int i;
      for (i = 0; i < cmrs.length; i++) {
        if (((SideOfRelationshipImpl)cmrs[i]).getFieldName().equals(selectedFieldName)) {
          isCMR = true;
          break;
        }
      }
      if (isCMR) {
        selectedBeanName = ((SideOfRelationshipImpl)cmrs[i]).getOtherSide().getPersistentObjectID();
        selectedBeanDescr = (PersistentObjectImpl)schema.getPersistentObject(selectedBeanName);
      }
      f.setSelectedAbstractSchemaName(selectedBeanDescr);
      if (isSelectMethod) {
        // check return type
        checkReturnTypeOfCmrSelectMethod(f, selectedBeanDescr);
      } else {
        String thisAbstractName = thisPersistentObj.getAbstractSchemaName();
        if (!thisAbstractName.equals(selectedBeanName)) {
          throw new EJBDeploymentException("ejb_2428", new String[]{qlQuery, selectedBeanName, thisAbstractName});
        }
      }
      return selectedBeanDescr;
    } else {
      if (isSelectMethod) {
        if (firstResultDescriptor.isBean()) {
          String selectedBeanName = firstResultDescriptor.getEjbName();
          String selectedFiledName = firstResultDescriptor.getEjbFieldName();
          PersistentObjectImpl selectedBeanDescr = (PersistentObjectImpl)schema.getPersistentObject(selectedBeanName);
          f.setSelectedAbstractSchemaName(selectedBeanDescr);
          // The cmp field is recorded on the method so later stages know which column value the
          // select returns.
          CMPPersistentFieldImpl cmpField = (CMPPersistentFieldImpl)selectedBeanDescr.getCMPField(selectedFiledName);
          f.setSelectedCMPField(cmpField);
          // check return type
          checkReturnTypeOfCmpSelectMethod(f, cmpField.getTypeName());
        } else {
          // check return type
          int jdbcType = firstResultDescriptor.getJdbcType();
          Class aggFunctionClass = checkReturnTypeOfAggSelectMethod(f, jdbcType);
          f.setAggFunctionClass(aggFunctionClass);
        }
      } else {
        throw new EJBDeploymentException("ejb_2427", new String[]{qlQuery});
      }
      return null;
    }
  }
  
  /*
   * next methods check that result type and return type are parallel/assignable to each other.
   * 
   * */
  
  private void checkReturnTypeOfCmrSelectMethod(QueryMethodImpl f, PersistentObjectImpl selectedBeanDescr) throws DeploymentException {
    // Collection and Set return types are accepted without further checks. Otherwise the local or
    // remote interface, chosen by the method's isLocal flag, must exist on the selected bean and
    // be assignable to the declared return type, or ejb_2428 is thrown.
    String methodType = f.getReturnType();
    if (methodType.equals("java.util.Collection") || methodType.equals("java.util.Set")) {
      return;
    }

    String returnedInterface = null;
    
    if (f.isLocal()) {
      if (!selectedBeanDescr.getObjectDescr().hasLocal()) {
        throw new EJBDeploymentException("ejb_2428", new String[]{f.getFinderMethod().getEJBQL(), returnedInterface, methodType});
      }
      try {
        returnedInterface = selectedBeanDescr.getObjectDescr().getLocal();
      } catch (MissingOptionalDataException e) {
        throw new EJBDeploymentException("ejb_2428", new String[]{f.getFinderMethod().getEJBQL(), returnedInterface, methodType});
      }
    } else {
      if (!selectedBeanDescr.getObjectDescr().hasRemote()) {
        throw new EJBDeploymentException("ejb_2428", new String[]{f.getFinderMethod().getEJBQL(), returnedInterface, methodType});
      }
      try {
        returnedInterface = selectedBeanDescr.getObjectDescr().getRemote();
      } catch (MissingOptionalDataException e) {
        throw new EJBDeploymentException("ejb_2428", new String[]{f.getFinderMethod().getEJBQL(), returnedInterface, methodType});
      }
    }
    if ((returnedInterface == null) || (!isAssignableFrom(loadClassExt(methodType), loadClassExt(returnedInterface)))) {
      String qlQuery = f.getFinderMethod().getEJBQL();
      throw new EJBDeploymentException("ejb_2428", new String[]{qlQuery, returnedInterface, methodType});
    }
  }

  /**
   * Multi-valued returns are accepted as is; a single-valued return type must accept the cmp
   * field's type under the widening rules of isAssignableFrom.
   */
  private void checkReturnTypeOfCmpSelectMethod(QueryMethodImpl f, String fieldType) throws DeploymentException {
    String methodType = f.getReturnType();
    
    if (methodType.equals("java.util.Collection") || methodType.equals("java.util.Set")) {
      return;
    }
    
    Class fieldClass = loadClassExt(fieldType);
    Class methodClass = loadClassExt(methodType);

    if (!isAssignableFrom(methodClass, fieldClass)) {
      String qlQuery = f.getFinderMethod().getEJBQL();
      throw new EJBDeploymentException("ejb_2428", new String[]{qlQuery, fieldType, methodType});
    }
  }

  /**
   * No Collection shortcut applies here: the JDBC type of the aggregate is mapped to its default
   * Java class, which must fit the return type and is returned for the caller to store.
   */
  private Class checkReturnTypeOfAggSelectMethod(QueryMethodImpl f, int jdbcType) throws DeploymentException {
    String methodType = f.getReturnType();
    Class methodClass = loadClassExt(methodType);
    Class returnedClass = CommonTypes.defaultMapping(jdbcType);

    if (!isAssignableFrom(methodClass, returnedClass)) {
      String qlQuery = f.getFinderMethod().getEJBQL();
      throw new EJBDeploymentException("ejb_2428", new String[]{qlQuery, returnedClass.getName(), methodType});
    }
    return returnedClass;
  }
  
  /**
   * Primitive names resolve through AdminUtils; other names are loaded with the schema's class
   * loader without running static initializers, and a missing class raises ejb_1055.
   */
  private Class loadClassExt(String type) throws EJBDeploymentException {
    if (AdminUtils.isPrimitiveType(type)) {
      return AdminUtils.getClassForPrimitiveType(type);
    } else {
      try {
        return Class.forName(type, false, loader);
      } catch (ClassNotFoundException cnf) {
        throw new EJBDeploymentException("ejb_1055", new String[]{type}, cnf);
      }
    }
  }
  
  /**
   * For a primitive method type, only an identical type or the widenings int to long and float to
   * double pass: method long with result int is true, method int with result long is false, and
   * method double with result int is false. Reference types use Class.isAssignableFrom, so a
   * method returning Integer rejects a primitive int result.
   */
  private boolean isAssignableFrom(Class methodClass, Class returnedClass) throws EJBDeploymentException {
    String methodType = methodClass.getName();
    if (AdminUtils.isPrimitiveType(methodType)) {
      String returnedType = returnedClass.getName();
      if (methodType.equals(returnedType) || (methodType.equals("long") && returnedType.equals("int")) || (methodType.equals("double") && returnedType.equals("float"))) {
        return true;
      }
      return false;
    } else {
      return methodClass.isAssignableFrom(returnedClass);
    }
  }
}
