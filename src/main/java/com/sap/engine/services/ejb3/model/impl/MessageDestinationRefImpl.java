/*
 * A JNDI environment reference to a message destination, adding an optional usage and an optional
 * link. The getters hand the field's label and value to returnNotNullStringOrThrowException, which
 * is declared to throw MissingOptionalDataException. equalsData extends the base comparison with
 * both fields, and two unset fields count as equal.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.MessageDestinationRef;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;

public class MessageDestinationRefImpl extends JNDIEnvRefImpl implements
MessageDestinationRef
{
  private static final long serialVersionUID = 581384115249974461L;

  private String messageDestinationUsage;
  private String messageDestinationLink;

  public MessageDestinationRefImpl(JNDIRefs _parent, String _referenceName,
                                   String _referenceType)
  {
    super(_parent, _referenceName, _referenceType);
  }

  public void setMessageDestinationUsage(String _messageDestinationUsage)
  {
    this.messageDestinationUsage = _messageDestinationUsage;
  }

  public boolean hasMessageDestinationUsage()
  {
    return null != this.messageDestinationUsage;
  }

  public String getMessageDestinationUsage()
      throws MissingOptionalDataException
  {
    // The label "messageDestinationUsage" is passed along with the value so the shared helper can
    // name the missing field.
    return returnNotNullStringOrThrowException("messageDestinationUsage",
        this.messageDestinationUsage);
  }

  public void setMessageDestinationLink(String _messageDestinationLink)
  {
    this.messageDestinationLink = _messageDestinationLink;
  }

  public boolean hasMessageDestinationLink()
  {
    return null != this.messageDestinationLink;
  }

  public String getMessageDestinationLink() throws MissingOptionalDataException
  {
    return returnNotNullStringOrThrowException("messageDestinationLink",
        this.messageDestinationLink);
  }

  public <T extends JNDIEnvRef> boolean equalsData(T other)
  {
    // Both casts run only after super.equalsData has returned true, because && stops at the first
    // false. Past that point, other must be a MessageDestinationRefImpl or a ClassCastException
    // follows.
    return super.equalsData(other)
            && equalsMessageDestinationUsage((MessageDestinationRefImpl)other)
            && equalsMessageDestinationLink((MessageDestinationRefImpl)other);
  }

  private boolean equalsMessageDestinationUsage(MessageDestinationRefImpl other)
  {
    // Two nulls match, and a null on only one side is a mismatch. For example, null and "Produces"
    // compare unequal in either order.
    if (this.messageDestinationUsage == null)
    {
      return other.messageDestinationUsage == null;
    }
    else
    {
      return this.messageDestinationUsage.equals(other.messageDestinationUsage);
    }
  }

  /**
   * The same null rule as for the usage applies: both null means equal, and exactly one null means
   * not equal.
   */
  private boolean equalsMessageDestinationLink(MessageDestinationRefImpl other)
  {
    if (this.messageDestinationLink == null)
    {
      return other.messageDestinationLink == null;
    }
    else
    {
      return this.messageDestinationLink.equals(other.messageDestinationLink);
    }
  }
}
