package org.omg.cwm.foundation.softwaredeployment;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
 *  Class representing the DataProviderConnection association. <p>  
 *  The role of resource connections in a software deployment.
 * 
 */
public class DataProviderConnectionsImpl  implements IMMRObject, IMMRAssociation, org.omg.cwm.foundation.softwaredeployment.DataProviderConnections
{
	static final long serialVersionUID = -60603462L;
		
	/** trace location */
	protected static final Location ___location = Utilities.getUtilities().getLocation(DataProviderConnectionsImpl.refBaseObjectClass == null ? DataProviderConnectionsImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject") : DataProviderConnectionsImpl.refBaseObjectClass);

	// attributes
	protected java.lang.String ___mofId;
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	protected final java.lang.String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;
	protected transient RefFeatured ___composite = null;

	protected transient IMMRObject ___instantiator;
	
	protected java.lang.String ___createdAt;
	protected java.lang.String ___createdBy;
	protected java.lang.String ___lastChangedAt;
	protected java.lang.String ___lastChangedBy;
	protected java.lang.String ___release;
	protected int ___deprecated;
	protected java.lang.String ___qualifiedName;
	protected java.lang.String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

	protected transient AssociationsContainer ___associationImpl;
	protected transient java.lang.String ___associationId;
	protected transient javax.jmi.model.AssociationEnd ___aeFirst;
	protected transient javax.jmi.model.AssociationEnd ___aeSecond;

	public DataProviderConnectionsImpl()
	{
	}	
	
	/**
	 * creates an DataProviderConnection-Object in the M1-layer
	 * @param repository the repository the object belongs to
	 */
	public DataProviderConnectionsImpl(IRepository repository)
	{
		this.___repository = repository;
		// Every object built with a repository gets a fresh MofId, which equals and hashCode
		// depend on.
		this.___mofId = Repository.createMofId();
	}
	/** 
	 * Check whether the given data provider and provider connection 
	 *  are related by this association.
	 *  @return <tt>true</tt> if the given data provider and provider connection are related.
	 */
	public   boolean exists(org.omg.cwm.foundation.softwaredeployment.DataProvider dataProvider, org.omg.cwm.foundation.softwaredeployment.ProviderConnection providerConnection) throws JmiException
	{
		return refLinkExists(dataProvider, providerConnection);
	}
			

	/** 
	 * Navigation operation to find the data provider related via this association.
	 *  @return the DataProvider related via this association with the given provider connection.
	 */
	public   org.omg.cwm.foundation.softwaredeployment.DataProvider getDataProvider(org.omg.cwm.foundation.softwaredeployment.ProviderConnection providerConnection) throws JmiException
	{
		// querySecondEnd is given a ProviderConnection and answers with DataProviders. Only the
		// first element of the result is returned, and null is returned when the result is null or
		// empty.
		Collection col = ___associationImpl.querySecondEnd( ___associationId, providerConnection);

		org.omg.cwm.foundation.softwaredeployment.DataProvider o = null;
		if (col != null && col.size() > 0)
		{
			Iterator iter = col.iterator();
			o = (org.omg.cwm.foundation.softwaredeployment.DataProvider) iter.next();
		}
		return o;
	}
			

	/** 
	 * Navigation operation to find the provider connections related via
	 *  this association.
	 *  @return the Provider Connections related via this association with the given data provider.
	 */
	public   java.util.Collection getResourceConnection(org.omg.cwm.foundation.softwaredeployment.DataProvider dataProvider) throws JmiException
	{
		// This calls the container directly, so unlike queryFirstEnd(RefObject) there is no type
		// check and no resolution of the ends.
		return ___associationImpl.queryFirstEnd( ___associationId, dataProvider);
	}
			

	/** 
	 * operation to add a link defined by the association-role.
	 *  @return the result of refAddLink for the given objects.
	 */
	public   boolean add(org.omg.cwm.foundation.softwaredeployment.DataProvider dataProvider, org.omg.cwm.foundation.softwaredeployment.ProviderConnection providerConnection) throws JmiException
	{
		return refAddLink(dataProvider, providerConnection);
	}
			

	/** 
	 * operation to remove a link defined by the association-role.
	 *  @return the result of refRemoveLink for the given objects.
	 */
	public   boolean remove(org.omg.cwm.foundation.softwaredeployment.DataProvider dataProvider, org.omg.cwm.foundation.softwaredeployment.ProviderConnection providerConnection) throws JmiException
	{
		return refRemoveLink(dataProvider, providerConnection);
	}
			/**
	 * allows to create a string representation of the object
	 * @return the string representation according to M1
	 */
	public java.lang.String toString()
	{
		// The format is qualifiedName::mofId followed by the default Object identity in
		// parentheses.
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
	}
			/**
	 * Returns the metadescription of this object.
	 * @return the meta object, this object is instance of.
	 */
	public RefObject refMetaObject()
	{
		// The meta object is looked up again on every call instead of using ___metaObject.
		return ___repository.selectM2ByName("org.omg.cwm.foundation.SoftwareDeployment.DataProviderConnections", false);
	}
			
	/** Returns the reference to the immediate Package of the element or null
	 * for the Top-Level-package-element
	 * @return the RefPackage or null
	 */
	public RefPackage refImmediatePackage()
	{
		// An immediate package that is the M1 root is reported as null but stays cached. When only
		// the qualified name is known, the package is resolved from the top-level M1 package and
		// cached.
		if ( ___immediatePackage != null )
		{
			if( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) return null;
		}
		else if( ___qualifiedNameImmediatePackage != null )
		{
			// If immediatePackage qualifiedName is MOF_PACKAGE_M1_ROOT then don't set immediate package
			if( ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 )
				___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
		}
	
		return ___immediatePackage; 
	}
			
	/** Returns the reference to the outermost package of the element: Either
	 * the repository's M1 top-level package, if it has no immediate package or its immediate package
	 * is the M1 root package, or the outermost package of the refImmediatePackage() - result
	 * @return the RefPackage, which is outermost
	 */
	public RefPackage refOutermostPackage()
	{ 
		RefPackage rp = refImmediatePackage(); 
		if ( rp == null) return ___repository.getTopLevelPackageM1();
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName())) return ___repository.getTopLevelPackageM1();
		if( rp != null && !rp.equals(this) )
		{
			RefPackage outer = rp.refOutermostPackage();
			if( outer != null ) rp = outer;
		}
	
