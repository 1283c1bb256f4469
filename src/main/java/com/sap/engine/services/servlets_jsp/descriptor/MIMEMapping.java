/*
 * Keeps one extension-to-MIME-type pair as a serializable value whose equals and hashCode both
 * depend only on the two strings, so they stay consistent with each other.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import java.io.Serializable;

/**
 * Maps a file extension to a MIME type; both start as "" and can be set to null.
 */
public class MIMEMapping implements Serializable {
    static final long serialVersionUID = 322519683269349807L;
    private String extension = "";
    private String mimeType = "";


    public MIMEMapping() {}


    /**
     * Stores both arguments as given, with no checks, so either may be null.
     */
    public MIMEMapping(String ext, String type) {
        this.extension = ext;
        this.mimeType = type;
    }


    public void setExtension(String ext) {
        this.extension = ext;
    }


    public String getExtension() {
        return extension;
    }


    public void setMIMEType(String type) {
        this.mimeType = type;
    }


    public String getMIMEType() {
        return mimeType;
    }


    /**
     * Equal when both MIME type and extension match; null matches only null, and "" is not equal
     * to null.
     */
    public boolean equals(Object obj) {
        if (obj instanceof MIMEMapping) {
            if (this.mimeType != null) {
                if (((MIMEMapping) obj).getMIMEType() == null) {
                    return false;
                }

                // String.equals is case-sensitive, so "text/HTML" and "text/html" count as
                // different types.
                if (!this.mimeType.equals(((MIMEMapping) obj).getMIMEType())) {
                    return false;
                }
            } else {
                if (((MIMEMapping) obj).getMIMEType() != null) {
                    return false;
                }
            }

            if (this.extension != null) {
                if (((MIMEMapping) obj).getExtension() == null) {
                    return false;
                }

                // Extensions also compare case-sensitively: "HTML" and "html" do not match.
                if (!this.extension.equals(((MIMEMapping) obj).getExtension())) {
                    return false;
                }
            } else {
                if (((MIMEMapping) obj).getExtension() != null) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public int hashCode() {
        // A null field adds 0; for example, with extension null the result is 31 * 0 +
        // mimeType.hashCode(), which is just the MIME type's hash.
        int h = (extension == null) ? 0 : extension.hashCode();
        return 31 * h + ((mimeType == null) ? 0 : mimeType.hashCode());
    }

}
