/*
 * Represents one HierarchyLevelAssociation model object held in an IRepository. The three plain
 * attributes (name, visibility, isAbstract) live in fields. Every reference (namespace, owned
 * elements, features, level-based hierarchy, current level, dimension deployments and others) is
 * read and written as links in the repository's associations container. The reflective refGetValue
 * and refSetValue dispatch on the feature name to those same fields and accessors, and toString
 * reads through refGetValue. Identity is the MOF id, which drives equals and hashCode, and
 * refDelete cascades deletion to owned children before removing this object's links and instance.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class HierarchyLevelAssociationImpl implements java.io.Serializable,
                                                      com.sap.ip.mmr.m1layer.IMMRObject,
                                                      org.omg.cwm.analysis.olap.HierarchyLevelAssociation
{
  static final long serialVersionUID        = 765376466L;
  /**
   * Resolves the logging Location during class initialization, loading RefBaseObject through
   * loadClass on first use and caching the Class in refBaseObjectClass. That field is declared
   * without an initializer, so the value stored here is not reset when its declaration is reached
   * later in the static order.
   */
  protected static final Location ___location =
    Utilities.getUtilities().getLocation(
      (HierarchyLevelAssociationImpl.refBaseObjectClass ==
          null
        ? (HierarchyLevelAssociationImpl.refBaseObjectClass =
            loadClass( "javax.jmi.reflect.RefBaseObject" ))
        : HierarchyLevelAssociationImpl.refBaseObjectClass) );;
  /**
   * The MOF id is the object's identity for equals, hashCode and refMofId. The no-argument
   * constructor leaves it null until set___MofId or ___copy sets it.
   */
  protected String                ___mofId;
  /**
   * Starts as STATE_NEW, and attribute setters pass STATE_CHANGED through set___State. This field,
   * like the repository, meta object, composite and package cache, is transient, so after
   * deserialization it holds null (field initializers do not run then) until set again.
   */
  protected transient StateEnum   ___state              = StateEnum.STATE_NEW;
  protected final String          ___generatorVersion   = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject   ___metaObject;
  protected transient RefFeatured ___composite          = null;
  protected transient IMMRObject  ___instantiator;
  protected String                ___createdAt;
  protected String                ___createdBy;
  protected String                ___lastChangedAt;
  protected String                ___lastChangedBy;
  protected String                ___release;
  protected int                   ___deprecated;
  /**
   * Dot-separated qualified name of this object's type. refClass takes the part after the last
   * dot, and refIsInstanceOf compares it with the encoded name of a given type.
   */
  protected String                ___qualifiedName;
  /**
   * Qualified name of the owning package. refImmediatePackage resolves it lazily into
   * ___immediatePackage unless it is MOF_PACKAGE_M1_ROOT.
   */
  protected String                ___qualifiedNameImmediatePackage;
  protected transient RefPackage  ___immediatePackage   = null;
  private String __name;
  private VisibilityKind __visibility;
  private boolean __isAbstract = false;
  /**
   * Leaves the repository and the MOF id null, so they must be supplied, for example through
   * ___copy or the set___ methods, before association access, equals or hashCode.
   */
  public HierarchyLevelAssociationImpl()
  {
  }
  /**
   * Draws a fresh MOF id from Repository.createMofId, and the attributes keep their defaults, with
   * isAbstract false.
   */
  public HierarchyLevelAssociationImpl( IRepository repository )
  {
    ___repository = repository;
    ___mofId      = Repository.createMofId();
  }
  public String getName()
  {
    return __name;
  }
  /**
   * Attribute setters record the change through set___State. The reference setters below only add
   * links and leave the state alone.
   */
  public void setName( String newValue )
  {
    __name = newValue;
    set___State( StateEnum.STATE_CHANGED );
  }
  public VisibilityKind getVisibility()
  {
    return __visibility;
  }
  public void setVisibility( VisibilityKind newValue )
  {
    __visibility = newValue;
    set___State( StateEnum.STATE_CHANGED );
  }
  public boolean isAbstract()
  {
    return __isAbstract;
  }
  public void setAbstract( boolean newValue )
  {
    __isAbstract = newValue;
    set___State( StateEnum.STATE_CHANGED );
  }
  /**
   * Like the other multi-valued references, the result comes straight from the associations
   * container query with this object as the argument, and nothing is cached in this object.
   */
  public java.util.Collection getClientDependency()
  {
    return ___repository.getAssociationsContainer(
        1 ).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.DependencyClient",
        this );
  }
  public java.util.Collection getConstraint()
  {
    return ___repository.getAssociationsContainer(
        1 ).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ElementConstraint",
        this );
  }
  public java.util.Collection getImporter()
  {
    return ___repository.getAssociationsContainer(
        1 ).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ImportedElements",
        this );
  }
  /**
   * Takes the first element of the ElementOwnership query, or null when the list is null or empty.
   * getOwnedElement queries the opposite end of the same association.
   */
  public org.omg.cwm.objectmodel.core.Namespace getNamespace()
  {
    List list =
      ___repository.getAssociationsContainer(
        1 ).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ElementOwnership",
        this );
    Object o = null;
    if ( list != null && list.size() > 0 )
    {
      o = list.iterator().next();
    }
    return ( org.omg.cwm.objectmodel.core.Namespace ) o;
  }
  /**
   * Only adds an ElementOwnership link with this object as the first argument. No existing link is
   * removed here, and getNamespace returns whichever linked object the query lists first.
   */
  public void setNamespace( org.omg.cwm.objectmodel.core.Namespace newValue )
  {
    ___repository.getAssociationsContainer(
      1 ).refAddLink( "org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue );
  }
  public java.util.Collection getOwnedElement()
  {
    return ___repository.getAssociationsContainer(
        1 ).querySecondEnd(
        "org.omg.cwm.objectmodel.Core.ElementOwnership",
        this );
  }
  public java.util.List getFeature()
  {
    return ___repository.getAssociationsContainer(
        1 ).queryFirstEnd(
        "org.omg.cwm.objectmodel.Core.ClassifierFeature",
        this );
  }
  /**
   * The setter passes this object as the second argument of refAddLink, so the getter asks
   * querySecondEnd. The single result is the first list element, or null when there is none.
   */
  public org.omg.cwm.analysis.olap.LevelBasedHierarchy getLevelBasedHierarchy()
  {
    List list =
      ___repository.getAssociationsContainer(
        1 ).querySecondEnd(
        "org.omg.cwm.analysis.Olap.LevelBasedHierarchyOwnsHierarchyLevelAssociations",
        this );
    Object o = null;
    if ( list != null && list.size() > 0 )
    {
      o = list.iterator().next();
    }
    return ( org.omg.cwm.analysis.olap.LevelBasedHierarchy ) o;
  }
  public void setLevelBasedHierarchy( org.omg.cwm.analysis.olap.LevelBasedHierarchy newValue )
  {
    ___repository.getAssociationsContainer(
      1 ).refAddLink(
      "org.omg.cwm.analysis.Olap.LevelBasedHierarchyOwnsHierarchyLevelAssociations",
      newValue,
      this );
  }
  public org.omg.cwm.analysis.olap.Level getCurrentLevel()
  {
    List list =
      ___repository.getAssociationsContainer(
        1 ).querySecondEnd(
        "org.omg.cwm.analysis.Olap.HierarchyLevelAssocsReferenceLevel",
        this );
    Object o = null;
    if ( list != null && list.size() > 0 )
    {
      o = list.iterator().next();
    }
    return ( org.omg.cwm.analysis.olap.Level ) o;
  }
  /**
   * Passes the Level first and this object second, matching the querySecondEnd lookup in
   * getCurrentLevel.
   */
  public void setCurrentLevel( org.omg.cwm.analysis.olap.Level newValue )
  {
    ___repository.getAssociationsContainer(
      1 ).refAddLink(
      "org.omg.cwm.analysis.Olap.HierarchyLevelAssocsReferenceLevel",
      newValue,
      this );
  }
  public java.util.List getDimensionDeployment()
  {
    return ___repository.getAssociationsContainer(
        1 ).querySecondEnd(
        "org.omg.cwm.analysis.Olap.HierarchyLevelAssociationOwnsDimensionDeployments",
        this );
  }
  /**
   * Sets the three attributes directly rather than through the setters, so the state stays
   * STATE_NEW.
   */
  public HierarchyLevelAssociationImpl( IRepository repository, String name, VisibilityKind visibility, boolean isAbstract )
  {
    ___repository = repository;
    ___mofId      = Repository.createMofId();
    __name = name;
    __visibility = visibility;
    __isAbstract = isAbstract;
  }
  /**
   * Produces qualifiedName::mofId(name='...',visibility='...',isAbstract='...',) with each value
   * read through refGetValue. A null value prints as null, and a value longer than 20 characters
   * is cut: a 25-character name shows its first 20 characters followed by '...'.
   */
  public String toString()
  {
    int    maxValueLen = 20;
    String result      = new StringBuffer().append( ___qualifiedName ).append( "::" ).append( ___mofId )
                          .append( "(" ).toString();
    Object atrV        = refGetValue( "name" );
    String atrValue;
    if ( atrV == null )
    {
      atrValue = null;
    }
    else
    {
      atrValue = atrV.toString();
    }
    if ( atrValue != null && atrValue.length() > maxValueLen )
    {
      atrValue = new StringBuffer( atrValue.substring( 0, maxValueLen ) ).append( "..." )
                  .toString();
    }
    result =
      new StringBuffer( result ).append( "name='" ).append( atrValue ).append( "'" )
        .toString();
    result =
      new StringBuffer( result ).append(
        ',' ).toString();
    atrV = refGetValue( "visibility" );
    if ( atrV == null )
    {
      atrValue = null;
    }
    else
    {
      atrValue = atrV.toString();
    }
    if ( atrValue != null && atrValue.length() > maxValueLen )
    {
      atrValue =
        new StringBuffer( atrValue.substring( 0, maxValueLen ) ).append(
          "..." ).toString();
    }
    result =
      new StringBuffer( result ).append( "visibility='" ).append( atrValue ).append( "'" )
        .toString();
    result =
      new StringBuffer( result ).append(
        ',' ).toString();
    atrV = refGetValue( "isAbstract" );
    if ( atrV == null )
    {
      atrValue = null;
    }
    else
    {
      atrValue = atrV.toString();
    }
    if ( atrValue != null && atrValue.length() > maxValueLen )
    {
      atrValue =
        new StringBuffer( atrValue.substring( 0, maxValueLen ) ).append(
          "..." ).toString();
    }
    result =
      new StringBuffer( result ).append( "isAbstract='" ).append( atrValue ).append( "'" )
        .toString();
    result =
      new StringBuffer( result ).append(
        ',' ).toString();
    result =
      new StringBuffer( result ).append(
        ")" ).toString();
    return result;
  }
  /**
   * Looks up the metaclass by its fixed qualified name in the repository on each call, and
   * ___metaObject is not consulted.
   */
  public javax.jmi.reflect.RefObject refMetaObject()
  {
    return
      ___repository.selectM2ByName( "org.omg.cwm.analysis.Olap.HierarchyLevelAssociation", false );
  }
  /**
   * A cached root package yields null. With no cache, a non-root ___qualifiedNameImmediatePackage
   * is resolved through the repository's M1 top-level package and cached, so later calls skip the
   * lookup. A null name or the root name leaves the result null.
   */
  public javax.jmi.reflect.RefPackage refImmediatePackage()
  {
    if ( ___immediatePackage != null )
    {
      if ( "MOF_PACKAGE_M1_ROOT".equals( ( ( IMMRObject ) ___immediatePackage ).get___QualifiedName() ) )
      {
        return null;
      }
    }
    else if (
      (
        ___qualifiedNameImmediatePackage != null ) &&
        ( ___qualifiedNameImmediatePackage.compareTo(
            "MOF_PACKAGE_M1_ROOT" ) != 0 ) )
    {
      ___immediatePackage =
        ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
    }
    return ___immediatePackage;
  }
  /**
   * With no immediate package, or when that package is the root, the result is the repository's
   * M1 top-level package. Otherwise the immediate package's own outermost package is used, falling back to
   * the immediate package when that is null.
   */
  public javax.jmi.reflect.RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();
    if ( rp == null )
    {
      return ___repository.getTopLevelPackageM1();
    }
    if ( "MOF_PACKAGE_M1_ROOT".equals( ( ( IMMRObject ) rp ).get___QualifiedName() ) )
    {
      return ___repository.getTopLevelPackageM1();
    }
    if ( rp != null && ! rp.equals( this ) )
    {
      RefPackage outer = rp.refOutermostPackage();
      if ( outer != null )
      {
        rp = outer;
      }
    }
    return rp;
  }
  public String refMofId()
  {
    return ___mofId;
  }
  /**
   * Creates a new Verifyer on each call and passes deepVerify through unchanged.
   */
  public java.util.Collection refVerifyConstraints( boolean deepVerify )
  {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints( this, deepVerify );
  }
  public IRepository get___Repository()
  {
    return ___repository;
  }
  public void set___Repository( IRepository repository )
  {
    ___repository = repository;
  }
  /**
   * Matches on MOF id against any RefBaseObject or a bare MOF id String. Other types and null
   * compare against null and give false. This relies on ___mofId being set.
   */
  public boolean equals( Object other )
  {
    String otherMofId = null;
    if ( other instanceof RefBaseObject )
    {
      otherMofId = ( ( RefBaseObject ) other ).refMofId();
    }
    else if ( other instanceof String )
    {
      otherMofId = ( String ) other;
    }
    return ___mofId.equals( otherMofId );
  }
  public int hashCode()
  {
    return ___mofId.hashCode();
  }
  public boolean is___Changed()
  {
    return ___state == StateEnum.STATE_CHANGED;
  }
  public boolean is___New()
  {
    return ___state == StateEnum.STATE_NEW;
  }
  public StateEnum get___State()
  {
    return ___state;
  }
  /**
   * Does not overwrite the state outright: StateEnum.changeState combines the current and
   * requested states into the new one.
   */
  public void set___State( StateEnum state )
  {
    ___state = StateEnum.changeState( ___state, state );
  }
  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }
  public void set___CreatedAt( String createdAt )
  {
    ___createdAt = createdAt;
  }
  public String get___CreatedAt()
  {
    return ___createdAt;
  }
  public void set___CreatedBy( String createdBy )
  {
    ___createdBy = createdBy;
  }
  public String get___CreatedBy()
  {
    return ___createdBy;
  }
  public void set___LastChangedAt( String lastChangedAt )
  {
    ___lastChangedAt = lastChangedAt;
  }
  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }
  public void set___LastChangedBy( String lastChangedBy )
  {
    ___lastChangedBy = lastChangedBy;
  }
  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }
  public void set___Release( String release )
  {
    ___release = release;
  }
  public String get___Release()
  {
    return ___release;
  }
  public void set___Deprecated( int deprecated )
  {
    ___deprecated = deprecated;
  }
  public int get___Deprecated()
  {
    return ___deprecated;
  }
  public void set___ImmediateComposite( RefFeatured feature )
  {
    ___composite = feature;
  }
  /**
   * Copies identity, repository, package and bookkeeping data, but resets the composite to null
   * and leaves the state and instantiator unchanged. Attributes are copied only when o is a
   * HierarchyLevelAssociation.
   */
  public void ___copy( IMMRObject o )
  {
    ___mofId                        = o.get___MofId();
    ___repository                   = o.get___Repository();
    ___qualifiedName                = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage =
      o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    ___composite        = null;
    ___createdAt        = o.get___CreatedAt();
    ___createdBy        = o.get___CreatedBy();
    ___lastChangedAt    = o.get___LastChangedAt();
    ___lastChangedBy    = o.get___LastChangedBy();
    ___release          = o.get___Release();
    ___deprecated       = o.get___Deprecated();
    if ( o instanceof HierarchyLevelAssociation )
    {
      __name = ( ( HierarchyLevelAssociation ) o ).getName();
      __visibility = ( ( HierarchyLevelAssociation ) o ).getVisibility();
      __isAbstract = ( ( HierarchyLevelAssociation ) o ).isAbstract();
    }
  }
  public String get___MofId()
  {
    return ___mofId;
  }
  public void set___MofId( String mofId )
  {
    ___mofId = mofId;
  }
  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }
  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }
  public javax.jmi.reflect.RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }
  public void set___QualifiedName( String qualifiedName )
  {
    ___qualifiedName = qualifiedName;
  }
  public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage )
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  /**
   * Stores the root package as null, so refImmediatePackage and refOutermostPackage treat it as no
   * package. Any non-null argument must be an IMMRObject for the cast to succeed.
   */
  public void set___ImmediatePackage( javax.jmi.reflect.RefPackage immediatePackage )
  {
    if (
      immediatePackage != null &&
        ( (
          IMMRObject ) immediatePackage ).get___QualifiedName().equals(
          "MOF_PACKAGE_M1_ROOT" ) )
    {
      ___immediatePackage = null;
    }
    else
    {
      ___immediatePackage = immediatePackage;
    }
  }
  /**
   * Walks the instantiator chain upward and inserts each ancestor at the front, so the outermost
   * comes first. If this object was instantiated by A and A by B, the result is [B, A]. Adding the
   * first element at the end is the same as inserting it at index 0.
   */
  public java.util.List get___ListOfInstantiators()
  {
    java.util.ArrayList list = new java.util.ArrayList( 1 );
    com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator();
    while ( ( parent != null ) )
    {
      if ( list.size() == 0 )
      {
        list.add( parent );
      }
      else
      {
        list.add( 0, parent );
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }
  public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }
  public void set___Instantiator( com.sap.ip.mmr.m1layer.IMMRObject instantiator )
  {
    ___instantiator = instantiator;
  }
  public boolean throwsConstraintViolations()
  {
    return true;
  }
  /**
   * Silently ignores a null or non-ModelElement feature. Otherwise it dispatches by the element's
   * name.
   */
  public void refSetValue( javax.jmi.reflect.RefObject feature, Object value )
  {
    if ( feature != null && feature instanceof ModelElement )
    {
      refSetValue( ( ( ModelElement ) feature ).getName(), value );
    }
  }
  /**
   * Attribute names write the fields and mark the state changed. Single-valued references go
   * through their setters, and multi-valued ones add the value to the collection returned by the
   * getter. For isAbstract the value must be a non-null Boolean. Unknown names raise
   * InvalidCallException, and a null name raises InvalidNameException.
   */
  public void refSetValue( String featureName, Object value )
  {
    if ( featureName == null )
    {
      throw new InvalidNameException( featureName );
    }
    if ( featureName.compareTo( "name" ) == 0 )
    {
      __name = ( String ) value;
      set___State( StateEnum.STATE_CHANGED );
    }
    else if ( featureName.compareTo( "visibility" ) == 0 )
    {
      __visibility = ( VisibilityKind ) value;
      set___State( StateEnum.STATE_CHANGED );
    }
    else if ( featureName.compareTo( "isAbstract" ) == 0 )
    {
      __isAbstract = ( (Boolean) value ).booleanValue();
      set___State( StateEnum.STATE_CHANGED );
    }
    else if ( featureName.compareTo( "clientDependency" ) == 0 )
    {
      getClientDependency().add( ( java.util.Collection ) value );
    }
    else if ( featureName.compareTo( "constraint" ) == 0 )
    {
      getConstraint().add( ( java.util.Collection ) value );
    }
    else if ( featureName.compareTo( "importer" ) == 0 )
    {
      getImporter().add( ( java.util.Collection ) value );
    }
    else if ( featureName.compareTo( "namespace" ) == 0 )
    {
      setNamespace( ( org.omg.cwm.objectmodel.core.Namespace ) value );
    }
    else if ( featureName.compareTo( "ownedElement" ) == 0 )
    {
      getOwnedElement().add( ( java.util.Collection ) value );
    }
    else if ( featureName.compareTo( "feature" ) == 0 )
    {
      getFeature().add( ( java.util.List ) value );
    }
    else if ( featureName.compareTo( "levelBasedHierarchy" ) == 0 )
    {
      setLevelBasedHierarchy( ( org.omg.cwm.analysis.olap.LevelBasedHierarchy ) value );
    }
    else if ( featureName.compareTo( "currentLevel" ) == 0 )
    {
      setCurrentLevel( ( org.omg.cwm.analysis.olap.Level ) value );
    }
    else if ( featureName.compareTo( "dimensionDeployment" ) == 0 )
    {
      getDimensionDeployment().add( ( java.util.List ) value );
    }
    else
    {
      throw new InvalidCallException( featureName, null, "refSetValue()" );
    }
  }
  /**
   * A null or non-ModelElement feature gives null here, whereas refSetValue ignores it.
   */
  public Object refGetValue( javax.jmi.reflect.RefObject feature )
  {
    if ( feature instanceof ModelElement )
    {
      return refGetValue( ( ( ModelElement ) feature ).getName() );
    }
    else
    {
      return null;
    }
  }
  /**
   * Uses the same name table as refSetValue, and isAbstract comes back boxed as a Boolean.
   */
  public Object refGetValue( String featureName )
  {
    if ( featureName == null )
    {
      throw new InvalidNameException( featureName );
    }
    if ( featureName.compareTo( "name" ) == 0 )
    {
      return __name;
    }
    else if ( featureName.compareTo( "visibility" ) == 0 )
    {
      return __visibility;
    }
    else if ( featureName.compareTo( "isAbstract" ) == 0 )
    {
      return new Boolean( __isAbstract );
    }
    else if ( featureName.compareTo( "clientDependency" ) == 0 )
    {
      return getClientDependency();
    }
    else if ( featureName.compareTo( "constraint" ) == 0 )
    {
      return getConstraint();
    }
    else if ( featureName.compareTo( "importer" ) == 0 )
    {
      return getImporter();
    }
    else if ( featureName.compareTo( "namespace" ) == 0 )
    {
      return getNamespace();
    }
    else if ( featureName.compareTo( "ownedElement" ) == 0 )
    {
      return getOwnedElement();
    }
    else if ( featureName.compareTo( "feature" ) == 0 )
    {
      return getFeature();
    }
    else if ( featureName.compareTo( "levelBasedHierarchy" ) == 0 )
    {
      return getLevelBasedHierarchy();
    }
    else if ( featureName.compareTo( "currentLevel" ) == 0 )
    {
      return getCurrentLevel();
    }
    else if ( featureName.compareTo( "dimensionDeployment" ) == 0 )
    {
      return getDimensionDeployment();
    }
    else
    {
      throw new InvalidCallException( featureName, null, "refGetValue" );
    }
  }
  /**
   * Returns null for every operation, whatever its name or arguments.
   */
  public Object refInvokeOperation( javax.jmi.reflect.RefObject requestedOperation, java.util.List args ) throws
    javax.jmi.reflect.RefException
  {
    return null;
  }
  public Object refInvokeOperation( String requestedOperation, java.util.List args ) throws
    javax.jmi.reflect.RefException
  {
    return null;
  }
  /**
   * objType must be a MofClass. The method first compares ___qualifiedName with the encoded
   * qualified name of objType. If that fails and subtypes count, the loop's update step compares
   * objType's qualified name with each supertype of this object's metaclass and stops at the first
   * match.
   */
  public boolean refIsInstanceOf( javax.jmi.reflect.RefObject objType, boolean considerSubtypes )
  {
    boolean flag = false;
    MofClass mc  = ( MofClass ) objType;
    flag = ___qualifiedName.compareTo(
        Utilities.getUtilities().encodeQualifiedName( mc.getQualifiedName() ) ) ==
      0;
    if ( ! flag && considerSubtypes )
    {
      MofClass mo = ( MofClass ) refMetaObject();
      Iterator i  = mo.allSupertypes().iterator();
      for ( ; ( i.hasNext() && ! flag ); flag = flag =
              ( mc.getQualifiedName().equals( ( ( MofClass ) i.next() ).getQualifiedName() ) ) )
      {
      }
    }
    return flag;
  }
  /**
   * Takes the simple name after the last dot and asks the immediate package for that class proxy;
   * refImmediatePackage must not return null here. For example,
   * org.omg.cwm.analysis.Olap.HierarchyLevelAssociation gives HierarchyLevelAssociation, and with
   * no dot lastIndexOf gives -1, so the whole name is used.
   */
  public javax.jmi.reflect.RefClass refClass()
  {
    RefPackage p = refImmediatePackage();
    int        n =
      ___qualifiedName.lastIndexOf(
        '.' );
    String name = ___qualifiedName.substring( n + 1 );
    return p.refClass( name );
  }
  public javax.jmi.reflect.RefFeatured refImmediateComposite()
  {
    return ___composite;
  }
  /**
   * Returns this object itself, regardless of ___composite.
   */
  public javax.jmi.reflect.RefFeatured refOutermostComposite()
  {
    return this;
  }
  /**
   * Returns null, because references are served by the repository's associations container.
   */
  public AssociationsContainer get___AssociationsContainer()
  {
    return null;
  }
  /**
   * Collects the owned elements, features and dimension deployments into a separate list before
   * deleting anything, so each query is fully read first. Each child is deleted recursively and
   * all its links are removed. This object goes last in the list, so its own links are removed
   * after its children's, and finally the class proxy drops the instance.
   */
  public void refDelete()
  {
    ___composite = null;
    List       list = new LinkedList();
    Collection c    = null;
    Iterator   i    = null;
    RefObject  ro   = null;
    c = ( Collection ) refGetValue( "ownedElement" );
    i = c.iterator();
    while ( i.hasNext() )
    {
      ro = ( RefObject ) i.next();
      if ( ro != null )
      {
        list.add( ro );
      }
    }
    c = ( Collection ) refGetValue( "feature" );
    i = c.iterator();
    while ( i.hasNext() )
    {
      ro = ( RefObject ) i.next();
      if ( ro != null )
      {
        list.add( ro );
      }
    }
    c = ( Collection ) refGetValue( "dimensionDeployment" );
    i = c.iterator();
    while ( i.hasNext() )
    {
      ro = ( RefObject ) i.next();
      if ( ro != null )
      {
        list.add( ro );
      }
    }
    list.add(
      this );
    i = list.iterator();
    while ( i.hasNext() )
    {
      ro = ( RefObject ) i.next();
      if ( ro != null )
      {
        // Skips this object so refDelete is not called on itself again, but its links are still
        // removed.
        if ( ! ro.equals( this ) )
        {
          ro.refDelete();
        }
        ___repository.removeAllLinksM1( ro );
      }
    }
    RefClass rcl = refClass();
    ( ( IRefClass ) rcl ).deleteInstance(
      this );
  }
  /**
   * Turns a ClassNotFoundException into NoClassDefFoundError, which during static initialization
   * fails the loading of this class.
   */
  static Class loadClass( String className )
  {
    try
    {
      return Class.forName(
        className );
    }
    catch ( ClassNotFoundException e )
    {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
  static Class refBaseObjectClass;
}
