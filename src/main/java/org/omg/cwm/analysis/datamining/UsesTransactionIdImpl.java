/*
 * Represents the links between AssociationRulesSettings objects (first end) and MiningAttribute
 * objects (second end) as one repository association. The typed methods (exists, add, remove,
 * getSettings, getTransactionId) hand off to the reflective refXxx and queryXxx methods. Those
 * check the end types, resolve the two AssociationEnds from the metaobject once, then delegate to
 * a shared AssociationsContainer keyed by the association id. setAssociationImpl must run after
 * the qualified name is set and before any link or query call, because it supplies both the
 * container and the id. The rest holds per-object repository bookkeeping: mof id, change state,
 * audit strings, package and instantiator chain.
 */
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

public class UsesTransactionIdImpl
    implements IMMRObject, IMMRAssociation, UsesTransactionId
{
  static final long serialVersionUID = 521843661L;

  /**
   * The logging location is keyed by the RefBaseObject class, loaded lazily through loadClass and
   * cached in refBaseObjectClass.
   */
  protected static final Location       ___location = Utilities.getUtilities().getLocation(UsesTransactionIdImpl.refBaseObjectClass == null ? (UsesTransactionIdImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : UsesTransactionIdImpl.refBaseObjectClass);
  protected String                      ___mofId;
  /**
   * A new instance starts in STATE_NEW; later transitions go through set___State, not direct
   * assignment.
   */
  protected transient StateEnum         ___state = StateEnum.STATE_NEW;
  protected final String                ___generatorVersion = "1.1.1";
  protected transient IRepository       ___repository;
  protected transient RefObject         ___metaObject;
  protected transient RefFeatured       ___composite = null;
  protected transient IMMRObject        ___instantiator;

  protected String                      ___createdAt;
  protected String                      ___createdBy;
  protected String                      ___lastChangedAt;
  protected String                      ___lastChangedBy;
  protected String                      ___release;
  protected int                         ___deprecated;

  protected String                      ___qualifiedName;
  /**
   * Holds the package's qualified name, so refImmediatePackage can resolve the package object
   * lazily when ___immediatePackage is null.
   */
  protected String                      ___qualifiedNameImmediatePackage;

  /**
   * Null means either not yet resolved or the M1 root package, which is never stored here.
   */
  protected transient RefPackage        ___immediatePackage = null;

  protected transient AssociationsContainer   ___associationImpl;
  /**
   * Set from the qualified name in setAssociationImpl; every container call passes it to select
   * this association's links.
   */
  protected transient String  ___associationId;
  /**
   * Cached by setAssociationEnds; first and second follow the order of AssociationEnd entries in
   * the metaobject's contents.
   */
  protected transient AssociationEnd          ___aeFirst;
  protected transient AssociationEnd          ___aeSecond;

// lazily loaded class references
static Class refBaseObjectClass;
/**
 * Like refBaseObjectClass, filled on first use by loadClass, here only when building a
 * TypeMismatchException.
 */
static Class associationRulesSettingsClass;
static Class miningAttributeClass;

  /**
   * Leaves ___mofId null, so equals and hashCode need set___MofId or ___copy before use.
   */
  public UsesTransactionIdImpl()
  {
  }

  public UsesTransactionIdImpl(IRepository repository)
  {
    this.___repository = repository;
    // Each repository-bound instance gets a freshly generated mof id, which then drives equals and
    // hashCode.
    this.___mofId = Repository.createMofId();
  }

  public boolean exists(AssociationRulesSettings Settings, MiningAttribute TransactionId)
    throws JmiException
  {
    return this.refLinkExists(Settings, TransactionId);
  }

  public Collection getSettings(MiningAttribute TransactionId)
    throws JmiException
  {
    // Passes the attribute at the second end and gets back the settings linked to it, without the
    // type check or end resolution that querySecondEnd(RefObject) performs.
    return this.___associationImpl.querySecondEnd(this.___associationId, TransactionId);
  }

  public MiningAttribute getTransactionId(AssociationRulesSettings Settings)
    throws JmiException
  {
    // The first-end query yields the attributes linked to these settings; the second end is
    // registered as 1..1, so only the first element is taken.
    Collection col = this.___associationImpl.queryFirstEnd(this.___associationId, Settings);
    MiningAttribute o = null;
    // A null or empty result gives null, meaning the settings have no transaction id linked.
    if ((col != null) && (col.size() > 0)) {
      Iterator iter = col.iterator();
      o = (MiningAttribute)iter.next();
    }

    return o;
  }

  public boolean add(AssociationRulesSettings Settings, MiningAttribute TransactionId)
    throws JmiException
  {
    return this.refAddLink(Settings, TransactionId);
  }

  public boolean remove(AssociationRulesSettings Settings, MiningAttribute TransactionId)
    throws JmiException
  {
    return this.refRemoveLink(Settings, TransactionId);
  }

  public String toString()
  {
    // Yields e.g. "Pkg::UsesTransactionId::<mofId> (UsesTransactionIdImpl@1a2b) ", where the
    // parenthesised part is Object.toString.
    return this.___qualifiedName + "::" + ___mofId + " (" + super.toString() + ") ";
  }

  public RefObject refMetaObject()
  {
    // Looks up the M2 metaobject by its fixed qualified name on each call; setAssociationEnds
    // reads the ends from it.
    return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.UsesTransactionId", false);
  }

  public RefPackage refImmediatePackage()
  {
    if (___immediatePackage != null)
    {
      // A cached root package is reported as null, matching how set___ImmediatePackage treats the
      // root.
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
      {
        return null;
      }
    }
    else
    {
      // Resolves from the stored name only when a name exists and it is not the root marker; the
      // resolved package is cached for later calls.
      if ((___qualifiedNameImmediatePackage != null) &&  (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")) != 0)
      {
        this.___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
    }
    return this.___immediatePackage;
  }

  /**
   * Returns the repository's M1 top-level package when there is no immediate package.
   */
  public RefPackage refOutermostPackage()
  {
    // A null or root package means the M1 top-level package is the outermost one.
    RefPackage rp = refImmediatePackage();
    if (rp == null)
    {
      return ___repository.getTopLevelPackageM1();
    }
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
    {
      return ___repository.getTopLevelPackageM1();
    }
    if ((rp != null) && !rp.equals(this))
    {
      // Otherwise asks the package for its own outermost package, keeping the immediate package if
      // that call returns null.
      RefPackage rp_ = rp.refOutermostPackage();
      if (rp_ != null)
      {
        rp = rp_;
      }
    }
    return rp;
  }

  public String refMofId()
  {
    return this.___mofId;
  }

  /**
   * Verifying constraints of Model instance
   *
   * @param deepVerify verify with whole hierachy
   *
   * @return list of all constraint violations
   *
   */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
    // A new Verifyer is created per call; deepVerify decides whether the check covers the whole
    // hierarchy.
    return v.refVerifyConstraints(this, deepVerify);
  }


  public IRepository get___Repository()
  {
    return this.___repository;
  }

  public void set___Repository(IRepository repository)
  {
    this.___repository = repository;
  }

  public boolean equals(Object other)
  {
    String otherMofId = null;
    // Compares by mof id only, so any RefBaseObject with the same id, or a String equal to the id,
    // counts as equal.
    if (other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if (other instanceof String)
    {
      otherMofId = (String)other;
    }
    // For any other type otherMofId stays null and the result is false.
    return this.___mofId.equals(otherMofId);
  }

  public int hashCode()
  {
    // Matches equals for RefBaseObject peers, since both use only the mof id.
    return this.___mofId.hashCode();
  }

  public boolean is___Changed()
  {
    return this.___state == StateEnum.STATE_CHANGED;
  }


  public boolean is___New()
  {
    return this.___state == StateEnum.STATE_NEW;
  }


  public StateEnum get___State()
  {
    return this.___state;
  }


  public void set___State(StateEnum state)
  {
    // changeState computes the resulting state from the current and requested states instead of
    // taking the request as is.
    this.___state = StateEnum.changeState(this.___state, state);
  }


  public String get___GeneratorVersion()
  {
    return this.___generatorVersion;
  }


  public void set___CreatedAt(String createdAt)
  {
    this.___createdAt = createdAt;
  }


  public String get___CreatedAt()
  {
    return this.___createdAt;
  }


  public void set___CreatedBy(String createdBy)
  {
    this.___createdBy = createdBy;
  }


  public String get___CreatedBy()
  {
    return this.___createdBy;
  }


  public void set___LastChangedAt(String lastChangedAt)
  {
    this.___lastChangedAt = lastChangedAt;
  }


  public String get___LastChangedAt()
  {
    return this.___lastChangedAt;
  }


  public void set___LastChangedBy(String lastChangedBy)
  {
    this.___lastChangedBy = lastChangedBy;
  }


  public String get___LastChangedBy()
  {
    return this.___lastChangedBy;
  }


  public void set___Release(String release)
  {
    this.___release = release;
  }


  public String get___Release()
  {
    return this.___release;
  }


  public void set___Deprecated(int deprecated)
  {
    this.___deprecated = deprecated;
  }


  public int get___Deprecated()
  {
    return this.___deprecated;
  }


  public void set___ImmediateComposite(RefFeatured feature)
  {
    this.___composite = feature;
  }


  public void ___copy(IMMRObject o)
  {
    // Copies identity, naming, package and audit data from the source object.
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();

    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();

    // The composite is cleared, not copied; state, instantiator, metaobject and association
    // container are also left as they were.
    this.___composite = null;

    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
  }


  public String get___MofId()
  {
    return this.___mofId;
  }


  public void set___MofId(String mofId)
  {
    this.___mofId = mofId;
  }


  public String get___QualifiedName()
  {
    return this.___qualifiedName;
  }


  public String get___QualifiedNameImmediatePackage()
  {
    return this.___qualifiedNameImmediatePackage;
  }


  public RefPackage get___ImmediatePackage()
  {
    return this.___immediatePackage;
  }


  public void set___QualifiedName(String qualifiedName)
  {
    this.___qualifiedName = qualifiedName;
  }


  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }


  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // The root package is stored as null; refImmediatePackage then also returns null for it,
    // because the root's name is never resolved.
    if ((immediatePackage != null) && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
    {
      this.___immediatePackage = null;
    }
    else
    {
      this.___immediatePackage = immediatePackage;
    }
  }


  public List get___ListOfInstantiators()
  {
    // Builds the chain with the outermost instantiator first, ending with the direct one.
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    while (parent != null)
    {
      if (list.size() == 0)
      {
        list.add(parent);
      }
      else
      {
        // Each further ancestor is inserted at the front, e.g. this created by A and A by B gives
        // [B, A]; the loop stops once an instantiator returns null.
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }


  public IMMRObject get___Instantiator()
  {
    return this.___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator)
  {
    this.___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations()
  {
    // Constraint violations are reported by throwing rather than only collected.
    return true;
  }

  public void setAssociationImpl(AssociationsContainer associationImpl)
  {
    this.___associationImpl = associationImpl;
    // The qualified name becomes the association id, so it must already be set; with a null name
    // the container is keyed by null.
    setAssociationId(this.___qualifiedName);
    // Registers the end multiplicities: the first end built from (0, -1, …), unbounded in MOF
    // terms, and the second from (1, 1, …); getTransactionId relies on the second.
    this.___associationImpl.addAssociationEndInfo(this.___qualifiedName, (new MultiplicityTypeImpl(0, -1, false, true)), (new MultiplicityTypeImpl(1, 1, false, false)), false, false);

  }

  /**
   * The object type check accepts either end type and the end must be one of the two resolved
   * ends. The ends are resolved between the two checks.
   */
  public Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject)
  {
    // The query object must be of either end type; on mismatch the exception names
    // AssociationRulesSettings as the expected type.
    if (!(queryObject instanceof AssociationRulesSettings))
      if (!(queryObject instanceof MiningAttribute))
        throw new TypeMismatchException(associationRulesSettingsClass == null ? (associationRulesSettingsClass = loadClass("org.omg.cwm.analysis.datamining.AssociationRulesSettings")) : associationRulesSettingsClass, queryObject, queryObject.refMetaObject());

    // The ends must be resolved before queryEnd can be compared with them.
    this.setAssociationEnds();
    if (!this.___aeFirst.equals(queryEnd))
      if (!this.___aeSecond.equals(queryEnd))
        throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());

    // The name-based refQuery picks the end and re-checks the type for it, so a MiningAttribute
    // queried at the first end still throws TypeMismatchException.
    return this.refQuery(((AssociationEnd)queryEnd).getName(), queryObject);
  }

  public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject)
  {
    // Only settings can be looked up from the first end.
    if (!(queryObject instanceof AssociationRulesSettings))
      throw new TypeMismatchException(associationRulesSettingsClass == null ? (associationRulesSettingsClass = loadClass("org.omg.cwm.analysis.datamining.AssociationRulesSettings")) : associationRulesSettingsClass, queryObject, queryObject.refMetaObject());

    this.setAssociationEnds();
    return this.___associationImpl.queryFirstEnd(this.getAssociationId(), queryObject);
  }

  public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject)
  {
    // Only attributes can be looked up from the second end.
    if (!(queryObject instanceof MiningAttribute))
      throw new TypeMismatchException(miningAttributeClass == null ? (miningAttributeClass = loadClass("org.omg.cwm.analysis.datamining.MiningAttribute")) : miningAttributeClass, queryObject, queryObject.refMetaObject());

    this.setAssociationEnds();
    return this.___associationImpl.querySecondEnd(this.getAssociationId(), queryObject);
  }

  public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
  {
    // A null end passes the type check and is forwarded unchanged to the container.
    if ((firstEnd != null) && (!(firstEnd instanceof AssociationRulesSettings)))
      throw new TypeMismatchException(associationRulesSettingsClass == null ? (associationRulesSettingsClass = loadClass("org.omg.cwm.analysis.datamining.AssociationRulesSettings")) : associationRulesSettingsClass, firstEnd, firstEnd.refMetaObject());

    if ((secondEnd != null) && (!(secondEnd instanceof MiningAttribute)))
      throw new TypeMismatchException(miningAttributeClass == null ? (miningAttributeClass = loadClass("org.omg.cwm.analysis.datamining.MiningAttribute")) : miningAttributeClass, secondEnd, secondEnd.refMetaObject());

    // Resolving the ends before the container call mirrors every other reflective entry point.
    this.setAssociationEnds();
    return this.___associationImpl.refLinkExists(this.getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
  {
    // Uses the same type rules as refLinkExists; what counts as success in the returned flag is
    // decided by the container.
    if ((firstEnd != null) && (!(firstEnd instanceof AssociationRulesSettings)))
      throw new TypeMismatchException(associationRulesSettingsClass == null ? (associationRulesSettingsClass = loadClass("org.omg.cwm.analysis.datamining.AssociationRulesSettings")) : associationRulesSettingsClass, firstEnd, firstEnd.refMetaObject());

    if ((secondEnd != null) && (!(secondEnd instanceof MiningAttribute)))
      throw new TypeMismatchException(miningAttributeClass == null ? (miningAttributeClass = loadClass("org.omg.cwm.analysis.datamining.MiningAttribute")) : miningAttributeClass, secondEnd, secondEnd.refMetaObject());

    this.setAssociationEnds();
    return this.___associationImpl.refAddLink(this.getAssociationId(), firstEnd, secondEnd);
  }

  public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
  {
    // Uses the same type rules as refAddLink before asking the container to drop the link.
    if ((firstEnd != null) && (!(firstEnd instanceof AssociationRulesSettings)))
      throw new TypeMismatchException(associationRulesSettingsClass == null ? (associationRulesSettingsClass = loadClass("org.omg.cwm.analysis.datamining.AssociationRulesSettings")) : associationRulesSettingsClass, firstEnd, firstEnd.refMetaObject());

    if ((secondEnd != null) && (!(secondEnd instanceof MiningAttribute)))
      throw new TypeMismatchException(miningAttributeClass == null ? (miningAttributeClass = loadClass("org.omg.cwm.analysis.datamining.MiningAttribute")) : miningAttributeClass, secondEnd, secondEnd.refMetaObject());

    this.setAssociationEnds();
    return this.___associationImpl.refRemoveLink(this.getAssociationId(), firstEnd, secondEnd);
  }

  private void setAssociationEnds()
  {
    // Resolves only while either end is missing, so after the first success the metaobject is no
    // longer read.
    if ((this.___aeFirst == null) || (this.___aeSecond == null))
    {
      Association assocMeta = (Association)this.refMetaObject();
      Iterator iter = assocMeta.getContents().iterator();
      // Stops as soon as both ends are set, skipping the remaining contents; entries that are not
      // AssociationEnds are ignored.
      while (iter.hasNext()&& ((this.___aeFirst == null) || (this.___aeSecond == null)))
      {
        Object o = iter.next();
        if (o instanceof AssociationEnd)
        {
          // The first AssociationEnd found becomes ___aeFirst and the second becomes ___aeSecond.
          if (this.___aeFirst == null) {
            this.___aeFirst = ((AssociationEnd)o);
          }
          else if (this.___aeSecond == null) {
            this.___aeSecond = ((AssociationEnd)o);
          }

        }

      }

    }

  }

  public String getAssociationId()
  {
    return this.___associationId;
  }


  public void setAssociationId(String associationId)
  {
    this.___associationId = associationId;
  }


  protected int getMofLayer()
  {
    // Marks this object as M1-layer data, unlike the M2 metaobject returned by refMetaObject.
    return 1;
  }

  public Collection refAllLinks()
  {
    setAssociationEnds();
    // Returns every link stored under this association's id.
    return this.___associationImpl.refAllLinks(getAssociationId());
  }


  public Collection refQuery(String endName, RefObject queryObject)
  {
    this.setAssociationEnds();
    Collection c = null;
    // The first end's name is checked first; a name matching neither end raises
    // InvalidNameException.
    if (this.___aeFirst.getName().compareTo(endName) == 0)
    {
      c = this.queryFirstEnd(queryObject);
    }
    else {
      if (this.___aeSecond.getName().compareTo(endName) != 0) {
        throw new InvalidNameException(endName);
      }
      c = this.querySecondEnd(queryObject);
    }
    return c;
  }


  public List queryFirstEnd(String mofId)
  {
    this.setAssociationEnds();
    // Takes a mof id instead of an object, so no type check applies before the container lookup.
    return this.___associationImpl.queryFirstEnd(this.getAssociationId(), mofId);
  }


  public List querySecondEnd(String mofId)
  {
    this.setAssociationEnds();
    // The mof-id form of the second-end query, likewise unchecked.
    return this.___associationImpl.querySecondEnd(this.getAssociationId(), mofId);
  }  


  public AssociationsContainer get___AssociationsContainer()
  {
    return this.___associationImpl;
  }
  
  /**
   * Loads the class by name for the lazily cached class fields.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // The checked ClassNotFoundException is turned into NoClassDefFoundError, so callers need no
      // throws clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
