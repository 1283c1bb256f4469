/*
 * Looks up, on demand, the Gender dimension of the Sales cube with its hierarchy, levels, members
 * and member attributes. Each getter asks the shared finder once and keeps the result in its own
 * field, so later calls return the same object without another lookup. A null result is not
 * remembered, since the field stays null, and the next call asks the finder again.
 */
package com.sap.ip.bi.sdk.util.impl.sampleData;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.analysis.olap.LevelBasedHierarchy;
import org.omg.cwm.objectmodel.core.Attribute;

public class Gender {

	private final FindMetadata finder;

	/**
	 * Package-private; FoodMart2000Sales creates it and passes in its shared finder.
	 */
	Gender(FindMetadata finder) {
		this.finder = finder;
	}

	private Dimension dimension = null;

	public Dimension getDimension() {
		if (dimension == null) {
			dimension = finder.getDimension("Sales", "Gender");
		}
		return dimension;
	}

	private LevelBasedHierarchy hierarchy = null;

	public LevelBasedHierarchy getHierarchy() {
		if (hierarchy == null) {
			hierarchy = finder.getLevelBasedHierarchy("Sales", "Gender", "Gender");
		}
		return hierarchy;
	}

	private Level levelAll = null;

	public Level getLevelAll() {
		if (levelAll == null) {
			// The level is found by its literal name "(All)", parentheses included, not by the
			// dimension name.
			levelAll = finder.getLevel("Sales", "Gender", "(All)");
		}
		return levelAll;
	}

	private Level levelGender = null;

	public Level getLevelGender() {
		if (levelGender == null) {
			levelGender = finder.getLevel("Sales", "Gender", "Gender");
		}
		return levelGender;
	}

	private IBIMember memberAllGender = null;

	public IBIMember getMemberAllGender() {
		if (memberAllGender == null) {
			// Gender members are found by short name only, through the three-argument getMember,
			// unlike the Time members, which also pass a level and a unique name.
			memberAllGender = finder.getMember("Sales", "Gender", "All Gender");
		}
		return memberAllGender;
	}

	private IBIMember memberF = null;

	public IBIMember getMemberF() {
		if (memberF == null) {
			memberF = finder.getMember("Sales", "Gender", "F");
		}
		return memberF;
	}

	private IBIMember memberM = null;

	public IBIMember getMemberM() {
		if (memberM == null) {
			memberM = finder.getMember("Sales", "Gender", "M");
		}
		return memberM;
	}

	private Attribute attributeMemberCaption = null;

	public Attribute getAttributeMemberCaption() {
		if (attributeMemberCaption == null) {
			// The three attribute getters differ only in the attribute name passed; each looks it
			// up on the Gender dimension of Sales.
			attributeMemberCaption = finder.getAttribute("Sales", "Gender", "MEMBER_CAPTION");
		}
		return attributeMemberCaption;
	}

	private Attribute attributeMemberName = null;

	public Attribute getAttributeMemberName() {
		if (attributeMemberName == null) {
			attributeMemberName = finder.getAttribute("Sales", "Gender", "MEMBER_NAME");
		}
		return attributeMemberName;
	}

	private Attribute attributeMemberUniqueName = null;

	public Attribute getAttributeMemberUniqueName() {
		if (attributeMemberUniqueName == null) {
			attributeMemberUniqueName = finder.getAttribute("Sales", "Gender", "MEMBER_UNIQUE_NAME");
		}
		return attributeMemberUniqueName;
	}
}
