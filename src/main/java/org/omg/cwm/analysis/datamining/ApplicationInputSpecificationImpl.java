/*
 * Holds one data-mining input specification as a repository object. Its own attributes (name,
 * visibility, abstract flag) live in fields. Every association end is read and written through the
 * repository's associations container 1 rather than stored locally; these ends are owner
 * namespace, mining model, dependencies, constraints, features and input attributes. The attribute
 * setters and refSetValue mark the object changed through StateEnum.changeState, starting from
 * STATE_NEW. The JMI reflective methods map feature names to the typed accessors, and toString and
 * refDelete build on refGetValue. Most calls need ___repository set first, by a repository
 * constructor, set___Repository or ___copy.
 */
package org.omg.cwm.analysis.datamining;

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

public class ApplicationInputSpecificationImpl implements Serializable, IMMRObject, ApplicationInputSpecification 
{
   
   /**
    * Transient fields are not serialized and come back as null after deserialization. These are
    * state, repository, meta object, composite, instantiator and immediate package.
    */
   static final long serialVersionUID = -339711895;

   // lazily resolved class used to obtain the logging location
   static Class refBaseObjectClass;

   
   /**
    * Runs once at class load. The ternary stores RefBaseObject's Class in refBaseObjectClass, and
    * classForName turns a missing class into NoClassDefFoundError.
    */
   protected static final Location ___location = Utilities.getUtilities().getLocation((refBaseObjectClass != null) ? refBaseObjectClass : (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")));

   
   /**
    * Repository-wide identity. equals and hashCode depend only on this value, so it must be
    * non-null before either is called.
    */
   protected String ___mofId;
   
   /**
    * Lifecycle state. Setters never assign it directly; they go through set___State.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   
   final protected String ___generatorVersion = "1.1.1"; 
   
   
   
   
   
   /**
    * Supplies associations containers and packages. It stays null under the no-argument
    * constructor until set___Repository or ___copy assigns it.
    */
   protected transient IRepository ___repository;
   
   protected transient RefObject ___metaObject;
   
   /**
    * Returned by refImmediateComposite. ___copy and refDelete reset it to null.
    */
   protected transient RefFeatured ___composite = null;
   
   /**
    * Link to the parent in the chain walked by get___ListOfInstantiators.
    */
   protected transient IMMRObject ___instantiator;
   
   protected String ___createdAt;
   
   protected String ___createdBy;
   
   protected String ___lastChangedAt;
   
   protected String ___lastChangedBy;
   
   protected String ___release;
   
   protected int ___deprecated;
   
   /**
    * Dotted type name used as the toString prefix. refClass takes the segment after the last '.',
    * and refIsInstanceOf compares it with a type's encoded name.
    */
   protected String ___qualifiedName;
   
   /**
    * Name of the owning package, resolved lazily by refImmediatePackage. The marker
    * MOF_PACKAGE_M1_ROOT is never resolved.
    */
   protected String ___qualifiedNameImmediatePackage; 
   
   /**
    * Cache for refImmediatePackage. Null means either not yet resolved or the M1 root.
    */
   protected transient RefPackage ___immediatePackage = null;

   
      private String                 __name;
   
      private VisibilityKind         __visibility;
   
      private boolean                __isAbstract       = false;

   
   public ApplicationInputSpecificationImpl()
   {
   }
   
   /**
    * Assigns a fresh MOF id. Attributes keep their defaults (null name and visibility, not
    * abstract) and the state stays STATE_NEW.
    */
   public ApplicationInputSpecificationImpl(IRepository aRepository)
   {
      ___repository = aRepository;
      ___mofId = Repository.createMofId();
   }

   
  
   
        public String getName()                                          { return __name;               }

   
      /**
       * Each attribute setter writes only the field and records the change through set___State.
       */
      public void setName( String newValue )                   { __name  = newValue;
                                                                         set___State(StateEnum.STATE_CHANGED);  }

     
  
   
        public VisibilityKind getVisibility()                            { return __visibility;         }

   
      public void setVisibility( VisibilityKind newValue )     { __visibility = newValue;
                                                                         set___State(StateEnum.STATE_CHANGED);  }

     
  
   
        public boolean isAbstract()                                      { return __isAbstract;         }

   
      public void setAbstract( boolean newValue )              { __isAbstract = newValue;
                                                                         set___State(StateEnum.STATE_CHANGED);  }

     
  
   
      public Collection getClientDependency()
         {
            // Returns the first ends of DependencyClient links that match this object, exactly as
            // the container returns them. refSetValue adds to this list with addAll.
            List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);

            
            return list;
         }

     
  
   
      public Collection getConstraint()
         {
            List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);

            
            return list;
         }

     
  
   
      public Collection getImporter()
         {
            List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);

            
            return list;
         }

     
  
   
      public Namespace getNamespace()
         {
            // Single-valued end: the first query result is taken. Null is returned when the list
            // is null or empty.
            List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);

            
            Object o = null;
            if (list != null && list.size() > 0) {o = list.iterator().next();}

            
            return (Namespace)o;
         }

      public void setNamespace( Namespace newValue )
         {
            
            // Adds an ElementOwnership link with this object as the first argument and the
            // namespace as the second. getOwnedElement reads the same association through
            // querySecondEnd.
            ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);

   
         }
   
     
  
   
      public Collection getOwnedElement()
         {
            List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);

            
            return list;
         }

     
  
   
      public List getFeature()
         {
            List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature", this);

            
            return list;
         }

     
  
   
      public MiningModel getMiningModel()
         {
            // Uses querySecondEnd because setMiningModel passes the model first and this object
            // second.
            List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.analysis.DataMining.MiningModelOwnsInputSpecification", this);

            
            Object o = null;
            if (list != null && list.size() > 0) {o = list.iterator().next();}

            
            return (MiningModel)o;
         }

      public void setMiningModel( MiningModel newValue )
         {
            
            // The argument order is the reverse of setNamespace: the model comes first and this
            // object second.
            ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.analysis.DataMining.MiningModelOwnsInputSpecification", newValue, this);

   
         }
   
     
  
   
      public Collection getInputAttribute()
         {
            List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.DataMining.InputSpecOwnsAttributes", this);

            
            return list;
         }

     
  
  