		return rp; 
	}
			
	/** Returns the own Mof-Id
	 * @return own MofId
	 */
	public java.lang.String refMofId()
	{
		return ___mofId;
	}
			
	/** check the own constraints using a verifyer
	 * @return the collection of objects, which haven't passed the test
	 */
	public Collection refVerifyConstraints(boolean deepVerify)
	{
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deepVerify );
	}
			

	/**
	 * Gets the repository of this object
	 * @return IRepository the repository this object is part of 
	 */
	public IRepository get___Repository()
	{
		return this.___repository;
	}
			
	/** sets the repository to the given value
	 * @param repository the repository to set for this object
	 */
	public void set___Repository(IRepository repository)
	{
		this.___repository = repository;
	}
			
	/** compares the mofId's from this and the other object
	 * @return boolean true, if mofId's are equal false otherwise
	 * @param other object (a RefBaseObject or a mofId string) 
	 * @see javax.jmi.reflect.RefBaseObject
	 */
	public boolean equals(Object other)
	{
		String otherMofId = null;
		
		if (other instanceof RefBaseObject)
		{
			otherMofId = ((RefBaseObject) other).refMofId();
		}
		else if (other instanceof String)
		{
			otherMofId = (String) other;
		}
		
		// This matches either another RefBaseObject with the same MofId or a bare MofId string. It
		// throws NullPointerException if ___mofId is null, for example after the no-argument
		// constructor.
		return ___mofId.equals(otherMofId);
	}
			
	
	/** the hashCode is calculated with the mofId.hashCode.
	 * @return int the mofId's hashcode
	 */
	public int hashCode()
	{
		// This must stay consistent with equals, so it hashes the MofId alone and also fails while
		// ___mofId is null.
		return ___mofId.hashCode();
	}

	/**
	 * Flag, to indicate, that this object was changed
	 * @return boolean true, if the state of the object is changed
	 */
	public boolean is___Changed()
	{
		return (___state == StateEnum.STATE_CHANGED);
	}
			
	/**
	 * Flag, to indicate, that this object is a new created object
	 * @return boolean true, if the object is new 
	 */
	public boolean is___New()
	{
		return (___state == StateEnum.STATE_NEW); 
	}
			
	/**
	 * gets the state of the object
	 * @return StateEnum the state of the object
	 */
	public StateEnum get___State()
	{
		return ___state;
	}
			
	/** sets the state of the object
	 * @param state the state to set
	 */
	public void set___State(StateEnum state)
	{
		// The new state is decided by StateEnum.changeState from the current state and the
		// requested state, rather than assigned directly.
		___state = StateEnum.changeState(___state, state);
	}
			
	/** The version of the generator, that generated this java-object
	 * @return the generator version string
	 */
	public java.lang.String get___GeneratorVersion()
	{
		return ___generatorVersion;
	}
			
	/** 
	 * sets the createdAt-time of the object
	 * @param createdAt the time to set
	 */
	public void set___CreatedAt(java.lang.String createdAt)
	{
		this.___createdAt = createdAt;
	}
			
	/**
	 * gets the createdAt-time of the object
	 * @return String createdAt-time
	 */
	public java.lang.String get___CreatedAt() // $JL-COMPARE$
	{
		return this.___createdAt;
	}
			
	/** 
	 * sets the name of the user, that initiated the object-creation
	 * @param createdBy the username
	 */
	public void set___CreatedBy(java.lang.String createdBy)
	{
		this.___createdBy = createdBy;
	}
			
	/**
	 * gets the username, that created this object
	 * @return String username
	 */
	public java.lang.String get___CreatedBy() // $JL-COMPARE$
	{
		return this.___createdBy;
	}
			
	/** 
	 * sets the the last changed at attribute
	 * @param lastChangedAt the time to set
	 */
	public void set___LastChangedAt(java.lang.String lastChangedAt)
	{
		this.___lastChangedAt = lastChangedAt;
	}
			
	/**
	 * gets the the last changed at time of the object
	 * @return String lastChangedAt-time
	 */
	public java.lang.String get___LastChangedAt()  // $JL-COMPARE$
	{
		return this.___lastChangedAt;
	}
			
	/** 
	 * sets the name of the user, that initiated the object-change
	 * @param lastChangedBy the username
	 */
	public void set___LastChangedBy(java.lang.String lastChangedBy)
	{
		this.___lastChangedBy = lastChangedBy;
	}
			
	/**
	 * gets the username of the last object-changer
	 * @return String lastChangedBy-name
	 */
	public java.lang.String get___LastChangedBy()  // $JL-COMPARE$
	{
		return this.___lastChangedBy;
	}
			
	/** 
	 * sets the system-version, in which this object was created
	 * @param release the releaseversion
	 */
	public void set___Release(java.lang.String release)
	{
		this.___release = release;
	}
			
	/**
	 * gets the releaseversion of the object
	 * @return String the release-name
	 */
	public java.lang.String get___Release() // $JL-COMPARE$
	{
		return this.___release;
	}
			
	/** 
	 * sets the deprecation-status of an object in an integer
	 * @param deprecated the deprecation-status
	 */
	public void set___Deprecated(int deprecated)
	{
		this.___deprecated = deprecated;
	}
			
	/**
	 * gets the deprecation-status of an object
	 * @return int deprecation-id
	 */
	public int get___Deprecated()
	{
		return this.___deprecated;
	}
			
	/** Method to set own RefFeatured object as immediate composite
	 * @param feature the composite
	 */
	public void set___ImmediateComposite(RefFeatured feature)
	{
		___composite = feature;
	}
			


	/*
	 * copies all properties from other objects and sets this properties to its owns
	 * @param o
	 */	
	public void ___copy(IMMRObject o)
	{
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		// The composite is never copied and is reset to null. Associations, state and instantiator
		// are not copied either.
		this.___composite = null;
		
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy = o.get___CreatedBy(); 
		this.___lastChangedAt  = o.get___LastChangedAt();
		this.___lastChangedBy = o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();
	}

	/** returns the mofId of this IMI-object. 
	 * @return the mofId of this IMI-object
	 */
	public String get___MofId()
	{
		return ___mofId;
	}
			
	/** sets the mofId of this IMI-object. 
	 * @param mofId the mofId of this IMI-object
	 */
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
		// The M1 root package is stored as null, so refImmediatePackage treats it as having no
		// immediate package.
		if ( immediatePackage != null && ((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) 	this.___immediatePackage = null;
		else 	this.___immediatePackage = immediatePackage;
	}

	/** gets an ordered List of this object's instantiators (first entry is the most general instantiator) 
	 * @return java.util.List the list containing the instantiators  in instantiator-line
	 */
	public java.util.List get___ListOfInstantiators()
	{
		// Each ancestor is put at the front, so the most general instantiator comes first. For
		// example, with the chain this→A→B, the list is [B, A]. The loop never ends if the
		// instantiator chain forms a cycle.
		java.util.List list = new java.util.ArrayList(1);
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
	 * returns the instantiator of this object, i.e. the object that instantiated this object
	 * @return the instantiatong object or null, if it was not instantiated by another object
	 */ 
	public IMMRObject get___Instantiator()
	{
		return this.___instantiator;
	}
			
	/**
	 * sets the instantiator-object
	 * @param  instantiator the object, that was chosen as the instantiator of this object
	 */
	public void set___Instantiator(IMMRObject instantiator)
	{
		this.___instantiator = instantiator;
	}
			
	public boolean throwsConstraintViolations()
	{
		return true;
	}
			
	/*
	 * Set the AssociationsContainer and set some values
	 * @param associationImpl the AssociationsContainer containing the association
	 */	
	public void setAssociationImpl(AssociationsContainer associationImpl)
	{
		// The container must be set before any query or link call, because those calls dereference
		// ___associationImpl without a null check.
		___associationImpl = associationImpl;

		// The association id is taken from the qualified name, so ___qualifiedName must be set
		// before this call. Otherwise the id and the end info are registered under null.
		setAssociationId(___qualifiedName);

		// The first end is registered with multiplicity exactly 1 and the second with
		// 0..unbounded, where -1 stands for no upper limit.
		___associationImpl.addAssociationEndInfo(
			___qualifiedName,
			new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(1, 1, false, false),
			new com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl(0, -1, false, true),
			true, 
			false);
	}
			
	/** Returns the collection of all associated "Model elements" for the given object
	 *  according to the meta object of the either association end
	 * @param queryEnd the association end to query
	 * @param queryObject the element which gets queried
	 */
	public java.util.Collection refQuery(javax.jmi.reflect.RefObject queryEnd, javax.jmi.reflect.RefObject queryObject)
	{
		// The queryObject must be either of the class DataProvider (as an object of the DataProvider class can be in at the first end),
		// or of the class ProviderConnection (as an object of the ProviderConnection class can be in at the second end)
		if (( !(queryObject instanceof org.omg.cwm.foundation.softwaredeployment.DataProvider) ) && ( !(queryObject instanceof org.omg.cwm.foundation.softwaredeployment.ProviderConnection) ))
		{
			// The exception always names DataProvider as the expected type, even though
			// ProviderConnection is accepted too.
			throw new javax.jmi.reflect.TypeMismatchException( dataProviderClass == null ? dataProviderClass = classForName("org.omg.cwm.foundation.softwaredeployment.DataProvider") : dataProviderClass, queryObject, queryObject.refMetaObject() );
		}
		// The ends are resolved before ___aeFirst and ___aeSecond are compared.
		setAssociationEnds();
		if ( !___aeFirst.equals(queryEnd) && !___aeSecond.equals(queryEnd) )
		{
			throw new javax.jmi.reflect.InvalidCallException(queryEnd, queryEnd.refMetaObject());
		}
		return refQuery(((javax.jmi.model.AssociationEnd) queryEnd).getName(), queryObject);
	}
	
	/** Returns the collection of all provider connections for the given DataProvider
	 * @param queryObject the DataProvider for which the associated objects are searched
	 */
	public java.util.List queryFirstEnd(javax.jmi.reflect.RefObject queryObject)
	{
		if( (!(queryObject instanceof org.omg.cwm.foundation.softwaredeployment.DataProvider) ) )
		{
			throw new javax.jmi.reflect.TypeMismatchException( dataProviderClass == null ? dataProviderClass = classForName("org.omg.cwm.foundation.softwaredeployment.DataProvider") : dataProviderClass, queryObject, queryObject.refMetaObject() );
		}
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd( getAssociationId(), queryObject);
	}
	  
	
	/** Returns the collection of DataProviders for a given ProviderConnection
	 * @param queryObject the ProviderConnection for which the associated DataProviders are searched
	 */
	public java.util.List querySecondEnd(javax.jmi.reflect.RefObject queryObject)
	{
		if( (!(queryObject instanceof org.omg.cwm.foundation.softwaredeployment.ProviderConnection) ) )
		{
			// The expected type reported here is ProviderConnection.
			throw new javax.jmi.reflect.TypeMismatchException( providerConnectionClass == null ? providerConnectionClass = classForName("org.omg.cwm.foundation.softwaredeployment.ProviderConnection") : providerConnectionClass, queryObject, queryObject.refMetaObject() );
		}
		setAssociationEnds();
		return ___associationImpl.querySecondEnd( getAssociationId(), queryObject);
	}
	
	/** Returns a boolean indicating if a link exists both for the given objects in the association
	 * @param firstEnd DataProvider end of the association to query on.
	 * @param secondEnd ProviderConnection end of the association to query on.
	 * @return boolean true, if the given objects are part of the same association link or false otherwise
	 */
	public boolean refLinkExists(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
	{
		// A null end passes the type check, so the container decides how a missing end is matched.
		if (( firstEnd != null ) && !(firstEnd instanceof org.omg.cwm.foundation.softwaredeployment.DataProvider))
			throw new javax.jmi.reflect.TypeMismatchException(dataProviderClass == null ? dataProviderClass = classForName("org.omg.cwm.foundation.softwaredeployment.DataProvider") : dataProviderClass, firstEnd, firstEnd.refMetaObject() );
		if (( secondEnd != null ) && !(secondEnd instanceof org.omg.cwm.foundation.softwaredeployment.ProviderConnection))
			throw new javax.jmi.reflect.TypeMismatchException(providerConnectionClass == null ? providerConnectionClass = classForName("org.omg.cwm.foundation.softwaredeployment.ProviderConnection") : providerConnectionClass, secondEnd, secondEnd.refMetaObject() );
		setAssociationEnds();
		return ___associationImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
	}
			
	/** Add a relationship between the two given objects within the association
	 * @param firstEnd the object on the first end of the association
	 * @param secondEnd the object on the second end of the association
	 * @return boolean the result of the add-operation in the associations container
	 * @exception ClosureViolationException if the two objects belong to different outermost packages
	 *	and the closure rule is violated
	 */
	public boolean refAddLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
	{
		if (( firstEnd != null ) && !(firstEnd instanceof org.omg.cwm.foundation.softwaredeployment.DataProvider))
			throw new javax.jmi.reflect.TypeMismatchException(dataProviderClass == null ? dataProviderClass = classForName("org.omg.cwm.foundation.softwaredeployment.DataProvider") : dataProviderClass, firstEnd, firstEnd.refMetaObject() );
		if (( secondEnd != null ) && !(secondEnd instanceof org.omg.cwm.foundation.softwaredeployment.ProviderConnection))
			throw new javax.jmi.reflect.TypeMismatchException(providerConnectionClass == null ? providerConnectionClass = classForName("org.omg.cwm.foundation.softwaredeployment.ProviderConnection") : providerConnectionClass, secondEnd, secondEnd.refMetaObject() );
		// The closure rule compares outermost packages by identity, not by equals. A null end
		// passes the type checks above but fails here on the refOutermostPackage call.
		if (firstEnd.refOutermostPackage() != secondEnd.refOutermostPackage() )
		{
			// Links across outermost packages are refused only when both ends are M1 objects that
			// both report throwsConstraintViolations. If either end is not an M1 object, the
			// cross-package link is always refused.
			if (firstEnd instanceof IMMRObject && secondEnd instanceof IMMRObject)
			{				
				// compositum rule: 
				// both elements are m1-objects and therefore are created using a common repository and it is possible to
				// refer to mmrData here - thanks to interface-inheritance.
				 if ( ( ((IMMRObject) firstEnd).throwsConstraintViolations() && ((IMMRObject) secondEnd).throwsConstraintViolations() ))
				 {
				 	throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
				 }
			}
			else
			{
				throw new javax.jmi.reflect.ClosureViolationException(firstEnd, secondEnd);
			}
		}
		setAssociationEnds();
		return ___associationImpl.refAddLink( getAssociationId() , firstEnd, secondEnd);
	}
			
	/** Remove a relationship between the two given objects
	 * @param firstEnd the object on the first end of the association
	 * @param secondEnd the object on the second end of the association
	 * @return the result of the remove-operation in the associations container
	 */
	public boolean refRemoveLink(javax.jmi.reflect.RefObject firstEnd, javax.jmi.reflect.RefObject secondEnd)
	{
		if (( firstEnd != null ) && !(firstEnd instanceof org.omg.cwm.foundation.softwaredeployment.DataProvider))
			throw new javax.jmi.reflect.TypeMismatchException(dataProviderClass == null ? dataProviderClass = classForName("org.omg.cwm.foundation.softwaredeployment.DataProvider") : dataProviderClass, firstEnd, firstEnd.refMetaObject() );
		if (( secondEnd != null ) && !(secondEnd instanceof org.omg.cwm.foundation.softwaredeployment.ProviderConnection))
			throw new javax.jmi.reflect.TypeMismatchException(providerConnectionClass == null ? providerConnectionClass = classForName("org.omg.cwm.foundation.softwaredeployment.ProviderConnection") : providerConnectionClass, secondEnd, secondEnd.refMetaObject() );
		setAssociationEnds();
		return ___associationImpl.refRemoveLink( getAssociationId() , firstEnd, secondEnd);
	}
			
	
	/**
	 * Takes the first two association ends from the meta object's contents, if not yet set.
	 */
	private void setAssociationEnds()
	{
		// The ends are resolved lazily from the meta object and cached. Every query and link
		// operation calls this first, because refQuery(RefObject, RefObject) and refQuery(String,
		// RefObject) read ___aeFirst and ___aeSecond directly.
		if (___aeFirst == null || ___aeSecond == null)
		{
			// set association ends
			javax.jmi.model.Association assocMeta = (javax.jmi.model.Association) refMetaObject();
			Iterator iter = assocMeta.getContents().iterator();
			// The first AssociationEnd found in the meta object's contents becomes the first end,
			// and the next one becomes the second. Their order in getContents therefore decides
			// which end is which.
			while (iter.hasNext() && (___aeFirst == null || ___aeSecond == null))
			{
				Object content = iter.next();
				if (content instanceof javax.jmi.model.AssociationEnd)
				{
					if ( ___aeFirst == null )  ___aeFirst = (javax.jmi.model.AssociationEnd) content;
					else if  ( ___aeSecond == null ) ___aeSecond = (javax.jmi.model.AssociationEnd) content;
				}		
			}	
		}
	}
			
	/** the id of the association used internally within the container
	 * @return String the associationId 
	 */
	public java.lang.String getAssociationId()
	{
		return this.___associationId;
	}
			
	/** the id is set from the outside, it is used within the association  container
	 * @param associationId the internal associationId
	 */
	public void setAssociationId(java.lang.String associationId)
	{
		this.___associationId = associationId;
	}
			
	protected int getMofLayer() //$JL-UNUSED$
  {
    return 1;
  }
			
	/*
	 * returns a collection of all links included in this association
	 * @return Colection all links
	 */
	public java.util.Collection refAllLinks()
	{
		setAssociationEnds();
		return ___associationImpl.refAllLinks(getAssociationId());
	}
			
	/** Returns the collection of associated "Model elements" for the given object
	 *  according to the given association end name
	 * @param endName the name of the association end
	 * @param queryObject the element which gets queried 
	 */
	public Collection refQuery(String endName, RefObject queryObject) //$JL-EXC$
	{
		setAssociationEnds();
		Collection c = null;
		// The end name must exactly match the name of one of the two resolved ends, or else an
		// InvalidNameException is thrown.
		if (___aeFirst.getName().compareTo(endName) == 0)
			c = queryFirstEnd(queryObject);
		else if (___aeSecond.getName().compareTo(endName) == 0)
			c = querySecondEnd(queryObject);
		else
			throw new javax.jmi.reflect.InvalidNameException(endName);
		return c;
	}
			

	/**
	 * Returns the objects (for the first end of the association) involved in the given mofId's link
	 * @return java.util.List of links
	 */
	public java.util.List queryFirstEnd(String mofId) //$JL-EXC$
	{
		setAssociationEnds();
		return ___associationImpl.queryFirstEnd(getAssociationId(), mofId);
	}
			

	/**
	 * Returns the objects (for the second end of the association) involved in the given mofId's link
	 * @return java.util.List of links
	 */
	public java.util.List querySecondEnd(String mofId) //$JL-EXC$
	{
		setAssociationEnds();
		return ___associationImpl.querySecondEnd(getAssociationId(), mofId);
	}
			

	/*
	 * @see com.sap.ip.mmr.m1layer.IMMRAssociation#get___AssociationsContainer()
	 */
	public AssociationsContainer get___AssociationsContainer()
	{
		return ___associationImpl;
	}
			

	static Class refBaseObjectClass;
	// reference to the org.omg.cwm.foundation.softwaredeployment.DataProvider class
	static Class dataProviderClass;
	// reference to the org.omg.cwm.foundation.softwaredeployment.ProviderConnection class
	static Class providerConnectionClass;
	/**
	 * The class is loaded by name and cached in the static fields by the callers. A missing class
	 * is rethrown as NoClassDefFoundError, so callers see an Error rather than a checked
	 * exception.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
