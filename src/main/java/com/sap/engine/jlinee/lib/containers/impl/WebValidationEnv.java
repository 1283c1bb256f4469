/*
 * A validation environment for web components that, once validation finishes, closes its
 * WarClassLoader and deletes every temporary extraction directory it was given.
 */
package com.sap.engine.jlinee.lib.containers.impl;

import com.sap.engine.jlinee.lib.containers.ValidationEnvironment;
import com.sap.tc.jtools.jlinee.lib.loader.WarClassLoader;

import java.io.File;
import java.util.List;

public class WebValidationEnv extends ValidationEnvironment {
    private List<File> tmpExtractionDirs;
    private WarClassLoader warClassLoader;
    
    public WebValidationEnv(WarClassLoader loader, String fileNamePrefix, List<File> tmpExtractionDirs) {
        super(loader, fileNamePrefix);
        this.tmpExtractionDirs = tmpExtractionDirs;
        warClassLoader = loader;
    }
    
    public void validationFinished() {
        super.validationFinished();
        // The loader is closed before the directories are deleted, so the extracted JARs are no
        // longer held open by it.
        warClassLoader.close();
        for (File tmpRoot : tmpExtractionDirs) {
            delTree(tmpRoot);
        }
    }
    
    /**
     * Deletes depth-first because File.delete removes only empty directories. listFiles returns
     * null when the path is not a readable directory, and then only the delete is tried. Delete
     * results are ignored.
     */
    private void delTree(File fileTree) {
        if (fileTree.isFile()) {
            fileTree.delete();
        } else {
            File[] childs = fileTree.listFiles();
            if (childs != null) {
                for (int i=0;i<childs.length;i++) {
                    delTree(childs[i]);
                }
            }
            fileTree.delete();
        }
    }

}
