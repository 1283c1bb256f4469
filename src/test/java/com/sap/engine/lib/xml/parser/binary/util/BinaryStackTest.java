package com.sap.engine.lib.xml.parser.binary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.engine.lib.util.iterators.RootIterator;

import org.junit.Test;

/**
 * The binary format's linked stack: last in first out, a limit that refuses further pushes
 * (none when zero), iteration from the top.
 */
public class BinaryStackTest {

  @Test
  public void limitedStackRefusesPushWhenFullAndPopsInReverse() {
    Stack stack = new Stack(2);
    assertTrue(stack.push("a"));
    assertTrue(stack.push("b"));
    assertFalse(stack.push("c"));
    assertEquals(2, stack.size());
    RootIterator it = stack.elementsIterator();
    assertEquals("b", it.next());
    assertEquals("a", it.next());
    assertTrue(it.isAtEnd());
    assertEquals("b", stack.pop());
    assertEquals("a", stack.top());
    assertEquals("a", stack.pop());
    assertNull(stack.pop());
    assertTrue(stack.isEmpty());

    Stack unlimited = new Stack();
    for (int i = 0; i < 1000; i++) {
      assertTrue(unlimited.push(Integer.valueOf(i)));
    }
    unlimited.addLast("bottom");
    assertEquals(Integer.valueOf(999), unlimited.pop());
    unlimited.clear();
    assertNull(unlimited.top());
    assertTrue(unlimited.push("x"));
    assertEquals("x", unlimited.pop());
  }
}
