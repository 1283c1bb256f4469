package com.sap.ip.bi.sdk.dac.olap.query.msx;

import static org.junit.Assert.assertEquals;

import com.sap.ip.bi.sdk.dac.olap.query.QueryMetamodel;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMemberClass;
import com.sap.ip.bi.sdk.dac.olap.query.member.MemberPackage;
import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A member list's members set through the reflective interface.
 */
public class IBIMemberListImplTest {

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

	/** Setting the members of a list links each member given. */
	@Test
	public void membersSetReflectively() {
		IBIMemberClass members = ((MemberPackage) top.refPackage("com.sap.ip.bi.sdk.dac.olap.query.member")).getIBIMember();
		List given = Arrays.asList(new Object[] {members.createIBIMember(), members.createIBIMember()});
		RefObject list = ((MsxPackage) top.refPackage("com.sap.ip.bi.sdk.dac.olap.query.msx")).getIBIMemberList().createIBIMemberList();
		list.refSetValue("member", given);
		assertEquals(given, new ArrayList((Collection) list.refGetValue("member")));
	}
}
