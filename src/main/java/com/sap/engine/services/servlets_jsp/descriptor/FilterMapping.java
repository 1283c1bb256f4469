/*
 * Binds a filter, by name, to either a servlet name or a URL pattern, with the type field telling
 * which of the two is in force. setServletName and setURLPattern each set the type and clear the
 * other target, so a mapping built through them holds at most one target. The three-argument
 * constructor routes through these setters and rejects any other type code. equals and hashCode
 * both cover the filter name, the type and both targets.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalArgumentException;

import java.io.Serializable;

public class FilterMapping implements Serializable {
    static final long serialVersionUID = 7095498836728691797L;
    /**
     * SERVLET mapping type.
     */
    public static final int SERVLET = 0;
    /**
     * URL mapping type.
     */
    public static final int URL = 1;

    /**
     * Mapping type.
     */
    private int type = -1;
    /**
     * <code>String</code> filter name.
     */
    private String filterName = null;
    /**
     * <code>String</code> URL pattern which, when matched, signals "execution" of the filter.
     * if SERVLET type mapping, should be null.
     */
    private String urlPattern = null;
    /**
     * <code>String</code> servlet name which, when matched, signals "execution" of the filter.
     * <p>If URL type mapping, should be null.
     */
    private String servletName = null;


    public FilterMapping() {}


    public FilterMapping(String fName, int mappingType, String value)
           throws IllegalArgumentException {
        // The filter name is stored before the type check, but an unknown mapping type still
        // throws, so the caller never receives the partly built mapping.
        filterName = fName;

        if (mappingType == SERVLET) {
            setServletName(value);
        } else if (mappingType == URL) {
            setURLPattern(value);
        } else {
            throw new WebIllegalArgumentException("servlet_jsp_0228", new Object[] {fName});
        }
    }


    public void setFilterName(String fName) {
        filterName = fName;
    }


    public String getFilterName() {
        return filterName;
    }


    public void setURLPattern(String url) {
        // Switching to URL type clears any servlet name, so a mapping that was SERVLET loses its
        // previous target.
        type = URL;
        urlPattern = url;
        servletName = null;
    }


    public String getURLPattern() {
        return urlPattern;
    }


    public void setServletName(String servletName) {
        type = SERVLET;
        this.servletName = servletName;
        urlPattern = null;
    }


    public String getServletName() {
        return servletName;
    }


    public int getType() {
        return type;
    }


    /**
     * Only the type code changes, after it is checked against SERVLET and URL; unlike the target
     * setters, this method leaves the URL pattern and servlet name as they are.
     */
    public void setType(int mappingType) throws IllegalArgumentException {
        if (mappingType == SERVLET || mappingType == URL) {
            type = mappingType;
        } else {
            throw new WebIllegalArgumentException("servlet_jsp_0229");
        }
    }


    public boolean equals(Object obj) {
        // Anything that is not a FilterMapping, null included, gives false; the four fields are
        // then compared null-safe, with two nulls counting as equal.
        if (obj instanceof FilterMapping) {
            if (filterName != null) {
                if (!filterName.equals(((FilterMapping) obj).getFilterName())) {
                    return false;
                }
            } else {
                if (((FilterMapping) obj).getFilterName() != null) {
                    return false;
                }
            }

            if (type != ((FilterMapping) obj).getType()) {
                return false;
            }

            if (urlPattern != null) {
                if (!urlPattern.equals(((FilterMapping) obj).getURLPattern())) {
                    return false;
                }
            } else {
                if (((FilterMapping) obj).getURLPattern() != null) {
                    return false;
                }
            }

            if (servletName != null) {
                if (!servletName.equals(((FilterMapping) obj).getServletName())) {
                    return false;
                }
            } else {
                if (((FilterMapping) obj).getServletName() != null) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }


    /**
     * Textual representation of the FilterMapping.
     */
    public String toString() {
        // The type code is not printed; which of the two targets is non-null shows the kind of
        // mapping.
        StringBuffer sb = new StringBuffer("FilterMapping[");

        sb.append("filterName=");
        sb.append(filterName);
        sb.append(", urlPattern=");
        sb.append(urlPattern);
        sb.append(", servletName=");
        sb.append(servletName);
        sb.append("]");

        return sb.toString();
    }


    public int hashCode() {
        int h = (filterName == null) ? 0 : filterName.hashCode();
        h = 31 * h + type;
        h = 31 * h + ((urlPattern == null) ? 0 : urlPattern.hashCode());
        h = 31 * h + ((servletName == null) ? 0 : servletName.hashCode());
        return h;
    }

}
