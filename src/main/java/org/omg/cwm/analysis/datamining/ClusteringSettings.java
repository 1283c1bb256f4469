/*
 * Declares clustering settings as a kind of MiningSettings that adds a maximum cluster count and a
 * cluster-id attribute name, each with a getter and setter that may throw JmiException.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;

public interface ClusteringSettings extends MiningSettings {
    public int getMaxNumberOfClusters() throws JmiException;
    public void setMaxNumberOfClusters(int maxNumberOfClusters) throws JmiException;
    public String getClusterIdAttributeName() throws JmiException;
    public void setClusterIdAttributeName(String clusterIdAttributeName) throws JmiException;
}
