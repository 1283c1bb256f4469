package org.omg.cwm.objectmodel.core;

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
import java.util.LinkedList;

import javax.jmi.model.MofClass;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Persistent M1 instance of the CWM Core Package type. Identity is the MOF id alone. Repository,
 * state, meta object, composite and instantiator are transient and must be set again after
 * deserialization.
 */
public class MOFPackageImpl
  implements Serializable, IMMRObject, MOFPackage
{


	static final long serialVersionUID = 1045036546L;  

  static Class refBaseObjectClass;
  
    /**
     * The RefBaseObject class is resolved once and cached in refBaseObjectClass, so every
     * generated class shares one logging location.
     */
    protected static final Location ___location = 
        Utilities.getUtilities().getLocation( (refBaseObjectClass == null) ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);


  protected String ___mofId;
  /**
   * A fresh instance starts as NEW. Setters move it to CHANGED through StateEnum.changeState.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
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
   * Null means either that the package is not resolved yet or that it is the M1 root.
   * refImmediatePackage tells the two apart through ___qualifiedNameImmediatePackage.
   */
  protected transient RefPackage ___immediatePackage = null;

  // java.lang.String :: name
  private java.lang.String __name;
  // org.omg.cwm.objectmodel.core.VisibilityKind :: visibility
  private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

/**
 constructor
*/
  public MOFPackageImpl()
  {
  }
/**
 constructor
 @param repository
*/
  public MOFPackageImpl(IRepository repository)
  {
    ___repository = repository;
    // A new MOF id is drawn on every construction with a repository. The no-arg constructor leaves
    // the id null, so equals and hashCode throw until set___MofId or ___copy supplies one.
    ___mofId = Repository.createMofId();
  }

/**
 Returns the name
 @return java.lang.String
*/
  public java.lang.String getName()
  {
    return __name;
  }

/**
 Sets the name and marks this object as changed
 @param newValue
*/
  public void setName(java.lang.String newValue)
  {
    __name = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

/**
 Returns the visibility
 @return VisibilityKind
*/
  public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility()
  {
    return __visibility;
  }

/**
 Sets the visibility and marks this object as changed
 @param newValue
*/
  public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue)
  {
    __visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

// -- association 'ClientDependency'

public java.util.Collection getClientDependency(){
// Association ends are read live from container 1 on every call. Nothing is cached here, so the
// list reflects the current links.
return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
}
// -- association 'Constraint'

public java.util.Collection getConstraint(){
return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
}
// -- association 'Importer'

public java.util.Collection getImporter(){
return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
}
// -- association 'Namespace'

public org.omg.cwm.objectmodel.core.Namespace getNamespace(){
java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
java.lang.Object o = null;
// An empty or null result gives a null namespace. If several links exist, only the first is
// returned.
if(list != null && list.size() > 0){o = list.iterator().next();}
return (Namespace)o;
}

public void setNamespace(org.omg.cwm.objectmodel.core.Namespace modelledObject){
// This only adds a link and does not remove an existing ElementOwnership link first. Calling it
// twice can leave two namespaces.
___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,modelledObject);

}
// -- association 'OwnedElement'

public java.util.Collection getOwnedElement(){
// The owned elements are the second end of the same ElementOwnership association whose first end
// getNamespace reads.
return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
}
// -- association 'ImportedElement'

public java.util.Collection getImportedElement(){
return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
}
/**
 constructor
 @param name
 @param visibility
*/
  public MOFPackageImpl(IRepository repository, java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility)
  {
    ___repository = repository;
    // Unlike setName and setVisibility, this constructor leaves the state at NEW rather than
    // marking it changed.
    ___mofId = Repository.createMofId();
    // java.lang.String :: name
    __name = name;
    // org.omg.cwm.objectmodel.core.VisibilityKind :: visibility
    __visibility = visibility;
  }
  /**
   * Values longer than 20 characters are cut to 20 and followed by "...". For example, a
   * 25-character name shows as its first 20 characters plus "...". A separator comma is also left
   * before the closing parenthesis.
   */
  public java.lang.String toString() {
    final int maxValueLen = 20;// trim long string values on display
    // String buffer
    String str = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
    // java.lang.String :: name
    Object atrV = refGetValue("name");
    // Values are read through refGetValue, so an unknown feature name here would throw
    // InvalidCallException.
    String atrValue = ((atrV == null) ? null : atrV.toString());
    if((atrValue != null) && (atrValue.length() > maxValueLen)){
      atrValue = new StringBuffer().append(atrValue.substring(0,maxValueLen)).append("...").toString();
    }
    str = new StringBuffer().append(str).append("name='").append(atrValue).append("'").toString();
    // value separator
    str = new StringBuffer().append(str).append(',').toString();
    // org.omg.cwm.objectmodel.core.VisibilityKind :: visibility
    atrV = refGetValue("visibility");
    atrValue = ((atrV == null) ? null : atrV.toString());
    if((atrValue != null) && (atrValue.length() > maxValueLen)){
      atrValue = new StringBuffer().append(atrValue.substring(0,maxValueLen)).append("...").toString();
    }
    str = new StringBuffer().append(str).append("visibility='").append(atrValue).append("'").toString();
    // value separator
    str = new StringBuffer().append(str).append(',').toString();

    str = new StringBuffer().append(str).append(")").toString();
    return str;
  }

/**
 Returns the instance of this type from meta-model M2
 @return RefObject
*/
  public RefObject refMetaObject()
  {
    // Every instance reports the same M2 type, Core.Package, whatever its qualified name says.
    return ___repository.selectM2ByName("org.omg.cwm.objectmodel.Core.Package", false);
  }

/**
 Returns the immediate package (wrapped in a RefPackage handle)
 @return RefPackage
*/
  public RefPackage refImmediatePackage()
  {
    // 1. check if immediate package was already resolved
     if (___immediatePackage!=null) {
        // A cached handle to the M1 root is reported as null. Callers see no enclosing package,
        // not the root itself.
        if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) )
           return null;
     } else {
        // 2. resolve the package name (via repository)
        if ( (___qualifiedNameImmediatePackage==null) || 
            (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")==0) )
            ; // no package to resolve
        else {
           // The resolved package is cached, so later calls skip the repository lookup until
           // ___copy or the setter replaces it.
           ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
     }
     return ___immediatePackage;
  }

/**
 Returns the outermost package
 @return RefPackage
*/
  public RefPackage refOutermostPackage()
  {
    // The recursion stops when the immediate package is null, is the root, or equals this. If the
    // parent returns null, the parent itself is kept as the answer.
    RefPackage rp = refImmediatePackage();
    if (rp==null)
       return ___repository.getTopLevelPackageM1();
    if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) )
       return ___repository.getTopLevelPackageM1(); // special case - the root package
    // The equals check keeps a package that names itself as parent from recursing forever.
    if ( (rp != null ) && ( !rp.equals(this)) ) {
       RefPackage rp_ = rp.refOutermostPackage();
       if (rp_!=null)
          rp = rp_;
    }
    
    return rp;
  }

