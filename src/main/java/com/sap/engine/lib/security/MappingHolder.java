/*
 * Holds a users map and a groups map, passed in or set later. Both stay null with the no-argument
 * constructor, and the getters return the stored references.
 */
package com.sap.engine.lib.security;

import com.sap.engine.lib.util.HashMapObjectObject;

public class MappingHolder {

	private HashMapObjectObject usersMap = null;
	private HashMapObjectObject groupsMap = null;

	public MappingHolder() {
	}

	public MappingHolder(HashMapObjectObject usersMap, HashMapObjectObject groupsMap) {
		this.usersMap = usersMap;
		this.groupsMap = groupsMap;
	}

	public void setUsersMap(HashMapObjectObject usersMap) {
		this.usersMap = usersMap;
	}

	public void setGroupsMap(HashMapObjectObject groupsMap) {
		this.groupsMap = groupsMap;
	}

	public HashMapObjectObject getUsersMap() {
		return usersMap;
	}

	public HashMapObjectObject getGroupsMap() {
		return groupsMap;
	}
}
