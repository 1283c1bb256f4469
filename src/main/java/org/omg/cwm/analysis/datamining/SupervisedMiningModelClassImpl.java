package org.omg.cwm.analysis.datamining;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;
import com.sap.tc.logging.Location;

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

public class SupervisedMiningModelClassImpl implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, SupervisedMiningModelClass
{
  static final long serialVersionUID = -918571165L;
  /**
   * The RefBaseObject class is cached in refBaseObjectClass before the logging location is derived
   * from it.
   */
  protected static final Location ___location = Utilities.getUtilities().getLocation((SupervisedMiningModelClassImpl.refBaseObjectClass == null) ? (refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")) : SupervisedMiningModelClassImpl.refBaseObjectClass);
    
  /**
  * Mofid of this object.
  */
  protected String ___mofId;
    
  /**
  * State of this object.
  */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;

  /**
  * Version of the Generator.
  */
  final protected String ___generatorVersion = "1.1.1";

  /**
  * Repository which created this object.
  */
  protected transient IRepository ___repository;

  /**
  * Meta Object
  */
  protected transient RefObject ___metaObject;

  /**
  * Immediate composite of this object. Can be null.
  */
  protected transient RefFeatured ___composite = null;

  /**
  * Instantiator of this object.
  */
  protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

  /**
  * External attribute due import and export to XML. Attribute often Mof Extent Points on same repository.
  */
  protected String ___createdAt;

  /**
  * External attribute due import and export to XML. Attribute often Mof Extent Points on same repository.
  */
  protected String ___createdBy;

  /**
  * External attribute due import and export to XML. Attribute often Mof Extent Points on same repository.
  */
  protected String ___lastChangedAt;

  /**
  * External attribute due import and export to XML. Attribute often Mof Extent Points on same repository.
  */
  protected String ___lastChangedBy;

  /**
  * External attribute due import and export to XML. Attribute often Mof Extent Points on same repository.
  */
  protected String ___release;

  /**
  * External attribute due import and export to XML. Attribute often Mof Extent Points on same repository.
  */
  protected int ___deprecated;

  /**
  * QualifiedName of this object.
  */
  protected String ___qualifiedName;
	    
  /**
  * Set to the immediate package qualified name if that the package is not directly instantiated, 
  * mind that refImmediatePackage() instantiates this package and sets ___immediatePackage. So QualifiedNameImmediatePackage 
  * is only used in case of performance tuning because we use lazily initialized RefPackage-instances.
  */	    
  protected String ___qualifiedNameImmediatePackage;

  /**
  * Immediate package of this object. Can be null.
  */
  protected transient RefPackage ___immediatePackage = null;

  /**
  * Instances of this classifier.
  */
  protected transient List ___refInstances = new LinkedList();

  // Cached class object of RefBaseObject, used for the logging location
  static Class refBaseObjectClass;

  //******************************************************************
  // constructor
  //******************************************************************

  public SupervisedMiningModelClassImpl() {
  }

  public SupervisedMiningModelClassImpl(IRepository repository) 
  {
    ___repository = repository;
    ___mofId = com.sap.ip.mmr.Repository.createMofId();
  }

    
  //******************************************************************
  // M2 AddOns
  //******************************************************************

  public SupervisedMiningModel createSupervisedMiningModel()
  {
    // A null list reaches the instantiator as null, since correctConstructorArgs returns null for
    // null input.
    return (SupervisedMiningModel) refCreateInstance(null);
  }
  /**
   * Argument order must match the slot order expected by correctConstructorArgs; the isAbstract
   * flag is boxed so it can sit in the list.
   */
  public SupervisedMiningModel createSupervisedMiningModel(String name,VisibilityKind visibility,boolean isAbstract,String function,String algorithm)
  {
    ArrayList ___list = new ArrayList(5);
    ___list.add(name);
    ___list.add(visibility);
    ___list.add(new Boolean(isAbstract));
    ___list.add(function);
    ___list.add(algorithm);
    return (SupervisedMiningModel) refCreateInstance(___list);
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
  * Converts to String. shows MofId and MetaClass of this object.
  */
  public String toString() {
    return(___qualifiedName+ "::" + ___mofId + " (" + super.toString() + ") ");
  }

  /**
  * get the meta Object of this object.
  */
  public RefObject refMetaObject()
  {
    return ___repository.selectM2ByName("org.omg.cwm.analysis.DataMining.SupervisedMiningModel", false); 
  }

  /**
  * Returns immediate package of this object.
  */
  public RefPackage refImmediatePackage()
  {
    // A package whose qualified name is MOF_PACKAGE_M1_ROOT is reported as no package, so callers
    // get null for the top level. When no package object is held, it is resolved lazily from its
    // qualified name and cached.
    if (___immediatePackage != null)
    {
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
      {
        return null;
      }
    } 
    else if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0))
    {
      ___immediatePackage = (___repository.getTopLevelPackageM1()).refPackage(___qualifiedNameImmediatePackage);
    }
    return ___immediatePackage;
  }

  /** 
  * Returns outermost package of this object. If current object is itself 
  * a package (immediateComposite is instance of Package) then immediate package is the current object. 
  */
  public RefPackage refOutermostPackage()
  {
    // When there is no immediate package, the top-level M1 package is returned as the outermost
    // package.
    RefPackage rp = refImmediatePackage();
    if (rp == null)
    {
      return ___repository.getTopLevelPackageM1();
    }
    
    // the same is equally performed in refImmediatePakckage
    if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
    {
      return ___repository.getTopLevelPackageM1();
    }
    
    // Climbs one level through the package's own refOutermostPackage; a null result keeps the
    // immediate package.
    if ((rp != null) && (! rp.equals(this)))
    {
      RefPackage outer=rp.refOutermostPackage();
      if (outer != null) rp=outer;
    }
    return rp;
  }

  /**
  * get the MOFID
  */
  public String refMofId()
  {
    return ___mofId;
  }

  /**
  * Returns unprecess constraints.
  */
  public Collection refVerifyConstraints(boolean deepVerify)
  {
    Verifyer v = Verifyer.createVerifyer();
    return v.refVerifyConstraints(this, deepVerify);
  }

  /**
  * Get the Repository
  */
  public IRepository get___Repository()
  {
    return ___repository;
  }

  /**
  * get also Repository after deserialization.
  */
  public void set___Repository(IRepository repository)
  {
    ___repository = repository;
  }

  /**
  * Mofids are unique.
  */
  public boolean equals(Object other)
  {
    // Equality is by MOF id alone, and a plain String holding the id also compares equal. hashCode
    // uses the same id, so the two stay consistent; the reverse comparison from a String is not
    // symmetric.
    String otherMofId = null;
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

  /**
  * Uses the hascode of the Mof Id
  */
  public int hashCode()
  {
    return ___mofId.hashCode();
  }

  /**
  * Check if the Object state has changed
  */
  public boolean is___Changed()
  {
    return ___state == StateEnum.STATE_CHANGED;
  }

  /**
  * Check if the Object is new
  */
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
    // The transition goes through StateEnum.changeState, so the requested state is not always the
    // one stored.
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

    /**
    * Copies an Object. This is intended for internal use ONLY.
    */
    public void ___copy(IMMRObject o)
    {
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
	    ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        // The composite is left unset, since only the composite object itself assigns it through
        // set___ImmediateComposite.
        ___composite = null; //can be set only by composite
	
	  ___createdAt = o.get___CreatedAt();
	  ___createdBy = o.get___CreatedBy();;
	  ___lastChangedAt = o.get___LastChangedAt();
	  ___lastChangedBy = o.get___LastChangedBy();
	  ___release = o.get___Release();
	  ___deprecated = o.get___Deprecated();
	
	if (o instanceof SupervisedMiningModel){
	}
                
                
    }

  public String get___MofId()
  {
    return ___mofId;
  }

  public void set___MofId(String mofId)
  {
    ___mofId = mofId;
  }

  // QualifiedName of this object.
  public String get___QualifiedName()
  {
    return ___qualifiedName;
  }
    
  // Set to the qualified name of the immediate package if the package is not directly instantiated.
  public String get___QualifiedNameImmediatePackage(){
    return ___qualifiedNameImmediatePackage;
  }

  // Set to the qualified name of the immediate package if the package is not directly instantiated.
  public RefPackage get___ImmediatePackage(){
    return ___immediatePackage;
  }
    
  /**
  * Used by package masks and repository, when creating new objects.
  */
  public void set___QualifiedName(String qualifiedName)
  {
    ___qualifiedName = qualifiedName;
  }

  /**
  * Used by package masks and repository, when import from XML.
  */
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage){
	  ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
    
  /**
  * Used by package masks, when creating new objects.
  */
  public void set___ImmediatePackage(RefPackage immediatePackage){
    // Storing null for the root package keeps refImmediatePackage and get___ImmediatePackage
    // consistent with the null-for-root rule.
    if ((immediatePackage != null) && ((((IMMRObject)immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT"))) 
	    ___immediatePackage = null;
	  else
        ___immediatePackage = immediatePackage;
  }
  /**
  * Returns the hierarchy of instantiators.
  */
  public List get___ListOfInstantiators()
  {
    ArrayList list = new ArrayList(1);
    // The list is ordered outermost first: each higher instantiator is inserted at the front, e.g.
    // chain A created by B created by C gives [C, B, A].
    IMMRObject parent = get___Instantiator();

    while (parent != null)
    {
      if (list.size() == 0)
      {
        list.add(parent);
      }
      else
      {
        list.add(0, parent);
      }
      parent = parent.get___Instantiator();
    }
    return list;
  }

  /**
  * Returns the instantiator.
  */
  public IMMRObject get___Instantiator()
  {
    return ___instantiator;
  }

  /**
  * Stores the instantiator.
  */
  public void set___Instantiator(IMMRObject instantiator)
  {
    ___instantiator = instantiator;
  }

  /**
  *	With setValue a contraint violation can occur and an exception can be thrown.
  */
  public boolean throwsConstraintViolations()
  {
    return true;
  }

  public void refSetValue(RefObject feature, Object value)
  {
    // A null feature is ignored silently, and a feature that is not a ModelElement is ignored as
    // well.
    if (feature == null)
    {
      // no exception
    }
    else if (feature instanceof ModelElement)
    {
      refSetValue(((ModelElement) feature).getName(), value);
    }
  }

  public void refSetValue(String featureName, Object value)
  {
    if (featureName == null)
    {
       throw new InvalidNameException(featureName);
    }
    // This class proxy exposes no settable features, so every non-null name fails.
    throw new InvalidCallException(featureName, null, "refSetValue()");
  }

  public Object refGetValue(RefObject feature)
  {
    // A feature that is not a ModelElement returns null instead of throwing.
    if (feature instanceof ModelElement)
    {
       return refGetValue(((ModelElement) feature).getName());
    }
    return null;
  }

  public Object refGetValue(String featureName)
  {
    if (featureName == null)
    {
      throw new InvalidNameException(featureName);
    }
    // Every non-null name fails, as no class-level attributes are readable.
    throw new InvalidCallException(featureName, null, "refGetValue");
  }

  public Object refInvokeOperation(RefObject requestedOperation, java.util.List args) throws RefException
  {
    return null;
  }

  public Object refInvokeOperation(String requestedOperation, java.util.List args) throws RefException
  {
    return null;
  }

  /**
   * Copies the constructor arguments, using false for a missing isAbstract value.
   */
  private java.util.List correctConstructorArgs(java.util.List args){
      // The slots follow createSupervisedMiningModel: name, visibility, isAbstract, function,
      // algorithm. Only the third slot is altered: null becomes Boolean false. A shorter list
      // yields a shorter copy; entries past the fifth are dropped.
      if (args == null) return null;
      java.util.List list = new java.util.LinkedList();
      java.lang.Object value = null;
      java.util.Iterator i = args.iterator();
      if (i.hasNext()){
        value = i.next();
        if (value == null) 
         list.add(null);
        else
         list.add(value);
      }
      if (i.hasNext())
         list.add(i.next());
      if (i.hasNext())
      {
         value = i.next();
         if (value == null)
           list.add(new java.lang.Boolean(false));
         else
            list.add(value);
      }
      if (i.hasNext())
         list.add(i.next());
      if (i.hasNext())
         list.add(i.next());

      return list;      
  }
  /**
   * @param args
   *            input for constructor
   */
  public RefObject refCreateInstance(java.util.List args)
  {
    if (isAbstract())
      throw new InvalidCallException(null,null, "Abstract class");
    // isSingleton always returns false here, so this check never throws; the abstract check above
    // behaves the same way.
    if ((isSingleton()) && (___refInstances.size() > 0))
      throw new AlreadyExistsException((RefObject)(___refInstances.get(0)));
    Object result = null;
    try
    {
      // The instantiator receives the normalized argument list, while the fallback MMRObject below
      // is built from the raw args, so a null isAbstract reaches it unchanged.
      java.util.List list = correctConstructorArgs(args);
      result = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);  
      if (result == null)
      {
        result = new com.sap.ip.mmr.m1layer.MMRObject(___repository,args);          
      
      }
    }
    catch (javax.jmi.reflect.TypeMismatchException tme) {throw tme;}
    catch (java.lang.Exception e)
    {
        throw new CreateException("2601", new Object[] {this.getClass().getName(),e.toString()});
    }
    // Only reached if both the instantiator and the fallback returned null. The message lists each
    // argument as " index: [class] = value", and strings longer than 30 chars are cut to 30 plus "
    // ... ", e.g. a 45-char name shows its first 30 chars. An argument that is null still reaches
    // arg.getClass() here.
    if (null == result)
    {
      String stra="";
      if (args != null)
      {
        int i=0;
        java.util.Iterator iter=args.iterator();
        while (iter.hasNext())
        {
          Object arg=iter.next();          
          if (arg != null)
          {
            if (arg instanceof String)
            {
               int len=((String)arg).length();
               if (len > 30) len=30;
               if (len > 0) arg=((String)arg).substring(0,len)+" ... ";
            }
          }
          stra += " "+i+": ["+arg.getClass().getName() + "] = "+arg;
          i++;        
        }
      }
      throw new CreateException("2601", new Object[] {this.getClass().getName(),stra});
    }
    // The new instance takes this class proxy as its instantiator and inherits its qualified name
    // and immediate package, so the instance reports the same package as its class.
    if (result instanceof com.sap.ip.mmr.m1layer.IMMRObject)
    {
      ((IMMRObject) result).set___Instantiator(this);
	    ((IMMRObject) result).set___QualifiedName(get___QualifiedName());
	    ((IMMRObject) result).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
      ((IMMRObject) result).set___ImmediatePackage(get___ImmediatePackage());
    }
      
    // The instance is recorded locally before insertM1, so refAllOfClass and deleteInstances see
    // it even if the repository insert throws.
    ___refInstances.add(result);

    java.util.List l=new java.util.LinkedList();
    l.add(result);
    ___repository.insertM1(l);
    return (RefObject) result;
  }

  /**
  * Returns instances of this Class and of all its subclasses.
  */
  public Collection refAllOfType()
  {
    LinkedList l=new LinkedList();

    // m2 layer
    RefPackage root = ___repository.getTopLevelPackageM1();

    // The meta object is cast to MofClassImpl to reach allSubtypes; the class itself is added so
    // its own instances are collected too.
    MofClassImpl mo = (MofClassImpl) refMetaObject();
    Collection col=mo.allSubtypes();
    col.add(mo); // subtypes + me

    Iterator iter=col.iterator();
    while (iter.hasNext())
    {
	    ModelElement ge=(ModelElement)iter.next();
	    // Each type's class proxy is looked up by its encoded qualified name under the top-level
	    // M1 package.
	    RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
      Collection c=rc.refAllOfClass();
      if (c != null) l.addAll(c);
    }
    return Collections.unmodifiableCollection(l);
  }

  /**
  * This Method only returns instances of this Class, but no instances of a subclass.
  */
  public Collection refAllOfClass()
  {
    // This is a read-only view over the live list, so later creates and deletes show through it.
    return Collections.unmodifiableCollection(___refInstances);
  }

  public RefStruct refCreateStruct(RefObject struct, java.util.List params) throws TypeMismatchException
  {
    if (struct instanceof Classifier)
    {
      return refCreateStruct(((Classifier) struct).getName(), params);
    }
    throw new InvalidCallException(struct, null, "refCreateStruct()");
  }

  public RefStruct refCreateStruct(String structName, java.util.List params) throws TypeMismatchException
  {
    String sn = structName;
    // A name with a dot after its first character is taken as qualified; otherwise it is prefixed
    // with this class's qualified name, e.g. "S" under "A.B" becomes "A.B.S".
    if (structName.indexOf('.') > 0)
    {
      sn = structName;
    }
    else
    {
      sn = (___qualifiedName + '.') + structName;
    }
    return ___repository.refCreateStructM1(sn, params);
  }

  public RefEnum refGetEnum(RefObject object, String name)
  {
    if (object instanceof EnumerationType)
    {
      return refGetEnum(((EnumerationType) object).getName(), name);
    }
    else
    {
      RefObject mo = object.refMetaObject();
      if ((mo != null) && (mo instanceof ModelElement))
      {
        String nameEnum = ((ModelElement) mo).getName();
        return refGetEnum(nameEnum, name);
      }
      else
      {
        return null;
      }
    }
  }

  public RefEnum refGetEnum(String enumName, String name)
  {
    // Each call builds a new enum value and inserts it into the repository.
    RefEnumImpl impl = new RefEnumImpl((___qualifiedName + ".") + enumName, name);
    if(impl != null){
      java.util.List l=new java.util.LinkedList();
      l.add(impl);
      ___repository.insertM1(l);
    }
    return impl;
  }

  public AssociationsContainer get___AssociationsContainer() 
  {
    return null;
  }

  /**
  * delete a single instance
  */
  public void deleteInstance(RefBaseObject rbo)
  {
    Collection objects=new ArrayList(1);
    objects.add(rbo);
    ___repository.deleteM1 (objects);
    // The repository deletion comes first; the local list entry is removed only if it does not
    // throw.
    ___refInstances.remove(rbo);
  }

  /**
  * delete all instances
  */
  public void deleteInstances()
  {
    // Deletes the current instances through the live view, then clears the list.
    ___repository.deleteM1 (refAllOfClass());
    ___refInstances.clear();
  }

  /**
   * A missing class becomes NoClassDefFoundError, so a failure during static initialization of
   * ___location surfaces as an error.
   */
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }    
  

}
