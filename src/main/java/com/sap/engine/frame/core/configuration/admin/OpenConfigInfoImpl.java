/*
 * Describes one open configuration: its path, access mode, cluster node and number of accessing
 * transactions, optionally with the live Configuration. The Configuration is transient, and when
 * it is set getPath reads from it instead of m_path. Serializing therefore writes the live path,
 * while a deserialized copy holds only m_path. The custom writeObject, readObject and
 * readObjectInternal share one field order, which readAllFromStream relies on.
 */
package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.lib.util.ValidatingObjectInputStream;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class OpenConfigInfoImpl implements OpenConfigInfo, Serializable {

  private String m_path;
  private int m_accessMode;
  private int m_clusterNode;
  private int m_numTransactions;
  /**
   * Transient, so it is null after deserialization and getPath falls back to m_path.
   */
  private transient Configuration m_config;


  /**
   * Empty instance that readAllFromStream fills through readObjectInternal.
   */
  public OpenConfigInfoImpl() {
  }

  /**
   * m_path is left unset; the path comes from cfg, so a null cfg makes getPath return null.
   */
  public OpenConfigInfoImpl(Configuration cfg, int accessMode, int clusterNode, int taNum) {
    m_accessMode = accessMode;
    m_clusterNode = clusterNode;
    m_numTransactions = taNum;
    m_config = cfg;
  }

  public String getPath() {
    if (m_config != null) {
      return m_config.getPath();
    }
    return m_path;
  }

  public int getAccessMode() {
    return m_accessMode;
  }

  public int getClusterNodeID() {
    return m_clusterNode;
  }

  public int getNumberOfAcessingTransactions() {
    return m_numTransactions;
  }

  public Configuration getConfiguration() {
    return m_config;
  }



  /**
   * Reads records until an EOFException. A record cut off midway throws before addElement and is
   * dropped, while other exceptions propagate.
   */
  public static OpenConfigInfo[] readAllFromStream(ValidatingObjectInputStream vin) throws Exception {
    boolean eof = false;
    Vector v = new Vector();
    while (!eof) {
      try {
        OpenConfigInfoImpl info = new OpenConfigInfoImpl();
        info.readObjectInternal(vin);
        v.addElement(info);
      } catch (EOFException e) {
        eof = true;
      }
    }
    return (OpenConfigInfo[]) v.toArray(new OpenConfigInfo[0]);
  }

  /**
   * Writes the same layout as the serialization hook, so a run of writeToStream calls can be read
   * back by readAllFromStream.
   */
  public void writeToStream(ObjectOutputStream out) throws IOException {
    writeObject(out);
  }



  /**
   * Mirrors readObject for ValidatingObjectInputStream and must stay in step with writeObject's
   * field order.
   */
  private void readObjectInternal(ValidatingObjectInputStream in) throws IOException, ClassNotFoundException {
    m_path = (String) in.readObject();
    m_accessMode = in.readInt();
    m_clusterNode = in.readInt();
    m_numTransactions = in.readInt();
  }

  /**
   * Serialization hook that reads exactly the four values writeObject wrote, with no default field
   * reading.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    m_path = (String) in.readObject();
    m_accessMode = in.readInt();
    m_clusterNode = in.readInt();
    m_numTransactions = in.readInt();
  }

  /**
   * Writes getPath() rather than m_path, so a live Configuration's current path is what gets
   * stored.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    out.writeObject(getPath());
    out.writeInt(m_accessMode);
    out.writeInt(m_clusterNode);
    out.writeInt(m_numTransactions);
  }

}
