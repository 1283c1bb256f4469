package com.sap.engine.interfaces.messaging.spi.transport;

/**
 * A user credential for a back-end system, with its client, logon language and system id.
 */
public interface SAPCredential extends Credential {

  String getSapClient();

  String getSapLanguage();

  String getSapSysId();
}
