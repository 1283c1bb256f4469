/*
 * Creates M1 objects for Tlogo keys. The Tlogo-based read maps the tlogo to a qualified name
 * through Tlogo's static mapping, splits that name into a package path and a class name, finds the
 * class under the connection's top-level M1 package and instantiates it with the given mofId. The
 * remaining read, write, delete and association methods return null or false without using the
 * connection.
 */
package com.sap.ip.mmr.persistence;

import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.ResourceException;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.tc.logging.Location;

import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

public class BapiConverter implements IBapiConverter {
    /**
     * Field initializers run in textual order, so bapiConverterClass is still null here; the
     * conditional loads the class by name and caches it in that field.
     */
    protected static final Location location = Utilities.getUtilities().getLocation(
            BapiConverter.bapiConverterClass == null
                    ? (BapiConverter.bapiConverterClass = loadClass("com.sap.ip.mmr.persistence.BapiConverter"))
                    : BapiConverter.bapiConverterClass); //$NON-NLS-1$

    static Class bapiConverterClass;

    public BapiConverter() {
        super();
    }

    public RefObject read( IConnection connection, String mofId ) {
        RefObject ro = null;

        return ro;
    }

    public boolean write( IConnection connection, RefObject ro ) {
        boolean ok = false;

        return ok;
    }

    public boolean delete( IConnection connection, RefObject ro ) {
        boolean ok = false;

        return ok;
    }

    /**
     * Creates an empty instance of the class mapped to the tlogo and assigns the given mofId.
     */
    public RefObject read( IConnection connection, Tlogo tlogo, String mofId ) {
        // Returns null when the package lookup throws a ResourceException or no class is found.
        RefObject ro = null;

        String qnot = Tlogo.convertTlogoToQualifiedName(tlogo.getTlogo());
        String qnP = null;
        String qnT = qnot;

        // Splits at the last dot: "a.b.C" gives package path "a.b" and class "C"; a name with no
        // dot after index 0 is looked up whole as a class of the top-level package.
        int n = qnot.lastIndexOf('.');
        if (n > 0) {
            qnP = qnot.substring(0, n);
            qnT = qnot.substring(n + 1);
        }

        RefClass rc = null;
        try {
            RefPackage rp = null;
            if (qnP == null) rp = connection.getTopLevelPackageM1();
            else rp = connection.getTopLevelPackageM1().refPackage(qnP);

            // If the package is not found, rc stays null and null is returned below.
            if (rp != null) rc = rp.refClass(qnT);
        } catch (ResourceException e) {
            Repository.category.errorT(location, e.toString());

            return ro;
        }

        if (rc == null) return ro;
        ro = rc.refCreateInstance(null);
        // Only IMMRObject instances receive the mofId; any other RefObject is returned as created.
        if (ro instanceof IMMRObject) ((IMMRObject) ro).set___MofId(mofId);

        return ro;
    }

    public boolean deleteAssoc(IConnection connection, String mofId) {
        return false;
    }

    public AssociationsOfObject readAssoc(IConnection connection, String mofId) {
        return null;
    }

    public AssociationsOfObject readAssoc(IConnection connection, Tlogo tlogo, String mofId) {
        return null;
    }

    public boolean writeAssoc(IConnection connection, AssociationsOfObject aoos) {
        return false;
    }

    /**
     * Wraps ClassNotFoundException as an Error because the static field initializer that calls
     * this cannot throw checked exceptions.
     */
    static Class loadClass( String className ) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        } 
    } 
}
