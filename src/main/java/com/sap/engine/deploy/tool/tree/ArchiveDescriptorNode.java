/*
 * Tree node that keeps an archive descriptor as a saved copy and an edited copy, together with a
 * list of additional files and a snapshot of that list. getCurrentDescriptor prefers the edit.
 * needSave compares the edit with the saved copy by equals, then compares the file list with its
 * snapshot. save clones the edit into the saved slot and re-snapshots the files through
 * setBaseAddFiles. The manifest's modification time, recorded while snapshotting, lets
 * isAddFilesChanged report a change when the manifest file on disk was touched even though the
 * list itself still matches.
 */
package com.sap.engine.deploy.tool.tree;

import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.gui.mapping.MappingObject;

import java.io.File;
import java.util.Vector;

public abstract class ArchiveDescriptorNode extends BasicDescriptorNode {

  protected ArchiveDescriptor descriptor;
  /**
   * Pending edits; it stays null until set, and save leaves it in place after copying it.
   */
  protected ArchiveDescriptor modifiedDescr;
  protected Vector additionalFiles;
  /**
   * Baseline for isAddFilesChanged, holding clones of the MappingObject and InfoObject entries
   * taken by setBaseAddFiles.
   */
  protected Vector baseAddFiles;
  protected long manifestTimeStamp;

  public ArchiveDescriptorNode() {
    super();
  }

  public ArchiveDescriptorNode(String name) {
    super(name);
  }

  public ArchiveDescriptorNode(String name, int type) {
    super(name, type);
  }

  public void setArchiveDescriptor(ArchiveDescriptor descr) {
    descriptor = descr;
  }

  public void setModifiedDescriptor(ArchiveDescriptor descr) {
    modifiedDescr = descr;
  }

  public ArchiveDescriptor getArchiveDescriptor() {
    return descriptor;
  }

  public ArchiveDescriptor getModifiedDescriptor() {
    return modifiedDescr;
  }

  public Vector getAdditionalFiles() {
    return additionalFiles;
  }

  public void setAdditionalFiles(Vector addFiles) {
    additionalFiles = addFiles;
  }

  /**
   * A null argument is ignored, the list is created on first use, and an object already present by
   * equals is not added again.
   */
  public void addAdditionalFile(Object obj) {
    if (obj == null) return;
    if (additionalFiles == null) additionalFiles = new Vector();
    if (needsAdd(additionalFiles, obj)) additionalFiles.add(obj);
  }

  /**
   * Linear scan using equals, so adding each file costs time proportional to the list size.
   */
  private boolean needsAdd(Vector vect, Object info) {
    if ((vect == null) || (info == null)) return false;
    for (int i = 0; i < vect.size(); i++) {
      if (info.equals(vect.elementAt(i))) {
        return false;
      }
    }
    return true;
  }

  public ArchiveDescriptor getCurrentDescriptor() {
    if (modifiedDescr == null) {
      return descriptor;
    } else {
      return modifiedDescr;
    }
  }

  public boolean needSave() {
    // With no edit there is nothing to save, whatever the file list holds.
    if (modifiedDescr == null) return false;
    if (!descriptor.equals(modifiedDescr)) { return true; }
    if (isAddFilesChanged()) { return true; }
    return false;
  }

  public void save() {
    // The saved slot gets a clone rather than the edited object itself, so the two stay separate
    // objects and later edits are not counted as saved.
    if (modifiedDescr != null) descriptor = (ArchiveDescriptor)modifiedDescr.clone();
	setBaseAddFiles(additionalFiles);
  }
  
  /**
   * A null list clears the baseline. Otherwise only MappingObject and InfoObject entries are
   * cloned into it, and entries of any other type are left out.
   */
  public void setBaseAddFiles(Vector v) {
    if (v == null) {
      baseAddFiles = null;
      return;
    }
    baseAddFiles = new Vector();
    Object obj = null;
    File file = null;
    for (int i = 0; i < v.size(); i++) {
      obj = v.elementAt(i);
       if (obj instanceof MappingObject) {
         baseAddFiles.add(((MappingObject)obj).clone());
       } else if (obj instanceof InfoObject) {
          // remember the manifest's modification time to detect later edits
          if (((InfoObject)obj).getEntryName().equalsIgnoreCase("meta-inf\\Manifest.mf")) {
            file = new File(((InfoObject)obj).getFilePath());
            manifestTimeStamp = file.lastModified();
          }
          baseAddFiles.add(((InfoObject)obj).clone());
       }
    }
  }

  /**
   * Null and empty lists count as equal, so null against an empty baseline gives false. Lists of
   * different sizes give true. Otherwise each current entry needs an equal entry of the same kind
   * somewhere in the baseline, and order does not matter.
   */
  protected boolean isAddFilesChanged() {
    if (additionalFiles == null) {
      if (baseAddFiles == null) return false;
      if (baseAddFiles.size() == 0) return false;
      return true;
    } else {
      if (baseAddFiles == null) {
        if (additionalFiles.size() == 0) return false;
        return true;
      } else {
        if (additionalFiles.size() != baseAddFiles.size()) {
          return true;
        } else {
          Object obj1 = null;
          Object obj2 = null;
          File file = null;
          boolean isConsist = false;
          for (int i = 0; i < additionalFiles.size(); i++) {
            obj1 = additionalFiles.elementAt(i);
            isConsist = false;
            for (int j = 0; j < baseAddFiles.size(); j++) {
              obj2 = baseAddFiles.elementAt(j);
              if ((obj1 instanceof MappingObject) && (obj2 instanceof MappingObject)) {
                if (((MappingObject)obj1).equals(obj2)) {
                  isConsist = true;
                  break;
                }
              }
              if ((obj1 instanceof InfoObject) && (obj2 instanceof InfoObject)) {
                // This runs against every InfoObject in the baseline before the equality test. A
                // manifest whose modification time differs from manifestTimeStamp reports a change
                // at once, even when the entries are equal.
                if (((InfoObject)obj1).getEntryName().equalsIgnoreCase("meta-inf\\Manifest.mf")) {
                  file = new File(((InfoObject)obj1).getFilePath());
                  if (manifestTimeStamp != file.lastModified()) return true;
                }
                if (((InfoObject)obj1).equals(obj2)) {
                  isConsist = true;
                  break;
                }
              }
            }
            // A current entry with no match in the baseline is enough to report a change.
            if (isConsist == false) return true;
          }
          return false;
        }
      }
    }
  }


}
