package com.sap.engine.services.deploy.container;

import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;

import java.io.Serializable;

/**
 * Serializable data holder describing one component's exported deployment descriptor information;
 * equals compares every field, with null and empty arrays treated as different values.
 */
public class ExportInfo implements Serializable {
	//////////////////////////////////////////////////////////////////////
	//						 CONSTANTS AND FIELDS						//
	//////////////////////////////////////////////////////////////////////

	static final long serialVersionUID = -6200086283330628239L;

	/**
	 * Used for determinating that the iso is ejb isomorphic (EJBTier) within the Isomorphism mechanism.
	 */
	public static final byte EJB = 1;

	/**
	 * Used for determinating that the iso is Web isomorphic (WebTier) within the Isomorphism mechanism.
	 */
	public static final byte WEB = 2;

	/**
	 * Used for determinating that the iso is application client isomorphic (ClientTier) within
	 * the Isomorphism mechanism.
	 */
	public static final byte CLIENT = 3;	


	//////////////////////////////////////////////////////////////////////
	//						       FIELDS							    //
	//////////////////////////////////////////////////////////////////////

	/**
	 * Name of this component.
	 */
	private String componentName = null;

	/**
	 * The type of this ISO component (ejb, web or client)
	 */
	private byte type = 0;

	/**
	 * Environment Entries information
	 */
	private EnvironmentEntry[] env = null;

	/**
	 * Resource references information
	 */
	private ResourceReference[] refs = null;

	/**
	 * Ejb beans references information.
	 */
	private EJBeanReference[] ejbs = null;

	/**
	 * Security roles information
	 */
	private SecurityRoles[] roles = null;

	/**
	 * Context parameters information
	 */
	private ContextParam[] params = null;

	/**
	 * The name of the database pool
	 */
	private String dbPoolName = null;



	//////////////////////////////////////////////////////////////////////
	//							METHODS								    //
	//////////////////////////////////////////////////////////////////////

	// getters and setters for all fields
	public String getComponentName() {
		return componentName;
	}

	public void setComponentName(String compName) {
		this.componentName = compName;
	}

	public EJBeanReference[] getEJBeanReferences() {
		return ejbs;
	}

	public void setEJBeanReferences(EJBeanReference[] ejbRefs) {
		this.ejbs = ejbRefs;
	}

	public EnvironmentEntry[] getEnvironmentEntries() {
		return env;
	}

	public void setEnvironmentEntries(EnvironmentEntry[] envEntries) {
		this.env = envEntries;
	}

	public ContextParam[] getContextParams() {
		return params;
	}

	public void setContextParams(ContextParam[] contParams) {
		this.params = contParams;
	}

	public ResourceReference[] getResourceReferences() {
		return refs;
	}

	public void setResourceReferences(ResourceReference[] resRefs) {
		this.refs = resRefs;
	}

	public SecurityRoles[] getSecurityRoles() {
		return roles;
	}

