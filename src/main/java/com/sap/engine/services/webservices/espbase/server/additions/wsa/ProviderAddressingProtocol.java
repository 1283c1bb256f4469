package com.sap.engine.services.webservices.espbase.server.additions.wsa;

import java.util.Set;

import org.w3c.dom.Element;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.esp.ProviderProtocol;

/**
 * The WS-Addressing protocol of the provider side, as the other protocols of a call reach it
 * (getProtocol("AddressingProtocol")): the addressing data of the request, and that of the
 * response, which it writes into the response message.
 */
public interface ProviderAddressingProtocol extends ProviderProtocol {

  String getRequestAction(ConfigurationContext ctx) throws WSAddressingException;

  EndpointReference getRequestFaultTo(ConfigurationContext ctx) throws WSAddressingException;

  String getRequestMessageID(ConfigurationContext ctx) throws WSAddressingException;

  String getRequestRelatesTo(ConfigurationContext ctx) throws WSAddressingException;

  String getRequestRelationshipType(ConfigurationContext ctx) throws WSAddressingException;

  EndpointReference getRequestReplyTo(ConfigurationContext ctx) throws WSAddressingException;

  String getRequestTo(ConfigurationContext ctx) throws WSAddressingException;

  String getResponseAction(ConfigurationContext ctx) throws WSAddressingException;

  String getResponseMessageID(ConfigurationContext ctx) throws WSAddressingException;

  Set getResponseReferenceParameters(ConfigurationContext ctx) throws WSAddressingException;

  String getResponseRelatesTo(ConfigurationContext ctx) throws WSAddressingException;

  String getResponseRelationshipType(ConfigurationContext ctx) throws WSAddressingException;

  String getResponseTo(ConfigurationContext ctx) throws WSAddressingException;

  void setResponseReferenceParameter(Element refElement, ConfigurationContext ctx) throws WSAddressingException;

  void setResponseAction(String action, ConfigurationContext ctx) throws WSAddressingException;

  void setResponseMessageID(String msgID, ConfigurationContext ctx) throws WSAddressingException;

  void setResponseRelatesTo(String relatesTo, ConfigurationContext ctx) throws WSAddressingException;

  void setResponseRelationshipType(String relationshipType, ConfigurationContext ctx) throws WSAddressingException;

  void setResponseTo(String to, ConfigurationContext ctx) throws WSAddressingException;

  EndpointReference getResponseReplyTo(ConfigurationContext ctx) throws WSAddressingException;

  void setResponseReplyTo(EndpointReference replyTo, ConfigurationContext ctx) throws WSAddressingException;

  EndpointReference getResponseFaultTo(ConfigurationContext ctx) throws WSAddressingException;

  void setResponseFaultTo(EndpointReference faultTo, ConfigurationContext ctx) throws WSAddressingException;
}
