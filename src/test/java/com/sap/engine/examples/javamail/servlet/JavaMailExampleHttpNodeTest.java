package com.sap.engine.examples.javamail.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.engine.examples.filter.FilterExampleHttpNodeTest;
import com.sap.engine.services.servlets_jsp.WebApplicationHttpNodeTest;

import java.net.InetAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The JavaMail example's web module as the installer writes it (javamail.war: the shipped
 * examples/javamail/WEB-INF/web.xml and the servlets' classes) on a server node with the naming and
 * mail services beside a dispatcher: the news form POSTed to SendNews is posted as an article, through
 * the mail session the mail service bound, to the news server of the form's host (JavaMailExampleTest's,
 * on the loopback's port 119).
 */
public class JavaMailExampleHttpNodeTest {

  @Rule
  public TemporaryFolder serverFolder = new TemporaryFolder();

  @Rule
  public TemporaryFolder dispatcherFolder = new TemporaryFolder();

  @Test
  public void theNewsFormPostedToSendNewsReachesTheNewsServer() throws Exception {
    JavaMailExampleTest news = new JavaMailExampleTest();
    news.newsServer("200 news server ready, posting allowed", "340 send article");
    try {
      FilterExampleHttpNodeTest.serve(serverFolder, dispatcherFolder, "javamail", new Object[] {
          "naming", "/services/naming/server/provider.xml", new Properties(),
          "javamail", "/services/javamail/server/provider.xml", new Properties()}, (httpPort, server, s) -> {
            // SendNews answers POST only: a GET's 405 tells that the application started
            String response = WebApplicationHttpNodeTest.until(httpPort, "/javamail/servlet/SendNews", "HTTP/1.1 405 ");
            assertTrue(response + server.output(), response.startsWith("HTTP/1.1 405 "));
            String form = "host=" + InetAddress.getLoopbackAddress().getHostName() + "&group=misc.test&from="
                + URLEncoder.encode("poster@mail.example", "UTF-8") + "&subject=Notice&message=" + URLEncoder.encode("Hello news\r\n", "UTF-8");
            response = WebApplicationHttpNodeTest.request(httpPort, "POST", "/javamail/servlet/SendNews", "Content-Type: application/x-www-form-urlencoded\r\n"
                + "Content-Length: " + form.getBytes(StandardCharsets.US_ASCII).length + "\r\n", form);
            assertTrue(response + server.output(), response.startsWith("HTTP/1.1 200 "));
            assertTrue(response, response.contains("<CENTER><P> Your news was successfully sent.</P>"));
            assertEquals("post", news.received.get(0));
            assertTrue(news.received.toString(), news.received.containsAll(java.util.Arrays.asList("Subject: Notice", "From: poster@mail.example",
                "Newsgroups: misc.test", "Hello news", ".")));
          });
    } finally {
      news.restore();
    }
  }
}
