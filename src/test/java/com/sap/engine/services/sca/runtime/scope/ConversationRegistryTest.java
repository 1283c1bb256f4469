package com.sap.engine.services.sca.runtime.scope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.wire.Message;
import com.sap.engine.interfaces.sca.wire.Result;

import org.junit.Test;

/**
 * The conversations of the SCA runtime as a client stub keeps them: a new conversation id, the
 * scope of that id with the target instance the conversation talks to, the same scope for every
 * later call of the conversation, and its end, which releases the target and forgets the scope.
 */
public class ConversationRegistryTest {

  static class Target implements ImplementationInstance<Object> {
    int released;

    public Result accept(Message message) {
      return new Result(null, null, true);
    }

    public void release() {
      released++;
    }
  }

  @Test
  public void aConversationKeepsItsTargetUntilItEnds() {
    Object id = ConversationRegistry.createConversationId();
    assertFalse(id.equals(ConversationRegistry.createConversationId()));

    ConversationalScope scope = ConversationRegistry.getConversationalScope(id);
    assertEquals(id, scope.getConversationId());
    assertNull(scope.getTargetImplementationInstance());
    Target target = new Target();
    scope.setTargetImplementationInstance(target);
    assertSame(scope, ConversationRegistry.getConversationalScope(id));
    assertSame(target, ConversationRegistry.getConversationalScope(id).getTargetImplementationInstance());

    scope.release();
    assertEquals(1, target.released);
    ConversationalScope next = ConversationRegistry.getConversationalScope(id);
    assertNotSame(scope, next);
    assertNull(next.getTargetImplementationInstance());
    // a scope without a target ends as well
    next.release();
    assertEquals(1, target.released);
  }
}
