/*
 * Fetches from the server the mapping of XML namespace URIs to Java packages for one web service
 * and turns it into an editable two-column table on the proxy page. The WSDL style and main
 * package are captured when the task is built, so later edits on the page do not change what run
 * requests.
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
	
	public GetSchemaToJavaMappingTask(WSRuntimeDefinition webService, WSProxyPage wsProxyPage) {
		this.wsProxyPage = wsProxyPage;
		this.webService = webService;
		this.wsdlStyle = wsProxyPage.getWSDLStyle();
		this.mainPackage = wsProxyPage.getPackageName();
		taskName = "Getting schema to java mapping for Web Service: " + 
			webService.getWsQName().getLocalPart() + ", style = " + wsdlStyle;		
	}
	
	public void run() {
		try {
			WSManagementInterface mi = wsProxyPage.getWSPage().getWSRuntimeView().getManagementInterface();
			// Only the first service endpoint definition is used; an empty array throws here, and
			// the catch turns that into status 2.
			Properties props = mi.getSchemaToJavaMapping(mainPackage, webService.getServiceEndpointDefinitions()[0], wsdlStyle, true ,wsProxyPage.getWSPage().getWSRuntimeView().getHost(), wsProxyPage.getWSPage().getWSRuntimeView().getPort());
			// One row per key: a mapping of namespace N to package P becomes the row {N, P}.
			String[][] data = new String[props.keySet().size()][2];
			int i = 0;
			for(Enumeration enumeration = props.keys(); enumeration.hasMoreElements();) {
				String uri = enumeration.nextElement().toString();
				String javaPackage = props.getProperty(uri);
				data[i][0] = uri;
				data[i++][1] = javaPackage;				
			}
			WSTableModel tableModel = new WSTableModel(data, "Namespace URI", "Java Package");
			// Only the package column is editable, so users can rename packages but not
			// namespaces.
			tableModel.setEditableColumn(1, true);
			wsProxyPage.setURIMappingModel(tableModel);			
			status = 0;
		} catch (Exception e) {
			appendThrowable(null, e);
			status = 2;
		}
	}
}
