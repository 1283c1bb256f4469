/*
 * Acts as the single front controller for a supply-chain demo web UI. Every GET or POST is routed
 * by its action parameter to one handler, which reads and updates beans kept in the HTTP session
 * and then redirects to a JSP page. The init and Expert actions fill the session with a default
 * endpoint bean per role and a sample customer. Config asks a configurator service for alternative
 * endpoints per role, Start stores the chosen endpoints and loads the retailer catalog, Order
 * submits an order built from that catalog, and Track fetches log events for the customer. Each
 * remote call is a hand-built SAAJ SOAP message whose response is walked element by element into
 * beans, so init or Expert must run before the other handlers, and Start before Order.
 */
package com.sap.wsi.ui.servlets;

import com.sap.wsi.ui.beans.CatalogBean;
import com.sap.wsi.ui.beans.CustomerBean;
import com.sap.wsi.ui.beans.EndpointBean;
import com.sap.wsi.ui.beans.EndpointConfigBean;
import com.sap.wsi.ui.beans.LogBean;
import com.sap.wsi.ui.beans.LogEventsBean;
import com.sap.wsi.ui.beans.ProductBean;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.messaging.Endpoint;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

/**
 * Declares no instance fields; all per-user data lives in HttpSession attributes, and the
 * request-scoped attributes fault and errmsg carry error reports to the error page. The only state
 * shared across requests is the JVM-wide system property set before each SOAP call.
 */
public class ControllerServlet extends HttpServlet {

    /**
     * Needs no setup, because session defaults are created on demand by setDefaults when init or
     * Expert runs.
     */
    public void init() throws ServletException {
        
    }

