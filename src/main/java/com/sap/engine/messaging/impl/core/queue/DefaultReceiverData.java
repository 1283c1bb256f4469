package com.sap.engine.messaging.impl.core.queue;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;

/**
 * This class just extends ReceiverData
 * for the normal queueing mechanism.
 */
public class DefaultReceiverData extends ReceiverData
{
  /**
   * The internal SUID-Version.
   */
  private static final long serialVersionUID = -7263939239051915136L;

  public DefaultReceiverData(Party toParty, Service toService, Action action)
  {
    super(toParty, toService, action);
  }

  public DefaultReceiverData(QueueMessage msg)
  {
    super(msg);
  }

  /**
   * Gets the value of isICOMessage.
   * @return isICOMessage
   */
  public boolean isICOMessage()
  {
    // Always false for this receiver type.
    return false;
  }

  /**
   * Gets the receiver data as string.
   *
   * @return the receiver data.
   */
  public String getReceiverDataString()
  {
    StringBuffer strBuffer = new StringBuffer("");
    // Each part is appended only when present, so missing parts leave no empty segment; a party
    // "P", service "S" and action "A" of type "T" give "P_S_A_T". The separator comes before every
    // later part, so with no party the result starts with "_".
    if(toParty != null && toParty.getName() != null)
      strBuffer.append(toParty.getName());
    if(toService != null && toService.getName() != null)
      strBuffer.append("_").append(toService.getName());
    if(action != null)
    {
      if(action.getName() != null)
        strBuffer.append("_").append(action.getName());
      if(action.getType() != null)
        strBuffer.append("_").append(action.getType());
    }

    String receiverDataString = strBuffer.toString();

    return receiverDataString;
  }

}
