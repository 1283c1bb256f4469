package com.sap.ip.mmr.persistence;

import com.sap.ip.mmr.foundation.HashMapBidirectional;

/**
 * Tlogo - container class for the 
 * <p>technical identifier of orignal object from SAP R/3, TLOGO,
 * <p>original object from R/3,OBJNAM, and
 * <p>VERSNO object version of the technique for frequently changed ABAP Dictionary objects.
 * 
 */
public class Tlogo {
    /**
     * DELIMITER - the delimiter between the parts of the key.
     */
    private static final char DELIMITER = '.';

    /**
     * tlogoQn - bidirectional HashMap for converting the tlogo to the qualifiedName of the MMR and
     * vice versa.
     */
    private static HashMapBidirectional tlogoQn = new HashMapBidirectional();

    /**
     * tlogo - the individual id for the ddic-objects.
     */
    private String tlogo = null;
    /**
     * objnm - original object from R/3.
     */
    private String objnm = null;
    /**
     * objvers - object version of the technique for frequently changed ABAP Dictionary objects.
     */
    private char objvers;

    /**
     * Constructor for Tlogo.
     */
    public Tlogo(String tlogo, String objnm, char objvers) {
        this.tlogo = tlogo;
        this.objnm = objnm;
        this.setObjvers(objvers);
    }

    /**
     * putTlogoAndQualifiedName - registers the mapping between a tlogo and a qualified name.
     */
    public static void putTlogoAndQualifiedName(String tlogo, String qualifiedName) {
        // The mapping is static, so it is shared by all Tlogo instances.
        tlogoQn.put(tlogo, qualifiedName);
    }

    /**
     * convertQualifiedNameToTlogo - converts the qualified name of the MOF layer to the tlogo.
     */
    public static String convertQualifiedNameToTlogo(String qualifiedName) {
        // Returns null when the qualified name has no mapping.
        return (String) tlogoQn.getBackward(qualifiedName);
    }

    /**
     * convertTlogoToQualifiedName - converts the tlogo to the qualified name of the MOF layer.
     */
    public static String convertTlogoToQualifiedName(String tlogo) {
        return (String) tlogoQn.getForward(tlogo);
    }

    /**
     * getTlogoOfKey - get the tlogo part from the object key.
     */
    public static String getTlogoOfKey(String key) {
        // Key form is tlogo.objnm.objvers. For "TL.NAME.A" this returns "TL". It returns null when
        // the first dot is missing or at index 0.
        String tlogo = null;

        if (key != null) {
            int n = key.indexOf(DELIMITER);
            if (n > 0)
                tlogo = key.substring(0, n);
        }

        return tlogo;
    }

    /**
     * getObjnmOfKey - get the object name part from the object key.
     */
    public static String getObjnmOfKey(String key) {
        // For "TL.NAME.A" this returns "NAME". When objnm itself contains dots, everything between
        // the first and last dot is taken, so "TL.X.Y.A" returns "X.Y". Null is returned if the
        // object name would be empty.
        String objnm = null;

        if (key != null) {
            int n = key.indexOf(DELIMITER);
            int m = key.lastIndexOf(DELIMITER);
            if (n > 0 && m > 0 && n + 1 < m)
                objnm = key.substring(n + 1, m);
        }

        return objnm;
    }

    /**
     * getObjversOfKey - get the object version part from the object key.
     */
    public static char getObjversOfKey(String key) {
        // Returns the character after the last dot, so "TL.NAME.A" gives 'A'. With no dot, or a
        // dot only at index 0, objvers stays null and charAt throws a NullPointerException. A key
        // ending in a dot makes charAt throw StringIndexOutOfBoundsException.
        String objvers = null;

        if (key != null) {
            int n = key.lastIndexOf(DELIMITER);
            if (n > 0)
                objvers = key.substring(n + 1);
        }

        return objvers.charAt(0);
    }

    /**
     * getKey - get the key tlogo.objnm.objvers.
     */
    public String getKey() {
        // Reversible by the getXxxOfKey methods only if tlogo contains no dot.
        return new StringBuffer().append(tlogo).append(DELIMITER).append(objnm).append(DELIMITER)
                .append(objvers).toString();
    }

    /**
     * Returns the key.
     */
    public String toString() {
        return getKey();
    }

    /**
     * Returns the objnm.
     * 
     * @return String
     */
    public String getObjnm() {
        return objnm;
    }

    /**
     * Returns the tlogo.
     * 
     * @return String
     */
    public String getTlogo() {
        return tlogo;
    }

    /**
     * Sets the objnm.
     * 
     * @param objnm
     *            The objnm to set
     */
    public void setObjnm(String objnm) {
        this.objnm = objnm;
    }

    /**
     * Sets the tlogo.
     * 
     * @param tlogo
     *            The tlogo to set
     */
    public void setTlogo(String tlogo) {
        this.tlogo = tlogo;
    }

    /**
     * Returns object version of the technique for frequently changed ABAP Dictionary objects.
     * 
     * @return char
     */
    public char getObjvers() {
        return objvers;
    }

    /**
     * Sets object version of the technique for frequently changed ABAP Dictionary objects.
     * 
     * @param objvers
     *            The version to set, stored in upper case
     */
    public void setObjvers(char objvers) {
        // Upper-casing makes 'a' and 'A' give the same key.
        this.objvers = Character.toUpperCase(objvers);
    }

}
