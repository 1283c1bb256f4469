/*
 * Serializable value bean for one web service: a name, a WsdlFileType and two ordered lists of
 * TypeMappingFileType entries, one for type mapping files and one for types archive files. The
 * array setters replace a list's contents and skip null elements, and the getters copy the list
 * into a new array on each call, so changing a returned array leaves the bean unchanged. equals
 * compares the name, the WSDL file and both lists position by position. hashCode sums every hash,
 * so the same entries in a different order are unequal but hash alike.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.ws;

public class WebserviceDescriptionType implements java.io.Serializable {

    private static final long serialVersionUID = 2279096303174333606L;
    private java.lang.String _f_WebserviceName;
    private com.sap.engine.services.webservices.server.deploy.descriptors.ws.WsdlFileType _f_WsdlFile;

    public WebserviceDescriptionType() {
    }

    public void setWebserviceName(java.lang.String _WebserviceName) {
        this._f_WebserviceName = _WebserviceName;
    }

    public java.lang.String getWebserviceName() {
        return this._f_WebserviceName;
    }

    public void setWsdlFile(com.sap.engine.services.webservices.server.deploy.descriptors.ws.WsdlFileType _WsdlFile) {
        this._f_WsdlFile = _WsdlFile;
    }

    public com.sap.engine.services.webservices.server.deploy.descriptors.ws.WsdlFileType getWsdlFile() {
        return this._f_WsdlFile;
    }


  /**
   * Raw list holding only the non-null TypeMappingFileType entries given to the setter; its
   * initializer runs at construction despite its position below the accessors, so the list starts
   * empty.
   */
  private java.util.ArrayList _f_TypeMappingFile = new java.util.ArrayList();

    /**
     * Replaces the whole list: an array [A, null, B] is stored as [A, B], so the getter then
     * returns length 2, and a null array just empties the list.
     */
    public void setTypeMappingFile(com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType[] _TypeMappingFile) {
      // Clearing first keeps repeated calls from accumulating entries from earlier arrays.
      this._f_TypeMappingFile.clear();
        if (_TypeMappingFile != null) {
          for (int i = 0; i < _TypeMappingFile.length; i++) {
                if (_TypeMappingFile[i] != null) {
                  this._f_TypeMappingFile.add(_TypeMappingFile[i]);
                }
        }
    }
  }

    public com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType[] getTypeMappingFile() {
        // The array is sized from the list and filled by toArray, giving a new array on each call;
        // its elements are the same objects the list holds.
        com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType[] result = new com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType[this._f_TypeMappingFile.size()];
      this._f_TypeMappingFile.toArray(result);
      return result;
    }

    /**
     * Second list, kept under the same rules as the type mapping list and holding the same element
     * type.
     */
    private java.util.ArrayList _f_TypesArchiveFile = new java.util.ArrayList();

    /**
     * Same clearing and null filtering as setTypeMappingFile, applied to the types archive list.
     */
    public void setTypesArchiveFile(com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType[] _TypesArchiveFile) {
      this._f_TypesArchiveFile.clear();
        if (_TypesArchiveFile != null) {
          for (int i = 0; i < _TypesArchiveFile.length; i++) {
                if (_TypesArchiveFile[i] != null) {
                  this._f_TypesArchiveFile.add(_TypesArchiveFile[i]);
                }
            }
        }
    }

    public com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType[] getTypesArchiveFile() {
        com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType[] result = new com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType[this._f_TypesArchiveFile.size()];
      this._f_TypesArchiveFile.toArray(result);
      return result;
    }


    public boolean equals(java.lang.Object _object) {
        if (_object == null) {
            return false;
        }
        if (!(_object instanceof com.sap.engine.services.webservices.server.deploy.descriptors.ws.WebserviceDescriptionType)) {
            return false;
        }
        com.sap.engine.services.webservices.server.deploy.descriptors.ws.WebserviceDescriptionType _typed =
                (com.sap.engine.services.webservices.server.deploy.descriptors.ws.WebserviceDescriptionType) _object;
        if (this._f_WebserviceName != null) {
            if (_typed._f_WebserviceName == null) {
                return false;
            }
            if (!this._f_WebserviceName.equals(_typed._f_WebserviceName)) {
                return false;
            }
        } else {
            if (_typed._f_WebserviceName != null) {
                return false;
            }
        }
        if (this._f_WsdlFile != null) {
            if (_typed._f_WsdlFile == null) {
                return false;
            }
            if (!this._f_WsdlFile.equals(_typed._f_WsdlFile)) {
                return false;
            }
        } else {
            if (_typed._f_WsdlFile != null) {
                return false;
            }
        }
      // Lists are compared by length, then entry by entry in order with TypeMappingFileType's
      // equals, so [A, B] and [B, A] are unequal.
      com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType[] _f_TypeMappingFile1 = this.getTypeMappingFile();
        com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType[] _f_TypeMappingFile2 = _typed.getTypeMappingFile();
        if (_f_TypeMappingFile1 != null) {
            if (_f_TypeMappingFile2 == null) {
                return false;
            }
            if (_f_TypeMappingFile1.length != _f_TypeMappingFile2.length) {
                return false;
            }
            for (int i1 = 0; i1 < _f_TypeMappingFile1.length; i1++) {
                if (_f_TypeMappingFile1[i1] != null) {
                    if (_f_TypeMappingFile2[i1] == null) {
                        return false;
                    }
                    if (!_f_TypeMappingFile1[i1].equals(_f_TypeMappingFile2[i1])) {
                        return false;
                    }
                } else {
                    if (_f_TypeMappingFile2[i1] != null) {
                        return false;
                    }
                }
            }
        } else {
            if (_f_TypeMappingFile2 != null) {
                return false;
            }
        }
      // The types archive list is compared the same way, only after the name, the WSDL file and
      // the type mapping list have matched.
      com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType[] _f_TypesArchiveFile1 = this.getTypesArchiveFile();
        com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType[] _f_TypesArchiveFile2 = _typed.getTypesArchiveFile();
        if (_f_TypesArchiveFile1 != null) {
            if (_f_TypesArchiveFile2 == null) {
                return false;
            }
            if (_f_TypesArchiveFile1.length != _f_TypesArchiveFile2.length) {
                return false;
            }
            for (int i1 = 0; i1 < _f_TypesArchiveFile1.length; i1++) {
                if (_f_TypesArchiveFile1[i1] != null) {
                    if (_f_TypesArchiveFile2[i1] == null) {
                        return false;
                    }
                    if (!_f_TypesArchiveFile1[i1].equals(_f_TypesArchiveFile2[i1])) {
                        return false;
                    }
                } else {
                    if (_f_TypesArchiveFile2[i1] != null) {
                        return false;
                    }
                }
            }
        } else {
            if (_f_TypesArchiveFile2 != null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sums the name, the WSDL file and every list entry's hash, so equal objects get equal hashes;
     * order does not matter, so [A, B] and [B, A] give the same hash.
     */
    public int hashCode() {
        // Starts at 0, so a bean with no fields set and empty lists hashes to 0.
        int result = 0;
        if (this._f_WebserviceName != null) {
            result += this._f_WebserviceName.hashCode();
        }
        if (this._f_WsdlFile != null) {
            result += this._f_WsdlFile.hashCode();
        }
        com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType[] _f_TypeMappingFile1 = this.getTypeMappingFile();
        if (_f_TypeMappingFile1 != null) {
            for (int i1 = 0; i1 < _f_TypeMappingFile1.length; i1++) {
                if (_f_TypeMappingFile1[i1] != null) {
                    result += _f_TypeMappingFile1[i1].hashCode();
                }
            }
        }
        // Archive entries add to the same sum, so moving an entry from one list to the other
        // leaves the hash unchanged even though equals then fails.
        com.sap.engine.services.webservices.server.deploy.descriptors.ws.TypeMappingFileType[] _f_TypesArchiveFile1 = this.getTypesArchiveFile();
        if (_f_TypesArchiveFile1 != null) {
            for (int i1 = 0; i1 < _f_TypesArchiveFile1.length; i1++) {
                if (_f_TypesArchiveFile1[i1] != null) {
                    result += _f_TypesArchiveFile1[i1].hashCode();
                }
            }
        }
        return result;
    }
}
