package com.sap.engine.interfaces.messaging.spi.transport;

public interface CredentialAccess {

  /**
   * Version marker string kept as a constant and not used by the methods here.
   */
  public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_10_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/spi/transport/CredentialAccess.java#1 $";

  /**
   * Declared to throw Exception, so callers must handle a failed parse of the input string.
   */
  public Credential createCredentialFromString(String s) throws Exception;

  public Credential createPasswordCredential(String user, String password);

  public Credential createCertificateCredential(String user, String password);

  public Credential createSAPPasswordCredential(String npUser, String npPassword, String sapClient, String sapLanguage, String saplgon);

  public Credential createSAPCertificateCredential(String npUser, String npPassword, String sapClient, String saplgon);
}
