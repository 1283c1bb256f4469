/*
 * Holds one tuple set of an OLAP query model as a repository object. Five plain attributes (id,
 * label, description, distinct, hierarchized) live in fields. The owning axis and the tuple-set
 * expressions are instead read from association container 1 of the repository. The typed getters
 * and setters and the reflective refGetValue/refSetValue pair reach the same fields, and each
 * attribute write moves the lifecycle state toward STATE_CHANGED through StateEnum.changeState.
 * Identity is the MOF id, which equals and hashCode use, and the transient repository must be
 * present before any association or metadata lookup.
 */
package com.sap.ip.bi.sdk.dac.olap.query.main;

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

public class IBITupleSetImpl implements Serializable,IMMRObject,IBITupleSet
{

  final static long serialVersionUID = -1287174358L;
  
  /**
   * The logger is looked up for RefBaseObject, and that class is resolved lazily into
   * refBaseObjectClass. Static fields initialise in textual order, so that field is still null
   * here and is filled now. Its later declaration has no initializer and therefore keeps this
   * value.
   */
  protected final static Location ___location = Utilities.getUtilities().
    getLocation(IBITupleSetImpl.refBaseObjectClass == null ? 
      (IBITupleSetImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : 
      IBITupleSetImpl.refBaseObjectClass);

  /**
   * Unique identity of this object; equals and hashCode rely on it, so it must be set before
   * either is called, as the repository constructors and ___copy do.
   */
  protected String    ___mofId;
  /**
   * A newly constructed object starts as STATE_NEW. Deserialization does not rerun field
   * initializers, so a restored object has a null state and reports neither new nor changed until
   * set___State is called.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  protected final String ___generatorVersion = "1.1.1";
  protected transient IRepository ___repository;
  protected transient RefObject ___metaObject;

  /**
   * Cleared by ___copy and refDelete and only filled through set___ImmediateComposite.
   */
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
  /**
   * Cache filled by refImmediatePackage from ___qualifiedNameImmediatePackage, or set directly.
   * The root package is never kept here, because set___ImmediatePackage turns it into null.
   */
  protected transient RefPackage ___immediatePackage = null;
  private String  __id;
  private String  __label;
  private String  __description;
  private boolean  __distinct = false;
  private boolean  __hierarchized = false;

  public IBITupleSetImpl()
  {
  }

  /**
   * Gives the object a repository and a fresh MOF id. The no-argument constructor leaves both
   * null, so such an instance must receive them, for example through ___copy, before equals,
   * hashCode or any association lookup.
   */
  public IBITupleSetImpl(IRepository repository)
  {
    super();
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
  }

  public String getId(){
    return __id;
  }
  public void setId(String newValue){
    this.__id = newValue;
    // Each setter routes the state change through StateEnum.changeState, which derives the new
    // state from the current one rather than simply overwriting it.
    this.set___State(StateEnum.STATE_CHANGED);
  }

  public String getLabel(){
    return __label;
  }
  public void setLabel(String newValue){
    this.__label = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }

  public String getDescription(){
    return __description;
  }
  public void setDescription(String newValue){
    this.__description = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }

  public boolean isDistinct(){
    return __distinct;
  }
  public void setDistinct(boolean newValue){
    this.__distinct = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }

  public boolean isHierarchized(){
    return __hierarchized;
  }
  public void setHierarchized(boolean newValue){
    this.__hierarchized = newValue;
    this.set___State(StateEnum.STATE_CHANGED);
  }

  public IBIAxis getAxis(){
    // The owning axis is found by querying the axis-owns-tuple-set association for this object.
    // Only the first match is returned, and a null or empty result gives null.
    final List colPotOwner = ___repository.getAssociationsContainer(1).
      querySecondEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBIAxisOwnsTu" +
        "pleSet", this);
    Object potOwner = null;
    if (colPotOwner != null && colPotOwner.size() > 0)
    {
      potOwner = colPotOwner.iterator().next();
    }
    return (IBIAxis)potOwner;
  }

