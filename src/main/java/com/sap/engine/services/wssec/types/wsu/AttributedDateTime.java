/*
 * Holds a string id and a text value as a serializable bean, with value-based equals and hashCode
 * so two instances with the same pair of strings match as keys in sets and maps.
 */
package com.sap.engine.services.wssec.types.wsu;

import java.io.Serializable;

public class AttributedDateTime implements Serializable{

	private String id;

	public void setId(String _id) {
		id = _id;
	}

	public String getId() {
		return id;
	}

	private String simpleContent;

	public void setSimpleContent(String _simpleContent) {
		simpleContent = _simpleContent;
	}

	public String getSimpleContent() {
		return simpleContent;
	}


	/**
	 * Two instances are equal only when both id and simpleContent are equal, where a null field
	 * matches only another null.
	 */
	public boolean equals ( Object object ) {
		if ( object == null ) {
			return false;
		}
		if ( !(object instanceof AttributedDateTime) ) {
			return false;
		}
		AttributedDateTime typed = ( AttributedDateTime ) object;
		if ( id != null ) {
			if ( typed.id == null ) {
				return false;
			}
			if ( !id.equals( typed.id ) ) {
				return false;
			}
		} else if ( typed.id != null ) {
			return false;
		}

		if ( simpleContent != null ) {
			if ( typed.simpleContent == null ) {
				return false;
			}
			if ( !simpleContent.equals( typed.simpleContent ) ) {
				return false;
			}
		} else if ( typed.simpleContent != null ) {
			return false;
		}
		return true;
	}

	/**
	 * Adds the two string hashes and counts null as 0; for id "a" and content "b" this gives 97 +
	 * 98 = 195.
	 */
	public int hashCode() {
    	int result = 0;
		if ( id != null ) {
			result += id.hashCode();
		}
		if ( simpleContent != null ) {
			result += simpleContent.hashCode();
		}
		return result;
	}

}
