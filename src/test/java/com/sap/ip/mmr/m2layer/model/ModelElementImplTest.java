package com.sap.ip.mmr.m2layer.model;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.jmi.model.Attribute;
import javax.jmi.model.ModelPackage;
import javax.jmi.model.MofClass;
import javax.jmi.model.MofPackage;
import javax.jmi.model.ScopeKindEnum;
import javax.jmi.model.VisibilityKindEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;

/**
 * Model elements of the M2 layer report their qualified names and the violations of their
 * multiplicities.
 */
public class ModelElementImplTest {

	private Connection cx;

	private ModelPackage m2;

	@Before
	public void begin() throws Exception {
		cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		m2 = cx.getTopLevelPackageM2();
		cx.getLocalTransaction().begin();
	}

	@After
	public void rollback() throws Exception {
		cx.getLocalTransaction().rollback();
	}

	/** A multiplicity breaking several rules reports each of them, also when no violation was collected before. */
	@Test
	public void everyMultiplicityViolationIsReported() {
		ModelElementImpl c = (ModelElementImpl) m2.getMofClass().createMofClass("Bounded", "", false, false, false, VisibilityKindEnum.PUBLIC_VIS, false);
		// lower above upper, and upper 0
		assertEquals(2, c.checkMultipliticy(null, m2.createMultiplicityType(2, 0, false, false)).size());
	}

	/** Changing a qualified name handed out leaves the element's own name as it is, for an attribute and for its class. */
	@Test
	public void qualifiedNameHandedOutIsACopy() {
		MofPackage p = m2.getMofPackage().createMofPackage("qualified", "", false, false, false, VisibilityKindEnum.PUBLIC_VIS);
		MofClass c = m2.getMofClass().createMofClass("Named", "", false, false, false, VisibilityKindEnum.PUBLIC_VIS, false);
		c.setContainer(p);
		Attribute a = m2.getAttribute().createAttribute("size", "", ScopeKindEnum.INSTANCE_LEVEL, VisibilityKindEnum.PUBLIC_VIS,
			m2.createMultiplicityType(0, 1, false, false), true, false);
		a.setContainer(c);
		c.getQualifiedName().add("changed");
		a.getQualifiedName().add("changed");
		assertEquals(Arrays.asList(new String[] {"qualified", "Named", "size"}), a.getQualifiedName());
		assertEquals(Arrays.asList(new String[] {"qualified", "Named"}), c.getQualifiedName());
	}
}
