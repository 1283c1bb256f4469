package com.sap.engine.services.jndi.persistentimpl.memory;

import java.io.Serializable;

/**
 * Holds one stored entry: name, raw bytes, a short type code, a cluster ID, and a public linkid
 * that starts null.
 */
public class Obj implements Serializable {

  static final long serialVersionUID = -8061921011040167705L;

  String name;
  byte[] data;
  short type;

  public String linkid = null;

  private int clusterID;

  public Obj(String name, byte[] data, short type, int clID) {
    this.name = name;
    this.data = data;
    this.type = type;
    this.clusterID = clID;
  }

  public String getName() {
    return name;
  }

  public short getType() {
    return type;
  }

  public int getClusterID() {
    return clusterID;
  }

  /**
   * Unlike name, data and type, the cluster ID has a setter, so it can change after construction.
   */
  public void setClusterID(int clusterID) {
    this.clusterID = clusterID;
  }

}
