package com.sap.engine.services.keystore.jmx.bean;

import com.sap.engine.services.keystore.jmx.data.BooleanResult;
import com.sap.engine.services.keystore.jmx.data.DecomposedSubjectDN;
import com.sap.engine.services.keystore.jmx.data.EncodedBytes;
import com.sap.engine.services.keystore.jmx.data.ExtendedEntryInfo;
import com.sap.engine.services.keystore.jmx.data.GeneralResponse;
import com.sap.engine.services.keystore.jmx.data.TaskStatus;
import com.sap.engine.services.keystore.jmx.data.ViewProperties;
import com.sap.engine.services.keystore.jmx.data.VisibleKeystoreEntries;

import java.util.Date;

/**
 * The Interface ViewManagerMBean presents the MBean interface for the view object.
 */
public interface ViewManagerMBean {

    /**
     * This method initiates an export of the current view to PSE.
     * 
     * @return The success or the error information.
     * 
     * @see ViewProperties
     */
    GeneralResponse exportToPSE();

    /**
     * This method returns <code>true</code> if the current view needs to be exported to PSE.
     * 
     * @return <code>true</code> if the current view needs to be exported to PSE.
     */
    boolean isPSEExportNeeded();

    /**
     * This method returns <code>true</code> if the current view is the system view - _SYSTEM.
     * 
     * @return <code>true</code> if the current view is the system view - _SYSTEM.
     */
    boolean isSystemView();

    /**
     * This method returns the name of the current view.
     * 
     * @return The name of the current view.
     */
    String getViewName();

    /**
     * This method returns an expiration status of the current view.
     * 
     * @return The information, related to the view.
     */
    String getExpirationStatus();

    /**
     * This method returns the user related key alias names of the current view.
     * 
     * @return The list of user related aliases.
     */
    VisibleKeystoreEntries getAliases();

    /**
     * This method returns the various fields of the subject for the entity related to the alias.
     * 
     * @param alias the alias of the entity.
     * 
     * @return The requested information, related to the subject.
     */
    DecomposedSubjectDN getDecomposedSubjectDN(String alias);

    /**
     * This method returns the extended entry information about an entity related to the alias.
     * 
     * @param alias the alias of the entity that has to be checked for expiration date.
     * 
     * @return The requested information, related to the entry.
     */
    ExtendedEntryInfo getExtendedEntryInfo(String alias);

    /**
     * This method starts the creation of a keypair - both private and public.
     * 
     * @param alias the Alias for the new entry. Must be not <code>null</code>.
     * @param subjectDN the Subject DN. Only CN: name1, OU: name2, O: name3, L: name4, ST: name5, C: name6 attributes
     *        are acceptable. If <code>subjectDN</code> equals to an empty <code>String</code>, then the SubjectDN of the
     *        certificate will be an empty set of RDNs.
     * @param issuerDN The X.500 Distinguished Name of the issuer in RFC2253 format. If <code>issuerDN</code> equals to
     *        an empty <code>String</code>, then the IssuerDN of the sertificate will be the same as <code>subjectDN</code>.
     * @param keySize the size of the key to be generated, in bits. Cannot be <code>null</code>.
     * @param keyAlgorithm the key algorithm.
     * @param validity the validity of the entity, in years. Amust be a positive <code>Integer</code> value.
     * @param validityDates Validity. Must be an array of two <code>Date</code> objects.
     *        <p>
     *        validityDates[0] <= validityDates[1]
     * @param attributes optional attributes that has to be added to the certificate.
     * @param isCA boolean. True - create CA keypair.
     * 
     * @return If and only if the creation if successfully started, a message, containing the task Id will be returned.
     */
    GeneralResponse startTask_createEntry(String alias, String subjectDN, String issuerDN, String keySize,
            String keyAlgorithm, Integer validity, Date[] validityDates, String[][] attributes, Boolean isCA);

    /**
     * This method returns the progress status of a task for entry creation.
     * 
     * @param subTaskCreateKeypairID representation of the task Id.
     * 
     * @return Success or error information, containing the task progress or error message.
     */
    TaskStatus getTaskStatus_createEntry(String subTaskCreateKeypairID);

    /**
     * This method creates a keypair - both private and public.
     * 
     * @param alias the Alias for the new entry. Must be not <code>null</code>.
     * @param subjectDN the Subject DN. Only CN: name1, OU: name2, O: name3, L: name4, ST: name5, C: name6 attributes
     *        are acceptable.
     * @param issuerDN The X.500 Distinguished Name of the issuer in RFC2253 format. Cannot be <code>null</code>.
     * @param keyAlgorithm the key algorithm.
     * @param validity the validity of the entity, in years. Amust be a positive <code>Integer</code> value.
     * @param validityDates Validity. Must be an array of two <code>Date</code> objects - the starting and the ending
     *        date of validity.
     * @param attributes optional attributes that has to be added to the certificate.
     * @param isCA boolean. True - create CA keypair.
     * 
     * @return Success or error information.
     */
    GeneralResponse createEntry(String alias, String subjectDN, String issuerDN, String keyAlgorithm,
            Integer validity, Date[] validityDates, String[][] attributes, Boolean isCA);

