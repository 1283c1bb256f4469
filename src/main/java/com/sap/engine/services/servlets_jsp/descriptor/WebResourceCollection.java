/*
 * Holds one web resource collection from a web deployment descriptor: a name, an optional
 * description, and arrays of URL patterns and HTTP methods. The arrays start null and change size
 * by copying into a new array one element longer or shorter. The add methods ignore null and
 * duplicate values, and the remove methods drop only the first match. Setters replace an array
 * wholesale and getters return the stored array itself, so callers share it. equals compares name,
 * description and both arrays, ignoring element order.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import java.io.Serializable;

/*
 * This class represent the <web-resource-collection> element.
 *
 */
public class WebResourceCollection implements Serializable{

  /**
   * Fixed serialization ID, so serialized instances stay readable while the field layout stays
   * compatible.
   */
  static final long serialVersionUID = -3138328817265848775L;

  /**
   * Empty string by default; the constructors that take a name overwrite it, possibly with null.
   */
  protected String webResourceName = "";

  protected String description = null;

  /**
   * Null means no patterns; the add and remove methods treat null and zero-length alike.
   */
  protected String[] urlPattern = null;

  protected String[] httpMethod = null;

  /*
   * Constructor with no data.
   *
   */
  public WebResourceCollection() {

  }

  public WebResourceCollection(String name) {
    this.webResourceName = name;
  }

  /**
   * Stores the caller's arrays directly, with no copy and no duplicate check.
   */
  public WebResourceCollection(String name, String[] httpMethods, String[] urlPatterns) {
    this.webResourceName = name;
    this.httpMethod = httpMethods;
    this.urlPattern = urlPatterns;
  }

  public String getWebResourceName() {
    return webResourceName;
  }

  public void setWebResourceName(String _webResourceName) {
    webResourceName = _webResourceName;

  }


  public String[] getHttpMethod() {
    return httpMethod;
  }

  /**
   * Appends method unless it is null or already present, compared with case-sensitive equals.
   * Example: {"GET"} plus "POST" gives {"GET","POST"}, and adding "GET" again leaves the array
   * unchanged.
   */
  public void addHttpMethod(String method) {
    if (method == null) {
      return;
    }

    // A null or empty array is replaced by a new one-element array.
    if ((httpMethod == null) || (httpMethod.length == 0)) {
      httpMethod = new String[1];
      httpMethod[0] = method;
      return;
    }

    int i = 0;
    for (i=0; i < httpMethod.length; i++) {
      if (method.equals(httpMethod[i])) {
        return;  // we have it!
      }
    }

    // Grows by exactly one slot per new method, so each add copies the whole array.
    String[] methods = new String[httpMethod.length + 1];
    System.arraycopy(httpMethod, 0, methods, 0, httpMethod.length);
    methods[httpMethod.length] = method;
    httpMethod = methods;
  }

  /**
   * Removes only the first element equal to method; later duplicates stay, and these can exist
   * after setHttpMethod or the three-argument constructor.
   */
  public void removeHttpMethod(String method) {
    if (method == null) {
      return;
    }
    if (httpMethod == null) {
      return;
    }
    if (httpMethod.length == 0) {
      return;
    }

    int i = 0;
    int index = -1;
    for (i = 0; i < httpMethod.length; i++) {
      if (method.equals(httpMethod[i])) {
        index = i;
        break;
      }
    }

    if (index > -1) { // we have to remove the Method
      String[] newHTTPMethods = new String[httpMethod.length - 1];
      System.arraycopy(httpMethod, 0, newHTTPMethods, 0, index);
      // Example: removing "POST" from {"GET","POST","PUT"} finds index 1. The first copy takes
      // element 0, and the second copies length-1-index = 1 element from index 2 into index 1,
      // giving {"GET","PUT"}. Removing the only element leaves a zero-length array, not null.
      System.arraycopy(httpMethod, index+1, newHTTPMethods, index, httpMethod.length-1 - index);
      httpMethod = newHTTPMethods;
    }
    return;
  }

  public void setHttpMethod(String[] _httpMethod) {
    httpMethod = _httpMethod;
  }

  public String[] getUrlPattern() {
    return urlPattern;
  }

  public void setUrlPattern(String[] _urlPattern) {
    urlPattern = _urlPattern;
  }

