package com.sap.engine.services.security.remoteimpl.login;

import com.sap.engine.interfaces.security.auth.P4HandshakeCallback;
import com.sap.engine.interfaces.security.auth.X509CertificateChainCallback;
import com.sap.engine.services.security.Util;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * This is default handler for secure P4 handshake. Each callback should be either P4HandshakeCallback or 
 * X509CertificateChainCallback. The purpose of this handler is to use preset certificates and server private
 * keys to prove itself to client.
 */
public class P4HandshakeCallbackHandler implements CallbackHandler {

    //////////////////////////////////////////////////////////////////
    //  internal state                                              //
    //////////////////////////////////////////////////////////////////

    /**
     * Server certificate chain.
     */
    private X509Certificate [] certChain = null;
    
    /**
     * Server private key.
     */
    private PrivateKey privateKey = null;  
    
    /**
     * Sublocation name used for tracing.
     */
    private final static String SUBLOC = "P4HandshakeCallbackHandler";

  //////////////////////////////////////////////////////////////////
  //  Constructors                                                //
  //////////////////////////////////////////////////////////////////
  
    /**
     * Constructs new P4HandshakeCallbackHandler with the given data.
     * 
     * @param certChain Server certificate chain.
     * @param privateKey Server private key.
     */
    public P4HandshakeCallbackHandler(X509Certificate [] certChain, PrivateKey privateKey) {
        this.certChain = certChain;
        this.privateKey = privateKey;
    }

  //////////////////////////////////////////////////////////////////
  //  Instance  methods Implemenation of CallbackHandler          //
  //////////////////////////////////////////////////////////////////

    /* (non-Javadoc)
     * @see javax.security.auth.callback.CallbackHandler#handle(javax.security.auth.callback.Callback[])
     */
    public void handle(Callback[] callbacks) throws IOException,
            UnsupportedCallbackException {
        
        for(int i = 0; i < callbacks.length; i++) {
            if (callbacks[i] instanceof P4HandshakeCallback) {
                P4HandshakeCallback p4HandshakeCallback = (P4HandshakeCallback)callbacks[i];
                if (p4HandshakeCallback.getByteWord() != null) {   // Means that data is a handshake
                    // mode 1: encrypted challenge, answered in mode 2 with the decrypted data
                    if (p4HandshakeCallback.getByteWordMode() == 1) {
                        byte [] result = decrypt(p4HandshakeCallback.getByteWord());
                        p4HandshakeCallback.setByteWord(result, 2);
                    }
                }
            } else if (callbacks[i] instanceof X509CertificateChainCallback) {
                ((X509CertificateChainCallback)callbacks[i]).setCertificateChain(certChain);
            } else {
                throw new UnsupportedCallbackException(callbacks[i], "Callback " + callbacks[i] + " is not supported.");
            }
        }

    }
    /**
     * Decrypts given encrypted data, using the server private key.
     * 
     * @see P4HandshakeCallback 
     */
    private byte [] decrypt(byte [] byteWord) {
        String privateKeyAlgorithm = privateKey.getAlgorithm();
        String modePadding = null;
        
        if ("RSA".equalsIgnoreCase(privateKeyAlgorithm)) {
            modePadding = "RSA/ECB/PKCS1Padding";
        } else if ("DSA".equalsIgnoreCase(privateKeyAlgorithm)) {
            modePadding = "DSA/ECB/PKCS1Padding";
        } else {
            if (Util.AUTHN_LOCATION.beDebug()) {
                Util.AUTHN_LOCATION.debugT(SUBLOC, "Not supported algorithm for decrypt: " + privateKeyAlgorithm);
            }
            return null;
        }
        
        try {
            Cipher cipher = Cipher.getInstance(modePadding);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);        
            return cipher.doFinal(byteWord);
        } catch (Exception ex) {
            if (Util.AUTHN_LOCATION.beDebug()) {
                Util.AUTHN_LOCATION.traceThrowableT(100, "Can not decrypt P4 handshake data.", ex);
            }
            return null;
        }        
    }
}
