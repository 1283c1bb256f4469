package com.sap.engine.services.webservices.jaxrpc.schema2java;

import com.sap.engine.lib.xml.parser.URLLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

/**
 *  A simple implementation of the {@link javax.xml.transform.URIResolver URIResolver} interface.
 *  In order to resolve a reference this resolver uses two mapping tables: the <code>backBoneMapping</code>
 *  table, which maps local locations to real locations and is extended during invocations of the
 *  <code>resolve</code> method, and the <code>localMapping</code> table, which maps real locations
 *  to local locations.
 */
public final class SchemaAutoImportURIResolver implements URIResolver {
    /**
     * Stub schema that declares only a "schema" element in the XML Schema namespace, returned so
     * that imports of that namespace resolve without fetching anything.
     */
    public static final String EMPTY_SCHEMA = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" targetNamespace='http://www.w3.org/2001/XMLSchema'><xsd:element name=\"schema\"/></xsd:schema>";

    private Hashtable localMapping;
    private Hashtable backBoneMapping = new Hashtable();

    public SchemaAutoImportURIResolver() {}

    /**
    *   Sets the table mapping local locations of schema files to their real locations.
    *
    *   @param _localMapping - an incoming mapping table to set.
    */

    public void setLocalMapping(Hashtable _localMapping) {
        // The local-to-real table is adopted as the backbone, not copied, so entries added by
        // resolve land in the caller's table.
        backBoneMapping = _localMapping;
    }

    /**
    *   Sets the table mapping real locations of schema files to their local locations.
    *
    *   @param _remoteMapping an incoming mapping table to set.
    */
    public void setRemoteMapping(Hashtable _remoteMapping) {
        this.localMapping = _remoteMapping;
    }

    /**
    *   Returns the table mapping real locations of schema files to their local locations.
    *
    *   @return the mapping table set by <code>setRemoteMapping</code>.
    */
    public Hashtable getLocalMapping() {
        return localMapping;
    }

    public Source resolve(String href, String base) throws TransformerException {
        // references to the XML Schema namespace itself are served with an empty schema
        if ("http://www.w3.org/2001/XMLSchema.xsd".equals(href) && !"xsd://".equals(base)) {
            ByteArrayInputStream s = new ByteArrayInputStream(EMPTY_SCHEMA.getBytes());
            return new StreamSource(s);
        }
        if ("http://www.w3.org/2001/XMLSchema".equals(href) && "xsd://".equals(base)) {
            ByteArrayInputStream s = new ByteArrayInputStream(EMPTY_SCHEMA.getBytes());
            return new StreamSource(s);
        }
        if (base != null && href != null && base.equals("xsd://")) {
            if (href.equals("http://schemas.xmlsoap.org/soap/encoding/")) {
                URL soapencSch = SchemaAutoImportURIResolver.class.getResource("preloaded/soapenc.xsd");
                return soapencSch == null ? null : new StreamSource(soapencSch.toString());
            } else if (href.equals("http://schemas.xmlsoap.org/wsdl/")) {
                URL wsdlSch = SchemaAutoImportURIResolver.class.getResource("preloaded/wsdl.xsd");
                return wsdlSch == null ? null : new StreamSource(wsdlSch.toString());
            }
            return null;
        }
        if (localMapping != null && backBoneMapping != null) {
            // local mapping exists
            try {
                // The base must be a location registered earlier, either in the table passed in or
                // by a previous resolve call, or resolution fails.
                String realRootLocation = (String) backBoneMapping.get(base);
                if (realRootLocation == null) {
                    throw new RuntimeException("Unable to find route from {" + base + "} to {" + href + "} using remote mapping !");
                }
                String newRealLocation = null;
                // A "Version" key switches the real location to a composite key, e.g. root
                // "a.wsdl" with href "b.xsd" gives "a.wsdl|b.xsd", instead of a resolved URL.
                if (localMapping.containsKey("Version")) {
                    newRealLocation = realRootLocation + "|" + href;
                } else {
                    URL baseRootLocation = URLLoader.fileOrURLToURL(null, realRootLocation);
                    URL temp = URLLoader.fileOrURLToURL(baseRootLocation, href);
                    if (temp == null) {
                        throw new RuntimeException("Unable to resolve [" + href + "] from base URL [" + base + "].");
                    }
                    newRealLocation = temp.toString();
                }
                if (!localMapping.containsKey(newRealLocation)) {
                    throw new RuntimeException("Incorrect mirror mapping table is passed to the generator !");
                }
                // The local location is taken relative to the current local base, so nested
                // imports resolve inside the local mirror.
                String localLocation = (String) localMapping.get(newRealLocation);
                URL baseLocation = URLLoader.fileOrURLToURL(null, base);
                URL newLocalLocation = URLLoader.fileOrURLToURL(baseLocation, localLocation);
                // Recording the new local location lets later references made from this file find
                // their real root.
                backBoneMapping.put(newLocalLocation.toString(), newRealLocation);
                return new StreamSource(newLocalLocation.toString());
            } catch (IOException x) {
                throw new RuntimeException("Unable to resolve : " + href + ". Some reference is incorrect or wrong mirror mapping table applied.");
            }
        }
        // there is no local mapping, maybe base and href are valid URLs themselves
        try {
            // Fallback when either table is unset: href is resolved directly against base.
            URL baseLocation = URLLoader.fileOrURLToURL(null, base);
            URL newLocalLocation = URLLoader.fileOrURLToURL(baseLocation, href);
            if (newLocalLocation == null) {
                throw new RuntimeException(" Can not resolve reference {" + href + "} from base {" + base + "}.");
            }
            return new StreamSource(newLocalLocation.toString());
        } catch (IOException x) {
            throw new RuntimeException(" Can not resolve reference {" + href + "} from base {" + base + "}.");
        }
    }
}
