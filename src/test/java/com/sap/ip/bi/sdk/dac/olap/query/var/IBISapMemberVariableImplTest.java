package com.sap.ip.bi.sdk.dac.olap.query.var;

import static org.junit.Assert.assertSame;

import com.sap.ip.bi.sdk.dac.olap.query.QueryMetamodel;
import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.m1layer.IMMRObject;

import javax.jmi.reflect.RefObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A member variable owned by another object of the query model.
 */
public class IBISapMemberVariableImplTest {

	private Connection cx;
	private VarPackage var;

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
		var = (VarPackage) cx.getTopLevelPackageM1().refPackage("com.sap.ip.bi.sdk.dac.olap.query.var");
		cx.getLocalTransaction().begin();
	}

	@After
	public void commit() throws Exception {
		cx.getLocalTransaction().commit();
	}

	/** The outermost composite of an owned variable is its owner, not the variable. */
	@Test
	public void outermostCompositeIsTheOwner() {
		RefObject variable = var.getIBISapMemberVariable().createIBISapMemberVariable();
		RefObject owner = var.getIBISapMemberValueRange().createIBISapMemberValueRange();
		((IMMRObject) variable).set___ImmediateComposite(owner);
		assertSame(owner, variable.refOutermostComposite());
	}
}
