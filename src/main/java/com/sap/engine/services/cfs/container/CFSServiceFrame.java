/*
 * Starts and stops the CFS container service. start reads the service properties, creates one
 * cluster-wide server internal lock wrapped in a CFSLock, builds the CFSContainer and the event
 * listener around that shared lock, and only then registers the listener. The actual registration
 * with deploy happens later, when the listener sees the deploy service start. stop unregisters the
 * container from deploy if it can find deploy, then removes the listener.
 */
package com.sap.engine.services.cfs.container;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.core.locking.ServerInternalLocking;
import com.sap.engine.services.cfs.container.util.CFSLock;
import com.sap.engine.services.cfs.container.util.CFSLog;
import com.sap.engine.services.cfs.container.util.accounting.AccountingAccessor;
import com.sap.engine.services.deploy.container.ContainerManagement;

public class CFSServiceFrame implements ApplicationServiceFrame {
    private ApplicationServiceContext serviceContext;
    private CFSContainer cfsContainer;   
    private CFSAdminContainerEventListener adminContainerEvntListener;

    public void start(ApplicationServiceContext appServiceContext)
            throws ServiceException {
        try {
        
            serviceContext = appServiceContext;
            
            if (CFSLog.isInfoTraceable()) {
                CFSLog.traceInfo("ASJ.dpl_cfs.000040","CFSServiceFrame::start[ B E G I N ]");
            }        
            
            final String serviceName = serviceContext.getServiceState().getServiceName();

            // Properties are loaded before the container is built, so the timeout is already set
            // for anything the container reads during construction.
            CFSProperties.init(serviceContext);

            //Create the CFSLock that is shared among 
            //the different CFS classes that need locking
            ServerInternalLocking locking = null;
            String createServerInternalLockingTag = "create Server Internal Locking for CFS Container";
            // beginMeasure and the endMeasure in the finally block use the same tag, so the
            // measurement is closed whether the lock creation succeeds or fails.
            AccountingAccessor.getInstance().beginMeasure(createServerInternalLockingTag, ServerInternalLocking.class);
            try {
                locking = serviceContext.getCoreContext().getLockingContext().createServerInternalLocking("$cfs.container", "Cluster-wide locking used by CFS Container");
            } catch (Exception e) {
               // Any failure to create the locking aborts start with a ServiceException, before
               // the container or listener exist.
               throw new ServiceException("Error creating server internal locking for CFS Container. Aborting service start.", e);
            } finally {
                AccountingAccessor.getInstance().endMeasure(createServerInternalLockingTag);
            }
            // A single CFSLock instance is handed to both the container and the listener, so both
            // lock through the same server internal locking.
            CFSLock cfsLock = new CFSLock(locking);
            
            // creating CFS Container
            this.cfsContainer = new CFSContainer(serviceName, serviceContext, cfsLock);        
            if (CFSLog.isDebugTraceable()) {
                CFSLog.traceDebug("CFSServiceFrame::start: CFSContainer created and initialized.");
            }
            
            // creating Container Event Listener
            this.adminContainerEvntListener = new CFSAdminContainerEventListener(serviceContext, this.cfsContainer, cfsLock);
            if (CFSLog.isDebugTraceable()) {
                CFSLog.traceDebug("CFSServiceFrame::start: Container Event Listener created.");
            }
            // container event mask for service started and service stopping events
            final int mask = 20;
            // The listener is registered last, so no event can reach it before the container it
            // refers to has been created.
            serviceContext.getServiceState().registerContainerEventListener(mask, null, adminContainerEvntListener);
        
        } finally {
            if (CFSLog.isInfoTraceable()) {
                CFSLog.traceInfo("ASJ.dpl_cfs.000041","CFSServiceFrame::start[ E N D ]");
            }    
        }
    }

    public void stop() throws ServiceRuntimeException {
        if (CFSLog.isInfoTraceable()) {
            CFSLog.traceInfo("ASJ.dpl_cfs.000042","CFSServiceFrame::stop");
        }  

        // Null when start failed before the container was created; in that case only the listener
        // is unregistered.
        if (this.cfsContainer != null) {
             String name = cfsContainer.getContainerInfo().getName();
            
            if (CFSLog.isDebugTraceable()) {
                CFSLog.traceDebug("CFSServiceFrame::stop:unregisterContainer, name=[{0}]" , name);
            }  

            // Fetches deploy from the object registry again rather than using the listener's
            // stored reference, and unregisters only when the lookup returns non-null.
            ContainerManagement deploy = adminContainerEvntListener.getDeployManagement();
            if (deploy != null) {
                deploy.unregisterContainer(name);
            }
        }
        
        if (CFSLog.isDebugTraceable()) {
            CFSLog.traceDebug("CFSServiceFrame::stop:unregisterContainerEventListener");
        }   

        // Removes the listener after unregistration, so no further deploy start or stop events
        // reach it.
        serviceContext.getServiceState().unregisterContainerEventListener();

    }
}
