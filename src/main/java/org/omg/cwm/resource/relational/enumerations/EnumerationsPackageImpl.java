package org.omg.cwm.resource.relational.enumerations;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.model.Namespace;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

/**
 *  The implementation for a default implementation of RefPackage for the
 *  repository.
 */

public class EnumerationsPackageImpl implements Serializable, IMMRObject, EnumerationsPackage {

  private class RefAssociationAndName {
    public String name = null;
    public String qualifiedName = null;
    public RefAssociation refAssociation = null;
    public RefAssociationAndName(String name, String qualifiedName, RefAssociation refAssociation) {
      this.name = name;
      this.qualifiedName = qualifiedName;
      this.refAssociation = refAssociation;
    }
  }

  private class RefClassAndName {
    public String name = null;
    public String qualifiedName = null;
    public RefClass refClass = null;
    public RefClassAndName(String name, String qualifiedName, RefClass refClass) {
      this.name = name;
      this.qualifiedName = qualifiedName;
      this.refClass = refClass;
    }
  }


  private class RefPackageAndName {
    public String name = null;
    public String qualifiedName = null;
    public boolean imported = false;
    public RefPackage refPackage = null;
    public RefPackageAndName(String name, String qualifiedName, boolean imported, RefPackage refPackage) {
      this.name = name;
      this.qualifiedName = qualifiedName;
      this.imported = imported;
      this.refPackage = refPackage;
    }
  }

  static final long serialVersionUID = -148956998L;
  
  /**
   * Resolves the RefBaseObject class once and caches it in refBaseObjectClass, so the logging
   * location belongs to the JMI base type rather than to this class. This initializer runs before
   * refBaseObjectClass is assigned anywhere else, so the first branch is always taken.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((EnumerationsPackageImpl.refBaseObjectClass == null) ? (EnumerationsPackageImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : EnumerationsPackageImpl.refBaseObjectClass);
  
  /*
   * internal metadata
   */
  protected String ___mofId;
  /**
   * Transient fields are not serialized; after deserialization the state, repository and
   * navigation caches are null until reset, because field initializers do not run again on
   * deserialization.
   */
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
  
  /*
   *   Navigation helpers for RefPackage
   */
  private transient List ___refPackages = null;
  private transient List ___refClasses = null;
  private transient List ___refAssociations = null;

 /**
	*  Default constructor.
	*
	*/

  public EnumerationsPackageImpl() { }

  /**
   * Creates the package for the given repository.
   *
   * @param repository Repository of implementation.
   */
  public EnumerationsPackageImpl(IRepository repository) {
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }

  /**
   * The simple type name passed here is one of the names tested in refGetEnum(String, String), so
   * this returns the matching constant, or null for an unknown literal.
   */
  public ActionOrientationType createActionOrientationType (final java.lang.String value)
  {
    return (ActionOrientationType)refGetEnum("ActionOrientationType",value);
  }

    public ConditionTimingType createConditionTimingType (final java.lang.String value)
  {
    return (ConditionTimingType)refGetEnum("ConditionTimingType",value);
  }

    public DeferrabilityType createDeferrabilityType (final java.lang.String value)
  {
    return (DeferrabilityType)refGetEnum("DeferrabilityType",value);
  }

    public EventManipulationType createEventManipulationType (final java.lang.String value)
  {
    return (EventManipulationType)refGetEnum("EventManipulationType",value);
  }

    public NullableType createNullableType (final java.lang.String value)
  {
    return (NullableType)refGetEnum("NullableType",value);
  }

    public ProcedureType createProcedureType (final java.lang.String value)
  {
    return (ProcedureType)refGetEnum("ProcedureType",value);
  }

    public ReferentialRuleType createReferentialRuleType (final java.lang.String value)
  {
    return (ReferentialRuleType)refGetEnum("ReferentialRuleType",value);
  }

 /**
	*  Returns a string representation of the object.
	*
	* @return string representation of the object
	*/
        @Override
  public String toString() {
		return new StringBuffer()
			.append(___qualifiedName)
			.append("::")
			.append(___mofId)
			.append(" (")
			.append(super.toString())
			.append(") ")
			.toString();
  }