	public void setSecurityRoles(SecurityRoles[] secRoles) {
		this.roles = secRoles;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public String getDBPoolName() {
		return dbPoolName;
	}

	public void setDBPoolName(String dbPoolName) {
		this.dbPoolName = dbPoolName;
	}

	/**
	 * Compares two ExportInfo's by comparing the values of their data members
	 * - all simple fields, like the componentName
	 * - all arrays, like EJBeanRefences[], EnvironmentEntry[], etc
	 *
	 * @param Object obj - The other ExportInfo to compare with
	 * @return boolean - true if the ExportInfo's are equals, otherwise false
	 */
	public boolean equals(Object obj) {
		// check the type of the object
		if (obj == null || ! (obj instanceof ExportInfo)) {
			return false;
		}

		// cast to ExportInfo for comparison
		ExportInfo temp = (ExportInfo)obj;

		// compare the fields and return the final result
		if (!compareStrings(this.componentName, temp.componentName)) {
			return false;
		}
		// The type is compared as a raw byte, so 0 (the default before setType) only equals
		// another unset type; EJB, WEB and CLIENT are 1, 2 and 3.
		if (this.type != temp.type) {
			return false;
		}

		// EJB references, resource references and roles are compared field by field through their
		// getters rather than through their own equals, so only the fields read there count.
		if (!compareEjbRefs(this.ejbs, temp.ejbs)) {
			return false;
		}

		if (!compareResRefs(this.refs, temp.refs)) {
			return false;
		}

		// Environment entries and context params go through the generic array comparison, which
		// relies on each element's own equals.
		if (!compareArrays(this.env, temp.env)) {
			return false;
		}

		if (!compareRoles(this.roles, temp.roles)) {
			return false;
		}

		if (!compareArrays(this.params, temp.params)) {
			return false;
		}

		if (!compareStrings(this.dbPoolName, temp.dbPoolName)) {
			return false;
		}

		return true;
	}


	/**
	 * hashCode is built from the simple fields that equals compares, so two instances that are
	 * equal by equals give the same hash code.
	 */
	public int hashCode() {
		int result = type;
		result = 31 * result + (componentName == null ? 0 : componentName.hashCode());
		result = 31 * result + (dbPoolName == null ? 0 : dbPoolName.hashCode());
		return result;
	}



	/**
	 * Compares two String's.
	 *
	 * @param  String s1 - the first String
	 * @param  String s2 - the second String
	 *
	 * @return boolean - true if they are equals, otherwise returns false
	 */
	private boolean compareStrings(String s1, String s2) {
		// Two nulls count as equal and null never equals a non-null string, so an unset name
		// differs from an empty one.
		if (s1 == null && s2 == null) {
			return true;
		}

		if (s1 != null && s2 != null) {
			return s1.equals(s2);
		}

		return false;
	}



	/**
	 * Compares two Objects Arrays.
	 *
	 * @param  Object[] array1 - the first Object Array
	 * @param  Object[] array2 - the second Object Array
	 *
	 * @return boolean - true if they are equals, otherwise returns false
	 */
	private boolean compareArrays(Object[] array1, Object[] array2) {

		// if both are null return true
		if (array1 == null && array2 == null) {
			// A null array and a zero-length array are not equal; only two nulls or two arrays of
			// equal length can match.
			return true;
		}

		// if only one of them is null
		if (array1 == null || array2 == null) {
			return false;
		}

		// o.w. check the lengths
		if (array1.length != array2.length) {
			return false;
		}

		if (array1.length == 0) {
			return true;
		}

		// o.w. they are both not null and have the same length
		for (int i = 0; i < array1.length; i++) {
			// do not make any comparison for the case when both objects equal null
			if (array1[i] == null && array2[i] == null) {
				// Positions are compared pairwise, so the same elements in a different order make
				// the arrays unequal.
				continue;
			}

			if (array1[i] == null || array2[i] == null) {
				// only one of the two objects is null
				return false;
			}
			// both objects are different from null


			// handles class EnvironmentEntry
			if (array1[i] instanceof EnvironmentEntry) {
				// Only EnvironmentEntry and ContextParam elements are compared by value; a pair of
				// non-null elements of any other type, or of mismatched types, passes without a
				// check.
				EnvironmentEntry entry1 = (EnvironmentEntry)array1[i];

				if (array2[i] instanceof EnvironmentEntry) {
					EnvironmentEntry entry2 = (EnvironmentEntry)array2[i];
					if (! entry1.equals(entry2)) {
						return false;
					}
				}
			}

			// handles class ContextParam
			if (array1[i] instanceof ContextParam) {
				ContextParam param1 = (ContextParam)array1[i];

				if (array2[i] instanceof ContextParam) {
					ContextParam param2 = (ContextParam)array2[i];
					if (! param1.equals(param2)) {
						return false;
					}
				}
			}
		}

		return true;
	}



	/**
	 * Compares by position, matching only reference name, description and JNDI link; nulls in the
	 * same slot match, and a null getter result equals only another null.
	 */
	private boolean compareEjbRefs(EJBeanReference[] ejbs1, EJBeanReference[] ejbs2) {

		// if both are null return true
		if (ejbs1 == null && ejbs2 == null) {
			return true;
		}

		// if only one of them is null
		if (ejbs1 == null || ejbs2 == null) {
			return false;
		}

		// o.w. check the lengths
		if (ejbs1.length != ejbs2.length) {
			return false;
		}

		if (ejbs1.length == 0) {
			return true;
		}

		// o.w. they are both not null and have the same length
		for (int i = 0; i < ejbs1.length; i++) {
			// do not make any comparison for the case when both objects equal null
			if (ejbs1[i] == null && ejbs2[i] == null) {
				continue;
			}

			if (ejbs1[i] == null || ejbs2[i] == null) {
				// only one of the two objects is null
				return false;
			}
			// both objects are different from null

			// compare ejb refs
			EJBeanReference ejb1 = ejbs1[i];
			EJBeanReference ejb2 = ejbs2[i];


			// Each field check follows the compareStrings rule: null matches only null, otherwise
			// String.equals decides.
			if (ejb1.getReferenceName() != null) {
				if (! ejb1.getReferenceName().equals(ejb2.getReferenceName())) {
					return false;
				}
			}
			else {
				if (ejb2.getReferenceName() != null) {
					return false;
				}
			}

			if (ejb1.getReferenceDescription() != null) {
				if (! ejb1.getReferenceDescription().equals(ejb2.getReferenceDescription())) {
					return false;
				}
			}
			else {
				if (ejb2.getReferenceDescription() != null) {
					return false;
				}
			}

			if (ejb1.getReferenceJndiLink() != null) {
				if (! ejb1.getReferenceJndiLink().equals(ejb2.getReferenceJndiLink())) {
					return false;
				}
			}
			else {
				if (ejb2.getReferenceJndiLink() != null) {
					return false;
				}
			}
		}

		return true;
	}




	/**
	 * Compares by position, matching only resource name, description and link, with the same null
	 * rules as the EJB reference comparison.
	 */
	private boolean compareResRefs(ResourceReference[] res1, ResourceReference[] res2) {

		// if both are null return true
		if (res1 == null && res2 == null) {
			return true;
		}

		// if only one of them is null
		if (res1 == null || res2 == null) {
			return false;
		}

		// o.w. check the lengths
		if (res1.length != res2.length) {
			return false;
		}

		if (res1.length == 0) {
			return true;
		}

		// o.w. they are both not null and have the same length
		for (int i = 0; i < res1.length; i++) {
			// do not make any comparison for the case when both objects equal null
			if (res1[i] == null && res2[i] == null) {
				continue;
			}

			if (res1[i] == null || res2[i] == null) {
				// only one of the two objects is null
				return false;
			}
			// both objects are different from null

			// compare resource refs
			ResourceReference ref1 = res1[i];
			ResourceReference ref2 = res2[i];


			if (ref1.getResourceName() != null) {
				if (! ref1.getResourceName().equals(ref2.getResourceName())) {
					return false;
				}
			}
			else {
				if (ref2.getResourceName() != null) {
					return false;
				}
			}

			if (ref1.getResourceDescription() != null) {
				if (! ref1.getResourceDescription().equals(ref2.getResourceDescription())) {
					return false;
				}
			}
			else {
				if (ref2.getResourceDescription() != null) {
					return false;
				}
			}

			if (ref1.getResourceLink() != null) {
				if (! ref1.getResourceLink().equals(ref2.getResourceLink())) {
					return false;
				}
			}
			else {
				if (ref2.getResourceLink() != null) {
					return false;
				}
			}
		}

		return true;
	}


	/**
	 * Roles match by position on the role name alone; any other role data is ignored.
	 */
	private boolean compareRoles(SecurityRoles[] roles1, SecurityRoles[] roles2) {
		// if both are null return true
		if (roles1 == null && roles2 == null) {
			return true;
		}

		// if only one of them is null
		if (roles1 == null || roles2 == null) {
			return false;
		}

		// o.w. check the lengths
		if (roles1.length != roles2.length) {
			return false;
		}

		if (roles1.length == 0) {
			return true;
		}

		// o.w. they are both not null and have the same length
		for (int i = 0; i < roles1.length; i++) {
			// do not make any comparison for the case when both objects equal null
			if (roles1[i] == null && roles2[i] == null) {
				continue;
			}

			if (roles1[i] == null || roles2[i] == null) {
				// only one of the two objects is null
				return false;
			}
			// both objects are different from null

			// compare security roles
			SecurityRoles role1 = roles1[i];
			SecurityRoles role2 = roles2[i];


			if (role1.getRoleName() != null) {
				if (! role1.getRoleName().equals(role2.getRoleName())) {
					return false;
				}
			}
			else {
				if (role2.getRoleName() != null) {
					return false;
				}
			}
		}
		return true;
	}
}
