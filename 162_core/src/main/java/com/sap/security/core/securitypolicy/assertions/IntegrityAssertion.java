/*
 * Represents an integrity assertion of a WS-Security policy. It holds the configured security
 * tokens, claims, message parts, role and binary token type, and uses them to check signatures on
 * incoming messages and to set up signing on outgoing ones. verify checks every ds:Signature in
 * the security header against the certificate of the binary security token it references. It then
 * requires each configured message part to be covered by a signature from a trusted signer, and
 * can authenticate that signer through JAAS. apply adds the first X509v3 token's certificate chain
 * to the header and registers a DSIGProcessor with one reference per ID-dialect message part. Both
 * read the lists filled by the add methods, so those calls must come first.
 */
package com.sap.security.core.securitypolicy.assertions;

import com.sap.engine.lib.xml.dom.DOM;
import com.sap.engine.lib.xml.signature.transform.Transformation;
import com.sap.engine.lib.xml.signature.transform.TransformationFactory;
import com.sap.security.core.policy.assertions.BaseAssertion;
import com.sap.security.core.policy.exceptions.ProcessException;
import com.sap.security.core.policy.exceptions.ProcessMessage;
import com.sap.security.core.policy.exceptions.VerifyException;
import com.sap.security.core.policy.exceptions.VerifyMessage;
import com.sap.security.core.securitypolicy.assertions.jaas.ClientCertCallbackHandler;
import com.sap.security.core.server.ssf.SsfDataXML;
import com.sap.security.core.server.ssf.SsfProfileBasicImpl;
import com.sap.security.core.server.ssf.SsfRefXMLInfo;
import com.sap.security.core.server.ssf.SsfRefXMLList;
import com.sap.security.core.server.ssf.SsfSigRcpList;
import com.sap.security.core.ws.dsig.SignatureElement;
import com.sap.security.core.ws.mapping.WSMappingUtil;
import com.sap.security.core.ws.wss.NoSecurityHeaderException;
import com.sap.security.core.ws.wss.NoSecurityHeaderExceptionMessage;
import com.sap.security.core.ws.wss.SecurityHeader;
import com.sap.security.core.ws.wss.WSSecurityDocument;
import com.sap.security.core.ws.wss.tokens.securitytoken.BinarySecurityToken;
import com.sap.security.core.ws.wss.tokens.securitytoken.SecurityTokenReference;
import com.sap.security.core.ws.wss.xml.transforms.XLinkDigestTransform;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import iaik.security.ssl.KeyAndCert;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class IntegrityAssertion extends BaseAssertion {

  public static final String TYPE = "IntegrityAssertion";
  String preference = null;
  private String usage;
  /**
   * Read by apply to choose the value type URI of the emitted binary token; a value other than the
   * three strings apply tests skips all three setSecurityToken calls.
   */
  private String binarySecurityTokenType = "wsse:X509v3";
  private List securityTokenList = new ArrayList();
  private List claimsList = new ArrayList();
  private List messagePartsList = new ArrayList();
  /**
   * Used only by verify, to pick the header that binary security tokens are looked up in; apply
   * always uses "soap:finalActor".
   */
  private String role = "soap:finalActor";

  /** Location for logging & tracing. */
  static final Location LOCATION = Location.getLocation(com.sap.security.core.securitypolicy.assertions.IntegrityAssertion.class);

  /** Category for logging & tracing. */
  final Category CATEGORY = Category.getCategory(Category.SYS_SECURITY, "WS/Policy");

  /**
  * @return String
  */
  public String getPreference() {
    return preference;
  }

  /**
  * @param string String
  */
  public void setPreference(String string) {
    preference = string;
  }

  /**
  * @return String
  */
  public String getUsage() {
    return usage;
  }

  /**
  * @param string String
  */
  public void setUsage(String string) {
    usage = string;
  }

  /**
  * @return Iterator
  */
  public Iterator getSecurityTokens() {
    return securityTokenList.iterator();
  }

  public void addSecurityToken(SecurityTokenElement securityToken) {
    securityTokenList.add(securityToken);
  }

  /**
  * @return Iterator
  */
  public Iterator getClaims() {
    return claimsList.iterator();
  }

  public void addClaim(ClaimsElement claim) {
    claimsList.add(claim);
  }

  /**
  * @return Iterator
  */
  public Iterator getMessageParts() {
    return messagePartsList.iterator();
  }

  public void addMessageParts(MessagePartsElement messagePart) {
    messagePartsList.add(messagePart);
  }

  public String getRole() {
    return role;
  }

  public void setRole(String role) {
    this.role = role;
  }

  /**
   * Returns a new list of the parts whose dialect equals the argument, in insertion order; a null
   * dialect throws NullPointerException because equals is called on it.
   */
  private List getMessagePartsByDialect(String dialect) {
    List selectedMessagePartsList = new ArrayList();
    Iterator messagePartsIterator = messagePartsList.iterator();

    while (messagePartsIterator.hasNext()) {
      MessagePartsElement messagePart = (MessagePartsElement) messagePartsIterator.next();
      if (dialect.equals(messagePart.getDialect())) {
        selectedMessagePartsList.add(messagePart);
      }
    }
    return selectedMessagePartsList;
  }

  /**
   * Linear filter like the one above, keyed on token type; apply calls it with "wsse:X509v3"
   * whatever binarySecurityTokenType is set to.
   */
  private List getSecurityTokensByType(String type) {
    List selectedSecurityTokensList = new ArrayList();
    Iterator securityTokenIterator = securityTokenList.iterator();

    while (securityTokenIterator.hasNext()) {
      SecurityTokenElement securityToken = (SecurityTokenElement) securityTokenIterator.next();
      if (type.equals(securityToken.getTokenType())) {
        selectedSecurityTokensList.add(securityToken);
      }
    }
    return selectedSecurityTokensList;
  }

  public String getType() {
    return TYPE;
  }

  /**
   * Throws VerifyException on the first failure; returning normally means every signature verified
   * and every configured message part was found signed.
   */
  public void verify(Object object, String pid) throws VerifyException {
    X509Certificate authenticationCertificate = null;

    // Any object that is not a WSSecurityDocument, null included, returns without any check.
    if (object instanceof WSSecurityDocument && object != null) {
      WSSecurityDocument securityDocument = (WSSecurityDocument) object;
      SecurityPolicyConstants constants = securityDocument.getSecurityContext().getConstants();

      int signatureCount = 0;
      SsfSigRcpList[] signerListArray = null;
      SsfRefXMLList[] referenceListArray = null;
      Document soapDocument = securityDocument.getSoapDocument();
      Element signatureElement = null;

      try {
        Element securityHeaderElement = securityDocument.getSecurityHeaderElement();
        // This exception is not a VerifyException, so the catch at the end wraps it as ID0200.
        if (securityHeaderElement == null) {
          throw new NoSecurityHeaderException(NoSecurityHeaderExceptionMessage.ID0100_NO_SECURITY_HEADER.create("soap:finalActor"), null);
        } // end of if ()
        // The mapping utility matches the header's namespace and is used below to unmarshal each
        // signature.
        WSMappingUtil mappingUtil = SecurityPolicyConstants.getMappingUtilByNamespace(securityHeaderElement.getNamespaceURI());

        // Tokens are resolved from the header for the configured role, while the signatures come
        // from the header element found above.
        SecurityHeader securityHeader = securityDocument.getSecurityHeaderByRole(role);
        // getElementsByTagNameNS searches all descendants of the header, not only its direct
        // children.
        NodeList signatureNodes = securityHeaderElement.getElementsByTagNameNS("http://www.w3.org/2000/09/xmldsig#", "Signature");
        signatureCount = signatureNodes.getLength();
        // Both arrays are indexed by signature position; step 2 reads slot y of each for the same
        // signature.
        signerListArray = new SsfSigRcpList[signatureCount];
        referenceListArray = new SsfRefXMLList[signatureCount];

        // The verify methods of SsfDataXML need a transformation factory, which
        // supports the attachment transformation. This can be done by adding
        // the own transformation to the factory instance.
        TransformationFactory transformationFactory = TransformationFactory.newInstance();
        // The attachment transform is registered only when the message has attachments.
        if (securityDocument.getAttachments() != null) {
          XLinkDigestTransform tf = new XLinkDigestTransform(new Object[]{
            securityDocument.getAttachments()});
          transformationFactory.registerTransformation(tf);
        }

        // Step 1. Validate all signatures and fill the
        // signature certificate and data-reference chain.
        for (int i = 0; i < signatureCount; i++) {
          signatureElement = (Element) signatureNodes.item(i);

          //parse signature element of ds namespace
          SignatureElement signatureObject = (SignatureElement) mappingUtil.unmarshall(
            signatureElement, 
            SignatureElement.class.getClassLoader());
            
          if (signatureObject.getKeyInfo() == null) {
            throw new VerifyException(VerifyMessage.ID0260_DSIG_NO_KEY_INFO.create(signatureElement), null);
          }// end of if ()

          // Retrieve the reference of the Signature element, and -
          // Detect wether a binary SecurityToken was used to sign this 
          // certificate. Currently only a binary SecurtiyToken reference
          // is supported
          SecurityTokenReference securityTokenReference = signatureObject.getKeyInfo().getSecurityTokenReference();

          if (securityTokenReference == null) {
            throw new VerifyException(VerifyMessage.ID0270_DSIG_NO_SECURITY_TOKEN_REFERENCE.create(signatureElement), null);
          }

          BinarySecurityToken binarySecurityToken = null;
          // The reference URI is a same-document fragment, so the leading character is dropped to
          // get the id: "#cert-1" becomes "cert-1".
          String uri = securityTokenReference.getReference().getURI();
          binarySecurityToken = securityHeader.getBinarySecurityTokenbyID(uri.substring(1));
          // Only the first certificate of the token is used as the verification key.
          X509Certificate[] certificateArray = (X509Certificate[]) binarySecurityToken.getSecurityToken();

          // Verification with XLInk compatible Transformationfactory
          signerListArray[i] = new SsfSigRcpList();
          referenceListArray[i] = new SsfRefXMLList();
          referenceListArray[i].setTransformationFactory(transformationFactory);

          // References in SignedInfo are resolved through an Id attribute in the WSU namespace;
          // step 2 reuses the same local name and namespace to find the signed element.
          referenceListArray[i].setIdAttribute("Id", constants.WSU_URI);
          // The signer list and reference list are handed in here to be filled; step 2 reads their
          // signers and references.
          boolean result = SsfDataXML.verifyData(signatureElement, null, signerListArray[i], referenceListArray[i], certificateArray[0]);

          // Log overall result of signature verification
          VerifyMessage.ID0240_DSIG_VERIFY_INFO.create(new Boolean(result), signerListArray, referenceListArray).log(300, CATEGORY, LOCATION, pid);
          
          // One invalid signature rejects the whole message; there is no partial acceptance.
          if (!result) {
            throw new VerifyException(VerifyMessage.ID0210_DSIG_NO_VALID_SIGNATURE.create(), null);
          } // end of if ()
        }

        // Step 2. Check all message-parts
        for (Iterator i = getMessageParts(); i.hasNext();) {
          MessagePartsElement messagePart = (MessagePartsElement) i.next();

          boolean messagePartSigned = false;
          int numberOfAcceptedSignatures = 0;
          if ("http://security.sap.com/Path".equals(messagePart.getDialect())) {
            for (int y = 0; y < signatureCount; y++) {
              SsfSigRcpList signerList = signerListArray[y];
              // The counter is reset per signature, so the count reported in the not-signed error
              // comes from the last signature examined.
              numberOfAcceptedSignatures = 0;

              // Step 3. Check if we trust the certificate,
              // which was used to sign this document-part.
              for (int j = 0; j < signerList.size(); j++) {
                for (Iterator k = getSecurityTokens(); k.hasNext();) {
                  SecurityTokenElement securityToken = (SecurityTokenElement) k.next();

                  // Step 4. Verify if the certificate, which was used to
                  // sign the data and the attribute-fields are matching
                  // with the security-policy definition.
                  if (securityToken.isCertificateTrusted(securityDocument.getSecurityContext(), signerList.get(j).cert, pid)) {
                    // certificate is valid
                    numberOfAcceptedSignatures++;
                  }
                }
              }

              if (numberOfAcceptedSignatures > 0) {
                for (int k = 0; k < referenceListArray[y].size(); k++) {
                  // Step 5. Verify, if the transformation is defined
                  // in the security policy definition
                  SsfRefXMLInfo refXMLInfo = referenceListArray[y].get(k);
                  boolean identicalTransformations = true;

                  // 1. list of transformations in the policy document
                  List messagePartList = messagePart.getAlgorithmsByType("wsse:AlgCanonicalization");

                  // Transforms are compared position by position against the policy's
                  // canonicalization algorithms, so order matters. A reference with no transforms
                  // skips the loop and stays identical even when the policy lists some.
                  for (int l = 0; l < refXMLInfo.trans.length; l++) {
                    if (refXMLInfo.trans.length != messagePartList.size()) {
                      identicalTransformations = false;
                    } else {
                      AlgorithmElement requiredAlgorithm = (AlgorithmElement) messagePartList.get(l);
                      if (!requiredAlgorithm.getURI().equals(refXMLInfo.trans[l])) {
                        identicalTransformations = false;
                      }
                    }
                  }

                  // Step 6. Check the URI of the order
                  if (!refXMLInfo.uri.startsWith("#")) {
                    throw new VerifyException(VerifyMessage.ID0250_DSIG_REFERENCE_FORMAT_ERROR.create(refXMLInfo.uri), null);
                  }

                  // refXMLInfo.uri contains the string #<id> where id is the
                  // reference to the element within the ds:SignedInfo/@URI list.
                  Element signedElement = DOM.getElementByAttribute(
                    soapDocument.getDocumentElement(), 
                    referenceListArray[y].getIdLocalName(), 
                    referenceListArray[y].getIdURI(), 
                    refXMLInfo.uri.substring(1));

                  // Step 7. If Step 5 goes through successful, check-
                  // craft the URI of the Element with the address given in the
                  // MessagePartsElement and with the URI given in the signature
                  // reference informations.
                  if (identicalTransformations) {
                    // The policy part's address is matched against the element the signature
                    // actually covers, not against the reference URI string.
                    boolean identicalURIs = messagePart.equalsURI(signedElement);

                    if (identicalURIs) {
                      messagePartSigned = true;
                      // The first matching signature fixes the authentication certificate; later
                      // matches do not replace it.
                      if (authenticationCertificate == null) {
                        // A single signer gives the authentication certificate. With several
                        // signers this throws only when authentication is enabled; otherwise the
                        // certificate stays null and a later match may set it.
                        if (signerListArray[y].size() == 1) {
                          authenticationCertificate = signerListArray[y].get(0).cert;
                        } else if (securityDocument.getSecurityContext().isAuthenticationEnabled()) {
                          throw new VerifyException(VerifyMessage.ID0620_CERTIFICATE_AUTHENTICATION_TO_MANY_CERTIFICATES.create(""+signerListArray[y].size(), signerListArray[y]), null);
                        }
                      }
                    } // end of if ()
                  } // end of if ()
                }
              } // end of if ()
            }
          } // end of if ()

          if (!messagePartSigned) {
            throw new VerifyException(
              VerifyMessage.ID0230_DSIG_PART_NOT_SIGNED_ERROR.create(
                messagePart.getURI(), 
                messagePart.getAlgorithmsByType("wsse:AlgCanonicalization"), 
                ""+signatureCount , 
                ""+numberOfAcceptedSignatures), null);
          } // end of if ()

          // Logged once for each accepted message part.
          VerifyMessage.ID0245_DSIG_ACCEPTED.create(messagePart.getURI(), securityTokenList).log(300, CATEGORY, LOCATION, pid);

        }

        // With no configured message parts the certificate stays null, so no authentication
        // happens even when it is enabled.
        if (securityDocument.getSecurityContext().isAuthenticationEnabled() && authenticationCertificate != null) {
          try {
            Subject subject = authenticate(authenticationCertificate);
            VerifyMessage.ID0610_CERTIFICATE_AUTHENTICATION_SUCCEEDED.create(subject, authenticationCertificate.getSubjectDN()).log(300, CATEGORY, LOCATION, pid);
            securityDocument.getSecurityContext().setAuthenticationCertificate(authenticationCertificate);
          } catch (Exception e) {
            throw new VerifyException(VerifyMessage.ID0600_CERTIFICATE_AUTHENTICATION_FAILED.create(authenticationCertificate.getSubjectDN(), e.getClass().getName(), e.getMessage()), null);
          } // end of catch
        } // end of if ()

      } catch (Exception e) {
        // VerifyExceptions pass through unchanged so their specific message IDs survive; anything
        // else is wrapped as ID0200 with the cause kept.
        if (e instanceof VerifyException) {
          throw (VerifyException) e;
        }

        throw new VerifyException(VerifyMessage.ID0200_DSIG_VALIDATE_ERROR.create(e.getClass().getName(), e.getMessage()), e);
      }
    }
  }

  /**
   * Prepares signing of an outgoing message by registering a processor on the document; a
   * non-WSSecurityDocument or null argument is ignored.
   */
  public void apply(Object object, String pid) throws com.sap.security.core.policy.exceptions.ProcessException {

    DSIGProcessor processor = null;

    if (object instanceof WSSecurityDocument && object != null) {

      WSSecurityDocument security = (WSSecurityDocument) object;
      SecurityPolicyConstants constants = security.getSecurityContext().getConstants();

      try {
        // The header role is fixed here and does not follow the role field used by verify.
        SecurityHeader securityHeader = security.getSecurityHeaderByRole("soap:finalActor");

        // This local list shadows the field; only its first entry is used and any further X509v3
        // tokens are ignored.
        List securityTokenList = getSecurityTokensByType("wsse:X509v3");

        if (securityTokenList.size() > 0) {

          SecurityTokenElement securityToken = (SecurityTokenElement) securityTokenList.get(0);

          KeyAndCert keyAndCert = securityToken.getKeyAndCert(security.getSecurityContext());

          String certID = null;
          try {

            // The signing profile is built from the token's private key and certificate chain.
            SsfProfileBasicImpl profile = new SsfProfileBasicImpl(keyAndCert.getPrivateKey(), keyAndCert.getCertificateChain());

            profile.getCertificate();

            BinarySecurityToken secToken = new BinarySecurityToken();
            // The configured token type selects the value type URI; all three types use base64
            // encoding.
            if ("wsse:X509v3".equals(getBinarySecurityTokenType())) {
              secToken.setSecurityToken(keyAndCert.getCertificateChain(), constants.WSSE_X509V3_URI, constants.WSSE_BASE64_BINARY_URI);
            }
            if ("wsse:X509PKIPathv1".equals(getBinarySecurityTokenType())) {
              secToken.setSecurityToken(keyAndCert.getCertificateChain(), constants.WSSE_X509PKIPATH_URI, constants.WSSE_BASE64_BINARY_URI);
            }
            if ("wsse:PKCS7".equals(getBinarySecurityTokenType())) {
              secToken.setSecurityToken(keyAndCert.getCertificateChain(), constants.WSSE_PKCS7_URI, constants.WSSE_BASE64_BINARY_URI);
            }
            // The token gets a fresh id before it is added, and the id is read back from the
            // header afterwards so the processor's certificate reference points at this token.
            secToken.setId(securityHeader.getGUID());
            securityHeader.addBinarySecurityToken(secToken);
            certID = securityHeader.getBinarySecurityTokenID(secToken);
            processor = new DSIGProcessor(profile, constants);
            processor.setCertificateReferenceID(certID);
            processor.setCertificateReferenceType(secToken.getValueType());
          } catch (Exception e) {
            throw new ProcessException(ProcessMessage.ID0011_SECURITY_TOKEN_ERROR_DURING_ADDING.create(e.getMessage()), e);
          }

          // add the messagepartelement to the conerning processors
          for (Iterator i = getMessageParts(); i.hasNext();) {

            MessagePartsElement messageParts = (MessagePartsElement) i.next();

            // Only ID-dialect parts become signature references; Path-dialect parts, which verify
            // checks, are skipped here.
            if ("http://security.sap.com/ID".equals(messageParts.getDialect())) {
              Iterator algorithmIterator = messageParts.getAlgorithms();
              Vector transformationVector = new Vector();
              while (algorithmIterator.hasNext()) {
                AlgorithmElement algorithmElement = (AlgorithmElement) algorithmIterator.next();
                // Algorithms without a URI are dropped. The attachment transform gets the
                // message's attachments, and any other URI is looked up through
                // Transformation.getInstance, with policy order kept in the array.
                if (algorithmElement.getURI() != null) {
                  if (XLinkDigestTransform.URI.equals(algorithmElement.getURI())) {
                    XLinkDigestTransform transformInstance = new XLinkDigestTransform(new Object[]{
                      security.getAttachments()});
                    transformationVector.add(transformInstance);
                  } else {
                    Transformation transformInstance = Transformation.getInstance(algorithmElement.getURI(), null);
                    transformationVector.add(transformInstance);
                  }
                }
              }
              Transformation transformationArray[] = new Transformation[transformationVector.size()];
              transformationVector.copyInto(transformationArray);
              SsfRefXMLInfo ssfInfo = new SsfRefXMLInfo();
              // The part's URI is used directly as the reference URI.
              ssfInfo.uri = messageParts.getURI();
              ssfInfo.setTransformations(transformationArray);
              processor.addReference(ssfInfo);
            }
          }

          // The processor is registered even when no ID-dialect part exists, in which case it
          // carries no references.
          security.addProcessor(processor);

        } else {

          // Having no X509v3 token is reported as a CertificateException, which the catch below
          // wraps as ID0100.
          throw new CertificateException("No security token found.");
        }
      } catch (Exception e) {
        if (e instanceof ProcessException) {
          throw (ProcessException) e;
        }
        throw new ProcessException(ProcessMessage.ID0100_XML_DSIG_APPLY_ERROR.create(e.getClass().getName(), e.getMessage()), e);
      }
    }
  }

  /**
  * Method authenticate.
  * @param certificate
  * @throws LoginException
  */
  private Subject authenticate(X509Certificate certificate) throws LoginException {
    // Wraps the single certificate as a one-element chain for the callback handler.
    X509Certificate[] certChain = new X509Certificate[] {
      certificate };
    CallbackHandler handler = new ClientCertCallbackHandler(certChain);

    // obtain a LoginContext, needed for authentication.
    LoginContext login = new LoginContext("client_cert", handler);

    // we got a CallbackHandler now attempt authentication
    login.login();

    // if we return with no exception, authentication succeeded

    Subject subject = login.getSubject();
    return subject;
  }

  /**
  * @return String
  */
  public String getBinarySecurityTokenType() {
    // Read by apply to choose the value type URI of the binary token it adds.
    return binarySecurityTokenType;
  }

  /**
  * Sets the binarySecurityTokenType.
  * @param binarySecurityTokenType The binarySecurityTokenType to set
  */
  public void setBinarySecurityTokenType(String binarySecurityTokenType) {
    this.binarySecurityTokenType = binarySecurityTokenType;
  }
}
