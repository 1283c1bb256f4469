/*
 * Holds the elements of a session bean descriptor as a mutable value object: an id attribute,
 * single-valued elements in plain fields, and repeatable elements in ArrayLists. Repeatable
 * elements enter only through array setters, which replace the whole list and drop null entries.
 * They leave only through getters that build a new array from the list on each call. equals
 * compares every field, and every list position by position; hashCode sums the same values so
 * equal objects hash alike; get__ID returns an identity-based string that ignores the content.
 */
package com.sap.engine.lib.descriptors.ejb;

/**
 * Session enterprise java beans descriptors class.
 *
 */
public class SessionBeanType implements AccessibleEnterpriseJavaBeanDescriptor, java.io.Serializable, Cloneable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {


	/**
	 * A string representing the id attribute.
	 */
	private java.lang.String id;

	/**
	 * Setter for attribute 'id'.
	 *
	 * @param newId
	 */
	public void setId(java.lang.String newId) {
		// Stored as given with no check. A null id is allowed: equals treats two null ids as
		// equal, and hashCode adds nothing for it.
		id = newId;
	}

	/**
	 * Getter for attribute 'id'.
	 *
	 * @return java.lang.String
	 */
	public java.lang.String getId() {
		// Returns the stored reference itself, so it is null until setId has been called with a
		// value.
		return id;
	}

	/**
	 * A set representing the description element.
	 */
	private java.util.ArrayList descriptions = new java.util.ArrayList();

	/**
	 * Setter for element 'description'.
	 *
	 * @param newDescriptions
	 */
	public void setDescription(
		com.sap.engine.lib.descriptors.j2ee.DescriptionType[] newDescriptions) {
		// Clearing first makes each call a full replacement, not an append. Passing null or an
		// empty array leaves the list empty, and getDescription then returns a zero-length array
		// rather than null.
		descriptions.clear();
		if (newDescriptions != null) {
			for (int i = 0; i < newDescriptions.length; i++) {
				// Null entries are skipped, so the list and every array built from it hold no
				// nulls. Later entries move up, e.g. {a, null, b} is stored and returned as [a, b]
				// with length 2.
				if (newDescriptions[i] != null) {
					descriptions.add(newDescriptions[i]);
				}
			}
		}
	}

	/**
	 * Getter for element 'description'.
	 *
	 * @return com.sap.engine.lib.descriptors.j2ee.DescriptionType[]
	 */
	public com.sap.engine.lib.descriptors.j2ee.DescriptionType[] getDescription() {
		// The array is sized to the list, so toArray fills it in place. Each call yields a new
		// array that callers may change without touching the list, but the elements are the same
		// objects the list holds.
		com.sap.engine.lib.descriptors.j2ee.DescriptionType[] result = 
			new com.sap.engine.lib.descriptors.j2ee.DescriptionType[descriptions.size()];
		descriptions.toArray(result);
		return result;
	}

	/**
	 * A set representing the display-name element.
	 */
	private java.util.ArrayList displayNames = new java.util.ArrayList();

	/**
	 * Setter for element 'display-name'.
	 *
	 * @param newDisplayNames
	 */
	public void setDisplayName(
		com.sap.engine.lib.descriptors.j2ee.DisplayNameType[] newDisplayNames) {
		// Replaces the whole display-name list, as setDescription does; a null array empties it.
		displayNames.clear();
		if (newDisplayNames != null) {
			for (int i = 0; i < newDisplayNames.length; i++) {
				// Null entries are dropped, so a later getDisplayName can be shorter than the
				// array passed in.
				if (newDisplayNames[i] != null) {
					displayNames.add(newDisplayNames[i]);
				}
			}
		}
	}

	/**
	 * Getter for element 'display-name'.
	 *
	 * @return com.sap.engine.lib.descriptors.j2ee.DisplayNameType[]
	 */
	public com.sap.engine.lib.descriptors.j2ee.DisplayNameType[] getDisplayName() {
		// Built fresh on each call; equals calls this on both objects and compares the copies.
		com.sap.engine.lib.descriptors.j2ee.DisplayNameType[] result = 
			new com.sap.engine.lib.descriptors.j2ee.DisplayNameType[displayNames.size()];
		displayNames.toArray(result);
		return result;
	}

	/**
	 * A set representing the icon element.
	 */
	private java.util.ArrayList icons = new java.util.ArrayList();
	/**
	 * Single-valued elements start as null and are set directly by their setters; equals and
	 * hashCode treat a null field as an absent element.
	 */
	private com.sap.engine.lib.descriptors.ejb.EjbNameType ejbName;
	private com.sap.engine.lib.descriptors.j2ee.HomeType home;
	private com.sap.engine.lib.descriptors.j2ee.RemoteType remote;
	private com.sap.engine.lib.descriptors.j2ee.LocalHomeType localHome;
	private com.sap.engine.lib.descriptors.j2ee.LocalType local;
	private com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType serviceEndpoint;
	private com.sap.engine.lib.descriptors.ejb.EjbClassType ejbClass;
	private com.sap.engine.lib.descriptors.ejb.SessionTypeType sessionType;
	private com.sap.engine.lib.descriptors.ejb.TransactionTypeType transactionType;

