/*
 * Describes one open configuration: its access mode, cluster node, number of accessing
 * transactions and path. A live instance keeps the Configuration itself in a transient field and
 * asks it for the path. An instance rebuilt from a stream has no Configuration and returns the
 * path it read instead. The same record layout, a path object followed by three ints, is used by
 * Java serialization through writeObject and readObject, and by writeToStream and
 * readAllFromStream, which read records back until the stream ends.
 */
package com.sap.engine.frame.core.configuration.admin;

import com.sap.engine.frame.core.configuration.Configuration;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class OpenConfigInfoImpl implements OpenConfigInfo, Serializable  {
    private String m_path;
    private int m_accessMode;
    private int m_clusterNode;
    private int m_numTransactions;
    /**
     * Transient, so it is never serialized; after deserialization it is null and getConfiguration
     * returns null.
     */
    private transient Configuration m_config;
    
    public OpenConfigInfoImpl() {
    }
    
    /**
     * m_path stays null here, so getPath depends on cfg; a null cfg gives a null path.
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
        } else {
            return m_path;
        }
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
     * Reads infos written by {@link #writeToStream(ObjectOutputStream)} until the end of the stream.
     */
    public static OpenConfigInfo[] readAllFromStream(ObjectInputStream ois) throws Exception {
        boolean eof = false;
        Vector v = new Vector();
        OpenConfigInfoImpl info;
        
        // Stops only on EOFException; a partial last record is discarded, and any other failure
        // propagates.
        while(eof == false) {
            try {
                info = new OpenConfigInfoImpl();
                info.readObjectInternal(ois);
                v.addElement(info);
            } catch(EOFException eofe) {
                eof = true;
            }
        }
        return (OpenConfigInfo[]) v.toArray(new OpenConfigInfo[0]);
    }

    public void writeToStream(ObjectOutputStream oos) throws IOException {
        writeObject(oos);
    }

    protected void readObjectInternal (ObjectInputStream stream) throws IOException, ClassNotFoundException {
      m_path = (String) stream.readObject();
      m_accessMode = stream.readInt();
      m_clusterNode = stream.readInt();
      m_numTransactions = stream.readInt();
    }
    
    private void readObject (ObjectInputStream stream) throws IOException, ClassNotFoundException {
      readObjectInternal(stream);
    }
    
    private void writeObject (ObjectOutputStream stream) throws IOException {
      stream.writeObject(getPath());
      stream.writeInt(m_accessMode);
      stream.writeInt(m_clusterNode);
      stream.writeInt(m_numTransactions);
    }

    
}
