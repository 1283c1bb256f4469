package com.sap.engine.services.webservices.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.webservices.runtime.FolderContext;

import java.io.File;

import org.junit.Test;

/**
 * The folder contexts of the web services runtime: a tree of named folders with their paths.
 */
public class FolderContextImplTest {

  private static final String S = File.separator;

  @Test
  public void subfoldersMakeAPathUnderTheRoot() {
    FolderContext root = new FolderContextImpl();
    FolderContext one = root.createSubFolderContext("one");
    FolderContext two = one.createSubFolderContext("two");
    assertEquals(S, root.getContextPath());
    assertEquals(S + "one" + S + "two" + S, two.getContextPath());
    assertSame(one, two.getParentFolderContext());
    assertSame(two, one.getSubFolderContext("two"));
    assertNull(root.getSubFolderContext("two"));
    assertEquals(1, root.getAllSubFolderContexts().length);

    one.clear();
    assertEquals(S, one.getContextPath());
    assertEquals(0, one.getAllSubFolderContexts().length);
  }

  /** A cleared subfolder leaves its parent, whose lookups and new subfolders still work. */
  @Test
  public void aClearedSubfolderLeavesItsParent() {
    FolderContext root = new FolderContextImpl();
    root.createSubFolderContext("one").clear();
    assertNull(root.getSubFolderContext("two"));
    assertEquals(0, root.getAllSubFolderContexts().length);
    assertEquals(S + "one" + S, root.createSubFolderContext("one").getContextPath());
  }

  @Test
  public void emptyDuplicateOrSeparatedNamesAreRefused() {
    FolderContext root = new FolderContextImpl();
    root.createSubFolderContext("one");
    String[] names = {"", "one", "a" + S + "b"};
    String[] messages = {"Found incorrect context-name value ''", "Subcontext with name 'one' already available",
        "Context name must not contain '" + S + "'"};
    for (int i = 0; i < names.length; i++) {
      try {
        root.createSubFolderContext(names[i]);
        fail(names[i]);
      } catch (IllegalArgumentException e) {
        assertEquals(messages[i], e.getMessage());
      }
    }
  }

}
