/*
 * Describes a reference to a server-side component: a free-text description, a name, a component
 * type and a JNDI name. Setters store values unchecked and getters return them as stored. equals
 * and hashCode both cover all four fields, with null matching only null, so a difference in the
 * description alone makes two references unequal.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

public  class ServerComponentRefType  implements java.io.Serializable, Cloneable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject
{
	public void setDescription(java.lang.String description)
	{
		this.description = description;
	}

	public java.lang.String getDescription()
	{
		return this.description;
	}
	public void setName(java.lang.String name)
	{
		this.name = name;
	}

	public java.lang.String getName()
	{
		return this.name;
	}
	/**
	 * The type is held as a ComponentTypeType object, so how it compares in equals and hashCode
	 * depends on that class's own equals and hashCode.
	 */
	public void setType(ComponentTypeType type)
	{
		this.type = type;
	}

	public ComponentTypeType getType()
	{
		return this.type;
	}
	public void setJndiName(java.lang.String jndiName)
	{
		this.jndiName = jndiName;
	}

	public java.lang.String getJndiName()
	{
		return this.jndiName;
	}


	/**
	 * Fields are checked in declaration order and the first mismatch returns false.
	 */
	public boolean equals(java.lang.Object object)
	{
		if (object == null) return false;
		if (!(object instanceof ServerComponentRefType)) return false;
		ServerComponentRefType typed = (ServerComponentRefType)object;
				if (this.description != null) {
					if (typed.description == null) return false;
					if (!this.description.equals(typed.description))
						return false;
				}
				else {
					if (typed.description != null) return false;
				}
				if (this.name != null) {
					if (typed.name == null) return false;
					if (!this.name.equals(typed.name))
						return false;
				}
				else {
					if (typed.name != null) return false;
				}
				if (this.type != null) {
					if (typed.type == null) return false;
					if (!this.type.equals(typed.type))
						return false;
				}
				else {
					if (typed.type != null) return false;
				}
				if (this.jndiName != null) {
					if (typed.jndiName == null) return false;
					if (!this.jndiName.equals(typed.jndiName))
						return false;
				}
				else {
					if (typed.jndiName != null) return false;
				}
				return true;
	}

	/**
	 * Adds each non-null field's hash; null fields add nothing and int overflow wraps, which is
	 * harmless for hashing.
	 */
	public int hashCode()
	{
		int result = 0;
				if (this.description != null)
					result += this.description.hashCode();
				if (this.name != null)
					result += this.name.hashCode();
				if (this.type != null)
					result += this.type.hashCode();
				if (this.jndiName != null)
					result += this.jndiName.hashCode();
			return result;
	}

	/**
	 * Based on Object's identity hash, so it differs between equal copies.
	 */
	public String get__ID()
	{
			return String.valueOf(super.hashCode());
	}
	private java.lang.String description;
	private java.lang.String name;
	private ComponentTypeType type;
	private java.lang.String jndiName;
};
