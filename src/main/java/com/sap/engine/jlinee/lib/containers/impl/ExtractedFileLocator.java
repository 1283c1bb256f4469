/*
 * Holds a map from names to extracted files and hands it out read-only. The constructor keeps the
 * caller's map, so later changes to it show through the view.
 */
package com.sap.engine.jlinee.lib.containers.impl;

import com.sap.engine.jlinee.lib.IExtractedFileLocator;

import java.io.File;
import java.util.Collections;
import java.util.Map;

public class ExtractedFileLocator implements IExtractedFileLocator {

    private Map<String, File[]> earContentMap;

    public ExtractedFileLocator(Map<String, File[]> earContentMap) {
        this.earContentMap = earContentMap;
    }

    public Map<String, File[]> getEARContentMap() {
        return Collections.unmodifiableMap(earContentMap);
    }


}
