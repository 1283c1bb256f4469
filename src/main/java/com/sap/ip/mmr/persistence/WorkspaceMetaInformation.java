package com.sap.ip.mmr.persistence;

import java.util.Properties;

/**
 * WorkspaceMetaInformation describes a type of workspace.
 */
public class WorkspaceMetaInformation implements Comparable {

    /**
     * type of the workspace.
     */
    private String type = ""; //$NON-NLS-1$

    /**
     * description of the workspace type.
     */
    private String description = ""; //$NON-NLS-1$

    /**
     * prefix of the workspace type.
     */
    private String prefix = ""; //$NON-NLS-1$

    /**
     * attributes of the workspace type with their descriptions.
     */
    private Properties attributesAndDescriptions = new Properties();

    /**
     * The constructor for the workspace meta information.
     */
    public WorkspaceMetaInformation( String type ) {
        super();

        this.type = type;
    }

    /**
     * getAttributesAndDescriptions
     */
    public Properties getAttributesAndDescriptions() {
        return attributesAndDescriptions;
    }

    /**
     * @return the prefix
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * @param string
     */
    public void setPrefix( String string ) {
        prefix = string;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * getDescription
     */
    public String getDescription() {
        return description;
    }

    /**
     * setDescription
     */
    public void setDescription( String string ) {
        description = string;
    }

    /**
     * For type "T" and prefix "P" the key is "T__P".
     */
    public String getKey() {
        return new StringBuffer().append(getType()).append("__").append(getPrefix()).toString(); //$NON-NLS-1$
    }

    /**
     * @see Comparable#compareTo(Object)
     */
    public int compareTo( Object other ) {
        // Compares by type only, so metadata with a different prefix can still compare equal.
        // Non-matching classes give 0.
        int res = 0;
        if (other instanceof WorkspaceMetaInformation) {
            res = type.compareTo(((WorkspaceMetaInformation) other).getType());
        }
        if (res < 0)
            res = -1;
        else if (res > 0) res = 1;
        return res;
    }
}
