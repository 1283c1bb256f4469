/*
 * Walks a FileNode array front to back as a legacy Enumeration; nextElement has no bounds check,
 * so calling it past the end throws ArrayIndexOutOfBoundsException.
 */
package com.sap.engine.library.bytecode.gui.filechooser;

import java.util.Enumeration;

final class FileNodeEnumeration implements Enumeration {

    private final FileNode[] data;
    private int              index;

    FileNodeEnumeration(FileNode[] data) {
        this.data = data;
    }

    public boolean hasMoreElements() {
        return index < data.length;
    }

    public Object nextElement() {
        return data[index++];
    }

}
