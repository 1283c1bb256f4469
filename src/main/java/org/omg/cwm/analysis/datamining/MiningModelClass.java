package org.omg.cwm.analysis.datamining;

/**
 * Class proxy for MiningModel instances.
 */
public interface MiningModelClass extends javax.jmi.reflect.RefClass {


     /** Creates instance with default values */
     public MiningModel createMiningModel(  );

     /** Creates instance by specifying all attributes except derived and multi-valued attributes. */
     public MiningModel createMiningModel( String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, String function, String algorithm ) throws javax.jmi.reflect.JmiException;


}
