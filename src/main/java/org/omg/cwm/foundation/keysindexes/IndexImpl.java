/*
 * Represents one index element in a metadata repository: five attributes kept in fields, plus
 * relations to dependencies, constraints, importers, the owning namespace, indexed features and
 * the spanned class, which live as links in the repository's association container 1 and are
 * queried on each call. Typed setters and refSetValue record a change through set___State, while
 * writes to associations leave the state alone. refGetValue and refSetValue dispatch on feature
 * names, and toString and refDelete read through refGetValue. Identity is the MOF id, which equals
 * and hashCode compare. Package and class lookups resolve stored qualified names against the
 * repository's top-level M1 package, and the name MOF_PACKAGE_M1_ROOT is treated as having no
 * package.
 */
package org.omg.cwm.foundation.keysindexes;

import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Iterator;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.MOFClass;
import org.omg.cwm.objectmodel.core.Namespace;

public class IndexImpl implements Serializable,com.sap.ip.mmr.m1layer.IMMRObject,Index
{
 static final long serialVersionUID = 1196123634L;
 /**
  * The ternary fills the static refBaseObjectClass cache on first use, so the Class lookup runs
  * through classForName only once.
  */
 protected static final Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation((IndexImpl.refBaseObjectClass==null?IndexImpl.refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject"):IndexImpl.refBaseObjectClass));

 /**
  * The identity of the object, read by equals, hashCode and refMofId; the no-argument constructor
  * leaves it null until ___copy or set___MofId assigns it.
  */
 protected String ___mofId = null; 
 /**
  * Transient, so the state is not serialized; it starts as new and is then moved only through
  * set___State.
  */
 protected transient StateEnum ___state  = StateEnum.STATE_NEW;
 protected final String ___generatorVersion  = "1.1.1";

 protected transient com.sap.ip.mmr.IRepository ___repository;
 protected transient RefObject ___metaObject;
 protected transient RefFeatured ___composite   = null;
 protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
 protected String ___createdAt = null;
 protected String ___createdBy = null;
 protected String ___lastChangedAt = null;
 protected String ___lastChangedBy = null;
 protected String ___release = null;
 protected int  ___deprecated = 0;
 protected String ___qualifiedName = null;
 protected String ___qualifiedNameImmediatePackage = null;
 /**
  * Cache for refImmediatePackage, filled lazily from ___qualifiedNameImmediatePackage; being
  * transient, only the name string survives serialization.
  */
 protected transient RefPackage ___immediatePackage = null; 

 private String __name;
 private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
 private boolean __isPartitioning = false;
 private boolean __isSorted = false;
 private boolean __isUnique = false;

 /**
  * Leaves repository and MOF id unset, so callers must supply them (for example through ___copy)
  * before equals, hashCode or any association query is used.
  */
 public IndexImpl()
 {
                 }

 /**
  * Generates a fresh MOF id; attributes keep their field defaults and the state stays new.
  */
 public IndexImpl(com.sap.ip.mmr.IRepository repository)
 {
  ___repository = repository;
  ___mofId = com.sap.ip.mmr.Repository.createMofId();
                 }

 public java.lang.String getName ()
 {
  return __name;
                 }

 public void setName ( java.lang.String newValue )
 {
  __name = newValue;
  // Each typed attribute setter records a change; the resulting state is computed by
  // StateEnum.changeState from the current one, not assigned directly.
  set___State(StateEnum.STATE_CHANGED);
                 }

 public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility ()
 {
  return __visibility;
                 }

 public void setVisibility ( org.omg.cwm.objectmodel.core.VisibilityKind newValue )
 {
  __visibility = newValue;
  set___State(StateEnum.STATE_CHANGED);
                 }

 public boolean isPartitioning ()
 {
  return __isPartitioning;
                 }

 public void setPartitioning ( boolean newValue )
 {
  __isPartitioning = newValue;
  set___State(StateEnum.STATE_CHANGED);
                 }

 public boolean isSorted ()
 {
  return __isSorted;
                 }

 public void setSorted ( boolean newValue )
 {
  __isSorted = newValue;
  set___State(StateEnum.STATE_CHANGED);
                 }

 public boolean isUnique ()
 {
  return __isUnique;
                 }

 public void setUnique ( boolean newValue )
 {
  __isUnique = newValue;
  set___State(StateEnum.STATE_CHANGED);
                 }

 public java.util.Collection getClientDependency ()
 {
  // The index is passed as the first end, and the repository returns the matching elements of the
  // named association.
  return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
                 }

 public java.util.Collection getConstraint ()
 {
  return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
                 }

 public java.util.Collection getImporter ()
 {
  return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
                 }

 public Namespace getNamespace ()
 {
  java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
  Object o = null;
  // Yields the first linked namespace, or null when the query returns null or an empty list.
  if ( list != null && list.size() > 0 ) o = list.iterator().next();
  return (Namespace)o;
                 }

 public void setNamespace ( Namespace newValue )
 {
  // Adds a link only and does not mark this object changed.
  ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
                 }

 public java.util.List getIndexedFeature ()
 {
  return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.foundation.KeysIndexes.IndexedFeatureInfo",this);
                 }

 public MOFClass getSpannedClass ()
 {
  // IndexSpansClass pairs are (spannedClass, index), so the index is matched on the second end
  // here and the first result is taken, or null if there is none.
  java.util.List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.KeysIndexes.IndexSpansClass",this);
  Object o = null;
  if ( list != null && list.size() > 0 ) o = list.iterator().next();
  return (MOFClass)o;
                 }

 public void setSpannedClass ( MOFClass newValue )
 {
  // Argument order mirrors the query above: the class comes first and this index second.
  ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.KeysIndexes.IndexSpansClass",newValue,this);
                 }

 /**
  * Sets all attributes without calling set___State, so a freshly built index still reports
  * is___New.
  */
 public IndexImpl(com.sap.ip.mmr.IRepository repository,
                           java.lang.String name,
                           org.omg.cwm.objectmodel.core.VisibilityKind visibility,
                           boolean isPartitioning,
                           boolean isSorted,
                           boolean isUnique)
 {
  ___repository = repository;
  ___mofId = com.sap.ip.mmr.Repository.createMofId();
  this.__name = name;
  this.__visibility = visibility;
  this.__isPartitioning = isPartitioning;
  this.__isSorted = isSorted;
  this.__isUnique = isUnique;
 }

 public String toString()
 {
  // Each attribute text is cut to 20 characters plus "..."; for example, a 25-character name shows
  // its first 20 characters followed by "...".
  int maxValueLen = 20;
  String str = ___qualifiedName + "::" + ___mofId + "(";
  String atrValue = null;
  Object atrV = null;
  // Values are read through refGetValue, so booleans appear as "true" or "false" and a null
  // attribute prints as null.
  atrV = refGetValue("name");
  if ( atrV == null ) atrValue = null;
  else atrValue = atrV.toString();
  if ( atrValue != null && atrValue.length() > maxValueLen )
  atrValue = atrValue.substring(0,maxValueLen) + "...";
  str += "name='" + atrValue + "'" ;
  str += ',';
  atrV = refGetValue("visibility");
  if ( atrV == null ) atrValue = null;
  else atrValue = atrV.toString();
  if ( atrValue != null && atrValue.length() > maxValueLen )
  atrValue = atrValue.substring(0,maxValueLen) + "...";
  str += "visibility='" + atrValue + "'" ;
  str += ',';
  atrV = refGetValue("isPartitioning");
  if ( atrV == null ) atrValue = null;
  else atrValue = atrV.toString();
  if ( atrValue != null && atrValue.length() > maxValueLen )
  atrValue = atrValue.substring(0,maxValueLen) + "...";
  str += "isPartitioning='" + atrValue + "'" ;
  str += ',';
  atrV = refGetValue("isSorted");
  if ( atrV == null ) atrValue = null;
  else atrValue = atrV.toString();
  if ( atrValue != null && atrValue.length() > maxValueLen )
  atrValue = atrValue.substring(0,maxValueLen) + "...";
  str += "isSorted='" + atrValue + "'" ;
  str += ',';
  atrV = refGetValue("isUnique");
  if ( atrV == null ) atrValue = null;
  else atrValue = atrV.toString();
  if ( atrValue != null && atrValue.length() > maxValueLen )
  atrValue = atrValue.substring(0,maxValueLen) + "...";
  str += "isUnique='" + atrValue + "'" ;
  str += ',';
  // The comma added after the last attribute remains, so the text ends with ",)".
  str += ")";
  return str;
 }

 public RefObject refMetaObject()
 {
  // The metaclass is looked up by name on every call and is not cached.
  return ___repository.selectM2ByName("org.omg.cwm.foundation.KeysIndexes.Index",false);
 }

 public RefPackage refImmediatePackage()
 {
  // A cached package that is the M1 root counts as no package; otherwise the cache is returned as
  // is.
  if ( ___immediatePackage != null )
  {
   if( "MOF_PACKAGE_M1_ROOT".equals( ( (IMMRObject)___immediatePackage ).get___QualifiedName() ) )
   {
    return null;
   }
  }
  else if( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 )
  {
   // Resolved once from the stored name and cached; a null name or the root name leaves the result
   // null.
   ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
  }

  return ___immediatePackage;
   }

 public RefPackage refOutermostPackage()
 {
  RefPackage rp = refImmediatePackage();

  // A null immediate package falls through to the repository's top-level M1 package.
  if ( rp != null )
  {
   if( "MOF_PACKAGE_M1_ROOT".equals( ( (IMMRObject)rp ).get___QualifiedName() ) )
   {
    // When the immediate package is the root, the repository's top-level M1 package is returned.
    return ___repository.getTopLevelPackageM1();
   }

   if ( rp != null && !rp.equals(this) )
   {
    // Delegates upward and keeps the immediate package when the parent reports no outer package.
    RefPackage rp_ = rp.refOutermostPackage();
    if ( rp_ != null) rp = rp_;
   }
   return rp;
  } 
  else return ___repository.getTopLevelPackageM1();
 }

 public String refMofId()
 {
  return ___mofId ;
 }

 public java.util.Collection refVerifyConstraints(boolean deepVerify)
 {
  com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
  return v.refVerifyConstraints(this,deepVerify);
 }

 public com.sap.ip.mmr.IRepository get___Repository()
 {
  return ___repository;
 }

 public void set___Repository(com.sap.ip.mmr.IRepository repository )
 {
  ___repository = repository;
 }

 public boolean equals(Object other)
 {
  String otherMofId = null;
  if( other instanceof RefBaseObject)
  {
   otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
  }
  else if (other instanceof String)
  {
   otherMofId = (String)other;
  }
 
  // A String argument is compared as a MOF id directly; any other type leaves otherMofId null, so
  // the result is false.
  return ___mofId.equals(otherMofId);
 }

 public int hashCode()
 {
  // Hashes the same MOF id that equals compares, keeping the two consistent.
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

 public void set___State(StateEnum state)
 {
  // The requested state is combined with the current one by StateEnum.changeState rather than
  // overwriting it.
  ___state = StateEnum.changeState(___state, state);
 }

 public String get___GeneratorVersion()
 {
  return ___generatorVersion;
 }

 public void set___CreatedAt(String createdAt)
 {
  ___createdAt = createdAt;
 }

 public String get___CreatedAt()
 {
  return ___createdAt;
 }

 public void set___CreatedBy(String createdBy)
 {
  ___createdBy = createdBy;
 }

 public String get___CreatedBy()
 {
  return ___createdBy;
 }

 public void set___LastChangedAt(String lastChangedAt)
 {
  ___lastChangedAt = lastChangedAt;
 }

 public String get___LastChangedAt()
 {
  return ___lastChangedAt;
 }

 public void set___LastChangedBy(String lastChangedBy)
 {
  ___lastChangedBy = lastChangedBy;
 }

 public String get___LastChangedBy()
 {
  return ___lastChangedBy;
 }

 public void set___Release(String release)
 {
  ___release = release;
 }

 public String get___Release()
 {
  return ___release;
 }

 public void set___Deprecated(int deprecated)
 {
  ___deprecated = deprecated;
 }

 public int get___Deprecated()
 {
  return ___deprecated;
 }

 public void set___ImmediateComposite(RefFeatured feature)
 {
  ___composite = feature;
 }

 public void ___copy(IMMRObject o)
 {
  // Copies identity and bookkeeping from the source; state and instantiator are not copied.
  ___mofId = o.get___MofId();
  ___repository = o.get___Repository();
  ___qualifiedName = o.get___QualifiedName();
  ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
  ___immediatePackage = o.get___ImmediatePackage();
  // The composite is cleared, not taken over from the source.
  ___composite = null;
  ___createdAt = o.get___CreatedAt();
  ___createdBy = o.get___CreatedBy();
  ___lastChangedAt = o.get___LastChangedAt();
  ___lastChangedBy = o.get___LastChangedBy();
  ___release = o.get___Release();
  ___deprecated = o.get___Deprecated();


      
  // Attribute values are copied only when the source is also an Index; otherwise they keep their
  // current values.
  if( o instanceof Index)
  {
   this.__name = ((Index)o).getName();
   this.__visibility = ((Index)o).getVisibility();
   this.__isPartitioning = ((Index)o).isPartitioning();
   this.__isSorted = ((Index)o).isSorted();
   this.__isUnique = ((Index)o).isUnique();
   
  }
 }

 public String get___MofId()
 {
        return ___mofId;
 }

 public void set___MofId(String mofId)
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

 public RefPackage get___ImmediatePackage()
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

 public void set___ImmediatePackage( RefPackage immediatePackage )
 { 
  // A root package is stored as null, matching how refImmediatePackage reports the root.
  if( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") )
  {
   ___immediatePackage = null;
  }
  else
  {
   ___immediatePackage = immediatePackage;
  }
 }

 public java.util.List get___ListOfInstantiators()
 {
  // Walks the instantiator chain from the nearest one upward; this object itself is not included.
  java.util.ArrayList list = new java.util.ArrayList(1);

  IMMRObject parent = get___Instantiator();
  while( parent != null ) {
   if(list.size() == 0)
    {
    list.add(parent);
    }
    else
    {
    // Each further ancestor is inserted at the front, so the result runs outermost first: if B
    // instantiated this and C instantiated B, the list is [C, B].
    list.add(0,parent);
    }
   parent = parent.get___Instantiator();
   }
  return list;
 }

 public IMMRObject get___Instantiator()
 {
  return ___instantiator;
 }

 public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator)
 {
  ___instantiator = instantiator;
 }

 public boolean throwsConstraintViolations()
 { 
   return true;
 }

 public void refSetValue(javax.jmi.reflect.RefObject feature , Object value)
 {
  // A feature that is not a ModelElement is ignored without an error.
  if( feature != null && feature instanceof ModelElement )
  {
   refSetValue( ((ModelElement)feature).getName(), value );
  }
 }

 public void refSetValue(java.lang.String featureName , Object value)
 {
  // A null name fails with InvalidNameException before any comparison.
  if (featureName == null)
  {
   throw new InvalidNameException(featureName);
  }

  if ( featureName.compareTo("name") == 0 )
  {
   // Values are cast to the attribute type, so a wrong type fails with ClassCastException.
   __name = (java.lang.String)value;
   set___State(StateEnum.STATE_CHANGED);
  }
  else if ( featureName.compareTo("visibility") == 0 )
  {
   __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind)value;
   set___State(StateEnum.STATE_CHANGED);
  }
  else if ( featureName.compareTo("isPartitioning") == 0 )
  {
   // Boolean features need a non-null Boolean value, because it is unboxed here.
   __isPartitioning = ((Boolean)value).booleanValue();
   set___State(StateEnum.STATE_CHANGED);
  }
  else if ( featureName.compareTo("isSorted") == 0 )
  {
   __isSorted = ((Boolean)value).booleanValue();
   set___State(StateEnum.STATE_CHANGED);
  }
  else if ( featureName.compareTo("isUnique") == 0 )
  {
   __isUnique = ((Boolean)value).booleanValue();
   set___State(StateEnum.STATE_CHANGED);
  }
  else if ( featureName.compareTo("clientDependency") == 0 )
  {
   // A collection adds its members to the queried list, a single object is added itself.
   // Association setters do not mark this object changed.
   addValues(getClientDependency(), value);
  }
  else if ( featureName.compareTo("constraint") == 0 )
  {
   addValues(getConstraint(), value);
  }
  else if ( featureName.compareTo("importer") == 0 )
  {
   addValues(getImporter(), value);
  }
  else if ( featureName.compareTo("namespace") == 0 )
  {
   // Single-valued associations go through the typed setters, which add a link rather than adding
   // to a queried collection.
   setNamespace((Namespace)value);
  }
  else if ( featureName.compareTo("indexedFeature") == 0 )
  {
   addValues(getIndexedFeature(), value);
  }
  else if ( featureName.compareTo("spannedClass") == 0 )
  {
   setSpannedClass((MOFClass)value);
  }
  else
  {
   // Unknown feature names fail with InvalidCallException instead of being ignored.
   throw new InvalidCallException(featureName, null, "refSetValue()");
  }
 }

 private static void addValues(java.util.Collection target, Object value)
 {
  // Adds into the collection returned by the association query, so the effect depends on that
  // collection's add and addAll.
  if ( value instanceof java.util.Collection ) target.addAll((java.util.Collection)value);
  else target.add(value);
 }

 public Object refGetValue(javax.jmi.reflect.RefObject feature)
 {
  if( feature instanceof ModelElement )
  {
   return refGetValue(((ModelElement)feature).getName());
  }
  // Unlike the String overload, which throws for unknown names, a feature that is not a
  // ModelElement yields null here.
  return null;
 }

 public Object refGetValue(java.lang.String featureName)
 {
  if (featureName == null)
  {
   throw new InvalidNameException(featureName);
  }

  if ( featureName.compareTo("name") == 0 )
  {
   return __name;
  }
  else if ( featureName.compareTo("visibility") == 0 )
  {
   return __visibility;
  }
  else if ( featureName.compareTo("isPartitioning") == 0 )
  {
   // Primitive attributes are boxed, so callers get a new Boolean on each read.
   return new Boolean(__isPartitioning);
  }
  else if ( featureName.compareTo("isSorted") == 0 )
  {
   return new Boolean(__isSorted);
  }
  else if ( featureName.compareTo("isUnique") == 0 )
  {
   return new Boolean(__isUnique);
  }
  else if ( featureName.compareTo("clientDependency") == 0 )
  {
   return getClientDependency();
  }
  else if ( featureName.compareTo("constraint") == 0 )
  {
   return getConstraint();
  }
  else if ( featureName.compareTo("importer") == 0 )
  {
   return getImporter();
  }
  else if ( featureName.compareTo("namespace") == 0 )
  {
   return getNamespace();
  }
  else if ( featureName.compareTo("indexedFeature") == 0 )
  {
   return getIndexedFeature();
  }
  else if ( featureName.compareTo("spannedClass") == 0 )
  {
   return getSpannedClass();
  }
  else
  {
   throw new InvalidCallException(featureName, null, "refGetValue");
  }
 }

 public Object refInvokeOperation(RefObject requestedOperation, java.util.List args)
 throws javax.jmi.reflect.RefException {
  return null;
 }

 public Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args)
 throws javax.jmi.reflect.RefException {
  return null;
 }

 public boolean refIsInstanceOf( RefObject objType, boolean considerSubtypes)
 {
  boolean flag = false;

  MofClass mc = (MofClass)objType;

  // An exact match compares this object's stored qualified name with the encoded qualified name of
  // the given class; objType must be a MofClass or the cast fails.
  flag = (___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);
  if(!flag && considerSubtypes)
  {
   MofClass mo = (MofClass)this.refMetaObject();
   // With subtypes allowed, the given class is searched among all supertypes of this object's
   // metaclass, comparing unencoded qualified names and stopping at the first match.
   Iterator i = mo.allSupertypes().iterator();
   while(i.hasNext() && !flag)
   {
    MofClass mcs = (MofClass)i.next();
    flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
   }

  }

  return flag;
 }

 public RefClass refClass()
 {
  RefPackage p = refImmediatePackage();
  // In the M1 root the class is looked up by its full qualified name, as the root holds it.
  if ( p == null ) return ___repository.getTopLevelPackageM1().refClass(___qualifiedName);
  // Inside a package only the simple name is used: "a.b.Index" gives "Index", and a name without a
  // dot gives lastIndexOf -1, so the whole name is kept.
  int n = ___qualifiedName.lastIndexOf('.');
  String name = ___qualifiedName.substring(n+1);
  return p.refClass(name);
 }

 public RefFeatured refImmediateComposite()
 {
  return ___composite;
 }

 public RefFeatured refOutermostComposite()
 {
  // Returns this object, not the chain that set___ImmediateComposite records.
  return this;
 }

 public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer()
 {
  return null;
 }

 public void refDelete()
 {
  // The RefClass is resolved first, before anything is removed.
  javax.jmi.reflect.RefClass rcl = refClass();
  ___composite = null;
  java.util.List list = new java.util.LinkedList();
  java.util.Collection c = null;
  java.util.Iterator i = null;
  RefObject ro = null;


  // Indexed features are copied into a separate list first, then each one is deleted in turn.
  c = (java.util.Collection)refGetValue("indexedFeature");
  i = c.iterator();
  while(i.hasNext() ){
   ro = (RefObject)i.next();
   if (ro != null) list.add(ro);
   }
  // This object goes last, after its indexed features.
  list.add(this);
  i = list.iterator();
  while(i.hasNext()){
   ro = (RefObject)i.next();
  if (ro != null){
   // Only the other elements are passed to refDelete, since calling it on this object would
   // recurse; all of this object's links are still removed.
   if (!ro.equals(this)) ro.refDelete();
   ___repository.removeAllLinksM1(ro);
  }
  }
  // Class-level deletion comes after all links have been removed.
  ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);

 }

 static Class classForName(String className)
 {
  try{
   return Class.forName(className);
  }
  catch(ClassNotFoundException e)
  {
   // Rethrown as an Error so that it can be used inside the static field initializer, where a
   // checked exception is not allowed.
   throw new NoClassDefFoundError(e.getMessage());
  }
 }

 /**
  * Has no initializer, so the value assigned while ___location is initialized is not reset
  * afterwards.
  */
 static Class refBaseObjectClass;
}
