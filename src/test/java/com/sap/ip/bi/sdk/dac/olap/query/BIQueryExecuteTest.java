package com.sap.ip.bi.sdk.dac.olap.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.olap.BIOlapDataSourceType;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.dac.result.impl.IBIResultSet;
import com.sap.ip.bi.sdk.dac.result.impl.BIColumnMetaData;
import com.sap.ip.bi.sdk.dac.result.impl.BIDataSet;
import com.sap.ip.bi.sdk.dac.result.impl.BIResultSetData;
import com.sap.ip.bi.sdk.dac.result.impl.IBIAxisCursor;
import com.sap.ip.bi.sdk.dac.result.impl.IBIColumnMetaData;
import com.sap.ip.bi.sdk.exception.BIJmiVerifyException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.jmi.reflect.RefPackage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.Dimension;

/**
 * Executes a query as its callers do ({@link IBIQuery#execute()}): the provider gets the query's
 * statement and answers a data set; a query that is optimizing then has each axis replaced by the
 * tuples of that answer, so the next statement asks for exactly those members.
 */
public class BIQueryExecuteTest {

	@BeforeClass
	public static void buildMetamodel() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		cx.getLocalTransaction().begin();
		QueryMetamodel.build(cx.getTopLevelPackageM2(), BIMdxQueryTest.PACKAGES);
		cx.getLocalTransaction().commit();
	}

	/** A provider that keeps the statements it is sent and answers Unit Sales by the genders F and M. */
	static final class Answering extends BIMdxQueryTest.Provider {

		final List statements = new ArrayList();
		IBIDataSet answer;

		Answering(RefPackage top) {
			super(top, BIOlapDataSourceType.MS_OLAP);
		}

		public IBIDataSet execute(Object statement) {
			statements.add(statement);
			try {
				List cells = new ArrayList();
				cells.add(new Object[] {new Integer(0), new Double(131558), "131,558"});
				cells.add(new Object[] {new Integer(1), new Double(135215), "135,215"});
				BIDataSet data = new BIDataSet(BIConnectionInfo.DEFAULT, new BIResultSetData(BIConnectionInfo.DEFAULT, cells),
					columns(new String[] {"CELL_ORDINAL", "VALUE", "FORMATTED_VALUE"}), IBIResultSet.Type.ACCESS, true, false);
				axis(data, "[Gender]", new String[][] {{"F", "[Gender].[F]"}, {"M", "[Gender].[M]"}});
				axis(data, "[Measures]", new String[][] {{"Unit Sales", "[Measures].[Unit Sales]"}});
				answer = data;
				return data;
			} catch (java.sql.SQLException e) {
				throw new IllegalStateException(e);
			}
		}

		/** An axis of one dimension, its rows the members given (name, unique name); axes are made from the highest down. */
		private static void axis(BIDataSet data, String dimension, String[][] members) throws java.sql.SQLException {
			IBIAxisCursor axis = data.createAxisCursor(new BIResultSetData(BIConnectionInfo.DEFAULT, new ArrayList(Arrays.asList(members))),
				columns(new String[] {dimension + ".MEMBER_NAME", dimension + ".MEMBER_UNIQUE_NAME"}));
			axis.createDimensionCursor(dimension, 0, 2);
		}

		private static IBIColumnMetaData[] columns(String[] names) {
			IBIColumnMetaData[] columns = new IBIColumnMetaData[names.length];
			for (int i = 0; i < names.length; i++) {
				columns[i] = new BIColumnMetaData(BIConnectionInfo.DEFAULT, Types.VARCHAR, names[i]);
			}
			return columns;
		}
	}

	private RefPackage top;
	private Cube sales;
	private Dimension measures;
	private Dimension gender;

	/** The cube Sales of Measures and Gender. */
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
		cx.getLocalTransaction().commit();
	}

	@Test
	public void executedQueryIsSimplifiedToTheTuplesOfItsResult() throws Exception {
		Answering provider = new Answering(top);
		IBIQuery query = provider.createQuery(sales);
		IBICommandProcessor commands = query.getCommandProcessor();
		IBIMember unitSales = commands.getQueryFactory().getMemberFactory().createMember(measures, "Unit Sales", null,
			BIMdxQueryTest.uniqueName("[Measures].[Unit Sales]"));
		commands.addMember(unitSales);
		commands.moveDimensionToRows(gender);
		commands.addDimensionMembers(gender);
		commands.createTopCountFilter(gender, 2, unitSales);
		query.setOptimizing(true);
		Object statement = query.getNativeRepresentation();

		IBIDataSet result = query.execute();
		assertSame(provider.answer, result);
		assertEquals(Arrays.asList(new Object[] {statement}), provider.statements);
		assertEquals("SELECT \n"
			+ "NON EMPTY {([Measures].[Unit Sales])} ON AXIS(0), \n"
			+ "NON EMPTY {([Gender].[F]), ([Gender].[M])} ON AXIS(1)\n"
			+ "FROM [Sales]\n"
			+ "CELL PROPERTIES CELL_ORDINAL, VALUE, FORMATTED_VALUE\n", query.getNativeRepresentation());
	}

	/** A provider's failure reaches the caller as the query's verify exception, with the provider's as its cause. */
	@Test
	public void failureOfTheProviderIsTheQuerys() throws Exception {
		final BIResourceException refused = new BIResourceException(java.util.Locale.ENGLISH, "sdk.dac.connector_1018");
		IBIQuery query = new BIMdxQueryTest.Provider(top, BIOlapDataSourceType.MS_OLAP) {
			public IBIDataSet execute(Object statement) throws BIResourceException {
				throw refused;
			}
		}.createQuery(sales);
		try {
			query.execute();
			fail("executed without a provider");
		} catch (BIJmiVerifyException e) {
			assertSame(refused, e.getCause());
		}
	}
}
