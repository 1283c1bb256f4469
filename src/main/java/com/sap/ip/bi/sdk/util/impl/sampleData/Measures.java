/*
 * Looks up, on demand, the measures of the Sales cube, which the finder addresses as a dimension
 * named "Measures" with a hierarchy, one level, seven measure members and three member attributes.
 * Unlike Gender, Marital Status or Time, no "(All)" level or all member is looked up; the only
 * level is "MeasuresLevel". Each getter caches its result in its own field after the first
 * non-null lookup, so later calls skip the finder, while a null result leaves the field empty and
 * is retried next time.
 */
package com.sap.ip.bi.sdk.util.impl.sampleData;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.analysis.olap.LevelBasedHierarchy;
import org.omg.cwm.objectmodel.core.Attribute;

public class Measures {

	private final FindMetadata finder;

	/**
	 * Package-private; FoodMart2000Sales creates it with its shared finder.
	 */
	Measures(FindMetadata finder) {
		this.finder = finder;
	}

	private Dimension dimension = null;

	public Dimension getDimension() {
		if (dimension == null) {
			dimension = finder.getDimension("Sales", "Measures");
		}
		return dimension;
	}

	private LevelBasedHierarchy hierarchy = null;

	public LevelBasedHierarchy getHierarchy() {
		if (hierarchy == null) {
			hierarchy = finder.getLevelBasedHierarchy("Sales", "Measures", "Measures");
		}
		return hierarchy;
	}

	private Level levelMeasuresLevel = null;

	public Level getLevelMeasuresLevel() {
		if (levelMeasuresLevel == null) {
			// The level name is "MeasuresLevel", not "Measures", though the dimension and
			// hierarchy are both named "Measures".
			levelMeasuresLevel = finder.getLevel("Sales", "Measures", "MeasuresLevel");
		}
		return levelMeasuresLevel;
	}

	private IBIMember memberUnitSales = null;

	public IBIMember getMemberUnitSales() {
		if (memberUnitSales == null) {
			// Measure members are found by their display names, spaces included, through the same
			// three-argument getMember used for ordinary dimension members.
			memberUnitSales = finder.getMember("Sales", "Measures", "Unit Sales");
		}
		return memberUnitSales;
	}

	private IBIMember memberStoreCost = null;

	public IBIMember getMemberStoreCost() {
		if (memberStoreCost == null) {
			memberStoreCost = finder.getMember("Sales", "Measures", "Store Cost");
		}
		return memberStoreCost;
	}

	private IBIMember memberStoreSales = null;

	public IBIMember getMemberStoreSales() {
		if (memberStoreSales == null) {
			memberStoreSales = finder.getMember("Sales", "Measures", "Store Sales");
		}
		return memberStoreSales;
	}

	private IBIMember memberSalesCount = null;

	public IBIMember getMemberSalesCount() {
		if (memberSalesCount == null) {
			memberSalesCount = finder.getMember("Sales", "Measures", "Sales Count");
		}
		return memberSalesCount;
	}

	private IBIMember memberStoreSalesNet = null;

	public IBIMember getMemberStoreSalesNet() {
		if (memberStoreSalesNet == null) {
			memberStoreSalesNet = finder.getMember("Sales", "Measures", "Store Sales Net");
		}
		return memberStoreSalesNet;
	}

	private IBIMember memberProfit = null;

	public IBIMember getMemberProfit() {
		if (memberProfit == null) {
			// Every measure getter follows one pattern, so adding a measure means a new field plus
			// a getter that passes the measure's exact name.
			memberProfit = finder.getMember("Sales", "Measures", "Profit");
		}
		return memberProfit;
	}

	private IBIMember memberSalesAverage = null;

	public IBIMember getMemberSalesAverage() {
		if (memberSalesAverage == null) {
			memberSalesAverage = finder.getMember("Sales", "Measures", "Sales Average");
		}
		return memberSalesAverage;
	}

	private Attribute attributeMemberCaption = null;

	public Attribute getAttributeMemberCaption() {
		if (attributeMemberCaption == null) {
			// Attributes are requested on the Measures dimension just as on the other dimensions,
			// changing only the attribute name string.
			attributeMemberCaption = finder.getAttribute("Sales", "Measures", "MEMBER_CAPTION");
		}
		return attributeMemberCaption;
	}

	private Attribute attributeMemberName = null;

	public Attribute getAttributeMemberName() {
		if (attributeMemberName == null) {
			attributeMemberName = finder.getAttribute("Sales", "Measures", "MEMBER_NAME");
		}
		return attributeMemberName;
	}

	private Attribute attributeMemberUniqueName = null;

	public Attribute getAttributeMemberUniqueName() {
		if (attributeMemberUniqueName == null) {
			attributeMemberUniqueName = finder.getAttribute("Sales", "Measures", "MEMBER_UNIQUE_NAME");
		}
		return attributeMemberUniqueName;
	}
}
