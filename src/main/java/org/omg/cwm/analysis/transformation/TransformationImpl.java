package org.omg.cwm.analysis.transformation;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class TransformationImpl   implements Serializable
	,com.sap.ip.mmr.m1layer.IMMRObject
,Transformation	
{

/* object members */ 

/** serialVersionUID */
static final long serialVersionUID = 1544091881L;

/** location to log messages on */
protected static final Location ___location =
  Utilities.getUtilities().getLocation(
    (TransformationImpl.refBaseObjectClass == null ?
     (TransformationImpl.refBaseObjectClass =
      classForName("javax.jmi.reflect.RefBaseObject")) :
     TransformationImpl.refBaseObjectClass));
	
	
	/** MofId of the object, which is unique inside the repository */
	protected String ___mofId;
	
	/** state of the object (new, storeable (committed), changed, deleted) */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	
	/** Version of the generator */
	protected final String ___generatorVersion = "1.1.1";
	
	/** A reference to the Repository to which the object belongs to */
	protected transient IRepository ___repository;
	
	/** A reference to the meta object of the object */
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	
	/** If this object is part of a composite, a reference to the composite*/
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	
	/** A reference to the instantiator of the object */
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
	
	/** The technical information is stored for meta attributes like qualified name, times, users, release and deprecated */
	protected java.lang.String ___createdAt;
	
	protected java.lang.String ___createdBy;
	
	protected java.lang.String ___lastChangedAt;
	
	protected java.lang.String ___lastChangedBy;
	
	protected java.lang.String ___release;
	
	protected int ___deprecated;
	
	protected java.lang.String ___qualifiedName;
	
	protected java.lang.String ___qualifiedNameImmediatePackage;
	
	protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;
	
	/** The attribute instance variables */
	private java.lang.String __name;
	private org.omg.cwm.objectmodel.core.VisibilityKind __visibility;
	private org.omg.cwm.objectmodel.core.ProcedureExpression __function;
	private java.lang.String __functionDescription;
	private boolean __isPrimary = false;
	
	
	
	/** blank constructor which doesn't take any parameters */
	public TransformationImpl() {
	}
	
	/** Constructor with the repository as a parameter which initializes the repository
	 *  and mofId
	 */
	public TransformationImpl( IRepository repository ) {
		___repository = repository;
		___mofId = Repository.createMofId();
	}
					




	
	public String getName() {
	 return __name;	 
	}

	public void setName( String newValue ) {
      __name = newValue;
	
    // Every setter reports a change through set___State, so a new object is never moved straight
    // to changed here; StateEnum decides the resulting state.
    set___State(StateEnum.STATE_CHANGED);
	}
	
	public VisibilityKind getVisibility() {
	 return __visibility;	 
	}

	public void setVisibility( VisibilityKind newValue ) {
      __visibility = newValue;
	
    set___State(StateEnum.STATE_CHANGED);
	}
	
	public ProcedureExpression getFunction() {
	 return __function;	 
	}

	/**
	 * Enforces single ownership of the expression. A value already owned by a different composite
	 * is rejected with CompositionViolationException. Setting the expression this object already
	 * owns is allowed, and null skips the ownership step entirely.
	 */
	public void setFunction( ProcedureExpression newValue ) 
	{
		
		if (newValue != null)
		{
			// The check runs before ownership is claimed, so a rejected call leaves both this
			// object and the argument unchanged.
			if (
			   ((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != null
			   && ((javax.jmi.reflect.RefObject)newValue).refImmediateComposite() != this
			   )
			{
				throw new javax.jmi.reflect.CompositionViolationException(newValue, null);
			}
		 	((IMMRObject)newValue).set___ImmediateComposite(this);
	    }
		 
      __function = newValue;
	
    set___State(StateEnum.STATE_CHANGED);
	}
	
	public String getFunctionDescription() {
	 return __functionDescription;	 
	}

	public void setFunctionDescription( String newValue ) {
      __functionDescription = newValue;
	
    set___State(StateEnum.STATE_CHANGED);
	}
	
	public boolean isPrimary() {
	 return __isPrimary;	 
	}

	public void setPrimary( boolean newValue ) {
      __isPrimary = newValue;
	
    set___State(StateEnum.STATE_CHANGED);
	}


						
	public java.util.Collection getClientDependency() {
		// Association features are not cached; each call queries the repository's associations
		// container. This needs ___repository to be set, which the blank constructor leaves null
		// until set___Repository or ___copy runs.
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}
		
	
						
	public java.util.Collection getConstraint() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementConstraint", this);
	}
		
	
						
	public java.util.Collection getImporter() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ImportedElements", this);
	}
	
	
	public org.omg.cwm.objectmodel.core.Namespace getNamespace() {
		// Only the first ElementOwnership link is used. With no link, or a null list, this returns
		// null.
		java.util.List list = ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
		Object o = null;
		if ( ( list != null ) && ( list.size()>0 ) )
	      o = list.iterator().next();
		return (org.omg.cwm.objectmodel.core.Namespace)o;
	}
	
	public void setNamespace( org.omg.cwm.objectmodel.core.Namespace newValue ) {
		// Adds an ownership link through the associations container rather than storing a field.
		___repository.getAssociationsContainer(1).refAddLink("org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue);
	}
	
	public java.util.Collection getOwnedElement() {
		// Queries the second end of ElementOwnership, the reverse direction of getNamespace.
		return ___repository.getAssociationsContainer(1).querySecondEnd("org.omg.cwm.objectmodel.Core.ElementOwnership", this);
	}
		
	
						
	public java.util.Collection getSource() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Transformation.TransformationSource", this);
	}
		
	
						
	public java.util.Collection getTarget() {
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.analysis.Transformation.TransformationTarget", this);
	}
		
	
						
	public java.util.Collection getUse() {
		// Uses the same DependencyClient association as getClientDependency, so both return the
		// same links.
		return ___repository.getAssociationsContainer(1).queryFirstEnd("org.omg.cwm.objectmodel.Core.DependencyClient", this);
	}
		
	
		
	/** Constructor initializing the repository, mofId and all attributes */
  public TransformationImpl(
     IRepository repository
	
 
	
	, String name, VisibilityKind visibility, ProcedureExpression function, String functionDescription, boolean isPrimary
		) {
		
 
	
		 
		// Unlike setFunction, this constructor stores function without claiming ownership of it
		// and leaves the state at new.
		___repository = repository;
		___mofId = Repository.createMofId();
	 
	

	 
		 
		
		__name = name;
		__visibility = visibility;
		__function = function;
		__functionDescription = functionDescription;
		__isPrimary = isPrimary;
		
	
	}

	
 
	
	/** generic method for turning the object into a string */
	public String toString() {
	  // Each value longer than 20 characters is cut to 20 plus "..."; a 25-character name shows
	  // its first 20 characters followed by "...". Output looks like
	  // "Q::id(name='x',visibility='v',function='null',functionDescription='null',isPrimary='false',)",
	  // including the trailing comma before the closing bracket.
	  int maxValueLen = 20;
	String str = ___qualifiedName + "::" + ___mofId + "(";
	Object atrV;
	String atrValue;
		
	
				
			// Values are read through refGetValue, so every listed name must stay known to that
			// method or toString throws.
			atrV = refGetValue( "name" );
			
			if( atrV == null )
			    atrValue = null;
			else
				atrValue =  atrV.toString();
			
			if( atrValue != null && atrValue.length() > maxValueLen )
			{
				atrValue = atrValue.substring( 0, maxValueLen ) + "...";
			}
			
			
			
			str += "name='" + atrValue + "'";
			str += ',';			

				
			atrV = refGetValue( "visibility" );
			
			if( atrV == null )
			    atrValue = null;
			else
				atrValue =  atrV.toString();
			
			if( atrValue != null && atrValue.length() > maxValueLen )
			{
				atrValue = atrValue.substring( 0, maxValueLen ) + "...";
			}
			
			
			
			str += "visibility='" + atrValue + "'";
			str += ',';			

				
			atrV = refGetValue( "function" );
			
			if( atrV == null )
			    atrValue = null;
			else
				atrValue =  atrV.toString();
			
			if( atrValue != null && atrValue.length() > maxValueLen )
			{
				atrValue = atrValue.substring( 0, maxValueLen ) + "...";
			}
			
			
			
			str += "function='" + atrValue + "'";
			str += ',';			

				
			atrV = refGetValue( "functionDescription" );
			
			if( atrV == null )
			    atrValue = null;
			else
				atrValue =  atrV.toString();
			
			if( atrValue != null && atrValue.length() > maxValueLen )
			{
				atrValue = atrValue.substring( 0, maxValueLen ) + "...";
			}
			
			
			
			str += "functionDescription='" + atrValue + "'";
			str += ',';			

				
			atrV = refGetValue( "isPrimary" );
			
			if( atrV == null )
			    atrValue = null;
			else
				atrValue =  atrV.toString();
			
			if( atrValue != null && atrValue.length() > maxValueLen )
			{
				atrValue = atrValue.substring( 0, maxValueLen ) + "...";
			}
			
			
			
			str += "isPrimary='" + atrValue + "'";
			str += ',';			
	
	str +=  ")";
	return str;
}

	/** internal generic MOF method for returning the MetaObject of an object. */
	public RefObject refMetaObject() {
	
		 // The meta object is looked up by its fixed qualified name on every call.
		 return ___repository.selectM2ByName("org.omg.cwm.analysis.Transformation.Transformation", false);
	}
	
	/** internal generic MOF method for returning the owning Package which is holding
	    the class extent of an object */
	public RefPackage refImmediatePackage() {
		// The M1 root package counts as having no immediate package. Otherwise the package is
		// looked up once from its stored qualified name and then cached.
		if ( ___immediatePackage != null ) {
			if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName() ) )
				return null;
		} else if ( ( ___qualifiedNameImmediatePackage != null )
		    && ( ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 ) )
 		   ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
		return ___immediatePackage;
	}
	
	/** internal generic MOF method for returning the outermost Package which (possibly
	    transitively) includes this package's extent */
	public RefPackage refOutermostPackage() {
		// Returns the M1 top-level package of the repository when there is no package or the
		// package is the root. Otherwise it walks up through the package's own refOutermostPackage.
		RefPackage rp = refImmediatePackage();
		if ( rp == null )
			return this.___repository.getTopLevelPackageM1();
		if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName() ) )
			return this.___repository.getTopLevelPackageM1();
		if ( ( rp != null ) && ( ! rp.equals( this ) ) ) {
			RefPackage rp_ = rp.refOutermostPackage();
			if ( rp_ != null )
				rp = rp_;
		}
		return rp;
	}
	
	/** internal generic MOF method for returning the MofId of an object */
	public String refMofId() {
		return ___mofId;
	}
	

	

		
	public java.util.Collection refVerifyConstraints(boolean deep)
	{
		
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints(this, deep);
		
	}
	
	/** internal generic MMR method for returning the Repository where the object is stored in */
	public com.sap.ip.mmr.IRepository get___Repository() { 
		return this.___repository; 
	}
	public void set___Repository( IRepository repository ) { 
		this.___repository = repository; 
	}
	
	/** checks if two objects are the same.
	  *
	  * @param  other  the other object to compare to
	  *  @return true the MofIds are the same, if other is a RefObject, or the Strings are the same
	  */
	public boolean equals(Object other) {
		// Matches on MofId, taking it from a RefBaseObject or from a plain String. Any other
		// argument, including null, compares against null and gives false. This needs ___mofId to
		// be non-null.
		String otherMofId = null;
		if ( other instanceof RefBaseObject )
			otherMofId = ((RefBaseObject)other).refMofId();
		else if ( other instanceof String )
			otherMofId = (String)other;
		return ___mofId.equals(otherMofId);
	}
	
	/** internal generic MOF method for returning the hash code (required wenn equals is overwritten) */
	public int hashCode() {
		// Based on the MofId, consistent with equals.
		return ___mofId.hashCode();
	}
	
	/** checks if the object has been changed inside the current transaction */
	public boolean is___Changed() {
	  return ___state == StateEnum.STATE_CHANGED;
	}
	
	/** checks if the object has only been created in the current transaction */
	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}
	
	/** internal MMR method for returning the state of the object */
	public StateEnum get___State() {
		return ___state;
	}
	
	/** internal MMR method for setting the state of the object */
	public void set___State(final StateEnum state) {
		// The requested state is combined with the current one by StateEnum.changeState rather
		// than overwriting it.
		___state = StateEnum.changeState(___state, state);
	}
		
	
	/** internal MMR method for returning the version of the generator
	 *  which has been used to create the class */
	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}
	
	public void set___CreatedAt(java.lang.String createdAt) {
		___createdAt = createdAt;
	}
	public java.lang.String get___CreatedAt() {
		return ___createdAt;
	}
	public void set___CreatedBy(java.lang.String createdBy) {
		___createdBy = createdBy;
	}
	public java.lang.String get___CreatedBy() {
		return ___createdBy;
	}
	public void set___LastChangedAt(java.lang.String lastChangedAt) {
		___lastChangedAt = lastChangedAt;
	}
	public java.lang.String get___LastChangedAt() {
		return ___lastChangedAt;
	}
	public void set___LastChangedBy(java.lang.String lastChangedBy) {
		___lastChangedBy = lastChangedBy;
	}
	public java.lang.String get___LastChangedBy() {
		return ___lastChangedBy;
	}
	public void set___Release(java.lang.String release) {
		___release = release;
	}
	public java.lang.String get___Release() {
		return ___release;
	}
	public void set___Deprecated(int deprecated) {
		___deprecated = deprecated;
	}
	public int get___Deprecated() {
		return ___deprecated;
	}
	
	public void set___ImmediateComposite( javax.jmi.reflect.RefFeatured feature ) {
		___composite = feature;
	}

	
	/** internal MMR method for copying all the attributes from another IMMRObject */
	public void ___copy( IMMRObject o ) {
		// Copies identity, package and audit data. The composite is cleared because it is
		// transient, while state and instantiator are left as they are. Attribute values are
		// copied only when the source is a Transformation.
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		___composite = null; // transient
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
	
		if ( o instanceof Transformation ) {
		
		
			__name = ((Transformation)o).getName();
		
		
		
		
			__visibility = ((Transformation)o).getVisibility();
		
		
		
		
			__function = ((Transformation)o).getFunction();
		
		
		
		
			__functionDescription = ((Transformation)o).getFunctionDescription();
		
		
		
		
			__isPrimary = ((Transformation)o).isPrimary();
		
		
		
  		}
	}
	
	public java.lang.String get___MofId() {
		return this.___mofId;
	}
	
	public void set___MofId( java.lang.String mofId ) {
		this.___mofId = mofId;
	}
	
	public java.lang.String get___QualifiedName() {
		return this.___qualifiedName;
	}
	
	public java.lang.String get___QualifiedNameImmediatePackage() {
		return this.___qualifiedNameImmediatePackage;
	}
	
	public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
		return this.___immediatePackage;
	}
	
	public void set___QualifiedName( java.lang.String qualifiedName ) {
		this.___qualifiedName = qualifiedName;
	}
	
	public void set___QualifiedNameImmediatePackage( java.lang.String qualifiedNameImmediatePackage ) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	
	public void set___ImmediatePackage( javax.jmi.reflect.RefPackage immediatePackage ) {
		// The M1 root package is stored as null, matching how refImmediatePackage treats it.
		if ( ( immediatePackage != null )
		    && ( ((IMMRObject)immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ) ) )
			this.___immediatePackage = null;
		else
			this.___immediatePackage = immediatePackage;
	}
	
	/** internal MMR method for returning a List of IMMRObjects which instantiate this object */
	public List get___ListOfInstantiators() {
		// Walks the instantiator chain and inserts each parent at the front, so the outermost
		// comes first: for this→P1→P2 the result is [P2, P1]. Without an instantiator the list is
		// empty.
		ArrayList list = new ArrayList( 1 );
		IMMRObject parent = get___Instantiator();
		while ( parent != null ) {
			if ( list.size() == 0 )
				list.add( parent );
		 	else
				list.add( 0, parent );
			parent = parent.get___Instantiator();
		}
		return list;
	}
	
	/** internal MMR method for getting the instantiator of an object */
	public IMMRObject get___Instantiator() {
		return this.___instantiator;
	}
	
	/** internal MMR method for setting the instantiator of an object */
	public void set___Instantiator( IMMRObject instantiator ) {
		this.___instantiator = instantiator;
	}
	
	 /**
	  *  turns warnings on feature changes into exceptions
      */
	public boolean throwsConstraintViolations() {
		return true;
	}

	
		
	/** sets value of a feature, navigates directly to the fast implementation */
	public void refSetValue( javax.jmi.reflect.RefObject feature, Object value) {
		if( feature != null 
		 && feature instanceof ModelElement
		 )
		refSetValue( ((ModelElement)feature).getName(), value );
	}
	
	/** sets value of a feature, slow method */
	public void refSetValue( String featureName, Object value) {
		
         // A null name raises InvalidNameException, and a name matched by no branch raises
         // InvalidCallException.
         if ( featureName == null )
			throw new InvalidNameException( featureName );

		if( featureName.compareTo("name") == 0) {
		    __name = (String)value;
			
    set___State(StateEnum.STATE_CHANGED);
		    return;
		} else if( featureName.compareTo("visibility") == 0) {
		    __visibility = (VisibilityKind)value;
			
    set___State(StateEnum.STATE_CHANGED);
		    return;
		} else if( featureName.compareTo("function") == 0) {
		    __function = (ProcedureExpression)value;
			
    set___State(StateEnum.STATE_CHANGED);
		    return;
		} else if( featureName.compareTo("functionDescription") == 0) {
		    __functionDescription = (String)value;
			
    set___State(StateEnum.STATE_CHANGED);
		    return;
		} else if( featureName.compareTo("isPrimary") == 0) {
		    // Needs a Boolean; a null value here throws NullPointerException.
		    __isPrimary = ((Boolean)value).booleanValue();
			
    set___State(StateEnum.STATE_CHANGED);
		    return;
		} else if( featureName.compareTo("clientDependency") == 0 ) {
			addToLinks(getClientDependency(), value);
			return;
		} else if( featureName.compareTo("constraint") == 0 ) {
			addToLinks(getConstraint(), value);
			return;
		} else if( featureName.compareTo("importer") == 0 ) {
			addToLinks(getImporter(), value);
			return;
		} else if( featureName.compareTo("namespace") == 0 ) {
			// The namespace branch goes through setNamespace, so it adds an ownership link.
			setNamespace( (org.omg.cwm.objectmodel.core.Namespace)value );
			return;
		} else if( featureName.compareTo("ownedElement") == 0 ) {
			addToLinks(getOwnedElement(), value);
			return;
		} else if( featureName.compareTo("source") == 0 ) {
			addToLinks(getSource(), value);
			return;
		} else if( featureName.compareTo("target") == 0 ) {
			addToLinks(getTarget(), value);
			return;
		} else if( featureName.compareTo("use") == 0 ) {
			addToLinks(getUse(), value);
			return;
		}
		throw new InvalidCallException( featureName, null, "refSetValue()" );
	}

	private static void addToLinks(java.util.Collection links, Object value) {
		if (value instanceof java.util.Collection) links.addAll((java.util.Collection) value);
		else links.add(value);
	}
	
	/** gets value of a feature by MOF object, navigates directly to the fast implementation */
	public Object refGetValue( javax.jmi.reflect.RefObject feature ) {
		// A feature that is not a ModelElement yields null instead of an exception.
		if ( feature instanceof ModelElement ) {
			return this.refGetValue( ((ModelElement)feature).getName() );
		}
		return null;
	}
	
	/** gets value of a feature, slow method */
	public Object refGetValue( String featureName ) {
		if ( featureName == null )
			throw new InvalidNameException( featureName );

		if( featureName.compareTo("name") == 0) {
		    return __name;
		}
		if( featureName.compareTo("visibility") == 0) {
		    return __visibility;
		}
		if( featureName.compareTo("function") == 0) {
		    return __function;
		}
		if( featureName.compareTo("functionDescription") == 0) {
		    return __functionDescription;
		}
		if( featureName.compareTo("isPrimary") == 0) {
		    // The boolean is boxed so it can be returned as Object.
		    return new Boolean(__isPrimary );
		}
		if( featureName.compareTo("clientDependency") == 0 ) {
			return getClientDependency();
		}
		if( featureName.compareTo("constraint") == 0 ) {
			return getConstraint();
		}
		if( featureName.compareTo("importer") == 0 ) {
			return getImporter();
		}
		if( featureName.compareTo("namespace") == 0 ) {
			return getNamespace();
		}
		if( featureName.compareTo("ownedElement") == 0 ) {
			return getOwnedElement();
		}
		if( featureName.compareTo("source") == 0 ) {
			return getSource();
		}
		if( featureName.compareTo("target") == 0 ) {
			return getTarget();
		}
		if( featureName.compareTo("use") == 0 ) {
			return getUse();
		}
		throw new InvalidCallException( featureName, null, "refGetValue" );
	}
	
	/** invoke operation by MOF object */
	public Object refInvokeOperation( javax.jmi.reflect.RefObject requestedOperation,
									                  java.util.List args )
									throws javax.jmi.reflect.RefException {
	  // No operations exist for this class, so both invoke methods always return null.
	  return null;
	}
	
	/** invoke operation by MOF name */
	public Object refInvokeOperation( String requestedOperation,
									                  java.util.List args )
			        throws javax.jmi.reflect.RefException {
	  return null;
	}						  
	
	public boolean refIsInstanceOf( javax.jmi.reflect.RefObject objType, boolean considerSubtypes ) {
		boolean flag = false;
		javax.jmi.model.MofClass mc = (javax.jmi.model.MofClass)objType;
		// First tests for an exact match on the encoded qualified name. With considerSubtypes, it
		// then checks whether objType appears among the meta object's supertypes.
		flag = ___qualifiedName.compareTo( Utilities.getUtilities().encodeQualifiedName( mc.getQualifiedName() ) ) == 0;
		if ( ( ! flag ) && ( considerSubtypes ) ) {
			javax.jmi.model.MofClass mo = (javax.jmi.model.MofClass)this.refMetaObject();
			Iterator i = mo.allSupertypes().iterator();
			while ( i.hasNext() && ! flag ) {
				javax.jmi.model.MofClass mcs = (javax.jmi.model.MofClass)i.next();
				flag = flag = mc.getQualifiedName().equals( mcs.getQualifiedName() );
			}
		}
		return flag;
	}
	
	/** internal generic MOF method for returning the class of an object */
	public javax.jmi.reflect.RefClass refClass() {
		RefPackage p = this.refImmediatePackage();
		// The class name is the text after the last '.'. A name without a dot is used whole, since
		// lastIndexOf gives -1.
		int n = ___qualifiedName.lastIndexOf( '.' );
		String name = ___qualifiedName.substring( n + 1 );
		return p.refClass( name );
	}
	
	public javax.jmi.reflect.RefFeatured refImmediateComposite() {
		return ___composite;
	}
	
	public javax.jmi.reflect.RefFeatured refOutermostComposite() {
		return (javax.jmi.reflect.RefFeatured)this;
	}
	
	public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
	  return null;
	}
	
	/** the MMR delete interface */
	public void refDelete() {
	  // Owned elements are deleted first; this object itself is skipped to avoid recursing into
	  // refDelete. Every collected object, this one included, then loses all its M1 links. Finally
	  // the instance is removed from its class extent.
	  ___composite = null;
	  List list = new LinkedList();
	  Collection c = null;
	  Iterator i = null;
	  RefObject ro = null;
	
		  
			 c = (java.util.Collection)this.refGetValue( "ownedElement" );
			 i = c.iterator();
			 while ( i.hasNext() ) {
				ro = (RefObject)i.next();
				if ( ( ro != null ) 
		    )
					list.add( ro );
		     }
	  list.add( this );
	  i = list.iterator();
	  while ( i.hasNext() ) {
	 	  ro = (RefObject)i.next();
		  if ( ro != null ) {
			if ( ! ro.equals( this ) )
		 		ro.refDelete();
  		    ___repository.removeAllLinksM1( ro );
		  }
	  }
	  RefClass rcl = refClass();
	  ((IRefClass)rcl).deleteInstance( this );
	}
	
	static Class classForName(String className) {
		try {
		  return Class.forName(className);
		} catch (ClassNotFoundException e) {
		  // Turns the checked exception into an Error so the method can be used in a static field
		  // initializer.
		  throw new NoClassDefFoundError(e.getMessage());
		}
	}	


	static Class refBaseObjectClass;

	
}
