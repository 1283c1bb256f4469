package com.sap.ip.bi.sdk.dac.olap.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.AssocPackage;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIDivisionReferenceInputReferenceDividendImpl;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILagReferenceInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.IBILeadReferenceInputReferenceImpl;
import com.sap.ip.bi.sdk.dac.olap.query.input.IBIInputReference;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBILag;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.MemberPackage;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinTypeEnum;
import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.m1layer.IMMRAssociation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.jmi.model.AssociationEnd;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.objectmodel.core.Attribute;
import org.omg.cwm.objectmodel.instance.InstancePackage;
import org.omg.cwm.objectmodel.instance.Slot;

/**
 * The functions of the query factories in a statement: members relative to another (current member,
 * parent, lag), aggregates and ranks over sets in the formulas of calculated members, and the member
 * sets of a time dimension (children, ranges, last periods, periods to date, descendants) joined by
 * their join types, and a BW's calculated member with its properties. The cube and the provider are
 * those of {@link BIMdxQueryTest}.
 */
public class BIQueryFunctionsTest {

	private RefPackage top;
	private Cube sales;
	private Dimension measures;
	private Dimension gender;
	private Dimension time;
	private Level year;
	private IBIQuery query;
	private IBIQueryFactory factory;
	private IBICommandProcessor commands;

