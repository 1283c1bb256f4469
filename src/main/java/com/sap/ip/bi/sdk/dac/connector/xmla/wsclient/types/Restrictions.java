package com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types;

/**
 * The restrictions of an XMLA Discover request.
 */
public class Restrictions {

	private RestrictionList restrictionList;

	public RestrictionList getRestrictionList() {
		return restrictionList;
	}

	public void setRestrictionList(RestrictionList restrictionList) {
		this.restrictionList = restrictionList;
	}
}
