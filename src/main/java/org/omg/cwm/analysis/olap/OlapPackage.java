package org.omg.cwm.analysis.olap;

/**
 * Package proxy of the OLAP package of the analysis layer; it gives access to the class proxies
 * of the OLAP model, of which its callers use the Level proxy.
 */
public interface OlapPackage
    extends javax.jmi.reflect.RefPackage
{
    /**
     * Returns the class proxy used to create and list Level instances.
     */
    public LevelClass getLevel()
        throws javax.jmi.reflect.JmiException;

}
