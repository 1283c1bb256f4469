package com.sap.ip.bi.sdk.dac.olap.query;

import static org.junit.Assert.assertEquals;

import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.connector.IBIOlapObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.impl.BIOlap;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionDetails;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.BIMdxGenerator;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.IBIMdxGenerator;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.BIParserFactory;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.bw.BIBwParserFactory;
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.msolap.BIMsOlapParserFactory;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBICalculatedMember;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinTypeEnum;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jmi.reflect.RefPackage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.CubeDimensionAssociation;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.OlapPackage;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.TaggedValue;

/**
 * Builds an OLAP query through the query factory of an OLAP connection, as the connectors do,
 * and generates its MDX statement. The connection's provider (an ODBO or XMLA server) is not
 * needed for that: the cube's metadata is made in the metadata repository, and the provider
 * below only hands the query to the MDX generator.
 */
public class BIMdxQueryTest {

	static final String[][] PACKAGES = {
		{"org.omg.cwm.objectmodel.Core", "org.omg.cwm.objectmodel.core.CorePackage"},
		{"org.omg.cwm.objectmodel.Instance", "org.omg.cwm.objectmodel.instance.InstancePackage"},
		{"org.omg.cwm.analysis.Olap", "org.omg.cwm.analysis.olap.OlapPackage"},
		{"com.sap.ip.bi.sdk.dac.olap.query.main", "com.sap.ip.bi.sdk.dac.olap.query.main.MainPackage"},
		{"com.sap.ip.bi.sdk.dac.olap.query.input", "com.sap.ip.bi.sdk.dac.olap.query.input.InputPackage"},
		{"com.sap.ip.bi.sdk.dac.olap.query.member", "com.sap.ip.bi.sdk.dac.olap.query.member.MemberPackage"},
		{"com.sap.ip.bi.sdk.dac.olap.query.msx", "com.sap.ip.bi.sdk.dac.olap.query.msx.MsxPackage"},
		{"com.sap.ip.bi.sdk.dac.olap.query.tsx", "com.sap.ip.bi.sdk.dac.olap.query.tsx.TsxPackage"},
		{"com.sap.ip.bi.sdk.dac.olap.query.var", "com.sap.ip.bi.sdk.dac.olap.query.var.VarPackage"},
		{"com.sap.ip.bi.sdk.dac.olap.query.assoc", "com.sap.ip.bi.sdk.dac.olap.query.assoc.AssocPackage"},
	};

	private RefPackage top;
	private Cube sales;
	private Dimension measures;
	private Provider provider;
	private IBIMemberSetFactory members;
	private IBIMemberFactory member;

