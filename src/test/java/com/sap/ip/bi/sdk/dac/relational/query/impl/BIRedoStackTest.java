package com.sap.ip.bi.sdk.dac.relational.query.impl;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The undo stack of the relational command processor, searched like a stack: positions count
 * from the top, starting at 1.
 */
public class BIRedoStackTest {

	@Test
	public void searchGivesTheDistanceOfTheTopmostCopyFromTheTop() {
		BIRedoStack stack = new BIRedoStack();
		stack.push("a");
		stack.push("b");
		stack.push("a");
		stack.push("c");
		assertEquals(1, stack.search("c"));
		assertEquals(2, stack.search("a"));
		assertEquals(3, stack.search("b"));
		assertEquals(-1, stack.search("d"));
	}
}
