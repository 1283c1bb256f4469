package com.sap.engine.services.wsrm.main.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sap.engine.interfaces.messaging.api.APIAccess;
import com.sap.engine.interfaces.messaging.api.message.MessageAccess;
import com.sap.engine.interfaces.messaging.api.message.MessageAccessException;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.services.wsrm.main.RMU;
import java.lang.reflect.Proxy;
import org.junit.Test;

/** The outbound message numbers the WS-RM data manager hands out for a sequence. */
public class ReliableMessagingDataManagerTest {

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, handler);
	}

	/** After a restart the number comes from the messaging system; when it cannot tell, 0 says so. */
	@Test
	public void failedCountAfterRestartGivesZeroAndCachesNothing() throws Exception {
		final MessageDataFilter filter = proxy(MessageDataFilter.class, (p, m, a) -> null);
		final MessageAccess access = proxy(MessageAccess.class, (p, m, a) -> {
			if (m.getName().equals("createMessageDataFilter")) {
				return filter;
			}
			if (m.getName().equals("getMessageCount")) {
				throw new MessageAccessException("messaging system not reachable");
			}
			return null;
		});
		APIAccess api = proxy(APIAccess.class, (p, m, a) -> m.getName().equals("getMessageAccess") ? access : null);

		APIAccess before = RMU.MS_API;
		RMU.MS_API = api;
		try {
			assertEquals(0L, RMU.RMDM.incrementMessageNumber("seq-after-restart"));
			assertFalse(RMU.RMDH.messageNumbers.containsKey("seq-after-restart"));
		} finally {
			RMU.MS_API = before;
		}
	}
}
