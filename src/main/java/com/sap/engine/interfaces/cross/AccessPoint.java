/*
 * Immutable holder for one network endpoint of a protocol: its name, host, port and a server
 * count, plus an optional numeric protocol id and transport queue. A constructor sets the values
 * once; they are then only read back through the getters or rendered as a URL-like string.
 */
package com.sap.engine.interfaces.cross;

public class AccessPoint {
    
    private String protocol;
    private String host;
    private int port;
    private int servers;
    private int protocolId;
    private String transportQueue;
    
    /**
     * Leaves protocolId at 0, the value of SYSTEM_PROTOCOL in CrossInterface, and transportQueue
     * null.
     */
    public AccessPoint(String protocol, String host, int port, int servers) {
        this.protocol = protocol; 
        this.host = host;
        this.port = port;
        this.servers = servers;
    }
    
    public AccessPoint(String protocol, int protocolId, String transportQueue, String host, int port, int servers) {
        this.protocol = protocol; 
        this.host = host;
        this.port = port;
        this.servers = servers;
        this.protocolId = protocolId;
        this.transportQueue = transportQueue;
    }
    
    public String getProtocol() {
        return protocol;
    }
    
    public String getHost() {
        return host;
    }
    
    public int getPort() {
        return port;
    }
    
    public int getServers() {
        return servers;
    }
    
    public String getTransportQueue() {
        return transportQueue;
    }
    
    public int getProtocolId() {
        return protocolId;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer(protocol.toLowerCase());
        sb.append("://");
        sb.append(host);
        sb.append(":");
        sb.append(port);
        return sb.toString();
    }
}
