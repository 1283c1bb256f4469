/*
 * Serializable holder for a single java.net.URI, with equality and hashing based on that value
 * alone.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types.p1;

import java.io.Serializable;
import java.net.URI;

public class AttributedURI implements Serializable {

  static final long serialVersionUID = -1892392811933414814L;
  private URI _f__value;

  public AttributedURI() {
    super();
  }

  public void set_value(URI __value) {
    _f__value= __value;

  }

  public URI get_value() {
    return _f__value;

  }

  /**
   * Delegates to URI.equals once both values are non-null, so URI comparison rules apply; for
   * example, scheme case is ignored.
   */
  public boolean equals(Object object) {
    if (object == null) return false;
    if (!(object instanceof AttributedURI)) return false;
    AttributedURI typed = (AttributedURI)object;
    if (this._f__value != null) {
      if (typed._f__value == null) return false;
      if (!this._f__value.equals(typed._f__value)) return false;
    } else {
      if (typed._f__value != null) return false;

    }

    return true;
  }


  /**
   * An unset value hashes to 0.
   */
  public int hashCode() {
    int result = 0;
    if (this._f__value != null) {
      result += this._f__value.hashCode(); // for _value:URI
    }
    return result;
  }


}
