/*
 * Starts and stops the application administration service. start reads two boolean service
 * properties and initializes FEUtils, whose data reader feeds InternalModelStorage. It builds one
 * DCTable that a log queue, deploy listeners and a lazy MBean provider share. It then registers
 * that provider with the JMX provider interceptor, plus a locator and a configuration listener,
 * and starts the pop worker last. If start fails after hooks were added, it removes the log
 * listener and deploy callback again. stop undoes registrations in roughly reverse order and
 * depends on the fields start filled in, so start must have run first.
 */
package com.sap.engine.services.appadmin;

import com.sap.engine.admin.lazy.FUNLazyMBeanProvider;
import com.sap.engine.admin.model.itsam.fe.util.BasicadminFUNHelper;
import com.sap.engine.admin.model.itsam.fe.util.FEUtils;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.appadmin.cimom.InternalModelStorage;
import com.sap.engine.services.appadmin.cimom.ModelCache;
import com.sap.engine.services.appadmin.content.event.ConfigurationUpdateDispatcher;
import com.sap.engine.services.appadmin.content.event.UpdateNotifier;
import com.sap.engine.services.appadmin.deploy.ContainerOperationsListener;
import com.sap.engine.services.appadmin.deploy.OperationsListerner;
import com.sap.engine.services.appadmin.logcontent.DCTable;
import com.sap.engine.services.appadmin.logcontent.LogMessageQueue;
import com.sap.engine.services.appadmin.logcontent.PopWorker;
import com.sap.engine.services.appadmin.logcontent.PushWorker;
import com.sap.engine.services.deploy.DeployCallbackImpl;
import com.sap.engine.services.deploy.DeployService;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingManager;