    /**
     * This method returns the contents of the input view as byte array.
     * 
     * @return Success or the error information.
     */
    EncodedBytes saveToBytes();

    /**
     * This method loads the input stream into the current view.
     * 
     * @param data the data that has to be loaded.
     * 
     * @return Success or error information.
     */
    GeneralResponse loadFromBytes(String data);

    /**
     * This method copies a symmetric key from a view to this view, using the input passwords.
     * 
     * @param alias the alias of the symmetric key entity
     * @param sourcePassword the password protecting the content of the source view.
     * @param protectPassword the password to protect this symmetric key in the current view.
     * 
     * @return Success or the error information.
     */
    GeneralResponse copyEntryToView(String alias, String sourcePassword, String protectPassword);

    /**
     * This method copies an entity from this view to another (target) view.
     * 
     * @param alias the alias of the entry.
     * @param sourcePassword the password protecting this entity. Can be <code>null</code>.
     * @param targetPassword the password protecting this entity in the target view. Can be <code>null</code>.
     * 
     * @return Success or the error information.
     */
    GeneralResponse copyEntryFromView(String alias, String sourcePassword, String targetPassword);

    /**
     * This method signs a CSR and updates the existing entry with the signed certificates.
     * 
     * @param csr the Certificate Signing Request.
     * @param caPassword the password of the CA that has to sign the CSR.
     * 
     * @return Success or the error information.
     */
    GeneralResponse signEntry(String[] csr, String caPassword);

    /**
     * This method generates a certificate sign request for a keypair related to the input alias.
     * 
     * @param alias the Alias for the new entry. Must be not <code>null</code>.
     * @param password the password protecting this entity. Can be <code>null</code>.
     * 
     * @return PKCS#10 formated certificate sign request.
     */
    EncodedBytes generateCSR(String alias, String password);

    /**
     * Export certificate.
     * 
     * @param hextAlias the entry alias
     * @param password the entry password
     * 
     * @return byte array containing the certificate encoded data
     */
    EncodedBytes exportCertificate(String hextAlias, String password);

    /**
     * Imports certificate in specified view.
     * 
     * @param alias Entry alias.
     * @param password Entry password.
     * 
     * @return Result.
     */
    GeneralResponse importCertificate(String alias, String password);

    /**
     * Exports PKCS#8 encoded private key to byte array.
     * 
     * @param alias Entry alias.
     * @param password Entry password.
     * 
     * @return Result.
     */
    EncodedBytes exportPrivateKey(String alias, String password);

    /**
     * Imports entry defined by PKCS#8 data and Certificate chain.
     * 
     * @param alias Entry alias. NULL if not specified!
     * @param password Entry password. NULL if not specified!
     * @param hexdata Entry hexdata.
     * 
     * @return Result.
     */
    GeneralResponse importEntryFromPKCS8(String alias, String password, String[] hexdata);

    /**
     * Imports entry encoded in PKCS#12 container.
     * 
     * @param alias Entry alias.
     * @param password Entry password. NULL if not speciffied
     * @param hexPkcs12 Hex encoded PKCS#12
     * 
     * @return Result.
     */
    GeneralResponse importEntryFromPKCS12(String alias, String password, String hexPkcs12);

    /**
     * Exports keystore entry as PKCS#8 format
     * 
     * @param alias Entry alias.
     * 
     * @return Result.
     */
    EncodedBytes[] exportEntryToPKCS8(String alias);

    /**
     * Exports keystore entry as PKCS#12 container
     * 
     * @param alias Entry alias.
     * @param password Entry password.
     * 
     * @return Result.
     */
    EncodedBytes exportEntryToPKCS12(String alias, String password);

    // an additional method to check if the given (unrelated to the view) entity is key entry
    BooleanResult isKey(String alias);

    /**
     * This method renames an entity.
     * 
     * @param currentName Name of the existing enity in the view. Must be not NULL.
     * @param newName New name of the entity. Must be not NULL.
     * 
     * @return Success or error information.
     */
    GeneralResponse renameEntry(String currentName, String newName);

    /**
     * This method deletes an entity.
     * 
     * @param alias the alias of the entity that has to be deleted.
     * 
     * @return Success or error information.
     */
    GeneralResponse deleteEntry(String alias);

    /**
     * This method returns the high level properties of the view, like VIEW_TYPE, KEY_SIZE, IS_PSE_IMPORTED.
     * 
     * @return The information, related to the view.
     */
    ViewProperties getProperties();

    /**
     * Sets the property named by <i>propertyName</i> with value given by <i>propertyValue</i>.
     * 
     * @param propertyName the name of the property. Must be not <code>null</code>.
     * @param propertyValue the data that the property contains. Must be not <code>null</code>.
     * 
     * @return Success or error information.
     */
    GeneralResponse setProperty(String propertyName, String propertyValue);

    /**
     * Deletes the property named by <i>propertyName</i>.
     * 
     * @param propertyName The name of the property to be deleted.
     * 
     * @return Success or error information.
     */
    GeneralResponse deleteProperty(String propertyName);
}
