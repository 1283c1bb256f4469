/*
 * Builds, at deployment, a description of one finder or ejbSelect query method of a CMP entity
 * bean. The constructors copy parameter type names, lock mode, fetch size and load flags from a
 * FinderMethod, then resolve the real java.lang.reflect.Method to record its return type name.
 * Methods whose name starts with "ejbSelect" are looked up on the bean class; all others are
 * looked up on the remote home interface first and then the local home interface. Class names are
 * resolved through the supplied class loader, and a failed lookup surfaces as a
 * DeploymentException subclass. The constructors leave the selected object, CMP field, aggregate
 * function class, primary-key select text and SQL mapping result null; only the setters fill them.
 */
package com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl;

import com.sap.ejb.ql.sqlmapper.SQLMappingResult;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBXMLParserException;
import com.sap.engine.services.ejb.util.ClassUtils;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.FinderMethod;

import java.lang.reflect.Method;
import java.util.List;

public class QueryMethodImpl {

  public static final String READ_LOCK = "read";
  public static final String WRITE_LOCK = "write";
  /**
   * Default for fetchSize when the finder gives no fetch size.
   */
  public static final int NOT_SPECIFIED = 0;
  
  /**
   * Fully qualified parameter type names in declaration order; they drive both the reflective
   * lookup and equals.
   */
  private String[] paramTypes;
  private PersistentObjectImpl persistentObj;
  private ClassLoader loader;
  private PersistentObjectImpl selectedPersistentObject;
  private CMPPersistentFieldImpl cmpField;
  private Class aggFunctionClass;
  private String selectPKStatment;
  private SQLMappingResult mappingResult;

  private String returnType;
  private boolean toLoadSelectedObjects = false;
  /**
   * Name of the finder's locking type enum constant, or null when the finder sets none or the
   * primary-key constructor is used.
   */
  private String lockMode;
  private int fetchSize = NOT_SPECIFIED;
  /**
   * Stays true unless an ejbSelect method's result type mapping is Remote, or setIsLocal changes
   * it.
   */
  private boolean isLocal = true;
  private String methodName = null;
  
  /**
   * Null when built by the primary-key constructor, which the finder-based getters check for.
   */
  private FinderMethod finder;

  public QueryMethodImpl() {
  }  
  
  /**
   * Keeps the field defaults wherever the finder returns null, then resolves the method. finder
   * and methodName must be assigned before the init call, because initSelectMethod reads the
   * finder's result type mapping and both init methods look the method up by name.
   */
  public QueryMethodImpl(FinderMethod finder, PersistentObjectImpl _persistentObj, ClassLoader _loader) throws DeploymentException {
    this.persistentObj = _persistentObj;
    this.loader = _loader;

    List<String> params = finder.getMethod().getMethodParams();
    this.paramTypes = params.toArray(new String[0]);

    if (finder.loadSelectedObjects() != null) {
      this.toLoadSelectedObjects = finder.loadSelectedObjects().booleanValue();
    }

    if (finder.getLockingType() != null) {
      this.lockMode = finder.getLockingType().name();
    }
    
    if (finder.getFetchSize() != null) {
      this.fetchSize = finder.getFetchSize().intValue();
    }
    
    this.methodName = finder.getMethod().getMethodName();
    this.finder = finder;
    
    if (this.methodName.startsWith("ejbSelect")) {
      initSelectMethod();
    } else {
      initFindMethod();
    }
     
  }
  
  /**
   * Describes the implicit findByPrimaryKey method, with the bean's primary-key class as its only
   * parameter. No FinderMethod is attached, so isStorageSwitchedOff and isLazyLoadingOn report
   * false and getNativeQuery returns null.
   */
  public QueryMethodImpl(PersistentObjectImpl persistentObjectImpl, ClassLoader _loader) throws DeploymentException {
    this.persistentObj = persistentObjectImpl;
    this.loader = _loader;
    this.paramTypes = new String[] { persistentObj.getPrimKeyClass()};
    this.methodName = "findByPrimaryKey";
    initFindMethod();
  }

  /**
   * Equal when the method names match and the parameter type names match position by position; for
   * example find(String) and find(String,int) differ at the length check. An object of another
   * class fails the cast and yields false.
   */
  public boolean equals(Object obj) {
    QueryMethodImpl qm_obj;

    if (obj == null) {
      return false;
    }

    try {
      qm_obj = (QueryMethodImpl) obj;
    } catch (ClassCastException cc) {
      return false;
    }

    if (!this.methodName.equals(qm_obj.getMethodName())) {
      return false;
    }

    String[] qm_params = qm_obj.getMethodParams();

    if (qm_params.length != this.paramTypes.length) {
      return false;
    }

    for (int i=0; i < qm_params.length; i++) {
      if (!qm_params[i].equals(this.paramTypes[i])) {
        return false;
      }
    }

    return true;
  }