  /**
   * Returns the meta-object of this package.
   *
   * @return the MOF package representing this package in the M2 layer.
   */
  public RefObject refMetaObject() {
    return this.___repository.selectM2ByName("org.omg.cwm.resource.Relational.Enumerations", false);
  }

  /**
   *  Returns the direct parent in the package hierarchy of this package.
   *
   *  @return the immediate container or <code>null</code> if none exists.
   */
  public RefPackage refImmediatePackage() {
    // The M1 root package is never exposed as a parent, so a package directly under the root
    // reports no immediate package and counts as outermost.
    if (this.___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) this.___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (this.___qualifiedNameImmediatePackage != null) {
      if (this.___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") == 0) {
        return null;
      } else {
        // Resolves the parent lazily by its qualified name through the top-level package and
        // caches it. Later calls return the cached object without checking the name again.
        this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return this.___immediatePackage;
  }

  /**
   *  Returns the outermost package in the containment hierarchy
   *  which defines the namespace of this package.
   *
   *  @return the outermost package.
   */
  public RefPackage refOutermostPackage() {
    // Stops at this package when there is no real parent. Otherwise it recurses through the
    // parent, keeping the parent itself if the recursion returns null. The equals check guards
    // against a parent that has this package's MOF id.
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return this;
    } else {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) {
        return this;
      }
    }
    if (rp != null && !rp.equals(this)) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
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
    * Returns the repository of the object.
    *
	* @return Repository of the object.
	*/
  public IRepository get___Repository() {
    return ___repository;
  }

	/**
    * Sets the repository of the object.
    *
	* @param repository  the repository of the object.
	*/
  public void set___Repository(IRepository repository)
  {
    this.___repository = repository;
  }

  /**
	* Check equality of object with another object.
    *
	* @param other object to check against
	* @return equality of the objects
	*/
  public boolean equals(Object other) {
    // Identity is the MOF id alone, and a plain String holding the id also counts as equal, so
    // equals is not symmetric with String.equals. Objects of any other type compare against null
    // and are unequal. A package built with the no-argument constructor has a null id, so this and
    // hashCode throw NullPointerException until an id is set.
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }

	/**
	* Returns the hash code of the object.
    *
	* @return the hash code of the object
	*/
  public int hashCode() {
	  return ___mofId.hashCode();
  }

	/**
    * Checks if the object contains changes which must be saved.
    *
	* @return true if the object still has to be saved
	*/
  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }

	/**
	* Checks if the object is still new, i.e. it was never saved.
    *
	* @return true if the object has been never saved so far.
	*/
  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

	/**
    * Returns the state of the object.
	* @return state of the object ("NEW", "CHANGED", ...)
	*/
  public StateEnum get___State() {
    return this.___state;
  }


  /**
    * Sets the state of the object.
    * @param state state of the object ("NEW", "CHANGED", ...)
  */
  public void set___State(StateEnum state ) {
    // The new state goes through StateEnum.changeState together with the current one, so the
    // stored state need not equal the argument.
    this.___state = StateEnum.changeState(this.___state, state);
  }

  /**
    * Returns the version of the used generator.
	    * @return version of the used generator.
	    */

  public String get___GeneratorVersion() {
    return this.___generatorVersion;
  }


  /**
	* Sets the time stamp when the object was created.
	* @param createdAt timestamp of object creation.
	*/
  public void set___CreatedAt(String createdAt) {
    this.___createdAt = createdAt;
  }


  /**
	* Returns the time stamp when the object was created.
	* @return timestamp of object creation.
	*/
  public String get___CreatedAt() {
    return this.___createdAt;
  }


  /**
	* Sets the name of the user who created the object.
	* @param createdBy name of the user who created the object.
	*/
  public void set___CreatedBy(String createdBy) {
    this.___createdBy = createdBy;
  }


  /**
	* Returns the name of the user who created the object.
	* @return name of the user who created the object.
	*/
  public String get___CreatedBy() {
    return this.___createdBy;
  }


  /**
	* Sets the time stamp when the object was last changed.
	* @param lastChangedAt timestamp of object last change.
	*/
  public void set___LastChangedAt(String lastChangedAt) {
    this.___lastChangedAt = lastChangedAt;
  }


