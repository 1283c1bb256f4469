package com.sap.engine.lib.xml.dom;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * What every node of the engine's DOM carries besides its place in the tree: the document it
 * belongs to and its augmentations, the named properties that schema validation and
 * canonicalization attach to a node (such as "[normalized value]").
 */
public abstract class Base {
  protected Document ownerDocument;
  private Map augmentations;

  public Object getAugmentation(String name) {
    return (augmentations == null) ? null : augmentations.get(name);
  }

  public void setAugmentation(String name, Object value) {
    if (augmentations == null) {
      augmentations = new LinkedHashMap();
    }
    augmentations.put(name, value);
  }

  public boolean hasAugmentation(String name) {
    return augmentations != null && augmentations.containsKey(name);
  }

  /**
   * The augmentations, one "name = value" per line.
   */
  public String getAugmentationPropsAsString() {
    StringBuffer sb = new StringBuffer();
    if (augmentations != null) {
      for (Iterator i = augmentations.entrySet().iterator(); i.hasNext();) {
        Map.Entry entry = (Map.Entry) i.next();
        sb.append(entry.getKey()).append(" = ").append(entry.getValue()).append('\n');
      }
    }
    return sb.toString();
  }

  /**
   * Makes the node belong to the document; with deep also what it holds.
   */
  public void setOwner(Document document, boolean deep) {
    ownerDocument = document;
  }

  void copyAugmentations(Base from) {
    augmentations = (from.augmentations == null) ? null : new LinkedHashMap(from.augmentations);
  }

  void clearAugmentations() {
    augmentations = null;
  }
}
