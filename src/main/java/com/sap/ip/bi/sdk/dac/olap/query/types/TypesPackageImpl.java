/*
 * Serves as the reflective package object for a set of OLAP query enumeration types held in a
 * metadata repository. It hands out enumeration literals by type name and literal name, and it
 * resolves nested packages, classes and associations by name. The create methods and both
 * refGetEnum overloads all end in one string-matching refGetEnum(String, String). The reflective
 * lookups read three lazily created name lists, load missing entries from the repository, and link
 * each loaded object back to this package through initInstance. Identity rests only on the MOF id,
 * and any call that reaches the repository needs one to be set first.
 */
package com.sap.ip.bi.sdk.dac.olap.query.types;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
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

public class TypesPackageImpl implements Serializable, IMMRObject, TypesPackage {
  /**
   * Fixed serialization id, so instances written before a change to this class's members can still
   * be read as long as the fields stay compatible.
   */
  static final long serialVersionUID = 1974154605L;
  /**
   * Builds the logging location from the RefBaseObject class, which is loaded once and cached in
   * refBaseObjectClass. That field has no initializer of its own, so the value assigned here is
   * kept after class initialization; an explicit "= null" on it would run later in textual order
   * and wipe the cached class.
   */
  protected final static Location ___location = Utilities.getUtilities().getLocation(
                                                  (TypesPackageImpl.refBaseObjectClass == null ? (TypesPackageImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
                                                                              : TypesPackageImpl.refBaseObjectClass));
  /**
   * MOF id that equals, hashCode and toString depend on. The no-argument constructor leaves it
   * null, so those methods throw NullPointerException until set___MofId or ___copy supplies one.
   */
  protected String ___mofId;
  /**
   * Transient, so deserialization does not run this initializer and the state comes back null.
   * After that, both is___New and is___Changed return false until set___State is called.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  /**
   * Transient, so after deserialization it must be set again through set___Repository before any
   * lookup that casts it to IRepositoryM1 or IRepositoryM2.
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
   * Dotted qualified name of this package. It becomes the parent name of every object wired by
   * initInstance and the prefix for unqualified struct names in refCreateStruct.
   */
  protected String ___qualifiedName;
  /**
   * Serialized name of the enclosing package, kept beside the transient ___immediatePackage so
   * refImmediatePackage can resolve the package again after deserialization.
   */
  protected String ___qualifiedNameImmediatePackage;
  /**
   * Cached enclosing package; null means either that it has not been resolved yet or that this
   * package sits directly under the M1 root.
   */
  protected transient RefPackage ___immediatePackage = null;
  /**
   * Leaves the MOF id and the repository unset; both have to be supplied before identity or
   * repository calls work.
   */
  public TypesPackageImpl() {}

  /**
   * Creates a package bound to the given repository, with a fresh MOF id from the repository.
   */
  public TypesPackageImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  /**
   * Each create method returns the literal that refGetEnum finds for its own type name. The match
   * is exact and case-sensitive, so "INITIAL" gives IBIJoinTypeEnum.INITIAL while "initial" gives
   * null; the cast of a null result succeeds.
   */
  public IBIJoinType createIBIJoinType(String value) {
    return (IBIJoinType)this.refGetEnum("IBIJoinType", value);
  }

  public IBIRankType createIBIRankType(String value) {
    return (IBIRankType)this.refGetEnum("IBIRankType", value);
  }

  public IBIDrillDirectionType createIBIDrillDirectionType(String value) {
    return (IBIDrillDirectionType)this.refGetEnum("IBIDrillDirectionType", value);
  }

  public IBISortDirectionType createIBISortDirectionType(String value) {
    return (IBISortDirectionType)this.refGetEnum("IBISortDirectionType", value);
  }

  public IBILevelType createIBILevelType(String value) {
    return (IBILevelType)this.refGetEnum("IBILevelType", value);
  }

  public IBIRelationalOperatorType createIBIRelationalOperatorType(String value) {
    return (IBIRelationalOperatorType)this.refGetEnum(
             "IBIRelationalOperatorType", value);
  }

  public IBISapRangeSignType createIBISapRangeSignType(String value) {
    return (IBISapRangeSignType)this.refGetEnum("IBISapRangeSignType", value);
  }

  public IBISapVariableSelectionType createIBISapVariableSelectionType(String value) {
    return (IBISapVariableSelectionType)this.refGetEnum(
             "IBISapVariableSelectionType", value);
  }

  /**
   * Produces "qualifiedName::mofId (Object text) ". The inherited Object.toString calls the
   * overridden hashCode, so the hex part comes from the MOF id's hash.
   */
  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  public RefObject refMetaObject() {
    // Resolves the metamodel package through the M2 repository by this package's fixed qualified
    // name, so it fails with a ClassCastException if the repository is not an IRepositoryM2.
    return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.types", false);
  }

  /**
   * Hides the M1 root: a cached parent whose qualified name is the root name is reported as null.
   * When nothing is cached, the parent is resolved from the top-level M1 package by its stored
   * name and cached. When no name is stored, or the stored name is the root name, null is
   * returned.
   */
  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if (___qualifiedNameImmediatePackage != null &&
               ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
      ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Walks up the package chain. With no parent, or with the root as parent, this package is the
   * outermost. Otherwise the parent is asked for its own outermost package, and the parent itself
   * is kept if that call returns null.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return this;
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return this;
    }
    if (rp != null && !((RefBaseObject)rp).equals(this)) {
      RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  public String refMofId() {
    return ___mofId;
  }

  /**
   * Delegates constraint checking to a new Verifyer; deepVerify is passed through unchanged.
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return (v.refVerifyConstraints(this, deepVerify));
  }

  public IRepository get___Repository() {
    return ___repository;
  }

  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Matches another repository object with the same MOF id, or a String equal to this MOF id; so
   * equals("id") is true when ___mofId is "id". Any other argument, including null, yields false.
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

  /**
   * Consistent with equals because both use only the MOF id; throws NullPointerException while the
   * MOF id is null.
   */
  public int hashCode() {
    return ___mofId.hashCode();
  }

  public boolean is___Changed() {
    return (___state == StateEnum.STATE_CHANGED);
  }

  public boolean is___New() {
    return (___state == StateEnum.STATE_NEW);
  }

  public StateEnum get___State() {
    return ___state;
  }

  /**
   * The new state is whatever StateEnum.changeState computes from the current state and the
   * requested one, so the requested value is not necessarily stored as given.
   */
  public void set___State(StateEnum state) {
    ___state = StateEnum.changeState(___state, state);;
  }

  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  // access attribute
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }

  // access attribute
  public String get___CreatedAt() {
    return ___createdAt;
  }

  // access standard attribute
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }

  // access standard attribute
  public String get___CreatedBy() {
    return ___createdBy;
  }

  // access standard attribute
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  // access standard attribute
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  // access standard attribute
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  // access standard attribute
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  // access standard attribute
  public void set___Release(String release) {
    ___release = release;
  }

  // access standard attribute
  public String get___Release() {
    return ___release;
  }

  // access standard attribute
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  // access standard attribute
  public int get___Deprecated() {
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Takes over identity, repository, names, the cached parent and the audit attributes from
   * another object. The composite is cleared, while state, instantiator and meta object keep their
   * current values.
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

  /**
   * Stores null instead of the M1 root package, so refImmediatePackage and refOutermostPackage
   * treat a package under the root as top level. Also throws if a non-null argument is not an
   * IMMRObject.
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    if (immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
      ___immediatePackage = null;
    } else {
      ___immediatePackage = immediatePackage;
    }
  }

  /**
   * Follows the instantiator chain upward and inserts each ancestor at the front, so the list runs
   * from the outermost instantiator to the immediate one. Example: if A created this and B created
   * A, the result is [B, A]. With no instantiator the list is empty.
   */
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
    ;
    return list;
  }

  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * Always true, so constraint checks on this package are reported as violations to be thrown.
   */
  public boolean throwsConstraintViolations() {
    return true;
  }

