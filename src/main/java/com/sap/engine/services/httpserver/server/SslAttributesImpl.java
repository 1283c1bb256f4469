package com.sap.engine.services.httpserver.server;

import com.sap.engine.lib.security.Base64;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.services.httpserver.interfaces.client.SslAttributes;
import com.sap.engine.services.httpserver.lib.util.ByteArrayUtils;
import com.sap.engine.services.httpserver.server.properties.ProxyServersProperties;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.InvalidNameException;

public class SslAttributesImpl implements SslAttributes{
  private static final Location location = Location.getLocation(SslAttributesImpl.class);

  private static CertificateFactory certFactory = null;

  //The field certificates may be initialised from client http headers or from SSL or from both.
  private X509Certificate certificates[] = null;
  private X509Certificate certificates_icm[] = null;  
  private String cipherSuite = null;
  private int keySize = -1;
  private Client client = null;

  public SslAttributesImpl() {
    try {
      certFactory = CertificateFactory.getInstance("X.509");
    } catch (CertificateException ce) {
      location.warningT("Cannot get an instance of the CertificateFactory. " + Log.getExceptionStackTrace(ce));
    }
  }

  /**
   * Initializes this object from the attributes of a previous one and sets the new client.
   */
  public void init(SslAttributesImpl oldAttributes, Client newClient){
    //copy the old certificates and cipher suite
    this.certificates = oldAttributes.certificates;
    this.certificates_icm = oldAttributes.certificates_icm;

    this.cipherSuite = oldAttributes.cipherSuite;

    //set the new client
    this.client = newClient;
  }

  /**
   * sets new Client.
   */
  public void setClient(Client client){
  	this.client = client;
  }

  public X509Certificate[] getCertificates(){
    return certificates;
  }

  public String getCipherSuite(){
    return cipherSuite;
  }

  public int getKeySize(){
    return keySize;
  }

  public int readCertificates(byte[] request, int offset, int length, boolean isSSL, boolean isVerified) {
    if(isSSL && isVerified){
      int cipherSuiteSize = ByteArrayUtils.bytesToInt(request[offset + length - 2], request[offset + length - 1]); //get the size of the cipher suite string
      length -= (2 + cipherSuiteSize);
      if(cipherSuiteSize != 0){
        byte[] cipherSuiteBytes = new byte[cipherSuiteSize];
        System.arraycopy(request, offset + length, cipherSuiteBytes, 0, cipherSuiteSize); //read cipher suite string
        cipherSuite = new String(cipherSuiteBytes); //set cipher suite
      }      

      int certCount = ByteArrayUtils.bytesToInt(request[offset + length - 2], request[offset + length - 1]); //read the number of the certificates
      length -= 2;
      if(certCount > 0){
        certificates = new X509Certificate[certCount]; //create the list of the certificates.
        CertificateFactory certFactory = null; 
        try{
          certFactory = CertificateFactory.getInstance("X.509");
        }catch(CertificateException ce){
          location.traceThrowableT(400, "Cannot get the default Certificate Factory (X.509). ", ce);
        }
        if(certFactory != null){
          boolean certsFailed = false;
          for(int c = certCount - 1; c >= 0; c--){
            int certificateLength = ByteArrayUtils.bytesToInt(request[offset + length - 2], request[offset + length - 1]); //read next certificate's length
            length -= (2 + certificateLength);

            byte[] certificateBytes = new byte[certificateLength];
            System.arraycopy(request, offset + length, certificateBytes, 0, certificateLength); //read the certificate

            //generate the certificate
            ByteArrayInputStream bais = new ByteArrayInputStream(certificateBytes);
            try{
              certificates[c] = (X509Certificate) certFactory.generateCertificate(bais);
              if (location.beDebug()) {
                location.debugT("Certificate is >" + certificates[c] + "< from client with IP address: " + ((client != null) ? new String(client.getIP()) : "unknown"));
              }
            }catch(CertificateException ce){
              location.traceThrowableT(400, "Client certificates retrieval failed.", ce);
              certsFailed = true;
            }
          }
          if(certsFailed){
            certificates = null;
          }
        }
      }else{
      	if(location.bePath()){
          location.pathT("No certificates found" + ((client != null) ? new String(client.getIP()) : "unknown"));
        }

      }
    }else{
      if(location.bePath()){
        location.pathT("Connection is not over SSL or not Verified" + ((client != null) ? new String(client.getIP()) : "unknown"));
      }
    }
    if(isVerified && certificates == null){
      certificates = new X509Certificate[0];
    }
    return length;
  }

