package com.sap.engine.services.webservices.espbase.messaging.impl;

import com.sap.engine.services.webservices.espbase.messaging.AttachmentContainer;
import com.sap.engine.services.webservices.espbase.messaging.MIMEMessage;

/**
 * A SOAP message with attachments. Initialising it for writing clears its attachments as well as
 * its envelope.
 */
public class MIMEMessageImpl extends SOAPMessageImpl implements MIMEMessage {

  private final AttachmentContainer attachments = new AttachmentContainer();

  public AttachmentContainer getAttachmentContainer() {
    return attachments;
  }

  public void initWriteMode(String encoding, String soapVersionNS) {
    super.initWriteMode(encoding, soapVersionNS);
    attachments.getAttachments().clear();
  }
}
