/*
 * Asks the server to build a proxy JAR for one web service from the options on the proxy page,
 * then writes the returned bytes to the file location chosen there. Status becomes 0 on success
 * and 2 on any Throwable.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.webservices.gui.WSProxyPage;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.server.WSManagementInterface;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class GenerateProxyTask extends AbstractWSTask {
	private WSProxyPage wsProxyPage;
	private WSRuntimeDefinition webService;
	
	public GenerateProxyTask (WSRuntimeDefinition webService, WSProxyPage wsProxyPage) {
		this.wsProxyPage = wsProxyPage;
		this.webService = webService;
		taskName = "Generate Proxy for Web Service: " + webService.getWsQName().getLocalPart();
	}
	
	public void run() {
		OutputStream fos = null;
  try { 
	// The namespace-to-package mapping is read first and passed as the last argument to
	// sendProxyJar.
	Properties mapping = wsProxyPage.getPackageMapping();
	WSManagementInterface mi = wsProxyPage.getWSPage().getWSRuntimeView().getManagementInterface();
	SerializableFile f = mi.sendProxyJar(webService, wsProxyPage.getWSDLStyle(), 
					wsProxyPage.isSAPWSDLSelected(), wsProxyPage.getPackageName(), 
					wsProxyPage.isCompileSelected(), wsProxyPage.isInterfacesOnlySelected(),
					wsProxyPage.isRPCStyleSelected(), wsProxyPage.isJAXRPCInterfacesSelected(),
				    wsProxyPage.getWSPage().getWSRuntimeView().getHost(), wsProxyPage.getWSPage().getWSRuntimeView().getPort(), 
					mapping);
	// The output file is created only after the server has returned the JAR; if sendProxyJar
	// throws, fos stays null and no file is touched.
	fos = new FileOutputStream(wsProxyPage.getFileLocation());
	
	InputStream bis = new ByteArrayInputStream(f.getBytes());
	byte b[] = new byte[1024];
	int len;

	// Copies in chunks of up to 1024 bytes, so a 2500-byte JAR is written as 1024, 1024, then 452
	// bytes.
	while((len = bis.read(b)) != -1){
  	  fos.write(b, 0, len);
	} 
	status = 0;
  } catch (Throwable thr) {
	appendThrowable(null, thr);
	status = 2;
  } finally {
	// A failure to close is recorded, but the status already set is left unchanged.
	if (fos != null) {
	  try {
		fos.close();
	  } catch (IOException ex) {
		appendThrowable(null, ex);
	  }
	}
  }
	}
}
