/*
 * Builds a Swing viewer that shows a parsed classfile as a tree on the left, an HTML description
 * pane below it and a hex dump of the raw bytes on the right. addData parses or accepts a
 * ClassFile and turns each structure into IconedTreeNode children that carry byte ranges into that
 * structure. Selecting a tree node walks up to the nearest node holding raw bytes, loads them into
 * the hex panel and highlights the node's range. Clicking or pressing Enter in the hex table goes
 * the other way: it searches the selected class's subtree for the deepest node whose range covers
 * the focused byte. A map from class name to node makes adding the same class again replace the
 * old subtree.
 */
package com.sap.engine.library.bytecode.gui.cfviewer;

import com.sap.engine.library.bytecode.cf.AttributeInfo;
import com.sap.engine.library.bytecode.cf.Attributed;
import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.library.bytecode.cf.CFNode;
import com.sap.engine.library.bytecode.cf.CFParser;
import com.sap.engine.library.bytecode.cf.CPInfo;
import com.sap.engine.library.bytecode.cf.ClassFile;
import com.sap.engine.library.bytecode.cf.CodeAttribute;
import com.sap.engine.library.bytecode.cf.ConstantValueAttribute;
import com.sap.engine.library.bytecode.cf.Constants;
import com.sap.engine.library.bytecode.cf.ExceptionHandler;
import com.sap.engine.library.bytecode.cf.ExceptionsAttribute;
import com.sap.engine.library.bytecode.cf.FieldInfo;
import com.sap.engine.library.bytecode.cf.InnerClassesAttribute;
import com.sap.engine.library.bytecode.cf.InnerClassesAttributeEntry;
import com.sap.engine.library.bytecode.cf.Instruction;
import com.sap.engine.library.bytecode.cf.LineNumberTableAttribute;
import com.sap.engine.library.bytecode.cf.LocalVariableTableAttribute;
import com.sap.engine.library.bytecode.cf.LocalVariableTableEntry;
import com.sap.engine.library.bytecode.cf.MethodInfo;
import com.sap.engine.library.bytecode.cf.SourceFileAttribute;
import com.sap.engine.library.bytecode.gui.common.IconLoader;
import com.sap.engine.library.bytecode.gui.common.SmartTreeExpansionListener;
import com.sap.engine.library.bytecode.gui.hex.HexPanel;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.StringUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A graphical panel showing the contents of classfiles.
 *
 */
public final class CFViewerPanel extends JPanel {

  /**
   * Icons are loaded once per class and handed to tree nodes; a null icon leaves the choice to the
   * renderer.
   */
  private static final Icon ICON_CLASS        = IconLoader.load("oo/class.gif"        );
  private static final Icon ICON_INTERFACE    = IconLoader.load("oo/interface.gif"    );
  private static final Icon ICON_FIELD        = IconLoader.load("oo/field.gif"        );
  private static final Icon ICON_METHOD       = IconLoader.load("oo/method.gif"       );
  private static final Icon ICON_PRIMITIVE    = IconLoader.load("oo/primitive.gif"    );

  /**
   * Width in pixels of both split-pane dividers.
   */
  private static final int  SPLIT_PANE_DIVIDER_SIZE = 5;

  /**
   * Hidden root whose direct children are the per-class nodes; findDeepestNodeByOffset relies on
   * the class node being the second path component.
   */
  private final DefaultMutableTreeNode  rootNode;
  private final DefaultTreeModel        model;
  private final JTree                   tree;
  private final HexPanel                hexPanel;
  /**
   * Byte array the hex panel currently shows, compared by identity so the hex data is only
   * reloaded when the selection moves to another class.
   */
  private       byte[]                  currentSelectedByteArray;
  /**
   * Class name to its class node, so addData can remove an earlier tree for the same name before
   * adding the new one.
   */
  private final Map                     mapClassnameToNode = new Hashtable();

  /**
   * Read-only HTML pane that shows the description of the selected node, or nothing.
   */
  private final JEditorPane             editorPane;

  /**
   * Creates a panel for viewing classfiles. To view a classfile, invoke
   * either {@link #addData(ClassFile)} or {@link #addData(byte[])}.
   */
  public CFViewerPanel() {
    super(new BorderLayout());


    this.rootNode          = new DefaultMutableTreeNode();
    this.model             = new DefaultTreeModel(this.rootNode);

    // The tree works on the shared model, so structural changes made through the model show up
    // without rebuilding the JTree.
    this.tree              = new JTree(this.model);
    // The root is hidden but root handles are shown, so each class node can still be expanded and
    // collapsed.
    this.tree.setRootVisible(false);
    this.tree.setShowsRootHandles(true);
    this.tree.setCellRenderer(new IconedTreeCellRenderer());
    this.tree.addTreeExpansionListener(new SmartTreeExpansionListener(this.tree));

    this.hexPanel          = new HexPanel();

    this.editorPane        = new JEditorPane();
    this.editorPane.setContentType("text/html");
    this.editorPane.setEditable(false);

    final JScrollPane scrollPaneTree    = new JScrollPane(this.tree        );
    final JScrollPane scrollPaneEditor  = new JScrollPane(this.editorPane  );
    scrollPaneTree.setMinimumSize(    new Dimension(60, 60));
    scrollPaneTree.setPreferredSize(  new Dimension(60, 60));
    scrollPaneEditor.setMinimumSize(  new Dimension(40, 40));
    scrollPaneEditor.setPreferredSize(new Dimension(40, 40));

    final JSplitPane splitPaneLeft = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scrollPaneTree, scrollPaneEditor);
    // A resize weight of 1 gives all extra height to the tree rather than the description pane.
    splitPaneLeft.setResizeWeight(1.);
    splitPaneLeft.setDividerSize(SPLIT_PANE_DIVIDER_SIZE);

