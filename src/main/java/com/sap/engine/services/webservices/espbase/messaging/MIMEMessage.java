package com.sap.engine.services.webservices.espbase.messaging;

/**
 * A SOAP message that may carry attachments besides its envelope (a MIME multipart message).
 */
public interface MIMEMessage extends SOAPMessage {

  /**
   * The attachments of the message.
   */
  AttachmentContainer getAttachmentContainer();
}
