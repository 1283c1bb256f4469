/*
 * Encrypts queued SOAP attachments for one recipient certificate. apply generates a symmetric key
 * for the configured algorithm URI and wraps it with RSA 1.5 under the certificate's public key.
 * It marshals the resulting EncryptedKey into the security header, then encrypts each listed
 * attachment in turn. Each encrypted attachment's payload is replaced with ciphertext, and a
 * matching EncryptedData, pointing to both the attachment and the key, is appended to the header.
 * The certificate, algorithm and ID list must be set before apply, and the ID counter is static
 * and shared by all instances.
 */
package com.sap.security.core.securitypolicy.assertions;

import com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl;
import com.sap.engine.lib.xml.signature.SignatureException;
import com.sap.engine.lib.xml.signature.elements.GenericElement;
import com.sap.engine.lib.xml.signature.encryption.EncryptedKey;
import com.sap.engine.lib.xml.signature.encryption.EncryptedKeyGenerator;
import com.sap.engine.lib.xml.signature.encryption.XMLEncryptor;
import com.sap.security.core.policy.exceptions.ProcessException;
import com.sap.security.core.policy.exceptions.ProcessMessage;
import com.sap.security.core.server.util0.IDMessage;
import com.sap.security.core.ws.dsig.KeyInfoElement;
import com.sap.security.core.ws.dsig.RetrievalMethodElement;
import com.sap.security.core.ws.dsig.TransformElement;
import com.sap.security.core.ws.dsig.TransformsElement;
import com.sap.security.core.ws.mapping.WSMappingUtil;
import com.sap.security.core.ws.wss.AttachmentData;
import com.sap.security.core.ws.wss.WSProcessor;
import com.sap.security.core.ws.wss.WSSecurityDocument;
import com.sap.security.core.ws.wss.tokens.securitytoken.KeyIdentifierElement;
import com.sap.security.core.ws.wss.tokens.securitytoken.SecurityTokenReference;
import com.sap.security.core.ws.xenc.CipherDataElement;
import com.sap.security.core.ws.xenc.CipherReferenceElement;
import com.sap.security.core.ws.xenc.EncryptedDataElement;
import com.sap.security.core.ws.xenc.EncryptedKeyElement;
import com.sap.security.core.ws.xenc.EncryptionMethodElement;

import iaik.x509.X509Certificate;

