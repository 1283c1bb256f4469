package com.sap.engine.services.connector.jca;

import com.sap.engine.interfaces.connector.ComponentExecutionContext;
import com.sap.engine.interfaces.ejb.component.EJBComponent;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.exceptions.BaseRuntimeException;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.engine.services.connector.resource.impl.ResourceContextImpl;
import com.sap.tc.logging.Location;

import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * Simple implementation of <code>ComponentExecutionContext</code>
 *
 */
public class ComponentExecutionContextImpl implements ComponentExecutionContext {
    private static Location location = Location.getLocation(ComponentExecutionContextImpl.class);

    /**
     * Returns the name of application
     *
     * @return application name
     */
    public String getApplicationName() {
        ResourceSet rSet = null;
        try {
            // A NullPointerException thrown by the lookup is treated the same as having no current
            // set.
            rSet = ResourceSetContextObject.getCurrentResourceSet();
        } catch (NullPointerException npExc) {
            return null;
        }
        if (rSet == null) {
            return null;
        }
        return ((com.sap.engine.interfaces.resourceset.ResourceSet) rSet).getApplicationName();
    }


    /**
     * Returns the name of component
     *
     * @return component name
     */
    public String getComponentName() {
        ResourceSet rSet = null;
        try {
            rSet = ResourceSetContextObject.getCurrentResourceSet();
        } catch (NullPointerException npe) {
            return null;
        }
        if (rSet == null) {
            return null;
        }
        return ((com.sap.engine.interfaces.resourceset.ResourceSet) rSet).getComponentName();
    }


    /**
     * Returns the isolation level of the transaction, under which the current
     * thread executes
     *
     * @return transaction isolation level per java.sql.Connection
     */
    public int getIsolationLevel() {
        ResourceSet rSet = null;
        try {
            // Read-uncommitted is the fallback isolation level when no resource set is bound.
            rSet = ResourceSetContextObject.getCurrentResourceSet();
        } catch (NullPointerException npExc) {
            // Falls back to read-uncommitted when no resource set can be fetched.
            return java.sql.Connection.TRANSACTION_READ_UNCOMMITTED;
        }
        if (rSet == null) {
            return java.sql.Connection.TRANSACTION_READ_UNCOMMITTED;
        }
        return ((com.sap.engine.interfaces.resourceset.ResourceSet) rSet).getIsolationLevel();
    }


    /**
     * Returns <code>Transaction</code>, associated with incoming call
     *
     * @return associated transaction
     */
    public Transaction getTransaction() {
        try {
            return ((TransactionManager) ConnectorServiceFrame.transactionManager).getTransaction();
        } catch (SystemException sysExc) {
            ConnectorResourceAccessor.location.logT(500, "getTransaction(), Error: " + Log.getStackTrace(sysExc));
            return null;
        }
    }


    /**
     * Returns method name that is called in current execution context
     *
     * @return name of executed method
     */
    public String getMethodName() {
        ResourceSet rSet = null;
        try {
            rSet = ResourceSetContextObject.getCurrentResourceSet();
        } catch (NullPointerException npExc) {
            return null;
        }
        if (rSet == null) {
            return null;
        }
        return ((com.sap.engine.interfaces.resourceset.ResourceSet) rSet).getMethodName();
    }


    /**
     * Switches current ResourceContext, associated with incoming call, and returns
     * old one
     *
     * @param rSet	the ResourceContext to switch to
     * @return the old ResourceContext
     */
    public Object setCurrentState(Object rSet) {
        // A ResourceContextImpl is unwrapped to its resource set. Any other argument is cast
        // directly, so an unrelated type throws ClassCastException, which this method does not
        // catch.
        try {
            if (rSet instanceof ResourceContextImpl) {
                return ResourceSetContextObject.replaceCurrentResourceSet(((ResourceContextImpl) rSet).getResourceSet());
            } else {
                return ResourceSetContextObject.replaceCurrentResourceSet((ResourceSet) rSet);
            }
        } catch (NullPointerException npe) {
            BaseRuntimeException brExc = new BaseRuntimeException("connector_0602");
            location.logT(500, "setCurrentState(), Error: " + brExc.getStackTraceString());
            throw brExc;
        }
    }


    /**
     * Takes ejb component and switches its associated ResourceContext as
     * current one
     *
     * @param ejbComp ejb component instance
     * @return the replaced ResourceContext
     */
    public Object applyState(Object ejbComp) {
        try {
            // For anything that is not an EJBComponent, the current set is returned without being
            // replaced. This lets callers pass the result back to setCurrentState either way.
            if (ejbComp instanceof EJBComponent) {
                Object newRS = ((EJBComponent) ejbComp).getResourceSet();
                // The component's resource context is unwrapped the same way as in
                // setCurrentState.
                if (newRS instanceof ResourceContextImpl) {
                    return ResourceSetContextObject.replaceCurrentResourceSet(((ResourceContextImpl) newRS).getResourceSet());
                } else {
                    return ResourceSetContextObject.replaceCurrentResourceSet((ResourceSet) newRS);
                }
            } else {
                return ResourceSetContextObject.getCurrentResourceSet();
            }
        } catch (NullPointerException npe) {
            BaseRuntimeException brExc = new BaseRuntimeException("connector_0602");
            location.logT(500, "applyState(), Error: " + brExc.getStackTraceString());
            throw brExc;
        }
    }
}
