/*
 * Holds one SQL simple type element of a metadata repository: name, visibility, the abstract flag
 * and nullable Integer type properties live in fields, while relationships such as namespace,
 * owned elements and features live as links in the repository's associations container. Typed
 * setters and the name-based refSetValue both write the fields and pass STATE_CHANGED to
 * set___State, and refGetValue and refSetValue dispatch feature names to those fields or link
 * queries, which toString and refDelete build on. Identity rests only on the MOF id, which equals
 * and hashCode compare. Package and class lookups resolve the stored qualified names against the
 * repository's M1 top-level package, treating the root package name as no package, so the
 * repository must be set before any link or lookup method runs.
 */
package org.omg.cwm.resource.relational;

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

public  class SqlsimpleTypeImpl implements Serializable, IMMRObject, SqlsimpleType {
  static final long serialVersionUID = -1080510086L;
  /**
   * The logging location is keyed by the RefBaseObject class, which class$ loads by name once and
   * caches in refBaseObjectClass.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((SqlsimpleTypeImpl.refBaseObjectClass == null ? (SqlsimpleTypeImpl.refBaseObjectClass = class$("javax.jmi.reflect.RefBaseObject")) : SqlsimpleTypeImpl.refBaseObjectClass));
  protected String ___mofId;
  /**
   * New objects start in STATE_NEW; because the field is transient and field initializers do not
   * rerun on deserialization, a deserialized object has a null state until set___State is called.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Transient, so after deserialization it is null and every link query, package lookup and
   * refDelete throws NullPointerException until set___Repository or ___copy sets it again.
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
   * Dot-separated name read by refClass and refIsInstanceOf; both dereference it, so it must be
   * set through set___QualifiedName or ___copy first.
   */
  protected String ___qualifiedName;
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Lazily filled cache for refImmediatePackage, resolved from ___qualifiedNameImmediatePackage on
   * first use.
   */
  protected transient RefPackage ___immediatePackage = null;
  private String __name;
  private VisibilityKind __visibility;
  private boolean __isAbstract = false;
  /**
   * The Integer properties use null for "not set"; toString then prints the text null for them.
   */
  private Integer __typeNumber = null;
  private Integer __characterMaximumLength = null;
  private Integer __characterOctetLength = null;
  private Integer __numericPrecision = null;
  private Integer __numericPrecisionRadix = null;
  private Integer __numericScale = null;
  private Integer __dateTimePrecision = null;
  /**
   * Leaves the MOF id and repository null, so equals and hashCode throw NullPointerException until
   * set___MofId or ___copy supplies an id.
   */
  public SqlsimpleTypeImpl() {
  }
  public SqlsimpleTypeImpl( IRepository repository ) {
    this.___repository = repository;
    // Each instance gets its own fresh MOF id, which equals and hashCode use as its identity.
    this.___mofId = Repository.createMofId();
  }
  public String getName() {
    return __name;
  }
  /**
   * This and each setter below store the value as given, with no null or range check, and then
   * request STATE_CHANGED even when the value is unchanged; the resulting state is whatever
   * StateEnum.changeState returns for the current state.
   */
  public void setName( String newValue ) {
    __name = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }
  public VisibilityKind getVisibility() {
    return __visibility;
  }
  public void setVisibility( VisibilityKind newValue ) {
    __visibility = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }
  public boolean isAbstract() {
    return __isAbstract;
  }
  public void setAbstract( boolean newValue ) {
    __isAbstract = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }
  public Integer getTypeNumber() {
    return __typeNumber;
  }
  public void setTypeNumber( Integer newValue ) {
    __typeNumber = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }
  public Integer getCharacterMaximumLength() {
    return __characterMaximumLength;
  }
  public void setCharacterMaximumLength( Integer newValue ) {
    __characterMaximumLength = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }
  public Integer getCharacterOctetLength() {
    return __characterOctetLength;
  }
  public void setCharacterOctetLength( Integer newValue ) {
    __characterOctetLength = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }
  public Integer getNumericPrecision() {
    return __numericPrecision;
  }
  public void setNumericPrecision( Integer newValue ) {
    __numericPrecision = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }
  public Integer getNumericPrecisionRadix() {
    return __numericPrecisionRadix;
  }
  public void setNumericPrecisionRadix( Integer newValue ) {
    __numericPrecisionRadix = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }
  public Integer getNumericScale() {
    return __numericScale;
  }
  public void setNumericScale( Integer newValue ) {
    __numericScale = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }
  public Integer getDateTimePrecision() {
    return __dateTimePrecision;
  }
  public void setDateTimePrecision( Integer newValue ) {
    __dateTimePrecision = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }

  public Collection getClientDependency() {
    // The association is queried from its first end with this object; the returned collection
    // comes straight from the container, and refSetValue adds to it for the clientDependency
    // feature.
    return this.___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.DependencyClient", this );
  }

  public Collection getConstraint() {
    return this.___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementConstraint", this );
  }

  public Collection getImporter() {
    return this.___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ImportedElements", this );
  }

  public Namespace getNamespace() {
    // Only the first element of the result is used as the owner; a null or empty list yields a
    // null namespace, and any further entries are ignored.
    List list = this.___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership", this );
    Object o = null;
    if ((list != null) && (list.size() > 0)) {
      o = list.iterator().next();
    }
    return (Namespace)o;
  }

  public void setNamespace( Namespace newValue ) {
    // Only adds a link through refAddLink; whether an earlier ownership link is replaced is
    // decided by the container, not here.
    this.___repository.getAssociationsContainer(1).refAddLink( "org.omg.cwm.objectmodel.Core.ElementOwnership", this , newValue);
  }

  public Collection getOwnedElement() {
    // The same ElementOwnership association as getNamespace, queried from the second end, so here
    // this object is the owning side.
    return this.___repository.getAssociationsContainer(1).querySecondEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership", this );
  }

  public List getFeature() {
    return this.___repository.getAssociationsContainer(1).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ClassifierFeature", this );
  }

  /**
   * Fields are assigned directly without set___State, so an object built this way stays in
   * STATE_NEW.
   */
  public SqlsimpleTypeImpl( IRepository repository, String name, VisibilityKind visibility, boolean isAbstract, Integer typeNumber, Integer characterMaximumLength, Integer characterOctetLength, Integer numericPrecision, Integer numericPrecisionRadix, Integer numericScale, Integer dateTimePrecision ) {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
    this.__name = name;
    this.__visibility = visibility;
    this.__isAbstract = isAbstract;
    this.__typeNumber = typeNumber;
    this.__characterMaximumLength = characterMaximumLength;
    this.__characterOctetLength = characterOctetLength;
    this.__numericPrecision = numericPrecision;
    this.__numericPrecisionRadix = numericPrecisionRadix;
    this.__numericScale = numericScale;
    this.__dateTimePrecision = dateTimePrecision;
  }

  /**
   * Builds "qualifiedName::mofId(name='…',visibility='…',…)" from refGetValue results for the ten
   * attributes; a null value prints as null and a value longer than 20 characters is cut to its
   * first 20 plus "...", so a 25-character name shows 20 characters and "...".
   */
  public String toString() {
    final int maxValueLen = 20;

    // A missing qualified name or MOF id appears here as the text null rather than failing.
    String str = ___qualifiedName + "::" + ___mofId + "(";

    String atrValue = null;
    str += "name='";
    Object atrV = this.refGetValue( "name" );
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str += atrValue + "'";
    str += ',';
    atrValue = null;
    str += "visibility='";
    atrV = this.refGetValue( "visibility" );
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str += atrValue + "'";
    str += ',';
    atrValue = null;
    str += "isAbstract='";
    atrV = this.refGetValue( "isAbstract" );
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str += atrValue + "'";
    str += ',';
    atrValue = null;
    str += "typeNumber='";
    atrV = this.refGetValue( "typeNumber" );
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str += atrValue + "'";
    str += ',';
    atrValue = null;
    str += "characterMaximumLength='";
    atrV = this.refGetValue( "characterMaximumLength" );
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str += atrValue + "'";
    str += ',';
    atrValue = null;
    str += "characterOctetLength='";
    atrV = this.refGetValue( "characterOctetLength" );
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str += atrValue + "'";
    str += ',';
    atrValue = null;
    str += "numericPrecision='";
    atrV = this.refGetValue( "numericPrecision" );
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str += atrValue + "'";
    str += ',';
    atrValue = null;
    str += "numericPrecisionRadix='";
    atrV = this.refGetValue( "numericPrecisionRadix" );
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str += atrValue + "'";
    str += ',';
    atrValue = null;
    str += "numericScale='";
    atrV = this.refGetValue( "numericScale" );
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str += atrValue + "'";
    str += ',';
    atrValue = null;
    str += "dateTimePrecision='";
    atrV = this.refGetValue( "dateTimePrecision" );
    if (atrV == null) {
      atrValue = null;
    } else {
      atrValue = atrV.toString();
    }
    if ((atrValue != null) && (atrValue.length() > maxValueLen)) {
      atrValue = atrValue.substring(0,maxValueLen) + "...";
    }
    str += atrValue + "'";
    str += ")";
    return str;
  }