  /**
   * enumName must be non-null. name must be non-null whenever enumName matches one of the eight
   * known type names. Matching is exact and case-sensitive, and an unknown type or literal gives
   * null. Example: ("IBIRankType", "TOPCOUNT") returns IBIRankTypeEnum.TOPCOUNT, and
   * ("IBIRankType", "TOP") returns null.
   */
  public RefEnum refGetEnum(String enumName, String name) {
    // get enum with given name from enum type with given name and return, null if there is none
    RefEnum re = null;
    if (enumName.compareTo("IBIJoinType") == 0) {
      if (name.compareTo("INITIAL") == 0) {
        re = IBIJoinTypeEnum.INITIAL;
      } else if (name.compareTo("EXCEPT") == 0) {
        re = IBIJoinTypeEnum.EXCEPT;
      } else if (name.compareTo("INTERSECT") == 0) {
        re = IBIJoinTypeEnum.INTERSECT;
      } else if (name.compareTo("UNION") == 0) {
        re = IBIJoinTypeEnum.UNION;
      } else if (name.compareTo("APPEND") == 0) {
        re = IBIJoinTypeEnum.APPEND;
      } else if (name.compareTo("GENERATE") == 0) {
        re = IBIJoinTypeEnum.GENERATE;
      }
    } else if (enumName.compareTo("IBIRankType") == 0) {
      if (name.compareTo("TOPSUM") == 0) {
        re = IBIRankTypeEnum.TOPSUM;
      } else if (name.compareTo("BOTTOMPERCENT") == 0) {
        re = IBIRankTypeEnum.BOTTOMPERCENT;
      } else if (name.compareTo("BOTTOMSUM") == 0) {
        re = IBIRankTypeEnum.BOTTOMSUM;
      } else if (name.compareTo("BOTTOMCOUNT") == 0) {
        re = IBIRankTypeEnum.BOTTOMCOUNT;
      } else if (name.compareTo("TOPPERCENT") == 0) {
        re = IBIRankTypeEnum.TOPPERCENT;
      } else if (name.compareTo("TOPCOUNT") == 0) {
        re = IBIRankTypeEnum.TOPCOUNT;
      }
    } else if (enumName.compareTo("IBIDrillDirectionType") == 0) {
      if (name.compareTo("UP") == 0) {
        re = IBIDrillDirectionTypeEnum.UP;
      } else if (name.compareTo("DOWN") == 0) {
        re = IBIDrillDirectionTypeEnum.DOWN;
      }
    } else if (enumName.compareTo("IBISortDirectionType") == 0) {
      if (name.compareTo("DESCENDING") == 0) {
        re = IBISortDirectionTypeEnum.DESCENDING;
      } else if (name.compareTo("ASCENDING") == 0) {
        re = IBISortDirectionTypeEnum.ASCENDING;
      }
    } else if (enumName.compareTo("IBILevelType") == 0) {
      if (name.compareTo("QUARTERS") == 0) {
        re = IBILevelTypeEnum.QUARTERS;
      } else if (name.compareTo("YEARS") == 0) {
        re = IBILevelTypeEnum.YEARS;
      } else if (name.compareTo("WEEKS") == 0) {
        re = IBILevelTypeEnum.WEEKS;
      } else if (name.compareTo("MONTHS") == 0) {
        re = IBILevelTypeEnum.MONTHS;
      }
    } else if (enumName.compareTo("IBIRelationalOperatorType") == 0) {
      if (name.compareTo("LESSTHANEQUAL") == 0) {
        re = IBIRelationalOperatorTypeEnum.LESSTHANEQUAL;
      } else if (name.compareTo("BETWEEN") == 0) {
        re = IBIRelationalOperatorTypeEnum.BETWEEN;
      } else if (name.compareTo("GREATERTHANEQUAL") == 0) {
        re = IBIRelationalOperatorTypeEnum.GREATERTHANEQUAL;
      } else if (name.compareTo("EQUAL") == 0) {
        re = IBIRelationalOperatorTypeEnum.EQUAL;
      } else if (name.compareTo("LESSTHAN") == 0) {
        re = IBIRelationalOperatorTypeEnum.LESSTHAN;
      } else if (name.compareTo("NOTEQUAL") == 0) {
        re = IBIRelationalOperatorTypeEnum.NOTEQUAL;
      } else if (name.compareTo("GREATERTHAN") == 0) {
        re = IBIRelationalOperatorTypeEnum.GREATERTHAN;
      }
    } else if (enumName.compareTo("IBISapRangeSignType") == 0) {
      if (name.compareTo("EXCLUDING") == 0) {
        re = IBISapRangeSignTypeEnum.EXCLUDING;
      } else if (name.compareTo("INCLUDING") == 0) {
        re = IBISapRangeSignTypeEnum.INCLUDING;
      }
    } else if (enumName.compareTo("IBISapVariableSelectionType") == 0) {
      if (name.compareTo("COMPLEX") == 0) {
        re = IBISapVariableSelectionTypeEnum.COMPLEX;
      } else if (name.compareTo("SINGLEVALUE") == 0) {
        re = IBISapVariableSelectionTypeEnum.SINGLEVALUE;
      } else if (name.compareTo("INTERVAL") == 0) {
        re = IBISapVariableSelectionTypeEnum.INTERVAL;
      }
    }
    return re;
  }

