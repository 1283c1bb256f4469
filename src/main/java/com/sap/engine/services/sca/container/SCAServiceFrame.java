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
import com.sap.tc.logging.Location;

import javax.management.MBeanServer;

/**
 * Service frame of the SCA container: makes the node's SCA environment (which SCAHelper.INSTANCE then
 * serves), starts the ESB call trace with the cluster context and registers its MBeans with the
 * jmx service's MBean server where that service runs. An application's composite is assembled
 * through {@link #assemble}, with the application's resolver.
 */
public class SCAServiceFrame implements ApplicationServiceFrame {

	private static final Location LOCATION = Location.getLocation(SCAServiceFrame.class);

	private static SCAEnvironmentImpl environment;

	public void start(ApplicationServiceContext serviceContext) throws ServiceException {
		try {
			environment = new SCAEnvironmentImpl(serviceContext);
		} catch (RuntimeException e) {
			throw new ServiceException(e);
		} catch (Error e) {
			throw new ServiceException(e);
		}
		ESBTracerImpl tracer = ESBTracerImpl.getInstance();
		tracer.init(serviceContext.getClusterContext());
		Object jmx = serviceContext.getContainerContext().getObjectRegistry().getServiceInterface("jmx");
		if (jmx instanceof MBeanServer) {
			tracer.registerMBeans((MBeanServer) jmx);
		}
		LOCATION.infoT("SCA environment started");
	}

	public void stop() throws ServiceRuntimeException {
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
		return SCAHelper.INSTANCE.assemble(resolver, appName, env);
	}
}
