package com.sap.ip.mmr.m3layer;

import static org.junit.Assert.assertEquals;

import java.util.Iterator;

import javax.jmi.model.Constraint;
import javax.jmi.model.EvaluationKindEnum;
import javax.jmi.model.ModelPackage;
import javax.jmi.model.MofClass;
import javax.jmi.model.Reference;

import org.junit.Test;

import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.foundation.Utilities;

/**
 * The M3 layer describes the classes of the M2 layer, their references included.
 */
public class RepositoryDBLayerM3Test {

	/** A constraint's reference to its constrained elements refers to their end and exposes the constraint's own. */
	@Test
	public void constrainedElementsReferToTheConstrainedElementEnd() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		ModelPackage m2 = cx.getTopLevelPackageM2();
		cx.getLocalTransaction().begin();
		try {
			Constraint k = m2.getConstraint().createConstraint("K", "", "true", "OCL", EvaluationKindEnum.IMMEDIATE);
			Reference r = reference((MofClass) k.refMetaObject(), "constrainedElements");
			assertEquals("constrainedElement", r.getReferencedEnd().getName());
			assertEquals("constraint", r.getExposedEnd().getName());
		}
		finally {
			cx.getLocalTransaction().rollback();
		}
	}

	private static Reference reference(MofClass c, String name) {
		for (Iterator iter = Utilities.getUtilities().getAllContent(c).iterator(); iter.hasNext();) {
			Object o = iter.next();
			if (o instanceof Reference && name.equals(((Reference) o).getName())) {
				return (Reference) o;
			}
		}
		throw new AssertionError(name);
	}
}
