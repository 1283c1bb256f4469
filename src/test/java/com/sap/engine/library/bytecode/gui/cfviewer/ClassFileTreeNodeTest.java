package com.sap.engine.library.bytecode.gui.cfviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.math.BigInteger;
import java.util.Arrays;

import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.library.bytecode.cf.CFNode;
import com.sap.engine.library.bytecode.cf.ClassFile;

import org.junit.Test;

/**
 * The class file viewer's tree: the class node carries the bytes of a compiled class, and each
 * header node under it selects, from the offsets of the part it was parsed from, the bytes the
 * hex table shows; a part not parsed from a file selects nothing.
 */
public class ClassFileTreeNodeTest {

  private static CFNode parsedAt(final int start, final int end) {
    return new CFNode() {
      public int getOffsetStart() {
        return start;
      }

      public int getOffsetEnd() {
        return end;
      }
    };
  }

  @Test
  public void headerNodesSelectTheBytesOfTheParsedClass() throws Exception {
    byte[] bytes;
    try (InputStream in = IconedTreeNode.class.getResourceAsStream("IconedTreeNode.class")) {
      bytes = in.readAllBytes();
    }
    ClassFile cf = CFFactory.getThreadLocalInstance().createCFParser().parse(bytes, null);
    CFNode classPart = parsedAt(0, bytes.length);

    // As the viewer builds them: the class node with the bytes, the header fields by offset.
    IconedTreeNode classNode = new IconedTreeNode("class " + cf.getName(), null, bytes, null);
    IconedTreeNode magic = new IconedTreeNode("Magic number", null, classPart, 0, 4, null);
    IconedTreeNode major = new IconedTreeNode("Major version", null, classPart, 6, 8, null);
    classNode.add(magic);
    classNode.add(major);

    assertEquals("com/sap/engine/library/bytecode/gui/cfviewer/IconedTreeNode", cf.getName());
    assertEquals(0, classNode.getStart());
    assertEquals(bytes.length, classNode.getEnd());
    assertArrayEquals(new byte[] {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE},
        Arrays.copyOfRange(bytes, magic.getStart(), magic.getEnd()));
    int majorVersion = new BigInteger(1, Arrays.copyOfRange(bytes, major.getStart(), major.getEnd())).intValue();
    String listing = cf.disassembleToString();
    assertTrue(listing, listing.contains("// version " + majorVersion + "."));

    // A part that was not parsed from a file has no bytes to select, whatever its deltas.
    IconedTreeNode unparsed = new IconedTreeNode("Minor version", null, parsedAt(-1, -1), 4, 6, null);
    assertEquals(-1, unparsed.getStart());
    assertEquals(-1, unparsed.getEnd());
  }
}
