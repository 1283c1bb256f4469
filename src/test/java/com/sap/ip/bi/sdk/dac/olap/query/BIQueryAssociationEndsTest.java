package com.sap.ip.bi.sdk.dac.olap.query;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryReferenceCubeImpl;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryReferenceInternalMemoryImpl;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryReferenceSlotImpl;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIRankReferenceTupleImpl;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapHierarchyVariableReferenceDefaultValueImpl;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISignInversionReferenceInputReferenceImpl;
import com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIVarianceReferenceInputReferenceImpl;
import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.m1layer.IMMRAssociation;

import java.util.Iterator;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The query model's associations asked by their JMI reflective interface, as a tool browsing the
 * model asks them: the objects linked at an end, and the package an association lies in.
 */
public class BIQueryAssociationEndsTest {

	private RefPackage top;
	private Connection cx;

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
	public void rollback() throws Exception {
		cx.getLocalTransaction().rollback();
	}

	/** The first question to an association asks it for what is linked at one of its ends. */
	@Test
	public void queryByEndAsFirstCall() {
		String[] names = {"IBIParallelPeriodReferenceInputReference", "IBIParallelPeriodReferenceLevel",
			"IBIPeriodsToDateReferenceLevel", "IBIQueryReferenceInternalMemory",
			"IBIQueryReferenceSlot", "IBIRangeReferenceMemberBegin", "IBIRankReferenceTuple",
			"IBISapHierarchyVariableReferenceDefaultValue", "IBISapHierarchyVariableReferenceDimension",
			"IBISapMemberVariableReferenceDefaultLow", "IBISubtractionReferenceInputReferenceMinuend",
			"IBISubtractionReferenceInputReferenceSubtrahend", "IBITupleDrillReferenceTuple",
			"IBITupleListReferenceTuple", "IBITupleReferenceReferenceTuple"};
		for (int i = 0; i < names.length; i++) {
			RefAssociation a = top.refPackage("com.sap.ip.bi.sdk.dac.olap.query.assoc").refAssociation(names[i]);
			AssociationEnd first = firstEnd(a);
			assertTrue(names[i], a.refQuery(first, instance(first)).isEmpty());
		}
	}

	/** An object of the first end's type given for the second end is refused naming the type wanted. */
	@Test
	public void secondEndRefusesNamingItsOwnType() {
		String[] names = {"IBIParallelPeriodReferenceInputReference", "IBIQueryReferenceInternalMemory",
			"IBIQueryReferenceSlot", "IBIRangeReferenceMemberBegin", "IBIRankReferenceTuple",
			"IBISapHierarchyVariableReferenceDefaultValue", "IBISapHierarchyVariableReferenceDimension",
			"IBISapNumericVariableReferenceDefaultHigh", "IBITupleDrillReferenceMember", "IBITupleDrillReferenceTuple",
			"IBITupleListReferenceTuple", "IBITupleReferenceMember"};
		for (int i = 0; i < names.length; i++) {
			RefAssociation a = top.refPackage("com.sap.ip.bi.sdk.dac.olap.query.assoc").refAssociation(names[i]);
			RefObject wrong = instance(firstEnd(a));
			try {
				((IMMRAssociation) a).querySecondEnd(wrong);
				fail(names[i]);
			} catch (TypeMismatchException e) {
				assertFalse(names[i], e.getExpectedType().isInstance(wrong));
			}
		}
	}

	/** An association not yet placed in a package lies in no package. */
	@Test
	public void outermostPackageOfAnAssociationOutsideAPackage() {
		RefBaseObject[] associations = {new IBIQueryReferenceCubeImpl(), new IBIQueryReferenceInternalMemoryImpl(),
			new IBIQueryReferenceSlotImpl(), new IBIRankReferenceTupleImpl(),
			new IBISapHierarchyVariableReferenceDefaultValueImpl(), new IBISignInversionReferenceInputReferenceImpl(),
			new IBIVarianceReferenceInputReferenceImpl()};
		for (int i = 0; i < associations.length; i++) {
			assertNull(associations[i].getClass().getName(), associations[i].refOutermostPackage());
		}
	}

	private static AssociationEnd firstEnd(RefAssociation a) {
		for (Iterator iter = ((Association) a.refMetaObject()).getContents().iterator(); iter.hasNext();) {
			Object o = iter.next();
			if (o instanceof AssociationEnd) {
				return (AssociationEnd) o;
			}
		}
		return null;
	}

	/** A new object of the type at an association end. */
	private RefObject instance(AssociationEnd end) {
		for (int i = 0; i < QueryMetamodel.PACKAGES.length; i++) {
			try {
				return top.refPackage(QueryMetamodel.PACKAGES[i][0]).refClass(end.getType().getName()).refCreateInstance(null);
			} catch (InvalidNameException e) {
				// not a class of this package
			}
		}
		throw new AssertionError(end.getType().getName());
	}
}
