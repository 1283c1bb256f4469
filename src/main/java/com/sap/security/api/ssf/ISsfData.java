package com.sap.security.api.ssf;

import com.sap.security.core.server.ssf.SsfInvalidAlgException;
import com.sap.security.core.server.ssf.SsfInvalidDataException;
import com.sap.security.core.server.ssf.SsfInvalidKeyException;
import com.sap.security.core.server.ssf.SsfSigRcpList;

import java.io.IOException;
import java.io.OutputStream;
import java.security.cert.X509Certificate;

/**
 * Data object for signed and/or encrypted data.
 */
public interface ISsfData {

    /**
     * Generate signature with SHA as hash algorithm
     */
    public static final String ALG_SHA = "SHA";

    /**
     * Generate signature with MD5 as hash algorithm
     */
    public static final String ALG_MD5 = "MD5";

    /**
     * Encrypt content with AES128 (16 Byte Key) algorithm
     */
    public static final String ALG_AES128_CBC = "AES128_CBC";

    /**
     * Encrypt content with AES192 (24 Byte Key) algorithm
     */
    public static final String ALG_AES192_CBC = "AES192_CBC";

    /**
     * Encrypt content with AES256 (32 Byte Key) algorithm
     */
    public static final String ALG_AES256_CBC = "AES256_CBC";

    /**
     * Encrypt content with DES EDE3 (24 Byte Key) algorithm , also known as 3DES
     */
    public static final String ALG_DES_EDE3_CBC = "DES_EDE3_CBC";

    /**
     * Encrypt content with RC2_40 (5 Byte Key) algorithm
     */
    public static final String ALG_RC2_40_CBC = "RC2_40_CBC";

    /**
     * Encrypt content with RC2 (128 bit Key) algorithm
     */
    public static final String ALG_RC2_CBC = "RC2_CBC";

    /**
     * Do not include certificate.
     */
    public static final int INC_CERT_NONE = 0;

    /**
     * Include own signers certificate.
     */
    public static final int INC_CERT_OWN = 1;

    /**
     * Include whole certificate chain of own signers certificate.
     * Requires that the private key entry in the keystore has an option
     * certificate chain.
     */
    public static final int INC_CERT_CHAIN = 2;

    /**
     * Include the whole certificate chain up to (but excluding) the root certificate.
     * If the certificate chain has no root certificate. This will work exactly
     * as the <code>INC_CERT_CHAIN</code> option.
     */
    public static final int INC_CERT_CHAIN_ROOT = 3;


    /**
     * Sign the given data.
     * This will add the own signers certificate as informational metadata.
     * The given data will be the content of the SSF type and the SSF type will be set to "content".
     * This is the most compact way to sign data, but can only contain one signature.
     *
     * @param profile the source of the signer certificate and key
     */
    public boolean sign(ISsfProfile profile)
        throws SsfInvalidKeyException;

    /**
     * Sign the given data with the given algorithm and certificate option.
     *
     * @param profile the source of the signer certificate and key
     * @param algo    the algorithm used for signing (see ALG_* constants)
     * @param certOpt the informational metadata included with the signature. This parameter must
     *                have one of the INC_CERT_* constants as value. {@link #INC_CERT_NONE} for
     *                example will not add any informational metadata to the signature sender
     *                entry. {@link #INC_CERT_OWN} will add the certificate of the private key
     *                stored in the profile only, while {@link #INC_CERT_CHAIN} would add the
     *                complete certificate chain of this private key (if available).
     *                {@link #INC_CERT_CHAIN_ROOT} will add the full certificate chain up to
     *                but not including the self signed root certificate.
     * @param nested  if true the signature will be nested into another signature
     */
    public boolean sign(ISsfProfile profile, String algo, int certOpt, boolean nested)
        throws SsfInvalidKeyException, SsfInvalidAlgException;


    /**
     * Verify the single signature of this data object if present.
     * The contained signature will be checked against the contained signer certificate.
     * Additionally the signers certificate will be checked for time validity and revocation.
     *
     * @param sigPab   signature PAB
     */
    public boolean verify(ISsfPab sigPab, SsfSigRcpList rcpList)
        throws SsfInvalidDataException;

    /**
     * Verify a signature of this data object.
     * The specified signature (alias) will be checked against the signer certificate (alias).
     * Additionally the signers certificate will be checked for time validity and revocation.
     * <p/>
     * <b>Note:</b>
     * <br>
     * To verify a signature directly against the contained signer certificate the following method
     * should be used instead of this method because it is much faster. If the data object is cloned
     * before in can be verified more then once.
     * <code>
     * ((ISsfHook)ssfData).getHook().verify(sigPab,(ISsfData)ssfData.clone(),null)
     * </code>
     *
     * @param sigPab   signature PAB
     */
    public boolean verify(ISsfPab sigPab, SsfSigRcpList rcpList, ISsfData data, X509Certificate cert)
        throws SsfInvalidDataException;


    /**
     * Encrypts the content of this data object.
     * 
     * It uses the public keys of the given recipients
     * for the symmetric key encryption.
     *
     * 
     * @param rcpList - list of recipients for which the content will be encrypted
     * @param senderPab - provide encryption PAB
     *
     */

    public boolean encrypt(SsfSigRcpList rcpList, ISsfPab senderPab)
        throws SsfInvalidKeyException;

    /**
     * Encrypts the content of this data object.
     * 
     * This encryption will always set INC_CERT_NONE.
     *
     * 
     * @param rcpList - list of recipients for which the content will be encrypted
     * @param senderPab - provide encryption PAB
     * @param algo - algorithm for bulk data encription
     *
     */

     public boolean encrypt(SsfSigRcpList rcpList, ISsfPab senderPab, String algo)
        throws SsfInvalidKeyException,SsfInvalidAlgException;
     
     /**
     * Decrypts the content of this data object.
     *
     * 
     * @param decPab - provide decryption profile
     * 
     */


	public boolean decrypt(ISsfProfile decPab)
        throws SsfInvalidKeyException,SsfInvalidDataException;


    /**
     * Writes the data object to the given output stream.
     */
    public boolean writeTo(OutputStream out)
        throws IOException;
}
