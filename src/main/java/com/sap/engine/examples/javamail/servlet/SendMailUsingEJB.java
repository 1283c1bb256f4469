package com.sap.engine.examples.javamail.servlet;

import com.sap.engine.examples.ejb.javamail.SendMailHome;

import java.io.IOException;
import java.io.PrintWriter;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
//-- Lesson 1: Sending e-mail messages using enterprise beans 
//--		   in the EJB container
//----------------------------------------------------------------------------
//----------------------------------------------------------------------------
public class SendMailUsingEJB extends HttpServlet {

    //------------------------------------------------------------------------
    //-- This servlet takes various pieces of information from an HTML form
    //-- and runs an enterprise bean deployed in the same Web application.
    //-- The enterprise bean uses this information to construct an e-mail
    //    message and send this message to the addresses entered in the form.
    //------------------------------------------------------------------------
    public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {

        // set the content type
        response.setContentType("text/html");
        PrintWriter out = new PrintWriter(response.getOutputStream());
	
        // write the output
        out.println("<html>");
        out.println("<head><link rel='stylesheet' type='text/css' href='../style.css'><title>"+
        "Send mail using an enterprise bean demo"+"</title>");

        // set the JavaScript that displays the status in the status bar
        out.println("<SCRIPT LANGUAGE=JavaScript><!--Begin Cloaking\n"+
        "function ChangeStatus(Message)"+
        "{window.status = Message; window.title = Message; return true}\n"+
        "// End Cloaking --></SCRIPT></head>");
        out.println("<BODY link='#003366' vlink='#003366' alink='#FF9900'><br><br>");
        out.println("<pre>");

        try {
            //------------------------------------------------------------------
            //-- Get a reference to the SendMail enterprise bean's home interface
            //------------------------------------------------------------------
            InitialContext ic = new InitialContext();
            Object obj = ic.lookup("java:comp/env/SendMail");

	    com.sap.engine.examples.ejb.javamail.SendMailHome sendMailHome = 
		    (com.sap.engine.examples.ejb.javamail.SendMailHome)PortableRemoteObject.narrow(
			    obj, 
			    com.sap.engine.examples.ejb.javamail.SendMailHome.class
			    );
            //---------------------------------------------------------------------------
            //-- Create the enterprise bean using the newly obtained home and remote interfaces
            //---------------------------------------------------------------------------
            com.sap.engine.examples.ejb.javamail.SendMail sendMail = sendMailHome.create();

            //---------------------------------------
            //-- Send new mail using EJB business logic
            //---------------------------------------
            //-- Inform the client that we are trying to send the e-mail
            out.println("<CENTER><P>Trying to send your e-mail...</P></CENTER>");          
            out.println("<SCRIPT LANGUAGE=JavaScript><!--Begin Cloaking\n "+ 
            "ChangeStatus('Trying to send your e-mail...')\n"+
            "// End Cloaking --></SCRIPT>");
            out.flush();

            //------------------------------
            //-- Get the information from the HTML form
            //------------------------------
            sendMail.setHost(request.getParameter("SMTP").trim());
            sendMail.setFrom(request.getParameter("from").trim());
            sendMail.setTo(request.getParameter("to").trim());
            sendMail.setSubject(request.getParameter("subject").trim());
            sendMail.setMessages(request.getParameterValues("message"));
            String attachedFileName = request.getParameter("attachment");
            if (attachedFileName != null)
                attachedFileName = attachedFileName.trim();
            sendMail.setAttachedFileName(attachedFileName); 

            //--------------------------------
            //-- Ask the enterprise bean to send the e-mail message
            //--  with the supplied information
            //--------------------------------
            sendMail.send();

            //-----------------------------------
            //-- Inform the client of the successful operation
            //-----------------------------------
            out.println("<CENTER><P>Your mail was successfully sent to all recipients."+
            "</P></CENTER>");

        } catch (Exception e) {

            e.printStackTrace();

            //-----------------------------------
            //-- Inform the client of the failed operation
            //-----------------------------------
            out.println("<CENTER><P>Your mail could not be sent due to an error."+
            "</P></CENTER>");

            out.println("<CENTER><P>Check the information you have submitted and "+
            "try again.</P></CENTER>");
        }

        out.println("</body></html>");
        out.close();
    }
}
