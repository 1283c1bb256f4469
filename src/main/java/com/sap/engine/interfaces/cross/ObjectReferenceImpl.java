package com.sap.engine.interfaces.cross;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A reference to a remote object that holds one reference per protocol that exported it (by
 * protocol name), so that the client can use the protocol it has.
 */
public class ObjectReferenceImpl implements ObjectReference {

  private static final long serialVersionUID = 2617342109552349127L;

  private final int id;
  private final LinkedHashMap<String, ObjectReference> references = new LinkedHashMap<String, ObjectReference>();

  /**
   * @param id the id of the container that made the reference
   */
  public ObjectReferenceImpl(int id) {
    this.id = id;
  }

  /**
   * Adds the reference of the protocol; it replaces the one the protocol had.
   */
  public synchronized void addReference(String protocolName, ObjectReference reference) {
    references.put(protocolName, reference);
  }

  /**
   * The object of the first protocol reference (in the order they were added) that can make it.
   */
  public synchronized Object toObject(ClassLoader loader) {
    for (Map.Entry<String, ObjectReference> entry : references.entrySet()) {
      Object object = entry.getValue().toObject(loader);
      if (object != null) {
        return object;
      }
    }
    return null;
  }

  public String toString() {
    return "ObjectReference[" + id + "] " + references.keySet();
  }

}
