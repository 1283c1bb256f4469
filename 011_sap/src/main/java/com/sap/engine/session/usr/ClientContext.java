package com.sap.engine.session.usr;

import com.sap.engine.session.exec.CounterLimitException;

import java.io.IOException;

/**
 * This class represent context for all user sessions which
 * belong to specified application. This allows certain settings
 * to apply to all user session.
 *
 */
public interface ClientContext {

  /**
   * Declared to throw IOException, so persisting a session can fail and callers have to handle
   * that.
   */
  public void persistClientSession(ClientSession clientSession) throws java.io.IOException ;

  public void removeClientSession(ClientSession clientSession) ;

  /**
   * Adds a client session to this client context.
   *
   * @param clientSession
   */
  public void addSession(ClientSession clientSession) ;
	
  public void concernAdditionalStates(AdditionalNotification additionalNotification);

  public boolean isConcernedForAdditionalStates();

  public void exitsThread();

  public void setMaxCounterLimit(int limit);

  public int getMaxCounterLimit();

  /**
   * Can fail with the checked CounterLimitException, while the matching decreaseCounter declares
   * no exception.
   */
  public void increaseCounter() throws CounterLimitException;

  public void decreaseCounter();

  public int getCurrentCount() ;

  public int getLeftCount() ;

  /**
   * Logs out the client.
   */
  public void logout();

}