    final JSplitPane splitPane     = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitPaneLeft, this.hexPanel);
    splitPane.setDividerSize(SPLIT_PANE_DIVIDER_SIZE);
    // Extra width goes to the left side (tree and description) rather than the hex panel.
    splitPane.setResizeWeight(1.);

    super.add(splitPane, BorderLayout.CENTER);

    // Single selection is required because updateTableFromTree reads only one selection path.
    this.tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    this.tree.addTreeSelectionListener(new TreeSelectionListener() {

      public void valueChanged(final TreeSelectionEvent e) {
        CFViewerPanel.this.updateTableFromTree();
      }
    });

    this.hexPanel.addTableMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
          // The click count is passed on: one click selects the deepest matching node, and each
          // further click moves one level up toward the class node.
          CFViewerPanel.this.updateTreeFromTable(e.getClickCount());
        }
    });

    this.hexPanel.addTableKeyListener(new KeyAdapter() {
        @Override
        public void keyPressed(final KeyEvent e) {
          // Enter is consumed so the table does not handle it itself, and it acts like a single
          // click.
          if(e.getKeyCode() == KeyEvent.VK_ENTER) {
            e.consume();
            CFViewerPanel.this.updateTreeFromTable(1);
          }
        }
    });
  }

  /**
   * Syncs the hex panel and description pane to the tree selection. With no selection, or a node
   * that is not an IconedTreeNode, it clears the hex selection and the text. Otherwise it finds
   * the raw bytes on the node or its nearest ancestor, loads them if they differ from the bytes
   * shown, and highlights the node's start..end range.
   */
  private void updateTableFromTree() {
    final TreePath path = this.tree.getSelectionPath();
    if(path == null) {
      this.hexPanel.setSelectionInterval(-1, -1);
      this.editorPane.setText("");
      return;
    }
    final Object lastPathComponent = path.getLastPathComponent();
    if(!(lastPathComponent instanceof IconedTreeNode)) {
      this.hexPanel.setSelectionInterval(-1, -1);
      this.editorPane.setText("");
      return;
    }
    final IconedTreeNode node = ((IconedTreeNode) lastPathComponent);
    byte[]        data        = null;
    IconedTreeNode      current     = node;
    // Walks upward until a node carries a byte array. In practice this is the class node, which
    // holds the original bytecode. The walk stops at the hidden root because that root is a plain
    // DefaultMutableTreeNode.
    while(true) {
      data = current.getData();
      if(data != null) {
       break;  // while(true)
      }
      final TreeNode parent = current.getParent();
      if(parent == null || !(parent instanceof IconedTreeNode)) {
        break;  // while(true)
      }
      current = (IconedTreeNode)parent;
    }
    // No bytes found: the hex selection is cleared, but the description text is left as it was.
    if(data == null) {
      this.hexPanel.setSelectionInterval(-1, -1);
      return;
    }
    // Reference comparison avoids resetting the hex data (and its scroll state) each time another
    // node of the same class is selected.
    if(this.currentSelectedByteArray != data) {
      this.hexPanel.setData(data);
      this.currentSelectedByteArray = data;
    }

    final int start = node.getStart();
    final int end   = node.getEnd();
    this.hexPanel.setSelectionInterval(start, end);

    final String description = node.getDescription();

    this.editorPane.setText(description == null ? "" : description);
  }

  /**
   * Maps the hex table's focused byte back to a tree node. It does nothing if no byte is focused
   * or the search finds no node. A click count above one climbs that many minus one levels; for
   * example, a double click on a constant-pool tag byte selects the whole constant-pool entry.
   */
  private void updateTreeFromTable(int clickCount) {
    final int index = this.hexPanel.getFocusedIndex();
    if(index == -1) {
      return;
    }
    IconedTreeNode node = findDeepestNodeByOffset(index);
    if(node == null) {
      return;
    }
    // With a count of 1 the pre-decrement reaches zero at once, so no climbing happens. Climbing
    // stops early at the class node, because its parent is not an IconedTreeNode.
    while(--clickCount != 0) {
      final TreeNode parent = node.getParent();
      if(parent == null || !(parent instanceof IconedTreeNode)) {
        break;  // while(--clickCount != 0)
      }
      node = (IconedTreeNode)parent;
    }
    final TreePath path = GUIUtils.nodeToPath(node);
    // Selecting the path fires the tree listener, which re-highlights the chosen node's full range
    // in the hex panel.
    tree.setSelectionPath(path);
    tree.scrollPathToVisible(path);
  }

  /**
   * First of all the path to the index is calculated.
   *
   * Example: [RootNode, RootEntry, LocalVariableTable, LV0, LV100]
   *
   * The node LV100 represents an offset range of [100, 200],
   * and the selection index is 178.
   * We first check the children of LV100 - if there is a child which
   * represents an offset range that contains 178 (for example [176, 180]),
   * then loop into it, else we return LV100.
   */
  private IconedTreeNode findDeepestNodeByOffset(final int index) {
    // The search is bounded by the class currently selected in the tree, which is path component 1
    // under the hidden root. If nothing is selected, or only the root is selected, there is no
    // class to search and null is returned.
    final TreePath path = this.tree.getSelectionPath();
    if(path == null) {
      return null;
    }
    if(path.getPathCount() < 2) {
      return null;
    }
    final Object classRoot = path.getPathComponent(1);
    if(classRoot == null || !(classRoot instanceof IconedTreeNode)) {
      return null;
    }
    IconedTreeNode node = (IconedTreeNode)classRoot;
    descend:
    while(true) {
      final int nChildren = node.getChildCount();
      for(int i = 0; i < nChildren; i++) {
        final TreeNode child = node.getChildAt(i);
        if(!(child instanceof IconedTreeNode)) {
          continue;
        }
        final IconedTreeNode childNode = (IconedTreeNode)child;
        final int start = childNode.getStart();
        final int end   = childNode.getEnd();
        if(start != -1 && end != -1 && start <= index && index < end) {
          node = childNode;
          continue descend;
        }
      }
      break;  // while(true)
    }
    return node;
  }

  /**
   * Parses the classfile located at the specified location, and calls
   * {@link #addData(ClassFile)}.
   *
   * @param filename   the location of the classfile
   * @throws IOException    if the file-stream cannot be opened or is not representing a valid classfile
   */
  public void addData(final String filename) throws IOException {
    // The parser comes from a per-thread factory instance, so each call builds a fresh parser from
    // it.
    final CFFactory factory = CFFactory.getThreadLocalInstance();
    final CFParser  parser  = factory.createCFParser();

    // The second argument to parse is passed as null, exactly as in the byte-array overload and in
    // main.
    addData(parser.parse(filename, null));
  }

  /**
   * @param bytecodes   the data as an array of bytes; must represent a valid classfile or an IOException will be thrown
   * @throws IOException  if the classfile is not representing a valid classfile
   * @see #addData(ClassFile)
   */
  public void addData(final byte[] bytecodes) throws IOException {
    final CFFactory factory = CFFactory.getThreadLocalInstance();
    final CFParser  parser  = factory.createCFParser();

    addData(parser.parse(bytecodes, null));
  }

  /**
   * Fills the viewer with the specified classfile.
   */
  public void addData(final ClassFile cf) {
    // A class already shown under the same name is removed through the model, so the tree is
    // notified and the new tree takes its place.
    final String className = cf.getName();
    {
      final IconedTreeNode node = (IconedTreeNode)this.mapClassnameToNode.get(className);
      if(node != null) {
        this.model.removeNodeFromParent(node);
      }
    }

    final boolean isInterface = cf.isInterface();

    // The class node is the only node here given the raw bytecode, so every selection below it
    // resolves to these bytes in updateTableFromTree.
    IconedTreeNode classNode = new IconedTreeNode(
      (isInterface ? "interface " : "class ") + className,
      (isInterface ? ICON_INTERFACE : ICON_CLASS),
      cf.getOriginalBytecode(),
      null
    );

// BLOCK: Header
    {
      // The constant pool begins at byte 8, after the magic number (4 bytes), minor version (2)
      // and major version (2). Its end is taken from the last pool entry's end offset.
      int ncp           = cf.getCPSize();
      int cpStartOffset = 8;
      int cpEndOffset   = cf.getCPInfo(ncp - 1).getOffsetEnd();
      final int nInterfaces = cf.getNInterfaces();

      // Access flags, this class and super class are 2 bytes each, so the interface count starts 6
      // bytes after the pool. The count takes 2 bytes plus 2 per interface; for example, cpEnd 100
      // with 3 interfaces gives 106..114.
      int interfacesOffsetStart = cpEndOffset + 6;
      int interfacesOffsetEnd   = interfacesOffsetStart + 2 + nInterfaces * 2;

      // The Header node spans from the magic number through the end of the interfaces table.
      IconedTreeNode sectionNode = new IconedTreeNode("Header", null, cf, 0, interfacesOffsetEnd, null);
      {
        classNode.add(sectionNode);
      }
      sectionNode.setDescription(
        "Contains information about the name of the class and its super class, implemented interfaces and access flags; " +
        "contains also the 'constant pool'."
      );

      IconedTreeNode subNode;

      // Contains information about the name of the class and its super class, implemented interfaces and access flags; contains also the 'constant pool'.
      {
        {
          // The magic number label uses the constant shown here rather than a value read from the
          // file; the range covers bytes 0..4.
          subNode = new IconedTreeNode("Magic number: 0x" + StringUtils.toHexString((long) 0xCAFEBABE, 8), null, cf, 0, 4, null);
          sectionNode.add(subNode);
        }

        {
          subNode =  new IconedTreeNode("Minor version: " + cf.getMinorVersion(), null, cf, 4, 6, null);
          sectionNode.add(subNode);
        }

        {
          final int majorVersion   = cf.getMajorVersion();
          final String jdkName;
          // Only major versions 45 to 48 get a name; any other value is labelled "Unknown JDK" but
          // is still shown.
          switch(majorVersion) {
            case 45 : jdkName = "JDK 1.0/1.1"; break;
            case 46 : jdkName = "JDK 1.2";    break;
            case 47 : jdkName = "JDK 1.3";    break;
            case 48 : jdkName = "JDK 1.4";    break;
            default : jdkName = "Unknown JDK";
          }
          subNode = new IconedTreeNode("Major version: " + majorVersion + " (" + jdkName + ")", null, cf, 6, 8, null);
          sectionNode.add(subNode);
        }

        {
          // The pool node's range includes its own 2-byte count, which is shown as the first
          // child.
          subNode =  new IconedTreeNode("Constant pool (" + ncp + ")", null, cf, cpStartOffset, cpEndOffset, null);
          sectionNode.add(subNode);
          subNode.setDescription("A symbol table for strings and symbolic references to classes, methods and fields. Usually this is the biggest part of a classfile.");
        }

        {
          IconedTreeNode entryNode;
          subNode.add(entryNode = new IconedTreeNode("Number of entries: " + ncp, null, cf, cpStartOffset, cpStartOffset + 2, null));
          entryNode.setDescription("Peculiarities: There is an implicit 0-th entry; 'long' and 'double' constants are counted as two entries.");
        }

        // Entry ranges below are relative to each CPInfo: the tag byte is at 0 and the payload
        // starts at 1. Entries with tag 0 get a note and no children.
        for(int i = 0 ; i < ncp; i++) {
          final CPInfo cpInfo = cf.getCPInfo(i);
          final int tag = cpInfo.getTag();

          IconedTreeNode entryNode;

          subNode.add(entryNode = new IconedTreeNode("[" + i + "] " + cpInfo, null, cpInfo, null));
          if(tag == 0) {
            entryNode.setDescription("This entry does not exist physically in the classfile.");
            continue;  // for i
          }
          entryNode.add(new IconedTreeNode("Tag: " + tag + " (" + Constants.CONSTANT_MNEMONICS[tag] + ")", null, cpInfo, 0, 1, null));
          switch(tag) {
            case Constants.CONSTANT_Integer:
            case Constants.CONSTANT_Float:
              // Integer and Float store 4 payload bytes right after the tag, both read as an int.
              entryNode.add(new IconedTreeNode("Bytes: 0x" + StringUtils.toHexString(cpInfo.getValueInt(), 4), null, cpInfo, 1, 5, null));
              break;
            case Constants.CONSTANT_Long:
            {
              entryNode.setDescription("CONSTANT_Long and CONSTANT_Double constants occupy two entries instead of one.");
              final long longValue  = cpInfo.getValueLong();
              // The 8-byte value is split into two 32-bit halves for display; for example,
              // 0x0000000100000002 shows high 0x00000001 and low 0x00000002.
              final int  highBytes   = (int)(longValue >>> 32);
              final int  lowBytes    = (int)(longValue);
              entryNode.add(new IconedTreeNode("High bytes: 0x" + StringUtils.toHexString(highBytes, 4), null, cpInfo, 1, 5, null));
              entryNode.add(new IconedTreeNode("Low bytes:  0x" + StringUtils.toHexString(lowBytes, 4), null, cpInfo, 5, 9, null));
              break;
            }
            case Constants.CONSTANT_Double:
            {
              // Same layout as Long: two 4-byte halves at relative bytes 1..5 and 5..9.
              entryNode.setDescription("CONSTANT_Long and CONSTANT_Double constants occupy two entries instead of one.");
              final long longValue  = cpInfo.getValueLong();
              final int  highBytes   = (int)(longValue >>> 32);
              final int  lowBytes    = (int)(longValue);
              entryNode.add(new IconedTreeNode("High bytes: 0x" + StringUtils.toHexString(highBytes, 4), null, cpInfo, 1, 5, null));
              entryNode.add(new IconedTreeNode("Low bytes:  0x" + StringUtils.toHexString(lowBytes, 4), null, cpInfo, 5, 9, null));
              break;
            }
            case Constants.CONSTANT_String:
            {
              entryNode.setDescription("Represents a java/lang/String object. Note the difference: " +
                "CONSTANT_String is an object but CONSTANT_Utf8 is only a sequence of characters which " +
                "can be referenced from other entries or from structures deeper in the classfile.");
              final CPInfo value = cpInfo.getValueString();
              // The 2-byte index that follows the tag points to a Utf8 entry, shown along with its
              // index.
              entryNode.add(new IconedTreeNode("Value index: [" + value.getIndex() + "], " + value, null, cpInfo, 1, 3, null));
              break;
            }
            case Constants.CONSTANT_Utf8:
              entryNode.setDescription("A unicode sequence of characters in utf-8 encoding with a 2-byte length header. " +
                "Is not null-terminated. Note the difference: " +
                "CONSTANT_String is an object but CONSTANT_Utf8 is only a sequence of characters which " +
                "can be referenced from other entries or from structures deeper in the classfile.");
              // Relative bytes 1..3 hold the length. The character bytes run from 3 to the entry's
              // total size (end minus start); for example, a 3-character entry is 6 bytes and
              // spans 3..6.
              entryNode.add(new IconedTreeNode("Length", null, cpInfo, 1, 3, null));
              entryNode.add(new IconedTreeNode("Bytes: \"" + StringUtils.escapeString(cpInfo.getString()) + "\"", null, cpInfo, 3, cpInfo.getOffsetEnd() - cpInfo.getOffsetStart(), null));
              break;
            case Constants.CONSTANT_Class:
            {
              entryNode.setDescription("A symbolic reference to a class.");
              final CPInfo name = cpInfo.getValueName();
              entryNode.add(new IconedTreeNode("Name index: [" + name.getIndex() + "], " + name, null, cpInfo, 1, 3, null));
              break;
            }
            case Constants.CONSTANT_Fieldref:
            case Constants.CONSTANT_Methodref:
            case Constants.CONSTANT_InterfaceMethodref:
            {
              entryNode.setDescription("A symbolic reference to a class member.");
              final CPInfo aClass       = cpInfo.getValueClass();
              final CPInfo nameAndType  = cpInfo.getValueNameAndType();
              // Member references hold two 2-byte indices: the class at 1..3 and the name-and-type
              // at 3..5.
              entryNode.add(new IconedTreeNode("Class index: [" + aClass.getIndex() + "], " + aClass, null, cpInfo, 1, 3, null));
              entryNode.add(new IconedTreeNode("Name and type index: [" + nameAndType.getIndex() + "], " + nameAndType, null, cpInfo, 3, 5, null));
              break;
            }
            case Constants.CONSTANT_NameAndType:
            {
              entryNode.setDescription("A pair of a name and descriptor for a member of a class.");
              final CPInfo name        = cpInfo.getValueName();
              final CPInfo descriptor  = cpInfo.getValueDescriptor();
              entryNode.add(new IconedTreeNode("Name index: [" + name.getIndex() + "], "        + name       , null, cpInfo, 1, 3, null));
              entryNode.add(new IconedTreeNode("Descriptor index: [" + descriptor.getIndex() + "], " + descriptor , null, cpInfo, 3, 5, null));
              break;
            }
            // An unrecognized tag gets a placeholder child with no byte range.
            default : entryNode.add(new IconedTreeNode("// Unrecognized", null, null)); break;
          }
        }


        // The class access flags follow the pool directly. isClass makes bit 0x0020 display as
        // 'super'.
        addNodeForAccessFlags(cf.getAccessFlags(), sectionNode, cf, cpEndOffset, cpEndOffset + 2, true);

        // This class and super class are the next two 2-byte indices after the access flags.
        sectionNode.add(new IconedTreeNode("This class: "  + cf.getThisClass() , null, cf, cpEndOffset + 2, cpEndOffset + 4, null));
        {
          subNode = new IconedTreeNode("Super class: " + cf.getSuperClass() , null, cf, cpEndOffset + 4, cpEndOffset + 6, null);
          subNode.setDescription("Every class must have a superclass, except java/lang/Object.");
          sectionNode.add(subNode);
        }

        {
          subNode = new IconedTreeNode("Interfaces (" + nInterfaces + ")", null, cf, interfacesOffsetStart, interfacesOffsetEnd, null);
          sectionNode.add(subNode);
          subNode.add(new IconedTreeNode("Number of interfaces: " + nInterfaces, null, cf, interfacesOffsetStart, interfacesOffsetStart + 2, null));
          for(int i = 0; i < nInterfaces; i++) {
            // Interface i occupies 2 bytes after the count; for example, i = 1 spans
            // start+4..start+6.
            subNode.add(new IconedTreeNode(cf.getInterface(i).toString(), null, cf, interfacesOffsetStart + 2 + i * 2, interfacesOffsetStart + 2 +i * 2 + 2, null));
          }
        }

      }

      // just fields; methods deserve their own section
      final FieldInfo[] fields = cf.getFieldsArray();
      final int nFields        = fields.length;

      // The 2-byte field count sits just before the first field. With no fields, the count is
      // assumed to follow the interfaces table directly, covering 2 bytes there.
      int fieldsOffsetStart = (nFields == 0) ? interfacesOffsetEnd : fields[0].getOffsetStart() - 2;
      int fieldsOffsetEnd   = (nFields == 0) ? interfacesOffsetEnd + 2 : fields[nFields - 1].getOffsetEnd();
      {
        sectionNode = new IconedTreeNode("Fields (" + nFields + ")", null, cf, fieldsOffsetStart, fieldsOffsetEnd, null);
        classNode.add(sectionNode);
      }
      sectionNode.add(new IconedTreeNode("Number of fields: " + nFields, null, cf, fieldsOffsetStart, fieldsOffsetStart + 2, null));
      for(int i = 0; i < nFields; i++) {
        final FieldInfo fi = fields[i];
        // Field nodes take their range from the FieldInfo itself. Children are relative to it:
        // flags 0..2, name 2..4, descriptor 4..6, then the attributes up to the field's length.
        sectionNode.add(subNode = new IconedTreeNode(fi.getName() + ' ' + fi.getDescriptor(), ICON_FIELD, fi, null));
        // access flags
        addNodeForAccessFlags(fi.getAccessFlags(), subNode, fi, 0, 2, false);

        subNode.add(new IconedTreeNode("Name: " + fi.getNameCPInfo(), null, fi, 2, 4, null));
        subNode.add(new IconedTreeNode("Descriptor: " + fi.getDescriptorCPInfo(), null, fi, 4, 6, null));
        addNodesForAttributes(fi, subNode, fi, 6, fi.getOffsetEnd() - fi.getOffsetStart());
      }

      // methods
      {
        final MethodInfo[] methods = cf.getMethodsArray();
        final int nMethods        = methods.length;

        // Same layout rule as fields: a 2-byte count before the first method, or right after the
        // fields section when there are none.
        int methodsOffsetStart = (nMethods == 0) ? fieldsOffsetEnd : methods[0].getOffsetStart() - 2;
        int methodsOffsetEnd   = (nMethods == 0) ? fieldsOffsetEnd + 2 : methods[nMethods - 1].getOffsetEnd();
        {
          sectionNode = new IconedTreeNode("Methods (" + nMethods + ")", null, cf, methodsOffsetStart, methodsOffsetEnd, null);
          classNode.add(sectionNode);
        }
        sectionNode.add(new IconedTreeNode("Number of methods: " + nMethods, null, cf, methodsOffsetStart, methodsOffsetStart + 2, null));
        for(int i = 0; i < nMethods; i++) {
          final MethodInfo mi = methods[i];
          // The label joins name and descriptor with no space, in contrast to field labels.
          sectionNode.add(subNode = new IconedTreeNode(mi.getName() + mi.getDescriptor(), ICON_METHOD, mi, null));
          // access flags
          addNodeForAccessFlags(mi.getAccessFlags(), subNode, mi, 0, 2, false);
          subNode.add(new IconedTreeNode("Name: " + mi.getNameCPInfo(), null, mi, 2, 4, null));
          subNode.add(new IconedTreeNode("Descriptor: " + mi.getDescriptorCPInfo(), null, mi, 4, 6, null));
          addNodesForAttributes(mi, subNode, mi, 6, mi.getOffsetEnd() - mi.getOffsetStart());
        }

        // Class-level attributes run from the end of the methods to the end of the file. The
        // Header node maps delta 0 on cf to the magic number, so file positions serve directly as
        // deltas here.
        addNodesForAttributes(cf, classNode, cf, methodsOffsetEnd, cf.getOffsetEnd());

      }
    }

    // The node is added directly rather than through the model, so nodeStructureChanged is needed
    // for the tree to see it.
    this.rootNode.add(classNode);
    this.model.nodeStructureChanged(this.rootNode);

    // Expanding and selecting the class node fires the selection listener, which loads this
    // class's bytes into the hex panel.
    final TreePath path = new TreePath(new Object[] {this.rootNode, classNode});
    this.tree.expandPath(path);
    this.tree.setSelectionPath(path);

    // Recorded last so the next addData for the same name removes this node.
    this.mapClassnameToNode.put(className, classNode);
  }

  /**
   * Adds detailed nodes to the specified parent node. The offset for the attributes section
   * is at [node.offset + deltaStart, node.offset + deltaEnd].
   *
   * @param attributed  the object from which we need attributes
   * @param parentNode  the parent node of the subsection representing the attributes
   * @param node        the originating node for 'parentNode'
   * @param deltaStart  the offset from node.offset of the start index of the attributes section
   * @param deltaEnd    the offset from node.offset of the end index of the attributes section
   */
  private void addNodesForAttributes(
    final Attributed   attributed,
    final IconedTreeNode parentNode,
    final CFNode       node,
    final int          deltaStart,
    final int          deltaEnd
  )
  {
    // Builds the Attributes subsection for any attributed structure and recurses for the nested
    // attributes of Code. Detail ranges under each attribute are relative to that AttributeInfo:
    // name index 0..2, then a 4-byte length 2..6, then the body from 6.
    final int nAttributes = attributed.getNAttributes();

    IconedTreeNode subNode;

    parentNode.add(subNode = new IconedTreeNode("Attributes (" + nAttributes + ")", null, node, deltaStart, deltaEnd, null));
    subNode.setDescription(
      "Some of the structures in the classfile are allowed to contain other strucures as attributes. " +
      "There are several pre-defined attributes which are recognized by the vm, compiler vendors " +
      "may specify their own attributes."
    );

    subNode.add(new IconedTreeNode("Number of attributes: " + nAttributes, null, node, deltaStart, deltaStart + 2, null));

    for(int i = 0; i < nAttributes; i++) {
      final AttributeInfo attribute   = attributed.getAttribute(i);
      IconedTreeNode        attributeNode;
      // The displayed length leaves out the 6-byte header; for example, an attribute spanning 30
      // bytes shows length 24.
      subNode.add(attributeNode = new IconedTreeNode(attribute.getName() + " attribute", null, attribute, null));
      attributeNode.add(new IconedTreeNode("Attribute name: \""   + attribute.getName() + "\"", null, attribute, 0, 2, null));
      attributeNode.add(new IconedTreeNode(
        "Attribute length: "  + (attribute.getOffsetEnd() - attribute.getOffsetStart() - 6),
        null,
        attribute,
        2,
        6,
        null
      ));
      if(attribute instanceof CodeAttribute) {
        attributeNode.setDescription(
          "Contains the instructions and exception handlers for a method. " +
          "The Code attribute can have its own attributes - LineNumberTable and LocalVariableTable."
        );
        final CodeAttribute codeAttribute = (CodeAttribute)attribute;
        {
            // In the Code body, max stack is at 6..8, max locals at 8..10, the 4-byte code length
            // at 10..14, and the bytecode starts at 14.
            IconedTreeNode detailNode = new IconedTreeNode("Max stack: " + codeAttribute.getOriginalMaxStack(), null, codeAttribute, 6, 8, null);
            attributeNode.add(detailNode);
            detailNode.setDescription("A limitation for the number of words on the stack that the method can use. Set by the compiler, checked by the verifier.");
        }
        {
            IconedTreeNode detailNode = new IconedTreeNode("Max locals: " + codeAttribute.getOriginalMaxLocals(), null, codeAttribute, 8, 10, null);
            attributeNode.add(detailNode);
            detailNode.setDescription("A limitation for the number of local variable slots that the method can use. Set by the compiler, checked by the verifier.");
        }
        {
            final Instruction[] instructions                  = codeAttribute.getInstructionsArray();
            // Instruction offsets are turned into deltas from the Code attribute's start. The
            // Instructions node starts at the code-length field and ends at length + 14; for
            // example, code at 14..24 gives length 10 and a node spanning 10..24.
            final int           instructionsDeltaOffsetStart  = instructions[0].getOffsetStart() - codeAttribute.getOffsetStart();
            final int           instructionsDeltaOffsetEnd    = instructions[instructions.length - 1].getOffsetEnd() - codeAttribute.getOffsetStart();

            {
              final IconedTreeNode detailNode;
              attributeNode.add(detailNode = new IconedTreeNode(
                "Instructions (" + instructions.length + ")", null, codeAttribute, 10, instructionsDeltaOffsetEnd - instructionsDeltaOffsetStart + 14, null));
              {
                  IconedTreeNode instructionDetailNode;
                  detailNode.add(instructionDetailNode = new IconedTreeNode(
                    "Code length: " + (instructionsDeltaOffsetEnd - instructionsDeltaOffsetStart), null, codeAttribute, 10, 14, null));
                  instructionDetailNode.setDescription("Length of the instructions, in bytes.");
              }
              for(int j = 0; j < instructions.length; j++) {
                // Each instruction node takes its range from the Instruction itself and is
                // labelled with its original offset.
                detailNode.add(new IconedTreeNode(instructions[j].getOriginalOffset() + ": " + instructions[j], ICON_PRIMITIVE, instructions[j], null));
              }
            }
            final ExceptionHandler[] handlers               = codeAttribute.getExceptionHandlersArray();
            final int                handlersDeltaOffsetStart  = instructionsDeltaOffsetEnd;
            // The handler table starts right after the last instruction: a 2-byte count plus 8
            // bytes per handler. For example, 2 handlers starting at 24 end at 42.
            final int                handlersDeltaOffsetEnd    = handlersDeltaOffsetStart + 2 + 8 * handlers.length;

            {
              final IconedTreeNode detailNode;
              attributeNode.add(detailNode = new IconedTreeNode(
                "Exception handlers (" + handlers.length + ")", null, codeAttribute, handlersDeltaOffsetStart, handlersDeltaOffsetEnd,
                "Exception handlers correspond to JLS catch statements."));
              detailNode.add(new IconedTreeNode(
                "Number of handlers: " + handlers.length, null, codeAttribute, handlersDeltaOffsetStart, handlersDeltaOffsetStart + 2, null));
              for(int j = 0; j < handlers.length; j++) {
                // Handler j begins at start + 2 + 8j. Its four 2-byte fields are start PC, end PC,
                // handler PC and catch type, in that order.
                final int handlerOffsetStart = handlersDeltaOffsetStart + 2 + 8 * j;

                IconedTreeNode handlerNode;
                detailNode.add(handlerNode = new IconedTreeNode(handlers[j].toString(), null, codeAttribute, handlerOffsetStart, handlerOffsetStart + 8, null));
                handlerNode.add(new IconedTreeNode("Start PC: "   + handlers[j].getStartPC(),            ICON_PRIMITIVE, codeAttribute, handlerOffsetStart, handlerOffsetStart + 2, null));
                {
                  IconedTreeNode endPcNode;
                  handlerNode.add(endPcNode = new IconedTreeNode("End PC: "     + handlers[j].getEndPCInclusive(),     ICON_PRIMITIVE, codeAttribute, handlerOffsetStart + 2, handlerOffsetStart + 4, null));
                  endPcNode.setDescription("End PC indices for exception handlers are inclusive.");
                }
                handlerNode.add(new IconedTreeNode("Handler PC: " + handlers[j].getHandlerPC(),           ICON_PRIMITIVE, codeAttribute, handlerOffsetStart + 4, handlerOffsetStart + 6, null));
                handlerNode.add(new IconedTreeNode("Catch type: " + handlers[j].getCatchType(),           null,           codeAttribute, handlerOffsetStart + 6, handlerOffsetStart + 8, null));
              }
            }

            // Attributes nested inside Code run from the end of the handler table to the end of
            // the Code attribute and are shown through the same method.
            addNodesForAttributes(codeAttribute, attributeNode, codeAttribute, handlersDeltaOffsetEnd, codeAttribute.getOffsetEnd() - codeAttribute.getOffsetStart());
        }
      } else if(attribute instanceof SourceFileAttribute) {
        final SourceFileAttribute sourceFileAttribute = (SourceFileAttribute)attribute;
        attributeNode.setDescription(
          "An optional attribute. The name of the source file from which this classfile was compiled. " +
          "Used by debuggers and by the vm to build stack traces."
        );
        // The source-file index is the 2 bytes right after the attribute header.
        attributeNode.add(new IconedTreeNode("Source file: " + sourceFileAttribute.getSourceFile(), null, sourceFileAttribute, 6, 8, null));
      } else if(attribute instanceof ConstantValueAttribute) {
        final ConstantValueAttribute constantValueAttribute = (ConstantValueAttribute)attribute;
        attributeNode.add(new IconedTreeNode("Constant value: " + constantValueAttribute.getConstantValue(), null, constantValueAttribute, 6, 8, null));
      } else if(attribute instanceof LineNumberTableAttribute) {
        attributeNode.setDescription(
          "An optional attribute. " +
          "Contains an instruction to line number mapping for this method. " +
          "Set by the compiler, used by debuggers and by the vm to construct stack traces."
        );
        final LineNumberTableAttribute lineNumberTableAttribute = (LineNumberTableAttribute)attribute;
        final int[]                  lineNumbers               = lineNumberTableAttribute.getLineNumbersArray();
        final Instruction[]          startPCs                  = lineNumberTableAttribute.getStartPCsArray();
        attributeNode.add(new IconedTreeNode("Number of entries: " + lineNumbers.length, null, lineNumberTableAttribute, 6, 8, null));
        for(int j = 0; j < lineNumbers.length; j++) {
          IconedTreeNode lineNode;
          // After the 2-byte count at 6..8, each entry is 4 bytes: start PC then line number. For
          // example, entry j = 2 spans 16..20.
          attributeNode.add(lineNode = new IconedTreeNode(lineNumbers[j] + " -> " + startPCs[j], null, lineNumberTableAttribute, 8 + 4 * j, 8 + 4 * j + 4, null));
          lineNode.add(new IconedTreeNode("Start PC: "      + startPCs[j],      ICON_PRIMITIVE, lineNumberTableAttribute, 8 + 4 * j,      8 + 4 * j + 2, null));
          lineNode.add(new IconedTreeNode("Line number: "   + lineNumbers[j],   null,           lineNumberTableAttribute, 8 + 4 * j + 2,  8 + 4 * j + 4, null));
        }
      } else if(attribute instanceof LocalVariableTableAttribute) {
        attributeNode.setDescription(
          "An optional attribute. " +
          "Contains a mapping from instructions and local variable indices to variable names and descriptors. " +
          "Set by the compiler, used by debuggers."
        );
        final LocalVariableTableAttribute       localVariableTableAttribute = (LocalVariableTableAttribute)attribute;
        final LocalVariableTableEntry[]         entries         = localVariableTableAttribute.getEntriesArray();
        // Each local-variable entry's children are relative to that entry. Start PC is at 0..2,
        // the next field (labelled End PC) at 2..4, name 4..6, descriptor 6..8 and the variable
        // index 8..10. The children are added in a different order from the bytes.
        attributeNode.add(new IconedTreeNode("Number of entries: " + entries.length, null, localVariableTableAttribute, 6, 8, null));
        for(int j = 0; j < entries.length; j++) {
          final LocalVariableTableEntry entry = entries[j];
          IconedTreeNode                detailNode;
          attributeNode.add(detailNode = new IconedTreeNode(
            entry.getName()                       .toPlainString() + ' ' +
            entry.getDescriptor()                 .toPlainString() + " (var " +
            entry.getLocalVariable().getIndex()   + ")",
            null,
            entry,
            null
          ));
          detailNode.add(new IconedTreeNode("Local variable: " + entry.getLocalVariable(), null, entry, 8,  10, null));
          detailNode.add(new IconedTreeNode("Name: "           + entry.getName()         , null, entry, 4,  6, null));
          detailNode.add(new IconedTreeNode("Descriptor: "     + entry.getDescriptor()   , null, entry, 6,  8, null));
          detailNode.add(new IconedTreeNode("Start PC: "       + entry.getStartPC()      , ICON_PRIMITIVE, entry, 0, 2, null));
          detailNode.add(new IconedTreeNode("End PC: "         + entry.getEndPC()        , ICON_PRIMITIVE, entry, 2, 4, null));
        }
      } else if(attribute instanceof InnerClassesAttribute) {
        attributeNode.setDescription(
          "An optional attribute. " +
          "This attribute is not part of the vm spec, but of the inner classes spec. " +
          "Does not affect vm execution."
        );
        final InnerClassesAttribute innerClassesAttribute = (InnerClassesAttribute)attribute;
        final InnerClassesAttributeEntry[] entries = innerClassesAttribute.getEntries();
        attributeNode.add(new IconedTreeNode("Number of entries: " + entries.length, null, innerClassesAttribute, 6, 8, null));
        for(int j = 0; j < entries.length; j++) {
          final InnerClassesAttributeEntry entry            = entries[j];
          final CPInfo                     innerName        = entry.getInnerNameCPInfo();
          IconedTreeNode                   entryNode;
          // A tag-0 inner name entry is labelled "(Anonymous)" instead of its plain string.
          attributeNode.add(entryNode = new IconedTreeNode(
            "Entry: " +
            (innerName.getTag() == 0 ? "(Anonymous)" : innerName.toPlainString()),
            null,
            entry,
            null
          ));
          // Entry layout: inner class 0..2, outer class 2..4, inner name 4..6, inner access flags
          // 6..8. Flags are shown with isClass false, so 0x0020 keeps its table mnemonic.
          entryNode.add(new IconedTreeNode("Inner name: "  + innerName,            null, entry, 4,  6, null));
          entryNode.add(new IconedTreeNode("Inner class: " + entry.getInnerClass(), null, entry, 0, 2, null));
          entryNode.add(new IconedTreeNode("Outer class: " + entry.getOuterClass(), null, entry, 2, 4, null));
          addNodeForAccessFlags(entry.getInnerAccessFlags(), entryNode, entry, 6, 8, false);
        }
      } else if(attribute instanceof ExceptionsAttribute) {
        attributeNode.setDescription(
          "An optional attribute. " +
          "Indicates the exceptions that the method has declared in its JLS 'throws' clause. " +
          "Surprisingly or not, stripping this attribute out of the classfile does not affect the vm, neither the verifier."
        );
        final ExceptionsAttribute exceptionsAttribute = (ExceptionsAttribute)attribute;
        final CPInfo[] exceptions = exceptionsAttribute.getExceptionsArray();
        attributeNode.add(new IconedTreeNode("Number of entries: " + exceptions.length, null, exceptionsAttribute, 6, 8, null));
        for(int j = 0; j < exceptions.length; j++) {
          // Each declared exception is a 2-byte class index after the count, so entry j spans
          // 8+2j..10+2j.
          attributeNode.add(new IconedTreeNode(exceptions[j].toString(), null, exceptionsAttribute, 8 + j * 2, 8 + j * 2 + 2, null));
        }
      }
    }
  }

  /**
   * Turns a flag word into a space-separated list: bit i being set adds ACCESS_FLAG_MNEMONICS[i],
   * and bits beyond the table's length are ignored. For example, 0x0021 on a class gives the
   * index-0 mnemonic followed by 'super'. The node's range is given as deltas relative to the
   * passed CFNode.
   */
  private static void addNodeForAccessFlags(
    final int          accessFlags,
    final IconedTreeNode parentNode,
    final CFNode       node,
    final int          deltaStart,
    final int          deltaEnd,
    final boolean      isClass
  )
  {
    final StringBuffer accessFlagsMnemonic = new StringBuffer();
    {
      boolean isFirst = true;
      for(int i = 0; i < Constants.ACCESS_FLAG_MNEMONICS.length; i++) {
        if((accessFlags & (1 << i)) != 0) {
          if(isFirst) {
            isFirst = false;
          } else {
            accessFlagsMnemonic.append(' ');
          }
          // flag 0x0020 means ACC_SUPER for classes
          if((1 << i) == 0x0020 && isClass) {
            accessFlagsMnemonic.append("'super'");
          } else {
            accessFlagsMnemonic.append(Constants.ACCESS_FLAG_MNEMONICS[i]);
          }
        }
      }
    }
    parentNode.add(new IconedTreeNode(
      "Access flags: 0x" + StringUtils.toHexString(accessFlags, 4) + " (" + accessFlagsMnemonic + ")",
      null,
      node,
      deltaStart,
      deltaEnd,
      null
    ));
  }

  /**
   * Standalone entry point: it parses the classfile named by the first argument, or else this
   * class's own classfile loaded through its class loader, and shows it in a frame.
   */
  public static void main(String[] args) throws Exception {
    CFFactory factory = CFFactory.getThreadLocalInstance();
    CFParser parser = factory.createCFParser();
    InputStream is = (args.length > 0) ?
        new FileInputStream(args[0]) :
        CFViewerPanel.class.getClassLoader().
        getResourceAsStream(CFViewerPanel.class.getName().replace('.', '/') + ".class");
    ClassFile cf = parser.parse(is, null);

    CFViewerPanel panel = new CFViewerPanel();
    panel.addData(cf);

    GUIUtils.showInAFrame( panel );
  }

}
