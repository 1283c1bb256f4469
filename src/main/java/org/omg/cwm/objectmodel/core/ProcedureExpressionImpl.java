/*
 * Holds a procedure expression, a body string and a language string, as a repository object with a
 * MOF id, a lifecycle state and audit metadata. Typed setters and refSetValue write the fields
 * directly and then request STATE_CHANGED. refGetValue and refSetValue dispatch on the feature
 * names "body" and "language". refImmediatePackage lazily resolves the package from its stored
 * qualified name through the repository. refOutermostPackage, refClass and refDelete build on that
 * lookup, so the repository and qualified names must be set before these calls. Equality and
 * hashing rest only on the MOF id.
 */
package org.omg.cwm.objectmodel.core;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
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

import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

/**
@see ProcedureExpression
*/
public class ProcedureExpressionImpl
	implements 
		Serializable,
		IMMRObject,
		ProcedureExpression
{
	/**
	 * Default deserialization does not run field initializers, so every transient field, ___state
	 * included, comes back null.
	 */
	final static long serialVersionUID = 1207735915L;
	
	/**
	 * Starts null and is filled once by the ___location initializer below, which runs after this
	 * declaration.
	 */
	static Class refBaseObjectClass;

	/**
	 * The conditional assignment loads RefBaseObject on first use and stores it in
	 * refBaseObjectClass for reuse.
	 */
	protected final static Location ___location = Utilities.getUtilities().getLocation(
		refBaseObjectClass == null 
			?	refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject") 
			:	refBaseObjectClass
		);

	/**
	 * Identity of the object: equals and hashCode read it. With the no-argument constructor it
	 * stays null until set___MofId or ___copy sets it.
	 */
	protected String ___mofId;
	
	/**
	 * Changed only through StateEnum.changeState, which decides each transition from the current
	 * state.
	 */
	protected transient StateEnum ___state = StateEnum.STATE_NEW;
	
	protected final String ___generatorVersion = "1.1.1";
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;

	/**
	 * Reset to null by both ___copy and refDelete.
	 */
	protected transient RefFeatured ___composite = null;
	
	protected transient IMMRObject ___instantiator;
	
	protected String ___createdAt;
	
	protected String ___createdBy;

	protected String ___lastChangedAt;
	
	protected String ___lastChangedBy;
	
	protected String ___release;

	protected int ___deprecated;

	/**
	 * toString prints it, refIsInstanceOf compares it, and refClass takes the segment after its
	 * last dot.
	 */
	protected String ___qualifiedName;
	
	/**
	 * Resolved into ___immediatePackage on demand by refImmediatePackage.
	 */
	protected String ___qualifiedNameImmediatePackage;
	
	/**
	 * Cache for the resolved package. Null stands both for "not yet resolved" and for the M1 root
	 * package.
	 */
	protected transient RefPackage ___immediatePackage = null;
		
	private String __body;
	private String __language = null;

public String getBody()
		{
		return this.__body; 
		}

public void setBody(String newValue)
		{
		this.__body = newValue; 
		// The resulting state depends on StateEnum.changeState and the current state, not on this
		// call alone.
		this.set___State(StateEnum.STATE_CHANGED);
		}

public String getLanguage()
		{
		return this.__language; 
		}

public void setLanguage(String newValue)
		{
		this.__language = newValue; 
		this.set___State(StateEnum.STATE_CHANGED);
		}


/**
 * Leaves the repository and MOF id null. Both must be set before equals, hashCode or any
 * navigation is used.
 */
public ProcedureExpressionImpl()
		{
		}
	public ProcedureExpressionImpl(
		IRepository repository
		)
	{
		___repository	= repository;
		// Each instance gets a newly created MOF id.
		___mofId		= Repository.createMofId();
	}
	public ProcedureExpressionImpl(
		IRepository repository,
		String body,
		String language
		)
	{
		___repository	= repository;
		___mofId		= Repository.createMofId();
		// Initial values are assigned directly, so the state stays STATE_NEW.
		this.__body		= body;
		this.__language	= language;
	}
	public String toString()
	{
			// Each value longer than 20 characters is cut. A 25-character body prints as its first
			// 20 characters plus "...". A null value prints as 'null'.
			final int maxValueLen = 20;
			String str = ___qualifiedName + "::" + ___mofId + "(";
			Object atrV = refGetValue("body");
			String atrValue = (atrV == null)? null : atrV.toString();
			if ((atrValue != null) && (atrValue.length() > maxValueLen))
			{
				atrValue = atrValue.substring(0, maxValueLen) + "...";
			}
			str += "body='" + atrValue + "'";
			
		str += ",";
			atrV = refGetValue("language");
			atrValue = (atrV == null)? null : atrV.toString();
			if ((atrValue != null) && (atrValue.length() > maxValueLen))
			{
				atrValue = atrValue.substring(0, maxValueLen) + "...";
			}
			str += "language='" + atrValue + "'";
		str += ")";
		return str;
	}
	public RefObject refMetaObject()
	{
		// Looks the metaclass up by its fixed qualified name on every call. Nothing is cached.
		return ___repository.selectM2ByName( "org.omg.cwm.objectmodel.Core.ProcedureExpression", false);
	}
	
	public RefPackage refImmediatePackage()
	{
		if (___immediatePackage != null)
		{
			// A cached root package is reported as null, so callers never receive the M1 root
			// here.
			if( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName())
				) {
				return null;
			}
		}
		else if ( ___qualifiedNameImmediatePackage != null
				 && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)
		{
			// Resolves from the repository's top-level M1 package and caches the result. A null or
			// root name leaves the cache null.
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
		}
		return ___immediatePackage;
	}
	
	/**
	 * Returns the M1 top-level package when there is no immediate package or it is the root.
	 * Otherwise the immediate package's own outermost package is used when it is non-null.
	 */
	public RefPackage refOutermostPackage()
	{
		RefPackage outermost;
		RefPackage rp = refImmediatePackage();
		if (rp == null)
		return ___repository.getTopLevelPackageM1();
		
		if( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName())
			)
		{
			return ___repository.getTopLevelPackageM1();
		}
		
		if ((rp != null) && (!rp.equals(this)))
		{
			// Delegates upward. If the package reports no outermost package, the immediate package
			// itself is returned.
			outermost = rp.refOutermostPackage();
			if (outermost != null)
			{
				rp = outermost;
			}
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
		// deepVerify is passed through unchanged to a new Verifyer.
		return v.refVerifyConstraints( this, deepVerify);
	}

	public IRepository get___Repository()
	{
		return ___repository;
	}
	public void set___Repository( IRepository repository )
	{
		___repository = repository;
	} 
	public boolean equals(Object other)
	{
		String otherMofId = null;
		// Accepts either another repository object or a bare MOF id string. Any other argument
		// yields a null id, and the result is false.
		if (other instanceof RefBaseObject)
		{
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else
	    if (other instanceof String)
		{
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}
	public int hashCode()
	{
		// Matches equals, which also compares only MOF ids.
		return ___mofId.hashCode();
	}
	public boolean is___Changed()
	{
		return ( ___state == StateEnum.STATE_CHANGED );
	}
	public boolean is___New()
	{
		return ( ___state == StateEnum.STATE_NEW );
	}

	public StateEnum get___State()
	{
		return ___state;
	}
	public void set___State( StateEnum state )
	{
		___state = StateEnum.changeState( ___state, state );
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
	 * Takes identity, names, package and audit data from o. The attributes are copied only when o
	 * is a ProcedureExpression. State and instantiator are left as they were.
	 */
	public void ___copy( IMMRObject o )
	{
		___mofId				=			o.get___MofId();
		___repository			= 			o.get___Repository();
		___qualifiedName		=			o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage		= 			o.get___ImmediatePackage();
		// The copy is never attached to o's composite.
		___composite			=			null;

		___createdAt			= 			o.get___CreatedAt();
		___createdBy			= 			o.get___CreatedBy();
		___lastChangedAt		= 			o.get___LastChangedAt();
		___lastChangedBy		= 			o.get___LastChangedBy();
		___release				= 			o.get___Release();
		___deprecated			= 			o.get___Deprecated();
		if ( o instanceof ProcedureExpression )
		{
			this.__body		=		((ProcedureExpression) o ).getBody();
			this.__language		=		((ProcedureExpression) o ).getLanguage();
		}
	}
	
	/* inofficial methods */
	
	
	public String get___MofId()
	{
		return ___mofId;
	}
	
	
	public void set___MofId( String mofId )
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
	
	
	public void set___QualifiedName( String qualifiedName )
	{
		___qualifiedName = qualifiedName;
	}
	public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage )
	{
		___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}
	public void set___ImmediatePackage( RefPackage immediatePackage )
	{
		if( immediatePackage != null
		   && ((IMMRObject)immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" )
			) {
			___immediatePackage = null;
		} else {
			___immediatePackage = immediatePackage;
		}
	}
	
	/**
	 * Walks the instantiator chain and puts each parent at the front. For this→A→B the list
	 * becomes [B, A], with the farthest instantiator first.
	 */
	public List get___ListOfInstantiators()
	{
		ArrayList list = new ArrayList(1);
		IMMRObject parent = get___Instantiator();
		for( ; parent != null; parent = parent.get___Instantiator() )
		{
			if( list.size() == 0 )
			{
				list.add( parent );
			}
			else
			{
				list.add( 0, parent );
			}
		}
		return list;
	}
	
	public IMMRObject get___Instantiator()
	{
		return ___instantiator;
	}

	public void set___Instantiator( IMMRObject instantiator )
	{
		___instantiator = instantiator;
	}
	

	public boolean throwsConstraintViolations()
	{
		return true;
	}
	
	/**
	 * A null feature, or one that is not a ModelElement, is ignored without error.
	 */
	public void refSetValue( RefObject feature, Object value ) 
	{
		if( feature != null
			&& feature instanceof javax.jmi.model.ModelElement )
		{
			refSetValue( ((javax.jmi.model.ModelElement)feature).getName(), value );
		}
	}
	/**
	 * A value that is not a String fails the cast with ClassCastException. An unknown name throws
	 * InvalidCallException.
	 */
	public void refSetValue( String featureName, Object value ) 
	{
		if ( featureName == null )
		{
			throw new InvalidNameException( featureName );
		}
		else if ( featureName.compareTo("body") == 0)
		{
			this.__body = ( (String) value );
			set___State(StateEnum.STATE_CHANGED);
		}
		else if ( featureName.compareTo("language") == 0)
		{
			this.__language = ( (String) value );
			set___State(StateEnum.STATE_CHANGED);
		}
		else
		{
			throw new InvalidCallException( featureName, null, "refSetValue()" );
		}
	}
	
	public Object refGetValue( RefObject feature ) 
	{
		// Unlike the String overload, a non-ModelElement feature returns null instead of throwing.
		if( feature instanceof javax.jmi.model.ModelElement )
		{
			return refGetValue( ((javax.jmi.model.ModelElement)feature).getName() );
		}
		else
		{
			return null;
		}
	}
	public Object refGetValue( String featureName ) 
	{
		if ( featureName == null )
		{
			throw new InvalidNameException( featureName );
		}
		else if ( featureName.compareTo("body") == 0)
		{
			return this.__body;
		}
		else if ( featureName.compareTo("language") == 0)
		{
			return this.__language;
		}
		else
		{
			throw new InvalidCallException( featureName, null, "refGetValue" );
		}
	}
	public Object refInvokeOperation( RefObject requestedOperation, List args ) throws RefException  
	{
		// No operations are defined for this type, so both overloads return null.
		return null;
	}
	public Object refInvokeOperation( String requestedOperation, List args ) throws RefException  
	{
		return null;
	}
	public boolean refIsInstanceOf( RefObject objType, boolean considerSubtypes ) 
	{
		boolean flag = false;
		
		MofClass mc = (MofClass)objType;
		// First checks for an exact match against the encoded qualified name of objType, which
		// must be a MofClass.
		flag = ___qualifiedName.compareTo( Utilities.getUtilities().encodeQualifiedName( mc.getQualifiedName() ) ) == 0;
		if( flag == false && considerSubtypes == true )
		{
			// With subtypes considered, scans every supertype of this object's metaclass and
			// compares unencoded qualified names. The scan stops at the first match.
			MofClass mo = (MofClass)refMetaObject();
			Iterator i = mo.allSupertypes().iterator();
			while( i.hasNext() == true && flag == false )
			{
				MofClass mcs = (MofClass)i.next();
				flag = flag = mc.getQualifiedName().equals( mcs.getQualifiedName() );
			}
		}
		
		return flag;
	}
	public RefClass refClass() 
	{
		RefPackage p = refImmediatePackage();
		// For "a.b.ProcedureExpression" the name is "ProcedureExpression". With no dot, n is -1
		// and the whole name is used. The immediate package must be non-null.
		int n = ___qualifiedName.lastIndexOf( '.' );
		String name = ___qualifiedName.substring( n + 1 );
		return p.refClass( name );
	}
	public RefFeatured refImmediateComposite()
	{
		return ___composite;
	}

	public RefFeatured refOutermostComposite()
    {
	    // An object with no composite owner is its own outermost composite.
	    return (RefFeatured)this;
    }
	public AssociationsContainer get___AssociationsContainer()
	{
		return null;
	}
	public void refDelete()
	{
		___composite = null;
		
		List list = new LinkedList();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
		
		// Only this object is queued, so the loop just removes its repository links without
		// deleting any other object.
		list.add( this );
		
		//
		// Remove all links belonging to the listed objects
		//
		i = list.iterator();
		while( i.hasNext() == true )
		{
			ro = (RefObject)i.next();
			if( ro != null )
			{
				if( !ro.equals( this ) )
				{
					ro.refDelete();
				}
				// Links are removed before the instance leaves its class extent.
				___repository.removeAllLinksM1( ro );
			}
		}
		
		//
		// Finally remove the instance as well
		//
		RefClass rcl = refClass();
		((IRefClass)rcl).deleteInstance( this );
	}

    /**
     * Turns the checked exception into an Error, so the static initializer can call this without a
     * try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
