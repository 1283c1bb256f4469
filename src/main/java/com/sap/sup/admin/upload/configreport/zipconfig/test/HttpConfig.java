/*
 * Downloads a zip stream from a fixed servlet URL over HTTP and writes the configuration-change
 * XML that J2EE640ZipConfigReader extracts from it into the local file test_xml_document.xml. main
 * runs connectHttp once. The credentials are registered as the JVM-wide default Authenticator
 * before the connection opens, so a login challenge can be answered. The zip stream wraps the live
 * response body, so the connection must stay open until the copy loop ends.
 */
package com.sap.sup.admin.upload.configreport.zipconfig.test;

import com.sap.sup.admin.upload.configreport.zipconfig.J2EE640ZipConfigReader;
import com.sap.sup.admin.upload.configreport.zipconfig.SapJ2EEInstance;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.zip.ZipInputStream;

public class HttpConfig {

	public static void main(String[] args) {
		HttpConfig _app = new HttpConfig();
		_app.connectHttp("http://host1.example:50000/sap/monitoring/SystemConfigurationDownloadServlet");
	}

	public void connectHttp(String url) {
		PrintWriter out = null;
		HttpURLConnection huc = null;
		ZipInputStream zis = null;
		Reader reader = null;
		// The writer, reader, zip stream and HTTP connection are closed in finally,
		// and any exception is printed rather than rethrown.
		try {
			// prepare the output !!!XXXXXXXX!!! this is not J2EE compliant safe !!!!!XXXXXX!!!!!
			FileWriter fw = new FileWriter("test_xml_document.xml");
			BufferedWriter bw = new BufferedWriter(fw); // cache layer
			out = new PrintWriter(bw);

			URL u = new URL(url);
			// setDefault replaces the authenticator for the whole JVM, so these credentials also
			// answer challenges from any later connection in the same process.
			Authenticator.setDefault(new SimpleAuthenticator("Administrator", "<password>"));

			huc = (HttpURLConnection)u.openConnection();

			huc.connect();

			InputStream is = huc.getInputStream();
			zis = new ZipInputStream(is);

			// Every field of the instance description is the literal "default"; the reader takes
			// it as its only constructor argument.
			SapJ2EEInstance sapj2eeinfo = new SapJ2EEInstance("default", "default", "default", "default",
				"default", "default", "default", "default", "default", "default", "default");
			J2EE640ZipConfigReader zcr = new J2EE640ZipConfigReader(sapj2eeinfo);

			int car;
			// read returns -1 at end of stream; every other value is one char, cast back and
			// printed, so the output file holds the XML unchanged.
			reader = zcr.getConfigurationChangeXMLFile(zis).getCharacterStream();
			while ((car = reader.read()) != -1) {
				out.print((char)car);
			}
			System.out.println("End generation.");
		}
		catch (Exception ex) {
			System.out.println("Exception :" + ex );
		}
		finally {
			// Closing the PrintWriter first flushes the BufferedWriter; without this close the
			// buffered tail of the XML could be lost. PrintWriter.close throws no IOException, so
			// it needs no try.
			if (out != null)
				out.close();
			try {
				if (reader != null)
					reader.close();
			}
			catch (IOException ex) {
				System.out.println("Exception :" + ex );
			}
			try {
				if (zis != null)
					zis.close();
			}
			catch (IOException ex) {
				System.out.println("Exception :" + ex );
			}
			if (huc != null)
				huc.disconnect();
		}
	}

	/**
	 * Returns the same fixed user and password for every request, whatever the host or scheme.
	 */
	static class SimpleAuthenticator extends Authenticator {
		private String username, password;

		public SimpleAuthenticator(String username, String password) {
			this.username = username;
			this.password = password;
		}

		protected PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(username, password.toCharArray());
		}
	}
}
