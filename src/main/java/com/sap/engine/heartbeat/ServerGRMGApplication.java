/*
 * Runs a health-check scenario received over HTTP: doPost parses the posted scenario, records the
 * host from the request URL and the scenario's instance, then processComponents walks each
 * component and dispatches it by exact name to one test method. Each test probes one server
 * facility (a local HTTP page, a naming context, a servlet, an EJB, a SOAP service, the JCo
 * library) and reports its outcome by appending OK or error messages to that component. The
 * scenario, now carrying those messages, is serialized back as the response, while a request that
 * cannot be parsed gets a small XML error document instead. componentHost and componentInst are
 * instance fields written by doPost and read by processComponents for the same request.
 */
package com.sap.engine.heartbeat;

import com.sap.engine.heartbeat.ejb.GRMGEJBTestHome;
import com.sap.mw.jco.JCO;
import com.sap.tc.logging.Location;
import com.sap.util.monitor.grmg.GrmgComponent;
import com.sap.util.monitor.grmg.GrmgMessage;
import com.sap.util.monitor.grmg.GrmgRequest;
import com.sap.util.monitor.grmg.GrmgRequestException;
import com.sap.util.monitor.grmg.GrmgResponse;
import com.sap.util.monitor.grmg.GrmgScenario;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServerGRMGApplication extends HttpServlet {

    /**
     * Component names that processComponents compares with equals, so matching is exact and
     * case-sensitive; for example a component named "WEBServ" runs testWebServices, while
     * "webserv" falls through to the unknown-component message.
     */
    public static String HTTP = new String("HTTP");
    public static String P4 = new String("P4");
    public static String SERVLET_ENGINE = new String("Servlets");
    public static String EJB = new String("EJB");
    public static String WEB_SERVICES = new String("WEBServ");
    public static String JCo = new String("JCo");

    /**
     * Defaults used until a request supplies values; componentInst keeps its last value whenever a
     * scenario gives no instance, starting from "001".
     */
    protected String componentHost = "localhost";
    protected String componentInst = "001";

    private static final Location location = Location.getLocation(ServerGRMGApplication.class);

    public void doPost(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        InputStream requestStream = req.getInputStream();
        try {
            // Parsing the request body can throw GrmgRequestException, which skips every test and
            // goes straight to processScenarioFailier.
            GrmgRequest grmgRequest = new GrmgRequest(requestStream);
            GrmgScenario scenario = grmgRequest.getScenario();
            // Only the host part of the incoming request URL is kept, without port or path.
            componentHost = new URL(req.getRequestURL().toString()).getHost();
            String inst = scenario.getInstance();
            if((inst != null) && (inst.length() != 0)) componentInst = inst;
            // The tests run before GrmgResponse is built so that the messages they add to the
            // components are part of the serialized output.
            processComponents(req, scenario);
            GrmgResponse grmgResponse = new GrmgResponse(scenario);
            ByteArrayOutputStream bytearray = grmgResponse.getOutput();
            byte[] responseBytes = bytearray.toByteArray();
            // The length is taken from the finished byte array before anything is written, so it
            // matches the body exactly.
            resp.setContentLength(responseBytes.length);
            ServletOutputStream out = resp.getOutputStream();
            out.write(responseBytes);
            out.flush();
        } catch (GrmgRequestException grmgException) {
            // The error body goes straight to the response stream without a content length being
            // set.
            processScenarioFailier(resp.getOutputStream(), grmgException);
        }
    }

    /**
     * GET is handled exactly like POST, so the scenario is read from the request body either way.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException {
        doPost(req, resp);
    }

    /**
     * Iterates by index over the scenario's components, so an empty scenario yields a response
     * with no component results.
     */
    protected void processComponents(HttpServletRequest req, GrmgScenario scenario) {
        for(int i=0; i < scenario.getNumberOfComponents(); i++) {
            GrmgComponent comp = scenario.getComponent(i);
            String compName = comp.getName();
            // report every component against this server's host and instance
            comp.setHost(componentHost);
            comp.setInst(componentInst);
            // A component without a name and one with an unrecognized name get the same text but
            // different message numbers, "001" and "002", so the two cases stay distinguishable.
            if(compName == null) {
                GrmgMessage message = comp.addMessage();
                message.setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "50",
                        GrmgMessage.R3_MESSAGE_CLASS, "001", "", "", "", "", "No such component definded");
            } else if(compName.equals(HTTP)) {
                    testHTTP(req, comp);
            } else if(compName.equals(P4)) {
                    testP4(comp);
            } else if(compName.equals(SERVLET_ENGINE)) {
                    testServletEngine(req, comp);
            } else if(compName.equals(EJB)) {
                    testEJB(comp);
            } else if(compName.equals(WEB_SERVICES)) {
                    testWebServices(req, comp);
            } else if(compName.equals(JCo)) {
                testJCo(comp);
            } else {
                GrmgMessage message = comp.addMessage();
                message.setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "50",
                        GrmgMessage.R3_MESSAGE_CLASS, "002", "", "", "", "", "No such component definded");
            }
        }
    }

    /**
     * Requests a static page through this server's own local address and port; getResponseCode
     * performs the request, so connection failures surface there as IOException.
     */
    protected void testHTTP(HttpServletRequest req, GrmgComponent component) {
        try {
            String htmlPath = new String("/GRMGHeartBeat/HTTPGRMGTest.html");
            URL url = new URL("http", req.getLocalAddr(), req.getLocalPort(), htmlPath);
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            // Only a 404 status is reported as an error; any other status code, including other
            // error codes, is reported as OK.
            if(httpConn.getResponseCode() == 404) {
                component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "50",
                GrmgMessage.R3_MESSAGE_CLASS, "019", "", "", "", "", "page not found");
            } else {
                component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_OKAY, "000",
                GrmgMessage.R3_MESSAGE_CLASS, "010", "", "", "", "", "Component OK");
            }
        } catch (IOException e) {
            // An exception without a message still gets readable text, since the same string fills
            // both the parameter and the message text.
            String msg = e.getMessage();
            if((msg == null) || (msg.length() == 0)) msg = new String("Couldn't establish connection");
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "255",
                    GrmgMessage.R3_MESSAGE_CLASS, "018", msg, "", "", "", msg);
        } catch (Exception e) {
            String msg = e.getMessage();
            if((msg == null) || (msg.length() == 0)) msg = new String("Component not working");
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "255",
                    GrmgMessage.R3_MESSAGE_CLASS, "017", msg, "", "", "", msg);
        }
    }

    /**
     * The check passes when an InitialContext can be built from empty properties, that is, from
     * whatever defaults the environment supplies; no lookup is done.
     */
    protected void testP4(GrmgComponent component) {
        try {
            InitialContext ctx = null;
            Properties checkProperties = new Properties();
            try {
                ctx = new InitialContext(checkProperties);
                component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_OKAY, "000",
                    GrmgMessage.R3_MESSAGE_CLASS, "020", "", "", "", "", "Component OK");
            } catch (Throwable e){
                // Catching Throwable means even Errors raised while creating the context become
                // error message "029" rather than escaping the servlet.
                component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "255",
                    GrmgMessage.R3_MESSAGE_CLASS, "029", e.getMessage(), "", "", "", e.getMessage());
            } finally {
              // The context is closed on both paths; a failure to close is only written to the
              // debug trace and does not change the reported result.
              try {
                ctx.close();
              } catch (Exception exp) {
                location.debugT("Problem closing InitialContext at P4 test.");
              }
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            if((msg == null) || (msg.length() == 0)) msg = new String("Component not working");
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "255",
                    GrmgMessage.R3_MESSAGE_CLASS, "028", msg, "", "", "", msg);
        }
    }

    /**
     * Calls the test servlet at a fixed path on the local address and port, and treats any non-404
     * reply whose body can be opened and read as a working servlet engine.
     */
    protected void testServletEngine(HttpServletRequest req, GrmgComponent component) {
        try {
            String servletPath = new String("/GRMGHeartBeat/TestServletEngine");
            URL url = new URL("http", req.getLocalAddr(), req.getLocalPort(), servletPath);
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            if(httpConn.getResponseCode() == 404) {
                component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "50",
                GrmgMessage.R3_MESSAGE_CLASS, "039", "", "", "", "", "page not found");
            } else {
                InputStream in = httpConn.getInputStream();
                // Only up to 100 bytes are read and the content is not compared; the read just
                // confirms that a body can be fetched.
                byte[] b = new byte[100];
                in.read(b);
                in.close();
                component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_OKAY, "000",
                    GrmgMessage.R3_MESSAGE_CLASS, "030", "", "", "", "", "Component OK");
            }
        } catch (IOException e) {
            String msg = e.getMessage();
            if((msg == null) || (msg.length() == 0)) msg = new String("Couldn't establish connection");
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "255",
                    GrmgMessage.R3_MESSAGE_CLASS, "038", msg, "", "", "", msg);
        } catch (Exception e) {
            String msg = e.getMessage();
            if((msg == null) || (msg.length() == 0)) msg = new String("Component not working");
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "255",
                    GrmgMessage.R3_MESSAGE_CLASS, "037", msg, "", "", "", msg);
        }
    }

    /**
     * Passes only if the bean's home is found under the fixed JNDI name, narrows to
     * GRMGEJBTestHome, creates a bean, and testEJB returns without exception.
     */
    protected void testEJB(GrmgComponent component) {
        try {
            InitialContext ctx = new InitialContext();
            Object objref =  ctx.lookup("sap.com/com.sap.engine.heartbeat/grmg.heartbeat-agent.GRMGEJBTestBean");
            GRMGEJBTestHome home = (GRMGEJBTestHome) PortableRemoteObject.narrow(objref, GRMGEJBTestHome.class);
            home.create().testEJB();
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_OKAY, "000",
                GrmgMessage.R3_MESSAGE_CLASS, "040", "", "", "", "", "Component OK");
        } catch (NamingException e) {
            // Any naming failure, including a missing binding, is reported as the EJB service not
            // being active.
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "255",
                    GrmgMessage.R3_MESSAGE_CLASS, "049", "EJB service not active", "", "", "", "EJB service not active");
        } catch (Exception e) {
            String msg = e.getMessage();
            if((msg == null) || (msg.length() == 0)) msg = new String("Component not working");
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "255",
                    GrmgMessage.R3_MESSAGE_CLASS, "048", msg, "", "", "", msg);
        }
    }

    /**
     * Sends a text message to a queue and tries to receive it back on the same session, appending
     * one message per stage.
     */
    protected void testJMS(GrmgComponent component) {
        try {
            InitialContext ctx = new InitialContext();
            QueueConnectionFactory queueFactory = (QueueConnectionFactory)ctx.lookup("jmsfactory/QueueConnectionFactory");
            QueueConnection connection = queueFactory.createQueueConnection();
            QueueSession session = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);
            Queue receiveQueue = (Queue)ctx.lookup("java:comp/env/jms/queue/grmg/GRMGJMSTestQueue");
            QueueSender qPublisher = session.createSender(receiveQueue);
            QueueReceiver qReceiver = session.createReceiver(receiveQueue);
            // The connection must be started before receive can deliver messages; sending works
            // without it.
            connection.start();
            TextMessage message = session.createTextMessage();
            message.setText("Test message for JMS availability. If somebody else see it then there's something wrong.");
            qPublisher.send(message);
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_OKAY, "000",
                GrmgMessage.R3_MESSAGE_CLASS, "051", "", "", "", "", "JMS message send with no error");
            // Waits at most 1000 ms; a timeout adds an OKAY-level message "052" rather than an
            // error, and the final "Component OK" is added either way.
            message = (TextMessage)qReceiver.receive(1000);
            if(message == null) {
                component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_OKAY, "010",
                    GrmgMessage.R3_MESSAGE_CLASS, "052", "", "", "", "", "JMS message not recieved in specified timeout");
            } else {
                component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_OKAY, "000",
                    GrmgMessage.R3_MESSAGE_CLASS, "053", "", "", "", "", "JMS message recieved");
            }
            // Closing the connection also closes the session, sender and receiver created from it.
            connection.close();
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_OKAY, "000",
                GrmgMessage.R3_MESSAGE_CLASS, "050", "", "", "", "", "Component OK");
        } catch (NamingException e) {
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "255",
                    GrmgMessage.R3_MESSAGE_CLASS, "057", "JMS service not active.", "", "", "", "JMS service not active.");
        } catch (JMSException e) {
            String msg = e.getMessage();
            if((msg == null) || (msg.length() == 0)) msg = new String("Unknown reason");
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "255",
                    GrmgMessage.R3_MESSAGE_CLASS, "058", "Problem with JMS:"+msg, "", "", "", "Problem with JMS:"+msg);
        } catch (Exception e) {
            String msg = e.getMessage();
            if((msg == null) || (msg.length() == 0)) msg = new String("Component not working");
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "255",
                    GrmgMessage.R3_MESSAGE_CLASS, "059", msg, "", "", "", msg);
        }
    }

    /**
     * Posts a hand-built SOAP 1.1 envelope invoking testWebServices to the local test service in
     * RPC style, and passes only if the reply contains a fixed marker sentence.
     */
    protected void testWebServices(HttpServletRequest req, GrmgComponent component) {
        try {
            String soapMsg = new String("<SOAP-ENV:Envelope xmlns:SOAP-ENV='http://schemas.xmlsoap.org/soap/envelope/'>" +
                "<SOAP-ENV:Body><ns1:testWebServices xmlns:ns1='urn:GRMGWSTestBeanVI'/></SOAP-ENV:Body>" +
                "</SOAP-ENV:Envelope>");
            URL url = new URL("http", req.getLocalAddr(), req.getLocalPort(), "/GRMGWSTest/service?style=rpc");
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // The empty quoted SOAPAction header and the text/xml content type are what a SOAP 1.1
            // endpoint over HTTP expects.
            conn.setRequestProperty("SOAPAction", "\"\"");
            conn.setRequestProperty("content-type", "text/xml");
            OutputStream out = null;
            InputStream in = null;
            out = conn.getOutputStream();
            // getBytes uses the platform default charset; the envelope is plain ASCII, so it
            // encodes to the same bytes under the common charsets.
            out.write(soapMsg.getBytes());
            out.flush();
            byte[] b = new byte[1000];
            in = conn.getInputStream();
            // A single read fills at most 1000 bytes, so the marker is found only if it arrives
            // within what that one read returns.
            in.read(b);
            in.close();
            // Unfilled trailing buffer bytes stay zero and become NUL characters in the string,
            // which does not affect the indexOf search.
            String resp = new String(b);
            String control = new String("This is test for WEB Services .");
            if(resp.indexOf(control) != -1) {
                component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_OKAY, "000",
                    GrmgMessage.R3_MESSAGE_CLASS, "060", "", "", "", "", "Component OK");
            } else {
                // A reachable service that answers without the marker gets code "068", distinct
                // from "069", which covers exceptions such as connection or HTTP errors from
                // getInputStream.
                component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "150",
                    GrmgMessage.R3_MESSAGE_CLASS, "068", "Conncetion OK but wrong return.", "", "", "", "Conncetion OK but wrong return.");
            }
        } catch (Exception e) {
            String msg = e.getMessage();
            if((msg == null) || (msg.length() == 0)) msg = new String("Component not working");
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "255",
                    GrmgMessage.R3_MESSAGE_CLASS, "069", msg, "", "", "", msg);
        }
    }

    /**
     * Only reads the library's version and two middleware properties; no connection is opened, so
     * success means the library loads and answers these queries.
     */
    protected void testJCo(GrmgComponent component) {
        try {
            String jcoVersion = JCO.getVersion();
            String jcoMiddlewareName = JCO.getMiddlewareProperty("jco.middleware.name");
            String jcoMiddlewareNLV = JCO.getMiddlewareProperty("jco.middleware.native_layer_version");
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_OKAY, "000",
                GrmgMessage.R3_MESSAGE_CLASS, "070", "", "", "", "", "JCo version : "+jcoVersion);
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_OKAY, "000",
                GrmgMessage.R3_MESSAGE_CLASS, "071", "", "", "", "", "JCo middleware name : "+jcoMiddlewareName);
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_OKAY, "000",
                GrmgMessage.R3_MESSAGE_CLASS, "072", "", "", "", "", "JCo  middleware native layer version : "+jcoMiddlewareNLV);
        } catch (Throwable e) {
            // Throwable is caught so that Errors raised while loading the library, such as a
            // missing class, are reported as "079" instead of failing the whole request.
            String msg = e.getMessage();
            if((msg == null) || (msg.length() == 0)) msg = new String("Component not working properly");
            component.addMessage().setMessageParameters(GrmgMessage.MESSAGE_ALERT_ERROR, "255",
                    GrmgMessage.R3_MESSAGE_CLASS, "079", msg, "", "", "", msg);
        }
    }

    /**
     * Wraps "Error with scenario! " plus the exception message in an error element after an XML
     * declaration and writes it to the servlet output; no GrmgResponse is produced in this case.
     */
    protected void processScenarioFailier(ServletOutputStream out, GrmgRequestException grmgException) throws IOException {
        String response = new String("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
        "<error>Error with scenario! "+grmgException.getMessage())+"</error>";
        ByteArrayOutputStream bytearray = new ByteArrayOutputStream();
        // getBytes is called twice with the same default charset, so offset 0 and that length
        // cover the whole string.
        bytearray.write(response.getBytes(), 0, response.getBytes().length);
        bytearray.writeTo(out);
    }


}
