/*
 * Wraps an ID string so that equality and hashing depend on that string alone, which lets subclass
 * identifiers act as keys in the hash maps and sets.
 */
package com.sap.engine.services.ejb3.model.builders.annotation.bcaextension;

/**
 * Used as member's (fields and methods) ID's 
 */
public class MemberIdentifier {

	private String memberID;
	
	public MemberIdentifier(String _memberID) {
		memberID = _memberID;
	}
	
	public int hashCode() {
		return memberID.hashCode();
	}
	
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof MemberIdentifier) {
			MemberIdentifier other = (MemberIdentifier)obj;
			result = memberID.equals(other.memberID);
		}
		return result;
	}
	
	public String toString() {
		return memberID;
	}
}
