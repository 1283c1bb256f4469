package com.sap.engine.services.ejb3.model;

import java.util.Collection;

/**
 * The <code>activation-config</code> element describes the configuration of
 * a message-driven bean in its operational environment. This may be
 * for wiring a message-driven bean to a message endpoint.
 *
 */
public interface MsgActivationConfig extends BrieflyDescribedMetadata, LowLevelModelElement
{

  /**
   * The MDB that owns this activation-config.
   */
  public MessageBean getMessageBean();

  /**
   * @return  activation configuration properties.
   */
  public Collection<MsgActivationConfigProperty> getActivationConfigProperties();

  /**
   * @return removed activation configuration properties.
   */
   public Collection<MsgActivationConfigProperty> getRemovedActivationConfigProperties();

}
