package com.sap.engine.services.sca.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.engine.interfaces.sca.wire.Message;
import com.sap.engine.interfaces.sca.wire.Operation;
import com.sap.engine.interfaces.sca.wire.Result;
import com.sap.engine.interfaces.sca.wire.Value;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The callback object a client sets on its reference, as the SCA runtime's callback stubs call it
 * (new CallbackAdapter(callback).accept(message)): the operation's method runs with the message's
 * values; its result, its own exception, or an operation it does not implement come back as the
 * result.
 */
public class CallbackAdapterTest {

  public static class OrderCallback {
    public String delivered(String item, Integer count) {
      return count + " x " + item;
    }

    public void rejected(String reason) throws OrderException {
      throw new OrderException(reason);
    }
  }

  public static class OrderException extends Exception {
    private static final long serialVersionUID = 1L;

    OrderException(String message) {
      super(message);
    }
  }

  @Test
  public void callbackOperationsRunOnTheCallersObject() {
    OrderCallback callback = new OrderCallback();
    CallbackAdapter adapter = new CallbackAdapter(callback);
    assertSame(callback, adapter.getObject());

    Result delivered = adapter.accept(message("delivered", "book", 3));
    assertTrue(delivered.isValue());
    assertEquals("3 x book", delivered.getValue());

    Result rejected = adapter.accept(message("rejected", "sold out"));
    assertFalse(rejected.isValue());
    assertTrue(String.valueOf(rejected.getException()), rejected.getException() instanceof OrderException);
    assertEquals("sold out", rejected.getException().getMessage());

    Result unknown = adapter.accept(message("returned", "book"));
    assertFalse(unknown.isValue());
    assertNull(unknown.getValue());
    assertTrue(unknown.getException().getMessage().startsWith("Operation not implemented "));
  }

  private static Message message(String operation, Object... values) {
    Operation op = (Operation) Proxy.newProxyInstance(Operation.class.getClassLoader(), new Class<?>[] {Operation.class},
        (proxy, method, args) -> method.getName().equals("getName") ? operation : method.getName().equals("toString") ? operation : null);
    Value[] wire = new Value[values.length];
    for (int i = 0; i < values.length; i++) {
      wire[i] = new Value(values[i]);
    }
    return new Message(op, wire);
  }
}
