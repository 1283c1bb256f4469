/*
 * Defines named file-type constants, each with a byte id counted from 0 in declaration order, and
 * registers them in a name-keyed map for lookup.
 */
package com.sap.engine.services.deploy.container.op.util;

import com.sap.engine.services.deploy.container.util.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Title: FileType
 * </p>
 */

public class FileType extends Constant {

  static final long serialVersionUID = 4448419641661604591L;

  private static byte count = -1;

  public static final FileType ALT_DD = new FileType(new Byte(++count), "ALT_DD");

  /**
   * Filled by the static block below, which must run after the constants exist.
   */
  private static final Map FILE_TYPES = new HashMap();

  /**
   * Returns the live map, not a copy.
   */
  public static Map getNameAndFileType() {
    return FILE_TYPES;
  }

  static {
    FILE_TYPES.put(ALT_DD.getName(), ALT_DD);
  }

  /**
   * Returns null for an unknown name.
   */
  public static FileType getFileTypeByName(String name) {
    return (FileType) FILE_TYPES.get(name);
  }

  public FileType(Byte id, String name) {
    super(id, name);
  }

}
