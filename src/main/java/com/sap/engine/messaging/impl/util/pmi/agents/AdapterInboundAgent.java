/*
 * Holds values for one inbound message step for an Agent subclass. Setters store the message key,
 * adapter type, QoS, queue name, adapter data and processing mode as strings, and getValue returns
 * each by its field name. Values stay on the instance until a setter overwrites them.
 */
package com.sap.engine.messaging.impl.util.pmi.agents;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.pmi.ProcessingMode;
import com.sap.engine.messaging.impl.util.pmi.PMIAccessImpl;
import com.sap.pmi.Agent;
import com.sap.pmi.AgentSignature;

public class AdapterInboundAgent extends Agent {

  private AgentSignature[] sig;
  private String AF_MID;
  private String AF_MKEY;
  private String AF_ATP;
  private String AF_QOS;
  private String AF_QUEUE;
  private String AF_DATA;
  private String AF_PM;

  public AdapterInboundAgent() {
    super("zHhvln0wqK{rsJGOYpViZG");
    this.sig = this.getSignatures();
    this.AF_MID = null;
    this.AF_MKEY = null;
    this.AF_ATP = null;
    this.AF_QOS = null;
    this.AF_QUEUE = null;
    this.AF_DATA = null;
    this.AF_PM = null;
  }

  /**
   * Matches the name ignoring case. An unknown name, or a field never set, returns null, and a
   * null name throws NullPointerException.
   */
  protected String getValue(String s_field) {
    if (s_field.equalsIgnoreCase("AF_MID"))
      return AF_MID;
    if (s_field.equalsIgnoreCase("AF_MKEY"))
      return AF_MKEY;
    if (s_field.equalsIgnoreCase("AF_ATP"))
      return AF_ATP;
    if (s_field.equalsIgnoreCase("AF_QOS"))
      return AF_QOS;
    if (s_field.equalsIgnoreCase("AF_QUEUE"))
      return AF_QUEUE;
    if (s_field.equalsIgnoreCase("AF_DATA"))
      return AF_DATA;
    if (s_field.equalsIgnoreCase("AF_PM"))
      return AF_PM;
    return null;
  }

  /**
   * Stores the id after PMIAccessImpl.removeDashes and only the first character of the direction's
   * toString. A null key or direction, or an empty direction string, throws.
   */
  public void setMessageKey(MessageKey mesKey) {
    AF_MID = PMIAccessImpl.removeDashes(mesKey.getMessageId());
    AF_MKEY = mesKey.getDirection().toString().substring(0, 1);
  }

  public void setAdapterType(String s_adapterType) {
    this.AF_ATP = s_adapterType;
  }

  public void setQoS(String s_QoS) {
    this.AF_QOS = s_QoS;
  }

  public void setQueueName(String s_queueName) {
    this.AF_QUEUE = s_queueName;
  }

  public void setAdapterData(String s_adapterData) {
    this.AF_DATA = s_adapterData;
  }

  public void setProcessingMode(ProcessingMode pm)
  {
   // A null mode becomes ProcessingMode.UNKNOWN, so after this call AF_PM holds the string form of
   // a mode and never null.
   if (null == pm) {
     pm = ProcessingMode.UNKNOWN;
   }
    this.AF_PM=pm.toString();
  }
}
