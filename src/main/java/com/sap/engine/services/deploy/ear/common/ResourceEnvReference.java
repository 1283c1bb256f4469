/*
 * Holds one resource-env-ref: a description, a reference name, a type and a JNDI name, all strings
 * that start null. The getters and setters pass them through unchanged. clone copies each into a
 * new String, and equals compares all four through EqualUtils.equalObjects. hashCode combines the
 * same four, so entries equal field by field hash alike.
 */
package com.sap.engine.services.deploy.ear.common;

import java.io.Serializable;

/**
 * This class models the resource-env-ref element of the deployment descritor
 * as defined in XSD.
 *
 */

public class ResourceEnvReference implements Serializable {
	
  static final long serialVersionUID = -5507311926704435612L;
	
	private String description =										 null;
	private String resourceEnvRefName =							null;
  private String resourceEnvRefType =							null;
  private String jndiName =												null;
	
	
	public ResourceEnvReference() {
  }

  public ResourceEnvReference(String descr, String name, String type, 
                              String jndiName) 
  {
    this.description = descr;
    this.resourceEnvRefName = name;
    this.resourceEnvRefType = type;
    this.jndiName = jndiName;
  }//end constructor
  
	/**
	 * Same as the four-argument constructor, with the description left null.
	 */
	public ResourceEnvReference(String name, String type, String jndiName) {
		this.resourceEnvRefName = name;
		this.resourceEnvRefType = type;
    this.jndiName = jndiName;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void	setDescription(String description) {
		this.description = description;
	}
	
  public String getName() {
    return resourceEnvRefName;
  }

  public void	setName(String resourceEnvRefName) {
    this.resourceEnvRefName = resourceEnvRefName;
  }
	
	public String getType() {
		return resourceEnvRefType;
	}
	
	public void	setType(String resourceEnvRefType) {
		this.resourceEnvRefType = resourceEnvRefType;
	}
  
  public void setJndiName(String jndi_name) {
    this.jndiName = jndi_name;
  }
  
  public String getJndiName() {
    return this.jndiName;
  }
	
	public Object clone()	 {

		// Each non-null field is copied into a new String and a null stays null, so the copy
		// compares equal to this entry while sharing no String object with it.
		ResourceEnvReference resEnvRef = new ResourceEnvReference();
				
    resEnvRef.setDescription(description  == null ? null : new String(description));
    resEnvRef.setName(resourceEnvRefName  == null ? null : new String(resourceEnvRefName));
    resEnvRef.setType(resourceEnvRefType  == null ? null : new String(resourceEnvRefType));
    resEnvRef.setJndiName(jndiName  	 	 == null ? null : new String(jndiName));
				
		return	 resEnvRef ;
	}
	
	public boolean equals(Object obj) {
		if (obj == null) {
			return	false;
		} else if (!(obj instanceof ResourceEnvReference)) {
			return	false;
		}
		
    new EqualUtils();
	  if (!EqualUtils.equalObjects(this.description, ((ResourceEnvReference)obj).getDescription()))  return false;
	  if (!EqualUtils.equalObjects(this.resourceEnvRefName, ((ResourceEnvReference)obj).getName()))  return false;
	  if (!EqualUtils.equalObjects(this.resourceEnvRefType, ((ResourceEnvReference)obj).getType()))  return false;
	  if (!EqualUtils.equalObjects(this.jndiName, 					 ((ResourceEnvReference)obj).getJndiName()))  return false;
	 
		return true;
	}/*end of equals*/
	
	/**
	 * Folds the fields in declaration order, multiplying by 29 before each addition; with only
	 * jndiName set, the earlier zeros stay zero and the result is just its hash.
	 */
	public int hashCode()	 {
		int result = 0;
	 	result = (description != null?description.hashCode():0);
		result = 29 * result + (resourceEnvRefName != null?resourceEnvRefName.hashCode():0);
		result = 29 * result + (resourceEnvRefType != null?resourceEnvRefType.hashCode():0);
    result = 29 * result + (jndiName != null?jndiName.hashCode():0);
		return result;
	} /*end of hashCode*/	 
		
	/**
	 * Puts each field on its own line after a leading newline, so a null field prints as the word
	 * null.
	 */
	public String toString()	{
		String s;
		
		s	= "\n description = "+description;
		s	+= "\n resourceEnvRefName = "+resourceEnvRefName;
		s	+= "\n resourceEnvRefType = "+resourceEnvRefType;
    s	+= "\n jndiName = "+jndiName;
		return s;
	}
}
