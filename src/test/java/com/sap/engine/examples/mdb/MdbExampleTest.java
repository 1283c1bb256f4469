package com.sap.engine.examples.mdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.engine.examples.mdb.exceptions.MessageNotSentException;
import com.sap.engine.examples.mdb.message.MessageDisplayBean;
import com.sap.engine.examples.mdb.sender.SenderBean;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The MDB example as its container runs it: the sender session bean created (ejbCreateSender looks up
 * its topic factory and topic in java:comp/env) publishes a text; the message-driven bean, created
 * (its confirmation factory and queue looked up), answers each text message with a confirmation on
 * its queue. The bean's naming environment and the JMS provider are the test's: the JMS objects
 * record the calls made on them.
 */
public class MdbExampleTest {

	static final Map<String, Object> ENV = new HashMap<String, Object>();
	static final List<String> calls = new ArrayList<String>();
	static String failOn;

	/** The bean environment: java:comp/env names of ENV. */
	public static class EnvFactory implements InitialContextFactory {
		public Context getInitialContext(Hashtable<?, ?> environment) {
			return (Context) Proxy.newProxyInstance(MdbExampleTest.class.getClassLoader(), new Class[] {Context.class}, (p, m, a) -> {
				if ("lookup".equals(m.getName()) && ENV.containsKey(String.valueOf(a[0]))) {
					return ENV.get(String.valueOf(a[0]));
				}
				if ("lookup".equals(m.getName())) {
					throw new NameNotFoundException(String.valueOf(a[0]));
				}
				return null;
			});
		}
	}

	/** A JMS object of the given type that records each call; what a call returns is again such an object. */
	static Object jms(Class<?> type, String name) {
		Map<String, Object> state = new HashMap<String, Object>();
		return Proxy.newProxyInstance(MdbExampleTest.class.getClassLoader(), new Class[] {type}, (p, m, a) -> {
			String call = m.getName() + (a == null ? "" : java.util.Arrays.toString(a));
			if ("toString".equals(m.getName())) {
				return name;
			}
			if ("hashCode".equals(m.getName()) || "equals".equals(m.getName())) {
				return "hashCode".equals(m.getName()) ? System.identityHashCode(p) : p == a[0];
			}
			calls.add(name + "." + call);
			if (m.getName().equals(failOn)) {
				throw new JMSException(m.getName() + " refused");
			}
			if ("setText".equals(m.getName())) {
				state.put("text", a[0]);
			}
			if ("getText".equals(m.getName())) {
				return state.get("text");
			}
			return m.getReturnType().isInterface() ? jms(m.getReturnType(), m.getReturnType().getSimpleName()) : null;
		});
	}

	private String oldFactory;

	@Before
	public void environment() {
		oldFactory = System.setProperty(Context.INITIAL_CONTEXT_FACTORY, EnvFactory.class.getName());
		ENV.clear();
		calls.clear();
		failOn = null;
	}

	@After
	public void restore() {
		if (oldFactory == null) {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		} else {
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, oldFactory);
		}
	}

	@Test
	public void senderPublishesTheTextOnItsTopic() throws Exception {
		ENV.put("java:comp/env/SenderTopicFactory", jms(TopicConnectionFactory.class, "factory"));
		ENV.put("java:comp/env/SenderTopic", jms(Topic.class, "topic"));
		SenderBean bean = new SenderBean();
		bean.setSessionContext(null);
		bean.ejbCreateSender();
		bean.sendMessage("hello");
		assertEquals("[factory.createTopicConnection, TopicConnection.start, TopicConnection.createTopicSession[false, 1], "
				+ "TopicSession.createPublisher[topic], TopicSession.createTextMessage, TextMessage.setText[hello], "
				+ "TopicPublisher.publish[TextMessage], TopicSession.close]", calls.toString());
	}

	/** A refused publish is MessageNotSentException with the JMS error, the session still closed; no topic, no bean. */
	@Test
	public void senderFailures() throws Exception {
		ENV.put("java:comp/env/SenderTopicFactory", jms(TopicConnectionFactory.class, "factory"));
		ENV.put("java:comp/env/SenderTopic", jms(Topic.class, "topic"));
		SenderBean bean = new SenderBean();
		bean.ejbCreateSender();
		failOn = "publish";
		try {
			bean.sendMessage("hello");
			fail();
		} catch (MessageNotSentException e) {
			assertEquals("javax.jms.JMSException: publish refused", e.getMessage());
		}
		assertEquals("TopicSession.close", calls.get(calls.size() - 1));

		ENV.remove("java:comp/env/SenderTopic");
		try {
			new SenderBean().ejbCreateSender();
			fail();
		} catch (CreateException e) {
			assertEquals("Unexpected exception in ejbCreate().", e.getMessage());
		}
	}

	@Test
	public void messageBeanConfirmsEachTextOnItsQueue() throws Exception {
		ENV.put("java:comp/env/ConfirmationQueueFactory", jms(QueueConnectionFactory.class, "factory"));
		ENV.put("java:comp/env/ConfirmationQueue", jms(Queue.class, "queue"));
		MessageDisplayBean bean = new MessageDisplayBean();
		bean.setMessageDrivenContext(null);
		bean.ejbCreate();
		TextMessage message = (TextMessage) jms(TextMessage.class, "in");
		message.setText("hello");
		calls.clear();
		bean.onMessage(message);
		assertEquals("[in.getText, factory.createQueueConnection, QueueConnection.start, QueueConnection.createQueueSession[false, 1], "
				+ "QueueSession.createTextMessage, in.getText, TextMessage.setText[Message \"hello\" received.], "
				+ "QueueSession.createSender[queue], QueueSender.send[TextMessage], QueueSession.close, QueueConnection.close]", calls.toString());
	}
}
