/*
 * Discovers P4 dispatcher endpoints by reading the message server's logon text, either through a
 * plain HTTP request or over an NI route, and turns each "P4 host port" line into
 * ConnectionParameters. The host, port, transport layer, route, user name and load-balancing mode
 * all come from the inherited props. After parsing, the random mode trims the list to one randomly
 * picked entry, while manual keeps every entry. getDispatcherList runs the lookup once per
 * instance and hands out copies, whereas a direct call to lookup queries the server again each
 * time.
 */
package com.sap.engine.services.adminadapter.gui.connect;

import com.sap.engine.services.adminadapter.exception.AdminConfigException;
import com.sap.engine.services.adminadapter.exception.ConnectionException;
import com.sap.ni.NI;
import com.sap.ni.NiException;
import com.sap.ni.NiHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;

public class MessageServerConnectionProperties
    extends ConnectionProperties 
{
    
    public static final String MESSAGE_SERVER_HOST = "HostName";
    public static final String MESSAGE_SERVER_HTTP_PORT = "Port";
    
    public static final String LOAD_BALANCING = "LoadBalancing";
    public static final String LOAD_BALANCING_VALUE_RANDOM = "random";
    public static final String LOAD_BALANCING_VALUE_MANUAL = "manual";
    
    public static final String[] LOAD_BALANCING_METHODS =
    new String[] {
        LOAD_BALANCING_VALUE_RANDOM,
        LOAD_BALANCING_VALUE_MANUAL,
    };
    
    public static final String MESSAGE_SERVER_HOST_DEFAULT = "localhost";
    public static final String LOAD_BALANCING_DEFAULT = LOAD_BALANCING_VALUE_RANDOM;
    
    public static final String[] TRANSPORT_LAYER_TYPES = new String[] {"Default", "NI"};
    public static final String TRANSPORT_LAYER_DEFAULT = "Default";
    
    private static final String MESSAGE_SERVER_FILE = "/msgserver/text/logon";
    private static final String HTTP_PROTOCOL = "http";
    private static final String MESSAGE_SERVER_P4_PREFIX = "P4";
    
    
    /**
     * Holds the results of the last lookup; it is cleared at the start of each lookup and holds at
     * most one entry after random load balancing.
     */
    private final ArrayList dispatcherInfos = new ArrayList();
    /**
     * Set only after lookup returns normally, so a failed lookup is retried on the next
     * getDispatcherList call.
     */
    private boolean lookedUp = false;
    private final Random rand;
    
    public MessageServerConnectionProperties(Properties props, boolean immutable) {
        super(props, immutable);
        rand = new Random();
    }
    
    private void lookupInternal() throws ConnectionException {
        if (lookedUp) {
            return;
        }
        
        lookup();
        lookedUp = true;
    }
    
    public void lookup() throws ConnectionException {
        dispatcherInfos.clear();
        // "Port" has no default and must parse as an int: "8101" gives 8101, while "abc" raises
        // adminadapter_1204.
        String msgSrvHost = props.getProperty(MESSAGE_SERVER_HOST, MESSAGE_SERVER_HOST_DEFAULT);
        int msgSrvPort;
        
        String originalNIRouteString = null;
        
        String msgSrvPortStr = props.getProperty(MESSAGE_SERVER_HTTP_PORT);
        if (msgSrvPortStr == null) {
            throw new ConnectionException(new AdminConfigException("adminadapter_1203", new Object[] {MESSAGE_SERVER_HTTP_PORT}));
        }
        
        try {
            msgSrvPort = Integer.parseInt(msgSrvPortStr);
        } catch (NumberFormatException e) {
            throw new ConnectionException(new AdminConfigException("adminadapter_1204", new Object[] {MESSAGE_SERVER_HTTP_PORT, msgSrvPortStr}, e));
        }
        
        BufferedReader r = null;
        InputStream stream;
        String msgSrvLookupString;
        
        if (TRANSPORT_LAYER_DEFAULT.equals(props.getProperty("TransportLayer"))) {
            URL msgSrvURL = null;
            
            try {
                msgSrvURL = new URL(HTTP_PROTOCOL, msgSrvHost, msgSrvPort, MESSAGE_SERVER_FILE);
            } catch (MalformedURLException e) {
                throw new ConnectionException("adminadapter_1301", new Object[] {msgSrvHost+":"+msgSrvPort}, e);
            }
            
            try {
                stream = msgSrvURL.openStream();
            } catch (IOException ioe) {
                throw new ConnectionException("adminadapter_1301", new Object[] {msgSrvHost+":"+msgSrvPort}, ioe);
            }
            
            msgSrvLookupString = msgSrvURL.toString();
        } else if ("NI".equals(props.getProperty("TransportLayer"))) {
            // The route is checked with Utils.parseNIRoute before use; a null route fails there
            // and is reported as adminadapter_1305.
            String niRouteString = props.getProperty("NIRouteString");
            
            try {
                Utils.parseNIRoute(niRouteString);
            } catch (Exception ex) {
                throw new ConnectionException("adminadapter_1305", new Object[] {niRouteString}, ex);
            }
            
            // Each dispatcher entry gets the route as configured, without the message-server hop
            // appended below.
            originalNIRouteString = niRouteString;
            // The message server becomes the final hop: "/H/router/S/3299" becomes
            // "/H/router/S/3299/H/msghost/S/8101", the trailing form that Utils.getNITargetHost,
            // getNITargetPort and removeHostAndPortFromNIString read.
            niRouteString = niRouteString + "/H/" + msgSrvHost  + "/S/" + msgSrvPort;
            
            try {
                NiHandle  handle = new NiHandle(niRouteString, 1, NI.NI_TALK_NATIVE);
                Socket    sock   = handle.getSocket();
                stream           = sock.getInputStream();
                PrintWriter out  = new PrintWriter(sock.getOutputStream(), true);
                
                // The NI socket carries raw bytes, so the HTTP request line and headers are
                // written by hand; "Connection: close" asks the server to close the stream after
                // responding, which is what ends the read loop below.
                out.println("GET " + MESSAGE_SERVER_FILE + " " + "HTTP/1.1");
                out.println("Host: " + msgSrvHost);
                out.println("Connection: close");
                out.println("\r\n");
                
                // From here on, error messages name the full route instead of a URL.
                msgSrvLookupString = niRouteString;
            } catch (UnknownHostException ue) {
                throw new ConnectionException("adminadapter_1306", new Object[] {niRouteString}, ue);
            } catch (IOException ioe) {
                throw new ConnectionException("adminadapter_1306", new Object[] {niRouteString}, ioe);
            } catch (NiException nie) {
                throw new ConnectionException("adminadapter_1306", new Object[] {niRouteString}, nie);
            }
        } else {
            // For a missing TransportLayer or any value other than "Default" or "NI", the lookup
            // returns with an empty list and no exception.
            return;
        }
        
        try {
            r = new BufferedReader(new InputStreamReader(stream));
            String line;
            StringTokenizer tokenizer;
            
            // Every response line, headers included, is scanned; only lines whose first token is
            // "P4" in any case and that carry a host and a port token become entries. "P4 disp1
            // 50004" gives host disp1 and port 50004, while "P4 disp1" is skipped.
            while (true) {
                line = r.readLine();
                if (line == null) {
                    break;
                }
                tokenizer = new StringTokenizer(line);
                
                if (tokenizer.hasMoreTokens()) {
                    line = tokenizer.nextToken();
                } else {
                    continue;
                }
                
                if (!(line.equalsIgnoreCase(MESSAGE_SERVER_P4_PREFIX))) {
                    continue;
                }
                
                if (tokenizer.hasMoreTokens()) {
                    line = tokenizer.nextToken();
                } else {
                    continue;
                }
                
                ConnectionParameters info = new ConnectionParameters();
                info.hostName = line.trim();
                
                if (originalNIRouteString != null) {
                    info.niRouteString = originalNIRouteString;
                }
                
                if (tokenizer.hasMoreTokens()) {
                    line = tokenizer.nextToken();
                } else {
                    continue;
                }
                
                // A non-numeric port does not skip the line; it aborts the whole lookup with
                // adminadapter_1301 through the NumberFormatException handler.
                info.port = Integer.parseInt(line.trim());
                
                // Every entry shares the user name (default "Administrator") and the transport
                // layer taken from props.
                info.userName = props.getProperty("UserName", "Administrator");
                info.transportLayer = props.getProperty("TransportLayer");
                
                dispatcherInfos.add(info);
            }
            
            // Check attribute LOAD_BALANCING.
            // If it is set to random, keep only one randomly selected dispatcher in the list.
            loadBalancing();
        } catch (IOException e) {
            // IO and number errors raised while reading are wrapped as adminadapter_1301, while a
            // ConnectionException from loadBalancing passes through unchanged after the finally
            // block.
            throw new ConnectionException("adminadapter_1301", new Object[] {msgSrvLookupString}, e);
        } catch (NumberFormatException e) {
            throw new ConnectionException("adminadapter_1301", new Object[] {msgSrvLookupString}, e);
        } finally {
            // Closing the reader also closes the wrapped stream; the stream is closed directly
            // only when the reader was never created.
            try {
                if (r != null) {
                    r.close();
                } else {
                    stream.close();
                }
            } catch (IOException e) {
                // ignore close failure
            }
        }
        
        // This check runs only after the stream has been read: a response without any usable P4
        // line is an error.
        if (dispatcherInfos.size() <= 0) {
            throw new ConnectionException("adminadapter_1303", new Object[] {msgSrvLookupString});
        }
    }
    
    /**
     * The mode comes from "LoadBalancing" and defaults to random. Any value other than the two
     * constants, compared case-sensitively, raises adminadapter_1302, but only when at least one
     * dispatcher was found.
     */
    private void loadBalancing() throws ConnectionException {
        if (dispatcherInfos.size() <= 0) {
            // nothing to do for now
            return;
        }
        
        final String lb = props.getProperty(LOAD_BALANCING, LOAD_BALANCING_DEFAULT);
        if (lb.equals(LOAD_BALANCING_VALUE_MANUAL)) {
            // do nothing
            return;
        } else if (lb.equals(LOAD_BALANCING_VALUE_RANDOM)) {
            // The pick is uniform: with three entries, nextInt(3) yields 0, 1 or 2, and that
            // single entry replaces the whole list.
            final ConnectionParameters param = (ConnectionParameters) dispatcherInfos.get(rand.nextInt(dispatcherInfos.size()));
            dispatcherInfos.clear();
            dispatcherInfos.add(param);
            return;
        }
        
        throw new ConnectionException("adminadapter_1302", new Object[]  {lb});
    }
    
    public List getDispatcherList() throws ConnectionException {
        lookupInternal();
        // Returns a copy, so callers cannot change the cached list; the ConnectionParameters
        // objects inside it are shared, not copied.
        return new ArrayList(dispatcherInfos);
    }
    
}
