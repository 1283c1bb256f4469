/*
 * Records two message keys for an Agent subclass: an old key and a new key. Each key is split into
 * an id passed through PMIAccessImpl.removeDashes and a one-character direction, and getValue
 * returns the four results by field name.
 */
package com.sap.engine.messaging.impl.util.pmi.agents;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.messaging.impl.util.pmi.PMIAccessImpl;
import com.sap.pmi.Agent;
import com.sap.pmi.AgentSignature;

public class IDMappingAgent extends Agent {

  private AgentSignature[] sig;
  private String AF_OMID;
  private String AF_OMKEY;
  private String AF_NMID;
  private String AF_NMKEY;

  public IDMappingAgent() {
    super("JQm6ax0pra63HKPdGSpi7W");
    this.sig = this.getSignatures();
    this.AF_OMID = null;
    this.AF_OMKEY = null;
    this.AF_NMID = null;
    this.AF_NMKEY = null;
  }

  /**
   * Matches the name ignoring case; an unknown name returns null.
   */
  protected String getValue(String s_field) {
    if (s_field.equalsIgnoreCase("AF_OMID"))
      return AF_OMID;
    if (s_field.equalsIgnoreCase("AF_OMKEY"))
      return AF_OMKEY;
    if (s_field.equalsIgnoreCase("AF_NMID"))
      return AF_NMID;
    if (s_field.equalsIgnoreCase("AF_NMKEY"))
      return AF_NMKEY;
    return null;
  }

  /**
   * A null key or direction, or an empty direction string, throws before AF_OMKEY is set. The id
   * field may already be set by then if only the direction fails.
   */
  public void setOldMessageKey(MessageKey mesKey) {
    AF_OMID = PMIAccessImpl.removeDashes(mesKey.getMessageId());
    AF_OMKEY = mesKey.getDirection().toString().substring(0, 1);
  }

  public void setNewMessageKey(MessageKey mesKey) {
    AF_NMID = PMIAccessImpl.removeDashes(mesKey.getMessageId());
    AF_NMKEY = mesKey.getDirection().toString().substring(0, 1);
  }
}
