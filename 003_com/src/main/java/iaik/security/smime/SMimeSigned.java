package iaik.security.smime;

import iaik.asn1.ASN1Object;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.DerInputStream;
import iaik.asn1.INTEGER;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;
import iaik.asn1.structures.ChoiceOfTime;
import iaik.pkcs.PKCSException;
import iaik.pkcs.PKCSParsingException;
import iaik.pkcs.pkcs7.ContentInfoStream;
import iaik.pkcs.pkcs7.IssuerAndSerialNumber;
import iaik.pkcs.pkcs7.SignedDataStream;
import iaik.pkcs.pkcs7.SignerInfo;
import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;

/**
 * This class handles the SignedData type for S/MIME.
 * It extends {@link iaik.pkcs.pkcs7.SignedDataStream SignedDataStream}
 * and writes the SignedData wrapped into a ContentInfo.
 * The {@link #toByteArray() toByteArray}-method is not well suited for
 * big amounts of data since the whole encoding is kept in memory.
 */
public class SMimeSigned extends SignedDataStream {


  /**
   * The index of the (default) signer info. This setting is only used
   * by the <code>verify()</code>methods. Within all other methods
   * the convenient index parameter is necessary!
   *
   */
  int signerIndex;

  /**
   * The digest algorithm used for added signers. Default is SHA.
   */
  AlgorithmID digestAlgorithm = AlgorithmID.sha;



  // Overridden method of super class.
  public void writeTo(OutputStream out, int end_index) throws IOException {
    block_size = end_index;
    try {
      ContentInfoStream contentInfo = new ContentInfoStream(this);
      DerCoder.encodeTo(contentInfo.toASN1Object(), out);
    } catch (Exception e) {      
      throw new IOException(e.toString());
    }
  }

  // Overridden method of super class.
  public void writeTo(OutputStream out) throws IOException {
    writeTo(out, 2048);
  }

  /**
   * Verifies the signature of the default signer.
   * Please note, that the default signer is <b>not</b> necessarily the
   * one with index 0.
   *
   * @param pk the public key used for signature verification.
   * @exception SignatureException If something is wrong.
   */
  public void verify (PublicKey pk) throws SignatureException {
    verify (pk, signerIndex);
  }


  /**
   * Verifies the signature of the default signer by extracting the
   * certificate from the certificate list of this SignedData object.
   *
   * @return X509Certificate, to verify the signerIndex-th signer.
   * @exception SignatureException If something is wrong.
   */
  public X509Certificate verify () throws SignatureException {
    return verify (signerIndex);
  }


  /**
   * Returns a string with all the information that is contained in
   * this s/mime signed object.
   *
   * @return a human readable string about this s/mime signed object.
   *
   * @see java.lang.Object#toString()
   */
  public String toString(){
    StringBuffer ret = new StringBuffer();
    ret.append("mode: ");
    if (mode == 1) ret.append("implicit\n");
    else ret.append("explicit\n");
    ret.append(super.toString() + "\n\n");
    return ret.toString();
  }


  /**
   * Encode the ContentInfo and return the byte array. Do not use for big amounts
   * of data!
   * @return the raw PKCS#7 object as byte array.
   */
  public byte[] toByteArray() throws PKCSException {
    ContentInfoStream contentInfo = new ContentInfoStream(this);
    return DerCoder.encode(contentInfo.toASN1Object());
  }


  // Overridden method of super class.
  public ASN1Object toASN1Object() throws PKCSException {
    if (block_size < 0) block_size = 2048;
    return toASN1Object(block_size);
  }

  /**
   * Method to get the mode, this object is in. Theses can be either
   * 'IMPLICIT' or 'EXPLICIT'.
   *
   * @return the signed data object's mode.
   */
  public int getMode() {
    return mode;
  }