  // this function is called only when an over ICM connection is used
  public int readICMCertificates(byte[] request, int offset, int length) {
    byte connectionInfo = request[offset + length - 1]; // take the byte with the connection info
    boolean isSSL = ((0x01)&connectionInfo) !=0; // check if the connection is SSL
    boolean isVerified = ((0x02) & connectionInfo) != 0;
    length--; // skip the connection info byte

    if(isSSL && isVerified){
      int cipherSuiteSize = ByteArrayUtils.bytesToInt(request[offset + length - 2], request[offset + length - 1]); //get the size of the cipher suite string
      length -= (2 + cipherSuiteSize);

      if(cipherSuiteSize != 0){ // check if the string is empty
                                // the cipher suite of the connection from the ICM to the HTTPServer is not used
      	byte[] cipherSuiteBytes = new byte[cipherSuiteSize];
        System.arraycopy(request, offset + length, cipherSuiteBytes, 0, cipherSuiteSize); //read cipher suite string
      }

      int certCount = ByteArrayUtils.bytesToInt(request[offset + length - 2], request[offset + length - 1]); //read the number of the certificates
      length -= 2;
      if(certCount > 0){
        certificates_icm = new X509Certificate[certCount]; //create the list of the certificates.
        CertificateFactory certFactory = null;
        try{
          certFactory = CertificateFactory.getInstance("X.509");
        }catch(CertificateException ce){
          location.traceThrowableT(400, "Cannot get an instance of the CertificateFactory. ", ce);
        }
        if(certFactory != null){
          boolean certsFailed = false;
          for(int c = certCount - 1; c >= 0; c--){
            int certificateLength = ByteArrayUtils.bytesToInt(request[offset + length - 2], request[offset + length - 1]); //read next certificate's length
            length -= (2 + certificateLength);

            byte[] certificateBytes = new byte[certificateLength];
            System.arraycopy(request, offset + length, certificateBytes, 0, certificateLength); //read the certificate

            //generate the certificate
            ByteArrayInputStream bais = new ByteArrayInputStream(certificateBytes);
            try{
              certificates_icm[c] = (X509Certificate) certFactory.generateCertificate(bais);
              if (location.beDebug()) {
                location.debugT("ICM Certificate is >" + certificates_icm[c] + "< from client with IP address: " + ((client != null) ? new String(client.getIP()) : "unknown"));
              }
            }catch(CertificateException ce){
              location.traceThrowableT(400, "ICM certificates retrieval failed.", ce);
              certsFailed = true;
            }
          }
          if(certsFailed){
            certificates_icm = null;
          }
        }
      }else{
      	if(location.bePath()){
          location.pathT("No ICM certificates found" + ((client != null) ? new String(client.getIP()) : "unknown"));
        }

      }
    }else{
      if(location.bePath()){
        location.pathT("ICM Connection is not over SSL or not Verified" + ((client != null) ? new String(client.getIP()) : "unknown"));
      }
    }
    if(isVerified && certificates_icm == null){
      certificates_icm = new X509Certificate[0];
    }
    return length;
  }

