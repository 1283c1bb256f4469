package com.sap.security.core.server.csi.util;

import java.net.MalformedURLException;
import java.net.URISyntaxException;

/**
 * A parsed URI (RFC 2396) of the URL checker, normalized on creation.
 */
public final class URI {
    private final java.net.URI _uri;

    private URI(java.net.URI uri) {
        _uri = uri;
    }

    /**
     * Parses and normalizes a URI.
     *
     * @throws MalformedURLException the URI has a syntax error
     */
    public static URI create(String uri) throws MalformedURLException {
        try {
            return new URI(new java.net.URI(uri).normalize());
        } catch (URISyntaxException e) {
            throw new MalformedURLException(e.getMessage());
        }
    }

    public String getScheme() {
        return _uri.getScheme();
    }

    public String getHost() {
        return _uri.getHost();
    }

    /**
     * @return the decoded path
     */
    public String getPath() {
        return _uri.getPath();
    }

    public boolean isAbsolute() {
        return _uri.isAbsolute();
    }

    /**
     * @throws MalformedURLException the URI is not absolute or names no known protocol
     */
    public java.net.URL toURL() throws MalformedURLException {
        try {
            return _uri.toURL();
        } catch (IllegalArgumentException e) {
            throw new MalformedURLException(e.getMessage());
        }
    }

    public URI normalize() {
        return new URI(_uri.normalize());
    }

    public String toString() {
        return _uri.toString();
    }
}
