package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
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

/**
 * Repository-backed ColumnValue object holding three plain attributes (name, visibility, value);
 * every association is read and written through the repository's associations container rather
 * than stored on the object.
 */
public class ColumnValueImpl implements Serializable, IMMRObject, ColumnValue {

   /* 
    The serial version unique identifier is required to support Java serialization.
    */
   static final long serialVersionUID = 1036430427;

   protected static final Location ___location =
         Utilities.getUtilities().getLocation(
                     ___class("javax.jmi.reflect.RefBaseObject"));

   protected String ___mofId;
   /**
    * Starts as STATE_NEW; attribute setters move it on through StateEnum.changeState, so a plain
    * assignment here would skip that transition rule.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   protected final String ___generatorVersion = "1.1.1";
   /**
    * Transient fields are not serialized; after deserialization the repository, state and cached
    * package are empty until set again, and any association call before set___Repository fails on
    * a null repository.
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
   protected int  ___deprecated;
   protected String ___qualifiedName;
   protected String ___qualifiedNameImmediatePackage;
   /**
    * Cache filled lazily by refImmediatePackage from ___qualifiedNameImmediatePackage; null
    * together with that name also stands for the top-level package.
    */
   protected transient RefPackage ___immediatePackage = null;

   // Copies of instance attributes (incl. derived)
   private java.lang.String __name;
   private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;

   private java.lang.String __value;

   //Implements constructor for ColumnValue
   public ColumnValueImpl() {
   }

   //Implements constructor for ColumnValue
   public ColumnValueImpl(IRepository repository) {
      ___repository = repository;
      ___mofId = Repository.createMofId();
   }

   //Implements generated Get Method for   ColumnValue
   public java.lang.String getName() {
      return __name;
   }

   //Implements generated Set Method for   ColumnValue
   public void setName(java.lang.String newValue) {
      // Store the new value
      __name = newValue;
      // Every attribute setter marks the object changed, even when the new value equals the old
      // one.
      set___State(StateEnum.STATE_CHANGED);
   }

