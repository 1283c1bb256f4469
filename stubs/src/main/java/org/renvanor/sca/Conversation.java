/*
 * Stand-in for the SCA API's Conversation (the SCA API, org.renvanor.sca, is outside code, partly
 * in 001_org; this interface is in no part): a conversation of a client with a conversational
 * service, as the SCA runtime implements it.
 */
package org.renvanor.sca;

public interface Conversation {

  Object getConversationID();

  /** Ends the conversation and releases what it holds. */
  void end();
}
