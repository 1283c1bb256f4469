/*
 * Describes a message destination declared in a module. It keeps the destination's name and a JNDI
 * name, and the JNDI name starts out equal to the destination name.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.MessageDestination;
import com.sap.engine.services.ejb3.model.Module;

public class MessageDestinationImpl extends LowLevelAndDetailedDescribedImpl
implements
    MessageDestination
{
  private static final long serialVersionUID = -8241513074059829100L;

  private String messageDestinationName;
  private String jndiName;

  public MessageDestinationImpl(Module _parent, String _messageDestinationName)
  {
    super(_parent, _messageDestinationName);
    this.messageDestinationName = _messageDestinationName;
    // The JNDI name defaults to the destination name until setJNDIName overrides it. A later
    // setMessageDestinationName does not change it.
    this.jndiName = _messageDestinationName;
  }

  public Module getModule()
  {
    // The cast assumes the element was built with a Module parent, which the constructor's
    // parameter type enforces.
    return (Module)getParentElement();
  }

  void setMessageDestinationName(String _messageDestinationName)
  {
    this.messageDestinationName = _messageDestinationName;
  }

  public String getMessageDestinationName()
  {
    return this.messageDestinationName;
  }

  public String getJNDIName()
  {
    return this.jndiName;
  }

  public void setJNDIName(String _jndiName)
  {
    this.jndiName = _jndiName;
  }
}
