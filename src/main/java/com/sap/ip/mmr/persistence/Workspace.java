package com.sap.ip.mmr.persistence;

import java.util.Properties;

/**
 * Workspace is a class to store the name of a workspace.
 */
public class Workspace implements Comparable {

    /**
     * PROPERTY_USE_CACHE is a property to set the use of the java cache.
     */
    public static final String PROPERTY_USE_CACHE = "MMR_USE_CACHE"; //$NON-NLS-1$

    /**
     * PARAMETER_PATH to set the path of the workspace object.
     */
    public static final String PARAMETER_PATH = "path"; //$NON-NLS-1$

    /**
     * DEFAULT - the default workspace, when no workspace is set.
     */
    public static final String DEFAULT = "[default]"; //$NON-NLS-1$

    /**
     * name of the workspace, the unique identifier.
     */
    private String name = ""; //$NON-NLS-1$

    /**
     * description of the workspace.
     */
    private String description = ""; //$NON-NLS-1$

    /**
     * readOnly if the workspace is readOnly.
     */
    private boolean readOnly = false;

    /**
     * parameters for a workspace.
     */
    private Properties properties = new Properties();

    /**
     * listener for changes of the workspace's resources.
     */      
     private IResourceChangeListener resourceChangeListener;
    
    /**
     * The constructor for the workspace.
     */
    public Workspace( String name ) {
        super();

        this.name = name;
    }

    /**
     * Copies name, description, read-only flag and properties; the listener is not copied.
     */
    public Object clone() throws CloneNotSupportedException {
        // The properties are cloned, so changing the copy's path does not affect the original. The
        // resource change listener is not carried over.
        Workspace ws = new Workspace(name);
        ws.name = name;
        ws.description = description;
        ws.readOnly = readOnly;
        ws.properties = (Properties) properties.clone();
        return ws;
    }

    public String toString() {
        return new StringBuffer().append("Workspace(name='").append(name).append("',").append
                                             ("description='").append(description).append("')\n").toString();
    }

    /**
     * getName
     */
    public String getName() {
        return name;
    }

    /**
     * setName
     */
    public void setName( String name ) {
        this.name = name;
    }

    /**
     * getPath 
     */
    public String getPath() {
        return properties.getProperty(PARAMETER_PATH);
    }

    /**
     * setPath 
     */
    public void setPath(String path) {
        // A null path is ignored, because Properties rejects null values.
        if (path != null) {
            properties.setProperty(PARAMETER_PATH, path);
        }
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
    public void setDescription( String description ) {
        this.description = description;
    }

    /**
     * Equal to a Workspace or a String with the same name.
     * 
     * @see Object#equals(Object)
     */
    public boolean equals( Object obj ) {
        // Equality depends only on the name, and is consistent with hashCode. A String with the
        // same name also compares equal, but String.equals is not symmetric with this.
        boolean flag = false;
        if (obj instanceof Workspace) {
            Workspace ws = (Workspace) obj;
            if (getName().compareTo(ws.getName()) == 0) {
                flag = true;
            }
        } else if (obj instanceof String) {
            if (getName().compareTo((String) obj) == 0) {
                flag = true;
            }
        }

        return flag;
    }

    /**
     * @see Object#hashCode()
     */
    public int hashCode() {
        // Throws a NullPointerException if the name was set to null.
        return getName().hashCode();
    }

    /**
     * isReadOnly
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /** 
     * setReadOnly
     */
    public void setReadOnly( boolean b ) {
        readOnly = b;
    }

    /**
     * getProperties
     */
    public Properties getProperties() {
        // Returns the live Properties object, so changes made through it, including the path,
        // affect this workspace.
        return properties;
    }

    /**
     * @see Comparable#compareTo(Object)
     */
    public int compareTo( Object other ) {
        // The result is clamped to -1, 0 or 1. Objects of any other type compare as equal (0).
        int res = 0;
        if (other instanceof String) {
            res = getName().compareTo((String) other);
        } else if (other instanceof Workspace) {
            res = getName().compareTo(((Workspace) other).getName());
        }
        if (res < -1) {
            res = -1;
        } else if (res > 1) {
            res = 1;
        }
        return res;
    }

    /**
     * getResourceChangeListener
     */
    public IResourceChangeListener getResourceChangeListener() {
        return resourceChangeListener;
    }

    /**
     * setResourceChangeListener
     */
    public void setResourceChangeListener( IResourceChangeListener listener ) {
        this.resourceChangeListener = listener;
    }
    
}
