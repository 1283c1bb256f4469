package com.sap.ip.bi.sdk.dac.olap.query;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.ip.bi.sdk.dac.olap.query.input.InputPackage;
import com.sap.ip.mmr.Connection;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.m1layer.IMMRObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The reflective calls on the objects of a query's formulas and on their classes: the classes the
 * top-level package hands out by qualified name, and the objects they create, sit in no package.
 */
public class BIQueryInputObjectsTest {

	private static final String INPUT = "com.sap.ip.bi.sdk.dac.olap.query.input";

	private RefPackage top;

	@BeforeClass
	public static void buildMetamodel() throws Exception {
		Connection cx = new ConnectionFactory().getConnection(new ConnectionSpec());
		cx.getLocalTransaction().begin();
		QueryMetamodel.build(cx.getTopLevelPackageM2(), BIMdxQueryTest.PACKAGES);
		cx.getLocalTransaction().commit();
	}

	@Before
	public void topLevelPackage() throws Exception {
		top = new ConnectionFactory().getConnection(new ConnectionSpec()).getTopLevelPackageM1();
	}

	@Test
	public void classOfTheTopLevelPackageHasNoOutermostPackage() {
		assertNull(top.refClass(INPUT + ".IBIVariance").refOutermostPackage());
	}

	@Test
	public void objectOfTheTopLevelPackageIsDeletedFromItsClass() {
		RefClass subtraction = top.refClass(INPUT + ".IBISubtraction");
		RefObject object = subtraction.refCreateInstance(null);
		object.refDelete();
		assertFalse(subtraction.refAllOfClass().contains(object));
	}

	@Test
	public void deserializedClassListsItsObjects() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(((InputPackage) top.refPackage(INPUT)).getIBIConcatenation());
		RefClass concatenation = (RefClass) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertTrue(concatenation.refAllOfClass().isEmpty());
	}

	@Test
	public void outermostCompositeIsTheLastOfTheChain() {
		InputPackage input = (InputPackage) top.refPackage(INPUT);
		RefObject addition = input.getIBIAddition().createIBIAddition();
		RefObject aggregate = input.getIBIAggregate().refCreateInstance(null);
		RefObject variance = input.getIBIVariance().createIBIVariance();
		((IMMRObject) addition).set___ImmediateComposite(aggregate);
		((IMMRObject) aggregate).set___ImmediateComposite(variance);
		assertSame(variance, addition.refOutermostComposite());
	}
}
