package com.sap.security.core.server.ssf;

import com.sap.security.api.ssf.ISsfData;
import com.sap.security.api.ssf.ISsfPab;
import com.sap.security.api.ssf.ISsfProfile;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import iaik.asn1.structures.AlgorithmID;
import iaik.security.smime.EncryptedContent;
import iaik.security.smime.SMimeBodyPart;
import iaik.security.smime.SMimeMultipart;
import iaik.security.smime.SMimeParameters;
import iaik.security.smime.SignedContent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.activation.DataHandler;
import javax.mail.Header;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.ContentType;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Implementation of ISsfData which works on 
 * S/MIME data (iMail).
 *
 */
public class SsfDataSMIME implements ISsfData  {

	private static final Location  loc = Location.getLocation( SsfDataSMIME.class );
	private static final Category cat =
			    Category.getCategory( Category.SYS_SECURITY, "SSF" );

  private MimeMessage data = null;
  private Session sess = null;

  /**
   * Constructs a signed/encrypted data object from S/MIME data, 
   * which are passed in as <code>InputStream</code>.
   * @param is <code>InputStream</code> with S/MIME data
   * @param sess <code>Session</code> with SMTP server settings 
   */
  public SsfDataSMIME( InputStream is, Session sess )
    throws SsfInvalidDataException {

    String me = "SsfDataSMIME(InputStream is, Session sess) ";
    loc.entering(me, new Object[]{is, sess});

    try {
      data = new MimeMessage( sess, is );
      this.sess = sess;
    }
    catch ( MessagingException e ) {
      loc.errorT( "Load MIME data EXCEPTION " + e );
      SsfInvalidDataException ex =
        new SsfInvalidDataException( "No MIME data provided" );
      loc.throwing( me, ex );
      throw ex;
    }

    loc.exiting();
    return;
  }

  /**
   * Constructs a signed/encrypted data object from S/MIME data, 
   * which are passed in as <code>MimeMessage</code>.
   * @param mess <code>MimeMessage</code> encoded as S/MIME
   * @param sess <code>Session</code> with SMTP server settings 
   */
   public SsfDataSMIME( MimeMessage mess, Session sess )
     throws SsfInvalidDataException {

     String me = "SsfDataPKCS7(InputStream is, Session sess)";
     loc.entering( me, new Object[]{mess, sess} );

     if ( mess == null ) {
       SsfInvalidDataException ex =
         new SsfInvalidDataException( "No MIME data provided - is null" );
       loc.throwing( me, ex );
       throw ex;
     }
     data = mess;
     this.sess = sess;

     loc.exiting();
     return;
   }

  /**
   * Signs the data which is stored in the current object and overwrites
   * the data with the signed data. The following default parameters are set for
   * signing; clients wanting to sign with other parameters have to use
   * method sign( ISsfProfile profile, String mdAlg, int incCerts, boolean detached )
   * <br><br>
   * Default parameters:<br>
   * - mdAlg: "SHA"<br>
   * - incCerts: 2<br>
   * - detached: false<br>
   * For other default values see the implemented interface details
   *
   * @param profile contains identity of signer to sign with
   * @return true, if data successfully signed, false otherwise
   */
  public boolean sign( ISsfProfile profile ) throws SsfInvalidKeyException {

    String me = "sign(ISsfProfile profile)";
    loc.entering( me, new Object[]{profile} );

    boolean res = false;
    try {
      res = sign( profile, "SHA", 2, false );
    }
    catch ( SsfInvalidAlgException e ) {
      loc.errorT( "Set SHA algorithm EXCEPTION " + e );
    }
    loc.exiting( new Boolean(res) );
    return res;
  }

