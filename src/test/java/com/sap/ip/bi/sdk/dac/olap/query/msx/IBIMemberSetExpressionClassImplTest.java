package com.sap.ip.bi.sdk.dac.olap.query.msx;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.ip.bi.sdk.dac.olap.query.QueryMetamodel;
import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.StateEnum;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.jmi.reflect.RefClass;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Objects of the member set package serialized and read back.
 */
public class IBIMemberSetExpressionClassImplTest {

	private MsxPackage msx;

	@BeforeClass
	public static void buildMetamodel() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		cx.getLocalTransaction().begin();
		QueryMetamodel.build(cx.getTopLevelPackageM2(), QueryMetamodel.PACKAGES);
		cx.getLocalTransaction().commit();
	}

	@Before
	public void memberSetPackage() throws Exception {
		msx = (MsxPackage) new ConnectionFactory().getConnection(new ConnectionSpec()).getTopLevelPackageM1()
			.refPackage("com.sap.ip.bi.sdk.dac.olap.query.msx");
	}

	/** The member set expression class read back can still list its instances. */
	@Test
	public void deserializedClassListsItsObjects() throws Exception {
		RefClass restored = (RefClass) readBack(msx.getIBIMemberSetExpression());
		assertTrue(restored.refAllOfClass().isEmpty());
	}

	/** A sort read back is new again, so the repository can mark it unchanged as it loads it. */
	@Test
	public void deserializedSortIsMarkedUnchanged() throws Exception {
		IBISortImpl restored = (IBISortImpl) readBack(msx.getIBISort().createIBISort());
		restored.set___State(StateEnum.STATE_UNCHANGED);
		assertSame(StateEnum.STATE_UNCHANGED, restored.get___State());
	}

	private static Object readBack(Object o) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(o);
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}
}
