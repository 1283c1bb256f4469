/*
 * Acts as the class-level proxy for the OLAP Level metaclass inside an MMR/JMI repository. Calls
 * to refCreateInstance (directly or through createLevel) normalise the arguments and build the
 * object through the Instantiator, falling back to MMRObject. Each new object inherits this
 * proxy's naming and package, is recorded in ___refInstances and is registered with the repository
 * through insertM1. deleteInstance and deleteInstances remove objects from the repository and from
 * that list. Reflective get/set of features on the proxy itself is rejected with exceptions. The
 * bookkeeping fields (MOF id, state, audit strings, qualified names) are shared with the
 * repository through the ___ accessors and ___copy.
 */
package org.omg.cwm.analysis.olap;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.CreateException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.IRefClass;
import com.sap.ip.mmr.m1layer.Instantiator;
import com.sap.ip.mmr.m1layer.MMRObject;
import com.sap.ip.mmr.m1layer.RefEnumImpl;
import com.sap.ip.mmr.m1layer.Verifyer;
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

import org.omg.cwm.objectmodel.core.VisibilityKind;

public class LevelClassImpl
	implements Serializable, IMMRObject, IRefClass, LevelClass
{
	static final long serialVersionUID = -142931788L;
	/**
	 * The logger is keyed to RefBaseObject, loaded through loadClass and cached in
	 * refBaseObjectClass; that field has no initializer, so the value assigned here during static
	 * initialisation is not reset afterwards.
	 */
	protected static final Location ___location = Utilities.getUtilities().getLocation( (LevelClassImpl.refBaseObjectClass != null ? LevelClassImpl.refBaseObjectClass : (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject"))) );
	protected String ___mofId;
	/**
	 * Transient fields like this one and ___refInstances are not restored by default
	 * deserialization, so they are null on a deserialized instance rather than their initial
	 * values.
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
	protected transient RefPackage ___immediatePackage = null;
	/**
	 * Holds the instances created by this proxy; refAllOfClass exposes it, and deleteInstance and
	 * deleteInstances shrink it.
	 */
	protected transient List ___refInstances = new LinkedList();
	static Class refBaseObjectClass;


	/**
	 * Leaves ___mofId and ___repository null; equals, hashCode and most reflective calls
	 * dereference them, so set___MofId and set___Repository (or ___copy) must run before use.
	 */
	public LevelClassImpl()
	{
	}

	
	public LevelClassImpl( IRepository repository )
	{
		___repository = repository;
		// Each proxy built with a repository receives a fresh MOF id, which is what equals and
		// hashCode compare.
		___mofId = Repository.createMofId();
	}

	
	public Level createLevel()
	{
		return (Level)refCreateInstance(null);
	}

	
	public Level createLevel(String name, VisibilityKind visibility, boolean isAbstract)
	{
		// The order name, visibility, isAbstract is what correctConstructorArgs expects, and the
		// boolean is boxed because lists hold objects.
		ArrayList ___list = new ArrayList(3);
		___list.add(name);
		___list.add(visibility);
		___list.add(new Boolean(isAbstract));

		return (Level)refCreateInstance(___list);
	}

		/**
		 * Constant false, so the singleton guard in refCreateInstance never fires for this class.
		 */
		private boolean isSingleton() {
			return false;
		}



		/**
		 * Constant false, so refCreateInstance never rejects creation as abstract.
		 */
		private boolean isAbstract() {
			return false;
		}







	public String toString()
	{
		// Produces e.g. "a.Level::ID (LevelClassImpl@1f) "; a null qualified name prints as
		// "null".
		return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (")
							 .append(super.toString()).append(") ").toString();
	}

	
	public RefObject refMetaObject()
	{
		// The metaobject is looked up by its fixed qualified name on every call, not cached.
		return ___repository.selectM2ByName( "org.omg.cwm.analysis.Olap.Level", false );
	}


	public RefPackage refImmediatePackage()
	{
		// A cached package that is the M1 root is reported as no package (null), matching
		// set___ImmediatePackage.
		if( ___immediatePackage != null )
		{
			if( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)___immediatePackage).get___QualifiedName() ) )
				return null;
		}
		else if( ___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 )
			___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);

		// Null when neither a package nor a non-root package name is known; otherwise the lazily
		// resolved package stays cached for later calls.
		return ___immediatePackage;
	}


	/**
	 * Returns the repository's M1 top-level package when there is no enclosing package or the
	 * enclosing one is the M1 root; otherwise it climbs to the outermost package, keeping the
	 * immediate package if the climb returns null.
	 */
	public RefPackage refOutermostPackage()
	{
		RefPackage rp = refImmediatePackage();

		if (rp == null)
			return ___repository.getTopLevelPackageM1();

		if( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject)rp).get___QualifiedName() ) )
			return ___repository.getTopLevelPackageM1();

		// The climb delegates to the enclosing package's own refOutermostPackage.
		if (rp != null && !rp.equals(this))
		{
			RefPackage rp_ = rp.refOutermostPackage();
			if (rp_ != null)
				rp = rp_;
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
		// Constraint checking is delegated entirely to a fresh Verifyer.
		return v.refVerifyConstraints(this, deepVerify);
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
	 * Identity is the MOF id: a RefBaseObject matches by its refMofId and a bare String matches as
	 * an id; any other argument, including null, compares against null and yields false.
	 */
	public boolean equals(Object other)
	{
		String otherMofId = null;

		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		} else if (other instanceof String)	{
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}


	public int hashCode()
	{
		// Uses the same MOF id as equals, so equal objects hash alike.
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
		// The new state is whatever StateEnum.changeState derives from the current and requested
		// states, not simply the requested one.
		___state = StateEnum.changeState( ___state, state );
	}

	
	public String get___GeneratorVersion()
	{
		return  "1.1.1";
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


	public void set___ImmediateComposite( RefFeatured feature )
	{
		___composite = feature;
	}


	public void ___copy( IMMRObject o )
	{
		// Identity, repository, naming and audit fields come from the source; state, instantiator
		// and ___refInstances are left as they are.
		___mofId = o.get___MofId();
		___repository = o.get___Repository();
		___qualifiedName = o.get___QualifiedName();
		___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		___immediatePackage = o.get___ImmediatePackage();
		// The composite is reset rather than copied, so the copy starts detached from any owner.
		___composite = null;
		___createdAt = o.get___CreatedAt();
		___createdBy = o.get___CreatedBy();
		___lastChangedAt = o.get___LastChangedAt();
		___lastChangedBy = o.get___LastChangedBy();
		___release = o.get___Release();
		___deprecated = o.get___Deprecated();
		if( o instanceof Level )
		{
		}
	}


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
			// Storing null for the M1 root keeps refImmediatePackage from ever returning the root.
			if (immediatePackage == null || !((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
				___immediatePackage = immediatePackage;
			else
				___immediatePackage = null;				
	}


	public List get___ListOfInstantiators()
	{
		// Builds the instantiator chain outermost first: each parent is inserted at the front, so
		// instantiator A whose own instantiator is B yields [B, A]; with no instantiator the list
		// is empty.
		ArrayList list = new ArrayList(1);

		IMMRObject parent = get___Instantiator();
		while( parent != null )
		{
			if( list.size() == 0 )
				list.add( parent );
			else
				list.add( 0, parent );

			parent = parent.get___Instantiator();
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




	public void refSetValue( RefObject feature, Object value )
	{
		// A null or non-ModelElement feature is ignored silently; otherwise the call goes through
		// the name-based overload.
		if (feature != null && feature instanceof ModelElement) {
			refSetValue(((ModelElement)feature).getName(), value);
		}
	}


	public void refSetValue( String featureName, Object value )
	{
		// A null name raises InvalidNameException; every other name raises InvalidCallException,
		// because this proxy has no settable features.
		if( featureName == null )
			throw new InvalidNameException(featureName);

		throw new InvalidCallException(featureName, null, "refSetValue()");
	}


	public Object refGetValue( RefObject feature )
	{
		// Only a ModelElement is resolved by name; any other feature, including null, gives null.
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		} else {
			return null;
		}
	}


	public Object refGetValue( String featureName )
	{
		if( featureName == null )
			throw new InvalidNameException(featureName);

		// Every non-null name ends in InvalidCallException, so no feature value is ever returned.
		throw new InvalidCallException(featureName, null, "refGetValue");
	}

		/**
		 * Returns null for every operation without checking the name or the arguments.
		 */
		public Object refInvokeOperation(RefObject requestedOperation, List args)
			throws RefException {
			return null;
		}

		public Object refInvokeOperation(String requestedOperation, List args)
			throws RefException {
			return null;
		}

		/**
		 * Copies at most the first three arguments and drops any extras; a null third argument
		 * becomes Boolean false, so ["L", null, null] becomes ["L", null, false], and an empty
		 * list stays empty.
		 */
		private List correctConstructorArgs( List args )
		{
			if( args == null )
				return null;
			List list = new LinkedList();
			Object o = null;

			Iterator i = args.iterator();
			if( i.hasNext() )
			{
				o = i.next();
				if( o == null )
					list.add( null );
				else
					list.add( o );
			}
			if( i.hasNext() )
				list.add( i.next() );
			if( i.hasNext() )
			{
				o = i.next();
				if( o == null )
					list.add( new Boolean(false) );
				else
					list.add( o );
			}

			return list;
		}

	
	public RefObject refCreateInstance( List args )
	{
		if( isAbstract() )
			throw new InvalidCallException( null, null, "Abstract class" );

		if( isSingleton() && ___refInstances.size() > 0 )
			throw new AlreadyExistsException( (RefObject)___refInstances.get(0) );

		RefObject o = null;
		Object instance = null;

		try
		{
			List list = correctConstructorArgs( args );
			// The Instantiator gets the normalised list and this proxy, and its result is cast to
			// RefObject.
			instance = (RefObject)Instantiator.getInstantiator().createInstanceByClass( ___repository, this, list );

			if( instance == null )
				instance = new MMRObject(___repository, args);
		}
		catch (TypeMismatchException tme) {
			// Type mismatches propagate unchanged; any other failure is wrapped in CreateException
			// "2601" with the class name and the exception text.
			throw tme;
		}
		catch (Exception e)
		{
			throw new CreateException( "2601", new Object[]{getClass().getName(), e.toString()} );
		}

		if( instance == null )
		{
			String stra = "";
			if( args != null )
			{
				int i = 0;

				Iterator iter = args.iterator();
				while( iter.hasNext() )
				{
					Object arg = iter.next();
					if( arg != null &&  arg instanceof String )
					{
						int len = ((String)arg).length();
						if( len > 30 )
							len = 30;
						if( len > 0 )
							arg = new StringBuffer().append(((String)arg).substring(0, len)).append(" ... ").toString();
					}
					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName())
						.append("] = ").append(arg).toString();
					i++;
				}
			}
			throw new CreateException( "2601", new Object[]{getClass().getName(), stra} );
		}
		else
			if( instance instanceof IMMRObject )
			{
				((IMMRObject)instance).set___Instantiator( this );
				((IMMRObject)instance).set___QualifiedName( get___QualifiedName() );
				((IMMRObject)instance).set___QualifiedNameImmediatePackage( get___QualifiedNameImmediatePackage() );
				((IMMRObject)instance).set___ImmediatePackage( get___ImmediatePackage() );
			}

		// Recorded locally first and then inserted into the repository as a one-element list.
		___refInstances.add( instance );

		List l = new LinkedList();
		l.add( instance );
		___repository.insertM1(l);

		return (RefObject) instance;
	}


	
	public Collection refAllOfType()
	{
		LinkedList l = new LinkedList();

		RefPackage root = ___repository.getTopLevelPackageM1();
		MofClassImpl mo = (MofClassImpl)refMetaObject();

		// Covers the metaclass and all its subtypes; each is mapped to its class proxy in the M1
		// root through the encoded qualified name, and their instances are concatenated.
		Collection col = mo.allSubtypes();
		col.add(mo);
		Iterator iter = col.iterator();

		while (iter.hasNext())
		{
			ModelElement ge = (ModelElement)iter.next();
			RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
			Collection c = rc.refAllOfClass();

			if (c != null)
				l.addAll(c);
		}

		return Collections.unmodifiableCollection(l);
	}


	
	public Collection refAllOfClass()
	{
		// A read-only view, so later creations and deletions show through it.
		return Collections.unmodifiableCollection(___refInstances);
	}


	public RefStruct refCreateStruct( RefObject struct, List params )
		throws TypeMismatchException
	{
		if (struct instanceof Classifier) {
			return refCreateStruct(((Classifier)struct).getName(), params);
		} else {
			throw new InvalidCallException(struct, null, "refCreateStruct()");
		}
	}


	public RefStruct refCreateStruct( String structName, List params )
		throws TypeMismatchException
	{
		String sn = structName;
		// A dot after the first character marks an already qualified name; otherwise the name is
		// prefixed, so "Foo" under "a.Level" becomes "a.Level.Foo" and ".X" becomes "a.Level..X".
		if( structName.indexOf('.') > 0 )
			sn = structName;
		else
			sn = new StringBuffer().append(___qualifiedName).append( '.' ).append(structName).toString();

		return ___repository.refCreateStructM1(sn,params);
	}


	public RefEnum refGetEnum( RefObject object, String name )
	{
		if (object instanceof EnumerationType) {

			return refGetEnum(((EnumerationType)object).getName(), name);

		} else 	{

			// For objects that are not enumeration types, the enum name is taken from the object's
			// metaobject; if that is not a ModelElement, the method returns null.
			RefObject mo = object.refMetaObject();
			if(mo != null && mo instanceof ModelElement) {
				String nameEnum = ((ModelElement)mo).getName();
				return refGetEnum(nameEnum, name);
			}
		}
        return null;
	}


	public RefEnum refGetEnum( String enumName, String name )
	{
		// The literal is scoped under this proxy's qualified name plus the enum name and inserted
		// into the repository on every call.
		RefEnum impl = (RefEnum)new RefEnumImpl( new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);

		if( impl != null ) {

			List l = new LinkedList();
			l.add( impl );
			___repository.insertM1(l);
		}
		return impl;
		
	}


	public AssociationsContainer get___AssociationsContainer()
	{
		// This proxy exposes no associations container.
		return null;
	}


	public void deleteInstance(RefBaseObject rbo)
	{
		Collection objects = new ArrayList(1);
		objects.add( rbo );
		// Removed from the repository first and only then from the local list.
		___repository.deleteM1(objects);

		___refInstances.remove(rbo);
	}


	public void deleteInstances()
	{
		// refAllOfClass is a live view of ___refInstances, so the list is cleared only after the
		// repository has consumed it.
		___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
	}


	/**
	 * A missing class becomes NoClassDefFoundError, an Error, so it can surface from the static
	 * initializer that calls this without a checked-exception clause.
	 */
	static Class loadClass( String name )
	{
		try
		{
			return Class.forName( name );
		}
		catch( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}