  /**
   * Signs the data which is stored in the current object and overwrites
   * the data with the signed data. All parameters can be set.
   * 
   * @param profile contains identity of signer to sign with
   * @param mdAlg identifies message digest algorithm to be used for signing;
   * allowed: "SHA"
   * @param incCerts identifies which certificates should be attached;
   * allowed: 0, 1, 2, 3; 
   * if anything else then it is assumed to contain the default value of 2:
   * 0:   none; 1:  only the signer's certificate; 2: the certificate chain
   * without its last certificate; 3: the whole certificate chain
   * @param detached if true, content is not attached to the signature
   * @return true, if data successfully signed, false otherwise
   */
  public boolean sign( ISsfProfile profile, String mdAlg, int incCerts, boolean detached )
              throws SsfInvalidKeyException, SsfInvalidAlgException {
    String me
    = "sign(ISsfProfile profile, String mdAlg, int incCerts, boolean detached)";
    loc.entering( me, new Object[]{profile, mdAlg, new Integer(incCerts), new Boolean(detached)} );

    if ( ! mdAlg.equals( "SHA" ) ) {
      SsfInvalidAlgException ex = new SsfInvalidAlgException(
        "Invalid message digest algorithm " + mdAlg);
      loc.throwing( me, ex );
      throw ex;
    }
    SignedContent sig = null;
    if ( detached )
      sig = new SignedContent( false );
    else
      sig = new SignedContent( true, "signed-data" );

    // set content
    try {
      DataHandler dh = data.getDataHandler();
      Object cont = dh.getContent();

      if ( detached && cont instanceof MimeMultipart ) {
        // rebuild the multipart as an S/MIME multipart
        MimeMultipart mmp = new MimeMultipart( dh.getDataSource() );
        ContentType mmpContType = new ContentType( mmp.getContentType() );

        SMimeMultipart smmp = null;
        if ( "multipart".equals( mmpContType.getPrimaryType() ) )
          smmp = new SMimeMultipart( mmpContType.getSubType() );
        else
          smmp = new SMimeMultipart();

        // exchange body parts
        for ( int i = 0; i < mmp.getCount(); ++i ) {
          MimeBodyPart bp = (MimeBodyPart)mmp.getBodyPart( i );
          SMimeBodyPart smbp = new SMimeBodyPart();
          smbp.setDataHandler( bp.getDataHandler() );
          // set headers
          Enumeration en = bp.getAllHeaders();
          while ( en.hasMoreElements() ) {
            Header hd = (Header)en.nextElement();
            smbp.setHeader( hd.getName(), hd.getValue() );
          }
          smmp.addBodyPart( smbp );
        }

        sig.setContent( smmp );
      }
      else {
        String encoding = data.getEncoding();
        if ( encoding != null )
          sig.setContentContentTransferEncoding( encoding );
        sig.setDataHandler( dh );
      }
    }
    catch ( Exception e ) {
      loc.errorT( "Set content EXCEPTION " + e );
      loc.exiting( new Boolean(false) );
      return false;
    }

    // add certs to sig
    X509Certificate[] certs = profile.getCertificateChain();
    int certsLen = (certs==null) ? 0 : certs.length;
    switch ( incCerts ) {
      case 0:
        certsLen = 0;
        break;
      case 1:
        if ( certsLen > 0 )
          certsLen = 1;
        break;
      case 3:
        break;
      default:
        if ( certsLen > 1 )
          certsLen--;
        break;
    }

    ArrayList certarray = new ArrayList( certsLen );

    // attach certs
    for ( int i = 0; i < certsLen; ++i ) {
      iaik.x509.X509Certificate iaikcert = null;
      try {
        iaikcert = new iaik.x509.X509Certificate(certs[i].getEncoded());
      }
      catch ( CertificateException e ) {
        loc.errorT( "Get iaikcert EXCEPTION " + e );
      }
      if ( iaikcert != null )
        certarray.add( iaikcert );
    }
    iaik.x509.X509Certificate[] iaikcerts = new iaik.x509.X509Certificate[0];
    iaikcerts = (iaik.x509.X509Certificate[])certarray.toArray( iaikcerts );

    sig.setCertificates( iaikcerts );

    // get private key and certificate of signer
    PrivateKey signerKey = profile.getPrivateKey();
    X509Certificate signerCert = profile.getCertificate();
    if ( signerKey == null || signerCert == null ) {
      SsfInvalidKeyException ex = new SsfInvalidKeyException(
        "Private key or certificate of signer not available");
      loc.throwing( me, ex );
      throw ex;
    }

    // set signer key and certificate
    boolean res = false;
    try {
      sig.setSigner( (RSAPrivateKey)signerKey, (iaik.x509.X509Certificate)signerCert );
    }
    catch ( Exception e ) {
      SsfInvalidKeyException ex = new SsfInvalidKeyException(
        "Private key or certificate of signer cannot be used: " + e);
      loc.throwing( me, ex );
      throw ex;
    }

    // build a new message from the signed content
    try {
    	MimeMessage msg = new MimeMessage( sess );	
      msg.setContent( sig, sig.getContentType() );
      sig.setHeaders( msg );
      msg.saveChanges();
      data = new MimeMessage( msg );
      res = true;
    } catch ( Exception e ) {
      loc.errorT( "Create signed message EXCEPTION " + e );
    }

    loc.exiting( new Boolean(res) );
    return res;
  }