import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class AppadminServiceFrame implements ApplicationServiceFrame {
        
	private static final Location loc = Location
			.getLocation(AppadminServiceFrame.class);
        
        private static final String  PROP_LOGFILEMONITORING = "logfilemonitoring";  // service property log file monitoring. Default is 'false'
        private static final String  PROP_DEPLOYLISTENER = "deploylistener";        // service property deploy listener. Default is 'false'       
        private static final String  PROP_FILECONTENTMAPPING = "usefilecontent";    // service property file content
        
        /**
         * Service properties read once at start; only the log monitoring and deploy listener keys
         * are consulted.
         */
        private Properties             serviceProperties;
        /**
         * Kept so that stop and releaseStartHooks remove the exact listener instance that was
         * added to LoggingManager.
         */
        private PushWorker                pushWorker;
        /**
         * Set only when deploylistener is true; the same instance must be passed back to
         * unregisterDeployCallback.
         */
        private DeployCallbackImpl        deployCb;        
        /**
         * Kept so stop can reach the service state to unregister the container event listener.
         */
        private ApplicationServiceContext appCtx; 
        /**
         * The handler the configuration listener was added to; stop removes the listener from this
         * same handler.
         */
        private ConfigurationHandler           confHandler;
        /**
         * Name returned by registerExtendedProvider; stop passes it to unregisterProvider, so it
         * is null if start never got that far.
         */
        private String lazyProviderName;

	/**
	 * All setup happens in start; the constructor leaves every field null.
	 */
	public AppadminServiceFrame() {

	}

	/** @see com.sap.engine.frame.ApplicationServiceFrame#start(com.sap.engine.frame.ApplicationServiceContext) */
	public void start(ApplicationServiceContext serviceCtx)
			throws ServiceException {
         
            appCtx = serviceCtx;                
            boolean monitorLogs = false;
            boolean listenDeploy = false;
            
            serviceProperties = serviceCtx.getServiceState().getProperties();
         
            String value = serviceProperties.getProperty(PROP_LOGFILEMONITORING);
            // A missing property means false, and parseBoolean is true only for "true" in any
            // case, so a value such as "yes" also gives false.
            monitorLogs = value==null?false:Boolean.parseBoolean(value);
         
            value = serviceProperties.getProperty(PROP_DEPLOYLISTENER);
            listenDeploy = value==null?false:Boolean.parseBoolean(value);

            InternalModelStorage.getInstance().setUseCIMOM(true);
            
            try
            {
                // FEUtils.init must run before getFEUtils(); the same FEUtils instance later
                // supplies the MBeanServer and takes the update monitor. A failure here is thrown
                // before any hook exists, so nothing needs releasing.
                FEUtils.init();
                InternalModelStorage.getInstance().setRepositoryReader(
                    FEUtils.getFEUtils().getDataReader());
            }catch(ACAException acaex)
            {
                    loc.traceThrowableT(500,
                        "Unable to initialize the FUN data reader", acaex);
                    throw new ServiceRuntimeException(loc, acaex);
            }

            ThreadSystem     threadSystem = serviceCtx.getCoreContext().getThreadSystem();
            // Shared state: the pop worker, both deploy listeners and the lazy MBean provider all
            // receive this same table.
            DCTable          dcTable   =   new DCTable();		
            LogMessageQueue  queue     =   new LogMessageQueue();
            // The queue links the two workers: the push worker, as a logging listener, puts
            // messages in and the pop worker takes them out into dcTable.
            PopWorker        popWorker =   new PopWorker(queue, dcTable); 
            pushWorker  =   new PushWorker(queue, popWorker);

            // Stays null until the callback is really registered, so releaseStartHooks never tries
            // to unregister a callback that was not added.
            DeployService registeredDeploySvc = null;
            try {
            // The log listener is added inside the try so that any later failure in start can
            // remove it again.
            if (monitorLogs) {
               LoggingManager.getLoggingManager().addListener(pushWorker);
               loc.infoT("AppMgr: Log file monitoring hook registered");
            } else {
               loc.infoT("AppMgr: Log file monitoring disabled");
            }

            // A lookup or registration failure in this block aborts start with a ServiceException,
            // and the log hook registered above is then removed again.
            if (listenDeploy) {

               InitialContext      initCtx     = null;	
               try {
                   initCtx = new InitialContext();
               } catch (Exception e) {
                  throw new ServiceException(loc, e);
               }       

               // The listener is attached to the callback before the callback is handed to the
               // deploy service, so no event arrives without it.
               deployCb  = new DeployCallbackImpl();
               OperationsListerner deplListener = new OperationsListerner(dcTable);
               deployCb.addDeployListener(deplListener);

               DeployService deploySvc = null;

               try {
                   // The deploy service is found by its JNDI name "deploy"; stop looks it up again
                   // the same way.
                   deploySvc = (DeployService) initCtx.lookup("deploy");
               } catch (NamingException e) {
                  throw new ServiceException(loc, e);
               }

               try {
                  deploySvc.registerDeployCallback(deployCb, null);
                  registeredDeploySvc = deploySvc;
               } catch (RemoteException e) {
                  throw new ServiceException(loc ,e);
               }	                                         

               loc.infoT("AppMgr: Deploy app events listener registered");
            } else {
               loc.infoT("AppMgr: Deploy app events listener disabled");
            }

            // The container event listener also depends on deploylistener, and it is registered
            // with the service state rather than with the deploy service.
            if (listenDeploy) {

                ContainerOperationsListener conOpListn  =  new ContainerOperationsListener(dcTable);
                serviceCtx.getServiceState().registerContainerEventListener(conOpListn);
                loc.infoT("AppMgr: Deploy service events listener registered");
            } else {
                loc.infoT("AppMgr: Deploy service events listener disabled");
            }
            /* Register the lazy MBean provider, backed by dcTable */
            
            ObjectName localProviderInterceptor = null;
            ObjectName localProviderInterceptorPattern = null;

            try {
                 // Matches the interceptor MBean in any domain with an empty cluster node key; the
                 // trailing * allows extra key properties. stop builds the identical pattern, and
                 // the two must stay equal.
                 localProviderInterceptorPattern = new ObjectName(
                            "*:j2eeType=com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor,"
                                    + "name=ProviderInterceptor,SAP_J2EEClusterNode=\"\",*");
            } catch (MalformedObjectNameException moException) {
                loc.errorT("AppMgr: internal error");
                throw new ServiceRuntimeException(loc, moException);
            }

            MBeanServer mbs = FEUtils.getFEUtils().getMbs();
            // With a null query every matching name is returned; if several match, only the first
            // from the set's iterator is used.
            Set result = mbs.queryNames(localProviderInterceptorPattern, null);

            if (result.size() > 0) {
                localProviderInterceptor = (ObjectName)result.iterator().next();
                FUNLazyMBeanProvider provider = 
                    new FUNLazyMBeanProvider(threadSystem, dcTable);
                try {
                    // The provider is passed by reflection through invoke, so the signature string
                    // must name the interface type of the target operation exactly.
                    lazyProviderName = (String)mbs.invoke(
                        localProviderInterceptor,
                        "registerExtendedProvider", 
                        new Object[] { provider },
                        new String[] {"com.sap.jmx.provider.ExtendedMBeanProvider"});
                } catch (ReflectionException rException) {
                    loc.errorT("AppMgr: lazy provider regisration error");
                    throw new ServiceRuntimeException(loc, rException);
                } catch (MBeanException mException) {
                    loc.errorT("AppMgr: lazy provider regisration error");
                    throw new ServiceRuntimeException(loc, mException);
                } catch (InstanceNotFoundException infException) {
                    loc.errorT("AppMgr: lazy provider regisration error");
                    throw new ServiceRuntimeException(loc, infException);
                }
            } else {
                loc.errorT("AppMgr: no provider interceptor mbean found");
                // Without an interceptor the lazy provider cannot be registered, so start fails
                // here and the catch below releases the hooks already added.
                throw new ServiceRuntimeException(loc, new Exception());
            }

            // register the FUN data reader as locator
            BasicadminFUNHelper.getInstance().registerLocator(FEUtils.getFEUtils().getDataReader());
            
            try
            {
                // The configuration handler comes from the core context factory and is also passed
                // to the UpdateNotifier below.
                this.confHandler = serviceCtx.getCoreContext().getConfigurationHandlerFactory().getConfigurationHandler();
                UpdateNotifier n = new UpdateNotifier(confHandler);
                // Listens on the path "appadmin/contentUpdateTime"; stop removes the same
                // dispatcher for the same path, so both places must change together.
                confHandler.addConfigurationChangedListener(ConfigurationUpdateDispatcher.getInstance(), 
                       "appadmin/contentUpdateTime", 
                       2);
                // The notifier becomes FEUtils' update monitor, linking configuration changes to
                // the FEUtils instance.
                FEUtils.getFEUtils().setUpdateMonitor(n);
            }
            catch(ConfigurationException confex)
            {
                throw new ServiceException(loc,confex);
            }

            // The pop worker starts even when log monitoring is off; without the push listener
            // registered it just has nothing queued. It starts last, so a failed start leaves no
            // worker running.
            threadSystem.startThread(popWorker, true);			               	
            } catch (ServiceException e) {
                // ServiceException and RuntimeException, which includes the
                // ServiceRuntimeException thrown above, both release the hooks and are then
                // rethrown unchanged.
                releaseStartHooks(monitorLogs, registeredDeploySvc);
                throw e;
            } catch (RuntimeException e) {
                releaseStartHooks(monitorLogs, registeredDeploySvc);
                throw e;
            }
	}

	/**
	 * Undoes only the log listener and the deploy callback. monitorLogs says whether pushWorker
	 * was added, and deploySvc is non-null only after a successful registration. An unregister
	 * error is traced, not thrown, so the original start failure still propagates.
	 */
	private void releaseStartHooks(boolean monitorLogs, DeployService deploySvc) {
            if (monitorLogs) {
                LoggingManager.getLoggingManager().removeListener(pushWorker);
            }
            if (deploySvc != null) {
                try {
                    deploySvc.unregisterDeployCallback(deployCb, null);
                } catch (RemoteException e) {
                    loc.traceThrowableT(500, "Unable to unregister the deploy callback", e);
                }
            }
	}

	/** @see com.sap.engine.frame.ApplicationServiceFrame#stop() */
	public void stop() throws ServiceRuntimeException {
           // reset cache
           ModelCache.getModelCache().invalidate();

           // The model cache is invalidated before any other step, so that even a stop that fails
           // partway has cleared it.
           ObjectName localProviderInterceptor = null;
           ObjectName localProviderInterceptorPattern = null;
   
           try {

               try {
                    localProviderInterceptorPattern = new ObjectName(
                               "*:j2eeType=com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor,"
                                       + "name=ProviderInterceptor,SAP_J2EEClusterNode=\"\",*");
               } catch (MalformedObjectNameException moException) {
                   loc.errorT("AppMgr: internal error");
                   throw new ServiceRuntimeException(loc, moException);
               }
   
               // Uses the MBeanServer held by FEUtils, the same one the provider was registered
               // with in start.
               FEUtils utils = FEUtils.getFEUtils();
               MBeanServer mbs = utils.getMbs();
               Set result = mbs.queryNames(localProviderInterceptorPattern, null);

               if (result.size() > 0) {
                   localProviderInterceptor = (ObjectName)result.iterator().next();

                   // Unregisters by the name saved in start; the String signature must match the
                   // operation on the interceptor.
                   mbs.invoke(localProviderInterceptor,
                           "unregisterProvider", new Object[] {lazyProviderName}, new String[] {String.class.getName()});
               } else {
                   // If no interceptor is found, stop throws here and none of the later steps run,
                   // including listener, callback and locator removal.
                   loc.errorT("AppMgr: no provider interceptor mbean found");
                   throw new ServiceRuntimeException(loc, new Exception());
               }
            } catch (ReflectionException rException) {
                loc.errorT("AppMgr: lazy provider unregisration error");
                throw new ServiceRuntimeException(loc, rException);
            } catch (MBeanException mException) {
                loc.errorT("AppMgr: lazy provider unregisration error");
                throw new ServiceRuntimeException(loc, mException);
            } catch (InstanceNotFoundException infException) {
                loc.errorT("AppMgr: lazy provider unregisration error");
                throw new ServiceRuntimeException(loc, infException);
            }
           
            InitialContext      initCtx     = null;	
            MBeanServer          mbs        = null;

            try {
                initCtx = new InitialContext();
                // This MBeanServer comes from JNDI under "jmx", not from FEUtils as above.
                mbs = (MBeanServer)initCtx.lookup("jmx");
            } catch (NamingException e) {
                throw new ServiceRuntimeException(loc, e);
            }         

            try {
                // The log content MBean name is built per node. If it is not registered or
                // unregistering it fails, that is only logged at debug level; any other exception
                // aborts stop.
                ObjectName name = ObjectNameFactory.getNameForServerChildPerNode("ApplicationAdministration",
                        "AppLogContentProvider",
                        null, 
                        null);
                mbs.unregisterMBean(name);
            } catch (InstanceNotFoundException e) {
                loc.debugT("Log monitoring MBean is not registered");
            } catch(MBeanRegistrationException e) {
                loc.debugT("Ungregister of log monitoring MBean failed");
            }
            catch(Exception e) {
                throw new ServiceRuntimeException(loc, e);
            }

            // Removed without checking logfilemonitoring; pushWorker is the instance created in
            // start.
            LoggingManager.getLoggingManager().removeListener(pushWorker);
            
            DeployService deploySvc = null;

            try {
                deploySvc = (DeployService) initCtx.lookup("deploy");
            } catch (NamingException e) {
               throw new ServiceRuntimeException(loc, e);
            }

            try {
               // Passes the deployCb field set in start; the lookup above must succeed first.
               deploySvc.unregisterDeployCallback(deployCb, null);
            } catch (RemoteException e) {
               throw new ServiceRuntimeException(loc, e);
            }

            // Takes no argument, so it removes whatever container listener the service state holds
            // for this service.
            appCtx.getServiceState().unregisterContainerEventListener();  
            
            // FEUtils is cleared here, after its last use in stop, which was the MBeanServer query
            // above.
            FEUtils.clear();
            
            // Must name the same dispatcher and path as the add call in start for the listener to
            // be removed.
            confHandler.removeConfigurationChangedListener(ConfigurationUpdateDispatcher.getInstance(), 
                    "appadmin/contentUpdateTime");
            
            // Undoes the registerLocator call made in start.
            BasicadminFUNHelper.getInstance().unregisterLocator();
	}
}
