package com.sap.engine.services.ejb3.administraton.impl;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * The labels of business method signatures, as the administration shows them.
 */
public class LabelUtilitiesTest {

	/** Arrays of float and char are named by their primitive type, like those of int or long. */
	@Test
	public void floatAndCharArraysGetTheirPrimitiveNames() throws Exception {
		assertEquals("void fill(float[], float)",
				new MethodSignature(Arrays.class.getMethod("fill", float[].class, float.class)).toString());
		assertEquals("String valueOf(char[])",
				new MethodSignature(String.class.getMethod("valueOf", char[].class)).toString());
	}
}
