/*
 * Acts as the JMI class proxy for IBIAggregate objects held in a metadata repository: it creates
 * instances, keeps a list of those it made, and registers or deletes them through the repository's
 * M1 layer. Creation runs from the createIBIAggregate methods through refCreateInstance, which
 * trims the arguments, asks the shared Instantiator for an object and falls back to a plain
 * MMRObject. Each new instance inherits this proxy's qualified name and package and records the
 * proxy as its instantiator. The proxy itself has no settable or readable features, and it
 * resolves its package, metaobject and enums by qualified name through the repository, so a
 * repository must be set before those calls.
 */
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

public class IBIAggregateClassImpl implements Serializable, IMMRObject, IRefClass, IBIAggregateClass {

    static final long serialVersionUID = 1689325353;

    /**
     * Logging location resolved once at class load; loadClass fills the static refBaseObjectClass
     * cache the first time, and a missing class surfaces as NoClassDefFoundError.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(IBIAggregateClassImpl.refBaseObjectClass == null ? (IBIAggregateClassImpl.refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : IBIAggregateClassImpl.refBaseObjectClass );
    /**
     * Identity of this proxy: equals and hashCode use only this value, so it must be set, by the
     * repository constructor, set___MofId or ___copy, before either is called.
     */
    protected String ___mofId; 
    /**
     * Transient fields, including the repository, metaobject and instance list, are not written by
     * Java serialization; only the mofId and the metadata strings travel with a serialized proxy.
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
    /**
     * Cached package; refImmediatePackage fills it lazily from ___qualifiedNameImmediatePackage.
     */
    protected transient RefPackage ___immediatePackage = null;    
    /**
     * Instances created by this proxy, in creation order; refAllOfClass exposes it read-only and
     * the delete methods keep it in step with the repository.
     */
    protected transient List ___refInstances = new LinkedList();    
  static Class refBaseObjectClass;

    public IBIAggregateClassImpl()
    {
    }
    
    /**
     * Gives the proxy a fresh mofId from Repository; the no-argument constructor leaves the mofId
     * null until one is assigned.
     */
    public IBIAggregateClassImpl( IRepository repository )
    {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    
    public IBIAggregate createIBIAggregate() {
        return (IBIAggregate)refCreateInstance(null);
    }

    /**
     * Packs the three values in constructor order (id, label, description); correctConstructorArgs
     * keeps exactly these three.
     */
    public IBIAggregate createIBIAggregate(String id, String label, String description) {
      ArrayList ___list = new ArrayList(3);
        ___list.add(id);
        ___list.add(label);
        ___list.add(description);
        return (IBIAggregate)refCreateInstance(___list);    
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
   * Produces "qualifiedName::mofId (Object text) "; the Object part shows the class name and the
   * hex of hashCode, which here is the mofId's hash.
   */
  public String toString()
{
    return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
}     
    
    public RefObject refMetaObject()
    {
        // The metaobject is looked up by the fixed IBIAggregate qualified name in the M2 layer on
        // every call rather than from ___metaObject.
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.input.IBIAggregate", false);
    }
    

  /**
   * A cached package named MOF_PACKAGE_M1_ROOT is reported as null, since the root is not a real
   * immediate package. The setter already turns the root into null, but ___copy assigns the field
   * directly, so the root can still reach the cache. With no cache and a non-root name, the
   * package is resolved once through the top-level M1 package and cached.
   */
  public RefPackage refImmediatePackage()
  {
        // check cached state first
        if(___immediatePackage != null) {
            if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
                return null;
            }
        }
      else if(( (___qualifiedNameImmediatePackage != null)  && ( ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 )))
      {
        ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);      }
    return ___immediatePackage;    
    }
    
    public RefPackage refOutermostPackage() 
    {
        RefPackage rp = refImmediatePackage();

        // set is null if MOF_PACKAGE_M1_ROOT as immediate package is specified
        if(rp == null) {
            // With no immediate package there is no outermost package, and null is returned.
            return null;
        }
        // Same root check as in refImmediatePackage, kept so that a root package never becomes the
        // outermost package.
        if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return null;
        }
        
