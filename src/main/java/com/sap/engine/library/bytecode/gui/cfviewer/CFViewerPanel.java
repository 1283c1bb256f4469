/*
 * Shows a parsed class file as a Swing tree of labelled byte ranges, next to a hex table and an
 * HTML description pane. addData takes a file name, a byte array or a ClassFile and builds one
 * class node with Header, Fields, Methods and Attributes groups, each node carrying start and end
 * offsets. Selecting a tree node walks up to the nearest ancestor holding a byte array, loads it
 * into the hex panel when it changes and highlights the node's range. Clicking a byte, or pressing
 * Enter, goes the other way: it finds the deepest node of the selected class covering that byte,
 * climbing one parent per extra click. A class-name map lets a class added again replace its
 * earlier node.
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
 * The central point of the CFViewer component.
 * It ties together and synchronizes the tree and the table
 * and supports adding ClassFile objects. Tree icons are loaded at
 * static time.
 */
public final class CFViewerPanel extends JPanel {
	/**
	 * Icons are loaded once, when the class is initialised, and shared by every panel instance.
	 */
	private final static Icon   ICON_CLASS     = IconLoader.load("oo/class.gif");
	private final static Icon   ICON_INTERFACE = IconLoader.load("oo/interface.gif");
	private final static Icon   ICON_FIELD     = IconLoader.load("oo/field.gif");
	private final static Icon   ICON_METHOD    = IconLoader.load("oo/method.gif");
	private final static Icon   ICON_PRIMITIVE = IconLoader.load("oo/primitive.gif");

	/**
	 * Width in pixels of both split pane dividers.
	 */
	private final static int    SPLIT_PANE_DIVIDER_SIZE = 5;

	/**
	 * Hidden root whose children are the class nodes; being a plain DefaultMutableTreeNode, it is
	 * where upward walks stop.
	 */
	private final DefaultMutableTreeNode rootNode;
	private final DefaultTreeModel       model;
	private final JTree                  tree;
	private final HexPanel               hexPanel;
	/**
	 * Byte array last handed to the hex panel, compared by identity so the table is only reloaded
	 * when the selection moves to a different class.
	 */
	private       byte[]                 currentSelectedByteArray;
	/**
	 * Maps a class name to its class node so that adding a class with the same name removes the
	 * old node first.
	 */
	private final Map                    mapClassnameToNode = new Hashtable();
	/**
	 * Shows the description of the selected node as HTML, or nothing.
	 */
	private final JEditorPane            editorPane;