  public List getTupleSetExpression(){
    // The expressions are not held in a field but queried from the reference association on each
    // call, so the result follows the links currently stored in association container 1.
    return ___repository.getAssociationsContainer(1).
      queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleSetR" +
        "eferenceTupleSetExpression", this);
  }

  // constructor initializing all attributes
  public IBITupleSetImpl(IRepository repository, String id, String label, String description, boolean distinct, boolean hierarchized)
  {
    // Unlike the setters, this constructor assigns the fields directly, so the object keeps
    // STATE_NEW even though all attributes are filled.
    super();
    this.___repository = repository;
    this.___mofId = Repository.createMofId();
    this.__id = id;
    this.__label = label;
    this.__description = description;
    this.__distinct = distinct;
    this.__hierarchized = hierarchized;
  }


  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    // Output has the form
    // qualifiedName::mofId(id='...',label='...',description='...',distinct='...',hierarchized='...',)
    // with a comma after the last pair as well; a null attribute prints as null.
    sb.append(___qualifiedName).append("::").append(___mofId).append("(");

    // Values longer than 20 characters are cut to their first 20 characters plus three dots, so a
    // 25-character id prints as 20 characters and "...", while a 20-character one prints whole.
    int maxValueLen = 20;

    {
      // Values are read through refGetValue, so the boolean attributes arrive as Boolean objects
      // and print as true or false.
      Object value = refGetValue("id");
      String str = value == null ? null : value.toString();
      if (str != null && str.length() > maxValueLen)
      {
        str = str.substring(0, maxValueLen) + "...";
      }
      sb.append("id").append("='").append(str).append("'");
      sb.append(',');
    }


    {
      Object value = refGetValue("label");
      String str = value == null ? null : value.toString();
      if (str != null && str.length() > maxValueLen)
      {
        str = str.substring(0, maxValueLen) + "...";
      }
      sb.append("label").append("='").append(str).append("'");
      sb.append(',');
    }


    {
      Object value = refGetValue("description");
      String str = value == null ? null : value.toString();
      if (str != null && str.length() > maxValueLen)
      {
        str = str.substring(0, maxValueLen) + "...";
      }
      sb.append("description").append("='").append(str).append("'");
      sb.append(',');
    }


    {
      Object value = refGetValue("distinct");
      String str = value == null ? null : value.toString();
      if (str != null && str.length() > maxValueLen)
      {
        str = str.substring(0, maxValueLen) + "...";
      }
      sb.append("distinct").append("='").append(str).append("'");
      sb.append(',');
    }


    {
      Object value = refGetValue("hierarchized");
      String str = value == null ? null : value.toString();
      if (str != null && str.length() > maxValueLen)
      {
        str = str.substring(0, maxValueLen) + "...";
      }
      sb.append("hierarchized").append("='").append(str).append("'");
      sb.append(',');
    }


    sb.append(")");
    return sb.toString();
  }


  // jmi::RefBaseObject interface:
  public javax.jmi.reflect.RefObject refMetaObject()
  {
    IRepositoryM2 repm2 = (IRepositoryM2)___repository;
    // The metaobject is looked up by fully qualified class name in the M2 layer, which requires
    // the repository to also implement IRepositoryM2.
    return (javax.jmi.reflect.RefObject)repm2.selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet", false);
  }

  public javax.jmi.reflect.RefPackage refImmediatePackage()
  {
     // optimization to avoid repeated lookup of immediate package

     if (___immediatePackage != null)
     {
       // return null in case of package is MOF package
       if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).
                                       get___QualifiedName()))
       {
         return null;
       }
     }
     else if (___qualifiedNameImmediatePackage != null)
     {
       // The package name is resolved once through the top-level M1 package and cached, so later
       // calls take the first branch. The root package name yields null without any lookup.
       if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
       {
          // get data structure of top level package to be able to access package
         IRepositoryM1 repm1 = (IRepositoryM1) ___repository;
         ___immediatePackage = repm1.getTopLevelPackageM1().
            refPackage(___qualifiedNameImmediatePackage);
       }
       // return null in case of package is MOF package
       else
       {
         return null;
       }
     }
     else
     {
       // no immediate package known
       return null;
     }
     return ___immediatePackage;
  }

  public javax.jmi.reflect.RefPackage refOutermostPackage()
  {
    javax.jmi.reflect.RefPackage rp = refImmediatePackage();
    if (rp == null)
    {
      return (RefPackage)this;
    }
    else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).
                                  get___QualifiedName()))
    {
      return (RefPackage)this;
    }
    else
    {
      if (rp != null)
      {
        if (!((RefBaseObject) rp).equals(this))
        {
          // The recursion is skipped when the package is this object itself, which prevents an
          // endless self-call. A null result from the parent keeps the immediate package as the
          // answer.
          javax.jmi.reflect.RefPackage rp_ = ((RefBaseObject) rp).
            refOutermostPackage();
          if (rp_ != null)
          {
            rp = rp_;
          }
        }
      }
      return rp;
    }
  }

  public java.lang.String refMofId()
  {
    return ___mofId;
  }

  public java.util.Collection refVerifyConstraints(boolean deepVerify)
  {
      final Verifyer v = Verifyer.createVerifyer();
      // A new Verifyer is created on each call, and deepVerify is passed through unchanged.
      return v.refVerifyConstraints(this,deepVerify);

  }

  public boolean throwsConstraintViolations()
  {
    return false;
  }

  public com.sap.ip.mmr.IRepository get___Repository()
  {
    return ___repository;
  }

  public void set___Repository(com.sap.ip.mmr.IRepository repository)
  {
    this.___repository = repository;
  }

  
  public boolean equals(Object other) {
	  String otherMofId = null;
	  // Another repository object matches by its MOF id, and a bare String matches when it equals
	  // the MOF id itself. Any other type, including null, leaves otherMofId null, and the
	  // comparison then returns false.
	  if (other instanceof RefBaseObject) {
		 otherMofId = ((RefBaseObject)other).refMofId();
	  } else if (other instanceof String) {
		 otherMofId = (String)other;
	  }
	  return ___mofId.equals(otherMofId);
  }
  
  /**
   * Hashing the MOF id keeps hashCode consistent with equals for repository objects that share the
   * same id.
   */
  public int hashCode() {
	  return ___mofId.hashCode();
  }
	

  public boolean is___Changed()
  {
      return this.___state == StateEnum.STATE_CHANGED;
  }

    public boolean is___New()
    {
      return this.___state == StateEnum.STATE_NEW;
  }
  

  public com.sap.ip.mmr.StateEnum get___State()
  {
    return this.___state;
  }

  public void set___State(com.sap.ip.mmr.StateEnum state)
  {
    this.___state = StateEnum.changeState(this.___state,state);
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

  /**
   * Takes over identity, repository, naming, package and audit data from o, so the copy equals o.
   * The composite is reset rather than shared, while state and instantiator keep their current
   * values. Attribute values are copied only when o is also a tuple set.
   */
  public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o)
  {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = 
      o.get___QualifiedNameImmediatePackage();
    this.___immediatePackage = o.get___ImmediatePackage();

    this.___composite = null;

    this.___createdAt = o.get___CreatedAt();
       this.___createdBy = o.get___CreatedBy();
       this.___lastChangedAt = o.get___LastChangedAt();
       this.___lastChangedBy = o.get___LastChangedBy();
       this.___release = o.get___Release();
       this.___deprecated = o.get___Deprecated();
    if (o instanceof IBITupleSet)
    {
      this.__id = ((IBITupleSet)o).getId();
          
      this.__label = ((IBITupleSet)o).getLabel();
          
      this.__description = ((IBITupleSet)o).getDescription();
          
      this.__distinct = ((IBITupleSet)o).isDistinct();
          
      this.__hierarchized = ((IBITupleSet)o).isHierarchized();
          
    }
  }

  public String get___MofId()
  {
    return this.___mofId;
  }

  public void set___MofId(String mofId)
  {
    ___mofId = mofId;
  }

  public String get___QualifiedName()
  {
    return this.___qualifiedName;
  }

  public String get___QualifiedNameImmediatePackage()
  {
    return this.___qualifiedNameImmediatePackage;
  }

  public javax.jmi.reflect.RefPackage get___ImmediatePackage()
  {
    return this.___immediatePackage;
  }

  public void set___QualifiedName(String qualifiedName)
  {
    this.___qualifiedName = qualifiedName;
  }

  public void set___QualifiedNameImmediatePackage(String
                                   immediatePackageQualifiedName)
  {
    this.___qualifiedNameImmediatePackage = immediatePackageQualifiedName;
  }

  public void set___ImmediatePackage(javax.jmi.reflect.RefPackage package_)
  {
    // A package whose qualified name is the M1 root name is stored as null, which keeps
    // refImmediatePackage returning null for it.
    if (package_ != null && ((IMMRObject) package_).get___QualifiedName().
        equals("MOF_PACKAGE_M1_ROOT"))
    {
      this.___immediatePackage = null;
    }
    else
    {
      this.___immediatePackage = package_;
    }
  }

  /**
   * Walks the instantiator chain upward and inserts each parent at the front, so the list runs
   * from the farthest ancestor to the direct instantiator. For this created by A, and A created by
   * B, the result is [B, A]. An object with no instantiator gives an empty list, and the walk ends
   * only when a parent reports a null instantiator.
   */
  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList(1);

    IMMRObject parent = get___Instantiator();
    while(parent != null)
    {
      // predecessors are stored in front to the list as collection beginns with ancestor
      if (list.size() == 0)
      {
        list.add(parent);
      }
      else
      {
        list.add(0,parent);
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

  // implementation of RefObject interface
  public void refSetValue(RefObject feature, Object value)
  {
    // Features that are null or not ModelElements are ignored without an exception, because the
    // name is needed to dispatch.
    if(feature != null && feature instanceof ModelElement)
    {
      this.refSetValue(((ModelElement) feature).getName(),value);
    }
  }
  
  public void refSetValue(String featureName, Object value)
  {
    // A null name is rejected here, before the comparisons below would fail with a
    // NullPointerException.
    if(featureName==null)
    {
       throw new InvalidNameException(featureName);
    }

  // Values are cast to the attribute's type, so a wrong type raises ClassCastException. A null
  // value for distinct or hierarchized raises NullPointerException when it is unboxed.
  if (featureName.compareTo("id") == 0)
  {
      this.__id = (String)value;
      this.set___State(StateEnum.STATE_CHANGED);

  }
  else if (featureName.compareTo("label") == 0)
  {
      this.__label = (String)value;
      this.set___State(StateEnum.STATE_CHANGED);

  }
  else if (featureName.compareTo("description") == 0)
  {
      this.__description = (String)value;
      this.set___State(StateEnum.STATE_CHANGED);

  }
  else if (featureName.compareTo("distinct") == 0)
  {
      this.__distinct = ((Boolean)value).booleanValue();
      this.set___State(StateEnum.STATE_CHANGED);

  }
  else if (featureName.compareTo("hierarchized") == 0)
  {
      this.__hierarchized = ((Boolean)value).booleanValue();
      this.set___State(StateEnum.STATE_CHANGED);

  }
  else if (featureName.compareTo("tupleSetExpression") == 0)
  {
      // The elements of the given list are added one by one to the association list, so a list
      // of three expressions becomes three entries.
      final List templist = this.getTupleSetExpression();
      final List newList = (List)value;
      templist.addAll(newList);
  }
      else
      {
        // Names outside the five attributes and tupleSetExpression end here with
        // InvalidCallException, and that includes axis, which can only be read.
        throw new InvalidCallException(featureName,null,"refSetValue()");
      }
    }

  public Object refGetValue(RefObject feature)
  {
    // Null or non-ModelElement features yield null instead of an exception, unlike the String
    // overload.
    if (feature instanceof ModelElement)
    {
      return refGetValue(((ModelElement) feature).getName());
    }
    else
    {
      return null;
    }
  }

  public Object refGetValue(String featureName)
  {
    Object result = null;

    if(featureName==null)
    {
       throw new InvalidNameException(featureName);
    }


  if (featureName.compareTo("id") == 0)
  {
        result = this.__id;
  }
    
            
 else
  if (featureName.compareTo("label") == 0)
  {
        result = this.__label;
  }
    
            
 else
  if (featureName.compareTo("description") == 0)
  {
        result = this.__description;
  }
    
            
 else
  if (featureName.compareTo("distinct") == 0)
  {
        // Boolean attributes are boxed into new Boolean objects because the reflective API returns
        // Object.
        result = new Boolean(this.__distinct);
  }
    
            
 else
  if (featureName.compareTo("hierarchized") == 0)
  {
        result = new Boolean(this.__hierarchized);
  }
    
            
 else
  if (featureName.compareTo("axis") == 0)
  {
        // The derived features axis and tupleSetExpression are computed from associations on each
        // call rather than read from fields.
        result = getAxis();
  }
    
            
 else
  if (featureName.compareTo("tupleSetExpression") == 0)
  {
       result = getTupleSetExpression();
  }
    
            
    else
    {
      // Unknown names raise InvalidCallException instead of returning null, so callers can tell a
      // missing feature from an unset attribute.
      throw new InvalidCallException(featureName,null,"refGetValue");
    }
    return result;
  }

  public Object refInvokeOperation(RefObject requestedOperation, List args)
    throws RefException
  {
    Object result = null;



    return result;
  }

   public Object refInvokeOperation(String requestedOperation, List args)
     throws RefException
   {
    Object result = null;



    return result;
  }

  
  
  public boolean refIsInstanceOf(RefObject t, boolean withSubTypes)
  {
     boolean result = false;

     MofClass mc = (MofClass) t;

     // check if this is an instance of the given class
     result = ___qualifiedName.compareTo(Utilities.getUtilities()
       .encodeQualifiedName(((ModelElement) mc).getQualifiedName())) == 0;

     // check also the supertypes of this class
     if (!result && withSubTypes)
     {
       // With withSubTypes set, t also matches when its qualified name equals that of any
       // supertype of this object's metaclass, and the loop stops at the first match.
       MofClass mo = (MofClass) this.refMetaObject();
       Iterator i = ((GeneralizableElement) mo).allSupertypes().iterator();
       while (i.hasNext() && !result)
       {
         MofClass mcs = (MofClass) i.next();
         result = result = ((ModelElement) mc).getQualifiedName().
           equals(((ModelElement) mcs).getQualifiedName());
       }
     }
     return result;
  }

  public RefClass refClass()
  {
     javax.jmi.reflect.RefPackage p = refImmediatePackage();
     // The class name is the part after the last dot, so "a.b.IBITupleSet" gives "IBITupleSet".
     // Without a dot, lastIndexOf returns -1 and the whole name is used. The proxy is then looked
     // up in the immediate package, which must not be null.
     int n = ___qualifiedName.lastIndexOf('.');
     String name = ___qualifiedName.substring(n+1);
     return p.refClass(name);
  }

  public javax.jmi.reflect.RefFeatured refImmediateComposite()
  {
     return this.___composite;
  }

  public javax.jmi.reflect.RefFeatured refOutermostComposite()
  {
     return this;
  }

  public AssociationsContainer get___AssociationsContainer()
  {
    return null;
  }


  public void refDelete()
  {
    // The composite reference is dropped first. Then every link of this object is removed, and
    // finally the class proxy forgets the instance.
    this.___composite = null;

    List    list = new LinkedList();
    Collection c = null;
    Iterator    i = null;
    RefObject   ro = null;

    // The work list holds only this object, so the refDelete call below is never reached for it
    // and only the link removal runs.
    list.add(this);

    i = list.iterator();
    while ( i.hasNext() )
    {
      ro = (RefObject) i.next();
      if ( ro != null )
      {
                // To deactivate recursion at propagation
        if(!((RefBaseObject)ro).equals(this))
        {
          ro.refDelete();
        }
        
        ((IRepositoryM1) ___repository).removeAllLinksM1(ro);
      }
    }

    // The class proxy is resolved after the links are gone. Because refClass needs the immediate
    // package, deletion requires one.
    RefClass rcl = this.refClass();
    ((IRefClass) rcl).deleteInstance(this);
  }

	static Class refBaseObjectClass;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError so that the call can
	 * sit inside a static field initializer.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