/**
 Returns the mof id
 @return String
*/
  public java.lang.String refMofId()
  {
    return ___mofId;
  }
/**
 java.util.Collection refVerifyConstraints(boolean deepVerify)
 @param boolean deepVerify
*/
  public java.util.Collection refVerifyConstraints(boolean deepVerify)
  {
      // call verifyer
      Verifyer v = Verifyer.createVerifyer(); 
      return v.refVerifyConstraints(this,deepVerify);
  }

/**
 Returns the repository
 @return IRepository
*/
  public IRepository get___Repository()
  {
    return ___repository;
  }

/**
 Sets the repository
 @param IRepository
*/
  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }

/**
EQUALS
@param other
*/
  public boolean equals(Object other)
  {
     boolean equ;
     java.lang.String otherMofId = null;
     if( other instanceof RefBaseObject )
     {
         otherMofId = ((RefBaseObject)other).refMofId();
     } 
     else
     if( other instanceof String )
     {
         otherMofId = (String)other;
     }
     // Equality is by MOF id only, and a plain String holding the id also counts as equal. Any
     // other type compares against null and gives false.
     equ = ___mofId.equals(otherMofId);
     return equ;
  }

  public int hashCode()
  {
     return ___mofId.hashCode();
  }

/**
  Returns true if this instance is in the changed state.
  @return boolean
*/
  public boolean is___Changed()
  {
    return ___state==StateEnum.STATE_CHANGED;
  }

