/*
 * Describes one finder or select query method: its Java signature as class-name strings, its query
 * and SQL text, and its loading, locking and fetching options. A descriptor can be built from a
 * reflected Method, which records the name, return type, parameter types and exception types.
 * isCompatible later matches a Method against the recorded name and parameter list. clone produces
 * an independent copy.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.deploy.ear.common.CloneUtils;
import com.sap.engine.services.ejb.deploy.tools.sql.SetInfo;

import java.io.Serializable;
import java.lang.reflect.Method;

public class FinderDescriptor implements Serializable {

  public static final String HOME = "Home";
  public static final String LOCAL_HOME = "LocalHome";
  public static final String READ_LOCK = "read";
  public static final String WRITE_LOCK = "write";
  public static final int NOT_SPECIFIED = 0;

  private String description = null;
  /**
   * False means finder; setSelect and setFinder switch it, as there is no boolean setter.
   */
  private boolean isSelect = false;
  /**
   * Defaults to local; setLocal and setRemote are the only ways to change it.
   */
  private boolean isLocal = true;
  private String query = null;
  private String sqlStatement = null;
  private String lockMode = null;
  private String selectPKStatement = null;
  private boolean storingMode = true;
  private boolean toLoad = false;
  private boolean isQLVersion2_1 = false;
  private int fetchSize = 0;
  private boolean lazyLoading = false;

  private String methodName = null;
  private String returnType = null;
  private String[] paramsTypes = null;
  private String[] exceptions = null;
  private SetInfo[] setInfo = null;

  private boolean isFindByPK = false;
  private boolean isStatementDBDependent = false;
  private String selectedAbstractSchemaName = null;
  /**
   * Transient, so it is dropped on serialization, and clone does not carry it over.
   */
  private transient Class aggFunctionClass = null;
  private PersistentField selectedField = null;

  public FinderDescriptor() {}


  /**
   * A null method leaves every field at its default, so such a descriptor has null paramsTypes and
   * exceptions.
   */
  public FinderDescriptor(Method method) {
    if (method == null) {
      return;
    }

    methodName = method.getName();
    // Types are recorded by Class.getName, so arrays appear in JVM form, such as
    // "[Ljava.lang.String;" for String[] and "[I" for int[].
    returnType = method.getReturnType().getName();

    Class[] params = method.getParameterTypes();
    if (params != null) {
      paramsTypes = new String[params.length];
      for (int i = 0; i < params.length; i++) {
        paramsTypes[i] = params[i].getName();
      }
    } else {
      paramsTypes = new String[0];
    }

    Class[] exc = method.getExceptionTypes();
    if (exc != null) {
      exceptions = new String[exc.length];

      for (int i = 0; i < exc.length; i++) {
        exceptions[i] = exc[i].getName();
      }
    }
  }


  /**
   * Compares only the method name and the exact parameter type names; return type and declared
   * exceptions are ignored, so two findByName(java.lang.String) methods match whatever they
   * return.
   */
  public boolean isCompatible(Method method) {
    if (method == null) {
      return false;
    }

    if (!method.getName().equals(methodName)) {
      return false;
    }

    return compareParams(method.getParameterTypes());
  }


  private boolean compareParams(Class[] params) {
    // Both sides come from Class.getName, so there is no widening or boxing: a recorded "int" does
    // not match a java.lang.Integer parameter.
    if (paramsTypes.length != params.length) {
      return false;
    }

    for (int i = 0; i < paramsTypes.length; i++) {
      if (!params[i].getName().equals(paramsTypes[i])) {
        return false;
      }
    }

    return true;
  }


  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect() {
    isSelect = true;
  }

  public void setFinder() {
    isSelect = false;
  }

  public boolean isLocal() {
    return isLocal;
  }

  public void setLocal() {
    isLocal = true;
  }

  public void setStoringMode(boolean mode) {
    storingMode = mode;
  }

  public boolean getStoringMode() {
    return storingMode;
  }

  public void setToLoadSelectedObjects(boolean _toLoad) {
    toLoad = _toLoad;
  }

  public boolean toLoadSelectedObjects() {
    return toLoad;
  }

  public void setLazyLoading(boolean _lazyLoading) {
    lazyLoading = _lazyLoading;
  }

  public boolean getLazyLoading() {
    return lazyLoading;
  }

  public void setFetchSize(int _fetchSize) {
    fetchSize = _fetchSize;
  }

  public int getFetchSize() {
    return fetchSize;
  }

  /**
   * Any string is stored as given; READ_LOCK and WRITE_LOCK are the named values.
   */
  public void setLockMode(String mode) {
    lockMode = mode;
  }

  public String getLockMode() {
    return lockMode;
  }

  public void setSelectPKStatment(String sql) {
    selectPKStatement = sql;
  }

  public String getSelectPKStatment() {
    return selectPKStatement;
  }

  public void setQLVersionTo2_1(boolean _isQLVersion2_1) {
    isQLVersion2_1 = _isQLVersion2_1;
  }

  public boolean isQLVersion2_1() {
    return isQLVersion2_1;
  }


  public PersistentField getSelectedField() {
    return this.selectedField;
  }

  public void setSelectedField(PersistentField _selectedField) {
    this.selectedField = _selectedField;
  }

  public Class getAggFunctionClass() {
    return this.aggFunctionClass;
  }

  public void setAggFunctionClass(Class _aggFunctionClass) {
    this.aggFunctionClass = _aggFunctionClass;
  }

  public String getSelectedAbstractSchemaName() {
    return this.selectedAbstractSchemaName;
  }

  public void setSelectedAbstractSchemaName(String selectedAbstractSchemaName) {
    this.selectedAbstractSchemaName = selectedAbstractSchemaName;
  }

  public void setRemote() {
    isLocal = false;
  }

  public String getQuery() {
    return query;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public String getSQLStatement() {
    return sqlStatement;
  }

  public void setSQLStatement(String sqlStatement) {
    this.sqlStatement = sqlStatement;
  }

  public String getMethodName() {
    return methodName;
  }

  public void setMethodName(String methodName) {
    this.methodName = methodName;
  }

  public String getReturnType() {
    return returnType;
  }

  public void setReturnType(String returnType) {
    this.returnType = returnType;
  }

  public String[] getParamsTypes() {
    return paramsTypes;
  }

  public void setParamsTypes(String[] paramsTypes) {
    this.paramsTypes = paramsTypes;
  }

  public SetInfo[] getSetInfo() {
    return setInfo;
  }

  public void setSetInfo(SetInfo[] setInfo) {
    this.setInfo = setInfo;
  }

  public String[] getExceptions() {
    return exceptions;
  }

  public void setExceptions(String[] exceptions) {
    this.exceptions = exceptions;
  }

  public void setIsFindByPK(boolean _isFindByPK) {
    isFindByPK = _isFindByPK;
  }

  public boolean isFindByPK() {
    return isFindByPK;
  }

  public void setIsStatementDBDependent(boolean _isStatementDBDependent) {
    isStatementDBDependent = _isStatementDBDependent;
  }

  public boolean isStatementDBDependent() {
    return isStatementDBDependent;
  }

  /**
   * Builds a new descriptor and copies field by field: parameter and exception arrays go through
   * CloneUtils, strings get new copies and the selected field is cloned, while setInfo and
   * aggFunctionClass are not copied and stay null.
   */
  public Object clone() {
    new CloneUtils();

    FinderDescriptor finderDescr = new FinderDescriptor();

    finderDescr.setParamsTypes(CloneUtils.cloneStringArray(paramsTypes));
    finderDescr.setExceptions(CloneUtils.cloneStringArray(exceptions));

    finderDescr.setDescription((description == null) ? null : new String(description));
    finderDescr.setSelectedAbstractSchemaName((getSelectedAbstractSchemaName() == null) ? null : new String(getSelectedAbstractSchemaName()));
    finderDescr.setSelectedField((selectedField == null) ? null : (PersistentField) selectedField.clone());
    finderDescr.setQuery((query == null) ? null : new String(query));
    finderDescr.setSQLStatement((sqlStatement == null) ? null : new String(sqlStatement));
    finderDescr.setMethodName((methodName == null) ? null : new String(methodName));
    finderDescr.setReturnType((returnType == null) ? null : new String(returnType));
    finderDescr.setStoringMode(storingMode);
    finderDescr.setIsFindByPK(isFindByPK);
    finderDescr.setIsStatementDBDependent(isStatementDBDependent);
    finderDescr.setToLoadSelectedObjects(toLoad);
    finderDescr.setQLVersionTo2_1(isQLVersion2_1);
    finderDescr.setLazyLoading(lazyLoading);
    finderDescr.setFetchSize(fetchSize);
    finderDescr.setSelectPKStatment(getSelectPKStatment());
    finderDescr.setLockMode(getLockMode());

    // The local and select flags are restored through their paired setters, as neither has a
    // boolean setter.
    if (isLocal) {
      finderDescr.setLocal();
    } else {
      finderDescr.setRemote();
    }

    if (isSelect) {
      finderDescr.setSelect();
    } else {
      finderDescr.setFinder();
    }

    return finderDescr;
  }

}
