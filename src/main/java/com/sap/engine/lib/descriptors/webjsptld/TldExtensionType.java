/*
 * Holds one extension block: an optional id, a namespace URI and an ordered list of extension
 * elements, compared by value. setExtensionElement replaces the list and drops nulls, and
 * getExtensionElement copies the list into a new array. equals and hashCode read the list through
 * that getter, so they see exactly what the setter stored. get__ID returns an identity-based
 * string that does not follow equals.
 */
package com.sap.engine.lib.descriptors.webjsptld;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;

/**
 * This is a generic type for holding extension elements. Elements using this
 * type should provide a specific namespace.
 */
public class TldExtensionType implements Serializable, Cloneable, IdenticObject {

  private String id;

  public TldExtensionType() {
  }


  public void setId(String id) {
    this.id = id;
  }


  public String getId() {
    return id;
  }


  /**
   * Compared with URI.equals, which ignores case in the scheme and host, so two blocks whose
   * namespaces differ only there still match.
   */
  private URI namespace;

  public void setNamespace(URI namespace) {
    this.namespace = namespace;
  }


  public URI getNamespace() {
    return namespace;
  }


  /**
   * Raw list that only setExtensionElement fills, so it holds ExtensibleType entries and never
   * null.
   */
  private ArrayList extensionElement = new ArrayList();

  /**
   * Clears first, so each call replaces rather than appends; non-null entries are then kept in
   * array order. Example: {a, null, b} stores [a, b], and a null array leaves the list empty. The
   * entries themselves are shared with the caller, but the array is not kept.
   */
  public void setExtensionElement(ExtensibleType[] extensionElement) {
    this.extensionElement.clear();

    if (extensionElement != null) {
      for (int i = 0; i < extensionElement.length; i++) {
        if (extensionElement[i] != null) {
          this.extensionElement.add(extensionElement[i]);
        }
      }
    }
  }


  /**
   * Allocates a fresh array sized to the list on every call, so the result is never null, is empty
   * when nothing was set, and writing into it does not change this object.
   */
  public ExtensibleType[] getExtensionElement() {

    ExtensibleType[] returnArray = new ExtensibleType[extensionElement.size()];
    extensionElement.toArray(returnArray);

    return returnArray;
  }


  /**
   * Checks id, then namespace, then the elements, and returns false at the first difference.
   * instanceof also accepts subclasses.
   */
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }

    if (!(o instanceof TldExtensionType)) {
      return false;
    }

    TldExtensionType other = (TldExtensionType) o;

    if (id != null) {
      if (other.id == null) {
        return false;
      }
      if (!id.equals(other.id)) {
        return false;
      }
    } else {
      if (other.id != null) {
        return false;
      }
    }

    if (namespace != null) {
      if (other.namespace == null) {
        return false;
      }
      if (!namespace.equals(other.namespace)) {
        return false;
      }
    } else {
      if (other.namespace != null) {
        return false;
      }
    }

    ExtensibleType[] extensionElement1 = this.getExtensionElement();
    ExtensibleType[] extensionElement2 = other.getExtensionElement();

    if (extensionElement1 != null) {
      if (extensionElement2 == null) {
        return false;
      }
      if (extensionElement1.length != extensionElement2.length) {
        return false;
      }

      // Elements are matched by index, so the same elements in a different order make the blocks
      // unequal.
      for (int i = 0; i < extensionElement1.length; i++) {
        if (extensionElement1[i] != null) {
          if (extensionElement2[i] == null) {
            return false;
          }
          if (!extensionElement1[i].equals(extensionElement2[i])) {
            return false;
          }
        } else {
          if (extensionElement2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (extensionElement2 != null) {
        return false;
      }
    }

    return true;
  }


  /**
   * Sums the hashes of the non-null id and namespace and of every element, with int overflow
   * wrapping. The sum ignores order, so [a, b] and [b, a] hash alike even though equals separates
   * them, which the hashCode contract allows.
   */
  public int hashCode() {
    int code = 0;

    if (id != null) {
      code = code + id.hashCode();
    }

    if (namespace != null) {
      code = code + namespace.hashCode();
    }

    ExtensibleType[] extensionElement1 = this.getExtensionElement();

    if (extensionElement1 != null) {
      for (int i = 0; i < extensionElement1.length; i++) {
        if (extensionElement1[i] != null) {
          code = code + extensionElement1[i].hashCode();
        }
      }
    }

    return code;
  }


  /**
   * super is Object here, so this is the identity hash as a decimal string: equal blocks normally
   * get different values, and the value stays fixed when the fields change.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
