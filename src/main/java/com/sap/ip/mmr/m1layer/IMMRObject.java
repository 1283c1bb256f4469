package com.sap.ip.mmr.m1layer;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;

import java.io.Serializable;
import java.util.List;

import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefPackage;

/**
 * <code>IMMRObject</code> is the interface to specify the set and get methods for the objects,
 * that are used to store some metadata about this object.
 * 
 */
public interface IMMRObject extends Serializable {

	// -------------------- get/set attributes -------------------

	/**
	 * returns the list of instantiatators
	 */
	public List get___ListOfInstantiators();

	/**
	 * get - this attribute specifies the object, that is responsible to work
	 * with the object (in the generic case within the server environment)
	 * 
	 * @return the instantiator
	 */
	public IMMRObject get___Instantiator();

	/**
	 * set - this attribute specifies the object, that is responsible to work
	 * with the object (in the generic case within the server environment)
	 * 
	 * @param instantiator
	 *            the instantiator to set
	 */
	public void set___Instantiator(IMMRObject instantiator);

	/**
	 * sets the variable to know in what repository the object is stored
	 * 
	 * @param repository
	 *            The repository to set.
	 */
	public void set___Repository(IRepository repository);

	/**
	 * returns the repository put the variable to know in what repository the
	 * object is stored
	 * 
	 * @return The repository.
	 */
	public IRepository get___Repository();

	/**
	 * get - this attribute specifies the unique identifier for the metadata
	 * element within the domain
	 * 
	 * @return the mofId
	 */
	public String get___MofId();	
	
	/**
	 * set - this attribute specifies the unique identifier for the metadata
	 * element within the domain
	 * 
	 * @param mofId
	 *            the mofId to set
	 */
	public void set___MofId(String mofId);

	/**
	 * get - this attribute specifies the qualified name of the attribute. The
	 * qualified name of a given name consists of the qualified name of its
	 * immediate package and its name itself. The format is [pkg][/version/][.]
	 * <nameobj> i.e. <package1>[/version/]<package2>[/version/]..
	 * <nameobj>
	 * 
	 * @return the qualifiedName
	 */
	public String get___QualifiedName();

	/**
	 * set - this attribute specifies the qualified name of the attribute. The
	 * qualified name of a given name consists of the qualified name of its
	 * immediate package and its name itself. The format is [pkg][/version/][.]
	 * <nameobj> i.e. <package1>[/version/]<package2>[/version/]..
	 * <nameobj>
	 * 
	 * @param qualifiedName
	 *            the qualifiedName to set
	 */
	public void set___QualifiedName(String qualifiedName);

	/**
	 * get - this attribute specifies the qualified name of the immediate
	 * package for this object. The format is [pkg][/version/] <package> i.e.
	 * <package1>[/version/][.]<package2>[/version/]..
	 * 
	 * @return the qualifiedNameImmediatePackage
	 */
	public String get___QualifiedNameImmediatePackage();

	/**
	 * set - this variable specifies the qualified name of the immediate package
	 * for this object. The format is [pkg][/version/] <package> i.e.
	 * <package1>[/version/][.]<package2>[/version/]..
	 * 
	 * @param qualifiedName
	 *            the qualifiedNameImmediatePackage to set
	 */
	public void set___QualifiedNameImmediatePackage(String qualifiedName);

	/**
	 * get - this attribute specifies the reference to the immediate package
	 * 
	 * @return the immediatePackage
	 */
	public RefPackage get___ImmediatePackage();

	/**
	 * set - this attribute specifies the reference to the immediate package
	 * 
	 * @param immediatePackage
	 *            the immediatePackage to set
	 */
	public void set___ImmediatePackage(RefPackage immediatePackage);

	/**
	 * get - this attribute specifies the internal state of the model
	 * 
	 * @return the stateMDR
	 */
	public StateEnum get___State();

	/**
	 * sets - this attribute specifies the new internal state of the model
	 * 
	 * @param state
	 */
	public void set___State(StateEnum state);

	/**
	 * returns the generator version of this object
	 * 
	 * @return
	 */
	public String get___GeneratorVersion();

	/**
	 * The interface method performs a copy of all the attribute values. This is
	 * a deep copy. All cares should be taken for the properly copying all the
	 * attribute values as well as the links of the model.
	 */
	public void ___copy(IMMRObject mmrObject);

	// exported methods

	/**
	 * set - this attribute specifies the date of creation
	 * 
	 * @param createdAt
	 *            the createdAt to set
	 */
	public void set___CreatedAt(String createdAt);

	/**
	 * get - this attribute specifies the date of creation
	 * 
	 * @return the createdAt
	 */
	public String get___CreatedAt();

	/**
	 * set - This attribute links to the metadata object that corresponds to the
	 * author of this object.
	 * 
	 * @param createdBy
	 *            the createdBy to set
	 */
	public void set___CreatedBy(String createdBy);

	/**
	 * get - This attribute links to the metadata object that corresponds to the
	 * author of this object.
	 * 
	 * @return the createdBy
	 */
	public String get___CreatedBy();

	/**
	 * set - The timestamp of the last change is contained in this attribute.
	 * 
	 * @param lastChangedAt
	 *            the lastChangedAt to set
	 */
	public void set___LastChangedAt(String lastChangedAt);

	/**
	 * get - The timestamp of the last change is contained in this attribute.
	 * 
	 * @return the lastChangedAt
	 */
	public String get___LastChangedAt();

	/**
	 * set - This link points to the user instance (the name of the user) that
	 * has entered the last change.
	 * 
	 * @param lastChangedBy
	 *            the lastChangedBy to set
	 */
	public void set___LastChangedBy(String lastChangedBy);

	/**
	 * get - This link points to the user instance (the name of the user) that
	 * has entered the last change.
	 * 
	 * @return the lastChangedBy
	 */
	public String get___LastChangedBy();

	/**
	 * set - In this attribute the release number is contained.
	 * 
	 * @param release
	 *            the release to set
	 */
	public void set___Release(String release);

	/**
	 * get - In this attribute the release number is contained.
	 * 
	 * @return the release
	 */
	public String get___Release();

	/**
	 * set - The deprecation counts the number, how often the metadata element
	 * has been deprecated.
	 * 
	 * @param deprecated
	 *            the deprecated to set
	 */
	public void set___Deprecated(int deprecated);

	/**
	 * get - The deprecation counts the number, how often the metadata element
	 * has been deprecated.
	 * 
	 * @return the deprecated
	 */
	public int get___Deprecated();

	/**
	 * returns the associations container for this object
	 * 
	 * @return the AssociationsContainer
	 */
	public AssociationsContainer get___AssociationsContainer();

	/**
	 * Returns whether constraint violations are thrown.
	 */
	public boolean throwsConstraintViolations();

	/**
	 * defines the composite relationship
	 * 
	 * @param container
	 *            the composite
	 */
	public void set___ImmediateComposite(RefFeatured container);


}
