/*
 * Acts as the class proxy for ElementType objects in an MMR repository: it creates instances,
 * tracks them and answers JMI reflective queries about them. refCreateInstance normalizes the
 * constructor arguments and asks the repository's Instantiator for the object. It stamps the new
 * object with this proxy's naming and package data, records it in an in-memory list and inserts it
 * into the repository's M1 layer. The repository must be set, through the one-argument constructor
 * or set___Repository, before creating, deleting, enumerating or resolving metadata, because those
 * paths call it directly. The no-argument constructor also leaves the MOF id unset, and equals and
 * hashCode need it.
 */
package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;
import javax.jmi.reflect.TypeMismatchException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class ElementTypeClassImpl
   implements
      Serializable,
      IMMRObject,
      IRefClass,
      ElementTypeClass
{

  static final long serialVersionUID = -309619678L;

  
// global location object - used for tracing and logging
  protected final static Location ___location = Utilities.getUtilities().getLocation((ElementTypeClassImpl.refBaseObjectClass==null?(refBaseObjectClass=classForName("javax.jmi.reflect.RefBaseObject")):ElementTypeClassImpl.refBaseObjectClass));

  /**
   * Sole identity of the proxy: equals and hashCode dereference it, so it must be set
   * (constructor, set___MofId or ___copy) before either is called.
   */
  protected String ___mofId;
 
  /**
   * Starts as NEW; later transitions go through StateEnum.changeState in set___State rather than
   * direct assignment.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
 
  protected final String ___generatorVersion = "1.1.1"; 

  protected transient IRepository ___repository;
 
  protected transient RefObject ___metaObject;
 
  //
  // Attribute values
  //
 
    protected String ___createdAt;
 
  protected String ___createdBy;
 
  protected String ___lastChangedAt;
 
  protected String ___lastChangedBy;
 
  protected String ___release;
 
  protected int ___deprecated;
 
  protected String ___qualifiedName;
 
  protected String ___qualifiedNameImmediatePackage;
 
// instances created through this class proxy
  protected transient List ___refInstances = new LinkedList();
 
  /**
   * Set by set___ImmediateComposite and reset to null by ___copy; never read in this class.
   */
  protected transient RefFeatured ___composite = null;
  
  protected transient IMMRObject ___instantiator;

  protected transient RefPackage ___immediatePackage = null;

  //
  // Constructor
  //
 
  public ElementTypeClassImpl()
  {
  }
   
  /**
   * Each proxy built this way gets a freshly generated MOF id, so two proxies on the same
   * repository never compare equal.
   */
  public ElementTypeClassImpl(com.sap.ip.mmr.IRepository repository)
  {
  	___repository = repository;
  	___mofId = Repository.createMofId();
  }
   
  
  public ElementType createElementType()
  {
    return (ElementType)refCreateInstance(null);
  }
  /**
   * Packs the arguments positionally as name, visibility, isAbstract; correctConstructorArgs
   * relies on exactly this order.
   */
  public ElementType createElementType(String name, VisibilityKind visibility, boolean isAbstract)
  {
    ArrayList ___list = new ArrayList(3);

    ___list.add(name);

    ___list.add(visibility);

    ___list.add(new Boolean(isAbstract));

    return (ElementType)refCreateInstance(___list);
  }
  
  private boolean isSingleton()
  {
    
    return false;
    
  }

  private boolean isAbstract()
  {
    
    return false;
    
  }
  

  /**
   * Produces "qualifiedName::mofId (Object.toString()) ", with "null" printed for an unset
   * qualified name.
   */
  public String toString()
  {
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }

  /**
   * Looks the metaclass up by its fixed qualified name on every call; refAllOfType casts the
   * result to MofClassImpl.
   */
  public RefObject refMetaObject()
  {
    return ___repository.selectM2ByName("org.omg.cwm.resource.XML.ElementType", false);
  }

  /**
   * A cached package that is the M1 root is reported as null. With nothing cached, the package is
   * resolved lazily from the stored qualified name, unless that name is null or the root, and
   * cached for later calls.
   */
  public RefPackage refImmediatePackage()
  {
    if(___immediatePackage!=null) {
      if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
        return null;
      } else if(___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0)
        ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
    return ___immediatePackage;
  }

  /**
   * Climbs one level at a time by delegating to the immediate package's own refOutermostPackage.
   * If that returns null, the immediate package is kept as the outermost one. When there is no
   * package or it is the root, the proxy itself is returned.
   */
  public RefPackage refOutermostPackage() {
  	RefPackage rp = refImmediatePackage();
  	if(rp==null)
  			return (RefPackage)(this);
  	if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
  		return (RefPackage)(this);
  	if(rp!=null && !rp.equals(this)) {
  		RefPackage rp_ = rp.refOutermostPackage();
  		if(rp_!=null)
  			rp = rp_;
  	}
  	return rp;
  }
  public String refMofId()
  {
    return ___mofId;
  }
      
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();  
    return v.refVerifyConstraints(this,deepVerify);
  }

  public com.sap.ip.mmr.IRepository get___Repository()
  {
    return this.___repository;
  }

  public void set___Repository(com.sap.ip.mmr.IRepository repository)
  {
  	___repository = repository;
  }

  /**
   * Accepts either a RefBaseObject or a plain String MOF id; any other argument compares against
   * null and yields false.
   */
  public boolean equals(Object other)
  {
    String otherMofId = null;
    if(other instanceof RefBaseObject) {
      otherMofId = ((RefBaseObject)other).refMofId();
    } else if(other instanceof String) {
      otherMofId = (String)other;
    }
    return ___mofId.equals(otherMofId);
  }

  public int hashCode()
  {
    return ___mofId.hashCode();
  }

  public boolean is___Changed()
  {
    return ___state==StateEnum.STATE_CHANGED;
  }

  public boolean is___New()
  {
    return ___state==StateEnum.STATE_NEW;
  }

  public com.sap.ip.mmr.StateEnum get___State()
  {
    return ___state;
  }
  public void set___State(com.sap.ip.mmr.StateEnum state)
  {
    ___state = StateEnum.changeState(___state, state);
  }

  public String get___GeneratorVersion() {
  	return ___generatorVersion;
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
   * Takes over identity, naming, package and audit fields. It drops the composite and leaves the
   * instance list and instantiator of this proxy untouched.
   */
  public void ___copy(IMMRObject o)
  {
    this.___mofId = o.get___MofId();
    this.___repository = o.get___Repository();
    this.___qualifiedName = o.get___QualifiedName();
    this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage(); 
    this.___immediatePackage = o.get___ImmediatePackage();
    this.___composite = null; 
    this.___createdAt = o.get___CreatedAt();
    this.___createdBy = o.get___CreatedBy();
    this.___lastChangedAt = o.get___LastChangedAt();
    this.___lastChangedBy = o.get___LastChangedBy();
    this.___release = o.get___Release();
    this.___deprecated = o.get___Deprecated();
      if(o instanceof ElementType) {
          }
  }

  public String get___MofId() {
  	return ___mofId;
  }

  public void set___MofId(String mofId) {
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
    // Normalizes the M1 root package to null, matching how refImmediatePackage reports it.
    if(immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
      this.___immediatePackage = null;
    else
      this.___immediatePackage = immediatePackage;
  }

  /**
   * Walks the instantiator chain upward, inserting each one at the front, so the outermost
   * instantiator comes first. For a chain this→A→B the result is [B, A]; with no instantiator it
   * is empty.
   */
  public List get___ListOfInstantiators() {
      ArrayList list = new ArrayList(1);
  	IMMRObject parent = get___Instantiator();
  	while(parent!=null) {
  		if(list.size()==0)
  			list.add(parent);
  		else
  			list.add(0,parent);
  		parent = parent.get___Instantiator();
  	}
  	return list;
  }

  public IMMRObject get___Instantiator() {
  	return ___instantiator;
  }

  public void set___Instantiator(IMMRObject instantiator) {
  	this.___instantiator = instantiator;
  }

    public boolean throwsConstraintViolations()
	{
		return true;
	}
	public void refSetValue(RefObject feature, Object value)
  {
    if(feature!=null && feature instanceof ModelElement)
      refSetValue(((ModelElement)feature).getName(),value);
  }
  /**
   * The class proxy exposes no settable features: a null name raises InvalidNameException, and any
   * other name raises InvalidCallException.
   */
  public void refSetValue(String featureName, Object value)
  {
    if(featureName==null)
      throw new InvalidNameException(featureName);
    throw new InvalidCallException(featureName,null,"refSetValue()");
  }

  /**
   * Features that are not ModelElements yield null instead of an exception.
   */
  public Object refGetValue(RefObject feature)
  {
    if(feature instanceof ModelElement)
      return refGetValue(((ModelElement)feature).getName());
    return null;
  }

  public Object refGetValue(String featureName)
  {
    if(featureName==null)
      throw new InvalidNameException(featureName);
    throw new InvalidCallException(featureName,null,"refGetValue");
  }

  public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException 
  {

    return null;

  }

  public Object refInvokeOperation(String requestedOperation, List args) throws RefException 
  {

    return null;

  }

  /**
   * Copies at most the first three arguments and drops the rest. A null isAbstract becomes Boolean
   * false, and shorter lists stay short. For example ["x", null, null] becomes ["x", null, false],
   * and ["x"] stays ["x"]. A null list is passed through as null.
   */
  private List correctConstructorArgs(List args)
  {
    if(args==null) 
      return null;
    List list = new LinkedList();
    Object o = null;
    Iterator i = args.iterator();
    if(i.hasNext()) { // name
      o = i.next();
      if(o==null)
        list.add(null);
      else
        list.add(o);
    }
    if(i.hasNext()) { // visibility
      list.add(i.next());
    }
    if(i.hasNext()) { // isAbstract
      o = i.next();
      if(o==null)
        list.add(new Boolean(false));
      else
        list.add(o);
    }
    return list;
  }
      
  /**
   * isAbstract and isSingleton both return false, so neither guard fires here. The Instantiator
   * receives the corrected list. If it returns null, a generic MMRObject is built from the
   * uncorrected args. TypeMismatchException propagates unchanged, and any other failure is wrapped
   * in CreateException "2601" with the class name and cause.
   */
  public RefObject refCreateInstance(List args)
  {
  	if(isAbstract())
      throw new InvalidCallException(null,null,"Abstract class");
    if(isSingleton() && ___refInstances.size()>0)
      throw new AlreadyExistsException((RefObject)___refInstances.get(0));
    RefObject o=null;
    try {
    	List list = correctConstructorArgs(args);
        o = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      if(o==null)
        o = new MMRObject(___repository, args);
    } catch(TypeMismatchException tme) {
      throw tme;
    } catch(Exception e) {
      throw new CreateException("2601", new Object[] {getClass().getName(),e.toString()}); 
    }
    if(o==null) {
      String stra = "";
      if(args!=null) {
      	int i=0;
      	for(Iterator iter=args.iterator(); iter.hasNext(); i++) {
      		Object arg = iter.next();
      		if(arg!=null && arg instanceof String) {
      			int len = ((String)arg).length();
      			if(len>30) len=30;
      			if(len>0) arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
      		}
      		stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
      	}
      }
      throw new CreateException("2601", new Object[] {getClass().getName(),stra}); 
    }
    // Gives the new object this proxy as its instantiator and copies the proxy's qualified names
    // and package. refImmediatePackage on the instance then resolves to the same package.
    if(o instanceof IMMRObject) {
      ((IMMRObject)o).set___Instantiator(this);
          ((IMMRObject)o).set___QualifiedName(get___QualifiedName());
          ((IMMRObject)o).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage()); 
          ((IMMRObject)o).set___ImmediatePackage(get___ImmediatePackage());
    }
    // The instance is recorded locally first, then handed to the repository as a one-element batch
    // for M1 insertion.
    ___refInstances.add(o);        
    List l = new LinkedList();
    l.add(o);
    ___repository.insertM1(l);
    return o;
  }

  /**
   * Collects the instances of this metaclass and of all its subtypes. Each metaclass's qualified
   * name is encoded and resolved to its class proxy under the top-level M1 package, and their
   * refAllOfClass results are concatenated. A proxy returning null is skipped.
   */
  public Collection refAllOfType()
  {
    LinkedList l = new LinkedList();
    RefPackage root = ___repository.getTopLevelPackageM1();
    MofClassImpl mo = (MofClassImpl)refMetaObject();
    Collection col = mo.allSubtypes(); // subtypes of this metaclass
    col.add(mo);
    Iterator iter = col.iterator();
    while(iter.hasNext()) {
      ModelElement ge = (ModelElement)iter.next();
      RefClass rc = root.refClass( 
             Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c = rc.refAllOfClass();
      if(c!=null)
        l.addAll(c);
    }
    return Collections.unmodifiableCollection(l);
  }

  /**
   * A read-only live view, so instances added or removed later show through it.
   */
  public Collection refAllOfClass()
  {
    return Collections.unmodifiableCollection(___refInstances);
  }
  


      
  public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException
  {

    if(struct instanceof Classifier)
      return refCreateStruct(((Classifier)struct).getName(), params);
    throw new InvalidCallException(struct,null,"refCreateStruct()");

  }


  /**
   * A name with a dot after its first character is treated as already qualified. Otherwise it is
   * prefixed with this proxy's qualified name: with qualified name Q, "Foo" becomes "Q.Foo", and
   * ".Foo" becomes "Q..Foo".
   */
  public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException
  {
    String sn = structName;
    if(structName.indexOf('.')>0)
      sn = structName;
    else
      sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
    return ___repository.refCreateStructM1(sn,params);
  }
  
  
  /**
   * Enumeration types supply their own name. Other objects use the name of their metaobject, and
   * null is returned when that is not a ModelElement.
   */
  public RefEnum refGetEnum(RefObject object, String name)
  {

    if(object instanceof EnumerationType)
      return refGetEnum(((EnumerationType)object).getName(), name);
    RefObject mo = object.refMetaObject();
    if(mo!=null && mo instanceof ModelElement) {
      String nameEnum = ((ModelElement)mo).getName();
      return refGetEnum(nameEnum,name);
    }
    return null;
  }
  /**
   * Builds the enum name as qualifiedName + "." + enumName and inserts a new RefEnumImpl into the
   * repository on every call.
   */
  public RefEnum refGetEnum(String enumName, String name)
  {
    RefEnumImpl impl = 
      new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(),name);    
    // add element into repository
    if(impl!=null) {
    	List l = new LinkedList();
    	l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }
  
  
  public AssociationsContainer get___AssociationsContainer()
  {

    return null;

  }


// --> User Code

  public void deleteInstance(RefBaseObject rbo)
  {
    // Removes the object from the repository first, then from the local instance list.
    Collection objects = new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1(objects);
    ___refInstances.remove(rbo);
  }
  public void deleteInstances()
  {
    // Passes the live view of ___refInstances to the repository, and the list behind it is cleared
    // right afterwards.
    ___repository.deleteM1(refAllOfClass());
    ___refInstances.clear();
  }

// <-- User Code

  static Class refBaseObjectClass;

  /**
   * Rethrows ClassNotFoundException as NoClassDefFoundError, an unchecked error, so the lookup can
   * run in the static initializer of ___location.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
