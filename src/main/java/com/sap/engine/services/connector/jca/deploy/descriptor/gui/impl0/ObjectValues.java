/*
 * Wraps one descriptor item for display in the GUI. The item can be a connector descriptor,
 * security permission, authentication mechanism, config property, identity subject, caller
 * principal or user store name. Each constructor stores its item together with a type byte and
 * works out a display name, using a fixed placeholder when the item or its naming field is null.
 * equals compares only the wrapped value that matches this instance's type. compareTo orders by
 * permission spec when a permission is wrapped and by name otherwise.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import com.sap.engine.services.connector.jca.deploy.descriptor.AuthMechanism;
import com.sap.engine.services.connector.jca.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.jca.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;

public class ObjectValues implements Comparable{
	
	public static final byte JC_DESCRIPTOR = 0;
	public static final byte SEC_PERMISSION = 1;
	public static final byte AUTH_MECHANISM = 2;
	public static final byte CONFIG_PROPERTY = 3;
	public static final byte IDENTITY_SUBJECT = 4;
	public static final byte CALLER_PRINCIPAL = 5;
	public static final byte USER_STORE = 6;
	
	private JCDescriptor descr = null;
	private SecurityPermissionWrapper secPerm = null;
	private AuthMechanism authMech = null;
	private ConfigProperty configProp = null;
	private IdentitySubject identSubject = null;
	private String caller = null;
	/**
	 * Only the caller-principal constructor sets this flag; every other constructor leaves it
	 * true.
	 */
	private boolean isUser = true;
	private String storeName = null;
	
	private String name = null;
	
	/**
	 * Set by each constructor from its argument; the constructor does not check it against the
	 * kind of object it was given.
	 */
	private byte type = -1;

	/**
	 * The name prefers the connector JNDI name, then the RAR name, and uses a placeholder when
	 * both are null or the descriptor itself is null.
	 */
	public ObjectValues(JCDescriptor descr, byte _type) {
		this.descr = descr;
		type = _type;
		if (descr != null){
			if (descr.getConnectorJNDIName() != null){
				name = descr.getConnectorJNDIName();
			} else if (descr.getRarName() != null){
				name = descr.getRarName();
			} else {
				name = "Unknown Connector";
			}
		} else {
			name = "Unknown Connector";
		}
		
	}
	

	public ObjectValues(SecurityPermissionWrapper permission, byte _type) {
		secPerm = permission;
		type = _type;
		if (secPerm != null) {
            if (secPerm.getName() != null){
                name = secPerm.getName();
            } else {
                name = "Unknown Security Permission";
            }
        } else {
			name = "Unknown Security Permission";
		}
	}
	

	public ObjectValues(AuthMechanism auth, byte _type) {
		authMech = auth;
		type = _type;
		if (authMech != null){
			if (authMech.getAuthMechType() != null){
				name = authMech.getAuthMechType();
			} else {
				name = "Unknown Authentication Mechanism";
			}
		} else {
			name = "Unknown Authentication Mechanism";
		}
		
	}
	

	public ObjectValues(ConfigProperty prop, byte _type) {
		configProp = prop;
		type = _type;
		if (configProp != null){
			if (configProp.getConfigPropertyName() != null){
				name = configProp.getConfigPropertyName();
			} else {
				name = "Unknown Config Property";
			}
		} else {
			name = "Unknown Config Property";
		}
		
	}
	

	public ObjectValues(IdentitySubject ident, byte _type) {
		identSubject = ident;
		type = _type;
		if (identSubject != null){
			if (identSubject.getResourcePrincipal() == null){
				name = "Unknown Identity Subject";
			} else {
				// The name is the resource principal's user name; a missing subject, principal or
				// user name gives the placeholder.
				if (identSubject.getResourcePrincipal().getUserName() != null){
					name = identSubject.getResourcePrincipal().getUserName();
				} else {
					name = "Unknown Identity Subject";
				}
			}
		} else {
			name = "Unknown Identity Subject";
		}
		
	}
	

	public ObjectValues(String caller, boolean isUser, byte _type) {
		this.caller = caller;
		type = _type;
		this.isUser = isUser;
		if (caller != null){
			name = caller;
		} else {
			name = "Unknown Caller Principal";
		}
	}
	
	/**
	 * A null store name is shown as "<empty>"; the stored storeName stays null, so equals still
	 * treats it as null.
	 */
	public ObjectValues(String storeName, byte _type) {
		type = _type;
		this.storeName = storeName;
		if (storeName == null){
			name = "<empty>";
		} else {
			name = storeName;
		}
	}

	public JCDescriptor getJCDescriptor(){
		return descr;
	}
	
	public SecurityPermissionWrapper getSecurityPermission(){
		return secPerm;
	}
	
	public AuthMechanism getAuthMechanism(){
		return authMech;
	}
	
	public ConfigProperty getConfigProperty(){
		return configProp;
	}
	
	public IdentitySubject getIdentitySubject(){
		return identSubject;
	}
	
	public String getCallerPrincipal(){
		return caller;
	}
	
	/**
	 * @return Returns the isUser.
	 */
	public boolean isUser() {
		return isUser;
	}
	
	public String getName(){
		return name;
	}
	
	public String getStoreName(){
		return storeName;
	}
	
	public void setName(String _name){
		name = _name;
	}
	
	/**
	 * Indexes below 1 and a null name are ignored. Only security permissions react: index 3
	 * renames this entry to "permission_3" and passes the index on to the wrapped permission,
	 * which must then be non-null.
	 */
	public void changeIndex(int index){
		if ((index < 1) || (name == null)){
			return;
		}
		switch (type){
		case SEC_PERMISSION : {
			name = "permission_" + index;
			secPerm.changeIndex(index);
		}
		}
	}
	
	public byte getType(){
		return type;
	}
	
	/**
	 * An empty name is displayed with the same "<empty>" text used for a null store name.
	 */
	public String toString(){
		if ("".equals(name)){
			return "<empty>";
		}
		return name;
	}
	
	public int hashCode() {
		return super.hashCode();
	}
	
	public boolean equals(Object value) {
		if (!(value instanceof ObjectValues)) {
			return false;			
		}
		ObjectValues objectValues = (ObjectValues)value;
	
		if (this == objectValues) {
			return true;
		}
		if (objectValues == null) {
			return false;
		}
		
		// For the object-wrapping types, two wrappers whose objects are both null count as equal.
		// When only one side is non-null, that object's own equals decides the result.
		if (type == JC_DESCRIPTOR){
			if (descr != null){
				return descr.equals(objectValues.getJCDescriptor());
			} else {
				if (objectValues.getJCDescriptor() != null){
					return objectValues.getJCDescriptor().equals(descr);
				} else {
					return true;
				}
			}
		} else if (type == SEC_PERMISSION){
			if (secPerm != null){
				return secPerm.equals(objectValues.getSecurityPermission());
			} else {
				if (objectValues.getSecurityPermission() != null){
					return objectValues.getSecurityPermission().equals(secPerm);
				}else {
					return true;
				}
			}
		} else if (type == AUTH_MECHANISM){
			if (authMech != null){
				return authMech.equals(objectValues.getAuthMechanism());
			} else {
				if (objectValues.getAuthMechanism() != null){
					return objectValues.getAuthMechanism().equals(authMech);
				}else {
					return true;
				}
			}
		} else if (type == CONFIG_PROPERTY){
			if (configProp != null){
				return configProp.equals(objectValues.getConfigProperty());
			} else {
				if (objectValues.getConfigProperty() != null){
					return objectValues.getConfigProperty().equals(configProp);
				}else {
					return true;
				}
			}
		} else if (type == IDENTITY_SUBJECT){
			if (identSubject != null){
				return identSubject.equals(objectValues.getIdentitySubject());
			} else {
				if (objectValues.getIdentitySubject() != null){
					return objectValues.getIdentitySubject().equals(identSubject);
				}else {
					return true;
				}
			}
		} else if (type == CALLER_PRINCIPAL){
			// Caller principals and store names are compared as strings with a null-safe check:
			// both null are equal, and exactly one null is unequal.
			if ((caller != null) && (objectValues.getCallerPrincipal() == null)){
				return false;
			}
			if ((caller == null) && (objectValues.getCallerPrincipal() != null)){
				return false;
			}
			if (caller != null){
				return caller.equals(objectValues.getCallerPrincipal());
			} else {
				return true;
			}
		} else if (type == USER_STORE){
			if ((storeName != null) && (objectValues.getStoreName() == null)){
				return false;
			}
			if ((storeName == null) && (objectValues.getStoreName() != null)){
				return false;
			}
			if (storeName != null){
				return storeName.equals(objectValues.getStoreName());
			} else {
				return true;
			}
		} else {
			// An unrecognised type is never equal to a different instance, only to itself through
			// the identity check above.
			return false;
		}
	}


	/**
	 * The argument must be an ObjectValues. When this instance wraps a permission, the other one
	 * must wrap a permission too, because both specs are read for a string comparison.
	 */
	public int compareTo(Object o) {
		ObjectValues value = (ObjectValues) o;
		if (secPerm != null) {
			return secPerm.getSecurityPermission().getSecurityPermissionSpec()
				.compareTo(value.getSecurityPermission().getSecurityPermission().getSecurityPermissionSpec());
		} else {
			return this.getName().compareTo(value.getName());
		}
	}
}
