/*
 * Looks up, on demand, the Marital Status dimension of the Sales cube with its hierarchy, levels,
 * members and member attributes. Each getter calls the shared finder once and caches the result in
 * its own field, so repeated calls return the same object. If the finder yields null the field
 * stays null and the lookup is repeated on the next call.
 */
package com.sap.ip.bi.sdk.util.impl.sampleData;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.analysis.olap.LevelBasedHierarchy;
import org.omg.cwm.objectmodel.core.Attribute;

public class MaritalStatus {

	private final FindMetadata finder;

	/**
	 * Package-private; FoodMart2000Sales creates it with its shared finder.
	 */
	MaritalStatus(FindMetadata finder) {
		this.finder = finder;
	}

	private Dimension dimension = null;

	public Dimension getDimension() {
		if (dimension == null) {
			dimension = finder.getDimension("Sales", "Marital Status");
		}
		return dimension;
	}

	private LevelBasedHierarchy hierarchy = null;

	public LevelBasedHierarchy getHierarchy() {
		if (hierarchy == null) {
			// Hierarchy and level share the dimension's name "Marital Status", so these two
			// lookups differ only in which finder method is called.
			hierarchy = finder.getLevelBasedHierarchy("Sales", "Marital Status", "Marital Status");
		}
		return hierarchy;
	}

	private Level levelAll = null;

	public Level getLevelAll() {
		if (levelAll == null) {
			levelAll = finder.getLevel("Sales", "Marital Status", "(All)");
		}
		return levelAll;
	}

	private Level levelMaritalStatus = null;

	public Level getLevelMaritalStatus() {
		if (levelMaritalStatus == null) {
			levelMaritalStatus = finder.getLevel("Sales", "Marital Status", "Marital Status");
		}
		return levelMaritalStatus;
	}

	private IBIMember memberAllMaritalStatus = null;

	public IBIMember getMemberAllMaritalStatus() {
		if (memberAllMaritalStatus == null) {
			// The all member's name, "All Marital Status", is built from the dimension name, as
			// "All Gender" is in Gender.
			memberAllMaritalStatus = finder.getMember("Sales", "Marital Status", "All Marital Status");
		}
		return memberAllMaritalStatus;
	}

	private IBIMember memberM = null;

	public IBIMember getMemberM() {
		if (memberM == null) {
			// Gender also looks up a member by the short name "M"; the dimension argument is the
			// only difference between the two calls.
			memberM = finder.getMember("Sales", "Marital Status", "M");
		}
		return memberM;
	}

	private IBIMember memberS = null;

	public IBIMember getMemberS() {
		if (memberS == null) {
			memberS = finder.getMember("Sales", "Marital Status", "S");
		}
		return memberS;
	}

	private Attribute attributeMemberCaption = null;

	public Attribute getAttributeMemberCaption() {
		// Attribute lookups take the dimension but no level, and vary only in the attribute name
		// string.
		if (attributeMemberCaption == null) {
			attributeMemberCaption = finder.getAttribute("Sales", "Marital Status", "MEMBER_CAPTION");
		}
		return attributeMemberCaption;
	}

	private Attribute attributeMemberName = null;

	public Attribute getAttributeMemberName() {
		if (attributeMemberName == null) {
			attributeMemberName = finder.getAttribute("Sales", "Marital Status", "MEMBER_NAME");
		}
		return attributeMemberName;
	}

	private Attribute attributeMemberUniqueName = null;

	public Attribute getAttributeMemberUniqueName() {
		if (attributeMemberUniqueName == null) {
			attributeMemberUniqueName = finder.getAttribute("Sales", "Marital Status", "MEMBER_UNIQUE_NAME");
		}
		return attributeMemberUniqueName;
	}
}