	@BeforeClass
	public static void buildMetamodel() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		cx.getLocalTransaction().begin();
		QueryMetamodel.build(cx.getTopLevelPackageM2(), BIMdxQueryTest.PACKAGES);
		cx.getLocalTransaction().commit();
	}

	/** The cube Sales of Measures, Gender and Time (with its level Year). */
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
		time = BIMdxQueryTest.dimension(top, sales, "Time");
		year = (Level) BIMdxQueryTest.olap(top).refClass("Level").refCreateInstance(null);
		year.setName("Year");
		year.setDimension(time);
		BIMdxQueryTest.tag(top, year, "LEVEL_UNIQUE_NAME", "[Time].[Year]");
		cx.getLocalTransaction().commit();
		query = new BIMdxQueryTest.Provider(top, BIOlapDataSourceType.MS_OLAP).createQuery(sales);
		commands = query.getCommandProcessor();
		factory = commands.getQueryFactory();
	}

	private IBIMember member(Dimension dimension, String name) throws Exception {
		return factory.getMemberFactory().createMember(dimension, name, null,
			BIMdxQueryTest.uniqueName("[" + dimension.getName() + "].[" + name + "]"));
	}

	/** A gender's share of its parent's children, its rank among all genders, and the change from the period before. */
	@Test
	public void calculatedMembersOfRelativeMembersAndAggregates() throws Exception {
		IBIInputFactory input = factory.getInputFactory();
		IBIMemberFactory members = factory.getMemberFactory();
		IBIMemberSetFactory sets = factory.getMemberSetFactory();
		IBIMember unitSales = member(measures, "Unit Sales");
		IBIMember currentGender = members.createCurrentMember(gender);
		IBICalculatedMember share = commands.addCalculatedMember(measures, input.createDivision(input.createMemberReference(unitSales),
			input.createSum(sets.createChildren(members.createParent(currentGender), IBIJoinTypeEnum.INITIAL), input.createMemberReference(unitSales))), 0);
		IBICalculatedMember rank = commands.addCalculatedMember(measures, input.createRank(
			sets.createDimensionMembers(gender, IBIJoinTypeEnum.INITIAL), factory.getTupleSetFactory().createTuple(Arrays.asList(currentGender))), 0);
		IBICalculatedMember change = commands.addCalculatedMember(measures, input.createSubtraction(input.createMemberReference(unitSales),
			input.createTupleReference(factory.getTupleSetFactory().createTuple(Arrays.asList(unitSales,
				members.createLag(members.createCurrentMember(time), input.createLiteralReference(new Integer(1))))))), 1);
		commands.moveDimensionToRows(gender);
		commands.addDimensionMembers(gender);

		String s = "[Measures]." + share.getId(), r = "[Measures]." + rank.getId(), c = "[Measures]." + change.getId();
		assertEquals("WITH MEMBER\n"
			+ "  " + s + " AS\n"
			+ " '(([Measures].[Unit Sales])) / (SUM([Gender].CURRENTMEMBER.PARENT.CHILDREN, ([Measures].[Unit Sales])))'\n"
			+ ", SOLVE_ORDER = 0\n"
			+ "MEMBER\n"
			+ "  " + r + " AS\n"
			+ " 'RANK(([Gender].CURRENTMEMBER), [Gender].MEMBERS)'\n"
			+ ", SOLVE_ORDER = 0\n"
			+ "MEMBER\n"
			+ "  " + c + " AS\n"
			+ " '([Measures].[Unit Sales]) - (([Measures].[Unit Sales], [Time].CURRENTMEMBER.LAG(1)))'\n"
			+ ", SOLVE_ORDER = 1\n"
			+ "SELECT \n"
			+ "NON EMPTY {" + s + ", " + r + ", " + c + "} ON AXIS(0), \n"
			+ "NON EMPTY [Gender].MEMBERS ON AXIS(1)\n"
			+ "FROM [Sales]\n"
			+ "CELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n", query.getNativeRepresentation());
	}

	/** In a BW's dialect a calculated member has no solve order, and carries the member properties its slots give. */
	@Test
	public void calculatedMemberOfABwWithItsCaption() throws Exception {
		query = new BIMdxQueryTest.Provider(top, BIOlapDataSourceType.SAP_BW).createQuery(sales);
		commands = query.getCommandProcessor();
		IBIInputFactory input = factory.getInputFactory();
		IBICalculatedMember gross = commands.addCalculatedMember(measures, input.createMultiplication(
			input.createMemberReference(member(measures, "Unit Sales")), input.createLiteralReference(new Double(1.16))), 2);
		Attribute caption = (Attribute) top.refPackage("org.omg.cwm.objectmodel.Core").refClass("Attribute").refCreateInstance(null);
		caption.setName("MEMBER_CAPTION");
		InstancePackage instances = (InstancePackage) top.refPackage("org.omg.cwm.objectmodel.Instance");
		Slot slot = instances.getSlot().createSlot();
		slot.setFeature(caption);
		slot.setValue(instances.getDataValue().createDataValue(null, null, "Gross Sales"));
		gross.getSlot().add(slot);

		assertEquals("WITH MEMBER\n"
			+ "  [Measures]." + gross.getId() + " AS\n"
			+ " '(([Measures].[Unit Sales])) * (1.16)', MEMBER_CAPTION = \"Gross Sales\"\n"
			+ "SELECT \n"
			+ "NON EMPTY {[Measures]." + gross.getId() + "} ON AXIS(0)\n"
			+ "FROM [Sales]\n"
			+ "CELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n", query.getNativeRepresentation());
	}

	/** A slot whose any-data value holds nothing gives the calculated member no property, in a BW's dialect and the others. */
	@Test
	public void emptyAnyDataValueGivesNoProperty() throws Exception {
		BIOlapDataSourceType[] types = {BIOlapDataSourceType.SAP_BW, BIOlapDataSourceType.MS_OLAP};
		for (int i = 0; i < types.length; i++) {
			query = new BIMdxQueryTest.Provider(top, types[i]).createQuery(sales);
			commands = query.getCommandProcessor();
			IBICalculatedMember gross = commands.addCalculatedMember(measures,
				factory.getInputFactory().createMemberReference(member(measures, "Unit Sales")), 0);
			Attribute caption = (Attribute) top.refPackage("org.omg.cwm.objectmodel.Core").refClass("Attribute").refCreateInstance(null);
			caption.setName("MEMBER_CAPTION");
			Slot slot = ((InstancePackage) top.refPackage("org.omg.cwm.objectmodel.Instance")).getSlot().createSlot();
			slot.setFeature(caption);
			slot.setValue(((MemberPackage) top.refPackage("com.sap.ip.bi.sdk.dac.olap.query.member")).getIBIAnyDataValue()
				.createIBIAnyDataValue("", null, null));
			gross.getSlot().add(slot);
			assertTrue(query.getNativeRepresentation().toString().contains(gross.getId() + " AS\n '([Measures].[Unit Sales])'\n"));
		}
	}

	/** Each step joins the set of the steps before it by its join type; an appended step is listed beside them. */
	@Test
	public void timeMemberSetsJoinedStepByStep() throws Exception {
		IBIMemberSetFactory sets = factory.getMemberSetFactory();
		commands.moveDimensionToRows(time);
		List steps = commands.getMemberSetExpression(time);
		steps.add(sets.createChildren(member(time, "1997"), IBIJoinTypeEnum.INITIAL));
		steps.add(sets.createRange(member(time, "1997"), member(time, "1998"), IBIJoinTypeEnum.APPEND));
		steps.add(sets.createLastPeriods(member(time, "1998"), factory.getInputFactory().createLiteralReference(new Integer(3)), IBIJoinTypeEnum.UNION));
		steps.add(sets.createPeriodsToDate(member(time, "1998"), year, IBIJoinTypeEnum.INTERSECT));
		steps.add(sets.createDescendantsLevel(member(time, "1997"), year, IBIJoinTypeEnum.APPEND, true, false, true));

		assertEquals("SELECT \n"
			+ "NON EMPTY [Measures].MEMBERS ON AXIS(0), \n"
			+ "NON EMPTY {INTERSECT(UNION({[Time].[1997].CHILDREN, [Time].[1997]:[Time].[1998]}, LASTPERIODS(3, [Time].[1998])), "
			+ "PERIODSTODATE([Time].[Year], [Time].[1998])), DESCENDANTS([Time].[1997], [Time].[Year], SELF_AND_AFTER)} ON AXIS(1)\n"
			+ "FROM [Sales]\n"
			+ "CELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n", query.getNativeRepresentation());
	}

	/** A lag's offset, asked of the association by its lag end before anything else was asked of it. */
	@Test
	public void offsetOfALagQueriedByItsEnd() throws Exception {
		IBIInputReference offset = factory.getInputFactory().createLiteralReference(new Integer(1));
		IBILag lag = factory.getMemberFactory().createLag(member(time, "1998"), offset);
		IBILagReferenceInputReference lags = ((AssocPackage) top.refPackage("com.sap.ip.bi.sdk.dac.olap.query.assoc")).getIBILagReferenceInputReference();
		AssociationEnd lagEnd = (AssociationEnd) ((Namespace) lags.refMetaObject()).lookupElement("lag");
		assertEquals(Arrays.asList(new Object[] {offset}), new ArrayList(lags.refQuery(lagEnd, lag)));
		try {
			((IMMRAssociation) lags).querySecondEnd(lag);
			fail();
		} catch (TypeMismatchException e) {
			assertEquals(IBIInputReference.class, e.getExpectedType());
		}
	}

	/** An association outside any package has no outermost package. */
	@Test
	public void outermostPackageOfAnUnplacedLeadAssociation() {
		assertNull(new IBILeadReferenceInputReferenceImpl().refOutermostPackage());
	}

	/** A division's dividend association that has no MOF id yet still prints its name and id. */
	@Test
	public void newDividendAssociationPrinted() {
		assertTrue(new IBIDivisionReferenceInputReferenceDividendImpl().toString().startsWith("null::null ("));
	}
}
