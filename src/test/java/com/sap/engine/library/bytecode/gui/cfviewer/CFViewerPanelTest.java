package com.sap.engine.library.bytecode.gui.cfviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.library.bytecode.cf.ClassFile;
import com.sap.engine.library.bytecode.cf.InnerClassesAttribute;
import com.sap.engine.library.bytecode.cf.InnerClassesAttributeEntry;
import com.sap.engine.library.bytecode.cf.MethodInfo;
import com.sap.engine.library.bytecode.gui.hex.HexPanel;

import java.awt.Component;
import java.awt.Container;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The class file viewer: a class added to it shows as a tree of its header, fields, methods and
 * attributes, and the node selected in the tree selects the bytes it was read from in the hex
 * table and shows its description.
 */
public class CFViewerPanelTest {

  public static class Sample {
    private int total;

    public int add(int amount) {
      total += amount;
      return total;
    }
  }

  @BeforeClass
  public static void headless() {
    System.setProperty("java.awt.headless", "true");
  }

  private static <T> T find(Container container, Class<T> type) {
    for (Component c : container.getComponents()) {
      if (type.isInstance(c)) {
        return type.cast(c);
      }
      if (c instanceof Container) {
        T found = find((Container) c, type);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static List<String> childNames(TreeNode node) {
    List<String> names = new ArrayList<String>();
    for (int i = 0; i < node.getChildCount(); i++) {
      names.add(node.getChildAt(i).toString());
    }
    return names;
  }

  private static TreeNode child(TreeNode node, String name) {
    for (int i = 0; i < node.getChildCount(); i++) {
      if (node.getChildAt(i).toString().equals(name)) {
        return node.getChildAt(i);
      }
    }
    throw new AssertionError(name + " not among " + childNames(node));
  }

  @Test
  public void anAddedClassIsShownAsATreeOverItsBytes() throws Exception {
    byte[] bytes;
    try (InputStream in = Sample.class.getResourceAsStream("CFViewerPanelTest$Sample.class")) {
      bytes = in.readAllBytes();
    }
    CFViewerPanel panel = new CFViewerPanel();
    panel.addData(bytes);
    JTree tree = find(panel, JTree.class);
    HexPanel hex = find(panel, HexPanel.class);
    JEditorPane description = find(panel, JEditorPane.class);

    TreeNode root = (TreeNode) tree.getModel().getRoot();
    String name = Sample.class.getName().replace('.', '/');
    assertEquals("[class " + name + "]", childNames(root).toString());
    TreeNode classNode = root.getChildAt(0);
    List<String> sections = childNames(classNode);
    assertEquals("[Header, Fields (1), Methods (2)]", sections.subList(0, 3).toString());
    assertTrue(sections.toString(), sections.get(3).startsWith("Attributes ("));
    // The class is selected once added: the hex table holds its bytes.
    assertArrayEquals(bytes, hex.getData());

    TreeNode methods = child(classNode, "Methods (2)");
    TreeNode add = child(methods, "add(I)I");
    tree.setSelectionPath(new TreePath(((IconedTreeNode) add).getPath()));
    MethodInfo method = classFileOf(bytes).getMethod("add", "(I)I");
    assertEquals(method.getOffsetStart(), hex.getSelectionStart());
    assertEquals(method.getOffsetEnd(), hex.getSelectionEnd());

    TreeNode magic = child(child(classNode, "Header"), "Magic number: 0xCAFEBABE");
    tree.setSelectionPath(new TreePath(((IconedTreeNode) magic).getPath()));
    assertEquals(0, hex.getSelectionStart());
    assertEquals(4, hex.getSelectionEnd());

    TreeNode pool = child(child(classNode, "Header"), "Constant pool (" + classFileOf(bytes).getCPSize() + ")");
    tree.setSelectionPath(new TreePath(((IconedTreeNode) pool).getPath()));
    assertTrue(description.getText(), description.getText().contains("A symbol table for strings"));
  }

  @Test
  public void anInnerClassEntryFieldSelectsItsOwnBytes() throws Exception {
    byte[] bytes;
    try (InputStream in = Sample.class.getResourceAsStream("CFViewerPanelTest$Sample.class")) {
      bytes = in.readAllBytes();
    }
    CFViewerPanel panel = new CFViewerPanel();
    panel.addData(bytes);
    JTree tree = find(panel, JTree.class);
    HexPanel hex = find(panel, HexPanel.class);
    TreeNode classNode = ((TreeNode) tree.getModel().getRoot()).getChildAt(0);
    TreeNode attributes = null;
    for (String name : childNames(classNode)) {
      if (name.startsWith("Attributes (")) {
        attributes = child(classNode, name);
      }
    }
    TreeNode entry = child(child(attributes, "InnerClasses attribute"), "Entry: Sample");
    TreeNode outer = null;
    for (String name : childNames(entry)) {
      if (name.startsWith("Outer class: ")) {
        outer = child(entry, name);
      }
    }
    tree.setSelectionPath(new TreePath(((IconedTreeNode) outer).getPath()));
    InnerClassesAttributeEntry read =
        ((InnerClassesAttribute) classFileOf(bytes).getAttribute("InnerClasses")).getEntries()[0];
    // An entry holds inner class, outer class, inner name and access flags, two bytes each.
    assertEquals(read.getOffsetStart() + 2, hex.getSelectionStart());
    assertEquals(read.getOffsetStart() + 4, hex.getSelectionEnd());
  }

  private static ClassFile classFileOf(byte[] bytes) throws Exception {
    return CFFactory.getThreadLocalInstance().createCFParser().parse(bytes, null);
  }
}
