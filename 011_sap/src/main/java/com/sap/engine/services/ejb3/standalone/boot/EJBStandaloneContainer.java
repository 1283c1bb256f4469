package com.sap.engine.services.ejb3.standalone.boot;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.JNDIFacade;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.CrossFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.JNDIFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.MessagingFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.RMIFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.SecurityFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.SessionFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.TransactionFacadeSAPAdapterImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.readers.ClassPathReader;
import com.sap.engine.services.ejb3.svc.InterfaceNotProvidedException;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.ServiceModuleException;
import com.sap.engine.services.ejb3.svc.StartupContext;
import com.sap.tc.logging.Location;

import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.UserTransaction;

/**
 * The Standalone EJB Container.
 */
public class EJBStandaloneContainer extends ServiceFrame {

	/** Location for logging and tracing. */
	public static Location location = Location.getLocation(EJBStandaloneContainer.class.getPackage().getName());
	private JNDIFacadeImpl jndi;

	private Properties props;

	/**
	 * Creates an instance of the Standalone EJB Container with the default startup
	 * properties, which are built on top of the system environment and JVM properties.
	 */
	public EJBStandaloneContainer() {
		this(getDefaultProperties());
	}

	/**
	 * Creates an instance of the Standalone EJB Container with user supplied startup
	 * properties which override the default ones.
	 */
	public EJBStandaloneContainer(Properties _props) {
		super(new StandaloneConfiguration());
		// User properties are laid over a fresh default set, so any key the caller supplies wins
		// and the caller's object is never modified.
		props = mergeProperties(_props, getDefaultProperties());
	}

	/**
	 * Starts all of the deployed applications.
	 */
	public void startAllApplications() throws Exception {
		// The name list is read once before the loop; an exception from startApp stops the loop,
		// leaving later applications unstarted.
		String[] appNames = ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade().getMyApplicationNames();
		for (String appName : appNames) {
			ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade().startApp(appName);
		}
	}

	/**
	 * Stops all of the deployed applications.
	 */
	public void stopAllApplications() throws Exception {
		ServiceFrame.getService().getProvidedInterface(Facades.class).getDeployFacade().stopMyApplications();
	}

	/**
	 * Returns a string dump of the JNDI tree with all of the objects currently bound into it.
	 */
	public String getJNDITree() throws Exception {
		// The facade is looked up once and cached; the cast requires the standalone JNDI facade
		// implementation to be the one provided.
		if (jndi == null) {
			jndi = (JNDIFacadeImpl) ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();
		}
		return jndi.dumpJNDI();
	}

	/**
	 * Returns the location of this class.
	 */
	@Override
	protected Location getLocation() {
		return location;
	}

	/**
	 * Performs the bind of the {@link UserTransaction} into JNDI.
	 */
	@Override
	protected void startCustom() throws Exception {
		try {
			UserTransaction ut = ServiceFrame.getService().getProvidedInterface(Facades.class).getTransactionFacade().getUserTransaction();
			JNDIFacade JNDI = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();
			// UserTransaction is bound in the container's own JNDI root, so stopCustom must unbind
			// the same name from the same root.
			JNDI.bind(JNDI.newRootContext(), "UserTransaction", ut);
		} catch (NamingException e) {
			throw new ServiceModuleException("Cannot bind UserTransaction in the JNDI root. ", e);
		}
	}

	/**
	 * Performs the unbind of the {@link UserTransaction} from the JNDI.
	 */
	@Override
	protected void stopCustom() {
		try {
			JNDIFacade JNDI = ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade();
			JNDI.unbind(JNDI.newRootContext(), "UserTransaction");
		} catch (NamingException e) {
			// stopCustom declares no checked exception, so a naming failure is rethrown unchecked.
			throw new IllegalStateException("Cannot unbind UserTransaction from the JNDI root. ", e);
		}
	}

	/**
	 * Creates the startup context holding the configuration of the Standalone Container.
	 */
	@Override
	protected StartupContext createStartupContext() {
		return new StandaloneStartupContext(props);
	}

	/**
	 * Tells what kind of Startup Context this implementation uses.
	 */
	@Override
	protected Class<StandaloneStartupContext> getStartupContextClass() {
		return StandaloneStartupContext.class;
	}

	/**
	 * Returns Standalone EJB Container's own JNDI root for this Container instance.
	 */
	public InitialContext getRootContext() throws InterfaceNotProvidedException, IllegalStateException, NamingException {
		return ServiceFrame.getService().getProvidedInterface(Facades.class).getJNDIFacade().newRootContext();
	}

	/**
	 * Returns a set of properties that cause the system to operate
	 * in the default-out-of-the-box configuration.
	 */
	private static Properties getDefaultProperties() {
		// start from the environment and JVM properties
		Properties props = getSystemProperties();

		// EJB Container's related properties
		props.put("ejb.startup.reader", ClassPathReader.class.getName());
		// Each facade key maps to a standalone implementation class name; these defaults apply
		// unless overridden by user properties.
		props.put("ejb.facades.cross", CrossFacadeImpl.class.getName());
		props.put("ejb.facades.messaging", MessagingFacadeImpl.class.getName());
		props.put("ejb.facades.rmi", RMIFacadeImpl.class.getName());
		props.put("ejb.facades.security", SecurityFacadeImpl.class.getName());
		props.put("ejb.facades.session", SessionFacadeImpl.class.getName());
		props.put("ejb.facades.transactions", TransactionFacadeSAPAdapterImpl.class.getName());

		// JNDI "memory" provider's properties
		props.put("java.naming.factory.initial", "org.osjava.sj.memory.MemoryContextFactory");
		props.put("jndi.syntax.direction", "left_to_right");
		props.put("jndi.syntax.separator", "/");

		props.put("java.naming.factory.url.pkgs", "com.sap.engine.services");

		// Default port as a string, since Properties values here are read as strings.
		props.put("SocketPort", "1379");

		return props;
	}

	/**
	 * Returns the system environment together with the JVM properties.
	 */
	private static Properties getSystemProperties() {
			Properties props = new Properties();
			// JVM properties are added after the environment, so a system property replaces an
			// environment variable of the same name.
			props.putAll(System.getenv());
			props.putAll(System.getProperties());
			return props;
	}

	/**
	 * Merges two {@code Properties} objects with priority.
	 */
	private static Properties mergeProperties(Properties prio1, Properties prio2) {
		Properties props = new Properties();

		// Order matters: prio2 goes in first so every key also present in prio1 is overwritten by
		// it, e.g. SocketPort 1379 in prio2 and 2000 in prio1 gives 2000.
		props.putAll(prio2);
		props.putAll(prio1);

		return props;
	}

}
