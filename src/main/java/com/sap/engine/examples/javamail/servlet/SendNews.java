package com.sap.engine.examples.javamail.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Service;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//--------------------------------------------------------------------------
//--------------------------------------------------------------------------
/**
 * Sending news to Newsgroup(newsgroups) using JavaMail API.
 * The information to send news are processed from the
 * HTML form by HTTP POST method . After the information
 * is processed the MimeMessage object is constructed 
 * and send to the server, given from the user, through
 * nntp_put protocol.
*/
public class SendNews extends HttpServlet {
//------------------------------------------------------------------------
//-- Declare fields to hold parts of a news message.
//-- The values for these fields are provided by a client,
//-- using a simple HTML form or otherwise.
//------------------------------------------------------------------------
    private String host    = "";
    private String to      = "";
    private String from    = "";
    private String subject = "";
    private String message = "";
    
//------------------------------------------------------------------------
//-- The POST method allows the client to send data to be used by a 
//-- Servlet and returns its output
//------------------------------------------------------------------------
    public void doPost(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException {

            
        //set the content type
        response.setContentType("text/html");
        PrintWriter out = new PrintWriter(response.getOutputStream());
        
        //--------------------------------
        //-- Get the news from the HTML form
        //--------------------------------   
        boolean sent;
        synchronized (this) {
            host    = request.getParameter("host").trim();
            to      = request.getParameter("group").trim(); 
            from    = request.getParameter("from").trim();
            subject = request.getParameter("subject").trim();
            message = request.getParameter("message").trim();
        
        
            //----------------------------
            //-- Prepare and send the message
            //----------------------------
            sent = send();
        }
        if(sent){
                out.println("<html><link rel='stylesheet' type='text/css' href='../style.css'>");
                out.println("<BODY link='#003366' vlink='#003366' alink='#FF9900'><br><br>");
                out.println("<CENTER><P> Your news was successfully sent.</P>");
                out.println("</CENTER>");
                out.println("</body></html>");
                out.close();
            }else{
                out.println("<html><link rel='stylesheet' type='text/css' href='../style.css'>");
                out.println("<BODY link='#003366' vlink='#003366' alink='#FF9900'><br><br>");
                out.println("<CENTER><P> Your news could not be sent.</P>");
                out.println("</CENTER>");
                out.println("</body></html>");
                out.close();
            }

}
	
//------------------------------------------------------------------------
//-- Sending news using JavaMail API
//------------------------------------------------------------------------
    private boolean send() { 
        
        //------------------------------------------------------------------------------
        //-- Declare and initialize all variables, necessary for sending news
        //------------------------------------------------------------------------------
        Properties     prop = new Properties();
        Address[]      address = null;
        Context        ctx = null;
        Message        msg = null;
        Transport      tr = null;
        Session        sess  = null;
        
        //------------------------------------------------------------------------------
        //-- Create the Initial Context object
        //------------------------------------------------------------------------------
        
        try{
            
            ctx =  new InitialContext();
            Object obj = ctx.lookup("java:comp/env/mail/MailSession");
	    sess = (javax.mail.Session)PortableRemoteObject.narrow(
	        		obj,
		    Session.class
		    );
        }catch(Exception e){
            e.printStackTrace();  
        }

        //------------------------------------------------------------------------------
        //-- Prepare and send the message
        //------------------------------------------------------------------------------       
        try{ 
            
            // create the message
            msg = new MimeMessage(sess);
            msg.setSubject(subject);
            msg.setContent(message,"text/plain");

            Date d = new GregorianCalendar().getTime();
            msg.setSentDate(d);

            // set from
            msg.setFrom(new InternetAddress(from));
            
            // set the target newsgroups
	    msg.setHeader("Newsgroups",to);
            msg.saveChanges();
            
            // connect to the server using nntp_put protocol
            tr = sess.getTransport("nntp_put");
	    ((Service)tr).connect(host, "", "");
            // send the message
            
            address = new Address[0];
            tr.sendMessage(msg,address);
            
            // close the connection
            ((Service)tr).close();
        }catch(Exception e){
            e.printStackTrace();   
            return false;
        }finally{
            try{
                if(tr != null && tr.isConnected()){
                    ((Service)tr).close();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return true;   
    }
}
