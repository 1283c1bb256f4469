/*
 * Answers every GET or POST with the fixed sentence "Testing servlet engine."; doGet simply
 * delegates to doPost.
 */
package com.sap.engine.heartbeat;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GRMGTestServlet extends HttpServlet {

    public void doPost(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        // Nothing else is written, so this sentence is the entire response body for both GET and
        // POST.
        ServletOutputStream out = resp.getOutputStream();
        out.print("Testing servlet engine.");
    }   // end of doPost()

    public void doGet(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        doPost(req, resp);
    }   // end of doGet()

}   // end of class GRMGTestServlet
