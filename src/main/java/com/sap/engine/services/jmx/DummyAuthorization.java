package com.sap.engine.services.jmx;

import com.sap.engine.frame.RuntimeProperties;
import com.sap.engine.services.jmx.exception.JmxSecurityException;

import java.util.Map;

import javax.management.ObjectName;

/**
 * This class is an implementation of the <code>JmxAuthorization</code>
 * interface which denies every access.
 */
public class DummyAuthorization implements JmxAuthorization {

  public void setContext(Map context) {
  }//setContext

  /**
   * Always throws a <code>JmxSecurityException</code>, since no real
   * authorization module is available.
   */
  public void checkMBeanPermission(Class cls, String classname, String name, ObjectName objectName, String permission) {
    // runtime property 2 holds the current user
    final String userName = RuntimeProperties.get(2);
    
    if (userName == null) {
      throw new JmxSecurityException("jmx_1703");
    }

    // Reached on every call, so this implementation never grants access; a null user only changes
    // which message is raised.
    throw new JmxSecurityException("jmx_1704", new Object[] {userName, "UME authorization module could not be loaded, see related logs for details"});
    
  }//checkPermissions

}//DummyAuthorization
