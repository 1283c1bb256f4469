/*
 * Asks the server, through the management interface reached from the proxy page, to build a proxy
 * jar for one web service using the options currently selected on that page. It then writes the
 * returned bytes to the file location the page names. Any Throwable from fetching or writing sets
 * status 2 and records the trace; success sets status 0.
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

  public GenerateProxyTask(WSRuntimeDefinition webService, WSProxyPage wsProxyPage) {
    this.wsProxyPage = wsProxyPage;
    this.webService = webService;
    super.taskName = "Generate Proxy for Web Service: " + webService.getWsQName().getLocalPart();
  }

  public void run() {
    SerializableFile serializedJar;
    OutputStream out = null;
    try {
      Properties mapping = wsProxyPage.getPackageMapping();
      WSManagementInterface mi = wsProxyPage.getWSPage().getWSRuntimeView().getManagementInterface();
      // The page's WSDL style, package, compile, interfaces, RPC and JAX-RPC choices, the runtime
      // view's host and port, and the namespace mapping all go to the server, which returns the
      // jar as a SerializableFile.
      serializedJar = mi.sendProxyJar(webService,
                                      wsProxyPage.getWSDLStyle(),
                                      wsProxyPage.isSAPWSDLSelected(),
                                      wsProxyPage.getPackageName(),
                                      wsProxyPage.isCompileSelected(),
                                      wsProxyPage.isInterfacesOnlySelected(),
                                      wsProxyPage.isRPCStyleSelected(),
                                      wsProxyPage.isJAXRPCInterfacesSelected(),
                                      wsProxyPage.getWSPage().getWSRuntimeView().getHost(),
                                      wsProxyPage.getWSPage().getWSRuntimeView().getPort(),
                                      mapping);

      out = new FileOutputStream(wsProxyPage.getFileLocation());
      InputStream in = new ByteArrayInputStream(serializedJar.getBytes());
      // Copies in 1024-byte chunks; the last read may be shorter, so only the bytes read are
      // written.
      byte[] b = new byte[1024];
      int read;
      while ((read = in.read(b)) != -1) {
        out.write(b, 0, read);
      }
      super.status = 0;
    } catch (Throwable thr) {
      appendThrowable(null, thr);
      super.status = 2;
    } finally {
      if (out != null) {
        try {
          // Closing runs on both paths; a close failure is recorded but leaves status unchanged,
          // so a task already marked 0 stays done.
          out.close();
        } catch (IOException e) {
          appendThrowable(null, e);
        }
      }
    }
  }
}
