/*
 * Builds the list of UI metadata entries that describe keystore certificates and private keys, Web
 * Service SAML issuers, local SAML attesters and HTTP destinations. getUIMetaData reads each
 * source in its own try block, so a failure in one source is logged and the other sources still
 * add their entries. Each item is first wrapped in a feature object and then turned into a
 * UIMetaData with name/value properties by toSRTUIMetaData. Keystore entries are read through a
 * KeystoreHelper, and views named in the excluded list, which the constructor fills, are skipped.
 */
package com.sap.engine.services.wssec.admin.webdynpro.uimetadata;

import com.sap.engine.interfaces.keystore.KeystoreManager;
import com.sap.engine.interfaces.webservices.admin.saml.SAMLConfigManager;
import com.sap.engine.interfaces.webservices.admin.ui.UIMetaData;
import com.sap.engine.interfaces.webservices.admin.ui.UIMetaDataProvider;
import com.sap.engine.interfaces.webservices.admin.ui.UIProperty;
import com.sap.engine.lib.xml.util.BASE64Encoder;
import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.wssec.srt.features.AbstractFeature;
import com.sap.engine.services.wssec.srt.features.CertificateFeature;
import com.sap.engine.services.wssec.srt.features.DestinationFeature;
import com.sap.engine.services.wssec.srt.features.LocalSAMLAttesterFeature;
import com.sap.engine.services.wssec.srt.features.PrivateKeyFeature;
import com.sap.engine.services.wssec.srt.features.SAMLIssuerFeature;
import com.sap.engine.services.wssec.srt.features.exception.FeatureMappingException;
import com.sap.engine.services.wssec.srt.features.grouping.FeatureComposition;
import com.sap.security.core.server.destinations.api.DestinationService;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;

public class WSSECUIMetaDataProvider implements UIMetaDataProvider {
    /**
     * CATEGORY is taken from FeatureComposition, so the errors logged here go to the same category
     * as that class's messages.
     */
    final static Location LOCATION = Location.getLocation(WSSECUIMetaDataProvider.class);           
    final static Category CATEGORY = FeatureComposition.CATEGORY;   
        
    private SAMLConfigManager samlConfigManager;
    /**
     * getUIMetaData checks each keystore view name against this list and skips any view found in
     * it.
     */
    private LinkedList excludedKeystoreViewsList;
    private final String[] excludedKeyStoreViews = {
            "TrustedCAs"
          };
    private KeystoreHelper keystoreHelper;   
    
    /**
     * Creates the provider for the given SAML configuration and keystore manager.
     */
    public WSSECUIMetaDataProvider(SAMLConfigManager samlConfigManager,
    		KeystoreManager km) {
        this.samlConfigManager = samlConfigManager;
        this.keystoreHelper = new KeystoreHelper(km);
        this.excludedKeystoreViewsList = new LinkedList();
       
        
        // The array is copied into the list so that getUIMetaData can test membership with
        // contains.
        for(int i=0; i<excludedKeyStoreViews.length; i++) {
        	excludedKeystoreViewsList.add(excludedKeyStoreViews[i]);
        }
    }
    
    /**
     * 
     * private String getCertSubjectName(String view,String alias) 
     * get the subject name of the certificate
     */
    private String getCertSubjectName(String view,String alias) throws Exception {
       
    	String subjectDN = "";
    	// Every exception is caught here, so callers get an empty subject name instead of an
    	// error, and one bad entry does not stop the loop in getUIMetaData.
    	try {	 
    		X509Certificate[] cert = keystoreHelper.getX509Certificate(view,alias);
    		if(cert !=null && cert.length > 0 ){
    			 // Only the first certificate of the returned array is used; the same holds in
    			 // getCertEncoded.
    			 subjectDN = cert[0].getSubjectDN().getName();
            	}
    	}catch (Exception e) {
    		subjectDN = "";	
    	}
    	return subjectDN;
    }

    /**
     * 
     * private String getCertEncoded(String view,String alias) 
     * get the Base64 encoded certificate
     */
    private String getCertEncoded(String view,String alias) {
         
    	String encodedCert = "";
    	
    	try {
    	 X509Certificate[] cert = keystoreHelper.getX509Certificate(view,alias);
    	 if(cert !=null && cert.length > 0 ){
         // The certificate is Base64-encoded into an in-memory buffer by saveCertificate. Base64
         // output is ASCII, so turning the bytes into a String does not depend on the charset.
         ByteArrayOutputStream baos = new ByteArrayOutputStream();	     
    	 saveCertificate(cert[0],baos);
    	 encodedCert = new String(baos.toByteArray());
    	 }
    	 
    	}catch (Exception e) {
    	 // Failures are traced at severity 100 and produce an empty string rather than an
    	 // exception.
    	 LOCATION.traceThrowableT(100,"Unable to save certificate",e);
    	 encodedCert = "";	
    	}
    	return encodedCert;	
    }
    
