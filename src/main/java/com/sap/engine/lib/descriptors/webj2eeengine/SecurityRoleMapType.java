/*
 * Maps one role name to a list of server role names. The list lives in an internal ArrayList that
 * setServerRoleName replaces wholesale, skipping null elements. getServerRoleName copies it into a
 * fresh array on each call, so writing into a returned array does not change the stored list.
 * equals and hashCode compare the role name and the list element by element.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

public  class SecurityRoleMapType  implements java.io.Serializable, Cloneable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject
{
	public void setRoleName(java.lang.String roleName)
	{
		this.roleName = roleName;
	}

	public java.lang.String getRoleName()
	{
		return this.roleName;
	}
	/**
	 * Starts empty rather than null, so the getter returns a zero-length array before any set.
	 */
	private java.util.ArrayList serverRoleName = new java.util.ArrayList(); 
	public void setServerRoleName(java.lang.String[] serverRoleName)
	{
		// Clearing first makes each call a full replacement; a null argument leaves the list
		// empty, and {"a", null, "b"} is stored as two entries.
		this.serverRoleName.clear();
		if (serverRoleName != null) for (int i = 0; i < serverRoleName.length; i++)
		if (serverRoleName[i] != null) this.serverRoleName.add(serverRoleName[i]);
	}

	public java.lang.String[] getServerRoleName()
	{
		java.lang.String[] result = new java.lang.String[this.serverRoleName.size()];
		this.serverRoleName.toArray(result);
		return result;
	}


	public boolean equals(java.lang.Object object)
	{
		if (object == null) return false;
		if (!(object instanceof SecurityRoleMapType)) return false;
		SecurityRoleMapType typed = (SecurityRoleMapType)object;
				if (this.roleName != null) {
					if (typed.roleName == null) return false;
					if (!this.roleName.equals(typed.roleName))
						return false;
				}
				else {
					if (typed.roleName != null) return false;
				}
				if (this.getServerRoleName() != null) {
					if (typed.getServerRoleName() == null) return false;
					// Lists of different length are never equal; at the same length, elements are
					// compared position by position, so order matters.
					if (this.getServerRoleName().length != typed.getServerRoleName().length) return false;
					int LENGTH_SERVERROLENAME = this.getServerRoleName().length;
					for (int i=0; i<LENGTH_SERVERROLENAME; i++) {
						if (this.getServerRoleName()[i] != null) {
							if (typed.getServerRoleName()[i] == null) return false;
							if (!this.getServerRoleName()[i].equals(typed.getServerRoleName()[i]))
							return false;
						}
						else {
							if (typed.getServerRoleName()[i] != null) return false;
						}
					}
				}
				else {
					if (typed.getServerRoleName() != null) return false;
				}
				return true;
	}

	public int hashCode()
	{
		int result = 0;
				if (this.roleName != null)
					result += this.roleName.hashCode();
				// The sum of element hashes ignores order, so reordered lists can share a hash
				// while equals still tells them apart.
				if (this.getServerRoleName() != null) {
					 int LENGTH_SERVERROLENAME = this.getServerRoleName().length;
				
					for (int i=0; i<LENGTH_SERVERROLENAME; i++) 
						if (this.getServerRoleName()[i] != null)				
							result += this.getServerRoleName()[i].hashCode();
				
				}
			return result;
	}

	public String get__ID()
	{
			return String.valueOf(super.hashCode());
	}
	private java.lang.String roleName;
};
