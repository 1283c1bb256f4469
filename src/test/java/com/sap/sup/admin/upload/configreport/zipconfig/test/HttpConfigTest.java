package com.sap.sup.admin.upload.configreport.zipconfig.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * The upload tool's download (HttpConfig.connectHttp): it fetches an engine's configuration ZIP from
 * the engine's download URL, answering the engine's Basic challenge as the administrator, and
 * writes its report to test_xml_document.xml in the working directory.
 */
public class HttpConfigTest {

	@Test
	public void configurationDownloadedAndReported() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("Global server configuration/configuration/cfg/services/p4.properties"));
			zip.write("port = 3011\n".getBytes(StandardCharsets.ISO_8859_1));
			zip.closeEntry();
		}
		List<String> authorizations = new ArrayList<String>();
		HttpServer engine = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		engine.createContext("/sap/monitoring/SystemConfigurationDownloadServlet", exchange -> {
			String authorization = exchange.getRequestHeaders().getFirst("Authorization");
			authorizations.add(String.valueOf(authorization));
			if (authorization == null) {
				exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"engine\"");
				exchange.sendResponseHeaders(401, -1);
			} else {
				exchange.getResponseHeaders().add("Content-Type", "application/download");
				exchange.sendResponseHeaders(200, bytes.size());
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(bytes.toByteArray());
				}
			}
			exchange.close();
		});
		engine.start();
		File report = new File("test_xml_document.xml");
		try {
			new HttpConfig().connectHttp("http://127.0.0.1:" + engine.getAddress().getPort()
				+ "/sap/monitoring/SystemConfigurationDownloadServlet");
			String text = new String(Files.readAllBytes(report.toPath()), StandardCharsets.ISO_8859_1);
			assertTrue(text, text.startsWith("<?xml version='1.0' encoding='ISO-8859-1'?>\n<Solution Name=\"default\">"));
			assertTrue(text, text.contains("<ConfigStore Name=\"[DB]:server/configuration/cfg/services/p4.properties\" Type=\"properties\""));
			assertTrue(text, text.contains("<Property Name=\"port\" Value=\"3011\" />"));
			assertEquals("Basic " + Base64.getEncoder().encodeToString("Administrator:<password>".getBytes(StandardCharsets.ISO_8859_1)),
				authorizations.get(authorizations.size() - 1));
		} finally {
			engine.stop(0);
			Authenticator.setDefault(null);
			report.delete();
		}
	}
}
