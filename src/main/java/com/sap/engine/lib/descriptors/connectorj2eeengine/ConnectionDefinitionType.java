/*
 * Describes one connection definition: an id attribute, several plain string settings, two lists
 * (aliases and IdentitySubjectType entries) and a PoolParamsType. Scalar fields are stored and
 * returned as given. Each list is replaced as a whole by its setter and read back as a fresh
 * array. equals compares every field, lists position by position, and hashCode sums the hashes of
 * the same fields, so equal instances hash alike.
 */
package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

public  class ConnectionDefinitionType implements java.io.Serializable, IdenticObject {

	//attribute
	private  String id;

	public void setId(String newId) {
		this.id = newId;
	}

	public String getId() {
		return this.id;
	}

	//element
	private  String connectionfactoryInterface;

	public void setConnectionfactoryInterface(String newConnectionfactoryInterface) {
		this.connectionfactoryInterface = newConnectionfactoryInterface;
	}

	public String getConnectionfactoryInterface() {
		return this.connectionfactoryInterface;
	}

	//element
	private  String jndiName;

	public void setJndiName(String newJndiName) {
		this.jndiName = newJndiName;
	}

	public String getJndiName() {
		return this.jndiName;
	}

	//element
	private  ArrayList alias ;

	/**
	 * Replaces any earlier aliases. Passing null clears them, and null entries are skipped, so
	 * {"x", null} stores just [x].
	 */
	public void setAlias(String[] newAlias) {
		alias.clear();
		if (newAlias != null) {
			for (int i = 0; i < newAlias.length; i++) {
				if (newAlias[i] != null) {
					this.alias.add(newAlias[i]);
				}
			}
		}
	}

	/**
	 * Copies into a new array sized to the list, so the result is never null and changes to it do
	 * not reach this object.
	 */
	public String[] getAlias() {
		String[] res = new String[this.alias.size()];
		this.alias.toArray(res);
		return res;
	}


	//element
	private  String destinationName;

	public void setDestinationName(String newDestinationName) {
		this.destinationName = newDestinationName;
	}

	public String getDestinationName() {
		return this.destinationName;
	}


	//element
	private  String authenticationMechanismType;

	public void setAuthenticationMechanismType(String newAuthenticationMechanismType) {
		this.authenticationMechanismType = newAuthenticationMechanismType;
	}

	public String getAuthenticationMechanismType() {
		return this.authenticationMechanismType;
	}


	//element
	private  String authenticationType;

	public void setAuthenticationType(String newAuthenticationType) {
		this.authenticationType = newAuthenticationType;
	}

	public String getAuthenticationType() {
		return this.authenticationType;
	}


	//element
	private  String userStore;

	public void setUserStore(String newUserStore) {
		this.userStore = newUserStore;
	}

	public String getUserStore() {
		return this.userStore;
	}


	//elementIdentitySubject
	private  ArrayList identitySubject ;

	/**
	 * Follows the same replace-and-skip-nulls rule as setAlias. The elements are stored by
	 * reference, so later changes to a passed IdentitySubjectType show up here.
	 */
	public void setIdentitySubject(IdentitySubjectType[] newIdentitySubject) {
		identitySubject.clear();
		if (newIdentitySubject != null) {
			for (int i = 0; i < newIdentitySubject.length; i++) {
				if (newIdentitySubject[i] != null) {
					this.identitySubject.add(newIdentitySubject[i]);
				}
			}
		}
	}

	/**
	 * Returns a new array on each call. Its elements are the stored IdentitySubjectType objects,
	 * not copies.
	 */
	public IdentitySubjectType[] getIdentitySubject() {
		IdentitySubjectType[] res = new IdentitySubjectType[this.identitySubject.size()];
		this.identitySubject.toArray(res);
		return res;
	}


	//element
	private  PoolParamsType poolParams;

	/**
	 * Stored by reference with no copy, so changes made through the caller's PoolParamsType also
	 * change this definition.
	 */
	public void setPoolParams(PoolParamsType newPoolParams) {
		this.poolParams = newPoolParams;
	}

	public PoolParamsType getPoolParams() {
		return this.poolParams;
	}


	/**
	 * Only the two lists are initialised. Every other field stays null until its setter is called.
	 */
	public ConnectionDefinitionType() {

		alias = new  ArrayList();
		identitySubject = new  ArrayList();
	}


