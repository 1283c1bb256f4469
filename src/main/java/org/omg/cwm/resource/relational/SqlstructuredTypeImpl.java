/*
 * Represents one SQL structured type held in a metadata repository. Four attributes are kept in
 * fields, while every association is read by querying the repository's association container and
 * nothing is stored locally. Attribute setters and the reflective refSetValue write the fields and
 * fold a changed state into the lifecycle state. refGetValue and refSetValue dispatch on feature
 * names to the same getters and fields, and toString reads through refGetValue. Identity rests on
 * the MOF id: equals and hashCode use it, ___copy transfers it, and refDelete removes owned
 * elements, features and all links before removing this instance from its class.
 */
package org.omg.cwm.resource.relational;

public class SqlstructuredTypeImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, SqlstructuredType  {
   static final long serialVersionUID = -603147495l;
   /**
    * The logging location is keyed on the RefBaseObject class, loaded by name. refBaseObjectClass
    * is declared further down without an initializer, so it is still null when this static
    * initializer runs; the class is therefore loaded here and cached in that field.
    */
   protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(SqlstructuredTypeImpl.refBaseObjectClass == null ? (SqlstructuredTypeImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : SqlstructuredTypeImpl.refBaseObjectClass);
   protected String ___mofId;
   /**
    * Starts as new. Transient fields like this one, the repository and the package and composite
    * links are not written during serialization, so a deserialized object has no repository until
    * set___Repository is called.
    */
   protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
   protected final String ___generatorVersion = "1.1.1";
   protected transient com.sap.ip.mmr.IRepository ___repository;
   protected transient javax.jmi.reflect.RefObject ___metaObject;
   /**
    * Set through set___ImmediateComposite, cleared by ___copy and refDelete, and returned by
    * refImmediateComposite.
    */
   protected transient javax.jmi.reflect.RefFeatured ___composite=null;
   protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;
   /**
    * Treated as a dotted name: refClass takes the part after the last dot as the class name, and
    * refIsInstanceOf compares the whole value with an encoded metaclass name.
    */
   protected String ___qualifiedName;
   /**
    * When no package object is held, refImmediatePackage resolves ___immediatePackage lazily from
    * this name.
    */
   protected String ___qualifiedNameImmediatePackage;
   protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
   private String __name;
   private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
   private boolean __isAbstract = false;
   private java.lang.Integer __typeNumber = null;
   /**
    * Leaves the repository and MOF id null, so set___Repository and set___MofId, or ___copy, must
    * supply them before the object is used for equality or association queries.
    */
   public SqlstructuredTypeImpl() {
   }
   /**
    * Binds to the repository and draws a fresh MOF id; the attributes keep their defaults
    * (isAbstract false, the others null).
    */
   public SqlstructuredTypeImpl(com.sap.ip.mmr.IRepository repository) {
      this.___repository = repository;
      this.___mofId = com.sap.ip.mmr.Repository.createMofId();
   }
   public String getName() {
      return __name;
   }
   /**
    * Each attribute setter stores the value and then requests the changed state.
    * StateEnum.changeState decides from the current state whether the state actually becomes
    * changed.
    */
   public void setName(String newValue) {
      __name = newValue;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }
   public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility() {
      return __visibility;
   }
   public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newValue) {
      __visibility = newValue;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }
   public boolean isAbstract() {
      return __isAbstract;
   }
   public void setAbstract(boolean newValue) {
      __isAbstract = newValue;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }
   public java.lang.Integer getTypeNumber() {
      return __typeNumber;
   }
   public void setTypeNumber(java.lang.Integer newValue) {
      __typeNumber = newValue;
      set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }
   /**
    * Each association getter queries container 1 of the repository by the association's qualified
    * name, passing this object as the queried end. Results reflect the repository at call time,
    * and nothing is cached here.
    */
   public java.util.Collection getClientDependency() {
      java.util.List list;
      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient",this);
      return list;
   }
   public java.util.Collection getConstraint() {
      java.util.List list;
      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint",this);
      return list;
   }
   public java.util.Collection getImporter() {
      java.util.List list;
      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements",this);
      return list;
   }
   /**
    * Returns the first element of the ElementOwnership query, or null when the query gives null or
    * an empty list; any further elements are ignored.
    */
   public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
      java.util.List list;
      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
      Object o=null;
      if (list!=null && list.size()>0) {
          o = list.iterator().next();
      }
      return (org.omg.cwm.objectmodel.core.Namespace)o;
   }
   /**
    * Adds an ElementOwnership link between this object and the given namespace; unlike the
    * attribute setters, it does not touch the lifecycle state.
    */
   public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newValue) {
      ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);
   }
   /**
    * Uses querySecondEnd on ElementOwnership, whereas getNamespace uses queryFirstEnd. The owned
    * elements and the namespace thus come from the two opposite queries on the same association.
    */
   public java.util.Collection getOwnedElement() {
      java.util.List list;
      list = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership",this);
      return list;
   }
   public java.util.List getFeature() {
      java.util.List list;
      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ClassifierFeature",this);
      return list;
   }
   public java.util.Collection getReferencingColumn() {
      java.util.List list;
      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.resource.Relational.ColumnRefStructuredType",this);
      return list;
   }
   public java.util.Collection getColumnSet() {
      java.util.List list;
      list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.resource.Relational.ColumnSetOfStructuredType",this);
      return list;
   }
   /**
    * Sets the four attributes directly instead of through the setters. No state change is
    * requested, so a newly built object keeps STATE_NEW.
    */
   public SqlstructuredTypeImpl(com.sap.ip.mmr.IRepository repository, String name,org.omg.cwm.objectmodel.core.VisibilityKind visibility,boolean isAbstract,java.lang.Integer typeNumber) {
      this.___repository = repository;
      this.___mofId = com.sap.ip.mmr.Repository.createMofId();
      __name = name;
      __visibility = visibility;
      __isAbstract = isAbstract;
      __typeNumber = typeNumber;
   }
   public String toString() {
      // Each attribute is read through refGetValue and cut to 20 characters plus "..." when it is
      // longer; a 25-character name shows its first 20 characters followed by "...". A null value
      // prints as null.
      final int maxValueLen = 20;
      String str = ___qualifiedName + "::" + ___mofId + "(";
      Object atrV;
      String atrValue;
      atrV = this.refGetValue("name");
      atrValue = (atrV == null ? null : atrV.toString());
      if (atrValue!=null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0,maxValueLen) + "...";
      }
      str += "name='" + atrValue + "'";
      str += ',';
      atrV = this.refGetValue("visibility");
      atrValue = (atrV == null ? null : atrV.toString());
      if (atrValue!=null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0,maxValueLen) + "...";
      }
      str += "visibility='" + atrValue + "'";
      str += ',';
      atrV = this.refGetValue("isAbstract");
      atrValue = (atrV == null ? null : atrV.toString());
      if (atrValue!=null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0,maxValueLen) + "...";
      }
      str += "isAbstract='" + atrValue + "'";
      str += ',';
      atrV = this.refGetValue("typeNumber");
      atrValue = (atrV == null ? null : atrV.toString());
      if (atrValue!=null && atrValue.length() > maxValueLen) {
         atrValue = atrValue.substring(0,maxValueLen) + "...";
      }
      str += "typeNumber='" + atrValue + "'";
      str += ',';
      str += ")";
      return str;
   }
   public javax.jmi.reflect.RefObject refMetaObject() {
      return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.SQLStructuredType",false);
   }
   public javax.jmi.reflect.RefPackage refImmediatePackage() {
      // A held package equal to the root marker is reported as null. Without a held package, the
      // stored qualified name is resolved through the M1 top-level package and cached. If that
      // name is the root marker, nothing is resolved and null is returned.
      if (___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)___immediatePackage).get___QualifiedName())) {
            return null;
         }
      }
      else if (___qualifiedNameImmediatePackage != null) {
         if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
         }
      }
      return ___immediatePackage;
   }
   /**
    * When there is no immediate package, or it is the root, the repository's M1 top-level package
    * is outermost.
    */
   public javax.jmi.reflect.RefPackage refOutermostPackage() {
       javax.jmi.reflect.RefPackage rp = refImmediatePackage();
       if ( rp == null) {
           return ___repository.getTopLevelPackageM1();
       }
       if ("MOF_PACKAGE_M1_ROOT".equals(((com.sap.ip.mmr.m1layer.IMMRObject)rp).get___QualifiedName())) {
          return ___repository.getTopLevelPackageM1();
       }
      // Otherwise the immediate package is asked for its own outermost package, which replaces it
      // unless that call returns null.
      if (rp!=null && !rp.equals(this)) {
         javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
         if (rp_ != null) {
           rp = rp_;
         }
       }
       return rp;
   }
   public String refMofId() {
      return( ___mofId);
   }
   public java.util.Collection refVerifyConstraints(boolean deepVerify) {
      // A new verifier is created on each call and checks this object, deeply when deepVerify is
      // true.
      com.sap.ip.mmr.m1layer.Verifyer v
         = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
      return v.refVerifyConstraints( this, deepVerify);
   }
   public com.sap.ip.mmr.IRepository get___Repository() {
      return( ___repository);
   }
   public void set___Repository(com.sap.ip.mmr.IRepository repository) {
      ___repository = repository;
   }
   /**
    * Matches on MOF id, accepting either another repository object or a bare MOF id string. Any
    * other argument, null included, compares the id with null and yields false. hashCode uses the
    * same id, so equal objects hash alike.
    */
   public boolean equals(Object other) {
      String otherMofId = null;
      if (other instanceof javax.jmi.reflect.RefBaseObject) {
         otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
      } else if (other instanceof String) {
         otherMofId = (String)other;
      }
      return ___mofId.equals(otherMofId);
   }
   public int hashCode() {
      return ___mofId.hashCode();
   }
   public boolean is___Changed() {
      return( ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
   }
   public boolean is___New() {
      return( ___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
   }
   public com.sap.ip.mmr.StateEnum get___State() {
      return( ___state);
   }
   /**
    * The new state is computed from the old and the requested one by StateEnum.changeState rather
    * than assigned directly.
    */
   public void set___State(com.sap.ip.mmr.StateEnum state) {
      ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
   }
   public String get___GeneratorVersion() {
      return( ___generatorVersion);
   }
   public void set___CreatedAt(String createdAt) {
      ___createdAt = createdAt;
   }
   public String get___CreatedAt() {
      return( ___createdAt);
   }
   public void set___CreatedBy(String createdBy) {
      ___createdBy = createdBy;
   }
   public String get___CreatedBy() {
      return( ___createdBy);
   }
   public void set___LastChangedAt(String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
   }
   public String get___LastChangedAt() {
      return( ___lastChangedAt);
   }
   public void set___LastChangedBy(String lastChangedBy) {
      ___lastChangedBy = lastChangedBy;
   }
   public String get___LastChangedBy() {
      return( ___lastChangedBy);
   }
   public void set___Release(String release) {
      ___release = release;
   }
   public String get___Release() {
      return( ___release);
   }
   public void set___Deprecated(int deprecated) {
      ___deprecated = deprecated;
   }
   public int get___Deprecated() {
      return( ___deprecated);
   }
   public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
      ___composite = feature;
   }
   /**
    * Takes over identity, repository, naming, package link and audit data from o, and clears the
    * composite link. The four attributes are copied only when o is also a SqlstructuredType, and
    * this object's lifecycle state and instantiator stay as they were.
    */
   public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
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
      if (o instanceof SqlstructuredType) {
          this.__name = ((SqlstructuredType)o).getName();
          this.__visibility = ((SqlstructuredType)o).getVisibility();
          this.__isAbstract = ((SqlstructuredType)o).isAbstract();
          this.__typeNumber = ((SqlstructuredType)o).getTypeNumber();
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
   public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
   }
   public void set___QualifiedName(String qualifiedName) {
      ___qualifiedName=qualifiedName;
   }
   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }
   public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
      // A root marker package is stored as null, matching refImmediatePackage, which treats the
      // root as no package.
      if (immediatePackage != null
          && ((com.sap.ip.mmr.m1layer.IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
          ___immediatePackage = null;
      }
      else {
          ___immediatePackage = immediatePackage;
      }
   }
   /**
    * Walks the instantiator chain upward and inserts each ancestor at the front, so the farthest
    * comes first. Given instantiator A, A's instantiator B and B's instantiator C, the list grows
    * [A], then [B, A], then [C, B, A]. An object with no instantiator gives an empty list.
    */
   public java.util.List get___ListOfInstantiators() {
       java.util.ArrayList list = new java.util.ArrayList(1);
       com.sap.ip.mmr.m1layer.IMMRObject parent =  get___Instantiator();
       while (parent != null) {
           if (list.size() == 0) {
               list.add(parent);
           }
           else {
               list.add(0,parent);
           }
           parent = parent.get___Instantiator();
       }
       return list;
   }
   public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
      return ___instantiator;
   }
   public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
      ___instantiator = instantiator;
   }
   public boolean throwsConstraintViolations() {
      return( true);
   }
   /**
    * A feature that is not a ModelElement, including null, is ignored; otherwise its name selects
    * the branch in the string overload.
    */
   public void refSetValue(javax.jmi.reflect.RefObject feature, Object value) {
      if(feature != null && feature instanceof javax.jmi.model.ModelElement) {
         refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
      }
   }
   /**
    * Attribute names overwrite fields and request the changed state, and namespace goes through
    * setNamespace. The other association names add to the collection returned by the matching
    * getter. A null name throws InvalidNameException and an unknown one throws
    * InvalidCallException.
    */
   public void refSetValue(String featureName, Object value) {
      if (featureName == null) {
         throw new javax.jmi.reflect.InvalidNameException(featureName);
      }
      if (featureName.compareTo("name") == 0) {
         __name=(java.lang.String)value;
         set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
      }
      else if (featureName.compareTo("visibility") == 0) {
         __visibility=(org.omg.cwm.objectmodel.core.VisibilityKind)value;
         set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
      }
      else if (featureName.compareTo("isAbstract") == 0) {
         // The value is unboxed from Boolean, so null raises NullPointerException and any other
         // type raises ClassCastException.
         __isAbstract=((java.lang.Boolean)value).booleanValue();
         set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
      }
      else if (featureName.compareTo("typeNumber") == 0) {
         __typeNumber=(java.lang.Integer)value;
         set___State(com.sap.ip.mmr.StateEnum.STATE_CHANGED);
      }
      else if (featureName.compareTo("clientDependency") == 0) {
         // A collection adds each of its members to the queried list, a single object itself.
         addToLinks(getClientDependency(), value);
      }
      else if (featureName.compareTo("constraint") == 0) {
         addToLinks(getConstraint(), value);
      }
      else if (featureName.compareTo("importer") == 0) {
         addToLinks(getImporter(), value);
      }
      else if (featureName.compareTo("namespace") == 0) {
         setNamespace((org.omg.cwm.objectmodel.core.Namespace)value);
      }
      else if (featureName.compareTo("ownedElement") == 0) {
         addToLinks(getOwnedElement(), value);
      }
      else if (featureName.compareTo("feature") == 0) {
         addToLinks(getFeature(), value);
      }
      else if (featureName.compareTo("referencingColumn") == 0) {
         addToLinks(getReferencingColumn(), value);
      }
      else if (featureName.compareTo("columnSet") == 0) {
         addToLinks(getColumnSet(), value);
      }
      else {
         throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
      }
   }
   /**
    * Adds to the collection handed in, which for refSetValue is the fresh result of an association
    * query.
    */
   private static void addToLinks(java.util.Collection links, Object value) {
      if (value instanceof java.util.Collection)
         links.addAll((java.util.Collection)value);
      else
         links.add(value);
   }
   /**
    * Unlike refSetValue, which skips such features silently, a feature that is not a ModelElement
    * (null included) returns null here.
    */
   public Object refGetValue(javax.jmi.reflect.RefObject feature) {
      if(feature instanceof javax.jmi.model.ModelElement) {
         return( refGetValue(((javax.jmi.model.ModelElement)feature).getName()));
      }
      else {
         return( null);
      }
   }
   /**
    * Dispatches on the same names as refSetValue. isAbstract is boxed into a new Boolean, and
    * association names run the repository queries.
    */
   public Object refGetValue(String featureName) {
      if (featureName == null) {
         throw new javax.jmi.reflect.InvalidNameException(featureName);
      }
      if (featureName.compareTo("name") == 0) {
         return( __name);
      }
      else if (featureName.compareTo("visibility") == 0) {
         return( __visibility);
      }
      else if (featureName.compareTo("isAbstract") == 0) {
         return( new java.lang.Boolean( __isAbstract));
      }
      else if (featureName.compareTo("typeNumber") == 0) {
         return( __typeNumber);
      }
      else if (featureName.compareTo("clientDependency") == 0) {
         return( getClientDependency());
      }
      else if (featureName.compareTo("constraint") == 0) {
         return( getConstraint());
      }
      else if (featureName.compareTo("importer") == 0) {
         return( getImporter());
      }
      else if (featureName.compareTo("namespace") == 0) {
         return( getNamespace());
      }
      else if (featureName.compareTo("ownedElement") == 0) {
         return( getOwnedElement());
      }
      else if (featureName.compareTo("feature") == 0) {
         return( getFeature());
      }
      else if (featureName.compareTo("referencingColumn") == 0) {
         return( getReferencingColumn());
      }
      else if (featureName.compareTo("columnSet") == 0) {
         return( getColumnSet());
      }
      else {
         throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
      }
   }
   /**
    * Both overloads return null for every operation and ignore the arguments.
    */
   public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
      return( null);
   }
   public Object refInvokeOperation(String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {
      return( null);
   }
   /**
    * First compares this object's qualified name with the encoded qualified name of objType. If
    * that fails and subtypes are considered, it walks all supertypes of this object's metaclass
    * and succeeds on the first whose qualified name equals that of objType. objType must be a
    * MofClass, or the cast fails.
    */
   public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes) {
      boolean flag;
      flag = false;
      javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
      flag = ___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
      if (!flag && considerSubtypes) {
         javax.jmi.model.MofClass mo =
            (javax.jmi.model.MofClass)refMetaObject();
         java.util.Iterator i = mo.allSupertypes().iterator();
         while (i.hasNext() && !flag) {
            javax.jmi.model.MofClass mcs =
               (javax.jmi.model.MofClass)i.next();
            flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
         }
      }
      return( flag);
   }
   public javax.jmi.reflect.RefClass refClass() {
      javax.jmi.reflect.RefPackage p = refImmediatePackage();
      // "a.b.Type" gives "Type"; for a name without a dot, lastIndexOf returns -1 and the whole
      // name is used.
      int n = ___qualifiedName.lastIndexOf('.');
      String name = ___qualifiedName.substring(n+1);
      return( p.refClass(name));
   }
   public javax.jmi.reflect.RefFeatured refImmediateComposite() {
      return( ___composite);
   }
   /**
    * Returns this object itself, whatever ___composite holds.
    */
   public javax.jmi.reflect.RefFeatured refOutermostComposite() {
      return( this);
   }
   /**
    * Returns null; association access goes through the repository's container 1 instead.
    */
   public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
      return( null);
   }
   /**
    * Owned elements and features are first gathered into a separate list, skipping nulls, with
    * this object appended last, so deletion runs over a fixed list rather than over the queried
    * collections. Each child is deleted through its own refDelete, and every entry, this one
    * included, has all its links removed from the repository. Finally this instance is removed
    * from the extent of its class.
    */
   public void refDelete() {
      ___composite = null;
      java.util.List list=new java.util.LinkedList();
      java.util.Collection c = null;
      java.util.Iterator i = null;
      javax.jmi.reflect.RefObject ro = null;
      c = (java.util.Collection)refGetValue("ownedElement");
      i = c.iterator();
      while (i.hasNext()) {
          ro = (javax.jmi.reflect.RefObject)i.next();
          if (ro != null) {
             list.add(ro);
          }
      }
      c = (java.util.Collection)refGetValue("feature");
      i = c.iterator();
      while (i.hasNext()) {
          ro = (javax.jmi.reflect.RefObject)i.next();
          if (ro != null) {
             list.add(ro);
          }
      }
      list.add(this);
      i = list.iterator();
      while (i.hasNext()) {
          ro = (javax.jmi.reflect.RefObject)i.next();
          if (ro != null) {
              if (!ro.equals(this)) {
                 ro.refDelete();
              }
              ___repository.removeAllLinksM1(ro);
          }
      }
      javax.jmi.reflect.RefClass rcl = this.refClass();
      ((com.sap.ip.mmr.m1layer.IRefClass)rcl).deleteInstance(this);
   }
   static Class refBaseObjectClass;
   /**
    * Turns a missing class into NoClassDefFoundError, an unchecked Error, so the static
    * initializer can call this without handling a checked exception.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
