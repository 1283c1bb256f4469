package com.sap.engine.heartbeat.webservices;

import static org.junit.Assert.assertEquals;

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
 * The remote view (GRMGWSTestHome, GRMGWSTest) of the bean behind the GRMG heartbeat's web service check in
 * the standalone EJB container, as ShopContainerTest deploys the shop: the part holds no bean class and no
 * ejb-jar.xml, so the module jar carries a stateless bean written here, answering the text the heartbeat's
 * WEBServ check looks for, and an EJB 2.0 descriptor naming the part's home and remote interfaces.
 */
public class GRMGWSTestContainerTest {

	private static final String EJB_JAR = "<!DOCTYPE ejb-jar PUBLIC \"-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN\""
			+ " \"http://java.sun.com/dtd/ejb-jar_2_0.dtd\"><ejb-jar><enterprise-beans><session>"
			+ "<ejb-name>GRMGWSTestBean</ejb-name><home>" + GRMGWSTestHome.class.getName() + "</home>"
			+ "<remote>" + GRMGWSTest.class.getName() + "</remote><ejb-class>" + TestBean.class.getName() + "</ejb-class>"
			+ "<session-type>Stateless</session-type><transaction-type>Container</transaction-type></session></enterprise-beans></ejb-jar>";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A client creates the test bean through the home the container binds and gets its answer. */
	@Test
	public void testWebServicesThroughTheHome() throws Exception {
		ServiceFrame container = start();
		try {
			Facades facades = ServiceFrame.getService().getProvidedInterface(Facades.class);
			for (String app : facades.getDeployFacade().getMyApplicationNames()) {
				facades.getDeployFacade().startApp(app);
			}
			Context root = facades.getJNDIFacade().newRootContext();
			RemoteObjectFactory factory = (RemoteObjectFactory) root.lookup(RemoteObjectFactory.class.getName());
			GRMGWSTestHome home = (GRMGWSTestHome) factory.resolveReference((Reference) root.lookup("EJBStandaloneApplication/GRMGWSTestBean"));

			GRMGWSTest test = home.create();
			assertEquals("This is test for WEB Services .", test.testWebServices());
		} finally {
			container.stop();
		}
	}

	/** The stateless bean behind the remote view. */
	public static class TestBean implements SessionBean {

		public void ejbCreate() {
		}

		public String testWebServices() {
			return "This is test for WEB Services .";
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
		File jar = new File(tmp.newFolder(), "grmg-ws-ejb.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
			out.write(EJB_JAR.getBytes(StandardCharsets.UTF_8));
			for (Class<?> type : new Class<?>[] {GRMGWSTest.class, GRMGWSTestHome.class, TestBean.class}) {
				String name = type.getName().replace('.', '/') + ".class";
				out.putNextEntry(new JarEntry(name));
				try (InputStream in = GRMGWSTestContainerTest.class.getClassLoader().getResourceAsStream(name)) {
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
				return Location.getLocation(GRMGWSTestContainerTest.class);
			}
		};
		container.start();
		return container;
	}
}
