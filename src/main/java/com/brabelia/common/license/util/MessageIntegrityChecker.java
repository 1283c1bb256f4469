package com.brabelia.common.license.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

/**
 * Verifies the signature of a message (a license document) with the public key of an X.509
 * certificate: the message's UTF-8 bytes against the Base64 signature, by SHA1 with the key's
 * algorithm (SHA1withDSA, SHA1withRSA). It holds no key of its own: a message passes only with a
 * signature made by the holder of the certificate's private key.
 */
public class MessageIntegrityChecker {

    private InputStream certificateStream;
    private String message;
    private byte[] signatureBytes;
    private Signature signature;

    public void setCertificateStream(String certificateFilename) throws IOException {
        this.certificateStream = new FileInputStream(certificateFilename);
    }

    public void setCertificateStream(InputStream certificateStream) {
        this.certificateStream = certificateStream;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /** Takes the signature in Base64 (line breaks allowed). */
    public void setSignatureBytes(String encodedSignature) {
        this.signatureBytes = Base64.getMimeDecoder().decode(encodedSignature);
    }

    /** Reads the certificate and prepares the verification of the message. */
    public void init() throws GeneralSecurityException, IOException {
        X509Certificate certificate;
        try {
            certificate = (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(certificateStream); //$NON-NLS-1$
        } finally {
            certificateStream.close();
        }
        PublicKey key = certificate.getPublicKey();
        signature = Signature.getInstance("SHA1with" + key.getAlgorithm()); //$NON-NLS-1$
        signature.initVerify(key);
        signature.update(message.getBytes("UTF-8")); //$NON-NLS-1$
    }

    public boolean verify() throws GeneralSecurityException {
        return signature.verify(signatureBytes);
    }

    public void finish() {
        signature = null;
        signatureBytes = null;
        message = null;
    }
}
