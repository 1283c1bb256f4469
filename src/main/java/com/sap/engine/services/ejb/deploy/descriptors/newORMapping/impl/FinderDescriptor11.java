/*
 * Describes a finder method of a CMP 1.x entity bean for OR mapping: its name, parameter types,
 * return type, whether it is findByPrimaryKey, its loading flags and its query. One constructor
 * reads a FinderMethod from the bean model and checks it against the bean's home interface. The
 * other builds the implicit findByPrimaryKey from a PersistentObjectImpl. Both load classes
 * through the given loader and turn load or lookup failures into DeploymentException. Fields are
 * set only in the constructors and never change afterwards.
 */
package com.sap.engine.services.ejb.deploy.descriptors.newORMapping.impl;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.engine.services.ejb.util.ClassUtils;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.FinderMethod;

import java.lang.reflect.Method;
import java.util.List;

public class FinderDescriptor11 {

  private String methodName;
  private String params[];
  private Class paramClasses[];
  private String returnType;
  private boolean isFindByPK = false;
  private boolean toLoadSelectedObjects = false;
  private boolean switchOffStoring = false;
  private boolean lazyLoading = false;
  private String query = null;
  private int fetchSize = 0;

  /**
   * Create descriptor for CMP 1.x beans (from finders in CMPEntityBean)
   *
   * @param finder
   * @param loader
   * @throws DeploymentException
   */
  public FinderDescriptor11(FinderMethod finder, ClassLoader loader) throws DeploymentException {

    methodName = finder.getMethod().getMethodName();

    // The cast requires the finder's parent element to be a CMPEntityBean; any other parent type
    // gives ClassCastException.
    CMPEntityBean bean = (CMPEntityBean) finder.getParentElement();

    Class home = null;
    // Load home class name
    try {
      // There are two layers: the inner catch handles a named home class that cannot be loaded,
      // and the outer one handles a bean with no home at all.
      try {
        home = loader.loadClass(bean.getHome());
      }catch (ClassNotFoundException e) {
        throw new DeploymentException("Remote client view defined for 1.x bean " +
            bean.getStringRepresentation() + " cannot be loaded.");
      }
    } catch (MissingOptionalDataException e) {
      throw new DeploymentException("No Remote client view defined for 1.x bean " +
          bean.getStringRepresentation());
    }

    // Load finder parameter classes
    List<String> finderParams = finder.getMethod().getMethodParams();
    paramClasses = new Class[finderParams.size()];
    params = new String[finderParams.size()];
    int i = 0;
    for (String param : finderParams) {
      try {
        paramClasses[i] = ClassUtils.getClassFromName(loader, param);
      } catch (ClassNotFoundException e) {
        //check if java.lang class...
        try {
          // This retries short names: if "String" fails to load, "java.lang.String" is tried. The
          // prefixed name is the one stored in params, so it can later match the home method's
          // fully qualified parameter names.
          param = "java.lang." + param;
          paramClasses[i] = ClassUtils.getClassFromName(loader, param);
        } catch (ClassNotFoundException e1) {
          throw new DeploymentException("Cannot load parameter class " + param + " of finder method " + finder.getStringRepresentation());
        }
      }
      params[i++] = param;
    }

    // The comparison is by string, so the primary key type must be written exactly as the
    // parameter name stored above.
    String pkClassName = bean.getPrimKeyField().getJavaType();
    // check for "findByPrimaryKey"
    if (methodName.equals("findByPrimaryKey") && params.length == 1) {
      isFindByPK = params[0].equals(pkClassName);
    } else {
      isFindByPK = false;
    }

    // get and store the return type of the finder
    Method[] homeMethods = home.getMethods();

    // There is no break, so if several home methods match, the last one in getMethods order sets
    // the return type.
    for (Method homeMethod : homeMethods) {
      if (homeMethod.getName().equals(methodName)) {
        Class[] homeParams = homeMethod.getParameterTypes();
        // Matching is by name strings as Class.getName gives them, for example "int" for a
        // primitive and "[Ljava.lang.String;" for a String array.
        if (compareParams(homeParams, params)) {
          returnType = homeMethod.getReturnType().getName();
        }
      }
    }

    if (returnType == null) {
      throw new DeploymentException("Find method " + finder.getStringRepresentation()
          + " described in metadata cannot be found in the bean's home class.");
    }

    // Each optional setting is unboxed only when the model gives one; otherwise the field default
    // stays (fetch size 0, flags false).
    if (finder.getFetchSize() != null) {
      fetchSize = finder.getFetchSize();
    }

    if (finder.loadSelectedObjects() != null) {
      toLoadSelectedObjects = finder.loadSelectedObjects();
    }

    if (finder.switchOfStoring() != null) {
      switchOffStoring = finder.switchOfStoring();
    }

    if (finder.lazyLoading() != null) {
      lazyLoading = finder.lazyLoading();
    }

    // A native SQL statement takes precedence over the EJB QL query.
    if (finder.getNativeSQLStatement() != null) {
      query = finder.getNativeSQLStatement();
    } else {
      query = finder.getEJBQL();
    }

  }

