/*
 * Holds string constants for MOF meta class names and association identifiers, used as plain keys.
 * Each value equals its constant's name, with the _ID suffix dropped for associations. The first
 * group names concrete meta classes, including the data type kinds, and the second names abstract
 * ones. In an implementing class, a simple name such as Class, Exception or Package used in an
 * expression refers to these String fields, because a variable takes precedence over a type of the
 * same simple name.
 */
package com.sap.ip.mmr.m2layer;

public interface IModelElements {

    public static final String Model = "Model";
    public static final String Tag = "Tag";
	public static final String Constraint = "Constraint";
	public static final String Import = "Import";
	public static final String AssociationEnd = "AssociationEnd";
	public static final String Parameter = "Parameter";
	public static final String Constant = "Constant";
	public static final String StructureField = "StructureField";
	public static final String Package = "Package";
	public static final String Operation = "Operation";
	public static final String Exception = "Exception";
	public static final String Attribute = "Attribute";
	public static final String Reference = "Reference";
	public static final String Class = "Class";
	public static final String DataType = "DataType";
	public static final String Association = "Association";
	
	public static final String PrimitiveType = "PrimitiveType";
	public static final String EnumerationType = "EnumerationType";
	public static final String StructureType = "StructureType";
	public static final String CollectionType = "CollectionType";
	public static final String AliasType = "AliasType";
    
    // abstract element
    public static final String ModelElement = "ModelElement";
    public static final String Namespace = "Namespace";
    public static final String Feature = "Feature";
    public static final String Classifier = "Classifier";
    public static final String TypedElement = "TypedElement";    
    public static final String GeneralizableElement = "GeneralizableElement";
    public static final String BehavioralFeature= "BehavioralFeature";
    public static final String StructuralFeature = "StructuralFeature";


	/**
	 * Association identifiers, the kind of value Collector.queryElements passes on as
	 * associationId to queryAssociationsM2 for each step of its search.
	 */
	public static final String DependsOn_ID = "DependsOn";
	public static final String AttachesTo_ID = "AttachesTo";
	public static final String Contains_ID = "Contains";
	public static final String Aliases_ID = "Aliases";
	public static final String Constrains_ID = "Constrains";
	public static final String Generalizes_ID = "Generalizes";
	public static final String IsOfType_ID = "IsOfType";
	public static final String CanRaise_ID = "CanRaise";
	public static final String RefersTo_ID = "RefersTo";
	public static final String Exposes_ID = "Exposes";
}
