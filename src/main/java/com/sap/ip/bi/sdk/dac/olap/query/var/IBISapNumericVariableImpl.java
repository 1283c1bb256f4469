/*
 * Represents one numeric query variable as a reflective repository object. It combines plain
 * attribute fields that have getters and setters, links to related model elements kept in the
 * repository's association container 1, and bookkeeping such as a MOF id, a change state and audit
 * strings. refGetValue and refSetValue give name-based access to the same fields and association
 * methods, and toString reads its attributes through refGetValue. equals and hashCode rest only on
 * the MOF id. Package, class and type checks depend on the qualified-name fields having been set
 * first.
 */
package com.sap.ip.bi.sdk.dac.olap.query.var;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue;
import com.sap.ip.bi.sdk.dac.olap.query.types.IBISapVariableSelectionType;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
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

public class IBISapNumericVariableImpl implements java.io.Serializable,IMMRObject,IBISapNumericVariable {

   static final long serialVersionUID = 1003218327L;

   //=========================================================================
   // fields
   //=========================================================================
   protected static final Location ___location=Utilities.getUtilities().getLocation(IBISapNumericVariableImpl.refBaseObjectClass==null?IBISapNumericVariableImpl.refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject"):IBISapNumericVariableImpl.refBaseObjectClass);
   /**
    * Sole basis of equals and hashCode. The no-argument constructor leaves it null, so both throw
    * NullPointerException until it is set by the repository constructors, set___MofId or ___copy.
    */
   protected String ___mofId;
   /**
    * Transient with an initializer: deserialization does not run field initializers for this
    * class, so a restored object has a null state rather than STATE_NEW.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;
   protected final String ___generatorVersion="1.1.1";
   /**
    * Not serialized, so after deserialization it must be restored with set___Repository.
    * Association queries, refMetaObject, package lookup and refDelete all go through it.
    */
   protected transient IRepository ___repository;
   protected transient RefObject ___metaObject;
   /**
    * Parent that owns this object as a composite part, set by that parent through
    * set___ImmediateComposite. ___copy and refDelete reset it to null.
    */
   protected transient RefFeatured ___composite=null;
   /**
    * Link to the object that created this one; get___ListOfInstantiators follows these links
    * upward until one is null.
    */
   protected transient IMMRObject ___instantiator;
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;

   /**
    * Encoded qualified name of this object's class. refIsInstanceOf compares against it, and
    * refClass takes the part after its last dot.
    */
   protected String ___qualifiedName;
   /**
    * Name of the enclosing package, resolved lazily into ___immediatePackage by
    * refImmediatePackage. The value MOF_PACKAGE_M1_ROOT means no package.
    */
   protected String ___qualifiedNameImmediatePackage;
   /**
    * Transient cache of the resolved package; after deserialization it is null and is looked up
    * again from ___qualifiedNameImmediatePackage.
    */
   protected transient RefPackage ___immediatePackage=null;
   private String __name;
   private VisibilityKind __visibility;
   private ScopeKind __ownerScope=null;
   private ChangeableKind __changeability;
   /**
    * Composite part: setMultiplicity marks the stored value as owned by this object, and refDelete
    * deletes it together with this object.
    */
   private Multiplicity __multiplicity=null;
   private OrderingKind __ordering=null;
   private ScopeKind __targetScope=null;
   /**
    * Also a composite part, checked and marked by setInitialValue, but refDelete does not delete
    * it.
    */
   private Expression __initialValue;
   private String __id;
   private String __label;
   private String __description;
   /**
    * This field and the two booleans below have getters but no setters. Only the full constructor
    * and ___copy assign them, and refSetValue rejects their names.
    */
   private IBISapVariableSelectionType __selectionType;
   private boolean __initialSupported=false;
   private boolean  __mandatory=false;

   //=========================================================================
   // constructor
   //=========================================================================
   public IBISapNumericVariableImpl() {
      }
   /**
    * Gives a fresh MOF id but no qualified names, so package, class and type lookups need those
    * set afterwards.
    */
   public IBISapNumericVariableImpl(IRepository repository) {
      ___repository=repository;
      ___mofId=Repository.createMofId();
   }

   //=========================================================================
   // Attributes: get and set methods
   //=========================================================================
   public String getName() {
      return __name;
   }

   /**
    * Like every plain attribute setter here, it stores the value and then passes STATE_CHANGED to
    * set___State, which combines it with the current state.
    */
   public void setName(String newValue) {
      __name=newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public VisibilityKind getVisibility() {
      return __visibility;
   }

   public void setVisibility(VisibilityKind newValue) {
      __visibility=newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public ScopeKind getOwnerScope() {
      return __ownerScope;
   }

   public void setOwnerScope(ScopeKind newValue) {
      __ownerScope=newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public ChangeableKind getChangeability() {
      return __changeability;
   }

   public void setChangeability(ChangeableKind newValue) {
      __changeability=newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public Multiplicity getMultiplicity() {
      return __multiplicity;
   }

   public void setMultiplicity(Multiplicity newValue) {
      // A non-null value may be owned only by this object. If it already has a different
      // composite, CompositionViolationException is thrown before anything changes; otherwise this
      // object becomes its composite.
      if(newValue!=null){
         if ( ((RefObject)newValue).refImmediateComposite()!=null && ((RefObject)newValue).refImmediateComposite()!=this )
            throw new CompositionViolationException(newValue,null);
         ((IMMRObject)newValue).set___ImmediateComposite(this);
      }
      // A null value just clears the field; the previously stored part keeps this object as its
      // composite.
      __multiplicity=newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public OrderingKind getOrdering() {
      return __ordering;
   }

   public void setOrdering(OrderingKind newValue) {
      __ordering=newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public ScopeKind getTargetScope() {
      return __targetScope;
   }

   public void setTargetScope(ScopeKind newValue) {
      __targetScope=newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public Expression getInitialValue() {
      return __initialValue;
   }

   public void setInitialValue(Expression newValue) {
      // Same ownership rule as setMultiplicity: an expression owned elsewhere is rejected,
      // otherwise it is claimed by this object before being stored.
      if(newValue!=null){
         if ( ((RefObject)newValue).refImmediateComposite()!=null && ((RefObject)newValue).refImmediateComposite()!=this )
            throw new CompositionViolationException(newValue,null);
         ((IMMRObject)newValue).set___ImmediateComposite(this);
      }
      __initialValue=newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public String getId() {
      return __id;
   }

   public void setId(String newValue) {
      __id=newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public String getLabel() {
      return __label;
   }

   public void setLabel(String newValue) {
      __label=newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public String getDescription() {
      return __description;
   }

   public void setDescription(String newValue) {
      __description=newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   /**
    * Read-only through this interface; the value comes from the full constructor or ___copy.
    */
   public IBISapVariableSelectionType getSelectionType() {
      return __selectionType;
   }


   public boolean isInitialSupported() {
      return __initialSupported;
   }


   public boolean isMandatory() {
      return __mandatory;
   }


   //=========================================================================
   // associations
   //=========================================================================
   public java.util.Collection getClientDependency() {
      java.util.List list;
      // Multi-valued association: returns the repository list of partners where this object is the
      // first end. refSetValue adds to whatever list is returned here instead of replacing it.
      list=___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
      return list;
   }
   public java.util.Collection getConstraint() {
      java.util.List list;
      list=___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
      return list;
   }
   public java.util.Collection getImporter() {
      java.util.List list;
      list=___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
      return list;
   }

   public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
      java.util.List list;
      // Single-valued view of a link list: a null or empty list gives null, and otherwise the
      // first element is returned even if several links exist.
      list=___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
      Object o=null;
      if(list!=null && list.size()>0)
         o=list.iterator().next();
      return (Namespace)o;
   }

   public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
      // Adds a link with this object as first end; no change-state update happens here, unlike the
      // attribute setters.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
   }

   public org.omg.cwm.objectmodel.core.Classifier getOwner() {
      java.util.List list;
      // Owner is queried on the second end because setOwner stores the link as (owner, this), the
      // reverse of the other associations.
      list=___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature",this);
      Object o=null;
      if(list!=null && list.size()>0)
         o=list.iterator().next();
      return (Classifier)o;
   }

   public void setOwner(org.omg.cwm.objectmodel.core.Classifier newValue) {
      // Argument order matters: the classifier is the first end and this feature the second,
      // matching the querySecondEnd lookup in getOwner.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ClassifierFeature",newValue,this);
   }

   public org.omg.cwm.objectmodel.core.Classifier getType() {
      java.util.List list;
      list=___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.StructuralFeatureType",this);
      Object o=null;
      if(list!=null && list.size()>0)
         o=list.iterator().next();
      return (Classifier)o;
   }

   public void setType(org.omg.cwm.objectmodel.core.Classifier newValue) {
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.StructuralFeatureType",this,newValue);
   }

   public IBIAnyDataValue getDefaultLow() {
      java.util.List list;
      // Default low and default high are separate associations, each read as its first link or
      // null.
      list=___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapNumericVariableReferenceDefaultLow",this);
      Object o=null;
      if(list!=null && list.size()>0)
         o=list.iterator().next();
      return (IBIAnyDataValue)o;
   }

   public void setDefaultLow(IBIAnyDataValue newValue) {
      // Adds a link for the low default; getDefaultLow returns only the first link found.
      ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapNumericVariableReferenceDefaultLow",this,newValue);
   }

   public IBIAnyDataValue getDefaultHigh() {
      java.util.List list;
      list=___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapNumericVariableReferenceDefaultHigh",this);
      Object o=null;
      if(list!=null && list.size()>0)
         o=list.iterator().next();
      return (IBIAnyDataValue)o;
   }

   public void setDefaultHigh(IBIAnyDataValue newValue) {
      ___repository.getAssociationsContainer(1).refAddLink("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBISapNumericVariableReferenceDefaultHigh",this,newValue);
   }

   //=========================================================================
   // Constructor taking values for all non-collection attributes
   //=========================================================================
   public IBISapNumericVariableImpl(IRepository repository, String name, VisibilityKind visibility
      , ScopeKind ownerScope, ChangeableKind changeability, Multiplicity multiplicity
      , OrderingKind ordering, ScopeKind targetScope, Expression initialValue
      , String id, String label, String description, IBISapVariableSelectionType selectionType
      , boolean initialSupported, boolean mandatory
   ){
      // Unlike the setters, this constructor assigns fields directly: the state stays STATE_NEW,
      // and multiplicity and initialValue are neither checked nor marked as owned by this object.
      ___repository=repository;
      ___mofId=Repository.createMofId();
      __name=name;
      __visibility=visibility;
      __ownerScope=ownerScope;
      __changeability=changeability;
      __multiplicity=multiplicity;
      __ordering=ordering;
      __targetScope=targetScope;
      __initialValue=initialValue;
      __id=id;
      __label=label;
      __description=description;
      __selectionType=selectionType;
      __initialSupported=initialSupported;
      __mandatory=mandatory;
   }

   public String toString() {
      // Values longer than this are cut, for example a 25-character name shows as its first 20
      // characters followed by "...".
      int maxValueLen = 20;
      // Result looks like qualifiedName::mofId(name='x',visibility='y',...,label='z',). Null
      // values print as 'null', and description and later attributes are not included.
      String str=___qualifiedName+"::"+___mofId+"(";
      Object atrV;
      String atrValue;
      atrV=refGetValue("name");
      atrValue=atrV==null?null:atrV.toString();
      if(atrValue!=null && atrValue.length()>maxValueLen)
         atrValue=atrValue.substring(0,maxValueLen)+"...";
      str=str+"name='"+atrValue+"'";
      str=str+',';
      atrV=refGetValue("visibility");
      atrValue=atrV==null?null:atrV.toString();
      if(atrValue!=null && atrValue.length()>maxValueLen)
         atrValue=atrValue.substring(0,maxValueLen)+"...";
      str=str+"visibility='"+atrValue+"'";
      str=str+',';
      atrV=refGetValue("ownerScope");
      atrValue=atrV==null?null:atrV.toString();
      if(atrValue!=null && atrValue.length()>maxValueLen)
         atrValue=atrValue.substring(0,maxValueLen)+"...";
      str=str+"ownerScope='"+atrValue+"'";
      str=str+',';
      atrV=refGetValue("changeability");
      atrValue=atrV==null?null:atrV.toString();
      if(atrValue!=null && atrValue.length()>maxValueLen)
         atrValue=atrValue.substring(0,maxValueLen)+"...";
      str=str+"changeability='"+atrValue+"'";
      str=str+',';
      atrV=refGetValue("multiplicity");
      atrValue=atrV==null?null:atrV.toString();
      if(atrValue!=null && atrValue.length()>maxValueLen)
         atrValue=atrValue.substring(0,maxValueLen)+"...";
      str=str+"multiplicity='"+atrValue+"'";
      str=str+',';
      atrV=refGetValue("ordering");
      atrValue=atrV==null?null:atrV.toString();
      if(atrValue!=null && atrValue.length()>maxValueLen)
         atrValue=atrValue.substring(0,maxValueLen)+"...";
      str=str+"ordering='"+atrValue+"'";
      str=str+',';
      atrV=refGetValue("targetScope");
      atrValue=atrV==null?null:atrV.toString();
      if(atrValue!=null && atrValue.length()>maxValueLen)
         atrValue=atrValue.substring(0,maxValueLen)+"...";
      str=str+"targetScope='"+atrValue+"'";
      str=str+',';
      atrV=refGetValue("initialValue");
      atrValue=atrV==null?null:atrV.toString();
      if(atrValue!=null && atrValue.length()>maxValueLen)
         atrValue=atrValue.substring(0,maxValueLen)+"...";
      str=str+"initialValue='"+atrValue+"'";
      str=str+',';
      atrV=refGetValue("id");
      atrValue=atrV==null?null:atrV.toString();
      if(atrValue!=null && atrValue.length()>maxValueLen)
         atrValue=atrValue.substring(0,maxValueLen)+"...";
      str=str+"id='"+atrValue+"'";
      str=str+',';
      atrV=refGetValue("label");
      atrValue=atrV==null?null:atrV.toString();
      if(atrValue!=null && atrValue.length()>maxValueLen)
         atrValue=atrValue.substring(0,maxValueLen)+"...";
      str=str+"label='"+atrValue+"'";
      str=str+',';
      // The comma appended after label stays, so the closing parenthesis follows a trailing comma.
      str=str+")";
      return str;
   }

   //=========================================================================
   // reflective element implementation
   //=========================================================================
   public RefObject refMetaObject() {
      // Looks the metaobject up by qualified type name on every call; the repository must also
      // implement IRepositoryM2 or the cast fails.
      return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable",false);
   }

   public RefPackage refImmediatePackage() {
      // A cached package that turns out to be the M1 root is reported as null but is left in the
      // cache.
      if(___immediatePackage!=null) {
         if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
            return null;
      }
      else if(___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0 ){
         // Resolves the package lazily from its stored name through the top-level M1 package; a
         // null name or the root name leaves the result null.
         ___immediatePackage=((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }

   /**
    * Walks up through enclosing packages. When there is no enclosing package, or only the M1 root,
    * null is returned as the outermost package.
    */
   public RefPackage refOutermostPackage() {
      RefPackage rp = refImmediatePackage();
      if ( rp==null ) return null;
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
         return null;
      // Asks the enclosing package for its outermost package and keeps the immediate one when that
      // answer is null.
      if ( rp!=null && !((RefBaseObject)rp).equals(this) ) {
         RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
         if ( rp_!=null ) rp = rp_;
      }
      return rp;
   }

    public String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean deepVerify) {
      // Delegates constraint checking to a fresh Verifyer; deepVerify is passed through unchanged.
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this,deepVerify);
    }

   public IRepository get___Repository() {
      return ___repository;
   }
   public void set___Repository(IRepository repository) {
      ___repository=repository;
   }

   //=========================================================================
   // equals
   //=========================================================================
   public boolean equals(Object other) {
      // Accepts either another reflective object or a bare MOF id string, so obj.equals(id) is
      // true when id equals this object's MOF id.
      String otherMofId=null;
      if ( other instanceof RefBaseObject )
         otherMofId=((RefBaseObject)other).refMofId();
      else if ( other instanceof String )
         otherMofId=(String)other;
      // Any other argument, null included, leaves otherMofId null and gives false, provided this
      // object's own MOF id is set.
      return ___mofId.equals(otherMofId);
   }


 public int hashCode() {
// Consistent with equals because both use only the MOF id; changing the id with set___MofId while
// the object sits in a hash set breaks its lookup there.
return ___mofId.hashCode();

    }

   public boolean is___Changed(){
      return ___state==StateEnum.STATE_CHANGED;
   }
   public boolean is___New(){
      return ___state==StateEnum.STATE_NEW;
   }
   public StateEnum get___State(){
      return ___state;
   }
   public void set___State(StateEnum state){
      // The new state is whatever StateEnum.changeState returns for the current and requested
      // states, not simply the requested one.
      ___state=StateEnum.changeState(___state,state);
   }


   public String get___GeneratorVersion(){
      return ___generatorVersion;
   }
   public void set___CreatedAt(String createdAt){
   ___createdAt=createdAt;
   }
   public String get___CreatedAt(){
      return ___createdAt;
   }
   public void set___CreatedBy(String createdBy){
      ___createdBy=createdBy;
   }
   public String get___CreatedBy(){
      return ___createdBy;
   }
   public void set___LastChangedAt(String lastChangedAt){
      ___lastChangedAt=lastChangedAt;
   }
   public String get___LastChangedAt(){
      return ___lastChangedAt;
   }
   public void set___LastChangedBy(String lastChangedBy){
      ___lastChangedBy=lastChangedBy;
   }
   public String get___LastChangedBy(){
      return ___lastChangedBy;
   }
   public void set___Release(String release){
      ___release=release;
   }
   public String get___Release(){
      return ___release;
   }
   public void set___Deprecated(int deprecated){
      ___deprecated=deprecated;
   }
   public int get___Deprecated(){
      return ___deprecated;
   }
   public void set___ImmediateComposite(RefFeatured feature){
      ___composite=feature;
   }

   public void ___copy(IMMRObject o) {
      // copy base class instance attributes
      ___mofId=o.get___MofId();
      ___repository=o.get___Repository();
      ___qualifiedName=o.get___QualifiedName();
      ___qualifiedNameImmediatePackage=o.get___QualifiedNameImmediatePackage();
      ___immediatePackage=o.get___ImmediatePackage();
      ___composite=null;
      ___createdAt=o.get___CreatedAt();
      ___createdBy=o.get___CreatedBy();
      ___lastChangedAt=o.get___LastChangedAt();
      ___lastChangedBy=o.get___LastChangedBy();
      ___release=o.get___Release();
      ___deprecated=o.get___Deprecated();
      // copy this instance attributes
      if ( o instanceof IBISapNumericVariable) {
         __name=((IBISapNumericVariable)o).getName();
         __visibility=((IBISapNumericVariable)o).getVisibility();
         __ownerScope=((IBISapNumericVariable)o).getOwnerScope();
         __changeability=((IBISapNumericVariable)o).getChangeability();
         // The multiplicity reference is taken over without the ownership check and marking that
         // setMultiplicity performs.
         __multiplicity=((IBISapNumericVariable)o).getMultiplicity();
         __ordering=((IBISapNumericVariable)o).getOrdering();
         __targetScope=((IBISapNumericVariable)o).getTargetScope();
         __initialValue=((IBISapNumericVariable)o).getInitialValue();
         __id=((IBISapNumericVariable)o).getId();
         __label=((IBISapNumericVariable)o).getLabel();
         __description=((IBISapNumericVariable)o).getDescription();
         __selectionType=((IBISapNumericVariable)o).getSelectionType();
         __initialSupported=((IBISapNumericVariable)o).isInitialSupported();
         __mandatory=((IBISapNumericVariable)o).isMandatory();
      }
   }

   public String get___MofId(){
      return ___mofId;
   }
   public void set___MofId(String mofId){
      ___mofId=mofId;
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
      ___qualifiedName=qualifiedName;
   }
   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage=qualifiedNameImmediatePackage;
   }
   public void set___ImmediatePackage(RefPackage immediatePackage) {
      if(immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
         ___immediatePackage=null;
      else
         ___immediatePackage=immediatePackage;
   }
   public List get___ListOfInstantiators() {
      // Builds the instantiator chain outermost first: if this object's instantiator is A and A's
      // is B, the result is [B, A]. It is empty when there is no instantiator.
      ArrayList list=new ArrayList(1);
      IMMRObject parent=get___Instantiator();
      while(parent!=null) {
         // The first element is appended and each later one is inserted at index 0, which reverses
         // the walk order.
         if(list.size()==0)
            list.add(parent);
         else
            list.add(0,parent);
         parent=parent.get___Instantiator();
      }
      return list;
   }
   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }
   public void set___Instantiator(IMMRObject instantiator) {
      ___instantiator=instantiator;
   }
   public boolean throwsConstraintViolations() {
      // Always false for this class.
      return false;
   }
   public void refSetValue(RefObject feature, Object value) {
      // A null feature or one that is not a ModelElement is ignored silently instead of raising an
      // error.
      if ( feature!=null && feature instanceof ModelElement)
         refSetValue(((ModelElement)feature).getName(),value);
   }

    public void refSetValue(String featureName, Object value) {
        // Names are matched exactly and case-sensitively. Names not listed, including
        // selectionType, initialSupported and mandatory, end in InvalidCallException, and a value
        // of the wrong type fails with ClassCastException.
        if (featureName == null)
            throw new InvalidNameException(featureName);
        if (featureName.compareTo("name") == 0) {
            __name = (java.lang.String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("visibility") == 0) {
            __visibility = (org.omg.cwm.objectmodel.core.VisibilityKind) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("ownerScope") == 0) {
            __ownerScope = (org.omg.cwm.objectmodel.core.ScopeKind) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("changeability") == 0) {
            __changeability = (org.omg.cwm.objectmodel.core.ChangeableKind) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("multiplicity") == 0) {
            // Stores the multiplicity directly without the composite check or marking done by
            // setMultiplicity, although the state is still updated.
            __multiplicity = (org.omg.cwm.objectmodel.core.Multiplicity) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("ordering") == 0) {
            __ordering = (org.omg.cwm.objectmodel.core.OrderingKind) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("targetScope") == 0) {
            __targetScope = (org.omg.cwm.objectmodel.core.ScopeKind) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("initialValue") == 0) {
            __initialValue = (org.omg.cwm.objectmodel.core.Expression) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("id") == 0) {
            __id = (java.lang.String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("label") == 0) {
            __label = (java.lang.String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("description") == 0) {
            __description = (java.lang.String) value;
            set___State(StateEnum.STATE_CHANGED);
        } else if (featureName.compareTo("clientDependency") == 0) {
            // Collection features add every element of the given collection to the current list;
            // existing entries are kept.
            getClientDependency().addAll((java.util.Collection) value);
        } else if (featureName.compareTo("constraint") == 0) {
            getConstraint().addAll((java.util.Collection) value);
        } else if (featureName.compareTo("importer") == 0) {
            getImporter().addAll((java.util.Collection) value);
        } else if (featureName.compareTo("namespace") == 0) {
            // Single-valued associations go through their setters, which add a link and leave the
            // change state untouched.
            setNamespace((org.omg.cwm.objectmodel.core.Namespace) value);
        } else if (featureName.compareTo("owner") == 0) {
            setOwner((org.omg.cwm.objectmodel.core.Classifier) value);
        } else if (featureName.compareTo("type") == 0) {
            setType((org.omg.cwm.objectmodel.core.Classifier) value);
        } else if (featureName.compareTo("defaultLow") == 0) {
            setDefaultLow((IBIAnyDataValue) value);
        } else if (featureName.compareTo("defaultHigh") == 0) {
            setDefaultHigh((IBIAnyDataValue) value);
        } else
            throw new InvalidCallException(featureName, null, "refSetValue()");
    }
   public Object refGetValue(RefObject feature) {
      // Non-ModelElement features, null included, read as null instead of throwing.
      if ( feature instanceof ModelElement)
         return refGetValue(((ModelElement)feature).getName());
      else
         return null;
   }

      public Object refGetValue(String featureName) {
        // Unlike the setter, this also reads the three read-only attributes and every association.
        if (featureName == null)
            throw new InvalidNameException(featureName);
        if (featureName.compareTo("name") == 0) {
            return __name;
        } else if (featureName.compareTo("visibility") == 0) {
            return __visibility;
        } else if (featureName.compareTo("ownerScope") == 0) {
            return __ownerScope;
        } else if (featureName.compareTo("changeability") == 0) {
            return __changeability;
        } else if (featureName.compareTo("multiplicity") == 0) {
            return __multiplicity;
        } else if (featureName.compareTo("ordering") == 0) {
            return __ordering;
        } else if (featureName.compareTo("targetScope") == 0) {
            return __targetScope;
        } else if (featureName.compareTo("initialValue") == 0) {
            return __initialValue;
        } else if (featureName.compareTo("id") == 0) {
            return __id;
        } else if (featureName.compareTo("label") == 0) {
            return __label;
        } else if (featureName.compareTo("description") == 0) {
            return __description;
        } else if (featureName.compareTo("selectionType") == 0) {
            return __selectionType;
        } else if (featureName.compareTo("initialSupported") == 0) {
            // Boolean attributes are returned boxed, so callers must unbox the result.
            return new Boolean(__initialSupported);
        } else if (featureName.compareTo("mandatory") == 0) {
            return new Boolean(__mandatory);
        } else if (featureName.compareTo("clientDependency") == 0) {
            return getClientDependency();
        } else if (featureName.compareTo("constraint") == 0) {
            return getConstraint();
        } else if (featureName.compareTo("importer") == 0) {
            return getImporter();
        } else if (featureName.compareTo("namespace") == 0) {
            return getNamespace();
        } else if (featureName.compareTo("owner") == 0) {
            return getOwner();
        } else if (featureName.compareTo("type") == 0) {
            return getType();
        } else if (featureName.compareTo("defaultLow") == 0) {
            return getDefaultLow();
        } else if (featureName.compareTo("defaultHigh") == 0) {
            return getDefaultHigh();
        } else
            throw new InvalidCallException(featureName, null, "refGetValue");
    }

   public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException {
      // No operations are supported; both overloads return null for any operation and arguments.
      return null;
   }
   public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException {
      return null;
   }
   public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
      boolean flag=false;
      MofClass mc=(MofClass)objType;
      // Exact match compares this object's stored encoded name with the encoded qualified name of
      // the requested type.
      flag=___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(((ModelElement)mc).getQualifiedName()))==0;
      // With subtypes allowed, the requested type also matches when it equals any supertype of
      // this object's metaobject, comparing their qualified names.
      if(!flag && considerSubtypes) {
         MofClass mo=(MofClass)refMetaObject();
         Iterator i=((GeneralizableElement)mo).allSupertypes().iterator();
         // The loop stops at the first supertype whose qualified name matches.
         while(i.hasNext() && !flag) {
            MofClass mcs=(MofClass)i.next();
            flag=(flag=((ModelElement)mc).getQualifiedName().equals(((ModelElement)mcs).getQualifiedName()));
         }
      }
      return flag;
   }

   public RefClass refClass() {
      RefClass rcl;
      RefPackage p=refImmediatePackage();
      // Takes the simple class name: for "a.b.Var" lastIndexOf gives 3 and the name is "Var";
      // without a dot the index is -1 and the whole name is used.
      int n=___qualifiedName.lastIndexOf('.');
      String name=___qualifiedName.substring(n+1);
      // Needs refImmediatePackage to return a package; when it returns null, this call throws
      // NullPointerException.
      rcl=p.refClass(name);
      return rcl;
   }
   public RefFeatured refImmediateComposite() {
      return ___composite;
   }
   public RefFeatured refOutermostComposite() {
      // Returns this object regardless of ___composite; refImmediateComposite is the method that
      // reports the owner.
      return this;
   }

   //=========================================================================
   // AssociationsContainer
   //=========================================================================
   public AssociationsContainer get___AssociationsContainer() {
      // Returns null; associations are held by the repository's container 1 instead.
      return null;
   }

   //=========================================================================
   // RefBaseObject implementation
   //=========================================================================
   public void refDelete() {
      // Deletion order: drop ownership, detach and collect the owned multiplicity, remove links of
      // every collected object, then remove this object from its class extent.
      ___composite=null;
      List list = new LinkedList();
   Collection c=null;
   java.util.Iterator i=null;
      RefObject ro=null;
      ro=(RefObject)refGetValue("multiplicity");
      // The multiplicity is added to the list before refSetValue clears the field, so it can still
      // be deleted below.
      if ( ro!=null ) list.add(ro);   refSetValue("multiplicity",null);
      list.add(this);
      i = list.iterator();
      while(i.hasNext()) {
         ro=(RefObject)i.next();
           if ( ro!=null ) {
              // The equals test skips recursive deletion of this object itself; both this object
              // and its parts lose all their M1 links.
              if(!((RefBaseObject)ro).equals(this))
                 ro.refDelete();
              ((IRepositoryM1)___repository).removeAllLinksM1(ro);
           }
      }
      RefClass rcl;
      // Removal from the class extent needs refClass, and so a resolvable immediate package and a
      // qualified name.
      rcl = refClass();
      ((IRefClass)rcl).deleteInstance(this);
   }



   //=========================================================================
   // cached class lookup for the logging location
   //=========================================================================
   static Class refBaseObjectClass;
   /**
    * Used once while the static logging location is built, to set refBaseObjectClass. That field's
    * declaration above has no initializer, so the value set during static setup is kept; a lookup
    * failure becomes NoClassDefFoundError.
    */
   static Class classForName(String className){
      try { return Class.forName(className); }
      catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError(e.getMessage()); }
   }

}
