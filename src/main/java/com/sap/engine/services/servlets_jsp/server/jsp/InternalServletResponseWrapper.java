/*
 * Wraps an HTTP response so that servlet code writing through getWriter writes into the page's
 * JspWriter. A byte buffer can also be filled and copied there later.
 */
package com.sap.engine.services.servlets_jsp.server.jsp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;
import javax.servlet.jsp.JspWriter;

/**
 * Sends the response writer's output to a JspWriter; bytes collected through
 * getOutput() are copied to that writer by toWriter().
 */
public class InternalServletResponseWrapper extends HttpServletResponseWrapper {

  private PrintWriter writer;
  private ByteArrayOutputStream output;

  public InternalServletResponseWrapper(ServletResponse response, JspWriter out) {
    super((HttpServletResponse) response);
    this.writer = new PrintWriter(out);
  }

  public PrintWriter getWriter() throws IOException {
    return this.writer;
  }

  /**
   * The buffer is created on the first call and the same one is returned afterwards, so bytes from
   * separate calls accumulate.
   */
  public OutputStream getOutput() {
    if (output == null) {
      output = new ByteArrayOutputStream();
    }
    return output;
  }
  public void toWriter() {
    if (output != null ) {
     // Bytes are decoded with the platform default charset, and the buffer is not cleared
     // afterwards.
     writer.write(output.toString());
    }
  }

}
