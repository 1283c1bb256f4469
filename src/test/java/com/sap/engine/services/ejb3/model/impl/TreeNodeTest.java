package com.sap.engine.services.ejb3.model.impl;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TreeNodeTest {

	public static class Node extends TreeNode {
		public int port = 7;
		public String first = null;
		public String second = "x";

		Node() {
			super(null, "node");
		}

		public String getElementUniqueName() {
			return "node";
		}
	}

	/** Public primitive fields are printed, and String fields by name, a null one as "null". */
	@Test
	public void attributesArePrinted() {
		String printed = new Node().getStringRepresentation0(0);
		assertTrue(printed, printed.contains("int=7"));
		assertTrue(printed, printed.contains("first=null"));
		assertTrue(printed, printed.contains("second=x"));
	}
}
