package com.sap.engine.frame.core.locking;

import java.io.File;
import java.io.Serializable;

/**
 * Data-structure of a described file.
 * Describes the content and the meaning of the file.
 */
public class DescribedFile implements Serializable {

    private static final Util UTIL = new Util();

    //---------------------------------------------------------------------------------------------------
    //--attributes of this entry--
    //---------------------------------------------------------------------------------------------------
    private String _description;
    /**
     * Kept as a local File reference, so the path only means something on the node that built this
     * entry.
     */
    private File _file;

    //---------------------------------------------------------------------------------------------------
    //--constructor--
    //---------------------------------------------------------------------------------------------------
    public DescribedFile(String description, File file) {
        _description = description;
        _file = file;
    }

    /**
     * Returns the description of this file. Example: "lock table, physical state of the lock table at access time".
     */
    public String getDescription() {
        return _description;
    }


    /**
     * Returns the file entry itself - for administrative-use only!!!.
     */
    public File getFile() {
        return _file;
    }

    //---------------------------------------------------------------------------------------------------
    //--Object standard methods--
    //---------------------------------------------------------------------------------------------------
    public String toString() {
        return _description;
    }

    /**
     * Two entries are equal when they are the same object, or when either their descriptions match
     * or their files match; one matching field is enough.
     */
    public boolean equals(Object obj) {
        if (obj instanceof DescribedFile) {
            if (obj == this) {
                return true;
            }
        } else
            return false;
        DescribedFile entry2 = (DescribedFile) obj;

        //--compare descriptions--
        if (UTIL.equalsWithNull(getDescription(), entry2.getDescription())) {
            return true;
        }

        //--compare files--
        if (UTIL.equalsWithNull(getFile(), entry2.getFile())) {
            return true;
        }

        return false;
    }

    /**
     * The same for all entries, since two entries are equal through matching descriptions or
     * through matching files alone.
     */
    public int hashCode() {
        return 0;
    }
}
