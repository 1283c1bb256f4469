/*
 * Implements VersionAccess by handing each version read, edit and submit call to VersionHandler,
 * and by building header, version-info and version objects directly. Payloads and rebuilt messages
 * come from the EventHandler that MessagingSystem returns for a message protocol name, so their
 * concrete type depends on that protocol. The only shared state is the static trace. A fresh
 * VersionHandler is constructed per call where one is used. The inactive-version methods turn any
 * exception into a VersionAccessException carrying the cause, while the earlier delegating methods
 * let VersionHandler's exceptions pass through unchanged.
 */
package com.sap.engine.messaging.impl.api.version;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessagePropertyKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.TextPayload;
import com.sap.engine.interfaces.messaging.api.XMLPayload;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.version.CreationType;
import com.sap.engine.interfaces.messaging.api.version.EditSection;
import com.sap.engine.interfaces.messaging.api.version.MessageHeader;
import com.sap.engine.interfaces.messaging.api.version.MessageVersion;
import com.sap.engine.interfaces.messaging.api.version.MessageVersionInfo;
import com.sap.engine.interfaces.messaging.api.version.RawVersion;
import com.sap.engine.interfaces.messaging.api.version.VersionAccess;
import com.sap.engine.interfaces.messaging.api.version.VersionAccessException;
import com.sap.engine.interfaces.messaging.api.version.VersionAlreadyLockedException;
import com.sap.engine.interfaces.messaging.spi.EventHandler;
import com.sap.engine.interfaces.messaging.spi.RestartableHandler;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.messaging.impl.core.version.VersionHandler;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Has no instance fields, so any number of instances behave the same and may be shared between
 * callers; everything it returns is produced either by VersionHandler or by the protocol handlers.
 */
public class VersionAccessImpl implements VersionAccess {

  /**
   * Identifier string passed to the Trace constructor below so trace records from this class can
   * be told apart; nothing else reads it.
   */
  private static final String VERSION_ID =
      "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/version/VersionAccessImpl.java#1 $";
  /**
   * Static, so all instances write to one trace. Each method checks beLogged(200) before entering
   * or exiting, so argument boxing such as new Integer(...) only happens when that level is
   * enabled.
   */
  private static final Trace TRACE = new Trace(VERSION_ID);

  /**
   * Does no setup; the body only records entry and exit.
   */
  public VersionAccessImpl() {
    final String SIGNATURE = "VersionAccessImpl()";
    if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE);