	/**
	 * Setter for element 'icon'.
	 *
	 * @param newIcons
	 */
	public void setIcon(com.sap.engine.lib.descriptors.j2ee.IconType[] newIcons) {
		// Replaces the icon list as a whole; calling with null or an empty array removes every
		// icon.
		icons.clear();
		if (newIcons != null) {
			for (int i = 0; i < newIcons.length; i++) {
				// Skipping nulls keeps the list free of them, which the getter and the
				// element-wise comparisons in equals rely on for matching lengths.
				if (newIcons[i] != null) {
					icons.add(newIcons[i]);
				}
			}
		}
	}

	/**
	 * Getter for element 'icon'.
	 *
	 * @return com.sap.engine.lib.descriptors.j2ee.IconType[]
	 */
	public com.sap.engine.lib.descriptors.j2ee.IconType[] getIcon() {
		// A zero-length array comes back when no icons are held, never null.
		com.sap.engine.lib.descriptors.j2ee.IconType[] result = 
			new com.sap.engine.lib.descriptors.j2ee.IconType[icons.size()];
		icons.toArray(result);
		return result;
	}

	/**
	 * Setter for element 'ejb-name'.
	 *
	 * @param newEjbName
	 */
	public void setEjbName(com.sap.engine.lib.descriptors.ejb.EjbNameType newEjbName) {
		// Only the reference is kept, so later changes the caller makes to that object show up
		// here and in equals and hashCode.
		ejbName = newEjbName;
	}

	/**
	 * Getter for element 'ejb-name'.
	 *
	 * @return com.sap.engine.lib.descriptors.ejb.EjbNameType
	 */
	public com.sap.engine.lib.descriptors.ejb.EjbNameType getEjbName() {
		return ejbName;
	}

	/**
	 * Setter for element 'home'.
	 *
	 * @param newHome
	 */
	public void setHome(com.sap.engine.lib.descriptors.j2ee.HomeType newHome) {
		// No check links home with remote or any other field; any mix of set and null fields is
		// accepted.
		home = newHome;
	}

	/**
	 * Getter for element 'home'.
	 *
	 * @return com.sap.engine.lib.descriptors.j2ee.HomeType
	 */
	public com.sap.engine.lib.descriptors.j2ee.HomeType getHome() {
		return home;
	}

	/**
	 * Setter for element 'remote'.
	 *
	 * @param newRemote
	 */
	public void setRemote(com.sap.engine.lib.descriptors.j2ee.RemoteType newRemote) {
		remote = newRemote;
	}

	/**
	 * Getter for element 'remote'.
	 *
	 * @return com.sap.engine.lib.descriptors.j2ee.RemoteType
	 */
	public com.sap.engine.lib.descriptors.j2ee.RemoteType getRemote() {
		return remote;
	}

	/**
	 * Setter for element 'local-home'.
	 *
	 * @param newLocalHome
	 */
	public void setLocalHome(com.sap.engine.lib.descriptors.j2ee.LocalHomeType newLocalHome) {
		localHome = newLocalHome;
	}

	/**
	 * Getter for element 'local-home'.
	 *
	 * @return com.sap.engine.lib.descriptors.j2ee.LocalHomeType
	 */
	public com.sap.engine.lib.descriptors.j2ee.LocalHomeType getLocalHome() {
		return localHome;
	}

	/**
	 * Setter for element 'local'.
	 *
	 * @param newLocal
	 */
	public void setLocal(com.sap.engine.lib.descriptors.j2ee.LocalType newLocal) {
		local = newLocal;
	}

	/**
	 * Getter for element 'local'.
	 *
	 * @return com.sap.engine.lib.descriptors.j2ee.LocalType
	 */
	public com.sap.engine.lib.descriptors.j2ee.LocalType getLocal() {
		return local;
	}

	/**
	 * Setter for element 'service-endpoint'.
	 *
	 * @param newServiceEndpoint
	 */
	public void setServiceEndpoint(
		com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType newServiceEndpoint) {
		// Stored like the other single-valued elements; null clears it.
		serviceEndpoint = newServiceEndpoint;
	}

	/**
	 * Getter for element 'service-endpoint'.
	 *
	 * @return com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType
	 */
	public com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType getServiceEndpoint() {
		return serviceEndpoint;
	}

	/**
	 * Setter for element 'ejb-class'.
	 *
	 * @param newEjbClass
	 */
	public void setEjbClass(com.sap.engine.lib.descriptors.ejb.EjbClassType newEjbClass) {
		ejbClass = newEjbClass;
	}

	/**
	 * Getter for element 'ejb-class'.
	 *
	 * @return com.sap.engine.lib.descriptors.ejb.EjbClassType
	 */
	public com.sap.engine.lib.descriptors.ejb.EjbClassType getEjbClass() {
		return ejbClass;
	}

	/**
	 * Setter for element 'session-type'.
	 *
	 * @param newSessionType
	 */
	public void setSessionType(com.sap.engine.lib.descriptors.ejb.SessionTypeType newSessionType) {
		// Accepted without validation, so any value, including null, is kept as given.
		sessionType = newSessionType;
	}

	/**
	 * Getter for element 'session-type'.
	 *
	 * @return com.sap.engine.lib.descriptors.ejb.SessionTypeType
	 */
	public com.sap.engine.lib.descriptors.ejb.SessionTypeType getSessionType() {
		return sessionType;
	}

	/**
	 * Setter for element 'transaction-type'.
	 *
	 * @param newTransactionType
	 */
	public void setTransactionType(
		com.sap.engine.lib.descriptors.ejb.TransactionTypeType newTransactionType) {
		// Overwrites any earlier value; there is no check against sessionType.
		transactionType = newTransactionType;
	}

