/*
 * Holds the deployment settings of a message-driven bean on top of the inherited descriptor data,
 * and derives the names of its generated classes. Callers fill it through setters.
 * setTransactionDescriptors reads transactionType, so the type should be set first. clone and
 * equals first call the superclass versions and then handle the transaction type and the four
 * string settings. getRuntimeClassName and getBootClassName choose their suffix by whether
 * messagingType is non-empty.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.ejb.exceptions.BaseIllegalArgumentException;

/**
 * This class is used to store all MDB descriptor.
 * 
 */
public class MessageDrivenDescriptor extends DeploymentDescriptor {

  /**
   * Starts at -1, which the transaction-descriptor check treats like any nonzero type, so
   * descriptors are accepted until the type is set to 0.
   */
  private int transactionType = -1;
  private String messageSelector = null;
  private String acknowledgeMode = null;
  private String subscriptionDurability = null;
  private String destinationType = null;
  private String messagingType;
  private String resourceAdapterName;

  /**
   * Relies on super.clone() for the inherited state, then sets the transaction type and gives the
   * copy fresh String instances for the four string settings, keeping null as null.
   */
  public Object clone() {

    MessageDrivenDescriptor descr = (MessageDrivenDescriptor) super.clone();

    descr.transactionType = transactionType;
    descr.setMessageSelector(messageSelector == null ? null : new String(messageSelector));
    descr.setAcknowledgeMode(acknowledgeMode == null ? null : new String(acknowledgeMode));
    descr.setSubscriptionDurability(subscriptionDurability == null ? null : new String(subscriptionDurability));
    descr.setDestinationType(destinationType == null ? null : new String(destinationType));

	return descr;
  }

  /**
   * Matching requires super.equals to accept the inherited fields first, then the same transaction
   * type and the four string settings, compared null-safely through EqualUtils.equalObjects.
   */
  public boolean equals(Object obj) {

	MessageDrivenDescriptor descr = null;

	if (this == obj)
	   return true;
	if (obj == null)
	   return false;
	if (!(obj instanceof MessageDrivenDescriptor))
	   return false;
	if (!super.equals((DeploymentDescriptor) obj))
	   return false;

	descr = (MessageDrivenDescriptor) obj;

	if (transactionType != descr.getTransactionType())
	   return false;

	if (!EqualUtils.equalObjects(messageSelector, descr.getMessageSelector()))
	   return false;
    if (!EqualUtils.equalObjects(acknowledgeMode, descr.getAcknowledgeMode()))
	   return false;
    if (!EqualUtils.equalObjects(subscriptionDurability, descr.getSubscriptionDurability()))
	   return false;
    if (!EqualUtils.equalObjects(destinationType, descr.getDestinationType()))
	   return false;

	return true;
   }

  /**
  * Returns the acknowledgeMode.
  *
  * @return
  */
  public String getAcknowledgeMode() {
    return acknowledgeMode;
  }

  /**
  * Sets the acknowledgeMode.
  *
  * @param aMode
  */
  public void setAcknowledgeMode(String aMode) {
    acknowledgeMode = aMode;
  }

  /**
  * Returns the messageSelector.
  *
  * @return
  */
  public String getMessageSelector() {
    return messageSelector;
  }

  /**
  * Sets the messageSelector.
  *
  * @param message_selector the new message selector value
  */
  public void setMessageSelector(String message_selector) {
    messageSelector = message_selector;
  }

  /**
  * Returns the subscriptionDurability.
  *
  * @return
  */
  public String getSubscriptionDurability() {
    return subscriptionDurability;
  }

  /**
  * Sets the subscriptionDurability.
  *
  * @param subscription_durability the new subscription durability value
  */
  public void setSubscriptionDurability(String subscription_durability) {
    subscriptionDurability = subscription_durability;
  }

  /**
  * Returns the destinationType.
  *
  * @return
  */
  public String getDestinationType() {
    return destinationType;
  }

  /**
  * Sets the destinationType.
  *
  * @param destination_type the new destination type value
  */
  public void setDestinationType(String destination_type) {
    destinationType = destination_type;
  }
  
  public void setTransactionType(int transactionType) {
    this.transactionType = transactionType;
  }

  public int getTransactionType() {
    return transactionType;
  }

  /**
   * Rejects transaction descriptors when the transaction type is 0;
   * otherwise only transaction attributes 0 and 2 are accepted.
   */
  public void setTransactionDescriptors(ControlDescriptor[] trans) {

    // A null array clears the inherited descriptors directly, skipping both checks and the
    // superclass setter.
    if (trans == null) {
      super.transactionDescriptors = null;
      return;
    }

	// An empty array passes even when transactionType is 0, because only a non-empty array raises
	// ejb_2182 with the bean name.
	if (trans.length > 0 && transactionType == 0) {
	  throw new BaseIllegalArgumentException
	       ("ejb_2182",
	        new Object[]{getEjbName()});
    }
    
	// Every descriptor is checked before anything is stored, so one bad attribute leaves the
	// current descriptors in place. For example, attributes {0, 2} pass, while {0, 1} throw
	// ejb_2183 naming the bean and the transaction of the rejected entry.
	for (int i = 0; i < trans.length; i++) {
	  if (trans[i].getTransactionAttribute() != 0 &&
          trans[i].getTransactionAttribute() != 2) {
		throw new BaseIllegalArgumentException
		     ("ejb_2183",
		      new Object[]{getEjbName(), trans[i].getTxName()});
      }
	}

    // Reached only after all checks pass, so the superclass stores only validated arrays.
    super.setTransactionDescriptors(trans);
  }

  /**
   * Builds runtimeClassName + useIndex[4] + a suffix. The suffix is "JCAExtension" when
   * messagingType is non-null and non-empty, and "Extension" otherwise, so null and "" both take
   * the second branch.
   */
  public String getRuntimeClassName() {
      if(messagingType != null && !messagingType.equals(""))
	  return new StringBuffer().append(runtimeClassName).append(useIndex[4]).append("JCAExtension").toString();
      else
	  return new StringBuffer().append(runtimeClassName).append(useIndex[4]).append("Extension").toString();
  }
  
  /**
   * Composed the same way as getRuntimeClassName but with "JCAContainer" or "Container" as suffix,
   * so both names switch together on messagingType.
   */
  public String getBootClassName() {
      if(messagingType != null && !messagingType.equals(""))
	  return new StringBuffer().append(runtimeClassName).append(useIndex[4]).append("JCAContainer").toString();
      else
	  return new StringBuffer().append(runtimeClassName).append(useIndex[4]).append("Container").toString();
  }

  /**
   * 
   * @return the messaging type.
   */
  public String getMessagingType(){
	return messagingType;  
  }
  
  /**
   * Setting null or "" here turns both generated class names to their non-JCA forms.
   */
  public void setMessagingType(String _messagingType){
	messagingType = _messagingType;  
  }
  
  /**
   * 
   * @return the resource adapter name;
   */
  public String getResourceAdapterName(){
	return resourceAdapterName;  
  }
  
   public void setResourceAdapterName(String _resourceAdapterName){
	resourceAdapterName = _resourceAdapterName;  
  }
}