  /**
   * Verifies the signed data which is stored in the current object.
   * The data which is stored in the current object is overwritten
   * only if the verification was successfully.
   * 
   * @param pab contains the certificate store to use
   * @param sigList out parameter; if signature is valid it holds the
   * the certificate of the signer and the result in rc
   * @return true, if data successfully verified, false otherwise
   */
  public boolean verify( ISsfPab pab, SsfSigRcpList sigList )
    throws SsfInvalidDataException {

    String me = "verify(ISsfPab pab, SsfSigRcpList sigList) ";
    loc.entering( me, new Object[]{ pab, sigList } );
  
    boolean res = verify( pab, sigList, (X509Certificate)null );

    loc.exiting( new Boolean(res) );
    return res;
  }

  /**
   * Verifies the signed data which is stored in the current object.
   * If the verification was successfully sigList will contain detailed
   * information about the signers.
   * The data which is stored in the current object is overwritten
   * only if the verification was successfully.
   * 
   * @param pab contains the certificate store to use
   * @param sigList out parameter; if signature is valid it holds the
   * the certificate of the signer and the result in rc
   * @param input detached data (i.e. without signature);
   * not used by SsfDataSMIME
   * @param cert if not null then the internal certificate is 
   * ignored but any other specified certificate is used instead
   * @return true, if data successfully verified, false otherwise
   */
  public boolean verify( ISsfPab pab, SsfSigRcpList sigList,
                         ISsfData input, X509Certificate cert )
    throws SsfInvalidDataException {

    String me
    = "verify(ISsfPab pab, SsfSigRcpList signer, ISsfData input, X509Certificate cert)";
    loc.entering( me, new Object[]{pab, sigList, input, cert } );

    loc.infoT( "Parameter input is ignored" );
    boolean res = verify( pab, sigList, cert );

    loc.exiting( new Boolean(res) );
    return res;
  }

  /**
   * Verifies the signed data which is stored in the current object.
   * If the verification was successfully sigList will contain detailed
   * information about the signers.
   * The data which is stored in the current object is overwritten
   * only if the verification was successfully.
   * 
   * @param pab contains the certificate store to use
   * @param sigList out parameter; if signature is valid it holds the
   * the certificate of the signer and the result in rc
   * @param cert if not null then the internal certificate is 
   * ignored but any other specified certificate is used instead
   * @return true, if data successfully verified, false otherwise
   */
  public boolean verify( ISsfPab pab, SsfSigRcpList sigList, X509Certificate cert )
    throws SsfInvalidDataException {

    String me = "verify(ISsfPab pab, SsfSigRcpList sigList, X509Certificate cert)";
    loc.entering( me, new Object[]{pab, sigList, cert} );
  
    SignedContent sig = null;

    try {
      sig = (SignedContent)data.getContent();
    }
    catch ( Exception e ) {
      loc.errorT( "Get signed MIME data EXCEPTION " + e );
      SsfInvalidDataException ex =
        new SsfInvalidDataException( "No signed MIME data provided" );
      loc.throwing( me, ex );
      throw ex;
    }

    boolean res = false;
    if ( sigList == null )
      sigList = new SsfSigRcpList();
    else
      sigList.clear();
    SsfSigRcpInfo sigInfo = new SsfSigRcpInfo();

    try {
      if ( cert == null )
        sigInfo.cert = sig.verify();
      else {
        sig.verify( cert.getPublicKey() );
        sigInfo.cert = cert;
      }
    }
    catch ( SignatureException e ) {
      loc.infoT( "Verify signature EXCEPTION " + e );
      sigInfo.rc = 1;
    }
    sigList.add( sigInfo );

    // get certificates of sig (for certification path computation)
    if ( pab != null ) {
      iaik.x509.X509Certificate[] certs = sig.getCertificates();
      int len = (certs==null) ? 0 : certs.length;
      for ( int i = 0; i < len; ++i )
        pab.addUntrustedCertificate( certs[ i ] );
    }

    res = sigList.checkInitialCerts( pab, false );

    if ( res ) {
      // get inner content
      try {
        DataHandler dh = sig.getDataHandler();

        data = new MimeMessage( sess );
        data.setDataHandler( dh );
      }
      catch ( Exception e ) {
        loc.errorT( "Get inner content EXCEPTION " + e );
        res = false;
      }
    }

    loc.exiting( new Boolean(res) );
    return res;
  }