  private boolean compareParams(Class[] paramClasses, String[] paramsNames) {
    // Different lengths rule out a match before any name is compared.
    if (paramClasses.length != paramsNames.length) {
      return false;
    }
    for (int i = 0; i < paramClasses.length; i++) {
      if (!paramsNames[i].equals(paramClasses[i].getName())) {
        return false;
      }
    }
    return true;
  }

  // describes the findByPrimaryKey method of the bean's remote home
  public FinderDescriptor11(PersistentObjectImpl persistentObj, ClassLoader loader) throws DeploymentException {
    
    // The parameter list is fixed to the single primary key class name; the loading flags, fetch
    // size and query keep their defaults on this path.
    params = new String[1];
    params[0] = persistentObj.getPrimKeyClass();

    try {
      paramClasses = new Class[1];
      paramClasses[0] = loader.loadClass(persistentObj.getPrimKeyClass());
    } catch (ClassNotFoundException e1) {
      throw new EJBDeploymentException("ejb_1055",
          new String[]{persistentObj.getPrimKeyClass()}, e1);
    }

    methodName = "findByPrimaryKey";
    isFindByPK = true;
    CMPEntityBean bean = persistentObj.getObjectDescr();
    String remoteHomeClassName = null;
    Method findMethod = null;
    Class remoteHomeClass = null;
    try {
      remoteHomeClassName = (bean.hasHome())?bean.getHome():null;
    } catch (MissingOptionalDataException e) {
      throw new DeploymentException("No Remote client view defined for 1.x bean " + 
          bean.getStringRepresentation());
    }
    try {
      remoteHomeClass = getClassByName(remoteHomeClassName, loader);
      // getMethod needs an exact public match whose only parameter type is the loaded key class.
      findMethod = remoteHomeClass.getMethod(methodName, paramClasses);
    } catch (NoSuchMethodException nsme) {
      throw new DeploymentException("Find method " + methodName + " is not found in the remote home interface "
          + remoteHomeClassName + " of bean " + bean.getBeanName());
    }
    returnType = findMethod.getReturnType().getName();
  }


  private Class getClassByName(String className, ClassLoader loader) throws DeploymentException {
    try {
      // Uses the same ejb_1055 key as the key-class load failure, with the class name as its
      // argument.
      return ClassUtils.getClassFromName(loader, className);
    } catch (ClassNotFoundException cnf) {
      throw new EJBDeploymentException("ejb_1055",
          new String[] {className}, cnf);
    }
  }

  public boolean isFindByPrimaryKey() {
    return isFindByPK;
  }

  public String getMethodName() {
    return methodName;
  }

  public String[] getMethodParams() {
    return params;
  }

  public String getReturnType() {
    return returnType;
  }

  public Class[] getParamClasses(){
    return paramClasses;
  }

  public boolean isStorageSwitchedOff() {
    return switchOffStoring;
  }

  public boolean toLoadSelectedObjects() {
    return toLoadSelectedObjects;
  }

  public int getFetchSize() {
    return fetchSize;
  }

  public boolean isLazyLoadingOn() {
    return lazyLoading;
  }

  public Boolean isVerifiedSingleFinder() {
    // Every descriptor reports itself as a verified single finder.
    return true;
  }

  public String getSQLSelectStatment() {
    return query;
  }

}
