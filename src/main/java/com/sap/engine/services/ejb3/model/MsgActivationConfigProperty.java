/*
 * One name-value property of an activation-config element, which links back to the
 * MsgActivationConfig that holds it.
 */
package com.sap.engine.services.ejb3.model;

/*
* msg activation config element
*/

public interface MsgActivationConfigProperty extends LowLevelModelElement
{

  public MsgActivationConfig getActivationConfig();

  public String getActivationConfigPropertyName();

  public String getActivationConfigPropertyValue();

}
