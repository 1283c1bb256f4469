package com.sap.ip.bi.sdk.dac.olap.query.var;

import static org.junit.Assert.assertNull;

import com.sap.ip.bi.sdk.dac.olap.query.QueryMetamodel;
import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;

import javax.jmi.reflect.RefPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Variables of the query model reached reflectively from the repository's top-level package.
 */
public class IBISapVariableClassImplTest {

	private static final String VAR = "com.sap.ip.bi.sdk.dac.olap.query.var.";

	private Connection cx;
	private RefPackage top;

	@BeforeClass
	public static void buildMetamodel() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		cx.getLocalTransaction().begin();
		QueryMetamodel.build(cx.getTopLevelPackageM2(), QueryMetamodel.PACKAGES);
		cx.getLocalTransaction().commit();
	}

	@Before
	public void begin() throws Exception {
		cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		top = cx.getTopLevelPackageM1();
		cx.getLocalTransaction().begin();
	}

	@After
	public void commit() throws Exception {
		cx.getLocalTransaction().commit();
	}

	/** A variable class and a variable below the root package lie in no outermost package. */
	@Test
	public void outermostPackageBelowTheRoot() {
		assertNull(top.refClass(VAR + "IBISapVariable").refOutermostPackage());
		assertNull(top.refClass(VAR + "IBISapNumericVariable").refCreateInstance(null).refOutermostPackage());
	}
}
