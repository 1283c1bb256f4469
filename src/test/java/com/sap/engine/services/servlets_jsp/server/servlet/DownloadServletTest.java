package com.sap.engine.services.servlets_jsp.server.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The container's download servlet called as the container calls a servlet: initialized with its
 * init parameters, then a GET with the path info naming the file.
 */
public class DownloadServletTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final ByteArrayOutputStream body = new ByteArrayOutputStream();
  private final Map<String, Object> sent = new HashMap<String, Object>();

  private DownloadServlet servlet(File bin, File apps) throws Exception {
    final Map<String, String> params = new HashMap<String, String>();
    params.put("Bin Directory", bin.getPath());
    params.put("Applications Directory", apps.getPath());
    final ServletContext context = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {ServletContext.class}, (p, m, a) -> null);
    ServletConfig config = (ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {ServletConfig.class}, (p, m, a) -> {
          if (m.getName().equals("getInitParameter")) return params.get(a[0]);
          if (m.getName().equals("getServletContext")) return context;
          return null;
        });
    DownloadServlet servlet = new DownloadServlet();
    servlet.init(config);
    return servlet;
  }

  private void get(DownloadServlet servlet, final String pathInfo) throws Exception {
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {HttpServletRequest.class}, (p, m, a) -> m.getName().equals("getPathInfo") ? pathInfo : null);
    final ServletOutputStream out = new ServletOutputStream() {
      public void write(int b) {
        body.write(b);
      }
    };
    HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {HttpServletResponse.class}, (p, m, a) -> {
          if (m.getName().equals("getOutputStream")) return out;
          if (a != null && a.length > 0) sent.put(m.getName(), a[0]);
          return null;
        });
    servlet.doGet(request, response);
  }

  @Test
  public void servesAFileOfTheBinDirectory() throws Exception {
    File bin = folder.newFolder("bin");
    FileOutputStream jar = new FileOutputStream(new File(bin, "client.jar"));
    jar.write(new byte[] {1, 2, 3});
    jar.close();
    get(servlet(bin, folder.newFolder("apps")), "/BIN/client.jar");
    assertArrayEquals(new byte[] {1, 2, 3}, body.toByteArray());
    assertEquals(3, sent.get("setContentLength"));
  }

  @Test
  public void refusesAPathOutsideItsDirectoriesAndAnUnknownPrefix() throws Exception {
    File bin = folder.newFolder("bin");
    folder.newFile("secret.txt");
    DownloadServlet servlet = servlet(bin, folder.newFolder("apps"));
    get(servlet, "/BIN/../secret.txt");
    assertEquals(HttpServletResponse.SC_NOT_FOUND, sent.get("sendError"));
    assertEquals(0, body.size());
    sent.clear();
    get(servlet, "/LIB/client.jar");
    assertEquals(HttpServletResponse.SC_NOT_FOUND, sent.get("sendError"));
  }
}
