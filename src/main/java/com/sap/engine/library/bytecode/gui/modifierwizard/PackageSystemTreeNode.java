/*
 * Presents a directory or jar, seen through a PackageSystemView, as a lazily built Swing tree of
 * packages, class files, other entries and the methods of each class. Each node builds its
 * children on the first call to getChildAt, getChildCount, getIndex or children, and caches them.
 * Package and root nodes ask the view to list their path. Class nodes open their class file and
 * parse it into one node per method. Each node also carries a path-based identifier and a
 * local-properties string that callers can set and read.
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

  private final PackageSystemTreeNode parent;

  private final PackageSystemView view;

  /**
   * Path relative to the view: empty for the root, ending in '/' for packages, the entry path for
   * class and other files, and empty for method nodes, which never list or open anything.
   */
  private final String path;
  
  /*
  Path-based identifier of the node: for a package it is the package path followed by "**",
  for a class file it is the class file path without the ".class" suffix, and for a method
  it is the identifier of its class followed by '.', the method name and its descriptor.
  */
  private final String packageSystemIdentifier;

  private final String displayedName;

  /**
   * One of the T_ constants below; it decides how getChildren builds the children and whether the
   * node is a leaf.
   */
  private final int type;

  static final int T_ROOT = 1;

  static final int T_SUBTREE_OR_PACKAGE = 2;

  static final int T_CLASS = 3;

  static final int T_METHOD = 4;

  static final int T_OTHER = 5;

  /**
   * Cached child array, null until getChildren first runs and not reassigned after that.
   */
  private PackageSystemTreeNode[] children;

  PackageSystemTreeNode(PackageSystemView view) {
    // The root lists the empty path, so the view returns its top-level entries; its identifier
    // "**" follows the package form for an empty package path, and the base URL is shown as its
    // label.
    this(view, null, "", "**", view.getBaseURL(), T_ROOT);
  }

  private PackageSystemTreeNode(PackageSystemView view, PackageSystemTreeNode parent, String path, String packageSystemIdentifier,
                            String displayedName, int type) {
    this.view = view;
    this.parent = parent;
    this.path = path;
    this.packageSystemIdentifier = packageSystemIdentifier;
    this.displayedName = displayedName;
    this.type = type;
  }

  public String toString() {
    return displayedName;
  }

  /**
   * Used by leaf nodes and by class nodes whose file could not be read or parsed; as an instance
   * field, each node has its own empty array.
   */
  private final PackageSystemTreeNode[] EMPTY_CHILDREN = new PackageSystemTreeNode[0];

  private PackageSystemTreeNode[] getChildren() {
    if (children != null) { return children; }
    switch (type) {
      case T_ROOT:
      case T_SUBTREE_OR_PACKAGE: {
        // The view returns full paths relative to its base, with a trailing '/' marking
        // directories.
        String[] childPaths = view.list(path);
        children = new PackageSystemTreeNode[childPaths.length];
        for (int i = 0; i < childPaths.length; i++) {
          String[] segments = StringUtils.splitAndTrim(childPaths[i], '/');
          // Example: "com/x/" is a package, "com/x/A.class" a class and "com/x/readme.txt" another
          // entry.
          int childType = childPaths[i].endsWith("/") ? T_SUBTREE_OR_PACKAGE : childPaths[i].endsWith(".class") ? T_CLASS : T_OTHER;
          String childDisplayedName = childType == T_CLASS
                              ? segments[segments.length - 1].substring(0, segments[segments.length - 1].length() - ".class".length())
                              : segments[segments.length - 1];
          String childPackageSystemIdentifier = childType == T_SUBTREE_OR_PACKAGE
                                 ? childPaths[i] + "**"
                                 : (childType == T_CLASS
                                    ? childPaths[i].substring(0, childPaths[i].length() - ".class".length())
                                    : "");
          children[i] = new PackageSystemTreeNode(view, this, childPaths[i], childPackageSystemIdentifier, childDisplayedName, childType);
        }
        // Packages come first, then everything is sorted by displayed name, so the tree order does
        // not depend on the order in which the view lists entries.
        Arrays.sort(children, PackageSystemTreeNodeComparator.INSTANCE);
        break;
      }
      case T_CLASS: {
        CFFactory factory = CFFactory.getThreadLocalInstance();
        CFParser parser = factory.createCFParser();
        ClassFile cf;
        InputStream in = null;
        // Any failure to open or parse leaves the class with no method children instead of
        // propagating; the finally block still closes the stream, and a failure to close is
        // ignored.
        try { in = view.openStream(path); cf = parser.parse(in, null); }
        catch (Exception e) { children = EMPTY_CHILDREN; break; }
        finally { if (in != null) try { in.close(); } catch (IOException e) { } }
        MethodInfo[] methods = cf.getMethodsArray();
        children = new PackageSystemTreeNode[methods.length];
        for (int i = 0; i < methods.length; i++) {
          String nameAndDescriptor = methods[i].getName() + methods[i].getDescriptor();
          // Method identifiers extend the class identifier: class "com/x/A" and method run with
          // descriptor "()V" give "com/x/A.run()V"; the empty path keeps method nodes from
          // querying the view.
          children[i] = new PackageSystemTreeNode(view, this, "", packageSystemIdentifier + '.' + nameAndDescriptor, methods[i].toJLSString(), T_METHOD);
        }
        break;
      }
      default :
        children = EMPTY_CHILDREN;
        break;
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

  /**
   * Text attached by callers through setLocalProperties; it is null until set and is not read by
   * the node itself.
   */
  private String localProperties = null;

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

  /**
   * Compares by identity, which works because the cached array returns the same node objects on
   * every call; returns -1 when the node is not a child.
   */
  public int getIndex(TreeNode node) {
    Object[] children = getChildren();
    for (int i = 0; i < children.length; i++) {
      if (node == children[i]) { return i; }
    }
    return -1;
  }

  /**
   * Class nodes allow children even when their file fails to parse and yields none.
   */
  public boolean getAllowsChildren() {
    return type != T_METHOD && type != T_OTHER;
  }

  /**
   * Root, package and class nodes are never leaves, even when they have no children, so the tree
   * shows them as expandable.
   */
  public boolean isLeaf() {
    return type == T_METHOD || type == T_OTHER;
  }

  public Enumeration children() {
    final Object[] children = getChildren();
    return new Enumeration() {

      private int index = 0;

      public boolean hasMoreElements() {
        return index < children.length;
      }

      public Object nextElement() {
        return children[index++];
      }

    };
  }

}
