package com.sap.ip.bi.sdk.dac.olap.query.tsx;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.IRepositoryM2;

import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 * Generated instance implementation class.
 *
 */
public class IBITupleImpl implements java.io.Serializable,IMMRObject,IBITuple
{
    /**
     * Member variable added by MMR: This id is used for the serialization.
     * It allows incompatible changes to the class to be detected during re-serialization.
     */
    static final long serialVersionUID = 1084545432L;

    /**
     * Member variable added by MMR: Trace location used for tracing and logging.
     */
    protected final static com.sap.tc.logging.Location ___location =
         com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
         IBITupleImpl.refBaseObjectClass == null ? IBITupleImpl.refBaseObjectClass = IBITupleImpl.classForName("javax.jmi.reflect.RefBaseObject") : IBITupleImpl.refBaseObjectClass
         );
	
    /**
     * Member variable added by MMR: Persistent id/key of the instance.
     */
    protected String ___mofId;

    /**
     * Member variable added by MMR: Current state of the instance wrt. whether the instance is 
     * new or has been changed.
     */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	
	/** 
	 * Member variable added by MMR: Version of the generator used to generate the implementation.
     * The version information is not supposed to be persisted.
	 */
	protected final String	___generatorVersion = "1.1.1";

    /**
     * Member variable added by MMR: Transient reference to the repository to which the instance belongs.
     */
    protected transient IRepository ___repository;
	
	/**
     * Member variable added by MMR: Transient reference to the M2 instance.
     */
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	
	/**
     * Member variable added by MMR: Reference to the immediate composite.
     */
	protected transient RefFeatured ___composite = null;
	
	/**
     * Member variable added by MMR: Reference to the instantiator of this instance.
     */
	protected transient IMMRObject ___instantiator;

    /**
    * Member variable added by MMR: Administrative properties of the instance.
    */
    protected String ___createdAt;
    protected String ___createdBy;
    protected String ___lastChangedAt;
    protected String ___lastChangedBy;
    protected String ___release;
    protected int    ___deprecated;
    protected String ___qualifiedName; 
    protected String ___qualifiedNameImmediatePackage; 
	protected transient RefPackage ___immediatePackage = null;

	/**
	* Implements mandatory interface method <code>refVerifyConstraints</code> of reflective interface.
	* @param deepVerify Whether the verification is deep.
	* @return The result of the verification.
	*/
	public Collection refVerifyConstraints(boolean deepVerify)
	{		
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify);
	}



	/**
	* Initializes a <code>RefBaseObject</code> instance.
	*/
	public IBITupleImpl()
	{	
    }
    
    
	/**
	* Creates a <code>new</code> instance.
	* @param repository Repository that will contain the new object.
	*/
	public IBITupleImpl(IRepository repository)
	{
		___repository = repository;
		// A fresh MOF id is created for each new instance; the no-argument constructor leaves the
		// id and repository null so a framework can fill them in.
		___mofId = Repository.createMofId();
	}
	

    
    /** The id of the tuple. */
    private String __id;

    /**
     * Getter for the field id of this instance. 
     */
    public String getId()
    {
        return __id;
    }

    /**
     * Setter for the field id of this instance.
     */
    public void setId(String newValue)
    {
        __id = newValue;
        // Marks the instance as changed so the repository can tell it needs saving; this does not
        // check whether the value actually differs.
        set___State(StateEnum.STATE_CHANGED);
    }
    
    /** The label of the tuple. */
    private String __label;

    /**
     * Getter for the field label of this instance. 
     */
    public String getLabel()
    {
        return __label;
    }

    /**
     * Setter for the field label of this instance.
     */
    public void setLabel(String newValue)
    {
        __label = newValue;
        set___State(StateEnum.STATE_CHANGED);

    }
    
    /** The description of the tuple. */
    private String __description;

    /**
     * Getter for the field description of this instance. 
     */
    public String getDescription()
    {
        return __description;
    }

    /**
     * Setter for the field description of this instance.
     */
    public void setDescription(String newValue)
    {
        __description = newValue;
        set___State(StateEnum.STATE_CHANGED);
    }
    
    public List getMember()
    {
        // Members are not stored in this object; each call queries association container 1 of the
        // repository with this tuple as the first end, so the repository must be set.
        return ___repository.getAssociationsContainer(1).queryFirstEnd("com.sap.ip.bi.sdk.dac.olap.query.assoc.IBITupleReferenceMember",this);    
    }

    /**
     * Constructs a new instance of element <code>IBITuple</code>
     * <br>
     * @param repository Repository to which the new instance should belong
     * @param id Id of the tuple
     * @param label Label of the tuple
     * @param description Description of the tuple
     * */
    public IBITupleImpl(IRepository repository,String id,String label,String description)
    {
	    ___repository = repository;
	    ___mofId = Repository.createMofId();
        // Unlike the typed setters, this constructor assigns the fields directly, so the instance
        // keeps STATE_NEW.
        __id = id;
        __label = label; 
        __description = description;
    }

    /**
     * Returns a <code>String</code> representation of the instances state, intended for
     * diagnostic purposes.
     * <p>
     * @return <code>&lt;qualifiedName&gt;::&lt;mofId&gt;(id='..',label='..',description='..',)</code>,
     * where attribute values longer than 20 characters are truncated.
     */
	public String toString()
	{
      // default implementation
      final int maxValueLen = 20;   
      // Values longer than 20 characters are cut to 20 plus "...", e.g. a 25-character id shows
      // its first 20 characters followed by "..."; null values print as 'null'.
      String str = this.___qualifiedName + "::" + this.___mofId + "(";

      {
        // id
        Object atrV = refGetValue("id");
        // Values are read through refGetValue, so the output follows the same feature names that
        // refSetValue accepts.
        String atrValue = (atrV == null) ? null : atrV.toString();
        if(atrValue != null && atrValue.length() > maxValueLen) atrValue = atrValue.substring(0,maxValueLen) + "...";

        // Every attribute, the last included, is followed by a comma, so the result always ends in
        // ",)".
        str += "id" + "=" + "'" + atrValue + "'";

        // add delimiting comma
        str += ',';
      }

      {
        // label
        Object atrV = refGetValue("label");
        String atrValue = (atrV == null) ? null : atrV.toString();
        if(atrValue != null && atrValue.length() > maxValueLen) atrValue = atrValue.substring(0,maxValueLen) + "...";

        str += "label" + "=" + "'" + atrValue + "'";

        // add delimiting comma
        str += ',';
      }

      {
        // description
        Object atrV = refGetValue("description");
        String atrValue = (atrV == null) ? null : atrV.toString();
        if(atrValue != null && atrValue.length() > maxValueLen) atrValue = atrValue.substring(0,maxValueLen) + "...";

        str += "description" + "=" + "'" + atrValue + "'";

        // add delimiting comma
        str += ',';
      }


        str += ")";
        return str;
	}
	

	/**
	* @return metaObject of RefClass instance used for creating this instance.
	*/
	public RefObject refMetaObject()
	{
		// Looks up the M2 meta object by the fixed type name on every call; the repository must
		// also implement IRepositoryM2.
		return((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.tsx.IBITuple",false);
	}
	
	/**
	* @return immediate <code>RefPackage</code> instance. 
	*         If the instance is directly contained in the MMR top-level package (i.e. MOF_PACKAGE_M1_ROOT) 
	*         the immediate package is <code>null</code>.
	*/
	public RefPackage refImmediatePackage()
	{
		// A cached package that is the top-level root is reported as null without clearing the
		// cache, matching the rule that root-contained instances have no immediate package.
		if(___immediatePackage != null) 
        {
 			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) return null; 
        }
		
		else 
        {
			// Lazily resolves the package from its qualified name on first access; the root name
			// and a null name both leave the field null, so the lookup repeats on every call.
			if(___qualifiedNameImmediatePackage !=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
            {
				___immediatePackage = ( ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage) );
            }
        }

		return ___immediatePackage;
	}
	
	/**
	* @return outermost <code>RefPackage</code> instance, reached through the immediate package.
	*/
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = null;
		RefPackage rp_ = null;
		rp = refImmediatePackage();

		// With no immediate package this instance itself is returned as the outermost package; the
		// cast throws ClassCastException because this class does not implement RefPackage.
		if(rp == null) 
        {
            return (RefPackage)this;
        }

 		else
        {
 			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) return (RefPackage)this;  
        }

		// After the checks above rp is never null here; this only guards against a package that is
		// its own immediate package.
		if(rp == null || rp.equals(this)) return rp;

		rp_ = rp.refOutermostPackage();

		// Keeps the immediate package when the recursive lookup finds nothing further out.
		if(rp_ != null) rp = rp_;
			
		return rp;
	}
	
	
	/**
	* @return persistent id of instance.
	*/
	public String refMofId()
	{
		return ___mofId;
	}	
	
	// ++ Accessor/Setter-Methods for MMR generator version.
	public String get___GeneratorVersion() {return this.___generatorVersion;}
	// -- Accessor/Setter-Methods for MMR generator version.

	// ++ Special Accessor/Setter-Methods for MMR Framework
	public void set___Repository(IRepository repository) { this.___repository = repository;}
	public IRepository get___Repository() { return this.___repository; }
	public void set___CreatedAt(String aCreatedAt) {this.___createdAt = aCreatedAt;}
	public String get___CreatedAt(){ return this.___createdAt;}
	public void set___CreatedBy(String aCreatedBy) {this.___createdBy = aCreatedBy;}
	public String get___CreatedBy() {return this.___createdBy;}
	public void set___LastChangedAt(String aLastChangedAt) {this.___lastChangedAt = aLastChangedAt;}
	public String get___LastChangedAt() {return this.___lastChangedAt;}
	public void set___LastChangedBy(String aLastChangedBy) {this.___lastChangedBy = aLastChangedBy;}
	public String get___LastChangedBy() {return this.___lastChangedBy;}
	public void set___Release(String aRelease) {this.___release = aRelease;}
	public String get___Release() {return this.___release;}
	public void set___Deprecated(int aDeprecated) {this.___deprecated = aDeprecated;}
	public int get___Deprecated() {return this.___deprecated;}
	public void set___QualifiedName(String aQualifiedName)
	{
		this.___qualifiedName = aQualifiedName;
	}
	public void set___QualifiedNameImmediatePackage(String aQualifiedNameImmediatePackage)
	{
		this.___qualifiedNameImmediatePackage = aQualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage(RefPackage immPackage)
	{
		// The top-level root is stored as null so refImmediatePackage reports no immediate package
		// for it; the non-null immPackage must be an IMMRObject.
		if(immPackage != null && ((IMMRObject)immPackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) ___immediatePackage = null;
		else this.___immediatePackage = immPackage;
	}
	public String get___QualifiedName(){ return this.___qualifiedName;}
	public String get___QualifiedNameImmediatePackage(){ return this.___qualifiedNameImmediatePackage;}
	public RefPackage get___ImmediatePackage(){ return this.___immediatePackage;}
	public boolean is___New(){ return (___state == StateEnum.STATE_NEW);}
	public boolean is___Changed(){ return  (___state == StateEnum.STATE_CHANGED);}
	public StateEnum get___State(){ return ___state; }
	public void set___State(StateEnum aState)
	{
		// The new state is not assigned directly: StateEnum.changeState decides the result from
		// the current and requested state, so calling a setter does not by itself turn a new
		// instance into a changed one.
		___state = StateEnum.changeState(___state,aState); 
	}
       
    /**
     * Returns the chain of instantiators of this instance, the outermost instantiator first.
     * @return <code>List</code> of instantiators.
     */
    public List get___ListOfInstantiators()
    {	
        // Each new parent goes to index 0, so for a chain this -> A -> B the result is [B, A]; an
        // instance without an instantiator yields an empty list.
        java.util.ArrayList list = new java.util.ArrayList(1);
		IMMRObject parent = get___Instantiator();
		while(parent != null)
		{
          // prepend, so the outermost instantiator ends up first
          if(list.size() == 0) list.add(parent);
          else list.add(0,parent);
		
		  parent = parent.get___Instantiator();
	    }
		 
	  return list;
   }
   
	/**
	* returns the instantiator object
	*/
	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}
	
	/**
	* Sets the reference for the instantiator-instance. 
	* @param instantiator the instantiator of this instance.
	*/
	public void set___Instantiator(IMMRObject instantiator)
	{
		___instantiator = instantiator;
	}
	// -- Special Accessor/Setter-Methods for MMR Framework
	
	/**
	* @return always <code>false</code>.
	*/
	public boolean throwsConstraintViolations()
	{
		return false;
	}
	
	/**
	* Implements mandatory interface method <code>refSetValue</code> of reflective interface.
	* @param feature Feature for which a value has to be set, accessed by its name. If <code>feature</code>
	*        is not a <code>ModelElement</code> nothing is done.
	* @param value The value to be set.
	*/
	public void refSetValue(javax.jmi.reflect.RefObject feature, Object value)
	{
		if(feature != null && feature instanceof javax.jmi.model.ModelElement)
		{								
			this.refSetValue(((javax.jmi.model.ModelElement)feature).getName(),value);
		}
	}
	
	/**
	* Implements mandatory interface method <code>refSetValue</code> of reflective interface.
	* @param featureName name of feature for which a value has to be set.
	*        if <code>featureName</code> does not denote a known feature
	*        the operation throws <code>InvalidCallException</code>
	* @param value The value to be set.
	*/
	public void refSetValue(String featureName, Object value)
	{
		// A null name is rejected before any comparison so compareTo is never called on null.
		if(featureName == null) throw new javax.jmi.reflect.InvalidNameException(featureName);
		// Every scalar attribute write marks the instance as changed, just like the typed setters.
		if(featureName.compareTo("id") == 0) {__id = (String)value; set___State(StateEnum.STATE_CHANGED);}
		else if(featureName.compareTo("label") == 0) {__label = (String)value; set___State(StateEnum.STATE_CHANGED);}
		else if(featureName.compareTo("description") == 0) {__description = (String)value; set___State(StateEnum.STATE_CHANGED);}
		else if(featureName.compareTo("member") == 0) {
		    // The whole value is added as one element of the member list rather than its entries
		    // being added one by one; a non-List value throws ClassCastException.
		    getMember().add((List)value);
		}
		else throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refSetValue()");
	}
	
	
	
	/**
	* Implements mandatory interface method <code>refGetValue</code> (get) of reflective interface.
	* @param feature The feature for which a value is queried, accessed by its name.
	* @return The field value, or <code>null</code> if <code>feature</code> is not a <code>ModelElement</code>.
	*/
	public Object refGetValue(javax.jmi.reflect.RefObject feature)
	{
		if(feature instanceof javax.jmi.model.ModelElement)
		{
			return ( refGetValue(((javax.jmi.model.ModelElement)feature).getName()) );
		}
		else
		return null;
	}
	
	/**
	* Implements mandatory interface method <code>refGetValue</code> (get) of reflective interface.
	* @param featureName The name of the feature for which a value is queried. 
	*        if <code>featureName</code> does not denote a known feature
	*        the operation throws <code>InvalidCallException</code>
	* @return Field value.
	*/
	public Object refGetValue(String featureName)
	{
		if(featureName == null)
		{
			throw new javax.jmi.reflect.InvalidNameException(featureName);
		}
		
		if(featureName.compareTo("id") == 0) return (__id);
		else if(featureName.compareTo("label") == 0) return (__label);
		else if(featureName.compareTo("description") == 0) return (__description);
		else if(featureName.compareTo("member") == 0) return (getMember());
		else 
		{
			throw new javax.jmi.reflect.InvalidCallException(featureName,null,"refGetValue");
		}
	}
	
	

	
	
	/**
	* Implements mandatory interface method <code>refInvokeOperation</code> (invoke) of reflective interface.
	* @param requestedOperation The operation which is to be invoked.
	* @return always <code>null</code>.
	*/
	public Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args)
	          throws javax.jmi.reflect.RefException
	{		
		return null;
	}
	
	
	/**
	* Implements mandatory interface method <code>refInvokeOperation</code> (invoke) of reflective interface.
	* @param requestedOperation The name of the operation which is to be invoked. 
	* @return always <code>null</code>.
	*/
	public Object refInvokeOperation(String requestedOperation, java.util.List args)
	          throws javax.jmi.reflect.RefException
	{	

		return null;
	}
	
	

	
	/**
	* Implements mandatory interface method <code>refIsInstanceOf</code> of reflective interface.
	* @param objType The type to check against.
	* @param considerSubtypes If <code>considerSubtypes = true</code> the supertypes of this object's type
	*        are also compared with <code>objType</code>.
	* @return <code>true</code> if this object is an instance of <code>objType</code>
	*         or, if <code>considerSubtypes = true</code>, if <code>objType</code> is a supertype of this
	*         object's type. 
	*/
	public boolean refIsInstanceOf(javax.jmi.reflect.RefObject objType, boolean considerSubtypes)
	{
		boolean flag = false;
		javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
		// The own type is compared through the encoded form of objType's qualified name, while the
		// supertype loop compares raw qualified names; objType must be a MofClass or the cast
		// throws ClassCastException.
		flag = (this.___qualifiedName.compareTo(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(((javax.jmi.model.ModelElement)mc).getQualifiedName())) == 0);
		if(!flag && considerSubtypes)
		{
			javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)this.refMetaObject();
			java.util.Iterator i = ((javax.jmi.model.GeneralizableElement)mo).allSupertypes().iterator();
			javax.jmi.model.MofClass mcs;
			// The loop condition checks the previous comparison before fetching the next
			// supertype, so the scan stops at the first supertype whose qualified name equals that
			// of objType; the update clause runs after each fetch and stores the result in flag.
			for(;i.hasNext() && !flag;flag=flag=((javax.jmi.model.ModelElement)mc).getQualifiedName().equals(((javax.jmi.model.ModelElement)mcs).getQualifiedName()))
			{
				mcs = (javax.jmi.model.MofClass)i.next();
			}
		}

		return flag;
	}
	

	
	/**
	* @return Classifier of the <code>RefObject</code> instance, looked up in the immediate package
	*         by the simple name of this instance's type.
	*/
	public javax.jmi.reflect.RefClass refClass()
	{	
		javax.jmi.reflect.RefPackage p = refImmediatePackage();
		
		// Takes the simple name after the last dot, e.g. "a.b.IBITuple" gives "IBITuple"; with no
		// dot, lastIndexOf returns -1 and the whole name is used.
		int n = this.___qualifiedName.lastIndexOf('.');
		String name = this.___qualifiedName.substring(n+1);	
		
		return p.refClass(name);
	}
	
	
	/**
	*@return <code>RefFeatured</code> instance or <code>null</code> if instance is not member of any composite relation.
	*/
	public javax.jmi.reflect.RefFeatured refImmediateComposite()
	{
		return this.___composite;
	}
		
	
	/**
	*@return <code>this</code>.
	*/
	public javax.jmi.reflect.RefFeatured refOutermostComposite()
	{
		return this;
	}
	
	public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature)
	{
		this.___composite = feature;
	}

	public void ___copy(IMMRObject o)
	{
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
		if (o instanceof IBITuple) {
			__id = ((IBITuple)o).getId();
			__label = ((IBITuple)o).getLabel();
			__description = ((IBITuple)o).getDescription();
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

	public AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}

	
	/**
	* Deletes this instance and removes its links.
	*/
	public void refDelete()
	{
		this.___composite = null;

		java.util.List list = new java.util.LinkedList();
		java.util.Collection c = null;
		java.util.Iterator i = null; 
		javax.jmi.reflect.RefObject ro = null;
	
		// The list only ever holds this instance, so the loop removes this instance's links and
		// never calls refDelete recursively on itself.
		list.add(this);
		i = list.iterator();
		
		while(i.hasNext())
		{
		 	ro = (javax.jmi.reflect.RefObject)i.next();
			if(ro != null)
			{
				// Any other element would be deleted first and then have its links removed; the
				// equality check keeps this instance from recursing into its own refDelete.
				if(!ro.equals(this)) ro.refDelete();
				((IRepositoryM1)this.___repository).removeAllLinksM1(ro);
			}
		}
		
		// The instance is removed from its class only after all links are gone; refClass needs the
		// immediate package, so a null immediate package makes this step throw
		// NullPointerException.
		javax.jmi.reflect.RefClass rcl = this.refClass();
		((IRefClass)rcl).deleteInstance(this);
	}




    /**
     * Method to get the <code>Class</code> given the name of the class.
     */    
    static Class classForName(java.lang.String className)
    {
      try {
        return Class.forName(className);
      } catch(ClassNotFoundException e) {
        // Rethrown as an Error so static initializers using this helper need no checked exception
        // handling.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }


	static Class refBaseObjectClass;
}