/**
  Returns true if this instance is in the new state.
  @return boolean
*/
  public boolean is___New()
  {
    return ___state==StateEnum.STATE_NEW;
  }

/**
 Returns the state
*/
  public StateEnum get___State()
  {
    return ___state;
  }

/**
 Sets the state
*/
  public void set___State(StateEnum state)
  {
    // The new state is not assigned directly. StateEnum.changeState decides the resulting
    // transition.
    ___state = StateEnum.changeState(___state, state);
  }

  public java.lang.String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

/**
 Sets the created_at of the owner
 @param java.lang.String
*/
  public void set___CreatedAt(java.lang.String createdAt)
  {
    ___createdAt = createdAt;
  }

/**
 Gets the created_at of the owner
 @return java.lang.String
*/
  public java.lang.String get___CreatedAt()
  {
    return ___createdAt;
  }

/**
 Sets the created_by of the owner
 @param java.lang.String
*/
  public void set___CreatedBy(java.lang.String createdBy)
  {
    ___createdBy = createdBy;
  }

/**
 Gets the created_by of the owner
 @return java.lang.String
*/
  public java.lang.String get___CreatedBy()
  {
    return ___createdBy;
  }

/**
 Sets the lastChanged_at of the owner
 @param java.lang.String
*/
  public void set___LastChangedAt(java.lang.String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }

/**
 Gets the lastChanged_at of the owner
 @return java.lang.String
*/
  public java.lang.String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

/**
 Sets the lastChanged_by of the owner
 @param java.lang.String
*/
  public void set___LastChangedBy(java.lang.String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }

/**
 Gets the lastChanged_by of the owner
 @return java.lang.String
*/
  public java.lang.String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

/**
 Sets the release of the owner
 @param java.lang.String
*/
  public void set___Release(java.lang.String release)
  {
    ___release = release;
  }

/**
 Gets the release of the owner
 @return java.lang.String
*/
  public java.lang.String get___Release()
  {
    return ___release;
  }

/**
 Sets the deprecated flag of owner
 @param int
*/
  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  }

/**
 Gets the deprecated flag of the owner
 @return int
*/
  public int get___Deprecated()
  {
    return ___deprecated;
  }

/**
 Sets the immediate composite of the owner
 @param RefFeatured
*/
  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  }

/**
 Copies the content of o into this instance
 (only attributes from MOF1 specification and intern attributes that are used for bookkeeping)
 @param o IMMRObject
*/
  public void ___copy(IMMRObject o)
  {
    // The id, the repository and the bookkeeping fields are copied. The composite is always
    // cleared, and the instantiator and state are left unchanged.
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
    // Attribute values are copied only when the source is also a MOFPackage. Otherwise name and
    // visibility keep their old values.
    if(o instanceof org.omg.cwm.objectmodel.core.MOFPackage){
        // java.lang.String :: name
        __name = ((org.omg.cwm.objectmodel.core.MOFPackage)o).getName();
        // org.omg.cwm.objectmodel.core.VisibilityKind :: visibility
        __visibility = ((org.omg.cwm.objectmodel.core.MOFPackage)o).getVisibility();
    }

  }

/**
 Returns the mof id
 @return String
*/
  public java.lang.String get___MofId()
  {
    return ___mofId;
  }

/**
 Sets the mof id
 @param String
*/
  public void set___MofId(String mofId)
  {
    ___mofId = mofId;
  }

/**
 Returns the qualified name
 @return String
*/
  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }

/**
 Returns the qualified name of the package
 @return String
*/
  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

/**
 Returns the immediate package
 @return RefPackage
*/
  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }

/**
 Sets the qualified name
*/
  public void set___QualifiedName(String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }

/**
 Sets the qualified name of the package
*/
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

