package com.sap.engine.session.callback;

import java.io.Serializable;

/**
 * Something that happened to a session or user context, handed to the handler of the name the
 * callback gives.
 */
public interface Callback extends Serializable {

  /**
   * @return the name of the handler that handles this callback
   */
  public String handlerName();

}
