package com.sap.engine.session.spi.persistent;

import java.util.Set;

/**
 * Where a session domain writes its stored sessions (serialized), by session id.
 */
public interface Storage {

  public void store(String sessionId, byte[] data);

  public void remove(String sessionId);

  /**
   * @return the ids of the stored sessions
   */
  public Set<String> sessionIds();

}
