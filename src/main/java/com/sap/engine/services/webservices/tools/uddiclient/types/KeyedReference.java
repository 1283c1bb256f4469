package com.sap.engine.services.webservices.tools.uddiclient.types;

import java.io.Serializable;
import java.util.Vector;

import org.uddi4j.util.CategoryBag;
import org.uddi4j.util.IdentifierBag;

/**
 * This class represents UDDI keyedReference: the tModel key of a taxonomy or identifier
 * system, and the name and value in it. It is a Serializable object that the identifier and
 * category bags are made of.
 */

public class KeyedReference implements Serializable {
  /**
   * The tModel key. An empty one is sent without the tModelKey attribute, which UDDI reads as
   * the general keywords taxonomy.
   */
  private String id;
  private String keyName;
  private String keyValue;

  /**
   * Constructor
   * @param id        the tModel key
   * @param keyName   the key name
   * @param keyValue  the key value
   */
  public KeyedReference(String id, String keyName, String keyValue) {
    this.id = id;
    this.keyName = keyName;
    this.keyValue = keyValue;
  }

  public String getId() {
    return id;
  }

  public String getKeyName() {
    return keyName;
  }

  public String getKeyValue() {
    return keyValue;
  }

  /**
   * Forms an UDDI category bag holding the references in the order of the array.
   * @param references the references
   * @return the UDDI category bag
   */
  public static CategoryBag toUDDICategoryBag(KeyedReference[] references) {
    CategoryBag result = new CategoryBag();
    result.setKeyedReferenceVector(toUDDIVector(references));
    return result;
  }

  /**
   * Forms an UDDI identifier bag holding the references in the order of the array.
   * @param references the references
   * @return the UDDI identifier bag
   */
  public static IdentifierBag toUDDIIdentifierBag(KeyedReference[] references) {
    IdentifierBag result = new IdentifierBag();
    result.setKeyedReferenceVector(toUDDIVector(references));
    return result;
  }

  /**
   * Forms the references of an UDDI category bag.
   * @param bag the UDDI category bag
   * @return the references, an empty array if the bag is null
   */
  public static KeyedReference[] fromUDDICategoryBag(CategoryBag bag) {
    if (bag == null) {
      return new KeyedReference[0];
    }
    return fromUDDIVector(bag.getKeyedReferenceVector());
  }

  /**
   * Forms the references of an UDDI identifier bag.
   * @param bag the UDDI identifier bag
   * @return the references, an empty array if the bag is null
   */
  public static KeyedReference[] fromUDDIIdentifierBag(IdentifierBag bag) {
    if (bag == null) {
      return new KeyedReference[0];
    }
    return fromUDDIVector(bag.getKeyedReferenceVector());
  }

  private static Vector toUDDIVector(KeyedReference[] references) {
    Vector result = new Vector(references.length);
    for (int i = 0; i < references.length; i++) {
      org.uddi4j.util.KeyedReference ref = new org.uddi4j.util.KeyedReference(references[i].getKeyName(), references[i].getKeyValue());
      if (references[i].getId() != null && references[i].getId().length() > 0) {
        ref.setTModelKey(references[i].getId());
      }
      result.addElement(ref);
    }
    return result;
  }

  /**
   * A name or value the registry left out is read as an empty string, as the tables show them.
   */
  private static KeyedReference[] fromUDDIVector(Vector references) {
    if (references == null) {
      return new KeyedReference[0];
    }
    KeyedReference[] result = new KeyedReference[references.size()];
    for (int i = 0; i < result.length; i++) {
      org.uddi4j.util.KeyedReference ref = (org.uddi4j.util.KeyedReference) references.elementAt(i);
      result[i] = new KeyedReference(emptyIfNull(ref.getTModelKey()), emptyIfNull(ref.getKeyName()), emptyIfNull(ref.getKeyValue()));
    }
    return result;
  }

  private static String emptyIfNull(String value) {
    return value == null ? "" : value;
  }
}