	/**
	 * Getter for element 'transaction-type'.
	 *
	 * @return com.sap.engine.lib.descriptors.ejb.TransactionTypeType
	 */
	public com.sap.engine.lib.descriptors.ejb.TransactionTypeType getTransactionType() {
		return transactionType;
	}

	/**
	 * A set representing the env-entry element.
	 */
	private java.util.ArrayList envEntries = new java.util.ArrayList();

	/**
	 * Setter for element 'env-entry'.
	 *
	 * @param newEnvEntries
	 */
	public void setEnvEntry(
		com.sap.engine.lib.descriptors.j2ee.EnvEntryType[] newEnvEntries) {
		// Replaces the whole env-entry list; an env entry cannot be added alone, so to append,
		// read the array with getEnvEntry, extend it and pass it back.
		envEntries.clear();
		if (newEnvEntries != null) {
			for (int i = 0; i < newEnvEntries.length; i++) {
				// Nulls are dropped, e.g. a 3-element array with one null gives a list of 2.
				if (newEnvEntries[i] != null) {
					envEntries.add(newEnvEntries[i]);
				}
			}
		}
	}

	/**
	 * Getter for element 'env-entry'.
	 *
	 * @return com.sap.engine.lib.descriptors.j2ee.EnvEntryType[]
	 */
	public com.sap.engine.lib.descriptors.j2ee.EnvEntryType[] getEnvEntry() {
		// A new array per call, so a caller changing it does not change this object's entries.
		com.sap.engine.lib.descriptors.j2ee.EnvEntryType[] result = 
			new com.sap.engine.lib.descriptors.j2ee.EnvEntryType[envEntries.size()];
		envEntries.toArray(result);
		return result;
	}

	/**
	 * A set representing the ejb-ref element.
	 */
	private java.util.ArrayList ejbRefs = new java.util.ArrayList();

	/**
	 * Setter for element 'ejb-ref'.
	 *
	 * @param newEjbRefs
	 */
	public void setEjbRef(com.sap.engine.lib.descriptors.j2ee.EjbRefType[] newEjbRefs) {
		// Full replacement of the ejb-ref list, same rules as the other list setters.
		ejbRefs.clear();
		if (newEjbRefs != null) {
			for (int i = 0; i < newEjbRefs.length; i++) {
				// Only non-null references are kept, in their original order.
				if (newEjbRefs[i] != null) {
					ejbRefs.add(newEjbRefs[i]);
				}
			}
		}
	}

	/**
	 * Getter for element 'ejb-ref'.
	 *
	 * @return com.sap.engine.lib.descriptors.j2ee.EjbRefType[]
	 */
	public com.sap.engine.lib.descriptors.j2ee.EjbRefType[] getEjbRef() {
		// Array length always equals the number of stored references.
		com.sap.engine.lib.descriptors.j2ee.EjbRefType[] result = 
			new com.sap.engine.lib.descriptors.j2ee.EjbRefType[ejbRefs.size()];
		ejbRefs.toArray(result);
		return result;
	}

	/**
	 * A set representing the ejb-local-ref element.
	 */
	private java.util.ArrayList ejbLocalRefs = new java.util.ArrayList();

	/**
	 * Setter for element 'ejb-local-ref'.
	 *
	 * @param newEjbLocalRefs
	 */
	public void setEjbLocalRef(
		com.sap.engine.lib.descriptors.j2ee.EjbLocalRefType[] newEjbLocalRefs) {
		// Clears and refills the ejb-local-ref list; a null argument just empties it.
		ejbLocalRefs.clear();
		if (newEjbLocalRefs != null) {
			for (int i = 0; i < newEjbLocalRefs.length; i++) {
				if (newEjbLocalRefs[i] != null) {
					ejbLocalRefs.add(newEjbLocalRefs[i]);
				}
			}
		}
	}

	/**
	 * Getter for element 'ejb-local-ref'.
	 *
	 * @return com.sap.engine.lib.descriptors.j2ee.EjbLocalRefType[]
	 */
	public com.sap.engine.lib.descriptors.j2ee.EjbLocalRefType[] getEjbLocalRef() {
		com.sap.engine.lib.descriptors.j2ee.EjbLocalRefType[] result = 
			new com.sap.engine.lib.descriptors.j2ee.EjbLocalRefType[ejbLocalRefs.size()];
		// Copies the list into a right-sized array so no trailing slots are left.
		ejbLocalRefs.toArray(result);
		return result;
	}

	/**
	 * A set representing the service-ref element.
	 */
	private java.util.ArrayList serviceRefs = new java.util.ArrayList();

	/**
	 * Setter for element 'service-ref'.
	 *
	 * @param newServiceRefs
	 */
	public void setServiceRef(
		com.sap.engine.lib.descriptors.j2ee.ServiceRefType[] newServiceRefs) {
		// Replaces the service-ref list; order of the array is kept, which matters because equals
		// compares position by position.
		serviceRefs.clear();
		if (newServiceRefs != null) {
			for (int i = 0; i < newServiceRefs.length; i++) {
				if (newServiceRefs[i] != null) {
					serviceRefs.add(newServiceRefs[i]);
				}
			}
		}
	}

