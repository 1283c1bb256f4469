package com.sap.aii.proxy.framework.core;

import com.sap.mw.jco.JCO;

import java.io.Serializable;

/**
 *  Interface for Java-friendly wrapper of the {@link MessageSpecifier MessageSpecifier} object
 *  used in the SAP supplied CallFP API.
 *  It lists the base methods that have to support defining the message for a 
 *  single remote method call.<br><br>
 *  It is a silent contract between the proxy object and instances of this interface 
 *  that any method parameters will be copied, so modifications of the parameter values
 *  don't affect the 'sent' values.
 */
public interface MessageSpecifier extends Serializable
{
	/**
	 *  Sets an externally provided JCO client to be used when
	 *  executing the remote call. This client will be used instead
	 *  of automatically constructing a client from internal default
	 *  properties.
	 *  This client will have to be closed externally or by setting 
	 *  the MessageSpecifier's client to <code>null</code>  by calling
	 *  the method with a <code>null</code>-value.
	 *
	 */
	void setJcoClient(JCO.Client theClient);


	
   /**
    *  Returns the JCO client object that was externally set to be
    *  used for the remote call or null if no client was explicitly set.
    *
    */
   JCO.Client getJcoClient();


	
   /**
    *  Frees the references to all actual values of the field members of this
    *  class so no references from the MessageSpecifier to the data structure
	*  of the user application are kept.
    */
   void clear();
}
