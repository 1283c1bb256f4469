/*
 * Response type naming four formats, two for certificates and two for CSRs. Each format is a
 * single string item with its own key constant.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface SupportedFileFormats extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_BASE64_CERT_TYPE    = "Base64CertificateType";
    static final String key_X509_CERT_TYPE      = "X509CertificateType";
    /**
     * The constant is spelled PCKS10, but its item name, CSR_PKCS10Type, matches the getter
     * getCSR_PKCS10Type.
     */
    static final String key_CSR_PCKS10_TYPE     = "CSR_PKCS10Type";
    static final String key_CSR_PEM_TYPE        = "CSR_PEMType";

    //~PUBLIC_METHODS=================================================================================================

    public String getX509CertificateType();

    public String getBase64CertificateType();

    public String getCSR_PKCS10Type();

    public String getCSR_PEMType(); 
}