   //Implements generated Get Method for   ColumnValue
   public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
      return __visibility;
   }

   //Implements generated Set Method for   ColumnValue
   public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
      // Store the new value
      __visibility = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   //Implements generated Get Method for   ColumnValue
   public java.lang.String getValue() {
      return __value;
   }

   //Implements generated Set Method for   ColumnValue
   public void setValue(java.lang.String newValue) {
      // Store the new value
      __value = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   // Get client dependency - bidirectional association
   public java.util.Collection getClientDependency() {
      // The returned list comes straight from the repository query; refSetValue adds to it
      // expecting the change to reach the link store.
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
      return (Collection) list;
   }

   // Get constraint - bidirectional association
   public java.util.Collection getConstraint() {
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
      return (Collection) list;
   }

   // Get importer - bidirectional association
   public java.util.Collection getImporter() {
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
      return (Collection) list;
   }

   // Get namespace - bidirectional association
   public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
      Object o = null;
      // An empty or null query result yields null, meaning no owning namespace is linked.
      if (list != null && list.size() > 0) {
         o = list.iterator().next();
      }
      return (org.omg.cwm.objectmodel.core.Namespace) o;
   }

   //Implements Set Method for single end's MmrProxies
   public void setNamespace (org.omg.cwm.objectmodel.core.Namespace newValue) {
      // Adds a link without removing an existing one here, so whether a second call replaces the
      // old namespace is left to the container.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
   }

   // Get classifier - bidirectional association
   public org.omg.cwm.objectmodel.core.Classifier getClassifier() {
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Instance.InstanceClassifier",this);
      Object o = null;
      if (list != null && list.size() > 0) {
         o = list.iterator().next();
      }
      return (org.omg.cwm.objectmodel.core.Classifier) o;
   }

   //Implements Set Method for single end's MmrProxies
   public void setClassifier (org.omg.cwm.objectmodel.core.Classifier newValue) {
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Instance.InstanceClassifier", this, newValue);
   }

   //Implements constructor for ColumnValue
   //If an association has the same name then it may conflict with attribute name.
   public ColumnValueImpl(
      IRepository repository,
      java.lang.String name,
      org.omg.cwm.objectmodel.core.VisibilityKind visibility,
      java.lang.String value)
    {
      // Unlike the setters, this constructor leaves the state at STATE_NEW while filling the
      // attributes.
      ___repository = repository;
      ___mofId = Repository.createMofId();
       __name = name;

       __visibility = visibility;

       __value = value;

   }

   public String toString() {
      // Each attribute is cut to 20 characters plus "..." so a long value stays short in logs; a
      // 25-character name prints as its first 20 characters followed by "...".
      int maxValueLen = 20;
      String str =___qualifiedName+"::"+___mofId+"(";
      // Reads through refGetValue so the output uses the same feature names as reflective access;
      // a null attribute prints as 'null'.
      Object objValue = refGetValue("name");  
      String value = objValue == null? null: objValue.toString();
      if(value!=null && value.length()>maxValueLen)
         value=value.substring(0,maxValueLen)+"...";
      str += "name='"+value+"'";
      str += ',';
      objValue = refGetValue("visibility");  
      value = objValue == null? null: objValue.toString();
      if(value!=null && value.length()>maxValueLen)
         value=value.substring(0,maxValueLen)+"...";
      str += "visibility='"+value+"'";
      str += ',';
      objValue = refGetValue("value");  
      value = objValue == null? null: objValue.toString();
      if(value!=null && value.length()>maxValueLen)
         value=value.substring(0,maxValueLen)+"...";
      str += "value='"+value+"'";
      str += ")";
      return str;
   }

   //Implements refMetaObject from RefObject for ColumnValue M1 object
   public RefObject refMetaObject() {
      return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.ColumnValue",false);
   }

   //Implements refImmediatePackage from RefObject for ColumnValue M1 object
   public RefPackage refImmediatePackage() {
      /**
      * If ___immediatePackage is null and qualifiedNameImmediatePackage is null immediate RefPackage is top level package
      */
      if(___immediatePackage!=null) {
         // A cached package named MOF_PACKAGE_M1_ROOT counts as top level and is reported as null.
         if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
            return null;
         }
      }else {
         if(___qualifiedNameImmediatePackage!=null) {
            // Only a non-root package name is resolved and cached; the root name leaves the cache
            // null, which again means top level.
            if(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
               ___immediatePackage = ___repository.getTopLevelPackageM1().
                                                                refPackage(___qualifiedNameImmediatePackage);
            }else {
               //ImmediatePackage is top level package
            }
         }
      }
      return ___immediatePackage;
   }

   //Implements refOutermostPackage from RefObject for ColumnValue M1 object
   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();
      if(rp==null) {
         // With no enclosing package the repository's M1 top-level package is outermost.
         return ___repository.getTopLevelPackageM1();
      }else if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
         return ___repository.getTopLevelPackageM1();
      } else if (rp != null && !rp.equals(this)) {
         // Walks outward through the package chain, keeping the immediate package when the outer
         // lookup returns null.
         RefPackage outer = rp.refOutermostPackage();
         if (outer != null) {
            rp = outer;
         }
      }
      return rp;
   }

   //Implements refMofId from RefBaseObject for ColumnValue M1 object
   public String refMofId() {
      return ___mofId;
   }

   //Implements refVerifyConstraints from RefBaseObject for ColumnValue M1 object
   public java.util.Collection refVerifyConstraints(boolean validateChildren) {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, validateChildren);
   }

   //Implements get___Repository from IMMRObject for ColumnValue M1 objects
   public IRepository get___Repository() {
      return ___repository; 
   }

   //Implements set___Repository from IMMRObject for ColumnValue M1 objects
   public void set___Repository(IRepository repository) {
      ___repository = repository; 
   }

   //Implements equals from IMMRObject for ColumnValue M1 objects
   public boolean equals(Object other)
   {
      // Equality rests only on the MofId, and a bare String holding a MofId also compares equal; a
      // null MofId throws NullPointerException.
      String otherMofId = null;
      if(other instanceof RefBaseObject) {
         otherMofId =((RefBaseObject)other).refMofId();
      }else if(other instanceof String) {
         otherMofId = (String) other;
      }
      return ___mofId.equals(otherMofId);
   }

   //Implements hashCode from IMMRObject for ColumnValue M1 objects
   public int hashCode() {
      // Hash follows the MofId so it agrees with equals; changing the MofId while the object sits
      // in a hash collection makes it unreachable there.
      return ___mofId.hashCode();
   }

   //Implements is___Changed from IMMRObject for ColumnValue M1 objects
   public boolean is___Changed() {
      return (___state == StateEnum.STATE_CHANGED);
   }

   //Implements is___New from IMMRObject for ColumnValue M1 objects
   public boolean is___New() {
      return (___state == StateEnum.STATE_NEW);
   }

   //Implements getState from IMMRObject for ColumnValue M1 objects
   public StateEnum get___State() {
      return ___state;
   }

   //Implements setState from IMMRObject for ColumnValue M1 objects
   public void set___State(StateEnum state){
      // The resulting state comes from StateEnum.changeState, so a requested state may not be
      // taken over as given.
      ___state = StateEnum.changeState(___state, state);
   }

   //Implements get___GeneratorVersion from IMMRObject for ColumnValue M1 objects
   public String get___GeneratorVersion() {
      return ___generatorVersion;  
   }

   //Implements set___CreatedAt from IMMRObject for ColumnValue M1 objects
   public void set___CreatedAt(String createdAt){
      ___createdAt = createdAt;
   }

   //Implements get___CreatedAt from IMMRObject for ColumnValue M1 objects
   public String get___CreatedAt() {
      return ___createdAt;
   }

   //Implements set___CreatedBy from IMMRObject for ColumnValue M1 objects
   public void set___CreatedBy(String createdBy){
      ___createdBy = createdBy;
   }

   //Implements get___CreatedBy from IMMRObject for ColumnValue M1 objects
   public String get___CreatedBy() {
      return ___createdBy;
   }

   //Implements set___LastChangedAt from IMMRObject for ColumnValue M1 objects
   public void set___LastChangedAt(String lastChangedAt){
      ___lastChangedAt = lastChangedAt;
   }

   //Implements get___LastChangedAt from IMMRObject for ColumnValue M1 objects
   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }

   //Implements set___LastChangedBy from IMMRObject for ColumnValue M1 objects
   public void set___LastChangedBy(String lastChangedBy){
      ___lastChangedBy = lastChangedBy;
   }

   //Implements get___LastChangedBy from IMMRObject for ColumnValue M1 objects
   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }

   //Implements set___Release from IMMRObject for ColumnValue M1 objects
   public void set___Release(String release){
      ___release = release;
   }

   //Implements get___Release from IMMRObject for ColumnValue M1 objects
   public String get___Release() {
      return ___release;
   }

   //Implements set___Deprecated from IMMRObject for ColumnValue M1 objects
   public void set___Deprecated(int deprecated){
      ___deprecated = deprecated;
   }

   //Implements get___Deprecated from IMMRObject for ColumnValue M1 objects
   public int get___Deprecated() {
      return ___deprecated;
   }

   //Implements set___ImmediateComposite from IMMRObject for ColumnValue M1 objects
   public void set___ImmediateComposite(RefFeatured feature) {
      ___composite = feature;  
   }

   //Implements ___copy from IMMRObject for ColumnValue M1 objects
   public void ___copy(IMMRObject source) {
      // Takes identity and bookkeeping from the source but clears the composite and does not copy
      // state, instantiator or transient repository links beyond the repository itself.
      ___mofId = source.get___MofId();
      ___repository = source.get___Repository();
      ___qualifiedName = source.get___QualifiedName();
      ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
      ___immediatePackage = source.get___ImmediatePackage();
      ___composite = null; 
      ___createdAt = source.get___CreatedAt();
      ___createdBy = source.get___CreatedBy();
      ___lastChangedAt = source.get___LastChangedAt();
      ___lastChangedBy = source.get___LastChangedBy();
      ___release = source.get___Release();
      ___deprecated = source.get___Deprecated();

      // Attribute values are copied only when the source is also a ColumnValue; otherwise they
      // keep their current values.
      if(source instanceof ColumnValue) {
      	 __name = ((ColumnValue) source).getName();
      	 __visibility = ((ColumnValue) source).getVisibility();
      	 __value = ((ColumnValue) source).getValue();
      }

   }

   //Implements get___MofId from IMMRObject for ColumnValue M1 objects
   public String get___MofId() {
      return ___mofId;
   }

   //Implements set___MofId from IMMRObject for ColumnValue M1 objects
   public void set___MofId(String mofId) {
      ___mofId = mofId;
   }

   //Implements get___QualifiedName from IMMRObject for ColumnValue M1 objects
   public String get___QualifiedName() {
      return ___qualifiedName;
   }

   //Implements get___QualifiedNameImmediatePackage from IMMRObject for ColumnValue M1 objects
   public String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;
   }

   //Implements get___ImmediatePackage from IMMRObject for ColumnValue M1 objects
   public RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
   }

   //Implements set___QualifiedName from IMMRObject for ColumnValue M1 objects
   public void set___QualifiedName(String qualifiedName) {
      ___qualifiedName = qualifiedName;
   }

   //Implements set___QualifiedNameImmediatePackage from IMMRObject for ColumnValue M1 objects
   public void set___QualifiedNameImmediatePackage(
         String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   //Implements set___ImmediatePackage from IMMRObject for ColumnValue M1 objects
   public void set___ImmediatePackage(RefPackage immediatePackage) {
      // A root package is stored as null, matching the top-level convention of
      // refImmediatePackage.
      if (immediatePackage != null
            && ((IMMRObject) immediatePackage).get___QualifiedName().equals(
                  "MOF_PACKAGE_M1_ROOT"))
         ___immediatePackage = null;
      else
         ___immediatePackage = immediatePackage;
   }

   //Implements get___ListOfInstantiators from IMMRObject for ColumnValue M1 objects
   public List get___ListOfInstantiators() {
      ArrayList list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      //parent==null identify that the object is on the top level
      while (parent != null) {
         if (list.size() == 0) {
            list.add(parent);
         } else {
            list.add(0, parent);
         }
         parent = parent.get___Instantiator();
      }
      return list;
   }

   //Implemens get___Instantiator for ColumnValue M1 objects
   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }

   //Implemens set___Instantiator for ColumnValue M1 objects
   public void set___Instantiator(IMMRObject instantiator) {
      ___instantiator = instantiator;
   }

   //Implements thowsConstraintViolations from IMMRObject for ColumnValue M1 objects
   public boolean throwsConstraintViolations() {
      return true;
   }

   //Implements refSetValue from RefObject for ColumnValue M1 objects
   public void refSetValue(RefObject feature, Object value) {

      // Get the name of the feature
      if (feature != null && feature instanceof ModelElement ) {
         refSetValue(((ModelElement) feature).getName(), value);
      }
   }
   //Implements refSetValue from RefObject for ColumnValue M1 objects
   public void refSetValue(String featureName, Object value) {
    
      // Throws InvalidNameException for a null name and InvalidCallException for an unknown one; a
      // value of the wrong type fails with ClassCastException.
      if (featureName == null)  {
         throw new InvalidNameException(featureName);
      }
      else if(featureName.compareTo("name")==0) {
         __name = (java.lang.String) value;
         set___State(StateEnum.STATE_CHANGED);
      }     
      else if(featureName.compareTo("visibility")==0) {
         __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
         set___State(StateEnum.STATE_CHANGED);
      }     
      else if(featureName.compareTo("value")==0) {
         __value = (java.lang.String) value;
         set___State(StateEnum.STATE_CHANGED);
      }     
      else if(featureName.compareTo("clientDependency")==0) {
         // A Collection value is merged into the live link list; any other value is added itself.
         addToLinks(getClientDependency(), value);
      }     
      else if(featureName.compareTo("constraint")==0) {
         addToLinks(getConstraint(), value);
      }     
      else if(featureName.compareTo("importer")==0) {
         addToLinks(getImporter(), value);
      }     
      else if(featureName.compareTo("namespace")==0) {
         // Single-ended associations go through the setter, which adds a repository link and does
         // not change the object state.
         setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
       }     
      else if(featureName.compareTo("classifier")==0) {
         setClassifier((org.omg.cwm.objectmodel.core.Classifier) value);
       }     
      else {
         throw new InvalidCallException(featureName, null, "refSetValue()");
      }

   }

   private static void addToLinks(Collection links, Object value) {
      if (value instanceof Collection) links.addAll((Collection) value);
      else links.add(value);
   }

   //Implements refGetValue from RefObject for ColumnValue M1 objects
   public Object refGetValue(RefObject feature) {
      // Get the name of the feature

      if (feature instanceof ModelElement ) {
         // A feature that is not a ModelElement yields null rather than an exception.
         return refGetValue(((ModelElement) feature).getName());
      }
      else {
         return null;
      }
   }
   //Implements refGetValue from RefObject for ColumnValue M1 objects
   public Object refGetValue(String featureName) {
    
      if (featureName == null)  {
         throw new InvalidNameException(featureName);
      }
      else if(featureName.compareTo("name")==0) {
         return __name;
      }
      else if(featureName.compareTo("visibility")==0) {
         return __visibility;
      }
      else if(featureName.compareTo("value")==0) {
         return __value;
      }
      else if(featureName.compareTo("clientDependency")==0) {
         return getClientDependency();      }
      else if(featureName.compareTo("constraint")==0) {
         return getConstraint();      }
      else if(featureName.compareTo("importer")==0) {
         return getImporter();      }
      else if(featureName.compareTo("namespace")==0) {
         return getNamespace();       }
      else if(featureName.compareTo("classifier")==0) {
         return getClassifier();       }
      else {
         throw new InvalidCallException(featureName, null, "refGetValue");
      }
   }

   //Implements refInvokeOperation from RefObject for ColumnValue M1 objects
   public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
      // Operations are never invoked; both overloads always return null.
      return null;
   }

   //Implements refInvokeOperation from RefObject for ColumnValue M1 objects
   public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    
      // Invoking operations is not yet supported
      return null;
   }
   //Implements refIsInstanceOf from RefObject for ColumnValue M1 objects
   public boolean refIsInstanceOf(
      RefObject objType,
      boolean considerSubtypes)
   {
      boolean flag=false;
      MofClass mc = (MofClass) objType;
      // Compares against the encoded form of the requested class's qualified name; supertypes are
      // compared by their raw qualified names.
      flag = ___qualifiedName.compareTo(
         Utilities.getUtilities().encodeQualifiedName(
          mc.getQualifiedName()))==0;
      if(!flag && considerSubtypes) {
         MofClass mo = (MofClass) refMetaObject();
         Iterator i = mo.allSupertypes().iterator();
         while(i.hasNext() && !flag) {
            MofClass mcs = (MofClass) i.next();
            flag = flag =
               mc.getQualifiedName().equals
             (
                mcs.getQualifiedName()
            );
         }
      }
      return flag;
   }

   //Implements refClass from RefObject for ColumnValue M1 objects
   public RefClass refClass() {
      RefPackage p = refImmediatePackage();
      // The class name is the text after the last dot of the qualified name, or the whole name
      // when there is no dot; a null immediate package makes the lookup throw.
      int n = ___qualifiedName.lastIndexOf('.');
      String name = ___qualifiedName.substring(n + 1);

      return p.refClass(name);
   }

   //Implements refImmediateComposite from RefFeatured for ColumnValue M1 objects
   public RefFeatured refImmediateComposite() {
     return ___composite;
   }

   //Implements refOutermostComposite from RefFeatured for ColumnValue M1 objects
   public RefFeatured refOutermostComposite() {
     // Always reports itself as outermost composite, regardless of ___composite.
     return this;
   }

   //Implements get___AssociationsContainer from IMMRObject for ColumnValue M1 objects
   public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
      return null;
   }

   //Implements refDelete from RefBaseObject for ColumnValue objects
   public void refDelete(){

      ___composite = null;
      List list = new LinkedList();
      Collection c = null;
      Iterator i = null;
      RefObject ro = null;
      
      // The list only ever holds this object, so the loop removes its own links and never calls
      // refDelete recursively.
      list.add(this);


      for (i = list.iterator(); i.hasNext(); ) {
         ro = (RefObject) i.next();

         if (ro != null) {
              if (!ro.equals(this))
                  ro.refDelete();
                  

              ___repository.removeAllLinksM1(ro);

          }
      }

      // Deletion from the class extent comes after links are removed and needs refClass to
      // resolve, so the qualified name and package must still be set.
      RefClass rcl = refClass();
      ((IRefClass) rcl).deleteInstance(this);

   }

   // Loads a class by name, turning a missing class into an error
   static Class ___class(String tmp) {
      try {
         return Class.forName(tmp);
      }
      catch (ClassNotFoundException e) {
         // Converts the checked exception into an error so a missing class can be reported from
         // the static initializer of ___location.
         throw new NoClassDefFoundError(
            e.getMessage());
      }
   }

}
