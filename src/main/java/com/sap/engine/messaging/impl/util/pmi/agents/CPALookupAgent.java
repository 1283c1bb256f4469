/*
 * Holds the values of one lookup for an Agent subclass. The message key is split into a processed
 * id and a direction character, and the sender and receiver party and service, interface name and
 * namespace are stored as given. getValue returns each value by its field name. Each setter fills
 * one field, so a field that is never set reads as null.
 */
package com.sap.engine.messaging.impl.util.pmi.agents;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.messaging.impl.util.pmi.PMIAccessImpl;
import com.sap.pmi.Agent;
import com.sap.pmi.AgentSignature;

public class CPALookupAgent extends Agent {

  private AgentSignature[] sig;
  private String AF_MID;
  private String AF_MKEY;
  private String AF_FP;
  private String AF_FS;
  private String AF_TP;
  private String AF_TS;
  private String AF_IFN;
  private String AF_IFNS;

  public CPALookupAgent() {
    super("h7uczaj2zaEFhcinnm{4Dm");
    this.sig = this.getSignatures();
    this.AF_MID = null;
    this.AF_MKEY = null;
    this.AF_FP = null;
    this.AF_FS = null;
    this.AF_TP = null;
    this.AF_TS = null;
    this.AF_IFN = null;
    this.AF_IFNS = null;
  }

  /**
   * Matches the name ignoring case. An unknown name returns null, and a null name throws
   * NullPointerException at the first comparison.
   */
  protected String getValue(String s_field) {
    if (s_field.equalsIgnoreCase("AF_MID"))
      return AF_MID;
    if (s_field.equalsIgnoreCase("AF_MKEY"))
      return AF_MKEY;
    if (s_field.equalsIgnoreCase("AF_FP"))
      return AF_FP;
    if (s_field.equalsIgnoreCase("AF_FS"))
      return AF_FS;
    if (s_field.equalsIgnoreCase("AF_TP"))
      return AF_TP;
    if (s_field.equalsIgnoreCase("AF_TS"))
      return AF_TS;
    if (s_field.equalsIgnoreCase("AF_IFN"))
      return AF_IFN;
    if (s_field.equalsIgnoreCase("AF_IFNS"))
      return AF_IFNS;
    return null;
  }

  /**
   * Passes the id through PMIAccessImpl.removeDashes and keeps only the first character of the
   * direction's toString. A null key or direction, or an empty direction string, throws.
   */
  public void setMessageKey(MessageKey mesKey) {
    AF_MID = PMIAccessImpl.removeDashes(mesKey.getMessageId());
    AF_MKEY = mesKey.getDirection().toString().substring(0, 1);
  }

  public void setFromParty(String fromParty) {
    this.AF_FP = fromParty;
  }

  public void setFromService(String fromService) {
    this.AF_FS = fromService;
  }

  public void setToParty(String toParty) {
    this.AF_TP = toParty;
  }

  public void setToService(String toService) {
    this.AF_TS = toService;
  }

  public void setInterfaceName(String interfaceName) {
    this.AF_IFN = interfaceName;
  }

  public void setInterfaceNamespace(String interfaceNamespace) {
    this.AF_IFNS = interfaceNamespace;
  }
}