	/**
	 * Getter for element 'service-ref'.
	 *
	 * @return com.sap.engine.lib.descriptors.j2ee.ServiceRefType[]
	 */
	public com.sap.engine.lib.descriptors.j2ee.ServiceRefType[] getServiceRef() {
		// Returns a copy; the list itself is never handed out.
		com.sap.engine.lib.descriptors.j2ee.ServiceRefType[] result = 
			new com.sap.engine.lib.descriptors.j2ee.ServiceRefType[serviceRefs.size()];
		serviceRefs.toArray(result);
		return result;
	}

	/**
	 * A set representing the resource-ref element.
	 */
	private java.util.ArrayList resourceRefs = new java.util.ArrayList();

	/**
	 * Setter for element 'resource-ref'.
	 *
	 * @param newResourceRefs
	 */
	public void setResourceRef(
		com.sap.engine.lib.descriptors.j2ee.ResourceRefType[] newResourceRefs) {
		// Same replace-and-filter rule: the resource-ref list ends up holding exactly the non-null
		// entries of the argument.
		resourceRefs.clear();
		if (newResourceRefs != null) {
			for (int i = 0; i < newResourceRefs.length; i++) {
				if (newResourceRefs[i] != null) {
					resourceRefs.add(newResourceRefs[i]);
				}
			}
		}
	}

	/**
	 * Getter for element 'resource-ref'.
	 *
	 * @return com.sap.engine.lib.descriptors.j2ee.ResourceRefType[]
	 */
	public com.sap.engine.lib.descriptors.j2ee.ResourceRefType[] getResourceRef() {
		// Zero-length when empty, so callers can loop without a null check.
		com.sap.engine.lib.descriptors.j2ee.ResourceRefType[] result = 
			new com.sap.engine.lib.descriptors.j2ee.ResourceRefType[resourceRefs.size()];
		resourceRefs.toArray(result);
		return result;
	}

	/**
	 * A set representing the resource-env-ref element.
	 */
	private java.util.ArrayList resourceEnvRefs = new java.util.ArrayList();

	/**
	 * Setter for element 'resource-env-ref'.
	 *
	 * @param newResourceEnvRefs
	 */
	public void setResourceEnvRef(
		com.sap.engine.lib.descriptors.j2ee.ResourceEnvRefType[] newResourceEnvRefs) {
		// Clears the resource-env-ref list before copying so stale entries from an earlier call
		// cannot remain.
		resourceEnvRefs.clear();
		if (newResourceEnvRefs != null) {
			for (int i = 0; i < newResourceEnvRefs.length; i++) {
				if (newResourceEnvRefs[i] != null) {
					resourceEnvRefs.add(newResourceEnvRefs[i]);
				}
			}
		}
	}

	/**
	 * Getter for element 'resource-env-ref'.
	 *
	 * @return com.sap.engine.lib.descriptors.j2ee.ResourceEnvRefType[]
	 */
	public com.sap.engine.lib.descriptors.j2ee.ResourceEnvRefType[] getResourceEnvRef() {
		// A fresh array per call; repeated calls return distinct but equal-content arrays.
		com.sap.engine.lib.descriptors.j2ee.ResourceEnvRefType[] result = 
			new com.sap.engine.lib.descriptors.j2ee.ResourceEnvRefType[resourceEnvRefs.size()];
		resourceEnvRefs.toArray(result);
		return result;
	}

	/**
	 * A set representing the message-destination-ref element.
	 */
	private java.util.ArrayList messageDestinationRefs = new java.util.ArrayList();

	/**
	 * Setter for element 'message-destination-ref'.
	 *
	 * @param newMessageDestinationRefs
	 */
	public void setMessageDestinationRef(
		com.sap.engine.lib.descriptors.j2ee.MessageDestinationRefType[] newMessageDestinationRefs) {
		// Replaces the message-destination-ref list; null entries in the argument are dropped.
		messageDestinationRefs.clear();
		if (newMessageDestinationRefs != null) {
			for (int i = 0; i < newMessageDestinationRefs.length; i++) {
				if (newMessageDestinationRefs[i] != null) {
					messageDestinationRefs.add(newMessageDestinationRefs[i]);
				}
			}
		}
	}

	/**
	 * Getter for element 'message-destination-ref'.
	 *
	 * @return com.sap.engine.lib.descriptors.j2ee.MessageDestinationRefType[]
	 */
	public com.sap.engine.lib.descriptors.j2ee.MessageDestinationRefType[] getMessageDestinationRef() {
		// Sized from the list so toArray writes into it directly.
		com.sap.engine.lib.descriptors.j2ee.MessageDestinationRefType[] result = 
			new com.sap.engine.lib.descriptors.j2ee.MessageDestinationRefType[messageDestinationRefs.size()];
		messageDestinationRefs.toArray(result);
		return result;
	}

	/**
	 * A set representing the security-role-ref element.
	 */
	private java.util.ArrayList securityRoleRefs = new java.util.ArrayList();
	/**
	 * Single-valued like the fields above, null until setSecurityIdentity is called.
	 */
	private com.sap.engine.lib.descriptors.ejb.SecurityIdentityType securityIdentity;

	/**
	 * Setter for element 'security-role-ref'.
	 *
	 * @param newSecurityRoleRefs
	 */
	public void setSecurityRoleRef(
		com.sap.engine.lib.descriptors.j2ee.SecurityRoleRefType[] newSecurityRoleRefs) {
		// Replaces the security-role-ref list as a whole; null or empty input leaves it empty.
		securityRoleRefs.clear();
		if (newSecurityRoleRefs != null) {
			for (int i = 0; i < newSecurityRoleRefs.length; i++) {
				if (newSecurityRoleRefs[i] != null) {
					// Filtering nulls here keeps hashCode and equals from meeting null elements in
					// this list.
					securityRoleRefs.add(newSecurityRoleRefs[i]);
				}
			}
		}
	}

