/*
 * Holds a record definition in a repository: its six attributes live in fields, while its links to
 * dependencies, constraints, importers, namespace, owned elements, features and files are not
 * stored here and are queried from association container 1 of the repository on every call. Typed
 * setters and the reflective refSetValue write the same fields and mark the object changed through
 * StateEnum.changeState, and refGetValue reads the same fields and queries by feature name.
 * Identity, equals and hashCode rest on the MOF id, so an object needs both a MOF id and a
 * repository, from the repository constructors or from set___MofId, set___Repository or ___copy,
 * before it is compared, hashed, queried or deleted. The immediate package is resolved lazily from
 * its qualified name, and the M1 root package is treated as no package. Repository, state, meta
 * object, composite, instantiator and cached package are transient and are not written when the
 * object is serialized.
 */
package org.omg.cwm.resource.record;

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

public class RecordDefImpl implements Serializable ,IMMRObject,RecordDef {

   static final long serialVersionUID = 1225252372;

   /**
    * Logging location keyed by the RefBaseObject class, which classForName loads during class
    * initialization and caches in refBaseObjectClass; a missing class surfaces as
    * NoClassDefFoundError.
    */
   protected static final Location ___location = Utilities.getUtilities().getLocation((RecordDefImpl.refBaseObjectClass == null)?(refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")):RecordDefImpl.refBaseObjectClass);

   protected String ___mofId;

   /**
    * Starts as STATE_NEW; later changes go through set___State so that StateEnum.changeState
    * decides the resulting state from the current one.
    */
   protected transient StateEnum ___state = StateEnum.STATE_NEW;

   protected final String ___generatorVersion="1.1.1";

   /**
    * Every association query, link change, meta object lookup and deletion goes through this
    * repository, so it must be set before any of those calls.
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

   /**
    * Read by toString, refIsInstanceOf and refClass; refClass uses only the part after its last
    * dot as the class name.
    */
   protected String ___qualifiedName;

   /**
    * Name from which refImmediatePackage resolves and caches ___immediatePackage the first time it
    * is needed.
    */
   protected String ___qualifiedNameImmediatePackage;

   /**
    * Null means either not yet resolved or the M1 root package; set___ImmediatePackage also stores
    * the root as null.
    */
   protected transient RefPackage ___immediatePackage = null;

   private String __name;

   private VisibilityKind __visibility;

   private boolean __isAbstract=false;

   private String __fieldDelimiter;

   private boolean __isFixedWidth=false;

   private String __textDelimiter;

   /**
    * Leaves MOF id and repository null, so they must be supplied by set___MofId and
    * set___Repository or by ___copy before use.
    */
   public RecordDefImpl() {
   }

   /**
    * Gets a new MOF id from Repository.createMofId; attributes keep their defaults and the state
    * stays STATE_NEW.
    */
   public RecordDefImpl(IRepository repository) {
      this.___repository = repository;
      this.___mofId = Repository.createMofId();
   }

   public String getName() {
      return __name;
   }

   /**
    * Each attribute setter asks the state machine for STATE_CHANGED; what a new object becomes is
    * decided by StateEnum.changeState.
    */
   public void setName(final String newValue) {
      __name = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public VisibilityKind getVisibility() {
      return __visibility;
   }

   public void setVisibility(final VisibilityKind newValue) {
      __visibility = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public boolean isAbstract() {
      return __isAbstract;
   }

   public void setAbstract(final boolean newValue) {
      __isAbstract = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public String getFieldDelimiter() {
      return __fieldDelimiter;
   }

   public void setFieldDelimiter(final String newValue) {
      __fieldDelimiter = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public boolean isFixedWidth() {
      return __isFixedWidth;
   }

   public void setFixedWidth(final boolean newValue) {
      __isFixedWidth = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public String getTextDelimiter() {
      return __textDelimiter;
   }

   public void setTextDelimiter(final String newValue) {
      __textDelimiter = newValue;
      set___State(StateEnum.STATE_CHANGED);
   }

   public Collection getClientDependency() {
      List list;
      // A fresh query with this object at the first end of the DependencyClient association;
      // nothing is cached, so each call reflects the current links.
      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
      return list;
   }

   public Collection getConstraint() {
      List list;
      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
      return list;
   }

   public Collection getImporter() {
      List list;
      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
      return list;
   }

   /**
    * Ownership is single-valued here: the first element of the first-end query is returned, and
    * null when the query returns null or an empty list.
    */
   public Namespace getNamespace() {
      List list;
      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
      Object o=null;
      if (list!=null&&list.size()>0) {
         o = list.iterator().next();
      }
      return (Namespace)o;
   }

   public void setNamespace(final Namespace newValue) {
      // Adds an ElementOwnership link through refAddLink; getNamespace afterwards returns the
      // first element of the query, so the result depends on how the container orders links.
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
   }

   public Collection getOwnedElement() {
      List list;
      // Reads the opposite end of the same ElementOwnership association that getNamespace reads,
      // giving the elements this object owns.
      list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
      return list;
   }

   public List getFeature() {
      List list;
      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature",this);
      return list;
   }

   public Collection getFile() {
      List list;
      // Files come from the second end of the RecordToFile association, the other getters use the
      // first end.
      list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.resource.Record.RecordToFile",this);
      return list;
   }

   /**
    * Sets the attribute fields directly rather than through the setters, so the new object stays
    * STATE_NEW.
    */
   public RecordDefImpl(final IRepository repository,final String name,final VisibilityKind visibility,final boolean isAbstract,final String fieldDelimiter,final boolean isFixedWidth,final String textDelimiter) {
      this.___repository = repository;
      this.___mofId = Repository.createMofId();
      this.__name = name;
      this.__visibility = visibility;
      this.__isAbstract = isAbstract;
      this.__fieldDelimiter = fieldDelimiter;
      this.__isFixedWidth = isFixedWidth;
      this.__textDelimiter = textDelimiter;
   }

   /**
    * Builds a string of the form qualifiedName::mofId(name='...',visibility='...',...) with values
    * read through refGetValue; null values print as null, and booleans print as true or false.
    */
   public String toString() {
      final int INT_MAX_STRING_LENGTH=20;
      String str = (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append("(").toString();
      Object atrV = refGetValue("name");
      String atrValue;
      if (atrV == null) {
         atrValue = null;
      }
      else {
         atrValue = atrV.toString();
      }
      // Values longer than 20 characters are cut to 20 and followed by three dots, so a 25-letter
      // name ABCDEFGHIJKLMNOPQRSTUVWXY prints as ABCDEFGHIJKLMNOPQRST...
      if (atrValue != null && atrValue.length()>INT_MAX_STRING_LENGTH) {
         atrValue = (new StringBuffer()).append(atrValue.substring(0,INT_MAX_STRING_LENGTH)).append("...").toString();
      }
      str = (new StringBuffer()).append(str).append("name='").append(atrValue).append("'").toString();
      str = (new StringBuffer()).append(str).append(',').toString();
      atrV = refGetValue("visibility");
      if (atrV == null) {
         atrValue = null;
      }
      else {
         atrValue = atrV.toString();
      }
      if (atrValue != null && atrValue.length()>INT_MAX_STRING_LENGTH) {
         atrValue = (new StringBuffer()).append(atrValue.substring(0,INT_MAX_STRING_LENGTH)).append("...").toString();
      }
      str = (new StringBuffer()).append(str).append("visibility='").append(atrValue).append("'").toString();
      str = (new StringBuffer()).append(str).append(',').toString();
      atrV = refGetValue("isAbstract");
      if (atrV == null) {
         atrValue = null;
      }
      else {
         atrValue = atrV.toString();
      }
      if (atrValue != null && atrValue.length()>INT_MAX_STRING_LENGTH) {
         atrValue = (new StringBuffer()).append(atrValue.substring(0,INT_MAX_STRING_LENGTH)).append("...").toString();
      }
      str = (new StringBuffer()).append(str).append("isAbstract='").append(atrValue).append("'").toString();
      str = (new StringBuffer()).append(str).append(',').toString();
      atrV = refGetValue("fieldDelimiter");
      if (atrV == null) {
         atrValue = null;
      }
      else {
         atrValue = atrV.toString();
      }
      if (atrValue != null && atrValue.length()>INT_MAX_STRING_LENGTH) {
         atrValue = (new StringBuffer()).append(atrValue.substring(0,INT_MAX_STRING_LENGTH)).append("...").toString();
      }
      str = (new StringBuffer()).append(str).append("fieldDelimiter='").append(atrValue).append("'").toString();
      str = (new StringBuffer()).append(str).append(',').toString();
      atrV = refGetValue("isFixedWidth");
      if (atrV == null) {
         atrValue = null;
      }
      else {
         atrValue = atrV.toString();
      }
      if (atrValue != null && atrValue.length()>INT_MAX_STRING_LENGTH) {
         atrValue = (new StringBuffer()).append(atrValue.substring(0,INT_MAX_STRING_LENGTH)).append("...").toString();
      }
      str = (new StringBuffer()).append(str).append("isFixedWidth='").append(atrValue).append("'").toString();
      str = (new StringBuffer()).append(str).append(',').toString();
      atrV = refGetValue("textDelimiter");
      if (atrV == null) {
         atrValue = null;
      }
      else {
         atrValue = atrV.toString();
      }
      if (atrValue != null && atrValue.length()>INT_MAX_STRING_LENGTH) {
         atrValue = (new StringBuffer()).append(atrValue.substring(0,INT_MAX_STRING_LENGTH)).append("...").toString();
      }
      str = (new StringBuffer()).append(str).append("textDelimiter='").append(atrValue).append("'").toString();
      // A comma follows the last attribute too, so the output always ends with a comma before the
      // closing parenthesis.
      str = (new StringBuffer()).append(str).append(',').toString();
      str = (new StringBuffer()).append(str).append(")").toString();
      return str;
   }

   public RefObject refMetaObject() {
      // Looks up the M2 class for RecordDef by qualified name on every call instead of using
      // ___metaObject.
      return ___repository.selectM2ByName("org.omg.cwm.resource.Record.RecordDef",false);
   }

   /**
    * A cached package is returned unless it is the M1 root, which yields null; without a cache,
    * the name is resolved through the M1 top-level package and cached, unless it is null or names
    * the root, in which case null is returned.
    */
   public RefPackage refImmediatePackage() {
      if(___immediatePackage != null) {
         if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
            return null;
         }
      }
      else {
         if(___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0 ) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
         }
      }
      return ___immediatePackage;
   }

   /**
    * With no immediate package, or when it is the M1 root package, the repository's M1 top-level
    * package is outermost.
    */
   public RefPackage refOutermostPackage() {
      // With no immediate package, or when it is the M1 root, the repository's M1 top-level
      // package is outermost.
      RefPackage rp=refImmediatePackage();
      if(rp == null) {
         return ___repository.getTopLevelPackageM1();
      }
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
         return ___repository.getTopLevelPackageM1();
      }
      // Otherwise the package is asked for its own outermost package, and rp is kept when that
      // call returns null.
      if(rp != null && !rp.equals(this)) {
         RefPackage rp_ = rp.refOutermostPackage();
         if(rp_ != null) {
            rp=rp_;
         }
      }
      return rp;
   }

   public String refMofId() {
      return ___mofId;
   }

   /**
    * Constraint checking is delegated to a new Verifyer, passing deepVerify through, and its
    * result collection is returned as is.
    */
   public Collection refVerifyConstraints(boolean deepVerify) {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this,deepVerify);
   }

   public IRepository get___Repository() {
      return ___repository;
   }

   public void set___Repository(final IRepository repository) {
      ___repository = repository;
   }
   /**
    * Equal when the other object is a RefBaseObject with the same refMofId or a String holding the
    * same MOF id; any other type leaves otherMofId null and gives false. A null ___mofId makes
    * this throw NullPointerException.
    */
   public boolean equals(Object other) {
       String otherMofId = null;

       if( other instanceof RefBaseObject ) {
           RefBaseObject rbo = (RefBaseObject)other;
           otherMofId = rbo.refMofId();
       }
       else if( other instanceof String ) {
           otherMofId = (String) other;
       }

       return ___mofId.equals(otherMofId);
   }
   /**
    * Hashes the MOF id only, matching equals; it throws NullPointerException while the id is null.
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

   /**
    * The requested state is combined with the current one by StateEnum.changeState rather than
    * stored directly.
    */
   public void set___State(final StateEnum state) {
      ___state = StateEnum.changeState(___state,state);
   }

   public String get___GeneratorVersion() {
      return ___generatorVersion;
   }

   public void set___CreatedAt(final String createdAt) {
      ___createdAt = createdAt;
   }

   public String get___CreatedAt() {
      return ___createdAt;
   }

   public void set___CreatedBy(final String createdBy) {
      ___createdBy = createdBy;
   }

   public String get___CreatedBy() {
      return ___createdBy;
   }

   public void set___LastChangedAt(final String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
   }

   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }

   public void set___LastChangedBy(final String lastChangedBy) {
      ___lastChangedBy = lastChangedBy;
   }

   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }

   public void set___Release(final String release) {
      ___release = release;
   }

   public String get___Release() {
      return ___release;
   }

   public void set___Deprecated(final int deprecated) {
      ___deprecated = deprecated;
   }

   public int get___Deprecated() {
      return ___deprecated;
   }

   public void set___ImmediateComposite(final RefFeatured feature) {
      ___composite = feature;
   }

   /**
    * Takes over identity, repository, qualified names, cached package and audit fields from o and
    * clears the composite; the six attributes are copied only when o is a RecordDef. State and
    * instantiator are left as they were.
    */
   public void ___copy(final IMMRObject o) {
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
      if(o instanceof RecordDef) {
         __name = ((RecordDef)o).getName();
         __visibility = ((RecordDef)o).getVisibility();
         __isAbstract = ((RecordDef)o).isAbstract();
         __fieldDelimiter = ((RecordDef)o).getFieldDelimiter();
         __isFixedWidth = ((RecordDef)o).isFixedWidth();
         __textDelimiter = ((RecordDef)o).getTextDelimiter();
      }
   }

   public String get___MofId() {
      return ___mofId;
   }

   public void set___MofId(final String mofId) {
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

   public void set___QualifiedName(final String qualifiedName) {
      ___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(final String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   public void set___ImmediatePackage(final RefPackage immediatePackage) {
      // The M1 root package is stored as null, so refImmediatePackage later reports no package for
      // it; any other value, including null, is cached as given.
      if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
         ___immediatePackage = null;
      }
      else {
         ___immediatePackage = immediatePackage;
      }
   }

   /**
    * Walks the instantiator chain upward and inserts each one at the front, so the list runs from
    * the farthest ancestor down to the direct instantiator and never contains this object.
    * Example: if this was made by A and A by B, the result is [B, A].
    */
   public List get___ListOfInstantiators() {
      final ArrayList list = new ArrayList(1);
      for(IMMRObject parent=get___Instantiator();parent!=null;parent=parent.get___Instantiator()) {
         if(list.size() == 0) {
            list.add(parent);
         }
         else {
            list.add(0, parent);
         }
      }
      return list;
   }

   public IMMRObject get___Instantiator() {
      return ___instantiator;
   }

   public void set___Instantiator(final IMMRObject instantiator) {
      ___instantiator = instantiator;
   }

   /**
    * Always true for this class.
    */
   public boolean throwsConstraintViolations() {
      return true;
   }

   public void refSetValue(final RefObject feature,final Object value) {
      // A null feature or one that is not a ModelElement is ignored without error; otherwise the
      // feature's name selects the attribute or link.
      if( (feature != null)&&(feature instanceof ModelElement)) {
         refSetValue(((ModelElement)feature).getName(), value);
      }
   }

   /**
    * Attribute names replace the field and mark the object changed. For association names the
    * value, or each member of a given collection, is added to the queried list and the state is
    * not changed. Unknown names throw InvalidCallException, and a null value for a boolean
    * attribute throws NullPointerException.
    */
   public void refSetValue(final String featureName,final Object value) {
      // A null name is rejected before any comparison, since compareTo would fail on it.
      if( (featureName == null)) {
          throw new InvalidNameException(featureName);
      }
      // Values are cast to the attribute type, so a wrong type throws ClassCastException and a
      // null for isAbstract or isFixedWidth throws NullPointerException on unboxing.
      if( (featureName.compareTo("name") == 0) ) {
         __name = (java.lang.String)value;
         set___State(StateEnum.STATE_CHANGED);
      }
      else if( (featureName.compareTo("visibility") == 0) ) {
         __visibility = (VisibilityKind)value;
         set___State(StateEnum.STATE_CHANGED);
      }
      else if( (featureName.compareTo("isAbstract") == 0) ) {
         __isAbstract = ((Boolean)value).booleanValue();
         set___State(StateEnum.STATE_CHANGED);
      }
      else if( (featureName.compareTo("fieldDelimiter") == 0) ) {
         __fieldDelimiter = (java.lang.String)value;
         set___State(StateEnum.STATE_CHANGED);
      }
      else if( (featureName.compareTo("isFixedWidth") == 0) ) {
         __isFixedWidth = ((Boolean)value).booleanValue();
         set___State(StateEnum.STATE_CHANGED);
      }
      else if( (featureName.compareTo("textDelimiter") == 0) ) {
         __textDelimiter = (java.lang.String)value;
         set___State(StateEnum.STATE_CHANGED);
      }
      else if( (featureName.compareTo("clientDependency") == 0) ) {
         addToLinks(getClientDependency(), value);
      }
      else if( (featureName.compareTo("constraint") == 0) ) {
         addToLinks(getConstraint(), value);
      }
      else if( (featureName.compareTo("importer") == 0) ) {
         addToLinks(getImporter(), value);
      }
      else if( (featureName.compareTo("namespace") == 0) ) {
         // Namespace is single-valued, so it goes through setNamespace and adds one ownership link
         // instead of using addToLinks.
         setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
      }
      else if( (featureName.compareTo("ownedElement") == 0) ) {
         addToLinks(getOwnedElement(), value);
      }
      else if( (featureName.compareTo("feature") == 0) ) {
         addToLinks(getFeature(), value);
      }
      else if( (featureName.compareTo("file") == 0) ) {
         addToLinks(getFile(), value);
      }
      else {
         // Unknown feature names throw InvalidCallException naming the feature.
         throw new InvalidCallException(featureName,null,"refSetValue()");
      }
   }

   /**
    * A collection value is added element by element; any other value, including null, is added as
    * one element.
    */
   private static void addToLinks(java.util.Collection links, Object value) {
      if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
      else links.add(value);
   }

   /**
    * Returns null for a feature that is not a ModelElement instead of throwing.
    */
   public Object refGetValue(final RefObject feature) {
      if(feature instanceof ModelElement)
         return refGetValue(((ModelElement)feature).getName());
      return null;
   }

   /**
    * Same name dispatch as refSetValue; booleans come back boxed, link features return a fresh
    * association query, and unknown names throw InvalidCallException.
    */
   public Object refGetValue(final String featureName) {
      if( (featureName == null)) {
          throw new InvalidNameException(featureName);
      }
      if( (featureName.compareTo("name") == 0) ) {
         return __name;
      }
      if( (featureName.compareTo("visibility") == 0) ) {
         return __visibility;
      }
      if( (featureName.compareTo("isAbstract") == 0) ) {
         return new Boolean(__isAbstract);
      }
      if( (featureName.compareTo("fieldDelimiter") == 0) ) {
         return __fieldDelimiter;
      }
      if( (featureName.compareTo("isFixedWidth") == 0) ) {
         return new Boolean(__isFixedWidth);
      }
      if( (featureName.compareTo("textDelimiter") == 0) ) {
         return __textDelimiter;
      }
      if( (featureName.compareTo("clientDependency") == 0) ) {
         return getClientDependency();
      }
      if( (featureName.compareTo("constraint") == 0) ) {
         return getConstraint();
      }
      if( (featureName.compareTo("importer") == 0) ) {
         return getImporter();
      }
      if( (featureName.compareTo("namespace") == 0) ) {
         return getNamespace();
      }
      if( (featureName.compareTo("ownedElement") == 0) ) {
         return getOwnedElement();
      }
      if( (featureName.compareTo("feature") == 0) ) {
         return getFeature();
      }
      if( (featureName.compareTo("file") == 0) ) {
         return getFile();
      }
      throw new InvalidCallException(featureName,null,"refGetValue");
   }

   /**
    * No operation is dispatched; every call returns null.
    */
   public Object refInvokeOperation(final RefObject requestedOperation,final java.util.List args) throws RefException {
      return null;
   }

   public Object refInvokeOperation(final String requestedOperation,final java.util.List args) throws RefException {
      return null;
   }

   /**
    * objType must be a MofClass. The own qualified name is compared with the encoded qualified
    * name of objType; when that fails and subtypes count, the supertypes of the meta object are
    * compared by raw qualified name, stopping at the first match.
    */
   public boolean refIsInstanceOf(final RefObject objType,boolean considerSubtypes) {
      boolean flag = false;
      MofClass mc = (MofClass)objType;
      flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
      if((!flag) && considerSubtypes) {
         MofClass mo;
         mo = (MofClass)refMetaObject();
         MofClass mcs;
         for(Iterator i=mo.allSupertypes().iterator();i.hasNext()&&!flag;) {
            mcs = (MofClass)i.next();
            flag = flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
         }
      }
      return flag;
   }

   /**
    * Needs a resolvable immediate package, since p is used without a null check. The class name is
    * the text after the last dot, for example org.omg.cwm.resource.Record.RecordDef gives
    * RecordDef; with no dot, lastIndexOf returns -1 and the whole name is used.
    */
   public RefClass refClass() {
      final RefPackage p=refImmediatePackage();
      final int n=___qualifiedName.lastIndexOf('.');
      final String name=___qualifiedName.substring(n+1);
      return p.refClass(name);
   }

   public RefFeatured refImmediateComposite() {
      return ___composite;
   }

   /**
    * Returns this object itself, whatever ___composite holds.
    */
   public RefFeatured refOutermostComposite() {
      return this;
   }

   public AssociationsContainer get___AssociationsContainer() {
      return null;
   }

   /**
    * Deletes owned elements and features first, then removes the M1 links of each and of this
    * object, and finally asks its RefClass to drop this instance.
    */
   public void refDelete() {
      ___composite = null;
      List list = new LinkedList();
      Collection c = null;
      Iterator i = null;
      RefObject ro = null;
      // Children are collected before anything is deleted, because deleting them and removing
      // links changes what these association queries return.
      c = (Collection)refGetValue("ownedElement");
      i = c.iterator();
      while(i.hasNext()) {
         ro = (RefObject)i.next();
         if( ro != null)
            list.add(ro);
      }
      c = (Collection)refGetValue("feature");
      i = c.iterator();
      while(i.hasNext()) {
         ro = (RefObject)i.next();
         if( ro != null)
            list.add(ro);
      }
      // This object is added last so its own links are removed after all children are gone.
      list.add(this);
      i = list.iterator();
      while(i.hasNext()) {
         ro = (RefObject)i.next();
         if( ro != null) {
            // Skipping this object keeps refDelete from calling itself; its links are still
            // removed on the next line.
            if( !(ro.equals(this)) ) {
               ro.refDelete();
            }
            ___repository.removeAllLinksM1(ro);
         }
      }
      // refClass depends on the qualified name and package, not on links, so it still works after
      // the links are removed.
      final RefClass rcl = refClass();
      ((IRefClass)rcl).deleteInstance(this);
   }
   /**
    * Holds the loaded RefBaseObject class; it is set by the static initializer of ___location.
    */
   static Class refBaseObjectClass;
   /**
    * Turns ClassNotFoundException into NoClassDefFoundError so it can be used inside a static
    * field initializer.
    */
   static Class classForName(String className)  {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