  /**
   * Lookup caches for nested packages, classes and associations. They are transient and built
   * lazily by initialize, so they are null after the no-argument constructor or after
   * deserialization.
   */
  private transient List ___refPackages = null;
  private transient List ___refClasses = null;
  private transient List ___refAssociations = null;

  /**
   * Creates any missing cache list, so every method that reads them calls this first to avoid a
   * NullPointerException.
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
   * Cache entry pairing the simple and qualified name of a nested package with the package itself,
   * which stays null until getRefPackage loads it.
   */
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

  /**
   * Cache entry for a class; refClass stays null until the first lookup by name loads it from the
   * repository.
   */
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

  /**
   * Cache entry for an association; refAssociation stays null until the first lookup by name loads
   * it from the repository.
   */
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

  /**
   * Only a Classifier is accepted, and only its simple name is used for the lookup.
   */
  public RefClass refClass(RefObject type) {
    if (type instanceof Classifier) {
      return refClass(((Classifier)type).getName());
    } else {
      throw new InvalidCallException(type, null, "refClass()");
    }
  }

  /**
   * Looks for a cached entry by qualified name if a dot appears after the first character, and by
   * simple name otherwise. For example, "a.B" is matched against qualified names, while "B" and
   * ".B" are matched against simple names. The first match wins, so a duplicate simple name
   * resolves to the earlier entry.
   */
  public RefClass refClass(String typeName) {
    initialize();
    if (typeName == null) {
      throw new InvalidCallException(typeName, null, "refClass()");
    }

    //called with plain name?
    RefClass rc = null;

    RefClassAndName rcan = null;
    if (typeName.indexOf('.') > 0) {
      Iterator i = ___refClasses.iterator();
      while (i.hasNext() && rcan == null) {
        RefClassAndName rcanTemp = (RefClassAndName)i.next();
        if (typeName.equals(rcanTemp.qualifiedName)) {
          rcan = rcanTemp;
        }
      }
    } else {
      Iterator i = ___refClasses.iterator();
      while (i.hasNext() && rcan == null) {
        RefClassAndName rcanTemp = (RefClassAndName)i.next();
        if (typeName.equals(rcanTemp.name)) {
          rcan = rcanTemp;
        }
      }
    }
    // On first use the class is loaded by its qualified name and then wired to this package. The
    // loaded class is kept in the entry, so later lookups reuse the same object.
    if (rcan != null) {
      if (rcan.refClass == null) {
        rcan.refClass = ((IRepositoryM1)___repository).refClassM1(rcan.qualifiedName);
        if (rcan.refClass != null) {
          this.initInstance(rcan.refClass, rcan.qualifiedName);
        }
      }
      rc = rcan.refClass;
    }
    // If nothing is found here, the lookup is delegated to any nested package whose qualified name
    // is a prefix of typeName. That package is loaded first, so that rpanTemp.refPackage is not
    // null when it is asked.
    if (rc == null) {
      //second attempt, first, no name is full name:
      Iterator i = ___refPackages.iterator();
      while (i.hasNext() && rc == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
        if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
          this.getRefPackage(rpanTemp);
          RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
          if (rcTemp != null) {
            rc = rcTemp;
          }
        }
      }
    }
    // Lookups report failure by throwing InvalidNameException and never return null.
    if (rc == null) {
      throw new InvalidNameException(typeName, null);
    }
    return rc;
  }

  /**
   * Links a freshly loaded repository object to this package as parent and instantiator, gives it
   * this package's repository, and marks it new. Instances that are not IMMRObject are returned
   * untouched.
   */
  private void initInstance(Object instance, String qualifiedName) {
    if (instance != null) {
      if (instance instanceof IMMRObject) {
        IMMRObject mmro = (IMMRObject)instance;
        mmro.set___ImmediatePackage(this);
        mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
        mmro.set___QualifiedName(qualifiedName);
        mmro.set___Instantiator(this);
        mmro.set___Repository(___repository);
        mmro.set___State(StateEnum.STATE_NEW);
      }
    }
  }

  /**
   * Only a ModelElement is accepted. Its qualified name is turned into a single string by
   * Utilities before the lookup by name; any other argument is logged as an error and then
   * rejected.
   */
  public RefPackage refPackage(RefObject ro) {
    final String method = "refPackage(RefObject ro)";
    RefPackage rp = null;
    if (ro instanceof ModelElement) {
      rp = refPackage(Utilities.getUtilities().encodeQualifiedName(((ModelElement)ro).getQualifiedName()));
      return rp;
    } else {
      Repository.getCategory().errorT(___location,
                                      method,
                                      MMRResourceAccessor.getInstance().getMessageText(
                                        ___repository.getConnection(), "0000"));
      throw new InvalidCallException(ro, null, "refPackage()");
    }
  }

  /**
   * Tries four sources in order: a cached entry (by qualified or simple name, with the same dot
   * rule as refClass), then nested packages whose qualified name is a prefix of the request, then
   * the top-level M1 package for dotted names, and finally a new package created on the spot.
   */
  public RefPackage refPackage(String packageName) {
    initialize();
    if (packageName == null) {
      throw new InvalidCallException(packageName, null, "refPackage()");
    }
    Object o = null;

    // get the refPackage, if it's already there
    RefPackageAndName rpan = null;
    if (packageName.indexOf('.') > 0) {
      Iterator i = ___refPackages.iterator();
      while (i.hasNext() && rpan == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
        if (packageName.equals(rpanTemp.qualifiedName)) {
          rpan = rpanTemp;
        }
      }
    } else {
      Iterator i = ___refPackages.iterator();
      while (i.hasNext() && rpan == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
        if (packageName.equals(rpanTemp.name)) {
          rpan = rpanTemp;
        }
      }
    }
    if (rpan != null) {
      o = getRefPackage(rpan);
    }

    // try to get one "hierarchically" 1st "findChild"
    if (o == null) {
      Iterator i = ___refPackages.iterator();
      while (i.hasNext() && o == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
        if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
          this.getRefPackage(rpanTemp);
          RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
          if (rpTemp != null) {
            o = rpTemp;
          }
        }
      }
    }

    // 2nd - look it up from the top level package
    if ((o == null) && (packageName.indexOf('.') > 0) &&
        (this != ((IRepositoryM1)___repository).getTopLevelPackageM1())) {
      o = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(packageName);
    }

    // 3 create a new one for existing sub-packages
    if (o == null) {
      // create package implicitly
      o = new RefPackageImpl(___repository);
      ((RefPackageImpl)o).set___QualifiedName(packageName);
      RefPackage ip = null;
      MofPackage mp = (MofPackage)refMetaObject();
      if (mp != null) {
        Namespace container = mp.getContainer();
        if (container != null &&
            !container.equals(((IRepositoryM2)___repository).getMofPackageRootM2())) {
          ip = this;
        } else {
          ip = null;
        }
      }
      ((RefPackageImpl)o).set___ImmediatePackage(ip);
    }
    if (o == null) {
      throw new InvalidNameException(packageName, null);
    }
    return (RefPackage)o;
  }

  /**
   * Loads a nested package from the M1 repository by its qualified name the first time it is
   * needed, wires it to this package, and caches it in the entry. Both branches load it the same
   * way whatever the imported flag says.
   */
  private RefPackage getRefPackage(RefPackageAndName rpan) {
    if (rpan.refPackage == null) {
      if (rpan.imported) {
        rpan.refPackage = ((IRepositoryM1)___repository).refPackageM1(rpan.qualifiedName);
        this.initInstance(rpan.refPackage, rpan.qualifiedName);
      } else {
        rpan.refPackage = ((IRepositoryM1)___repository).refPackageM1(rpan.qualifiedName);
        this.initInstance(rpan.refPackage, rpan.qualifiedName);
      }
    }
    return rpan.refPackage;
  }

  /**
   * Only an Association is accepted, and only its simple name is used for the lookup.
   */
  public RefAssociation refAssociation(RefObject association) {
    if (association instanceof Association) {
      return refAssociation(((Association)association).getName());
    } else {
      throw new InvalidCallException(association, null, "refAssociation()");
    }
  }

  /**
   * Same lookup as refClass: cached entries first, using the same dot rule, then nested packages
   * whose qualified name is a prefix, and InvalidNameException if both fail.
   */
  public RefAssociation refAssociation(String associationName) {
    initialize();
    if (associationName == null) {
      throw new InvalidCallException(associationName, null, "refAssociation()");
    }

    // get the refAssociation, if it's already there
    RefAssociation ra = null;
    RefAssociationAndName raan = null;
    if (associationName.indexOf('.') > 0) {
      Iterator i = ___refAssociations.iterator();
      while (i.hasNext() && raan == null) {
        RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
        if (associationName.equals(raanTemp.qualifiedName)) {
          raan = raanTemp;
        }
      }
    } else {
      Iterator i = ___refAssociations.iterator();
      while (i.hasNext() && raan == null) {
        RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();
        if (associationName.equals(raanTemp.name)) {
          raan = raanTemp;
        }
      }
    }
    if (raan != null) {
      // available -> load
      if (raan.refAssociation == null) {
        raan.refAssociation = ((IRepositoryM1)___repository).refAssociationM1(raan.qualifiedName);
        if (raan.refAssociation != null) {
          this.initInstance(raan.refAssociation, raan.qualifiedName);
        }
      }
      ra = raan.refAssociation;

      // The shared associations container from the top-level package is attached again on every
      // successful cached lookup, not only on the first load. An object that is both an
      // IMMRAssociation and a RefAssociationImpl receives it twice.
      if (raan.refAssociation instanceof IMMRAssociation) {
        ((IMMRAssociation)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
      }

      if (raan.refAssociation instanceof RefAssociationImpl) {
        ((RefAssociationImpl)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
      }
    }
    if (ra == null) {
      // check if association is in imported package
      Iterator i = ___refPackages.iterator();
      while (i.hasNext() && ra == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName)i.next();
        if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
          this.getRefPackage(rpanTemp);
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
   * All link data is held by the top-level M1 package, and every package reads that single
   * container.
   */
  public AssociationsContainer get___AssociationsContainer() {
    return ((IMMRObject)((IRepositoryM1)___repository).getTopLevelPackageM1()).get___AssociationsContainer();
  }

  /**
   * Resolves each cached package entry by its simple name if it is not loaded yet; that lookup
   * also stores the loaded package back into its entry. The result keeps the order of the cache
   * list.
   */
  public Collection refAllPackages() {
    initialize();
    List list = new LinkedList();
    Iterator i = ___refPackages.iterator();
    while (i.hasNext()) {
      RefPackageAndName rpan = (RefPackageAndName)i.next();
      RefPackage rp = rpan.refPackage;
      if (rp == null) {
        rp = refPackage(rpan.name);
      }
      list.add(rp);
    }
    return list;
  }

  /**
   * Entries not loaded yet are resolved through refClass by simple name. If two entries share a
   * simple name, both resolve to the first of them.
   */
  public Collection refAllClasses() {
    initialize();
    List list = new LinkedList();
    Iterator i = ___refClasses.iterator();
    while (i.hasNext()) {
      RefClassAndName rcan = (RefClassAndName)i.next();
      RefClass rc = rcan.refClass;
      if (rc == null) {
        rc = refClass(rcan.name);
      }
      list.add(rc);
    }
    return list;
  }

  /**
   * Entries not loaded yet are resolved through refAssociation by simple name, which also attaches
   * the associations container to each of them.
   */
  public Collection refAllAssociations() {
    initialize();
    List list = new LinkedList();
    Iterator i = ___refAssociations.iterator();
    while (i.hasNext()) {
      RefAssociationAndName raan = (RefAssociationAndName)i.next();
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
      return refCreateStruct(((Classifier)struct).getName(), params);
    } else {
      throw new InvalidCallException(struct, null, "refCreateStruct()");
    }
  }

  /**
   * Prefixes an unqualified name with this package's qualified name before the repository builds
   * the struct. Example: with ___qualifiedName "x.y", structName "S" becomes "x.y.S", while "p.S"
   * is passed on unchanged.
   */
  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;
    if (!(structName.indexOf('.') > 0)) {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    return ((IRepositoryM1)___repository).refCreateStructM1(sn, params);

  }

  /**
   * An EnumerationType is looked up by its own name. Any other object is looked up by the name of
   * its meta object, and null is returned if that meta object is not a ModelElement.
   */
  public RefEnum refGetEnum(RefObject object, String name) {
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType)object).getName(), name);
    } else {
      RefObject mo = ((RefBaseObject)object).refMetaObject();
      if ((mo != null) && (mo instanceof ModelElement)) {
        String nameEnum = ((ModelElement)mo).getName();
        return refGetEnum(nameEnum, name);
      } else {
        return null;
      }
    }
  }

  /**
   * The repository deletes this package first; initialize then makes sure the caches exist, so
   * clearing them cannot fail on a package whose caches were never built.
   */
  public void refDelete() {
    ((IRepositoryM1)___repository).refDeleteM1(this);
    initialize();
    ___refPackages.clear();
    ___refClasses.clear();
    ___refAssociations.clear();
  }

  /**
   * Turns a missing class into NoClassDefFoundError; raised during static initialization, this
   * makes initialization of this class fail.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class refBaseObjectClass;
}

// END OF MAIN CLASS