	/**
	 * Getter for element 'security-role-ref'.
	 *
	 * @return com.sap.engine.lib.descriptors.j2ee.SecurityRoleRefType[]
	 */
	public com.sap.engine.lib.descriptors.j2ee.SecurityRoleRefType[] getSecurityRoleRef() {
		// Copy of the list; order is the order in which the setter received the entries.
		com.sap.engine.lib.descriptors.j2ee.SecurityRoleRefType[] result = 
			new com.sap.engine.lib.descriptors.j2ee.SecurityRoleRefType[securityRoleRefs.size()];
		securityRoleRefs.toArray(result);
		return result;
	}

	/**
	 * Setter for element 'security-identity'.
	 *
	 * @param newSecurityIdentity
	 */
	public void setSecurityIdentity(
		com.sap.engine.lib.descriptors.ejb.SecurityIdentityType newSecurityIdentity) {
		// Only the reference is stored; null removes the element.
		securityIdentity = newSecurityIdentity;
	}

	/**
	 * Getter for element 'security-identity'.
	 *
	 * @return com.sap.engine.lib.descriptors.ejb.SecurityIdentityType
	 */
	public com.sap.engine.lib.descriptors.ejb.SecurityIdentityType getSecurityIdentity() {
		return securityIdentity;
	}

