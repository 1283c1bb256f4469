package com.sap.engine.services.sca.container;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.interfaces.sca.SCAHelper;
import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.engine.interfaces.sca.assembly.AssemblyException;
import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.engine.interfaces.sca.logtrace.impl.ESBTracerImpl;
import com.sap.engine.services.deploy.container.ContainerManagement;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.sca.plugins.java.ImplementationJavaProvider;
import com.sap.tc.logging.Location;

import javax.management.MBeanServer;

/**
 * Service frame of the SCA container: makes the node's SCA environment (which SCAHelper.INSTANCE then
 * serves), starts the ESB call trace with the cluster context and registers its MBeans with the
 * jmx service's MBean server where that service runs, registers the Java implementation plugin
 * and, with the deploy service, the SCA deploy container ({@link SCAContainer}), through which an
 * application's composite is assembled ({@link #assemble}, with the application's resolver).
 */
public class SCAServiceFrame implements ApplicationServiceFrame {

	private static final Location LOCATION = Location.getLocation(SCAServiceFrame.class);

	private static SCAEnvironmentImpl environment;

	private ContainerManagement containerManagement;
	private DeployCommunicator communicator;

	public void start(ApplicationServiceContext serviceContext) throws ServiceException {
		// the SDO implementation keeps the SCA types in the default context of the thread's context
		// class loader: that of the SCA runtime's own classes, which the types implement
		Thread thread = Thread.currentThread();
		ClassLoader previous = thread.getContextClassLoader();
		thread.setContextClassLoader(SCAServiceFrame.class.getClassLoader());
		try {
			environment = new SCAEnvironmentImpl(serviceContext);
			environment.getSCAExtensionRegistry().register(new ImplementationJavaProvider());
		} catch (RuntimeException e) {
			throw new ServiceException(e);
		} catch (Error e) {
			throw new ServiceException(e);
		} finally {
			thread.setContextClassLoader(previous);
		}
		ESBTracerImpl tracer = ESBTracerImpl.getInstance();
		tracer.init(serviceContext.getClusterContext());
		Object jmx = serviceContext.getContainerContext().getObjectRegistry().getServiceInterface("jmx");
		if (jmx instanceof MBeanServer) {
			tracer.registerMBeans((MBeanServer) jmx);
		}
		try {
			containerManagement = (ContainerManagement) serviceContext.getContainerContext().getObjectRegistry().getProvidedInterface("container");
			SCAContainer container = new SCAContainer(serviceContext.getServiceState().getServiceName(), serviceContext.getCoreContext().getLoadContext());
			communicator = containerManagement.registerContainer(SCAContainer.CONTAINER_NAME, container);
			container.setDeployCommunicator(communicator);
			communicator.startMyApplications(communicator.getMyApplications());
		} catch (Exception e) {
			stop();
			throw new ServiceException(LOCATION, e);
		}
		LOCATION.infoT("SCA environment started");
	}

	public void stop() throws ServiceRuntimeException {
		if (communicator != null) {
			try {
				communicator.stopMyApplications(communicator.getMyApplications());
			} catch (Exception e) {
				LOCATION.traceThrowableT(500, "Cannot stop the applications of the SCA container", e);
			}
			containerManagement.unregisterContainer(SCAContainer.CONTAINER_NAME);
			communicator = null;
		}
		ESBTracerImpl.getInstance().stop();
		environment = null;
	}

	/** The node's SCA environment while the service runs, else null. */
	public static SCAEnvironmentImpl getEnvironment() {
		return environment;
	}

	/**
	 * Assembles the composites of an application (its contribution, read through the resolver) in
	 * the node's environment and registers the application in its domain registry.
	 */
	public static ISCAAssembly assemble(SCAResolver resolver, String appName) throws AssemblyException {
		SCAEnvironmentImpl env = environment;
		if (env == null) {
			throw new AssemblyException("The SCA container service is not started");
		}
		ISCAAssembly assembly = SCAHelper.INSTANCE.assemble(resolver, appName, env);
		env.getDomainRegistry().addSCAApplication(assembly);
		return assembly;
	}
}