/**
 Sets the immediate package (the M1 root package is stored as null)
*/
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // The M1 root is stored as null, to match what refImmediatePackage reports.
    if(immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")  )
       ___immediatePackage = null;
    else
       ___immediatePackage = immediatePackage;
  }

/**
 get the chain of instantiators, outermost first
 @return java.util.List
*/
  public java.util.List get___ListOfInstantiators()
  {
    // Walking from the nearest instantiator outward and inserting at the front yields the
    // outermost-first order. An instance with no instantiator gives an empty list.
    ArrayList list = new ArrayList(1);
    for(IMMRObject parent=get___Instantiator(); parent!=null; parent=parent.get___Instantiator())
    {
         if( list.size()==0 )
           list.add(parent);
         else
           list.add(0,parent);
    }
    return list;
  }

/**
 get the instantiator of this instance (possibly null)
 @return IMMRObject
*/
  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

/**
 Sets the instantiator of this instance
 @param instantiator IMMRObject
*/
  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

/**
 Returns true if regarded item 'throws ConstraintViolations'
 @return boolean
*/
  public boolean throwsConstraintViolations()
  {
     return true;
  }

/**
 void refSetValue(RefObject feature, Object value)
 @param RefObject feature
 @param Object value
*/
  public void refSetValue(RefObject feature, Object value)
  {
    // A null feature, or one that is not a ModelElement, is ignored without any error.
    if((feature != null) && (feature instanceof javax.jmi.model.ModelElement)){
      refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
    }
  }
