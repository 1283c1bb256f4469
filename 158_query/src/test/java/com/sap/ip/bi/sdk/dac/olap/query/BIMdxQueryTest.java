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
import com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.sub.msolap.BIMsOlapParserFactory;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBIJoinTypeEnum;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jmi.reflect.RefPackage;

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

	private static final String[][] PACKAGES = {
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

	@Test
	public void queryOfTheFactoryGivesItsMdx() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		cx.getLocalTransaction().begin();
		QueryMetamodel.build(cx.getTopLevelPackageM2(), PACKAGES);
		cx.getLocalTransaction().commit();
		RefPackage top = cx.getTopLevelPackageM1();

		cx.getLocalTransaction().begin();
		OlapPackage olap = (OlapPackage) top.refPackage("org.omg.cwm.analysis.Olap");
		Cube sales = (Cube) olap.refClass("Cube").refCreateInstance(null);
		sales.setName("Sales");
		tag(top, sales, "CUBE_NAME", "Sales");
		Dimension measures = dimension(top, sales, "Measures");
		measures.setMeasure(true);
		Dimension gender = dimension(top, sales, "Gender");
		cx.getLocalTransaction().commit();

		Provider provider = new Provider(top);
		IBIQuery query = provider.createQuery(sales);
		IBIAxis rows = (IBIAxis) query.getAxis().get(1);
		IBIAxisDimension genderOnSlicer = (IBIAxisDimension) query.getSlicer().getAxisDimension().get(0);
		query.getSlicer().getAxisDimension().remove(genderOnSlicer);
		rows.getAxisDimension().add(genderOnSlicer);
		IBIMemberSetFactory members = provider.getQueryFactory().getMemberSetFactory();
		axisDimension(query, 0).getMemberSet().getMemberSetExpression().add(members.createDimensionMembers(measures, IBIJoinTypeEnum.INITIAL));
		IBIMemberFactory member = provider.getQueryFactory().getMemberFactory();
		List genders = new ArrayList();
		genders.add(member.createMember(gender, "F", null, uniqueName("[Gender].[F]")));
		genders.add(member.createMember(gender, "M", null, uniqueName("[Gender].[M]")));
		genderOnSlicer.getMemberSet().getMemberSetExpression().add(members.createMemberList(genders, IBIJoinTypeEnum.INITIAL));

		assertEquals("SELECT \n"
			+ "NON EMPTY [Measures].MEMBERS ON AXIS(0), \n"
			+ "NON EMPTY {[Gender].[F], [Gender].[M]} ON AXIS(1)\n"
			+ "FROM [Sales]\n"
			+ "CELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n", query.getNativeRepresentation());
	}

	private static Map uniqueName(String name) {
		Map taggedValues = new HashMap();
		taggedValues.put("MEMBER_UNIQUE_NAME", name);
		return taggedValues;
	}

	private static IBIAxisDimension axisDimension(IBIQuery query, int axis) {
		return (IBIAxisDimension) ((IBIAxis) query.getAxis().get(axis)).getAxisDimension().get(0);
	}

	private static Dimension dimension(RefPackage top, Cube cube, String name) {
		OlapPackage olap = (OlapPackage) top.refPackage("org.omg.cwm.analysis.Olap");
		Dimension dimension = (Dimension) olap.refClass("Dimension").refCreateInstance(null);
		dimension.setName(name);
		CubeDimensionAssociation association = (CubeDimensionAssociation) olap.refClass("CubeDimensionAssociation").refCreateInstance(null);
		association.setCube(cube);
		association.setDimension(dimension);
		tag(top, dimension, "DIMENSION_NAME", name);
		tag(top, dimension, "DIMENSION_UNIQUE_NAME", "[" + name + "]");
		return dimension;
	}

	/** The metadata a connector reads from its provider's schema rowsets, kept as tagged values. */
	private static void tag(RefPackage top, ModelElement element, String tag, String value) {
		TaggedValue taggedValue = (TaggedValue) top.refPackage("org.omg.cwm.objectmodel.Core").refClass("TaggedValue").refCreateInstance(null);
		taggedValue.setTag(tag);
		taggedValue.setValue(value);
		taggedValue.setModelElement(element);
	}

	/** Stands in for the connection to an OLAP provider: hands the query to the MDX generator. */
	private static final class Provider extends BIOlap implements IBIOlap, IBIConnectionDetails {

		private final RefPackage top;

		Provider(RefPackage top) {
			this.top = top;
		}

		public IBIDataSet execute(Object dataRepresentation) throws BIResourceException {
			throw new UnsupportedOperationException("no OLAP provider");
		}

		public IBIDataSet executeInternal(Object dataRepresentation) throws BIResourceException {
			throw new UnsupportedOperationException("no OLAP provider");
		}

		public RefPackage getTopLevelPackage() {
			return top;
		}

		public IBIOlapObjectFinder getObjectFinder() {
			return null;
		}

		public BIOlapDataSourceType getDataSourceType() {
			return BIOlapDataSourceType.MS_OLAP;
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
			return BIMdxGenerator.createMdxGenerator(query, BIMsOlapParserFactory.getInstance(), this);
		}
	}
}
