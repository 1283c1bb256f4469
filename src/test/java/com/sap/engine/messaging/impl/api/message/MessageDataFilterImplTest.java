package com.sap.engine.messaging.impl.api.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Date;

import org.junit.Test;

import com.sap.engine.interfaces.messaging.api.message.MessageData;

public class MessageDataFilterImplTest {

    /** A message whose getters answer null, 0 or false, but for its stage and dates. */
    private static MessageData messageInStage(final String stage) {
        return (MessageData) Proxy.newProxyInstance(MessageData.class.getClassLoader(),
                new Class<?>[] { MessageData.class }, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (method.getName().equals("getStage")) {
                        return stage;
                    } else if (Date.class.isAssignableFrom(type)) {
                        return type.getConstructor(long.class).newInstance(System.currentTimeMillis());
                    } else if (type == boolean.class) {
                        return Boolean.FALSE;
                    } else if (type == int.class) {
                        return 0;
                    } else if (type == long.class) {
                        return 0L;
                    }
                    return null;
                });
    }

    @Test
    public void aCopyOfAFilterOfOneStageKeepsOutMessagesOfAnotherStage() throws Exception {
        MessageDataFilterImpl filter = new MessageDataFilterImpl();
        filter.setStage("AM");

        MessageDataFilterImpl copy = new MessageDataFilterImpl(filter);

        assertTrue(copy.filter(messageInStage("AM")));
        assertFalse(copy.filter(messageInStage("MS")));
    }
}