  public RefObject refMetaObject() {
     // The metaobject is looked up by name in the repository on every call; nothing is cached.
     return this.___repository.selectM2ByName( "org.omg.cwm.resource.Relational.SQLSimpleType", false );
  }

  /**
   * A cached package whose qualified name is the root yields null; with no cache, the package is
   * resolved by name only when that name is set and is not the root, and the result is cached for
   * later calls.
   */
  public RefPackage refImmediatePackage() {
    if (this.___immediatePackage != null) {
      // The cached package must implement IMMRObject, otherwise this cast throws
      // ClassCastException.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (    (this.___qualifiedNameImmediatePackage != null)
                && (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(this.___qualifiedNameImmediatePackage);
    }
    return this.___immediatePackage;
  }

  /**
   * With no enclosing package, or only the root, the repository's M1 top-level package is
   * outermost.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return this.___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return this.___repository.getTopLevelPackageM1();
    }

    // Delegates to the immediate package's own refOutermostPackage, skipping delegation when the
    // package compares equal to this object and keeping the immediate package when the delegate
    // returns null.
    if (    (rp != null)
         && (!rp.equals(this))) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  public String refMofId() {
    return this.___mofId;
  }

  public Collection refVerifyConstraints(boolean deepVerify) {
    // Constraint checking is handed to a newly created Verifyer; deepVerify is passed through
    // unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  public IRepository get___Repository() {
    return this.___repository;
  }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  /**
   * Accepts either another repository object, compared by refMofId, or a String holding a MOF id,
   * so equals("abc") is true when this id is "abc"; any other argument leaves otherMofId null and
   * gives false.
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode() {
    // Based only on the MOF id, matching equals for repository objects.
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {
    return (this.___state == StateEnum.STATE_CHANGED);
  }

  public boolean is___New() {
    return (this.___state == StateEnum.STATE_NEW);
  }

  public StateEnum get___State() {
    return this.___state;
  }

  public void set___State(StateEnum state) {
    // The new state is computed from the current and requested states by StateEnum.changeState, so
    // requesting a state does not simply overwrite it.
    this.___state = StateEnum.changeState(this.___state, state);
  }

  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  public void set___CreatedAt( String createdAt ) {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return this.___createdAt;
  }

  public void set___CreatedBy( String createdBy ) {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return this.___createdBy;
  }

  public void set___LastChangedAt( String lastChangedAt ) {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }

  public void set___LastChangedBy( String lastChangedBy ) {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  public void set___Release( String release ) {
    this.___release = release;
  }

  public String get___Release() {
    return this.___release;
  }

  public void set___Deprecated( int deprecated ) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return this.___deprecated;
  }
  public void set___ImmediateComposite( RefFeatured feature ) {
    // Stores the owning composite for refImmediateComposite; ___copy and refDelete reset it to
    // null.
    this.___composite = feature;
  }

  /**
   * Copies identity and bookkeeping from any IMMRObject, and attribute values only when the source
   * is a SqlsimpleType; the composite is cleared, and the state and instantiator of this object
   * are left as they were.
   */
  public void ___copy( IMMRObject o ) {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    // Assigned directly, so unlike set___ImmediatePackage a root package is kept here rather than
    // turned into null.
    this.___immediatePackage = o.get___ImmediatePackage();
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
    if (o instanceof SqlsimpleType) {
      this.__name = ((SqlsimpleType)o).getName();
      this.__visibility = ((SqlsimpleType)o).getVisibility();
      this.__isAbstract = ((SqlsimpleType)o).isAbstract();
      this.__typeNumber = ((SqlsimpleType)o).getTypeNumber();
      this.__characterMaximumLength = ((SqlsimpleType)o).getCharacterMaximumLength();
      this.__characterOctetLength = ((SqlsimpleType)o).getCharacterOctetLength();
      this.__numericPrecision = ((SqlsimpleType)o).getNumericPrecision();
      this.__numericPrecisionRadix = ((SqlsimpleType)o).getNumericPrecisionRadix();
      this.__numericScale = ((SqlsimpleType)o).getNumericScale();
      this.__dateTimePrecision = ((SqlsimpleType)o).getDateTimePrecision();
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
    // A root package is stored as null, so refImmediatePackage treats the object as having no
    // enclosing package.
    if (immediatePackage != null && ( (IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }

  /**
   * Walks the instantiator chain upward from the direct instantiator and inserts each ancestor at
   * the front, so the list runs outermost first: if B instantiated this and A instantiated B, the
   * result is [A, B]; with no instantiator it is empty.
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    for (IMMRObject parent = get___Instantiator();
         parent != null;
         parent = parent.get___Instantiator()) {
      if (list.size() == 0) {
        list.add(parent);
      } else {
        list.add(0, parent);
      }
    }
    return list;
  }

  public IMMRObject get___Instantiator() {
    return this.___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() { return true; }

  /**
   * Only ModelElement features are handled, by forwarding their name; a null or other feature is
   * ignored without any error.
   */
  public void refSetValue(RefObject feature, Object value) {
    if (feature != null) {
      if (feature instanceof ModelElement) {
        refSetValue(((ModelElement)feature).getName(), value);
      }
    }
  }

  /**
   * Dispatches on the exact feature name: attribute names cast the value and mark the object
   * changed, link names add to the repository links, a null name throws InvalidNameException and
   * an unknown name throws InvalidCallException; a value of the wrong type throws
   * ClassCastException.
   */
  public void refSetValue(String featureName, Object value) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    } else if (featureName.compareTo("name") == 0) {
      this.__name = (String) value;
      this.set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("visibility") == 0) {
      this.__visibility = (VisibilityKind) value;
      this.set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("isAbstract") == 0) {
      // Unboxing needs a non-null Boolean; null throws NullPointerException before the field
      // changes.
      this.__isAbstract = ( (Boolean) value ).booleanValue();
      this.set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("typeNumber") == 0) {
      this.__typeNumber = (Integer) value;
      this.set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("characterMaximumLength") == 0) {
      this.__characterMaximumLength = (Integer) value;
      this.set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("characterOctetLength") == 0) {
      this.__characterOctetLength = (Integer) value;
      this.set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("numericPrecision") == 0) {
      this.__numericPrecision = (Integer) value;
      this.set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("numericPrecisionRadix") == 0) {
      this.__numericPrecisionRadix = (Integer) value;
      this.set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("numericScale") == 0) {
      this.__numericScale = (Integer) value;
      this.set___State(StateEnum.STATE_CHANGED);
    } else if (featureName.compareTo("dateTimePrecision") == 0) {
      this.__dateTimePrecision = (Integer) value;
      this.set___State(StateEnum.STATE_CHANGED);
    } else  if (featureName.compareTo("clientDependency") == 0) { 
      addToLinks( this.getClientDependency(), value );
    } else  if (featureName.compareTo("constraint") == 0) { 
      addToLinks( this.getConstraint(), value );
    } else  if (featureName.compareTo("importer") == 0) { 
      addToLinks( this.getImporter(), value );
    } else  if (featureName.compareTo("namespace") == 0) { 
      // namespace is single-valued, so the value is cast to Namespace and linked through
      // setNamespace instead of addToLinks.
      this.setNamespace( (Namespace) value );
    } else  if (featureName.compareTo("ownedElement") == 0) { 
      addToLinks( this.getOwnedElement(), value );
    } else  if (featureName.compareTo("feature") == 0) { 
      addToLinks( this.getFeature(), value );
    } else {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }			}

  /** A collection adds each of its members to the links, a single object is added itself. */
  private static void addToLinks(Collection links, Object value) {
    // A Collection value is treated as a group of link targets, so a collection can never itself
    // be added as one target.
    if (value instanceof Collection)
      links.addAll( (Collection) value );
    else
      links.add( value );
  }

  public Object refGetValue(RefObject feature) {
    // A feature that is not a ModelElement, including null, yields null here instead of the
    // exceptions the String overload throws.
    if (feature instanceof ModelElement) {
      return refGetValue( ( (ModelElement) feature ).getName() );
    } else {
      return null;
    }
  }

  /**
   * Mirrors refSetValue's name table: attributes return the fields, link names return fresh
   * container queries, a null name throws InvalidNameException and an unknown name throws
   * InvalidCallException.
   */
  public Object refGetValue(String featureName) {
    if (featureName == null) {
      throw new InvalidNameException(featureName);
    } else if (featureName.compareTo("name") == 0) {
      return this.__name;
    } else if (featureName.compareTo("visibility") == 0) {
      return this.__visibility;
    } else if (featureName.compareTo("isAbstract") == 0) {
      // The primitive flag is boxed into a new Boolean on each call, which is what toString prints
      // as true or false.
      return new Boolean(this.__isAbstract);
    } else if (featureName.compareTo("typeNumber") == 0) {
      return this.__typeNumber;
    } else if (featureName.compareTo("characterMaximumLength") == 0) {
      return this.__characterMaximumLength;
    } else if (featureName.compareTo("characterOctetLength") == 0) {
      return this.__characterOctetLength;
    } else if (featureName.compareTo("numericPrecision") == 0) {
      return this.__numericPrecision;
    } else if (featureName.compareTo("numericPrecisionRadix") == 0) {
      return this.__numericPrecisionRadix;
    } else if (featureName.compareTo("numericScale") == 0) {
      return this.__numericScale;
    } else if (featureName.compareTo("dateTimePrecision") == 0) {
      return this.__dateTimePrecision;
    } else  if (featureName.compareTo("clientDependency") == 0) { 
      return this.getClientDependency();
    } else  if (featureName.compareTo("constraint") == 0) { 
      return this.getConstraint();
    } else  if (featureName.compareTo("importer") == 0) { 
      return this.getImporter();
    } else  if (featureName.compareTo("namespace") == 0) { 
      return this.getNamespace();
    } else  if (featureName.compareTo("ownedElement") == 0) { 
      return this.getOwnedElement();
    } else  if (featureName.compareTo("feature") == 0) { 
      return this.getFeature();
    } else {
      throw new InvalidCallException(featureName, null, "refGetValue");
    }			}

  /**
   * No operations are supported; both overloads return null for any request and arguments.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
    return null;
  }

  /**
   * First compares this object's qualified name with the type's encoded qualified name; if that
   * fails and subtypes count, it scans all supertypes of this object's metaclass, comparing
   * unencoded qualified names, and stops at the first match. objType must be a MofClass or the
   * cast throws.
   */
  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
    boolean flag = false;
    MofClass mc = (MofClass)objType;
    flag = this.___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0;
    if (    (!flag)
         && (considerSubtypes)) {
      MofClass mo = (MofClass)refMetaObject();
      Iterator i = mo.allSupertypes().iterator();
      while (    (i.hasNext())
              && (!flag)) {
        MofClass mcs = (MofClass)i.next();
        flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
      }
    }
    return flag;
  }

  /**
   * Takes the text after the last dot of the qualified name, so "a.b.X" gives "X", and a name
   * without a dot is used whole because lastIndexOf returns -1; with no immediate package, p is
   * null and the call throws.
   */
  public RefClass refClass() {
    RefPackage p = this.refImmediatePackage();
    int n = this.___qualifiedName.lastIndexOf('.');
    String name = this.___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }

  public RefFeatured refImmediateComposite() {
    return this.___composite;
  }

  public RefFeatured refOutermostComposite() {
    // This object is always reported as its own outermost composite, regardless of ___composite.
    return (RefFeatured)this;
  }

  /**
   * Always null for this object; its links are reached through the repository's associations
   * container instead.
   */
  public AssociationsContainer get___AssociationsContainer() {
    return null;
  }

  /**
   * Deletes owned elements and features first, then removes all M1 links of each of them and of
   * this object, and finally removes this instance from its class.
   */
  public void refDelete() {
    this.___composite = null;
    List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;
    // Members are copied into a separate list first, so the later deletions and link removals do
    // not run while the returned collections are being iterated.
    c   = (Collection)this.refGetValue("ownedElement");
    i   = c.iterator();
    while (i.hasNext()) {
        ro = (RefObject)i.next();
      if (ro != null) {
        list.add(ro);
      }
    }
    c   = (Collection)this.refGetValue("feature");
    i   = c.iterator();
    while (i.hasNext()) {
        ro = (RefObject)i.next();
      if (ro != null) {
        list.add(ro);
      }
    }
    list.add(this);
    i   = list.iterator();
    while (i.hasNext()) {
      ro = (RefObject)i.next();
      if (ro != null) {
        // Each member is deleted through its own refDelete, which may recurse into its members;
        // this object is in the list only so its links get removed, and it is not deleted
        // recursively here.
        if (!ro.equals(this)) {
          ro.refDelete();
        }
        this.___repository.removeAllLinksM1(ro);
      }
    }
    // refClass needs the immediate package and qualified name, so both must still resolve at this
    // point; the class must implement IRefClass for deleteInstance.
    RefClass rcl = this.refClass();
    ((IRefClass)rcl).deleteInstance(this);
  }
  /**
   * Cached class object used to look up the logging location.
   */
  static Class refBaseObjectClass;

  /**
   * Loads a class by name and converts a missing class into NoClassDefFoundError, an unchecked
   * Error, so it can be used inside the static field initializer above.
   */
  static Class class$(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }
}