  /**
   * Uses only the name, so overloads share a hash code while equals still tells them apart; equal
   * objects always have equal names, so the hash contract holds.
   */
  public int hashCode() {
    return this.methodName.hashCode();
  }

  /**
   * Looks up the public method on the bean class by name and resolved parameter classes, records
   * its return type name, and maps the optional result type mapping to isLocal. Any mapping other
   * than Local or Remote is rejected with EJBXMLParserException.
   */
  private void initSelectMethod() throws DeploymentException {
    Class beanClass = persistentObj.getBeanClass();
    Class[] paramClasses = getParamClasses();

    Method selectMethod = null;
    
    try {
      selectMethod = beanClass.getMethod(methodName, paramClasses);
    } catch (NoSuchMethodException nsme) {
      throw new EJBXMLParserException("ejb_2237", new Object[] {methodName, beanClass}, nsme);
    }

    this.returnType = selectMethod.getReturnType().getName();

    if (finder.hasResultTypeMapping()) {
      InterfaceType resultTypeMap = finder.getResultTypeMapping();
      if (resultTypeMap.equals(InterfaceType.Local)) {
        this.isLocal = true;
      } else if (resultTypeMap.equals(InterfaceType.Remote)) {
        this.isLocal = false;
      } else {
        throw new EJBXMLParserException("ejb_2212", new Object[] {resultTypeMap, "Local", "Remote"});
      }
    }
  }

  /**
   * Example: a bean with only a local home skips the remote branch and finds the method on the
   * local home. A bean with neither home, or whose method is missing from both homes, gets
   * EJBXMLParserException.
   */
  private void initFindMethod() throws com.sap.engine.services.deploy.container.DeploymentException {
    Class[] paramClasses = getParamClasses();
    CMPEntityBean bean = persistentObj.getObjectDescr();

    String remoteHomeClassName = null;
    // A MissingOptionalDataException is only traced and leaves the name null, so that home is
    // treated as absent.
    try {
      remoteHomeClassName = bean.hasHome() ? bean.getHome() : null;
    } catch (MissingOptionalDataException modExc) {
      EJBResourceAccessor.location.traceThrowableT(500, "Cannot get remote home class name for bean ''" + bean.getBeanName() + "'.", modExc);
    }
    String localHomeClassName = null;
    try {
      localHomeClassName = bean.hasLocalHome() ? bean.getLocalHome() : null;
    } catch (MissingOptionalDataException modExc) {
      EJBResourceAccessor.location.traceThrowableT(500, "Cannot get local home class name for bean ''" + bean.getBeanName() + "'.", modExc);
    }
    
    Method findMethod = null;
    
    if (remoteHomeClassName != null) {
      Class remoteHomeClass = null;
      try {
        // A home class that cannot be loaded is not caught here; the DeploymentException from
        // getClassByName aborts the lookup.
        remoteHomeClass = getClassByName(remoteHomeClassName);
        findMethod = remoteHomeClass.getMethod(methodName, paramClasses);
      } catch (NoSuchMethodException nsme) {
        // A method missing from the remote home is only traced, so the local home can still be
        // tried below.
        EJBResourceAccessor.location.traceThrowableT(300, "Find method " + methodName + " is not found in the remote home interface " + remoteHomeClassName +" of bean " + bean.getBeanName(), nsme);
      }
    } 

    if (findMethod == null) {
      if (localHomeClassName == null) {
        throw new EJBXMLParserException("ejb_2238", new String[] {methodName, remoteHomeClassName, localHomeClassName});
      } else {
        Class localHomeClass = null;
        try {
          localHomeClass = getClassByName(localHomeClassName);
          findMethod = localHomeClass.getMethod(methodName, paramClasses);
        } catch (NoSuchMethodException nsme) {
          throw new EJBXMLParserException("ejb_2238", new String[] {methodName, remoteHomeClassName, localHomeClassName}, nsme);
        }
      }
    } 

    // findMethod is non-null here, because every path that leaves it null has already thrown.
    this.returnType = findMethod.getReturnType().getName();
  }

  /**
   * Loads a class through the deployment class loader and turns ClassNotFoundException into
   * EJBDeploymentException.
   */
  private Class getClassByName(String className) throws DeploymentException {
    try {
      return ClassUtils.getClassFromName(loader, className);
    } catch (ClassNotFoundException cnf) {
      throw new EJBDeploymentException("ejb_1055", new String[] {className}, cnf);
    }
  }
      
