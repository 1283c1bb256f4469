/*
 * Models a count function of an OLAP query as a metadata repository object. It holds an id, a
 * label, a description and an includingEmpty flag in fields, while the linked set expression is
 * stored as a link in the repository's association container. Typed setters and the name-based
 * refSetValue both update state through StateEnum.changeState. toString reads its values back
 * through refGetValue. Package, class, meta-object and deletion lookups all go through
 * ___repository, so it must be set by a repository constructor, set___Repository or ___copy before
 * those calls. Equality and hashing rest on ___mofId, which the no-argument constructor leaves
 * null until set___MofId or ___copy runs.
 */
package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBISetExpression;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.GeneralizableElement;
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

public class IBICountImpl implements Serializable, IMMRObject, IBICount
{
  static final long                    serialVersionUID = 93235039;
  /**
   * The static field refBaseObjectClass is declared later without an initializer, so it is still
   * null here; the ternary loads RefBaseObject once, caches it, and passes it to getLocation.
   */
  protected static final Location      ___location      = Utilities.getUtilities()
                                                            .getLocation(IBICountImpl.refBaseObjectClass == null ? (IBICountImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
                                                                : IBICountImpl.refBaseObjectClass);

  protected String                     ___mofId;
  /**
   * Java serialization does not restore transient fields, so a deserialized instance has null
   * state, repository, meta object, composite, instantiator and package until they are set again.
   */
  protected transient StateEnum        ___state         = StateEnum.STATE_NEW;
  protected final String               ___generatorVersion         = "1.1.1";
  protected transient IRepository      ___repository;
  protected transient RefObject        ___metaObject;
  protected transient RefFeatured      ___composite     = null;
  protected transient IMMRObject       ___instantiator;
  protected String                     ___createdAt;
  protected String                     ___createdBy;
  protected String                     ___lastChangedAt;
  protected String                     ___lastChangedBy;
  protected String                     ___release;
  protected int                        ___deprecated;

  protected String                     ___qualifiedName;
  protected String                     ___qualifiedNameImmediatePackage;
  /**
   * Caches the package resolved by refImmediatePackage; null means not yet resolved, or the M1
   * root.
   */
  protected transient RefPackage       ___immediatePackage = null;
  private String                       __id;
  private String                       __label;
  private String                       __description;
  private boolean                      __includingEmpty = false;
  static Class                         refBaseObjectClass;

  public IBICountImpl()
  {
    super();
  }

  public IBICountImpl(IRepository repository)
  {
    ___repository = repository;
    // Each instance built this way gets a fresh MofId, which equals and hashCode then use.
    ___mofId = Repository.createMofId();
  }

  public String getId()
  {
    return __id;
  }

  public void setId(String newValue)
  {
    this.__id = newValue;
    // The resulting state comes from StateEnum.changeState applied to the current state, so it is
    // not necessarily STATE_CHANGED.
    this.set___State(StateEnum.STATE_CHANGED);
  }

  public String getLabel()
  {
    return __label;
  }

  public void setLabel(String newValue)
  {
    this.__label = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }

  public String getDescription()
  {
    return __description;
  }

  public void setDescription(String newValue)
  {
    this.__description = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }

  public boolean isIncludingEmpty()
  {
    return __includingEmpty;
  }

  public void setIncludingEmpty(boolean newValue)
  {
    this.__includingEmpty = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }

  public IBISetExpression getSet()
  {
    // The link lives in association container 1 under this association name, with this object as
    // the first end.
    List list = ___repository.getAssociationsContainer(1).queryFirstEnd(
        "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", this);
    Object o = null;
    // If there is no link, null is returned; if there are several, only the first one from the
    // query is returned.
    if (list != null && list.size() > 0)
    {
      o = list.iterator().next();
    }
    return (IBISetExpression) o;
  }

  public void setSet(IBISetExpression newValue)
  {
    // Unlike the attribute setters, adding the link does not call set___State.
    ___repository.getAssociationsContainer(1).refAddLink(
        "com.sap.ip.bi.sdk.dac.olap.query.assoc.IBINumericValueFunctionReferenceSetExpression", this, newValue);
  }

  public IBICountImpl(IRepository repository, String id, String label, String description, boolean includingEmpty)
  {
    ___repository = repository;
    ___mofId = Repository.createMofId();

    // The fields are assigned directly rather than through the setters, so a freshly built object
    // stays in STATE_NEW.
    __id = id;
    __label = label;
    __description = description;
    __includingEmpty = includingEmpty;

  } // end: assertine constructor

  public String toString()
  {
    final int maxValueLen = 20;
    // A null qualified name is printed as "null". Output looks like
    // "a.b.IBICount::M(id='x',label='null',description='d',includingEmpty='false')".
    String str = ___qualifiedName + "::" + ___mofId + "(";

    String atrValue;
    Object atrV;
    atrV = refGetValue("id");
    atrValue = (atrV == null ? null : atrV.toString());

    // Each value is cut to 20 characters plus "..."; for example, a 25-character id shows its
    // first 20 characters followed by "...".
    if (atrValue != null && atrValue.length() > maxValueLen)
    {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "id='" + atrValue + "'";
    str += ',';

    atrV = refGetValue("label");
    atrValue = (atrV == null ? null : atrV.toString());

    if (atrValue != null && atrValue.length() > maxValueLen)
    {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "label='" + atrValue + "'";
    str += ',';

    atrV = refGetValue("description");
    atrValue = (atrV == null ? null : atrV.toString());

    if (atrValue != null && atrValue.length() > maxValueLen)
    {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "description='" + atrValue + "'";
    str += ',';

    atrV = refGetValue("includingEmpty");
    atrValue = (atrV == null ? null : atrV.toString());

    if (atrValue != null && atrValue.length() > maxValueLen)
    {
      atrValue = atrValue.substring(0, maxValueLen) + "...";
    }
    str += "includingEmpty='" + atrValue + "'";

    // end with a ')'
    str += ")";
    return str;

  } // end: toString

  /**
   * Returns the meta object for this object.
   */
  public RefObject refMetaObject()
  {
    // The lookup is by a fixed metaclass name and requires that the repository also implements
    // IRepositoryM2.
    return ((IRepositoryM2) ___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBICount", false);
  }

  public RefPackage refImmediatePackage()
  {

    // A cached M1 root package is reported as null, so callers see the root as "no package".
    if (___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))
      {
        return null;
      }
    }
    else if (___qualifiedNameImmediatePackage != null)
    {
      // Resolves the package by name from the top-level M1 package and caches it, unless the name
      // is the root. If the name is null or the root, the method returns null.
      if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
        ___immediatePackage = ((IRepositoryM1) ___repository).getTopLevelPackageM1().refPackage(
            ___qualifiedNameImmediatePackage);
    }

    return ___immediatePackage;
  }

  public RefPackage refOutermostPackage()
  {
    // Falls back to this object when there is no real package; otherwise it delegates outward
    // through the package chain.
    RefPackage rp = refImmediatePackage();
    if (rp == null)
    {
      return (RefPackage) this;
    }

    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))
    {
      return (RefPackage) this;
    }

    if (rp != null && !rp.equals(this))
    {
      RefPackage outer = rp.refOutermostPackage();
      // If the outer package reports null, the immediate package is kept as the result.
      if (outer != null)
        rp = outer;
    }

    return rp;
  }

  public String refMofId()
  {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean depth)
  {
    // Each call creates a new Verifyer; depth is passed through unchanged.
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, depth);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.ip.mmr.m1layer.IMMRObject#get___Repository()
   */
  public IRepository get___Repository()
  {
    return ___repository;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.sap.ip.mmr.m1layer.IMMRObject#set___Repository(com.sap.ip.mmr.IRepository)
   */
  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }

  /**
   * @see IMMRObject#get___AssociationsContainer()
   */
  public AssociationsContainer get___AssociationsContainer()
  {
    // Links for this object are reached through ___repository.getAssociationsContainer instead, as
    // getSet and setSet do.
    return null;
  }

  public boolean equals(Object other)
  {
    String otherMofId = null;
    // A RefBaseObject is compared by its MofId, and a String is compared directly as a MofId; any
    // other argument gives null and therefore false.
    if (other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject) other).refMofId();
    }
    else if (other instanceof String)
    {
      otherMofId = (String) other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode()
  {
    // Hashing on the MofId keeps hashCode consistent with equals for RefBaseObject arguments.
    return ___mofId.hashCode();
  }

  public boolean is___Changed()
  {
    return ___state == StateEnum.STATE_CHANGED;
  }

  public boolean is___New()
  {
    return ___state == StateEnum.STATE_NEW;
  }

  public StateEnum get___State()
  {
    return ___state;
  }

  public void set___State(StateEnum state)
  {
    // The new state is merged with the current one by changeState rather than simply overwriting
    // it.
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion()
  {
    return ___generatorVersion;
  }

  public void set___CreatedAt(String createdAt)
  {
    ___createdAt = createdAt;
  }

  public String get___CreatedAt()
  {
    return ___createdAt;
  }

  public void set___CreatedBy(String createdBy)
  {
    ___createdBy = createdBy;
  }

  public String get___CreatedBy()
  {
    return ___createdBy;
  }

  public void set___LastChangedAt(String lastChangedAt)
  {
    ___lastChangedAt = lastChangedAt;
  }

  public String get___LastChangedAt()
  {
    return ___lastChangedAt;
  }

  public void set___LastChangedBy(String lastChangedBy)
  {
    ___lastChangedBy = lastChangedBy;
  }

  public String get___LastChangedBy()
  {
    return ___lastChangedBy;
  }

  public void set___Release(String release)
  {
    ___release = release;
  }

  public String get___Release()
  {
    return ___release;
  }

  public void set___Deprecated(int deprecated)
  {
    ___deprecated = deprecated;
  }

  public int get___Deprecated()
  {
    return ___deprecated;
  }

  public void set___ImmediateComposite(RefFeatured feature)
  {
    ___composite = feature;
  }

  public void ___copy(IMMRObject o)
  {

    // Identity, repository, naming and audit fields are copied; state, instantiator and the set
    // link are not.
    ___mofId = o.get___MofId();
    ___repository = o.get___Repository();

    ___qualifiedName = o.get___QualifiedName();
    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
    ___immediatePackage = o.get___ImmediatePackage();
    // The composite is always cleared, so the copy starts without a containing object.
    ___composite = null;
    ___createdAt = o.get___CreatedAt();
    ___createdBy = o.get___CreatedBy();
    ___lastChangedAt = o.get___LastChangedAt();
    ___lastChangedBy = o.get___LastChangedBy();
    ___release = o.get___Release();
    ___deprecated = o.get___Deprecated();

    // Attribute values are copied only when the source is an IBICount; any other IMMRObject leaves
    // them as they were.
    if (o instanceof IBICount)
    {
      __id = ((IBICount) o).getId();
      __label = ((IBICount) o).getLabel();
      __description = ((IBICount) o).getDescription();
      __includingEmpty = ((IBICount) o).isIncludingEmpty();
    }

  } // end: ___copy

  public String get___MofId()
  {
    return ___mofId;
  }

  public void set___MofId(String mofId)
  {
    ___mofId = mofId;
  }

  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage()
  {
    return ___qualifiedNameImmediatePackage;
  }

  public RefPackage get___ImmediatePackage()
  {
    return ___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage)
  {
    ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }

  public void set___ImmediatePackage(RefPackage immediatePackage)
  {
    // The M1 root is stored as null, matching refImmediatePackage. A non-null package must be an
    // IMMRObject with a non-null qualified name, or a cast or null-pointer exception follows.
    if (immediatePackage == null
        || !((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
    {
      ___immediatePackage = immediatePackage;
    }
    else
    {
      ___immediatePackage = null;
    }
  }

  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList(1);
    IMMRObject parent = get___Instantiator();
    // Walks up the instantiator chain and inserts each parent at the front. For example, if A
    // instantiated B and B instantiated this object, the result is [A, B]: outermost first, direct
    // instantiator last.
    while (parent != null)
    {
      if (list.size() == 0)
        list.add(parent);
      else
        list.add(0, parent);
      parent = parent.get___Instantiator();
    }
    return list;
  }

  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  public boolean throwsConstraintViolations()
  {
    return false;
  }

  public void refSetValue(RefObject feature, Object value)
  {
    // Features that are not ModelElements are ignored without an error.
    if (feature != null && feature instanceof ModelElement)
    {
      this.refSetValue(((ModelElement) feature).getName(), value);
    }
  } // end: refSetValue(feature...)

  public void refSetValue(String featureName, Object value)
  {
    // A null name raises InvalidNameException, and an unknown name raises InvalidCallException.
    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }
    else if (featureName.compareTo("id") == 0)
    {
      // A value that is not a String causes a ClassCastException in this branch and the next two.
      __id = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("label") == 0)
    {
      __label = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("description") == 0)
    {
      __description = (String) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("includingEmpty") == 0)
    {
      // The value is unboxed, so null throws NullPointerException and a non-Boolean throws
      // ClassCastException.
      __includingEmpty = (Boolean) value;
      set___State(StateEnum.STATE_CHANGED);
    }
    else if (featureName.compareTo("set") == 0)
    {
      // "set" is routed to setSet, which adds an association link and does not change state.
      setSet((IBISetExpression) value);
    }
    else
    {
      throw new InvalidCallException(featureName, null, "refSetValue()");
    }

  } // end: refSetValue(String featureName

  public Object refGetValue(RefObject feature)
  {

    // Features that are not ModelElements yield null instead of an exception.
    if (feature instanceof ModelElement)
    {
      return this.refGetValue(((ModelElement) feature).getName());
    }

    return null;

  } // end: refGetValue(RefObject f)

  public Object refGetValue(String featureName)
  {

    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }
    else if (featureName.compareTo("id") == 0)
    {
      return __id;
    }
    else if (featureName.compareTo("label") == 0)
    {
      return __label;
    }
    else if (featureName.compareTo("description") == 0)
    {
      return __description;
    }
    else if (featureName.compareTo("includingEmpty") == 0)
    {
      // The primitive flag is boxed, because the reflective interface returns Object.
      return new Boolean(__includingEmpty);
    }
    else if (featureName.compareTo("set") == 0)
    {
      return getSet();
    }
    else
    {
      throw new InvalidCallException(featureName, null, "refGetValue");
    }

  } // end: refGetValue

  public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException
  {
    // No operations are supported; both overloads always return null.
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException
  {
    return null;
  }

  public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes)
  {
    boolean flag = false;
    MofClass mc = (MofClass) objType;
    // First compares this object's qualified name with the encoded qualified name of the requested
    // class.
    flag = ___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(
        ((ModelElement) mc).getQualifiedName())) == 0;

    if (!flag && considerSubtypes)
    {
      // When subtypes are allowed, the search walks the supertypes of this object's metaclass and
      // stops at the first one whose raw qualified name matches.
      MofClass mo = (MofClass) refMetaObject();

      for (Iterator i = ((GeneralizableElement) mo).allSupertypes().iterator(); i.hasNext() && !flag;)
      {
        MofClass mcs = (MofClass) i.next();
        flag = flag = ((ModelElement) mc).getQualifiedName().equals(((ModelElement) mcs).getQualifiedName());

      }
    }

    return flag;
  }

  public RefClass refClass()
  {
    RefPackage p = refImmediatePackage();
    // Uses the simple name after the last '.', for example "a.b.IBICount" gives "IBICount". If
    // there is no dot, lastIndexOf returns -1 and the whole name is used. The package must be
    // non-null.
    int n = ___qualifiedName.lastIndexOf('.');
    String name = ___qualifiedName.substring(n + 1);
    return p.refClass(name);
  }

  public RefFeatured refImmediateComposite()
  {
    return ___composite;
  }

  public RefFeatured refOutermostComposite()
  {
    // Always returns this object, whatever ___composite holds.
    return this;
  }

  public void refDelete()
  {
    ___composite = null;

    List list = new LinkedList();
    Collection c = null;
    Iterator i = null;
    RefObject ro = null;

    // The list holds only this object, so the equals check skips a recursive refDelete and the
    // loop just removes every M1 link of this object.
    list.add(this);
    for (i = list.iterator(); i.hasNext();)
    {
      ro = (RefObject) i.next();

      if (ro != null)
      {
        if (!ro.equals(this))
        {
          ro.refDelete();
        }
        ((IRepositoryM1) ___repository).removeAllLinksM1(ro);
      }
    }

    // Links are removed first, then the instance is deleted through its RefClass; this needs
    // ___qualifiedName and the package to still resolve.
    RefClass rcl = refClass();
    ((IRefClass) rcl).deleteInstance(this);

  } // end: refDelete

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // The checked exception is rethrown as an Error so that it can be used from the static
      // initializer of ___location.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
