/*
 * Declares void hooks, each taking at least one MessageKey plus details as strings, string arrays
 * or a ProcessingMode; none returns a result to the caller.
 */
package com.sap.engine.interfaces.messaging.api.pmi;

import com.sap.engine.interfaces.messaging.api.MessageKey;

public interface PMIAccess {
  /**
   * Shorter overload with only item class, error, return code and text.
   */
  public void invokeAFStatusAgent(MessageKey key, String itemClass, String internalError,String returnCode,String text);
  public void invokeAFStatusAgent(MessageKey key, String sourceName, String sourceValue,String status, String logDestName,String logDestValue, String errorCode, String errorText, String detailName, String detailValue,String rootSource, String rootDst, String[] rootNames, String[] rootValues);
  public void invokeXIRAInboundAgent(MessageKey key);
  public void invokeXIRAOutboundAgent(MessageKey key);
  /**
   * Takes two keys, the pivot first and the created one second.
   */
  public void invokeIDMappingAgent(MessageKey pivotKey, MessageKey createdKey);
  public void invokeCPALookupAgent(MessageKey key, String side, String fromParty, String fromService, String action, String s1, String result);
  /**
   * Unlike the outbound hook, also takes party and service keys.
   */
  public void invokeAdapterInboundAgent(MessageKey key, String adapterType, ProcessingMode mode, String name, String partyKey, String serviceKey);
  public void invokeAdapterOutboundAgent(MessageKey key, String adapterType, ProcessingMode mode, String name);
  public void invokeChannelDeterminationAgent(MessageKey key, String stat,String caller,String param1);

}
