package org.omg.cwm.foundation.datatypes;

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

import org.omg.cwm.objectmodel.core.CorePackage;

/**
 * Package extent for the DataTypes package. Child classes, associations and packages resolve
 * lazily by name and are cached in transient lists, so after deserialization they resolve again on
 * first access.
 */
public class DataTypesPackageImpl implements Serializable, IMMRObject, DataTypesPackage {
  static final long serialVersionUID = -1934703305L;
  protected static final Location ___location = Utilities.getUtilities().getLocation(RefBaseObject.class);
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


  /**
   * Creates a Package Extent ...
   */
  public DataTypesPackageImpl() {
    
  }

  /**
   * Creates a Package Extent ...
   * 
   * @param repository
   *          Repository for all Package Extents in the M1 layer
   */
  public DataTypesPackageImpl(IRepository repository) {
    ___repository = repository;
    ___mofId = Repository.createMofId();
  }

  // associated RefPackages
  public CorePackage getCore() {
    return (CorePackage) refPackage("Core");
  }

  // classes
  public EnumerationClass getEnumeration() {
    return (EnumerationClass) refClass("Enumeration");
  }

  public EnumerationLiteralClass getEnumerationLiteral() {
    return (EnumerationLiteralClass) refClass("EnumerationLiteral");
  }

  public QueryExpressionClass getQueryExpression() {
    return (QueryExpressionClass) refClass("QueryExpression");
  }

  public TypeAliasClass getTypeAlias() {
    return (TypeAliasClass) refClass("TypeAlias");
  }

  public UnionClass getUnion() {
    return (UnionClass) refClass("Union");
  }

  public UnionMemberClass getUnionMember() {
    return (UnionMemberClass) refClass("UnionMember");
  }

  // associations
  public ClassifierAlias getClassifierAlias() {
    return (ClassifierAlias) refAssociation("ClassifierAlias");
  }

  public EnumerationLiterals getEnumerationLiterals() {
    return (EnumerationLiterals) refAssociation("EnumerationLiterals");
  }

  public UnionDiscriminator getUnionDiscriminator() {
    return (UnionDiscriminator) refAssociation("UnionDiscriminator");
  }