  /**
   * Same rules as addHttpMethod, applied to URL patterns.
   */
  public void addUrlPattern(String pattern) {
    if (pattern == null) {
      return;
    }
    if ((urlPattern == null) || (urlPattern.length == 0)) {
      urlPattern = new String[1];
      urlPattern[0] = pattern;
      return;
    }

    int i = 0;
    for (i=0; i < urlPattern.length; i++) {
      if (pattern.equals(urlPattern[i])) {
        return;  // we have it!
      }
    }

    String[] patterns = new String[urlPattern.length + 1];
    System.arraycopy(urlPattern, 0, patterns, 0, urlPattern.length);
    patterns[urlPattern.length] = pattern;
    urlPattern = patterns;
  }

  /**
   * Same rules as removeHttpMethod: only the first equal pattern goes, and an emptied array stays
   * zero-length rather than null.
   */
  public void removeUrlPattern(String pattern) {
    if (pattern == null) {
      return;
    }
    if (urlPattern == null) {
      return;
    }
    if (urlPattern.length == 0) {
      return;
    }

    int i = 0;
    int index = -1;
    for (i = 0; i < urlPattern.length; i++) {
      if (pattern.equals(urlPattern[i])) {
        index = i;
        break;
      }
    }

    if (index > -1) { // we have to remove the Pattern
      String[] newURLPatterns = new String[urlPattern.length - 1];
      System.arraycopy(urlPattern, 0, newURLPatterns, 0, index);
      System.arraycopy(urlPattern, index+1, newURLPatterns, index, urlPattern.length-1 - index);
      urlPattern = newURLPatterns;
    }
    return;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String _description) {
    description = _description;
  }

  /**
   * A null or non-WebResourceCollection argument fails the instanceof test and gives false. A null
   * array equals only a null array, so null and an empty array differ.
   */
  public boolean equals(Object obj) {
    if (obj instanceof WebResourceCollection) {
      if (this.webResourceName != null) {
        if (!this.webResourceName.equals(((WebResourceCollection)obj).getWebResourceName())) {
          return false;
        }
      } else {
        if (((WebResourceCollection)obj).getWebResourceName() != null) {
          return false;
        }
      }

      //start URL pattern check
      String[] patterns = ((WebResourceCollection)obj).getUrlPattern();
      if (this.urlPattern != null) {
        if (patterns == null) {
          return false;
        }

        // Equal lengths plus each element of the other used at most once: a multiset check, so
        // {a,a,b} does not equal {a,b,b}.
        if (this.urlPattern.length != patterns.length) {
          return false;
        }

        boolean[] used = new boolean[patterns.length];
        int index = -1;
        for (int i=0; i<this.urlPattern.length; i++) {
          index = -1;
          for (int j=0; j<patterns.length; j++) {
            if (used[j]) {
              continue;
            }
            // A null element matches only a null element of the other array.
            if (this.urlPattern[i] != null) {
              if (this.urlPattern[i].equals(patterns[j])) {
                index = j;
                break;
              }
            } else {
              if (this.urlPattern[i] == patterns[j]) {
                index = j;
                break;
              }
            }
          }
          if (index == -1) {
            return false;
          }
          // Marks the matched slot so it cannot satisfy a later element. Example: {"/a","/b"}
          // against {"/b","/a"}: "/a" takes j=1 and "/b" takes j=0, so the arrays match.
          used[index] = true;
        } // for (int...
      } else {
        if (patterns != null) {
          return false;
        }
      }
      // end URL pattern check

      //start HTTP methods check
      String[] methods = ((WebResourceCollection)obj).getHttpMethod();
      // The HTTP methods are compared with the same order-free, one-use-per-slot rule as the URL
      // patterns.
      if (this.httpMethod != null) {
        if (methods == null) {
          return false;
        }

        if (this.httpMethod.length != methods.length) {
          return false;
        }

        boolean[] used = new boolean[methods.length];
        int index = -1;
        for (int i=0; i<this.httpMethod.length; i++) {
          index = -1;
          for (int j=0; j<methods.length; j++) {
            if (used[j]) {
              continue;
            }
            if (this.httpMethod[i] != null) {
              if (this.httpMethod[i].equals(methods[j])) {
                index = j;
                break;
              }
            } else {
              if (this.httpMethod[i] == methods[j]) {
                index = j;
                break;
              }
            }
          }
          if (index == -1) {
            return false;
          }
          used[index] = true;
        } // for (int...
      } else {
        if (methods != null) {
          return false;
        }
      }
      //end HTTP methods check

      if (this.description != null) {
        // Descriptions must match exactly, and a null description matches only null.
        if (!this.description.equals(((WebResourceCollection)obj).getDescription())) {
          return false;
        }
      } else {
        if (((WebResourceCollection)obj).description != null) {
          return false;
        }
      }

      return true;
    }
    return false;
  }

  public int hashCode(){
    return super.hashCode();
  }
}