/**
 * Assigns the attribute fields directly without calling set___State, so the new object stays
 * STATE_NEW.
 */
public ApplicationInputSpecificationImpl(IRepository aRepository, String name, VisibilityKind visibility, boolean isAbstract)
{
   ___repository = aRepository;
   ___mofId = Repository.createMofId();
   __name                   = name;
   __visibility             = visibility;
   __isAbstract             = isAbstract;
}

/**
 * Builds qualifiedName::mofId(name='…',visibility='…',isAbstract='…',) from refGetValue. Any value
 * longer than 20 characters is cut to 20 and followed by "...", so a 25-character name shows its
 * first 20 characters. A null value prints as 'null'.
 */
public String toString()
{
int MAX_VALUE_LENGTH = 20;
String str = ___qualifiedName+"::"+___mofId+"(";
Object atrV;
String atrValue;

atrV=refGetValue("name");
atrValue = (atrV==null) ? null : atrV.toString();
if ((atrValue != null) && (atrValue.length() > MAX_VALUE_LENGTH)) {atrValue = atrValue.substring(0,MAX_VALUE_LENGTH)+"...";}
str += "name"+"='"+atrValue+"'";
str += ',';

atrV=refGetValue("visibility");
atrValue = (atrV==null) ? null : atrV.toString();
if ((atrValue != null) && (atrValue.length() > MAX_VALUE_LENGTH)) {atrValue = atrValue.substring(0,MAX_VALUE_LENGTH)+"...";}
str += "visibility"+"='"+atrValue+"'";
str += ',';

atrV=refGetValue("isAbstract");
atrValue = (atrV==null) ? null : atrV.toString();
if ((atrValue != null) && (atrValue.length() > MAX_VALUE_LENGTH)) {atrValue = atrValue.substring(0,MAX_VALUE_LENGTH)+"...";}
str += "isAbstract"+"='"+atrValue+"'";
str += ',';
str += ")";

return str;
}

