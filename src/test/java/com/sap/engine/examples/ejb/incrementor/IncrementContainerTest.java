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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.Reference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The incrementor example's remote view (IncrementHome, Increment) in the standalone EJB container, as
 * ShopContainerTest deploys the shop: the part holds no bean class and no ejb-jar.xml, so the module jar
 * carries a stateful counter bean written here and an EJB 2.0 descriptor naming the part's home and remote
 * interfaces. A client creates an incrementor through the home the container binds and calls it.
 */
public class IncrementContainerTest {

	private static final String EJB_JAR = "<!DOCTYPE ejb-jar PUBLIC \"-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN\""
			+ " \"http://java.sun.com/dtd/ejb-jar_2_0.dtd\"><ejb-jar><enterprise-beans><session>"
			+ "<ejb-name>IncrementBean</ejb-name><home>" + IncrementHome.class.getName() + "</home>"
			+ "<remote>" + Increment.class.getName() + "</remote><ejb-class>" + CounterBean.class.getName() + "</ejb-class>"
			+ "<session-type>Stateful</session-type><transaction-type>Container</transaction-type></session></enterprise-beans></ejb-jar>";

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

	/** The stateful bean behind the remote view: the amount its create starts at zero. */
	public static class CounterBean implements SessionBean {

		private int amount;

		public void ejbCreate() {
			amount = 0;
		}

		public int incrementAmount() {
			return ++amount;
		}

		public int decrementAmount() {
			return --amount;
		}

		public int getAmount() {
			return amount;
		}

		public void ejbRemove() {
		}

		public void ejbActivate() {
		}

		public void ejbPassivate() {
		}

		public void setSessionContext(SessionContext context) {
		}
	}

	/** Deploys the module jar (descriptor, the part's interfaces, the bean) in the standalone container. */
	private ServiceFrame start() throws Exception {
		File jar = new File(tmp.newFolder(), "incrementor-ejb.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
			out.write(EJB_JAR.getBytes(StandardCharsets.UTF_8));
			for (Class<?> type : new Class<?>[] {Increment.class, IncrementHome.class, CounterBean.class}) {
				String name = type.getName().replace('.', '/') + ".class";
				out.putNextEntry(new JarEntry(name));
				try (InputStream in = IncrementContainerTest.class.getClassLoader().getResourceAsStream(name)) {
					out.write(in.readAllBytes());
				}
			}
		}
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
