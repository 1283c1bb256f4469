package com.sap.lib.javalang.file;

/**
 * A jar archive that classes were read from.
 */
public interface JARFile extends FileInfo {

}
