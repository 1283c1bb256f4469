/*
 * Exercises PropertiesTree as a tree of named values keyed by path segments. A lookup returns the
 * value set at the deepest node along the path that has that name, or null when no node on the
 * path has it. Values are inherited downward only, never by ancestors or siblings.
 */
package com.sap.engine.library.bytecode.test;

import com.sap.engine.library.bytecode.misc.PropertiesTree;
import com.sap.engine.library.bytecode.misc.StringUtils;

import junit.framework.Assert;
import junit.framework.TestCase;

public final class PropertiesTreeTest extends TestCase {

  public PropertiesTreeTest() {
    super("test");
  }

  public void test() throws Exception {
    System.out.println("\n\nRunning " + getClass().getName());

    PropertiesTree tree = new PropertiesTree();

    tree.put(StringUtils.split("a/b/c", '/'), "name", "value0");
    // The parent of a/b/c, its sibling, the empty path and an unknown property name all miss,
    // since inheritance runs only from a/b/c downward.
    Assert.assertNull(tree.get(StringUtils.split("a/b", '/'), "name"));
    Assert.assertNull(tree.get(StringUtils.split("a/b/d", '/'), "name"));
    Assert.assertNull(tree.get(StringUtils.split("", '/'), "name"));
    Assert.assertNull(tree.get(StringUtils.split("a/b/c", '/'), "nema"));
    Assert.assertEquals(tree.get(StringUtils.split("a/b/c", '/'), "name"), "value0");
    // Descendants of a/b/c that were never put, however deep, still get value0 from their nearest
    // ancestor.
    Assert.assertEquals(tree.get(StringUtils.split("a/b/c/d", '/'), "name"), "value0");
    Assert.assertEquals(tree.get(StringUtils.split("a/b/c/d/e/f/g/h/123123132", '/'), "name"), "value0");

    tree.put(StringUtils.split("a/b/c/d", '/'), "name", "value1");
    Assert.assertNull(tree.get(StringUtils.split("a/b", '/'), "name"));
    Assert.assertNull(tree.get(StringUtils.split("a/b/d", '/'), "name"));
    Assert.assertNull(tree.get(StringUtils.split("", '/'), "name"));
    Assert.assertNull(tree.get(StringUtils.split("a/b/c", '/'), "nema"));
    // After value1 is set on a/b/c/d, a/b/c keeps value0, while a/b/c/d and anything below it now
    // resolve to the nearer value1.
    Assert.assertEquals(tree.get(StringUtils.split("a/b/c", '/'), "name"), "value0");
    Assert.assertEquals(tree.get(StringUtils.split("a/b/c/d", '/'), "name"), "value1");
    Assert.assertEquals(tree.get(StringUtils.split("a/b/c/d/e/f/g/h/123123132", '/'), "name"), "value1");

    // An empty segment array targets the root, so x is visible from every path checked below,
    // including the one split from the empty string.
    tree.put(new String[0], "x", "y");
    Assert.assertNull(tree.get(StringUtils.split("a/b", '/'), "name"));
    Assert.assertNull(tree.get(StringUtils.split("a/b/d", '/'), "name"));
    Assert.assertNull(tree.get(StringUtils.split("", '/'), "name"));
    Assert.assertNull(tree.get(StringUtils.split("a/b/c", '/'), "nema"));
    Assert.assertEquals(tree.get(StringUtils.split("a/b/c", '/'), "name"), "value0");
    Assert.assertEquals(tree.get(StringUtils.split("a/b/c/d", '/'), "name"), "value1");
    Assert.assertEquals(tree.get(StringUtils.split("a/b/c/d/e/f/g/h/123123132", '/'), "name"), "value1");
    Assert.assertEquals(tree.get(StringUtils.split("a/b/c", '/'), "x"), "y");
    Assert.assertEquals(tree.get(StringUtils.split("a/b/c/d/e", '/'), "x"), "y");
    Assert.assertEquals(tree.get(StringUtils.split("", '/'), "x"), "y");
    Assert.assertEquals(tree.get(StringUtils.split("a", '/'), "x"), "y");

    System.out.println("Ok. PropertiesTree behaves normally.");
  }
}
