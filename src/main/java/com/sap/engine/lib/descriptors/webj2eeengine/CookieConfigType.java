/*
 * Holds the list of cookie settings for a web module. The only way to change the list is to
 * replace it all through setCookie, which drops null entries. getCookie hands out a fresh array on
 * each call. Equality is order-sensitive, while the hash is an order-independent sum of the
 * entries' hashes.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class CookieConfigType implements Serializable, Cloneable, IdenticObject {
  /**
   * Never contains null entries, because setCookie filters them out.
   */
  private ArrayList _f_Cookie = new ArrayList();
  
  /**
   * A null argument leaves the list empty. For example, [a, null, b] stores two entries, a and b.
   */
  public void setCookie(CookieType[] cookie) {
    this._f_Cookie.clear();
    if (cookie != null)
      for (int schemaLoop = 0; schemaLoop < cookie.length; schemaLoop++) {
        if (cookie[schemaLoop] != null)
          this._f_Cookie.add(cookie[schemaLoop]); 
      }  
  }
  
  /**
   * Returns a new array on each call, never null, so changing it does not affect the stored list.
   */
  public CookieType[] getCookie() {
    CookieType[] result = new CookieType[this._f_Cookie.size()];
    this._f_Cookie.toArray(result);
    return result;
  }
  
  /**
   * Because getCookie never returns null or null entries, only the length check and the
   * element-by-element equals checks matter. [a, b] and [b, a] are unequal unless a equals b.
   */
  public boolean equals(Object object) {
    if (object == null)
      return false; 
    if (!(object instanceof CookieConfigType))
      return false; 
    CookieConfigType typed = (CookieConfigType)object;
    CookieType[] $Cookie1 = getCookie();
    CookieType[] $Cookie2 = typed.getCookie();
    if ($Cookie1 != null) {
      if ($Cookie2 == null)
        return false; 
      if ($Cookie1.length != $Cookie2.length)
        return false; 
      for (int i1 = 0; i1 < $Cookie1.length; i1++) {
        if ($Cookie1[i1] != null) {
          if ($Cookie2[i1] == null)
            return false; 
          if (!$Cookie1[i1].equals($Cookie2[i1]))
            return false; 
        } else if ($Cookie2[i1] != null) {
          return false;
        } 
      } 
    } else if ($Cookie2 != null) {
      return false;
    } 
    return true;
  }
  
  /**
   * Summing the hashes keeps equal lists at equal hashes, but reordered lists also collide.
   */
  public int hashCode() {
    int result = 0;
    CookieType[] $Cookie1 = getCookie();
    if ($Cookie1 != null)
      for (int i1 = 0; i1 < $Cookie1.length; i1++) {
        if ($Cookie1[i1] != null)
          result += $Cookie1[i1].hashCode(); 
      }  
    return result;
  }
  
  /**
   * Built from the identity hash, so two equal objects still get different IDs.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