        // Walks one step outward by asking the package for its own outermost package; when that
        // returns null, the immediate package itself is the outermost one.
        if(rp != null && !((RefBaseObject)rp).equals(this)) {        
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            if(rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId()        
    {
        return ___mofId;
    }
    
    /**
     * @see javax.jmi.reflect.RefObject#refVerifyConstraints
     */
    public Collection refVerifyConstraints( boolean deepVerify )
    {
        // Constraint checking is handed to a fresh Verifyer; deepVerify is passed through
        // unchanged.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints( this, deepVerify );
    }


    public IRepository get___Repository()
    {
        return ___repository;
    }

    public void set___Repository(IRepository repository)
    {
        ___repository = repository;
    }
  
    
  /**
   * Equal to any RefBaseObject with the same mofId and also to a String holding that mofId, so
   * equals("id") is true when ___mofId is "id"; any other type compares against null and is
   * unequal.
   */
  public boolean equals(Object other)
{
    String otherMofId = null;
    if (other instanceof RefBaseObject)
    {
      otherMofId = ((RefBaseObject)other).refMofId();
    }
    else if (other instanceof String)
    {
      otherMofId = (String)other;
    }

    return ___mofId.equals(otherMofId); 
}

    public int hashCode()               {return ___mofId.hashCode(); }


    public boolean is___Changed()     {return ___state == StateEnum.STATE_CHANGED ; }
    public boolean is___New()         {return ___state == StateEnum.STATE_NEW;     }

    public StateEnum get___State()
    {
        return ___state;
    }

    public void set___State( StateEnum state ) 
    {
        // The new state goes through StateEnum.changeState together with the current one rather
        // than being assigned directly.
        ___state = StateEnum.changeState(___state, state);
    }
    
    public String get___GeneratorVersion()
    {
        return ___generatorVersion;
    }
    
    public void set___CreatedAt( String createdAt )
    {
        ___createdAt = createdAt;
    }

    public String get___CreatedAt()
    {
        return ___createdAt;
    }

    public void set___CreatedBy( String createdBy )
    {
        ___createdBy = createdBy;
    }

    public String get___CreatedBy()
    {
        return ___createdBy;
    }
    

    public void set___LastChangedAt( String lastChangedAt )
    {
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt()
    {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy( String lastChangedBy )
    {
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy()
    {
        return ___lastChangedBy;
    }

    public void set___Release( String release )
    {
        ___release = release;
    }
    
    public String get___Release()
    {
        return ___release;
    }    

    public void set___Deprecated( int deprecated )
    {
        ___deprecated = deprecated;
    }

    public int get___Deprecated()
    {
        return ___deprecated;
    }
    
    
    public void set___ImmediateComposite( RefFeatured feature)
    {
        ___composite = feature;
    }


    /**
     * Copies identity, repository, naming, package and audit data from another object, but not its
     * state, instantiator or instance list, and it clears the composite link.
     */
    public void ___copy(IMMRObject other)
    {
        ___mofId = other.get___MofId();
        ___repository = other.get___Repository();
        ___qualifiedName = other.get___QualifiedName();
        ___qualifiedNameImmediatePackage = other.get___QualifiedNameImmediatePackage();
        // Assigned directly, bypassing set___ImmediatePackage, so a root package from the source
        // is kept as is.
        ___immediatePackage = other.get___ImmediatePackage(); 

        ___composite = null;

        ___createdAt = other.get___CreatedAt(); 
        ___createdBy = other.get___CreatedBy();
        ___lastChangedAt = other.get___LastChangedAt();
        ___lastChangedBy = other.get___LastChangedBy();
        ___release = other.get___Release();
        ___deprecated = other.get___Deprecated();
        if(other instanceof IBIAggregate) {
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
    
    /**
     * MOF_PACKAGE_M1_ROOT is stored as null so that the root never counts as an immediate package;
     * a non-null package must be an IMMRObject for the name check.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage)
    {
        if(immediatePackage != null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Lists the instantiator chain from the outermost ancestor down to the direct instantiator: if
     * this proxy's instantiator is A and A's is B, the result is [B, A]. Each ancestor is inserted
     * at the front, and an object without an instantiator gives an empty list.
     */
    public List get___ListOfInstantiators()
    {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while(parent != null)
        {
            if(list.size() == 0)
            {
                list.add(parent);
            } else
            {
              list.add(0, parent);
            }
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


    public void refSetValue( 
        RefObject feature, Object value )
    {
        // Only ModelElement features are resolved by name; any other feature, including null, is
        // ignored without an error.
        if ( (feature != null ) && (feature instanceof ModelElement)) {
            String featureName = ( (ModelElement) feature ).getName();
            this.refSetValue( featureName, value );
        }
    }

    
   
    /**
     * The proxy has no settable features, so every call throws: InvalidNameException for a null
     * name, InvalidCallException otherwise.
     */
    public void refSetValue( 
        String featureName, Object value )
    {
        if ( featureName == null ) {
            throw new InvalidNameException(featureName);
        }
        else {
            throw new InvalidCallException(featureName, (RefObject)null, "refSetValue()");
        }
    } 

    public Object refGetValue( 
        RefObject feature )
    {
        // A feature that is not a ModelElement yields null instead of an exception.
        if (feature instanceof ModelElement ) {
            String featureName = ( (ModelElement) feature ).getName();
            return this.refGetValue( featureName );
        }
        else {
            return null;
        }
    }

    public Object refGetValue( 
        String featureName )
    {
        // As with refSetValue, no feature can be read: a null name gives InvalidNameException and
        // any other name gives InvalidCallException.
        if (featureName == null) {
            throw new InvalidNameException(featureName);
        }
        else {
            throw new InvalidCallException(featureName, (RefObject)null, "refGetValue");
        }
    }

       
    /**
     * The proxy defines no operations; both overloads return null for any operation and argument
     * list.
     */
    public Object refInvokeOperation( 
         RefObject requestedOperation, 
         List args )
         throws RefException
    {
        return null;
    }         

    public Object refInvokeOperation( 
         String requestedOperation, 
         List args )
         throws RefException  {
        return null;
    }         
    
    /**
     * Returns a new list holding at most the first three arguments in order, so extra arguments
     * are dropped and fewer give a shorter list; null stays null.
     */
    private List correctConstructorArgs(List args) 
    {
        if(args == null) 
        {
            return null;
        }
        
        List list = new LinkedList();
        Object o = null;
        Iterator i = args.iterator();
        if(i.hasNext())
        {
            o = i.next();
            list.add(o);
        }
        if(i.hasNext())
        {
            o = i.next();
            list.add(o);
        }
        if(i.hasNext())
        {
            o = i.next();
            list.add(o);
        }
        return list;
    }
    
    
    
	 public RefObject refCreateInstance( List args )
	 {
		 RefObject created = null;
	
		 // These guards depend on isAbstract and isSingleton; both return false here, so neither
		 // one throws.
		 if(isAbstract())
		 {
		 throw new InvalidCallException(null, null, "Abstract class");
		 }
		 
		 if(isSingleton() && ___refInstances.size() > 0)
		 {
		 throw new AlreadyExistsException((RefObject)___refInstances.get(0));
		 }
	
		 Object instance;
		 try {
			 List list = correctConstructorArgs(args);
			 // The trimmed list goes to the Instantiator, while the MMRObject fallback below gets
			 // the caller's original args.
			 instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			 if(instance == null)
			 {
			 //if no instantiator is defined or the created object is null
			 instance = new MMRObject(___repository, args);
			 }
		 } catch (TypeMismatchException tme) {
			 //pass the TypeMismatchException from the instance creation
			 throw tme;
		 } catch (Exception e)
		 {
			 // TypeMismatchException is rethrown above unchanged; any other failure is wrapped in
			 // a CreateException with code 2601, this class name and the exception text.
			 throw new CreateException("2601", new Object[] { this.getClass().getName(), e.toString() });
		 }
		 if(instance == null) 
		 {
			 String argText = "";
			 if(args != null)
			 {
				 int i = 0;
				 for(Iterator iter = args.iterator(); iter.hasNext(); ) 
				 {
					 Object arg = iter.next();
					 if(arg != null && arg instanceof String)
					 {
						 int len = ((String)arg).length();
						 if(len > 30)
						 {
							 len = 30;
						 }
						 if(len > 0)
						 {
							 arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
						 }
					 }
					argText = new StringBuffer().append(argText).append(" ").append(i).append(": [").append(arg.getClass().getName())
			         .append("] = ").append(arg).toString();
					 
					 i++;
				 }
			 }
			 throw new CreateException("2601", new Object[] { this.getClass().getName(), argText });
		 }
		 
		 // The new object takes this proxy as its instantiator and copies its qualified name and
		 // package settings, so that later package lookups on the instance resolve like the
		 // proxy's.
		 if(instance instanceof IMMRObject)
		 {
			 ((IMMRObject)instance).set___Instantiator(this);
			 ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
			 ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			 ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
			 
		 }
		 
		 // The instance is tracked locally before the repository insert; a failure in insertM1
		 // leaves it in ___refInstances.
		 ___refInstances.add(instance);
		 List l = new LinkedList();
		 l.add(instance);
		 ((IRepositoryM1)___repository).insertM1(l);
	
		 return (RefObject) instance;
	 }
          
     
    /**
     * Gathers instances of the IBIAggregate metaclass and all its subtypes: each class is found in
     * the top-level M1 package by its encoded qualified name, and the refAllOfClass results are
     * joined into one read-only collection.
     */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
        col.add(mo);
        for(Iterator iter = col.iterator(); iter.hasNext(); ) {
            ModelElement ge = (ModelElement)iter.next();
            RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            Collection c = rc.refAllOfClass();
            if(c != null)
                l.addAll(c);
        }
        return Collections.unmodifiableCollection(l);
    } //refAllOfType
 

    public Collection refAllOfClass() {
            // A read-only view over the live list, so later creations and deletions show through
            // it.
            return Collections.unmodifiableCollection(___refInstances);
    }


    public RefStruct refCreateStruct( RefObject struct, List params ) throws TypeMismatchException {
        if (struct instanceof Classifier) {
            String structName = ( (Classifier) struct ).getName();
            return this.refCreateStruct( structName, params );
        }
        else { 
            //should never occur, just for the completion
            throw new InvalidCallException(struct, (RefObject) null, "refCreateStruct()");
        }
    }
    
    /**
     * Names whose first dot comes after the first character are treated as qualified and used
     * unchanged; others are prefixed, so "Range" under qualified name "Q" becomes "Q.Range". A
     * leading-dot name is also prefixed, and a null name throws NullPointerException.
     */
    public RefStruct refCreateStruct( String structName, 
                                      List params ) throws TypeMismatchException {
        String sn = structName;
        if (sn.indexOf('.') > 0) {
            sn = structName;
        } else {
            sn = new StringBuffer().append(this.___qualifiedName).append('.').append(sn).toString();
        }  
        return ( (IRepositoryM1)___repository ).refCreateStructM1( sn, params );
    }  
    
    
		public RefEnum refGetEnum(RefObject object, String name) {
        // An EnumerationType supplies its own name; any other object supplies the name of its
        // metaobject, and null is returned when that is not a ModelElement.
        if(object instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)object).getName(), name);
        }
        RefObject mo = ((RefBaseObject)object).refMetaObject();
        if(mo != null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement)mo).getName();
            return refGetEnum(nameEnum, name);
        }
        
        return null;
    }
    
    public RefEnum refGetEnum(String enumName, String name) {

        // The enum type name is this proxy's qualified name plus "." plus enumName, and every call
        // inserts the new enum value into the M1 repository.
        RefEnumImpl impl = new RefEnumImpl(((new StringBuffer()).append(___qualifiedName).append(".").append(enumName)).toString(), name);
        if(impl != null) {
            List l = new LinkedList();
            l.add(impl);
            ((IRepositoryM1)___repository).insertM1(l);
        }
        return impl;
    }   

    
    /**
     * The proxy carries no associations, so callers get null here.
     */
    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    /**
     * Deletes from the repository first and then drops the object from the local list, even if
     * this proxy did not create it.
     */
    public void deleteInstance(RefBaseObject rbo) {

        Collection objects = new ArrayList(1);
        objects.add(rbo);       
        ((IRepositoryM1)___repository).deleteM1(objects); 
        
        ___refInstances.remove(rbo);
    } 
    
   public void deleteInstances() {
        ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
        ___refInstances.clear();
   } 
      
   /**
    * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so the lookup can
    * run inside the static field initializer above.
    */
   static Class loadClass(String className) {
	      try {
	   	return Class.forName(className); 
	      } catch (ClassNotFoundException e) {
	   	throw new NoClassDefFoundError(e.getMessage());
	      }
	   }    

;
    
} // end of class IBIAggregateClassImpl
