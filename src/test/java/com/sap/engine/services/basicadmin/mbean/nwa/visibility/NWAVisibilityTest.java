package com.sap.engine.services.basicadmin.mbean.nwa.visibility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import javax.management.AttributeChangeNotification;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import org.junit.Test;

/**
 * The basic administration's visibility MBean of the administration UI's components, registered
 * as the service does: hidden components are listed until shown again, and each change goes to
 * the listeners as a change of the attribute HiddenComponents.
 */
public class NWAVisibilityTest {

	@Test
	public void hideAndShowNotifyListeners() throws Exception {
		MBeanServer server = MBeanServerFactory.newMBeanServer();
		NWAVisibilityMBeansRegistration registration = new NWAVisibilityMBeansRegistration();
		registration.registerMbeans(server);
		ObjectName name = new ObjectName("com.sap.default:j2eeType=SAP_NWA,name=NWAVisibility");

		final List<Notification> received = new ArrayList<Notification>();
		server.addNotificationListener(name, new NotificationListener() {
			public void handleNotification(Notification notification, Object handback) {
				received.add(notification);
			}
		}, null, null);

		server.invoke(name, "hideComponent", new Object[] { "logviewer", "main" },
				new String[] { String.class.getName(), String.class.getName() });
		String[][] hidden = (String[][]) server.getAttribute(name, "HiddenComponents");
		assertArrayEquals(new String[][] { { "logviewer", "main" } }, hidden);

		server.invoke(name, "showComponent", new Object[] { "logviewer", "main" },
				new String[] { String.class.getName(), String.class.getName() });
		assertEquals(0, ((String[][]) server.getAttribute(name, "HiddenComponents")).length);

		assertEquals(2, received.size());
		AttributeChangeNotification first = (AttributeChangeNotification) received.get(0);
		assertEquals("HiddenComponents", first.getAttributeName());
		assertArrayEquals(hidden, (String[][]) first.getNewValue());
		assertEquals(0, ((String[][]) ((AttributeChangeNotification) received.get(1)).getNewValue()).length);

		registration.unregisterMbeans(server);
		assertFalse(server.isRegistered(name));
	}

	@Test
	public void changeNamesTheTypeOfHiddenComponents() throws Exception {
		NWAVisibility visibility = new NWAVisibility();
		final List<Notification> received = new ArrayList<Notification>();
		visibility.addNotificationListener(new NotificationListener() {
			public void handleNotification(Notification notification, Object handback) {
				received.add(notification);
			}
		}, null, null);

		visibility.hideComponent("logviewer", "main");

		AttributeChangeNotification change = (AttributeChangeNotification) received.get(0);
		assertEquals(String[][].class, Class.forName(change.getAttributeType()));
	}
}
