package com.sap.engine.frame.client;

import com.sap.engine.core.thread.ThreadContextImpl;
import com.sap.engine.frame.core.thread.ClientThreadContext;

/**
 * Gives client code (for instance the administration tools) the thread context of the current
 * thread: the context objects (such as "security") registered with the thread system, which a
 * thread inherits from the thread that started it.
 */
public class ClientFactory {

  private static final ClientThreadContextFactory THREAD_CONTEXT_FACTORY = new ClientThreadContextFactory() {
    public ClientThreadContext getThreadContext() {
      return ThreadContextImpl.getThreadContext();
    }
  };

  private ClientFactory() {
  }

  public static ClientThreadContextFactory getThreadContextFactory() throws ClientException {
    return THREAD_CONTEXT_FACTORY;
  }
}
