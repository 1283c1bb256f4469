/*
 * Implements a repository-held model element for an XML element type reference. It keeps nine
 * attribute values in fields and reads or writes its links (namespace, owner, type, dependencies,
 * constraints, importers, owner content) as associations in the repository's container 1, looked
 * up by association name. Attribute setters report changes through set___State, and the
 * multiplicity and initial-value setters enforce single ownership by recording this object as the
 * part's composite. refGetValue and refSetValue dispatch by feature name to these fields and link
 * accessors, and toString reads through refGetValue. The mofId decides equality. A repository,
 * qualified name and immediate package must be in place before the link accessors, refClass or
 * refDelete are used.
 */
package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class ElementTypeReferenceImpl
  implements Serializable,
             IMMRObject,
             ElementTypeReference
{
  /**
   * Fixed stream identifier checked when a serialized instance is read back, so streams written by
   * this class shape stay readable.
   */
  static final long serialVersionUID = -1902525579L;
  // cached class of javax.jmi.reflect.RefBaseObject
  static Class refBaseObjectClass;
  /**
   * Resolves the logging location once, at class initialisation, for the RefBaseObject class. That
   * class is loaded through class$ and cached in refBaseObjectClass, so a load failure here
   * surfaces as NoClassDefFoundError.
   */
  protected static final Location   ___location 
    = Utilities.getUtilities().getLocation ( refBaseObjectClass == null ? ( refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject") ) : refBaseObjectClass
  );
  /**
   * Identity of the object. equals and hashCode both dereference it, so it must be non-null before
   * instances are compared or put into hash collections.
   */
  protected String                  ___mofId;
  /**
   * Lifecycle state, starting at NEW. Being transient, it is not restored by deserialization,
   * because field initialisers do not run for a Serializable class; it reads null until set again.
   */
  protected transient StateEnum     ___state = StateEnum.STATE_NEW;
  /**
   * Constant returned by get___GeneratorVersion. Unlike the transient fields, it travels with the
   * serialized object.
   */
  protected final String            ___generatorVersion = "1.1.1";
  /**
   * Every link query, the metaobject lookup, package resolution and refDelete go through this
   * reference. It is transient, so after deserialization it must be restored with set___Repository
   * or ___copy.
   */
  protected transient IRepository    ___repository;
  protected transient RefObject     ___metaObject;
  /**
   * The owning object, set by that owner through set___ImmediateComposite. Another setter uses it
   * through refImmediateComposite to refuse a part that already belongs elsewhere. ___copy and
   * refDelete reset it to null.
   */
  protected transient RefFeatured   ___composite = null;
  /**
   * Parent link of the chain walked by get___ListOfInstantiators. The chain must end in null for
   * that walk to stop.
   */
  protected transient IMMRObject    ___instantiator;
  /**
   * The audit strings below are stored and returned exactly as given, with no format check.
   */
  protected String                  ___createdAt;
  protected String                  ___createdBy;
  protected String                  ___lastChangedAt;
  protected String                  ___lastChangedBy;
  protected String                  ___release;
  protected int                     ___deprecated;
  /**
   * Dotted name of this object. toString prints it, refClass takes its last segment, and
   * refIsInstanceOf compares it, so refClass and refIsInstanceOf throw NullPointerException while
   * it is null.
   */
  protected String                  ___qualifiedName;
  /**
   * Name from which refImmediatePackage resolves and caches ___immediatePackage on first use.
   */
  protected String                  ___qualifiedNameImmediatePackage;
  /**
   * Cached immediate package. It is null both before resolution and when the package is the root,
   * since set___ImmediatePackage stores the root as null.
   */
  protected transient RefPackage    ___immediatePackage = null;
  
  
  
  private String __name;
  private VisibilityKind __visibility;
  /**
  * Owner scope.
  */
  private ScopeKind __ownerScope = null;
  /**
  * Changeability.
  */
  private ChangeableKind __changeability;
  /**
  * Multiplicity.
  */
  private Multiplicity __multiplicity = null;
  /**
  * Ordering.
  */
  private OrderingKind __ordering = null;
  /**
  * Target scope.
  */
  private ScopeKind __targetScope = null;
  /**
  * Initial value.
  */
  private Expression __initialValue;
  /**
  * Occurrence.
  */
  private OccurrenceType __occurrence;

  
  /**
   * Leaves repository and mofId null, so set___Repository and set___MofId (or ___copy) must run
   * before equals, hashCode or any link accessor.
   */
  public ElementTypeReferenceImpl (
  )
  {
    
  }
  
  /**
   * Binds the object to the repository and draws a fresh mofId from Repository.createMofId. All
   * attributes stay null and the state stays NEW.
   */
  public ElementTypeReferenceImpl (
    IRepository repository
  )
  {
    
    
    this.___repository = repository;
    ___mofId = Repository.createMofId();
    
    
  }
  
  
  
  
  
  
  /**
   * Return the value of the attribute ElementTypeReference.name.
   * 
   *         
   *       
   */
  public String getName ()
  {
    
    
    // Attribute getters only read the field and never touch the repository, so they work even on
    // an object without a repository.
    String result = __name;
    

    return result;
    
  }
  
  /**
   * Change the value of the attribute ElementTypeReference.name.
   * 
   *         
   *       
   */
  public void setName (
    String newValue
  )
  {
    
    
    __name = newValue;
    
    
    // The new state comes from StateEnum.changeState applied to the current state and CHANGED, not
    // from a plain assignment; each attribute setter ends with this same step.
    set___State(StateEnum.STATE_CHANGED);
    
  }
  
                  
  /**
   * Return the value of the attribute ElementTypeReference.visibility.
   * 
   *         
   *       
   */
  public VisibilityKind getVisibility ()
  {
    
    
    VisibilityKind result = __visibility;
    

    return result;
    
  }
  
  /**
   * Change the value of the attribute ElementTypeReference.visibility.
   * 
   *         
   *       
   */
  public void setVisibility (
    VisibilityKind newValue
  )
  {
    
    
    __visibility = newValue;
    
    
    set___State(StateEnum.STATE_CHANGED);
    
  }
  
                  
  /**
   * Return the value of the attribute ElementTypeReference.ownerScope.
   * 
   *         
   *       
   */
  public ScopeKind getOwnerScope ()
  {
    
    
    ScopeKind result = __ownerScope;
    

    return result;
    
  }
  
  /**
   * Change the value of the attribute ElementTypeReference.ownerScope.
   * 
   *         
   *       
   */
  public void setOwnerScope (
    ScopeKind newValue
  )
  {
    
    
    __ownerScope = newValue;
    
    
    set___State(StateEnum.STATE_CHANGED);
    
  }
  
                  
  /**
   * Return the value of the attribute ElementTypeReference.changeability.
   * 
   *         
   *       
   */
  public ChangeableKind getChangeability ()
  {
    
    
    ChangeableKind result = __changeability;
    

    return result;
    
  }
  
  /**
   * Change the value of the attribute ElementTypeReference.changeability.
   * 
   *         
   *       
   */
  public void setChangeability (
    ChangeableKind newValue
  )
  {
    
    
    __changeability = newValue;
    
    
    set___State(StateEnum.STATE_CHANGED);
    
  }
  
                  
  /**
   * Return the value of the attribute ElementTypeReference.multiplicity.
   * 
   *         
   *       
   */
  public Multiplicity getMultiplicity ()
  {
    
    
    Multiplicity result = __multiplicity;
    

    return result;
    
  }
  
  /**
   * Change the value of the attribute ElementTypeReference.multiplicity.
   * 
   *         
   *       
   */
  public void setMultiplicity (
    Multiplicity newValue
  )
  {
    
    
    // Enforces single ownership. A multiplicity already owned by a different object causes
    // CompositionViolationException before the field changes. One owned by nobody, or already by
    // this object, is marked with this object as composite. Passing null only clears the field and
    // leaves the old part's composite pointer as it was.
    if( newValue != null ) {
      // The value must implement both RefObject and IMMRObject, otherwise the casts here and below
      // throw ClassCastException.
      RefFeatured iComposite = ((RefObject)newValue).refImmediateComposite();
      if( iComposite != null && iComposite != this )
        throw new CompositionViolationException( newValue, null ); // TODO fill RefBaseObject
        
      ((IMMRObject) newValue).set___ImmediateComposite ( this );
    }
    
    
    // Reached only after the ownership check has passed, so a refused value never replaces the old
    // one.
    __multiplicity = newValue;
    
    
    set___State(StateEnum.STATE_CHANGED);
    
  }
  
                  
  /**
   * Return the value of the attribute ElementTypeReference.ordering.
   * 
   *         
   *       
   */
  public OrderingKind getOrdering ()
  {
    
    
    OrderingKind result = __ordering;
    

    return result;
    
  }
  
  /**
   * Change the value of the attribute ElementTypeReference.ordering.
   * 
   *         
   *       
   */
  public void setOrdering (
    OrderingKind newValue
  )
  {
    
    
    __ordering = newValue;
    
    
    set___State(StateEnum.STATE_CHANGED);
    
  }
  
                  
  /**
   * Return the value of the attribute ElementTypeReference.targetScope.
   * 
   *         
   *       
   */
  public ScopeKind getTargetScope ()
  {
    
    
    ScopeKind result = __targetScope;
    

    return result;
    
  }
  
  /**
   * Change the value of the attribute ElementTypeReference.targetScope.
   * 
   *         
   *       
   */
  public void setTargetScope (
    ScopeKind newValue
  )
  {
    
    
    __targetScope = newValue;
    
    
    set___State(StateEnum.STATE_CHANGED);
    
  }
  
                  
  /**
   * Return the value of the attribute ElementTypeReference.initialValue.
   * 
   *         
   *       
   */
  public Expression getInitialValue ()
  {
    
    
    Expression result = __initialValue;
    

    return result;
    
  }
  
  /**
   * Change the value of the attribute ElementTypeReference.initialValue.
   * 
   *         
   *       
   */
  public void setInitialValue (
    Expression newValue
  )
  {
    
    
    // Same ownership rule as for multiplicity. Setting the same expression twice passes because
    // its composite is already this object.
    if( newValue != null ) {
      RefFeatured iComposite = ((RefObject)newValue).refImmediateComposite();
      if( iComposite != null && iComposite != this )
        throw new CompositionViolationException( newValue, null ); // TODO fill RefBaseObject
        
      ((IMMRObject) newValue).set___ImmediateComposite ( this );
    }
    
    
    __initialValue = newValue;
    
    
    set___State(StateEnum.STATE_CHANGED);
    
  }
  
                  
  /**
   * Return the value of the attribute ElementTypeReference.occurrence.
   * 
   *         
   *       
   */
  public OccurrenceType getOccurrence ()
  {
    
    
    OccurrenceType result = __occurrence;
    

    return result;
    
  }
  
  /**
   * Change the value of the attribute ElementTypeReference.occurrence.
   * 
   *         
   *       
   */
  public void setOccurrence (
    OccurrenceType newValue
  )
  {
    
    
    // An occurrence is assigned without any ownership check, like the enumeration-valued
    // attributes.
    __occurrence = newValue;
    
    
    set___State(StateEnum.STATE_CHANGED);
    
  }
  
                  
  /**
   * Return objects referenced by taking the reference ElementTypeReference.clientDependency (ClientDependency).
   * 
   *       
   */
  public Collection getClientDependency ()
  {
    
    
    // Returns whatever list container 1 yields for links of this association with this object at
    // the first end; nothing is copied or filtered here.
    List list = ___repository.getAssociationsContainer (1).queryFirstEnd ( 
      "org.omg.cwm.objectmodel.Core.DependencyClient",
      this 
    ); 
    
    return list;
    
  }
      
  /**
   * Return objects referenced by taking the reference ElementTypeReference.constraint (Constraint).
   * 
   *       
   */
  public Collection getConstraint ()
  {
    
    
    List list = ___repository.getAssociationsContainer (1).queryFirstEnd ( 
      "org.omg.cwm.objectmodel.Core.ElementConstraint",
      this 
    ); 
    
    return list;
    
  }
      
  /**
   * Return objects referenced by taking the reference ElementTypeReference.importer (ElementImport).
   * 
   *       
   */
  public Collection getImporter ()
  {
    
    
    List list = ___repository.getAssociationsContainer (1).queryFirstEnd ( 
      "org.omg.cwm.objectmodel.Core.ImportedElements",
      this 
    ); 
    
    return list;
    
  }
      
  /**
   * Return the object referenced be the reference ElementTypeReference.namespace (Namespace).
   * 
   *       
   */
  public Namespace getNamespace ()
  {
    
    
    // At most one namespace is reported: the first element of the query, or null when the list is
    // null or empty.
    List list = ___repository.getAssociationsContainer (1).queryFirstEnd ( 
      "org.omg.cwm.objectmodel.Core.ElementOwnership",
      this  
    ); 
    Object o = null;
    if( list != null && list.size() > 0 )
      o = list.iterator().next();
    return (Namespace) o;
    
  }

  /**
   * Change the object referenced by the reference ElementTypeReference.namespace (Namespace).
   * 
   *       
   */
  public void setNamespace (
    Namespace newValue
  )
  {
    
    // Adds a link with this object at the first end. No existing ElementOwnership link is removed
    // in this method.
    ___repository.getAssociationsContainer(1).refAddLink (
      "org.omg.cwm.objectmodel.Core.ElementOwnership",
      this,
      newValue
    );
    
  }
        
  
  /**
   * Return the object referenced be the reference ElementTypeReference.owner (Classifier).
   * 
   *       
   */
  public Classifier getOwner ()
  {
    
    
    // Here this object sits at the second end and the classifier at the first, which matches the
    // argument order in setOwner.
    List list = ___repository.getAssociationsContainer (1).querySecondEnd ( 
      "org.omg.cwm.objectmodel.Core.ClassifierFeature",
      this  
    ); 
    Object o = null;
    if( list != null && list.size() > 0 )
      o = list.iterator().next();
    return (Classifier) o;
    
  }

  /**
   * Change the object referenced by the reference ElementTypeReference.owner (Classifier).
   * 
   *       
   */
  public void setOwner (
    Classifier newValue
  )
  {
    
    // Classifier first, this object second; swapping the order would store a link that getOwner,
    // which queries the second end, would not find.
    ___repository.getAssociationsContainer(1).refAddLink (
      "org.omg.cwm.objectmodel.Core.ClassifierFeature",
      newValue,
      this
    );
    
  }
        
  
  /**
   * Return the object referenced be the reference ElementTypeReference.type (Classifier).
   * 
   *       
   */
  public Classifier getType ()
  {
    
    
    // The type is read from the first element of the links with this object at the first end; null
    // when there are none.
    List list = ___repository.getAssociationsContainer (1).queryFirstEnd ( 
      "org.omg.cwm.objectmodel.Core.StructuralFeatureType",
      this  
    ); 
    Object o = null;
    if( list != null && list.size() > 0 )
      o = list.iterator().next();
    return (Classifier) o;
    
  }

  /**
   * Change the object referenced by the reference ElementTypeReference.type (Classifier).
   * 
   *       
   */
  public void setType (
    Classifier newValue
  )
  {
    
    // Adds a StructuralFeatureType link from this object to the classifier. No earlier type link
    // is removed in this method.
    ___repository.getAssociationsContainer(1).refAddLink (
      "org.omg.cwm.objectmodel.Core.StructuralFeatureType",
      this,
      newValue
    );
    
  }
        
  
  /**
   * Return objects referenced by taking the reference ElementTypeReference.ownerContent (ContentElement).
   * 
   *       
   */
  public Collection getOwnerContent ()
  {
    
    
    // Lists linked content elements from container 1, querying with this object at the first end.
    List list = ___repository.getAssociationsContainer (1).queryFirstEnd ( 
      "org.omg.cwm.resource.XML.ContentElementTypeReference",
      this 
    ); 
    
    return list;
    
  }
                                                                       


  /**
   * Assigns every field directly rather than through the setters. The state therefore stays NEW,
   * and the multiplicity and initial value are not marked with this object as their composite.
   */
  public ElementTypeReferenceImpl (
    IRepository repository,
    String name,
    VisibilityKind visibility,
    ScopeKind ownerScope,
    ChangeableKind changeability,
    Multiplicity multiplicity,
    OrderingKind ordering,
    ScopeKind targetScope,
    Expression initialValue,
    OccurrenceType occurrence
  )
  {
    // Same repository binding and fresh mofId as the one-argument constructor.
    this.___repository = repository;
    ___mofId = Repository.createMofId();
    
    __name = name;
    __visibility = visibility;
    __ownerScope = ownerScope;
    __changeability = changeability;
    
    
    __multiplicity = multiplicity;
    
    
    __ordering = ordering;
    __targetScope = targetScope;
    __initialValue = initialValue;
    
    
    __occurrence = occurrence;
    
  }

  /**
   * Produces qualifiedName::mofId(name='...',visibility='...',...,occurrence='...',). Each value
   * is read through refGetValue and printed with its toString, or as null.
   */
  public String toString ()
  {
    // Values longer than this are cut. A 25-character name such as abcdefghijklmnopqrstuvwxy
    // prints as abcdefghijklmnopqrst... (the first 20 characters plus three dots).
    int maxValueLen = 20;
    String str = ___qualifiedName + "::" + ___mofId + "(";
    

    Object atrV;
    String atrValue;
    // name
    atrV = 
      refGetValue("name")
    ;
    atrValue = (atrV == null) ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    str = str + "name='" + atrValue + "'";
    str = str + ',';
    // visibility
    atrV = 
      refGetValue("visibility")
    ;
    atrValue = (atrV == null) ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    str = str + "visibility='" + atrValue + "'";
    str = str + ',';
    // ownerScope
    atrV = 
      refGetValue("ownerScope")
    ;
    atrValue = (atrV == null) ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    str = str + "ownerScope='" + atrValue + "'";
    str = str + ',';
    // changeability
    atrV = 
      refGetValue("changeability")
    ;
    atrValue = (atrV == null) ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    str = str + "changeability='" + atrValue + "'";
    str = str + ',';
    // multiplicity
    atrV = 
      refGetValue("multiplicity")
    ;
    atrValue = (atrV == null) ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    str = str + "multiplicity='" + atrValue + "'";
    str = str + ',';
    // ordering
    atrV = 
      refGetValue("ordering")
    ;
    atrValue = (atrV == null) ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    str = str + "ordering='" + atrValue + "'";
    str = str + ',';
    // targetScope
    atrV = 
      refGetValue("targetScope")
    ;
    atrValue = (atrV == null) ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    str = str + "targetScope='" + atrValue + "'";
    str = str + ',';
    // initialValue
    atrV = 
      refGetValue("initialValue")
    ;
    atrValue = (atrV == null) ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    str = str + "initialValue='" + atrValue + "'";
    str = str + ',';
    // occurrence
    atrV = 
      refGetValue("occurrence")
    ;
    atrValue = (atrV == null) ? null : atrV.toString();
    if (atrValue != null && atrValue.length() > maxValueLen)
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    str = str + "occurrence='" + atrValue + "'";
    str = str + ',';
    
    str = str + ")";

    return str;
  }

  /**
   * lang.RefBaseObject.refMetaObject()
   */
  public RefObject refMetaObject ()
  {
    // Looks the metaclass up in the repository by its fixed qualified name on every call; the
    // ___metaObject field is not used for this.
    return ___repository.selectM2ByName( 
	  "org.omg.cwm.resource.XML.ElementTypeReference"
	, false
	)    ; 
  }
           
  /**
   * lang.RefBaseObject.refImmediatePackage()
   */
  public RefPackage refImmediatePackage ()
  {
    // A cached root package yields null while the cache is kept. With no cache, a non-root package
    // name is resolved through the M1 top-level package and cached. Otherwise the cached value,
    // possibly null, is returned. For example, a package name equal to MOF_PACKAGE_M1_ROOT
    // resolves to null without any lookup.
    if ( ___immediatePackage != null ) {
      if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) )
        return null;
    } else 
      if ( ___qualifiedNameImmediatePackage != null )
        if (
          ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0
        )
          ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    
    return ___immediatePackage;
      
  }

  /**
   * lang.RefBaseObject.refOutermostPackage()
   */
  public RefPackage refOutermostPackage ()
  {
    // Walks up through enclosing packages. When there is no package, or the package is the root,
    // the repository's M1 top-level package is outermost.
    RefPackage rp = refImmediatePackage();
    // With no immediate package, the repository's M1 top-level package counts as the outermost.
    if ( rp == null ) 
      return ___repository.getTopLevelPackageM1();
    else {
      if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) )
        return ___repository.getTopLevelPackageM1();
      else if ( rp != null && !rp.equals(this) ) {
        // Delegates the walk to the enclosing package; when that package reports null, its own
        // value is kept as the answer.
        RefPackage rp_ = rp.refOutermostPackage();
        if ( rp_ != null )
          rp = rp_;
      }
    }
    return rp;
      
  }

  /**
   * lang.JmiObjects.refMofId()
  */
  public String refMofId ()
  {
          
    
    return ___mofId;
    
  }

  /**
   * lang.JmiObjects.refVerifyConstraints()
   */
  public Collection refVerifyConstraints (boolean deepVerify)
  {
    // A new Verifyer is created per call and checks this object, with deepVerify passed through
    // unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }
  //------------------------------------------------
  //-- Methods of marker interface IMMRObject
  //------------------------------------------------

  /**
   * Used internally
   *
   */
  public IRepository get___Repository ()
  {
          
    
    return ___repository;
    
  }

    public void set___Repository (
    IRepository repository
  )
  {
          
    
    // Needed after deserialization or the no-argument constructor, since every repository-backed
    // method dereferences this field.
    this.___repository = repository;
    
  }

  /**
   * A Refbaseobject is identical to another,
   * if it has the same mofId.
   */
  public boolean equals (Object other)
  {
    // Compares mofIds. The other side may be any RefBaseObject or a bare String id, so
    // equals("id") is true when the ids match. A null or other-typed argument gives false, and a
    // null own mofId throws NullPointerException.
    String otherMofId = null;
    if (other instanceof RefBaseObject)
      otherMofId = ((RefBaseObject) other).refMofId();
    else if (other instanceof String)
      otherMofId = (String) other;
    return (___mofId.equals(otherMofId));
  }

    public int hashCode ()
  {
    // Hashes the mofId alone, so it agrees with equals for RefBaseObject arguments and must not
    // change while the object sits in a hash collection.
    return (___mofId.hashCode());
  }

  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }

  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

  public StateEnum get___State() {
    return (___state);
  }

  public void set___State(StateEnum state) {
    // Delegates the transition to StateEnum.changeState, so the stored state depends on both the
    // current and the requested state.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion ()
  {
    return ___generatorVersion;
  }

  public void set___CreatedAt (
    String createdAt
  )
  {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt ()
  {
    return (___createdAt);
  }

  public void set___CreatedBy (
    String createdBy
  )
  {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy ()
  {
    return (___createdBy);
  }

  public void set___LastChangedAt (
    String lastChangedAt
  )
  {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt ()
  {
    return (___lastChangedAt);
  }

  public void set___LastChangedBy (
    String lastChangedBy
  )
  {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy ()
  {
    return (___lastChangedBy);
  }

  public void set___Release (
    String release
  )
  {
    this.___release = release;
  }

  public String get___Release ()
  {
    return (___release);
  }

  public void set___Deprecated (
    int deprecated
  )
  {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated ()
  {
    return (___deprecated);
  }

  public void set___ImmediateComposite (
    RefFeatured feature
  )
  {
    // Called by the owning object, as the multiplicity and initial-value setters do for their
    // parts. refImmediateComposite later reports this value.
    this.___composite = feature;
  }


  /**
   * copy straight attributes
   */
  public void ___copy (IMMRObject o)
  {
    // copy all infrastructure stuff
    this.___mofId = o.get___MofId();
    // Takes over the identity and infrastructure of o, including its mofId, so afterwards this
    // object equals o. State, instantiator and metaobject are not copied.
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    // Composite ownership is deliberately not copied; the copy starts without an owner.
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
    
    // copy attributes
    if (o instanceof ElementTypeReference)
    {  

    // Attributes are copied only when o is an ElementTypeReference. The Multiplicity and
    // Expression instances are shared with o rather than cloned, and their composite pointer is
    // not moved to this object.
    this.__name = ((ElementTypeReference) o).getName(); 
    this.__visibility = ((ElementTypeReference) o).getVisibility(); 
    this.__ownerScope = ((ElementTypeReference) o).getOwnerScope(); 
    this.__changeability = ((ElementTypeReference) o).getChangeability(); 
    this.__multiplicity = ((ElementTypeReference) o).getMultiplicity(); 
    this.__ordering = ((ElementTypeReference) o).getOrdering(); 
    this.__targetScope = ((ElementTypeReference) o).getTargetScope(); 
    this.__initialValue = ((ElementTypeReference) o).getInitialValue(); 
    this.__occurrence = ((ElementTypeReference) o).getOccurrence(); 


    }
    
  }

    public String get___MofId ()
  {
    return (___mofId);
  }

  /**
   * Replaces the identity as given. Changing it while the object is in a hash collection breaks
   * later lookups there, because hashCode follows it.
   */
  public void set___MofId (String mofId)
  {
    //TODO check for newly set mofId 
    // if already used, then error
    this.___mofId = mofId;
  }

  public String get___QualifiedName ()
  {
    return (___qualifiedName);
  }

  public String get___QualifiedNameImmediatePackage ()
  {
    return (___qualifiedNameImmediatePackage);
  }

  public RefPackage get___ImmediatePackage ()
  {
    return (___immediatePackage);
  }

  public void set___QualifiedName (
    String qualifiedName
  )
  {
          
    
    this.___qualifiedName = qualifiedName;
    
  }

  public void set___QualifiedNameImmediatePackage (
    String qualifiedNameImmediatePackage
  )
  {
          
    
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    
  }

  public void set___ImmediatePackage (
    RefPackage immediatePackage
  )
  {
          
    
    // The root package is stored as null so refImmediatePackage and refOutermostPackage treat it
    // as having no package. A non-null package must report a non-null qualified name, otherwise
    // equals throws.
    if ( immediatePackage != null &&
         ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")
	 )
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
    
  }

  /**
   * get instantiators as list, the outermost instantiator is the first element of the list
   */
  public List get___ListOfInstantiators()
  {
    // Walks the instantiator chain upward and inserts each parent at the front, so the outermost
    // ends up first. For this→A→B→null the result is [B, A]; with no instantiator the list is
    // empty.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = this.get___Instantiator();
    while ( parent != null ) {
      // Both branches place the parent at index 0; the first insertion simply uses add.
      if ( list.size() == 0 )
        list.add(parent);
      else
        list.add(0, parent);
      parent = parent.get___Instantiator();
    } 
    return (list); 
  }

  /**
   * Used internally
   *  
   */
  public IMMRObject get___Instantiator ()
  {
    return (___instantiator);
  }

    public void set___Instantiator (
    IMMRObject instantiator
  )
  {
    
    
    ___instantiator = instantiator;
    
  }

  /**
   * Used internally
   * is Object checked by verifyer
   * to verify result of transaction
   */
  public boolean throwsConstraintViolations ()
  {
          
    
    // Always true, so every instance is handled as one that may raise constraint violations.
    return true;
    
  }
  //------------------------------------------------
  //-- Methods of interface JmiObjects
  //------------------------------------------------

  /**
   * JmiObjects.refSetValue()
   */
  public void refSetValue (
    RefObject feature,
    Object value
  )
  {
    
    
    // Resolves the feature by its ModelElement name. A null feature, or one that is not a
    // ModelElement, is ignored without error.
    if ( feature != null ) {
      if ( feature instanceof ModelElement )
        refSetValue(((ModelElement)feature).getName(), value);
    }
    
  }

  /**
   * JmiObjects.refSetValue()
   */
  public void refSetValue (
    String featureName,
    Object value
  )
  {
    
    // dispatcher
    if ( featureName == null )
      throw new InvalidNameException ( featureName );
    
    
    // Matching is exact and case-sensitive. For attributes, the value is cast to the field type,
    // so a wrong type throws ClassCastException before anything changes. These assignments skip
    // the ownership check that setMultiplicity and setInitialValue perform.
    if (
      featureName.compareTo ( "name" ) == 0
    )
    {
      
      __name = (String) value;
      
      set___State(StateEnum.STATE_CHANGED);
      
    } else
    if (
      featureName.compareTo ( "visibility" ) == 0
    )
    {
      
      __visibility = (VisibilityKind) value;
      
      set___State(StateEnum.STATE_CHANGED);
      
    } else
    if (
      featureName.compareTo ( "ownerScope" ) == 0
    )
    {
      
      __ownerScope = (ScopeKind) value;
      
      set___State(StateEnum.STATE_CHANGED);
      
    } else
    if (
      featureName.compareTo ( "changeability" ) == 0
    )
    {
      
      __changeability = (ChangeableKind) value;
      
      set___State(StateEnum.STATE_CHANGED);
      
    } else
    if (
      featureName.compareTo ( "multiplicity" ) == 0
    )
    {
      
      // refDelete relies on this branch to clear the multiplicity with null; the state still moves
      // through set___State.
      __multiplicity = (Multiplicity) value;
      
      set___State(StateEnum.STATE_CHANGED);
      
    } else
    if (
      featureName.compareTo ( "ordering" ) == 0
    )
    {
      
      __ordering = (OrderingKind) value;
      
      set___State(StateEnum.STATE_CHANGED);
      
    } else
    if (
      featureName.compareTo ( "targetScope" ) == 0
    )
    {
      
      __targetScope = (ScopeKind) value;
      
      set___State(StateEnum.STATE_CHANGED);
      
    } else
    if (
      featureName.compareTo ( "initialValue" ) == 0
    )
    {
      
      __initialValue = (Expression) value;
      
      set___State(StateEnum.STATE_CHANGED);
      
    } else
    if (
      featureName.compareTo ( "occurrence" ) == 0
    )
    {
      
      __occurrence = (OccurrenceType) value;
      
      set___State(StateEnum.STATE_CHANGED);
      
    } else
    if (
      featureName.compareTo ( "clientDependency" ) == 0
    )
    {
      
      getClientDependency().add ( (Collection) value );
      
    } else
    if (
      featureName.compareTo ( "constraint" ) == 0
    )
    {
      
      getConstraint().add ( (Collection) value );
      
    } else
    if (
      featureName.compareTo ( "importer" ) == 0
    )
    {
      
      getImporter().add ( (Collection) value );
      
    } else
    if (
      featureName.compareTo ( "namespace" ) == 0
    )
    {
      
      // Single-valued references delegate to the link setters, so each call adds a link in
      // container 1.
      setNamespace ( (Namespace) value);
      
    } else
    if (
      featureName.compareTo ( "owner" ) == 0
    )
    {
      
      setOwner ( (Classifier) value);
      
    } else
    if (
      featureName.compareTo ( "type" ) == 0
    )
    {
      
      setType ( (Classifier) value);
      
    } else
    if (
      featureName.compareTo ( "ownerContent" ) == 0
    )
    {
      
      getOwnerContent().add ( (Collection) value );
      
    } else
    {
      // Any name not matched above, including a reference name with different case, is rejected
      // here.
      throw new InvalidCallException ( featureName, null, "refSetValue()" );
    }
    
  }

  /**
   * JmiObjects.refGetValue()
   */
  public Object refGetValue (
    RefObject feature
  )
  {
    // Unlike the RefObject form of refSetValue, a feature that is not a ModelElement yields null
    // here. Unlike the String form, no exception is thrown for it.
    if (feature instanceof ModelElement)
      return (
        refGetValue (((ModelElement) feature).getName())
      );
    else
      return (null);
  }

  /**
   * JmiObjects.refGetValue()
   */
  public Object refGetValue (
    String featureName
  )
  {
    
    // dispatcher
    if ( featureName == null )
      throw new InvalidNameException ( featureName );
    
    
    // Same exact name dispatch as refSetValue. Attributes come from fields, references from the
    // repository-backed getters.
    if (
      featureName.compareTo ( "name" ) == 0
    )
    {
      return (
        __name
      );
    } else
    if (
      featureName.compareTo ( "visibility" ) == 0
    )
    {
      return (
        __visibility
      );
    } else
    if (
      featureName.compareTo ( "ownerScope" ) == 0
    )
    {
      return (
        __ownerScope
      );
    } else
    if (
      featureName.compareTo ( "changeability" ) == 0
    )
    {
      return (
        __changeability
      );
    } else
    if (
      featureName.compareTo ( "multiplicity" ) == 0
    )
    {
      return (
        __multiplicity
      );
    } else
    if (
      featureName.compareTo ( "ordering" ) == 0
    )
    {
      return (
        __ordering
      );
    } else
    if (
      featureName.compareTo ( "targetScope" ) == 0
    )
    {
      return (
        __targetScope
      );
    } else
    if (
      featureName.compareTo ( "initialValue" ) == 0
    )
    {
      return (
        __initialValue
      );
    } else
    if (
      featureName.compareTo ( "occurrence" ) == 0
    )
    {
      return (
        __occurrence
      );
    } else
    if (
      featureName.compareTo ( "clientDependency" ) == 0
    )
    {
      return (
        getClientDependency()
      );
    } else
    if (
      featureName.compareTo ( "constraint" ) == 0
    )
    {
      return (
        getConstraint()
      );
    } else
    if (
      featureName.compareTo ( "importer" ) == 0
    )
    {
      return (
        getImporter()
      );
    } else
    if (
      featureName.compareTo ( "namespace" ) == 0
    )
    {
    	// Single-valued references return null when no link exists, as the getters do.
    	Namespace result = getNamespace(); 
    	
      return (
        result
      );
    } else
    if (
      featureName.compareTo ( "owner" ) == 0
    )
    {
    	Classifier result = getOwner(); 
    	
      return (
        result
      );
    } else
    if (
      featureName.compareTo ( "type" ) == 0
    )
    {
    	Classifier result = getType(); 
    	
      return (
        result
      );
    } else
    if (
      featureName.compareTo ( "ownerContent" ) == 0
    )
    {
      return (
        getOwnerContent()
      );
    } else
    {
      // An unknown or differently cased name throws InvalidCallException instead of returning
      // null.
      throw new InvalidCallException ( featureName, null, "refGetValue" );
    }
    
    
  }

    public Object refInvokeOperation (
    RefObject requestedOperation,
    List args
  )
  throws RefException
  {
          
    
    // Any requested operation returns null; args are ignored and no RefException is raised.
    return null;
    
  }

    public Object refInvokeOperation (
    String requestedOperation,
    List args
  )
  throws RefException
  {
          
    
    return null;
    
  }

    public boolean refIsInstanceOf (
    RefObject objType,
    boolean considerSubtypes
  )
  {
    // objType must be a MofClass, otherwise ClassCastException. The first test matches this
    // object's qualified name against the encoded form of objType's qualified name.
    boolean flag = false;
    MofClass mc = (MofClass)objType;
    flag = ( ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0 );
    // When the exact test fails and subtypes count, every supertype of this object's metaclass is
    // compared by qualified name; the loop stops at the first match.
    if (!flag && considerSubtypes) {
      MofClass mo = (MofClass)this.refMetaObject();
      Iterator i = mo.allSupertypes().iterator();
      flag = false;
      while (i.hasNext() && !flag ) {
      	MofClass mcs = (MofClass)i.next();
      	flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return (flag);
  }

    public RefClass refClass ()
  {
    
    
    
    // The class name is the text after the last dot, so a qualified name a.b.ElementTypeReference
    // gives ElementTypeReference, and a name without a dot is used whole. The class is looked up
    // in the immediate package, which must be non-null.
    RefPackage p = refImmediatePackage();
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n+1);
    return p.refClass(name);
    
    
  }

    public RefFeatured refImmediateComposite ()
  {
          
    
    // Returns the owner recorded through set___ImmediateComposite, or null when the object has no
    // owner.
    return ___composite;
    
  }

    public RefFeatured refOutermostComposite ()
  {
          
    
    return this;
    
  }

	public AssociationsContainer get___AssociationsContainer() {
		return(null);
	}
	
    public void refDelete ()
  {
          
    
    // Deletion order: drop the own owner reference, detach and collect the owned multiplicity,
    // then the object itself. Each collected part is deleted and has its links removed, and
    // finally the class proxy removes this instance.
    this.___composite = null;
    List l = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;
    // collect composite objects
    ro = (RefObject)this.refGetValue ( "multiplicity" );
    if ( ro != null )
      l.add(ro);
    refSetValue ( "multiplicity", null );
    
    // include self in list in order to delete
    l.add(this);
    
    // delete all composite objects and their links
    for ( i = l.iterator(); i.hasNext(); ) {
      ro = (RefObject)i.next();
      if ( ro != null ) {
        // Recursion is skipped for this object itself; only its links are removed in the loop, and
        // the instance is removed from its class after it.
        if ( !ro.equals(this) ) {
          ro.refDelete();
        }
        ___repository.removeAllLinksM1(ro);
      }
    }
    // delete object itself 
    RefClass rcl = refClass();
    ((IRefClass) rcl).deleteInstance(this);
    
  }
  
  /**
   * Loads a class by name and rethrows ClassNotFoundException as NoClassDefFoundError with the
   * same message, so callers need no checked-exception handling.
   */
  static Class class$( String className ) {
    try
    {
      return( Class.forName(className) );
    }
    catch( ClassNotFoundException e )
    {
      throw( new NoClassDefFoundError( e.getMessage() ) );
    }
  }
    
              
    
}
