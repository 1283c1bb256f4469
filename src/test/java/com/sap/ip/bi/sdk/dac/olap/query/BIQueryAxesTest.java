package com.sap.ip.bi.sdk.dac.olap.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.AssocPackage;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisOwnsAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIDrillDirectionTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinTypeEnum;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISortDirectionTypeEnum;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;
import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.AssociationEnd;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.RefPackage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.objectmodel.core.Attribute;

/**
 * What the query model puts on an axis besides members and filters, as its callers build it: the
 * tuple lists of the sample queries, drills into members and tuples, the members of a level, a
 * union of steps, and a dimension's attributes (selected and sorted by) in each MDX dialect. The
 * cube and the provider are those of {@link BIMdxQueryTest}.
 */
public class BIQueryAxesTest {

	private static final String HEAD = "SELECT \nNON EMPTY [Measures].MEMBERS ON AXIS(0), \nNON EMPTY ";
	private static final String TAIL = " ON AXIS(1)\nFROM [Sales]\nCELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n";

	private RefPackage top;
	private Cube sales;
	private Dimension gender;
	private Dimension education;
	private Level year;
	private Attribute age;
	private IBIQuery query;
	private IBICommandProcessor commands;

	@BeforeClass
	public static void buildMetamodel() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		cx.getLocalTransaction().begin();
		QueryMetamodel.build(cx.getTopLevelPackageM2(), BIMdxQueryTest.PACKAGES);
		cx.getLocalTransaction().commit();
	}

	/** The cube Sales of Measures, Gender (with the member property Age), Education Level and Time (with its level Year). */
	@Before
	public void cube() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		top = cx.getTopLevelPackageM1();
		cx.getLocalTransaction().begin();
		sales = (Cube) BIMdxQueryTest.olap(top).refClass("Cube").refCreateInstance(null);
		sales.setName("Sales");
		BIMdxQueryTest.tag(top, sales, "CUBE_NAME", "Sales");
		BIMdxQueryTest.dimension(top, sales, "Measures").setMeasure(true);
		gender = BIMdxQueryTest.dimension(top, sales, "Gender");
		education = BIMdxQueryTest.dimension(top, sales, "Education Level");
		Dimension time = BIMdxQueryTest.dimension(top, sales, "Time");
		year = (Level) BIMdxQueryTest.olap(top).refClass("Level").refCreateInstance(null);
		year.setName("Year");
		year.setDimension(time);
		BIMdxQueryTest.tag(top, year, "LEVEL_UNIQUE_NAME", "[Time].[Year]");
		age = (Attribute) top.refPackage("org.omg.cwm.objectmodel.Core").refClass("Attribute").refCreateInstance(null);
		age.setName("Age");
		age.setOwner(gender);
		BIMdxQueryTest.tag(top, age, "DIMENSION_UNIQUE_NAME", "[Gender]");
		cx.getLocalTransaction().commit();
		open(BIOlapDataSourceType.MS_OLAP);
	}

	private void open(BIOlapDataSourceType type) throws Exception {
		query = new BIMdxQueryTest.Provider(top, type).createQuery(sales);
		commands = query.getCommandProcessor();
	}

	private IBIMember member(Dimension dimension, String name) throws Exception {
		return commands.getQueryFactory().getMemberFactory().createMember(dimension, name, null,
			BIMdxQueryTest.uniqueName("[" + dimension.getName() + "].[" + name + "]"));
	}

	/** The tuples (M, Bachelors) and (M, Graduate) of the sample queries on the rows; drilling into one adds its children. */
	@Test
	public void tupleListOnTheRowsAndItsDrill() throws Exception {
		commands.moveDimensionToRows(gender);
		commands.moveDimension(education, IBICommandProcessor.ROWS_AXIS_INDEX, 1);
		IBITupleSetFactory tuples = commands.getQueryFactory().getTupleSetFactory();
		IBITuple bachelors = tuples.createTuple(Arrays.asList(member(gender, "M"), member(education, "Bachelors Degree")));
		IBITuple graduate = tuples.createTuple(Arrays.asList(member(gender, "M"), member(education, "Graduate Degree")));
		commands.getTupleSetExpression(IBICommandProcessor.ROWS_AXIS_INDEX).add(
			tuples.createTupleList(Arrays.asList(bachelors, graduate), IBIJoinTypeEnum.INITIAL));
		String list = "{([Gender].[M], [Education Level].[Bachelors Degree]), ([Gender].[M], [Education Level].[Graduate Degree])}";
		assertEquals(HEAD + list + TAIL, query.getNativeRepresentation());

		commands.drillDownTuple(bachelors, member(education, "Bachelors Degree"));
		assertEquals(HEAD + "HIERARCHIZE(DISTINCT({" + list + ", GENERATE([Education Level].[Bachelors Degree].CHILDREN, "
			+ "{([Gender].[M], [Education Level].CURRENTMEMBER)}, ALL)}))" + TAIL, query.getNativeRepresentation());
	}

	/** A member drilled down shows its children; a level's members are those of its unique name (the drill cleared first). */
	@Test
	public void memberDrillAndLevelMembers() throws Exception {
		commands.moveDimensionToRows(gender);
		IBIMember all = member(gender, "All Gender");
		commands.addMember(all);
		commands.drillDownMember(all);
		assertEquals(HEAD + "DRILLDOWNMEMBER({[Gender].[All Gender]}, {[Gender].[All Gender]})" + TAIL, query.getNativeRepresentation());

		commands.clearMemberSet(gender);
		commands.moveDimensionToSlicer(gender);
		commands.moveDimensionToRows(year.getDimension());
		commands.addLevelMembers(year);
		assertEquals(HEAD + "[Time].[Year].MEMBERS" + TAIL, query.getNativeRepresentation());
	}

	/** A level drilled down is drilled down, as its drill direction says. */
	@Test
	public void levelDrilledDown() throws Exception {
		commands.moveDimensionToRows(year.getDimension());
		commands.addDimensionMembers(year.getDimension());
		commands.getMemberSetExpression(year.getDimension()).add(
			commands.getQueryFactory().getMemberSetFactory().createLevelDrill(year, IBIDrillDirectionTypeEnum.DOWN));
		assertEquals(HEAD + "DRILLDOWNLEVEL([Time].MEMBERS, [Time].[Year])" + TAIL, query.getNativeRepresentation());
	}

	/** A dimension moved to an axis past the rows gets that axis (and any before it) made. */
	@Test
	public void dimensionOnAThirdAxis() throws Exception {
		commands.moveDimensionToRows(gender);
		commands.moveDimension(education, 2, 0);
		commands.addMember(member(education, "Graduate Degree"));
		assertEquals(HEAD + "[Gender].MEMBERS ON AXIS(1), \nNON EMPTY {[Education Level].[Graduate Degree]} ON AXIS(2)"
			+ TAIL.substring(" ON AXIS(1)".length()), query.getNativeRepresentation());
	}

	/** A dimension of another cube, a missing member and an unknown step id are refused, and the query stays as it was. */
	@Test
	public void commandsRefuseWhatIsNotInTheQuery() throws Exception {
		Dimension store = BIMdxQueryTest.dimension(top, (Cube) BIMdxQueryTest.olap(top).refClass("Cube").refCreateInstance(null), "Store");
		Object before = query.getNativeRepresentation();
		try {
			commands.moveDimensionToRows(store);
			fail("moved a dimension of another cube");
		} catch (BIOlapQueryRuntimeException e) {
		}
		try {
			commands.addMember(null);
			fail("added no member");
		} catch (BIOlapQueryRuntimeException e) {
		}
		try {
			commands.getSetExpressionById("nothing");
			fail("found an unknown step");
		} catch (BIOlapQueryException e) {
		}
		assertEquals(before, query.getNativeRepresentation());
	}

	/** Steps joined by their join type (all but F), moved into a composite that later steps append to. */
	@Test
	public void exceptAndCompositeOfSteps() throws Exception {
		commands.moveDimensionToRows(gender);
		commands.addDimensionMembers(gender);
		commands.addMemberList(commands.getQueryFactory().getMemberSetFactory().createMemberList(
			Collections.singletonList(member(gender, "F")), IBIJoinTypeEnum.EXCEPT));
		assertEquals(HEAD + "EXCEPT([Gender].MEMBERS, {[Gender].[F]})" + TAIL, query.getNativeRepresentation());

		commands.moveMemberSetExpressionsToComposite(gender, IBIJoinTypeEnum.UNION, true);
		commands.addMember(member(gender, "M"));
		assertEquals(HEAD + "{EXCEPT([Gender].MEMBERS, {[Gender].[F]}), {[Gender].[M]}}" + TAIL, query.getNativeRepresentation());
	}

	/**
	 * A selected attribute is asked for as a member property, and a sort by it reads the property:
	 * through the current member in Microsoft's dialect, by its name in the plain one (the ODBO
	 * connector's for other providers).
	 */
	@Test
	public void attributeSelectedAndSortedByInEachDialect() throws Exception {
		BIOlapDataSourceType[] types = {BIOlapDataSourceType.MS_OLAP, BIOlapDataSourceType.OTHER};
		String[] property = {"[Gender].CurrentMember.Properties(\"[Gender].[Age]\")", "[Gender].[Age]"};
		for (int i = 0; i < types.length; i++) {
			open(types[i]);
			commands.moveDimensionToRows(gender);
			commands.addDimensionMembers(gender);
			commands.selectAttribute(gender, age);
			commands.setOrderByAttribute(gender, IBISortDirectionTypeEnum.ASCENDING, false, age);
			assertEquals(HEAD + "ORDER([Gender].MEMBERS, " + property[i] + ", ASC) PROPERTIES [Gender].[Age]" + TAIL,
				query.getNativeRepresentation());
		}
	}

	/** An attribute whose provider type (the ODBO DATA_TYPE) is a number is sorted by its value in Microsoft's dialect. */
	@Test
	public void numericAttributeSortedByItsValue() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		cx.getLocalTransaction().begin();
		BIMdxQueryTest.tag(top, age, "DATA_TYPE", "3");
		cx.getLocalTransaction().commit();
		commands.moveDimensionToRows(gender);
		commands.addDimensionMembers(gender);
		commands.setOrderByAttribute(gender, IBISortDirectionTypeEnum.DESCENDING, true, age);
		assertEquals(HEAD + "ORDER([Gender].MEMBERS, VAL([Gender].CurrentMember.Properties(\"[Gender].[Age]\")), BDESC)" + TAIL,
			query.getNativeRepresentation());
	}

	/** The dimensions of the rows, asked of the association by its axis end before anything else is asked of it. */
	@Test
	public void axisDimensionsQueriedByTheAxisEnd() throws Exception {
		commands.moveDimensionToRows(gender);
		IBIAxis rows = (IBIAxis) query.getAxis().get(1);
		IBIAxisOwnsAxisDimension owns = ((AssocPackage) top.refPackage("com.sap.ip.bi.sdk.dac.olap.query.assoc")).getIBIAxisOwnsAxisDimension();
		AssociationEnd axisEnd = null;
		for (Iterator iter = ((Namespace) owns.refMetaObject()).getContents().iterator(); iter.hasNext();) {
			Object end = iter.next();
			if (end instanceof AssociationEnd && "IBIAxis".equals(((AssociationEnd) end).getType().getName())) {
				axisEnd = (AssociationEnd) end;
			}
		}
		List dimensions = new ArrayList(owns.refQuery(axisEnd, rows));
		assertEquals(1, dimensions.size());
		assertEquals(gender, ((IBIAxisDimension) dimensions.get(0)).getDimension());
	}
}