	/**
	 * Creates a new CFViewerPanel.
	 */
	public CFViewerPanel() {
		// BorderLayout so the single split pane added at CENTER fills the whole panel.
		super(new BorderLayout());

		rootNode  = new DefaultMutableTreeNode();
		model     = new DefaultTreeModel(rootNode);
		tree      = new JTree(model);
		// The root is hidden and handles are shown, so each class appears as an expandable
		// top-level entry.
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(new IconedTreeCellRenderer());
		tree.addTreeExpansionListener(new SmartTreeExpansionListener(tree));

		hexPanel = new HexPanel();

		editorPane = new JEditorPane();
		editorPane.setContentType("text/html");
		editorPane.setEditable(false);

		JScrollPane scrollPaneTree   = new JScrollPane(tree);
		JScrollPane scrollPaneEditor = new JScrollPane(editorPane);
		// Small minimum and preferred sizes let the dividers be dragged far in either direction
		// without the scroll panes resisting.
		scrollPaneTree.setMinimumSize(new Dimension(60, 60));
		scrollPaneTree.setPreferredSize(new Dimension(60, 60));
		scrollPaneEditor.setMinimumSize(new Dimension(40, 40));
		scrollPaneEditor.setPreferredSize(new Dimension(40, 40));
		JSplitPane splitPaneLeft = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scrollPaneTree, scrollPaneEditor);
		// A weight of 1 gives extra vertical space to the tree rather than to the description
		// pane.
		splitPaneLeft.setResizeWeight(1.);
		splitPaneLeft.setDividerSize(SPLIT_PANE_DIVIDER_SIZE);

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitPaneLeft, hexPanel);
		splitPane.setDividerSize(SPLIT_PANE_DIVIDER_SIZE);
		// A weight of 1 gives extra horizontal space to the left side rather than to the hex
		// panel.
		splitPane.setResizeWeight(1.);
		super.add(splitPane, BorderLayout.CENTER);

		// Single selection guarantees getSelectionPath names the one node whose range is shown.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				updateTableFromTree();
			}
		});

		// The click count is passed through so a double click selects the parent of the deepest
		// matching node, a triple click the grandparent, and so on.
		hexPanel.addTableMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				updateTreeFromTable(e.getClickCount());
			}
		});

		hexPanel.addTableKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Enter acts like a single click on the focused cell; consuming the event keeps
				// the table's own Enter handling from also acting on it.
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					e.consume();
					updateTreeFromTable(1);
				}
			}
		});
	}

	// Called when the selected node is changed in the tree.
	private void updateTableFromTree() {
		// Get currently selected node:
		TreePath path = tree.getSelectionPath();
		// With no selection, the table selection and the description are both cleared.
		if (path == null) {
			hexPanel.setSelectionInterval(-1, -1);
			editorPane.setText("");
			return;
		}
		Object lastPathComponent = path.getLastPathComponent();
		// The hidden root is not an IconedTreeNode, so selecting it, or any other node type,
		// clears the view as well.
		if (!(lastPathComponent instanceof IconedTreeNode)) {
			hexPanel.setSelectionInterval(-1, -1);
			editorPane.setText("");
			return;
		}
		IconedTreeNode node = (IconedTreeNode)lastPathComponent;
		// Set byte array (if it is new):
		IconedTreeNode ancestor = node;
		byte[] data;
		// Walks from the selected node towards the root until a node with data is found; class
		// nodes are built with the original bytecode, so any node inside a class finds that
		// class's array.
		while (true) {
			data = ancestor.getData();
			if (data != null) {
				break;
			}
			TreeNode parent = ancestor.getParent();
			if (parent == null) {
				break;
			}
			if (!(parent instanceof IconedTreeNode)) {
				break;
			}
			ancestor = (IconedTreeNode)parent;
		}
		// No array anywhere on the path: the table selection is cleared but the description pane
		// keeps its previous text.
		if (data == null) {
			hexPanel.setSelectionInterval(-1, -1);
			return;
		}
		// Identity comparison: moving between nodes of the same class only changes the highlighted
		// interval, while switching classes reloads the table.
		if (currentSelectedByteArray != data) {
			hexPanel.setData(data);
			currentSelectedByteArray = data;
		}
		// Set selection in the table:
		int start = node.getStart();
		int end   = node.getEnd();
		// The node's start and end are given to the hex panel as they are, so the highlighted
		// range is exactly what findDeepestNodeByOffset later matches against.
		hexPanel.setSelectionInterval(start, end);
		// Set the description:
		String description = node.getDescription();
		// A null description shows as empty text rather than leaving the previous node's text.
		editorPane.setText(description == null ? "" : description);
	}

	// Called when an item in the table is clicked.
	private void updateTreeFromTable(int clickCount) {
		// -1 means the table has no focused cell, so there is nothing to map back to the tree.
		int index = hexPanel.getFocusedIndex();
		if (index == -1) {
			return;
		}
		// The search is limited to the class whose bytes the table currently shows; no match
		// leaves the selection unchanged.
		IconedTreeNode node = findDeepestNodeByOffset(index);
		if (node == null) {
			return;
		}
		// Pre-decrement means a click count of 1 climbs nothing, 2 climbs one parent, 3 climbs
		// two; the climb stops early at a class node because its parent is the plain root.
		while (--clickCount != 0) {
			TreeNode parent = node.getParent();
			if (parent == null) {
				break;
			}
			if (!(parent instanceof IconedTreeNode)) {
				break;
			}
			node = (IconedTreeNode)parent;
		}
		// Selecting the path fires the selection listener, which then updates the table highlight
		// and description to match the new node.
		TreePath path = GUIUtils.nodeToPath(node);
		tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
	}

	// Finds (within the currently selected class tree) the deepest (and innermost)
	// node matching the given byte array offset in the table.
	private IconedTreeNode findDeepestNodeByOffset(int index) {
		// Find the root of the class node (rootnode-classroot-sections):
		TreePath path = tree.getSelectionPath();
		if (path == null) {
			return null;
		}
		// A path of length 1 is the root alone; component 1 is the class node of whatever is
		// selected, so the search never leaves that class.
		if (path.getPathCount() < 2) {
			return null;
		}
		Object classRoot = path.getPathComponent(1);
		if (classRoot == null) {
			return null;
		}
		if (!(classRoot instanceof IconedTreeNode)) {
			return null;
		}
		IconedTreeNode classRootNode = (IconedTreeNode)classRoot;
		// Find deepest node with matching offsets:
		IconedTreeNode deepest = classRootNode;
		// Scans the children of the current node, descends into the first one whose half-open
		// range [start, end) contains the index and restarts from it; stops when no child contains
		// it. For index 10 in a class whose pool ends at 300, Header [0, 312) is entered, then
		// Constant pool [8, 300), then the entry covering byte 10.
		outer: while (true) {
			int nChildren = deepest.getChildCount();
			for (int i = 0; i < nChildren; ++i) {
				TreeNode child = deepest.getChildAt(i);
				if (!(child instanceof IconedTreeNode)) {
					continue;
				}
				IconedTreeNode cast = (IconedTreeNode)child;
				int start = cast.getStart();
				int end   = cast.getEnd();
				// Children with an unset range (-1) are skipped rather than matched.
				if (start == -1 || end == -1) {
					continue;
				}
				// The end is exclusive, so a byte at a node's end offset belongs to the following
				// sibling.
				if (start > index || index >= end) {
					continue;
				}
				deepest = cast;
				continue outer;
			}
			break;
		}
		// Returns the class node itself when no child covers the index.
		return deepest;
	}

	/**
	 * Adds the given class file. If the file does not exist or
	 * is not a well-formed class file, throws an io exception.
	 * @throws IOException if problem occurs.
	 */
	public void addData(String filename) throws IOException {
		// Parsing uses the calling thread's factory instance; parse errors propagate as
		// IOException without changing the tree.
		CFFactory factory = CFFactory.getThreadLocalInstance();
		CFParser parser = factory.createCFParser();
		addData(parser.parse(filename, null));
	}

	/**
	 * Adds the given class file contents. If the array is not a
	 * wellformed class file contents, throws an io exception.
	 * @throws IOException if problem occurs.
	 */
	public void addData(byte[] bytecodes) throws IOException {
		// Same path as the file name variant, but parsing from an in-memory array.
		CFFactory factory = CFFactory.getThreadLocalInstance();
		CFParser parser = factory.createCFParser();
		addData(parser.parse(bytecodes, null));
	}

	/**
	 * Adds the given ClassFile object to the viewer component.
	 * If there is already such a class in the class tree,
	 * it is overwritten.
	 */
	public void addData(ClassFile cf) {
		String className = cf.getName();
		// A class added again is removed from the tree before its new node is built; the map entry
		// is overwritten at the end.
		IconedTreeNode node = (IconedTreeNode)mapClassnameToNode.get(className);
		if (node != null) {
			// Remove previous class with such name:
			model.removeNodeFromParent(node);
		}
		boolean isInterface = cf.isInterface();
		// Create the new class node:
		IconedTreeNode classNode = new IconedTreeNode((isInterface ? "interface " : "class ") + className, isInterface ? ICON_INTERFACE : ICON_CLASS, cf.getOriginalBytecode(), null);
		// Create header:
		int ncp = cf.getCPSize();
		// The constant pool starts after 4 bytes of magic and 2 bytes each of minor and major
		// version.
		int cpStartOffset = 8; /* 4(magic)+2(minorversion)+2(majorversion) */
		// The end of the last constant pool entry is the end of the pool; index ncp - 1 is read,
		// so the pool size must be at least 1.
		int cpEndOffset   = cf.getCPInfo(ncp - 1).getOffsetEnd(); // Each cp info knows its offset range.
		int nInterfaces = cf.getNInterfaces();
		// Access flags, this class and super class take 2 bytes each after the pool. With a pool
		// ending at 300 and 2 interfaces, interfaces start at 306 and end at 306 + 2 + 2*2 = 312.
		int interfacesOffsetStart = cpEndOffset + 2 /* access flags */
			+ 2 /* this class */
			+ 2 /* super class */;
		int interfacesOffsetEnd = interfacesOffsetStart
			+ 2             /* nInterfaces */
			+ nInterfaces*2 /* interfaces array */;
		IconedTreeNode group, child, item;
		// The Header group spans from byte 0 through the end of the interfaces array.
		classNode.add(group = new IconedTreeNode("Header", null, cf, 0, interfacesOffsetEnd, null));
		group.setDescription("Contains information about the name of the class and its super class, implemented interfaces and access flags; contains also the 'constant pool'.");
		// Running absolute offset; in calls written as (idx, idx += n), Java evaluates left to
		// right, so the start is the old value and the end the new one, e.g. magic gets [0, 4) and
		// leaves idx at 4.
		int idx = 0;
		// Common header info:
		group.add(new IconedTreeNode("Magic number: 0x" + StringUtils.toHexString(0xCAFEBABE, 8), null, cf, idx, idx += 4, null));
		group.add(new IconedTreeNode("Minor version: " + cf.getMinorVersion(), null, cf, idx, idx += 2, null));
		int majorVersion = cf.getMajorVersion();
		String jdkName;
		// Only major versions 45 to 48 are named. Every other version is shown as unknown.
		switch (majorVersion) {
			case 45 : jdkName = "JDK 1.1"; break;
			case 46 : jdkName = "JDK 1.2"; break;
			case 47 : jdkName = "JDK 1.3"; break;
			case 48 : jdkName = "JDK 1.4"; break;
			default : jdkName = "Unknown JDK"; break;
		}
		group.add(new IconedTreeNode("Major version: " + majorVersion + " (" + jdkName + ")", null, cf, idx, idx += 2, null));
		// Constant pool info:
		group.add(child = new IconedTreeNode("Constant pool (" + ncp + ")", null, cf, idx, idx += cpEndOffset - cpStartOffset, null));
		child.setDescription("A symbol table for strings and symbolic references to classes, methods and fields. Usually this is the biggest part of a classfile.");
		// The entry count occupies bytes 8 to 10 and is shown as its own child.
		int cpSizeIdx = cpStartOffset;
		child.add(item = new IconedTreeNode("Number of entries: " + ncp, null, cf, cpSizeIdx, cpSizeIdx += 2, null));
		item.setDescription("Peculiarities: There is an implicit 0-th entry; 'long' and 'double' constants are counted as two entries.");
		// Every pool index is listed, including index 0 and the unused slots after long and double
		// entries.
		for (int i = 0; i < ncp; ++i) {
			CPInfo cpInfo = cf.getCPInfo(i);
			int     tag    = cpInfo.getTag();
			int     ofsStart = cpInfo.getOffsetStart();
			int     ofsEnd   = cpInfo.getOffsetEnd();
			child.add(item = new IconedTreeNode("[" + i + "] " + cpInfo, null, cpInfo, null));
			// Entries tagged CONSTANT_NONE have no bytes, so they get a description and no field
			// nodes.
			if (tag == Constants.CONSTANT_NONE) {
				item.setDescription("This entry does not exist physically in the classfile.");
				continue;
			}
			int offset;
			// Offsets of an entry's fields are relative to the entry; the tag is byte 0, so offset
			// becomes 1.
			item.add(new IconedTreeNode("Tag: " + tag + " (" + Constants.CONSTANT_MNEMONICS[tag] + ")", null, cpInfo, 0, offset = 0 /* offset by tag */ + 1 /* tag is one byte */, null));
			switch (tag) {
				case Constants.CONSTANT_UTF8 : {
					item.setDescription("A unicode sequence of characters in utf-8 encoding with a 2-byte length header. Is not null-terminated. Note the difference: CONSTANT_String is an object but CONSTANT_Utf8 is only a sequence of characters which can be referenced from other entries or from structures deeper in the classfile.");
					item.add(new IconedTreeNode("Length", null, cpInfo, offset, offset += 2, null));
					// The string bytes run to the entry's total length; for a three-byte string
					// the entry is 1 + 2 + 3 = 6 bytes and the bytes span [3, 6).
					item.add(new IconedTreeNode("Bytes: \"" + StringUtils.escapeString(cpInfo.getString()) + "\"", null, cpInfo, offset, offset = ofsEnd - ofsStart, null));
				} break;
				case Constants.CONSTANT_INTEGER :
				case Constants.CONSTANT_FLOAT : {
					item.add(new IconedTreeNode("Bytes: 0x" + StringUtils.toHexString(cpInfo.getValueInt(), 4), null, cpInfo, offset, offset += 4, null));
				} break;
				case Constants.CONSTANT_LONG : {
					item.setDescription("CONSTANT_Long and CONSTANT_Double constants occupy two entries instead of one.");
					long value = cpInfo.getValueLong();
					// The unsigned shift takes the upper 32 bits and the int cast keeps the lower
					// 32, giving the two 4-byte words in file order.
					int vHI = (int)(value>>>32);
					int vLO = (int)(value);
					item.add(new IconedTreeNode("High bytes: 0x" + StringUtils.toHexString(vHI, 4), null, cpInfo, offset, offset += 4, null));
					item.add(new IconedTreeNode("Low bytes:  0x" + StringUtils.toHexString(vLO, 4), null, cpInfo, offset, offset += 4, null));
				} break;
				case Constants.CONSTANT_DOUBLE : {
					item.setDescription("CONSTANT_Long and CONSTANT_Double constants occupy two entries instead of one.");
					long value = cpInfo.getValueLong();
					// Same split of the 64-bit value returned by getValueLong into high and low
					// words.
					int vHI = (int)(value>>>32);
					int vLO = (int)(value);
					item.add(new IconedTreeNode("High bytes: 0x" + StringUtils.toHexString(vHI, 4), null, cpInfo, offset, offset += 4, null));
					item.add(new IconedTreeNode("Low bytes:  0x" + StringUtils.toHexString(vLO, 4), null, cpInfo, offset, offset += 4, null));
				} break;
				case Constants.CONSTANT_STRING : {
					item.setDescription("Represents a java/lang/String object. Note the difference: CONSTANT_String is an object but CONSTANT_Utf8 is only a sequence of characters which can be referenced from other entries or from structures deeper in the classfile.");
					CPInfo value = cpInfo.getValueString();
					// Each of these reference fields is a 2-byte pool index shown with the entry
					// it points to.
					item.add(new IconedTreeNode("Value index: [" + value.getIndex() + "], " + value, null, cpInfo, offset, offset += 2, null));
				} break;
				case Constants.CONSTANT_CLASS : {
					item.setDescription("A symbolic reference to a class.");
					CPInfo name = cpInfo.getValueName();
					item.add(new IconedTreeNode("Name index: [" + name.getIndex() + "], " + name, null, cpInfo, offset, offset += 2, null));
				} break;
				case Constants.CONSTANT_FIELDREF       :
				case Constants.CONSTANT_METHODREF      :
				case Constants.CONSTANT_INTERFACEMETHODREF : {
					item.setDescription("A symbolic reference to a class member.");
					CPInfo aClass = cpInfo.getValueClass();
					CPInfo nameAndType = cpInfo.getValueNameAndType();
					// Member references are two consecutive 2-byte indexes: the class at offsets 1
					// to 3, then the name-and-type entry at 3 to 5.
					item.add(new IconedTreeNode("Class index: [" + aClass.getIndex() + "], " + aClass, null, cpInfo, offset, offset += 2, null));
					item.add(new IconedTreeNode("Name and type index: [" + nameAndType.getIndex() + "], " + nameAndType, null, cpInfo, offset, offset += 2, null));
				} break;
				case Constants.CONSTANT_NAMEANDTYPE : {
					item.setDescription("A pair of a name and descriptor for a member of a class.");
					CPInfo name = cpInfo.getValueName();
					CPInfo descriptor = cpInfo.getValueDescriptor();
					item.add(new IconedTreeNode("Name index: [" + name.getIndex() + "], " + name, null, cpInfo, offset, offset += 2, null));
					item.add(new IconedTreeNode("Descriptor index: [" + descriptor.getIndex() + "], " + descriptor, null, cpInfo, offset, offset += 2, null));
				} break;
				default : {
					// Unknown tags get only a placeholder child with no byte range.
					item.add(new IconedTreeNode("// Unrecognized", null, null));
				} break;
			}
		}
		// Class access flags:
		addNodeForAccessFlags(cf.getAccessFlags(), group, cf, idx, idx += 2, true);
		// This class, super class:
		group.add(new IconedTreeNode("This class: " + cf.getThisClass(), null, cf, idx, idx += 2, null));
		// This class and super class follow, ending at interfacesOffsetStart.
		group.add(child = new IconedTreeNode("Super class: " + cf.getSuperClass(), null, cf, idx, idx += 2, null));
		child.setDescription("Every class must have a superclass, except java/lang/Object.");
		// Interfaces:
		group.add(child = new IconedTreeNode("Interfaces (" + nInterfaces + ")", null, cf, interfacesOffsetStart, interfacesOffsetEnd, null));
		// idx is reset because the interfaces group was given its range directly; each interface
		// is a 2-byte index after the 2-byte count.
		idx = interfacesOffsetStart;
		child.add(new IconedTreeNode("Number of interfaces: " + nInterfaces, null, cf, idx, idx += 2, null));
		for (int i = 0; i < nInterfaces; ++i) {
			child.add(new IconedTreeNode(cf.getInterface(i).toString(), null, cf, idx, idx += 2, null));
		}
		// Fields:
		FieldInfo[] fields   = cf.getFieldsArray();
		int nFields          = fields.length;
		// The 2-byte field count sits just before the first field; with no fields it sits right
		// after the interfaces and the group covers only those 2 bytes.
		int fieldsOffsetStart = nFields == 0 ? interfacesOffsetEnd : fields[0].getOffsetStart() - 2;
		int fieldsOffsetEnd   = nFields == 0 ? interfacesOffsetEnd + 2 : fields[nFields - 1].getOffsetEnd();
		idx = fieldsOffsetStart;
		classNode.add(group = new IconedTreeNode("Fields (" + nFields + ")", null, cf, fieldsOffsetStart, fieldsOffsetEnd, null));
		group.add(new IconedTreeNode("Number of fields: " + nFields, null, cf, idx, idx += 2, null));
		for (int i = 0; i < nFields; ++i) {
			FieldInfo f = fields[i];
			group.add(child = new IconedTreeNode(f.getName() + ' ' + f.getDescriptor(), ICON_FIELD, f, null));
			// Offsets within a field are relative to the field itself:
			idx = 0;
			addNodeForAccessFlags(f.getAccessFlags(), child, f, idx, idx += 2, false);
			child.add(new IconedTreeNode("Name: " + f.getNameCPInfo(), null, f, idx, idx += 2, null));
			child.add(new IconedTreeNode("Descriptor: " + f.getDescriptorCPInfo(), null, f, idx, idx += 2, null));
			// A field's attributes start after 6 bytes (flags, name, descriptor) and end at the
			// field's length.
			addNodesForAttributes(f, child, f, idx, f.getOffsetEnd() - f.getOffsetStart());
		}
		// Methods:
		MethodInfo[] methods = cf.getMethodsArray();
		int nMethods = methods.length;
		// Same layout rule as for fields: the count precedes the first method, or follows the
		// fields when there are none.
		int methodsOffsetStart = nMethods == 0 ? fieldsOffsetEnd : methods[0].getOffsetStart() - 2;
		int methodsOffsetEnd = nMethods == 0 ? fieldsOffsetEnd + 2 : methods[nMethods - 1].getOffsetEnd();
		idx = methodsOffsetStart;
		classNode.add(group = new IconedTreeNode("Methods (" + nMethods + ")", null, cf, methodsOffsetStart, methodsOffsetEnd, null));
		group.add(new IconedTreeNode("Number of methods: " + nMethods, null, cf, idx, idx += 2, null));
		for (int i = 0; i < nMethods; ++i) {
			MethodInfo m = methods[i];
			group.add(child = new IconedTreeNode(m.getName() + m.getDescriptor(), ICON_METHOD, m, null));
			// Offsets within a method are relative to the method itself:
			idx = 0;
			addNodeForAccessFlags(m.getAccessFlags(), child, m, idx, idx += 2, false);
			child.add(new IconedTreeNode("Name: " + m.getNameCPInfo(), null, m, idx, idx += 2, null));
			child.add(new IconedTreeNode("Descriptor: " + m.getDescriptorCPInfo(), null, m, idx, idx += 2, null));
			// A method's attributes start at relative offset 6 and run to the method's length.
			addNodesForAttributes(m, child, m, idx, m.getOffsetEnd() - m.getOffsetStart());
		}
		// Attributes:
		addNodesForAttributes(cf, classNode, cf, methodsOffsetEnd, cf.getOffsetEnd());
		// Update the tree:
		rootNode.add(classNode);
		// The whole tree is notified of the structural change, since a node may also have been
		// removed above.
		model.nodeStructureChanged(rootNode);
		TreePath path = new TreePath(new Object[] {rootNode, classNode});
		tree.expandPath(path);
		// Selecting the new class triggers the selection listener, which loads this class's bytes
		// into the hex table.
		tree.setSelectionPath(path);
		// Recorded last, so the map always points at the node currently in the tree.
		mapClassnameToNode.put(className, classNode);
	}

	// Adds an "Attributes" group node to parent, with one child node per attribute of the given structure.
	private void addNodesForAttributes(Attributed attributed, IconedTreeNode parent, CFNode node, int startIdx, int endIdx) {
		// Shared by fields, methods, code attributes and the class; startIdx and endIdx are in the
		// coordinates of the given CFNode.
		int nAttributes = attributed.getNAttributes();
		IconedTreeNode group, child, item, sub;
		parent.add(group = new IconedTreeNode("Attributes (" + nAttributes + ")", null, node, startIdx, endIdx, null));
		group.setDescription("Some of the structures in the classfile are allowed to contain other strucures as attributes. There are several pre-defined attributes which are recognized by the vm, compiler vendors may specify their own attributes.");
		int idx = startIdx;
		// The 2-byte attribute count comes first; each attribute node then gets its own range.
		group.add(new IconedTreeNode("Number of attributes: " + nAttributes, null, node, idx, idx += 2, null));
		for (int i = 0; i < nAttributes; ++i) {
			AttributeInfo attribute = attributed.getAttribute(i);
			group.add(child = new IconedTreeNode(attribute.getName() + " attribute", null, attribute, null));
			// Offsets within an attribute are relative to the attribute itself:
			idx = 0;
			child.add(new IconedTreeNode("Attribute name: \"" + attribute.getName() + "\"", null, attribute, idx, idx += 2, null));
			// The stored length excludes the 2-byte name index and 4-byte length, hence the 6; a
			// 20-byte attribute shows length 14.
			child.add(new IconedTreeNode("Attribute length: " + (attribute.getOffsetEnd() - attribute.getOffsetStart() - 6), null, attribute, idx, idx += 4, null));
			if (attribute instanceof CodeAttribute) {
				child.setDescription("Contains the instructions and exception handlers for a method. The Code attribute can have its own attributes - LineNumberTable and LocalVariableTable.");
				CodeAttribute codeAttribute = (CodeAttribute)attribute;
				// Max stack and max locals take relative offsets 6 to 8 and 8 to 10.
				child.add(item = new IconedTreeNode("Max stack: " + codeAttribute.getOriginalMaxStack(), null, codeAttribute, idx, idx += 2, null));
				item.setDescription("A limitation for the number of words on the stack that the method can use. Set by the compiler, checked by the verifier.");
				child.add(item = new IconedTreeNode("Max locals: " + codeAttribute.getOriginalMaxLocals(), null, codeAttribute, idx, idx += 2, null));
				item.setDescription("A limitation for the number of local variable slots that the method can use. Set by the compiler, checked by the verifier.");
				// Instructions:
				Instruction[] instructions = codeAttribute.getInstructionsArray();
				// Instruction offsets are made relative to the code attribute; instructions[0] is
				// read, so at least one instruction is expected.
				int instructionsDeltaOffsetStart = instructions[0].getOffsetStart() - codeAttribute.getOffsetStart();
				int instructionsDeltaOffsetEnd   = instructions[instructions.length - 1].getOffsetEnd() - codeAttribute.getOffsetStart();
				// The node covers the 4-byte code length plus the code. With idx at 10 and 5 code
				// bytes the range is [10, 19), leaving idx at 19.
				child.add(item = new IconedTreeNode("Instructions (" + instructions.length + ")", null, codeAttribute, idx, idx += instructionsDeltaOffsetEnd - instructionsDeltaOffsetStart + 4, null));
				// The code length field is the first 4 bytes of that range, here [10, 14), found
				// by stepping back from idx.
				item.add(sub = new IconedTreeNode("Code length: " + (instructionsDeltaOffsetEnd - instructionsDeltaOffsetStart), null, codeAttribute, idx - (instructionsDeltaOffsetEnd - instructionsDeltaOffsetStart) - 4, idx - (instructionsDeltaOffsetEnd - instructionsDeltaOffsetStart), null));
				sub.setDescription("Length of the instructions, in bytes.");
				for (int j = 0; j < instructions.length; ++j) {
					item.add(new IconedTreeNode(instructions[j].getOriginalOffset() + ": " + instructions[j], ICON_PRIMITIVE, instructions[j], null));
				}
				// Exception handlers:
				ExceptionHandler[] handlers = codeAttribute.getExceptionHandlersArray();
				// The handler table begins where the code ends: a 2-byte count, then 8 bytes per
				// handler.
				int handlersDeltaOffsetStart = instructionsDeltaOffsetEnd;
				int handlersDeltaOffsetEnd = handlersDeltaOffsetStart
					+ 2 /* number of entries */
					+ 8 * handlers.length;
				child.add(item = new IconedTreeNode("Exception handlers (" + handlers.length + ")", null, codeAttribute, handlersDeltaOffsetStart, handlersDeltaOffsetEnd, "Exception handlers correspond to JLS catch statements."));
				item.add(new IconedTreeNode("Number of handlers: " + handlers.length, null, codeAttribute, handlersDeltaOffsetStart, handlersDeltaOffsetStart + 2, null));
				for (int j = 0; j < handlers.length; ++j) {
					// Handler j starts at tableStart + 2 + 8*j; with the table at 19, handler 0
					// spans [21, 29) and handler 1 [29, 37).
					int handlerOffsetStart = handlersDeltaOffsetStart + 2 + 8 * j;
					item.add(sub = new IconedTreeNode(handlers[j].toString(), null, codeAttribute, handlerOffsetStart, handlerOffsetStart + 8, null));
					sub.add(new IconedTreeNode("Start PC: " + handlers[j].getStartPC(), ICON_PRIMITIVE, codeAttribute, handlerOffsetStart, handlerOffsetStart + 2, null));
					IconedTreeNode endPC;
					// The four handler fields are 2 bytes each: start PC, end PC, handler PC,
					// catch type.
					sub.add(endPC = new IconedTreeNode("End PC: " + handlers[j].getEndPCInclusive(), ICON_PRIMITIVE, codeAttribute, handlerOffsetStart + 2, handlerOffsetStart + 4, null));
					endPC.setDescription("End PC indices for exception handlers are inclusive.");
					sub.add(new IconedTreeNode("Handler PC: " + handlers[j].getHandlerPC(), ICON_PRIMITIVE, codeAttribute, handlerOffsetStart + 4, handlerOffsetStart + 6, null));
					sub.add(new IconedTreeNode("Catch type: " + handlers[j].getCatchType(), null, codeAttribute, handlerOffsetStart + 6, handlerOffsetStart + 8, null));
				}
				// Recurses for the code attribute's own attributes, from the end of the handler
				// table to the end of the code attribute.
				addNodesForAttributes(codeAttribute, child, codeAttribute, handlersDeltaOffsetEnd, codeAttribute.getOffsetEnd() - codeAttribute.getOffsetStart());
			} else if (attribute instanceof SourceFileAttribute) {
				SourceFileAttribute sourceFileAttribute = (SourceFileAttribute)attribute;
				child.setDescription("An optional attribute. The name of the source file from which this classfile was compiled. Used by debuggers and by the vm to build stack traces.");
				// The source file is a single 2-byte index at relative offsets 6 to 8.
				child.add(new IconedTreeNode("Source file: " + sourceFileAttribute.getSourceFile(), null, sourceFileAttribute, idx, idx += 2, null));
			} else if (attribute instanceof ConstantValueAttribute) {
				ConstantValueAttribute constantValueAttribute = (ConstantValueAttribute)attribute;
				// The constant value is likewise a single 2-byte index at 6 to 8.
				child.add(new IconedTreeNode("Constant value: " + constantValueAttribute.getConstantValue(), null, constantValueAttribute, idx, idx += 2, null));
			} else if (attribute instanceof LineNumberTableAttribute) {
				child.setDescription("An optional attribute. Contains an instruction to line number mapping for this method. Set by the compiler, used by debuggers and by the vm to construct stack traces.");
				LineNumberTableAttribute lineNumberTableAttribute = (LineNumberTableAttribute)attribute;
				int[] lineNumbers = lineNumberTableAttribute.getLineNumbersArray();
				Instruction[] startPCs = lineNumberTableAttribute.getStartPCsArray();
				// Count at 6 to 8, then 4 bytes per entry: start PC in the first 2, line number in
				// the next 2.
				child.add(new IconedTreeNode("Number of entries: " + lineNumbers.length, null, lineNumberTableAttribute, idx, idx += 2, null));
				for (int j = 0; j < lineNumbers.length; ++j) {
					// After idx += 4, the entry spans [idx - 4, idx), so its two halves are [idx -
					// 4, idx - 2) and [idx - 2, idx).
					child.add(item = new IconedTreeNode(lineNumbers[j] + " -> " + startPCs[j], null, lineNumberTableAttribute, idx, idx += 4, null));
					item.add(new IconedTreeNode("Start PC: " + startPCs[j], ICON_PRIMITIVE, lineNumberTableAttribute, idx - 4, idx - 2, null));
					item.add(new IconedTreeNode("Line number: " + lineNumbers[j], null, lineNumberTableAttribute, idx - 2, idx, null));
				}
			} else if (attribute instanceof LocalVariableTableAttribute) {
				child.setDescription("An optional attribute. Contains a mapping from instructions and local variable indices to variable names and descriptors. Set by the compiler, used by debuggers.");
				LocalVariableTableAttribute localVariableTableAttribute = (LocalVariableTableAttribute)attribute;
				LocalVariableTableEntry[] entries = localVariableTableAttribute.getEntriesArray();
				child.add(new IconedTreeNode("Number of entries: " + entries.length, null, localVariableTableAttribute, idx, idx += 2, null));
				for (int j = 0; j < entries.length; ++j) {
					LocalVariableTableEntry entry = entries[j];
					// The entry node gets its range from the entry object; the fixed offsets of
					// its children are relative to the entry.
					child.add(item = new IconedTreeNode(entry.getName().toPlainString() + ' ' + entry.getDescriptor().toPlainString() + " (var " + entry.getLocalVariable().getIndex() + ")", null, entry, null));
					// Offsets within an entry are relative to the entry itself; its fields are start PC,
					// length, name, descriptor and index:
					item.add(new IconedTreeNode("Local variable: " + entry.getLocalVariable(), null, entry, 8, 10, null));
					item.add(new IconedTreeNode("Name: " + entry.getName(), null, entry, 4, 6, null));
					item.add(new IconedTreeNode("Descriptor: " + entry.getDescriptor(), null, entry, 6, 8, null));
					item.add(new IconedTreeNode("Start PC: " + entry.getStartPC(), ICON_PRIMITIVE, entry, 0, 2, null));
					item.add(new IconedTreeNode("End PC: " + entry.getEndPC(),     ICON_PRIMITIVE,  entry, 2, 4, null));
				}
			} else if (attribute instanceof InnerClassesAttribute) {
				child.setDescription("An optional attribute. This attribute is not part of the vm spec, but of the inner classes spec. Does not affect vm execution.");
				InnerClassesAttribute innerClassesAttribute = (InnerClassesAttribute)attribute;
				InnerClassesAttributeEntry[] entries = innerClassesAttribute.getEntries();
				child.add(new IconedTreeNode("Number of entries: " + entries.length, null, innerClassesAttribute, idx, idx += 2, null));
				for (int j = 0; j < entries.length; ++j) {
					InnerClassesAttributeEntry entry = entries[j];
					CPInfo innerName = entry.getInnerNameCPInfo();
					// An inner name whose tag is CONSTANT_NONE is shown as anonymous.
					child.add(item = new IconedTreeNode("Entry: " + (innerName.getTag() == Constants.CONSTANT_NONE ? "(Anonymous)" : innerName.toPlainString()), null, entry, null));
					// Offsets within an entry are relative to the entry itself; its fields are inner
					// class, outer class, inner name and access flags:
					item.add(new IconedTreeNode("Inner name: " + innerName, null, entry, 4, 6, null));
					item.add(new IconedTreeNode("Inner class: " + entry.getInnerClass(), null, entry, 0, 2, null));
					item.add(new IconedTreeNode("Outer class: " + entry.getOuterClass(), null, entry, 2, 4, null));
					addNodeForAccessFlags(entry.getInnerAccessFlags(), item, entry, 6, 8, false);
				}
			} else if (attribute instanceof ExceptionsAttribute) {
				child.setDescription("An optional attribute. Indicates the exceptions that the method has declared in its JLS 'throws' clause. Surprisingly or not, stripping this attribute out of the classfile does not affect the vm, neither the verifier.");
				ExceptionsAttribute exceptionsAttribute = (ExceptionsAttribute)attribute;
				CPInfo[] exceptions = exceptionsAttribute.getExceptionsArray();
				// Count at 6 to 8, then one 2-byte class index per declared exception. Attribute
				// types not matched above get only the name and length children.
				child.add(new IconedTreeNode("Number of entries: " + exceptions.length, null, exceptionsAttribute, idx, idx += 2, null));
				for (int j = 0; j < exceptions.length; ++j) {
					child.add(new IconedTreeNode(exceptions[j].toString(), null, exceptionsAttribute, idx, idx += 2, null));
				}
			}
		}
	}

	/**
	 * Builds one node for a 2-byte flags word; bit i of the word is labelled with
	 * ACCESS_FLAG_MNEMONICS[i], so only bits within that table's length are named.
	 */
	private static void addNodeForAccessFlags(int accessFlags, IconedTreeNode parent, CFNode node, int startIdx, int endIdx, boolean isClass) {
		StringBuffer buffer = new StringBuffer();
		boolean first = true;
		for (int i = 0; i < Constants.ACCESS_FLAG_MNEMONICS.length; ++i) {
			// Bits are tested from the lowest up, so names appear in bit order separated by single
			// spaces.
			int flag = 1 << i;
			if ((accessFlags & flag) == 0) {
				continue;
			}
			if (first) {
				first = false;
			} else {
				buffer.append(' ');
			}
			// On a class the ACC_SUPER bit is labelled 'super' instead of the table's name for
			// that bit; for fields, methods and inner classes the table name is used.
			if (flag == Constants.ACC_SUPER && isClass) {
				buffer.append("'super'");
			} else {
				buffer.append(Constants.ACCESS_FLAG_MNEMONICS[i]);
			}
		}
		// The raw value is shown as 4 hex digits, followed by the names of the set bits in
		// parentheses.
		parent.add(new IconedTreeNode("Access flags: 0x" + StringUtils.toHexString(accessFlags, 4) + " (" + buffer + ")", null, node, startIdx, endIdx, null));
	}

	/**
	 * Launches a frame with the given class file or itself.
	 */
	public static void main(String[] args) throws Exception {
		CFFactory factory = CFFactory.getThreadLocalInstance();
		CFParser parser = factory.createCFParser();
		// With no argument the viewer opens its own class file through the class loader; the cast
		// gives both branches of the conditional the type InputStream.
		InputStream input = args.length > 0 ? (InputStream)new FileInputStream(args[0]) : CFViewerPanel.class.getClassLoader().getResourceAsStream(CFViewerPanel.class.getName().replace('.', '/') + ".class");
		ClassFile cf;
		try {
			cf = parser.parse(input, null);
		} finally {
			// The stream is closed even if parsing fails; the null check covers a resource that
			// could not be found.
			if (input != null) {
				input.close();
			}
		}
		// The panel is built only after parsing succeeds, then the class is added and the panel
		// shown in a frame.
		CFViewerPanel panel = new CFViewerPanel();
		panel.addData(cf);
		GUIUtils.showInAFrame(panel);
	}
}