public RefObject refMetaObject()
{
   // Looks up the metaclass by its fixed qualified name each time it is called.
   return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.ApplicationInputSpecification", false);
}

public RefPackage refImmediatePackage()
{
   // A cached package named MOF_PACKAGE_M1_ROOT yields null; otherwise the cache is returned. An
   // empty cache is filled from the M1 top-level package when the package name is set and is not
   // the root marker. The result is null when there is neither a cache nor a usable name.
   if (___immediatePackage != null)
   {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
         return null;
   }
   else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
   {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
   }
   
   return ___immediatePackage;
}

/**
 * Walks up through refOutermostPackage of the immediate package. When there is no package, or it
 * is the M1 root, the M1 top-level package of the repository is returned.
 */
public RefPackage refOutermostPackage()
{
   RefPackage rp = refImmediatePackage();
   
   if(rp == null)
   {
      return ___repository.getTopLevelPackageM1();
   }
   
   if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
   {
      return ___repository.getTopLevelPackageM1();
   }

   // Delegates to the package's own refOutermostPackage and keeps the immediate package when that
   // returns null.
   if (rp != null && !rp.equals(this))
   {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null)
      {
         rp = rp_;
      }
   }
   
   return rp;
}

public String refMofId()
{
   return ___mofId;
}

public java.util.Collection refVerifyConstraints(boolean forReal)
{
   // Creates a new Verifyer on every call and returns what it reports; forReal is passed through
   // unchanged.
   Verifyer v = Verifyer.createVerifyer();
   return v.refVerifyConstraints(this, forReal);
}

public IRepository get___Repository()
{
   return ___repository;   
}
   
public void set___Repository(IRepository repository)
{
   ___repository = repository;
}
   
/**
 * Matches another RefBaseObject with the same MOF id, or a String equal to the MOF id. Any other
 * argument, null included, leaves oid null and gives false.
 */
public boolean equals (Object obj)
{
String oid = null;
   if (obj instanceof RefBaseObject)
   {
      oid = ((RefBaseObject)obj).refMofId();
   }
   else if (obj instanceof String)
   {
      oid = (String)obj; 
   }
   
   return ___mofId.equals(oid);
}

public int hashCode()
{
   return ___mofId.hashCode();
}   

public boolean is___Changed()
{
   return (___state == StateEnum.STATE_CHANGED);
}

public boolean is___New()
{
   return (___state == StateEnum.STATE_NEW);
}

public StateEnum get___State()
{
   return ___state;
}

