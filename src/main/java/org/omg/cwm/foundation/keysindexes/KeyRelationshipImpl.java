package org.omg.cwm.foundation.keysindexes;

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

public class KeyRelationshipImpl
  implements Serializable, IMMRObject, KeyRelationship {
    static final long serialVersionUID = 1559788759L;
   /**
    * The RefBaseObject class is loaded once and cached in refBaseObjectClass so the logging
    * location is bound to that interface rather than to this class.
    */
   protected static final Location ___location = Utilities.getUtilities().getLocation((KeyRelationshipImpl.refBaseObjectClass!=null?KeyRelationshipImpl.refBaseObjectClass:(KeyRelationshipImpl.refBaseObjectClass=loadClass("javax.jmi.reflect.RefBaseObject"))));

   protected String ___mofId;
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
   protected transient RefPackage ___immediatePackage = null;

   private String __name;
   private VisibilityKind __visibility;
   
   public KeyRelationshipImpl(){
      super();
   }

   public KeyRelationshipImpl(IRepository repository){
      super();
      ___repository = repository;
      ___mofId = Repository.createMofId();
   }

   public String getName() {
      return __name;
   }

   public void setName(String newValue) {
      __name = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }


   public VisibilityKind getVisibility() {
      return __visibility;
   }

   public void setVisibility(VisibilityKind newValue) {
      __visibility = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }


   public Collection getClientDependency() {
      // Association ends are not stored in fields; every call queries container 1 of the
      // repository, so the result reflects current links and needs ___repository to be set.
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
      return (list);
   }


   public Collection getConstraint() {
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
      return (list);
   }


   public Collection getImporter() {
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
      return (list);
   }

   
   /**
    * A namespace is single-valued: only the first link found is returned, and an empty or null
    * result gives null.
    */
   public Namespace getNamespace() {
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
      Object o = null;
      if (list != null && list.size()>0){
         o = list.iterator().next();
      }
      return ((Namespace)o);
   }

   /**
    * This adds a link and does not remove an existing ElementOwnership link, and it does not mark
    * the object as changed.
    */
   public void setNamespace(Namespace newValue) {
       ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
   }

   public List getFeature() {
      List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.KeysIndexes.KeyRelationshipFeatures", this);
      return (list);
   }



   //association UniqueKeyRelationship end:
   public UniqueKey getUniqueKey() {
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.foundation.KeysIndexes.UniqueKeyRelationship", this);
      Object o = null;
      if (list != null && list.size()>0){
         o = list.iterator().next();
      }
      return ((UniqueKey)o);
   }


   public void setUniqueKey(UniqueKey newValue) {
       ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.KeysIndexes.UniqueKeyRelationship", this, newValue);
   }


   /**
    * Unlike the setters, this constructor assigns name and visibility directly, so the object
    * stays in STATE_NEW.
    */
   public KeyRelationshipImpl(IRepository repository, String name, VisibilityKind visibility){
      super();
      ___repository = repository;
      ___mofId = Repository.createMofId();
      __name = name;
   __visibility = visibility;
   }



    /**
     * Returns the debug string for this
     */
    public String toString() {
        // Each attribute value is cut to 20 characters plus "..." so a 30-character name prints as
        // its first 20 characters followed by "...".
        int maxValueLen = 20;
        String str = ___qualifiedName + "::" + ___mofId + "(";

        Object atrV = null;
        String atrValue = null;
        atrV = refGetValue("name");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "name='" + atrValue + "'";
        str += (',');

        atrV = refGetValue("visibility");
        if (atrV == null) {
            atrValue = null;
        } else {
            atrValue = atrV.toString();
        }
        if (atrValue != null && atrValue.length() > maxValueLen) {
            atrValue = atrValue.substring(0, maxValueLen) + "...";
        }
        str += "visibility='" + atrValue + "'";
        str += (',');

        str += ")";

        return str;
    }

    /**
     * The object's meta object.
     */
    public RefObject refMetaObject() {
        return ___repository.selectM2ByName("org.omg.cwm.foundation.KeysIndexes.KeyRelationship", false);
    }

   public RefPackage refImmediatePackage() {
      if (___immediatePackage != null) {
         // The M1 root package is never reported as an immediate package; callers get null
         // instead, and refOutermostPackage then answers the repository's M1 top-level package.
         if( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) ){
            return null;
         }
      } else {
         // The package is resolved lazily by qualified name from the repository's top-level M1
         // package and cached, so later calls skip the lookup; a null name or the root name leaves
         // the cache empty and returns null.
         if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0){
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
         }
      }
      return (___immediatePackage);
   }

   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();

      // With no enclosing package (or only the root), the repository's M1 top-level package is
      // returned.
      if (rp == null) {
         return ___repository.getTopLevelPackageM1();
      } else {
         if( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) ){
            return ___repository.getTopLevelPackageM1();
         }else{
           // Walk up through the enclosing package's own outermost package; if that yields null,
           // the immediate package is kept as the answer.
           if (rp != null && !rp.equals(this)) {
              RefPackage rp_ = rp.refOutermostPackage();
              if (rp_ != null) {
                 rp = rp_;
              }
           }
         }
      }

      return rp;
   }

   public String refMofId() {
      return ___mofId;
   }

   public Collection refVerifyConstraints(boolean deepVerify) {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }

   /**
    * The repository, this object belongs to.
    */
   public IRepository get___Repository() {
      return ___repository;
   }

   public void set___Repository(IRepository repository) {
      ___repository = repository;
   }

   /**
    * Identity is the MOF id alone, and a plain String holding a MOF id also compares equal. Any
    * other type compares against null and yields false. A null ___mofId (no-argument constructor
    * before set___MofId) makes equals and hashCode throw NullPointerException.
    */
   public boolean equals(Object other) {
      String otherMofId = null;
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject) other).refMofId();
      } else {
         if (other instanceof String) {
            otherMofId = (String) other;
         }
      }
      return ___mofId.equals(otherMofId);
   }

   public int hashCode() {
      return ___mofId.hashCode();
   }

   /**
    * Should return <code>true</code>, if the MMRObject has changed the repository
    * state over the delta handler.
    *
    * @return <code>true</code> if it has changed
    */
   public boolean is___Changed() {
      return (___state == StateEnum.STATE_CHANGED);
   }

   /**
    * Should return <code>true</code>, if the MMRObject is new.
    *
    * @return <code>true</code> if it is new
    */
   public boolean is___New() {
      return (___state == StateEnum.STATE_NEW);
   }

   /**
    * Returns the MMRObject's state.
    *
    * @return the state
    */
   public StateEnum get___State() {
      return (___state);
   }

   /**
    * Sets a new state for this MMRObject.
    *
    * @param state The new state for this MMRObject
    */
   public void set___State(StateEnum state) {
      // The new state is not assigned directly; StateEnum.changeState decides the result from the
      // current and requested states, so requesting CHANGED may leave a NEW object in whatever
      // state that rule yields.
      ___state = StateEnum.changeState(___state, state);
   }

   /**
    * Returns the version of the API, the MMRObject was generated for.
    *
    * @return The API-version
    */
   public String get___GeneratorVersion() {
      return (___generatorVersion);
   }

   /**
    * Sets the time of creation.
    *
    * @param createdAt The new time of creation
    */
   public void set___CreatedAt(String createdAt) {
      ___createdAt = createdAt;
   }

   /**
    * Returns the time of creation.
    *
    * @return The time of creation
    */
   public String get___CreatedAt() {
      return (___createdAt);
   }

   /**
    * Sets the 'createdBy'-attribut of the MMRObject.
    *
    * @param createdBy The new 'createdBy'-attribut
    */
   public void set___CreatedBy(String createdBy) {
      ___createdBy = createdBy;
   }

   /**
    * Returns the 'createdBy'-attribut of the MMRObject.
    *
    * @return The 'createdBy'-attribut
    */
   public String get___CreatedBy() {
      return (___createdBy);
   }

   /**
    * Sets the time of the last change.
    *
    * @param lastChangedAt The new time of the last change
    */
   public void set___LastChangedAt(String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
   }

   /**
    * Returns the time of the last change.
    *
    * @return The time of the last change
    */
   public String get___LastChangedAt() {
      return (___lastChangedAt);
   }

   /**
    * Sets the 'lastChangedBy'-attribut of the MMRObject.
    *
    * @param lastChangedBy The new 'lastChangedBy'-attribut
    */
   public void set___LastChangedBy(String lastChangedBy) {
      ___lastChangedBy = lastChangedBy;
   }

   /**
    * Returns the 'lastChangedBy'-attribut of the MMRObject.
    *
    * @return The 'lastChangedBy'-attribut
    */
   public String get___LastChangedBy() {
      return (___lastChangedBy);
   }

   /**
    * Sets the 'release'-attribut of the MMRObject.
    *
    * @param release The new 'release'-attribut
    */
   public void set___Release(String release) {
      ___release = release;
   }

   /**
    * Returns the 'release'-attribut of the MMRObject.
    *
    * @return The 'release'-attribut
    */
   public String get___Release() {
      return (___release);
   }

   /**
    * Sets the 'deprecated'-attribut of the MMRObject.
    *
    * @param deprecated The new 'deprecated'-attribut
    */
   public void set___Deprecated(int deprecated) {
      ___deprecated = deprecated;
   }

   /**
    * Returns the 'deprecated'-attribut of the MMRObject.
    *
    * @return The 'deprecated'-attribut
    */
   public int get___Deprecated() {
      return (___deprecated);
   }

   public void set___ImmediateComposite(RefFeatured feature) {
      ___composite = feature;
   }

   /**
    * Copies repository identity and bookkeeping from another object; the composite is reset to
    * null rather than shared, and name and visibility are taken only when the source is also a
    * KeyRelationship. The state is not copied.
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

      if (o instanceof KeyRelationship) {
            __name = ((KeyRelationship)o).getName();
            __visibility = ((KeyRelationship)o).getVisibility();
         }
      }

   /**
    * The persistent unique key.
    */
   public String get___MofId() {
      return (___mofId);
   }

   /**
    * Sets the persistent unique key.
    *
    * @param mofId
    */
   public void set___MofId(String mofId) {
      ___mofId = mofId;
   }

   public String get___QualifiedName() {
      return ___qualifiedName;
   }

   public String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;
   }

   public RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
   }

   public void set___QualifiedName (String qualifiedName){
      ___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage (String qualifiedNameImmediatePackage){
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   public void set___ImmediatePackage (RefPackage immediatePackage){
      // The M1 root package is stored as null so that refImmediatePackage and refOutermostPackage
      // treat it the same as having no package.
      if( immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")){
         ___immediatePackage = null;
      }else{
         ___immediatePackage = immediatePackage;
      }
   }

    // Returns the chain of instantiators, outermost first.
   public List get___ListOfInstantiators() {
       ArrayList list = new ArrayList(1);
       IMMRObject parent = get___Instantiator();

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

   /**
    * The IMMRObject instantiator, this object was created by.
    */
   public IMMRObject get___Instantiator() {
      return (___instantiator);
   }

   /**
    * @param instantiator
    */
   public void set___Instantiator(IMMRObject instantiator) {
      ___instantiator = instantiator;
   }

    /**
     * Always returns <tt>true</tt>: constraint violations are
     * reported immediately.
     */
    public boolean throwsConstraintViolations() {
       return (true);
    }

   /**
    * Sets the value of attribute of this object.
    *
    * @param feature the attribute value to set
    * @param value the new attribute value
    */
   public void refSetValue(RefObject feature, Object value) {
      if (feature != null && feature instanceof ModelElement) {
         refSetValue(((ModelElement) feature).getName(), value);
      }
   }

   /**
    * Sets the value of attribute of this object.
    *
    * @param featureName the name of the attribute to set
    * @param value the new attribute value
    * @throws InvalidNameException
    */
   public void refSetValue(String featureName, Object value) {
      // Names are matched exactly and case-sensitively; an unknown name throws
      // InvalidCallException and a null name throws InvalidNameException.
      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }
      // Only the two attributes mark the object changed; association-valued features go through
      // the repository links instead.
      if (featureName.compareTo("name")==0){
         __name = (String)value;
         set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("visibility")==0){
         __visibility = (VisibilityKind)value;
         set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("clientDependency")==0){
         // A collection adds each of its members to the queried list; a single object is added.
         addValues(getClientDependency(), value);
      } else if (featureName.compareTo("constraint")==0){
         addValues(getConstraint(), value);
      } else if (featureName.compareTo("importer")==0){
         addValues(getImporter(), value);
      } else if (featureName.compareTo("namespace")==0){
         setNamespace((Namespace)value);
      } else if (featureName.compareTo("feature")==0){
         addValues(getFeature(), value);
      } else if (featureName.compareTo("uniqueKey")==0){
         setUniqueKey((UniqueKey)value);
      } else {
        throw new InvalidCallException(featureName, null, "refSetValue()");
      }

   }

   private static void addValues(Collection target, Object value) {
      if (value instanceof Collection) {
         target.addAll((Collection) value);
      } else {
         target.add(value);
      }
   }

   /**
    * Returns the value of the given attribute.
    *
    * @param feature the attribute value to get
    * @throws InvalidNameException
    */
   public Object refGetValue(RefObject feature) {
      // A feature that is not a ModelElement, including null, yields null instead of an exception.
      if (feature instanceof ModelElement) {
         return refGetValue(((ModelElement) feature).getName());
      } else {
         return null;
      }
   }

   /**
    * Returns the value of the attribute with the given name.
    *
    * @param featureName the name of the attribute to get
    * @throws InvalidNameException
    */
   public Object refGetValue(String featureName) {

      if (featureName == null) {
         throw new InvalidNameException(featureName);
      }
      if (featureName.compareTo("name")==0){
         return(__name);
      }
      if (featureName.compareTo("visibility")==0){
         return(__visibility);
      }
      if (featureName.compareTo("clientDependency")==0){
         return(getClientDependency());
      }
      if (featureName.compareTo("constraint")==0){
         return(getConstraint());
      }
      if (featureName.compareTo("importer")==0){
         return(getImporter());
      }
      if (featureName.compareTo("namespace")==0){
         return(getNamespace());
      }
      if (featureName.compareTo("feature")==0){
         return(getFeature());
      }
      if (featureName.compareTo("uniqueKey")==0){
         return(getUniqueKey());
      }

      throw new InvalidCallException(featureName, null, "refGetValue");
   }



   //Operations
   /**
    * Operations are not supported; always returns <code>null</code>.
    *
    * @param requestedOperation the operation to call
    * @param args the arguments to the operation (may be null)
    * @throws RefException
    */
   public Object refInvokeOperation(RefObject requestedOperation, List args)
      throws RefException {
      return null;
   }

   /**
    * Operations are not supported; always returns <code>null</code>.
    *
    * @param requestedOperation the name of the operation to call
    * @param args the arguments to the operation (may be null)
    * @throws RefException
    */
   public Object refInvokeOperation(String requestedOperation, List args)
      throws RefException {
      return null;
   }

   /**
    * Returns true if this object is of given type.
    *
    * @param objType the type to be tested
    * @param considerSubtypes if true then subtypes are also considered
    */
   public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
      boolean flag = false;
      MofClass mc = (MofClass) objType;
      // The exact-type test compares this object's stored qualified name with the encoded form of
      // the requested type's name; the supertype test compares unencoded names from the meta
      // object.
      flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
      if (!flag && considerSubtypes == true) {
        MofClass mo = (MofClass) refMetaObject();
        Iterator i = mo.allSupertypes().iterator();
        while (i.hasNext() && !flag) {
           MofClass mcs = (MofClass) i.next();
           flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
        }
      }
      return flag;
   }

   public RefClass refClass() {
      RefPackage p = refImmediatePackage();
      // Without an immediate package the class is looked up by its full qualified name in the
      // M1 top-level package.
      if (p == null) {
         return ___repository.getTopLevelPackageM1().refClass(___qualifiedName);
      }
      // The class name is the part after the last dot of the qualified name; a name without a dot
      // is used whole.
      int n = ___qualifiedName.lastIndexOf('.');
      String name = ___qualifiedName.substring(n + 1);
      return p.refClass(name);
   }


   /**
    * Returns the immediate composite of this RefFeatured
    * object, if existing or <code>null</code>.
    */
   public RefFeatured refImmediateComposite() {
      return (___composite);
   }

   /**
    * Returns the top-level composite of this RefFeatured
    * object.
    */
   public RefFeatured refOutermostComposite() {
      // The composite chain is walked up; an uncomposited object returns itself.
      RefFeatured outer = this;
      while (outer instanceof RefObject && ((RefObject) outer).refImmediateComposite() != null) {
         outer = ((RefObject) outer).refImmediateComposite();
      }
      return outer;
   }

   /**
    * This object keeps no associations container of its own; links are always reached through the
    * repository.
    */
   public AssociationsContainer get___AssociationsContainer(){
      return null;
   }

   public void refDelete() {
      // Instance removal goes through the owning class proxy found via refClass; it is resolved
      // before anything is removed.
      RefClass rcl = refClass();
      ___composite = null;
      List list = new LinkedList();
      Collection c = null;
      Iterator i = null;
      RefObject ro = null;

      list.add(this);

      i = list.iterator();
      // The list only ever holds this object, so the loop removes this object's links in the
      // repository and never recurses; the equals check keeps refDelete from calling itself.
      while (i.hasNext()) {
         ro = (RefObject) i.next();
         if (ro != null) {
            if (!ro.equals(this)) {
               ro.refDelete();
            }
         ___repository.removeAllLinksM1(ro);
         }
      }

   ((IRefClass)rcl).deleteInstance(this);
   }


    static Class refBaseObjectClass;



   /**
    * A missing class is rethrown as NoClassDefFoundError, so failure surfaces during static
    * initialization of this class.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException ex) {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}
