/*
 * Represents a virtual user as a principal with a name, group and role name collections, plain
 * profile attributes and binary attributes. Equality and the hash code depend on the name alone,
 * and the hash is computed once in the constructor. After Java deserialization restores the
 * fields, readObject passes them to VirtualUserDataSource.getInstance().getUser. This means an
 * instance that arrives through a stream is announced to the data source again.
 */
package com.sap.engine.services.security.authentication.vuser;

import com.sap.engine.interfaces.security.auth.vuser.BinaryAttribute;
import com.sap.engine.interfaces.security.auth.vuser.ProfileAttribute;
import com.sap.engine.interfaces.security.auth.vuser.VirtualUserPrincipal;
import com.sap.engine.lib.security.Principal;
import com.sap.security.api.UMException;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;

public class VirtualUserPrincipalImpl extends Principal implements VirtualUserPrincipal {

	private static final long serialVersionUID = 1L;
	private String name = null;
	/**
	 * Cached from name.hashCode() in the constructor; it is serialized with the other fields, so a
	 * deserialized copy keeps the same hash.
	 */
	private int hashValue = -1;
	private Collection<String> groups;
	private Collection<String> roles;

	private static final Location LOCATION = Location
			.getLocation(VirtualUserPrincipalImpl.class);
	Collection<ProfileAttribute> attributes;
	Collection<BinaryAttribute> binaryAttributes;

	public VirtualUserPrincipalImpl(String name, Collection<String> groups,
			Collection<String> roles,
			Collection<ProfileAttribute> attributes, Collection<BinaryAttribute> binaryAttributes) {
		super(name);
		this.name = name;
		// A null name throws a NullPointerException here at the latest, so every instance has a
		// non-null name.
		this.hashValue = name.hashCode();
		// A null groups or roles argument becomes an empty ArrayList, so getGroups and getRoles
		// never return null. A non-null collection is stored by reference and not copied.
		if (groups != null)
			this.groups = groups;
		else
			this.groups = new ArrayList<String>();
		if (roles != null)
			this.roles = roles;
		else
			this.roles = new ArrayList<String>();

		// Unlike groups and roles, the attribute collections are not defaulted, so the two
		// attribute getters can return null.
		this.attributes = attributes;
		this.binaryAttributes = binaryAttributes;
	}

	private void readObject(ObjectInputStream in)
			throws IOException, ClassNotFoundException, UMException {
		// The fields must be restored first, because the call below reads name, groups, roles and
		// both attribute collections.
		in.defaultReadObject();
		// Re-register the deserialized user with the virtual user data source
		VirtualUserDataSource.getInstance().getUser(this.name, groups, roles, attributes, binaryAttributes);

	}

	private void writeObject(ObjectOutputStream out)
			throws IOException {
		out.defaultWriteObject();

	}

    

	/**
	 * Only the name is compared. Two instances with the same name but different groups, roles or
	 * attributes are equal, which matches hashCode.
	 */
	public boolean equals(Object alien) {
		if (alien instanceof VirtualUserPrincipalImpl
				&& name.equals(((VirtualUserPrincipal) alien).getName()))
			return true;
		return false;
	}

	public String toString() {
		return "VirtualUserPrincipal: " + super.toString();
	}

	public String getName() {
		return name;
	}

	public int hashCode() {
		return hashValue;
	}

	public Collection<String> getGroups() {
		return groups;
	}

	public Collection<String> getRoles() {
		return roles;
	}

	public Collection<ProfileAttribute> getPlainAttributes() {
		return attributes;
	}

	public Collection<BinaryAttribute> getBinaryAttributes() {
		return this.binaryAttributes;
	}
}