public void set___State(StateEnum state)
{
   // changeState decides the resulting state from both the current and the requested state.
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

public void set___ImmediateComposite(RefFeatured ref)
{
   ___composite = ref;
}

public void ___copy(IMMRObject obj)
{
   // Copies identity, repository, naming, package and audit fields from obj and clears the
   // composite. Attribute values are copied only when obj is an ApplicationInputSpecification.
   // State and instantiator keep their current values.
   ___mofId = obj.get___MofId();
   ___repository = obj.get___Repository();
   ___qualifiedName = obj.get___QualifiedName();
   ___qualifiedNameImmediatePackage = obj.get___QualifiedNameImmediatePackage();
   ___immediatePackage = obj.get___ImmediatePackage();
   ___composite = null;
   ___createdAt = obj.get___CreatedAt();
   ___createdBy = obj.get___CreatedBy();
   ___lastChangedAt = obj.get___LastChangedAt();
   ___lastChangedBy = obj.get___LastChangedBy();
   ___release = obj.get___Release();
   ___deprecated = obj.get___Deprecated();
   
   if (obj instanceof ApplicationInputSpecification)
   {
               __name = ((ApplicationInputSpecification)obj).getName();
      __visibility = ((ApplicationInputSpecification)obj).getVisibility();
      __isAbstract = ((ApplicationInputSpecification)obj).isAbstract();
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

public void set___QualifiedName(String qualifiedName)
{
   ___qualifiedName = qualifiedName;
}
   
public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
{
   ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
}
   
public void set___ImmediatePackage(RefPackage immediatePackage)
{
   // Stores the M1 root package as null, the same way refImmediatePackage treats it.
   if ((immediatePackage != null) && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
   {
      ___immediatePackage = null; 
   }
   else
   {
      ___immediatePackage = immediatePackage;
   }
}

public List get___ListOfInstantiators()
{
   ArrayList list = new ArrayList(1);
   
   // Walks up the instantiator chain and inserts each later parent at index 0, so the list runs
   // from the outermost instantiator to the direct one. For example, if this has instantiator C, C
   // has B and B has A, the result is [A, B, C]. The list is empty when there is no instantiator.
   for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator())
   {
      if (list.size() == 0)
      {
         list.add(parent);     
      }
      else
      {
         list.add(0, parent);
      }   
   }
   return list;
}

public IMMRObject get___Instantiator()
{
   return ___instantiator;
}

public void set___Instantiator(IMMRObject instantiator)
{
   ___instantiator = instantiator;
}

   
public boolean throwsConstraintViolations()
{
   
   return true;
}

public void refSetValue(RefObject feature, Object value)
{
   // Resolves the feature to its ModelElement name. Any other feature object, null included, does
   // nothing.
   if (feature != null && feature instanceof ModelElement)
   {
      refSetValue(((ModelElement)feature).getName(), value); 
   }
}

/**
 * Association-valued features add each member of the value collection. Only
 * namespace and miningModel go through their setters.
 */
public void refSetValue(String feature, Object value)
{
// Names are matched exactly. An unknown name raises InvalidCallException. A value of the wrong
// type fails its cast, and isAbstract also needs a non-null Boolean.
if (feature == null) {throw new InvalidNameException(feature);}
if (feature.compareTo("name") == 0) {__name = (String)value; set___State(StateEnum.STATE_CHANGED); }
else if (feature.compareTo("visibility") == 0) {__visibility = (VisibilityKind)value; set___State(StateEnum.STATE_CHANGED); }
else if (feature.compareTo("isAbstract") == 0) {__isAbstract = ((Boolean)value).booleanValue(); set___State(StateEnum.STATE_CHANGED); }
else if (feature.compareTo("clientDependency") == 0) {getClientDependency().addAll((Collection)value); }
else if (feature.compareTo("constraint") == 0) {getConstraint().addAll((Collection)value); }
else if (feature.compareTo("importer") == 0) {getImporter().addAll((Collection)value); }
else if (feature.compareTo("namespace") == 0) {setNamespace((Namespace)value); }
else if (feature.compareTo("ownedElement") == 0) {getOwnedElement().addAll((Collection)value); }
else if (feature.compareTo("feature") == 0) {getFeature().addAll((List)value); }
else if (feature.compareTo("miningModel") == 0) {setMiningModel((MiningModel)value); }
else if (feature.compareTo("inputAttribute") == 0) {getInputAttribute().addAll((Collection)value); }
else {throw new InvalidCallException(feature, null, "refSetValue()");}
   
}  

public Object refGetValue(RefObject feature)
{
   // A feature that is not a ModelElement, null included, returns null instead of throwing.
   if (feature instanceof ModelElement)
   {
      return refGetValue(((ModelElement)feature).getName()); 
   }
   else
   {
      return null;
   }
}


public Object refGetValue(String feature)
{
   if (feature == null) {throw new InvalidNameException(feature);}
   if (feature.compareTo("name") == 0) { return __name; }
   if (feature.compareTo("visibility") == 0) { return __visibility; }
   // Boxes the primitive flag so it can be returned as Object.
   if (feature.compareTo("isAbstract") == 0) { return new Boolean(__isAbstract); }
   if (feature.compareTo("clientDependency") == 0) { return getClientDependency(); }
   if (feature.compareTo("constraint") == 0) { return getConstraint(); }
   if (feature.compareTo("importer") == 0) { return getImporter(); }
   if (feature.compareTo("namespace") == 0) { return getNamespace(); }
   if (feature.compareTo("ownedElement") == 0) { return getOwnedElement(); }
   if (feature.compareTo("feature") == 0) { return getFeature(); }
   if (feature.compareTo("miningModel") == 0) { return getMiningModel(); }
   if (feature.compareTo("inputAttribute") == 0) { return getInputAttribute(); }
   
   // Reached by any name not matched above.
   throw new InvalidCallException(feature, null, "refGetValue");
}

public Object refInvokeOperation(RefObject operation, List arguments) throws RefException
{
   return null;
}

public Object refInvokeOperation(String feature, List arguments) throws RefException
{
   return null;
}

public boolean refIsInstanceOf(RefObject type, boolean considerSubTypes)
{
   boolean pointerCompare = false;
   
   // type must be a MofClass or the cast fails. A direct match compares ___qualifiedName with
   // type's encoded qualified name. With considerSubTypes, the plain names of this metaclass's
   // supertypes are also compared, and a match anywhere in the loop makes the result true.
   MofClass mc = (MofClass)type;
   
   pointerCompare = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName((mc).getQualifiedName())) == 0);
   
   if (!pointerCompare && considerSubTypes)
   {
      MofClass mo = (MofClass)refMetaObject();
      
      for (Iterator i = mo.allSupertypes().iterator(); i.hasNext(); )
      {
         MofClass mcs = (MofClass)i.next();
         pointerCompare = pointerCompare  || (mc.getQualifiedName().equals(mcs.getQualifiedName()));
      }
   }
   return pointerCompare;   
}

public RefClass refClass()
{
   RefPackage p = refImmediatePackage();
   // The class name is the text after the last '.', so a.b.ApplicationInputSpecification gives
   // ApplicationInputSpecification. With no '.', lastIndexOf returns -1 and the whole name is
   // used. refImmediatePackage must return non-null here.
   int n = ___qualifiedName.lastIndexOf('.');
   
   String name = ___qualifiedName.substring(n + 1);
   
   return p.refClass(name);
}

public RefFeatured refImmediateComposite()
{
   return ___composite;
}

public RefFeatured refOutermostComposite()
{
   return this;
}

public AssociationsContainer  get___AssociationsContainer()
{
   return null;
}

public void refDelete()
{
   // Owned elements, features and input attributes are all gathered before any deletion. Iteration
   // over the query results therefore finishes before any link is removed.
   ___composite = null;
   List list = new LinkedList();
   Collection c = null;
   Iterator i = null;
   RefObject ro = null;
   
   
   
   c = (Collection)refGetValue("ownedElement");
   
   i = c.iterator();
   while (i.hasNext())
   {
      ro = (RefObject)i.next();
      if (ro != null)
      {
         list.add(ro);
      }
   }
   
   
   c = (Collection)refGetValue("feature");
   
   i = c.iterator();
   while (i.hasNext())
   {
      ro = (RefObject)i.next();
      if (ro != null)
      {
         list.add(ro);
      }
   }
   
   
   c = (Collection)refGetValue("inputAttribute");
   
   i = c.iterator();
   while (i.hasNext())
   {
      ro = (RefObject)i.next();
      if (ro != null)
      {
         list.add(ro);
      }
   }
   
   
   // Added last, so its own links are removed after every child's. The equals check keeps
   // refDelete from being called on this object again.
   list.add(this);
   for (i = list.iterator(); i.hasNext(); )
   {
      ro = (RefObject)i.next();
      if (ro != null)
      {
         if (!ro.equals(this))
         {
            ro.refDelete();
         }
         ___repository.removeAllLinksM1(ro);
      }
   }
   
   
   // The class proxy from refClass removes the instance. This needs the immediate package to still
   // resolve after the links are gone.
   RefClass rcl = refClass();
   ((IRefClass)rcl).deleteInstance(this);
}

static Class classForName(String className)
{
   try
   {
      // Wraps the checked exception in an Error so the method can be called from the static field
      // initializer.
      return Class.forName(className);
   }
   catch (ClassNotFoundException e)
   {
      throw new NoClassDefFoundError(e.getMessage());
   }
}

}
