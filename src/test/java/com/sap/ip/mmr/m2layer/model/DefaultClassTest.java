package com.sap.ip.mmr.m2layer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.jmi.model.ModelPackage;
import javax.jmi.model.MofClass;
import javax.jmi.model.VisibilityKindEnum;

import org.junit.Test;

import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;

/**
 * The class proxies of the M2 layer list the instances they created and those in storage.
 */
public class DefaultClassTest {

	/** Asking a class proxy for its instances again lists each instance once. */
	@Test
	public void instancesAreListedOnceOnEveryCall() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		ModelPackage m2 = cx.getTopLevelPackageM2();
		cx.getLocalTransaction().begin();
		try {
			MofClass c = m2.getMofClass().createMofClass("Listed", "", false, false, false, VisibilityKindEnum.PUBLIC_VIS, false);
			Collection first = new ArrayList(m2.getMofClass().refAllOfClass());
			assertTrue(first.contains(c));

			Collection second = m2.getMofClass().refAllOfClass();
			assertEquals(first.size(), second.size());
			assertEquals(first.size(), new HashSet(second).size());
		}
		finally {
			cx.getLocalTransaction().rollback();
		}
	}
}
