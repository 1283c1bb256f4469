/*
 * Implements the PMIAccess interface with empty bodies in every invoke method. Calls with any
 * arguments, including the agentStatus overloads, have no effect and return nothing. Besides these
 * methods, the class offers status code constants and a static helper that normalises identifier
 * strings by dropping dashes and upper-casing them.
 */
package com.sap.engine.messaging.impl.util.pmi;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.pmi.PMIAccess;
import com.sap.engine.interfaces.messaging.api.pmi.ProcessingMode;

import java.util.Locale;

/**
 * Implementation of the PMIAccess interface.
 */
public class PMIAccessImpl implements PMIAccess {

  public PMIAccessImpl() {}

  /* Constants for message status. */
  public static final int STATUS_NIL          = -1;
  /**
   * Each temporary status is one below its final counterpart: 0 and 1, 126 and 127, 254 and 255.
   * STATUS_NIL (-1) sits outside these pairs.
   */
  public static final int STATUS_TMP_OK       =  0;
  public static final int STATUS_OK           =  1;
  public static final int STATUS_TMP_WARNING  =126;
  public static final int STATUS_WARNING      =127;
  public static final int STATUS_TMP_ERROR    =254;
  public static final int STATUS_ERROR        =255;

  /**
   * Has an empty body, so the status arguments are ignored.
   */
  public void invokeAFStatusAgent(MessageKey messageKey, String status, String errorCode, String errorCategory, String errorText) {
  }

  /**
   * Same empty behaviour as the overload without agentStatus; the extra int is not read.
   */
  public void invokeAFStatusAgent(MessageKey messageKey, String status, String errorCode, String errorCategory, String errorText, int agentStatus) {
  }

  /**
   * The party, service, interface and error parameter arrays are accepted but not read or checked,
   * so null or mismatched arrays cause no error here.
   */
  public void invokeAFStatusAgent(MessageKey messageKey, String status, String errorCode, String errorCategory, String errorText,
                                  String adapterType, String fromParty, String toParty, String fromService,
                                  String toService, String interfaceName, String interfaceNamespace,
                                  String[] errorParamNames, String[] errorParamValues) {
  }

  public void invokeAFStatusAgent(MessageKey messageKey, String status, String errorCode, String errorCategory, String errorText,
                                  String adapterType, String fromParty, String toParty, String fromService,
                                  String toService, String interfaceName, String interfaceNamespace,
                                  String[] errorParamNames, String[] errorParamValues, int agentStatus) {
  }

  /**
   * Has an empty body, like the outbound, channel, lookup, mapping and inbound agent methods below
   * and their agentStatus overloads.
   */
  public void invokeAdapterInboundAgent(MessageKey messageKey, String adapterType, ProcessingMode processingMode,
                                        String qos, String queueName, String adapterData) {
  }

  public void invokeAdapterInboundAgent(MessageKey messageKey, String adapterType, ProcessingMode processingMode,
                                        String qos, String queueName, String adapterData, int agentStatus) {
  }

  public void invokeAdapterOutboundAgent(MessageKey messageKey, String adapterType, ProcessingMode processingMode,
                                         String adapterData) {
  }

  public void invokeAdapterOutboundAgent(MessageKey messageKey, String adapterType, ProcessingMode processingMode,
                                         String adapterData, int agentStatus) {
  }

  public void invokeChannelDeterminationAgent(MessageKey messageKey, String channelId, String channelName,
                                              String adapterType) {
  }

  public void invokeChannelDeterminationAgent(MessageKey messageKey, String channelId, String channelName,
                                              String adapterType, int agentStatus) {
  }

  public void invokeCPALookupAgent(MessageKey messageKey, String fromParty, String fromService, String toParty,
                                   String toService, String interfaceName, String interfaceNamespace) {
  }

  public void invokeCPALookupAgent(MessageKey messageKey, String fromParty, String fromService, String toParty,
                                   String toService, String interfaceName, String interfaceNamespace, int agentStatus) {
  }

  public void invokeIDMappingAgent(MessageKey oldMessageKey, MessageKey newMessageKey) {
  }

  public void invokeIDMappingAgent(MessageKey oldMessageKey, MessageKey newMessageKey, int agentStatus) {
  }

  public void invokeXIRAInboundAgent(MessageKey messageKey) {
  }

  public void invokeXIRAInboundAgent(MessageKey messageKey, int agentStatus) {
  }

  public void invokeXIRAOutboundAgent(MessageKey messageKey) {
  }

  public void invokeXIRAOutboundAgent(MessageKey messageKey, int agentStatus) {
  }

  /**
   * <code>removeDashes</code> removes the dashes from the given string and converts it to upper case
   *
   * @param   s  the given string
   *
   * @return  the massaged string
   */
  public static String removeDashes(String s) {
    // Because "-" is not special in a regex outside brackets, each dash is removed literally.
    // Locale.ENGLISH keeps the result independent of the default locale, so "ab-12-cd" always
    // gives "AB12CD". A null argument throws NullPointerException.
    return s.replaceAll("-", "").toUpperCase(java.util.Locale.ENGLISH);
  }

}
