package com.sap.engine.library.bytecode.gui.modifierwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

/** The wizard's package tree: expanding a class node lists its methods and closes the class file. */
public class PackageSystemTreeNodeTest {

  public static class Sample {
    public void run() {
    }
  }

  @Test
  public void expandingAClassClosesItsClassFile() throws Exception {
    final byte[] bytes;
    try (InputStream in = Sample.class.getResourceAsStream("PackageSystemTreeNodeTest$Sample.class")) {
      bytes = in.readAllBytes();
    }
    final boolean[] closed = {false};
    PackageSystemView view = new PackageSystemView() {
      public String getBaseURL() {
        return "file:/classes/";
      }

      public String[] list(String path) {
        return path.length() == 0 ? new String[] {"Sample.class"} : new String[0];
      }

      public InputStream openStream(String path) throws IOException {
        return new ByteArrayInputStream(bytes) {
          public void close() {
            closed[0] = true;
          }
        };
      }
    };
    PackageSystemTreeNode classNode = (PackageSystemTreeNode) new PackageSystemTreeNode(view).getChildAt(0);
    assertEquals("Sample", classNode.toString());
    // The constructor and run().
    assertEquals(2, classNode.getChildCount());
    assertTrue(closed[0]);
  }
}
