package com.sap.engine.webadmin.control;

import static org.junit.Assert.assertEquals;

import com.sap.engine.webadmin.WebMock;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A multipart form as the dispatcher servlet parses it before its handlers run: text fields become
 * parameters, a file part is written to the temp directory under its file name.
 */
public class UploadHandlerTest {

  @Rule
  public TemporaryFolder temp = new TemporaryFolder();

  private UploadRequestWrapper parse(String body) {
    ByteArrayInputStream bytes = new ByteArrayInputStream(body.getBytes(StandardCharsets.ISO_8859_1));
    ServletInputStream in = new ServletInputStream() {
      public int read() {
        return bytes.read();
      }
    };
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
        new Class[] {HttpServletRequest.class}, (p, m, a) -> {
          switch (m.getName()) {
            case "getContentType": return "multipart/form-data; boundary=B";
            case "getInputStream": return in;
            default: return null;
          }
        });
    UploadRequestWrapper wrapper = new UploadRequestWrapper(request);
    new UploadHandler(wrapper, temp.getRoot().getPath(), WebMock.servletContext()).parseRequest();
    return wrapper;
  }

  @Test
  public void textFieldBeforeTheLastFileIsKept() throws Exception {
    UploadRequestWrapper request = parse("--B\r\n"
        + "Content-Disposition: form-data; name=\"comment\"\r\n\r\n"
        + "first line\r\nsecond line\r\n"
        + "--B\r\n"
        + "Content-Disposition: form-data; name=\"archive\"; filename=\"app.ear\"\r\n"
        + "Content-Type: application/octet-stream\r\n\r\n"
        + "content\r\n"
        + "--B--\r\n");
    assertEquals("first line\r\nsecond line", request.getParameter("comment"));
    assertEquals("app.ear", request.getParameter("archive"));
    assertEquals("content", new String(Files.readAllBytes(new File(temp.getRoot(), "app.ear").toPath()), StandardCharsets.ISO_8859_1));
  }

  @Test
  public void bodyEndingAfterABoundaryLineEndsTheParse() throws Exception {
    parse("--B\r\n"
        + "Content-Disposition: form-data; name=\"comment\"\r\n\r\n"
        + "text\r\n"
        + "--B\r\n");
  }
}