    /**
     * GET and POST take the same path, so every action can be triggered by a plain link or by a
     * form post.
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) 
     throws ServletException, IOException {

        // Same processing for GET and POST
        doPost(request,response);
    }

    /**
     * Dispatches on the exact, case-sensitive action value. Comparing with the literal on the left
     * keeps a missing (null) action from throwing, and an absent or unlisted action ends in a 501
     * Not Implemented error with no session change.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
     throws ServletException, IOException {
       
        // ============= Get the servlet action to do =========================
        // =====================================================================
        String action = request.getParameter("action");
        // Logs every incoming action to standard output, including null when the parameter is
        // absent.
        System.out.println("POST/GET action: " + action);

        if("init".equals(action)) {

            String user = request.getParameter("user");
            String pass = request.getParameter("pass");

            // Only init and Expert check credentials. Both compare user and pass against one fixed
            // literal, and a mismatch or a missing parameter redirects to the unauthorized page
            // without creating or touching session data.
            if("wsiuser".equals(user) && "wsiuser".equals(pass)) {
                doInit(request, response);
            } else
                response.sendRedirect("Unauthorized.jsp");

        } else if("Start".equals(action)) {

            // Start expects the endpoint beans from setDefaults to be in the session, and it reads
            // one URL per role from the form.
            doStart(request, response);
        
        } else if("Config".equals(action)) {

            // Config expects the configurator bean c from setDefaults; it also overwrites the
            // customer fields from the form.
            doConfig(request, response);

        } else if("Order".equals(action)) {

            // Order needs the catalog filled by Start, the customer, and all eight endpoint beans
            // already in the session.
            doOrder(request, response);

        } else if("Status".equals(action)) {

            // Status makes no remote call and only shows what the last Order stored.
            doStatus(request, response);

        } else if("Track".equals(action)) {
            
            // Track needs the customer and the logging endpoint bean l in the session.
            doTrack(request, response);
            
        } else if("Expert".equals(action)) {
            
            String user = request.getParameter("user");
            String pass = request.getParameter("pass");

            if("wsiuser".equals(user) && "wsiuser".equals(pass)) {
                // Expert performs the same reset of session defaults as init, but lands on a
                // different page.
                doExpert(request, response);
            } else
                response.sendRedirect("Unauthorized.jsp");
            
        } else if("Restart".equals(action)) {

            // Restart clears the session, so any later action needs init or Expert again before
            // its handler can find the beans it uses.
            doRestart(request, response);

        } else
            response.sendError(HttpServletResponse.SC_NOT_IMPLEMENTED);
        
    }

    //-------------------------------------------- init service endpoints
    private void doInit(HttpServletRequest request, 
                        HttpServletResponse response) 
     throws IOException {

        // Ensures a session exists before defaults are stored in it.
        request.getSession(true);

        // Create default session data
        setDefaults(request, response);

        // Go off to the start page
        response.sendRedirect("Start.jsp");
    }
    
    // ------------------------------------------------ Configurator
    private void doConfig(HttpServletRequest request, HttpServletResponse response)
    throws IOException {
        
        // Creates the session if needed so the customer bean can be stored even on a first visit.
        HttpSession session = request.getSession(true);
        // Reuses the customer bean from setDefaults when present; otherwise a fresh bean is
        // registered under cust.
        CustomerBean cust = (CustomerBean)session.getAttribute("cust");        
        if(cust == null) {
            cust = new CustomerBean();
            session.setAttribute("cust", cust);
        }
        // Overwrites every customer field with the submitted form value. getParameter returns null
        // for a field missing from the form, and that null is passed to the setter as is.
        cust.setName(request.getParameter("name"));
        cust.setKunnr(request.getParameter("kunnr"));
        cust.setStrasse(request.getParameter("strasse"));        
        cust.setStrasse2(request.getParameter("strasse2"));        
        cust.setStadt(request.getParameter("stadt"));
        cust.setRegio(request.getParameter("regio"));
        cust.setPstlz(request.getParameter("pstlz"));
        cust.setLand(request.getParameter("land"));
        
        // c is the configurator endpoint bean that setDefaults registers with role Configurator;
        // this handler reads it without a null check.
        EndpointBean c = (EndpointBean)session.getAttribute("c");
        String config = request.getParameter("config");
        // Records the chosen option in the description, e.g. config=local gives "Configuration is
        // local".
        c.setDescription("Configuration is " + config);
        
        System.out.println(config);
        
        // Picks the configurator URL from a fixed list keyed by the exact config value. An
        // unrecognised or missing value matches no branch and leaves c's current endpoint
        // unchanged.
        if("local".equals(config)) {
            c.setEndpoint("http://localhost:1080/WsiScmV1/Configurator/Configurator.asmx");
        } else if("BEA".equals(config)) {
            c.setEndpoint("http://webservice.bea.com/Configurator/Configurator");
        } else if("IBM".equals(config)) {
            c.setEndpoint("http://wsi.alphaworks.ibm.com/Configurator/services/Configurator");
        } else if("Microsoft".equals(config)) {
            c.setEndpoint("http://ws-i.gotdotnet.com/wsi/Configurator/Configurator.asmx");
        } else if("Novell".equals(config)) {
            c.setEndpoint("http://ws-i.novell.com/ws-i/scm/Configurator");
        } else if("Oracle".equals(config)) {
            c.setEndpoint("http://ws-i.oracle.com/ws-i/supplychain/services/Configurator");
        } 
        
        // Builds, sends and parses the configurator request inside one try, so any failure in
        // those steps goes to the outer catch and the error page.
        try {
            MessageFactory mf = MessageFactory.newInstance();
            SOAPMessage message = mf.createMessage();
            SOAPPart part = message.getSOAPPart();

            // get the envelope
            SOAPEnvelope envelope = part.getEnvelope();
           
            // Fill in a body
            SOAPBody body = envelope.getBody();
            
            // Sets the SOAPAction HTTP header to a quoted empty string, which SOAP 1.1 over HTTP
            // requires to be present. A failure here is only logged, so the call still proceeds.
            try {
                MimeHeaders mimeHeader = message.getMimeHeaders();
                mimeHeader.setHeader("SOAPAction","\"\"");
                message.saveChanges();
            } catch(Exception e) {
                System.out.println("SOAP Action error" + e.getMessage());
            }
            
            // The request body is a single refresh element in the configurator schema namespace
            // with an empty prefix.
            SOAPBodyElement refresh = body.addBodyElement
            (envelope.createName("refresh","",
            "http://www.ws-i.org/SampleApplications/SupplyChainManagement/2002-08/Configurator.xsd"));      
            // The text false is sent as the refresh value; saveChanges then commits the body edits
            // before sending.
            refresh.addTextNode("false");   
            message.saveChanges();
            
            // Selects the connection factory implementation through a JVM-wide system property
            // that newInstance reads. Because it is global, it applies to every later factory
            // lookup in the same JVM, not only this request.
            System.setProperty("javax.xml.soap.SOAPConnectionFactory",
            "com.sap.engine.services.webservices.jaxm.soap.SOAPConnectionFactoryImpl");
            // A new factory and connection are created per request, and nothing is pooled between
            // calls.
            SOAPConnectionFactory sfac = SOAPConnectionFactory.newInstance();
            SOAPConnection con = sfac.createConnection();
            
            // Send the endpoint
            Endpoint endp = new Endpoint(c.getEndpoint());

            // To send the message to the endpoint, invoke the method call on the
            // connection object
            // "smResp" variable to reference the response object, which is the
            // SOAPMessage object that is created and returned by the JAXM
            // Provider's message factory
            SOAPMessage smResp = con.call(message, endp);
            // The connection is closed right after the call, before the response message is
            // parsed.
            con.close();

            SOAPPart spResp = smResp.getSOAPPart();
            SOAPEnvelope envResp = spResp.getEnvelope();
            
            SOAPBody configBody = envResp.getBody();            
            // A null body is only logged, and the handler still redirects to the configuration
            // page with no option lists rebuilt.
            if (configBody == null) {
                System.out.println("getEventsRequestElement response is null");
            } else if(!configBody.hasFault()) {
            
            // Looks up the configOptions element in the configurator namespace. next() throws if
            // no such element exists, which sends control to the outer catch and the error page.
            Iterator itBody = configBody.getChildElements(envelope.createName
            ("configOptions","n1",
             "http://www.ws-i.org/SampleApplications/SupplyChainManagement/2002-08/Configurator.xsd"));
            SOAPBodyElement eBody = (SOAPBodyElement)itBody.next();

            // Each child of configOptions is one endpoint option offered by the configurator.
            Iterator itChild = eBody.getChildElements();
            // Each successful response replaces all eight per-role option lists with fresh empty
            // beans under their session keys, so options from an earlier Config call never
            // accumulate.
            EndpointConfigBean rEps = new EndpointConfigBean();
            session.setAttribute("rEps", rEps);
            EndpointConfigBean waEps = new EndpointConfigBean();
            session.setAttribute("waEps", waEps);
            EndpointConfigBean wbEps = new EndpointConfigBean();
            session.setAttribute("wbEps", wbEps);
            EndpointConfigBean wcEps = new EndpointConfigBean();
            session.setAttribute("wcEps", wcEps);
            EndpointConfigBean maEps = new EndpointConfigBean();
            session.setAttribute("maEps", maEps);
            EndpointConfigBean mbEps = new EndpointConfigBean();
            session.setAttribute("mbEps", mbEps);
            EndpointConfigBean mcEps = new EndpointConfigBean();
            session.setAttribute("mcEps", mcEps);
            EndpointConfigBean lEps = new EndpointConfigBean();
            session.setAttribute("lEps", lEps);
            // The initial bean is replaced on every loop pass; it matters only if the loop body
            // never runs.
            EndpointBean ep = new EndpointBean();
            // Turns each option into one EndpointBean. Its name, selectionParms and
            // configurationEndpoint children fill the description, parameters and endpoint, and
            // the Role attribute on configurationEndpoint picks the list it joins.
            while(itChild.hasNext()) {
                // A fresh bean per option keeps fields from the previous option from leaking into
                // this one.
                ep = new EndpointBean();
                try {
                    Object obj = itChild.next();
                    // Nodes that are not elements, such as whitespace text between tags, are
                    // skipped.
                    if(obj instanceof SOAPElement) {
                        SOAPElement eChild = (SOAPElement)obj;

                        // iterate over the endpoint option
                        Iterator itChildren = eChild.getChildElements();
                        // Walks the option's fields in document order; a repeated field name
                        // overwrites the earlier value.
                        while(itChildren.hasNext()) {

                            // For each item get the endpoint properties
                            obj = itChildren.next();
                            if(obj instanceof SOAPElement) {

                                SOAPElement eItem = (SOAPElement)obj;
                                Name nItem = eItem.getElementName();
                                String itemName = nItem.getLocalName();
                                // getValue yields the element's text content, which is stored as a
                                // plain string.
                                String itemValue = eItem.getValue();

                                // Attributes are read only for configurationEndpoint, but the
                                // iterator is fetched for every field.
                                Iterator itAttNames = eItem.getAllAttributes();

                                // Fields with any other local name are ignored silently.
                                if(itemName.equals("name")) {
                                    ep.setDescription(itemValue);
                                } else if(itemName.equals("selectionParms")) {
                                    ep.setParms(itemValue);
                                } else if(itemName.equals("configurationEndpoint")) { 
                                    ep.setEndpoint(itemValue);
                                    // Iterate over attributes
                                    while(itAttNames.hasNext()) {
                                        Name nAtt = (Name)itAttNames.next();
                                        // Only the attribute whose local name is Role is used;
                                        // other attributes on configurationEndpoint are ignored.
                                        if("Role".equals(nAtt.getLocalName())) {
                                            ep.setRole(eItem.getAttributeValue(nAtt));
                                        }
                                     }
                                } 

                            } //if obj instanceof SOAPElement
                        } //while hasNext

                    }
                } catch(Exception e) {
                    // A parse error in one option is printed, and that option still goes on to
                    // role sorting with whatever fields were set before the error.
                    e.printStackTrace();
                }
                // Role sorting has its own try, so one bad option cannot stop the loop over the
                // remaining options.
                try {
                    // Routes by exact, case-sensitive role text; for example an option with
                    // Role="WarehouseB" is added to wbEps. If getRole returns null, the
                    // NullPointerException is caught below, logged, and that option is dropped.
                    if(ep.getRole().equals("LoggingFacility")) {
                        lEps.addEvent(ep);
                    } else if(ep.getRole().equals("Retailer")) {                    
                        rEps.addEvent(ep);                    
                    } else if(ep.getRole().equals("WarehouseA")) {
                        waEps.addEvent(ep);
                    } else if(ep.getRole().equals("WarehouseB")) {
                        wbEps.addEvent(ep);
                    } else if(ep.getRole().equals("WarehouseC")) {
                        wcEps.addEvent(ep);
                    } else if(ep.getRole().equals("ManufacturerA")) {
                        maEps.addEvent(ep);
                    } else if(ep.getRole().equals("ManufacturerB")) {
                        mbEps.addEvent(ep);
                    } else if(ep.getRole().equals("ManufacturerC")) {
                        mcEps.addEvent(ep);
                    } else {
                        // An option whose role matches none of the eight names is logged and
                        // dropped.
                        System.out.println("Unknown role");
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    System.out.println("configurator error");
                }
            }

            } else
                errSOAPFault(request, response, configBody.getFault());
          
        } catch(Exception e) {
            // Any build, send or parse failure is printed and then reported through the error
            // page.
            e.printStackTrace();
            System.out.println("Error");
            errorMsg(request, response, e);
        }

        // The handler ends by redirecting to the configuration page after processing.
        response.sendRedirect("Configure.jsp");
    }
    
    // -------------------------------------------- start processing
    private void doStart(HttpServletRequest request, HttpServletResponse response)
    throws IOException {
        
        // Creates the session if absent, though the endpoint beans read next must already have
        // been created by setDefaults.
        HttpSession session = request.getSession(true);
        
        // All eight role beans are read without null checks, so Start depends on an earlier init
        // or Expert in the same session.
        EndpointBean r = (EndpointBean)session.getAttribute("r");
        EndpointBean wa = (EndpointBean)session.getAttribute("wa");
        EndpointBean wb = (EndpointBean)session.getAttribute("wb");
        EndpointBean wc = (EndpointBean)session.getAttribute("wc");
        EndpointBean ma = (EndpointBean)session.getAttribute("ma");
        EndpointBean mb = (EndpointBean)session.getAttribute("mb");
        EndpointBean mc = (EndpointBean)session.getAttribute("mc");
        EndpointBean l = (EndpointBean)session.getAttribute("l");
        System.out.println("Using endpoints:");
        
        // Each endpoint URL is replaced by the form parameter with the same key as the session
        // attribute, e.g. parameter wa sets WarehouseA's URL. Role and description keep the values
        // from setDefaults.
        r.setEndpoint(request.getParameter("r"));
        System.out.println(r.getEndpoint());
        wa.setEndpoint(request.getParameter("wa"));
        System.out.println(wa.getEndpoint());
        wb.setEndpoint(request.getParameter("wb"));
        System.out.println(wb.getEndpoint());
        wc.setEndpoint(request.getParameter("wc"));
        System.out.println(wc.getEndpoint());
        ma.setEndpoint(request.getParameter("ma"));
        System.out.println(ma.getEndpoint());
        mb.setEndpoint(request.getParameter("mb"));
        System.out.println(mb.getEndpoint());
        mc.setEndpoint(request.getParameter("mc"));
        System.out.println(mc.getEndpoint());
        l.setEndpoint(request.getParameter("l"));
        System.out.println(l.getEndpoint());
        
        // Now retrieve catalogue of parts from Retailer
        CatalogBean cat = (CatalogBean)session.getAttribute("cat");
        // make sure the catalog is new not just appended to
        if(cat == null) {
            // A first visit registers a new catalog under cat, and later visits reset the existing
            // one before refilling.
            cat = new CatalogBean();        
            session.setAttribute("cat", cat);
        } else
            cat.reset();
        
        // The initial bean is replaced for each product parsed below.
        ProductBean product = new ProductBean();
         
        // Builds, sends and parses the catalog request; any failure in these steps goes to the
        // outer catch and the error page.
        try {
            
            MessageFactory mf = MessageFactory.newInstance();
            SOAPMessage message = mf.createMessage();
            SOAPPart part = message.getSOAPPart();

            // get the envelope
            SOAPEnvelope envelope = part.getEnvelope();
            
            // get a header
            envelope.getHeader();

            // Fill in a body
            SOAPBody body = envelope.getBody();
            
            // Sets the same empty quoted SOAPAction header as the other calls. Failure is only
            // logged.
            try {
                MimeHeaders mimeHeader = message.getMimeHeaders();
                mimeHeader.setHeader("SOAPAction","\"\"");
                message.saveChanges();
            } catch(Exception e) {
                System.out.println("SOAP Action error" + e.getMessage());
            }
            
            // getCatalog is qualified in the retailer WSDL namespace with prefix r and is sent
            // without child elements.
            Name bodyName = 
            envelope.createName("getCatalog", "r", 
            "http://www.ws-i.org/SampleApplications/SupplyChainManagement/2002-08/Retailer.wsdl");
            body.addBodyElement(bodyName);
            
            // Commits the body changes before the message is sent.
            message.saveChanges();
            
            // Same JVM-wide factory selection as in doConfig, repeated because each handler
            // creates its own factory.
            System.setProperty("javax.xml.soap.SOAPConnectionFactory",
            "com.sap.engine.services.webservices.jaxm.soap.SOAPConnectionFactoryImpl");
            SOAPConnectionFactory sfac = SOAPConnectionFactory.newInstance();
            SOAPConnection con = sfac.createConnection();
            
            // Send the endpoint
            Endpoint endp = new Endpoint(r.getEndpoint());

            // To send the message to the endpoint, invoke the method call on the
            // connection object
            // "smResp" variable to reference the response object, which is the
            // SOAPMessage object that is created and returned by the JAXM
            // Provider's message factory
            SOAPMessage catalogResp = con.call(message, endp);
            // The connection is closed before the response is parsed.
            con.close();

            SOAPPart cPart = catalogResp.getSOAPPart();
            SOAPEnvelope cEnvelope = cPart.getEnvelope();
            SOAPBody cBody = cEnvelope.getBody();
            if (catalogResp == null) {
                System.out.println("getCatalog response is null");
           } else if(cBody.hasFault()) {
                SOAPFault catFault = cBody.getFault();
                System.err.println("getCatalog error: " + catFault.getFaultCode() + catFault.getFaultString());
            } else {
                
            // Expects getCatalogResponse, then catalog elements, then one element per product
            // whose children hold the product fields. next() throws if getCatalogResponse is
            // absent, which ends in the outer catch.
            Iterator itBody = cBody.getChildElements(envelope.createName
            ("getCatalogResponse","n1",
             "http://www.ws-i.org/SampleApplications/SupplyChainManagement/2002-08/Retailer.wsdl"));
            Object obj = itBody.next();
            // Nested nodes are handled only when they are SOAPBodyElement instances; any other
            // node at any level is skipped.
            if(obj instanceof SOAPBodyElement) {
                SOAPBodyElement eBody = (SOAPBodyElement)obj;

                // iterate over catalog
                Iterator itChild = eBody.getChildElements();
                while(itChild.hasNext()) {
                    obj = itChild.next();
                    if(obj instanceof SOAPBodyElement) {

                        // iterate over products
                        SOAPBodyElement eChild = (SOAPBodyElement)obj;
                        Iterator itItems = eChild.getChildElements();
                        // Each element at this level is one product. A fresh ProductBean is filled
                        // from its children and added to the catalog.
                        while(itItems.hasNext()) {
                            
                            // For each product create the properties
                            // Add the product to the catalog
                            product = new ProductBean();
                            obj = itItems.next();
                            if(obj instanceof SOAPBodyElement) {
                                SOAPBodyElement eItems = (SOAPBodyElement)obj;
                                Iterator itProducts = eItems.getChildElements();
                                // Reads each product field by local name, so namespace prefixes in
                                // the response do not matter.
                                while(itProducts.hasNext()) {
                                    obj = itProducts.next();
                                    if(obj instanceof SOAPBodyElement) {
                                        SOAPBodyElement eProduct = (SOAPBodyElement)obj;
                                        Name nItem = eProduct.getElementName();
                                        String itemName = nItem.getLocalName();
                                        String itemValue = eProduct.getValue();
                                        System.out.println(itemName + " " + itemValue);
                                        // Maps field names to bean setters with values kept as
                                        // strings, e.g. a price element with text 12.50 gives
                                        // setPrice("12.50"). brand is read but dropped, and
                                        // unknown names are only logged.
                                        if(itemName.equals("name")) {
                                            product.setName(itemValue);
                                        } else if(itemName.equals("description")) {
                                            product.setDescr(itemValue);
                                        } else if(itemName.equals("productNumber")) {
                                            product.setId(itemValue);
                                        } else if(itemName.equals("category")) {
                                            product.setCategory(itemValue);
                                        } else if(itemName.equals("brand")) {
                                            // brand is ignored
                                        } else if(itemName.equals("price")) {
                                            product.setPrice(itemValue);
                                        } else
                                            System.out.println("Unknown : " + itemName + itemValue);
                                    }
                                }                                           

                                // Each add has its own try, so one product that fails to add is
                                // logged and the remaining products are still processed.
                                try {
                                    // The product is added to the session catalog that doOrder
                                    // later reads to build the order lines.
                                    cat.addItem(product);
                                    System.out.println("catalog added id " + product.getId());
                                } catch(Exception e) {
                                    e.printStackTrace();
                                    System.out.println("catalog error");
                                }
                            }
                        }
                    }
                }
            }
            }
          
        } catch(Exception e) {
            // A failure anywhere in the call or parse is reported through the error page.
            e.printStackTrace();
            System.out.println("Error");
            errorMsg(request, response, e);
        }

        // Go off to the place an order form
        response.sendRedirect("Order.jsp");
    }
    
    // ----------------------------------------------- order
    private void doOrder(HttpServletRequest request, HttpServletResponse response)
    throws IOException {

        // Builds and sends the order; it relies on beans that earlier actions stored in the
        // session.
        HttpSession session = request.getSession(true);

        // Lookup up beans from the session
        CustomerBean cust = (CustomerBean)session.getAttribute("cust");
        // cat holds the products loaded by Start; each one becomes an order line if the form gives
        // it a positive quantity.
        CatalogBean cat = (CatalogBean)session.getAttribute("cat");
        // Replaced for each status line parsed from the response.
        ProductBean product = new ProductBean();

        // The service endpoints
        EndpointBean r = (EndpointBean)session.getAttribute("r");
        EndpointBean wa = (EndpointBean)session.getAttribute("wa");
        EndpointBean wb = (EndpointBean)session.getAttribute("wb");
        EndpointBean wc = (EndpointBean)session.getAttribute("wc");
        EndpointBean ma = (EndpointBean)session.getAttribute("ma");
        EndpointBean mb = (EndpointBean)session.getAttribute("mb");
        EndpointBean mc = (EndpointBean)session.getAttribute("mc");
        EndpointBean l = (EndpointBean)session.getAttribute("l");
        
        // The order status
        CatalogBean statusBasket = (CatalogBean)session.getAttribute("statusBasket");
        // The status basket is created on first use or emptied, so it holds only lines from this
        // order's response.
        if(statusBasket == null) {
            statusBasket = new CatalogBean();        
            session.setAttribute("statusBasket", statusBasket);
        } else
            statusBasket.reset();
                
        // The outer try covers message creation and connection setup; the actual call has its own
        // try further down.
        try {

            MessageFactory mf = MessageFactory.newInstance();
            SOAPMessage message = mf.createMessage();
            SOAPPart part = message.getSOAPPart();

            // Try and fill in some headers
            // Header,Body,Fault
            SOAPEnvelope envelope = part.getEnvelope();
            // The header is filled below with routing data for the downstream services.
            SOAPHeader header = envelope.getHeader();

            // Fill in a body
            SOAPBody body = envelope.getBody();
            
            // Sets the empty quoted SOAPAction header; failure is only logged.
            try {
                MimeHeaders mimeHeader = message.getMimeHeaders();
                mimeHeader.setHeader("SOAPAction","\"\"");
                message.saveChanges();
            } catch(Exception e) {
                System.out.println("SOAP Action error" + e.getMessage());
            }
            
            // The Configuration header carries the customer id and one ServiceUrl per role, with
            // the role as the Role attribute and the URL as text. Roles are written in the order
            // logging, retailer, warehouses A to C, manufacturers A to C. A failure is only
            // logged, so the order is still sent, possibly with an incomplete header.
            try {
                SOAPElement hElement = header.addChildElement
                (envelope.createName("Configuration", "h", 
                "http://www.ws-i.org/SampleApplications/SupplyChainManagement/2002-08/Configuration.xsd"));
                SOAPElement hUserID = hElement.addChildElement(envelope.createName("UserId","h",""));
                hUserID.addTextNode(cust.getId());
                SOAPElement lServiceURL = hElement.addChildElement(envelope.createName("ServiceUrl","h",""));                
                // Role is an unqualified attribute; its value is the role set by setDefaults, not
                // the role chosen in Config.
                lServiceURL.addAttribute(envelope.createName("Role"),l.getRole());
                lServiceURL.addTextNode(l.getEndpoint());
                SOAPElement rServiceURL = hElement.addChildElement(envelope.createName("ServiceUrl","h",""));
                rServiceURL.addAttribute(envelope.createName("Role"),r.getRole());
                rServiceURL.addTextNode(r.getEndpoint());
                SOAPElement waServiceURL = hElement.addChildElement(envelope.createName("ServiceUrl","h",""));
                waServiceURL.addAttribute(envelope.createName("Role"),wa.getRole());
                waServiceURL.addTextNode(wa.getEndpoint());
                SOAPElement wbServiceURL = hElement.addChildElement(envelope.createName("ServiceUrl","h",""));
                wbServiceURL.addAttribute(envelope.createName("Role"),wb.getRole());
                wbServiceURL.addTextNode(wb.getEndpoint());
                SOAPElement wcServiceURL = hElement.addChildElement(envelope.createName("ServiceUrl","h",""));
                wcServiceURL.addAttribute(envelope.createName("Role"),wc.getRole());
                wcServiceURL.addTextNode(wc.getEndpoint());
                SOAPElement maServiceURL = hElement.addChildElement(envelope.createName("ServiceUrl","h",""));
                maServiceURL.addAttribute(envelope.createName("Role"),ma.getRole());
                maServiceURL.addTextNode(ma.getEndpoint());
                SOAPElement mbServiceURL = hElement.addChildElement(envelope.createName("ServiceUrl","h",""));
                mbServiceURL.addAttribute(envelope.createName("Role"),mb.getRole());
                mbServiceURL.addTextNode(mb.getEndpoint());
                SOAPElement mcServiceURL = hElement.addChildElement(envelope.createName("ServiceUrl","h",""));
                mcServiceURL.addAttribute(envelope.createName("Role"),mc.getRole());  
                mcServiceURL.addTextNode(mc.getEndpoint());
                // Commits the header before the body is built.
                message.saveChanges();                
            } catch(Exception e) {
                System.out.println("SOAP header Error");
                System.out.println(e.getMessage());
                e.printStackTrace();
            } 

            // Body construction has its own try, so an error here is logged and the message is
            // still sent with whatever body parts were built.
            try {
                
                // submitOrder is named with prefix ns1, and its namespace declaration is added on
                // the element itself so ns1 resolves to the retailer WSDL namespace.
                SOAPBodyElement submitOrder = body.addBodyElement
                (envelope.createName("submitOrder", "ns1",""));
                submitOrder.addNamespaceDeclaration("ns1", 
                "http://www.ws-i.org/SampleApplications/SupplyChainManagement/2002-08/Retailer.wsdl");
                // PartsOrder is unqualified and declares prefix p, which the Item and field
                // elements below use.
                SOAPElement PartsOrder = submitOrder.addChildElement(envelope.createName("PartsOrder"));
                PartsOrder.addNamespaceDeclaration("p", 
                "http://www.ws-i.org/SampleApplications/SupplyChainManagement/2002-08/RetailOrder.xsd");
                // Each catalog product needs a form parameter named by its product id.
                // Integer.parseInt throws on a missing (null) or non-numeric value, which stops
                // the loop, leaves earlier lines in place, and skips CustomerDetails.
                Enumeration catList = cat.getProductList();
                while(catList.hasMoreElements()) {
                    ProductBean p = (ProductBean)catList.nextElement();
                    int pQty = Integer.parseInt(request.getParameter(p.getId()));
                    // Only positive quantities become order lines; for example id P1 with
                    // parameter value 3 gives one Item with productNumber P1, quantity 3 and the
                    // catalog price. Zero or negative values are left out and not stored on the
                    // bean.
                    if(pQty > 0) {
                        // Stores the quantity on the catalog's own bean, so the session catalog
                        // keeps the ordered amount.
                        p.setQty(pQty);
                        SOAPElement Item = PartsOrder.addChildElement(envelope.createName("Item", "p", ""));
                        SOAPElement productNumber = Item.addChildElement(envelope.createName("productNumber", "p", ""));
                        productNumber.addTextNode(p.getId());
                        SOAPElement quantity = Item.addChildElement(envelope.createName("quantity", "p", ""));
                        quantity.addTextNode(Integer.toString(p.getQty()));
                        SOAPElement price = Item.addChildElement(envelope.createName("price", "p", ""));
                        price.addTextNode(p.getPrice());
                        System.out.println("Added " + pQty + " of " + p.getId() + " to order");
                    }
                }
                // CustomerDetails declares prefix c for its fields; the customer's pstlz value is
                // not among the fields sent.
                SOAPElement CustomerDetails = submitOrder.addChildElement(envelope.createName("CustomerDetails"));
                CustomerDetails.addNamespaceDeclaration("c", 
                "http://www.ws-i.org/SampleApplications/SupplyChainManagement/2002-08/RetailOrder.xsd");
                SOAPElement custnbr = CustomerDetails.addChildElement(envelope.createName("custnbr", "c", ""));
                // Values come from the customer bean, whose fields either hold the setDefaults
                // sample or were overwritten by Config.
                custnbr.addTextNode(cust.getKunnr());
                SOAPElement name = CustomerDetails.addChildElement(envelope.createName("name", "c", ""));
                name.addTextNode(cust.getName());
                SOAPElement street1 = CustomerDetails.addChildElement(envelope.createName("street1", "c", ""));
                street1.addTextNode(cust.getStrasse());
                SOAPElement street2 = CustomerDetails.addChildElement(envelope.createName("street2", "c", ""));
                street2.addTextNode(cust.getStrasse2());
                SOAPElement city = CustomerDetails.addChildElement(envelope.createName("city", "c", ""));
                city.addTextNode(cust.getStadt());
                SOAPElement state = CustomerDetails.addChildElement(envelope.createName("state", "c", ""));
                state.addTextNode(cust.getRegio());
                SOAPElement country = CustomerDetails.addChildElement(envelope.createName("country", "c", ""));
                country.addTextNode(cust.getLand());            
                message.saveChanges();
            } catch(Exception e) {
                e.printStackTrace();
                System.out.println("SOAP body error");
                System.out.println(e.getMessage());
            }
            // Same JVM-wide factory selection as the other calls.
            System.setProperty("javax.xml.soap.SOAPConnectionFactory",
            "com.sap.engine.services.webservices.jaxm.soap.SOAPConnectionFactoryImpl");
            SOAPConnectionFactory sfac = SOAPConnectionFactory.newInstance();
            SOAPConnection con = sfac.createConnection();

            // Send the endpoint
            Endpoint endp = new Endpoint(r.getEndpoint());

            // A separate try around the call lets the error log name the endpoint that failed.
            try {
                // To send the msg to the endpoint, invoke the method call on the
                // connection object
                // "smResp" variable to reference the response object, which is the
                // SOAPMessage object that is created and returned by the JAXM
                // Provider's message factory
                SOAPMessage smResp = con.call(message, endp);
                con.close();

                SOAPPart spResp = smResp.getSOAPPart();
                SOAPEnvelope envResp = spResp.getEnvelope();
                SOAPBody orderBody = envResp.getBody();
                if (smResp == null) {
                    System.out.println("submitOrder response is null");
                } else if(orderBody.hasFault()) {
                    // A fault from the retailer is forwarded to the error page, and the status
                    // basket stays empty.
                    errSOAPFault(request, response, orderBody.getFault());
                } else {
                
                // Expects submitOrderResponse, then status elements, then one element per order
                // line whose children hold the line's fields. next() throws if submitOrderResponse
                // is missing, and the inner catch reports it.
                Iterator itBody = orderBody.getChildElements(envelope.createName
                ("submitOrderResponse", "ns1",
                "http://www.ws-i.org/SampleApplications/SupplyChainManagement/2002-08/Retailer.wsdl"));
                Object obj = itBody.next();
                if(obj instanceof SOAPBodyElement) {
                    SOAPBodyElement eBody = (SOAPBodyElement)obj;

                    // iterate over order status
                    Iterator itChild = eBody.getChildElements();
                    while(itChild.hasNext()) {
                        obj = itChild.next();
                        if(obj instanceof SOAPBodyElement) {

                            // iterate over products
                            SOAPBodyElement eChild = (SOAPBodyElement)obj;
                            Iterator itItems = eChild.getChildElements();
                            // Each element at this level is one status line, parsed into a fresh
                            // ProductBean and added to the status basket.
                            while(itItems.hasNext()) {

                                // For each product create the properties
                                // Add the product to the status basket
                                product = new ProductBean();
                                obj = itItems.next();
                                if(obj instanceof SOAPBodyElement) {
                                    SOAPBodyElement eItems = (SOAPBodyElement)obj;
                                    Iterator itProduct = eItems.getChildElements();
                                    while(itProduct.hasNext()) {
                                        obj = itProduct.next();
                                        if(obj instanceof SOAPBodyElement) {
                                            SOAPBodyElement eProduct = (SOAPBodyElement)obj;
                                            Name nItem = eProduct.getElementName();
                                            String itemName = nItem.getLocalName();
                                            String itemValue = eProduct.getValue();
                                            System.out.println(itemName + " " + itemValue);
                                            // Maps status fields by local name; for example
                                            // quantity text "3" becomes the int 3. A non-numeric
                                            // quantity throws, which the inner catch turns into an
                                            // error page.
                                            if(itemName.equals("productNumber")) {
                                                product.setId(itemValue);
                                            } else if(itemName.equals("quantity")) {
                                                product.setQty(Integer.parseInt(itemValue));
                                            } else if(itemName.equals("price")) {
                                                product.setPrice(itemValue);
                                            } else if(itemName.equals("comment")) {
                                                product.setComment(itemValue);
                                            } else
                                                System.out.println("Unknown : " + itemName + itemValue);
                                        }
                                    }

                                    // A failing add is logged per line, and the remaining lines
                                    // are still processed.
                                    try {
                                        statusBasket.addItem(product);
                                        System.out.println("statusBasket added id " + product.getId());
                                    } catch(Exception e) {
                                        e.printStackTrace();
                                        System.out.println("basket error");
                                    }
                                }
                            }
                        }
                    }
                } 
                               
                }

            } catch(Exception e) {
                e.printStackTrace();
                // Logs the target endpoint's string form so the failing service can be identified.
                System.out.println("connection error " + endp.toString());
                System.out.println(e.getMessage());
                // Connection, call or parse failures are reported through the error page.
                errorMsg(request, response, e);
            }


        } catch(Exception e) {
            e.printStackTrace();
            System.out.println("Error");
            // Failures before the call, such as message creation, end here.
            errorMsg(request, response, e);
        }

        // Go off to the order status page
        response.sendRedirect("Status.jsp");
    }
    
    // ----------------------------------------------- status
    private void doStatus(HttpServletRequest request, HttpServletResponse response)
    throws IOException {
        
        // Makes no remote call and changes nothing; the status basket from the last Order stays in
        // the session as is.
        request.getSession(true);
        response.sendRedirect("Status.jsp");
    }
    
    // ----------------------------------------------- track        
    private void doTrack(HttpServletRequest request, HttpServletResponse response)
    throws IOException {


        // Creates the session if absent, though the cust and l beans read below must already
        // exist.
        HttpSession session = request.getSession(true);
        // Replaced for each event parsed from the response.
        LogBean log = new LogBean();
        LogEventsBean logEvents = new LogEventsBean();
        // A new empty event list replaces any earlier one under log before the call, so a failed
        // call leaves an empty list rather than stale events.
        session.setAttribute("log", logEvents);
        
        // cust supplies the id sent as DemoUserID, and l supplies the logging endpoint; both are
        // read without null checks.
        CustomerBean cust = (CustomerBean)session.getAttribute("cust");
        EndpointBean l = (EndpointBean) session.getAttribute("l");
        
        try {
            
            MessageFactory mf = MessageFactory.newInstance();
            SOAPMessage message = mf.createMessage();
            SOAPPart part = message.getSOAPPart();

            // get the envelope
            SOAPEnvelope envelope = part.getEnvelope();
           
            // Fill in a body
            SOAPBody body = envelope.getBody();
            
            // Sets the empty quoted SOAPAction header; failure is only logged.
            try {
                MimeHeaders mimeHeader = message.getMimeHeaders();
                mimeHeader.setHeader("SOAPAction","\"\"");
                message.saveChanges();
            } catch(Exception e) {
                System.out.println("SOAP Action error" + e.getMessage());
            }
            
            // The request is a getEventsRequestElement in the logging schema namespace with prefix
            // l, holding a single DemoUserID child.
            SOAPBodyElement getEvent = body.addBodyElement(envelope.createName
            ("getEventsRequestElement","l", 
            "http://www.ws-i.org/SampleApplications/SupplyChainManagement/2002-08/LoggingFacility.xsd"));
            SOAPElement DemoUserID = getEvent.addChildElement(envelope.createName("DemoUserID","l",""));
            DemoUserID.addTextNode(cust.getId());
      
            
            message.saveChanges();
            
            // Same JVM-wide factory selection as the other calls.
            System.setProperty("javax.xml.soap.SOAPConnectionFactory",
            "com.sap.engine.services.webservices.jaxm.soap.SOAPConnectionFactoryImpl");
            SOAPConnectionFactory sfac = SOAPConnectionFactory.newInstance();
            SOAPConnection con = sfac.createConnection();

            // Send the endpoint
            Endpoint endp = new Endpoint(l.getEndpoint());           
            // To send the message to the endpoint, invoke the method call on the
            // connection object
            // "smResp" variable to reference the response object, which is the
            // SOAPMessage object that is created and returned by the JAXM
            // Provider's message factory
            SOAPMessage smResp = con.call(message, endp);
            // The connection is closed before the response is parsed.
            con.close();

            SOAPPart spResp = smResp.getSOAPPart();
            SOAPEnvelope envResp = spResp.getEnvelope();
            SOAPBody logBody = envResp.getBody();
            if (smResp == null) {
                System.out.println("getEventsRequestElement response is null");
            } else if(logBody.hasFault()) {
                // A fault from the logging service is forwarded to the error page, and the event
                // list stays empty.
                errSOAPFault(request, response, logBody.getFault());
            } else {
                
            // Expects getEventsResponseElement with one child per logged event, whose children
            // hold the event fields. next() throws if it is missing, and the outer catch reports
            // it.
            Iterator itBody = logBody.getChildElements(envelope.createName
            ("getEventsResponseElement", "n1",
            "http://www.ws-i.org/SampleApplications/SupplyChainManagement/2002-08/LoggingFacility.xsd"));
            Object obj = itBody.next();
            if(obj instanceof SOAPBodyElement) {
                SOAPBodyElement eBody = (SOAPBodyElement)obj;

                // iterate over logs
                Iterator itChild = eBody.getChildElements();
                // A fresh LogBean per child keeps fields of one event from carrying over to the
                // next.
                while(itChild.hasNext()) {

                    // For each event create the properties
                    // Add the event to the log
                    log = new LogBean();
                            
                    obj = itChild.next();
                    if(obj instanceof SOAPBodyElement) {
                        
                        // iterate over events
                        SOAPBodyElement eChild = (SOAPBodyElement)obj;
                        Iterator itEvents = eChild.getChildElements();
                        while(itEvents.hasNext()) {

                            obj = itEvents.next();
                            if(obj instanceof SOAPBodyElement) {
                                SOAPBodyElement eEvent = (SOAPBodyElement)obj;
                                Name nEvent = eEvent.getElementName();
                                String itemName = nEvent.getLocalName();
                                String itemValue = eEvent.getValue();
                                System.out.println(itemName + " " + itemValue);
                                                                           
                                // Maps Timestamp, ServiceID, EventID and EventDescription to their
                                // setters by exact local name. Any other child is passed to
                                // setAny.
                                if(itemName.equals("Timestamp")) {
                                    log.setTime(itemValue);
                                } else if(itemName.equals("ServiceID")) {
                                    log.setService(itemValue);
                                } else if(itemName.equals("EventID")) {
                                    log.setEvent(itemValue);
                                } else if(itemName.equals("EventDescription")) {
                                    log.setDescription(itemValue);
                                } else {
                                    log.setAny(itemValue);
                                }
                            }
                        }

                        // A failing add is logged, and the remaining events are still processed.
                        try {
                            logEvents.addEvent(log);
                            System.out.println("log added event " + log.getEvent());
                        } catch(Exception e) {
                            e.printStackTrace();
                            System.out.println("logger error");
                        }
                    }                                        
                }
            }
                                       
            }
          
        } catch(Exception e) {
            // Build, call or parse failures are reported through the error page.
            e.printStackTrace();
            System.out.println("Error");
            errorMsg(request, response, e);
        }
        
        response.sendRedirect("Track.jsp");
    }
    
    // ------------------------------------------- Expert
    private void doExpert(HttpServletRequest request, HttpServletResponse response)
    throws IOException {

        // Just reset things and display edit expert page
        request.getSession(true);
 
        // Set default values
        setDefaults(request, response);
        
        // Resets the session to the same defaults as init, then shows the expert page instead of
        // the start page.
        response.sendRedirect("Expert.jsp");
    }

    // ------------------------------------------- Restart
    private void doRestart(HttpServletRequest request, 
                           HttpServletResponse response) 
        throws IOException {

        // Removes each session key the handlers use, then invalidates the session, so the next
        // request starts with a new session that holds no beans.
        HttpSession session = request.getSession(true);
        session.removeAttribute("r");
        session.removeAttribute("wa");
        session.removeAttribute("wb");
        session.removeAttribute("wc");
        session.removeAttribute("ma");
        session.removeAttribute("mb");
        session.removeAttribute("mc");
        session.removeAttribute("l");
        session.removeAttribute("c");
        session.removeAttribute("rEps");
        session.removeAttribute("waEps");
        session.removeAttribute("wbEps");
        session.removeAttribute("wcEps");
        session.removeAttribute("maEps");
        session.removeAttribute("mbEps");
        session.removeAttribute("mcEps");
        session.removeAttribute("lEps");
        session.removeAttribute("cust");
        session.removeAttribute("cat");
        session.removeAttribute("basket");
        session.removeAttribute("statusBasket");
        session.removeAttribute("log");
        // After invalidate the session object can no longer be used; any later handler call must
        // obtain a new one.
        session.invalidate();

        // Back to the start
        response.sendRedirect("default.jsp");
    }

    /**
     * Destruction of the servlet. <br>
     */
    public void destroy() {
        // Holds no resources of its own, so only the superclass cleanup runs.
        super.destroy();
    }

