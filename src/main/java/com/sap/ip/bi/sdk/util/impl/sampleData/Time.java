/*
 * Looks up, on demand, the Time dimension of the Sales cube: its hierarchy, the Year, Quarter and
 * Month levels, the 1997 members down to each quarter and month, and three member attributes. Each
 * getter calls the shared finder once and caches the result in its own field, while a null result
 * is looked up again on the next call. Unlike the other dimension helpers, members here go through
 * a five-argument getMember that passes a level name and a bracketed unique name as well as the
 * short name, because a short name such as "Q1" or "1" does not by itself say which year or
 * quarter it belongs to.
 */
package com.sap.ip.bi.sdk.util.impl.sampleData;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.analysis.olap.LevelBasedHierarchy;
import org.omg.cwm.objectmodel.core.Attribute;

public class Time {

	private final FindMetadata finder;

	/**
	 * Package-private; FoodMart2000Sales creates it with its shared finder.
	 */
	Time(FindMetadata finder) {
		this.finder = finder;
	}

	private Dimension dimension = null;

	public Dimension getDimension() {
		if (dimension == null) {
			dimension = finder.getDimension("Sales", "Time");
		}
		return dimension;
	}

	private LevelBasedHierarchy hierarchy = null;

	public LevelBasedHierarchy getHierarchy() {
		if (hierarchy == null) {
			// Dimension and hierarchy share the name "Time"; no "(All)" level is looked up here,
			// so Year is the highest level this class offers.
			hierarchy = finder.getLevelBasedHierarchy("Sales", "Time", "Time");
		}
		return hierarchy;
	}

	private Level levelYear = null;

	public Level getLevelYear() {
		if (levelYear == null) {
			// Level names are the plain "Year", "Quarter" and "Month", and the member lookups
			// below pass these same strings as their level argument.
			levelYear = finder.getLevel("Sales", "Time", "Year");
		}
		return levelYear;
	}

	private Level levelQuarter = null;

	public Level getLevelQuarter() {
		if (levelQuarter == null) {
			levelQuarter = finder.getLevel("Sales", "Time", "Quarter");
		}
		return levelQuarter;
	}

	private Level levelMonth = null;

	public Level getLevelMonth() {
		if (levelMonth == null) {
			levelMonth = finder.getLevel("Sales", "Time", "Month");
		}
		return levelMonth;
	}

	private IBIMember member1997 = null;

	public IBIMember getMember1997() {
		if (member1997 == null) {
			// After cube and dimension come the level, the short name and the unique name, which
			// is the bracketed path from the dimension down, here [Time].[1997].
			member1997 = finder.getMember("Sales", "Time", "Year", "1997", "[Time].[1997]");
		}
		return member1997;
	}

	private IBIMember member1997Q1 = null;

	public IBIMember getMember1997Q1() {
		if (member1997Q1 == null) {
			// Quarters pass the short names "Q1" to "Q4"; only the unique name ties each to 1997,
			// as in [Time].[1997].[Q1].
			member1997Q1 = finder.getMember("Sales", "Time", "Quarter", "Q1", "[Time].[1997].[Q1]");
		}
		return member1997Q1;
	}

	private IBIMember member1997Q2 = null;

	public IBIMember getMember1997Q2() {
		if (member1997Q2 == null) {
			member1997Q2 = finder.getMember("Sales", "Time", "Quarter", "Q2", "[Time].[1997].[Q2]");
		}
		return member1997Q2;
	}

	private IBIMember member1997Q3 = null;

	public IBIMember getMember1997Q3() {
		if (member1997Q3 == null) {
			member1997Q3 = finder.getMember("Sales", "Time", "Quarter", "Q3", "[Time].[1997].[Q3]");
		}
		return member1997Q3;
	}

	private IBIMember member1997Q4 = null;

	public IBIMember getMember1997Q4() {
		if (member1997Q4 == null) {
			member1997Q4 = finder.getMember("Sales", "Time", "Quarter", "Q4", "[Time].[1997].[Q4]");
		}
		return member1997Q4;
	}

	private IBIMember member1997Q1M1 = null;

	public IBIMember getMember1997Q1M1() {
		if (member1997Q1M1 == null) {
			// Month short names are the plain numbers "1" to "12", and the unique name places each
			// under its quarter, so month 1 is [Time].[1997].[Q1].[1].
			member1997Q1M1 = finder.getMember("Sales", "Time", "Month", "1", "[Time].[1997].[Q1].[1]");
		}
		return member1997Q1M1;
	}

	private IBIMember member1997Q1M2 = null;

