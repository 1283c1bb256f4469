package com.sap.ip.bi.sdk.dac.olap.query.input;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m2layer.model.GeneralizableElementImpl;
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

public class IBIMaximumClassImpl 
  implements Serializable, IMMRObject, IRefClass, IBIMaximumClass
{
	/**
	 * Fixes the serialized form; repository, state, meta object, package, composite, instantiator
	 * and instance list are transient and are not restored by deserialization.
	 */
	static final long serialVersionUID = -1180626968L;

  /**
   * Logger.
   */
  protected static final Location ___location = 
    Utilities.getUtilities().getLocation( (IBIMaximumClassImpl.refBaseObjectClass == null) ? ( refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBIMaximumClassImpl.refBaseObjectClass);
    
    protected String ___mofId;
    
  /**
   * Current state.
   */
  protected transient StateEnum ___state = StateEnum.STATE_NEW;
  
  /**
   * Version-String for this class.
   */
  protected final String ___generatorVersion = "1.1.1";
  
  /**
   * Repository to which this class belongs.
   */
  protected transient IRepository ___repository;
  
  /**
   * M2 representation of this class.
   */
  protected transient RefObject ___metaObject;
  
  /**
   * M1 representation of composite.
   */
  protected transient RefFeatured ___composite = null;
  
  /**
   * Instantiator of this class.
   */
  protected transient IMMRObject ___instantiator;
  
  /**
   * Timestamp when instance was created.
   */
  protected String ___createdAt;
  
  /**
   * User who created this instance.
   */
  protected String ___createdBy;
  
  /**
   * Timestamp when instance was last changed.
   */
  protected String ___lastChangedAt;
  
  /**
   * User who last changed this instance.
   */
  protected String ___lastChangedBy;
  
  /** 
   * Release time stamp (only informational in case of a component being
   * flagged and deployed.
   */  
  protected String ___release;
  
  /**
   * Deprecated flag. Deprecated components should not be used anymore
   * by customers. These components have been deleted in a later release.
   * This flag is also only informative in case of a component being 
   * deployed in the repository. As such it says that the given component
   * will be deprecated in the next major release.
   */
  protected int ___deprecated;
  
  /**
   * Name of this class (package name plus class name).
   */  
  protected String ___qualifiedName;
  
  /**
   * Name of immediate package to which this class belongs.
   */
  protected String ___qualifiedNameImmediatePackage;
  
  /**
   * Immediate package to which this class belongs. Do not synchronize this field with
   * super.immediatePackage. This would cause
   * synchronization problems (changes in M1 packages have strong effects on MOF packages).
   */
  protected transient RefPackage ___immediatePackage = null;
  
  /**
   * List of all instances of this class in memory.
   */
  protected transient List ___refInstances = new LinkedList();    
  
  
  /**
   * Constructor.
   */
  public IBIMaximumClassImpl() 
  {        
  }
  
  /**
   * Constructor.
   * After creation a new mofId will be set automatically for this instance.
   * @param repository respository to which this class belongs.
   */
  public IBIMaximumClassImpl(IRepository repository) 
  {
    this.___repository = repository;
         
    // Only this constructor assigns a mof-id; an object built with the no-argument constructor has
    // none until set___MofId or ___copy runs, and equals and hashCode depend on it.
    ___mofId = Repository.createMofId();
  }

  public IBIMaximum createIBIMaximum() 
  {
    // A null argument list reaches the instantiator unchanged, since correctConstructorArgs
    // returns null for null.
    return (IBIMaximum)this.refCreateInstance(null);
  }
          
  public IBIMaximum createIBIMaximum(String id , 
                   String label , 
                   String description ) 
  {
    // Arguments are passed positionally in the order id, label, description; refCreateInstance
    // keeps only these first three.
    ArrayList ___list = new ArrayList(3);
    ___list.add(id );
    ___list.add(label );
    ___list.add(description );
    return (IBIMaximum)refCreateInstance(___list);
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
   * Returns string representation of this class and object.
   * @return string representation of this class and object.
   */   
  public String toString() 
  {
    return new StringBuffer().append( ___qualifiedName ).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
  }
  
  /**
   * Gets M2 meta object of this class.
   * @return M2 meta object of this class.
   */   
  public RefObject refMetaObject() 
  {
        // Looked up by name on each call and never cached; the repository must be an IRepositoryM2
        // or the cast fails.
        return ( (IRepositoryM2) ___repository ).selectM2ByName( "com.sap.ip.bi.sdk.dac.olap.query.input.IBIMaximum", false );
  }
  
  /**
   * Gets package to which this class belongs.
   * @return package to which this class belongs.
   */ 

  public RefPackage refImmediatePackage() 
  {
      // check if M1 representation is available of immediate package
      if (___immediatePackage != null) 
      {
          // A cached package that is the M1 root is reported as null, so callers never see the
          // root as a parent package.
          if ("MOF_PACKAGE_M1_ROOT".equals( ( (IMMRObject)___immediatePackage).get___QualifiedName()))
              return null;
          else
              return ___immediatePackage;
      } 
      else 
      {            
          // only if qualified name is available
          if (___qualifiedNameImmediatePackage != null) 
          {
              // The root package name marks "no immediate package": the field stays null and this
              // method then returns null, matching the check at the top.
              if(___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
              {
                //  get top level package from root
                ___immediatePackage = ( (IRepositoryM1) ___repository ).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
              }
              // else: immediate package remains null because top level package is the root
          }          
      }
      // Returns null when neither a cached package nor a qualified name is set.
      return ___immediatePackage;
  }

  /**
   * Gets outermost package to which this class belogs.
   * @return outermost package to which this class belongs.
   */
  public RefPackage refOutermostPackage() 
  {
      // Walks outward through the immediate package; with no package, or only the root, this class
      // itself is cast to RefPackage and returned.
      RefPackage rp = refImmediatePackage();
      if (rp == null) 
          return (RefPackage)this;
      if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
          return (RefPackage)this;
      // The rp != null test always holds here, since null returned above; the equals check stops a
      // package that resolves to this object from recursing on itself.
      if (rp != null && !((RefBaseObject)rp).equals(this)) 
      {
          RefPackage _rp = ((RefBaseObject)rp).refOutermostPackage();
          if (_rp != null)
              return _rp;
      }
      // Reached only when the outer package reports no outermost package of its own, so the
      // immediate package is the answer.
      return rp;
  }
  
  
  /**
   * Gets mof-id of this class.
   * @return mof-id of this class.
   */   
  public String refMofId() 
  {
    return ___mofId;
  }
  
  /**
   * Verifies all constraints.
   */
  public Collection refVerifyConstraints(boolean deepVerify) 
  {
      Verifyer v = Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
  }
    
  /**
   * Gets repository to which this class belongs.
   * @return repository to which this class belongs.
   */   
  public IRepository get___Repository() 
  {
    return ___repository;
  }  
  
  /**
   * Sets repository to which this class belongs.
   * @param repository repository to which this class belongs.
   */   
  public void set___Repository(IRepository repository) 
  {
    this.___repository = repository;
  }
  
  /**
   * Verifies, whether some other object is identical with this class.
   * @param other some other object.
   * @return whether some other object is identical or not.
   */       
  public boolean equals(Object other) 
  {
    // determine mof-id of other object
    String otherMofId = null;
    if (other instanceof RefBaseObject)
      otherMofId = ( (RefBaseObject) other).refMofId();
    else
      if (other instanceof String)
        otherMofId = (String) other;
    
    // compare mof-ids
    return ___mofId.equals(otherMofId);
  }
  
  /**
   * Overwrites hashCode of object. Is neccessary because method equals
   * has been overwritten.
   * @return hash code of the mof-id.
   */
  public int hashCode() 
  {
    // Kept consistent with equals by hashing the same mof-id; also throws when the mof-id is null.
    return ___mofId.hashCode();
  }
  
  /**
   * Verifies, whether this class is changed regarding its state in the persistent state.
   * @return whether this class is changed regarding its state in the persistent state.
   */          
  public boolean is___Changed() 
  {
    return (___state == StateEnum.STATE_CHANGED);
  }
  
  /**
   * Verifyes, whether this class is new (not yet stored).
   * @return whether this class is new (not yet stored).
   */            
  public boolean is___New() 
  {
    return (___state == StateEnum.STATE_NEW);
  }
    
  /**
   * Gets current state of this object.
   * @return current state.
   */           
  public StateEnum get___State() 
  {
    return ___state;
  }
  
  /**
   * Sets current state of this object. 
   * <br><b>WARNING: Changing the state programmatically is not allowed! All 
   * changes in state are managed by the repository or the instantiators.</b>
   * @param state new state.
   */           
  public void set___State(StateEnum state) 
  {            
    // The new state passes through StateEnum.changeState with the current one, so the stored state
    // may differ from the argument.
    this.___state = StateEnum.changeState(this.___state, state);
  }
  
  /**
   * Gets version number of generator for this class.
   * @return version number of generator for this class.
   */   
  public String get___GeneratorVersion() 
  {
    return ___generatorVersion;
  }  
    
  /**
   * Sets timstamp, when this object was created. 
   * <br><b>WARNING: Do not set this value programmatically!</b>
   * @param createdAt timestamp, when this object was created.
   */   
  public void set___CreatedAt(String createdAt) 
  {
    this.___createdAt = createdAt;
  }
    
  /**
   * Gets timestamp, when this object was created.
   * @return timestamp, when this object was created.
   */     
  public String get___CreatedAt() 
  {
    return ___createdAt;
  }
    
  /**
   * Sets user name, who created this object. 
   * <br><b>WARNING: Do not set this value programmatically!</b>
   * @param createdBy user name, who created this object.
   */   
  public void set___CreatedBy(String createdBy) 
  {
    this.___createdBy = createdBy;
  }
    
  /**
   * Gets user name, who created this object.
   * @return user name, who created this object.
   */     
  public String get___CreatedBy() 
  {
    return ___createdBy;
  }
    
  /**
   * Sets timestamp, when this class was last changed. 
   * <br><b>WARNING: Do not set this value programmatically!</b>
   * @param lastChangedAt timestamp, when this class was last changed.
   */   
  public void set___LastChangedAt(String lastChangedAt) 
  {
    this.___lastChangedAt = lastChangedAt;
  }
    
  /**
   * Gets timestamp, when this object was last changed.
   * @return timestamp, when this object was last changed.
   */     
  public String get___LastChangedAt() 
  {
    return ___lastChangedAt;
  }
    
  /**
   * Sets user, who changed this class last. 
   * <br><b>WARNING: Do not set this value programmatically!</b>
   * @param lastChangedBy user, who changed this class last.
   */   
  public void set___LastChangedBy(String lastChangedBy) 
  {
    this.___lastChangedBy = lastChangedBy;
  }
    
  /**
   * Gets user, who last changed this object.
   * @return user, who last changed this object.
   */     
  public String get___LastChangedBy() 
  {
    return ___lastChangedBy;
  }
    
  /** 
   * Sets release time stamp of (only informative, in case of deployed components
   * which have been flagged for release). 
   * <br><b>WARNING: Do not set this value programmatically!</b>
   * @param release time stamp of (only informative, in case of deployed components
   * which have been flagged for release).
   */   
  public void set___Release(String release) 
  {
    this.___release = release;
  }

  /**
   * Gets release time stamp. It is only informative, in case of deployed
   * components. No component is flagged for release.
   * @return release time stamp.
   */
  public String get___Release() {
    return ___release;
  }
  
  /** 
   * Sets deprecated flag. This is only informative, in case of deployed
   * components. No component is flagged for release.
   * <br><b>WARNING: Do not set this value programmatically!</b>
   * @param deprecated flag
   */
  public void set___Deprecated(int deprecated) 
  {
      this.___deprecated = deprecated;
  }
  
  /** 
   * Gets deprecated flag. It is only informative, in case of deployed 
   * components. Components, which have been deleted, are flagged as
   * deprecated.
   * @return deprecated flag.
   */
  public int get___Deprecated() 
  {
      return ___deprecated;
  }

  /**
   * Sets immediate composite object of this instance. 
   * <br><b>WARNING: Do not set this value programmatically!</b>
   * @param feature
   */   
  public void set___ImmediateComposite(RefFeatured feature) 
  {
    this.___composite = feature;
  }
      
  /**
   * Copies values of other object.
   * @param o other object.
   */
  public void ___copy(IMMRObject o) 
  { 
    // Copies identity and bookkeeping but not state, instantiator or the instance list; the
    // composite is always cleared rather than shared.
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
    if (o instanceof IBIMaximum) 
    {
    }  
  }    
  
  /**
   * Gets mof-id of class of this object.
   * @return mof-id of class of this object.
   */
  public String get___MofId() 
  {
    return this.___mofId;
  }
  
  /**
   * Sets mof-id of class of this object.
   * @param mofId mof-id of class of this object.
   */   
  public void set___MofId(String mofId) 
  {
    this.___mofId = mofId;
  }
  
  /**
   * Gets qualified name of this class.
   * @return qualified name of this class.
   */   
  public String get___QualifiedName() 
  {
    return this.___qualifiedName;
  }
  
  /**
   * Gets qualified name of immediate package to which this class belongs.
   * @return qualified name of immediate package to which this class belongs.
   */   
  public String get___QualifiedNameImmediatePackage() 
  {
    return this.___qualifiedNameImmediatePackage;
  }
  
  /**
   * Gets immediate package to which this class belongs (M1 representation).
   * @return immediate package to which this class belongs (M1 representation).
   */  
  public RefPackage get___ImmediatePackage() 
  {
    return this.___immediatePackage;
  }
          
  /**
   * Sets qualified name of this class.
   */   
  public void set___QualifiedName(String qualifiedName) 
  {
    this.___qualifiedName = qualifiedName;    
  }
  
  /**
   * Sets qualified name of immediate package to which his class belongs. 
   * <br><b>WARNING: Do not set this value programmatically!</b>
   * @param qualifiedNameImmediatePackage qualified name of immediate package to which his class belongs.
   */   
  public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) 
  {
    this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
  }
  
  /**
   * Sets immediate package to which his class belongs (M1 representation). 
   * <br><b>WARNING: Do not set this value programmatically!</b>
   * @param immediatePackage immediate package to which his class belongs (M1 representation).
   */   
  public void set___ImmediatePackage(RefPackage immediatePackage) 
  {
      if (immediatePackage != null) 
      {
          // The M1 root is stored as null, so get___ImmediatePackage never returns the root; a
          // package whose qualified name is null throws here.
          if (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
              this.___immediatePackage = null;
          else
              this.___immediatePackage = immediatePackage;
      } 
      else 
          this.___immediatePackage = null;
  }
  
  /**
   * Gets list of all instantiators for this object. 
   * Coud be used to make check 
   * if this object is part of a specific container.
   * @return list of all instantiators for this object.
   */
  public List get___ListOfInstantiators() 
  {
    // Walks the instantiator chain upward and inserts each parent at the front, so the list runs
    // from the outermost instantiator down to the direct one. An object with no instantiator gives
    // an empty list.
    ArrayList list = new ArrayList(1);
            
    IMMRObject parent = get___Instantiator();
    while (parent != null) 
    {
        // Adding to an empty list and inserting at index 0 give the same result; both keep
        // outermost-first order.
        if (list.size() == 0)
            list.add(parent);
        else
            list.add(0, parent);        
        parent = parent.get___Instantiator();        
    }    
    return list;
  }
 
  /**
   * Gets instantiator of this object.
   * @return object whichh has instantiated this object.
   */  
  public IMMRObject get___Instantiator() 
  {
    return this.___instantiator;
  }
  
  /**
   * Sets instantiator of this object.
   * @param instantiator object, which has instantiated this object.
   */  
  public void set___Instantiator(IMMRObject instantiator) 
  {
    this.___instantiator = instantiator;
  }
          
  /**
   * Verifies wheter constraints always will be checked.
   */
  public boolean throwsConstraintViolations() 
  {
      return false;
  } 
  
     
  /**
   * Sets value of instance feature for any feature (generic).
   * @param feature specific feature for which value should be set.
   * @param value new value.
   */     
  public void refSetValue(RefObject feature, Object value) 
  {
    // Features that are not model elements are ignored without error; otherwise the call is
    // delegated by name.
    if (feature != null && feature instanceof javax.jmi.model.ModelElement)                   
      refSetValue(( (javax.jmi.model.ModelElement) feature).getName(), value);
  }
  
  /**
   * Sets value of a model element.
   * @param featureName name of model element.
   * @param value value.
   */      
  public void refSetValue(String featureName, Object value) 
  {
      // This class has no settable features: a null name raises InvalidNameException and any other
      // name raises InvalidCallException.
      if (featureName == null)
          throw new InvalidNameException(featureName);
      else
          throw new InvalidCallException(featureName, null, "refSetValue()");
  }
  
  /**
   * Gets value of a model element (as instance of Java).
   * @param feature specific feature, for which value should be read.
   * @return value.
   */     
  public Object refGetValue(RefObject feature) 
  {
    // Non-model-element features yield null rather than an exception, unlike the by-name overload.
    if (feature instanceof javax.jmi.model.ModelElement)                          
      return refGetValue(( (javax.jmi.model.ModelElement) feature).getName());
    else
      return null;
  }
  
 /**
   * Gets value regardless of java model element name and the string name
   * of features. Undocumented method.
   * @param feature name of the feature to be read.
   * @return value of given feature as object.
   */     
  public Object refGetValue(String featureName) 
  {
      // As with refSetValue, every name is rejected, so no feature can be read by name.
      if (featureName == null)
          throw new InvalidNameException(featureName);
      else
          throw new InvalidCallException(featureName, null, "refGetValue");
  }
     
  /**
   * Invoke defined operations in class of this object.
   * @param requestedOperation name of operation or operation itself.<br>
   * operation.<BR> 3 ways supported regarding the type of requested operation:<BR><DL>
   * <DT><B>String name of attribute</B></DT>
   * <DT>Returns the value of the attributed specified by the string.
   * <BR></DT></DL>
   * @param arguments List of objects passed as arguments to operation.
   * @return Object result returned.
   */
  public Object refInvokeOperation(RefObject requestedOperation, List arguments) throws RefException 
  {
    return null;
  }
  
  /**
   * Invoke defined operations in class of this object.
   * @param requestedOperation name of operation or operation itself.<br>
   * operation.<BR> 3 ways supported regarding the type of requested operation:<BR><DL>
   * <DT><B>String name of attribute</B></DT>
   * <DT>Returns the value of the attributed specified by the string.
   * <BR></DT></DL>
   * @param arguments List of objects passed as arguments to operation.
   * @return Object result returned.
   */
  public Object refInvokeOperation(String requestedOperation, List arguments) throws RefException 
  {
      return null;
  }
        
  // Copies at most the first three constructor arguments (id, label, description).
  private List correctConstructorArgs(List args) 
  {    
    // Extra arguments beyond the third are dropped; a list of two stays two. Example: [a, b, c, d]
    // becomes [a, b, c].
    if (args == null) 
      return null;
    
    List list = new LinkedList();
    
    Object o = null;
    Iterator i = args.iterator();
    if (i.hasNext())
      list.add(i.next());
    if (i.hasNext())
      list.add(i.next());
    if (i.hasNext())
      list.add(i.next());
    return list; 
  }
  
  /**
   * Creates instance for this class.
   * @param objects initialization values for instance.
   * @return new instance.
   * @exception CreateException could not create instance for other reason.
   */              
  public RefObject refCreateInstance(List objects) 
  {    
    
    // Both guards are constant false for this class, so creation is never refused on these
    // grounds.
    if (isAbstract()) 
        throw new InvalidCallException(null, null, "Abstract class");    
    if (isSingleton() && ___refInstances.size() > 0) 
        throw new AlreadyExistsException( (RefObject) ___refInstances.get(0) );
    
    Object created = null;
    
    try 
    {
      // The trimmed list goes to the instantiator, but the fallback MMRObject receives the
      // untrimmed original list.
      List list = correctConstructorArgs(objects);
            
      created = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
      if (created == null)
        created = new MMRObject(___repository, objects);
    }   
    catch (TypeMismatchException tme) 
    {
        // Type mismatches pass through unwrapped; every other failure is reported as a
        // CreateException with code 2601.
        throw tme;        
    } 
    catch (Exception e) 
    {
        throw new CreateException("2601", new Object[]{this.getClass().getName(), e.toString()});
    }
    
    // Only reachable if the fallback also gave null; the message lists each argument by position
    // and class.
    if (created == null) 
    {
        String argsText = "";
        if (objects != null) 
        {
            int i = 0;
            for (Iterator iter = objects.iterator(); iter.hasNext();) 
            {   
                Object arg = iter.next();
                if (arg != null && arg instanceof String) 
                {
                    // Strings longer than 30 characters are cut to 30 and marked with " ... "; for
                    // example a 45-character label shows its first 30 characters. Empty strings
                    // stay as they are.
                    int len = ((String)arg).length();
                    if (len > 30) len = 30;
                    if (len > 0)
                        arg = new StringBuffer(). append( ((String)arg).substring(0, len)).append(" ... ").toString();
                }
                // A null argument in the list throws NullPointerException here, since
                // arg.getClass() is called without a check.
                argsText = new StringBuffer().append( argsText ).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                i++;            
            }
        }    
        throw new CreateException("2601", new Object[]{this.getClass().getName(), argsText});
    }
    
    // The new object inherits this class's instantiator link, qualified names and immediate
    // package before it is registered.
    if (created instanceof IMMRObject) 
    {
        ((IMMRObject)created).set___Instantiator(this);
        ((IMMRObject)created).set___QualifiedName(get___QualifiedName());
        ((IMMRObject)created).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
        ((IMMRObject)created).set___ImmediatePackage(get___ImmediatePackage());
    }    
    
    // Tracked in memory before the repository insert, so refAllOfClass lists it even if insertM1
    // then fails.
    ___refInstances.add(created);
    
    List l = new LinkedList();
    l.add(created);
    ((IRepositoryM1) ___repository).insertM1(l);

    return (RefObject)created;
  }
  
  /**
   * Gets a collection of all instances of this class.
   * @return collection of all instances of this class.
   */    
  public Collection refAllOfType() 
  {
      LinkedList l = new LinkedList();
      
      RefPackage root = ((IRepositoryM1) ___repository).getTopLevelPackageM1();
      MofClassImpl mo = (MofClassImpl)refMetaObject();
      
      // The metaobject's own class is added to its subtypes so the result covers this class and
      // all subclasses; the collection from allSubtypes is modified in place.
      Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
      col.add(mo);
      
      Iterator iter = col.iterator();
      while(iter.hasNext()) 
      {
          ModelElement element = (ModelElement)iter.next();
          RefClass rc = root.refClass( Utilities.getUtilities().encodeQualifiedName( element.getQualifiedName() ) );
          
          // Each class's instances come from its in-memory list, so only instances created in this
          // session are counted.
          Collection c = rc.refAllOfClass();
          if (c != null)
              l.addAll(c);
      }      
      // Read-only view; callers cannot change it.
      return Collections.unmodifiableCollection(l);
  }      
  
  /**
   * Gets a collection of all instances of class.
   * @return collection of all instances of class.
   */
  public Collection refAllOfClass() 
  {
      // Read-only view over the live list, so later creates and deletes show through it.
      return Collections.unmodifiableCollection(___refInstances);
  }
  
  /**
   * Creates new struct.
   * @param struct structure type for which struct should be created.
   * @param fields structure fields.
   * @return created structure.
   * @exception javax.jmi.reflect.TypeMismatchException structure type does not match with values.
   */
  public RefStruct refCreateStruct(RefObject struct, List fields) 
        throws TypeMismatchException 
  {
      if (struct instanceof javax.jmi.model.Classifier)
          return refCreateStruct( ( (Classifier) struct).getName(), fields);
      else
        throw new InvalidCallException(struct, null, "refCreateStruct()");
  }
  
  /**
   * Creates a new struct.
   * @param structName structure name for which struct should be created.
   * @param fields structure fields.
   * @return created structure.
   * @exception javax.jmi.reflect.TypeMismatchException structure type does not match with values.
   */
  public RefStruct refCreateStruct(String structName, List fields) 
        throws TypeMismatchException 
  {
    String sn = structName;
    // A name with a dot after its first character is taken as already qualified; otherwise this
    // class's qualified name is prefixed. Example: "S" becomes "<qualifiedName>.S". A null name
    // throws here.
    if (structName.indexOf('.') > 0) 
      sn = structName;
    else
      sn = new StringBuffer().append( ___qualifiedName ).append('.').append(structName).toString();
    return ( (IRepositoryM1) ___repository).refCreateStructM1( sn, fields);
  }
    
  
  /**
   * Gets element of an enum.
   * @param object enumeration from which an element should be returned.
   * @returns element of enumeration.
   */   
          
  public RefEnum refGetEnum(RefObject object, String name) 
  {
      if (object instanceof EnumerationType)
          return refGetEnum( ( (EnumerationType) object).getName(), name);
      else{
          // For other objects the enum type is taken from the object's metaobject name; a missing
          // or non-model-element metaobject yields null.
          RefObject mo = ( (RefBaseObject) object).refMetaObject();
          if (mo == null || ! (mo instanceof javax.jmi.model.ModelElement))
              return null;
          String nameEnum = ( (javax.jmi.model.ModelElement) mo).getName();
          return refGetEnum(nameEnum, name);
        }
  }
  
  /**
   * Gets element of an enum.
   * @param enumName name of enumeration from which an element should be returned.
   * @returns element of enumeration.
   */      
  public RefEnum refGetEnum(String enumName, String name) 
  {
          // A new enum literal is built and inserted into the repository on every call; the result
          // of new is never null, so the check below always passes.
          RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append( ___qualifiedName ).append(".").append(enumName).toString(), name);
      if (impl != null){
          List l = new LinkedList();
          l.add(impl);
          ( (IRepositoryM1) ___repository).insertM1(l);
      }
      return impl;
  }
      

  /**
   * Gets container that maintains all associations of this object.
   * @return container that maintains all associations of this object.
   */      
  public AssociationsContainer get___AssociationsContainer() 
  {
    return null;
  }
      
  /**
   * Deletes instance.
   * @param rbo instance that should be deleted.
   * @exception javax.jmi.reflect.InvalidObjectException instance does not belong to any class.
   */  
  public void deleteInstance(RefBaseObject rbo) 
  {
    // The repository delete runs before the local list is updated, so if deleteM1 throws, the
    // instance stays listed here.
    Collection objects = new ArrayList(1);
    objects.add(rbo);    
    ( (IRepositoryM1) ___repository).deleteM1(objects);
    
    ___refInstances.remove(rbo);
  }
  
  /**
   * Deletes all instances from this class.
   * @exception javax.jmi.reflect.InvalidObjectException instance does not belong to any class.
   */  
  public void deleteInstances() 
  {
    ((IRepositoryM1) ___repository).deleteM1(refAllOfClass());     
    ___refInstances.clear();
  }  

  static Class loadClass(String className) 
  {
        try 
        {
            return Class.forName(className);
        } 
        catch (ClassNotFoundException e) 
        {
            // A missing class surfaces as an Error while the static logger is initialised, which
            // fails loading this class.
            throw new NoClassDefFoundError(e.getMessage());
        }
  }
  
  static Class refBaseObjectClass;
}