   /**
    * Registers any missing session bean and then writes default values into it. Beans that already
    * exist are updated in place rather than replaced, so later readers see the reset values.
    */
   public void setDefaults(HttpServletRequest request, HttpServletResponse response) 
    throws IOException {

        // getSession(true) returns the existing session when there is one, so repeated calls keep
        // the same beans.
        HttpSession session = request.getSession(true);

        // Create default session data
        String scheme = request.getScheme();
        String serverName = request.getServerName();
        int serverPort = request.getServerPort();
        
        EndpointBean c = (EndpointBean)session.getAttribute("c");
        if(c == null) {
            c = new EndpointBean();
            session.setAttribute("c", c);
        }
        // Only the configurator's role is set here; its endpoint is chosen later by Config.
        c.setRole("Configurator");
        
        CustomerBean cust = (CustomerBean)session.getAttribute("cust");
        if(cust == null) {
            cust = new CustomerBean();
            session.setAttribute("cust", cust);
        }
        // Sample customer data, overwritten by the Config form when that action runs.
        cust.setName("Example Corp");
        cust.setKunnr("A12345-0123456-xyz#");
        cust.setStrasse("Sample Street 1");   
        cust.setStrasse2("BAC");
        cust.setStadt("Sampletown");
        cust.setPstlz("12345"); 
        cust.setRegio("Sample Region");
        cust.setLand("Germany");
        
        EndpointBean r = (EndpointBean)session.getAttribute("r");
        if(r == null) {
            r = new EndpointBean();
            session.setAttribute("r", r);
        }
        EndpointBean wa = (EndpointBean)session.getAttribute("wa");
        if(wa == null) {
            wa = new EndpointBean();
            session.setAttribute("wa", wa);
        }
        EndpointBean wb = (EndpointBean)session.getAttribute("wb");
        if(wb == null) {
            wb = new EndpointBean();
            session.setAttribute("wb", wb);
        }
        EndpointBean wc = (EndpointBean)session.getAttribute("wc");
        if(wc == null) {
            wc = new EndpointBean();
            session.setAttribute("wc", wc);
        }
        EndpointBean ma = (EndpointBean)session.getAttribute("ma");
        if(ma == null) {
            ma = new EndpointBean();
            session.setAttribute("ma", ma);
        }
        EndpointBean mb = (EndpointBean)session.getAttribute("mb");
        if(mb == null) {
            mb = new EndpointBean();
            session.setAttribute("mb", mb);
        }
        EndpointBean mc = (EndpointBean)session.getAttribute("mc");
        if(mc == null) {
            mc = new EndpointBean();
            session.setAttribute("mc", mc);
        }
        EndpointBean l = (EndpointBean)session.getAttribute("l");
        if(l == null) {
            l = new EndpointBean();
            session.setAttribute("l", l);
        }
        
        // Retailer and warehouse URLs carry style=rpc, while manufacturer URLs carry
        // style=document.
        r.setRole("Retailer");
        r.setEndpoint(scheme+"://"+serverName+":"+serverPort+"/RetailerService/RetailerSoap?style=rpc");
        r.setDescription("Retailer");
        wa.setRole("WarehouseA");
        wa.setEndpoint(scheme+"://"+serverName+":"+serverPort+"/WarehouseAService/WarehouseASoap?style=rpc");
        wa.setDescription("WarehouseA");
        wb.setRole("WarehouseB");
        wb.setEndpoint(scheme+"://"+serverName+":"+serverPort+"/WarehouseBService/WarehouseBSoap?style=rpc");
        wb.setDescription("WarehouseB");
        wc.setRole("WarehouseC");
        wc.setEndpoint(scheme+"://"+serverName+":"+serverPort+"/WarehouseCService/WarehouseCSoap?style=rpc");
        wc.setDescription("WarehouseC");
        ma.setRole("ManufacturerA");
        ma.setEndpoint(scheme+"://"+serverName+":"+serverPort+"/ManufacturerAService/ManufacturerASoap?style=document");
        ma.setDescription("ManufacturerA");
        mb.setRole("ManufacturerB");
        mb.setEndpoint(scheme+"://"+serverName+":"+serverPort+"/ManufacturerBService/ManufacturerBSoap?style=document");
        mb.setDescription("ManufacturerB");
        mc.setRole("ManufacturerC");
        mc.setEndpoint(scheme+"://"+serverName+":"+serverPort+"/ManufacturerCService/ManufacturerCSoap?style=document");
        mc.setDescription("ManufacturerC");
        l.setRole("LoggingFacility");
        // The logging endpoint is a fixed external URL, not derived from the request, unlike the
        // other roles.
        l.setEndpoint("http://ws-i.gotdotnet.com/wsi/LoggingFacility/LoggingFacility.asmx"); 
        l.setDescription("LoggingFacility");
    }
 
