package com.sap.ip.mmr.persistence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lets a workspace veto file modifications. Returning false from toBeModified stops the change.
 * The three collections are handed over together, one for absolute file names, one for relative
 * file names and one for workspace paths.
 */
public interface IResourceChangeListener {

    /**
     * toBeModified is called before files of a workspace are modified.
     * 
     * @param filenamesAbsolute
     * @param filenamesRelative
     * @param workspacesPath
     * @return true if the modification may be performed.
     */
    public boolean toBeModified(Collection filenamesAbsolute, Collection filenamesRelative,
            Collection workspacesPath);

    /**
     * Resource is a container class for the resource info.
     */
    static class Resource {
        /**
         * Resource pairs a mof id with the relative paths of its files. The paths list starts
         * empty and is never null.
         */
        public String mofId = null;
        public List pathsRelative = new ArrayList();
    }

}