  /**
   * Resolves each parameter type name in order, so the array lines up with paramTypes. An empty
   * parameter list gives an empty array, and the first name that cannot be loaded aborts the whole
   * call.
   */
  public Class[] getParamClasses() throws DeploymentException {
    Class[] paramClasses = new Class[paramTypes.length];
    for (int i=0; i < paramTypes.length; i++) {
      paramClasses[i] = getClassByName(paramTypes[i]);
    }
    return paramClasses;
  }
  
  /**
   * Returns the internal array itself, the same one equals compares.
   */
  public String[] getMethodParams() {
    return this.paramTypes;
  }
  
  public String getMethodName() {
    return methodName;
  }

  public String getLockMode() {
    return this.lockMode;
  }
  public void setLockMode(String _lockMode) {
    this.lockMode = _lockMode;
  }

  public void setToLoadSelectedObjects(boolean _toLoadSelectedObjects) {
    this.toLoadSelectedObjects = _toLoadSelectedObjects;
  }
  public void setSelectedAbstractSchemaName(PersistentObjectImpl _selectedPersistentObject) {
    this.selectedPersistentObject = _selectedPersistentObject;
  }
  public PersistentObjectImpl getSelectedAbstractSchemaName() {
    return selectedPersistentObject;
  }
  
  public void setSelectedCMPField(CMPPersistentFieldImpl _cmpField) {
    this.cmpField = _cmpField;
  }

  public CMPPersistentFieldImpl getSelectedCMPField() {
    return cmpField;
  }

  public void setAggFunctionClass(Class _aggFunctionClass) {
    this.aggFunctionClass = _aggFunctionClass;
  }

  public Class getAggFunctionClass() {
    return aggFunctionClass;
  }

  public void setSelectPKStatment(String _selectPKStatment) {
    this.selectPKStatment = _selectPKStatment;
  }

  public String getSelectPKStatment() {
    return selectPKStatment;
  }
  
  public String getReturnType() {
    return returnType;
  }
  
  /**
   * Reports false unless a finder is attached and its switchOfStoring value is set.
   */
  public boolean isStorageSwitchedOff() {
    if (finder != null && finder.switchOfStoring() != null) {
      return finder.switchOfStoring().booleanValue();    
    }
    return false;
  }

  public boolean toLoadSelectedObjects() {
    return toLoadSelectedObjects;
  }

  public boolean areTablesNotEmpty() {
    return false;
  }

  /**
   * Reports false unless a finder is attached and its lazyLoading value is set.
   */
  public boolean isLazyLoadingOn() {
    if (finder != null && finder.lazyLoading() != null) {
      return finder.lazyLoading().booleanValue();
    }
    return false;
  }

  public int getFetchSize() {
    return fetchSize;
  }

  public java.lang.Boolean isVerifiedSingleFinder() {
    return true;
  }

  public boolean isQLVersion2_1() {
    return true;
  }

  public boolean isLocal() {
    return isLocal;
  }
  
  public void setIsLocal(boolean _isLocal) {
    this.isLocal = _isLocal;
  }
  
  /**
   * Returns the finder's native SQL statement for find methods. For ejbSelect methods a configured
   * native statement is dropped with a warning and null is returned, as it is when no finder is
   * attached.
   */
  public String getNativeQuery() {
    if (this.finder == null) {
      return null;
    }
    String nativeQuery = finder.getNativeSQLStatement();
    
    if (nativeQuery != null && this.methodName.startsWith("ejbSelect")) {
      EJBResourceAccessor.location.warningT(
          "It is not allowed for ejbSelect methods to specify native query in the criteria element of the persistent.xml. " +
          "This query is ignored");
      return null;
    }
    return nativeQuery;
  }

  public void setMappingResult(SQLMappingResult mappingResult) {
    this.mappingResult = mappingResult;
  }
  
  public SQLMappingResult getMappingResult() {
    return this.mappingResult;
  }
  
  public FinderMethod getFinderMethod() {
      return finder;
  }
  
  /**
   * Decides from the descriptor alone whether a finder is the primary-key finder. The name must be
   * findByPrimaryKey, with exactly one parameter whose type name equals the bean's primary-key
   * class name. For example, on a bean whose key class is java.lang.String,
   * findByPrimaryKey(java.lang.String) gives true and findByPrimaryKey(java.lang.Long) gives
   * false.
   */
  public static boolean isFindByPrimaryKey(FinderMethod method, PersistentObjectImpl cmpBean) {
	  String methodName = method.getMethod().getMethodName();
      
      if (!methodName.equals("findByPrimaryKey")) {
          return false;
      }
      
      List paramsType = method.getMethod().getMethodParams();
      
      if (paramsType.size() != 1) {
          return false;
      }
      
      String paramType = (String)paramsType.get(0);
      String pkClassName = cmpBean.getPrimKeyClass();
      
      return paramType.equals(pkClassName);
  }  
  
}
