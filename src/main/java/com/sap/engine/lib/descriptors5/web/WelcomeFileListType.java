/*
 * Holds an optional Id and an ordered list of welcome file names. setWelcomeFile replaces the list
 * with the non-null names from an array, and getWelcomeFile hands back a copy. equals and hashCode
 * are both built from the Id and those names.
 */
package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class WelcomeFileListType implements java.io.Serializable, IdenticObject {
  
  private String _a_Id;

  public void setId(String _Id) {
    _a_Id = _Id;
  }

  public String getId() {
    return _a_Id;
  }

  /**
   * Never null, and only setWelcomeFile changes it.
   */
  private java.util.ArrayList _f_WelcomeFile = new java.util.ArrayList();

  public void setWelcomeFile(String[] _WelcomeFile) {
    // A null array clears the list, and {"index.html", null} stores one name.
    _f_WelcomeFile.clear();
    if (_WelcomeFile == null) {
      return;
    }
    for (int i = 0; i < _WelcomeFile.length; i++) {
      if (_WelcomeFile[i] != null) {
        _f_WelcomeFile.add(_WelcomeFile[i]);
      }
    }
  }

  public String[] getWelcomeFile() {
    // A new array is built on each call, so callers can sort or edit it without affecting this
    // object.
    String[] result = new String[_f_WelcomeFile.size()];
    _f_WelcomeFile.toArray(result);
    return result;
  }

  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof com.sap.engine.lib.descriptors5.web.WelcomeFileListType)) {
      return false;
    }
    com.sap.engine.lib.descriptors5.web.WelcomeFileListType typed = (com.sap.engine.lib.descriptors5.web.WelcomeFileListType)object;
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
    String[] _f_WelcomeFile1 = getWelcomeFile();
    String[] _f_WelcomeFile2 = typed.getWelcomeFile();
    if (_f_WelcomeFile1 != null) {
      if (_f_WelcomeFile2 == null) {
        return false;
      }
      if (_f_WelcomeFile1.length != _f_WelcomeFile2.length) {
        return false;
      }
      // Position matters: ["index.html", "index.jsp"] and the same names in reverse order are not
      // equal.
      for (int i1 = 0; i1 < _f_WelcomeFile1.length; i1++) {
        if (_f_WelcomeFile1[i1] != null) {
          if (_f_WelcomeFile2[i1] == null) {
            return false;
          }
          if (!_f_WelcomeFile1[i1].equals(_f_WelcomeFile2[i1])) {
            return false;
          }
        }
        else if (_f_WelcomeFile2[i1] != null) {
          return false;
        }
      }
    }
    else if (_f_WelcomeFile2 != null) {
      return false;
    }
    return true;
  }

  /**
   * Sums the Id hash and each name's hash. With a null Id, ["a", "b"] gives 97 + 98 = 195, and so
   * does ["b", "a"], which equals treats as different.
   */
  public int hashCode() {
    int result = 0;
    if (_a_Id != null) {
      result += _a_Id.hashCode();
    }
    String[] _f_WelcomeFile1 = getWelcomeFile();
    if (_f_WelcomeFile1 != null) {
      for (int i1 = 0; i1 < _f_WelcomeFile1.length; i1++) {
        if (_f_WelcomeFile1[i1] != null) {
          result += _f_WelcomeFile1[i1].hashCode();
        }
      }
    }
    return result;
  }

  public String get__ID() {
    // Uses the identity hash from Object, which is unrelated to the value-based hashCode.
    return String.valueOf(super.hashCode());
  }

}
