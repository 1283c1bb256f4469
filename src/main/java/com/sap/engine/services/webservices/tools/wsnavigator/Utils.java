package com.sap.engine.services.webservices.tools.wsnavigator;

import com.sap.engine.interfaces.webservices.runtime.HTTPProxyResolver;
import com.sap.engine.interfaces.webservices.runtime.ServletsHelper;
import com.sap.engine.interfaces.webservices.runtime.WebServiceExt;
import com.sap.engine.lib.xml.parser.helpers.CharArray;
import com.sap.engine.lib.xml.util.BASE64Decoder;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.BaseGeneratedStub;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProxyGenerator;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProxyGeneratorConfig;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.FeatureType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.GlobalFeatures;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortFactory;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPortType;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.lpapi.LogicalPorts;
import com.sap.engine.services.webservices.wsdl.SAPFeature;
import com.sap.engine.services.webservices.wsdl.SAPUseFeature;
import com.sap.engine.services.webservices.wsdl.WSDLBinding;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;
import com.sap.engine.services.webservices.wsdl.WSDLDocumentation;
import com.sap.engine.services.webservices.wsdl.WSDLImportTool;
import com.sap.engine.services.webservices.wsdl.WSDLNamedNode;
import com.sap.engine.services.webservices.wsdl.WSDLPortType;
import com.sap.engine.services.webservices.wsdl.WSDLService;
import com.sap.engine.services.webservices.wsnavigator.Endpoint;
import com.sap.engine.services.webservices.wsnavigator.Operation;
import com.sap.engine.services.webservices.wsnavigator.OperationTree;
import com.sap.engine.services.webservices.wsnavigator.ParameterObject;
import com.sap.engine.services.webservices.wsnavigator.ProxyDefinition;
import com.sap.engine.services.webservices.wsnavigator.WSNavigatorUtils;
import com.sap.tc.logging.Location;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.xml.rpc.holders.Holder;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class Utils {

    public static final Location NAVIGATOR_LOCATION = Location.getLocation("com.sap.engine.services.webservices.tools.wsnavigator");
    public static final String PROXY_DIR_NAME = "proxy";
    public static final String WSDLS_DIR_NAME = "wsdls";
    public static final String TEST_PACKAGE_NAME = "test";
    public static final String SESSION_USERNAME = "username";
    public static final String SESSION_PASSWORD = "password";
    public static final String WS_NAVIGATOR_ROLE = "WSNavigatorRole";
    public static File tempDir;
    
    public static String getHelpText(String title) {
        InputStream in = Utils.class.getResourceAsStream("/help/" + title + ".txt");
        if (in != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuffer buf = new StringBuffer();
            String s;
            try {
                while ((s = reader.readLine()) != null) {
                    buf.append(s);
                    buf.append("<BR>");
                }
            } catch (IOException ioe) {
                NAVIGATOR_LOCATION.catching(ioe);
                return "An internal error has occurred. See log files for more information.";
            }
            return buf.toString();
        } else {
            NAVIGATOR_LOCATION.infoT("Cannot load help text for '" + title + "'");
            return "Cannot load help text for '" + title + "'";
        }
    }
    
    public static String getSessionURL(String url, HttpServletRequest req) {
        StringBuffer buf = new StringBuffer(url);
        Enumeration parameterNames = req.getParameterNames();
        char nextParam = '?';
        if (url.indexOf("?") != -1) {
            nextParam = '&';
        }
        while (parameterNames.hasMoreElements()) {
            String name = parameterNames.nextElement().toString();
            String[] values = req.getParameterValues(name);
            for (int i = 0; i < values.length; i++) {
                 buf.append(nextParam);
                 if (nextParam == '?')
                     nextParam = '&';
                 buf.append(name);
                 buf.append('=');
                 buf.append(URLEncoder.encode(values[i].trim()));
            }
        }
        return buf.toString();
    }

    public static String getSAPWSDL(String wsdl) {
        if (!wsdl.startsWith("http://") && !wsdl.startsWith("https://"))
            return wsdl;
        if (wsdl.indexOf("mode=sap_wsdl") != -1)
            return wsdl;
        if (wsdl.indexOf("?") != -1)
            return wsdl + "&mode=sap_wsdl";
        else
            return wsdl + "?mode=sap_wsdl";
    }

    public static String getClassPath() throws NamingException {
        Hashtable env = new Hashtable();
        env.put("domain", "true");
        Context ctx = new InitialContext(env);
        ServletsHelper helper = ((ServletsHelper) ctx.lookup("/wsContext/ServletsHelper"));
        return helper.getProxyJars();
    }

    private static synchronized WSDirectory getWSDirectory(HttpSession session) {
        WSDirectory wsDirectory = (WSDirectory) session.getAttribute("wsDirectory");
        if (wsDirectory == null) {
            wsDirectory = new WSDirectory();
            session.setAttribute("wsDirectory", wsDirectory);
        }
        return wsDirectory;
    }

    public static WSObject downloadWSDL(String wsdl, HttpSession session) throws Exception {
        WSDirectory wsDirectory = getWSDirectory(session);
        wsdl = wsdl.trim();
        WSObject wsObject;
        synchronized (wsDirectory) {
            wsObject = wsDirectory.getWS(wsdl);
            if (wsObject == null){
                wsObject = new WSObject(wsdl);
                wsDirectory.addWS(wsdl, wsObject);
            }
        }
        synchronized (wsObject) {
            if (!wsObject.isInitialized()){
                File wsDir = wsObject.getWSObjectDir();
                if (wsDir.exists()){
                    clearDir(wsDir);
                }else{
                    wsDir.mkdirs();
                }
                WSDLImportTool tool = new WSDLImportTool();
                if (!(wsdl.startsWith("http://") || wsdl.startsWith("https://")))
                    throw new Exception("From security issues only http and https protocols are supported");
                int schemaLength;
                if (wsdl.startsWith("http://"))
                    schemaLength = 7;
                else 
                    schemaLength = 8;
                int index = wsdl.indexOf("/", schemaLength);
                if (index == -1)
                    throw new Exception("Cannot determine host from WSDL: " + wsdl);
                String hostPortPair = wsdl.substring(schemaLength, index);
                String host;
                int port;
                int colon = hostPortPair.indexOf(":");
                if (colon != -1) {
                    host = hostPortPair.substring(0, colon);
                    port = Integer.parseInt(hostPortPair.substring(colon + 1));
                } else {
                    host = hostPortPair;
                    port = 80;
                }
                //retrieve HTTP proxy resolver
                Hashtable env = new Hashtable();
                env.put("domain", "true");
                Context ctx = new InitialContext(env);
                ServletsHelper helper = ((ServletsHelper) ctx.lookup("/wsContext/ServletsHelper"));
                HTTPProxyResolver proxyResolver = helper.getHTTPProxyResolver();
                tool.setHTTPProxyResolver(proxyResolver);
                // retrieve username/password
                String username = (String) session.getAttribute(SESSION_USERNAME);
                String password = (String) session.getAttribute(SESSION_PASSWORD);
                if (username != null && password != null) {
                    tool.setUser(username, password);
                }
                Properties mapping = new Properties();
                File wsdlsDir = new File(wsDir, WSDLS_DIR_NAME);        
                wsdlsDir.mkdirs();
                File[] wsdlFiles;
                try {
                    wsdlFiles = tool.downloadWSDL(getSAPWSDL(wsdl), wsdlsDir, mapping);
                } catch (Exception e) {
                    if (NAVIGATOR_LOCATION.beDebug()) {
                        NAVIGATOR_LOCATION.catching(e);
                    }
                    mapping.clear();
                    wsdlFiles = tool.downloadWSDL(wsdl, wsdlsDir, mapping);
                }
                FileOutputStream out = new FileOutputStream(new File(wsdlsDir, "wsdlmapping.properties"));
                mapping.store(out, "File generated automatically. Please, do not edit this file.");
                out.close();
                wsObject.setRootWsdl(wsdlFiles[0]);
                File proxyDir = new File(wsDir, PROXY_DIR_NAME);
                proxyDir.mkdirs();
                ProxyGeneratorConfig config = new ProxyGeneratorConfig(wsdlFiles[0].getAbsolutePath(), proxyDir.getAbsolutePath(), TEST_PACKAGE_NAME);
                config.setLocationMap(mapping);
                config.setCompile(true);
                String cp = getClassPath();
                NAVIGATOR_LOCATION.debugT("Compiling proxy with classpath: " + cp);
                config.setAdditionalClassPath(cp);
                ProxyGenerator generator = new ProxyGenerator();
                generator.generateProxy(config);
                LogicalPortFactory factory = new LogicalPortFactory();
                File[] seis = config.getGeneratedSEIFiles();
                File lportsXML;
                try {
                    lportsXML = new File(seis[0].getParentFile(), "lports.xml");
                } catch (ArrayIndexOutOfBoundsException aiobe) {
                    throw new Exception("No Service Endpoints Found");
                }
                LogicalPorts ports = factory.loadLogicalPorts(lportsXML);
                LogicalPortType[] portTypes = ports.getLogicalPort();
                for (int i = 0; i < portTypes.length; i++) {
                    GlobalFeatures globalFeatures = portTypes[i].getGlobalFeatures();
                    if (globalFeatures == null) {
                        globalFeatures = new GlobalFeatures();
                    }
                    FeatureType feature = new FeatureType();
                    feature.setName("http://www.sap.com/webas/630/soap/features/proxy");
                    globalFeatures.addFeature(feature);
                    portTypes[i].setGlobalFeatures(globalFeatures);
                    // a WSDL that names the address by its path only: the host is the WSDL's
                    if (portTypes[i].getEndpoint() != null && portTypes[i].getEndpoint().startsWith("/")) {
                        portTypes[i].setEndpoint(new java.net.URL(new java.net.URL(wsdl), portTypes[i].getEndpoint()).toString());
                    }
                }
                factory.saveLogicalPorts(ports, lportsXML);
                wsObject.setInitialized(true);
            }
            return wsObject;
        }
    }

    public static FeatureSet[] getFeatures(WSObject wsObject) throws Exception {
        WSDLDefinitions definitions = wsObject.getWSDLDefinitions(tempDir);

        Vector featureSetsVector = new Vector();

        ArrayList portTypes = definitions.getPortTypes();
        int size = portTypes.size();
        for (int i = 0; i < size; i++) {
            WSDLPortType portType = (WSDLPortType) portTypes.get(i);
            ArrayList featuresList = portType.getUseFeatures();
            if (featuresList.size() > 0) {
                FeatureSet featureSet = new FeatureSet();
                featureSet.setName("Design-time features for Port Type: " + ((WSDLNamedNode) portType).getQName().toString());
                featureSetsVector.addElement(featureSet);
                SAPFeature[] features = new SAPFeature[featuresList.size()];
                for (int j = 0; j < features.length; j++) {
                    SAPUseFeature useFeature = (SAPUseFeature) featuresList.get(j);
                    features[j] = definitions.getFeatureByName(useFeature.getFeature());
                }
                featureSet.setFeatures(features);
            }
        }

        ArrayList bindings = definitions.getBindings();
        size = bindings.size();
        for (int i = 0; i < size; i++) {
            WSDLBinding binding = (WSDLBinding) bindings.get(i);
            ArrayList featuresList = binding.getUseFeatures();
            if (featuresList.size() > 0) {
                FeatureSet featureSet = new FeatureSet();
                featureSet.setName("Deploy-time features for Binding: " + ((WSDLNamedNode) binding).getQName().toString());
                featureSetsVector.addElement(featureSet);
                SAPFeature[] features = new SAPFeature[featuresList.size()];
                for (int j = 0; j < features.length; j++) {
                    SAPUseFeature useFeature = (SAPUseFeature) featuresList.get(j);
                    features[j] = definitions.getFeatureByName(useFeature.getFeature());
                }
                featureSet.setFeatures(features);
            }
        }

        FeatureSet[] set = new FeatureSet[featureSetsVector.size()];
        featureSetsVector.copyInto(set);
        return set;
    }

    public static synchronized void clearDir(File dir) {
        File files[] = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isDirectory())
                clearDir(f);
            f.delete();
        }
    }

    public static Endpoint[] getEndpoints(String wsdl, HttpSession session) throws Exception {
        WSObject wsObj = downloadWSDL(wsdl, session);
        ProxyDefinition proxy = wsObj.getProxy();
        return proxy.getEndpoints();
    }

    public static Operation getOperation(String wsdl, String endpointName, String operationID, HttpSession session) throws Exception {
        Endpoint endpoint = null;
        Endpoint[] endpoints = getEndpoints(wsdl, session);
        for (int i = 0; i < endpoints.length; i++) {
            if (endpoints[i].getName().equals(endpointName)) {
                endpoint = endpoints[i];
                break;
            }
        }
        if (endpoint == null)
            throw new Exception("Cannot find enpoint: endpointName = " + endpointName + ", wsdl = " + wsdl);
        Operation[] operations = endpoint.getOperations();
        for (int i = 0; i < operations.length; i++)
            if (operations[i].getOperationID().equals(operationID))
                return operations[i];
        return null;
    }

    public static void updateOperation(Operation operation, HttpServletRequest request) throws Exception {
        OperationTree.updateOperation(operation, new UpdateListenerImpl(request));
    }

    public static void serializeOperation(Operation operation, JspWriter out, String treeName, boolean readOnly) throws Exception {
        OperationTree.serializeOperation(operation, new TreeListenerImpl(out, treeName, readOnly));
    }

    public static void serializeResult(Operation operation, Object result, JspWriter out, String treeName, boolean readOnly) throws Exception {
        OperationTree.serializeResult(operation, result, new TreeListenerImpl(out, treeName, readOnly));
    }
    
    public static Object sendOperation(String wsdl, Operation operation, HttpServletRequest request, ByteArrayOutputStream requestStream,
                                     ByteArrayOutputStream responseStream, HttpSession session) throws Exception {
        WSObject wsObject = downloadWSDL(wsdl, session);
        ClassLoader proxyLoader = wsObject.getProxyLoader();
        Endpoint endpoint = operation.getEndpoint();
        BaseGeneratedStub sei = endpoint.getSEI(proxyLoader);
        Method opMethod = operation.getAsJavaMethod();
        ParameterObject[] proxyObjects = operation.getParameters();
        Object[] params = new Object[proxyObjects.length];
        for (int i = 0; i < proxyObjects.length; i++) {
            ParameterObject obj = proxyObjects[i];
            if (Holder.class.isAssignableFrom(obj.getClass()))
                params[i] = obj.getClass().newInstance();
            else
                params[i] = obj.getValue();
        }
        sei._startLogging(requestStream, responseStream);
        String username = (String) session.getAttribute(SESSION_USERNAME);
        String password = (String) session.getAttribute(SESSION_PASSWORD);
        if (username != null && password != null) {
            if (!username.equals(sei._getProperty("javax.xml.rpc.security.auth.username")))
                sei._setProperty("javax.xml.rpc.security.auth.username", username);
            if (!password.equals(sei._getProperty("javax.xml.rpc.security.auth.password")))
                sei._setProperty("javax.xml.rpc.security.auth.password", password);
        }
        try {
            return opMethod.invoke(sei, params);
        } catch (InvocationTargetException ite) {
            Throwable thr = ite.getTargetException();
            NAVIGATOR_LOCATION.catching(thr);
            return thr;
        } finally {
            sei._stopLogging();
        }
    }

    public static String getWSTree(String wsTreeName, String imagesDir, String hostname, int port) throws Exception {
        Hashtable env = new Hashtable();
        env.put("domain", "true");
        Context ctx = new InitialContext(env);
        ServletsHelper helper = ((ServletsHelper) ctx.lookup("/wsContext/ServletsHelper"));
        WebServiceExt[] webServices = helper.getAllWebServices();
        Arrays.sort(webServices);
        StringBuffer buf = new StringBuffer();
        buf.append("var " + wsTreeName + " = new DynamicTree('" + wsTreeName + "', '" + imagesDir + "');\r\n");
        buf.append("wsTree.add(0, -1, 'Available Web Services');\r\n");
        int nextNodeID = 1;
        for (int i = 0; i < webServices.length; i++) {    
            WebServiceExt webService = webServices[i];
            // the endpoint's page in the navigator: the test page of its WSDL (per style below)
            String wsdlURL = "http://" + hostname + ":" + port + webService.getEndpointURIs()[0] + "?wsdl";
            String homepage = "/wsnavigator/test.jsp?wsdl=" + URLEncoder.encode(wsdlURL);
            String wsName = webService.getLocalName();
            //treeWS
            int wsNode = nextNodeID++;
            buf.append("wsTree.add(" + wsNode + ", 0, '<A href=\"" + homepage + "\" class=\"wsNode\" target=\"_top\">" + wsName + "</A>');\r\n");
            //treeWSStyles
            String[] wsdlStyles = webService.getWSDLStyles();
            for (int j = 0; j < wsdlStyles.length; j++) { 
                String style = wsdlStyles[j];
                String homepageStyle = homepage + URLEncoder.encode("&style=" + style);
                String styleName;
                if ("rpc".equals(style))
                    styleName = "RPC";
                else if ("rpc_enc".equals(style)) 
                    styleName = "RPC Encoded";
                else if ("document".equals(style))
                    styleName = "Document";
                else
                    styleName = style;
                buf.append("wsTree.add(" + (nextNodeID++) + ", " + wsNode + ", '<A href=\"" + homepageStyle + "\" class=\"wsNode\" target=\"_top\">" + styleName + "</A>');\r\n");
            }             
        }
        if (webServices.length > 0)
            buf.append("document.write(" + wsTreeName + ");\r\n");
        return buf.toString();
    }

    public static String getDescription(WSObject wsObject) throws Exception {
        String description = null;        
        WSDLDefinitions definitions = wsObject.getWSDLDefinitions(tempDir);
        ArrayList services = definitions.getServices();
        if (services.size() > 0){
            WSDLDocumentation doc = ((WSDLService)services.get(0)).getDocumentation();
            if (doc != null) {
                CharArray content = doc.getContent();
                if (content != null) {
                    description = content.toString();
                }
            }
        }
        if (description == null) {
            WSDLDocumentation doc = ((WSDLNamedNode)definitions).getDocumentation();
            if (doc != null) {
                CharArray content = doc.getContent();
                if (content != null) {
                    description = content.toString();
                }
                if (description == null || description.trim().length() == 0) {
                    Element element = doc.getElementContent();
                    if (element != null) {
                        element.normalize();
                        Node textNode = element.getFirstChild();
                        if (textNode != null) {
                            description = ((Text) textNode).getNodeValue();
                        }
                    }
                }
            }
        }
        if (description == null || description.trim().length() == 0) {
            return "Description not specified";
        } else {
            return description.trim();
        }
    }    

    public static synchronized File getUniqueFile(String wsdl) throws IOException {
        File f;
        do {
            f = new File(tempDir, "ws" + System.currentTimeMillis());
        } while (f.exists());
        new File(f, PROXY_DIR_NAME).mkdirs();
        if (NAVIGATOR_LOCATION.beDebug())
            NAVIGATOR_LOCATION.debugT("Creating WS Directoy: " + f.getAbsolutePath() + " for WSDL: " + wsdl);
        return f;
    }
    
    public static WebServiceExt getLocalWS(String localWS) throws Exception {
        byte[] result = BASE64Decoder.decode(localWS.getBytes());
        String resultStr = new String(result, 0, result.length);
        StringTokenizer tokenizer = new StringTokenizer(resultStr, "/");
        String serviceName, appName, jarName;
        try {
            serviceName = URLDecoder.decode(tokenizer.nextToken());
            appName = URLDecoder.decode(tokenizer.nextToken());
            jarName = URLDecoder.decode(tokenizer.nextToken());
        } catch (NoSuchElementException nsee) {
            throw new Exception("Cannot determine service from " + resultStr);
        }
        Hashtable env = new Hashtable();
        env.put("domain", "true");
        Context ctx = new InitialContext(env);
        ServletsHelper helper = ((ServletsHelper) ctx.lookup("/wsContext/ServletsHelper"));

        return helper.getWebService(serviceName, appName, jarName);
    }
    
    public static String getNameOfStyle(String style)
    {
        if (style.length() == 0)
            return "Default";
        if ("document".equals(style))
            return "Document";
        if ("rpc".equals(style)) 
            return "RPC";
        if ("rpc_document".equals(style))
            return "RPC & Document";
        if ("rpc_enc".equals(style))
            return "RPC Encoded";
        if ("http".equals(style))
            return "HTTP";
        
        return style;
    }
    
    public static String getDisplayName(Operation operation) {
        //TODO: Not localized
        StringBuffer buf = new StringBuffer();
        buf.append("&nbsp;<B>");
        buf.append(operation.getName());
        buf.append("</B>&nbsp;");
        buf.append('(');        
        //Append parameter list
        ParameterObject[] parameters = operation.getParameters();
        boolean hasParams = false;
        for (int i = 0; i < parameters.length; i++) {
            ParameterObject param = parameters[i];
            if (!Holder.class.isAssignableFrom(param.getType())) {
                hasParams = true;
                buf.append(WSNavigatorUtils.class2string(param.getType()));
                buf.append(' ');
                buf.append("<I>");
                buf.append(param.getDisplayName());
                buf.append("</I>");
                buf.append(", ");
            }
        }
        if (hasParams) {
            //Cut the last ", "
            return buf.substring(0, buf.length() - 2) + ')';
        } else {
            buf.append(')');
            return buf.toString();
        }
    }
    
    public static boolean checkAuthorized(HttpServletRequest request, HttpServletResponse response) throws IOException {        
        if (!request.isUserInRole(WS_NAVIGATOR_ROLE)) {
            String uri = request.getRequestURI();
            String url = Utils.getSessionURL(uri, request);
            response.sendRedirect("/wsnavigator/jsps/redirectauth.jsp?url=" + URLEncoder.encode(url));
            return false;
        } else {
            return true;
        }
    }
}
