/*
 * Holds a relational trigger's attributes in fields and exposes them through typed getters and
 * setters and, by attribute name, through refGetValue and refSetValue. Associations (namespace,
 * table, client dependencies, constraints, importers, used column sets) are not stored here; each
 * read queries association container 1 of the repository, and each single-valued write adds a link
 * there. Each setter of a stored attribute moves the instance state through set___State, so the
 * repository can tell new instances from modified ones. Identity is the mofId, which equals and
 * hashCode compare. Package and class lookups are resolved lazily from stored qualified names, and
 * refDelete removes composed expressions and links before dropping the instance from its class
 * extent.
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
import javax.jmi.reflect.CompositionViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.BooleanExpression;
import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;
import org.omg.cwm.resource.relational.enumerations.ActionOrientationType;
import org.omg.cwm.resource.relational.enumerations.ConditionTimingType;
import org.omg.cwm.resource.relational.enumerations.EventManipulationType;

public class TriggerImpl implements Serializable, IMMRObject, Trigger {
  static final long serialVersionUID = 986593240L;
  /**
   * Resolved once when the class is loaded, through ___Class; if that class cannot be loaded,
   * class initialization fails with NoClassDefFoundError.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation(___Class("javax.jmi.reflect.RefBaseObject"));//$NON-NLS-1$
  /**
   * Identity of the instance: equals, hashCode and refMofId all read it. It is null after the
   * no-argument constructor, so it must be set through set___MofId or ___copy before equals or
   * hashCode are used.
   */
  protected String ___mofId;
  /**
   * Only changed through set___State, which merges the requested state with the current one
   * through StateEnum.changeState instead of overwriting it.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";//$NON-NLS-1$
  /**
   * Transient, so it is not serialized with the object; association queries, refMetaObject,
   * refOutermostPackage and refDelete all call into it, so it must be set by a repository
   * constructor, set___Repository or ___copy first.
   */
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;
  /**
   * Owner of this object, written only through set___ImmediateComposite. The composition checks in
   * setActionCondition and setActionStatement read the child's copy of this field through
   * refImmediateComposite.
   */
  protected transient RefFeatured ___composite = null;
  protected transient IMMRObject ___instantiator;
  protected String ___createdAt;
  protected String ___createdBy;
  protected String ___lastChangedAt;
  protected String ___lastChangedBy;
  protected String ___release;
  protected int ___deprecated;
  /**
   * Encoded qualified name of the metaclass: toString prints it first, refIsInstanceOf compares
   * against it and refClass takes the text after its last dot as the class name.
   */
  protected String ___qualifiedName;
  /**
   * Kept as a string so refImmediatePackage can re-resolve the transient ___immediatePackage
   * whenever that cache is null.
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Cache filled by refImmediatePackage; set___ImmediatePackage stores null instead of the root
   * package.
   */
  protected transient RefPackage ___immediatePackage = null;
  /**
   * The stored attribute values. The typed accessors, refGetValue, refSetValue, ___copy, toString
   * and the domain constructor all list them by hand, so a new attribute needs an entry in each.
   */
  private String __name;
  private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
  private org.omg.cwm.resource.relational.enumerations.EventManipulationType __eventManipulation;
  private org.omg.cwm.objectmodel.core.BooleanExpression __actionCondition;
  private org.omg.cwm.objectmodel.core.ProcedureExpression __actionStatement;
  private org.omg.cwm.resource.relational.enumerations.ActionOrientationType __actionOrientation;
  private org.omg.cwm.resource.relational.enumerations.ConditionTimingType __conditionTiming;
  private String __conditionReferenceNewTable;
  private String __conditionReferenceOldTable;

  /**
   * Leaves the mofId and repository null; callers must supply both, for example through ___copy,
   * before identity checks or repository calls.
   */
  public TriggerImpl() {

  }

  public TriggerImpl(IRepository pRepository) {
    //create mofId
    ___repository = pRepository;
    // The mofId comes from the repository and becomes the identity used by equals and hashCode.
    ___mofId = Repository.createMofId();

  }

  //reflective features
  public String getName() {
    return __name;
  }

  public void setName(String newValue) {
    __name = newValue;
    // The resulting state is whatever StateEnum.changeState gives for the current state and
    // STATE_CHANGED, so a new instance is not simply forced to changed here.
    set___State(StateEnum.STATE_CHANGED);
  }

  public VisibilityKind getVisibility() {
    return __visibility;
  }

  public void setVisibility(VisibilityKind newValue) {
    __visibility = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public EventManipulationType getEventManipulation() {
    return __eventManipulation;
  }

  public void setEventManipulation(EventManipulationType newValue) {
    __eventManipulation = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public BooleanExpression getActionCondition() {
    return __actionCondition;
  }

  /**
   * An expression may be owned by one object only. A new value is accepted when it has no owner
   * yet or is already owned by this trigger, and is then marked as owned by this trigger.
   */
  public void setActionCondition(BooleanExpression newValue) {
    //composition
    if (newValue != null) {
      // Setting the same expression again on this trigger passes the check, because its owner is
      // this object; an expression owned by another trigger throws and leaves the field unchanged.
      if (((RefObject)newValue).refImmediateComposite() != null && ((RefObject)newValue).refImmediateComposite() != this) {
        throw new CompositionViolationException(newValue, null);
      }
      ((IMMRObject)newValue).set___ImmediateComposite(this);
    }

    // A null value skips the ownership handling and just clears the field.
    __actionCondition = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public ProcedureExpression getActionStatement() {
    return __actionStatement;
  }

  /**
   * Follows the same ownership rule as setActionCondition: an expression already owned by another
   * object is rejected before anything is stored.
   */
  public void setActionStatement(ProcedureExpression newValue) {
    //composition
    if (newValue != null) {
      if (((RefObject)newValue).refImmediateComposite() != null && ((RefObject)newValue).refImmediateComposite() != this) {
        throw new CompositionViolationException(newValue, null);
      }
      ((IMMRObject)newValue).set___ImmediateComposite(this);
    }

    __actionStatement = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public ActionOrientationType getActionOrientation() {
    return __actionOrientation;
  }

  public void setActionOrientation(ActionOrientationType newValue) {
    __actionOrientation = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public ConditionTimingType getConditionTiming() {
    return __conditionTiming;
  }

  public void setConditionTiming(ConditionTimingType newValue) {
    __conditionTiming = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public String getConditionReferenceNewTable() {
    return __conditionReferenceNewTable;
  }

  public void setConditionReferenceNewTable(String newValue) {
    __conditionReferenceNewTable = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public String getConditionReferenceOldTable() {
    return __conditionReferenceOldTable;
  }

  public void setConditionReferenceOldTable(String newValue) {
    __conditionReferenceOldTable = newValue;
    set___State(StateEnum.STATE_CHANGED);
  }

  public Collection getClientDependency() {
    // Nothing is cached: every call queries the association afresh with this trigger as the known
    // end. refSetValue adds to the list returned here through ___addValues.
    List l = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);//$NON-NLS-1$
    return l;
  }

  public Collection getConstraint() {
    List l = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);//$NON-NLS-1$
    return l;
  }

  public Collection getImporter() {
    List l = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);//$NON-NLS-1$
    return l;
  }

  public Namespace getNamespace() {
    // Uses queryFirstEnd because setNamespace links this trigger as the first end of the
    // ElementOwnership association.
    List l = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);//$NON-NLS-1$
    Object o = null;
    // Single-valued view of the query: a null or empty result gives null, and with several links
    // only the first the iterator yields is returned.
    if (l != null && l.size() > 0) {
      //return single item, not a collection
      o = l.iterator().next();
    }

    return (Namespace) o;
  }

  public void setNamespace(Namespace newValue) {
    // Only adds a link through refAddLink; unlike the attribute setters it does not call
    // set___State.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership",this,newValue);//$NON-NLS-1$

  }

  public Table getTable() {
    // Uses querySecondEnd because setTable links the table as the first end and this trigger as
    // the second end of TableOwningTrigger.
    List l = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.resource.Relational.TableOwningTrigger", this);//$NON-NLS-1$
    Object o = null;
    if (l != null && l.size() > 0) {
      //return single item, not a collection
      o = l.iterator().next();
    }

    return (Table) o;
  }

  public void setTable(Table newValue) {
    // Argument order puts the table first and the trigger second, which is what getTable's
    // querySecondEnd relies on; like setNamespace it does not call set___State.
    ___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.resource.Relational.TableOwningTrigger",newValue,this);//$NON-NLS-1$

  }

  public Collection getUsedColumnSet() {
    // Queried with this trigger as the second end of the association; a fresh query on every call.
    List l = ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.resource.Relational.TriggerUsingColumnSet", this);//$NON-NLS-1$
    return l;
  }

  //domain specific constructor
  public TriggerImpl(IRepository pRepository, String name, VisibilityKind visibility, EventManipulationType eventManipulation, BooleanExpression actionCondition, ProcedureExpression actionStatement, ActionOrientationType actionOrientation, ConditionTimingType conditionTiming, String conditionReferenceNewTable, String conditionReferenceOldTable) {
    //create mofId
    ___repository = pRepository;
    // Same identity setup as the repository-only constructor; the attributes follow.
    ___mofId = Repository.createMofId();

    __name = name;
    __visibility = visibility;
    __eventManipulation = eventManipulation;
    // The expressions are stored directly here: unlike setActionCondition and setActionStatement,
    // no ownership check runs and set___ImmediateComposite is not called on them.
    __actionCondition = actionCondition;
    __actionStatement = actionStatement;
    __actionOrientation = actionOrientation;
    __conditionTiming = conditionTiming;
    __conditionReferenceNewTable = conditionReferenceNewTable;
    __conditionReferenceOldTable = conditionReferenceOldTable;
  }

  /**
   * Builds qualifiedName::mofId(attr='value',...) by reading each stored attribute back through
   * refGetValue, so it covers the nine stored attributes but no associations; null values print as
   * 'null'.
   */
  public String toString() {
    // Longer values are cut to this many characters plus "..."; a 25-character name
    // ABCDEFGHIJKLMNOPQRSTUVWXY prints as 'ABCDEFGHIJKLMNOPQRST...'.
    int maxValueLen = 20;
    //compute toString from the attributes
    String description = new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append("(").toString();//$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
    String atrValue;
    Object atrV;

    atrV = refGetValue("name");//$NON-NLS-1$
    atrValue = atrV==null?null:atrV.toString();
    // Only strings strictly longer than 20 characters are cut; a value of exactly 20 characters is
    // printed whole.
    atrValue = atrValue != null && atrValue.length() > maxValueLen?new StringBuffer().append(atrValue.substring(0,maxValueLen) ).append("...").toString():atrValue;//$NON-NLS-1$
    description = new StringBuffer().append(description).append("name=").append("'").append(atrValue).append("'").toString();//$NON-NLS-1$//$NON-NLS-2$
    description = new StringBuffer().append(description).append(',').toString();

    atrV = refGetValue("visibility");//$NON-NLS-1$
    atrValue = atrV==null?null:atrV.toString();
    atrValue = atrValue != null && atrValue.length() > maxValueLen?new StringBuffer().append(atrValue.substring(0,maxValueLen) ).append("...").toString():atrValue;//$NON-NLS-1$
    description = new StringBuffer().append(description).append("visibility=").append("'").append(atrValue).append("'").toString();//$NON-NLS-1$//$NON-NLS-2$
    description = new StringBuffer().append(description).append(',').toString();

    atrV = refGetValue("eventManipulation");//$NON-NLS-1$
    atrValue = atrV==null?null:atrV.toString();
    atrValue = atrValue != null && atrValue.length() > maxValueLen?new StringBuffer().append(atrValue.substring(0,maxValueLen) ).append("...").toString():atrValue;//$NON-NLS-1$
    description = new StringBuffer().append(description).append("eventManipulation=").append("'").append(atrValue).append("'").toString();//$NON-NLS-1$//$NON-NLS-2$
    description = new StringBuffer().append(description).append(',').toString();

    atrV = refGetValue("actionCondition");//$NON-NLS-1$
    atrValue = atrV==null?null:atrV.toString();
    atrValue = atrValue != null && atrValue.length() > maxValueLen?new StringBuffer().append(atrValue.substring(0,maxValueLen) ).append("...").toString():atrValue;//$NON-NLS-1$
    description = new StringBuffer().append(description).append("actionCondition=").append("'").append(atrValue).append("'").toString();//$NON-NLS-1$//$NON-NLS-2$
    description = new StringBuffer().append(description).append(',').toString();

    atrV = refGetValue("actionStatement");//$NON-NLS-1$
    atrValue = atrV==null?null:atrV.toString();
    atrValue = atrValue != null && atrValue.length() > maxValueLen?new StringBuffer().append(atrValue.substring(0,maxValueLen) ).append("...").toString():atrValue;//$NON-NLS-1$
    description = new StringBuffer().append(description).append("actionStatement=").append("'").append(atrValue).append("'").toString();//$NON-NLS-1$//$NON-NLS-2$
    description = new StringBuffer().append(description).append(',').toString();

    atrV = refGetValue("actionOrientation");//$NON-NLS-1$
    atrValue = atrV==null?null:atrV.toString();
    atrValue = atrValue != null && atrValue.length() > maxValueLen?new StringBuffer().append(atrValue.substring(0,maxValueLen) ).append("...").toString():atrValue;//$NON-NLS-1$
    description = new StringBuffer().append(description).append("actionOrientation=").append("'").append(atrValue).append("'").toString();//$NON-NLS-1$//$NON-NLS-2$
    description = new StringBuffer().append(description).append(',').toString();

    atrV = refGetValue("conditionTiming");//$NON-NLS-1$
    atrValue = atrV==null?null:atrV.toString();
    atrValue = atrValue != null && atrValue.length() > maxValueLen?new StringBuffer().append(atrValue.substring(0,maxValueLen) ).append("...").toString():atrValue;//$NON-NLS-1$
    description = new StringBuffer().append(description).append("conditionTiming=").append("'").append(atrValue).append("'").toString();//$NON-NLS-1$//$NON-NLS-2$
    description = new StringBuffer().append(description).append(',').toString();

    atrV = refGetValue("conditionReferenceNewTable");//$NON-NLS-1$
    atrValue = atrV==null?null:atrV.toString();
    atrValue = atrValue != null && atrValue.length() > maxValueLen?new StringBuffer().append(atrValue.substring(0,maxValueLen) ).append("...").toString():atrValue;//$NON-NLS-1$
    description = new StringBuffer().append(description).append("conditionReferenceNewTable=").append("'").append(atrValue).append("'").toString();//$NON-NLS-1$//$NON-NLS-2$
    description = new StringBuffer().append(description).append(',').toString();

    atrV = refGetValue("conditionReferenceOldTable");//$NON-NLS-1$
    atrValue = atrV==null?null:atrV.toString();
    atrValue = atrValue != null && atrValue.length() > maxValueLen?new StringBuffer().append(atrValue.substring(0,maxValueLen) ).append("...").toString():atrValue;//$NON-NLS-1$
    description = new StringBuffer().append(description).append("conditionReferenceOldTable=").append("'").append(atrValue).append("'").toString();//$NON-NLS-1$//$NON-NLS-2$
    description = new StringBuffer().append(description).append(',').toString();
    // Every attribute block appends its own trailing comma, so the text always ends with ",)".
    description = new StringBuffer().append(description).append(")").toString();//$NON-NLS-1$
    return description;
  }

  //javax.jmi.reflect.RefBaseObject

  public RefObject refMetaObject() {
    // Looked up by the fixed metaclass name on every call; nothing is cached in ___metaObject
    // here.
    return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.Trigger",false);//$NON-NLS-1$

  }

  public RefPackage refImmediatePackage() {

    //if the immediate package is null, but the qualified name of the immediate package is not null
    //get a reference from the package extent (caching the reference)
    if (___immediatePackage != null) {
      // A cached root package is reported as null, so callers never see the root as an immediate
      // package.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {//$NON-NLS-1$
        //null is returned for the root M1 package
        return null;
      }
    } else {
      // Resolves only when the cache is empty and a package name is known; with no name, or the
      // root name, the result stays null.
      if (___qualifiedNameImmediatePackage != null) {
        if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {//$NON-NLS-1$
          // Resolved from the repository's M1 top-level package and cached, so later calls skip
          // the lookup.
          ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }
      }
    }
    return ___immediatePackage;
  }

  /**
   * Walks up through refOutermostPackage of each parent. With no parent, or with the root as
   * parent, the result is the repository's M1 top-level package.
   */
  public RefPackage refOutermostPackage() {
    // A null immediate package means no package name is known or the package is the root; both
    // lead to the repository's top-level package.
    RefPackage outermost = refImmediatePackage();
    if (outermost == null) {
      return ___repository.getTopLevelPackageM1();
    }
    //if we are in the root M1 package there is no parent.
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)outermost).get___QualifiedName())) {//$NON-NLS-1$
      return ___repository.getTopLevelPackageM1();
    }
    //it could also happen that the parent is myself. if yes we break the recursion
    if (outermost != null && !outermost.equals(this)) {
      RefPackage candidate = outermost.refOutermostPackage();
      // If the parent reports null, the immediate package itself is kept as the outermost one.
      if (candidate != null) {
        outermost = candidate;
      }
    }
    return outermost;
  }

  public String refMofId() {
    return ___mofId;
  }

  public Collection refVerifyConstraints(boolean ofClosure) {
    // A new verifier per call; ofClosure is passed through unchanged.
    Verifyer verifyer = Verifyer.createVerifyer();
    return verifyer.refVerifyConstraints(this, ofClosure);

  }


  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    this.___repository = repository;
  }

  /**
   * The equals() method compares the mofIds of the two objects
   * @param object
   * @return boolean
   */
  public boolean equals(Object object) {
    String mofId = null;

    // Accepts either another repository object or a bare mofId string, so equals("someId") is true
    // when the ids match; any other type, or null, compares the mofId with null and gives false.
    if (object instanceof RefBaseObject) {
      mofId = ((RefBaseObject) object).refMofId();
    }
    else if (object instanceof String) {
      mofId = (String) object;
    }

    return ___mofId.equals(mofId);
  }



  public int hashCode() {
    // Uses the same mofId as equals, so two objects that are equal by mofId share a hash code.
    return ___mofId.hashCode();
  }


  /**
   * Check the instance state
   * @return boolean
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   * Check the instance state
   * @return boolean
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   * Return the state for the current instance
   * @see com.sap.ip.mmr.StateEnum
   * @return StateEnum
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * Sets the state for the current instance
   * @param state
   */
  public void set___State(StateEnum state) {
    // The merge rule lives in StateEnum.changeState; this method passes the current and requested
    // states and stores its result.
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * Returns the generator version
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }

  public String get___CreatedAt() {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }

  public String get___CreatedBy() {
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  public void set___Release(String release) {
    this.___release = release;
  }

  public String get___Release() {
    return ___release;
  }

  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }

  public int get___Deprecated() {
    return ___deprecated;
  }

    public void set___ImmediateComposite(RefFeatured parent) {
        // Called by the owning object's setters; refImmediateComposite returns this value, and the
        // ownership checks in the expression setters read it.
        this.___composite = parent;
    }

  /**
   * Copy internal data of this object
   * @param object
   */
  public void ___copy(IMMRObject object) {
    //copy generator specific attributes from source object
    //the internal state of object is unknown, hence it is necessary to copy every property of the object
    ___mofId = object.get___MofId();
    // Taken from the source object so the copy is bound to the same repository and answers to the
    // same mofId.
    ___repository = object.get___Repository();
    ___qualifiedName = object.get___QualifiedName();
    ___qualifiedNameImmediatePackage = object.get___QualifiedNameImmediatePackage();
    // Copies the source's cached package object, which may be null; refImmediatePackage can
    // re-resolve it from the copied package name.
    ___immediatePackage = object.get___ImmediatePackage();
    // The owner is deliberately not carried over: the copy starts without a composite even if the
    // source had one.
    ___composite = null;
    ___createdAt = object.get___CreatedAt();
    ___createdBy = object.get___CreatedBy();
    ___lastChangedAt = object.get___LastChangedAt();
    ___lastChangedBy = object.get___LastChangedBy();
    ___release = object.get___Release();
    ___deprecated = object.get___Deprecated();

    //copy reflective features from source object
    if (object instanceof Trigger) {
      __name = ((Trigger)object).getName();
      __visibility = ((Trigger)object).getVisibility();
      __eventManipulation = ((Trigger)object).getEventManipulation();
      // The expressions are shared by reference and set___ImmediateComposite is not called, so
      // their recorded owner is not changed by the copy.
      __actionCondition = ((Trigger)object).getActionCondition();
      __actionStatement = ((Trigger)object).getActionStatement();
      __actionOrientation = ((Trigger)object).getActionOrientation();
      __conditionTiming = ((Trigger)object).getConditionTiming();
      __conditionReferenceNewTable = ((Trigger)object).getConditionReferenceNewTable();
      __conditionReferenceOldTable = ((Trigger)object).getConditionReferenceOldTable();

    }
  }

  /**
   * Return the mofId for the instance
   * @return String
   */
  public String get___MofId() {
    return ___mofId;
  }

  /**
   * Set the mof id for the instance
   * @param mofId
   */
  public void set___MofId(String mofId) {
    this.___mofId = mofId;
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

  public void set___QualifiedName(String string) {
    ___qualifiedName = string;
  }

  public void set___QualifiedNameImmediatePackage(String string) {
    ___qualifiedNameImmediatePackage = string;
  }

  public void set___ImmediatePackage(RefPackage rPackage) {
    //the root M1 package is not stored
    if (rPackage != null && ((IMMRObject)rPackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {//$NON-NLS-1$
      ___immediatePackage = null;
    } else {
      ___immediatePackage = rPackage;
    }
  }

  /**
   * Walks the instantiator chain upwards and inserts each higher instantiator at the front. For
   * this instantiated by B and B by C, the loop adds B, then C at index 0, giving [C, B]; with no
   * instantiator the list is empty.
   */
  public List get___ListOfInstantiators() {
    List instantiators = new ArrayList(1);
    //first element in list is element with highest level
    for (IMMRObject inst = get___Instantiator(); inst != null; inst = inst.get___Instantiator()) {
      // Adding to an empty list and inserting at index 0 do the same thing, so both branches put
      // the newest element first.
      if (instantiators.size() == 0) {
        instantiators.add(inst);
      }
      else {
        instantiators.add(0, inst);
      }
    }

    return instantiators;
  }

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    // This class always reports that it throws constraint violations.
    return true;
  }

  //javax.jmi.reflect.RefObject


  public void refSetValue(RefObject attrName, Object newValue) {

    // A null name, or a name object that is not a ModelElement, is ignored silently, unlike the
    // String overload, which throws for null.
    if (attrName == null) return;

    if (attrName instanceof ModelElement) {
      // The model element's name is dispatched through the String overload, so the same
      // exact-match names apply.
      refSetValue(((ModelElement) attrName).getName(),newValue);
    }
  }

  /**
   * Names must match exactly. An unknown name throws InvalidCallException and a null name throws
   * InvalidNameException. A value of the wrong type fails with ClassCastException. Multi-valued
   * features add the given element, or each member of a given collection, to the collection
   * returned by their getter.
   */
  public void refSetValue(String attrName, Object newValue) {
    if (attrName == null) {
      throw new InvalidNameException(attrName);
    }

    // compareTo equal to zero is an exact, case-sensitive match; "Name" falls through to
    // InvalidCallException.
    if (attrName.compareTo("name") == 0) {//$NON-NLS-1$
      __name = (String) newValue;
      set___State(StateEnum.STATE_CHANGED);
    }else if (attrName.compareTo("visibility") == 0) {//$NON-NLS-1$
      __visibility = (VisibilityKind) newValue;
      set___State(StateEnum.STATE_CHANGED);
    }else if (attrName.compareTo("eventManipulation") == 0) {//$NON-NLS-1$
      __eventManipulation = (EventManipulationType) newValue;
      set___State(StateEnum.STATE_CHANGED);
    }else if (attrName.compareTo("actionCondition") == 0) {//$NON-NLS-1$
      __actionCondition = (BooleanExpression) newValue;
      set___State(StateEnum.STATE_CHANGED);
    }else if (attrName.compareTo("actionStatement") == 0) {//$NON-NLS-1$
      __actionStatement = (ProcedureExpression) newValue;
      set___State(StateEnum.STATE_CHANGED);
    }else if (attrName.compareTo("actionOrientation") == 0) {//$NON-NLS-1$
      __actionOrientation = (ActionOrientationType) newValue;
      set___State(StateEnum.STATE_CHANGED);
    }else if (attrName.compareTo("conditionTiming") == 0) {//$NON-NLS-1$
      __conditionTiming = (ConditionTimingType) newValue;
      set___State(StateEnum.STATE_CHANGED);
    }else if (attrName.compareTo("conditionReferenceNewTable") == 0) {//$NON-NLS-1$
      __conditionReferenceNewTable = (String) newValue;
      set___State(StateEnum.STATE_CHANGED);
    }else if (attrName.compareTo("conditionReferenceOldTable") == 0) {//$NON-NLS-1$
      __conditionReferenceOldTable = (String) newValue;
      set___State(StateEnum.STATE_CHANGED);
    }else if (attrName.compareTo("clientDependency") == 0) {//$NON-NLS-1$
      // Multi-valued associations go through ___addValues into the list returned by the getter and
      // do not call set___State.
      ___addValues(getClientDependency(), newValue);
    }else if (attrName.compareTo("constraint") == 0) {//$NON-NLS-1$
      ___addValues(getConstraint(), newValue);
    }else if (attrName.compareTo("importer") == 0) {//$NON-NLS-1$
      ___addValues(getImporter(), newValue);
    }else if (attrName.compareTo("namespace") == 0) {//$NON-NLS-1$
      // The single-valued associations delegate to their setters, which add a link in the
      // repository.
      setNamespace((Namespace) newValue);
    }else if (attrName.compareTo("table") == 0) {//$NON-NLS-1$
      setTable((Table) newValue);
    }else if (attrName.compareTo("usedColumnSet") == 0) {//$NON-NLS-1$
      ___addValues(getUsedColumnSet(), newValue);
    }else {
      throw new InvalidCallException(attrName,null,"refSetValue()");//$NON-NLS-1$
    }
  }

  private static void ___addValues(Collection target, Object newValue) {
    // A Collection is spread into the target, anything else is added as one element: a list of two
    // column sets adds two elements, a single column set adds one.
    if (newValue instanceof Collection) {
      target.addAll((Collection) newValue);
    } else {
      target.add(newValue);
    }
  }

  public Object refGetValue(RefObject attrName) {

    // Returns null for a null or non-ModelElement argument instead of throwing.
    if (attrName instanceof ModelElement) {
      return refGetValue(((ModelElement) attrName).getName());
    }

    return null;
  }

  public Object refGetValue(String attrName) {
    if (attrName == null) {
      throw new InvalidNameException(attrName);
    }

    // Stored attributes are returned from fields; association names run a fresh repository query
    // through their getters. An unknown name throws InvalidCallException and a null name throws
    // InvalidNameException.
    if (attrName.compareTo("name") == 0) {//$NON-NLS-1$
      return __name;
    }else if (attrName.compareTo("visibility") == 0) {//$NON-NLS-1$
      return __visibility;
    }else if (attrName.compareTo("eventManipulation") == 0) {//$NON-NLS-1$
      return __eventManipulation;
    }else if (attrName.compareTo("actionCondition") == 0) {//$NON-NLS-1$
      return __actionCondition;
    }else if (attrName.compareTo("actionStatement") == 0) {//$NON-NLS-1$
      return __actionStatement;
    }else if (attrName.compareTo("actionOrientation") == 0) {//$NON-NLS-1$
      return __actionOrientation;
    }else if (attrName.compareTo("conditionTiming") == 0) {//$NON-NLS-1$
      return __conditionTiming;
    }else if (attrName.compareTo("conditionReferenceNewTable") == 0) {//$NON-NLS-1$
      return __conditionReferenceNewTable;
    }else if (attrName.compareTo("conditionReferenceOldTable") == 0) {//$NON-NLS-1$
      return __conditionReferenceOldTable;
    }else if (attrName.compareTo("clientDependency") == 0) {//$NON-NLS-1$
      return getClientDependency();
    }else if (attrName.compareTo("constraint") == 0) {//$NON-NLS-1$
      return getConstraint();
    }else if (attrName.compareTo("importer") == 0) {//$NON-NLS-1$
      return getImporter();
    }else if (attrName.compareTo("namespace") == 0) {//$NON-NLS-1$
      return getNamespace();
    }else if (attrName.compareTo("table") == 0) {//$NON-NLS-1$
      return getTable();
    }else if (attrName.compareTo("usedColumnSet") == 0) {//$NON-NLS-1$
      return getUsedColumnSet();
    }else {
      throw new InvalidCallException(attrName,null,"refGetValue");//$NON-NLS-1$
    }
  }

  public Object refInvokeOperation(RefObject oper, List args ) throws RefException {
        return null;
  }

  public Object refInvokeOperation(String oper, List args ) throws RefException {
        return null;
  }

  public boolean refIsInstanceOf(RefObject p0, boolean withSubtypes) {
    boolean isSame = false;
    // The argument must be a MofClass; any other type fails here with ClassCastException.
    MofClass mofType = (MofClass) p0;

    // The direct check compares this instance's encoded qualified name with the encoded name of
    // the requested type.
    isSame = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mofType.getQualifiedName())) == 0;

    // Only with withSubtypes set are the supertypes of this instance's own metaclass searched;
    // asking for a supertype without it gives false.
    if (!isSame && withSubtypes) {
      //start at leaf
      MofClass thisMofClass = (MofClass) refMetaObject();

      //navigate up to the top and check for equality with the passed objType
      for (Iterator i = thisMofClass.allSupertypes().iterator(); i.hasNext() && !isSame;) {
        MofClass supertype = (MofClass) i.next();
        // Supertypes are compared by their raw qualified names, not the encoded form used in the
        // direct check; the loop stops at the first match.
        isSame =
          isSame || mofType.getQualifiedName().equals(supertype.getQualifiedName());
      }
    }

    return isSame;
  }

  public RefClass refClass() {

    //evaluate the ref package of this instance
    //we need it in order to retrieve the jmi instance
    RefPackage pkg = refImmediatePackage();

    //lets evaluate the local name
    int lastDot = ___qualifiedName.lastIndexOf('.');
    // The class name is the text after the last dot; for a name with no dot lastIndexOf gives -1,
    // so the whole name is used.
    String name = ___qualifiedName.substring(lastDot +1);

    //lets ask the package for the jmi instance of the class
    return pkg.refClass(name);
  }

  /**
   * @return RefFeatured
   */
  public RefFeatured refImmediateComposite() {
    // Null until an owner calls set___ImmediateComposite, and cleared again by ___copy and
    // refDelete.
    return ___composite;
  }

  public RefFeatured refOutermostComposite() {
    return this;
  }

	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
		return null;
	}

  /**
   * Deletion runs in a fixed order: the owning composite is cleared first, then every link of each
   * listed object is removed, and only then is this instance dropped from its class extent. The
   * list starts with this object and its composed expressions, and this object itself is never passed back into
   * refDelete, so the loop cannot recurse into itself.
   */
  public void refDelete() {
    //remove outer composite
    ___composite = null;
    // Holds this trigger followed by whichever composed expressions are set; a LinkedList keeps
    // that order for the loop below.
    List internalList = new LinkedList();
    Collection temporaryList = null;
    Iterator i = null;
    RefObject object = null;

    //add this to internal list
    internalList.add(this);
    // Only non-null expressions are queued, so a trigger without a condition or statement deletes
    // just itself and its links.
    if (__actionCondition != null) {
      internalList.add(__actionCondition);
    }
    if (__actionStatement != null) {
      internalList.add(__actionStatement);
    }

    //iterate over all elements from internal list
    for (i = internalList.iterator(); i.hasNext();) {
      object = (RefObject) i.next();
      // Each expression is deleted through its own refDelete, then removeAllLinksM1 runs for every
      // listed object, this trigger included, so all links are gone before the instance leaves its
      // class extent.
      if (object != null) {
        //delete other objects, but not this object itself
                if (!(object.equals(this))) {
                        //  delete composite
                        object.refDelete();
                }
                //remove all links
                ___repository.removeAllLinksM1(object);
      }
    }

    //remove instance from meta-object extent
    RefClass classRef = refClass();
    ((IRefClass)classRef).deleteInstance(this);
  }

  //loads a class specified by a fully qualified class name
  static Class ___Class(String clsName) {
    // Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error,
    // which lets this method be called from a static field initializer.
    try {
      return Class.forName(clsName);
    } catch(ClassNotFoundException ex) {
      throw new NoClassDefFoundError((ex).getMessage());
    }
  }

}
