/*
 * Declares the JMI RefClass proxy that creates ClusteringSettings instances, either uninitialized
 * or filled with given attribute values.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface ClusteringSettingsClass extends RefClass {
    public ClusteringSettings createClusteringSettings() ;
 
    /**
     * Unlike the no-argument creator, this one declares JmiException for a failed creation.
     */
    public ClusteringSettings  createClusteringSettings (
        String name ,
        VisibilityKind visibility ,
        boolean isAbstract ,
        String function ,
        String algorithm ,
        int maxNumberOfClusters ,
        String clusterIdAttributeName 
    )
		throws JmiException;
}
