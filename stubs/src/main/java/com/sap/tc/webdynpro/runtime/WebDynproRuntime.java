/*
 * Stand-in for the web UI framework host (not rebuilt): its runtime object, which the web UI
 * container service starts from its runtime descriptor (runtime.xml, runtime-classes). It serves
 * the framework's dispatcher as a web application of the web container under the alias
 * webdynpro; the dispatcher (DispatcherServlet) answers an application's URL with its views'
 * elements in plain HTML, signed in as the user who sends a name and password (SignIn). No
 * rendering engine, no client-side state.
 */
package com.sap.tc.webdynpro.runtime;

import com.sap.engine.services.httpserver.interfaces.HttpProvider;
import com.sap.engine.services.httpserver.lib.util.MessageBytes;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;
import com.sap.tc.webdynpro.spi.IWebDynproRuntimeService;
import com.sap.tc.webdynpro.spi.deploy.IWebDynproObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.naming.InitialContext;
import javax.xml.parsers.DocumentBuilderFactory;

public class WebDynproRuntime implements IWebDynproObject {

	static final String ALIAS = "webdynpro";

	private static final String WEB_XML = "<web-app><display-name>webdynpro</display-name>"
			+ "<filter><filter-name>signin</filter-name><filter-class>" + SignIn.class.getName() + "</filter-class></filter>"
			+ "<filter-mapping><filter-name>signin</filter-name><servlet-name>dispatcher</servlet-name></filter-mapping>"
			+ "<servlet><servlet-name>dispatcher</servlet-name><servlet-class>" + DispatcherServlet.class.getName() + "</servlet-class></servlet>"
			+ "<servlet-mapping><servlet-name>dispatcher</servlet-name><url-pattern>/dispatcher/*</url-pattern></servlet-mapping></web-app>";

	private ApplicationContext context;
	private HttpProvider http;

	public void start() {
		try {
			IWebDynproRuntimeService runtime = (IWebDynproRuntimeService) new InitialContext().lookup(IWebDynproRuntimeService.JNDI_NAME);
			http = (HttpProvider) runtime.getGlobalApplicationContext().getContainerContext().getObjectRegistry().getServiceInterface("http");
			context = new ApplicationContext(ALIAS, ALIAS, new File(runtime.getWebResourcePath()), getClass().getClassLoader(),
					new WebDescriptorDocument().loadDescriptorFromDocument(DocumentBuilderFactory.newInstance().newDocumentBuilder()
							.parse(new ByteArrayInputStream(WEB_XML.getBytes(StandardCharsets.UTF_8)))));
			context.init();
		} catch (Exception e) {
			throw new IllegalStateException("The web UI framework cannot start: " + e, e);
		}
		SBasic.startedWebApplications.put(new MessageBytes(ALIAS.getBytes()), context);
		if (http != null) {
			http.addApplicationAlias(ALIAS);
		}
	}

	public void stop() {
		if (http != null) {
			http.removeApplicationAlias(ALIAS);
		}
		SBasic.startedWebApplications.remove(new MessageBytes(ALIAS.getBytes()));
		context.destroy();
	}
}
