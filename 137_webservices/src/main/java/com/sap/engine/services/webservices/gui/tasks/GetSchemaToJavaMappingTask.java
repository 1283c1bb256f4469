/*
 * Asks the server for a web service's namespace-URI-to-Java-package mapping and puts it on the
 * proxy page as a two-column table whose package column can be edited. The WSDL style and main
 * package are read from the page when the task is built, not when it runs. Exceptions set status 2
 * and record the trace.
 */
package com.sap.engine.services.webservices.gui.tasks;

import com.sap.engine.services.webservices.gui.WSProxyPage;
import com.sap.engine.services.webservices.gui.helper.WSTableModel;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.server.WSManagementInterface;

import java.util.Enumeration;
import java.util.Properties;

public class GetSchemaToJavaMappingTask extends AbstractWSTask {
    private WSProxyPage wsProxyPage;

    private WSRuntimeDefinition webService;

    private String wsdlStyle;

    private String mainPackage;

    public GetSchemaToJavaMappingTask(WSRuntimeDefinition webService,
            WSProxyPage wsProxyPage) {
        this.wsProxyPage = wsProxyPage;
        this.webService = webService;
        wsdlStyle = wsProxyPage.getWSDLStyle();
        mainPackage = wsProxyPage.getPackageName();
        super.taskName = "Getting schema to java mapping for Web Service: "
                + webService.getWsQName().getLocalPart() + ", style = "
                + wsdlStyle;
    }

    public void run() {
        try {
            WSManagementInterface mi = wsProxyPage.getWSPage()
                    .getWSRuntimeView().getManagementInterface();
            // Only the first service endpoint definition is used; a service with none throws, and
            // the catch turns that into status 2.
            Properties props = mi
                    .getSchemaToJavaMapping(mainPackage, webService
                            .getServiceEndpointDefinitions()[0], wsdlStyle,
                            true, wsProxyPage.getWSPage().getWSRuntimeView()
                                    .getHost(), wsProxyPage.getWSPage()
                                    .getWSRuntimeView().getPort());
            // One row per key, filled in Enumeration order. For example, two namespaces give a 2x2
            // array with the URI in column 0 and its package in column 1.
            String[][] data = new String[props.keySet().size()][2];
            Enumeration enumer = props.keys();
            int i = 0;
            while (enumer.hasMoreElements()) {
                String uri = enumer.nextElement().toString();
                String javaPackage = props.getProperty(uri);
                data[i][0] = uri;
                data[i++][1] = javaPackage;
            }

            WSTableModel tableModel = new WSTableModel(data, "Namespace URI",
                    "Java Package");
            tableModel.setEditableColumn(1, true);
            wsProxyPage.setURIMappingModel(tableModel);
            super.status = 0;
        } catch (Exception e) {
            appendThrowable(null, e);
            super.status = 2;
        }
    }
}
