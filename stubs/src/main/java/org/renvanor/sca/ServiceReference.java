/*
 * Stand-in for the SCA API's ServiceReference (the SCA API, org.renvanor.sca, is outside code,
 * partly in 001_org; this interface is in no part): a reference to a service whose conversation
 * and callback the client can set, as the SCA runtime's stubs implement it.
 */
package org.renvanor.sca;

public interface ServiceReference<B> extends CallableReference<B> {

  Object getConversationID();

  /** Sets the id of the conversation to start; fails when one is already set. */
  void setConversationID(Object conversationId) throws IllegalStateException;

  void setCallbackID(Object callbackID);

  Object getCallback();

  void setCallback(Object callback);
}