    /**
     * Reports a SOAP fault by building an HTML fragment with its code, message and string form,
     * then forwarding to the error page.
     */
    public void errSOAPFault(HttpServletRequest request, HttpServletResponse response, SOAPFault fault)
    throws IOException {
     
        // Ensures a session exists before forwarding, so the error page finds one.
        request.getSession(true);
       
        // Build the fault report and forward it to the error page
        String errmsg =
        "<h3>Fault code:</h3><p>" + fault.getFaultCode() + "</p>" +
        "<h3>Fault message:</h3><p>" + fault.getFaultString() + "</p>" +
        "<h3>Fault contents</h3><p>" + fault + "</p>";
         
        // The full report is also printed to standard output for the server log.
        System.out.println(errmsg);
        // fault receives the fault code alone, while errmsg receives the whole HTML fragment.
        request.setAttribute("fault", fault.getFaultCode());
        request.setAttribute("errmsg", errmsg);

        try {
            RequestDispatcher dispatcher =
            request.getRequestDispatcher("Error.jsp");
            // Forwarding rather than redirecting keeps the request attributes visible to the error
            // page. A failure to forward is only printed.
            dispatcher.forward(request, response);
        } catch(Exception e) {
            e.printStackTrace();
            System.out.println("Error");
    }
    }

    /**
     * Reports an exception on the error page, wrapping its string form in a paragraph.
     */
    public void errorMsg(HttpServletRequest request, HttpServletResponse response, Exception error)
    throws IOException {
     
        request.getSession(true);
       
        // Build the error report and forward it to the error page
        String errmsg =
        "<p>" + error + "</p>";
         
        // fault receives the exception message, which may be null for exceptions created without
        // one.
        request.setAttribute("fault", error.getMessage());
        request.setAttribute("errmsg", errmsg);

        try {
            RequestDispatcher dispatcher =
            request.getRequestDispatcher("Error.jsp");
            // Forwards so the error page can read the request attributes; a failure to forward is
            // only printed.
            dispatcher.forward(request, response);
        } catch(Exception e) {
            e.printStackTrace();
            System.out.println("Error");
    }
    }
}
