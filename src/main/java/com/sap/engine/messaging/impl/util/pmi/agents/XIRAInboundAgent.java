/*
 * Records one message key for an Agent subclass as an id passed through PMIAccessImpl.removeDashes
 * and a one-character direction, which getValue returns by field name.
 */
package com.sap.engine.messaging.impl.util.pmi.agents;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.messaging.impl.util.pmi.PMIAccessImpl;
import com.sap.pmi.Agent;
import com.sap.pmi.AgentSignature;

public class XIRAInboundAgent extends Agent {

  private AgentSignature[] sig;
  private String AF_MID;
  private String AF_MKEY;

  public XIRAInboundAgent() {
    super("C4VJpoCNPaQBn3b{dmM9mm");
    this.sig = this.getSignatures();
    this.AF_MID = null;
    this.AF_MKEY = null;
  }

  /**
   * Matches the name ignoring case. Any other name returns null.
   */
  protected String getValue(String s_field) {
    if (s_field.equalsIgnoreCase("AF_MID"))
      return AF_MID;
    if (s_field.equalsIgnoreCase("AF_MKEY"))
      return AF_MKEY;
    return null;
  }

  public void setMessageKey(MessageKey mesKey) {
    AF_MID = PMIAccessImpl.removeDashes(mesKey.getMessageId());
    AF_MKEY = mesKey.getDirection().toString().substring(0, 1);
  }
}
