package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockingConstants;
import com.sap.engine.frame.core.locking.SAPLockingIllegalArgumentException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.rmi.Remote;

/**
 * <code>LogicalLockingFactory</code> implementation.
 * The factory allows to create
 * sub-namespaces for logical locking.
 */
public class LogicalLockingFactoryImpl implements LogicalLockingFactory, LockingConstants, 
        Remote {

    private final static Location LOCATION = Location.getLocation(LogicalLockingFactoryImpl.class);
    private final static Category CATEGORY = LoggingHelper.SYS_SERVER;
    private AdministrativeLocking _adminLocking;
    private LogicalLockingImpl _locking;

    /**
     * Constructor.
     *
     * @param adminLocking administrative object
     * @param locking top level object return by the factory
     */
    public LogicalLockingFactoryImpl(AdministrativeLocking adminLocking,
            LogicalLockingImpl locking) {
        _adminLocking = adminLocking;
        _locking = locking;
        final String METHOD = "<init>";
        LOCATION.pathT(METHOD, "begin");
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * Creates a <code>LogicalLocking</code> object with the
     * specified namespace. The object allows the deployed application
     * to lock any kind of resources by means of strings that are used in the
     * namespace.
     * A non-empty namespace must start with a letter or digit.
     *
     * @param namespace namespace of the logical locking
     * @param description description of the logical locking
     * @return reference to the <code>LogicalLockings</code>
     * @exception SAPLockingIllegalArgumentException in case of error
     * @exception com.sap.engine.frame.core.locking.TechnicalLockException
     */
    @Override
    public LogicalLocking createLogicalLocking(String namespace, String description) throws
            TechnicalLockException, IllegalArgumentException {

        // Null and empty namespaces are allowed; only a non-empty one is checked, for example "_x"
        // is rejected and "1x" is accepted.
        if (namespace != null && namespace.length() > 0
                && !Character.isLetterOrDigit(namespace.charAt(0))) {
            throw new SAPLockingIllegalArgumentException("kernel_1058", new Object[]{namespace});
        }

        // A new object is returned on every call; there is no caching per namespace.
        return new NamespaceLogicalLockingImpl(_adminLocking, _locking, namespace, description);
    }
}
