/*
 * Holds one OLAP query axis as a repository object: four plain attributes (id, label, description,
 * empty-tuple suppression) live in fields, while its links to owning queries, axis dimensions and
 * a tuple set live in the repository's association container 1. Typed setters and the reflective
 * refSetValue mark the object changed through set___State, but setting an association does not.
 * refGetValue and refSetValue dispatch on feature-name strings, and toString reads attributes back
 * through refGetValue. Identity is the MOF id alone: equals and hashCode use it, and ___copy
 * carries it over. Package and class lookups resolve lazily through the repository's M1 top-level
 * package, treating MOF_PACKAGE_M1_ROOT as no package.
 */
package com.sap.ip.bi.sdk.dac.olap.query.main;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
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
 * The transient fields are not written by serialization, and Java does not run field initializers
 * when deserializing, so after deserialization ___state, ___repository and ___immediatePackage are
 * null until set again, for example through set___Repository.
 */
public class IBIAxisImpl implements Serializable, IMMRObject, IBIAxis {

   // initialize serialVersionUID
   static final long serialVersionUID = -1654246447;

   // cached class object of RefBaseObject, resolved lazily for the logging location
   static Class classRefBaseObject;

   /**
    * Resolved once during class initialization; classForName turns a missing class into
    * NoClassDefFoundError, so a failure here stops the class from loading at all.
    */
   protected static final Location ___location = Utilities.getUtilities().getLocation(classRefBaseObject == null ? (classRefBaseObject = classForName("javax.jmi.reflect.RefBaseObject")) : classRefBaseObject);

   // unique id for the object in the repository
   protected String ___mofId;

   // creation state of the object (to control referential constraints and action calls)
   protected transient StateEnum ___state = StateEnum.STATE_NEW;

   // version of the Mof M1 Layer Generator
   // which was used to generate this object
   protected final String ___generatorVersion = "1.1.1";

   // the MMR repository which 'owns' this object
   protected transient IRepository ___repository;

   // the M2 MOF object describing this object
   protected transient RefObject ___metaObject;

   // if applicable, outer/composite feature as back pointer
   protected transient RefFeatured ___composite = null;

   // if applicable, the object instantiating this object directly
   protected transient IMMRObject ___instantiator;

   // if applicable, timestamp when this object was created
   protected String ___createdAt;

   // if applicable, user which created this object
   protected String ___createdBy;

   // if applicable, timestamp when this object was last changed
   protected String ___lastChangedAt;

   // if applicable, user which last changed this object
   protected String ___lastChangedBy;

   // if applicable, release for this object
   protected String ___release;

   // if applicable, deprecation flag of this object
   protected int ___deprecated;

   // string attribute representing the type of (meta) objects
   protected String ___qualifiedName;

   // string attribute representing the qualified name
   // of the immediate package of (meta) objects without associated package
   protected String ___qualifiedNameImmediatePackage;

   // the immediate package of (meta) objects
   // with associated package
   protected transient RefPackage ___immediatePackage = null;

   // attribute id
   /** Identifier for UDM data access. */
   private String __id; 
                              
   // attribute label
   /** Optional label (short description) to display on UI. */
   private String __label; 
                              
   // attribute description
   /** Optional description to display on UI. */
   private String __description; 
                              
   // attribute supressingEmptyTuples
   /**
    * If true, returned axis will not have any tuples without any members
    * (cells).
    */
   private boolean __supressingEmptyTuples = false; 
                              


   /** constructor */
   public IBIAxisImpl() {
   }

   /** constructor */
   public IBIAxisImpl(IRepository repository) {
      // Only this constructor and the composite one assign a MOF id; the no-argument constructor
      // leaves ___mofId and ___repository null, so equals, hashCode and every association query
      // need set___MofId, set___Repository or ___copy first.
      this.___repository  = repository;
      this.___mofId = Repository.createMofId();
   }

   /**
    * access attribute id
    * precondition: none
    */
   public String getId() {
      return __id;
   }

   /**
    * change attribute id
    * precondition: none
    */
   public void setId(String newValue) {
      __id = newValue;
      // The resulting state is whatever StateEnum.changeState derives from the current and
      // requested states, so it need not end up as STATE_CHANGED.
      set___State(StateEnum.STATE_CHANGED);
   }

