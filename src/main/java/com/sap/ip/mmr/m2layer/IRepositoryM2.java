package com.sap.ip.mmr.m2layer;

import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.FilterTypes;
import com.sap.ip.mmr.search.QueryFilters;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.jmi.model.ModelElement;
import javax.jmi.model.ModelPackage;
import javax.jmi.model.MofPackage;

/** Interface of a M2 repository
*/

public interface IRepositoryM2 {
    
	/** Java package containing the own M2 model classes
    */
	public static final String PACKAGE_OWN = "com.sap.ip.mmr.m2layer.model";
	
	/**
	 * Java package of the JMI model interfaces, as opposed to PACKAGE_OWN for the implementation
	 * classes.
	 */
	public static final String PACKAGE_JMI = "javax.jmi.model";
	    
    
    
    public ModelPackage getTopLevelPackageM2();
    public MofPackage getMofPackageRootM2();
    
    public Collection insertM2(Collection meToInsert);
    

    public Collection deleteM2(Collection collection, boolean replace);
    
    public Collection selectM2(Collection inString, boolean mustExist);

    /**
     * The boolean is named dummy; by the name alone its value has no bearing on the lookup.
     */
    public ModelElement selectM2(String mofId, boolean dummy);

    public ModelElement selectM2(MofPackage mofpackageToConvert, String qnModelUnqualified, boolean mustExist);
    public ModelElement selectM2ByName(String qualifiedName, boolean mustExist);
    
    
    /** convert a encoded qualified name to a jmi reference 
     *  return ModelElement or null
     */
    public ModelElement resolveQualifiedNameM2(List qualifiedName);
    
    /** Select all instances of a specific type
     * Only allowed for classes of the metapackage
     * param list must exactly match the qualified name of the class
     */
    public Collection selectM2AllOfClass(List qualifiedName);

	/** Returns the top level packages
     */
    public Collection selectM2TopLevelPackages();


    /** Get association of m2 object*/
    public List queryAssociationsM2(String mofId, String roleName, int direction);    

 
    /** Query all elements reached by following the association {@code associationId}
     * starting at {@code elementSearch}, for at most {@code searchDepth} levels.
     * Only return elements that are of one of the specified types
     * (null: return all).
     */
    public List queryElementsM2(Collection elementSearch, 
         String associationId, FilterTypes filterTypes, 
         int searchDepth, boolean sortResult, Set treeResult);

    /** Search for a set of qualifiedNames; required filters are given in {@code filters}.
     * @return list of {@link ModelElement} objects
     */
    public List queryM2(List path,                       
        QueryFilters filters, boolean recursive);
       
    public AssociationsOfObject selectM2Assoc(String mofId, String qualifiedMetaObjectName);	
	public Collection resolveFilesM2(ModelElement root);


}