/**
 void refSetValue(java.lang.String featureName, Object value)
 @param java.lang.String featureName
 @param Object value
*/
  public void refSetValue(java.lang.String featureName, Object value)
  {
    // The null name is passed into the exception as it is.
    if(featureName == null){
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    else{
        // Only the two attributes mark the object changed. Association features change links
        // through their collections and leave the state alone.
        if(featureName.compareTo("name") == 0){
          // java.lang.String :: name
          __name = (java.lang.String)value;
          // Mark this object as changed
          set___State(StateEnum.STATE_CHANGED);
        }
        else if(featureName.compareTo("visibility") == 0){
          // org.omg.cwm.objectmodel.core.VisibilityKind :: visibility
          __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
          // Mark this object as changed
          set___State(StateEnum.STATE_CHANGED);
        }

        else if(featureName.compareTo("clientDependency") == 0){
            // A Collection adds its members, and a single object is added itself.
            addToLinks(this.getClientDependency(), value);
        }
        else if(featureName.compareTo("constraint") == 0){
            addToLinks(this.getConstraint(), value);
        }
        else if(featureName.compareTo("importer") == 0){
            addToLinks(this.getImporter(), value);
        }
        else if(featureName.compareTo("namespace") == 0){
            this.setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
        }
        else if(featureName.compareTo("ownedElement") == 0){
            addToLinks(this.getOwnedElement(), value);
        }
        else if(featureName.compareTo("importedElement") == 0){
            addToLinks(this.getImportedElement(), value);
        }

        else{
             // Unknown feature names are rejected, while a wrong value type fails with
             // ClassCastException.
             throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
        }
    }
  }
  private static void addToLinks(java.util.Collection links, Object value) {
    if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
    else links.add(value);
  }
/**
 Object refGetValue(RefObject feature)
 @param RefObject feature
*/
  public Object refGetValue(RefObject feature)
  {
    // A non-ModelElement feature gives null here, while the String overload throws for unknown
    // names.
    if(feature instanceof javax.jmi.model.ModelElement){
      return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
    }
    else{
      return null;
    }
  }
/**
 Object refGetValue(java.lang.String featureName)
 @param java.lang.String featureName
*/
  public Object refGetValue(java.lang.String featureName)
  {
    if(featureName == null){
      throw new javax.jmi.reflect.InvalidNameException(featureName);
    }
    else{
        if(featureName.compareTo("name") == 0){
            // java.lang.String :: name
            return (Object)__name;
        }
        else if(featureName.compareTo("visibility") == 0){
            // org.omg.cwm.objectmodel.core.VisibilityKind :: visibility
            return (Object)__visibility;
        }

        else if(featureName.compareTo("clientDependency") == 0){
            return getClientDependency();
        }
        else if(featureName.compareTo("constraint") == 0){
            return getConstraint();
        }
        else if(featureName.compareTo("importer") == 0){
            return getImporter();
        }
        else if(featureName.compareTo("namespace") == 0){
            return getNamespace();
        }
        else if(featureName.compareTo("ownedElement") == 0){
            return getOwnedElement();
        }
        else if(featureName.compareTo("importedElement") == 0){
            return getImportedElement();
        }

        else{
             throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
        }
    }
  }

/**
 Gets the value to the operation. These parameters are passed over
 @param RefObject requestedOperation
 @param List args
*/
  public Object refInvokeOperation(RefObject requestedOperation, java.util.List args)
     throws RefException
  {
    // Operations are not supported: any request returns null without checking the name or the
    // arguments.
    return null;
  }
/**
 Gets the value to the operation. These parameters are passed over
 @param String requestedOperation
 @param List args
*/
  public Object refInvokeOperation(String requestedOperation, java.util.List args)
     throws RefException
  {
    return null;
  }

/**
 Tests whether this instance is of the passed type or one of its subtypes
 @param RefObject objType
 @param boolean considerSubtypes
*/
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
  {
    boolean flag = false;
    MofClass mc = (MofClass)objType;
    // 1. check if the qualified name matches the type
    flag = (this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
    // 2. if not found, check supertypes
    if(( !flag ) && considerSubtypes){
       // a) get current type
       MofClass mo = (MofClass)refMetaObject();
       // b) determine all supertypes and check if super qualified name matches
       java.util.Iterator i = mo.allSupertypes().iterator();
       // Supertypes come from the fixed Core.Package meta object, not from the type named in
       // ___qualifiedName.
       while(i.hasNext() && ( !flag )){
          MofClass mcs = (MofClass)i.next();
          flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
 
       }
       
    }
      
    return flag;
  }

/**
 RefClass refClass()
*/
  public RefClass refClass()
  {
     RefPackage p = refImmediatePackage();
     // local name of the class
     int n = ___qualifiedName.lastIndexOf('.');
     String name = ___qualifiedName.substring(n+1);
     // When the immediate package is null, which includes the M1 root, this throws
     // NullPointerException.
     return p.refClass(name);
  }

/**
 Returns the composite object (composition)
 if the object is not part of a composition 'null' is delivered.
 @return RefFeatured
*/
  public RefFeatured refImmediateComposite()
  {
    return ___composite;
  }

/**
 Returns the outermost composite
 @return RefFeatured
*/
  public RefFeatured refOutermostComposite()
  {
    // This always returns the object itself, without walking ___composite.
    return (RefFeatured)this;
  }

/**
 Returns the associations container (none for this type)
 @return AssociationsContainer
*/
  public AssociationsContainer get___AssociationsContainer()
  {
    return null;
  }

/**
 void refDelete()
*/
  public void refDelete()
  {
    // 1. Remove this object from its composite
    ___composite = null;
    // 2. Remove object from M1 and M2 level
    // a) propagate refDelete to all contained objects
    java.util.List list = new LinkedList();
    Collection c=null;
    java.util.Iterator i=null;
    RefObject ro=null;

    // Owned elements are copied into a separate list first, so deleting them does not change the
    // association collection during iteration.
    c = ((java.util.Collection)this.refGetValue("ownedElement"));
    i = c.iterator();
    while( i.hasNext() )
    {// gather all owned elements first
        ro = (RefObject)i.next();
        if(ro != null)
          list.add(ro);
    }
    // Now delete the objects
    list.add(this);//self-reference set !
    i = list.iterator();
    while( i.hasNext() )
    {
        ro = (RefObject)i.next();
        if(ro != null)
        {
	        if( ! ro.equals(this) )
	            ro.refDelete();
	        ___repository.removeAllLinksM1(ro);
        }
    }
    // The class proxy is resolved after the links are removed. This depends on the immediate
    // package still being resolvable.
    RefClass rcl = refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }


    /**
     * Helper method to load classes.
     * @param className name of class to be loaded
     * @return loaded class
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class becomes an Error, because this runs during static initialization.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
