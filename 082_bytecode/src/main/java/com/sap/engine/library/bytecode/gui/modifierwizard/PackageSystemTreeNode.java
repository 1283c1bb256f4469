/*
 * Lazily builds a Swing tree over a package system view. Root and directory nodes list their
 * entries from the view, class nodes parse the class bytes into one child per method, and method
 * and other nodes are leaves. Children are computed on the first query and cached in `children`,
 * so getChildAt, getChildCount, getIndex and children all share one array. Each node also carries
 * an identifier: directory patterns end in "**", class identifiers drop ".class", and method
 * identifiers append '.' plus the name and descriptor.
 */
package com.sap.engine.library.bytecode.gui.modifierwizard;

import com.sap.engine.library.bytecode.cf.CFFactory;
import com.sap.engine.library.bytecode.cf.CFParser;
import com.sap.engine.library.bytecode.cf.ClassFile;
import com.sap.engine.library.bytecode.cf.MethodInfo;
import com.sap.engine.library.bytecode.misc.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

final class PackageSystemTreeNode implements TreeNode {
	private PackageSystemTreeNode[] children;
	/**
	 * Shared result for leaves and for class files that fail to open or parse.
	 */
	private final PackageSystemTreeNode[] EMPTY_CHILDREN = new PackageSystemTreeNode[0];

	private final PackageSystemTreeNode parent;
	private final PackageSystemView view;
	private final String path; // path in the package system root, cannot be null
	private final String packageSystemIdentifier; // cannot be null
	private final String displayedName; // cannot be null
	private final int type;
	private String localProperties = null;

	static final int T_ROOT = 1;
	static final int T_SUBTREE_OR_PACKAGE = 2;
	static final int T_CLASS = 3;
	static final int T_METHOD = 4;
	static final int T_OTHER = 5;


	PackageSystemTreeNode(PackageSystemView pkgSysView) {
		// The root lists path "" of the view, matches everything with "**" and shows the view's
		// base URL as its label.
		this(pkgSysView, null, "", "**", pkgSysView.getBaseURL(), T_ROOT);
	}

	private PackageSystemTreeNode(PackageSystemView parent, PackageSystemTreeNode parentNode, String path,
			String packageSystemIdentifier, String displayedName, int type) {
		this.view = parent;
		this.parent = parentNode;
		this.path = path;
		this.packageSystemIdentifier = packageSystemIdentifier;
		this.displayedName = displayedName;
		this.type = type;
	}

	public String toString() {
		return displayedName;
	}

	/**
	 * The array is cached even when empty, so a class that failed to parse stays childless until a
	 * new node is built.
	 */
	private PackageSystemTreeNode[] getChildren() {
		if (children != null)
			return children;

		switch (this.type) {
		case T_ROOT:
		case T_SUBTREE_OR_PACKAGE:
			String paths[] = view.list(path);
			children = new PackageSystemTreeNode[paths.length];
			for (int i = 0; i < paths.length; i++) {
				String segments[] = StringUtils.splitAndTrim(paths[i], '/');

				// For example, "com/foo/" becomes a subtree, "com/foo/Bar.class" a class, and
				// "com/foo/x.txt" other.
				int type = paths[i].endsWith("/") ? T_SUBTREE_OR_PACKAGE : paths[i].endsWith(".class") ? T_CLASS : T_OTHER;
				String displayedName = type == T_CLASS ? segments[segments.length - 1].substring(0, segments[segments.length - 1].length() - ".class".length()) : segments[segments.length - 1];
				String packageSystemIdentifier = type == T_SUBTREE_OR_PACKAGE ? paths[i] + "**" : type == T_CLASS ? paths[i].substring(0, paths[i].length() - ".class".length()) : "";
				children[i] = new PackageSystemTreeNode(view, this, paths[i], packageSystemIdentifier, displayedName, type);
			}
			// Sorting runs after every child exists, so index order is the comparator's order, not
			// the view's listing order.
			Arrays.sort(children, PackageSystemTreeNodeComparator.INSTANCE);
			break;
		case T_CLASS:
			CFFactory cff = CFFactory.getThreadLocalInstance();
			CFParser cfp = cff.createCFParser();
			ClassFile cf;
			InputStream in = null;

			try {
				in = view.openStream(path);
				cf = cfp.parse(in, null);
			} catch (Exception ex) {
				// Any exception while opening or parsing gives no children; break skips the method
				// loop, and finally still closes the stream.
				children = EMPTY_CHILDREN;
				break;
			} finally {
				if (in != null)
					try { in.close(); } catch (IOException e) { }
			}

			MethodInfo methods[] = cf.getMethodsArray();
			children = new PackageSystemTreeNode[methods.length];
			for (int i = 0; i < methods.length; i++) {
				String methodName1 = methods[i].getName();
				String methodDescriptor1 = methods[i].getDescriptor();
				String methodName1Desc = methodName1 + methodDescriptor1;
				// Method nodes have an empty path; the identifier is, for example,
				// "com/foo/Bar.run()V", with a label from toJLSString.
				children[i] = new PackageSystemTreeNode(view, this, "", packageSystemIdentifier + '.' + methodName1Desc, methods[i].toJLSString(), T_METHOD);
			}
			break;
		default:
			children = EMPTY_CHILDREN;
		}

		return children;
	}

	int getType() {
		return type;
	}

	String getPackageSystemIdentifier() {
		return packageSystemIdentifier;
	}

	String getLocalProperties() {
		return localProperties;
	}

	String getDisplayedName() {
		return displayedName;
	}

	void setLocalProperties(String localProperties) {
		this.localProperties = localProperties;
	}

	public TreeNode getChildAt(int childIndex) {
		return getChildren()[childIndex];
	}

	public int getChildCount() {
		return getChildren().length;
	}

	public TreeNode getParent() {
		return parent;
	}

	public int getIndex(TreeNode node) {
		Object children[] = getChildren();
		// Matches by identity, so only node objects from this node's cached array are found;
		// anything else gives -1.
		for (int i = 0; i < children.length; i++)
			if (node == children[i])
				return i;
		return -1;
	}

	public boolean getAllowsChildren() {
		return type != T_METHOD && type != T_OTHER;
	}

	public boolean isLeaf() {
		return type == T_METHOD || type == T_OTHER;
	}

	public Enumeration children() {
		// The enumeration walks the array captured here.
		final Object children[] = getChildren();
		return new Enumeration() {
			private int index = 0;
			public boolean hasMoreElements() {
				if (index < children.length)
					return true;
				else
					return false;
			}
			public Object nextElement() {
				return children[index++];
			}
		};
	}
}