    /**
     * Writes the Base64 form of the certificate's DER encoding, with no PEM header or footer
     * lines. Encoding and write errors are rethrown as plain Exceptions whose message holds the
     * cause's text.
     */
    public static void saveCertificate(X509Certificate cert, OutputStream out) throws Exception {
    	byte[] data = null;
    	try {
        data = BASE64Encoder.encode(cert.getEncoded());
    	}catch (Exception cee){
                     throw new Exception("Encoding exception. " + cee);
    	}
    	try {
    		 out.write(data);
    	}catch (IOException ioe){
                 throw new Exception("I/O exception. " + ioe);
        }
    }
    /**
     * @see com.sap.engine.interfaces.webservices.admin.ui.UIMetaDataProvider#getUIMetaData()
     *
     */
    public UIMetaData[] getUIMetaData() {

        // Entries are appended in a fixed order: for each view its certificates and then its
        // private keys, then SAML issuers, local SAML attesters and destinations. The returned
        // array keeps this order.
        List uiMetaDataList = new ArrayList();
                
        // keystore views
        try {
          // An exception anywhere in this block ends the whole keystore section, including views
          // not yet processed. toSRTUIMetaData can throw FeatureMappingException, and that would
          // also skip the remaining views.
          String[] views = keystoreHelper.getKsViews();
          for(int i=0; i<views.length; i++) {
          		if(!excludedKeystoreViewsList.contains(views[i])) {
          				
          			// add certificates
          				String[] certificates = keystoreHelper.getCertificates(views[i]);
    
          				for(int j=0; j<certificates.length; j++) {
          					CertificateFeature cert = new CertificateFeature();
                              cert.setKeyStoreView(views[i]);
                              cert.setKeyStoreAlias(certificates[j]);
                              // Only the subject name and the encoded certificate are filled from
                              // the keystore. Serial number and issuer are set to empty strings.
                              cert.setSerialNumber("");
                              String subjectName = getCertSubjectName(views[i],certificates[j]);
                              cert.setSubjectName(subjectName);		
                              cert.setIssuer("");
                              
                                            //get the encoded
                              String certEncoded = getCertEncoded(views[i],certificates[j]);	  
                              cert.setEncodedCert(certEncoded);
                              uiMetaDataList.add(toSRTUIMetaData(cert));
          					}
          				
          			// add asymmetric keys
          			String[] keys = keystoreHelper.getPrivateKeys(views[i]);

          			// Private-key entries are handled like certificates. The subject and the
          			// encoded certificate are read through the same view and alias.
          			for(int k=0; k<keys.length; k++) {
          				PrivateKeyFeature pKey = new PrivateKeyFeature();
          				pKey.setKeyStoreView(views[i]);
          				pKey.setKeyStoreAlias(keys[k]);
          				pKey.setSerialNumber("");
                            
                            String subjectName = getCertSubjectName(views[i],keys[k]);
                          pKey.setSubjectName(subjectName);
                          pKey.setIssuer("");
                          String certEncoded = getCertEncoded(views[i],keys[k]);
                              pKey.setEncodedCert(certEncoded);
          					uiMetaDataList.add(toSRTUIMetaData(pKey));
          			}
          		}
          	}
        } catch (Exception e) {
          String errorMsg = "Error while reading Key Store entries. Please check if keystore service is started.";
          CATEGORY.logThrowableT(500, LOCATION, errorMsg, e);
        }
        
        // add Web Service SAML Issuers
        try {
            PropertyListType[] samlIssuersPLists = (PropertyListType[])samlConfigManager.retrieveSAMLIssuers();
         
            // A null or empty result only logs a message at severity 300 and adds no entries.
            if(samlIssuersPLists == null || samlIssuersPLists.length == 0) {
            	CATEGORY.logT(300, LOCATION, "No Web Service SAML issuers found on this system.");
            } else {
              for(int i=0; i<samlIssuersPLists.length; i++) {
                    // Each property list becomes exactly one SAMLIssuerFeature entry. Local
                    // attesters below follow the same pattern.
                    SAMLIssuerFeature issuer = new SAMLIssuerFeature(samlIssuersPLists[i]);
                    uiMetaDataList.add(toSRTUIMetaData(issuer));
              }
            }
        } catch (Exception e) {
            String errorMsg = "Error while reading Web Service SAML Issuers. Please check if web service security service is started.";
            CATEGORY.logThrowableT(500, LOCATION, errorMsg, e);            
        }        

        // add local SAML attesters
        try {
            PropertyListType[] samlocalAttestersPLists = (PropertyListType[])samlConfigManager.retrieveLocalSAMLAttesters();
            if(samlocalAttestersPLists == null || samlocalAttestersPLists.length == 0) {
            	CATEGORY.logT(300, LOCATION, "No Web Service Local SAML attesters found on this system.");
            } else {
              for(int i=0; i<samlocalAttestersPLists.length; i++) {
                  LocalSAMLAttesterFeature attester = new LocalSAMLAttesterFeature(samlocalAttestersPLists[i]);
                  uiMetaDataList.add(toSRTUIMetaData(attester));
              }
            }
        } catch (Exception e) {
            String errorMsg = "Error while reading Web Service Local SAML attesters. Please check if web service security service is started.";
            CATEGORY.logThrowableT(500, LOCATION, errorMsg, e);            
        }
        
        // add Destinations
        try {
            // The destination service is looked up through JNDI by name on every call. A failed
            // lookup is caught below, and only the destinations are then missing.
            Context ctx = new InitialContext();
            DestinationService dstService = (DestinationService) ctx.lookup("tc~sec~destinations~service");      
            List dsts = dstService.getDestinationNames("HTTP");
            // move default SAML attester system destination on first place
            int defSAMLAttesterSystemDestIndex = dsts.indexOf("WS_SAML_attester_default");
            // Example: for [B, WS_SAML_attester_default, A] the default entry is removed, the rest
            // is sorted to [A, B], and the default is reinserted at the front, giving
            // [WS_SAML_attester_default, A, B]. When that name is absent, or is the only entry,
            // the list is simply sorted.
            if(dsts.size() > 1 && defSAMLAttesterSystemDestIndex != -1) {
            	Object defSAMLAttesterSystemDest = dsts.remove(defSAMLAttesterSystemDestIndex);
            	Collections.sort(dsts);
            	dsts.add(0, defSAMLAttesterSystemDest);
            } else {
            	Collections.sort(dsts);
            }
            Iterator iter = dsts.iterator();
            while(iter.hasNext()) {
            	// The names are treated as Strings. Collections.sort above relies on them being
            	// Comparable.
            	String destName = (String)iter.next();
                DestinationFeature destination = new DestinationFeature();
                destination.setName(destName);
                uiMetaDataList.add(toSRTUIMetaData(destination));
            }
        } catch (Exception e) {
            String errorMsg = "Error while reading Destinations. Please check if destination service is started.";
            CATEGORY.logThrowableT(500, LOCATION, errorMsg, e);            
        }

        // A typed array is passed to toArray so that the cast to UIMetaData[] succeeds.
        return (UIMetaData[])uiMetaDataList.toArray(new UIMetaData[0]);
    }

    /**
     * Method that creates a UIMetaData object from the given feature.
     * @param feature the feature for which the coresponding UIMetaData entry is to be returned
     * @return the UIMetaData represenation of the given feature
     */
    private UIMetaData toSRTUIMetaData(AbstractFeature feature) throws FeatureMappingException {
	  // toFeature returns a list of String[] pairs: index 0 is the property name and index 1 is
	  // its value.
	  List pList = feature.toFeature();
      // transform the string[..] (propertyName, propertyValue) to UIMetaData
      List propertyList = new ArrayList();
      for(int i=0; i<pList.size(); i++) {
        UIProperty uiProperty = new UIProperty(((String[])pList.get(i))[0]);
        uiProperty.setValue(((String[])pList.get(i))[1]);
        propertyList.add(uiProperty);
      }
      // The metadata entry is named after the feature name, and its properties keep the order of
      // the pairs.
      UIMetaData uiMetaData = new UIMetaData(feature.getFeatureName());
      uiMetaData.setProperties((UIProperty[])propertyList.toArray(new UIProperty[0]));
      return uiMetaData;
    }    
}