  public String toString() {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  /**
   * Returns the RefObject of the meta data object for this object. This maybe
   * null for Objects of the actual Layer 0. That is, the super class of these
   * Objects should not call this operation on super. The operation may throw an
   * exception if more than one meta data Object exist.
   * 
   * @return the meta data object.
   */
  public RefObject refMetaObject() {
    return ___repository.selectM2ByName("org.omg.cwm.foundation.DataTypes", false);
  }

  /**
   * Returns the Package which is the immediate container for this RefPackage.
   * May return null if the RefPackage is not contained in another RefPackage.
   */
  protected transient RefPackage ___immediatePackage = null;

  public RefPackage refImmediatePackage() {
    if (___immediatePackage != null) {
      // The M1 root stands for "no container", so it is reported as null while the cached
      // reference is kept.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
        return null;
    } else if (___qualifiedNameImmediatePackage != null) {
      // The immediate package is resolved lazily from its stored qualified name through the
      // top-level package. It stays null when that name is the M1 root.
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Returns the outermost package enclosing this package.
   */
  public RefPackage refOutermostPackage() {
    RefPackage rp = refImmediatePackage();
    if (rp == null)
      return this;
    // Stops the climb at the M1 root, so a package directly under the root is its own outermost
    // package.
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
      return this;
    // Asks the parent to climb further up. The equals check guards against a package that lists
    // itself as its parent.
    if (rp != null && !rp.equals(this)) {
      RefPackage outermost = rp.refOutermostPackage();
      if (outermost != null)
        rp = outermost;
    }
    return rp;
  }

  /**
   * Return a local identifier for the instance (which has to be unique within
   * a repository). Used e.g. for back references from XMI.
   * 
   * @return the local identifier.
   */
  public String refMofId() {
    return ___mofId;
  }

  /**
   * Verifies all structural constraints that are defined by the meta model. The
   * operation is applied at the instance of the M2 layer (RefMetaObject). The
   * verification can be recursive to all containing instances.
   * 
   * @param deepVerify
   * @return Collection of RefObjects which do not satisfy
   */
  public Collection refVerifyConstraints(boolean deepVerify) {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
   * Get repository instance
   * 
   * @return IRepository
   */
  public IRepository get___Repository() {
    return ___repository;
  }

  /**
   * Set repository instance
   * 
   * @param repository
   */
  public void set___Repository(IRepository repository) {
    ___repository = repository;
  }

  /**
   * Compare object
   * 
   * @param other
   *          Object
   * @return boolean
   */
  public boolean equals(Object other) {
    String otherMofId = null;
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject) other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }
    // Equality uses only the MOF id and also accepts a plain String id. This is not symmetric with
    // String.equals. A null ___mofId throws NullPointerException here.
    return ___mofId.equals(otherMofId);
  }

  /**
   * Override standard hashCode
   * 
   * @return int
   */
  public int hashCode() {
    // This matches equals, which is keyed on the MOF id. It throws if the id has not been set, as
    // after the no-argument constructor.
    return ___mofId.hashCode();
  }

  /**
   * Has this instance been changed?
   * 
   * @return boolean
   */
  public boolean is___Changed() {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   * Has this instance been newly created?
   * 
   * @return boolean
   */
  public boolean is___New() {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   * Get state of instance
   * 
   * @return StateEnum
   */
  public StateEnum get___State() {
    return ___state;
  }

  /**
   * Set state of instance
   * 
   * @param state
   */
  public void set___State(StateEnum state) {
    // StateEnum.changeState decides the resulting state, so the stored state may differ from the
    // one passed in.
    ___state = StateEnum.changeState(___state, state);
  }

  /**
   * Get generator version
   * 
   * @return String
   */
  public String get___GeneratorVersion() {
    return ___generatorVersion;
  }

  /**
   * Set created at
   * 
   * @param createdAt
   */
  public void set___CreatedAt(String createdAt) {
    ___createdAt = createdAt;
  }

  /**
   * Get created at
   * 
   * @return String
   */
  public String get___CreatedAt() {
    return ___createdAt;
  }

  /**
   * Set created by
   * 
   * @param createdBy
   */
  public void set___CreatedBy(String createdBy) {
    ___createdBy = createdBy;
  }

  /**
   * Get created by
   * 
   * @return String
   */
  public String get___CreatedBy() {
    return ___createdBy;
  }

  /**
   * Set last changed at
   * 
   * @param lastChangedAt
   */
  public void set___LastChangedAt(String lastChangedAt) {
    ___lastChangedAt = lastChangedAt;
  }

  /**
   * Get last changed at
   * 
   * @return String
   */
  public String get___LastChangedAt() {
    return ___lastChangedAt;
  }

  /**
   * Set last changed by
   * 
   * @param lastChangedBy
   */
  public void set___LastChangedBy(String lastChangedBy) {
    ___lastChangedBy = lastChangedBy;
  }

  /**
   * Get last changed by
   * 
   * @return String
   */
  public String get___LastChangedBy() {
    return ___lastChangedBy;
  }

  /**
   * Set release number
   * 
   * @param release
   */
  public void set___Release(String release) {
    ___release = release;
  }

  /**
   * Get release number
   * 
   * @return String
   */
  public String get___Release() {
    return ___release;
  }

  /**
   * Set deprecated
   * 
   * @param deprecated
   */
  public void set___Deprecated(int deprecated) {
    ___deprecated = deprecated;
  }

  /**
   * Get deprecated
   * 
   * @return int
   */
  public int get___Deprecated() {
    return ___deprecated;
  }

  /**
   * Set immediate composite. Use it only internally
   * 
   * @param feature
   */
  public void set___ImmediateComposite(RefFeatured feature) {
    ___composite = feature;
  }

  /**
   * Copy attributes from other instance. Use it only internally
   * 
   * @param o
   */
  public void ___copy(IMMRObject o) {
    // copy base attributes of Object
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();
    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is deliberately not copied, so the copy starts with no containing composite.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();
  }

  /**
   * Get m/mofId
   * 
   * @return String
   */
  public String get___MofId() {
    return ___mofId;
  }

  /**
   * Set m/mofId
   * 
   * @param mofId
   */
  public void set___MofId(String mofId) {
    ___mofId = mofId;
  }

  /**
   * Get qualified name
   * 
   * @return String
   */
  protected String ___qualifiedName;

  public String get___QualifiedName() {
    return ___qualifiedName;
  }

  /**
   * Get qualified name immediate package
   * 
   * @return String
   */
  protected String ___qualifiedNameImmediatePackage;

  public String get___QualifiedNameImmediatePackage() {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * Get immediate package
   * 
   * @return RefPackage
   */
  public RefPackage get___ImmediatePackage() {
    return ___immediatePackage;
  }

  /**
   * Set qualified name
   * 
   * @param qualifiedName
   */
  public void set___QualifiedName(String qualifiedName) {
    ___qualifiedName = qualifiedName;
  }

  /**
   * Set qualified name immediate package
   * 
   * @param qualifiedNameImmediatePackage
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Set immediate package
   * 
   * @param immediatePackage
   */
  public void set___ImmediatePackage(RefPackage immediatePackage) {
    // Storing the M1 root is normalized to null, which keeps refImmediatePackage from reporting
    // the root as a container.
    if (immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      ___immediatePackage = null;
    else
      ___immediatePackage = immediatePackage;
  }

  /**
   * Get all instantiators up to the root extent (the extent of the meta model
   * itself)
   * 
   * @return List
   */
  public List get___ListOfInstantiators() {
    ArrayList list = new ArrayList(1);
    // Walks up the instantiator chain. Each parent is inserted at the front, so the list runs from
    // the root extent down to the direct instantiator. For example, the chain A→B→root yields
    // [root, B, A].
    for (IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
    }
    return list;
  }

  /**
   * Get the instantiator from which this instance has been created.
   * 
   * @return instantiator
   */
  public IMMRObject get___Instantiator() {
    return ___instantiator;
  }

  /**
   * Set the instatiator from which this instance has been created.
   * 
   * @param instantiator
   */
  public void set___Instantiator(IMMRObject instantiator) {
    ___instantiator = instantiator;
  }

  /**
   * Specifies whether a package extent has been configured to throw constraint
   * violations that have occurred during an attempt to change the extent.
   * False specifies the default behavior as specified in JMI spec. True
   * indicates that during an create/set operation causing violations a
   * VetoException will be thrown.
   * 
   * @return boolean
   */
  public boolean throwsConstraintViolations() {
    // This always reports that constraint violations throw, as described for create and set
    // operations.
    return true;
  }

  /**
   * Return the enumerationTypeName's enumerationLiteral instance. The operation
   * may return null in case of an enumeration type with no instances for the
   * literal, or if the enumerationName can not be mapped to an existing
   * enumeration type. Parameters:
   * 
   * @param enumName
   * @param name
   * @see javax.jmi.reflect.RefPackage#refGetEnum
   */
  public RefEnum refGetEnum(String enumName, String name) {
    // This always returns null, whatever the enum name and literal name passed in.
    RefEnum re = null;
    // no implementation
    return re;
  }

  // Cached references to descendants
  private transient List ___refPackages = null;
  private transient List ___refClasses = null;
  private transient List ___refAssociations = null;

  /**
   * Builds the name tables once per instance. The cached references start as null and are filled
   * on first lookup.
   */
  private void initialize() {
    if (___refPackages == null) {
      ___refPackages = new LinkedList();
      // Core is marked imported. getRefPackage still resolves imported and non-imported entries
      // the same way.
      ___refPackages.add(new RefPackageAndName("Core", "org.omg.cwm.objectmodel.Core", true, null));
    }
    if (___refClasses == null) {
      ___refClasses = new LinkedList();
      ___refClasses.add(new RefClassAndName("Enumeration", "org.omg.cwm.foundation.DataTypes.Enumeration", null));
      ___refClasses.add(new RefClassAndName("EnumerationLiteral", "org.omg.cwm.foundation.DataTypes.EnumerationLiteral", null));
      ___refClasses.add(new RefClassAndName("QueryExpression", "org.omg.cwm.foundation.DataTypes.QueryExpression", null));
      ___refClasses.add(new RefClassAndName("TypeAlias", "org.omg.cwm.foundation.DataTypes.TypeAlias", null));
      ___refClasses.add(new RefClassAndName("Union", "org.omg.cwm.foundation.DataTypes.Union", null));
      ___refClasses.add(new RefClassAndName("UnionMember", "org.omg.cwm.foundation.DataTypes.UnionMember", null));
    }
    if (___refAssociations == null) {
      ___refAssociations = new LinkedList();
      ___refAssociations.add(new RefAssociationAndName("ClassifierAlias", "org.omg.cwm.foundation.DataTypes.ClassifierAlias", null));
      ___refAssociations.add(new RefAssociationAndName("EnumerationLiterals", "org.omg.cwm.foundation.DataTypes.EnumerationLiterals", null));
      ___refAssociations.add(new RefAssociationAndName("UnionDiscriminator", "org.omg.cwm.foundation.DataTypes.UnionDiscriminator", null));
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

  /**
   * Gets the RefClass that represents the passed Classifier, looked up by its
   * name. An InvalidCallException is thrown when the passed object is not a
   * Classifier.
   * 
   * @param type
   * @see javax.jmi.reflect.RefPackage#refClass
   */
  public RefClass refClass(RefObject type) {
    if (type instanceof Classifier) {
      return refClass(((Classifier) type).getName());
    } else {
      throw new InvalidCallException(type, null, "refClass()");
    }
  }

  /**
   * Gets the RefClass that represents the named Classifier descendant. If the
   * Classifier is not a child of this RefPackage, but a descendant within it's
   * hierarchy, a valid RefClass is returned. A InvalidNameException is thrown
   * when the specified Classifier is not a descendant of this RefPackage.
   * 
   * @param typeName
   * @see javax.jmi.reflect.RefPackage#refClass
   */
  public RefClass refClass(String typeName) {
    RefClass rc = null;
    initialize();
    if (typeName != null) {
      RefClassAndName rcan = null;
      // A dot after the first character marks a qualified name, which is compared to the qualified
      // names. Otherwise the name is compared to the simple names. A leading dot counts as a
      // simple name.
      if (typeName.indexOf('.') > 0) {
        Iterator i = ___refClasses.iterator();
        while (i.hasNext() && rcan == null) {
          RefClassAndName rcanTemp = (RefClassAndName) i.next();
          if (typeName.equals(rcanTemp.qualifiedName))
            rcan = rcanTemp;
        }
      } else {
        Iterator i = ___refClasses.iterator();
        while (i.hasNext() && rcan == null) {
          RefClassAndName rcanTemp = (RefClassAndName) i.next();
          if (typeName.equals(rcanTemp.name))
            rcan = rcanTemp;
        }
      }
      if (rcan != null) {
        if (rcan.refClass == null) {
          // The class is fetched from the repository only once. The result is kept even when it is
          // null, but initInstance runs only on a non-null class.
          rcan.refClass = ___repository.refClassM1(rcan.qualifiedName);
          if (rcan.refClass != null)
            initInstance(rcan.refClass, rcan.qualifiedName);
        }
        rc = rcan.refClass;
      }
      if (rc == null) {
        Iterator i = ___refPackages.iterator();
        while (i.hasNext() && rc == null) {
          RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
          // This is a prefix match on the child package's qualified name. For example,
          // "org.omg.cwm.objectmodel.Core.X" is passed to Core, while a simple name like "Foo"
          // never matches and ends in InvalidNameException.
          if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
            getRefPackage(rpanTemp);
            RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
            if (rcTemp != null)
              rc = rcTemp;
          }
        }
      }
    } else {
      throw new InvalidCallException(typeName, null, "refClass()");
    }
    if (rc == null)
      throw new InvalidNameException(typeName, null);
    return rc;
  }

  private void initInstance(Object instance, String qualifiedName) {
    if (instance != null && instance instanceof IMMRObject) {
      IMMRObject mmro = (IMMRObject) instance;
      // Binds a freshly resolved child to this extent: it sets this package as container and
      // instantiator, shares this package's repository, and sets the child's state to new.
      mmro.set___ImmediatePackage(this);
      mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
      mmro.set___QualifiedName(qualifiedName);
      mmro.set___Instantiator(this);
      mmro.set___Repository(___repository);
      mmro.set___State(StateEnum.STATE_NEW);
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

  /**
   * Gets the child RefPackage that represents the contained named Package. If
   * the Package is not an immediate child of this RefPackage, but a descendent
   * within it's hierarchy, a valid RefPackage is returned. An
   * InvalidNameException is thrown when the specified Package is not a
   * descendant of this RefPackage. In this case, the refPackageName parameter
   * specifies the name of the Package for which the method has been called.
   * 
   * @param ro
   * @see javax.jmi.reflect.RefPackage#refPackage
   */
  public RefPackage refPackage(RefObject ro) {
    String method = "refPackage(RefObject ro)";
    RefPackage rp = null;
    if (ro instanceof ModelElement) {
      // The qualified name is encoded before lookup so it matches the form that refPackage(String)
      // expects.
      rp = refPackage(Utilities.getUtilities().encodeQualifiedName(((ModelElement) ro).getQualifiedName()));
    } else {
      Repository.getCategory().errorT(___location, method, MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(), "0000"));
      throw new InvalidCallException(ro, null, "refPackage()");
    }
    return rp;
  }

  public RefPackage refPackage(String packageName) {
    initialize();
    if (packageName == null)
      throw new InvalidCallException(packageName, null, "refPackage()");
    Object o = null;
    RefPackageAndName rpan = null;
    if (packageName.indexOf('.') > 0) {
      Iterator i = ___refPackages.iterator();
      while (i.hasNext() && rpan == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
        if (packageName.equals(rpanTemp.qualifiedName))
          rpan = rpanTemp;
      }
    } else {
      Iterator i = ___refPackages.iterator();
      while (i.hasNext() && rpan == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
        if (packageName.equals(rpanTemp.name))
          rpan = rpanTemp;
      }
    }
    if (rpan != null)
      o = getRefPackage(rpan);
    if (o == null) {
      Iterator i = ___refPackages.iterator();
      while (i.hasNext() && o == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
        if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
          getRefPackage(rpanTemp);
          RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);
          if (rpTemp != null)
            o = rpTemp;
        }
      }
    }
    // If the name is qualified and no child resolves it, the top-level M1 package is asked
    // instead. This step is skipped when this object is that top-level package, since asking
    // itself would recurse without end.
    if (o == null && packageName.indexOf('.') > 0 && this != ___repository.getTopLevelPackageM1())
      o = ___repository.getTopLevelPackageM1().refPackage(packageName);
    // If no child resolves the name, a fresh extent is created and returned, so a non-null name
    // never reaches the InvalidNameException below.
    if (o == null) {
      // not configured and not globally existing, instantiate
      o = new RefPackageImpl(___repository);
      ((RefPackageImpl) o).set___QualifiedName(packageName);
      RefPackage ip = null;
      MofPackage mp = (MofPackage) refMetaObject();
      if (mp != null) {
        Namespace container = mp.getContainer();
        // The new extent is nested under this one only when this package's meta package sits
        // inside a container other than the M2 root. For a top-level package or a missing meta
        // object the new extent gets no immediate package.
        if (container != null && !container.equals(___repository.getMofPackageRootM2()))
          ip = this;
        else
          ip = null;
      }
      ((RefPackageImpl) o).set___ImmediatePackage(ip);
    }
    if (o == null)
      throw new InvalidNameException(packageName, null);
    return (RefPackage) o;
  }

  private RefPackage getRefPackage(RefPackageAndName rpan) {
    if (rpan.refPackage == null) {
      if (rpan.imported) {
        rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
        initInstance(rpan.refPackage, rpan.qualifiedName);
      } else {
        rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
        initInstance(rpan.refPackage, rpan.qualifiedName);
      }
    }
    return rpan.refPackage;
  }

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
   * Gets the RefAssociation that represents the passed Association, looked up
   * by its name. An InvalidCallException is thrown when the passed object is
   * not an Association.
   * 
   * @param association
   * @see javax.jmi.reflect.RefPackage#refAssociation
   */
  public RefAssociation refAssociation(RefObject association) {
    if (association instanceof Association) {
      return refAssociation(((Association) association).getName());
    } else {
      throw new InvalidCallException(association, null, "refAssociation()");
    }
  }

  public RefAssociation refAssociation(String associationName) {
    RefAssociation ra = null;
    initialize();
    if (associationName != null) {
      RefAssociationAndName raan = null;
      if (associationName.indexOf('.') > 0) {
        Iterator i = ___refAssociations.iterator();
        while (i.hasNext() && raan == null) {
          RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
          if (associationName.equals(raanTemp.qualifiedName))
            raan = raanTemp;
        }
      } else {
        Iterator i = ___refAssociations.iterator();
        while (i.hasNext() && raan == null) {
          RefAssociationAndName raanTemp = (RefAssociationAndName) i.next();
          if (associationName.equals(raanTemp.name))
            raan = raanTemp;
        }
      }
      if (raan != null) {
        if (raan.refAssociation == null) {
          raan.refAssociation = ___repository.refAssociationM1(raan.qualifiedName);
          if (raan.refAssociation != null)
            initInstance(raan.refAssociation, raan.qualifiedName);
        }
        ra = raan.refAssociation;
        // The associations container is attached on every lookup, cached or not, so each
        // association always uses the top-level package's container.
        if (raan.refAssociation instanceof IMMRAssociation)
          ((IMMRAssociation) raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
        if (raan.refAssociation instanceof RefAssociationImpl)
          ((RefAssociationImpl) raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
      }
    } else {
      throw new InvalidCallException(associationName, null, "refAssociation()");
    }
    // Unlike refClass, this fallback runs even when a local entry matched but the repository
    // returned null for it.
    if (ra == null) {
      Iterator i = ___refPackages.iterator();
      while (i.hasNext() && ra == null) {
        RefPackageAndName rpanTemp = (RefPackageAndName) i.next();
        if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
          getRefPackage(rpanTemp);
          RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
          if (raTemp != null)
            ra = raTemp;
        }
      }
    }
    if (ra == null)
      throw new InvalidNameException(associationName, null);
    return ra;
  }

  public AssociationsContainer get___AssociationsContainer() {
    return ((IMMRObject) ___repository.getTopLevelPackageM1()).get___AssociationsContainer();
  }

  public Collection refAllPackages() {
    initialize();
    List list = new LinkedList();
    Iterator i = ___refPackages.iterator();
    while (i.hasNext()) {
      RefPackageAndName rpan = (RefPackageAndName) i.next();
      RefPackage rp = rpan.refPackage;
      // A child that is still unresolved is fetched through refPackage, which also fills the cache
      // or creates a new extent.
      if (rp == null)
        rp = refPackage(rpan.name);
      list.add(rp);
    }
    return list;
  }

  public Collection refAllClasses() {
    initialize();
    List list = new LinkedList();
    Iterator i = ___refClasses.iterator();
    while (i.hasNext()) {
      RefClassAndName rcan = (RefClassAndName) i.next();
      RefClass rc = rcan.refClass;
      if (rc == null)
        rc = refClass(rcan.name);
      list.add(rc);
    }
    return list;
  }

  public Collection refAllAssociations() {
    initialize();
    List list = new LinkedList();
    Iterator i = ___refAssociations.iterator();
    while (i.hasNext()) {
      RefAssociationAndName raan = (RefAssociationAndName) i.next();
      RefAssociation ra = raan.refAssociation;
      if (ra == null)
        ra = refAssociation(raan.name);
      list.add(ra);
    }
    return list;
  }

  /**
   * Instantiate a structure with the name specified by parameter struct. The
   * name specifies a Struct type that must be included in the package. The
   * parameter structName can be either a simple name, that is the name of the
   * struct, or a fully qualified name, beginning with the name of the
   * outermost package. The values of the fields are given by list of
   * parameters of unspecified type. Parameters:
   * 
   * @param struct
   *          Specifies the struct to be instantiated.
   * @param params
   *          List of parameters (type Collection) Each parameter value must be
   *          of an allowed type, namely a supported primitive type. The
   *          parameter values in the list must be matched by the field types of
   *          the structure; if there is a mismatch, a
   *          TypeMismatchException(StructureType,int) is raised.
   */
  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
    if (struct instanceof Classifier) {
      return refCreateStruct(((Classifier) struct).getName(), params);
    } else {
      throw new InvalidCallException(struct, null, "refCreateStruct()");
    }
  }

  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
    String sn = structName;
    // A name without a dot after its first character is prefixed with this package's qualified
    // name. For example, "S" becomes "<qualifiedName>.S". A null structName throws
    // NullPointerException.
    if (structName.indexOf('.') > 0) {
      sn = structName;
    } else {
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    }
    return ___repository.refCreateStructM1(sn, params);
  }

  /**
   * Return the enumeration type's enumeration literal instance. The operation
   * may return null in case of an enumeration type with no instances for the
   * literal, or if the enumeration type cannot be mapped to an existing
   * enumeration type.
   * 
   * @param object
   * @param name
   * @see javax.jmi.reflect.RefPackage#refGetEnum
   */
  public RefEnum refGetEnum(RefObject object, String name) {
    if (object instanceof EnumerationType) {
      return refGetEnum(((EnumerationType) object).getName(), name);
    } else {
      // For objects that are not EnumerationType, the enum name comes from the object's meta
      // object name. A null object throws NullPointerException here.
      RefObject mo = object.refMetaObject();
      if (mo != null && mo instanceof ModelElement) {
        String nameEnum = ((ModelElement) mo).getName();
        return refGetEnum(nameEnum, name);
      }
    }
    return null;
  }

  /**
   * Deletes the instance for which the operation is invoked, i.e., the
   * instance's existence scope ends. Complex objects (aggregates) are deleted
   * in whole. Deletes refer to compliant repositories to relationships at this
   * object, and the relationships themselves. This has no impact on referring
   * objects and indices. They are not affected at all. If this is the last
   * reference to the aggregate, then the aggregate is cleaned up, i.e., its
   * actual deletion is taken care of by means of the garbage collection.
   */
  public void refDelete() {
    ___repository.refDeleteM1(this);
    // Clearing the tables leaves them empty but non-null, so initialize will not refill them and
    // later lookups fail with InvalidNameException. If no lookup ran before this, the lists are
    // null and these calls throw NullPointerException.
    ___refPackages.clear();
    ___refClasses.clear();
    ___refAssociations.clear();
  }

}
