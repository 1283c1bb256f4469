/*
 * Stand-in for the outside static-check tool's structure tree (not in the tree): a tree of tagged
 * nodes with parameters and text, the form in which the tool reads its test descriptions, test
 * configurations and test objects (see XMLTool). Only the members the J2EE checks call.
 */
package com.sap.tc.jtools.util.structures;

import java.util.ArrayList;
import java.util.List;

public class StructureTree implements java.io.Serializable {

  private Header header;
  private String text;
  private List<StructureTree> children = new ArrayList<StructureTree>();

  public StructureTree(Header header) {
    this.header = header;
  }

  public Header getHeader() {
    return header;
  }

  public String getTag() {
    return header.getTag();
  }

  public String getParameter(String name) {
    return header.getParameter(name);
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void addChild(StructureTree child) {
    children.add(child);
  }

  /** Adds a leaf of the given header holding the given text. */
  public StructureTree addChild(Header header, String text) {
    StructureTree child = new StructureTree(header.copy());
    child.setText(text);
    children.add(child);
    return child;
  }

  public StructureTree[] getChildren() {
    return children.toArray(new StructureTree[children.size()]);
  }

  /** The children of the given tag, in document order (an empty array if none). */
  public StructureTree[] getChildren(String tag) {
    List<StructureTree> found = new ArrayList<StructureTree>();
    for (StructureTree child : children) {
      if (child.getTag().equals(tag)) {
        found.add(child);
      }
    }
    return found.toArray(new StructureTree[found.size()]);
  }

  /** The single child of the given tag, or null if there is none or more than one. */
  public StructureTree getOnlyChild(String tag) {
    StructureTree[] found = getChildren(tag);
    return found.length == 1 ? found[0] : null;
  }

  public StructureTree deepClone() {
    StructureTree copy = new StructureTree(header.copy());
    copy.text = text;
    for (StructureTree child : children) {
      copy.addChild(child.deepClone());
    }
    return copy;
  }
}
