/*
 * Entry point that hands out the public messaging API objects. Each call builds and returns a
 * fresh instance and nothing is cached here. The protocol passed to createMessageFactory is only
 * stored, and MessagingSystem looks up its event handler on each createMessage call, so an unknown
 * protocol goes unnoticed at this point.
 */
package com.sap.engine.messaging.impl.api;

import com.sap.engine.interfaces.messaging.api.MessageFactory;
import com.sap.engine.interfaces.messaging.api.PublicAPIAccess;
import com.sap.engine.interfaces.messaging.api.ack.AckFactory;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditAccess;
import com.sap.engine.interfaces.messaging.api.exception.InvalidParamException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.pmi.PMIAccess;
import com.sap.engine.messaging.impl.api.ack.AckFactoryImpl;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.pmi.PMIAccessImpl;

/**
 * Gives access to the PublicAPI.
 */
public class PublicAPIAccessImpl implements PublicAPIAccess
{
  public PMIAccess getPMIAccess()
  {
    return new PMIAccessImpl();
  }

  public AuditAccess getAuditAccess()
  {
    return new AuditAccessImpl();
  }

  public MessageFactory createMessageFactory(String protocol) throws InvalidParamException, MessagingException
  {

    return new MessageFactoryImpl(protocol);
  }

  public AckFactory createAckFactory()
  {
    return new AckFactoryImpl();
  }
}