import java.security.Key;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.KeyGenerator;
import javax.xml.parsers.FactoryConfigurationError;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AttachmentEncryptionProcessor implements WSProcessor{
	
	/**
	 * The default is the Triple DES CBC URI. apply maps only this URI and the AES-128 CBC URI to a
	 * JCE key algorithm.
	 */
	private String encryptionAlgorithm = "http://www.w3.org/2001/04/xmlenc#tripledes-cbc";
	private X509Certificate certificate;
	/**
	 * Attachment IDs are kept in the order they were added, and duplicates are not filtered out.
	 */
	private List attchmentIDList = new ArrayList();
	/**
	 * Static, so one counter rises across every instance for the life of the class.
	 */
	private static int ID = 0;

    public void apply(WSSecurityDocument securityDocument) throws ProcessException{

    	// With nothing queued, this returns before any key is made, so no EncryptedKey is added
    	// and no certificate is needed.
    	if (attchmentIDList.size() == 0) {
    		//no encryption to be done.
    		return;
    	}
    	try{
    		SecurityPolicyConstants constants = securityDocument.getSecurityContext().getConstants();
    		securityDocument.getSoapDocument();
    		Element securityHeader = securityDocument.getSecurityHeaderElement();
    		
    		String keyAlg = null;
    		String symAlgURI = getEncryptionAlgorithm();
    		// Any other URI leaves keyAlg null, and getInstance then throws, which the catch below
    		// turns into a ProcessException.
    		if ("http://www.w3.org/2001/04/xmlenc#aes128-cbc".equals(symAlgURI)) {
    			keyAlg = "AES";
    		} else if ("http://www.w3.org/2001/04/xmlenc#tripledes-cbc".equals(symAlgURI)) {
    			keyAlg = "DESede";
    		}
    		KeyGenerator keyGen = null;
			keyGen = KeyGenerator.getInstance(keyAlg);

			// One fresh key per apply call is shared by every attachment in this message. Only its
			// RSA-wrapped form is sent.
			Key symmetricKey = keyGen.generateKey();

			EncryptedKeyElement keyElement = createEncryptedKey(constants,symmetricKey, getCertificate());
			// The ID must be set before the attachments are processed, because each
			// EncryptedData's RetrievalMethod points to "#" plus this ID.
			String keyID = getID("EK");
			keyElement.setId(keyID);

			// We must now insert the EK, very simple as marshalling will
			// insert the element as a last element. In case of a signature
			// over the security header we won't change this with the later
			// marshalling of the data encryption elements.

			securityHeader = securityDocument.getSecurityHeaderElement();
			WSMappingUtil mapping = SecurityPolicyConstants.getMappingUtilByNamespace(constants.WSSE_URI);
			// Marshalling the key first puts it ahead of every EncryptedData in the header.
			mapping.marshall(keyElement, securityHeader, keyElement.getClass()
					.getClassLoader());
			
			EncryptedDataElement ed;
        	Iterator attachmentIdIterator = attchmentIDList.iterator();
        	while (attachmentIdIterator.hasNext()) {
        		String attachmentID = (String)attachmentIdIterator.next();
        	  	// The lookup uses the ID minus its first character, so "#a1" is looked up as "a1".
        	  	// An empty ID throws and is wrapped below.
        	  	AttachmentData attachment = securityDocument.getAttachments().getAttachmentData(attachmentID.substring(1)) ; 
        		if (attachment == null) {
        			//there's no such attachment
        			IDMessage message = ProcessMessage.ID0600_CONFIDENTIALITY_APPLY_ERROR.create("No such attchment ", attachmentID);
					throw new ProcessException(message, null);
        		} else {
        			// Storing the stripped ID as the content ID makes the CipherReference URI in
        			// encryptAttachment "#a1" for the example above.
        			attachment.setContentID(attachmentID.substring(1));
         			ed = encryptAttachment(constants, attachment, symmetricKey, keyElement, symAlgURI);
         			// EncryptedData elements go in list order. If an attachment is missing partway
         			// through, the ones before it are already encrypted and marshalled.
         			mapping.marshall(ed, securityHeader, keyElement.getClass().getClassLoader());
        		}
        	}
    	}catch (Throwable ex) {
			throw new ProcessException(ProcessMessage.ID0700_CONFIDENTIALITY_PROCESS_ERROR.create(ex.getClass().getName(), ex.getMessage()),ex);
		}
    }
    
	public String getEncryptionAlgorithm() {
		return encryptionAlgorithm;
	}

	public void setEncryptionAlgorithm(String algorithm) {
		encryptionAlgorithm = algorithm;
	}
	
	public X509Certificate getCertificate() {
		return certificate;
	}

	public void setCertificate(X509Certificate certificate) {
		this.certificate = certificate;
	}
	
	public void addToEncryptionList(String attachmentId) {
		attchmentIDList.add(attachmentId);
	}
	
	public int getEncryptionListSize() {
		return attchmentIDList.size();
	}
	
	/**
	 * With prefix "EK" and the counter at 0, this returns "EK-<current millis>-1".
	 */
	private String getID(String prefix){
		// id built from prefix, current time and a running counter

		AttachmentEncryptionProcessor.ID++;
		String idString = new StringBuffer().append(prefix).append("-").append(
				System.currentTimeMillis()).append("-").append(
				AttachmentEncryptionProcessor.ID).toString();
		return idString;

	}
	
	/**
	 * Encrypts one attachment in place and returns the EncryptedData describing it. That element's
	 * KeyInfo names encryptedKeyElement by ID instead of carrying the key.
	 */
	public EncryptedDataElement encryptAttachment(
			SecurityPolicyConstants constants, AttachmentData data,
			Key symmetricKey,
			EncryptedKeyElement encryptedKeyElement,
			String symmetricKeyAlgorithm) throws SignatureException {

		XMLEncryptor enc = new XMLEncryptor();
		enc.setEncryptionKey(symmetricKey);
		// The original payload is encrypted first, and the attachment itself is only overwritten
		// at the end.
		byte[] encryptedData = enc.encryptRaw(data.getPayload(),symmetricKeyAlgorithm);

		// create ds:Transform ds:Transforms element

		CipherReferenceElement cr = new CipherReferenceElement();
		cr.setURI(new StringBuffer().append("#").append(data.getContentID())
				.toString());
		TransformElement tr = new TransformElement();
		// The content-only transform says only the attachment body, not its MIME headers, was
		// encrypted.
		tr.setAlgorithm(constants.WSSE_SWA_ATTACHMENT_CONTENT_ONLY);
		TransformsElement trs = new TransformsElement();
		trs.addTransform(tr);
		cr.setTransforms(trs);

		CipherDataElement cd = new CipherDataElement();
		cd.setCipherReference(cr);

		EncryptionMethodElement em = new EncryptionMethodElement();
		em.setAlgorithm(symmetricKeyAlgorithm);

		// create th ds:KeyInfo element
		// it references the encrypted key through a retrieval method
		RetrievalMethodElement retrievalMethodElement = new RetrievalMethodElement();
		KeyInfoElement keyInfo = new KeyInfoElement();
		// Points at the EncryptedKey by ID, so that element must already have its ID set.
		retrievalMethodElement.setURI(new StringBuffer().append("#").append(
				encryptedKeyElement.getId()).toString());
		retrievalMethodElement
				.setType("http://www.w3.org/2001/04/xmlenc#EncryptedKey");
		keyInfo.setRetrievalMethod(retrievalMethodElement);

		EncryptedDataElement ed = new EncryptedDataElement();
		
		// The original content type is read here, before it is overwritten below, so the header
		// keeps the real MIME type.
		ed.setMimeType(data.getContentType());
		ed.setType(constants.WSSE_SWA_ATTACHMENT_CONTENT_ONLY);
		ed.setCipherData(cd);
		ed.setEncryptionMethod(em);
		ed.setKeyInfo(keyInfo);

		// After this, the attachment carries only ciphertext with a generic type.
		data.setContentType("application/octet-stream");
		data.setPayload(encryptedData);
		
		return ed;

	}
	
	/**
	 * Creates a new EncryptedKeyElement. The EncryptedKeyElement is encrytped using the certficiates public key
	 * and assigned to the recipient with the information given in the keyInfo element.
	 *
	 */
	public  EncryptedKeyElement createEncryptedKey(SecurityPolicyConstants constants, Key symmetricKey, X509Certificate certificate) throws FactoryConfigurationError, Exception{
		
		// The empty document only serves to set up the generator. The key element is then re-read
		// from the generator's own DOM output.
		Document doc = new DocumentBuilderFactoryImpl().newDocumentBuilder().newDocument();
		EncryptedKeyGenerator ekg = new EncryptedKeyGenerator();
		ekg.init(doc.getDocumentElement());
		ekg.setType(null);

		EncryptedKey ek;
		
			// A null certificate throws here, which apply reports as a ProcessException.
			ek = ekg.getEncryptedKey("http://www.w3.org/2001/04/xmlenc#rsa-1_5",certificate.getPublicKey(),symmetricKey);
		
			WSMappingUtil mapping = SecurityPolicyConstants.getMappingUtilByNamespace(constants.WSSE_URI);
			// Turns the generator's DOM into the binding object so it can be changed and later
			// marshalled by the same mapping.
			EncryptedKeyElement encryptedKey = (EncryptedKeyElement)mapping.unmarshall(
				(Element)((GenericElement)ek).getDomRepresentation(),
				EncryptedKeyElement.class.getClassLoader());


			// The KeyInfo set here names the recipient certificate by its Base64 subject key
			// identifier inside a SecurityTokenReference.
			KeyIdentifierElement kid = new KeyIdentifierElement(certificate,constants.WSSE_BASE64_BINARY_URI,constants.WSSE_SUBJECT_KEY_IDENTIFIER_URI);
			SecurityTokenReference tokenReference = new SecurityTokenReference();
			tokenReference.setKeyIdentifier(kid);
			KeyInfoElement ki = new KeyInfoElement();
			ki.setSecurityTokenReference(tokenReference);
			encryptedKey.setKeyInfo(ki);
			
			return encryptedKey;
		
	}
	
}
