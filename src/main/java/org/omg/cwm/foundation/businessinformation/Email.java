package org.omg.cwm.foundation.businessinformation;

import javax.jmi.reflect.JmiException;

/**
 * Standard interface for the meta object 
 * org::omg::cwm::foundation::businessinformation::Email
 * 
 */
public interface Email
	extends org.omg.cwm.objectmodel.core.ModelElement  {
	/**
	 * Email address text of this element.
	 */
	java.lang.String getEmailAddress() throws JmiException;

	/**
	 * Replaces the email address.
	 */
	void setEmailAddress(java.lang.String newValue) throws JmiException;
	/**
	 * Email type.
	 */
	java.lang.String getEmailType() throws JmiException;

	/**
	 * Email type.
	 */
	void setEmailType(java.lang.String newValue) throws JmiException;
	/**
	 * Contact object.
	 */
	java.util.Collection getContact() throws JmiException;

}