  /**
	* Returns the time stamp when the object was last changed.
	* @return  timestamp of object last change.
	*/
  public String get___LastChangedAt() {
    return this.___lastChangedAt;
  }


  /**
	* Sets the name of the user who changed the object the last time.
	* @param lastChangedBy name of the user who changed the object the last time.
	*/
  public void set___LastChangedBy(String lastChangedBy) {
    this.___lastChangedBy = lastChangedBy;
  }


  /**
	* Returns the name of the user who changed the object the last time.
	* @return name of the user who changed the object the last time.
	*/
  public String get___LastChangedBy() {
    return this.___lastChangedBy;
  }

  /**
	* Sets the release code to which this object belongs.
	* @param release release code to which this object belongs.
	*/
  public void set___Release(String release) {
    this.___release = release;
  }

  /**
	* Returns the release code to which this object belongs.
	* @return release code to which this object belongs.
	*/
  public String get___Release() {
    return this.___release;
  }


  /**
	* Sets the the state of the object regarding deprecation.
	* @param deprecated state of the object regarding deprecation.
	*/
  public void set___Deprecated(int deprecated) {
    this.___deprecated = deprecated;
  }


  /**
	* Returns the the state of the object regarding deprecation.
	* @return state of the object regarding deprecation.
	*/
  public int get___Deprecated() {
    return this.___deprecated;
  }

  /**
    * Sets the composite object containing this object;
    *
    * @param feature the composite object containing this object;
  */
  public void set___ImmediateComposite(RefFeatured feature) {
    this.___composite = feature;
  }

  /**
	* Copies the internal metadata of another object into this object.
	* @param o the object to copy from.
	*/
  public void ___copy(IMMRObject o) {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    // The composite is reset rather than copied, so the copy is not contained in the source's
    // composite.
    this.___composite = null;
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
  }


	/**
	* Returns the unique id of the object (for internal usage).
	* @return the unique id of the object (for internal usage).
	*/
  public String get___MofId() {
    return this.___mofId;
  }


	/**
	* Sets the unique id of the object (for internal usage).
	* @param mofId the unique id of the object (for internal usage).
	*/

  public void set___MofId(String mofId) {
    this.___mofId = mofId;
  }

  /**
   * Returns the qualified name of the object.
   * @return the qualified name of the object.
   */
  public String get___QualifiedName () {
    return this.___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage () {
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
    // Applies the same rule as refImmediatePackage: the M1 root is stored as null. A non-null
    // package must implement IMMRObject or the cast fails.
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      this.___immediatePackage = null;
    } else {
      this.___immediatePackage = immediatePackage;
    }
  }

