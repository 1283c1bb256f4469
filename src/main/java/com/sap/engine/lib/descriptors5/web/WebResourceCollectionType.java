/*
 * Holds one web resource collection: an optional Id, a single resource name, and three ordered
 * lists of descriptions, URL patterns and HTTP method names. Each list is replaced wholesale by
 * its array setter, which drops null entries, and is read back through a getter that returns a new
 * array. equals checks the Id, the name and then each list element by element in order, and
 * returns false at the first difference. hashCode sums the hashes of the same parts, while get__ID
 * returns an identity-based string that ignores those values.
 */
package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class WebResourceCollectionType implements Serializable, IdenticObject {
  
  private String _a_Id;

  public void setId(String _Id) {
    _a_Id = _Id;
  }

  public String getId() {
    return _a_Id;
  }

  /**
   * A single value, unlike the three list fields below. It may be null, and in equals a null
   * matches only another null.
   */
  private com.sap.engine.lib.descriptors5.javaee.String _f_WebResourceName;

  public void setWebResourceName(com.sap.engine.lib.descriptors5.javaee.String _WebResourceName) {
    _f_WebResourceName = _WebResourceName;
  }

  public com.sap.engine.lib.descriptors5.javaee.String getWebResourceName() {
    return _f_WebResourceName;
  }

  /**
   * Never null, and it holds no null entries because only setDescription fills it.
   */
  private java.util.ArrayList _f_Description = new java.util.ArrayList();

  public void setDescription(com.sap.engine.lib.descriptors5.javaee.DescriptionType[] _Description) {
    // Replaces any earlier contents. A null argument leaves the list empty.
    _f_Description.clear();
    if (_Description == null) {
      return;
    }
    for (int i = 0; i < _Description.length; i++) {
      if (_Description[i] != null) {
        _f_Description.add(_Description[i]);
      }
    }
  }

  public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription() {
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] result = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[_f_Description.size()];
    _f_Description.toArray(result);
    return result;
  }

  /**
   * Kept in the order given, which matters because equals compares patterns position by position.
   */
  private java.util.ArrayList _f_UrlPattern = new java.util.ArrayList();

  public void setUrlPattern(com.sap.engine.lib.descriptors5.javaee.UrlPatternType[] _UrlPattern) {
    // Follows the same replacement rule as setDescription: clear the list, then copy in the
    // non-null entries.
    _f_UrlPattern.clear();
    if (_UrlPattern == null) {
      return;
    }
    for (int i = 0; i < _UrlPattern.length; i++) {
      if (_UrlPattern[i] != null) {
        _f_UrlPattern.add(_UrlPattern[i]);
      }
    }
  }

  public com.sap.engine.lib.descriptors5.javaee.UrlPatternType[] getUrlPattern() {
    com.sap.engine.lib.descriptors5.javaee.UrlPatternType[] result = new com.sap.engine.lib.descriptors5.javaee.UrlPatternType[_f_UrlPattern.size()];
    _f_UrlPattern.toArray(result);
    return result;
  }

  /**
   * Method names are kept as plain strings and compared with String.equals, so "GET" and "get" are
   * different entries.
   */
  private java.util.ArrayList _f_HttpMethod = new java.util.ArrayList();

  public void setHttpMethod(String[] _HttpMethod) {
    _f_HttpMethod.clear();
    if (_HttpMethod == null) {
      return;
    }
    for (int i = 0; i < _HttpMethod.length; i++) {
      if (_HttpMethod[i] != null) {
        _f_HttpMethod.add(_HttpMethod[i]);
      }
    }
  }

  public String[] getHttpMethod() {
    // The array is sized exactly to the list so toArray writes into it. Editing the returned array
    // leaves the stored list untouched.
    String[] result = new String[_f_HttpMethod.size()];
    _f_HttpMethod.toArray(result);
    return result;
  }

  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof com.sap.engine.lib.descriptors5.web.WebResourceCollectionType)) {
      return false;
    }
    com.sap.engine.lib.descriptors5.web.WebResourceCollectionType typed = (com.sap.engine.lib.descriptors5.web.WebResourceCollectionType)object;
    // Two null Ids are equal to each other. A null on only one side, or two different strings,
    // ends the comparison with false.
    if (_a_Id != null) {
      if (typed._a_Id == null) {
        return false;
      }
      if (!_a_Id.equals(typed._a_Id)) {
        return false;
      }
    }
    else if (typed._a_Id != null) {
      return false;
    }
    if (_f_WebResourceName != null) {
      if (typed._f_WebResourceName == null) {
        return false;
      }
      if (!_f_WebResourceName.equals(typed._f_WebResourceName)) {
        return false;
      }
    }
    else if (typed._f_WebResourceName != null) {
      return false;
    }
    // The getters return arrays rather than null, so this block becomes a length check followed by
    // a pairwise equals at each position.
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] _f_Description1 = getDescription();
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] _f_Description2 = typed.getDescription();
    if (_f_Description1 != null) {
      if (_f_Description2 == null) {
        return false;
      }
      if (_f_Description1.length != _f_Description2.length) {
        return false;
      }
      for (int i1 = 0; i1 < _f_Description1.length; i1++) {
        if (_f_Description1[i1] != null) {
          if (_f_Description2[i1] == null) {
            return false;
          }
          if (!_f_Description1[i1].equals(_f_Description2[i1])) {
            return false;
          }
        }
        else if (_f_Description2[i1] != null) {
          return false;
        }
      }
    }
    else if (_f_Description2 != null) {
      return false;
    }
    // Patterns must match in count and order, so ["/a", "/b"] against ["/b", "/a"] returns false
    // here even though hashCode gives the same value for both.
    com.sap.engine.lib.descriptors5.javaee.UrlPatternType[] _f_UrlPattern1 = getUrlPattern();
    com.sap.engine.lib.descriptors5.javaee.UrlPatternType[] _f_UrlPattern2 = typed.getUrlPattern();
    if (_f_UrlPattern1 != null) {
      if (_f_UrlPattern2 == null) {
        return false;
      }
      if (_f_UrlPattern1.length != _f_UrlPattern2.length) {
        return false;
      }
      for (int i1 = 0; i1 < _f_UrlPattern1.length; i1++) {
        if (_f_UrlPattern1[i1] != null) {
          if (_f_UrlPattern2[i1] == null) {
            return false;
          }
          if (!_f_UrlPattern1[i1].equals(_f_UrlPattern2[i1])) {
            return false;
          }
        }
        else if (_f_UrlPattern2[i1] != null) {
          return false;
        }
      }
    }
    else if (_f_UrlPattern2 != null) {
      return false;
    }
    String[] _f_HttpMethod1 = getHttpMethod();
    String[] _f_HttpMethod2 = typed.getHttpMethod();
    if (_f_HttpMethod1 != null) {
      if (_f_HttpMethod2 == null) {
        return false;
      }
      if (_f_HttpMethod1.length != _f_HttpMethod2.length) {
        return false;
      }
      for (int i1 = 0; i1 < _f_HttpMethod1.length; i1++) {
        if (_f_HttpMethod1[i1] != null) {
          if (_f_HttpMethod2[i1] == null) {
            return false;
          }
          if (!_f_HttpMethod1[i1].equals(_f_HttpMethod2[i1])) {
            return false;
          }
        }
        else if (_f_HttpMethod2[i1] != null) {
          return false;
        }
      }
    }
    else if (_f_HttpMethod2 != null) {
      return false;
    }
    return true;
  }

  /**
   * Adds up the hashes of every part. The sum may overflow and wrap, which still gives equal
   * objects equal values. Because addition ignores order, objects that differ only in list order
   * get the same hash.
   */
  public int hashCode() {
    int result = 0;
    if (_a_Id != null) {
      result += _a_Id.hashCode();
    }
    if (_f_WebResourceName != null) {
      result += _f_WebResourceName.hashCode();
    }
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] _f_Description1 = getDescription();
    if (_f_Description1 != null) {
      for (int i1 = 0; i1 < _f_Description1.length; i1++) {
        if (_f_Description1[i1] != null) {
          result += _f_Description1[i1].hashCode();
        }
      }
    }
    com.sap.engine.lib.descriptors5.javaee.UrlPatternType[] _f_UrlPattern1 = getUrlPattern();
    if (_f_UrlPattern1 != null) {
      for (int i1 = 0; i1 < _f_UrlPattern1.length; i1++) {
        if (_f_UrlPattern1[i1] != null) {
          result += _f_UrlPattern1[i1].hashCode();
        }
      }
    }
    String[] _f_HttpMethod1 = getHttpMethod();
    if (_f_HttpMethod1 != null) {
      for (int i1 = 0; i1 < _f_HttpMethod1.length; i1++) {
        if (_f_HttpMethod1[i1] != null) {
          result += _f_HttpMethod1[i1].hashCode();
        }
      }
    }
    return result;
  }

  public String get__ID() {
    // Based on Object's identity hash, so two instances that are equal by equals usually get
    // different IDs.
    return String.valueOf(super.hashCode());
  }

}
