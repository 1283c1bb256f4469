/*
 * Holds one web service definition: seven string attributes plus four child objects for
 * documentation, SOAP applications, virtual interface references and UDDI tModel publications.
 * Callers fill it through setters in any order, and any field may be left null. equals compares
 * every field pair by pair and treats null as equal only to null. hashCode adds the hashes of the
 * non-null fields, so the two stay consistent.
 */
package com.sap.engine.lib.descriptors.ws04wsd;

import java.io.Serializable;

public class WebServiceDefinitionState implements Serializable, Cloneable {
    private String mmTimestamp;
    private String mmRelease;
    private String mmVersion;
    private String masterLanguage;
    /**
     * Reached through setPackage and getPackage, not through accessors named after the field.
     */
    private String packageName;
    private String name;
    private String guid;
    /**
     * The four child fields store the passed objects by reference. Later changes made through a
     * child therefore change this object's equals and hashCode results too.
     */
    private WebServiceDefinitionDocumentation documentation;
    private WebServiceDefinitionSoapApplications soapApplications;
    private WebServiceDefinitionVirtualInterfaceReferences virtualInterfaceReferences;
    private WebServiceDefinitionUddiTModelPublications uddiTModelPublications;

    public void setMmTimestamp(String mmTimestamp) {
        this.mmTimestamp = mmTimestamp;
    }

    public String getMmTimestamp() {
        return mmTimestamp;
    }

    public void setMmRelease(String mmRelease) {
        this.mmRelease = mmRelease;
    }

    public String getMmRelease() {
        return mmRelease;
    }

    public void setMmVersion(String mmVersion) {
        this.mmVersion = mmVersion;
    }

    public String getMmVersion() {
        return mmVersion;
    }

    public void setMasterLanguage(String masterLanguage) {
        this.masterLanguage = masterLanguage;
    }

    public String getMasterLanguage() {
        return masterLanguage;
    }

    /**
     * Stores into packageName; the accessor pair is named getPackage and setPackage.
     */
    public void setPackage(String packageName) {
        this.packageName = packageName;
    }