  /**
   * Returns the list of Instantiators of the object.
   * @return the list of Instantiators of the object.
   */
  public List get___ListOfInstantiators () {
    // Walks the instantiator chain from the direct instantiator outward, inserting each one at the
    // front. The result runs from the outermost instantiator to the direct one, and is empty when
    // there is none.
    List list = new ArrayList(1);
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
   * Returns the Instantiators of the object.
   * @return the Instantiators of the object.
   */
  public IMMRObject get___Instantiator() {
    return this.___instantiator;
  }


  /**
   * Sets the Instantiators of the object;
   * @param instantiator instantiators of the object.
   */
  public void set___Instantiator(IMMRObject instantiator) {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * Maps a simple enum type name and a literal name to the shared enum constant. Matching is exact
   * and case-sensitive, so "Row" or "ROW" gives null, as does an unknown type or literal. A null
   * enumName or name throws NullPointerException from compareTo.
   */
  public RefEnum refGetEnum(String enumName, String name) {
    RefEnum re = null;
    if (enumName.compareTo("ActionOrientationType") == 0) {
      if (name.compareTo("statement") == 0) {
        re = ActionOrientationTypeEnum.STATEMENT;
      } else if (name.compareTo("row") == 0) {
        re = ActionOrientationTypeEnum.ROW;
      }
    } else if (enumName.compareTo("ConditionTimingType") == 0) {
      if (name.compareTo("before") == 0) {
        re = ConditionTimingTypeEnum.BEFORE;
      } else if (name.compareTo("after") == 0) {
        re = ConditionTimingTypeEnum.AFTER;
      }
    } else if (enumName.compareTo("DeferrabilityType") == 0) {
      if (name.compareTo("notDeferrable") == 0) {
        re = DeferrabilityTypeEnum.NOT_DEFERRABLE;
      } else if (name.compareTo("initiallyImmediate") == 0) {
        re = DeferrabilityTypeEnum.INITIALLY_IMMEDIATE;
      } else if (name.compareTo("initiallyDeferred") == 0) {
        re = DeferrabilityTypeEnum.INITIALLY_DEFERRED;
      }
    } else if (enumName.compareTo("EventManipulationType") == 0) {
      if (name.compareTo("update") == 0) {
        re = EventManipulationTypeEnum.UPDATE;
      } else if (name.compareTo("delete") == 0) {
        re = EventManipulationTypeEnum.DELETE;
      } else if (name.compareTo("insert") == 0) {
        re = EventManipulationTypeEnum.INSERT;
      }
    } else if (enumName.compareTo("NullableType") == 0) {
      if (name.compareTo("columnNoNulls") == 0) {
        re = NullableTypeEnum.COLUMN_NO_NULLS;
      } else if (name.compareTo("columnNullable") == 0) {
        re = NullableTypeEnum.COLUMN_NULLABLE;
      } else if (name.compareTo("columnNullableUnknown") == 0) {
        re = NullableTypeEnum.COLUMN_NULLABLE_UNKNOWN;
      }
    } else if (enumName.compareTo("ProcedureType") == 0) {
      if (name.compareTo("procedure") == 0) {
        re = ProcedureTypeEnum.PROCEDURE;
      } else if (name.compareTo("function") == 0) {
        re = ProcedureTypeEnum.FUNCTION;
      }
    } else if (enumName.compareTo("ReferentialRuleType") == 0) {
      if (name.compareTo("importedKeySetDefault") == 0) {
        re = ReferentialRuleTypeEnum.IMPORTED_KEY_SET_DEFAULT;
      } else if (name.compareTo("importedKeyNoAction") == 0) {
        re = ReferentialRuleTypeEnum.IMPORTED_KEY_NO_ACTION;
      } else if (name.compareTo("importedKeyCascade") == 0) {
        re = ReferentialRuleTypeEnum.IMPORTED_KEY_CASCADE;
      } else if (name.compareTo("importedKeySetNull") == 0) {
        re = ReferentialRuleTypeEnum.IMPORTED_KEY_SET_NULL;
      } else if (name.compareTo("importedKeyRestrict") == 0) {
        re = ReferentialRuleTypeEnum.IMPORTED_KEY_RESTRICT;
      }
    }
    return re;
  }

  /**
   * The navigation lists are transient and created lazily, so every navigation method calls this
   * first. In the code shown, nothing ever adds entries to them, so lookups fall through to the
   * package delegation or fallback paths.
   */
  private void initialize() {
    if (___refPackages == null) {
      ___refPackages = new LinkedList();
    }

    if (___refClasses == null) {
      ___refClasses = new LinkedList();
    }

    if (___refAssociations == null) {
      ___refAssociations = new LinkedList();
    }

  }

	/**
	   *  Navigation helper: get class by meta-object.
	   *
	   * The class is looked up by the name of the meta-object.
	   * @param type for meta-object representing the requested child to a given classifier
	   * @return the class
	   */

  public RefClass refClass(RefObject type) {
    if (type instanceof Classifier) {
      return refClass(((Classifier) type).getName());
    } else {
      throw new InvalidCallException(type, null, "refClass()");
    }
  }

	/**
	   *   Navigation helper: get class by name.
	   *
	   * @param  typeName  String containing the classes [name|qualifiedName].
	   *
	   * @return the class
	   */

  public RefClass refClass(String typeName) {
    initialize();
    if (typeName == null) {
      throw new InvalidCallException(typeName, null, "refClass()");
    }
    RefClass rc = null;
    RefClassAndName rcan = null;
    // A dot after the first character means a qualified name, which is matched against
    // qualifiedName. Anything else, including a name that starts with a dot, is matched against
    // the simple name.
    if (typeName.indexOf('.') > 0) {
      Iterator i = ___refClasses.iterator();
      while (i.hasNext() && rcan == null) {
        RefClassAndName rcanTemp = (RefClassAndName) i.next();
        if (typeName.equals(rcanTemp.qualifiedName)) {
          rcan = rcanTemp;
        }
      }
    } else {
      Iterator i = ___refClasses.iterator();
      while (i.hasNext() && rcan == null) {
        RefClassAndName rcanTemp = (RefClassAndName) i.next();
        if (typeName.equals(rcanTemp.name)) {
          rcan = rcanTemp;
        }
      }
    }
    if (rcan != null) {
      // A class is fetched from the repository only on first use and is then bound to this package
      // by initInstance. A null result is not cached, so the fetch is retried on the next call.
      if (rcan.refClass == null) {
        rcan.refClass = this.___repository.refClassM1(rcan.qualifiedName);
        if (rcan.refClass != null) {
          initInstance(rcan.refClass, rcan.qualifiedName);
        }
      }
      rc = rcan.refClass;
    }
    if (rc == null) {
      Iterator i = ___refPackages.iterator();
      while (i.hasNext() && rc == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
        // Delegates to a child package whose qualified name is a string prefix of the requested
        // name. Prefix matching can also select a sibling that merely shares leading characters.
        if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
          getRefPackage(rpanTemp);
          RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
          if (rcTemp != null) {
            rc = rcTemp;
          }
        }
      }
    }
    // A missing class is reported by an exception, never by a null return.
    if (rc == null) {
      throw new InvalidNameException(typeName, null);
    }
    return rc;
  }

  /**
   * Makes this package the parent, instantiator and repository holder of a lazily fetched object
   * and marks it new. Objects that are not IMMRObject are left untouched.
   */
  private void initInstance(Object instance, String qualifiedName) {
    if (instance != null) {
      if (instance instanceof IMMRObject) {
        IMMRObject mmro = (IMMRObject) instance;
        mmro.set___ImmediatePackage(this);
        mmro.set___QualifiedNameImmediatePackage(this.___qualifiedName);
        mmro.set___QualifiedName(qualifiedName);
        mmro.set___Instantiator(this);
        mmro.set___Repository(this.___repository);
        mmro.set___State(StateEnum.STATE_NEW);
      }
    }
  }



                                                        /**
   *   Navigation helper: get/create package by meta-information.
   *
   * @param  ro  Meta-information.
   *
   * @return the package
   */

  public RefPackage refPackage(RefObject ro) {
    final String method = "refPackage(RefObject ro)";
    RefPackage rp = null;
    if (ro instanceof ModelElement) {
      // The MOF qualified name is encoded into the repository's string form before the name-based
      // lookup.
      rp = refPackage(Utilities.getUtilities().encodeQualifiedName(((ModelElement) ro).getQualifiedName()));
    } else {
      Repository.getCategory().errorT(___location, method, MMRResourceAccessor.getInstance().getMessageText(this.___repository.getConnection(), "0000"));
      throw new InvalidCallException(ro, null, "refPackage()");
    }
    return rp;
  }

	/**
	   *   Navigation helper: get/create package by name.
	   *
	   * @param  packageName  String containing the packages [name|qualifiedName].
	   *
	   * @return  the package
	   */

  public RefPackage refPackage(String packageName) {
    initialize();
    if (packageName == null) {
      throw new InvalidCallException(packageName, null, "refPackage()");
    }
    Object o = null;
    RefPackageAndName rpan = null;
    if (packageName.indexOf('.') > 0) {
      Iterator i = ___refPackages.iterator();
      while (i.hasNext() && rpan == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
        if (packageName.equals(rpanTemp.qualifiedName)) {
          rpan = rpanTemp;
        }
      }
    } else {
      Iterator i = ___refPackages.iterator();
      while (i.hasNext() && rpan == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
        if (packageName.equals(rpanTemp.name)) {
          rpan = rpanTemp;
        }
      }
    }
    if (rpan != null) {
      o = getRefPackage(rpan);
    }
    if (o == null) {
      Iterator i = ___refPackages.iterator();
        while (i.hasNext() && o == null) {
          RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
          if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
            getRefPackage(rpanTemp);
            RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
            if (rpTemp != null) {
              o = rpTemp;
            }
          }
       }
    }
    // Qualified names not found locally are retried from the top-level package. Skipping this step
    // when this package is the top level avoids calling itself again.
    if (o == null && packageName.indexOf('.') > 0 && this != this.___repository.getTopLevelPackageM1()) {
      o = this.___repository.getTopLevelPackageM1().refPackage(packageName);
    }
    // When nothing is found, a new generic RefPackageImpl is created under the requested name
    // instead of failing. As a result, the InvalidNameException below is never thrown.
    if (o == null) {
      o = new RefPackageImpl(this.___repository);
      ((RefPackageImpl) o).set___QualifiedName(packageName);
      RefPackage ip = null;
      MofPackage mp = (MofPackage) refMetaObject();
      if (mp != null) {
        Namespace container = mp.getContainer();
        // The new package gets this package as parent only when this package's metamodel is nested
        // below something other than the M2 root. A null metamodel also leaves the parent null.
        if (container != null && !container.equals(this.___repository.getMofPackageRootM2())) {
          ip = this;
        } else {
          ip = null;
        }
      }
      ((RefPackageImpl) o).set___ImmediatePackage(ip);
    }
    if (o == null) {
      throw new InvalidNameException(packageName, null);
    }
    return (RefPackage) o;
  }