    if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE);
  }

  public MessageVersionInfo getMessageVersionInfo(MessageKey msgKey) throws VersionAccessException {
    final String SIGNATURE = "getMessageVersionInfo(MessageKey)";
    if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE, msgKey);

    new VersionHandler();
    // Looks up the info through VersionHandler's static method; any VersionAccessException it
    // throws reaches the caller unwrapped.
    MessageVersionInfo msgVersionInfo = VersionHandler.getMessageVersionInfo(msgKey);

    if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE, msgVersionInfo);
    return msgVersionInfo;
  }

  public MessageVersionInfo[] getAllMessageVersionInfo() throws VersionAccessException {
    final String SIGNATURE = "getAllMessageVersionInfo()";
    if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE);

    VersionHandler versionHandler = new VersionHandler();
    // Both arguments of the two-argument lookup are passed as null, and the resulting array is
    // returned as given, without copying or filtering.
    MessageVersionInfo[] msgVersionInfos = versionHandler.getMessageVersionInfo(null, null);

    if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE, msgVersionInfos);
    return msgVersionInfos;
  }

  public MessageVersionInfo[] getMessageVersionInfoForNDLV() throws VersionAccessException {
    final String SIGNATURE = "getMessageVersionInfoForNDLV()";
    if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE);

    MessageVersionInfo[] msgVersionInfos = null;

    VersionHandler versionHandler = new VersionHandler();
    // The array comes straight from VersionHandler; the null assigned above is always replaced
    // before it is returned.
    msgVersionInfos = versionHandler.getMessageVersionInfoForNDLV();

    if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE, msgVersionInfos);
    return msgVersionInfos;
  }

  public MessageVersion openMessageForEdit(MessageKey msgKey, Set<EditSection> editSections)
          throws VersionAccessException,
                 VersionAlreadyLockedException {
    final String SIGNATURE = "openMessageForEdit(MessageKey, Set)";
    if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE, msgKey, editSections);

    MessageVersion msgVersion = null;
    VersionHandler versionHandler = new VersionHandler();
    // The edit sections are passed through untouched, and this class adds no locking of its own. A
    // VersionAlreadyLockedException or VersionAccessException raised by VersionHandler propagates
    // to the caller as is.
    msgVersion = versionHandler.openMessageForEdit(msgKey, editSections);

    if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE, msgVersion);
    return msgVersion;
  }

  public int submitAsNewVersion(MessageVersion msgVersion) throws VersionAccessException {
    final String SIGNATURE = "submitAsNewVersion(MessageVersion)";
    if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE, msgVersion);

    int newVersion = 0;
    VersionHandler versionHandler = new VersionHandler();
    // The returned int is whatever number VersionHandler assigns to the submitted version; the 0
    // above is only an initial value that is always overwritten.
    newVersion = versionHandler.submitAsNewVersion(msgVersion);

    // The primitive is boxed only because the trace call takes an object argument, and only when
    // tracing at level 200 is active.
    if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE, new Integer(newVersion));
    return newVersion;
  }

  public void releaseVersion(MessageVersion msgVersion) throws VersionAccessException {
    final String SIGNATURE = "releaseVersion(MessageVersion)";
    if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE, msgVersion);

    VersionHandler versionHandler = new VersionHandler();
    // Only delegates; nothing is cleared or changed in this class.
    versionHandler.releaseVersion(msgVersion);

    if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE);
  }

  public MessageVersion readMessageVersion(MessageKey msgKey, int versNumber)
          throws VersionAccessException {
    final String SIGNATURE = "readMessageVersion(MessageKey, int)";
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, msgKey, new Integer(
              versNumber));
    }

    MessageVersion msgVersion = null;
    new VersionHandler();
    // Returns the parsed version for the given key and version number as produced by
    // VersionHandler; no exception is caught here.
    msgVersion = VersionHandler.readMessageVersion(msgKey, versNumber);

    if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE, msgVersion);
    return msgVersion;
  }

  public RawVersion readRawMessageVersion(MessageKey msgKey, int versionNumber)
          throws VersionAccessException {
    final String SIGNATURE = "readRawMessageVersion(MessageKey, int)";
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, msgKey, new Integer(versionNumber));
    }

    new VersionHandler();
    // A RawVersion exposes the message protocol, transport headers and transport body, which
    // createMessage and the byte accessors below use to rebuild a message.
    RawVersion rawVersion = VersionHandler.readRawMessageVersion(msgKey, versionNumber);

    if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE, rawVersion);
    return rawVersion;
  }

  public MessageHeader createMessageHeader(
          Party fromParty,
          Party toParty,
          Service fromService, Service toService,
          Action action) {
    final String SIGNATURE = "createMessageHeader(...)";
    if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE);

    // Pure construction with no checks; any argument, including null, is stored as passed, and no
    // exception is declared.
    MessageHeader msgHeader = new MessageHeaderImpl(fromParty,
                                                    toParty,
                                                    fromService,
                                                    toService,
                                                    action);
    if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE, msgHeader);
    return msgHeader;
  }

  public MessageVersionInfo createMessageVersionInfo(MessageKey msgKey,
                                                     MessageStatus status,
                                                     int versionNumber,
                                                     Date creationDate,
                                                     String creationUser,
                                                     CreationType creationType,
                                                     String creationSource) {
    // Supplies "_" as the stage. For example, a call with version number 3 builds the same object
    // as the eight-argument form called with stage "_" and version 3.
    return createMessageVersionInfo(msgKey, status, "_", versionNumber, creationDate, creationUser, creationType, creationSource);
  }

  public MessageVersionInfo createMessageVersionInfo(MessageKey msgKey,
                                                     MessageStatus status,
                                                     String stage,
                                                     int versionNumber,
                                                     Date creationDate,
                                                     String creationUser,
                                                     CreationType creationType,
                                                     String creationSource) {
    final String SIGNATURE = "createMessageVersionInfo(...)";
    if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE);

    MessageVersionInfo msgVersionInfo = new MessageVersionInfoImpl(msgKey,
                                                                   status,
                                                                   stage,
                                                                   versionNumber,
                                                                   creationDate,
                                                                   creationUser,
                                                                   creationType,
                                                                   creationSource);
    if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE, msgVersionInfo);
    return msgVersionInfo;
  }

  public MessageVersion createMessageVersion(MessageVersionInfo msgVersionInfo,
                                             String msgProtocol,
                                             MessageHeader msgHeader,
                                             Map<MessagePropertyKey,String> msgProps,
                                             XMLPayload mainPL,
                                             Payload[] attachmentPLs,
                                             Set<EditSection> eSections) {
    final String SIGNATURE = "createMessageVersion(...)";
    if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE);

    // Pure construction like the two factories above; nothing is persisted or registered until the
    // result is submitted through VersionHandler.
    MessageVersion msgVersion = new MessageVersionImpl(msgVersionInfo,
                                                       msgProtocol,
                                                       msgHeader,
                                                       msgProps,
                                                       mainPL,
                                                       attachmentPLs,
                                                       eSections);
    if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE, msgVersion);
    return msgVersion;
  }

  public Payload createPayload(String msgProtocol) throws MessagingException {
    final String SIGNATURE = "createPayload(String)";
    if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE, msgProtocol);

    // The protocol name selects the handler, and that handler decides which Payload implementation
    // is created.
    EventHandler handler = MessagingSystem.lookupEventHandler(msgProtocol);
    Payload payload = handler.createPayload();

    if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE, payload);
    return payload;
  }

  public TextPayload createTextPayload(String msgProtocol) throws MessagingException {
    final String SIGNATURE = "createTextPayload(String)";
    if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE, msgProtocol);

    // Same lookup as createPayload; only the handler's factory method differs.
    EventHandler handler = MessagingSystem.lookupEventHandler(msgProtocol);
    TextPayload textPayload = handler.createTextPayload();

    if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE, textPayload);
    return textPayload;
  }

  public XMLPayload createXMLPayload(String msgProtocol) throws MessagingException {
    final String SIGNATURE = "createXMLPayload(String)";
    if (TRACE.beLogged(200)) TRACE.entering(SIGNATURE, msgProtocol);

    EventHandler handler = MessagingSystem.lookupEventHandler(msgProtocol);
    // Same lookup pattern, returning the handler's XML payload type.
    XMLPayload xmlPayload = handler.createXMLPayload();

    if (TRACE.beLogged(200)) TRACE.exiting(SIGNATURE, xmlPayload);
    return xmlPayload;
  }

  public void activateMessage(MessageKey messageKey,
                              int vernum) throws VersionAccessException {
    final String SIGNATURE = "activateMessage(MessageKey, int)";
    if(TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, messageKey, Integer.valueOf(vernum));
    }

    // Calls VersionHandler statically, so no handler instance is made here.
    try {
      VersionHandler.activateMessageVersion(messageKey, vernum);
    } catch (Exception e) {
      TRACE.catching(SIGNATURE, e);
      // Any exception is caught, even a VersionAccessException or a runtime exception. Its
      // toString() is appended to the text, logged as an error whatever the trace level, and
      // rethrown inside a new VersionAccessException with the original as cause.
      String error = "An error occured while activating the message. Reason: "+e;
      TRACE.errorT(SIGNATURE, error);
      throw new VersionAccessException(error, e);
    }

    if(TRACE.beLogged(200)) {
      TRACE.exiting(SIGNATURE);
    }
  }

  public MessageVersionInfo[] getInactiveMessageVersions(MessageKey messageKey)
          throws VersionAccessException {
    // Passes a null stage, which leads to the full-list lookup with the false flag in the
    // two-argument overload below.
    return getInactiveMessageVersions(messageKey, null);
  }

  public MessageVersionInfo getInactiveMessageVersion(MessageKey messageKey,
                                                      int vernum) 
          throws VersionAccessException {
    final String SIGNATURE = "MessageVersionInfo(MessageKey,int)";
    if(TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, messageKey, Integer.valueOf(vernum));
    }

    MessageVersionInfo verinfo = null;
    try {
      // The single-version lookup by number, with the same catch-log-wrap handling as
      // activateMessage.
      verinfo = VersionHandler.getInactiveMessageVersionInfo(messageKey, vernum);
    } catch (Exception e) {
      TRACE.catching(SIGNATURE, e);
      String error = "An error occured while retrieving the message version info. Reason: "+e;
      TRACE.errorT(SIGNATURE, error);
      throw new VersionAccessException(error, e);
    }

    if(TRACE.beLogged(200)) {
      TRACE.exiting(SIGNATURE, verinfo);
    }

    return verinfo;
  }
    
  public String[] getRestartableStages(String msgProtocol) throws MessagingException {
    final String SIGNATURE = "getRestartableStages(String)";

    if(TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, msgProtocol);
    }

    // Only handlers that also implement RestartableHandler can report stages. For any other
    // handler the method throws MessagingException, and no exit trace is written on that path.
    EventHandler handler = MessagingSystem.lookupEventHandler(msgProtocol);
    if (handler instanceof RestartableHandler) {
      String[] stages = ((RestartableHandler)handler).getRestartableStages();
      if(TRACE.beLogged(200)) {
        TRACE.exiting(SIGNATURE, stages);
      }
      return stages;
    }

    // Reached whenever the protocol's handler is not a RestartableHandler.
    throw new MessagingException("no restartable handler");
  }

  public Message getInactiveMessage(MessageKey messageKey,
                                    int vernum) throws VersionAccessException {
      final String SIGNATURE = "getInactiveMessage(MessageKey,int)";
      if(TRACE.beLogged(200)) {
          TRACE.entering(SIGNATURE, messageKey, Integer.valueOf(vernum));
        }

      Message msg = null;
      try {
          // Reads the stored raw form and rebuilds a Message through the protocol's handler.
          // Failures from either step are wrapped below.
          RawVersion rawmsg = VersionHandler.readRawMessageVersion(messageKey, vernum);
          msg = createMessage(rawmsg);
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "An error occured while retrieving the message. Reason: "+e;
            TRACE.errorT(SIGNATURE, error);
            throw new VersionAccessException(error, e);
          }

      if(TRACE.beLogged(200)) {
          TRACE.exiting(SIGNATURE, msg);
        }

      return msg;
    }

  public Message getInactiveMessage(MessageKey messageKey,
                                    String stage) throws VersionAccessException {
      final String SIGNATURE = "getInactiveMessage(MessageKey,int)";
      if(TRACE.beLogged(200)) {
          TRACE.entering(SIGNATURE, messageKey, stage);
        }

      Message msg = null;
      try {
          // The stage lookup is made with the flag true, and only the first element of the result
          // is used.
          RawVersion[] rawmsgs = VersionHandler.readRawMessageVersions(messageKey, stage, true);
          // An empty result leaves msg null, so callers get null rather than an exception when the
          // stage has no stored version.
          if (rawmsgs.length > 0) {
              msg = createMessage(rawmsgs[0]);
            }
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "An error occured while retrieving the message. Reason: "+e;
            TRACE.errorT(SIGNATURE, error);
            throw new VersionAccessException(error, e);
          }

      if(TRACE.beLogged(200)) {
          TRACE.exiting(SIGNATURE, msg);
        }

      return msg;
    }

  /**
   * Rebuilds a Message from its stored transport form. The raw version's protocol picks the
   * EventHandler, and its headers and body are wrapped in a TransportPackage. Callers rely on the
   * MessagingException thrown here being caught and wrapped by them.
   */
  private Message createMessage(RawVersion rawmsg) throws MessagingException {
      String protocol = rawmsg.getMessageProtocol();
      EventHandler handler = MessagingSystem.lookupEventHandler(protocol);
      // Headers and body are taken from the same RawVersion, so the rebuilt message matches the
      // stored version exactly.
      TransportPackage tp = new TransportPackage(rawmsg.getTransportHeaders(), rawmsg.getTransportBody());
      // The two further arguments are passed as null; the handler alone turns the transport
      // package into a Message.
      return handler.onCreateMessage(tp, null, null);
    }

  public byte[] getInactiveMessageBytes(MessageKey messageKey,
                                        int vernum) throws VersionAccessException {
      final String SIGNATURE = "getInactiveMessageBytes(MessageKey,int)";
      if(TRACE.beLogged(200)) {
          TRACE.entering(SIGNATURE, messageKey, Integer.valueOf(vernum));
        }

      byte[] msgbytes = null;
      try {
          RawVersion rawmsg = VersionHandler.readRawMessageVersion(messageKey, vernum);
          // Returns only the transport body's bytes; the transport headers are not included in the
          // result.
          msgbytes = rawmsg.getTransportBody().toByteArray();
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "An error occured while retrieving the message. Reason: "+e;
            TRACE.errorT(SIGNATURE, error);
            throw new VersionAccessException(error, e);
          }

      if(TRACE.beLogged(200)) {
          TRACE.exiting(SIGNATURE, msgbytes);
        }

      return msgbytes;
    }

  public byte[] getInactiveMessageBytes(MessageKey messageKey,
                                          String stage) throws VersionAccessException {
      final String SIGNATURE = "getInactiveMessageBytes(MessageKey,String)";
      if(TRACE.beLogged(200)) {
          TRACE.entering(SIGNATURE, messageKey, stage);
        }

      byte[] msgbytes = null;
      try {
          // Uses the same true-flag stage lookup as getInactiveMessage(MessageKey, String), so
          // both stage variants pick element 0 of the same kind of result.
          RawVersion[] rawmsgs = VersionHandler.readRawMessageVersions(messageKey, stage, true);
          if (rawmsgs.length > 0) {
              // Here too only the first raw version's body is converted. With no match, the method
              // returns null.
              msgbytes = rawmsgs[0].getTransportBody().toByteArray();
            }
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            String error = "An error occured while retrieving the message. Reason: "+e;
            TRACE.errorT(SIGNATURE, error);
            throw new VersionAccessException(error, e);
          }

      if(TRACE.beLogged(200)) {
          TRACE.exiting(SIGNATURE, msgbytes);
        }

      return msgbytes;
    }

  public MessageVersionInfo getInactiveMessageVersion(MessageKey messageKey, String stage)
          throws VersionAccessException {
      final String SIGNATURE = "getInactiveMessageVersion(MessageKey,String)";
      if(TRACE.beLogged(200)) {
          TRACE.entering(SIGNATURE, messageKey, stage);
        }

      MessageVersionInfo verinfo = null;
      try {
          // Uses the flag true and keeps only the first entry. If the handler returns two infos,
          // verinfos[0] is returned; if it returns none, the result is null.
          MessageVersionInfo[] verinfos = VersionHandler.getInactiveMessageVersionInfo(messageKey, stage, true);
          if (verinfos.length > 0) {
              verinfo = verinfos[0];
            }
        } catch (Exception e) {
          TRACE.catching(SIGNATURE, e);
          String error = "An error occured while retrieving the message version info. Reason: "+e;
          TRACE.errorT(SIGNATURE, error);
          throw new VersionAccessException(error, e);
        }

      if(TRACE.beLogged(200)) {
          TRACE.exiting(SIGNATURE, verinfo);
        }

      return verinfo;
    }

  public MessageVersionInfo[] getInactiveMessageVersions(MessageKey messageKey, String stage)
          throws VersionAccessException {
      final String SIGNATURE = "getInactiveMessageVersions(MessageKey,String)";
      if(TRACE.beLogged(200)) {
          TRACE.entering(SIGNATURE, messageKey, stage);
        }

      MessageVersionInfo[] verinfos = null;
      try {
        // Uses the flag false and returns the whole array exactly as VersionHandler produced it,
        // with no check for an empty result.
        verinfos = VersionHandler.getInactiveMessageVersionInfo(messageKey, stage, false);
        } catch (Exception e) {
          TRACE.catching(SIGNATURE, e);
          String error = "An error occured while retrieving the message version info. Reason: "+e;
          TRACE.errorT(SIGNATURE, error);
          throw new VersionAccessException(error, e);
        }

      if(TRACE.beLogged(200)) {
          TRACE.exiting(SIGNATURE, verinfos);
        }

      return verinfos;
    }
  
  }
