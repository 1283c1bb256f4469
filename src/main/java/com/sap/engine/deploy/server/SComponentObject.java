/*
 * Holds the description of one server component that the archive generator reads: the output file
 * name, the type, the jar entries, and per-target lists of provider XMLs, property files and
 * service directories. The string constants name the component types and the targets that
 * CPropertyObject accepts. When addJar and the addCPropertyObject-based methods grow a list, they
 * build a larger array and replace the field, so an array obtained earlier from a getter does not
 * show the appended entry.
 */
package com.sap.engine.deploy.server;

import com.sap.engine.lib.jar.InfoObject;

import java.io.File;
import java.util.Vector;

public class SComponentObject {

    public static final String LIBRARY_TYPE = "library";
    public static final String INTERFACE_TYPE = "interface";
    public static final String SERVICE_TYPE = "service";
    public static final String ALONE = "alone";
    public static final String SERVER = "server";
    public static final String DISPATCHER = "dispatcher";

    /**
     * display name of server component
     */
    private String componentName = null;
    /**
     * file name of jar that will be written
     */
    private String fileName = null;
    /**
     * jars entries of component
     */
    private InfoObject[] jars = null;
    /**
     * tells whether the jars of this component are the default jars
     */
    private boolean isJarsAreDefaultJars = false;
    /**
     * tells component type: library, interface or usual service
     */
    private String compType = null;
    /**
     * Contains the providers xmls for library components
     */
    private CPropertyObject[] providerXML = null;
    /**
     * Contains the properties files for service components
     */
    private CPropertyObject[] propertyFiles = null;
    /**
     * Contains the info for server dir entry
     */
    private CPropertyObject[] serverDir = null;
    /**
     * Contains the info for service specific dirs
     */
    private CPropertyObject[] serviceDirs = null;
    /**
     * if true - the component has been modified
     */
    private boolean hasChanged = false;

    public SComponentObject() {
    }

    public SComponentObject(String outFileName) {
        this.fileName = outFileName;
    }

    /**
     * Type codes are 0 for library, 1 for interface and 2 for service; any other value leaves the
     * type null.
     */
    public SComponentObject(String outFileName, byte componentType) {
        this.fileName = outFileName;
        switch (componentType) {
            case 0:
                compType = LIBRARY_TYPE;
                break;
            case 1:
                compType = INTERFACE_TYPE;
                break;
            case 2:
                compType = SERVICE_TYPE;
                break;
        }
    }

    public SComponentObject(String outFileName, String componentType) {
        this.fileName = outFileName;
        this.compType = componentType;
    }

    public void setFileName(String outputFile) {
        fileName = outputFile;
    }

    public String getFileName() {
        return fileName;
    }

    public void setCompType(String type) {
        this.compType = type;
    }

    public String getCompType() {
        return compType;
    }

    public void setName(String name) {
        this.componentName = name;
    }

    public String getName() {
        return componentName;
    }

    /**
     * Rewrites the caller's array in place, turning both slash kinds into the platform separator.
     * Each entry name is the last path segment: libs/a.jar gives entry a.jar with path libs/a.jar,
     * and a bare a.jar is used as both.
     */
    public void setJars(String[] jnls) {
        if (jnls != null) {
            jars = new InfoObject[jnls.length];
            for (int i = 0; i < jars.length; i++) {
                jnls[i] = jnls[i].replace('\\', File.separatorChar).replace('/', File.separatorChar);
                if (jnls[i].indexOf(File.separatorChar) != -1) {
                    jars[i] = new InfoObject(jnls[i].substring(jnls[i].lastIndexOf(File.separatorChar) + 1), jnls[i]);
                } else {
                    jars[i] = new InfoObject(jnls[i], jnls[i]);
                }
            }
        } else {
            jars = null;
        }
    }

    /**
     * target fills the entry-name slot that setJars fills with the last path segment, and source
     * fills the path slot; the array is copied one slot larger on each call.
     */
    public void addJar(String source, String target) {
        if (jars == null) {
            jars = new InfoObject[]{new InfoObject(target, source)};
        } else {
            InfoObject[] temp = new InfoObject[jars.length + 1];
            System.arraycopy(jars, 0, temp, 0, jars.length);
            temp[jars.length] = new InfoObject(target, source);
            jars = temp;
        }
    }

