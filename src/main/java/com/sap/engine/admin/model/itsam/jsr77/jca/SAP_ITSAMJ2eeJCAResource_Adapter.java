/*
 * Gives the JCA resource its concrete attribute values on top of the all-default base class. The
 * instance ID is cut out of getName, and element name and description are derived from it and from
 * the caption; shareable is fixed at true, implementation info at 3, and the three settings
 * accessors read through getSettings, giving null or false when it returns null as the inherited
 * one does.
 */
package com.sap.engine.admin.model.itsam.jsr77.jca;

import com.sap.engine.admin.model.ManagedObject;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanRegistrationException;
import javax.management.NotCompliantMBeanException;

public class SAP_ITSAMJ2eeJCAResource_Adapter extends SAP_ITSAMJ2eeJCAResource_Impl implements ManagedObject {

	public String getInstanceID()  {
     
    String name = getName();

    // strips the fixed 26-character prefix and everything from the first comma on
    if(name != null){
     // Needs a name of at least 26 characters, otherwise substring throws
     // StringIndexOutOfBoundsException; for example a 26-character prefix followed by res1,type=x
     // yields res1.
     name = name.substring(26);
     if (name.indexOf(',') != -1) {
       name = name.substring(0, name.indexOf(','));
     }
    }
		return name;
	}

	public boolean getShareable()  {
		return true;
	}
	
	public short getImplementationInfo()  {
		return 3;
	}

	public String getDescription()  {
		return getCaption();
	}

	public String getElementName()  {
		return getInstanceID();
	}
	
	
  public String getInternalName()  {
    return getName();
  }

  public boolean isstateManageable(){
    return false;
  }

  public boolean isstatisticsProvider(){
    return false;
  }

  public boolean iseventProvider(){
    return false;
  }

  /**
   * Returns null rather than an empty array, and this is what the wrapper reports for
   * connectionFactories.
   */
  public String[] getConnectionFactories(){
	  return null;
  }
	
  public SAP_ITSAMJ2eeJCAResourceAuthMechanismSettings[] getAuthenticationMechanisms() {
    SAP_ITSAMJ2eeJCAResourceSettings settings = getSettings();
    return settings == null ? null : settings.getAuthenticationMechanisms();
  }

  public String getTransactionSupport() {
    SAP_ITSAMJ2eeJCAResourceSettings settings = getSettings();
    return settings == null ? null : settings.getTransactionSupport();
  }

  public boolean getReauthenticationSupport() {
    SAP_ITSAMJ2eeJCAResourceSettings settings = getSettings();
    return settings != null && settings.getReauthenticationSupport();
  }

  /**
   * The MBean registered for this resource: a new wrapper around it.
   */
  public SAP_ITSAMJ2eeJCAResourceWrapperAdapter create() throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException {
    return new SAP_ITSAMJ2eeJCAResourceWrapperAdapter(this);
  }

}
