package com.sap.engine.services.webservices.tools.dtr.helpers;

/**
 * A file of a multipart/form-data upload: the form field it was sent in (its type), the file name
 * it was sent under (its id) and its bytes.
 */
public class SentFile {

  private final String type;
  private final String id;
  private final byte[] data;

  public SentFile(String type, String id, byte[] data) {
    this.type = type;
    this.id = id;
    this.data = data;
  }

  public String getType() {
    return type;
  }

  public String getId() {
    return id;
  }

  public byte[] getData() {
    return data;
  }
}