	@BeforeClass
	public static void buildMetamodel() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		cx.getLocalTransaction().begin();
		QueryMetamodel.build(cx.getTopLevelPackageM2(), PACKAGES);
		cx.getLocalTransaction().commit();
	}

	/** The cube Sales of the dimensions Measures, Gender, Marital Status and Time, and its query factory. */
	@Before
	public void cube() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		top = cx.getTopLevelPackageM1();
		cx.getLocalTransaction().begin();
		sales = (Cube) olap(top).refClass("Cube").refCreateInstance(null);
		sales.setName("Sales");
		tag(top, sales, "CUBE_NAME", "Sales");
		measures = dimension(top, sales, "Measures");
		measures.setMeasure(true);
		dimension(top, sales, "Gender");
		dimension(top, sales, "Marital Status");
		dimension(top, sales, "Time");
		cx.getLocalTransaction().commit();
		provider = new Provider(top);
		members = provider.getQueryFactory().getMemberSetFactory();
		member = provider.getQueryFactory().getMemberFactory();
	}

	@Test
	public void queryOfTheFactoryGivesItsMdx() throws Exception {
		IBIQuery query = provider.createQuery(sales);
		axisDimension(query, 0).getMemberSet().getMemberSetExpression().add(members.createDimensionMembers(measures, IBIJoinTypeEnum.INITIAL));
		IBIAxisDimension gender = toRows(query, "Gender");
		List genders = new ArrayList();
		genders.add(member.createMember(gender.getDimension(), "F", null, uniqueName("[Gender].[F]")));
		genders.add(member.createMember(gender.getDimension(), "M", null, uniqueName("[Gender].[M]")));
		gender.getMemberSet().getMemberSetExpression().add(members.createMemberList(genders, IBIJoinTypeEnum.INITIAL));

		assertEquals("SELECT \n"
			+ "NON EMPTY [Measures].MEMBERS ON AXIS(0), \n"
			+ "NON EMPTY {[Gender].[F], [Gender].[M]} ON AXIS(1)\n"
			+ "FROM [Sales]\n"
			+ "CELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n", query.getNativeRepresentation());
	}

	/** Two dimensions on an axis are cross-joined, members left on the slicer restrict the cube. */
	@Test
	public void crossJoinOnAnAxisAndTheSlicer() throws Exception {
		IBIQuery query = provider.createQuery(sales);
		axisDimension(query, 0).getMemberSet().getMemberSetExpression().add(members.createMemberList(
			Collections.singletonList(member.createMember(measures, "Unit Sales", null, uniqueName("[Measures].[Unit Sales]"))), IBIJoinTypeEnum.INITIAL));
		String[] rows = {"Gender", "Marital Status"};
		for (int i = 0; i < rows.length; i++) {
			IBIAxisDimension d = toRows(query, rows[i]);
			d.getMemberSet().getMemberSetExpression().add(members.createDimensionMembers(d.getDimension(), IBIJoinTypeEnum.INITIAL));
		}
		((IBIAxis) query.getAxis().get(1)).setSupressingEmptyTuples(false);
		IBIAxisDimension time = (IBIAxisDimension) query.getSlicer().getAxisDimension().get(0);
		time.getMemberSet().getMemberSetExpression().add(members.createMemberList(
			Collections.singletonList(member.createMember(time.getDimension(), "1997", null, uniqueName("[Time].[1997]"))), IBIJoinTypeEnum.INITIAL));

		assertEquals("SELECT \n"
			+ "NON EMPTY {[Measures].[Unit Sales]} ON AXIS(0), \n"
			+ " CROSSJOIN([Gender].MEMBERS, [Marital Status].MEMBERS) ON AXIS(1)\n"
			+ "FROM [Sales]\n"
			+ "WHERE ([Time].[1997])\n"
			+ "CELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n", query.getNativeRepresentation());
	}

	/** A cube whose provider gave no name cannot be named in the statement. */
	@Test(expected = BIOlapQueryRuntimeException.class)
	public void cubeWithoutNameIsRefused() throws Exception {
		Cube unnamed = (Cube) olap(top).refClass("Cube").refCreateInstance(null);
		CubeDimensionAssociation association = (CubeDimensionAssociation) olap(top).refClass("CubeDimensionAssociation").refCreateInstance(null);
		association.setCube(unnamed);
		association.setDimension(measures);
		IBIQuery query = provider.createQuery(unnamed);
		axisDimension(query, 0).getMemberSet().getMemberSetExpression().add(members.createDimensionMembers(measures, IBIJoinTypeEnum.INITIAL));
		query.getNativeRepresentation();
	}

	/** A calculated member is defined in the statement's WITH clause by its formula, and named by its id. */
	@Test
	public void calculatedMemberOfAFormula() throws Exception {
		IBIQuery query = provider.createQuery(sales);
		IBIInputFactory input = provider.getQueryFactory().getInputFactory();
		IBIMember unitSales = member.createMember(measures, "Unit Sales", null, uniqueName("[Measures].[Unit Sales]"));
		IBIMember storeSales = member.createMember(measures, "Store Sales", null, uniqueName("[Measures].[Store Sales]"));
		IBICalculatedMember sum = member.createCalculatedMember(measures,
			input.createAddition(input.createMemberReference(unitSales), input.createMemberReference(storeSales)), 1);
		String total = "[Measures]." + sum.getId();
		axisDimension(query, 0).getCalculatedMember().add(sum);
		List list = new ArrayList();
		list.add(unitSales);
		list.add(sum);
		axisDimension(query, 0).getMemberSet().getMemberSetExpression().add(members.createMemberList(list, IBIJoinTypeEnum.INITIAL));

		assertEquals("WITH MEMBER\n"
			+ "  " + total + " AS\n"
			+ " '([Measures].[Unit Sales]) + (([Measures].[Store Sales]))'\n"
			+ ", SOLVE_ORDER = 1\n"
			+ "SELECT \n"
			+ "NON EMPTY {[Measures].[Unit Sales], " + total + "} ON AXIS(0)\n"
			+ "FROM [Sales]\n"
			+ "CELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n", query.getNativeRepresentation());
	}

	/** A quote inside a string literal is doubled, so the literal ends where the string ends. */
	@Test
	public void quoteInAStringLiteralIsDoubled() throws Exception {
		IBIQuery query = provider.createQuery(sales);
		IBICalculatedMember label = member.createCalculatedMember(measures,
			provider.getQueryFactory().getInputFactory().createLiteralReference("12\" Pizza"), 1);
		axisDimension(query, 0).getCalculatedMember().add(label);
		axisDimension(query, 0).getMemberSet().getMemberSetExpression().add(members.createMemberList(
			Collections.singletonList(label), IBIJoinTypeEnum.INITIAL));

		assertEquals("WITH MEMBER\n"
			+ "  [Measures]." + label.getId() + " AS\n"
			+ " '\"12\"\" Pizza\"'\n"
			+ ", SOLVE_ORDER = 1\n"
			+ "SELECT \n"
			+ "NON EMPTY {[Measures]." + label.getId() + "} ON AXIS(0)\n"
			+ "FROM [Sales]\n"
			+ "CELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n", query.getNativeRepresentation());
	}

	/** Moves the dimension from the slicer, where a new query holds it, to the rows. */
	private static IBIAxisDimension toRows(IBIQuery query, String dimension) {
		for (Iterator iter = query.getSlicer().getAxisDimension().iterator(); iter.hasNext();) {
			IBIAxisDimension d = (IBIAxisDimension) iter.next();
			if (dimension.equals(d.getLabel())) {
				query.getSlicer().getAxisDimension().remove(d);
				((IBIAxis) query.getAxis().get(1)).getAxisDimension().add(d);
				return d;
			}
		}
		throw new IllegalArgumentException(dimension);
	}

	static OlapPackage olap(RefPackage top) {
		return (OlapPackage) top.refPackage("org.omg.cwm.analysis.Olap");
	}

	static Map uniqueName(String name) {
		Map taggedValues = new HashMap();
		taggedValues.put("MEMBER_UNIQUE_NAME", name);
		return taggedValues;
	}

	private static IBIAxisDimension axisDimension(IBIQuery query, int axis) {
		return (IBIAxisDimension) ((IBIAxis) query.getAxis().get(axis)).getAxisDimension().get(0);
	}

	static Dimension dimension(RefPackage top, Cube cube, String name) {
		Dimension dimension = (Dimension) olap(top).refClass("Dimension").refCreateInstance(null);
		dimension.setName(name);
		CubeDimensionAssociation association = (CubeDimensionAssociation) olap(top).refClass("CubeDimensionAssociation").refCreateInstance(null);
		association.setCube(cube);
		association.setDimension(dimension);
		tag(top, dimension, "DIMENSION_NAME", name);
		tag(top, dimension, "DIMENSION_UNIQUE_NAME", "[" + name + "]");
		return dimension;
	}

	/** The metadata a connector reads from its provider's schema rowsets, kept as tagged values. */
	static void tag(RefPackage top, ModelElement element, String tag, String value) {
		TaggedValue taggedValue = (TaggedValue) top.refPackage("org.omg.cwm.objectmodel.Core").refClass("TaggedValue").refCreateInstance(null);
		taggedValue.setTag(tag);
		taggedValue.setValue(value);
		taggedValue.setModelElement(element);
	}

	/**
	 * Stands in for the connection to an OLAP provider: hands the query to the MDX generator of
	 * its data source type (a BW's, Microsoft's or else the plain dialect, as the ODBO connector
	 * chooses); a query it executes goes to {@link #execute(Object)} as its statement, as there.
	 */
	static class Provider extends BIOlap implements IBIOlap, IBIConnectionDetails {

		private final RefPackage top;
		private final BIOlapDataSourceType type;

		Provider(RefPackage top) {
			this(top, BIOlapDataSourceType.MS_OLAP);
		}

		Provider(RefPackage top, BIOlapDataSourceType type) {
			this.top = top;
			this.type = type;
		}

		public IBIDataSet execute(Object dataRepresentation) throws BIResourceException {
			throw new UnsupportedOperationException("no OLAP provider");
		}

		public IBIDataSet executeInternal(Object parser) throws BIResourceException {
			try {
				return ((IBIMdxGenerator) parser).doPostProcessing(execute(((IBIMdxGenerator) parser).getMdxExpression()));
			} catch (BIOlapQueryException e) {
				throw new BIResourceException(java.util.Locale.getDefault(), e);
			}
		}

		public RefPackage getTopLevelPackage() {
			return top;
		}

		public IBIOlapObjectFinder getObjectFinder() {
			return null;
		}

		public BIOlapDataSourceType getDataSourceType() {
			return type;
		}

		public Boolean supports(IBIOlap.Supports feature) {
			return Boolean.FALSE;
		}

		public Object transform(Object parser) throws BIResourceException {
			try {
				return ((IBIMdxGenerator) parser).getMdxExpression();
			} catch (BIOlapQueryException e) {
				throw new BIResourceException(java.util.Locale.getDefault(), e);
			}
		}

		public List getCube() {
			return null;
		}

		public List getSchema() {
			return null;
		}

		public IBIConnectionInfo getConnectionInfo() {
			return BIConnectionInfo.DEFAULT;
		}

		public Object createQueryParser(IBIQuery query) {
			return BIMdxGenerator.createMdxGenerator(query, type == BIOlapDataSourceType.SAP_BW ? BIBwParserFactory.getInstance()
				: type == BIOlapDataSourceType.MS_OLAP ? BIMsOlapParserFactory.getInstance() : BIParserFactory.getInstance(), this);
		}
	}
}
