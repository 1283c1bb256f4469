/*
 * Wraps a LoaderInfo as a node of a singly linked list. Equality and hashing both come from the
 * loader's name, so two wrappers of loaders with the same name match in sets and removals.
 */
package com.sap.engine.core.classload.impl0;

final class ReferenceInfo {

  private LoaderInfo loaderInfo;
  /**
   * Following node in the list, or null at the end.
   */
  private ReferenceInfo next;

  ReferenceInfo(LoaderInfo loaderInfo) {
    this.loaderInfo = loaderInfo;
  }

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj instanceof ReferenceInfo) {
      ReferenceInfo refInfo = (ReferenceInfo) obj;
      return loaderInfo.getName().equals(refInfo.getLoaderInfo().getName());
    }
    return false;
  }

  public int hashCode() {
    return loaderInfo.getName().hashCode();
  }

  void setNext(ReferenceInfo next) {
    this.next = next;
  }

  ReferenceInfo getNext() {
    return next;
  }

  LoaderInfo getLoaderInfo() {
    return loaderInfo;
  }

  String getReferenceName() {
    return loaderInfo.getName();
  }
}
