/*
 * Holds eight on/off switches that say which model relations may be followed, one straight and one
 * reverse switch for each of four relation kinds, plus ready-made presets as shared constants. A
 * caller asks through one of the four Is methods, passing true for the straight direction or false
 * for the reverse. No method changes a switch after construction, so a preset behaves the same for
 * every caller that holds it.
 */
package com.sap.engine.services.appadmin.cimom;

/**
 * This class provide some generic restriction criteria to the model relations
 *
 */
public class RelationInfo {
	/**
	 * Includes all relations
	 */
	public static final RelationInfo ALL = new RelationInfo(true, true, true, true, true, true, true, true);
	/**
	 * Excludes all relations
	 */
	public static final RelationInfo NONE = new RelationInfo(false, false, false, false, false, false, false, false);
	/**
	 * Includes all relations for dependencies
	 */
	public static final RelationInfo ALL_DEPENDENT_INCLUDE_OPTIONAL = new RelationInfo(true, false, true, false, true, false, true, false);
	/**
	 * Includes all relations for dependencies excluding optional requirements
	 */
	public static final RelationInfo ALL_DEPENDENT_EXCLUDE_OPTIONAL = new RelationInfo(true, false, false, false, true, false, true, false);
	/**
	 * Includes only SAP_CoreMemberOfFunctionalElement.GroupComponent and SAP_FunctionalRequirement.Dependent relations
	 */
	public static final RelationInfo DEPENDENT_START = new RelationInfo(true, false, false, false, true, false, false, false);
	/**
	 * Includes SAP_CoreMemberOfFunctionalElement, SAP_MemberOfCurrentSoftwareElement.Dependent and SAP_FunctionalRequirement.Antecedent relations
	 */
	public static final RelationInfo ANTECEDENT_STOP = new RelationInfo(true, true, true, false, false, true, false, false);
	/**
	 * Includes  SAP_CoreMemberOfFunctionalElement.GroupComponent and SAP_MemberOfCurrentSoftwareElement.Dependent
	 */
	public static final RelationInfo DEPENDENT_MEMBER_AND_CORE_MEMBER = new RelationInfo(true, false, true, false, false, false, false, false);
	/**
	 * Includes only SAP_CoreMemberOfFunctionalElement.GroupComponent relation
	 */
	public static final RelationInfo DEPENDENT_CORE_MEMBER = new RelationInfo(true, false, false, false, false, false, false, false);
	/**
	 * Includes only SAP_MemberOfCurrentSoftwareElement.Dependent relation
	 */
	public static final RelationInfo DEPENDENT_MEMBER = new RelationInfo(false, false, true, false, false, false, false, false);
	/**
	 * Includes only SAP_FunctionalRequirement.Dependent relation
	 */
	public static final RelationInfo DEPENDENT_LOCAL_FUNCTIONAL_REQUIREMENT = new RelationInfo(false, false, false, false, true, false, false, false);
	/**
	 * Includes only SAP_RuntimeDependency.Dependent relation
	 */
	public static final RelationInfo DEPENDENT_RUNTIME_REQUIREMENT = new RelationInfo(false, false, false, false, false, false, true, false);
	/**
	 * Includes all relations for antecedents
	 */
	public static final RelationInfo ANTECEDENT = new RelationInfo(false, true, false, true, false, true, false, true);
	/**
	 * Includes only SAP_CoreMemberOfFunctionalElement.PartComponent relation
	 */
	public static final RelationInfo ANTECEDENT_CORE_MEMBER = new RelationInfo(false, true, false, false, false, false, false, false);
	/**
	 * Includes only SAP_MemberOfCurrentSoftwareElement.Antecedent relation
	 */
	public static final RelationInfo ANTECEDENT_MEMBER = new RelationInfo(false, false, false, true, false, false, false, false);
	/**
	 * Includes only SAP_FunctionalRequirement.Antecedent relation
	 */
	public static final RelationInfo ANTECEDENT_LOCAL_FUNCTIONAL_REQUIREMENT = new RelationInfo(false, false, false, false, false, true, false, false);
	/**
	 * Includes only SAP_RuntimeDependency.Antecedent relation
	 */
	public static final RelationInfo ANTECEDENT_RUNTIME_REQUIREMENT = new RelationInfo(false, false, false, false, false, false, false, true);
	
	/**
	 * The flags come in straight/reverse pairs. Going by the preset descriptions, straight stands
	 * for the GroupComponent or Dependent end of a relation and reverse for the PartComponent or
	 * Antecedent end.
	 */
	private boolean straight_CoreMemberOf;
	private boolean reverse_CoreMemberOf;
	private boolean straight_MemberOf;
	private boolean reverse_MemberOf;
	private boolean straight_FunctionalRequirement;
	private boolean reverse_FunctionalRequirement;
	private boolean straight_RuntimeDependency;
	private boolean reverse_RuntimeDependency;
	
	/**
	 * Arguments follow the field order pair by pair: core member, member, functional requirement,
	 * runtime dependency, with straight before reverse in each pair. For example, ANTECEDENT_STOP
	 * passes true, true, true, false, false, true, false, false, which turns on both core-member
	 * directions, straight member and reverse functional requirement.
	 * ALL_DEPENDENT_INCLUDE_OPTIONAL and ALL_DEPENDENT_EXCLUDE_OPTIONAL differ only in the third
	 * argument, straight member.
	 */
	public RelationInfo(boolean straight_CoreMemberOf, boolean reverse_CoreMemberOf, boolean straight_MemberOf, boolean reverse_MemberOf, 
			boolean straight_FunctionalRequirement, boolean reverse_FunctionalRequirement, boolean straight_RuntimeDependency,
			boolean reverse_RuntimeDependency) {
		super();
		this.straight_CoreMemberOf = straight_CoreMemberOf;
		this.reverse_CoreMemberOf = reverse_CoreMemberOf;
		this.straight_MemberOf = straight_MemberOf;
		this.reverse_MemberOf = reverse_MemberOf;
		this.straight_FunctionalRequirement = straight_FunctionalRequirement;
		this.reverse_FunctionalRequirement = reverse_FunctionalRequirement;
		this.straight_RuntimeDependency = straight_RuntimeDependency;
		this.reverse_RuntimeDependency = reverse_RuntimeDependency;
	}

	/**
	 * Each Is method returns one flag of its pair: true selects the straight flag and false the
	 * reverse one. For example, DEPENDENT_START answers true for IsCoreMemberOf(true) and false
	 * for IsCoreMemberOf(false).
	 */
	public boolean IsCoreMemberOf(boolean straight){
		if(straight)
			return straight_CoreMemberOf;
		return reverse_CoreMemberOf;
	}
	
	public boolean IsMemberOf(boolean straight){
		if(straight)
			return straight_MemberOf;
		return reverse_MemberOf;
	}
	
	public boolean IsFunctionalRequirement(boolean straight){
		if(straight)
			return straight_FunctionalRequirement;
		return reverse_FunctionalRequirement;
	}
	
	public boolean IsRuntimeDependency(boolean straight){
		if(straight)
			return straight_RuntimeDependency;
		return reverse_RuntimeDependency;
	}
}
