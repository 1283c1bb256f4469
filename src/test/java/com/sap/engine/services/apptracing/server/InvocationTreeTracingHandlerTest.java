package com.sap.engine.services.apptracing.server;

import static org.junit.Assert.assertEquals;

import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.services.apptracing.server.tree.InvocationNode;
import com.sap.engine.services.apptracing.server.tree.ThreadNode;

import org.junit.Test;

/**
 * The tree of captured invocations that the tracing service builds, one per thread, from the
 * start and end of each traced call.
 */
public class InvocationTreeTracingHandlerTest {

  public static class Called {
  }

  @Test
  public void aCallDroppedAtTheLimitLeavesTheOpenCallItsOwnEnd() throws Exception {
    int classId = Tracer.register(Called.class, Called.class.getName(), new String[] {"outer", "inner"},
        new String[] {"()Ljava/lang/Object;", "()Ljava/lang/Object;"});
    BytecodeModificationService service = new BytecodeModificationService();
    service.init(null);
    try {
      InvocationTreeTracingHandler handler = service.getInvocationTreeTracingHandler();
      handler.methodStart(classId, 0, null, Tracer.OBJECT_ARRAY_0);
      while (handler.canHandleInvocations()) {
        handler.methodStart(classId, 1, null, Tracer.OBJECT_ARRAY_0);
        handler.methodEnd(classId, 1, "inner", null);
      }
      handler.methodStart(classId, 1, null, Tracer.OBJECT_ARRAY_0);
      handler.methodEnd(classId, 1, "dropped", null);
      handler.methodEnd(classId, 0, "outer", null);

      ThreadNode thread = handler.getThreadInfos()[0];
      assertEquals(10000, handler.getNInvocations());
      assertEquals(1, thread.getChildren().length);
      assertEquals("outer", ((InvocationNode) thread.getChildren()[0]).getReturnedValue());
    } finally {
      Tracer.removePlugin(service.getPlugin());
    }
  }
}
