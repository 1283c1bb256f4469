/*
 * Holds an XML element-content model object for a metadata repository. Its five attributes (name,
 * visibility, type, occurrence, order) live in fields on the object. Its association features are
 * read and written through the repository's associations container 1, looked up by association
 * name. Attribute setters and the reflective refSetValue mark the object changed through
 * StateEnum.changeState. Equality and hashing depend only on the MOF id. Package and class lookup
 * work from the qualified-name fields: refImmediatePackage caches the package, refClass and
 * refOutermostPackage build on it, and refDelete resolves the class before removing links.
 */
package org.omg.cwm.resource.xml;

import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Verifyer;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.Namespace;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public class ElementContentImpl implements Serializable, IMMRObject, ElementContent
{
	static final long serialVersionUID = -1519159875L;

	/**
	 * Evaluated during static initialisation. It loads RefBaseObject through loadClass and caches
	 * it in refBaseObjectClass; that field is declared later without an initialiser, so the cached
	 * value is not reset afterwards. A missing class surfaces as NoClassDefFoundError when the
	 * class is initialised.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation( (ElementContentImpl.refBaseObjectClass == null ? ElementContentImpl.refBaseObjectClass = ElementContentImpl.loadClass( "javax.jmi.reflect.RefBaseObject" ) : ElementContentImpl.refBaseObjectClass) );
	protected String ___mofId;
	/**
	 * Transient fields, this one included, come back null after Java deserialisation, because a
	 * Serializable class does not rerun its own field initialisers. The repository, state and
	 * package cache must therefore be restored before the object is used.
	 */
	protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
	protected final String ___generatorVersion = "1.1.1";
	protected transient com.sap.ip.mmr.IRepository ___repository;
	protected transient javax.jmi.reflect.RefObject ___metaObject;
	protected transient javax.jmi.reflect.RefFeatured ___composite = null;
	protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
	protected String ___createdAt;
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;
	protected String ___qualifiedName;
	protected String ___qualifiedNameImmediatePackage;
	/**
	 * Cache filled by refImmediatePackage or set___ImmediatePackage. Null means either not yet
	 * resolved or the M1 root package.
	 */
	protected transient RefPackage ___immediatePackage = null;
	private String __name;
	private VisibilityKind __visibility;
	private ContentType __type;
	private OccurrenceType __occurrence;
	private ElementOrderType __order;

	/**
	 * Leaves the repository and MOF id null, so equals, hashCode and every association accessor
	 * fail until set___Repository and set___MofId (or ___copy) have run.
	 */
	public ElementContentImpl()
	{
	}

	/**
	 * Takes a fresh MOF id from the repository, which fixes this object's identity for equals and
	 * hashCode.
	 */
	public ElementContentImpl( com.sap.ip.mmr.IRepository repository )
	{
		this.___repository = repository;
		this.___mofId      = Repository.createMofId();
	}

	public String getName()
	{
		return this.__name;
	}

	/**
	 * Each attribute setter asks for STATE_CHANGED; changeState decides the resulting state from
	 * the current one.
	 */
	public void setName( String newValue )
	{
		this.__name = newValue;
		this.set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
	}

	public VisibilityKind getVisibility()
	{
		return this.__visibility;
	}

	public void setVisibility( VisibilityKind newValue )
	{
		this.__visibility = newValue;
		this.set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
	}

	public ContentType getType()
	{
		return this.__type;
	}

	public void setType( ContentType newValue )
	{
		this.__type = newValue;
		this.set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
	}

	public OccurrenceType getOccurrence()
	{
		return this.__occurrence;
	}

	public void setOccurrence( OccurrenceType newValue )
	{
		this.__occurrence = newValue;
		this.set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
	}

	public ElementOrderType getOrder()
	{
		return this.__order;
	}

	public void setOrder( ElementOrderType newValue )
	{
		this.__order = newValue;
		this.set___State( com.sap.ip.mmr.StateEnum.STATE_CHANGED );
	}

	/**
	 * Every association getter queries container 1 with the association name and this object.
	 * refSetValue adds new links to the collection returned here.
	 */
	public Collection getClientDependency()
	{
		return (this.___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.DependencyClient", this ));
	}

	public Collection getConstraint()
	{
		return (this.___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementConstraint", this ));
	}

	public Collection getImporter()
	{
		return (this.___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ImportedElements", this ));
	}

	public Namespace getNamespace()
	{
		Object o = null;

		// Takes the first element of the ElementOwnership query. A null or empty result gives a
		// null namespace.
		java.util.List list   = (this.___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.objectmodel.Core.ElementOwnership", this ));
		if( list != null )
		{
			if( list.size() > 0 )
			{
				o = list.iterator().next();
			}
		}
		return (Namespace) o;
	}

	public void setNamespace( Namespace newValue )
	{
		// Adds an ElementOwnership link between this object and the new namespace. Unlike the
		// attribute setters, it leaves the object's state unchanged.
		this.___repository.getAssociationsContainer( 1 ).refAddLink( "org.omg.cwm.objectmodel.Core.ElementOwnership", this, newValue );
	}

	public Collection getElementType()
	{
		return (this.___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.resource.XML.ElementTypeContent", this ));
	}

	public Collection getOwnedElementType()
	{
		// Queries the second end of its association, whereas most other getters query the first
		// end.
		return (this.___repository.getAssociationsContainer( 1 ).querySecondEnd( "org.omg.cwm.resource.XML.ContentElementTypeReference", this ));
	}

	public Collection getOwnedContent()
	{
		// ownedContent and ownerContent read the same OwnedElementContent association from
		// opposite ends.
		return (this.___repository.getAssociationsContainer( 1 ).queryFirstEnd( "org.omg.cwm.resource.XML.OwnedElementContent", this ));
	}

	public Collection getOwnerContent()
	{
		return (this.___repository.getAssociationsContainer( 1 ).querySecondEnd( "org.omg.cwm.resource.XML.OwnedElementContent", this ));
	}

	/**
	 * Assigns the fields directly instead of calling the setters, so a newly built object stays in
	 * STATE_NEW.
	 */
	public ElementContentImpl( com.sap.ip.mmr.IRepository repository, String name, VisibilityKind visibility, ContentType type, OccurrenceType occurrence, ElementOrderType order )
	{
		this.___repository = repository;
		this.___mofId      = Repository.createMofId();
		this.__name = name;
		this.__visibility = visibility;
		this.__type = type;
		this.__occurrence = occurrence;
		this.__order = order;
	}

	public String toString()
	{
		// Each attribute is read through refGetValue and cut at 20 characters. For example, a
		// 25-character name prints as its first 20 characters followed by "..."; a null value
		// prints as 'null'.
		int maxValueLen = 20;
		String str = this.___qualifiedName + "::" + this.___mofId + "(";
		{
			Object atrV = this.refGetValue( "name" );
			String atrValue = null;
			if( atrV == null )
			{
				atrValue = null;
			}
			else
			{
				atrValue = atrV.toString();
			}
			if( atrValue != null )
				if( atrValue.length() > maxValueLen )
					atrValue = atrValue.substring( 0, maxValueLen ) + "...";
			str += "name='" + atrValue + "'";
		}
		str += ',';
		{
			Object atrV = this.refGetValue( "visibility" );
			String atrValue = null;
			if( atrV == null )
			{
				atrValue = null;
			}
			else
			{
				atrValue = atrV.toString();
			}
			if( atrValue != null )
				if( atrValue.length() > maxValueLen )
					atrValue = atrValue.substring( 0, maxValueLen ) + "...";
			str += "visibility='" + atrValue + "'";
		}
		str += ',';
		{
			Object atrV = this.refGetValue( "type" );
			String atrValue = null;
			if( atrV == null )
			{
				atrValue = null;
			}
			else
			{
				atrValue = atrV.toString();
			}
			if( atrValue != null )
				if( atrValue.length() > maxValueLen )
					atrValue = atrValue.substring( 0, maxValueLen ) + "...";
			str += "type='" + atrValue + "'";
		}
		str += ',';
		{
			Object atrV = this.refGetValue( "occurrence" );
			String atrValue = null;
			if( atrV == null )
			{
				atrValue = null;
			}
			else
			{
				atrValue = atrV.toString();
			}
			if( atrValue != null )
				if( atrValue.length() > maxValueLen )
					atrValue = atrValue.substring( 0, maxValueLen ) + "...";
			str += "occurrence='" + atrValue + "'";
		}
		str += ',';
		{
			Object atrV = this.refGetValue( "order" );
			String atrValue = null;
			if( atrV == null )
			{
				atrValue = null;
			}
			else
			{
				atrValue = atrV.toString();
			}
			if( atrValue != null )
				if( atrValue.length() > maxValueLen )
					atrValue = atrValue.substring( 0, maxValueLen ) + "...";
			str += "order='" + atrValue + "'";
		}
		str += ',';
		// The result has the form
		// qualifiedName::mofId(name='…',visibility='…',type='…',occurrence='…',order='…',).
		str += ")";
		return str;
	}

	public RefObject refMetaObject() 
	{
		// Looks up the M2 class by its fixed qualified name on every call; the result is not
		// cached.
		return this.___repository.selectM2ByName( "org.omg.cwm.resource.XML.ElementContent", false );
	}

	public RefPackage refImmediatePackage() 
	{
		// determine the RefPackage of this object by means of the qualified name of
		// parent package
		if( this.___immediatePackage != null )
		{
			// A cached package whose qualified name is the M1 root is reported as no package.
			if( "MOF_PACKAGE_M1_ROOT".equals( ((com.sap.ip.mmr.m1layer.IMMRObject) ___immediatePackage).get___QualifiedName() ) )
				return null;
		}
		else
		{
			if( this.___qualifiedNameImmediatePackage != null )
			{
				// When the stored name is the root, the cache stays null. In that case, and when
				// no name is stored at all, every call returns null.
				if( this.___qualifiedNameImmediatePackage.compareTo( "MOF_PACKAGE_M1_ROOT" ) != 0 )
				{
					this.___immediatePackage = this.___repository.getTopLevelPackageM1().refPackage( this.___qualifiedNameImmediatePackage );
				}
			}
		}
		return this.___immediatePackage;	
	}

	public RefPackage refOutermostPackage() 
	{
		RefPackage rp = this.refImmediatePackage();
		if( rp == null )
		{
			// With no parent package, or a root parent, the repository's M1 top-level package is outermost.
			return this.___repository.getTopLevelPackageM1();
		}
		else if( "MOF_PACKAGE_M1_ROOT".equals( ((com.sap.ip.mmr.m1layer.IMMRObject) rp).get___QualifiedName() ) )
		{
			return this.___repository.getTopLevelPackageM1();
		}
		else
		{
			if( rp != null )
			{
				// Asks the immediate package for its own outermost package and keeps the immediate
				// one only when that call returns null.
				if( !rp.equals( this ) )
				{
					RefPackage outer = rp.refOutermostPackage();
					if( outer != null )
						rp = outer;
				}
			}
		}
		return rp;	
	}

	public String refMofId() 
	{
		return this.___mofId;	
	}

	public java.util.Collection refVerifyConstraints( boolean deepVerify ) 
	{
		// Delegates to a new Verifyer; deepVerify is passed through unchanged.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints( this, deepVerify );	
	}

	public com.sap.ip.mmr.IRepository get___Repository() 
	{
		return this.___repository;	
	}

	public void set___Repository( com.sap.ip.mmr.IRepository repository ) 
	{
		this.___repository = repository;	
	}

	public boolean equals( Object other ) 
	{
		String otherMofId = null;
		
		// Accepts either another repository object or a bare MOF id string. Any other argument,
		// null included, compares against null and yields false.
		if( other instanceof javax.jmi.reflect.RefBaseObject )
		{
			otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
		}
		else if( other instanceof String )
		{
			otherMofId = (String)other;
		}
		return this.___mofId.equals( otherMofId );	
	}

	public int hashCode() 
	{
		// Consistent with equals, because both use only the MOF id; two objects sharing an id are
		// interchangeable as keys.
		return this.___mofId.hashCode();	
	}

	public boolean is___Changed() 
	{
		return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;	
	}

	public boolean is___New() 
	{
		return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;	
	}

	public com.sap.ip.mmr.StateEnum get___State() 
	{
		return this.___state;	
	}

	public void set___State( com.sap.ip.mmr.StateEnum state ) 
	{
		// Merges the requested state with the current one through changeState instead of simply
		// overwriting it.
		this.___state = com.sap.ip.mmr.StateEnum.changeState( this.___state, state );	
	}

	public String get___GeneratorVersion() 
	{
		return this.___generatorVersion;	
	}

	public void set___CreatedAt( String createdAt ) 
	{
		this.___createdAt = createdAt;	
	}

	public String get___CreatedAt() 
	{
		return this.___createdAt;	
	}

	public void set___CreatedBy( String createdBy ) 
	{
		this.___createdBy = createdBy;	
	}

	public String get___CreatedBy() 
	{
		return this.___createdBy;	
	}

	public void set___LastChangedAt( String lastChangedAt ) 
	{
		this.___lastChangedAt = lastChangedAt;	
	}

	public String get___LastChangedAt() 
	{
		return this.___lastChangedAt;	
	}

	public void set___LastChangedBy( String lastChangedBy ) 
	{
		this.___lastChangedBy = lastChangedBy;	
	}

	public String get___LastChangedBy() 
	{
		return this.___lastChangedBy;	
	}

	public void set___Release( String release ) 
	{
		this.___release = release;	
	}

	public String get___Release() 
	{
		return this.___release;	
	}

	public void set___Deprecated( int deprecated ) 
	{
		this.___deprecated = deprecated;	
	}

	public int get___Deprecated() 
	{
		return this.___deprecated;	
	}

	public void set___ImmediateComposite( javax.jmi.reflect.RefFeatured feature ) 
	{
		this.___composite = feature;	
	}

	/**
	 * Copies identity, repository, names and audit fields, and clears the composite. State and
	 * instantiator are not copied. The five attributes are copied only when the source is an
	 * ElementContent.
	 */
	public void ___copy( com.sap.ip.mmr.m1layer.IMMRObject o ) 
	{
		this.___mofId               = o.get___MofId();
		this.___repository          = o.get___Repository();
		this.___qualifiedName       = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage    = o.get___ImmediatePackage();
		this.___composite           = null;
		this.___createdAt           = o.get___CreatedAt();
		this.___createdBy           = o.get___CreatedBy();
		this.___lastChangedAt       = o.get___LastChangedAt();
		this.___lastChangedBy       = o.get___LastChangedBy();
		this.___release             = o.get___Release();
		this.___deprecated          = o.get___Deprecated();
		
		if( o instanceof ElementContent )
		{
			this.__name = ((org.omg.cwm.resource.xml.ElementContent) o).getName();
			this.__visibility = ((org.omg.cwm.resource.xml.ElementContent) o).getVisibility();
			this.__type = ((org.omg.cwm.resource.xml.ElementContent) o).getType();
			this.__occurrence = ((org.omg.cwm.resource.xml.ElementContent) o).getOccurrence();
			this.__order = ((org.omg.cwm.resource.xml.ElementContent) o).getOrder();
		}
	}

	public String get___MofId() 
	{
		return this.___mofId;	
	}

	public void set___MofId( String mofId ) 
	{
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

	public void set___QualifiedName( String qualifiedName ) 
	{
		this.___qualifiedName = qualifiedName;	
	}

	public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage ) 
	{
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;	
	}

	public void set___ImmediatePackage( RefPackage immediatePackage )
	{
		// Stores null for the M1 root, matching how refImmediatePackage reports the root.
		if( immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals( "MOF_PACKAGE_M1_ROOT" ) )
			this.___immediatePackage = null;
		else
			this.___immediatePackage = immediatePackage;
	}

	public java.util.List get___ListOfInstantiators() 
	{
		// Walks up the instantiator chain and inserts each further ancestor at the front. For
		// example, if A's instantiator is B and B has none, the result is [B, A], outermost first.
		java.util.ArrayList list = new java.util.ArrayList( 1 );
		for( com.sap.ip.mmr.m1layer.IMMRObject parent = this.get___Instantiator() ; parent != null ; parent = parent.get___Instantiator() )
		{
			if( list.size() == 0 )
				list.add( parent );
			else
				list.add( 0, parent );
		}
		return list;	
	}

	public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() 
	{
		return this.___instantiator;	
	}

	public void set___Instantiator( com.sap.ip.mmr.m1layer.IMMRObject instantiator ) 
	{
		this.___instantiator = instantiator;	
	}

	public boolean throwsConstraintViolations() 
	{
		return true;	
	}

	public void refSetValue( RefObject feature, Object value ) 
	{
		// A feature that is null or not a ModelElement is ignored without an exception.
		if( feature != null && feature instanceof javax.jmi.model.ModelElement )
		{
			this.refSetValue( ((javax.jmi.model.ModelElement)feature).getName(), value );
		}
	}

	/**
	 * Reflective setter keyed by feature name. Attribute features replace the field and mark the
	 * object changed; the association features add a Collection's members, or a single object
	 * itself, to the queried link list and do not touch the state. A null name throws
	 * InvalidNameException, an unknown name throws InvalidCallException.
	 */
	public void refSetValue( String featureName, Object value ) 
	{
		// Passing null here throws the exception with a null name.
		if( featureName == null )
			throw new InvalidNameException( featureName );
			
		if( featureName.compareTo( "name" ) == 0 )
		{
			this.__name = (String) value;
			this.set___State( StateEnum.STATE_CHANGED );
		}
		else if( featureName.compareTo( "visibility" ) == 0 )
		{
			this.__visibility = (VisibilityKind) value;
			this.set___State( StateEnum.STATE_CHANGED );
		}
		else if( featureName.compareTo( "type" ) == 0 )
		{
			this.__type = (ContentType) value;
			this.set___State( StateEnum.STATE_CHANGED );
		}
		else if( featureName.compareTo( "occurrence" ) == 0 )
		{
			this.__occurrence = (OccurrenceType) value;
			this.set___State( StateEnum.STATE_CHANGED );
		}
		else if( featureName.compareTo( "order" ) == 0 )
		{
			this.__order = (ElementOrderType) value;
			this.set___State( StateEnum.STATE_CHANGED );
		}
		else if( featureName.compareTo( "clientDependency" ) == 0 )
		{
			addToLinks( this.getClientDependency(), value );
		}
		else if( featureName.compareTo( "constraint" ) == 0 )
		{
			addToLinks( this.getConstraint(), value );
		}
		else if( featureName.compareTo( "importer" ) == 0 )
		{
			addToLinks( this.getImporter(), value );
		}
		else if( featureName.compareTo( "namespace" ) == 0 )
		{
			// namespace is handled through setNamespace, which adds a single link; the other
			// association features pass through addToLinks.
			this.setNamespace( (Namespace) value );
		}
		else if( featureName.compareTo( "elementType" ) == 0 )
		{
			addToLinks( this.getElementType(), value );
		}
		else if( featureName.compareTo( "ownedElementType" ) == 0 )
		{
			addToLinks( this.getOwnedElementType(), value );
		}
		else if( featureName.compareTo( "ownedContent" ) == 0 )
		{
			addToLinks( this.getOwnedContent(), value );
		}
		else if( featureName.compareTo( "ownerContent" ) == 0 )
		{
			addToLinks( this.getOwnerContent(), value );
		}
		else
			throw new InvalidCallException( featureName, null, "refSetValue()" );
	}

	/**
	 * A Collection value adds each of its members. Any other value, including null, is added as a
	 * single element.
	 */
	private static void addToLinks( Collection links, Object value ) 
	{
		if( value instanceof Collection )
			links.addAll( (Collection) value );
		else
			links.add( value );
	}

	public Object refGetValue( RefObject feature ) 
	{
		// Unlike the String overload, an unusable feature returns null instead of throwing.
		if( feature instanceof javax.jmi.model.ModelElement )
		{
			return this.refGetValue( ((ModelElement)feature).getName() );
		}
		return null;	
	}

	public Object refGetValue( String featureName ) 
	{
		// Dispatches on the exact feature name; any name outside these thirteen throws
		// InvalidCallException.
		if( featureName == null )
			throw new InvalidNameException( featureName );

		if( featureName.compareTo( "name" ) == 0 )
		{
			return this.__name;
		}
		else if( featureName.compareTo( "visibility" ) == 0 )
		{
			return this.__visibility;
		}
		else if( featureName.compareTo( "type" ) == 0 )
		{
			return this.__type;
		}
		else if( featureName.compareTo( "occurrence" ) == 0 )
		{
			return this.__occurrence;
		}
		else if( featureName.compareTo( "order" ) == 0 )
		{
			return this.__order;
		}
		else if( featureName.compareTo( "clientDependency" ) == 0 )
		{
			return this.getClientDependency();
		}
		else if( featureName.compareTo( "constraint" ) == 0 )
		{
			return this.getConstraint();
		}
		else if( featureName.compareTo( "importer" ) == 0 )
		{
			return this.getImporter();
		}
		else if( featureName.compareTo( "namespace" ) == 0 )
		{
			return this.getNamespace();
		}
		else if( featureName.compareTo( "elementType" ) == 0 )
		{
			return this.getElementType();
		}
		else if( featureName.compareTo( "ownedElementType" ) == 0 )
		{
			return this.getOwnedElementType();
		}
		else if( featureName.compareTo( "ownedContent" ) == 0 )
		{
			return this.getOwnedContent();
		}
		else if( featureName.compareTo( "ownerContent" ) == 0 )
		{
			return this.getOwnerContent();
		}
		else
			throw new InvalidCallException( featureName, null, "refGetValue" );	
	}

	public Object refInvokeOperation( RefObject requestedOperation, List args ) 
		throws javax.jmi.reflect.RefException
	{
		return null;
	}

	public Object refInvokeOperation( String requestedOperation, List args ) 
		throws javax.jmi.reflect.RefException
	{
		return null;
	}

	public boolean refIsInstanceOf( RefObject objType, boolean considerSubtypes ) 
	{
		boolean flag = false;
		
		// A non-MofClass argument throws ClassCastException. The direct test compares this
		// object's qualified name with the encoded qualified name of the requested type.
		MofClass mc = (MofClass) objType;
		flag = (this.___qualifiedName.compareTo( Utilities.getUtilities().encodeQualifiedName( mc.getQualifiedName() ) ) == 0);
		
		// Only when the direct test fails and subtypes are allowed does it search this object's
		// metaclass supertypes by unencoded qualified name.
		if( !flag && considerSubtypes )
		{
	        MofClass mo = (MofClass) this.refMetaObject();
	        Iterator i = mo.allSupertypes().iterator();
	        MofClass mcs;
	        while( i.hasNext() && !flag)
	        {
	            mcs = (MofClass) i.next();
	            flag = flag = mc.getQualifiedName().equals( mcs.getQualifiedName() );
	        }
        }
        return flag;	
	}
    
	/**
	 * The class name is the part of the qualified name after the last dot, or all of it when there
	 * is none. Example: "a.b.ElementContent" gives "ElementContent". In the M1 root the class is
	 * looked up by its full qualified name, as the root holds it.
	 */
	public javax.jmi.reflect.RefClass refClass() 
	{
        RefPackage p  = this.refImmediatePackage();
        if( p == null )
            return this.___repository.getTopLevelPackageM1().refClass( this.___qualifiedName );
        // When there is no dot, lastIndexOf returns -1, so substring(0) keeps the whole name.
        int        n  = this.___qualifiedName.lastIndexOf( '.' );
        String     name = this.___qualifiedName.substring( n+1 );
        return p.refClass( name );
	}


	  public javax.jmi.reflect.RefFeatured refImmediateComposite() 
	  {
	    return this.___composite;
	  }

	  
	  public javax.jmi.reflect.RefFeatured refOutermostComposite() 
	  {
	    // Treats this object as its own outermost composite, whatever refImmediateComposite holds.
	    return this;
	  }


        public AssociationsContainer get___AssociationsContainer()
        {
    
    return null;
}

	/**
	 * The composite link is dropped first. The work list holds only this object, so no other
	 * object is deleted here; the class is resolved before this object's M1 links are removed,
	 * and then it deletes the instance.
	 */
	public void refDelete() 
	{
		this.___composite = null;

		java.util.List list = new java.util.LinkedList();
		Collection c = null;
		Iterator i = null;
		RefObject ro = null;
		// Resolved first, while the object is still fully linked, so that deleteInstance can be
		// called after removeAllLinksM1.
		RefClass rcl = this.refClass();

		list.add( this );
		
		i = list.iterator();
		while( i.hasNext() )
		{
			ro = (RefObject)i.next();
			
			if( ro != null )
			{
				if( !ro.equals( this ) )
				{
					ro.refDelete();
				}
				// Removes every M1 link of the current work-list object before the instance leaves
				// its class.
				this.___repository.removeAllLinksM1( ro );
			}
		}
		
		((IRefClass)rcl).deleteInstance( this );	
	}

    /**
     * Used only by the ___location initialiser. A ClassNotFoundException is rethrown as
     * NoClassDefFoundError carrying the same message.
     */
    static Class loadClass( String className )
    {
        try 
		{
            return Class.forName( className );
        } 
		catch( ClassNotFoundException e ) 
		{
            throw new java.lang.NoClassDefFoundError( e.getMessage() );
    }
    }
	/**
	 * Holds the class cached by the ___location initialiser. It has no initialiser of its own, so
	 * the cached value is not overwritten.
	 */
	static Class refBaseObjectClass;
}