   /**
    * access attribute label
    * precondition: none
    */
   public String getLabel() {
      return __label;
   }

   /**
    * change attribute label
    * precondition: none
    */
   public void setLabel(String newValue) {
      __label = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   /**
    * access attribute description
    * precondition: none
    */
   public String getDescription() {
      return __description;
   }

   /**
    * change attribute description
    * precondition: none
    */
   public void setDescription(String newValue) {
      __description = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   /**
    * access attribute supressingEmptyTuples
    * precondition: none
    */
   public boolean isSupressingEmptyTuples() {
      return __supressingEmptyTuples;
   }

   /**
    * change attribute supressingEmptyTuples
    * precondition: none
    */
   public void setSupressingEmptyTuples(boolean newValue) {
      __supressingEmptyTuples = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }


   /** navigate an association */
   public IBIQuery getSlicerOwner() {
      // The axis is looked up at the second end of the slicer association, so the query found is
      // the one that owns this axis as its slicer.
      List list = ___repository.getAssociationsContainer(1)
               .querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryOwnsAxisSlicer", this);
      Object o = null;
      // A null or empty result gives null; when several links exist only the first one returned by
      // the container is used.
      if (list != null && list.size()>0)
         o = list.iterator().next();
      return (IBIQuery)o;
   }


   /** navigate an association */
   public IBIQuery getAxisOwner() {
      // Same lookup as getSlicerOwner but through the plain axis association, so an axis can be
      // found as a slicer, as a regular axis, or both, by separate queries.
      List list = ___repository.getAssociationsContainer(1)
               .querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIQueryOwnsAxisAxis", this);
      Object o = null;
      if (list != null && list.size()>0)
         o = list.iterator().next();
      return (IBIQuery)o;
   }


   /** navigate an association */
   public List getAxisDimension() {
      // The container's list is returned as is, with no null check or copy; refSetValue adds to
      // this same list for the axisDimension feature.
      return ___repository.getAssociationsContainer(1)
                           .queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisOwnsAxisDimension", this);
   }


   /** navigate an association */
   public IBITupleSet getTupleSet() {
      // Here the axis sits at the first end, so the result is the tuple set it owns; a null or
      // empty result yields null.
      List list = ___repository.getAssociationsContainer(1)
                          .queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisOwnsTupleSet", this);
      Object o = null;
      if (list != null && list.size()>0)
         o = list.iterator().next();
      return (IBITupleSet)o;
   }

   /** change an association */
   public void setTupleSet(IBITupleSet newValue) {
      // Adds a link in container 1 and does not call set___State, so is___Changed is unaffected by
      // this call.
      ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisOwnsTupleSet", this, newValue);
   }


   /** composite generated constructor */
   public IBIAxisImpl(IRepository repository, String id, String label, String description, boolean supressingEmptyTuples) {
      this.___repository = repository;
      // Unlike the setters, these assignments do not touch ___state, so an object built here
      // starts as STATE_NEW.
      this.___mofId = Repository.createMofId();
      this.__id = id;
      this.__label = label;
      this.__description = description;
      this.__supressingEmptyTuples = supressingEmptyTuples;
   }

   public String toString() {
      final int maxValueLen = 20;
      // The prefix uses ___qualifiedName and ___mofId directly, so an object whose qualified name
      // was never set prints "null::" followed by its id.
      String str = ___qualifiedName + "::" + ___mofId + "(";
      Object atrV = null;
      String atrValue = null;
      atrV = this.refGetValue("id");
      atrValue = atrV == null ? null : atrV.toString();
      // Long values are cut to 20 characters plus "..."; a 25-character id prints its first 20
      // characters followed by "...", while a null attribute prints as 'null'.
      if (atrValue != null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
      str = str + "id='" + atrValue + "'";
      str = str + ',';
      atrV = this.refGetValue("label");
      atrValue = atrV == null ? null : atrV.toString();
      if (atrValue != null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
      str = str + "label='" + atrValue + "'";
      str = str + ',';
      atrV = this.refGetValue("description");
      atrValue = atrV == null ? null : atrV.toString();
      if (atrValue != null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
      str = str + "description='" + atrValue + "'";
      str = str + ',';
      // refGetValue boxes the flag into a Boolean, so this prints 'true' or 'false', both well
      // under the 20-character limit.
      atrV = this.refGetValue("supressingEmptyTuples");
      atrValue = atrV == null ? null : atrV.toString();
      if (atrValue != null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0, maxValueLen) + "...";
      }
      str = str + "supressingEmptyTuples='" + atrValue + "'";
      // A comma follows every attribute, including the last, so output ends in ",)".
      str = str + ',';
      str = str + ")";
      return str;
   }

   public RefObject refMetaObject() {
      // Looked up by the fixed qualified name on every call; this requires the repository to
      // implement IRepositoryM2 or a ClassCastException follows.
      return ((IRepositoryM2) this.___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis", false);
   }


   public RefPackage refImmediatePackage() {
      // A cached package that turns out to be the M1 root is reported as null, matching
      // set___ImmediatePackage, which never stores the root.
      if(___immediatePackage != null) {
         if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
            return null;
         }
      }else if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0){
         // The package is resolved by name only when nothing is cached and the stored name is
         // neither null nor the root, and the result is cached for later calls.
         ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }

   public RefPackage refOutermostPackage() {
      // With no immediate package, or with the root, this object itself is returned as the
      // outermost package.
      RefPackage rp = refImmediatePackage();
      if(rp == null) {
         return (RefPackage)this;
      }
      if("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
         return (RefPackage)this;
      }
      // Otherwise the immediate package's own outermost package is used, falling back to the
      // immediate package when that call yields null.
      if (rp != null && !rp.equals(this)) {
         RefPackage outer = rp.refOutermostPackage();
         if (outer != null)
            rp = outer;
      }
      return rp;
   }


   public String refMofId() {
      return this.___mofId;
   }


   public Collection refVerifyConstraints(boolean deepVerify) {
      Verifyer v = Verifyer.createVerifyer();
      // Constraint checking is handed to a new Verifyer each call; deepVerify is passed through
      // unchanged.
      return v.refVerifyConstraints(this, deepVerify);
   }


   public IRepository get___Repository() {
      return this.___repository;
   }


   public void set___Repository(IRepository repository){
      this.___repository = repository;
   }


   public boolean equals(Object other) {
      String otherMofId = null;
      // Another repository object matches by its refMofId, and a bare String matches when it
      // equals the MOF id; any other type, or null, compares against null and gives false.
      if (other instanceof RefBaseObject) {
         otherMofId = ((RefBaseObject) other).refMofId();
      } else if (other instanceof String) {
         otherMofId = (String) other;
      }
      return ___mofId.equals(otherMofId);
   }


   public int hashCode() {
      // Kept consistent with equals by hashing the same MOF id, so two objects that share an id
      // collide in hash sets as intended.
      return ___mofId.hashCode();
   }


   public boolean is___Changed(){
      return ___state == StateEnum.STATE_CHANGED;
   }


   public boolean is___New(){
      return ___state == StateEnum.STATE_NEW;
   }


   public StateEnum get___State(){
      return this.___state;
   }


   public void set___State(StateEnum state){
        ___state = StateEnum.changeState(___state, state);
   }


   public String get___GeneratorVersion(){
      return this.___generatorVersion;
   }


   public void set___CreatedAt(String createdAt){
         this.___createdAt = createdAt;
   }


   public String get___CreatedAt(){
      return this.___createdAt;
   }


   public void set___CreatedBy(String createdBy){
         this.___createdBy = createdBy;
   }


   public String get___CreatedBy(){
      return this.___createdBy;
   }


   public void set___LastChangedAt(String lastChangedAt){
         this.___lastChangedAt = lastChangedAt;
   }


   public String get___LastChangedAt(){
      return this.___lastChangedAt;
   }


   public void set___LastChangedBy(String lastChangedBy){
      this.___lastChangedBy = lastChangedBy;
   }


   public String get___LastChangedBy(){
      return this.___lastChangedBy;
   }


   public void set___Release(String release){
      this.___release = release;
   }


   public String get___Release(){
      return this.___release;
   }


   public void set___Deprecated(int deprecated){
      this.___deprecated = deprecated;
   }


   public int get___Deprecated(){
      return this.___deprecated;
   }


   public void set___ImmediateComposite(RefFeatured feature){
      this.___composite = feature;
   }


   public void ___copy(IMMRObject o) {
      // The copy takes over the MOF id, so afterwards it is equal to the source under equals and
      // hashCode.
      this.___mofId = o.get___MofId();
      this.___repository = o.get___Repository();
      this.___qualifiedName = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      this.___immediatePackage = o.get___ImmediatePackage();
      // The composite back pointer is cleared rather than copied; ___state, ___instantiator and
      // ___metaObject are left as they were in this object.
      this.___composite = null;
      this.___createdAt = o.get___CreatedAt();
      this.___createdBy = o.get___CreatedBy();
      this.___lastChangedAt = o.get___LastChangedAt();
      this.___lastChangedBy = o.get___LastChangedBy();
      this.___release = o.get___Release();
      this.___deprecated = o.get___Deprecated();
      // Axis attributes are copied only when the source is an IBIAxis; for any other IMMRObject
      // just the bookkeeping fields above change.
      if (o instanceof IBIAxis) {
         this.__id = ((IBIAxis)o).getId();
         this.__label = ((IBIAxis)o).getLabel();
         this.__description = ((IBIAxis)o).getDescription();
         this.__supressingEmptyTuples = ((IBIAxis)o).isSupressingEmptyTuples();
      }
   }


   public String get___MofId() {
      return this.___mofId;
   }


   public void set___MofId(String mofId) {
      this.___mofId = mofId;
   }


   public String get___QualifiedName() {
      return this.___qualifiedName;
   }


   public String get___QualifiedNameImmediatePackage() {
      return this.___qualifiedNameImmediatePackage;
   }


   public RefPackage get___ImmediatePackage() {
      return this.___immediatePackage;
   }


   public void set___QualifiedName(String qualifiedName) {
      this.___qualifiedName = qualifiedName;
   }


   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }


   public void set___ImmediatePackage(RefPackage immediatePackage) {
      // Passing the M1 root package stores null, so refImmediatePackage later treats the object as
      // having no immediate package.
      if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) 
      	this.___immediatePackage = null;
      else
	   	this.___immediatePackage = immediatePackage;
   }


   public java.util.List get___ListOfInstantiators(){
      // Walks the instantiator chain from the nearest to the farthest, inserting each later one at
      // the front, so the outermost instantiator ends up first.
      ArrayList list = new ArrayList(1);
      IMMRObject parent = this.get___Instantiator();
      while (parent != null) {
         if(list.size() == 0){
            list.add(parent);
         }else{
            // Example: if this object's instantiator is A and A's is B, the list goes from [A] to
            // [B, A]; with no instantiator the list stays empty.
            list.add(0, parent);
         }
	      parent = parent.get___Instantiator();
      }
      return list;
   }


   public IMMRObject get___Instantiator(){
      return this.___instantiator;
   }


   public void set___Instantiator(IMMRObject instantiator){
      this.___instantiator = instantiator;
   }


   public boolean throwsConstraintViolations(){
      return false;
   }


   public void refSetValue(RefObject feature, Object value) {
      if (feature != null && feature instanceof ModelElement) {
         // A null feature or one that is not a ModelElement is ignored silently, whereas the
         // String overload throws for a null name.
         refSetValue(((ModelElement) feature).getName(), value);
      }
   }


   public void refSetValue(String featureName, Object value) {
      // Names are matched exactly, case-sensitively; the owner associations slicerOwner and
      // axisOwner are readable through refGetValue but land in the final InvalidCallException
      // here.
      if(featureName == null)
         throw new InvalidNameException(featureName);
      else if (featureName.compareTo("id") == 0) {
         this.__id = (String)value;
         set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("label") == 0) {
         this.__label = (String)value;
         set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("description") == 0) {
         this.__description = (String)value;
         set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("supressingEmptyTuples") == 0) {
         // The value must be a Boolean: null gives a NullPointerException and another type a
         // ClassCastException, both before the state changes.
         this.__supressingEmptyTuples = ((Boolean)value).booleanValue();
         set___State(StateEnum.STATE_CHANGED);
      } else if (featureName.compareTo("axisDimension") == 0) {
         // Adds a link for each member of the given List.
         getAxisDimension().addAll((List)value);
      } else if (featureName.compareTo("tupleSet") == 0) {
         // Association features do not call set___State, matching setTupleSet.
         setTupleSet((IBITupleSet)value);
      } else
         throw new InvalidCallException(featureName, null, "refSetValue()");
   }


   public Object refGetValue(RefObject feature) {
      // A feature that is not a ModelElement, including null, returns null instead of throwing.
      if(feature instanceof ModelElement)
         return refGetValue(((ModelElement)feature).getName());
      else
         return null;
   }


   public Object refGetValue(String featureName) {
      if(featureName == null)
         throw new InvalidNameException(featureName);
      else if(featureName.compareTo("id") == 0)
         return __id;
      else if(featureName.compareTo("label") == 0)
         return __label;
      else if(featureName.compareTo("description") == 0)
         return __description;
      else if(featureName.compareTo("supressingEmptyTuples") == 0)
         return new Boolean(__supressingEmptyTuples);
      else if(featureName.compareTo("slicerOwner") == 0) {
         // Association features are answered by the navigation methods, so each read queries
         // container 1 anew.
         return getSlicerOwner();
      } else if(featureName.compareTo("axisOwner") == 0) {
         return getAxisOwner();
      } else if(featureName.compareTo("axisDimension") == 0) {
         return getAxisDimension();
      } else if(featureName.compareTo("tupleSet") == 0) {
         return getTupleSet();
      } else 
         throw new InvalidCallException(featureName, null, "refGetValue");
   }


   public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException{
         return null;
   }


   public Object refInvokeOperation(String requestedOperation, List args) throws RefException{
         return null;
   }


   public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes){
        boolean flag = false;
        // objType must be a MofClass; anything else raises a ClassCastException here.
        MofClass mc = (MofClass)objType;

        // The direct check compares the stored qualified name with the encoded form of the type's
        // name, so ___qualifiedName must already be set.
        flag = (this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName())) == 0);

