/*
 * Represents one numeric attribute element held in a metadata repository. Plain attribute values
 * live in private fields, while namespace, owner, type, client dependencies, constraints and
 * importers are read and written as links through the repository's associations container. Each
 * named setter and each attribute branch of refSetValue marks the object changed through
 * set___State, and toString reads its values through refGetValue. Identity rests only on the MOF
 * id, which equals and hashCode use. Package and composite lookups climb upward from this object,
 * and refDelete detaches and deletes owned parts, clears links and then removes the instance from
 * its class.
 */
package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;

public class NumericAttributeImpl 
    implements java.io.Serializable, 
			   com.sap.ip.mmr.m1layer.IMMRObject, 
			   org.omg.cwm.analysis.datamining.NumericAttribute  {

  /**
   * Fixes the serialization stream identity, so changing it stops previously serialized instances
   * from being read back.
   */
  static final long serialVersionUID = -1757202193L;
  /**
   * Resolved once when the class loads; the conditional fills refBaseObjectClass on first use, and
   * classForName turns a missing class into NoClassDefFoundError, so class initialization fails
   * instead of yielding a null location.
   */
  protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation( (NumericAttributeImpl.refBaseObjectClass == null) ? (NumericAttributeImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : NumericAttributeImpl.refBaseObjectClass );
  /**
   * Sole identity key for equals and hashCode; the repository constructors create it, but the
   * no-arg constructor leaves it null until set___MofId or ___copy runs, and until then equals and
   * hashCode throw NullPointerException.
   */
  protected String ___mofId;
  /**
   * Starts as STATE_NEW for constructed objects; Java deserialization runs no field initializers
   * for this class, so a deserialized instance holds null here until set___State is called.
   */
  protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
  /**
   * Final instance field whose only reader is get___GeneratorVersion.
   */
  protected final String ___generatorVersion = "1.1.1";

  /**
   * Every association query, link, meta-object lookup and deletion goes through this; being
   * transient and unset by the no-arg constructor, it must be supplied through set___Repository
   * before those calls.
   */
  protected transient com.sap.ip.mmr.IRepository ___repository;
  
  protected transient RefObject ___metaObject;
  /**
   * Set by the owning object through set___ImmediateComposite when this object becomes its part;
   * ___copy and refDelete reset it to null.
   */
  protected transient RefFeatured ___composite = null;
  /**
   * Link to the object this one was instantiated from; get___ListOfInstantiators follows these
   * links upward.
   */
  protected transient IMMRObject ___instantiator;
  /**
   * Audit fields from here through ___deprecated are only stored and returned, except that ___copy
   * takes them over from another object.
   */
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  /**
   * Used as the toString prefix, matched in refIsInstanceOf, and split at its last dot by refClass
   * to find the class name.
   */
  protected String ___qualifiedName;
  /**
   * Lets refImmediatePackage resolve the package lazily; the value "MOF_PACKAGE_M1_ROOT" means the
   * object has no immediate package.
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Cache filled by refImmediatePackage or set___ImmediatePackage; transient, so it is rebuilt
   * from the qualified name after deserialization.
   */
  protected transient RefPackage ___immediatePackage = null;
	
  private java.lang.String __name;
  private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
  private org.omg.cwm.objectmodel.core.ScopeKind __ownerScope = null;
  private org.omg.cwm.objectmodel.core.ChangeableKind __changeability;
  /**
   * Multiplicity and initial value are owned parts: their setters claim them as composite
   * children, and refDelete deletes them with this object.
   */
  private org.omg.cwm.objectmodel.core.Multiplicity __multiplicity = null;
  private org.omg.cwm.objectmodel.core.OrderingKind __ordering = null;
  private org.omg.cwm.objectmodel.core.ScopeKind __targetScope = null;
  private org.omg.cwm.objectmodel.core.Expression __initialValue;
  private float __lowerBound = (float)0.0;
  private float __upperBound = (float)0.0;
  private boolean __isCyclic = false;
  private boolean __isDiscrete = false;

  /**
   * Filled by the static initializer of ___location; it has no initializer of its own, because one
   * would run after that line in textual order and overwrite the cached class.
   */
  static Class refBaseObjectClass;

  /**
   * Leaves repository and MOF id null; callers must set both before using identity, associations
   * or deletion.
   */
  public NumericAttributeImpl() {
  }
    
  /**
   * Each instance built this way gets a fresh MOF id and stays in STATE_NEW until a setter runs.
   */
  public NumericAttributeImpl( com.sap.ip.mmr.IRepository repository ) {
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

  public java.lang.String getName() {
    return __name;
  }

  /**
   * Each named setter follows this pattern: store the value, then merge STATE_CHANGED into the
   * current state.
   */
  public void setName( java.lang.String newValue ) {
    __name = newValue;
    set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
  }

  public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
    return __visibility;
  }

  public void setVisibility( org.omg.cwm.objectmodel.core.VisibilityKind newValue ) {
    __visibility = newValue;
    set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
  }

  public org.omg.cwm.objectmodel.core.ScopeKind getOwnerScope() {
    return __ownerScope;
  }

  public void setOwnerScope( org.omg.cwm.objectmodel.core.ScopeKind newValue ) {
    __ownerScope = newValue;
    set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
  }

  public org.omg.cwm.objectmodel.core.ChangeableKind getChangeability() {
    return __changeability;
  }

  public void setChangeability( org.omg.cwm.objectmodel.core.ChangeableKind newValue ) {
    __changeability = newValue;
    set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
  }

  public org.omg.cwm.objectmodel.core.Multiplicity getMultiplicity() {
    return __multiplicity;
  }

  /**
   * A part may be attached only if it has no composite or already belongs to this object;
   * otherwise CompositionViolationException is thrown before the field changes. For example, a
   * multiplicity already owned by another attribute is rejected, while a fresh one gets this
   * object as its composite. Passing null clears the field without touching the previous part's
   * composite.
   */
  public void setMultiplicity( org.omg.cwm.objectmodel.core.Multiplicity newValue ) {
    if ( newValue != null ) {
      if ( ( ( RefObject )newValue).refImmediateComposite() != null && ((RefObject)newValue).refImmediateComposite() != this) {
	throw new javax.jmi.reflect.CompositionViolationException(newValue,null);
      }
      else {
	((com.sap.ip.mmr.m1layer.IMMRObject)newValue).set___ImmediateComposite(this);
      }
    }
    __multiplicity = newValue;
    set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
  }

  public org.omg.cwm.objectmodel.core.OrderingKind getOrdering() {
    return __ordering;
  }

  public void setOrdering( org.omg.cwm.objectmodel.core.OrderingKind newValue ) {
    __ordering = newValue;
    set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
  }

  public org.omg.cwm.objectmodel.core.ScopeKind getTargetScope() {
    return __targetScope;
  }

  public void setTargetScope( org.omg.cwm.objectmodel.core.ScopeKind newValue ) {
    __targetScope = newValue;
    set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
  }

  public org.omg.cwm.objectmodel.core.Expression getInitialValue() {
    return __initialValue;
  }

  /**
   * Applies the same composition rule as setMultiplicity to the initial value expression.
   */
  public void setInitialValue( org.omg.cwm.objectmodel.core.Expression newValue ) {
    if ( newValue != null ) {
      if ( ( ( RefObject )newValue).refImmediateComposite() != null && ((RefObject)newValue).refImmediateComposite() != this) {
	throw new javax.jmi.reflect.CompositionViolationException(newValue,null);
      }
      else {
	((com.sap.ip.mmr.m1layer.IMMRObject)newValue).set___ImmediateComposite(this);
      }
    }
    __initialValue = newValue;
    set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
  }

  public float getLowerBound() {
    return __lowerBound;
  }

  public void setLowerBound( float newValue ) {
    __lowerBound = newValue;
    set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
  }

  public float getUpperBound() {
    return __upperBound;
  }

  public void setUpperBound( float newValue ) {
    __upperBound = newValue;
    set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
  }

  public boolean isCyclic() {
    return __isCyclic;
  }

  public void setCyclic( boolean newValue ) {
    __isCyclic = newValue;
    set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
  }

  public boolean isDiscrete() {
    return __isDiscrete;
  }

  public void setDiscrete( boolean newValue ) {
    __isDiscrete = newValue;
    set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
  }

  public java.util.Collection getClientDependency() {
    // Returns the query result for links in which this object occupies the first end; refSetValue
    // adds members to this returned collection through addToLinks.
    return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.DependencyClient", this );
  }

  public java.util.Collection getConstraint() {
    return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementConstraint", this );
  }

  public java.util.Collection getImporter() {
    return ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ImportedElements", this );
  }
  public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
    // Takes the first element the query yields; a null or empty result gives null, and with
    // several links only the first iterated one is returned.
    java.util.List list = ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership", this );
    org.omg.cwm.objectmodel.core.Namespace item = null;
    if ( list != null && list.size() > 0 ) {
      item = ( org.omg.cwm.objectmodel.core.Namespace )list.iterator().next();
    }
    return item;
  }
  public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
    // Puts this object at the first end, the same end getNamespace queries; no existing ownership
    // link is removed by this call.
    ___repository.getAssociationsContainer( 1 ).refAddLink( "org.omg.cwm.objectmodel.Core.ElementOwnership", this,newValue);
  }



  public org.omg.cwm.objectmodel.core.Classifier getOwner() {
    // The classifier sits at the first end of this association and this object at the second, so
    // the getter queries the second end, matching the argument order in setOwner.
    java.util.List list = ___repository.getAssociationsContainer( 1 ).querySecondEnd( "org.omg.cwm.objectmodel.Core.ClassifierFeature", this );
    Classifier item = null;
    if ( list != null && list.size() > 0)
    {
      item = ( Classifier )list.iterator().next();
    }
    return item;
  }
  public void setOwner(org.omg.cwm.objectmodel.core.Classifier newValue) {
    ___repository.getAssociationsContainer( 1 ).refAddLink( "org.omg.cwm.objectmodel.Core.ClassifierFeature", newValue, this );
  }



  public org.omg.cwm.objectmodel.core.Classifier getType() {
    java.util.List list = ___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.StructuralFeatureType", this );
    Classifier item = null;
    if ( list != null && list.size() > 0)
    {
      item = ( Classifier )list.iterator().next();
    }
    return item;
  }
  public void setType(org.omg.cwm.objectmodel.core.Classifier newValue) {
    // This object is placed at the first end, matching the queryFirstEnd lookup in getType.
    ___repository.getAssociationsContainer( 1 ).refAddLink( "org.omg.cwm.objectmodel.Core.StructuralFeatureType", this, newValue );
  }

  /**
   * Unlike the setters, it assigns fields directly: the state stays STATE_NEW, no composition
   * check runs, and the multiplicity and initial value do not get this object as their composite.
   */
  public NumericAttributeImpl( com.sap.ip.mmr.IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.ScopeKind ownerScope, org.omg.cwm.objectmodel.core.ChangeableKind changeability, org.omg.cwm.objectmodel.core.Multiplicity multiplicity, org.omg.cwm.objectmodel.core.OrderingKind ordering, org.omg.cwm.objectmodel.core.ScopeKind targetScope, org.omg.cwm.objectmodel.core.Expression initialValue, float lowerBound, float upperBound, boolean isCyclic, boolean isDiscrete ) {
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
    __name = name;
    __visibility = visibility;
    __ownerScope = ownerScope;
    __changeability = changeability;
    __multiplicity = multiplicity;
    __ordering = ordering;
    __targetScope = targetScope;
    __initialValue = initialValue;
    __lowerBound = lowerBound;
    __upperBound = upperBound;
    __isCyclic = isCyclic;
    __isDiscrete = isDiscrete;
  }

  /**
   * Builds qualifiedName::mofId(name='…',…,upperBound='…',) from the ten attributes name through
   * upperBound, each read via refGetValue; a trailing comma precedes the closing parenthesis, and
   * a null value prints as null.
   */
  public String toString() {

    // A longer value keeps its first 20 characters and gains "..."; a 25-character name shows 20
    // characters followed by "...".
    final int maxValueLen = 20;
    Object atrV;

    // A null qualified name prints as the text null, as StringBuffer.append does for null strings.
    String str =   new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString() ;

    String atrValue;

    atrV = refGetValue( "name" );
    if ( atrV == null ) { atrValue = null; } else { atrValue = atrV.toString(); }
    if ( atrValue != null && atrValue.length() > maxValueLen )
      {
	atrValue =  new StringBuffer().append(atrValue.substring( 0, maxValueLen )).append("...").toString() ;
      }
    str =  new StringBuffer().append(str).append("name='").append(atrValue).append("'").toString() ;
    str =  new StringBuffer().append(str).append(',').toString() ;

    atrV = refGetValue( "visibility" );
    if ( atrV == null ) { atrValue = null; } else { atrValue = atrV.toString(); }
    if ( atrValue != null && atrValue.length() > maxValueLen )
      {
	atrValue =  new StringBuffer().append(atrValue.substring( 0, maxValueLen )).append("...").toString() ;
      }
    str =  new StringBuffer().append(str).append("visibility='").append(atrValue).append("'").toString() ;
    str =  new StringBuffer().append(str).append(',').toString() ;

    atrV = refGetValue( "ownerScope" );
    if ( atrV == null ) { atrValue = null; } else { atrValue = atrV.toString(); }
    if ( atrValue != null && atrValue.length() > maxValueLen )
      {
	atrValue =  new StringBuffer().append(atrValue.substring( 0, maxValueLen )).append("...").toString() ;
      }
    str =  new StringBuffer().append(str).append("ownerScope='").append(atrValue).append("'").toString() ;
    str =  new StringBuffer().append(str).append(',').toString() ;

    atrV = refGetValue( "changeability" );
    if ( atrV == null ) { atrValue = null; } else { atrValue = atrV.toString(); }
    if ( atrValue != null && atrValue.length() > maxValueLen )
      {
	atrValue =  new StringBuffer().append(atrValue.substring( 0, maxValueLen )).append("...").toString() ;
      }
    str =  new StringBuffer().append(str).append("changeability='").append(atrValue).append("'").toString() ;
    str =  new StringBuffer().append(str).append(',').toString() ;

    atrV = refGetValue( "multiplicity" );
    if ( atrV == null ) { atrValue = null; } else { atrValue = atrV.toString(); }
    if ( atrValue != null && atrValue.length() > maxValueLen )
      {
	atrValue =  new StringBuffer().append(atrValue.substring( 0, maxValueLen )).append("...").toString() ;
      }
    str =  new StringBuffer().append(str).append("multiplicity='").append(atrValue).append("'").toString() ;
    str =  new StringBuffer().append(str).append(',').toString() ;

    atrV = refGetValue( "ordering" );
    if ( atrV == null ) { atrValue = null; } else { atrValue = atrV.toString(); }
    if ( atrValue != null && atrValue.length() > maxValueLen )
      {
	atrValue =  new StringBuffer().append(atrValue.substring( 0, maxValueLen )).append("...").toString() ;
      }
    str =  new StringBuffer().append(str).append("ordering='").append(atrValue).append("'").toString() ;
    str =  new StringBuffer().append(str).append(',').toString() ;

    atrV = refGetValue( "targetScope" );
    if ( atrV == null ) { atrValue = null; } else { atrValue = atrV.toString(); }
    if ( atrValue != null && atrValue.length() > maxValueLen )
      {
	atrValue =  new StringBuffer().append(atrValue.substring( 0, maxValueLen )).append("...").toString() ;
      }
    str =  new StringBuffer().append(str).append("targetScope='").append(atrValue).append("'").toString() ;
    str =  new StringBuffer().append(str).append(',').toString() ;

    atrV = refGetValue( "initialValue" );
    if ( atrV == null ) { atrValue = null; } else { atrValue = atrV.toString(); }
    if ( atrValue != null && atrValue.length() > maxValueLen )
      {
	atrValue =  new StringBuffer().append(atrValue.substring( 0, maxValueLen )).append("...").toString() ;
      }
    str =  new StringBuffer().append(str).append("initialValue='").append(atrValue).append("'").toString() ;
    str =  new StringBuffer().append(str).append(',').toString() ;

    atrV = refGetValue( "lowerBound" );
    // Bounds come back as Float objects, so a zero bound prints as 0.0.
    if ( atrV == null ) { atrValue = null; } else { atrValue = atrV.toString(); }
    if ( atrValue != null && atrValue.length() > maxValueLen )
      {
	atrValue =  new StringBuffer().append(atrValue.substring( 0, maxValueLen )).append("...").toString() ;
      }
    str =  new StringBuffer().append(str).append("lowerBound='").append(atrValue).append("'").toString() ;
    str =  new StringBuffer().append(str).append(',').toString() ;

    atrV = refGetValue( "upperBound" );
    if ( atrV == null ) { atrValue = null; } else { atrValue = atrV.toString(); }
    if ( atrValue != null && atrValue.length() > maxValueLen )
      {
	atrValue =  new StringBuffer().append(atrValue.substring( 0, maxValueLen )).append("...").toString() ;
      }
    str =  new StringBuffer().append(str).append("upperBound='").append(atrValue).append("'").toString() ;
    str =  new StringBuffer().append(str).append(',').toString() ;

    str =  new StringBuffer().append(str).append(")").toString() ;
    return str ;        

  }

  public RefObject refMetaObject() {
    // Looks the meta object up by its fixed qualified name on every call rather than caching it.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.NumericAttribute",false);
  }
	
  public javax.jmi.reflect.RefPackage refImmediatePackage() {
    // With a cached package, the root package is reported as null; otherwise the cache is returned
    // as is.
    if ( ___immediatePackage != null ) {
      if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName() ) ) {
	return null;
      }
    }
    else if ( ___qualifiedNameImmediatePackage != null 
	      && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }

    return ___immediatePackage;
  }
    
  public javax.jmi.reflect.RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    // With no immediate package, the repository's M1 top-level package is returned.
    if ( rp == null ) { return ___repository.getTopLevelPackageM1(); }

    // A root package reached through the cache also maps to the repository's top-level package.
    if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName() )) {
      return ___repository.getTopLevelPackageM1();
    }
        
    if ( ( rp != null ) && ( ! rp.equals( this ) ) ) {
      // Delegates the climb to the package itself and keeps the immediate package when the
      // delegate returns null.
      RefPackage rp_ = rp.refOutermostPackage();
      if ( rp_ != null ) {
	rp = rp_;
      }
    }
    return rp;
  }

  public java.lang.String refMofId() {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints( boolean verifyAttributesAndReferences ) {
    // A new verifier is created on each call, so no verification state carries over between calls.
    com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    return v.refVerifyConstraints( this, verifyAttributesAndReferences );
  }

    
  public com.sap.ip.mmr.IRepository get___Repository() {
    return ___repository;
  }

  /**
   * Needed after the no-arg constructor or deserialization, since the field is transient.
   */
  public void set___Repository(com.sap.ip.mmr.IRepository repository) {
    ___repository = repository;
  }

  /**
   * Compares MOF ids: a repository object supplies its refMofId, a String is taken as an id
   * directly, and anything else, including null, yields false.
   */
  public boolean equals( Object other ) {
    java.lang.String otherMofId = null;
    if ( other instanceof javax.jmi.reflect.RefBaseObject ) {
      otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
    } 
    else if ( other instanceof String ) {
      otherMofId = ( String )other;
    }
    return ___mofId.equals( otherMofId );
  }

  public int hashCode() {
    // Hashes the same MOF id equals compares, so equal objects share a hash code.
    return ___mofId.hashCode();
  }
    
  public boolean is___Changed() { return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED; }
	
  public boolean is___New() { return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW; }

  public com.sap.ip.mmr.StateEnum get___State() { return ___state; }

  /**
   * The merge is left to StateEnum.changeState rather than assigned directly, so transition rules
   * such as NEW versus CHANGED are decided there.
   */
  public void set___State(com.sap.ip.mmr.StateEnum state) { ___state = com.sap.ip.mmr.StateEnum.changeState( ___state, state); }
    
  public java.lang.String get___GeneratorVersion() { return ___generatorVersion; }

  public void set___CreatedAt( java.lang.String createdAt ) { ___createdAt = createdAt; }

  public java.lang.String get___CreatedAt() { return ___createdAt; }

  public void set___CreatedBy( java.lang.String createdBy ) { ___createdBy = createdBy; }

  public java.lang.String get___CreatedBy() { return ___createdBy; }

  public void set___LastChangedAt( java.lang.String lastChangedAt ) { ___lastChangedAt = lastChangedAt; }

  public java.lang.String get___LastChangedAt() { return ___lastChangedAt; }

  public void set___LastChangedBy( java.lang.String lastChangedBy ) { ___lastChangedBy = lastChangedBy; }

  public java.lang.String get___LastChangedBy() { return ___lastChangedBy; }

  public void set___Release( java.lang.String release ) { ___release = release; }

  public java.lang.String get___Release() { return ___release; }

  public void set___Deprecated( int deprecated ) { ___deprecated = deprecated; }

  public int get___Deprecated() { return ___deprecated; }

  public void set___ImmediateComposite( javax.jmi.reflect.RefFeatured feature ) 
  { 
    // Called by an owner's setter when this object becomes its part; it stores the owner without
    // any check.
    ___composite = feature;
  }
    
  /**
   * Takes over identity, repository, package and audit data from o; the composite is cleared,
   * while state and instantiator keep their current values.
   */
  public void ___copy(IMMRObject o) {
		
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
		
    // Attribute values are taken only when o is a NumericAttribute; the part objects are stored as
    // the getters return them, without a composition check or composite update.
    if ( o instanceof NumericAttribute ) {
			
      __name = ((NumericAttribute)o).getName();
      __visibility = ((NumericAttribute)o).getVisibility();
      __ownerScope = ((NumericAttribute)o).getOwnerScope();
      __changeability = ((NumericAttribute)o).getChangeability();
      __multiplicity = ((NumericAttribute)o).getMultiplicity();
      __ordering = ((NumericAttribute)o).getOrdering();
      __targetScope = ((NumericAttribute)o).getTargetScope();
      __initialValue = ((NumericAttribute)o).getInitialValue();
      __lowerBound = ((NumericAttribute)o).getLowerBound();
      __upperBound = ((NumericAttribute)o).getUpperBound();
      __isCyclic = ((NumericAttribute)o).isCyclic();
      __isDiscrete = ((NumericAttribute)o).isDiscrete();
    }
  }

  public java.lang.String get___MofId() { return ___mofId; }
  public void set___MofId(java.lang.String mofId) { ___mofId = mofId; }
  public java.lang.String get___QualifiedName() { return ___qualifiedName; }
  public java.lang.String get___QualifiedNameImmediatePackage() { return ___qualifiedNameImmediatePackage; }
  public javax.jmi.reflect.RefPackage get___ImmediatePackage() { return ___immediatePackage; }
  public void set___QualifiedName(java.lang.String qualifiedName) { ___qualifiedName = qualifiedName; }
  public void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) { ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage; }
  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) { 
    // A root package is stored as null so refImmediatePackage reports no package; the argument
    // must be an IMMRObject with a non-null qualified name.
    if ( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") ) {
      ___immediatePackage = null;
    }
    else
      {
	___immediatePackage = immediatePackage;
      }
  }

  /**
   * Returns the instantiator chain oldest first by walking upward and inserting each ancestor at
   * the front: if A instantiated this and B instantiated A, the result is [B, A]. It is empty when
   * there is no instantiator.
   */
  public java.util.List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while ( parent != null ) {
      if ( list.size() == 0 ) { 
	list.add( parent );
      }
      else {
	list.add( 0, parent );
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  public IMMRObject get___Instantiator() { return ___instantiator; }
  public void set___Instantiator(IMMRObject instantiator) { ___instantiator = instantiator; }

  /**
   * Returns true on every call.
   */
  public boolean throwsConstraintViolations() {
    boolean value = true;
    
    return value;
  }
	
  /**
   * Resolves the feature to its name; null or a feature that is not a ModelElement is ignored
   * without error.
   */
  public void refSetValue( javax.jmi.reflect.RefObject feature, Object value ) {
    if ( !(feature==null) && ( feature instanceof ModelElement ) ) {
      refSetValue( ((ModelElement)feature).getName(), value );
    }
  }
	
  /**
   * Dispatches on the feature name: null raises InvalidNameException and an unknown name raises
   * InvalidCallException. A value of the wrong type raises ClassCastException, and null for a
   * float or boolean feature raises NullPointerException on unboxing. The multiplicity and
   * initialValue branches skip the composition check the named setters make.
   */
  public void refSetValue( java.lang.String featureName, Object value ) {
    if ( featureName == null ) {
      throw new javax.jmi.reflect.InvalidNameException( featureName );
    }
	
    else if ( featureName.compareTo( "name" ) == 0 ) {
      __name = (java.lang.String)value;
      set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }
    else if ( featureName.compareTo( "visibility" ) == 0 ) {
      __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
      set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }
    else if ( featureName.compareTo( "ownerScope" ) == 0 ) {
      __ownerScope = (org.omg.cwm.objectmodel.core.ScopeKind)value;
      set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }
    else if ( featureName.compareTo( "changeability" ) == 0 ) {
      __changeability = (org.omg.cwm.objectmodel.core.ChangeableKind)value;
      set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }
    else if ( featureName.compareTo( "multiplicity" ) == 0 ) {
      __multiplicity = (org.omg.cwm.objectmodel.core.Multiplicity)value;
      set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }
    else if ( featureName.compareTo( "ordering" ) == 0 ) {
      __ordering = (org.omg.cwm.objectmodel.core.OrderingKind)value;
      set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }
    else if ( featureName.compareTo( "targetScope" ) == 0 ) {
      __targetScope = (org.omg.cwm.objectmodel.core.ScopeKind)value;
      set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }
    else if ( featureName.compareTo( "initialValue" ) == 0 ) {
      __initialValue = (org.omg.cwm.objectmodel.core.Expression)value;
      set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }
    else if ( featureName.compareTo( "lowerBound" ) == 0 ) {
      __lowerBound = ((Float)value).floatValue();
      set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }
    else if ( featureName.compareTo( "upperBound" ) == 0 ) {
      __upperBound = ((Float)value).floatValue();
      set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }
    else if ( featureName.compareTo( "isCyclic" ) == 0 ) {
      __isCyclic = ((Boolean)value).booleanValue();
      set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }
    else if ( featureName.compareTo( "isDiscrete" ) == 0 ) {
      __isDiscrete = ((Boolean)value).booleanValue();
      set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
    }
    else if ( featureName.compareTo( "clientDependency" ) == 0 ) {
      // A collection adds its members to the list returned by the association query, and a
      // single object is added itself.
      addToLinks( getClientDependency(), value );
    }
    else if ( featureName.compareTo( "constraint" ) == 0 ) {
      addToLinks( getConstraint(), value );
    }
    else if ( featureName.compareTo( "importer" ) == 0 ) {
      addToLinks( getImporter(), value );
    }
    else if ( featureName.compareTo( "namespace" ) == 0 ) {
      // Association ends with a single value are routed through their setters, which add a link
      // rather than store a field.
      setNamespace( (Namespace) value );
    }
    else if ( featureName.compareTo( "owner" ) == 0 ) {
      setOwner( (Classifier) value );
    }
    else if ( featureName.compareTo( "type" ) == 0 ) {
      setType( (Classifier) value );
    }
    else {
      throw new javax.jmi.reflect.InvalidCallException( featureName,null,"refSetValue()" );
    }
  }

  private static void addToLinks(java.util.Collection links, Object value) {
    // Adds to the collection the association getter returned, so a collection argument contributes
    // its elements rather than itself.
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }

  /**
   * A null feature or one that is not a ModelElement yields null instead of an exception.
   */
  public Object refGetValue( javax.jmi.reflect.RefObject feature ) {
    if ( feature instanceof ModelElement ) {
      return refGetValue( ((ModelElement)feature).getName() );
    }
    return null;
  }

  /**
   * Mirrors refSetValue's names and errors; float and boolean values are boxed into new wrapper
   * objects on each call, and association names return fresh query results.
   */
  public Object refGetValue( String featureName ) {
    if ( featureName == null ) {
      throw new javax.jmi.reflect.InvalidNameException( featureName );
    }
    else if ( featureName.compareTo("name") == 0 ) {
      return (Object)__name;
    }
    else if ( featureName.compareTo("visibility") == 0 ) {
      return (Object)__visibility;
    }
    else if ( featureName.compareTo("ownerScope") == 0 ) {
      return (Object)__ownerScope;
    }
    else if ( featureName.compareTo("changeability") == 0 ) {
      return (Object)__changeability;
    }
    else if ( featureName.compareTo("multiplicity") == 0 ) {
      return (Object)__multiplicity;
    }
    else if ( featureName.compareTo("ordering") == 0 ) {
      return (Object)__ordering;
    }
    else if ( featureName.compareTo("targetScope") == 0 ) {
      return (Object)__targetScope;
    }
    else if ( featureName.compareTo("initialValue") == 0 ) {
      return (Object)__initialValue;
    }
    else if ( featureName.compareTo("lowerBound") == 0 ) {
      return (Object)new Float(__lowerBound);
    }
    else if ( featureName.compareTo("upperBound") == 0 ) {
      return (Object)new Float(__upperBound);
    }
    else if ( featureName.compareTo("isCyclic") == 0 ) {
      return (Object)new Boolean(__isCyclic);
    }
    else if ( featureName.compareTo("isDiscrete") == 0 ) {
      return (Object)new Boolean(__isDiscrete);
    }
    else if ( featureName.compareTo("clientDependency") == 0 ) {
      return (Object)getClientDependency();
    }
    else if ( featureName.compareTo("constraint") == 0 ) {
      return (Object)getConstraint();
    }
    else if ( featureName.compareTo("importer") == 0 ) {
      return (Object)getImporter();
    }
    else if ( featureName.compareTo("namespace") == 0 ) {
      return (Object)getNamespace();
    }
    else if ( featureName.compareTo("owner") == 0 ) {
      return (Object)getOwner();
    }
    else if ( featureName.compareTo("type") == 0 ) {
      return (Object)getType();
    }
    else {
      throw new javax.jmi.reflect.InvalidCallException( featureName,null,"refGetValue" );
    }
  }

  public Object refInvokeOperation( javax.jmi.reflect.RefObject requestedOperation, java.util.List args ) throws RefException {
    return null;
  }

  public Object refInvokeOperation( java.lang.String requestedOperation, java.util.List args ) throws RefException {
    return null;
  }

  public boolean refIsInstanceOf( javax.jmi.reflect.RefObject objType, boolean considerSubtypes ) {
    boolean flag=false;
	
    // The argument must be a MofClass; any other RefObject raises ClassCastException.
    MofClass mc = ((MofClass)objType);
	
    // The exact-type check compares the encoded form of the given class's qualified name against
    // this object's stored qualified name.
    flag= ___qualifiedName.compareTo( com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName( mc.getQualifiedName()) ) == 0;
	
    if(!flag&&considerSubtypes) {
      MofClass mo=(MofClass)refMetaObject();
	    
      MofClass mcs;
      // Walks every supertype of this object's meta class, comparing unencoded qualified names,
      // and stops at the first match.
      for( Iterator i=mo.allSupertypes().iterator(); i.hasNext()&&!flag; ) {
	mcs=(MofClass)i.next();
		
	flag=flag=mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }
	
  public javax.jmi.reflect.RefClass refClass() {
    javax.jmi.reflect.RefPackage p=refImmediatePackage();
    // Uses the segment after the last dot, or the whole name when there is no dot, and requires an
    // immediate package, since a null package fails on the refClass call.
    int n=___qualifiedName.lastIndexOf('.');
    String name=___qualifiedName.substring(n+1);
    return p.refClass(name);
        
  }
  public javax.jmi.reflect.RefFeatured refImmediateComposite() 
  {
    return ___composite;
  }
    
  public javax.jmi.reflect.RefFeatured refOutermostComposite() 
  {
    // Without a composite this object is its own outermost composite; otherwise the walk goes upward.
    if ( ___composite == null ) {
      return this;
    }
    if ( ___composite instanceof RefObject ) {
      return ((RefObject)___composite).refOutermostComposite();
    }
    // A composite that is not a RefObject, such as a package, ends the walk and is returned
    // itself.
    return ___composite;	
  }

  public AssociationsContainer get___AssociationsContainer() { return null; }
	
  /**
   * Deletion order matters. The composite link is dropped first. The owned multiplicity and initial
   * value are collected and detached before they are deleted. Links are then removed for each collected object
   * and for this one. Finally the instance is removed from its class.
   */
  public void refDelete() {
    ___composite = null;
    java.util.List list = new LinkedList();
    java.util.Collection c = null;
    Iterator i = null;
    RefObject ro = null;
    // Parts are read before being cleared, so they can still be deleted once this object lets go
    // of them.
    ro = (RefObject)refGetValue( "multiplicity" );
    if ( ro != null ) {
      list.add( ro );
    }    
    // Clearing goes through refSetValue, so no composition check runs on the null value.
    refSetValue( "multiplicity",null );
    ro = (RefObject)refGetValue( "initialValue" );
    if ( ro != null ) {
      list.add( ro );
    }
    refSetValue( "initialValue",null );
	
    // Added last, so the owned parts are deleted and unlinked before this object's own links go.
    list.add(this);
    i = list.iterator();
    while ( i.hasNext() ) {
      ro = (RefObject)i.next();
      if ( ro != null ) {
	// Skipping this object prevents refDelete from calling itself again in a loop.
	if (!ro.equals(this)) {
	  ro.refDelete();
	}
	___repository.removeAllLinksM1( ro );
      }
    }
	
    // Runs after the links are gone; it needs the qualified name and an immediate package to find
    // the class that removes the instance.
    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance( this );
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an Error, so it can be thrown from a static
   * field initializer.
   */
  static Class classForName(String className) {
    try 
      {
	return Class.forName(className);
      }
    catch ( ClassNotFoundException e ) 
      {
	throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
