/*
 * Hands out a new NamespaceLogicalLockingImpl on every call. All of them share the one
 * LogicalLockingImpl and the administrative locking supplied at construction.
 */
package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockingConstants;
import com.sap.engine.frame.core.locking.SAPLockingIllegalArgumentException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.rmi.Remote;

public class LogicalLockingFactoryImpl
    implements LogicalLockingFactory, LockingConstants, Remote {
  private static final Location LOCATION = Location.getLocation(LogicalLockingFactoryImpl.class);
  private static final Category CATEGORY = LoggingHelper.SYS_SERVER;
  private AdministrativeLocking _adminLocking;
  private LogicalLockingImpl _locking;

  public LogicalLockingFactoryImpl(AdministrativeLocking adminLocking, LogicalLockingImpl locking) {
    _adminLocking = adminLocking;
    _locking = locking;

    final String METHOD = "<init>";
    LOCATION.pathT(METHOD, "begin");
    LOCATION.pathT(METHOD, "success");
  }

  public LogicalLocking createLogicalLocking(String namespace, String description)
      throws TechnicalLockException, IllegalArgumentException {
    // A null or empty namespace passes this check. A non-empty namespace must start with a letter
    // or digit, so "1app" is accepted while "_app" throws SAPLockingIllegalArgumentException.
    if (namespace != null && namespace.length() > 0 && !Character.isLetterOrDigit(namespace.charAt(0)))
      throw new SAPLockingIllegalArgumentException("kernel_1058", new Object[] { namespace });
    
    return new NamespaceLogicalLockingImpl(_adminLocking, _locking, namespace, description);
  }
}
