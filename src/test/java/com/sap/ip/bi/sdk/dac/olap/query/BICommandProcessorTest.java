package com.sap.ip.bi.sdk.dac.olap.query;

import static org.junit.Assert.assertEquals;

import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.AssocPackage;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionType;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISortDirectionTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapMemberVariable;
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

/**
 * Edits an OLAP query through its command processor, as a query view does (moving dimensions
 * between the axes, adding members, filters and sorts, setting the variables of a BW cube), and
 * asserts the MDX of the query. The cube and the connection's provider are those of
 * {@link BIMdxQueryTest}.
 */
public class BICommandProcessorTest {

	private RefPackage top;
	private Cube sales;
	private Dimension measures;
	private Dimension gender;
	private Dimension time;
	private IBISapMemberVariable month;
	private IBISapMemberVariable years;
	private IBIQuery query;
	private IBICommandProcessor commands;
	private IBIMember unitSales;

	@BeforeClass
	public static void buildMetamodel() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		cx.getLocalTransaction().begin();
		QueryMetamodel.build(cx.getTopLevelPackageM2(), BIMdxQueryTest.PACKAGES);
		cx.getLocalTransaction().commit();
	}

	/** The cube Sales of the dimensions Measures, Gender, Marital Status and Time, with two variables of a BW. */
	@Before
	public void cube() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		top = cx.getTopLevelPackageM1();
		cx.getLocalTransaction().begin();
		sales = (Cube) BIMdxQueryTest.olap(top).refClass("Cube").refCreateInstance(null);
		sales.setName("Sales");
		BIMdxQueryTest.tag(top, sales, "CUBE_NAME", "Sales");
		measures = BIMdxQueryTest.dimension(top, sales, "Measures");
		measures.setMeasure(true);
		gender = BIMdxQueryTest.dimension(top, sales, "Gender");
		BIMdxQueryTest.dimension(top, sales, "Marital Status");
		time = BIMdxQueryTest.dimension(top, sales, "Time");
		month = variable("[MONTH]", IBISapVariableSelectionTypeEnum.SINGLEVALUE);
		years = variable("[YEARS]", IBISapVariableSelectionTypeEnum.INTERVAL);
		cx.getLocalTransaction().commit();
	}

	private IBISapMemberVariable variable(String name, IBISapVariableSelectionType selection) {
		IBISapMemberVariable variable = ((VarPackage) top.refPackage("com.sap.ip.bi.sdk.dac.olap.query.var")).getIBISapMemberVariable()
			.createIBISapMemberVariable(name, null, null, null, null, null, null, null, null, null, null, selection, false, true);
		((AssocPackage) top.refPackage("com.sap.ip.bi.sdk.dac.olap.query.assoc")).getIBICubeOwnsSapVariable().add(sales, variable);
		return variable;
	}

	/** A query of the cube on a provider of the type, and its command processor. */
	private void open(BIOlapDataSourceType type) throws Exception {
		query = new BIMdxQueryTest.Provider(top, type).createQuery(sales);
		commands = query.getCommandProcessor();
		unitSales = member(measures, "Unit Sales");
	}

	private IBIMember member(Dimension dimension, String name) throws Exception {
		return commands.getQueryFactory().getMemberFactory().createMember(dimension, name, null,
			BIMdxQueryTest.uniqueName("[" + dimension.getName() + "].[" + name + "]"));
	}

	@Test
	public void editedQueryGivesItsMdx() throws Exception {
		open(BIOlapDataSourceType.MS_OLAP);
		commands.setInitialState();
		commands.addMember(unitSales);
		commands.addMember(member(measures, "Store Sales"));
		commands.moveDimensionToRows(gender);
		commands.addDimensionMembers(gender);
		commands.createTopCountFilter(gender, 2, unitSales);
		commands.setOrderByMeasureValue(gender, IBISortDirectionTypeEnum.DESCENDING, true, unitSales);
		commands.addMember(member(time, "1997"));

		assertEquals("SELECT \n"
			+ "NON EMPTY {[Measures].[Unit Sales], [Measures].[Store Sales]} ON AXIS(0), \n"
			+ "NON EMPTY ORDER(TOPCOUNT([Gender].MEMBERS, 2, ([Measures].[Unit Sales])), ([Measures].[Unit Sales]), BDESC) ON AXIS(1)\n"
			+ "FROM [Sales]\n"
			+ "WHERE ([Time].[1997])\n"
			+ "CELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n", query.getNativeRepresentation());
	}

	/** A filter added after the sort goes before it, and a second sort replaces the first. */
	@Test
	public void sortStaysTheLastStep() throws Exception {
		open(BIOlapDataSourceType.MS_OLAP);
		commands.moveDimensionToRows(gender);
		commands.addDimensionMembers(gender);
		commands.setOrderByMeasureValue(gender, IBISortDirectionTypeEnum.DESCENDING, true, unitSales);
		commands.createSearchFilterGreaterThan(gender, 5, unitSales);
		commands.setOrderByMeasureValue(gender, IBISortDirectionTypeEnum.ASCENDING, false, member(measures, "Store Sales"));

		assertEquals("SELECT \n"
			+ "NON EMPTY [Measures].MEMBERS ON AXIS(0), \n"
			+ "NON EMPTY ORDER(FILTER([Gender].MEMBERS, ([Measures].[Unit Sales]) > 5.0), ([Measures].[Store Sales]), ASC) ON AXIS(1)\n"
			+ "FROM [Sales]\n"
			+ "CELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n", query.getNativeRepresentation());
	}

	/** A search filter between two numbers tests the measure against both bounds. */
	@Test
	public void searchFilterBetweenTestsTheMeasure() throws Exception {
		open(BIOlapDataSourceType.MS_OLAP);
		commands.moveDimensionToRows(gender);
		commands.addDimensionMembers(gender);
		commands.createSearchFilterBetween(gender, 10, 20, unitSales);

		assertEquals("SELECT \n"
			+ "NON EMPTY [Measures].MEMBERS ON AXIS(0), \n"
			+ "NON EMPTY FILTER([Gender].MEMBERS, ([Measures].[Unit Sales]) >= 10.0 AND ([Measures].[Unit Sales]) <= 20.0) ON AXIS(1)\n"
			+ "FROM [Sales]\n"
			+ "CELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n", query.getNativeRepresentation());
	}

	/** Dimensions are placed at their positions on an axis, axes swap, and several members on the slicer are aggregated. */
	@Test
	public void movedDimensionsSwappedAxesAndTheSlicer() throws Exception {
		open(BIOlapDataSourceType.MS_OLAP);
		commands.moveDimension(gender, 1, 0);
		commands.moveDimension(time, 1, 0);
		commands.addMember(member(gender, "F"));
		commands.addMember(member(time, "1997"));
		commands.swapAxes();
		commands.revealEmptyColumns();
		assertEquals("SELECT \n"
			+ " CROSSJOIN({[Time].[1997]}, {[Gender].[F]}) ON AXIS(0), \n"
			+ "NON EMPTY [Measures].MEMBERS ON AXIS(1)\n"
			+ "FROM [Sales]\n"
			+ "CELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n", query.getNativeRepresentation());

		commands.moveDimensionToSlicer(time);
		commands.addMember(member(time, "1998"));
		assertEquals("WITH MEMBER\n"
			+ "  [Time].SLICER_MEMBER AS\n"
			+ " 'AGGREGATE({[Time].[1997], [Time].[1998]})'\n"
			+ "SELECT \n"
			+ " {[Gender].[F]} ON AXIS(0), \n"
			+ "NON EMPTY [Measures].MEMBERS ON AXIS(1)\n"
			+ "FROM [Sales]\n"
			+ "WHERE ([Time].SLICER_MEMBER)\n"
			+ "CELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n", query.getNativeRepresentation());
	}

	/**
	 * The variables of a BW cube get their values in the statement's SAP VARIABLES clause; a query
	 * of Microsoft's dialect made before it in the same VM leaves the BW dialect to the BW query.
	 */
	@Test
	public void variablesOfABwCube() throws Exception {
		open(BIOlapDataSourceType.MS_OLAP);
		query.getNativeRepresentation();
		open(BIOlapDataSourceType.SAP_BW);
		assertEquals(2, commands.getSapVariables().size());
		commands.addMember(unitSales);
		commands.setSapVariableValue(month, member(time, "200101"));
		commands.setSapVariableValue(years, member(time, "2001"), member(time, "2003"));

		assertEquals("SELECT \n"
			+ "NON EMPTY {[Measures].[Unit Sales]} ON AXIS(0)\n"
			+ "FROM [Sales]\n"
			+ "CELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n"
			+ "SAP VARIABLES [MONTH] INCLUDING [Time].[200101] [YEARS] INCLUDING [Time].[2001]:[Time].[2003]", query.getNativeRepresentation());
	}
}