  private RefPackage getRefPackage(RefPackageAndName rpan) {
    if (rpan.refPackage == null) {
      // Both branches do the same thing: imported and owned packages are fetched alike.
      if (rpan.imported) {
        rpan.refPackage = this.___repository.refPackageM1(rpan.qualifiedName);
        initInstance(rpan.refPackage, rpan.qualifiedName);
      } else {
        rpan.refPackage = this.___repository.refPackageM1(rpan.qualifiedName);
        initInstance(rpan.refPackage, rpan.qualifiedName);
      }
    }
    return rpan.refPackage;
  }

	/**
	   *   Navigation helper: get association by meta-information.
	   *
	   * @param  association  Meta-information.
	   *
	   * @return  the association
	   */

  public RefAssociation refAssociation(RefObject association) {
    if (association instanceof Association) {
      return refAssociation(((Association) association).getName());
    } else {
      throw new InvalidCallException(association, null, "refAssociation()");
    }
  }

	/**
   *   Navigation helper: get association by name.
	   *
	   * @param  associationName  String containing the associations [name|qualifiedName].
	   *
	   * @return  the association
	   */

  public RefAssociation refAssociation(String associationName) {
    initialize();
    if (associationName == null) {
      throw new InvalidCallException(associationName, null, "refAssociation()");
    }
    RefAssociation ra = null;
    RefAssociationAndName raan = null;
    if (associationName.indexOf('.') > 0) {
      Iterator i = ___refAssociations.iterator();
      while (i.hasNext() && raan == null) {
        RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
        if (associationName.equals(raanTemp.qualifiedName)) {
          raan = raanTemp;
        }
      }
    } else {
      Iterator i = ___refAssociations.iterator();
      while (i.hasNext() && raan == null) {
        RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
        if (associationName.equals(raanTemp.name)) {
          raan = raanTemp;
        }
      }
    }
    if (raan != null) {
      if (raan.refAssociation == null) {
        raan.refAssociation = this.___repository.refAssociationM1(raan.qualifiedName);
        if (raan.refAssociation != null) {
          initInstance(raan.refAssociation, raan.qualifiedName);
        }
      }
      ra = raan.refAssociation;
      // The association is always pointed at the repository-wide associations container held by
      // the top-level package, even when it was already cached. This lets links be shared across
      // packages.
      if (raan.refAssociation instanceof IMMRAssociation) {
        ((IMMRAssociation) raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
      }
      if (raan.refAssociation instanceof RefAssociationImpl) {
        ((RefAssociationImpl) raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
      }
    }
    if (ra == null) {
      Iterator i = ___refPackages.iterator();
      while (i.hasNext() && ra == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
        if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
          getRefPackage(rpanTemp);
          RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
          if (raTemp != null) {
            ra = raTemp;
          }
        }
      }
    }
    if (ra == null) {
      throw new InvalidNameException(associationName, null);
    }
    return ra;
  }


  /**
   * Delegates to the top-level package. If that package is this one, the call recurses without
   * end.
   */
  public AssociationsContainer get___AssociationsContainer() {
    return ((IMMRObject) this.___repository.getTopLevelPackageM1()).get___AssociationsContainer();
  }


	/**
	   *   Navigation helper: get all packages
	   *
	   * @return  Collection of packages.
	   */

  public Collection refAllPackages() {
    initialize();
    List list = new LinkedList();
    Iterator i = ___refPackages.iterator();
    while (i.hasNext()) {
      RefPackageAndName rpan = (RefPackageAndName) i.next();
      RefPackage rp = rpan.refPackage;
      // Unresolved entries are resolved by simple name. If two entries share a simple name, both
      // resolve to the first one.
      if (rp == null) {
        rp = refPackage(rpan.name);
      }
      list.add(rp);
    }
    return list;
  }


	/**
	   *   Navigation helper: get all classes
	   *
	   * @return  Collection of classes.
	   */

  public Collection refAllClasses() {
    initialize();
    List list = new LinkedList();
    Iterator i = ___refClasses.iterator();
    while (i.hasNext()) {
      RefClassAndName rcan = (RefClassAndName) i.next();
      RefClass rc = rcan.refClass;
      if (rc == null) {
        rc = refClass(rcan.name);
      }
      list.add(rc);
    }
    return list;
  }


	/**
	   *   Navigation helper: get all associations
	   *
	   * @return  Collection of associations.
	   */

  public Collection refAllAssociations() {
    initialize();
    List list = new LinkedList();
    Iterator i = ___refAssociations.iterator();
    while (i.hasNext()) {
      RefAssociationAndName raan = (RefAssociationAndName) i.next();
      RefAssociation ra = raan.refAssociation;
      if (ra == null) {
        ra = refAssociation(raan.name);
      }
      list.add(ra);
    }
    return list;
  }

  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier) struct).getName(), params);
    } else {
      throw new InvalidCallException(struct, null, "refCreateStruct()");
    }
  }

  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;
    // A name without a dot is qualified with this package's name. With a null qualified name this
    // yields "null.<name>".
    if (structName.indexOf('.') > 0) {
      sn = structName;
    } else {
      sn = this.___qualifiedName + '.' + structName;
    }
    return this.___repository.refCreateStructM1(sn, params);
  }

  /**
   * Resolves the enum type from the argument: an EnumerationType is looked up by its own name, any
   * other object by the name of its meta-object. A meta-object that is not a ModelElement yields
   * null, and refGetEnum(String, String) compares simple names only, so a qualified enum name
   * matches nothing.
   */
  public RefEnum refGetEnum(RefObject object, String name) {
    RefEnum re = null;
    if (object instanceof EnumerationType) {
      re = refGetEnum(((EnumerationType) object).getName(), name);
    } else {
      RefObject mo = object.refMetaObject();
      if (mo != null && mo instanceof ModelElement) {
        String nameEnum = ((ModelElement) mo).getName();
        re = refGetEnum(nameEnum, name);
      }
    }
    return re;
  }

	/**
   * delete the package from the extent
   */

  public void refDelete() {
    // The repository deletion runs first. The local caches are cleared only if it returns
    // normally.
    this.___repository.refDeleteM1(this);
    // the navigation lists only exist once initialize() has run
    if (___refPackages != null) {
      ___refPackages.clear();
    }
    if (___refClasses != null) {
      ___refClasses.clear();
    }
    if (___refAssociations != null) {
      ___refAssociations.clear();
    }
  }


  static Class refBaseObjectClass;

  /**
   * Turns the checked ClassNotFoundException into an Error so it can be used in a static field
   * initializer, where checked exceptions cannot be thrown.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


}
