/*
 * Immutable pair of a tag name and the dc name it was begun under, pushed onto ATagNameStack by
 * each begin call while detailed breakdown is off.
 */
package com.sap.engine.services.accounting;

class ATagName {

	private final String dcName;

	private final String tagName;

	ATagName(String tagName, String dcName) {
		this.tagName = tagName;
		this.dcName = dcName;
	}

	String getDcName() {
		return dcName;
	}

	String getTagName() {
		return tagName;
	}
	
    public String toString() {
        return "tagName[" + tagName + "], dcName[" + dcName + "]";
    }

}
