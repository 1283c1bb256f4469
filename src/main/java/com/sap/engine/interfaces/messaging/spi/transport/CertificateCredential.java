package com.sap.engine.interfaces.messaging.spi.transport;

/**
 * A client certificate credential: the name of the key entry and the keystore view that holds it.
 */
public interface CertificateCredential extends Credential {

  String getView();
}
