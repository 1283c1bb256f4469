package com.sap.engine.session.callback;

/**
 * Handles the callbacks that name it.
 */
public interface CallbackHandler {

  public void handle(Callback callback) throws CallbackException;

  /**
   * @return the name under which the handler is registered
   */
  public String handlerName();

}
