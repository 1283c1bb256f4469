/*
 * TypeMappingImpl is a repository object for a type mapping. It stores four attributes in its own
 * fields: name, visibility, the best-match flag and the lossy flag. Its links are kept in the
 * repository's association container 1 and are queried or added there on every call. These links
 * are the namespace, the source and target classifiers, client dependencies, constraints and
 * importers. The reflective refGetValue and refSetValue dispatch on feature-name strings to the
 * same fields and accessors, and toString reads through refGetValue. Identity, equality and
 * hashing all rest on the MOF id, and association access needs the repository, so both must be set
 * before those methods are used.
 */
package org.omg.cwm.foundation.typemapping;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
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

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class TypeMappingImpl
   implements Serializable, com.sap.ip.mmr.m1layer.IMMRObject, org.omg.cwm.foundation.typemapping.TypeMapping {
  
   
   static final long serialVersionUID = -1119895468L;
   /**
    * The logging location is keyed to javax.jmi.reflect.RefBaseObject rather than to this class.
    * That Class object is looked up by name through class$ on first use and cached in the static
    * field declared at the end.
    */
   protected static final Location ___location =
         Utilities.getUtilities().getLocation(TypeMappingImpl.class$javax$jmi$reflect$RefBaseObject == null ? (class$javax$jmi$reflect$RefBaseObject
               = class$("javax.jmi.reflect.RefBaseObject")) : TypeMappingImpl.class$javax$jmi$reflect$RefBaseObject);
   
   /**
    * Sole identity of the object, used by refMofId, equals and hashCode. The no-argument
    * constructor leaves it null, so it must be set through set___MofId or ___copy before equals or
    * hashCode are called.
    */
   protected String ___mofId;
   /**
    * Transient, so after Java deserialization this field is null rather than STATE_NEW until
    * set___State or another path assigns it.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   protected final String ___generatorVersion = "1.1.1";
   /**
    * Every association accessor and package lookup dereferences this field. It is transient and
    * unset by the no-argument constructor, so it must be supplied through a repository
    * constructor, set___Repository or ___copy.
    */
   protected transient IRepository ___repository;
   protected transient RefObject ___metaObject;
   /**
    * Set by set___ImmediateComposite and returned by refImmediateComposite. ___copy and refDelete
    * both reset it to null.
    */
   protected transient RefFeatured ___composite = null;
   /**
    * Parent link walked by get___ListOfInstantiators; a null value ends the chain.
    */
   protected transient IMMRObject ___instantiator;
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;
   /**
    * Dot-separated name of this object's type. refClass takes the part after the last dot, and
    * refIsInstanceOf compares the whole string with an encoded metamodel name.
    */
   protected String ___qualifiedName;
   /**
    * Name used by refImmediatePackage to look the package up lazily. Null or "MOF_PACKAGE_M1_ROOT"
    * both mean there is no immediate package.
    */
   protected String ___qualifiedNameImmediatePackage;
   /**
    * Cache filled by refImmediatePackage or set___ImmediatePackage; transient, so it is rebuilt
    * from the name after deserialization.
    */
   protected transient RefPackage ___immediatePackage = null; 
   
   /** Attribute Name - Specifies the name of this ModelElement.
    * */
   private String __name;

   /** Attribute Visibility - Specifies the visibility of the ModelElement.
    * */
   private VisibilityKind __visibility;

   /** Attribute IsBestMatch - Specifies if this is a best
    * match mapping.
    * */
   private boolean __isBestMatch = false;

   /** Attribute IsLossy - Specifies if the mapping allows
    * precision loss.
    * */
   private boolean __isLossy = false;

   /** Creates a new instance of TypeMappingImpl*/
   public TypeMappingImpl() {
   
   }
   

   /**
    * Creates an object with a fresh MOF id; the attributes keep their defaults (null name and
    * visibility, both flags false).
    */
   public TypeMappingImpl(IRepository repository) {
      ___repository = repository;
      ___mofId = Repository.createMofId();
   }

   public String getName()
   {
      return this.__name;
   }



   public void setName(String newValue)
   {
      this.__name = newValue;
      // The resulting state comes from StateEnum.changeState applied to the current state and the
      // requested one, not simply from the requested value; the other attribute setters do the
      // same.
      this.set___State(StateEnum.STATE_CHANGED);
   }

      
   public VisibilityKind getVisibility()
   {
      return this.__visibility;
   }



   public void setVisibility(VisibilityKind newValue)
   {
      this.__visibility = newValue;
      this.set___State(StateEnum.STATE_CHANGED);
   }

      
   public boolean isBestMatch()
   {
      return this.__isBestMatch;
   }



   public void setBestMatch(boolean newValue)
   {
      this.__isBestMatch = newValue;
      this.set___State(StateEnum.STATE_CHANGED);
   }

      
   public boolean isLossy()
   {
      return this.__isLossy;
   }



   public void setLossy(boolean newValue)
   {
      this.__isLossy = newValue;
      this.set___State(StateEnum.STATE_CHANGED);
   }

      

   public Collection getClientDependency()
   {
      // The association name selects the link type, and this object is passed as the first end;
      // constraint and importer use the same pattern with their own association names.
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
   }


   public Collection getConstraint()
   {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this); 
   }


   public Collection getImporter()
   {
      return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
   }


   public Namespace getNamespace()
   {
      // Only the first linked element is returned. A null or empty query result yields null, so an
      // unowned mapping has no namespace.
      List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
      Object o = null;
      
      if(list != null && list.size() > 0)
         o = list.iterator().next();
      
      return (Namespace) o;
   }

   public void setNamespace(Namespace newValue)
   {
      // Uses the same association and end order as getNamespace: this object first, the namespace
      // second.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
   }
   


   public Classifier getSourceType()
   {
      // Here this object is the second end of the link, which is why setSourceType passes the
      // classifier first and this second.
      List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.TypeMapping.MappingSource", this);
      Object o = null;
      
      if(list != null && list.size() > 0)
         o = list.iterator().next();
      
      return (Classifier) o;
   }

   public void setSourceType(Classifier newValue)
   {
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.TypeMapping.MappingSource", newValue, this);
   }
   


   public Classifier getTargetType()
   {
      // Same lookup as getSourceType on the MappingTarget association: the first linked
      // classifier, or null when there is none.
      List list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.foundation.TypeMapping.MappingTarget", this);
      Object o = null;
      
      if(list != null && list.size() > 0)
         o = list.iterator().next();
      
      return (Classifier) o;
   }

   public void setTargetType(Classifier newValue)
   {
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.foundation.TypeMapping.MappingTarget", newValue, this);
   }
   


   

   /**
    * The attribute fields are written directly, not through the setters, so the state stays
    * STATE_NEW after construction.
    */
   public TypeMappingImpl(IRepository repository,
                          String name,
                          VisibilityKind visibility,
                          boolean isBestMatch,
                          boolean isLossy) {
      ___repository = repository;
      ___mofId = Repository.createMofId();
      
      this.__name = name;
      this.__visibility = visibility;
      this.__isBestMatch = isBestMatch;
      this.__isLossy = isLossy;
   }




   //
   // Methods
   //
   public String toString() {
      // Each value is cut to 20 characters plus "...". With the qualified name Q, MOF id 7, name
      // "ABCDEFGHIJKLMNOPQRSTUVWXYZ", null visibility and default flags, the result is
      // Q::7(name='ABCDEFGHIJKLMNOPQRST...',visibility='null',isBestMatch='false',isLossy='false',).
      // A comma stays before the closing parenthesis because a separator follows every attribute.
      int maxValueLen = 20;
      String str = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();
      Object atrV = refGetValue("name");
      String atrValue = null;
      if(atrV == null)
         atrValue = null;
      else
         atrValue = atrV.toString();
      if(atrValue != null && atrValue.length() > maxValueLen)
         atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
      str = new StringBuffer().append(str).append("name='").append(atrValue).append("'").toString();
      
      // separator
      str = new StringBuffer().append(str).append(',').toString();
      atrV = refGetValue("visibility");
      if(atrV == null)
         atrValue = null;
      else
         atrValue = atrV.toString();
      if(atrValue != null && atrValue.length() > maxValueLen)
         atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
      str = new StringBuffer().append(str).append("visibility='").append(atrValue).append("'").toString();
      
      // separator
      str = new StringBuffer().append(str).append(',').toString();
      atrV = refGetValue("isBestMatch");
      if(atrV == null)
         atrValue = null;
      else
         atrValue = atrV.toString();
      if(atrValue != null && atrValue.length() > maxValueLen)
         atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
      str = new StringBuffer().append(str).append("isBestMatch='").append(atrValue).append("'").toString();
      
      // separator
      str = new StringBuffer().append(str).append(',').toString();
      atrV = refGetValue("isLossy");
      if(atrV == null)
         atrValue = null;
      else
         atrValue = atrV.toString();
      if(atrValue != null && atrValue.length() > maxValueLen)
         atrValue = new StringBuffer().append(atrValue.substring(0, maxValueLen)).append("...").toString();
      str = new StringBuffer().append(str).append("isLossy='").append(atrValue).append("'").toString();
      
      // separator
      str = new StringBuffer().append(str).append(',').toString();
      // end '(' 
      str = new StringBuffer().append(str).append(")").toString();
      return str;
   }

   public RefObject refMetaObject() {
      // The metaclass is looked up by its fixed M2 name in the repository on every call.
      return ___repository.selectM2ByName("org.omg.cwm.foundation.TypeMapping.TypeMapping", false);
   }

   // package
   public RefPackage refImmediatePackage() {
      // A cached root package is reported as null. With no cache, a null name or the root name
      // also gives null, and any other name is resolved through the M1 top-level package and
      // cached for later calls.
      if(___immediatePackage != null) {
         if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            return null;
      } else {
         if(___qualifiedNameImmediatePackage != null) {
            if(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
               ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
            } else
               return null;
         } else
            return null;
      }
      return ___immediatePackage;     
   }
   
   // beware we can have another package here NOT classpackage 
   public RefPackage refOutermostPackage() {
      // Resolves the immediate package first; a null result or the root package both map to the M1
      // top-level package.
      RefPackage rp = refImmediatePackage();
      // With no enclosing package, or in the root package, the M1 top-level package is the
      // outermost package.
      if(rp == null) 
         return ___repository.getTopLevelPackageM1(); 
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
         return ___repository.getTopLevelPackageM1();
      
      // Asks the immediate package for its own outermost package and keeps the immediate package
      // itself when that call yields null.
      if(rp != null && !rp.equals(this)) {
         RefPackage rp_ = rp.refOutermostPackage();
         if(rp_ != null)
            rp = rp_;
      }
      return rp;
   }

   public String refMofId() {
      return ___mofId;
   }

   public Collection refVerifyConstraints(boolean deepVerify) {
      // A new Verifyer is created for each call and checks this object, descending further when
      // deepVerify is true.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }




   //
   // IMMRObject
   //
   public IRepository get___Repository() {
      return ___repository;
   }

   public void set___Repository(IRepository repository) {
      ___repository = repository;
   }
   
   /**
    * Compares MOF ids. The other object may be any RefBaseObject or a String holding an id, so
    * equals("abc") is true when this id is "abc". Any other type leaves otherMofId null, and the
    * result is false.
    */
   public boolean equals(Object other) {
      String otherMofId = null;
      if(other instanceof RefBaseObject)
         otherMofId = ((RefBaseObject)other).refMofId();
      else if(other instanceof String)
         otherMofId = (String)other;
      return ___mofId.equals(otherMofId);
   }

   /**
    * Built from the MOF id alone, matching equals for RefBaseObject arguments.
    */
   public int hashCode() {
      return ___mofId.hashCode();  
   }

   public boolean is___Changed() {
      return ___state == StateEnum.STATE_CHANGED;
   }

   public boolean is___New() {
      return ___state == StateEnum.STATE_NEW;
   }

   public StateEnum get___State() {
      return ___state;
   } 

   public void set___State(StateEnum state) {
      // Delegates the transition to StateEnum.changeState, so is___New and is___Changed depend on
      // that transition rule.
      ___state = StateEnum.changeState(___state, state);
   }

   public String get___GeneratorVersion() {
      return ___generatorVersion;
   }

   public void set___CreatedAt(String createdAt) {
      ___createdAt = createdAt;
   }

   public String get___CreatedAt() {
      return ___createdAt;
   }

   public void set___CreatedBy(String createdBy) {
      ___createdBy = createdBy;
   }

   public String get___CreatedBy() {
      return ___createdBy;
   }

   public void set___LastChangedAt(String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
   }

   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }

   public void set___LastChangedBy(String lastChangedBy) {
      ___lastChangedBy = lastChangedBy;
   }

   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }

   public void set___Release(String release) {
      ___release = release;
   }

   public String get___Release() {
      return ___release;
   }

   public void set___Deprecated(int deprecated) {
      ___deprecated = deprecated;
   }

   public int get___Deprecated() {
      return ___deprecated;
   }

   public void set___ImmediateComposite(RefFeatured feature) {
      ___composite = feature;
   }

   public void ___copy(IMMRObject o) {
      // Takes over the identity, repository, package data and audit fields of o. The composite is
      // cleared, and the state and instantiator are left as they were.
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
      
      // The four attributes are copied only when o is a TypeMapping; otherwise this object's own
      // values stay.
      if(o instanceof org.omg.cwm.foundation.typemapping.TypeMapping) {
         this.__name = ((org.omg.cwm.foundation.typemapping.TypeMapping)o).getName();
         this.__visibility = ((org.omg.cwm.foundation.typemapping.TypeMapping)o).getVisibility();
         this.__isBestMatch = ((org.omg.cwm.foundation.typemapping.TypeMapping)o).isBestMatch();
         this.__isLossy = ((org.omg.cwm.foundation.typemapping.TypeMapping)o).isLossy();
      }
   }

   public String get___MofId() {
      return ___mofId;
   }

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

   public void set___QualifiedName(String qualifiedName) {
      ___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }
   
   public void set___ImmediatePackage(RefPackage immediatePackage) {
      // The root package is stored as null, matching refImmediatePackage, which treats the root as
      // no package.
      if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
         ___immediatePackage = null;
      else
         ___immediatePackage = immediatePackage;
   }
   
   // chain of instantiators, outermost first
   public List get___ListOfInstantiators() {
      // Walks the instantiator chain upward, inserting each parent at the front. For this→A→B with
      // B having no instantiator, the result is [B, A]. When there is no instantiator, the list is
      // empty.
      List list = new ArrayList(1);
      IMMRObject parent = get___Instantiator();
      while(parent != null) {
         if(list.size() == 0)
            list.add(parent);
         else
            list.add(0, parent);   
         
         parent = parent.get___Instantiator(); 
      }
      return list;
   }
   
   // get instantiator
   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }
   
   // set instantiator
   public void set___Instantiator(IMMRObject instantiator) {
      ___instantiator = instantiator;
   }
   
   /**
    * Always true for this class.
    */
   public boolean throwsConstraintViolations() {
      return true;
   }
      




   
   //
   // CommonFeatures
   //
   
   public void refSetValue(RefObject feature, Object value) {
      // Only ModelElement features are forwarded by name; null or any other feature type is
      // ignored without error.
      if(feature != null)
         if(feature instanceof ModelElement)
            refSetValue(((ModelElement)feature).getName(), value);
   }

   public void refSetValue(String featureName, Object value) {
      // A null name throws InvalidNameException. Attribute names assign the field and mark the
      // state, and reference names go to addValues or the link setters. Any other name throws
      // InvalidCallException.
      if(featureName == null)
         throw new InvalidNameException(featureName);

      if(featureName.compareTo("name") == 0) {

         // The value is cast to String, so a non-String value throws ClassCastException.
         __name = (String)value;
         this.set___State(StateEnum.STATE_CHANGED);
      } else if(featureName.compareTo("visibility") == 0) {

         __visibility = (VisibilityKind)value;
         this.set___State(StateEnum.STATE_CHANGED);
      } else if(featureName.compareTo("isBestMatch") == 0) {

         // The value is unboxed from Boolean, so a null value throws NullPointerException and a
         // non-Boolean throws ClassCastException; the same holds for isLossy.
         __isBestMatch = (Boolean)value;
         this.set___State(StateEnum.STATE_CHANGED);
      } else if(featureName.compareTo("isLossy") == 0) {

         __isLossy = (Boolean)value;
         this.set___State(StateEnum.STATE_CHANGED);
      } else
      // end attributes 
      if(featureName.compareTo("clientDependency") == 0)
         addValues(getClientDependency(), value);
       else if(featureName.compareTo("constraint") == 0)
         addValues(getConstraint(), value);
       else if(featureName.compareTo("importer") == 0)
         addValues(getImporter(), value);
       else if(featureName.compareTo("namespace") == 0)
         setNamespace((Namespace) value);
       else if(featureName.compareTo("sourceType") == 0)
         setSourceType((Classifier) value);
       else if(featureName.compareTo("targetType") == 0)
         setTargetType((Classifier) value);
       else
         throw new InvalidCallException(featureName, null, "refSetValue()");
   }

   // A Collection value adds each of its elements; any other value is added as one element.
   private static void addValues(Collection target, Object value) {
      if(value instanceof Collection)
         target.addAll((Collection) value);
      else
         target.add(value);
   }

   public Object refGetValue(RefObject feature) {
      // Returns null for null or non-ModelElement features instead of throwing, unlike the String
      // overload.
      if(feature instanceof ModelElement)
         return refGetValue(((ModelElement)feature).getName());
        

      return null;
   }

   public Object refGetValue(String featureName) {
      if(featureName == null)
         throw new InvalidNameException(featureName);

      // The flags are returned boxed as Boolean. Reference names return the accessors' results,
      // which come from the repository on each call.
      if(featureName.compareTo("name") == 0) 
         return __name;
       else if(featureName.compareTo("visibility") == 0) 
         return __visibility;
       else if(featureName.compareTo("isBestMatch") == 0) 
         return new Boolean(__isBestMatch);
       else if(featureName.compareTo("isLossy") == 0) 
         return new Boolean(__isLossy);
       else
      // end attributes 
      if(featureName.compareTo("clientDependency") == 0)
         return getClientDependency();
       else if(featureName.compareTo("constraint") == 0)
         return getConstraint();
       else if(featureName.compareTo("importer") == 0)
         return getImporter();
       else if(featureName.compareTo("namespace") == 0)
         return getNamespace();
       else if(featureName.compareTo("sourceType") == 0)
         return getSourceType();
       else if(featureName.compareTo("targetType") == 0)
         return getTargetType();
       else
         throw new InvalidCallException(featureName, null, "refGetValue");
   }

   public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
      // TODO: implement refInvokeOperation
      return null;
   }

   public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
      // TODO: implement refInvokeOperation
      return null;
   }

   public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
      boolean flag = false;
      MofClass mc = (MofClass)objType;
      // exact type first, then supertypes if requested
      flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
      if(!flag && considerSubtypes) {
         MofClass mo = (MofClass)refMetaObject();
         // Only when the exact check fails and subtypes are allowed, the loop compares objType's
         // plain qualified name with each supertype of this metaclass and stops at the first
         // match.
         for(Iterator i = mo.allSupertypes().iterator(); i.hasNext() && !flag;) {
            mo = (MofClass)i.next();
            flag = flag = mc.getQualifiedName().equals(mo.getQualifiedName());
         }   
      }
      return flag;
   }

   public RefClass refClass() {
      RefPackage p = refImmediatePackage();
      // Takes the text after the last dot; for "a.b.TypeMapping" that is "TypeMapping". A name
      // without a dot gives index -1 and the whole string. An immediate package is required, since
      // its refClass is called.
      int n = ___qualifiedName.lastIndexOf('.');
      String name = ___qualifiedName.substring(n + 1);
      return p.refClass(name);
   }

   // feature
   public RefFeatured refImmediateComposite() {
      return ___composite;
   }

   // feature
   public RefFeatured refOutermostComposite() {
      return this;
   }

   public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
      return null;
   }

   /**
    * Clears the composite, removes every M1 link of this object from the repository, and then asks
    * its RefClass to drop the instance.
    */
   public void refDelete() {
      // immediate composite may be null
      ___composite = null;
      
      List list = new LinkedList();
      Collection c = null;
      Iterator i = null;
      RefObject ro = null;
      list.add(this);

      // The list holds only this object, so its links are removed without a recursive refDelete.
      // Any other entry would be deleted first and then have its links removed.
      for(i = list.iterator(); i.hasNext();) {
         ro = (RefObject) i.next();
         if(ro != null) {
            if(!ro.equals(this)) 
               ro.refDelete();
            
            ___repository.removeAllLinksM1(ro);
         }
      }
   
      RefClass rcl = refClass();
      ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
   }


   static Class class$(String className) {
      try {
         // Loads a class by name for the static location field. A missing class becomes a
         // NoClassDefFoundError carrying the original message.
         return Class.forName(className);
      }
      catch(ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }



   static Class class$javax$jmi$reflect$RefBaseObject;
}
