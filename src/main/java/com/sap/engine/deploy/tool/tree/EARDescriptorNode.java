/*
 * Tree node for an EAR descriptor with a saved and an edited version, plus an additional-file list
 * that starts empty. getModifiedDescriptor falls back to the saved copy. needSave returns false
 * when the saved copy is null. save promotes the edit by reference and clears it. The file list
 * plays no part in needSave.
 */
package com.sap.engine.deploy.tool.tree;

import com.sap.engine.services.deploy.extended.ear.EARDescriptor;

import java.util.Vector;

public class EARDescriptorNode extends BasicDescriptorNode {

  protected EARDescriptor descriptor;
  protected EARDescriptor modifiedDescr;
  protected Vector additionalFiles;

  public EARDescriptorNode(String name) {
    super(name, 7);
    additionalFiles = new Vector();
  }

  /**
   * The name only relabels the user object and leaves the name field unchanged. A null descriptor
   * keeps the old label, and a new label drops any icon that was set.
   */
  public void setEARDescriptor(EARDescriptor descr, String name) {
    descriptor = descr;
    if (descr != null) {
      setUserObject(new DescriptorUserObject(name, type));
    }
  }

  public void setEARDescriptor(EARDescriptor descr) {
    descriptor = descr;
  }

  public void setModifiedDescriptor(EARDescriptor descr) {
    modifiedDescr = descr;
  }

  public EARDescriptor getEARDescriptor() {
    return descriptor;
  }

  public Vector getAdditionalFiles() {
    return additionalFiles;
  }

  public void setAdditionalFiles(Vector files) {
    additionalFiles = files;
  }

  /**
   * Returns the saved descriptor when no edit exists, so the result is null only if both are null.
   */
  public EARDescriptor getModifiedDescriptor() {
    if (modifiedDescr == null) {
      return descriptor;
    } else {
      return modifiedDescr;
    }
  }

  public boolean needSave() {
    if (modifiedDescr == null) return false;
    // If no saved descriptor exists, even a present edit reports nothing to save.
    if(descriptor != null && !descriptor.equals(modifiedDescr)){
      return true;
    }
    return false;
  }

  public void save() {
    if (modifiedDescr != null) {
      descriptor = modifiedDescr;
      modifiedDescr = null;
    }
  }

  /**
   * Null is ignored, and an object equal to one already listed is skipped.
   */
  public void addAdditionalFile(Object obj) {
    if (obj == null) return;
    if (additionalFiles == null) additionalFiles = new Vector();
    if (needsAdd(additionalFiles, obj)) additionalFiles.add(obj);
  }

  private boolean needsAdd(Vector vect, Object info) {
    if ((vect == null) || (info == null)) return false;
    for (int i = 0; i < vect.size(); i++) {
      if (info.equals(vect.elementAt(i))) {
        return false;
      }
    }
    return true;
  }

}
