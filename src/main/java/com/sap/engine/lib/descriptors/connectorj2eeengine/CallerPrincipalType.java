/*
 * Holds two ordered lists of names, group names and user names, as a serializable value object.
 * Each setter replaces its whole list and each getter returns an array snapshot. equals and
 * hashCode both cover the two lists, so two instances filled from the same arrays count as equal
 * and hash alike.
 */
package com.sap.engine.lib.descriptors.connectorj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.util.ArrayList;

public  class CallerPrincipalType implements java.io.Serializable, Cloneable, IdenticObject {


	//elementGroupName
	private  ArrayList groupName ;

	/**
	 * Replaces the contents instead of appending. A null array leaves the list empty, and null
	 * entries are dropped, so {"a", null, "b"} is stored as [a, b].
	 */
	public void setGroupName(String[] newGroupName) {
		groupName.clear();
		if (newGroupName != null) {
			for (int i = 0; i < newGroupName.length; i++) {
				if (newGroupName[i] != null) {
					this.groupName.add(newGroupName[i]);
				}
			}
		}
	}

	/**
	 * Builds a new array on each call. The result is never null, has length zero when the list is
	 * empty, and changing it does not touch this object.
	 */
	public String[] getGroupName() {
		String[] res = new String[this.groupName.size()];
		this.groupName.toArray(res);
		return res;
	}


	//elementUserName
	private  ArrayList userName ;

	public void setUserName(String[] newUserName) {
		userName.clear();
		if (newUserName != null) {
			for (int i = 0; i < newUserName.length; i++) {
				if (newUserName[i] != null) {
					this.userName.add(newUserName[i]);
				}
			}
		}
	}

	public String[] getUserName() {
		String[] res = new String[this.userName.size()];
		this.userName.toArray(res);
		return res;
	}


	public CallerPrincipalType() {

		groupName = new  ArrayList();
		userName = new  ArrayList();
	}


	/**
	 * Both lists must agree in length and position by position, so [a, b] and [b, a] are not
	 * equal.
	 */
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}
		if (!(other instanceof CallerPrincipalType)) {
			return false;
		}
		CallerPrincipalType cast = (CallerPrincipalType) other;

		String[] thisGroupName = this.getGroupName();
		String[] otherGroupName = cast.getGroupName();
		if (thisGroupName != null) {
			if (otherGroupName == null) {
				return false;
			}
			if (thisGroupName.length != otherGroupName.length) {
				return false;
			}
			for (int i = 0; i < thisGroupName.length; i++) {
				if (thisGroupName[i] != null) {
					if (otherGroupName[i] == null) {
						return false;
					}
					if (!thisGroupName[i].equals(otherGroupName[i])) {
						return false;
					}
				} else if (otherGroupName[i] != null) {
					return false;
				}
			}
		} else if (otherGroupName != null) {
			return false;
		}

		String[] thisUserName = this.getUserName();
		String[] otherUserName = cast.getUserName();
		if (thisUserName != null) {
			if (otherUserName == null) {
				return false;
			}
			if (thisUserName.length != otherUserName.length) {
				return false;
			}
			for (int i = 0; i < thisUserName.length; i++) {
				if (thisUserName[i] != null) {
					if (otherUserName[i] == null) {
						return false;
					}
					if (!thisUserName[i].equals(otherUserName[i])) {
						return false;
					}
				} else if (otherUserName[i] != null) {
					return false;
				}
			}
		} else if (otherUserName != null) {
			return false;
		}

		return true;
	}

	/**
	 * Sums the element hashes, so order is ignored: group names [a, b] give 97 + 98 = 195, the
	 * same as [b, a]. Equal objects still hash alike. The int sum wraps silently on overflow.
	 */
	public int hashCode() {
		int result = 0;

		String[] thisGroupName = this.getGroupName();
		if (thisGroupName != null) {
			for (int i = 0; i < thisGroupName.length; i++) {
				if (thisGroupName[i] != null) {
					result += thisGroupName[i].hashCode();
				}
			}
		}

		String[] thisUserName = this.getUserName();
		if (thisUserName != null) {
			for (int i = 0; i < thisUserName.length; i++) {
				if (thisUserName[i] != null) {
					result += thisUserName[i].hashCode();
				}
			}
		}

		return result;
	}

	/**
	 * Uses the identity hash from Object rather than the content-based hashCode, so equal
	 * instances may get different IDs.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}