  public void initCertificates(){
    if(certFactory == null){
      if (location.beInfo()) {
        location.infoT("certFactory is null - then quit initializing certificates");
      }
      return;
    }
    
    boolean isICM = client.getRequestAnalizer().isICM();
    boolean fromProxyValid = checkProxyCert();
    boolean isRequestLineSecure = client.getRequest().getRequestLine().isSecure();

    if (location.beDebug()) {
      location.debugT("Certificate flags: isICM=" + isICM + "; fromProxyValid=" + fromProxyValid + "; isRequestLineSecure=" + isRequestLineSecure);
    }

    boolean dontTrustICM = isICM && (HttpServerFrame.getPortProperty(client.getPort()).isSSL() || !client.getHttpProperties().getProxyServersProperties().acceptClientCertWithoutSSL())
                      && !(client.getHttpProperties().isRevertAcceptClientCertWithoutSSL() && client.getHttpProperties().getProxyServersProperties().acceptClientCertWithoutSSL());

    if (dontTrustICM && (!isRequestLineSecure || !fromProxyValid)){
      //the ICM is not trusted for this request, ignore the certificate information coming from it
      certificates = null;
      if (location.beDebug()) {
        location.debugT("Clearing all the certificates, because the request line is NOT secure (isRequestLineSecure=" + isRequestLineSecure + ") or ICM is NOT trusted proxy (fromProxyValid=" + fromProxyValid + ") and exiting certifcate processing!");
      }
      return;
    }

    ProxyServersProperties proxyServersProperties = client.getHttpProperties().getProxyServersProperties();
    //checks whether the property ClientCertificateHeaderName of the ProxyServer is configured, i.e. is not null
    //if it is null then access to the certificates from look ups to this header is closed
    if(proxyServersProperties.getClientCertificateHeaderName() == null){
      //the HTTP headers are not trusted and thus are not checked
      dumpAllCertificates();
      return; //exit
    }
    //get the HTTP header
    byte[] cert = client.getRequest().getHeaders().getHeader(proxyServersProperties.getClientCertificateHeaderName());
    if(cert == null){
      if(location.beDebug()){
        location.debugT("No certificates in HTTP headers.");
      }
      dumpAllCertificates();
      return; //header does not exist in the request, just exit
    }

    if(isRequestLineSecure && fromProxyValid){
      certificates = null;
      cipherSuite = null;
      keySize = -1;
      if(location.beDebug()){
        location.debugT("Clear all certificates read so far, take only certificates from HTTP headers.");
      }
    }

    //take the certificates from the headers if the proxy is trusted or client certificates are accepted without SSL
    if ((fromProxyValid ||
            !HttpServerFrame.getPortProperty(client.getPort()).isSSL() && proxyServersProperties.acceptClientCertWithoutSSL() || //connection without SSL but it is trusted
            client.getHttpProperties().isRevertAcceptClientCertWithoutSSL() && proxyServersProperties.acceptClientCertWithoutSSL())){
      ArrayObject chainCerts = null;
      String value;
      //Check if the prefix for the certificates chain is properly set in the property
      if(proxyServersProperties.getClientCertificateChainHeaderPrefix() != null){
        for(int i = 0; i<client.getRequest().getHeaders().size();i++){
          value = client.getRequest().getHeaders().getHeader(proxyServersProperties.getClientCertificateChainHeaderPrefix() + (i + 1));
          if(value != null){
            if(chainCerts == null){
              chainCerts = new ArrayObject(client.getRequest().getHeaders().size());
            }
            chainCerts.add(value.trim().getBytes());
          }else{
            break;
          }
        }
      }

      if(chainCerts != null){
        certificates = new X509Certificate[1 + chainCerts.size()]; //create the array where certificates to be loaded
        initNextCertificate(cert, 0);
        for(int i = 0; certificates != null && i < certificates.length - 1; i++){
          initNextCertificate((byte[])chainCerts.elementAt(i), i + 1);
        }
      }else{
        certificates = new X509Certificate[1];
        initNextCertificate(cert, 0);
      }
      if(certificates != null){
        initSipherSuiteAndKeySize(proxyServersProperties);
      }
    }
    dumpAllCertificates();
  }

  private void dumpAllCertificates() {
    if (location.beDebug()) {
      location.traceThrowableT(100, "Dumping all certificates call stack: ", new Exception("Dummy exception for tracing call stack."));
      if (certificates != null) {
        StringBuffer tempStr = new StringBuffer("In the end all certificates are\r\n");
        for (int i = 0; i < certificates.length; i++) {
          tempStr.append("Certificate ").append(i).append(":>").append(certificates[i]).append("<\r\n");
        }
        location.debugT(tempStr.toString());
      } else {
        location.debugT("In the end no certificats are accepted.");
      }
    }
  }

  private void initNextCertificate(byte[] cert, int certificatesOffset) {
    try{
      cert = Base64.decode(cert);
    } catch (Exception t){
      location.traceThrowableT(400, "Proxy server certificate decoding failed. ", t);
    }
    ByteArrayInputStream bais = new ByteArrayInputStream(cert);
    try{
      certificates[certificatesOffset] = (X509Certificate) certFactory.generateCertificate(bais);
    }catch(CertificateException ce){
      location.traceThrowableT(400, "Certificate generation failed. ", ce);
      certificates = null;
    }
  }

