package com.sap.engine.services.webservices.espbase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The attachments of a MIME message, in the order they were added.
 */
public class AttachmentContainer {

  private final Set attachments = new LinkedHashSet();

  /**
   * The attachments; the set is the container's own, so attachments are added to and removed
   * from it.
   */
  public Set getAttachments() {
    return attachments;
  }
}
