package com.sap.engine.examples.ejb.incrementor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.CrossFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.MessagingFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.RMIFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.SecurityFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.SessionFacadeImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.TransactionFacadeSimpleImpl;
import com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy.readers.ClassPathReader;
import com.sap.engine.services.ejb3.runtime.impl.RemoteObjectFactory;
import com.sap.engine.services.ejb3.standalone.boot.StandaloneConfiguration;
import com.sap.engine.services.ejb3.standalone.boot.StandaloneStartupContext;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.StartupContext;
import com.sap.tc.logging.Location;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.Reference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.install.Installer;

/**
 * The incrementor example in the standalone EJB container, as ShopContainerTest deploys the shop: the
 * module jar the installer writes (incrementor.jar) holds its shipped ejb-jar.xml (src/main/resources/examples/incrementor),
 * its home and remote interfaces and its stateful bean IncrementBean. A client creates incrementors through the home the
 * container binds and calls them.
 */
public class IncrementContainerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each create gives its own amount, counted up and down by the calls on its remote object; a removed
	 * incrementor is gone.
	 */
	@Test
	public void incrementDecrementThroughTheHome() throws Exception {
		ServiceFrame container = start();
		try {
			Facades facades = ServiceFrame.getService().getProvidedInterface(Facades.class);
			for (String app : facades.getDeployFacade().getMyApplicationNames()) {
				facades.getDeployFacade().startApp(app);
			}
			Context root = facades.getJNDIFacade().newRootContext();
			RemoteObjectFactory factory = (RemoteObjectFactory) root.lookup(RemoteObjectFactory.class.getName());
			IncrementHome home = (IncrementHome) factory.resolveReference((Reference) root.lookup("EJBStandaloneApplication/IncrementBean"));

			Increment counter = home.create();
			Increment other = home.create();
			assertEquals(1, counter.incrementAmount());
			assertEquals(2, counter.incrementAmount());
			assertEquals(1, counter.decrementAmount());
			assertEquals(1, counter.getAmount());
			assertEquals(-1, other.decrementAmount());
			assertEquals(1, counter.getAmount());

			counter.remove();
			try {
				counter.getAmount();
				fail();
			} catch (RemoteException e) {
				// the incrementor is gone with its bean
			}
			assertEquals(-1, other.getAmount());
		} finally {
			container.stop();
		}
	}

	/** Deploys the example's module jar (its shipped descriptor, interfaces and bean) in the standalone container. */
	private ServiceFrame start() throws Exception {
		File folder = tmp.newFolder();
		Installer.buildExamples(folder);
		File jar = new File(folder, "incrementor.jar");
		Properties props = new Properties();
		props.put("java.class.path", jar.getPath());
		props.put("ejb.startup.reader", ClassPathReader.class.getName());
		props.put("ejb.facades.cross", CrossFacadeImpl.class.getName());
		props.put("ejb.facades.messaging", MessagingFacadeImpl.class.getName());
		props.put("ejb.facades.rmi", RMIFacadeImpl.class.getName());
		props.put("ejb.facades.security", SecurityFacadeImpl.class.getName());
		props.put("ejb.facades.session", SessionFacadeImpl.class.getName());
		props.put("ejb.facades.transactions", TransactionFacadeSimpleImpl.class.getName());
		props.put("java.naming.factory.initial", "org.osjava.sj.memory.MemoryContextFactory");
		props.put("jndi.syntax.direction", "left_to_right");
		props.put("jndi.syntax.separator", "/");
		props.put("java.naming.factory.url.pkgs", "com.sap.engine.services");
		ServiceFrame container = new ServiceFrame(new StandaloneConfiguration()) {
			protected StartupContext createStartupContext() {
				return new StandaloneStartupContext(props);
			}

			protected Class<StandaloneStartupContext> getStartupContextClass() {
				return StandaloneStartupContext.class;
			}

			protected void startCustom() {
			}

			protected void stopCustom() {
			}

			protected Location getLocation() {
				return Location.getLocation(IncrementContainerTest.class);
			}
		};
		container.start();
		return container;
	}
}
