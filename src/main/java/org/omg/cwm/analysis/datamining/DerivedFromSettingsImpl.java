package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Association object for the DerivedFromSettings link between a MiningModel and its
 * MiningSettings. The links are not held here. Every query and update goes to the shared
 * AssociationsContainer under the association id. Identity rests only on the mofId.
 */
public class DerivedFromSettingsImpl
  implements IMMRObject, 
             IMMRAssociation,
             DerivedFromSettings
{
  /**
   * The serialization version id.
   */
  static final long serialVersionUID = -1710498358;

  /** Reference to the MMRLocation object for logging purposes */
  protected static final Location ___location = Utilities.getUtilities().getLocation(DerivedFromSettingsImpl.refBaseObjectClass == null ? (DerivedFromSettingsImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : DerivedFromSettingsImpl.refBaseObjectClass);

  /** The metadata id. */
  protected String ___mofId;
  /** The state of the current instance. */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  /** The current Generator release. */
  protected final String ___generatorVersion = "1.1.1";
  /** The current repository. */
  protected transient IRepository ___repository;
  /** The metamodel of the current instance. */
  protected transient RefObject ___metaObject;
  /** The composite of the current instance. */
  protected transient RefFeatured ___composite = null;
  /** The instantiator of the current instance. */
  protected transient IMMRObject ___instantiator;

  /** Time of creation. */
  protected String ___createdAt;
  /** Person that created the object. */
  protected String ___createdBy;
  /** Time of last change. */
  protected String ___lastChangedAt;
  /** Person that changed the object. */
  protected String ___lastChangedBy;
  /** Release in which object or attribute was changed last. */
  protected String ___release;
  /** Deprecated flag. */
  protected int ___deprecated;
  /** Qualified Name. */
  protected String ___qualifiedName;
  /** (Qualified) Name of the PackageImpl to which the current object directly belongs. */
  protected String ___qualifiedNameImmediatePackage;
  /** PackageImpl to which the current object directly belongs. */
  protected transient RefPackage ___immediatePackage = null;
  /** The AssociationsContainer for this AssociationImpl. */
  protected transient AssociationsContainer ___associationImpl;
  /** The association id (= Qualified Name of Same End). */
  protected transient String ___associationId;
  /** The first association end. */
  protected transient AssociationEnd ___aeFirst;
  /** The second association end. */
  protected transient AssociationEnd ___aeSecond;


  /**
   * No param constructor.
   */
  public DerivedFromSettingsImpl() {
    // No specific impl
  }

  /**
   * Constructor with IRepository param.
   *
   * @param repos the repository
   */
  public DerivedFromSettingsImpl(IRepository repos) {
    ___repository = repos;
    // Each instance built with a repository gets a fresh mofId. The no-argument constructor leaves
    // it null until set___MofId or ___copy supplies one.
    ___mofId = Repository.createMofId();
  }

  /**
   * Returns whether a link already exists between <em>MiningModel</em> and the <em>Settings</em>.
   *
   * @param MiningModel The <em>MiningModel</em> end of the link.
   * @param Settings The <em>MiningSettings</em> end of the link.
   *
   * @return <b>true</b> if the <em>MiningModel</em> and the <em>Settings</em> are already associated.
   *
   * @throws JmiException
   */
  public boolean exists(MiningModel MiningModel, MiningSettings Settings)
    throws JmiException
  {
    return refLinkExists(MiningModel, Settings);
  }

  /**
   * Returns <em>MiningModel</em> for a given <em>Settings</em>.
   *
   * @param Settings The <em>MiningSettings</em> specifying <em>MiningModel</em>.
   *
   * @return <b>MiningModel</b> A handle for the <em>MiningModel</em> linked to the given <em>Settings</em>, or <b>null</b>.
   *
   * @throws JmiException
   */
  public MiningModel getMiningModel(MiningSettings Settings)
    throws JmiException
  {
    // The link is looked up from the settings side, which yields the models. Only the first
    // element is returned. A null or empty result gives null rather than an exception.
    Collection col = ___associationImpl.querySecondEnd(___associationId, Settings);
    MiningModel o = null;
    if ((col != null) && (0 < col.size())) {
      Iterator iter = col.iterator();
      o = (MiningModel)iter.next();
    }
    return o;
  }

  /**
   * Returns <em>Settings</em> for a given <em>MiningModel</em>.
   *
   * @param MiningModel The <em>MiningModel</em> specifying <em>Settings</em>.
   *
   * @return <b>Settings</b> A handle for the <em>MiningSettings</em> linked to the given <em>MiningModel</em>, or <b>null</b>.
   *
   * @throws JmiException 
   */
  public MiningSettings getSettings(MiningModel MiningModel)
    throws JmiException
  {
    // The mirror of getMiningModel: it looks up from the model side and returns only the first
    // settings object. It returns null when no link exists.
    Collection col = ___associationImpl.queryFirstEnd(___associationId, MiningModel);
    MiningSettings o = null;
    if ((col != null) && (0 < col.size())) {
      Iterator iter = col.iterator();
      o = (MiningSettings)iter.next();
    }
    return o;
  }

  /**
   * Defines a <em>DerivedFromSettings</em> link between <em>MiningModel</em> and <em>Settings</em>.
   *
   * @param MiningModel The <em>MiningModel</em> end of the new <em>link</em>.
   * @param Settings The <em>MiningSettings</em> end of the new <em>link</em>.
   *
   * @return the result of adding the <em>link</em> to the associations container.
   *
   * @throws JmiException, TypeMismatchException
   */
  public boolean add(MiningModel MiningModel, MiningSettings Settings)
    throws JmiException
  {
    return refAddLink(MiningModel, Settings);
  }

  /**
   * Removes the <em>link</em> between <em>MiningModel</em> and <em>Settings</em>.
   *
   * @param MiningModel The <em>MiningModel</em> end of the deleted <em>link</em>.
   * @param Settings The <em>MiningSettings</em> end of the deleted <em>link</em>.
   *
   * @return the result of removing the <em>link</em> from the associations container.
   *
   * @throws JmiException, TypeMismatchException
   */
  public boolean remove(MiningModel MiningModel, MiningSettings Settings)
    throws JmiException
  {
    return refRemoveLink(MiningModel, Settings);
  }

  /**
   * Provides a <code>String</code> representation for the <em>DerivedFromSettingsImpl</em>.
   *
   * @return A <code>String</code> of the format <em>qualifiedName::mofId</em> (<em>super.toString</em>).
   */
  public String toString()
  {
    // The output format is "qualifiedName::mofId (Object.toString) ", including a trailing space.
    // A missing name or id prints as "null".
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  /**
   * Get metaObject for association.
   *
   * @return The corresponding metaObject within the M2 layer.
   */
  public RefObject refMetaObject()
  {
    // The metaobject is looked up in the repository by its fixed M2 name on every call; it is not
    // cached in ___metaObject.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.DerivedFromSettings", false);
  }

  /**
   * Gets the package immediately containing this object.
   *
   * @return The package that contains this object, or <tt>null</tt> if it is the M1 root package
   *   or no package is known.
   */
  public RefPackage refImmediatePackage()
  {
    if (___immediatePackage != null) {
      // The M1 root package counts as "no package", so callers get null instead of the root.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
        return null;
      }
    } else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
      ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /**
   * Returns the outermost PackageImpl containing this object.
   * @return the outermost PackageImpl containing this object.
   */
  public RefPackage refOutermostPackage()
  {
    RefPackage rp = refImmediatePackage();
    if (rp == null) {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
      return ___repository.getTopLevelPackageM1();
    }
    // This climbs recursively to the outermost package. If the parent reports no outer package,
    // the immediate package itself is kept as the answer.
    if ((rp != null) && (!rp.equals(this))) {
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null) {
        rp = rp_;
      }
    }
    return rp;
  }

  /**
   * Return the MofId of this association.
   *
   * @return The MofId
   */
  public String refMofId() {return ___mofId;}

  /**
   * Returns a collection of constraint violations or the empty collection if there are none.
   *
   * @param deep if false - verify locally constraints if true - verify all constraints including constraints of nested objects
   * @return A collection of constraint violations or the empty collection if there are none.
   */
  public Collection refVerifyConstraints(boolean deep) {
    // A new Verifyer is created for each call. With deep set to true, nested objects are checked
    // as well.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deep);
  }

  /**
   * Return the Repository that stores this object.
   *
   * @return The Repository of this instance.
   */
  public IRepository get___Repository()
  {
    return ___repository;
  }

  /**
   * Sets the Repository that stores this object.
   *
   *@arg Repository of this instance. 
   */
  public void set___Repository(IRepository repository)
  {
    this.___repository = repository;
  }

  /**
   * Compare objects.
   *
   * @param Object other.
   * @return <b>true</b> if the MofId is equals
   */
  public boolean equals(Object other)
  {
    String otherMofId = null;
    // A raw String is accepted as a mofId too. For example, equals("abc") is true when ___mofId is
    // "abc". Any other type compares against null and yields false.
    if (other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if (other instanceof String) {
      otherMofId = (String) other;
    }
    return (this.___mofId.equals(otherMofId));
  }

  /**
   * Return hashcode of MofId.
   *
   * @return hashcode of MofId
   */
  public int hashCode()
  {
    // The hash uses the same mofId as equals, so equal objects hash alike, including a match made
    // through a String mofId.
    return ___mofId.hashCode();
  }

  /**
   * Is this object changed?
   *
   * @return <b>true</b> if object changed
   */
  public boolean is___Changed()
  {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
   * Is this object new?
   *
   * @return <b>true</b> if object new
   */
  public boolean is___New()
  {
    return ___state == StateEnum.STATE_NEW;
  }

  /**
   * Get the state of this metaobject.
   *
   * @return the state of this metaobject.
   */
  public StateEnum get___State()
  {
    return ___state;
  }

  /**
   * Sets new state of this object.
   *
   * @param state new state.
   */
  public void set___State(StateEnum state)
  {
    // The new state goes through StateEnum.changeState and is not assigned directly. The resulting
    // state therefore depends on the current one.
    this.___state = StateEnum.changeState(this.___state, state);
  }

  /**
   * Get the generator version.
   *
   * @return The generator version.
   */
  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  /**
   * Sets the time at which that object was created.
   *
   * @param createdAt The creation date to be set.
   */
  public void set___CreatedAt(String createdAt)
  {
    ___createdAt = createdAt;
  }

  /**
   * Gets the time at which that object was created.
   *
   * @return The creation date.
   */
  public String get___CreatedAt()
  {
    return ___createdAt;
  }

  /**
   * Sets the person that created the object.
   *
   * @param String createdBy.
   */
  public void set___CreatedBy(String createdBy)
  {
    ___createdBy = createdBy;
  }

  /**
   * Gets the person who has created the object.
   *
   * @return The person who has created the object.
   */
  public String get___CreatedBy()
  {
    return ___createdBy;
  }

  /**
   * Sets the last time at which the object was changed.
   *
   * @param lastChangedAt The change date to be set.
   */
  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }

  /**
   * Gets the last time at which the object was changed.
   *
   * @return The last change date.
   */
  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

  /**
   * Sets the user that has changed the object.
   *
   * @arg String lastChangedBy
   */
  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }

  /**
   * Gets the user that has changed the object.
   *
   * @return The last user who has changed this object.
   */
  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  /**
   * Sets the release in which the object was changed.
   *
   * @param String release.
   */
  public void set___Release(String release)
  {
    ___release = release;
  }

  /**
   * Gets the last release in which the object was changed.
   *
   * @return The last release in which the object was changed.
   */
  public String get___Release()
  {
    return ___release;
  }

  /**
   * Sets the deprecated flag.
   *
   * @param deprecated flag
   */
  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  }

  /**
   * Gets the deprecated flag.
   *
   * @return deprecated flag.
   */
  public int get___Deprecated()
  {
    return ___deprecated;
  }

  /**
   * Sets the composite of the current instance.
   *
   * @param RefFeatured feature
   */
  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  }

  /**
   * Copies the object into the current instance.
   *
   * @param IMMRObject o
   */
  public void ___copy(IMMRObject o)
  {
    // The copy takes over identity (mofId) and repository, so afterwards equals and hashCode match
    // the source object.
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();
    // The composite is not taken over from the source object. It is reset, so it must be set again
    // through set___ImmediateComposite if it is needed.
    this.___composite = null;

    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
  }

  /**
   * Get the Mofid of this class.
   *
   * @return String MofId
   */
  public java.lang.String get___MofId()
  {
    return ___mofId;
  }

  /**
   * Set the Mofid of this class.
   */
  public void set___MofId(java.lang.String mofId)
  {
    this.___mofId = mofId;
  }

  /**
   * Returns the Qualified Name.
   *
   * @return String qualified name
   */
  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }

  /**
   * Returns the qualified name of the package of this element (namespace).
   *
   * @return String qualified name of PackageImpl
   */
  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

  /**
   * Gets the PackageImpl to which the current object directly belongs.
   *
   * @return The PackageImpl to which the current object directly belongs.
   */
  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }

  /**
   * Set the qualified name for this object.
   *
   * @param qualifiedName
   */
  public void set___QualifiedName(String qualifiedName)
  {
    this.___qualifiedName = qualifiedName;
  }

  /**
   * Set the qualified name for the PackageImpl of this object.
   *
   * @param qualifiedNameImmediatePackage
   */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  /**
   * Set the PackageImpl to which the current object directly belongs.
   *
   * @param immediatePackage
   */
  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    if (immediatePackage != null) {
      // Passing the M1 root package stores null, which keeps this setter consistent with
      // refImmediatePackage.
      if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
        this.___immediatePackage = null;
      } else {
        this.___immediatePackage = immediatePackage;
    	}
  	} else {
      this.___immediatePackage = immediatePackage;
    }
  }

  /**
   * Get list of instantiators (=parents).
   *
   * @return List of instantiators
   */
  public List get___ListOfInstantiators()
  {
    // The chain is walked from the direct instantiator upward, and each parent is inserted at the
    // front. The list is therefore ordered root first. For example, this -> A -> B gives [B, A].
    // An object without an instantiator gives an empty list.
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
    return list;
  }

  /**
   * Get the instantiator (=parent).
   *
   * @return IMMRObject the instantiator.
   */
  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  /**
   * Set the instantiator (=parent).
   *
   * @param instantiator
   */
  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  /**
   * Returns <b>true</b> if the current instance throws on constraint violations.
   *
   * @return <b>true</b> if the current instance throws on constraint violations.
   */
  public boolean throwsConstraintViolations()
  {
    // This is constant. Instances of this association always report that they throw on constraint
    // violations.
    return true;
  }

  /**
   * Sets an AssociationsContainer for this AssociationImpl.
   *
   * @arg AssociationsContainer assocImpl
   */
  public void setAssociationImpl(AssociationsContainer assocImpl)
  {
    this.___associationImpl = assocImpl;
    setAssociationId(___qualifiedName);
    // The association id is the qualified name, so set the qualified name before this call.
    // Otherwise the ends are registered, and later looked up, under a null id. The first end is
    // registered as exactly one (1..1) and the second as optional (0..1).
    ___associationImpl.addAssociationEndInfo(___qualifiedName, new MultiplicityTypeImpl(1, 1, false, false), new MultiplicityTypeImpl(0, 1, false, false), false, false);
  }

  /**
   * Returns the collection of objects that participate in <em>links</em> 
   * with the <tt>queryObject</tt>.
   *
   * @param queryEnd One of the <em>ends</em> of the association.
   * @param queryObject An object for which the associated objects are queried.
   *
   * @return Collection
   */
  public Collection refQuery(RefObject queryEnd,RefObject queryObject)
  {
    if ((queryObject instanceof MiningModel) || (queryObject instanceof MiningSettings)) {
      setAssociationEnds();
      // The given end must be one of the two resolved association ends. Any other end is rejected
      // before the name-based query runs.
      if (!(___aeFirst.equals(queryEnd)) && !(___aeSecond.equals(queryEnd))) {
        throw new InvalidCallException(queryEnd, queryEnd.refMetaObject()); 
      }
    } else {
      throw new TypeMismatchException(miningModelClass == null ? (miningModelClass = loadClass("org.omg.cwm.analysis.datamining.MiningModel")) : miningModelClass, queryObject, queryObject.refMetaObject()); 
    }
    // This delegates to the name-based overload, which picks the first or second end by matching
    // the end name exactly.
    return refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
  }

  /**
   * Returns the List of <tt>MiningSettings</tt> objects taking part
   * in <tt>miningModel</tt> links.
   *
   * @param miningModel An <tt>MiningModel</tt> object for which <em>miningModel</em>
   *     associated <tt>MiningSettingss</tt> are queried.
   *
   * @return List object containing associated <tt>Settings</tt> objects.
   *
   * @throws TypeMismatchException If the proxy instance is of a wrong type.
   */
  public List queryFirstEnd(RefObject miningModel)
  {
    // Only a MiningModel may be queried from the first end. Any other RefObject raises
    // TypeMismatchException before the container is touched.
    if (miningModel instanceof MiningModel) {
      setAssociationEnds();
      return ___associationImpl.queryFirstEnd(getAssociationId(), miningModel);
    } else {
      throw new TypeMismatchException(miningModelClass == null ? (miningModelClass = loadClass("org.omg.cwm.analysis.datamining.MiningModel")) : miningModelClass, miningModel, miningModel.refMetaObject()); 
    }
  }

  /**
   * Returns the List of <tt>MiningModel</tt> objects taking part
   * in <tt>derivedFromSettings</tt> links.
   *
   * @param settings An <tt>Settings</tt> object for which <em>settings</em>
   *     associated <tt>MiningModels</tt> are queried.
   *
   * @return List object containing associated <tt>MiningModel</tt> objects.
   *
   * @throws TypeMismatchException If the proxy instance is of a wrong type.
   */
  public List querySecondEnd(RefObject settings)
  {
    // Only a MiningSettings may be queried from the second end.
    if (settings instanceof MiningSettings) {
      setAssociationEnds();
      return ___associationImpl.querySecondEnd(getAssociationId(), settings);
    } else {
      throw new TypeMismatchException(miningSettingsClass == null ? (miningSettingsClass = loadClass("org.omg.cwm.analysis.datamining.MiningSettings")) : miningSettingsClass, settings, settings.refMetaObject()); 
    }
  }

  /**
   * Returns whether a link already exists between a
   * <tt>MiningModel</tt> and a <tt>MiningSettings</tt>.
   *
   * @param miningModel An <tt>MiningModel</tt> proxy for which <em>MiningModel</em>
   *        associated instances of <tt>MiningSettings</tt> are queried.
   * @param settings An <tt>MiningSettings</tt> proxy for which <em>SecondEnd</em>
   *        associated instances of <tt>MiningModel</tt> are queried.
   *
   * @return <b>true</b> if a <em>link</em> already exists between the <em>ends</em>; <b>false</b> otherwise.
   *
   * @throws TypeMismatchException If the proxy instance is of a wrong type.
   */
  public boolean refLinkExists(RefObject miningModel, RefObject settings)
  {
    // The type check runs only for a non-null argument. A null end is passed unchanged to the
    // container. The same rule holds in refAddLink and refRemoveLink.
    if (miningModel != null) {
      if (!(miningModel instanceof MiningModel)) {
        throw new TypeMismatchException(miningModelClass == null ? (miningModelClass = loadClass("org.omg.cwm.analysis.datamining.MiningModel")) : miningModelClass, miningModel, miningModel.refMetaObject()); 
      }
    }
    if (settings != null) {
      if (!(settings instanceof MiningSettings)) {
        throw new TypeMismatchException(miningSettingsClass == null ? (miningSettingsClass = loadClass("org.omg.cwm.analysis.datamining.MiningSettings")) : miningSettingsClass, settings, settings.refMetaObject()); 
      }
    }
    // The ends are resolved before the container is used, so that a first call on a fresh instance
    // still has them available.
    setAssociationEnds();
    return ___associationImpl.refLinkExists(getAssociationId(), miningModel, settings);
  }

  /**
   * Adds the <em>link</em> between <tt>MiningModel</tt> and <tt>MiningSettings</tt>.
   *
   * @param miningModel An <tt>MiningModel</tt> proxy instance that is to be added to a <em>link</em>.
   * @param settings An <tt>MiningSettings</tt> proxy instance that is to be added to a <em>link</em>.
   *
   * @return the result of adding the <em>link</em> to the associations container.
   *
   * @throws TypeMismatchException If the proxy instance is of a wrong type.
   */
  public boolean refAddLink(RefObject miningModel, RefObject settings)
  {
    if (miningModel != null) {
      if (!(miningModel instanceof MiningModel)) {
        throw new TypeMismatchException(miningModelClass == null ? (miningModelClass = loadClass("org.omg.cwm.analysis.datamining.MiningModel")) : miningModelClass, miningModel, miningModel.refMetaObject()); 
      }
    }
    if (settings != null) {
      if (!(settings instanceof MiningSettings)) {
        throw new TypeMismatchException(miningSettingsClass == null ? (miningSettingsClass = loadClass("org.omg.cwm.analysis.datamining.MiningSettings")) : miningSettingsClass, settings, settings.refMetaObject()); 
      }
    }
    setAssociationEnds();
    return ___associationImpl.refAddLink(getAssociationId(), miningModel, settings);
  }

  /**
   * Removes a <em>link</em> between <tt>MiningModel</tt> and <tt>MiningSettings</tt> class proxy instances.
   *
   * @param miningModel An <tt>MiningModel</tt> proxy instance of the <em>link</em> to remove.
   * @param settings An <tt>MiningSettings</tt> proxy instance of the <em>link</em> to remove.
   *
   * @return the result of removing the <em>link</em> from the associations container.
   *
   * @throws TypeMismatchException If the proxy instance is of a wrong type.
   */
  public boolean refRemoveLink(RefObject miningModel, RefObject settings)
  {
    if (miningModel != null) {
      if (!(miningModel instanceof MiningModel)) {
        throw new TypeMismatchException(miningModelClass == null ? (miningModelClass = loadClass("org.omg.cwm.analysis.datamining.MiningModel")) : miningModelClass, miningModel, miningModel.refMetaObject()); 
      }
    }
    if (settings != null) {
      if (!(settings instanceof MiningSettings)) {
        throw new TypeMismatchException(miningSettingsClass == null ? (miningSettingsClass = loadClass("org.omg.cwm.analysis.datamining.MiningSettings")) : miningSettingsClass, settings, settings.refMetaObject()); 
      }
    }
    setAssociationEnds();
    return ___associationImpl.refRemoveLink(getAssociationId(), miningModel, settings);
  }

  /**
   * Finds AssociationEnds, if necessary.
   */
  private void setAssociationEnds()
  {
    // The ends are resolved lazily, once, from the metamodel. The first AssociationEnd found in
    // the contents becomes ___aeFirst and the next becomes ___aeSecond. The order of the metamodel
    // contents therefore decides which end is "first" for every query below.
    if ((___aeFirst == null) || (___aeSecond == null)) {
      Association assocMeta = (Association)refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      // The scan stops as soon as both ends are found, so later contents are never inspected.
      while (iter.hasNext() && ((___aeFirst == null) || (___aeSecond == null))) {
        Object o = iter.next();
        if (o instanceof AssociationEnd) {
          if (___aeFirst == null) {
            ___aeFirst = (AssociationEnd)o;
          } else if (___aeSecond == null) {
            ___aeSecond = (AssociationEnd)o;
          }
        }
      }
    }
  }

  /**
   * Gets the association id.
   *
   * @return The association id.
   */ 
  public String getAssociationId()
  {
    return ___associationId;
  }

  /**
   * Sets the association id.
   */ 
  public void setAssociationId(String associationId)
  {
    this.___associationId = associationId;
  }

  /**
   * Gets the MOF layer as an int.
   *
   * @return The MOF layer as an int.
   */
  protected int getMofLayer()
  {
    // Association instances of this class belong to the M1 layer.
    return 1;
  }

  /**
   * Returns all <em>links</em> of this association.
   *
   * @return The collection of all <em>links</em> of this association.
   */
  public Collection refAllLinks() {
    setAssociationEnds();
    // The ends are resolved first, in the same way as the query methods.
    return ___associationImpl.refAllLinks(getAssociationId());
  }

  /**
   * Returns the collection of objects that participate in <em>links</em> 
   * with the <tt>referencingObject</tt>.
   *
   * @param String qualifiedEndName
   * @param RefObject referencingObject
   *
   * @return The collection of objects that participate in <em>links</em> 
   * with the <tt>referencingObject</tt>
   */
  public Collection refQuery(String qualifiedEndName,RefObject referencingObject)
  {
    setAssociationEnds();
    Collection c = null;
    // The comparison is exact and case-sensitive through compareTo. A name matching neither end
    // raises InvalidNameException instead of returning an empty collection.
    if (___aeFirst.getName().compareTo(qualifiedEndName) == 0) {
      c = queryFirstEnd(referencingObject);
    } else if (___aeSecond.getName().compareTo(qualifiedEndName) == 0) {
      c = querySecondEnd(referencingObject);
    } else {
      throw new InvalidNameException(qualifiedEndName); 
    }
    return c;
  }

  /**
   * Returns the List of <tt>RefObjects</tt> objects taking part
   * in <tt>DerivedFromSettings</tt> links.
   *
   * @param mofid An RefObject mofid for which the first end
   *     associated RefObject objects are queried.
   *
   * @return List object containing associated <tt>RefObjects</tt> objects.
   */
  public List queryFirstEnd(String mofid)
  {
    // This overload does no type check. The mofId string is handed straight to the container.
    setAssociationEnds();
    return ___associationImpl.queryFirstEnd(getAssociationId(), mofid);
  }

  /**
   * Returns the List of <tt>RefObjects</tt> objects taking part
   * in <tt>DerivedFromSettings</tt> links.
   *
   * @param mofid An RefObject mofId for which the second end
   *     associated RefObject objects are queried.
   *
   * @return List object containing associated <tt>RefObjects</tt> objects.
   */
  public List querySecondEnd(String mofid)
  {
    setAssociationEnds();
    return ___associationImpl.querySecondEnd(getAssociationId(), mofid);
  }

  /**
   * Gets the AssociationsContainer of this Association.
   *
   * @return AssociationsContainer The AssociationsContainer of this Association.
   */
  public AssociationsContainer get___AssociationsContainer()
  {
    return ___associationImpl;
  }

  /**
   * Load class for the given name.
   *
   * @param className name for the class that should be loaded.
   */
  static Class loadClass(String className)
  {
    try {
      // A missing class is turned into NoClassDefFoundError. This lets callers, including the
      // static field initializer, use the lookup without handling a checked exception.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }


  // Static cache of reflective classes
  static Class refBaseObjectClass;
  /**
   * These fields are filled on first use by the ternary lookups in the type checks. Until then
   * they are null.
   */
  static Class miningModelClass;
  static Class miningSettingsClass;
}
