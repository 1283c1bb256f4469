/*
 * Holds the values of one channel determination for an Agent subclass. Setters store the message
 * key, channel id, channel name and adapter type as strings, and getValue returns each by its
 * field name, giving null for unknown names.
 */
package com.sap.engine.messaging.impl.util.pmi.agents;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.messaging.impl.util.pmi.PMIAccessImpl;
import com.sap.pmi.Agent;
import com.sap.pmi.AgentSignature;

public class ChannelDeterminationAgent extends Agent {

  private AgentSignature[] sig;
  private String AF_MID;
  private String AF_MKEY;
  private String AF_CID;
  private String AF_CNAM;
  private String AF_ATP;

  public ChannelDeterminationAgent() {
    super("VIYerMLblKsNgx9tUTK{pm");
    this.sig = this.getSignatures();
    this.AF_MID = null;
    this.AF_MKEY = null;
    this.AF_CID = null;
    this.AF_CNAM = null;
    this.AF_ATP = null;
  }

  /**
   * Matches the name ignoring case; a null name throws NullPointerException.
   */
  protected String getValue(String s_field) {
    if (s_field.equalsIgnoreCase("AF_MID"))
      return AF_MID;
    if (s_field.equalsIgnoreCase("AF_MKEY"))
      return AF_MKEY;
    if (s_field.equalsIgnoreCase("AF_CID"))
      return AF_CID;
    if (s_field.equalsIgnoreCase("AF_CNAM"))
      return AF_CNAM;
    if (s_field.equalsIgnoreCase("AF_ATP"))
      return AF_ATP;
    return null;
  }

  /**
   * Stores the id after PMIAccessImpl.removeDashes and the first character of the direction's
   * toString. A null key or direction, or an empty direction string, throws.
   */
  public void setMessageKey(MessageKey mesKey) {
    AF_MID = PMIAccessImpl.removeDashes(mesKey.getMessageId());
    AF_MKEY = mesKey.getDirection().toString().substring(0, 1);
  }

  public void setChannelId(String s_channelId) {
    this.AF_CID = s_channelId;
  }

  public void setChannelName(String s_channelName) {
    this.AF_CNAM = s_channelName;
  }

  public void setAdapterType(String s_adapterType) {
    this.AF_ATP = s_adapterType;
  }
}
