/*
 * Declares the class proxy for Email objects: besides the reflective RefClass operations it offers
 * one factory without arguments and one taking name, visibility, email address and email type.
 */
package org.omg.cwm.foundation.businessinformation;

import javax.jmi.reflect.JmiException;

public interface EmailClass
	extends javax.jmi.reflect.RefClass {
	/**
	 * Get instance creating method.
	 */
	Email createEmail();

	/**
	 * Get instance creating method.
	 */
	Email createEmail( java.lang.String name,  org.omg.cwm.objectmodel.core.VisibilityKind visibility,  java.lang.String emailAddress,  java.lang.String emailType) throws JmiException;

}
