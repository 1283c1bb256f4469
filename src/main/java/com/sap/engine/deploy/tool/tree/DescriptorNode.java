/*
 * Tree node for a plain Descriptor with a saved and an edited version. The first setDescriptor
 * call fills the saved slot, and later calls go to the edit slot. getCurrentDescriptor prefers the
 * edit. save promotes the edit by reference and clears it, so needSave returns false until the
 * next edit.
 */
package com.sap.engine.deploy.tool.tree;

import com.sap.engine.services.deploy.ear.common.Descriptor;

public abstract class DescriptorNode extends BasicDescriptorNode {

  protected Descriptor descriptor;
  protected Descriptor modifiedDescr;

  public DescriptorNode() {
    super();
  }

  public DescriptorNode(String name) {
    super(name);
  }

  public DescriptorNode(String name, int type) {
    super(name, type);
  }

  public void setDescriptor(Descriptor descr) {
    if (descriptor == null) {
      descriptor = descr;
    } else {
      modifiedDescr = descr;
    }
  }

  public void setModifiedDescriptor(Descriptor descr) {
    modifiedDescr = descr;
  }

  public Descriptor getCurrentDescriptor() {
    if (modifiedDescr == null) {
      return descriptor;
    } else {
      return modifiedDescr;
    }
  }

  public boolean needSave() {
    if (modifiedDescr == null) return false;
    if (!descriptor.equals(modifiedDescr)) { return true; }
      return false;
  }

  public void save() {
    if (modifiedDescr != null) {
      // The same object becomes the saved copy with no clone, and clearing the edit slot ends the
      // pending change.
      descriptor = modifiedDescr;
      modifiedDescr = null;
    }
  }

  public Descriptor getDescriptor() {
    return descriptor;
  }

}
