package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.ip.mmr.m2layer.model.MofClassImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.reflect.AlreadyExistsException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

public class SchemaClassImpl
	implements
		java.io.Serializable, IMMRObject, IRefClass, org.omg.cwm.resource.relational.SchemaClass
{
	/**
	* Members of MMRObject.
	*/
	static final long serialVersionUID = -716805385L;
	/**
	 * The lookup key is loaded lazily through refBaseObjectClass. Static initializers run in
	 * textual order, but that field has no initializer, so it is still null here and is not reset
	 * after this assignment.
	 */
	protected final static com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
													(SchemaClassImpl.refBaseObjectClass != null ? 
														SchemaClassImpl.refBaseObjectClass 
														: 
														(SchemaClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))));
	protected String ___mofId;
	/**
	 * Every new object starts as STATE_NEW. Transient fields are not restored by Java
	 * deserialization, so after reading a stream this field, the repository, the package cache and
	 * ___refInstances hold null until they are set again.
	 */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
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
	protected transient RefPackage ___immediatePackage = null;
	protected transient List ___refInstances = new LinkedList();
	/**
	* Create new instance.
	*/
	public SchemaClassImpl ()
	{
	}
	/**
	* Create new instance.
	*/
	public SchemaClassImpl (IRepository aRepository)
	{
		super();
		___repository = aRepository;
		// equals and hashCode both read ___mofId. An instance built with the no-arg constructor
		// needs set___MofId or ___copy before it is compared or hashed.
		___mofId = com.sap.ip.mmr.Repository.createMofId();
	}
	/**
	* Creates a new instance.
	*/
	public Schema createSchema( )
	{
		return (Schema)refCreateInstance(null);
	}
	/**
	* Creates a new instance.
	* 
	* @param aName Name of the new instance.
	* @param aVisibility Visibility of the new instance.
	*/
	public Schema createSchema( String aName,  org.omg.cwm.objectmodel.core.VisibilityKind aVisibility )
	{
		// The order matters: the name goes first and the visibility second, matching the two slots
		// kept by correctConstructorArgs.
		java.util.ArrayList ___list = new java.util.ArrayList(2);
		___list.add(aName);
		___list.add(aVisibility);
		return (Schema)refCreateInstance(___list);
	}
	/**
	* Returns if instance of this class is a singleton or not.
	*/
	private boolean isSingleton( )
	{
		return false;
	}
	/**
	* Is this a abstract class?.
	*/
	private boolean isAbstract( )
	{
		return false;
	}
	/**
	* String representation of this Schema. The implementaion consists of the qualified name and the MofId of thisSchema.
	*/
	public String toString( )
	{
		return ___qualifiedName + "::" + ___mofId + 
				" (" + super.toString() + ")" + 
				" ";
	}
	/**
	* Returns the meta object associated to this Schema.
	* 
	* @return Meta object for interface Schema.
	*/
	public javax.jmi.reflect.RefObject refMetaObject( )
	{
		// The meta object is fetched by its fixed qualified name on every call and is not cached
		// in ___metaObject.
		return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.Schema", false);
	}
	/**
	* Returns the package in which the this Schema is immediatley contained, or null if it is a top-level package.
	*/
	public RefPackage refImmediatePackage( )
	{
		if(___immediatePackage != null)
		{
			// The M1 root package is never exposed as a container. A class held directly under it
			// reports no immediate package.
			if("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()))
			{
				return null;
			}
		}
		else if(___qualifiedNameImmediatePackage != null &&
			___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
		{
			// The package is resolved from its stored qualified name only on first use, then
			// cached. It stays null when no name is set or the name is the root.
			___immediatePackage =
				___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
		return ___immediatePackage;
	}
	/**
	* Returns the outermost package this Schema is contained in, or the repository's M1 top-level
	* package if there is none.
	*/
	public RefPackage refOutermostPackage( )
	{
		// A null result here covers both a missing package and one directly under the M1 root.
		RefPackage rp = refImmediatePackage();
		if (rp == null)
		{
			return ___repository.getTopLevelPackageM1();
		}
		else if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()))
		{
			return ___repository.getTopLevelPackageM1();
		}
		else if (rp != null && ! rp.equals(this))
		{
			// Walks up through the enclosing packages. If the outer lookup yields null, the
			// immediate package is returned instead.
			RefPackage outer = rp.refOutermostPackage();
			if (outer != null) 
			{
				rp = outer;
			}
	    }
        return rp;
	}
	/**
	* Returns the Mof ID of the Schema.
	* 
	* @return Mof identifier of this instance.
	*/
	public String refMofId( )
	{
		return ___mofId;
	}
	/**
	* Verifies whether constraints defined for this object are satisfied.
	* 
	* @param includingChildren true to verify deeply.
	* @return List of exceptions that violate constraints.
	*/
	public java.util.Collection refVerifyConstraints( boolean includingChildren )
	{
		Verifyer v = Verifyer.createVerifyer();
		// A fresh verifier is created per call, so no verification state is shared between calls.
		return v.refVerifyConstraints(this, includingChildren);
	}

	/**
	* Members of IMMRObject.
	*/
	public com.sap.ip.mmr.IRepository get___Repository( )
	{
		return ___repository;
	}
	/**
	* Sets the Repository reference of this Schema.
	* 
	* @param aRepository Repository to be set.
	*/
	public void set___Repository( com.sap.ip.mmr.IRepository aRepository )
	{
		___repository = aRepository;
	}
	/**
	* Compares two RefObjects.
	* 
	* @return true if objects are equal.
	*/
	public boolean equals( Object other )
	{
		// Equality is by MofId only. It accepts another RefBaseObject or a bare MofId string, so
		// schemaClass.equals("id") is true when the ids match. Any other type compares against
		// null and gives false.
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
	/**
	* Returns the hash code of this objects. The Mof ID is used as hash code.
	* 
	* @return Hash code of this object.
	*/
	public int hashCode( )
	{
		// This stays consistent with equals because both use only the MofId.
		return ___mofId.hashCode();
	}
	/**
	* Check if the object is changed.
	* 
	* @return true if the object has attributes that are modified but not persisted.
	*/
	public boolean is___Changed( )
	{
		return (___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED);
	}
	/**
	* Check if object is new.
	* 
	* @return true if objects is created but not flushed to the database.
	*/
	public boolean is___New( )
	{
		return (___state == com.sap.ip.mmr.StateEnum.STATE_NEW);
	}
	/**
	* Returns the com.sap.ip.mmr.StateEnum of this object.
	* 
	* @return State of this object.
	*/
	public com.sap.ip.mmr.StateEnum get___State( )
	{
		return ___state;
	}
	/**
	* Sets the com.sap.ip.mmr.StateEnum of this object.
	* 
	* @param aState State to be set.
	*/
	public void set___State( com.sap.ip.mmr.StateEnum aState )
	{
		// The new state is computed by StateEnum.changeState from the current and requested
		// states, so the stored state may differ from aState.
		___state = com.sap.ip.mmr.StateEnum.changeState(___state,aState);
	}
	/**
	* Returns the version of this generator.
	* 
	* @return Version of this generator.
	*/
	public String get___GeneratorVersion( )
	{
		return ___generatorVersion;
	}
	/**
	* Sets the createdAt of this Schema.
	* 
	* @param aCreatedAt A string representing the creation date.
	*/
	public void set___CreatedAt( String aCreatedAt )
	{
		___createdAt = aCreatedAt;
	}
	/**
	* Returns the createdAt of this Schema.
	* 
	* @return A string representing the creation date.
	*/
	public String get___CreatedAt( )
	{
		return ___createdAt;
	}
	/**
	* Sets the createdBy of this Schema.
	* 
	* @param aCreatedBy A string representing the creator.
	*/
	public void set___CreatedBy( String aCreatedBy )
	{
		___createdBy = aCreatedBy;
	}
	/**
	* Returns the createdBy of this Schema.
	* 
	* @return A string representing the creator.
	*/
	public String get___CreatedBy( )
	{
		return ___createdBy;
	}
	/**
	* Sets the lastChangedAt of this Schema.
	* 
	* @param aLastChangedAt A string representing the date of last change.
	*/
	public void set___LastChangedAt( String aLastChangedAt )
	{
		___lastChangedAt = aLastChangedAt;
	}
	/**
	* Returns the lastChangedAt of this Schema.
	* 
	* @return A string representing the date of last change.
	*/
	public String get___LastChangedAt( )
	{
		return ___lastChangedAt;
	}
	/**
	* Sets the lastChangedBy of this Schema.
	* 
	* @param aLastChangedBy A string representing the last changer.
	*/
	public void set___LastChangedBy( String aLastChangedBy )
	{
		___lastChangedBy = aLastChangedBy;
	}
	/**
	* Returns the lastChangedBy of this Schema.
	* 
	* @return A string representing the last changer.
	*/
	public String get___LastChangedBy( )
	{
		return ___lastChangedBy;
	}
	/**
	* Sets the release of this Schema.
	* 
	* @param aRelease A string containing a release information.
	*/
	public void set___Release( String aRelease )
	{
		___release = aRelease;
	}
	/**
	* Returns the release of this Schema.
	* 
	* @return A string containing a release information.
	*/
	public String get___Release( )
	{
		return ___release;
	}
	/**
	* Sets the deprecated of this Schema.
	* 
	* @param aDeprecated An int.
	*/
	public void set___Deprecated( int aDeprecated )
	{
		___deprecated = aDeprecated;
	}
	/**
	* Returns the deprecated of this Schema.
	* 
	* @return An int.
	*/
	public int get___Deprecated( )
	{
		return ___deprecated;
	}
	/**
	* Sets the container the this Schema is immediatley contained in, or null if it is a association or top-level element.
	* 
	* @param aFeature the container this Schema is immediatley contained.
	*/
	public void set___ImmediateComposite( javax.jmi.reflect.RefFeatured aFeature )
	{
		___composite = aFeature;
	}
	/**
	* Copies all attributes from opposite instance.
	* 
	* @param aOpposite Object from which the attributes are copied.
	*/
	public void ___copy( IMMRObject aOpposite )
	{
		// Identity, naming context and audit fields are taken over from the source, so after the
		// copy this object equals aOpposite.
		___mofId = aOpposite.get___MofId();
		___repository = aOpposite.get___Repository();
		___qualifiedName = aOpposite.get___QualifiedName();
		___qualifiedNameImmediatePackage = aOpposite.get___QualifiedNameImmediatePackage();
		___immediatePackage = aOpposite.get___ImmediatePackage();
		// The composite is deliberately cleared rather than copied; the copy starts with no
		// container.
		___composite = null;
		___createdAt = aOpposite.get___CreatedAt();
		___createdBy = aOpposite.get___CreatedBy();
		___lastChangedAt = aOpposite.get___LastChangedAt();
		___lastChangedBy = aOpposite.get___LastChangedBy();
		___release = aOpposite.get___Release();
		___deprecated = aOpposite.get___Deprecated();
		if (aOpposite instanceof org.omg.cwm.resource.relational.Schema)
		{
		}
	}
	/**
	* Returns the Mof ID of this Schema.
	* 
	* @return String The Mof ID.
	*/
	public String get___MofId( )
	{
		return ___mofId;
	}
	/**
	* Sets the Mof ID of this Schema.
	* 
	* @param aMofId Mof Id to be set.
	*/
	public void set___MofId( String aMofId )
	{
		___mofId = aMofId;
	}
	/**
	* Returns the qualified name of this Schema.
	* 
	* @return String The qualified name.
	*/
	public String get___QualifiedName( )
	{
		return ___qualifiedName;
	}
	/**
	* Returns the provisional qualified name of the immediate package.
	* 
	* @return String The provisional qualified name.
	*/
	public String get___QualifiedNameImmediatePackage( )
	{
		return ___qualifiedNameImmediatePackage;
	}
	/**
	* Returns the package this object is contained.
	* 
	* @return MMR representation of a package, RefPackage.
	*/
	public RefPackage get___ImmediatePackage( )
	{
		return ___immediatePackage;
	}
	/**
	* Sets qualified name of this Schema.
	* 
	* @param aQualifiedName the qualified name.
	*/
	public void set___QualifiedName( String aQualifiedName )
	{
		___qualifiedName = aQualifiedName;
	}
	/**
	* Sets qualified name of the immediately enclosing package. The package might not be created in the database at that time.
	* 
	* @param aQualifiedNameImmediatePackage the qualified name of the immediately enclosing package.
	*/
	public void set___QualifiedNameImmediatePackage( String aQualifiedNameImmediatePackage )
	{
		___qualifiedNameImmediatePackage = aQualifiedNameImmediatePackage;
	}
	/**
	* Sets the package this object is contained.
	* 
	* @param aImmediatePackage MMR representation of a package, RefPackage.
	*/
	public void set___ImmediatePackage( RefPackage aImmediatePackage )
	{
		// The M1 root is stored as null, in line with refImmediatePackage, which never returns the
		// root.
		if(aImmediatePackage != null &&
			((IMMRObject)aImmediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
		{
			___immediatePackage = null;
		}
		else
		{
			___immediatePackage = aImmediatePackage;
		}
	}
	/**
	* Returns List of instantiators of this object.
	* Root uses 0, Children will have increasing numbers.
	* 
	* @return List of IMMRObject that can be used with get___MofId to retrieve the object.
	*/
	public List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);
		// Walks the instantiator chain from the direct parent upward, inserting each one at the
		// front, so the list ends outermost first. For a chain this -> A -> B the result is [B,
		// A]. With no instantiator the list is empty.
		for(IMMRObject parent = get___Instantiator();parent != null;parent = parent.get___Instantiator())
		{
			if(list.size() == 0)
			{
				list.add(parent);
			}
			else
			{
				list.add(0,parent);
			}
		}
		return list;
	}
	/**
	* Returns the instantiator object.
	* 
	* @return Object that instantiated the current object.
	*/
	public IMMRObject get___Instantiator( )
	{
		return ___instantiator;
	}
	/**
	* Sets the instantiator object.
	* 
	* @param instantiator Object that instantiated the instance of the current object.
	*/
	public void set___Instantiator( IMMRObject instantiator )
	{
		___instantiator = instantiator;
	}
	/**
	* Checks if the object throws InvalidCallException's (true).
	* 
	* @return Return true if throwing invalid calls.
	*/
	public boolean throwsConstraintViolations()
	{
		return true;
	}
	/**
	* Set the value of a field. Available only for attributes and references.
	* 
	* @param feature Field, attribute, association, reference series, etc..
	* @exception "InvalidCallException" on any illegal use.
	*/
	public void refSetValue( javax.jmi.reflect.RefObject feature, Object value )
	{
		// A null feature, or one that is not a ModelElement, is ignored without an exception.
		if (feature != null)
		{
			if (feature instanceof javax.jmi.model.ModelElement)
				refSetValue(((javax.jmi.model.ModelElement)feature).getName(), value);
		}
	}
	/**
	* Set field by specifying the feature name. Available only for attributes and references.
	* 
	* @param featureName Name of field, attribute, association, reference series, etc..
	* @exception "InvalidNameException" on invalid feature name.
	* @exception "InvalidCallException" on any illegal use.
	*/
	public void refSetValue( String featureName, Object value )
	{
		// A null name raises InvalidNameException. Any other name raises InvalidCallException,
		// because this class exposes no settable feature.
		if (featureName == null)
			throw new InvalidNameException(featureName);
		// This class has no settable features.
		throw new InvalidCallException(featureName,null,"refSetValue()");		
	}
	/**
	* Get value of a feature. Available only for attributes and references.
	* 
	* @param feature Field, attribute, association, reference series, etc..
	* @exception "InvalidNameException" on invalid feature name.
	* @exception "InvalidCallException" on any illegal use.
	*/
	public Object refGetValue( javax.jmi.reflect.RefObject feature )
	{
		// Non-ModelElement features, including null, yield null instead of an exception.
		if (feature instanceof javax.jmi.model.ModelElement)
			return refGetValue(((javax.jmi.model.ModelElement)feature).getName());
		return null;
	}
	/**
	* Get field by specifying the feature name. Available only for attributes and references.
	* 
	* @param featureName Name of field, attribute, association, reference series, etc..
	* @exception "InvalidNameException" on invalid feature name.
	* @exception "InvalidCallException" on any illegal use.
	*/
	public Object refGetValue( String featureName )
	{
		// This mirrors refSetValue: a null name gives InvalidNameException, and every other name
		// gives InvalidCallException.
		if (featureName == null)
			throw new InvalidNameException(featureName);
		// This class has no readable features.
		throw new InvalidCallException(featureName,null,"refGetValue");
	}
	/**
	* Invoke an operation. Specify the operation RefObject. Available only for operations.
	* 
	* @param requestedOperation The RefObject of the operation..
	* @param args List of parameters.
	* @return Object containing the result of the invocation; always null here.
	* @exception "RefException" on any error that occur during the invocation.
	*/
	public Object refInvokeOperation( javax.jmi.reflect.RefObject requestedOperation, java.util.List args ) throws javax.jmi.reflect.RefException
	{
		// No operations are defined, so both invoke variants return null for any input.
		return null;
	}
	/**
	* Invoke an operation. Specify the operation name as string. Available only for operations.
	* 
	* @param requestedOperation The name of the operation..
	* @param aArgs List of parameters.
	* @return Object containing the result of the invocation; always null here.
	* @exception "RefException" on any error that occur during the invocation.
	*/
	public Object refInvokeOperation( String requestedOperation, List aArgs ) throws javax.jmi.reflect.RefException
	{
		return null;
	}
    /**
     * Correct the parameter list for the constructor.	
     *
     * @param	List args
     */
    private List correctConstructorArgs(List args)
    {
        // A null list stays null. Otherwise at most the first two elements are kept in order, null
        // elements included. For example, [name, vis, extra] becomes [name, vis], and [] becomes
        // [].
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
			if(o == null)
			{
			    list.add(null);
			}
			else
			{
			    list.add(o);
			}                        
		}                    
		if(i.hasNext())
		{
		    list.add(i.next());
		}                
        return list;
    }
	/**
	* Create a new instance of the class type represented by the object implementing the RefClass. Class in this context is RefClass  of inherence.
	* 
	* @return RefObject the newly created instance. Cast to the class created type.
	* @exception CreateException if it is not possible to create instance.
	*/
	public javax.jmi.reflect.RefObject refCreateInstance( java.util.List args )
	{
		// Both flags are fixed to false for this class, so neither guard throws here. The
		// singleton check compares against instances recorded in ___refInstances.
		if (isAbstract())
			throw new  InvalidCallException(null,null,"Abstract class");
		if (isSingleton() && ___refInstances.size() > 0)
			throw new AlreadyExistsException((javax.jmi.reflect.RefObject)___refInstances.get(0));
        java.lang.Object instance = null; 
        try
        {
            // Only the trimmed argument list is passed to the instantiator. The fallback MMRObject
            // receives the original args.
            List list = correctConstructorArgs(args);
            // The Instantiator is asked first to build the concrete type for this class. A null
            // result falls back to a generic MMRObject.
            instance = (javax.jmi.reflect.RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository,this,list);
            if (instance == null)
            {
                instance = new MMRObject(___repository,args);
            }
        }
        catch(TypeMismatchException tme)
        {
            // A type mismatch is rethrown unchanged so callers see the JMI exception. Every other
            // failure is wrapped in CreateException with code 2601.
            throw tme;
        }
        catch(Exception e)
        {
            throw new CreateException("2601",new Object[] {this.getClass().getName(),e.toString()});
        }                
		if (instance == null)
        {
            String argText = "";
            if (args != null)
            {
                int i = 0;
                Iterator iter = args.iterator();
                while (iter.hasNext())
                {
                    Object arg = iter.next();
					// String arguments are shortened to at most 30 characters plus " ... " for the
					// message. A 40-character name shows its first 30 characters followed by " ...
					// ". An empty string is left as is.
					if (arg != null && arg instanceof String)
					{
					    int len = ((String)arg).length();
					    if (len > 30)
						{
						    len = 30;
						}
					    if (len > 0)
						{
						    arg = ((String)arg).substring(0,len) + " ... ";
						}
					}
                    // Each argument is listed as " index: [class] = value", counting from 0.
                    argText += " " + i + ": [" + arg.getClass().getName() + "] = " + arg;
                    ++i;
                }
            }
			throw new CreateException("2601",new Object[] {this.getClass().getName(),argText});
        }    
		// The new instance inherits this class's qualified name, package name, package and itself
		// as instantiator, so its package lookups resolve like this class's.
		if (instance instanceof IMMRObject)
		{
			((IMMRObject)instance).set___Instantiator(this);
			((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
			((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
			((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
		}
		// The instance is recorded locally before the repository insert, so refAllOfClass includes
		// it even if insertM1 throws.
		___refInstances.add(instance);
        // To insert the instances in refAllOf...		
        // insert the object and append them to the database.                    
        java.util.List l = new java.util.LinkedList();
        l.add(instance);
        // Inserting the instance into the repository is what makes it visible to refAllOfType
        // through the other RefClass objects.
        ___repository.insertM1(l);		
		return (javax.jmi.reflect.RefObject)instance;
	}
	/**
	* Returns all instances of the class represented by this MofClassImpl, including the ones defined on the subclasses and the instances defined for Subclasses..
	* 
	* @return Collection of RefObject's.
	*/
	public java.util.Collection refAllOfType( )
	{
		java.util.LinkedList l = new java.util.LinkedList();
		RefPackage root = ___repository.getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl)refMetaObject();
		// The meta object is added to the subtype collection, so the loop covers this type itself
		// as well as all its subtypes.
		java.util.Collection col = mo.allSubtypes();
		col.add(mo);
		Iterator iter = col.iterator();
		while (iter.hasNext())
		{
			javax.jmi.model.ModelElement element = (javax.jmi.model.ModelElement)iter.next();
			// Each type's qualified name is encoded before lookup, because the root package
			// resolves classes by the encoded form.
			javax.jmi.reflect.RefClass rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));
			java.util.Collection c = rc.refAllOfClass();
			// A class that returns null contributes nothing instead of failing the whole
			// collection.
			if (c != null)
			{
				l.addAll(c);
			}
		}
		// Callers get a read-only snapshot list built during this call.
		return java.util.Collections.unmodifiableCollection(l);
	}
	/**
	* Return all instances of the class represented by this RefClass. In other words, the instances for the immediate type, ignoring any classes representing sublcasses.
	* If you want to get all of the instances regardless of type (RefClass) of inherence, please use the results from refAllOfType.
	* 
	* @return Collection of RefObject's.
	*/
	public java.util.Collection refAllOfClass( )
	{
		// This is a read-only view over the live instance list, so later creates and deletes show
		// through it.
		return java.util.Collections.unmodifiableCollection(___refInstances);
	}
	/**
	* Create a Refstruct, instance of one that could be defined in the Package constructed by Java/JMI Type or Classifier. Contrary to the RefClass.createInstance you cannot directly specify the attributes of the object when you create it using this function.
	* 
	* @return RefStruct, instance of a Struct.
	* @exception TypeMismatchException, if the there is no struct with this name.
	*/
	public javax.jmi.reflect.RefStruct refCreateStruct( javax.jmi.reflect.RefObject type, java.util.List fieldValues ) throws javax.jmi.reflect.TypeMismatchException
	{
		if (type instanceof javax.jmi.model.Classifier)
		{
			return refCreateStruct(((javax.jmi.model.Classifier)type).getName(), fieldValues);
		}
		throw new InvalidCallException(type,null,"refCreateStruct()");
	}
	/**
	* Create a Refstruct, instance of one that could be defined in the Package constructed by Java/JMI Type or Classifier. Contrary to the RefClass.createInstance you cannot directly specify the attributes of the object when you create it using this function.
	* 
	* @return RefStruct, instance of a Struct.
	* @exception TypeMismatchException, if the there is no struct with this name.
	*/
	public javax.jmi.reflect.RefStruct refCreateStruct( String name, java.util.List fieldValues ) throws javax.jmi.reflect.TypeMismatchException
	{
		String sn = name;
		// A dot anywhere after the first character marks a qualified name, which is used as is.
		// Otherwise this class's qualified name is prefixed: "S" becomes qualifiedName + ".S". A
		// name starting with '.' counts as unqualified. A null name throws NullPointerException.
		if (name.indexOf('.') > 0)
		{
		    // name contains package name.
			sn = name;
		}
		else
		{
		    // Named without package name.
			sn = ___qualifiedName + '.' + name;
		}
		return ___repository.refCreateStructM1(sn, fieldValues);
	}
	/**
	* Return a JMI Enum. Do this by specifying the Classifier name of the Enumeration that defines the Enum and the labels used to specify the instance of the RefEnum.
	* 
	* @param o Object references the type of Enum defined in this package.
	* @param enumLabel The label specifying the Enum.
	* @return RefEnum, JMI Enum reflecting the type and label, or null if the type cannot be determined.
	*/
	public javax.jmi.reflect.RefEnum refGetEnum( RefObject o, String enumLabel )
	{
		if (o instanceof javax.jmi.model.EnumerationType)
        {
			// An EnumerationType argument is looked up by its own name. Any other object is
			// resolved through its meta object. A null o throws NullPointerException at
			// refMetaObject.
			return refGetEnum(((javax.jmi.model.EnumerationType)o).getName(),enumLabel);
        }
        // otherwise get the immediate meta object, instead of the objects own instance
        // to get the enum from enclosing class
		RefObject mo = o.refMetaObject();
		if (mo != null && mo instanceof javax.jmi.model.ModelElement)
        {
			String nameEnum = ((javax.jmi.model.ModelElement)mo).getName();
			return refGetEnum(nameEnum,enumLabel);
        }
		return null;
	}
	/**
	* Return a JMI Enum. Do this by specifying the Classifier name of the Enumeration that defines the Enum and the labels used to specify the instance of the RefEnum.
	* 
	* @param name The name of the Enumeration.
	* @param enumLabel The label specifying the Enum.
	* @return RefEnum, JMI Enum reflecting the type and label.
	*/
	public javax.jmi.reflect.RefEnum refGetEnum( String name, String enumLabel )
	{
		// Every call builds a new enum value qualified by this class's name and inserts it into
		// the repository, even for a label requested before.
		RefEnumImpl impl = new RefEnumImpl(___qualifiedName + "." + name,enumLabel); 
		if(impl != null)
		{
		    List l = new LinkedList();
			l.add(impl);
			___repository.insertM1(l);
		}        				
		return impl;
	}
	/**
	* Returns the container that keeps all associations with this Schema.
	* 
	* @return AssociationsContainer, container for association instances.
	*/
	public AssociationsContainer get___AssociationsContainer( )
	{
		// No association container exists for this class; callers must handle null.
		return null;
	}
	/**
	* Delete an instance of this class. Its composite items and referenced links are also deleted.
	* 
	* @param rbo The instance to be deleted.
	*/
    public void deleteInstance( RefBaseObject rbo )
    {
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        // The repository delete, which also removes composite items and links, runs before the
        // local list is updated. If it throws, the instance stays in refAllOfClass.
        ___repository.deleteM1(objects);
		___refInstances.remove(rbo);
    }
	/**
	* Delete instances of this class. Its composite items and referenced links are also deleted.
	*/
    public void deleteInstances( )
    {
        // The live view of the instances is handed to the repository before the local list is
        // cleared, so the repository sees the full set.
        ___repository.deleteM1(refAllOfClass());
		___refInstances.clear();
    }

	//---------------------------------------------------
	// Internal
	//---------------------------------------------------
	static Class refBaseObjectClass;
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (java.lang.ClassNotFoundException e)
		{
			// A missing JMI class is turned into an Error, so a failure during static
			// initialization surfaces when the class loads.
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
	
}