	/**
	 * Returns true if specified object is equal to the current one.
	 *
	 * @param object
	 * @return boolean
	 */
	public boolean equals(java.lang.Object object) {
		// A null argument is never equal, so equals(null) returns false rather than throwing.
		if (object == null) {
			return false;
		}
		// instanceof also accepts subclasses, so a subclass instance with the same fields compares
		// equal here.
		if (!(object instanceof com.sap.engine.lib.descriptors.ejb.SessionBeanType)) {
			return false;
		}
		// Cast is safe after the instanceof check; the private fields of the other object are read
		// directly below.
		com.sap.engine.lib.descriptors.ejb.SessionBeanType typed = 
			(com.sap.engine.lib.descriptors.ejb.SessionBeanType) object;
		// Both ids null counts as equal; one null and one set does not; otherwise String.equals
		// decides.
		if (id != null) {
			if (typed.id == null) {
				return false;
			}
			if (!id.equals(typed.id)) {
				return false;
			}
		}
		else if (typed.id != null) {
			return false;
		}
		// Lists are compared through their getters, so each side is a fresh array copy and neither
		// list is changed.
		com.sap.engine.lib.descriptors.j2ee.DescriptionType[] descriptions1 = getDescription();
		com.sap.engine.lib.descriptors.j2ee.DescriptionType[] descriptions2 = typed.getDescription();
		// The getters never return null, so in practice this branch goes on to the length check.
		if (descriptions1 != null) {
			if (descriptions2 == null) {
				return false;
			}
			// Different counts end the comparison early, e.g. 2 descriptions against 3 gives
			// false.
			if (descriptions1.length != descriptions2.length) {
				return false;
			}
			// Comparison is by position, so [a, b] and [b, a] are not equal even though they hold
			// the same elements.
			for (int i = 0; i < descriptions1.length; i++) {
				if (descriptions1[i] != null) {
					if (descriptions2[i] == null) {
						return false;
					}
					if (!descriptions1[i].equals(descriptions2[i])) {
						return false;
					}
				}
				else if (descriptions2[i] != null) {
					return false;
				}
			}
		}
		else if (descriptions2 != null) {
			return false;
		}
		// Display names follow the same null, length and position rules as descriptions.
		com.sap.engine.lib.descriptors.j2ee.DisplayNameType[] displayNames1 = getDisplayName();
		com.sap.engine.lib.descriptors.j2ee.DisplayNameType[] displayNames2 = typed.getDisplayName();
		if (displayNames1 != null) {
			if (displayNames2 == null) {
				return false;
			}
			if (displayNames1.length != displayNames2.length) {
				return false;
			}
			for (int i = 0; i < displayNames1.length; i++) {
				if (displayNames1[i] != null) {
					if (displayNames2[i] == null) {
						return false;
					}
					if (!displayNames1[i].equals(displayNames2[i])) {
						return false;
					}
				}
				else if (displayNames2[i] != null) {
					return false;
				}
			}
		}
		else if (displayNames2 != null) {
			return false;
		}
		// Icons are compared the same way, each pair with the element's own equals.
		com.sap.engine.lib.descriptors.j2ee.IconType[] icons1 = getIcon();
		com.sap.engine.lib.descriptors.j2ee.IconType[] icons2 = typed.getIcon();
		if (icons1 != null) {
			if (icons2 == null) {
				return false;
			}
			if (icons1.length != icons2.length) {
				return false;
			}
			for (int i = 0; i < icons1.length; i++) {
				if (icons1[i] != null) {
					if (icons2[i] == null) {
						return false;
					}
					if (!icons1[i].equals(icons2[i])) {
						return false;
					}
				}
				else if (icons2[i] != null) {
					return false;
				}
			}
		}
		else if (icons2 != null) {
			return false;
		}
		// Single-valued fields are compared with their own equals; null on both sides counts as a
		// match.
		if (ejbName != null) {
			if (typed.ejbName == null) {
				return false;
			}
			if (!ejbName.equals(typed.ejbName)) {
				return false;
			}
		}
		else if (typed.ejbName != null) {
			return false;
		}
		// Each remaining single-valued field follows the same pattern: first mismatch returns
		// false.
		if (home != null) {
			if (typed.home == null) {
				return false;
			}
			if (!home.equals(typed.home)) {
				return false;
			}
		}
		else if (typed.home != null) {
			return false;
		}
		if (remote != null) {
			if (typed.remote == null) {
				return false;
			}
			if (!remote.equals(typed.remote)) {
				return false;
			}
		}
		else if (typed.remote != null) {
			return false;
		}
		if (localHome != null) {
			if (typed.localHome == null) {
				return false;
			}
			if (!localHome.equals(typed.localHome)) {
				return false;
			}
		}
		else if (typed.localHome != null) {
			return false;
		}
		if (local != null) {
			if (typed.local == null) {
				return false;
			}
			if (!local.equals(typed.local)) {
				return false;
			}
		}
		else if (typed.local != null) {
			return false;
		}
		if (serviceEndpoint != null) {
			if (typed.serviceEndpoint == null) {
				return false;
			}
			if (!serviceEndpoint.equals(typed.serviceEndpoint)) {
				return false;
			}
		}
		else if (typed.serviceEndpoint != null) {
			return false;
		}
		if (ejbClass != null) {
			if (typed.ejbClass == null) {
				return false;
			}
			if (!ejbClass.equals(typed.ejbClass)) {
				return false;
			}
		}
		else if (typed.ejbClass != null) {
			return false;
		}
		// sessionType and transactionType are compared only for equality with the other object's
		// values, never with each other.
		if (sessionType != null) {
			if (typed.sessionType == null) {
				return false;
			}
			if (!sessionType.equals(typed.sessionType)) {
				return false;
			}
		}
		else if (typed.sessionType != null) {
			return false;
		}
		if (transactionType != null) {
			if (typed.transactionType == null) {
				return false;
			}
			if (!transactionType.equals(typed.transactionType)) {
				return false;
			}
		}
		else if (typed.transactionType != null) {
			return false;
		}
		// Env entries, like every list, must match in length and in order.
		com.sap.engine.lib.descriptors.j2ee.EnvEntryType[] envEntries1 = getEnvEntry();
		com.sap.engine.lib.descriptors.j2ee.EnvEntryType[] envEntries2 = typed.getEnvEntry();
		if (envEntries1 != null) {
			if (envEntries2 == null) {
				return false;
			}
			if (envEntries1.length != envEntries2.length) {
				return false;
			}
			for (int i = 0; i < envEntries1.length; i++) {
				if (envEntries1[i] != null) {
					if (envEntries2[i] == null) {
						return false;
					}
					if (!envEntries1[i].equals(envEntries2[i])) {
						return false;
					}
				}
				else if (envEntries2[i] != null) {
					return false;
				}
			}
		}
		else if (envEntries2 != null) {
			return false;
		}
		// Ejb references are checked position by position, so the order given to setEjbRef matters
		// for equality.
		com.sap.engine.lib.descriptors.j2ee.EjbRefType[] ejbRefs1 = getEjbRef();
		com.sap.engine.lib.descriptors.j2ee.EjbRefType[] ejbRefs2 = typed.getEjbRef();
		if (ejbRefs1 != null) {
			if (ejbRefs2 == null) {
				return false;
			}
			if (ejbRefs1.length != ejbRefs2.length) {
				return false;
			}
			for (int i = 0; i < ejbRefs1.length; i++) {
				if (ejbRefs1[i] != null) {
					if (ejbRefs2[i] == null) {
						return false;
					}
					if (!ejbRefs1[i].equals(ejbRefs2[i])) {
						return false;
					}
				}
				else if (ejbRefs2[i] != null) {
					return false;
				}
			}
		}
		else if (ejbRefs2 != null) {
			return false;
		}
		// Local ejb references use the same length-then-position check.
		com.sap.engine.lib.descriptors.j2ee.EjbLocalRefType[] ejbLocalRefs1 = getEjbLocalRef();
		com.sap.engine.lib.descriptors.j2ee.EjbLocalRefType[] ejbLocalRefs2 = typed.getEjbLocalRef();
		if (ejbLocalRefs1 != null) {
			if (ejbLocalRefs2 == null) {
				return false;
			}
			if (ejbLocalRefs1.length != ejbLocalRefs2.length) {
				return false;
			}
			for (int i = 0; i < ejbLocalRefs1.length; i++) {
				if (ejbLocalRefs1[i] != null) {
					if (ejbLocalRefs2[i] == null) {
						return false;
					}
					if (!ejbLocalRefs1[i].equals(ejbLocalRefs2[i])) {
						return false;
					}
				}
				else if (ejbLocalRefs2[i] != null) {
					return false;
				}
			}
		}
		else if (ejbLocalRefs2 != null) {
			return false;
		}
		// Service references are compared the same way as the lists above.
		com.sap.engine.lib.descriptors.j2ee.ServiceRefType[] serviceRefs1 = getServiceRef();
		com.sap.engine.lib.descriptors.j2ee.ServiceRefType[] serviceRefs2 = typed.getServiceRef();
		if (serviceRefs1 != null) {
			if (serviceRefs2 == null) {
				return false;
			}
			if (serviceRefs1.length != serviceRefs2.length) {
				return false;
			}
			for (int i = 0; i < serviceRefs1.length; i++) {
				if (serviceRefs1[i] != null) {
					if (serviceRefs2[i] == null) {
						return false;
					}
					if (!serviceRefs1[i].equals(serviceRefs2[i])) {
						return false;
					}
				}
				else if (serviceRefs2[i] != null) {
					return false;
				}
			}
		}
		else if (serviceRefs2 != null) {
			return false;
		}
		// Resource references must match element by element in the same order.
		com.sap.engine.lib.descriptors.j2ee.ResourceRefType[] resourceRefs1 = getResourceRef();
		com.sap.engine.lib.descriptors.j2ee.ResourceRefType[] resourceRefs2 = typed.getResourceRef();
		if (resourceRefs1 != null) {
			if (resourceRefs2 == null) {
				return false;
			}
			if (resourceRefs1.length != resourceRefs2.length) {
				return false;
			}
			for (int i = 0; i < resourceRefs1.length; i++) {
				if (resourceRefs1[i] != null) {
					if (resourceRefs2[i] == null) {
						return false;
					}
					if (!resourceRefs1[i].equals(resourceRefs2[i])) {
						return false;
					}
				}
				else if (resourceRefs2[i] != null) {
					return false;
				}
			}
		}
		else if (resourceRefs2 != null) {
			return false;
		}
		// The call is split over two lines only for width; it is the same getter-based copy as the
		// others.
		com.sap.engine.lib.descriptors.j2ee.ResourceEnvRefType[] resourceEnvRefs1 = 
			getResourceEnvRef();
		com.sap.engine.lib.descriptors.j2ee.ResourceEnvRefType[] resourceEnvRefs2 = 
			typed.getResourceEnvRef();
		if (resourceEnvRefs1 != null) {
			if (resourceEnvRefs2 == null) {
				return false;
			}
			if (resourceEnvRefs1.length != resourceEnvRefs2.length) {
				return false;
			}
			for (int i = 0; i < resourceEnvRefs1.length; i++) {
				if (resourceEnvRefs1[i] != null) {
					if (resourceEnvRefs2[i] == null) {
						return false;
					}
					if (!resourceEnvRefs1[i].equals(resourceEnvRefs2[i])) {
						return false;
					}
				}
				else if (resourceEnvRefs2[i] != null) {
					return false;
				}
			}
		}
		else if (resourceEnvRefs2 != null) {
			return false;
		}
		// Message destination references follow the same ordered comparison.
		com.sap.engine.lib.descriptors.j2ee.MessageDestinationRefType[] messageDestinationRefs1 = 
			getMessageDestinationRef();
		com.sap.engine.lib.descriptors.j2ee.MessageDestinationRefType[] messageDestinationRefs2 = 
			typed.getMessageDestinationRef();
		if (messageDestinationRefs1 != null) {
			if (messageDestinationRefs2 == null) {
				return false;
			}
			if (messageDestinationRefs1.length != messageDestinationRefs2.length) {
				return false;
			}
			for (int i = 0; i < messageDestinationRefs1.length; i++) {
				if (messageDestinationRefs1[i] != null) {
					if (messageDestinationRefs2[i] == null) {
						return false;
					}
					if (!messageDestinationRefs1[i].equals(messageDestinationRefs2[i])) {
						return false;
					}
				}
				else if (messageDestinationRefs2[i] != null) {
					return false;
				}
			}
		}
		else if (messageDestinationRefs2 != null) {
			return false;
		}
		// Security role references are the last list checked.
		com.sap.engine.lib.descriptors.j2ee.SecurityRoleRefType[] securityRoleRefs1 = 
			getSecurityRoleRef();
		com.sap.engine.lib.descriptors.j2ee.SecurityRoleRefType[] securityRoleRefs2 = 
			typed.getSecurityRoleRef();
		if (securityRoleRefs1 != null) {
			if (securityRoleRefs2 == null) {
				return false;
			}
			if (securityRoleRefs1.length != securityRoleRefs2.length) {
				return false;
			}
			for (int i = 0; i < securityRoleRefs1.length; i++) {
				if (securityRoleRefs1[i] != null) {
					if (securityRoleRefs2[i] == null) {
						return false;
					}
					if (!securityRoleRefs1[i].equals(securityRoleRefs2[i])) {
						return false;
					}
				}
				else if (securityRoleRefs2[i] != null) {
					return false;
				}
			}
		}
		else if (securityRoleRefs2 != null) {
			return false;
		}
		// securityIdentity is the last field compared; a mismatch here still returns false after
		// all earlier checks passed.
		if (securityIdentity != null) {
			if (typed.securityIdentity == null) {
				return false;
			}
			if (!securityIdentity.equals(typed.securityIdentity)) {
				return false;
			}
		}
		else if (typed.securityIdentity != null) {
			return false;
		}
		// Reached only when every field and every list position matched.
		return true;
	}

