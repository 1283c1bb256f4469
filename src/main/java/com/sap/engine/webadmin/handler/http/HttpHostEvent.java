/*
 * Per-host action passed from HttpHostsRequestHandler to HttpHostsEventHandler. The type is ADD,
 * REMOVE or CLEARCACHE, and the name is the target host.
 */
package com.sap.engine.webadmin.handler.http;

import com.sap.engine.webadmin.control.EventBase;

public class HttpHostEvent extends EventBase {

    /**
     * These codes are checked in HttpHostsEventHandler.processHttpHostEvent. They differ from -1,
     * the type used by HttpCacheEvent.
     */
    protected static final int ADD = 0;
    protected static final int REMOVE = 1;
    protected static final int CLEARCACHE = 2;

    private String hostName;

    public HttpHostEvent(int type, String hostName) {
        super(type);
        this.hostName = hostName;
    }

    public String getEventHandlerMapping() {
        return "com.sap.engine.webadmin.handler.http.HttpHostsEventHandler";
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String name) {
        this.hostName = name;
    }

}