	public IBIMember getMember1997Q1M2() {
		if (member1997Q1M2 == null) {
			member1997Q1M2 = finder.getMember("Sales", "Time", "Month", "2", "[Time].[1997].[Q1].[2]");
		}
		return member1997Q1M2;
	}

	private IBIMember member1997Q1M3 = null;

	public IBIMember getMember1997Q1M3() {
		if (member1997Q1M3 == null) {
			member1997Q1M3 = finder.getMember("Sales", "Time", "Month", "3", "[Time].[1997].[Q1].[3]");
		}
		return member1997Q1M3;
	}

	private IBIMember member1997Q2M4 = null;

	public IBIMember getMember1997Q2M4() {
		if (member1997Q2M4 == null) {
			// Month numbers run on across quarters rather than restarting: Q2 holds 4, 5 and 6, so
			// month 4 is [Time].[1997].[Q2].[4], not [Q2].[1].
			member1997Q2M4 = finder.getMember("Sales", "Time", "Month", "4", "[Time].[1997].[Q2].[4]");
		}
		return member1997Q2M4;
	}

	private IBIMember member1997Q2M5 = null;

	public IBIMember getMember1997Q2M5() {
		if (member1997Q2M5 == null) {
			member1997Q2M5 = finder.getMember("Sales", "Time", "Month", "5", "[Time].[1997].[Q2].[5]");
		}
		return member1997Q2M5;
	}

	private IBIMember member1997Q2M6 = null;

	public IBIMember getMember1997Q2M6() {
		if (member1997Q2M6 == null) {
			member1997Q2M6 = finder.getMember("Sales", "Time", "Month", "6", "[Time].[1997].[Q2].[6]");
		}
		return member1997Q2M6;
	}

	private IBIMember member1997Q3M7 = null;

	public IBIMember getMember1997Q3M7() {
		if (member1997Q3M7 == null) {
			member1997Q3M7 = finder.getMember("Sales", "Time", "Month", "7", "[Time].[1997].[Q3].[7]");
		}
		return member1997Q3M7;
	}

	private IBIMember member1997Q3M8 = null;

	public IBIMember getMember1997Q3M8() {
		if (member1997Q3M8 == null) {
			member1997Q3M8 = finder.getMember("Sales", "Time", "Month", "8", "[Time].[1997].[Q3].[8]");
		}
		return member1997Q3M8;
	}

	private IBIMember member1997Q3M9 = null;

	public IBIMember getMember1997Q3M9() {
		if (member1997Q3M9 == null) {
			member1997Q3M9 = finder.getMember("Sales", "Time", "Month", "9", "[Time].[1997].[Q3].[9]");
		}
		return member1997Q3M9;
	}

	private IBIMember member1997Q4M10 = null;

	public IBIMember getMember1997Q4M10() {
		if (member1997Q4M10 == null) {
			// From month 10 the short name has two digits, "10", and is not zero-padded, matching
			// the getter name getMember1997Q4M10.
			member1997Q4M10 = finder.getMember("Sales", "Time", "Month", "10", "[Time].[1997].[Q4].[10]");
		}
		return member1997Q4M10;
	}

	private IBIMember member1997Q4M11 = null;

	public IBIMember getMember1997Q4M11() {
		if (member1997Q4M11 == null) {
			member1997Q4M11 = finder.getMember("Sales", "Time", "Month", "11", "[Time].[1997].[Q4].[11]");
		}
		return member1997Q4M11;
	}

	private IBIMember member1997Q4M12 = null;

	public IBIMember getMember1997Q4M12() {
		if (member1997Q4M12 == null) {
			member1997Q4M12 = finder.getMember("Sales", "Time", "Month", "12", "[Time].[1997].[Q4].[12]");
		}
		return member1997Q4M12;
	}

	private Attribute attributeMemberCaption = null;

	public Attribute getAttributeMemberCaption() {
		if (attributeMemberCaption == null) {
			// Attribute lookups take no level argument, unlike the members above, and differ only
			// in the attribute name string.
			attributeMemberCaption = finder.getAttribute("Sales", "Time", "MEMBER_CAPTION");
		}
		return attributeMemberCaption;
	}

	private Attribute attributeMemberName = null;

	public Attribute getAttributeMemberName() {
		if (attributeMemberName == null) {
			attributeMemberName = finder.getAttribute("Sales", "Time", "MEMBER_NAME");
		}
		return attributeMemberName;
	}

	private Attribute attributeMemberUniqueName = null;

	public Attribute getAttributeMemberUniqueName() {
		if (attributeMemberUniqueName == null) {
			attributeMemberUniqueName = finder.getAttribute("Sales", "Time", "MEMBER_UNIQUE_NAME");
		}
		return attributeMemberUniqueName;
	}
}
