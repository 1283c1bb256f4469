/*
 * Carries the client-side settings of one web-service reference as plain strings: the reference
 * name, service interface and package name, and the paths of its WSDL, logical-ports, URI-mapping
 * and package-mapping files. Every field starts null and is set independently, with no checks on
 * content. Equality and hashing cover all seven strings. Two descriptors built from the same
 * values therefore act as the same key in hashed collections and match in the element-wise list
 * comparisons of the descriptors that hold them.
 */
package com.sap.engine.lib.descriptors.ws04clientsdd;

import java.io.Serializable;

public class ServiceRefDescriptor implements Serializable, Cloneable {


    ////////////////// Start Sub Elements section ///////////////////////

    private String _f_ServiceRefName;
    /**
     * Stores the value as given; passing null clears it.
     */
    public void setServiceRefName(String _ServiceRefName) {
        _f_ServiceRefName = _ServiceRefName;
    }

    public String getServiceRefName() {
        return _f_ServiceRefName;
    }

    private String _f_ServiceInterface;
    public void setServiceInterface(String _ServiceInterface) {
        _f_ServiceInterface = _ServiceInterface;
    }

    public String getServiceInterface() {
        return _f_ServiceInterface;
    }

    private String _f_PackageName;
    public void setPackageName(String _PackageName) {
        _f_PackageName = _PackageName;
    }

    public String getPackageName() {
        return _f_PackageName;
    }

    private String _f_WsdlFile;
    public void setWsdlFile(String _WsdlFile) {
        _f_WsdlFile = _WsdlFile;
    }

    public String getWsdlFile() {
        return _f_WsdlFile;
    }

    /**
     * This file field and the two below it are path strings kept exactly as given; none of them is
     * resolved or checked here.
     */
    private String _f_LogicalPortsFile;
    public void setLogicalPortsFile(String _LogicalPortsFile) {
        _f_LogicalPortsFile = _LogicalPortsFile;
    }

    public String getLogicalPortsFile() {
        return _f_LogicalPortsFile;
    }

    private String _f_UriMappingFile;
    public void setUriMappingFile(String _UriMappingFile) {
        _f_UriMappingFile = _UriMappingFile;
    }

    public String getUriMappingFile() {
        return _f_UriMappingFile;
    }

    private String _f_PackageMappingFile;
    public void setPackageMappingFile(String _PackageMappingFile) {
        _f_PackageMappingFile = _PackageMappingFile;
    }

    public String getPackageMappingFile() {
        return _f_PackageMappingFile;
    }

    ////////////////// End Sub Elements section /////////////////////////



    /////////////////// Start Equals section ///////////////////////
    public boolean equals(Object object) {
        // Null and unrelated classes return false before any field is read; instanceof also
        // accepts subclasses.
        if (object == null) return false;
        if (! (object instanceof ServiceRefDescriptor)) return false;
        ServiceRefDescriptor typed = (ServiceRefDescriptor)object;


        // Fields are checked in declaration order, and the first difference returns false. For
        // each field, null equals only null; otherwise String.equals compares case-sensitively, so
        // "A" and "a" differ.
        if (_f_ServiceRefName != null) {
            if (typed._f_ServiceRefName == null) return false;
                if (! _f_ServiceRefName.equals(typed._f_ServiceRefName))
                    return false;
        } else {
            if (typed._f_ServiceRefName != null) return false;
        }
        if (_f_ServiceInterface != null) {
            if (typed._f_ServiceInterface == null) return false;
                if (! _f_ServiceInterface.equals(typed._f_ServiceInterface))
                    return false;
        } else {
            if (typed._f_ServiceInterface != null) return false;
        }
        if (_f_PackageName != null) {
            if (typed._f_PackageName == null) return false;
                if (! _f_PackageName.equals(typed._f_PackageName))
                    return false;
        } else {
            if (typed._f_PackageName != null) return false;
        }
        if (_f_WsdlFile != null) {
            if (typed._f_WsdlFile == null) return false;
                if (! _f_WsdlFile.equals(typed._f_WsdlFile))
                    return false;
        } else {
            if (typed._f_WsdlFile != null) return false;
        }
        if (_f_LogicalPortsFile != null) {
            if (typed._f_LogicalPortsFile == null) return false;
                if (! _f_LogicalPortsFile.equals(typed._f_LogicalPortsFile))
                    return false;
        } else {
            if (typed._f_LogicalPortsFile != null) return false;
        }
        if (_f_UriMappingFile != null) {
            if (typed._f_UriMappingFile == null) return false;
                if (! _f_UriMappingFile.equals(typed._f_UriMappingFile))
                    return false;
        } else {
            if (typed._f_UriMappingFile != null) return false;
        }
        if (_f_PackageMappingFile != null) {
            if (typed._f_PackageMappingFile == null) return false;
                if (! _f_PackageMappingFile.equals(typed._f_PackageMappingFile))
                    return false;
        } else {
            if (typed._f_PackageMappingFile != null) return false;
        }

        return true;
    }
    /////////////////// End Equals section /////////////////////////

     /////////////////// Start Hash Code section ///////////////////////
    public int hashCode() {
        // Sums the String hashes of the non-null fields, letting overflow wrap, so any field left
        // null adds nothing. For example, with only the reference name "a" set the result is 97,
        // and also setting the interface to "b" gives 97 + 98 = 195. Because addition ignores
        // order, swapping two field values keeps the hash even though equals sees a difference,
        // which the hashCode contract allows.
        int result = 0;

        if (_f_ServiceRefName != null) result += _f_ServiceRefName.hashCode();
        if (_f_ServiceInterface != null) result += _f_ServiceInterface.hashCode();
        if (_f_PackageName != null) result += _f_PackageName.hashCode();
        if (_f_WsdlFile != null) result += _f_WsdlFile.hashCode();
        if (_f_LogicalPortsFile != null) result += _f_LogicalPortsFile.hashCode();
        if (_f_UriMappingFile != null) result += _f_UriMappingFile.hashCode();
        if (_f_PackageMappingFile != null) result += _f_PackageMappingFile.hashCode();

        return result;
    }
    /////////////////// End Hash Code section /////////////////////////

}