	/**
	 * Returns hashcode representation for the current object.
	 *
	 * @return int
	 */
	public int hashCode() {
		// The hash is a plain sum of the field and element hash codes; int overflow simply wraps
		// around.
		int result = 0;
		if (id != null) {
			// Null fields add nothing, so an unset id and an id whose hash is 0 give the same
			// contribution.
			result += id.hashCode();
		}
		// Read through the getter like equals, so only stored non-null elements are summed.
		com.sap.engine.lib.descriptors.j2ee.DescriptionType[] descriptions1 = getDescription();
		if (descriptions1 != null) {
			// Addition ignores order, so [a, b] and [b, a] hash alike; this stays consistent with
			// equals, since equal objects have equal elements and so equal sums.
			for (int i = 0; i < descriptions1.length; i++) {
				if (descriptions1[i] != null) {
					result += descriptions1[i].hashCode();
				}
			}
		}
		com.sap.engine.lib.descriptors.j2ee.DisplayNameType[] displayNames1 = getDisplayName();
		if (displayNames1 != null) {
			for (int i = 0; i < displayNames1.length; i++) {
				if (displayNames1[i] != null) {
					result += displayNames1[i].hashCode();
				}
			}
		}
		com.sap.engine.lib.descriptors.j2ee.IconType[] icons1 = getIcon();
		if (icons1 != null) {
			for (int i = 0; i < icons1.length; i++) {
				if (icons1[i] != null) {
					result += icons1[i].hashCode();
				}
			}
		}
		// Each single-valued field adds its own hash when set, e.g. hashes 10 and 7 for ejbName
		// and home add 17.
		if (ejbName != null) {
			result += ejbName.hashCode();
		}
		if (home != null) {
			result += home.hashCode();
		}
		if (remote != null) {
			result += remote.hashCode();
		}
		if (localHome != null) {
			result += localHome.hashCode();
		}
		if (local != null) {
			result += local.hashCode();
		}
		if (serviceEndpoint != null) {
			result += serviceEndpoint.hashCode();
		}
		if (ejbClass != null) {
			result += ejbClass.hashCode();
		}
		if (sessionType != null) {
			result += sessionType.hashCode();
		}
		if (transactionType != null) {
			result += transactionType.hashCode();
		}
		// Every list contributes the sum of its element hashes; an empty list adds 0.
		com.sap.engine.lib.descriptors.j2ee.EnvEntryType[] envEntries1 = getEnvEntry();
		if (envEntries1 != null) {
			for (int i = 0; i < envEntries1.length; i++) {
				if (envEntries1[i] != null) {
					result += envEntries1[i].hashCode();
				}
			}
		}
		com.sap.engine.lib.descriptors.j2ee.EjbRefType[] ejbRefs1 = getEjbRef();
		if (ejbRefs1 != null) {
			for (int i = 0; i < ejbRefs1.length; i++) {
				if (ejbRefs1[i] != null) {
					result += ejbRefs1[i].hashCode();
				}
			}
		}
		com.sap.engine.lib.descriptors.j2ee.EjbLocalRefType[] ejbLocalRefs1 = getEjbLocalRef();
		if (ejbLocalRefs1 != null) {
			for (int i = 0; i < ejbLocalRefs1.length; i++) {
				if (ejbLocalRefs1[i] != null) {
					result += ejbLocalRefs1[i].hashCode();
				}
			}
		}
		com.sap.engine.lib.descriptors.j2ee.ServiceRefType[] serviceRefs1 = getServiceRef();
		if (serviceRefs1 != null) {
			for (int i = 0; i < serviceRefs1.length; i++) {
				if (serviceRefs1[i] != null) {
					result += serviceRefs1[i].hashCode();
				}
			}
		}
		com.sap.engine.lib.descriptors.j2ee.ResourceRefType[] resourceRefs1 = getResourceRef();
		if (resourceRefs1 != null) {
			for (int i = 0; i < resourceRefs1.length; i++) {
				if (resourceRefs1[i] != null) {
					result += resourceRefs1[i].hashCode();
				}
			}
		}
		com.sap.engine.lib.descriptors.j2ee.ResourceEnvRefType[] resourceEnvRefs1 = 
			getResourceEnvRef();
		if (resourceEnvRefs1 != null) {
			for (int i = 0; i < resourceEnvRefs1.length; i++) {
				if (resourceEnvRefs1[i] != null) {
					result += resourceEnvRefs1[i].hashCode();
				}
			}
		}
		com.sap.engine.lib.descriptors.j2ee.MessageDestinationRefType[] messageDestinationRefs1 = 
			getMessageDestinationRef();
		if (messageDestinationRefs1 != null) {
			for (int i = 0; i < messageDestinationRefs1.length; i++) {
				if (messageDestinationRefs1[i] != null) {
					result += messageDestinationRefs1[i].hashCode();
				}
			}
		}
		com.sap.engine.lib.descriptors.j2ee.SecurityRoleRefType[] securityRoleRefs1 = 
			getSecurityRoleRef();
		if (securityRoleRefs1 != null) {
			for (int i = 0; i < securityRoleRefs1.length; i++) {
				if (securityRoleRefs1[i] != null) {
					result += securityRoleRefs1[i].hashCode();
				}
			}
		}
		// Last term of the sum; the set of fields hashed matches the set compared in equals.
		if (securityIdentity != null) {
			result += securityIdentity.hashCode();
		}
		// Changes whenever a field or list changes, so an instance used as a hash key must not be
		// modified while stored.
		return result;
	}


	/**
	 * Returns an id for this object, derived from its identity hash code.
	 */
	public String get__ID() {
		// super.hashCode() is Object's identity hash, not the content hash above, so two equal
		// descriptors usually get different ids and an object's id stays the same when its fields
		// change; e.g. an identity hash of 12345 gives "12345", and a negative one gives a string
		// with a leading minus.
		return String.valueOf(super.hashCode());
	}


}