  /**
   * Encrypts the data which is stored in the current object and overwrites
   * the data with the encrypted data.
   * The content encryption algorithm is specified by "DES_EDE3_CBC".
   * 
   * @param rcpList contains the recipients; rcpList.cert is used to
   * determine the certificates for the recipients which are authorized to decrypt
   * @param pab contains the certificate store to use
   * @return true, if data successfully encrypted, false otherwise
   */
  public boolean encrypt( SsfSigRcpList rcpList, ISsfPab pab )
     throws SsfInvalidKeyException {

    String me = "encrypt(SsfSigRcpList rcpList, ISsfPab pab)";
    loc.entering( me, new Object[]{ rcpList, pab } );

    boolean res = false;
    try {
      res = encrypt( rcpList, pab, "DES_EDE3_CBC" );
    }
    catch ( SsfInvalidAlgException e ) {
      loc.errorT( "Set DES_EDE3_CBC encryption EXCEPTION " + e );
    }
    loc.exiting( new Boolean(res) );
    return res;
  }

  /**
   * Encrypts the data which is stored in the current object and overwrites
   * the data with the encrypted data. All parameters can be set.
   * 
   * @param rcpList contains the recipients; rcpList.cert is used to
   * determine the certificates for the recipients which are authorized to decrypt
   * @param pab contains the certificate store to use
   * @param symAlg specifies the symmetric encryption algorithm for the data content;
   * allowed:
   * - "AES128_CBC" - for 128-bit AES CBC
   * - "AES192_CBC" - for 192-bit AES CBC
   * - "AES256_CBC" - for 256-bit AES CBC
   * - "DES_EDE3_CBC" - for triple DES with CBC mode
   * - "RC2_40_CBC" - for RC2 (40 bits effective) CBC
   * - "RC2_CBC" - for RC2 (128 bits effective) CBC
   * Only recipients with RSA keys are supported.
   * @return true, if data successfully encrypted, false otherwise
   */
  public boolean encrypt( SsfSigRcpList rcpList, ISsfPab pab, String symAlg )
    throws SsfInvalidKeyException, SsfInvalidAlgException {

    String me = "encrypt(SsfSigRcpList rcpList, ISsfPab pab, String symAlg)";
    loc.entering( me, new Object[]{ rcpList, pab, symAlg } );

    EncryptedContent env = new EncryptedContent();

    // set content
    try {
      String encoding = data.getEncoding();
      if ( encoding != null )
        env.setContentContentTransferEncoding( encoding );
      env.setDataHandler( data.getDataHandler() );
    }
    catch ( MessagingException e ) {
      loc.errorT( "Set data handler EXCEPTION " + e );
      loc.exiting( new Boolean(false) );
      return false;
    }
    AlgorithmID algID = null;
    int keyLength = -1;
    if ( symAlg.equals( "AES128_CBC" ) )
      algID = AlgorithmID.aes128_CBC;
    else
    if ( symAlg.equals( "AES192_CBC" ) )
      algID = AlgorithmID.aes192_CBC;
    else
    if ( symAlg.equals( "AES256_CBC" ) )
      algID = AlgorithmID.aes256_CBC;
    else
    if ( symAlg.equals( "DES_EDE3_CBC" ) )
      algID = AlgorithmID.des_EDE3_CBC;
    else
    if ( symAlg.equals( "RC2_40_CBC" ) ) {
      algID = AlgorithmID.rc2_CBC;
      keyLength = 40;
    }
    else
    if ( symAlg.equals( "RC2_CBC" ) ) {
      algID = AlgorithmID.rc2_CBC;
      keyLength = 128;
    }
    else {
      SsfInvalidAlgException ex = new SsfInvalidAlgException(
        "Unknown symmetric encryption algorithm " + symAlg );
      loc.throwing( me, ex );
      throw ex;
    }
    env.setEncryptionAlgorithm( algID, keyLength );

    // add recipients
    env.setSMimeType();

    if ( rcpList == null || rcpList.size() == 0 ) {
      cat.warningT( loc, "Empty recipient list, cannot perform encryption" );
      loc.exiting( new Boolean(false) );
      return false;
    }

    rcpList.setInitial();
    if ( ! rcpList.checkInitialCerts( pab, true ) ) {
      cat.warningT( loc, "Recipient list contains untrusted certificates" );
      loc.exiting( new Boolean(false) );
      return false;
    }

    for ( int i = 0; i < rcpList.size(); ++i ) {
      iaik.x509.X509Certificate rcpCert = (iaik.x509.X509Certificate)rcpList.get(i).cert;
      String asymAlgName = rcpCert.getPublicKey().getAlgorithm();
      if ( asymAlgName.equals( "RSA" ) ) {
        try {
          env.addRecipient( rcpCert, AlgorithmID.rsaEncryption );
          rcpList.get(i).rc = 0;
        }
        catch ( Exception e ) {
          loc.errorT( "Set RSA encryption EXCEPTION " + e );
          loc.exiting( new Boolean(false) );
          return false;
        }
      }
      else {
      	rcpList.get(i).rc = 7;
        SsfInvalidKeyException ex = new SsfInvalidKeyException(
          "Invalid public key algorithm " + asymAlgName);
        loc.throwing( me, ex );
        throw ex;
      }
    }

    boolean res = false;
    try {
    	MimeMessage msg = new MimeMessage( sess );
      msg.setContent( env, env.getContentType() );
      env.setHeaders( msg );
      msg.saveChanges();
      data = new MimeMessage( msg );
      res = true;
    } catch ( MessagingException e ) {
      loc.errorT( "Create encrypted message EXCEPTION " + e );
    }

    loc.exiting( new Boolean(res) );
    return res;
  }

