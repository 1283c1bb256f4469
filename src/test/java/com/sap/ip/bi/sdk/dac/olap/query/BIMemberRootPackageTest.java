package com.sap.ip.bi.sdk.dac.olap.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Member expressions of the query model reached reflectively: their classes taken from the
 * repository's top-level package, and the objects those classes make.
 */
public class BIMemberRootPackageTest {

	private static final String MEMBER = "com.sap.ip.bi.sdk.dac.olap.query.member.";

	private Connection cx;
	private RefPackage top;

	@BeforeClass
	public static void buildMetamodel() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		cx.getLocalTransaction().begin();
		QueryMetamodel.build(cx.getTopLevelPackageM2(), BIMdxQueryTest.PACKAGES);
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

	/** A class and an object below the root package lie in no outermost package. */
	@Test
	public void outermostPackageBelowTheRoot() {
		RefClass cousins = top.refClass(MEMBER + "IBICousin");
		assertNull(cousins.refOutermostPackage());
		assertNull(top.refClass(MEMBER + "IBILastChild").refOutermostPackage());
		assertNull(top.refClass(MEMBER + "IBIFirstSibling").refCreateInstance(null).refOutermostPackage());
	}

	/** An object below the root package knows its class and can be deleted. */
	@Test
	public void objectBelowTheRootIsDeleted() {
		RefClass siblings = top.refClass(MEMBER + "IBIFirstSibling");
		RefObject sibling = siblings.refCreateInstance(null);
		assertEquals(siblings, sibling.refClass());
		sibling.refDelete();
		assertTrue(siblings.refAllOfClass().isEmpty());
	}

	/** Setting a reference of many values links each value given. */
	@Test
	public void dependenciesSetReflectively() {
		RefObject dependency = top.refPackage("org.omg.cwm.objectmodel.Core").refClass("Dependency").refCreateInstance(null);
		RefObject closing = top.refPackage("com.sap.ip.bi.sdk.dac.olap.query.member").refClass("IBIClosingPeriod").refCreateInstance(null);
		closing.refSetValue("clientDependency", Collections.singletonList(dependency));
		assertEquals(Collections.singletonList(dependency), new ArrayList((Collection) closing.refGetValue("clientDependency")));
	}
}