  /**
   * Decodes the given input stream into a signedData-Stream. The input stream
   * has to contain a DER coded ContentInfo of type SignedData.
   *
   * @param in InputStream from which has to be decoded.
   * @exception IOException if input is not proper BER-coded.
   */
  public void decode(InputStream in) throws IOException {
    DerInputStream derIn;
    if (in instanceof DerInputStream){
      derIn = (DerInputStream) in;
    } else {
      derIn = new DerInputStream(in);
    }
    DerInputStream ct = derIn.readSequence();
    if (! ct.readObjectID().equals(ObjectID.pkcs7_signedData)){
      throw new IOException("Content type not SignedData!");
    }
    derIn = ct.readContextSpecific();
    try {
      super.decode(derIn);
    } catch (PKCSParsingException ex){
      throw new IOException("Unable to parse SignedData!");
    }
  }


  /**
   * Adds the given signer.
   *
   */
  public void addSigner(PrivateKey key, IssuerAndSerialNumber signerId)
    throws NoSuchAlgorithmException, SignatureException, InvalidKeyException {
    Attribute[] baseAttributes = new Attribute[3];
    baseAttributes[0] = new Attribute(ObjectID.contentType,
                                      new ASN1Object[]{ObjectID.pkcs7_data});
    baseAttributes[1] = new Attribute(ObjectID.signingTime,
                                      new ASN1Object[]{(new ChoiceOfTime()).toASN1Object()});
    // symmetric capabilities of the signer:
    ConstructedType cmsCapabilty = new SEQUENCE();
    ConstructedType c = new SEQUENCE();
    c.addComponent(AlgorithmID.des_EDE3_CBC.getAlgorithm());
    cmsCapabilty.addComponent(c);
    c = new SEQUENCE();
    c.addComponent(AlgorithmID.rc2_CBC.getAlgorithm());
    c.addComponent(new INTEGER(128));
    cmsCapabilty.addComponent(c);
    c = new SEQUENCE();
    c.addComponent(AlgorithmID.rc2_CBC.getAlgorithm());
    c.addComponent(new INTEGER(64));
    cmsCapabilty.addComponent(c);
    c = new SEQUENCE();
    c.addComponent(AlgorithmID.rc2_CBC.getAlgorithm());
    c.addComponent(new INTEGER(40));
    cmsCapabilty.addComponent(c);
    c = new SEQUENCE();
    c.addComponent(AlgorithmID.des_CBC.getAlgorithm());
    cmsCapabilty.addComponent(c);
    baseAttributes[2] = new Attribute(ObjectID.symmetricCapabilities,
                                      new ASN1Object[]{cmsCapabilty});
    SignerInfo signerInfo = new SignerInfo(signerId, digestAlgorithm, key);
    signerInfo.setAuthenticatedAttributes(baseAttributes);
    addSignerInfo(signerInfo);
  }


  /**
   * Constructs an SMimeSigned object from a byte array.
   * A null argument delays the content to be set afterwards.
   *
   * @param content the content of this SignedData object as byte array.
   * @param mode the mode of the SignedData object.
   */
  public SMimeSigned(byte[] content, int mode) throws IOException {
    this((InputStream)null, mode);
    if (content != null) {
      setInputStream(new ByteArrayInputStream(content));
    }
  }


  /**
   * Constructs a S/MIME SignedData object for the given input stream.
   *
   * @param in the InputStream the SignedData-Object is processing the incomming
   * data from.
   * @param dataDigestAlgs the algorithms used for digesting the to be signed data.
   * @exception IOException If the SignedData could not be generated.
   */
  public SMimeSigned (InputStream in, AlgorithmID[] dataDigestAlgs) throws IOException {
    super(in, dataDigestAlgs);
  }



  /**
   * Constructs a S/MIME SignedData object for the given input stream.
   *
   * @param in the InputStream the SignedData-Object is processing the incomming
   * amount of tbs-data from.
   * @param mode the mode of the SignedData object, either 'IMPLICIT' or
   * 'EXPLICIT'.
   * @exception IOException If the SignedData could not be generated.
   */
  public SMimeSigned (InputStream in, int mode) throws IOException {
    super(in, mode);
  }



  /**
   * Constructs a S/MIME SignedData object from the given input stream.
   *
   * @param in an input stream from which the PKCS#7 SignedData will be read.
   * @exception IOException if the input stream does not hold valid PKCS#7
   * data.
   */
  public SMimeSigned (InputStream in) throws IOException {
    decode(in);
  }


}