    public String getPackage() {
        return packageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * Assigns the given wrapper directly, so the caller and this object share it; null clears the
     * child.
     */
    public void setWebServiceDefinitionDocumentation(WebServiceDefinitionDocumentation documentation) {
        this.documentation = documentation;
    }

    public WebServiceDefinitionDocumentation getWebServiceDefinitionDocumentation() {
        return documentation;
    }

    /**
     * Stores the caller's list wrapper itself, so entries set on it afterwards show up here.
     */
    public void setWebServiceDefinitionSoapApplications(WebServiceDefinitionSoapApplications soapApplications) {
        this.soapApplications = soapApplications;
    }

    public WebServiceDefinitionSoapApplications getWebServiceDefinitionSoapApplications() {
        return soapApplications;
    }

    public void setWebServiceDefinitionVirtualInterfaceReferences(WebServiceDefinitionVirtualInterfaceReferences virtualInterfaceReferences) {
        this.virtualInterfaceReferences = virtualInterfaceReferences;
    }

    public WebServiceDefinitionVirtualInterfaceReferences getWebServiceDefinitionVirtualInterfaceReferences() {
        return virtualInterfaceReferences;
    }

    public void setWebServiceDefinitionUddiTModelPublications(WebServiceDefinitionUddiTModelPublications uddiTModelPublications) {
        this.uddiTModelPublications = uddiTModelPublications;
    }

    public WebServiceDefinitionUddiTModelPublications getWebServiceDefinitionUddiTModelPublications() {
        return uddiTModelPublications;
    }

    /**
     * Every field follows the same pattern: null matches only null; otherwise the field's own
     * equals decides. The first mismatch returns false, so the remaining fields are skipped. The
     * child objects delegate to their own equals, which compare their entry lists by position.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof WebServiceDefinitionState)) {
            return false;
        }
        WebServiceDefinitionState webServiceDefinitionState = (WebServiceDefinitionState)obj;
        if (this.mmTimestamp != null) {
            if (webServiceDefinitionState.mmTimestamp == null) {
                return false;
            }
            if (!this.mmTimestamp.equals(webServiceDefinitionState.mmTimestamp)) {
                return false;
            }
        }
        else if (webServiceDefinitionState.mmTimestamp != null) {
            return false;
        }
        if (this.mmRelease != null) {
            if (webServiceDefinitionState.mmRelease == null) {
                return false;
            }
            if (!this.mmRelease.equals(webServiceDefinitionState.mmRelease)) {
                return false;
            }
        }
        else if (webServiceDefinitionState.mmRelease != null) {
            return false;
        }
        if (this.mmVersion != null) {
            if (webServiceDefinitionState.mmVersion == null) {
                return false;
            }
            if (!this.mmVersion.equals(webServiceDefinitionState.mmVersion)) {
                return false;
            }
        }
        else if (webServiceDefinitionState.mmVersion != null) {
            return false;
        }
        if (this.masterLanguage != null) {
            if (webServiceDefinitionState.masterLanguage == null) {
                return false;
            }
            if (!this.masterLanguage.equals(webServiceDefinitionState.masterLanguage)) {
                return false;
            }
        }
        else if (webServiceDefinitionState.masterLanguage != null) {
            return false;
        }
        if (this.packageName != null) {
            if (webServiceDefinitionState.packageName == null) {
                return false;
            }
            if (!this.packageName.equals(webServiceDefinitionState.packageName)) {
                return false;
            }
        }
        else if (webServiceDefinitionState.packageName != null) {
            return false;
        }
        if (this.name != null) {
            if (webServiceDefinitionState.name == null) {
                return false;
            }
            if (!this.name.equals(webServiceDefinitionState.name)) {
                return false;
            }
        }
        else if (webServiceDefinitionState.name != null) {
            return false;
        }
        if (this.guid != null) {
            if (webServiceDefinitionState.guid == null) {
                return false;
            }
            if (!this.guid.equals(webServiceDefinitionState.guid)) {
                return false;
            }
        }
        else if (webServiceDefinitionState.guid != null) {
            return false;
        }
        // A null child and an empty child object count as different here, even though both add 0
        // to hashCode.
        if (this.documentation != null) {
            if (webServiceDefinitionState.documentation == null) {
                return false;
            }
            if (!this.documentation.equals(webServiceDefinitionState.documentation)) {
                return false;
            }
        }
        else if (webServiceDefinitionState.documentation != null) {
            return false;
        }
        // Delegates to the wrapper's equals, which compares the held SOAP application entries one
        // by one in order.
        if (this.soapApplications != null) {
            if (webServiceDefinitionState.soapApplications == null) {
                return false;
            }
            if (!this.soapApplications.equals(webServiceDefinitionState.soapApplications)) {
                return false;
            }
        }
        else if (webServiceDefinitionState.soapApplications != null) {
            return false;
        }
        if (this.virtualInterfaceReferences != null) {
            if (webServiceDefinitionState.virtualInterfaceReferences == null) {
                return false;
            }
            if (!this.virtualInterfaceReferences.equals(webServiceDefinitionState.virtualInterfaceReferences)) {
                return false;
            }
        }
        else if (webServiceDefinitionState.virtualInterfaceReferences != null) {
            return false;
        }
        if (this.uddiTModelPublications != null) {
            if (webServiceDefinitionState.uddiTModelPublications == null) {
                return false;
            }
            if (!this.uddiTModelPublications.equals(webServiceDefinitionState.uddiTModelPublications)) {
                return false;
            }
        }
        else if (webServiceDefinitionState.uddiTModelPublications != null) {
            return false;
        }
        return true;
    }

    /**
     * Adds together the hashes of the non-null fields, each null field adding 0. Because equal
     * objects have equal fields, they always produce the same sum. For example, a name hashing to
     * 10 and a guid hashing to 20, with everything else null, gives 30. Overflow wraps in int
     * arithmetic.
     */
    public int hashCode() {
        int result = 0;
        if (this.mmTimestamp != null) {
            result += this.mmTimestamp.hashCode();
        }
        if (this.mmRelease != null) {
            result += this.mmRelease.hashCode();
        }
        if (this.mmVersion != null) {
            result += this.mmVersion.hashCode();
        }
        if (this.masterLanguage != null) {
            result += this.masterLanguage.hashCode();
        }
        if (this.packageName != null) {
            result += this.packageName.hashCode();
        }
        if (this.name != null) {
            result += this.name.hashCode();
        }
        if (this.guid != null) {
            result += this.guid.hashCode();
        }
        if (this.documentation != null) {
            result += this.documentation.hashCode();
        }
        // Equal child wrappers give equal values here, because the wrapper's hash is the sum of
        // its entries' hashes.
        if (this.soapApplications != null) {
            result += this.soapApplications.hashCode();
        }
        if (this.virtualInterfaceReferences != null) {
            result += this.virtualInterfaceReferences.hashCode();
        }
        if (this.uddiTModelPublications != null) {
            result += this.uddiTModelPublications.hashCode();
        }
        return result;
    }

}