    public void setJars(InfoObject[] jars) {
        this.jars = jars;
    }

    public InfoObject[] getJars() {
        return jars;
    }

    public boolean isJarsAreDefaultJars() {
        return this.isJarsAreDefaultJars;
    }

    public void setJarsAreDefaultJars(boolean jarsAreDefaultJars) {
        this.isJarsAreDefaultJars = jarsAreDefaultJars;
    }

    /**
     * p is the file path and t the target, passed on to addCPropertyObject in target, path order.
     */
    public void addProviderXML(String p, String t) {
        providerXML = addCPropertyObject(providerXML, t, p);
    }

    public CPropertyObject[] getProviderXMLs() {
        return providerXML;
    }

    public void setProviderXMLs(CPropertyObject[] xml) {
        providerXML = xml;
    }

    public void setPropertyFiles(CPropertyObject[] prop) {
        this.propertyFiles = prop;
    }

    public CPropertyObject[] getPropertyFiles() {
        return propertyFiles;
    }

    /**
     * Property files for one target accumulate, because addCPropertyObject does not replace paths
     * that end in properties.
     */
    public void addPropertyFile(String prop, String target) {
        propertyFiles = addCPropertyObject(propertyFiles, target, prop);
    }

    public void removePropertyFile(String prop, String target) {
        propertyFiles = removeCPropertyObject(propertyFiles, target, prop);
    }

    public void setServiceDirs(CPropertyObject[] serviceDirs) {
        this.serviceDirs = serviceDirs;
    }

    public CPropertyObject[] getServiceDirs() {
        return serviceDirs;
    }

    /**
     * Returns the path of the first directory with the given target, or null when none matches or
     * none are set.
     */
    public String getServiceDir(String target) {
        if (serviceDirs != null) {
            for (int i = 0; i < serviceDirs.length; i++) {
                if (serviceDirs[i].getTargetEntry().equals(target)) {
                    return serviceDirs[i].getFilePath();
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * A second directory for the same target replaces the first one's path, by the rule in
     * addCPropertyObject.
     */
    public void addServiceDir(String file, String target) {
        serviceDirs = addCPropertyObject(serviceDirs, target, file);
    }

    public void setHasChanged(boolean hasChanged) {
        this.hasChanged = hasChanged;
    }

    public boolean hasChanged() {
        return hasChanged;
    }

    /**
     * Creates the array on first use. Otherwise, an entry with the same target whose path does not
     * end in properties has its path replaced in place; if no entry qualifies, a new entry is
     * appended to a copied array. Adding server/b.xml over server/a.xml replaces it, while
     * server/c.properties over server/b.properties is appended. New entries go through
     * CPropertyObject's constructor, so an unknown target throws.
     */
    private CPropertyObject[] addCPropertyObject(CPropertyObject[] objects, String target, String value) {
        if (objects == null) {
            return new CPropertyObject[]{new CPropertyObject(target, value)};
        }
        for (int i = 0; i < objects.length; i++) {
            if (objects[i].getTargetEntry().equals(target) && objects[i].getFilePath().endsWith("properties") == false) {
                objects[i].setFilePath(value);
                return objects;
            }
        }
        CPropertyObject[] temp = new CPropertyObject[objects.length + 1];
        System.arraycopy(objects, 0, temp, 0, objects.length);
        temp[objects.length] = new CPropertyObject(target, value);
        return temp;
    }

    private CPropertyObject[] removeCPropertyObject(CPropertyObject[] objects, String target, String value) {
        Vector obs = new Vector();
        if (objects == null) {
            // A null list stays null.
            return objects;
        }
        for (int i = 0; i < objects.length; i++) {
            // Only entries whose target and path both match are dropped; all other entries
            // are kept.
            if (objects[i].getTargetEntry().equals(target) == false || objects[i].getFilePath().equals(value) == false) {
                obs.add(objects[i]);
            }
        }
        // Returns a new array, which may be empty, even when nothing matched.
        CPropertyObject[] temp = new CPropertyObject[obs.size()];
        obs.copyInto(temp);
        return temp;
    }
}
