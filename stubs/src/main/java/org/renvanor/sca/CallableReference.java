/*
 * Stand-in for the SCA API's CallableReference (the SCA API, org.renvanor.sca, is outside code,
 * partly in 001_org; this interface is in no part): a reference to a service or callback, as the
 * SCA runtime's stubs implement it and hand it to components through their proxies.
 */
package org.renvanor.sca;

public interface CallableReference<B> {

  /** The service object of the reference, typed by its business interface. */
  B getService();

  Class<B> getBusinessInterface();

  boolean isConversational();

  /** The conversation of the reference; fails when none has been started. */
  Conversation getConversation();

  Object getCallbackID();
}
