package com.sap.ip.bi.sdk.dac.olap.query;

import static org.junit.Assert.assertEquals;

import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.AssocPackage;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIRelationalOperatorTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapRangeSignTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapVariable;
import com.sap.ip.bi.sdk.dac.olap.query.var.VarPackage;
import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;

import javax.jmi.reflect.RefPackage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.LevelBasedHierarchy;

/**
 * The variables of a BW cube other than a single value or an interval of members, in the SAP
 * VARIABLES clause of the statement: selection options (several ranges, each including or
 * excluding, with its operator), a numeric value, a hierarchy, and the default of a mandatory
 * variable left without a value. The cube and the provider are those of {@link BIMdxQueryTest}.
 */
public class BISapVariablesTest {

	private static final String SELECT = "SELECT \n"
		+ "NON EMPTY [Measures].MEMBERS ON AXIS(0)\n"
		+ "FROM [Sales]\n"
		+ "CELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n"
		+ "SAP VARIABLES ";

	private RefPackage top;
	private Cube sales;
	private Dimension region;
	private LevelBasedHierarchy regions;
	private IBISapMemberVariable regionSelection;
	private IBISapNumericVariable rate;
	private IBISapHierarchyVariable hierarchy;
	private IBIQuery query;
	private IBICommandProcessor commands;

	@BeforeClass
	public static void buildMetamodel() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		cx.getLocalTransaction().begin();
		QueryMetamodel.build(cx.getTopLevelPackageM2(), BIMdxQueryTest.PACKAGES);
		cx.getLocalTransaction().commit();
	}

	/** The cube Sales of Measures and Region (with the hierarchy [Region].[Sales Regions]), and a variable of each kind. */
	@Before
	public void cube() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		top = cx.getTopLevelPackageM1();
		cx.getLocalTransaction().begin();
		sales = (Cube) BIMdxQueryTest.olap(top).refClass("Cube").refCreateInstance(null);
		sales.setName("Sales");
		BIMdxQueryTest.tag(top, sales, "CUBE_NAME", "Sales");
		BIMdxQueryTest.dimension(top, sales, "Measures").setMeasure(true);
		region = BIMdxQueryTest.dimension(top, sales, "Region");
		regions = (LevelBasedHierarchy) BIMdxQueryTest.olap(top).refClass("LevelBasedHierarchy").refCreateInstance(null);
		regions.setName("Sales Regions");
		regions.setDimension(region);
		BIMdxQueryTest.tag(top, regions, "HIERARCHY_UNIQUE_NAME", "[Region].[Sales Regions]");
		VarPackage var = (VarPackage) top.refPackage("com.sap.ip.bi.sdk.dac.olap.query.var");
		regionSelection = (IBISapMemberVariable) owned(var.getIBISapMemberVariable().createIBISapMemberVariable("[REGIONS]",
			null, null, null, null, null, null, null, null, null, null, IBISapVariableSelectionTypeEnum.COMPLEX, false, false));
		rate = (IBISapNumericVariable) owned(var.getIBISapNumericVariable().createIBISapNumericVariable("[RATE]",
			null, null, null, null, null, null, null, null, null, null, IBISapVariableSelectionTypeEnum.SINGLEVALUE, false, false));
		hierarchy = (IBISapHierarchyVariable) owned(var.getIBISapHierarchyVariable().createIBISapHierarchyVariable("[HIER]",
			null, null, null, null, null, null, null, null, null, null, IBISapVariableSelectionTypeEnum.SINGLEVALUE, false, false));
		cx.getLocalTransaction().commit();
	}

	private IBISapVariable owned(IBISapVariable variable) {
		((AssocPackage) top.refPackage("com.sap.ip.bi.sdk.dac.olap.query.assoc")).getIBICubeOwnsSapVariable().add(sales, variable);
		return variable;
	}

	private void open() throws Exception {
		query = new BIMdxQueryTest.Provider(top, BIOlapDataSourceType.SAP_BW).createQuery(sales);
		commands = query.getCommandProcessor();
	}

	private IBIMember member(String name) throws Exception {
		return commands.getQueryFactory().getMemberFactory().createMember(region, name, null,
			BIMdxQueryTest.uniqueName("[Region].[" + name + "]"));
	}

	/** Each range of a selection option is a clause of its own; a numeric value and a hierarchy follow. */
	@Test
	public void selectionOptionsNumberAndHierarchy() throws Exception {
		open();
		commands.addSapVariableValue(regionSelection, IBISapRangeSignTypeEnum.INCLUDING, IBIRelationalOperatorTypeEnum.BETWEEN,
			member("East"), member("North"));
		commands.addSapVariableValue(regionSelection, IBISapRangeSignTypeEnum.EXCLUDING, IBIRelationalOperatorTypeEnum.EQUAL,
			member("Midwest"), null);
		commands.setSapVariableValue(rate, new Double(1.5));
		commands.setSapVariableValue(hierarchy, regions);

		assertEquals(SELECT + "[REGIONS] INCLUDING [Region].[East]:[Region].[North] [REGIONS] EXCLUDING [Region].[Midwest]"
			+ " [RATE] INCLUDING 1.5 [HIER] INCLUDING [Region].[Sales Regions]", query.getNativeRepresentation());
	}

	/** Setting a selection option replaces the ranges added before by one; a cleared optional variable is left out. */
	@Test
	public void selectionOptionSetAndCleared() throws Exception {
		open();
		commands.addSapVariableValue(regionSelection, IBISapRangeSignTypeEnum.INCLUDING, IBIRelationalOperatorTypeEnum.BETWEEN,
			member("East"), member("North"));
		commands.addSapVariableValue(regionSelection, IBISapRangeSignTypeEnum.EXCLUDING, IBIRelationalOperatorTypeEnum.EQUAL,
			member("Midwest"), null);
		commands.setSapVariableValue(regionSelection, member("West"));
		assertEquals(SELECT + "[REGIONS] INCLUDING [Region].[West]", query.getNativeRepresentation());

		commands.clearSapVariableValue(regionSelection);
		assertEquals(SELECT.substring(0, SELECT.indexOf("SAP VARIABLES")), query.getNativeRepresentation());
	}

	/** A mandatory variable without a value is sent with the default its cube gave; an optional one is left out. */
	@Test
	public void mandatoryVariableTakesItsDefault() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		cx.getLocalTransaction().begin();
		IBISapMemberVariable month = (IBISapMemberVariable) owned(((VarPackage) top.refPackage("com.sap.ip.bi.sdk.dac.olap.query.var"))
			.getIBISapMemberVariable().createIBISapMemberVariable("[MONTH]", null, null, null, null, null, null, null, null, null, null,
				IBISapVariableSelectionTypeEnum.SINGLEVALUE, false, true));
		BIMdxQueryTest.tag(top, month, "DEFAULT_LOW", "[Time].[200112]");
		cx.getLocalTransaction().commit();
		open();

		assertEquals(SELECT + "[MONTH] INCLUDING [Time].[200112]", query.getNativeRepresentation());
	}
}