	/**
	 * Checks fields in declaration order and returns false at the first mismatch. Aliases and
	 * identity subjects must agree in length and at each position, so aliases [a, b] and [b, a]
	 * are unequal.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof ConnectionDefinitionType)) {
			return false;
		}
		ConnectionDefinitionType cast = (ConnectionDefinitionType) other;

		if (this.id != null) {
			if (cast.id == null) {
				return false;
			}
			if (!this.id.equals(cast.id)) {
				return false;
			}
		} else if (cast.id != null) {
			return false;
		}

		if (this.connectionfactoryInterface != null) {
			if (cast.connectionfactoryInterface == null) {
				return false;
			}
			if (!this.connectionfactoryInterface.equals(cast.connectionfactoryInterface)) {
				return false;
			}
		} else if (cast.connectionfactoryInterface != null) {
			return false;
		}

		if (this.jndiName != null) {
			if (cast.jndiName == null) {
				return false;
			}
			if (!this.jndiName.equals(cast.jndiName)) {
				return false;
			}
		} else if (cast.jndiName != null) {
			return false;
		}

		String[] thisAlias = this.getAlias();
		String[] otherAlias = cast.getAlias();
		if (thisAlias != null) {
			if (otherAlias == null) {
				return false;
			}
			if (thisAlias.length != otherAlias.length) {
				return false;
			}
			for (int i = 0; i < thisAlias.length; i++) {
				if (thisAlias[i] != null) {
					if (otherAlias[i] == null) {
						return false;
					}
					if (!thisAlias[i].equals(otherAlias[i])) {
						return false;
					}
				} else if (otherAlias[i] != null) {
					return false;
				}
			}
		} else if (otherAlias != null) {
			return false;
		}

		if (this.destinationName != null) {
			if (cast.destinationName == null) {
				return false;
			}
			if (!this.destinationName.equals(cast.destinationName)) {
				return false;
			}
		} else if (cast.destinationName != null) {
			return false;
		}

		if (this.authenticationMechanismType != null) {
			if (cast.authenticationMechanismType == null) {
				return false;
			}
			if (!this.authenticationMechanismType.equals(cast.authenticationMechanismType)) {
				return false;
			}
		} else if (cast.authenticationMechanismType != null) {
			return false;
		}

		if (this.authenticationType != null) {
			if (cast.authenticationType == null) {
				return false;
			}
			if (!this.authenticationType.equals(cast.authenticationType)) {
				return false;
			}
		} else if (cast.authenticationType != null) {
			return false;
		}

		if (this.userStore != null) {
			if (cast.userStore == null) {
				return false;
			}
			if (!this.userStore.equals(cast.userStore)) {
				return false;
			}
		} else if (cast.userStore != null) {
			return false;
		}

		IdentitySubjectType[] thisIdentitySubject = this.getIdentitySubject();
		IdentitySubjectType[] otherIdentitySubject = cast.getIdentitySubject();
		if (thisIdentitySubject != null) {
			if (otherIdentitySubject == null) {
				return false;
			}
			if (thisIdentitySubject.length != otherIdentitySubject.length) {
				return false;
			}
			for (int i = 0; i < thisIdentitySubject.length; i++) {
				if (thisIdentitySubject[i] != null) {
					if (otherIdentitySubject[i] == null) {
						return false;
					}
					if (!thisIdentitySubject[i].equals(otherIdentitySubject[i])) {
						return false;
					}
				} else if (otherIdentitySubject[i] != null) {
					return false;
				}
			}
		} else if (otherIdentitySubject != null) {
			return false;
		}

		if (this.poolParams != null) {
			if (cast.poolParams == null) {
				return false;
			}
			if (!this.poolParams.equals(cast.poolParams)) {
				return false;
			}
		} else if (cast.poolParams != null) {
			return false;
		}

		return true;
	}

	/**
	 * A plain int sum of the field hashes and list element hashes that wraps silently on overflow.
	 * Because addition ignores order, aliases [a, b] and [b, a] both contribute 97 + 98 = 195 even
	 * though equals tells them apart.
	 */
	public int hashCode() {
		int result = 0;

		if (this.id != null) {
			result += this.id.hashCode();
		}

		if (this.connectionfactoryInterface != null) {
			result += this.connectionfactoryInterface.hashCode();
		}

		if (this.jndiName != null) {
			result += this.jndiName.hashCode();
		}

		String[] thisAlias = this.getAlias();
		if (thisAlias != null) {
			for (int i = 0; i < thisAlias.length; i++) {
				if (thisAlias[i] != null) {
					result += thisAlias[i].hashCode();
				}
			}
		}

		if (this.destinationName != null) {
			result += this.destinationName.hashCode();
		}

		if (this.authenticationMechanismType != null) {
			result += this.authenticationMechanismType.hashCode();
		}

		if (this.authenticationType != null) {
			result += this.authenticationType.hashCode();
		}

		if (this.userStore != null) {
			result += this.userStore.hashCode();
		}

		IdentitySubjectType[] thisIdentitySubject = this.getIdentitySubject();
		if (thisIdentitySubject != null) {
			for (int i = 0; i < thisIdentitySubject.length; i++) {
				if (thisIdentitySubject[i] != null) {
					result += thisIdentitySubject[i].hashCode();
				}
			}
		}

		if (this.poolParams != null) {
			result += this.poolParams.hashCode();
		}

		return result;
	}

	/**
	 * Identity hash from Object, unrelated to hashCode, so equal instances will in general get
	 * different IDs.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}
