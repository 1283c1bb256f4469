package com.sap.engine.services.apptracing.session.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * The session trace's cluster messages: a node sends its settings to the server nodes of the cluster
 * and waits, and each of them hands the message to its session trace listeners; a message the cluster
 * cannot deliver is reported as not sent.
 */
public class ClusterNotificationSupportTest {

	/** A cluster that hands every message to the given node's receiving side, or fails. */
	private static MessageContext cluster(final ClusterNotificationSupport node, final boolean fails) {
		return (MessageContext) Proxy.newProxyInstance(MessageContext.class.getClassLoader(),
				new Class[] {MessageContext.class}, (proxy, method, args) -> {
					assertEquals("sendAndWaitForAnswer", method.getName());
					assertEquals(ClusterNotificationSupport.NODE_TYPE, args[1]);
					if (fails) {
						throw new ClusterException("no answer");
					}
					node.receiveWait(1, (Integer) args[2], (byte[]) args[3], (Integer) args[4], (Integer) args[5]);
					return null;
				});
	}

	@Test
	public void settingsSentByOneNodeReachTheListenersOfAnother() {
		ClusterNotificationSupport receiver = new ClusterNotificationSupport(null);
		final List<SessionTraceMessage> received = new ArrayList<SessionTraceMessage>();
		receiver.addMessageListener(msg -> received.add(msg));
		Properties settings = new Properties();
		settings.setProperty("http.enabled", "true");

		assertTrue(new ClusterNotificationSupport(cluster(receiver, false))
				.sendMessage(new SessionTraceMessage(SessionTraceMessage.TYPE_SETTINGS, settings)));
		assertEquals(1, received.size());
		assertEquals(SessionTraceMessage.TYPE_SETTINGS, received.get(0).getType());
		assertEquals(settings, received.get(0).getObj());

		assertFalse(new ClusterNotificationSupport(cluster(receiver, true))
				.sendMessage(new SessionTraceMessage(SessionTraceMessage.TYPE_ACTIVITY_DELETED, "id")));
		assertEquals(1, received.size());
	}
}
