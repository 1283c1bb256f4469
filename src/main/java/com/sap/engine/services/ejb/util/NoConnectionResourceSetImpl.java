/*
 * A resource set that carries only application, component and method names plus a web dynpro flag.
 * Because it holds no connections, isEmpty always returns true and clear does nothing, while every
 * transaction or isolation operation throws with the code "ejb_9019".
 */
package com.sap.engine.services.ejb.util;

import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.engine.services.ejb.exceptions.BaseRuntimeException;
import com.sap.engine.services.ejb.exceptions.BaseSystemException;

import javax.transaction.SystemException;
import javax.transaction.Transaction;

/**
 * Title:        NoConnectionResourceSetImpl
 * Description:  A ResourceSet that holds no connections; it only keeps the
 * application, component and method names, and its transaction related
 * operations are not supported.
 */

public class NoConnectionResourceSetImpl implements ResourceSet
{
  private String applicationName;
  private String componentName;
  private String methodName;
  private boolean isWebDynpro = false;

  public NoConnectionResourceSetImpl(String _applicationName,
      String _componentName, String _methodName)
  {
    applicationName = _applicationName;
    componentName = _componentName;
    methodName = _methodName;
  }

  public String getApplicationName()
  {
    return applicationName;
  }

  public String getComponentName()
  {
    return componentName;
  }

  public String getMethodName()
  {
    return methodName;
  }

  /**
   * Returns the replaced name, which lets a caller restore it after a call runs under another
   * name.
   */
  public String setMethodName(String newName)
  {
    String oldName = methodName;

    methodName = newName;

    return oldName;
  }

  /**
   * BaseRuntimeException is unchecked, so callers of these methods get no compile-time warning;
   * delistAll differs.
   */
  public void setIsolationLevel(int iso_level)
  {
    throw new BaseRuntimeException("ejb_9019");
  }

  public int getIsolationLevel()
  {
    throw new BaseRuntimeException("ejb_9019");
  }

  public Transaction getTransaction()
  {
    throw new BaseRuntimeException("ejb_9019");
  }

  public void enlistAll(Transaction newTx) throws SystemException
  {
    throw new BaseRuntimeException("ejb_9019");
  }

  /**
   * Throws BaseSystemException instead. Since the method declares only SystemException, that
   * exception must be unchecked or a SystemException subtype.
   */
  public void delistAll(int flag) throws SystemException
  {
    throw new BaseSystemException("ejb_9019");
  }

  public boolean isEmpty()
  {
    return true;
  }

  public void clear()
  {
    //nothing to close
  }

  public boolean isWebDynpro()
  {
    return isWebDynpro;
  }

  public void setWebDynpro(boolean is_web_dynpro)
  {
    isWebDynpro = is_web_dynpro;
  }
}
