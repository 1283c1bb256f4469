package com.sap.ip.mmr.m2layer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.ModelPackage;
import javax.jmi.model.MofClass;
import javax.jmi.model.VisibilityKindEnum;

import org.junit.Test;

import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.foundation.JmiVerifyException;

/**
 * The supertypes of a class are collected across the generalization hierarchy of the M2 layer.
 */
public class GeneralizableElementImplTest {

	/** Two classes that are each other's supertype end the walk, and the cycle is reported as a violation. */
	@Test
	public void supertypeCycleIsReportedAsOwnSupertype() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		ModelPackage m2 = cx.getTopLevelPackageM2();
		cx.getLocalTransaction().begin();
		try {
			MofClass a = m2.getMofClass().createMofClass("CycleA", "", false, false, false, VisibilityKindEnum.PUBLIC_VIS, false);
			MofClass b = m2.getMofClass().createMofClass("CycleB", "", false, false, false, VisibilityKindEnum.PUBLIC_VIS, false);
			a.getSupertypes().add(b);
			b.getSupertypes().add(a);

			List supertypes = a.allSupertypes();
			assertEquals(2, supertypes.size());
			assertTrue(supertypes.contains(a));
			assertTrue(supertypes.contains(b));
			assertTrue(messages(a.refVerifyConstraints(false)).contains(new JmiVerifyException("MOF_CONSTR_6").getMessage()));
		}
		finally {
			cx.getLocalTransaction().rollback();
		}
	}

	private static List messages(Collection exceptions) {
		List messages = new ArrayList();
		for (Iterator iter = exceptions.iterator(); iter.hasNext();) {
			messages.add(((Exception) iter.next()).getMessage());
		}
		return messages;
	}
}
