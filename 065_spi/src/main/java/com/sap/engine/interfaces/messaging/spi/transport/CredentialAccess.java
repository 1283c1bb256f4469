/*
 * Declares a factory for Credential objects. One method rebuilds a credential from its string
 * form; four others build password or certificate credentials from two to five strings.
 */
package com.sap.engine.interfaces.messaging.spi.transport;

public abstract interface CredentialAccess
{
  public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW711_07_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/spi/transport/CredentialAccess.java#1 $";
  
  /**
   * Only this method declares a checked Exception, so callers turning stored text back into a
   * credential must handle that failure.
   */
  public abstract Credential createCredentialFromString(String paramString)
    throws Exception;
  
  public abstract Credential createPasswordCredential(String paramString1, String paramString2);
  
  public abstract Credential createCertificateCredential(String paramString1, String paramString2);
  
  public abstract Credential createSAPPasswordCredential(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5);
  
  public abstract Credential createSAPCertificateCredential(String paramString1, String paramString2, String paramString3, String paramString4);
}