  private void initSipherSuiteAndKeySize(ProxyServersProperties proxyServersProperties) {
    byte[] cipherSuiteBytes = null;
    if(proxyServersProperties.getClientCipherSuiteHeaderName() != null){
      cipherSuiteBytes = client.getRequest().getHeaders().getHeader(proxyServersProperties.getClientCipherSuiteHeaderName());
    }
    if(cipherSuiteBytes != null){
      cipherSuite = new String(cipherSuiteBytes); //take the cipher suite
    }else{
      cipherSuite = null;
    }
  
    byte[] keySizeBytes = null;
    if(proxyServersProperties.getClientKeySizeHeaderName() != null){ //Key size header needs to be configured
      keySizeBytes = client.getRequest().getHeaders().getHeader(proxyServersProperties.getClientKeySizeHeaderName());
    }
    if(keySizeBytes != null){
      try{
        keySize = new Integer(new String(keySizeBytes).trim()); //parse header
      }catch(NumberFormatException e){
        location.traceThrowableT(400, "Received unexpected client key size value from IP " + new String(client.getIP())
            + " in header " + new String(proxyServersProperties.getClientKeySizeHeaderName()) + ". The value is "
            + new String(keySizeBytes) + ". Client key size value must be an integer.", e);
      }
    }
  }

  //checks if the certificate subject DN complies with at least one of proxyCertificates
  private boolean checkProxyCert() {
    String[] proxyCertificatesNames = client.getHttpProperties().getProxyServersProperties().getProxyCertificatesNames();

    //check if ProxyServersCertificates property is empty
    if (proxyCertificatesNames == null || proxyCertificatesNames.length == 0) {
      if (location.beDebug()) {
        location.debugT("ProxyServersCertificates property is empty");
      }
      return false;
    }

    // ----- ICM
    if ( client.getRequestAnalizer().isICM() ) { // is ICM
      // There is no certificate from the ICM
      if ( (certificates_icm==null) || (certificates_icm.length==0) ) {
        if (location.beDebug()) {
          location.debugT("No ICM certificates found during init of Certificates. ICM is not trusted. Client certificates will be ignored!");
        }
        return false;
      }
      String certName = certificates_icm[0].getSubjectDN().getName(); // take the name of the certificate from the certificate of the proxy

      // Now check if this name is configured in proxy server certificates list
      for (int i = 0; i < proxyCertificatesNames.length; i++) {
        if (location.beDebug()) {
          location.debugT("ProxyServersCertificates property contains " + proxyCertificatesNames[i] + " AND certificate name from the ICM is " + certName);
        }
        if (equalsDN(proxyCertificatesNames[i].trim(), certName.trim())){ //trim both and compare check if the certificate subject DN corresponds to one configured property
          return true; //If it does, such certificate and subject DN is allowed
        }
      }
    }  else { // ---- Proxy Server
        // There is no certificte
        if ((certificates == null) || (certificates.length==0)) {
          if (location.beDebug()) {
            location.debugT("No proxy certificates found");
          }
          return false;
        }
        //if this is the case proxyCertificatesNames[] is not empty and certificates[] is not empty
      
        String certName = certificates[0].getSubjectDN().getName(); // take the name of the certificate from the certificate of the proxy
        //check if the certificate subject DN corresponds to one configured property to trust the header!
        //Now check if this name is configured in proxy server certificates list
        for (int i = 0; i < proxyCertificatesNames.length; i++) {
          if (location.beDebug()) {
            location.debugT("ProxyServersCertificates property contains " + proxyCertificatesNames[i] + " AND certificate name from the proxy is " + certName);
          }
          if (equalsDN(proxyCertificatesNames[i].trim(), certName.trim())) //trim both and compare
            return true; //If it does, such certificate and subject DN is allowed
        }
    }
    if (location.beDebug()) {
      location.debugT("ProxyServersCertificates property does NOT contain certificate name from the proxy");
    }
    return false;
  }

  //checks if two distinguished names are equal - one from the property and one from the subject DN parsed
  //the names are parsed left to right, with \ as escape character, trimmed blanks and , as separator
  private boolean equalsDN(String one, String two) {
    Properties syntax = new Properties();
    syntax.setProperty("jndi.syntax.direction", "left_to_right");
    syntax.setProperty("jndi.syntax.escape", "\\");
    syntax.setProperty("jndi.syntax.trimblanks", "true");
    syntax.setProperty("jndi.syntax.separator", ",");

    try {
      CompoundName dnOne = new CompoundName(one, syntax);
      CompoundName dnTwo = new CompoundName(two, syntax);
      return dnOne.equals(dnTwo); //compare and return the result
    } catch (InvalidNameException e) {
      location.traceThrowableT(400, "Cannot verify certificate of the proxy server with IP " + client.getIP()
          + " against the value of ProxyServersCertificates property. Possible reason: certificate subject DN name is invalid.", e);
    }
    return false;
  }

}
