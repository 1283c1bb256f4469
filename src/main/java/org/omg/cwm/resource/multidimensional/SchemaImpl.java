/*
 * Implements a repository-backed model object for a multidimensional schema. The two attributes,
 * name and visibility, live in fields, while every association end is answered by querying the
 * repository's association container 1 for a named association, with this object at its first or
 * its second end. refGetValue and refSetValue map a feature name onto those fields and queries,
 * and toString and refDelete read through them. Attribute writes move the lifecycle state through
 * StateEnum.changeState, which starts at STATE_NEW. Identity rests only on the MOF id, which
 * equals, hashCode and ___copy all share.
 */
package org.omg.cwm.resource.multidimensional;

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
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class SchemaImpl  implements Serializable,  IMMRObject, Schema   {

  static final long serialVersionUID = 1544564609L;

  /**
   * Resolved once when the class loads. The RefBaseObject class is cached in the static
   * refBaseObjectClass through loadClass, so a missing class surfaces as NoClassDefFoundError.
   */
  protected static final Location ___location =
    Utilities.getUtilities().getLocation( SchemaImpl.refBaseObjectClass == null ?
                                          ( SchemaImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") ) :
                                          SchemaImpl.refBaseObjectClass );

  /**
   * The sole basis of equals and hashCode. It must be set, by a repository constructor, ___copy or
   * set___MofId, before the object is compared or hashed.
   */
  protected String ___mofId;
  /**
   * Because the field is transient, deserialization leaves it null rather than STATE_NEW: field
   * initializers do not run for a Serializable class being read back.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  protected final String ___generatorVersion = "1.1.1";


  /**
   * Transient, so after deserialization it must be reattached with set___Repository before any
   * association getter or refDelete is called.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  protected transient RefFeatured ___composite = null;

  protected transient IMMRObject ___instantiator;

  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;

  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Lazily filled by refImmediatePackage from ___qualifiedNameImmediatePackage.
   * set___ImmediatePackage stores the M1 root package as null rather than keeping it.
   */
  protected transient RefPackage ___immediatePackage = null;

  private String __name;
  private VisibilityKind __visibility;
  /**
   * Leaves the repository and MOF id unset; they must be supplied through ___copy or the setters
   * before the object is used.
   */
  public SchemaImpl( ) { }


  /**
   * Each instance built this way gets a fresh MOF id from the repository.
   */
  public SchemaImpl( IRepository repository ) {
    this.___repository = repository;
    this.___mofId  = Repository.createMofId();
  }
  public String getName() 
  {
    return this.__name;
  }


  public void setName( String newValue ) 
  {
    this.__name = newValue;
    // set___State lets StateEnum.changeState combine the current and requested states instead of
    // overwriting the state outright.
    set___State( StateEnum.STATE_CHANGED );
  }


  public VisibilityKind getVisibility() 
  {
    return this.__visibility;
  }


  public void setVisibility( VisibilityKind newValue ) 
  {
    this.__visibility = newValue;
    set___State( StateEnum.STATE_CHANGED );
  }


  public Collection getClientDependency() 
  {
    // The schema is matched at the first end of the association, so the list holds the objects at
    // the other end.
    List list =  this.___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.DependencyClient", this);
    
    return list;
  }


  public Collection getConstraint() 
  {
    List list =  this.___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementConstraint", this);
    
    return list;
  }


  public Collection getImporter() 
  {
    List list =  this.___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ImportedElements", this);
    
    return list;
  }


  public Namespace getNamespace() 
  {
    // The schema sits at the first end of ElementOwnership, while getOwnedElement queries the
    // second end of the same association. One association therefore models both owning and being
    // owned.
    List list =  this.___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    Object o = null;
    // A null or empty result yields null. With several links, only the first in iteration order is
    // returned.
    if(list != null){
      if(list.size() > 0){
        o = list.iterator().next();
      }
    }
    
    return (Namespace) o;
  }


  public void setNamespace( Namespace newValue ) 
  {
    // Only adds a link: no existing ElementOwnership link is removed here, and the state is not
    // marked changed.
    this.___repository.getAssociationsContainer(1).refAddLink( "org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
  }


  public Collection getOwnedElement() 
  {
    List list =  this.___repository.getAssociationsContainer(1).querySecondEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership", this);
    
    return list;
  }


  public Collection getImportedElement() 
  {
    List list =  this.___repository.getAssociationsContainer(1).querySecondEnd( "org.omg.cwm.objectmodel.Core.ImportedElements", this);
    
    return list;
  }


  public Collection getDimensionedObject() 
  {
    List list =  this.___repository.getAssociationsContainer(1).querySecondEnd( "org.omg.cwm.resource.Multidimensional.MDSchemaOwnsDimensionedObjects", this);
    
    return list;
  }


  public Collection getDimension() 
  {
    List list =  this.___repository.getAssociationsContainer(1).querySecondEnd( "org.omg.cwm.resource.Multidimensional.MDSchemaOwnsDimensions", this);
    
    return list;
  }


  /**
   * Fields are assigned directly rather than through the setters, so the state stays STATE_NEW.
   */
  public SchemaImpl( IRepository repository, String name, VisibilityKind visibility )
  {
    this.___repository = repository;
    this.___mofId  = Repository.createMofId();
    this.__name = name;
    this.__visibility = visibility;
  }


  public String toString()
  {
    // Values are read through refGetValue and cut to 20 characters plus "...". A 25-character name
    // prints as its first 20 characters followed by "...". The result has the form
    // qualifiedName::mofId(name='Sales',visibility='...',), with a comma before the closing
    // parenthesis.
    final int maxValueLen = 20;
    String str = this.___qualifiedName + "::" + this.___mofId + "(";
    String atrValue = null;
    Object atrV = refGetValue("name");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
      if( atrValue != null  && atrValue.length() > maxValueLen)
        atrValue = atrValue.substring(0,maxValueLen) + "...";
    str = str + "name='" + atrValue + "'";
    str = str + ',';
    atrV = refGetValue("visibility");
    if (atrV == null)
      atrValue = null;
    else
      atrValue = atrV.toString();
      if( atrValue != null  && atrValue.length() > maxValueLen)
        atrValue = atrValue.substring(0,maxValueLen) + "...";
    str = str + "visibility='" + atrValue + "'";
    str = str + ',';
    str = str + ")";

    return str;
  }


  public RefObject refMetaObject()
  {
    // The metaobject is looked up by its fixed M2 qualified name on each call rather than read
    // from a field.
    return this.___repository.selectM2ByName("org.omg.cwm.resource.Multidimensional.Schema",false);
  }


  public RefPackage refImmediatePackage()
  {
    // A cached package that is the M1 root is reported as null. With no cached package, the
    // package is resolved by qualified name from the top-level M1 package, unless that name is
    // null or the root's name, in which case null is returned.
    if(this.___immediatePackage != null) {
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    }
    else {
      if(this.___qualifiedNameImmediatePackage != null && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
        this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
      }
    }
    return this.___immediatePackage;
  }


  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();
    // With no enclosing package, or only the M1 root, the M1 top-level package is outermost.
    if(rp == null) return ___repository.getTopLevelPackageM1();
    if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();

    // rp is non-null here. The package is asked for its own outermost package, and rp itself is
    // kept when that call returns null.
    if (rp != null && !rp.equals(this)) {
      RefPackage outermost = rp.refOutermostPackage();
      if (outermost != null) rp = outermost;
    }

    return rp;
  }


  public String refMofId()
  {
    return this.___mofId;
  }


  public Collection refVerifyConstraints( boolean deepVerify )
  {
    // A new verifyer is created for each call, and deepVerify is passed through unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }


  public IRepository get___Repository()
  {
    return this.___repository;
  }

  public void set___Repository( IRepository repository )
  {
    this.___repository = repository;
  }
  /**
   * Accepts any RefBaseObject or a raw MOF id String. A schema with id "X" equals the string "X",
   * though String.equals will not report the reverse. Any other argument leaves otherMofId null
   * and yields false.
   */
  public boolean equals( Object other ) {
    String otherMofId = null;
    if ( other instanceof RefBaseObject )
      otherMofId = ((RefBaseObject)other).refMofId();
    else
      if ( other instanceof String )
        otherMofId = (String)other;

    return this.___mofId.equals( otherMofId );
  }
  public int hashCode() {
    return this.___mofId.hashCode();
  }



  public boolean is___Changed()
  {
    return this.___state == StateEnum.STATE_CHANGED;
  }


  public boolean is___New()
  {
    return this.___state == StateEnum.STATE_NEW;
  }


  public StateEnum get___State()
  {
    return this.___state;
  }


  public void set___State( StateEnum state )
  {
    // changeState decides the resulting state from both the old and the requested state.
    this.___state = StateEnum.changeState(this.___state, state);
  }


  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  public void set___CreatedAt( String createdAt )
  {
    this.___createdAt = createdAt;
  }


  public String get___CreatedAt()
  {
    return this.___createdAt;
  }


  public void set___CreatedBy( String createdBy )
  {
    this.___createdBy = createdBy;
  }


  public String get___CreatedBy()
  {
    return this.___createdBy;
  }


  public void set___LastChangedAt( String lastChangedAt )
  {
    this.___lastChangedAt = lastChangedAt;
  }


  public String get___LastChangedAt()
  {
    return this.___lastChangedAt;
  }


  public void set___LastChangedBy( String lastChangedBy )
  {
    this.___lastChangedBy = lastChangedBy;
  }


  public String get___LastChangedBy()
  {
    return this.___lastChangedBy;
  }


  public void set___Release( String release )
  {
    this.___release = release;
  }


  public String get___Release()
  {
    return this.___release;
  }


  public void set___Deprecated( int deprecated )
  {
    this.___deprecated = deprecated;
  }


  public int get___Deprecated()
  {
    return this.___deprecated;
  }


  public void set___ImmediateComposite( RefFeatured feature )
  {
    this.___composite = feature;
  }


  /**
   * Copies identity, package and audit metadata, and clears the composite. Name and visibility are
   * copied only when o is a Schema. The state and the instantiator are not touched.
   */
  public void ___copy( IMMRObject o )
  {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();

    if(o instanceof Schema){
      this.__name = ((Schema)o).getName();
      this.__visibility = ((Schema)o).getVisibility();
    }
  }


  public String get___MofId()
  {
    return this.___mofId;
  }
  public void set___MofId( String mofId )
  {
      this.___mofId = mofId;
  }


  public String get___QualifiedName()
  {
    return this.___qualifiedName;
  }


  public String get___QualifiedNameImmediatePackage()
  {
    return this.___qualifiedNameImmediatePackage;
  }


  public RefPackage get___ImmediatePackage()
  {
    return this.___immediatePackage;
  }


  public void set___QualifiedName( String qualifiedName )
  {
    this.___qualifiedName = qualifiedName;
  }


  public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage )
  {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }


  public void set___ImmediatePackage( RefPackage immediatePackage )
  {
    // A non-null package must be an IMMRObject, or the cast throws ClassCastException.
    if( immediatePackage != null &&
        ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")  ) {
      this.___immediatePackage = null;
    }
    else {
      this.___immediatePackage = immediatePackage;
    }
  }


  public java.util.List get___ListOfInstantiators()
  {
    // Walks the instantiator chain upward and inserts each parent at the front, so the outermost
    // comes first. If this was instantiated by A, and A by B, the result is [B, A]. The loop ends
    // at the first null instantiator.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = null;
    for (parent = get___Instantiator();
         parent != null;
         parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add(parent);
      }
      else {
        list.add(0, parent);
      }
    }
    return list;
  }


  public IMMRObject get___Instantiator()
  {
    return this.___instantiator;
  }

  public void set___Instantiator( IMMRObject instantiator )
  {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations()
  {
    return true;
  }
  public void refSetValue( RefObject feature, Object value )
  {
    // A feature that is null or not a ModelElement is ignored without error.
    if(feature != null && feature instanceof ModelElement){
      refSetValue( ((ModelElement)feature).getName(), value);
    }
  }


  /**
   * Attribute writes mark the object as changed. Association features add each element of a
   * collection value, or a single value itself, to the list returned by the query, and they do not
   * mark the state.
   */
  public void refSetValue( String featureName, Object value )
  {
    // A null name throws InvalidNameException, and an unrecognised name throws
    // InvalidCallException.
    if ( featureName == null )
      throw new InvalidNameException( featureName );

    if ( (featureName.compareTo("name") == 0) )
    {
      this.__name = (String) value;
      set___State( StateEnum.STATE_CHANGED );
    } else
    if ( (featureName.compareTo("visibility") == 0) )
    {
      this.__visibility = (VisibilityKind) value;
      set___State( StateEnum.STATE_CHANGED );
    } else
    if ( (featureName.compareTo("clientDependency") == 0) )
    {
      addToLinks(this.getClientDependency(), value);
    } else
    if ( (featureName.compareTo("constraint") == 0) )
    {
      addToLinks(this.getConstraint(), value);
    } else
    if ( (featureName.compareTo("importer") == 0) )
    {
      addToLinks(this.getImporter(), value);
    } else
    if ( (featureName.compareTo("namespace") == 0) )
    {
      // Delegates to setNamespace, so the value must be a single Namespace; a collection here
      // fails the cast.
      this.setNamespace((Namespace)value);
    } else
    if ( (featureName.compareTo("ownedElement") == 0) )
    {
      addToLinks(this.getOwnedElement(), value);
    } else
    if ( (featureName.compareTo("importedElement") == 0) )
    {
      addToLinks(this.getImportedElement(), value);
    } else
    if ( (featureName.compareTo("dimensionedObject") == 0) )
    {
      addToLinks(this.getDimensionedObject(), value);
    } else
    if ( (featureName.compareTo("dimension") == 0) )
    {
      addToLinks(this.getDimension(), value);
    } else
    {
      throw new InvalidCallException( featureName, null, "refSetValue()" );
    }
  }

  private static void addToLinks( Collection links, Object value )
  {
    // A collection value is added element by element, and any other value, including null, is
    // added as one element.
    if ( value instanceof Collection ) links.addAll( (Collection) value ); else links.add( value );
  }


  public Object refGetValue( RefObject feature )
  {        
    if(feature instanceof ModelElement) {
      return refGetValue(((ModelElement)feature).getName());
    }

    // Unlike the String overload, an unsupported feature type returns null instead of throwing.
    return null;
  }


  public Object refGetValue( String featureName )
  {
    if ( featureName == null )
      throw new InvalidNameException( featureName );

    if ( featureName.compareTo("name") == 0 )
      return this.__name;
    if ( featureName.compareTo("visibility") == 0 )
      return this.__visibility;
    if ( featureName.compareTo("clientDependency") == 0 )
      return this.getClientDependency();
    if ( featureName.compareTo("constraint") == 0 )
      return this.getConstraint();
    if ( featureName.compareTo("importer") == 0 )
      return this.getImporter();
    if ( featureName.compareTo("namespace") == 0 )
      return this.getNamespace();
    if ( featureName.compareTo("ownedElement") == 0 )
      return this.getOwnedElement();
    if ( featureName.compareTo("importedElement") == 0 )
      return this.getImportedElement();
    if ( featureName.compareTo("dimensionedObject") == 0 )
      return this.getDimensionedObject();
    if ( featureName.compareTo("dimension") == 0 )
      return this.getDimension();
    throw new InvalidCallException( featureName, null, "refGetValue" );
  }
  public Object refInvokeOperation( RefObject requestedOperation, List args )
    throws RefException
  {
    // No operations are handled: both overloads return null for any request.
    return null;
  }
  public Object refInvokeOperation( String requestedOperation, List args )
    throws RefException
  {
    return null;
  }

  public boolean refIsInstanceOf( RefObject objType, boolean considerSubtypes )
  {
    boolean flag = false;
    MofClass mc = (MofClass) objType;
    // An exact match compares the stored qualified name with the encoded M2 name. The subtype pass
    // instead compares raw qualified names against every supertype of this object's metaobject,
    // stopping at the first match.
    flag = ( this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0 );
    if ( !flag && considerSubtypes )
    {
      MofClass mo = (MofClass) refMetaObject();
      Iterator i = mo.allSupertypes().iterator();
      while (i.hasNext() && !flag)
      {
        MofClass mcs = (MofClass) i.next();
        flag = flag = mc.getQualifiedName().equals( mcs.getQualifiedName() );
      }
    }
    return flag;
  }
  public javax.jmi.reflect.RefClass refClass()
  {
    RefPackage p = this.refImmediatePackage();
    // The simple class name is the text after the last dot, so "a.b.Schema" gives "Schema". With
    // no dot, n is -1 and the whole name is used. refImmediatePackage must not return null here.
    int n = this.___qualifiedName.lastIndexOf('.');
    String name = this.___qualifiedName.substring(n+1);
    return p.refClass(name);
  }


  public RefFeatured refImmediateComposite()
  {
    return  this.___composite;
  }


  public RefFeatured refOutermostComposite()
  {
      // Returns this object whatever ___composite holds.
      return this;
  }


  public AssociationsContainer get___AssociationsContainer()
  {
      return null;
  }


  public void refDelete() 
  {
    // Targets are gathered into a separate list before anything is deleted, so the loops over
    // queried collections finish before any links change. The order is owned elements, then
    // dimensioned objects, then dimensions, then this object.
    this.___composite = null;
    List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;

    c = (Collection) refGetValue("ownedElement");
    i = c.iterator();
    while(i.hasNext()){
      ro = (RefObject)i.next();
      if( ro != null ){
        list.add(ro);
      }
    }

    c = (Collection) refGetValue("dimensionedObject");
    i = c.iterator();
    while(i.hasNext()){
      ro = (RefObject)i.next();
      if( ro != null ){
        list.add(ro);
      }
    }

    c = (Collection) refGetValue("dimension");
    i = c.iterator();
    while(i.hasNext()){
      ro = (RefObject)i.next();
      if( ro != null ){
        list.add(ro);
      }
    }

    list.add(this);

    i = list.iterator();
    while(i.hasNext()){
      ro = (RefObject)i.next();

      if( ro != null ){
        // Each child is deleted recursively before its links are removed. This object is excluded
        // from recursion to avoid calling refDelete on itself again, but its links are still
        // removed.
        if(!ro.equals(this)){
          ro.refDelete();
        }
        this.___repository.removeAllLinksM1(ro);
      }
    }

    // The class proxy for this object's type then drops the instance. This needs the qualified
    // name and the immediate package to still resolve.
    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }
  static Class refBaseObjectClass;
  /**
   * Converts a missing class into NoClassDefFoundError so that the static initializer of
   * ___location can call it without a checked exception.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