        if (!flag && considerSubtypes){
            MofClass mo = (MofClass)this.refMetaObject();
            // Supertypes are compared by their plain qualified names, without encoding, and the
            // loop stops at the first match.
            Iterator i = ((GeneralizableElement)mo).allSupertypes().iterator();
            MofClass mcs;

            while(i.hasNext() && !flag){
                mcs = (MofClass)i.next();
                flag = ((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName());
            }
        }
      return flag;
   }


   public RefClass refClass() {

      RefPackage p = this.refImmediatePackage();
      // Only the part after the last dot names the class; for "a.b.IBIAxis" that is "IBIAxis", and
      // a name without dots is used whole because lastIndexOf returns -1.
      int n = ___qualifiedName.lastIndexOf('.');
      String name = ___qualifiedName.substring(n + 1);

      // Relies on refImmediatePackage returning a package; when it yields null, as for the root,
      // this call throws a NullPointerException.
      return p.refClass(name);
   }


   public RefFeatured refImmediateComposite() {
      return this.___composite;
   }


   public RefFeatured refOutermostComposite() {
      // Returns this object regardless of ___composite, so the chain of composites is not
      // followed.
      return this;
   }


   public AssociationsContainer get___AssociationsContainer() {
        // Association lookups in this class go through the repository's container 1, not through
        // this method.
        return null;
   }


   public void refDelete() {

      // delete the composite
      this.___composite = null;

      // delete the aggregated subobjects

      List list = new LinkedList();
      Collection c = null;
      Iterator i = null;
      RefObject ro = null;

      // The work list holds only this object, so the loop skips the recursive refDelete and only
      // removes this object's links in the M1 repository.
      list.add(this);
      i = list.iterator();
      while (i.hasNext()) {
         ro = (RefObject)i.next();
         if(ro != null) {
            if(!ro.equals(this))
               ro.refDelete();
            ((IRepositoryM1)this.___repository).removeAllLinksM1(ro);
         }
      }
      // The instance is removed from its RefClass only after its links are gone, and refClass
      // needs the immediate package to resolve.
      RefClass rcl = this.refClass();
      ((IRefClass)rcl).deleteInstance(this);
   }


   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // Converting to an Error lets the static field initializer call this without a checked
         // exception.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
