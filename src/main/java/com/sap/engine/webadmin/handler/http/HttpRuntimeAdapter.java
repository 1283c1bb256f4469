/*
 * Static helpers for the HTTP host pages. They read host names from host property descriptors,
 * find a host's descriptor by name, and check that a proposed host name is acceptable.
 */
package com.sap.engine.webadmin.handler.http;

import com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface;

import java.rmi.RemoteException;

public class HttpRuntimeAdapter {

    /**
     * The result is parallel to the input: index i holds the name of hosts[i].
     */
    public static String[] getHostsNames(HostPropertiesRuntimeInterface[] hosts) throws RemoteException {
        String[] hostsNames = new String[hosts.length];
        for (int i = 0; i < hosts.length; i++) {
            hostsNames[i] = hosts[i].getHostName();
        }
        return hostsNames;
    }

    /**
     * Returns the first descriptor whose host name equals hostName (case-sensitive), or null when
     * none does or the array is empty.
     */
    public static HostPropertiesRuntimeInterface findProperties(HostPropertiesRuntimeInterface[] hostDescriptors, String hostName) throws RemoteException {
        for (int i = 0; i < hostDescriptors.length; i++) {
            if (hostDescriptors[i].getHostName().equals(hostName)) {
                return hostDescriptors[i];
            }
        }
        return null;
    }

    /**
     * Rejects the empty string and any name containing / \ : * ? " < > or |. For example, "web1"
     * passes, while "a:b" and "" fail.
     */
    public static boolean isLegalFSName(String name) {
        boolean isLegal = true;
        if ((name.length() <= 0)
                || (name.indexOf("/") > -1)
                || (name.indexOf("\\") > -1)
                || (name.indexOf(":") > -1)
                || (name.indexOf("*") > -1)
                || (name.indexOf("?") > -1)
                || (name.indexOf("\"") > -1)
                || (name.indexOf("<") > -1)
                || (name.indexOf(">") > -1)
                || (name.indexOf("|") > -1)) {
            isLegal = false;
        }
        return isLegal;
    }

}
