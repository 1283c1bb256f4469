package com.sap.sup.admin.webcontrep.webdynpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.sup.admin.upload.LandscapeStore;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateFormView;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivatePcdObjResultView;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalFormView;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalPcdObjResultView;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalWCRApp;
import com.sap.tc.webdynpro.progmodel.gci.GCIAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCICustomEvent;
import com.sap.tc.webdynpro.progmodel.gci.GCIView;
import com.sap.tc.webdynpro.services.task.IWebContextAdapter;
import com.sap.tc.webdynpro.services.task.Task;
import com.sap.tc.webdynpro.services.task.TaskBinder;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web content reporting's form as the console opens it for a product of the landscape
 * (console's database at CONFIG_DB_URL): the component controller finds the product's portal
 * engine version, binds the report service's requests (service served here) and reads its current
 * date, from which the form starts; choosing another type asks the service for that type's
 * columns and lists them, all selected; the content results ask it for the objects of the form's
 * period and list them, one row each.
 */
public class WCRAppDBTest {

	private static HttpServer server;
	private static final List<String> requests = new ArrayList<String>();

	@BeforeClass
	public static void start() throws Exception {
		LandscapeStore.create();
		LandscapeStore.execute("INSERT INTO BC_WA_CCT_SOLUTION (S_NAME, S_DEFAULT) VALUES ('S1', 'true')",
			"INSERT INTO BC_WA_CCT_LNDSCP (LPM_ID, L_NAME, PRODUCT_NAME, PRODUCT_SID, PRODUCT_INST_NBR, MAIN_INSTANCE_NAME, "
				+ "MAIN_INSTANCE_HOST, MAIN_INSTANCE_PATH, S_NAME, CSS_ID, LSS_ID) "
				+ "VALUES (1, 'L1', 'EP', 'C11', '00', 'Enterprise Portal', 'localhost', '/usr/sap/C11/JC00', 'S1', 10, 20)",
			"INSERT INTO BC_WA_CCT_COMP (C_ID, C_DATE, C_NAME, C_VERSION, C_STATUS, C_MOD, LPM_ID, CSS_ID, LSS_ID) "
				+ "VALUES (5, 1, 'SAP J2EE ENGINE 6.40', '6.40', 'N', 'I', 1, 11, 0)");
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/WcrSessWs/Config1", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			requests.add(body);
			String answer = body.contains("getPcdObjectData")
				? "<w:getPcdObjectDataResponse xmlns:w='urn:WcrSessWsVi' xmlns:m='urn:com.sap.sup.admin.webcontrep.wsmoch.model'"
					+ " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><w:Response>" + pcdObject("/pcd/b", 2) + pcdObject("/pcd/a", 7)
					+ "</w:Response></w:getPcdObjectDataResponse>"
				: body.contains("getDbDate")
				? "<w:getDbDateResponse xmlns:w='urn:WcrSessWsVi'><w:Response>1706702400000</w:Response></w:getDbDateResponse>"
				: "<w:getColumnsResponse xmlns:w='urn:WcrSessWsVi' xmlns:xs='http://www.w3.org/2001/XMLSchema'"
					+ " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'><w:Response><List xsi:type='xs:string'>PCD URL</List>"
					+ "<List xsi:type='xs:string'>Requests</List></w:Response></w:getColumnsResponse>";
			byte[] bytes = ("<soap:Envelope xmlns:soap='http://schemas.xmlsoap.org/soap/envelope/'><soap:Body>" + answer
				+ "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
	}

	private static String pcdObject(String url, int requests) {
		return "<List xsi:type='m:PcdObject'><m:timestamp>1706702400000</m:timestamp><m:pcdUrl>" + url + "</m:pcdUrl><m:impressions>"
			+ requests + "</m:impressions><m:visits>1</m:visits><m:codeLink>Title of " + url + "</m:codeLink></List>";
	}

	private static GCIComponent component() {
		final Map<String, String> request = new HashMap<String, String>();
		request.put("solution_name", "S1");
		request.put("landscape_name", "L1");
		request.put("product_name", "EP");
		request.put("product_sid", "C11");
		request.put("product_installnr", "00");
		request.put("webservice_url", "http://localhost:" + server.getAddress().getPort() + "/WcrSessWs/Config1?style=document");
		request.put("unique_id", "4711");
		TaskBinder.setCurrentTask(new Task(new IWebContextAdapter() {
			public String getRequestParameter(String name) {
				return request.get(name);
			}

			public Map getRequestParameterMap() {
				return request;
			}
		}));
		GCIComponent component = new GCIComponent("WCRApp", null);
		component.createComponentController(InternalWCRApp.class);
		TaskBinder.setCurrentTask(null);
		return component;
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
		LandscapeStore.close();
	}

	@Test
	public void formStartsFromTheServicesDateAndListsTheColumnsOfTheChosenType() {
		requests.clear();
		GCIComponent component = component();
		GCIView view = component.createView("FormView", InternalFormView.class);
		IPrivateFormView.IContextNode ctx = ((InternalFormView) view.getDelegate()).wdGetContext();

		assertNull(ctx.currentContextElement().getException());
		assertTrue(requests.get(0), requests.get(0).contains(">4711<") && requests.get(0).contains(">6.4<"));
		// the form ends at the service's date (2024-01-31 12:00 GMT), at hour level
		assertEquals("User", ctx.currentInputFormElement().getType());
		assertTrue(ctx.currentInputFormElement().getTo(), ctx.currentInputFormElement().getTo().startsWith("2024013"));

		ctx.currentInputFormElement().setType("Content");
		((GCIAction) view.getAction("TypeChanged")).fire(Collections.EMPTY_MAP);
		assertTrue(requests.get(1), requests.get(1).contains("getColumns") && requests.get(1).contains(">C<"));
		assertEquals(2, ctx.nodeColumns().size());
		assertEquals("PCD URL", ctx.nodeColumns().getColumnsElementAt(0).getText());
		assertEquals("Requests", ctx.nodeColumns().getColumnsElementAt(1).getText());
		assertTrue(ctx.nodeColumns().getColumnsElementAt(1).getChecked() && ctx.nodeColumns().isSelected(1));
	}

	@Test
	public void contentResultsListTheServicesObjectsInTheFormsPeriod() {
		requests.clear();
		GCIComponent component = component();
		// the form sets the period and level the results are asked for
		component.createView("FormView", InternalFormView.class);
		GCIView view = component.createView("PcdObjResultView", InternalPcdObjResultView.class);
		IPrivatePcdObjResultView.IContextNode ctx = ((InternalPcdObjResultView) view.getDelegate()).wdGetContext();

		ctx.currentInputFormElement().setType("Content");
		view.invokeEventHandler("onPlugFormIn", new GCICustomEvent("FormIn", Collections.EMPTY_MAP));
		assertTrue(requests.get(1), requests.get(1).contains("getPcdObjectData") && requests.get(1).contains(">c<")
			&& requests.get(1).contains(">h<") && requests.get(1).contains(">4711<"));
		// rows by time, then most visits and requests first; at 6.4 the service's code link is the title
		assertEquals(2, ctx.nodeContentRecord().size());
		assertEquals("/pcd/a", ctx.nodeContentRecord().getContentRecordElementAt(0).getPcdUrl());
		assertEquals(7, ctx.nodeContentRecord().getContentRecordElementAt(0).getRequests());
		assertEquals("Title of /pcd/a", ctx.nodeContentRecord().getContentRecordElementAt(0).getTitle());
		assertEquals("/pcd/b", ctx.nodeContentRecord().getContentRecordElementAt(1).getPcdUrl());
	}
}