  /**
   * Decrypts the encrypted data which is stored in the current object,
   * if the recipient specified in the profile is authorized to decrypt.
   * The data which is stored in the current object is overwritten
   * only if the decryption was successfully.
   * 
   * @param profile contains the recipient's identity and keys to decrypt with
   * @return true, if data successfully decrypted, false otherwise
   */
  public boolean decrypt( ISsfProfile profile )
    throws SsfInvalidKeyException, SsfInvalidDataException {

    String me = "decrypt(ISsfProfile profile)";
    loc.entering( me, new Object[]{ profile } );

    EncryptedContent env = null;
    try {
      env = (EncryptedContent)data.getContent();
    }
    catch ( Exception e ) {
      loc.errorT( "Get encrypted MIME data EXCEPTION " + e );
      SsfInvalidDataException ex =
        new SsfInvalidDataException( "No encrypted MIME data provided" );
      loc.throwing( me, ex );
      throw ex;
    }

    PrivateKey rcpKey = profile.getPrivateKey();
    X509Certificate rcpCert = profile.getCertificate();
    if ( rcpKey == null || rcpCert == null )
      {
        SsfInvalidKeyException ex = new SsfInvalidKeyException(
          "Private key or certificate of recipient not available");
        loc.throwing( me, ex );
        throw ex;
      }

    int rcpIndex = env.getRecipientInfoIndex( (iaik.x509.X509Certificate)rcpCert );

    boolean res = false;
    try {
      env.decryptSymmetricKey( rcpKey, rcpIndex );
      res = true;
    } catch ( Exception e ) {
      loc.errorT( "Could not decrypt secret key" );
    }

    if ( res ) {
      // get inner content
      try {
        DataHandler dh = env.getDataHandler();

        data = new MimeMessage( sess );
        data.setDataHandler( dh );
      }
      catch ( Exception e ) {
        loc.errorT( "Get inner content EXCEPTION " + e );
        res = false;
      }
    }

    loc.exiting( new Boolean(res) );
    return res;
  }

  /**
   * Sets whether new S/MIME content types are used.<br>
   * Note: this sets the global flag
   * <code>SMimeParameters.useNewContentTypes( boolean flag )</code>,
   * which influences all S/MIME data throughout the JVM.
   * 
   * @param newContentTypes true if new SMIME content types should be used
   */
  public void setNewContentTypes( boolean newContentTypes ) {

    String me = "useNewContentTypes(boolean newContentTypes)";
    loc.entering( me, new Object[]{new Boolean(newContentTypes)} );

    SMimeParameters.useNewContentTypes( newContentTypes );

    loc.exiting();
    return;
    }

  /**
   * Writes the S/MIME data contained in the current object to the
   * specified output stream <code>out</code>.
   *
   * @param out OutputStream to write content to
   * @return true, if data successfully written, false otherwise
   * @exception IOException thrown if an I/O error occurs.
   */
  public boolean writeTo( OutputStream out ) throws IOException {

    String me = "writeTo(OutputStream out)";
    loc.entering( me, new Object[]{out} );

    boolean res = false;
    try {
    	data.writeTo( out );
      res = true;
    }
    catch ( MessagingException e ) {
      loc.errorT( "Write MIME multipart EXCEPTION " + e );
    }

    loc.exiting( new Boolean(res) );
    return res;
  }

  /**
   * Returns the MimeMessage object.
   * @return MimeMessage object available in the current object 
   */
  public MimeMessage getDataSMIME() {

    String me = "getDataSMIME()";
    loc.entering( me );

    loc.exiting( data );
    return data;
  }

  /**
   * Returns MIME data object as String.
   * 
   * @return MIME data object as String
   */
  @Override
  public String toString() {

    return data.toString();
    }
}
