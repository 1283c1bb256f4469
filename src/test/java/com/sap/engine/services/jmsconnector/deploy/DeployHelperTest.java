package com.sap.engine.services.jmsconnector.deploy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.StreamLog;
import com.sap.tc.logging.TraceFormatter;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The JMS connector's deploy-time name checks, as its container runs them on an application's
 * jms-factories.xml and jms-destinations.xml against the applications its manager has deployed:
 * clashes are logged as errors, naming differences as warnings; the deployment goes on.
 */
public class DeployHelperTest {

	private ByteArrayOutputStream logged;
	private StreamLog log;
	private int severity;

	@Before
	public void listen() {
		logged = new ByteArrayOutputStream();
		log = new StreamLog(logged, new TraceFormatter());
		severity = JMSConnectorResourceAccessor.location.getEffectiveSeverity();
		JMSConnectorResourceAccessor.location.setEffectiveSeverity(Severity.WARNING);
		JMSConnectorResourceAccessor.location.addLog(log);
	}

	@After
	public void stopListening() {
		JMSConnectorResourceAccessor.location.removeLog(log);
		JMSConnectorResourceAccessor.location.setEffectiveSeverity(severity);
	}

	private static ApplicationInfo application(String name, String[] factories, String[] destinations) {
		ApplicationInfo info = new ApplicationInfo();
		info.applicationName = name;
		info.factoryDescriptors = new ArrayList();
		for (int i = 0; i < factories.length; i++) {
			ConnectionFactoryDescriptor factory = new ConnectionFactoryDescriptor();
			factory.setFactoryName(factories[i]);
			info.factoryDescriptors.add(factory);
		}
		info.destinationsDescriptors = new ArrayList();
		for (int i = 0; i < destinations.length; i++) {
			DestinationDescriptor destination = new DestinationDescriptor();
			destination.setDestinationName(destinations[i]);
			info.destinationsDescriptors.add(destination);
		}
		return info;
	}

	/** The container's own view of what is deployed, as getAllApplications gives it. */
	private static JmsManager deployed(final ArrayList applications, final boolean fails) {
		return (JmsManager) Proxy.newProxyInstance(JmsManager.class.getClassLoader(), new Class[] {JmsManager.class},
			(proxy, method, args) -> {
				if (method.getName().equals("getAllApplications")) {
					if (fails) {
						throw new RemoteException("cluster unreachable");
					}
					return applications;
				}
				throw new UnsupportedOperationException(method.getName());
			});
	}

	@Test
	public void factoriesAndDestinationsThatClashWithOtherApplicationsAreLogged() throws Exception {
		ArrayList apps = new ArrayList(Arrays.asList(
			application("shop", new String[] {"OrdersFactory"}, new String[] {"Orders"}),
			application("billing", new String[] {"OrdersFactory"}, new String[] {"Invoices"}),
			application("mail", new String[] {}, new String[] {"Invoices"})));
		JmsManager manager = deployed(apps, false);
		ApplicationInfo current = application("shop", new String[] {"OrdersFactory", "OrdersFactory"}, new String[] {"Orders", "Invoices"});

		// the application being deployed is not a clash with itself
		assertArrayEquals(new String[] {"billing"}, DeployHelper.getApplicationsOfDeployedFactory("OrdersFactory", "shop", manager));
		assertNull(DeployHelper.getApplicationsOfDeployedFactory(null, "shop", manager));

		DeployHelper.checkUniqueFactoryNames(current, manager);
		DeployHelper.checkUniqueDestinationNames(current, manager);
		String text = logged.toString();
		assertTrue(text, text.contains("Factory with name OrdersFactory is defined more than once in the jms-factories.xml of application shop."));
		assertTrue(text, text.contains("The name of factory OrdersFactory is already occupied by application billing."));
		assertFalse(text, text.contains("destination Orders "));
		assertTrue(text, text.contains("The name of destination Invoices is already occupied by the following applications: billing,mail."));
	}

	@Test
	public void aManagerThatCannotAnswerLeavesTheDeploymentUnchecked() throws Exception {
		ApplicationInfo current = application("shop", new String[] {"OrdersFactory"}, new String[] {"Orders"});
		DeployHelper.checkUniqueFactoryNames(current, deployed(null, true));
		DeployHelper.checkUniqueDestinationNames(current, deployed(null, false));
		assertFalse(logged.toString(), logged.toString().contains("already occupied"));
	}

	@Test
	public void aDescriptorNamingAnotherApplicationIsWarnedAboutUnlessItIsTheLastPartOfTheName() {
		ApplicationInfo factories = application("shop", new String[] {}, new String[] {});
		factories.type = ApplicationInfo.FACTORY_TYPE;
		ApplicationInfo destinations = application("shopping", new String[] {}, new String[] {});
		destinations.type = ApplicationInfo.DESTINATION_TYPE;
		DeployHelper.checkConsistentApplicationNames("vendor.com/shop", factories, destinations);
		String text = logged.toString();
		assertFalse(text, text.contains("jms-factories.xml for application"));
		assertTrue(text, text.contains("The application name in the jms-destinations.xml is currently shopping."));
		assertEquals("", DeployHelper.buildAppNamesList(new String[0]));
	}
}
