package com.sap.ip.mmr.generate.javamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A Java class of the Java model renders its source: the package line, the class and a nested key
 * class "<name>ID" with a no-argument constructor and, for the key attributes, a constructor
 * taking them.
 */
public class JavaClassTest {

	@Test
	public void classWithoutPackageHasNoPackageLine() {
		String code = new JavaClass(null, "Order").toString();
		assertFalse(code, code.contains("package "));
		assertTrue(code, code.contains("public class Order {"));
	}

	@Test
	public void keyClassWithoutKeysHasOneConstructor() {
		String code = new JavaClass(new JavaPackage(null, "sales"), "Order").toString();
		assertTrue(code, code.startsWith("package sales;\n"));
		assertEquals(code, 1, code.split("public OrderID\\(", -1).length - 1);
		assertTrue(code, code.contains("    public OrderID() { }\n  }\n}\n"));
	}
}
