/*
 * Connects the generic service frame to the application server. It keeps the
 * ApplicationServiceContext, builds a ServiceStartupContext around it, and wraps any startup
 * failure in ServiceException. After all modules run, it starts the container's applications
 * through the deploy communicator held in that context. The custom start and stop hooks register
 * and unregister a cluster event listener.
 */
package com.sap.engine.services.ejb3.svc;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.services.ejb3.runtime.RemotingHelperFactory;
import com.sap.engine.services.ejb3.runtime.impl.RemotingHelperServerImpl;
import com.sap.engine.services.ejb3.util.LTF;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

public final class ServiceFrameServerImpl extends ServiceFrame implements ApplicationServiceFrame {

	public static Location location = Location.getLocation(ApplicationServiceFrame.class.getPackage().getName());

	private ApplicationServiceContext svcCtx;

	private ServiceStartupContext startupContext;
	
	public ServiceFrameServerImpl() {
		super(new ServiceConfiguration());
	}

	/**
	 * Narrows the shared singleton to this type. The cast only succeeds if the frame that was
	 * started is a ServiceFrameServerImpl.
	 */
	public static ServiceFrameServerImpl getService() throws IllegalStateException {
		assertNotStopped();
		return (ServiceFrameServerImpl) ServiceFrame.getService();
	}

	public String getServiceName() throws IllegalStateException {
		assertNotStopped();
		return getServiceContext().getServiceState().getServiceName();
	}

	public synchronized void start(ApplicationServiceContext _svcCtx) throws ServiceException, IllegalStateException
	{
		// The context has to be stored before super.start, because createStartupContext and
		// startCustom both read svcCtx.
		this.svcCtx = _svcCtx;
		
		try {
			// the service's environment, which the container reads (threads, configuration, transactions)
			new com.sap.engine.services.ejb.Environment(svcCtx);
			super.start();
			// the container's applications start once all its modules run
			startupContext.getDeployComunicator().startMyApplications(startupContext.getDeployComunicator().getMyApplications());
		} catch (Exception e) {
			
			// Every checked or runtime failure from the environment setup, the module startup or
			// the application start surfaces as this one ServiceException.
			throw new ServiceException(
					"Error during startup of the EJB Service: ", e);
		}
	}

	public synchronized void stop() {
		
		super.stop();
	}

	public ApplicationServiceContext getServiceContext() {
		assertNotStopped();
		return svcCtx;
	}

	@Override
	protected Location getLocation() {
		return location;
	}
	
	@Override
    protected void startCustom() throws Exception {
        
        // Runs after all modules have started. Besides registering the listener, it makes
        // RemotingHelperServerImpl the default remoting helper name.
        try {
            svcCtx.getServiceState().registerClusterEventListener(new EJBClusterEventListener());
            RemotingHelperFactory.setDefaultHelperName(RemotingHelperServerImpl.class.getName());
        } catch (ListenerAlreadyRegisteredException lexc) {
            SimpleLogger.traceThrowable(500, 
                    location, 
                    lexc, 
                    "ASJ.ejb.007001", 
                    "start()",
                    new Object[0]);
            
            // Because this exception comes from startCustom, ServiceFrame.start never reaches
            // SERVICE_RUNNING and clears the instance.
            throw new ServiceException(new LTF("Cannot register ClusterEventListener"), lexc);
        }
    }

	@Override
    protected void stopCustom() {
        svcCtx.getServiceState().unregisterClusterEventListener();
    }

	@Override
	protected StartupContext createStartupContext() {
		// The context is kept in a field so that start can reach the deploy communicator after
		// super.start returns.
		return startupContext = new ServiceStartupContext(svcCtx);
	}

	@Override
	protected Class <ServiceStartupContext> getStartupContextClass() {
		// ServiceFrame looks up module constructors with exactly this parameter type, so a
		// module's context constructor must declare ServiceStartupContext.
		return ServiceStartupContext.class;
	}	
}
