/*
 * Acts as the class proxy for IBILead objects in a metadata repository, tracking every instance it
 * creates in an in-memory list and registering each one with the repository. refCreateInstance
 * turns a raw argument list into an object through the repository's Instantiator, stamps it with
 * this proxy's qualified names and package, and inserts it. deleteInstance and deleteInstances
 * remove objects from the repository and from the list together. Identity rests on the MOF id
 * alone. Reflective attribute access rejects every feature name, and the immediate package is
 * resolved lazily from its qualified name.
 */
package com.sap.ip.bi.sdk.dac.olap.query.member;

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

import org.omg.cwm.objectmodel.core.VisibilityKind;

/*****************************************************************************************************
 *	
 *	MMR Library
 *	Instance generated for class "com.sap.ip.bi.sdk.dac.olap.query.member.IBILead"
 *	Generator Version 1.1.1
 *  This file is generated, don't edit !!!
 *
 ******************************************************************************************************/
public class IBILeadClassImpl implements Serializable, IMMRObject, IRefClass, IBILeadClass {

	// Serial Version UID
	static final long serialVersionUID = 194339660; 

	// cached class object used for the logger location
	static Class refBaseObjectClass;

	// LOGGER
	protected static final Location ___location = Utilities.getUtilities().getLocation ((refBaseObjectClass == null ) ? (refBaseObjectClass = loadClass("javax.jmi.reflect.RefBaseObject")) : refBaseObjectClass);

	// Persistent Information
	protected String ___mofId;

	// State of the Instance
	protected transient StateEnum ___state = StateEnum.STATE_NEW;

	// Generator Version
	protected final String ___generatorVersion = "1.1.1";

	// Information about the Repository, containing that instance and the meta-model of that instance
	protected transient IRepository ___repository;
	protected transient RefObject ___metaObject;

	// immediate composite if the instance has a composite
	protected transient RefFeatured ___composite = null;

	// Instantiator
	protected transient IMMRObject ___instantiator;

	// Tagged Values
	protected String ___createdAt;
	/**
	 * Plain tagged values with no logic of their own; they are only stored, read and carried over
	 * by ___copy.
	 */
	protected String ___createdBy;
	protected String ___lastChangedAt;
	protected String ___lastChangedBy;
	protected String ___release;
	protected int ___deprecated;

	// Semantic Identity of a Class defined through an M2 Class
	protected String ___qualifiedName;
	/**
	 * Read by refImmediatePackage to resolve ___immediatePackage on first use; the value
	 * MOF_PACKAGE_M1_ROOT marks the root package, which is reported as null.
	 */
	protected String ___qualifiedNameImmediatePackage;
	protected transient RefPackage ___immediatePackage = null;

	// instances created through this class proxy
	protected transient List ___refInstances = new LinkedList();


	/**
	 * Leaves ___mofId null, and equals and hashCode dereference it, so set___MofId or ___copy has
	 * to run before the object is compared or hashed.
	 */
	public IBILeadClassImpl() {
	};

	/**
	 * Gives the proxy a fresh MOF id. Later methods cast the repository to IRepositoryM1 and
	 * IRepositoryM2, so it has to implement both.
	 */
	public IBILeadClassImpl (IRepository repository) {
		this.___repository = repository;
		this.___mofId = Repository.createMofId();
	};

	// methods for direct access to instances

	public IBILead createIBILead() {
		// A null list passes through correctConstructorArgs unchanged, so the Instantiator
		// receives no attribute values.
		return (IBILead)refCreateInstance( null );
	};

	public IBILead createIBILead( String id , String label , String description , String name , VisibilityKind visibility ) {
		// The five values go in a fixed order (id, label, description, name, visibility), and
		// correctConstructorArgs copies them by that position.
		ArrayList ___list = new ArrayList(5);
		___list.add( id );
		___list.add( label );
		___list.add( description );
		___list.add( name );
		___list.add( visibility );
		return (IBILead)refCreateInstance( ___list );
	};


	/**
	 * Both flags are false, so the abstract and singleton checks in refCreateInstance never throw
	 * for this class.
	 */
	private boolean isSingleton() {return false;}
	private boolean isAbstract() {return false;}


	public String toString() {
		// Produces "<qualifiedName>::<mofId> (<Object.toString>) ", for example "a.B::X1
		// (IBILeadClassImpl@1f) ".
		return new StringBuffer()
			.append(___qualifiedName)
			.append("::")
			.append(___mofId)
			.append(" (")
			.append(super.toString())
			.append(") ")
			.toString();
	}

	public RefObject refMetaObject() {
		// Looks up the M2 class by its fixed qualified name instead of reading ___metaObject.
		return ((IRepositoryM2)___repository).selectM2ByName( "com.sap.ip.bi.sdk.dac.olap.query.member.IBILead", false);
	}

	public RefPackage refImmediatePackage() {
		// A cached package is returned, except the root package, which becomes null. With nothing
		// cached, the name is resolved through the top-level M1 package, unless the name is the
		// root marker, and the result is cached. With neither set, null is returned.
		if (___immediatePackage != null) {
			if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) 
				return null;
		}
		else if (___qualifiedNameImmediatePackage != null) {
			if (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) 
				___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
		}
		return ___immediatePackage;
	}

	public RefPackage refOutermostPackage() {
		RefPackage rp = refImmediatePackage();
		// With no immediate package, or with the root package, null is returned.
		if( rp == null ) return null;
		if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) 
			return null;
		// Comparing with this by MOF id keeps the climb from recursing into the proxy itself. If
		// the outer package has no outermost package of its own, it is the answer.
		if( rp != null && !((RefBaseObject)rp).equals( this ))
		{
			RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
			if( rp_ != null )
			{
				rp = rp_;
			}
		}
		return rp;
	}

	public String refMofId() {
		return ___mofId;
	}

	public Collection refVerifyConstraints(boolean deepVerify) {
		// Constraint checking is delegated to a new Verifyer for each call; deepVerify is passed
		// straight through.
		Verifyer v = Verifyer.createVerifyer();
		return v.refVerifyConstraints( this, deepVerify );
	}

	public IRepository get___Repository() {
		return ___repository;
	}

	public void set___Repository(IRepository repository) {
		this.___repository = repository;
	}

	/**
	 * Equality is by MOF id only: another RefBaseObject with the same id matches, and so does a
	 * String equal to the id. Any other argument leaves otherMofId null and gives false.
	 */
	public boolean equals(Object other) {
		String otherMofId = null;
		if (other instanceof RefBaseObject) {
			otherMofId = ((RefBaseObject)other).refMofId();
		}
		else if (other instanceof String) {
			otherMofId = (String)other;
		}
		return ___mofId.equals(otherMofId);
	}

	public int hashCode() {
		// Hashing on the MOF id keeps hashCode consistent with equals.
		return ___mofId.hashCode();
	}

	public boolean is___Changed() {
		return ___state == StateEnum.STATE_CHANGED;
	}

	public boolean is___New() {
		return ___state == StateEnum.STATE_NEW;
	}

	public StateEnum get___State() {
		return ___state;
	}

	public void set___State(StateEnum state) {
		// The stored state is whatever StateEnum.changeState derives from the current state and
		// the requested one, which need not be the requested value itself.
		this.___state = StateEnum.changeState(___state, state);
	}

	public String get___GeneratorVersion() {
		return ___generatorVersion;
	}

	// Tagged Values
	public void set___CreatedAt(String createdAt) {
		this.___createdAt = createdAt;
	}

	public String get___CreatedAt() {
		return ___createdAt;
	}

	public void set___CreatedBy(String createdBy) {
		this.___createdBy = createdBy;
	}

	public String get___CreatedBy() {
		return ___createdBy;
	}

	public void set___LastChangedAt(String lastChangedAt) {
		this.___lastChangedAt = lastChangedAt;
	}

	public String get___LastChangedAt() {
		return ___lastChangedAt;
	}

	public void set___LastChangedBy(String lastChangedBy) {
		this.___lastChangedBy = lastChangedBy;
	}

	public String get___LastChangedBy() {
		return ___lastChangedBy;
	}

	public void set___Release(String release) {
		this.___release = release;
	}

	public String get___Release() {
		return ___release;
	}

	public void set___Deprecated(int deprecated) {
		this.___deprecated = deprecated;
	}

	public int get___Deprecated() {
		return ___deprecated;
	}

	
	public void set___ImmediateComposite( RefFeatured feature ) {
		// The composite is held only here; ___copy resets it to null instead of copying it.
		this.___composite = feature;
	}

	// IMMRObject interface
	public void ___copy(IMMRObject o) {
		// Copies identity, repository, naming, package and tagged values from o. The state, the
		// instantiator and the list of created instances stay as they were, and the composite is
		// cleared.
		this.___mofId = o.get___MofId();
		this.___repository = o.get___Repository();
		this.___qualifiedName = o.get___QualifiedName();
		this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
		this.___immediatePackage = o.get___ImmediatePackage();
		this.___composite = null;
		this.___createdAt = o.get___CreatedAt();
		this.___createdBy =o.get___CreatedBy();
		this.___lastChangedAt =o.get___LastChangedAt();
		this.___lastChangedBy =o.get___LastChangedBy();
		this.___release = o.get___Release();
		this.___deprecated = o.get___Deprecated();

		if (o instanceof IBILead) {
		}
	}

	public String get___MofId() {
		return ___mofId;
	}

	public void set___MofId( String mofId ) {
		this.___mofId=mofId;
	}
	
	public String get___QualifiedName() {
		return ___qualifiedName;
	}

	public String get___QualifiedNameImmediatePackage() {
		return ___qualifiedNameImmediatePackage;
	}

	public RefPackage get___ImmediatePackage() {
		return ___immediatePackage;
	}

	public void set___QualifiedName( String qualifiedName ) {
		this.___qualifiedName = qualifiedName;
	}

	public void set___QualifiedNameImmediatePackage( String qualifiedNameImmediatePackage ) {
		this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
	}

	public void set___ImmediatePackage( RefPackage immediatePackage ) {
		
		// Storing null for the root package matches refImmediatePackage, which reports the root as
		// no package.
		if ((immediatePackage != null) && ((((IMMRObject)immediatePackage).get___QualifiedName()).equals("MOF_PACKAGE_M1_ROOT")))
			this.___immediatePackage = null;
		else
			this.___immediatePackage = immediatePackage;		
	}

	public List get___ListOfInstantiators() {
		// Walks the instantiator chain upward, inserting each parent at the front, so the
		// outermost comes first. Example: this proxy's instantiator A has instantiator B, and B
		// has none. A gives [A], then B gives [B, A].
		ArrayList list = new ArrayList(1);
		for (IMMRObject parent=get___Instantiator(); parent!=null; parent=parent.get___Instantiator()) {
			if (list.size()==0) list.add(parent);
			else list.add(0,parent);
		}		
		return list;
	}
  
	public IMMRObject get___Instantiator() {
		return ___instantiator;
	}
  
	public void set___Instantiator( IMMRObject instantiator ) {
		this.___instantiator = instantiator;
	}
	
	
	public boolean throwsConstraintViolations() {
		return false;
	}

	// Attribute access methods
	public void refSetValue( RefObject feature, Object value ) {
		// A null feature, or one that is not a ModelElement, is ignored; otherwise the call is
		// forwarded by the feature's name.
		if (feature!=null) {
			if (feature instanceof ModelElement) {
				refSetValue(((ModelElement)feature).getName(),value);
			}
		}
	}

	public void refSetValue( String featureName, Object value ) {

		// A null name gives InvalidNameException and any other name gives InvalidCallException,
		// because the proxy has no attributes to set.
		if (featureName==null) {throw new InvalidNameException(featureName);}

		throw new InvalidCallException(featureName, null, "refSetValue()");
	}

	public Object refGetValue( RefObject feature ) { 
		// Features that are not ModelElements yield null here instead of an exception.
		if (feature instanceof ModelElement) {
			return refGetValue(((ModelElement)feature).getName());
		}
		return null;
	}

	public Object refGetValue(String featureName) {
		// As with refSetValue, every name is rejected: null with InvalidNameException, anything
		// else with InvalidCallException.
		if (featureName == null) {
			throw new InvalidNameException(featureName);
		}

		throw new InvalidCallException(featureName, null, "refGetValue");
	}

	public Object refInvokeOperation(RefObject requestedOperation,
									 List args)
		throws RefException {
		// No operation is dispatched; both overloads return null for any operation and arguments.
		return null;
	}

	public Object refInvokeOperation(String requestedOperation,
									 List args)
		throws RefException {
		return null;
	}


	// copies the constructor arguments into a new list
	private List correctConstructorArgs (List args) {

		// Copies at most the first five arguments in order. Shorter lists are copied as they are,
		// and extra elements are dropped, so a seven-element list yields its first five.
		if (args==null) 
			return null;
		else {
			List list = new LinkedList ();
			Object o = null;
			Iterator i = args.iterator();
			if (i.hasNext()) list.add(i.next());
			if (i.hasNext()) list.add(i.next());
			if (i.hasNext()) list.add(i.next());
			if (i.hasNext()) { 
				o = i.next();
				if (o==null) {
					list.add(null);
				}
				else {
					list.add(o);
				}
			}
			if (i.hasNext()) list.add(i.next());
			return list;
		}
	}

	// methods of interface RefClass

	public RefObject refCreateInstance( List args ) {

		// For this class both guards are inert, since isAbstract and isSingleton return false.
		if (isAbstract()) {
			throw new InvalidCallException(null, null, "Abstract class");
		}

		if (isSingleton() && (___refInstances.size() > 0)) {
			throw new AlreadyExistsException((RefObject)___refInstances.get(0));
		}

		RefObject o = null;
		try {
			List ___list = correctConstructorArgs(args);
			// The Instantiator receives the trimmed copy of the arguments. If it returns null, a
			// generic MMRObject is built from the original list instead. A TypeMismatchException
			// is rethrown unchanged; any other exception becomes CreateException "2601" carrying
			// the class name and the cause's text.
			Object o1 = (RefObject)Instantiator.getInstantiator().createInstanceByClass(___repository, this, ___list);
			if (o1==null) o1 = new MMRObject ( ___repository, args);
			o = (RefObject) o1;

		}
		catch (TypeMismatchException tme) {
			// leite TypeMismatchExcptions weiter (siehe JMI-API)
			throw tme;
		}
		catch (Exception e) {
			throw new CreateException( "2601", new Object[] {getClass().getName(), e.toString() } );
		}


        if (o==null) {
			String stra = "";
			if (args!=null) {
				int i = 0;
				for(Iterator iter = args.iterator(); iter.hasNext(); ) {
					Object arg = iter.next();
					if(arg!=null) {
						if(arg instanceof String) {
							int len = ((String)arg).length();
							if(len>30) len=30;
							if(len>0) arg = new StringBuffer().append( ((String)arg).substring(0,len) ).append(" ... ").toString();
						}
					}
					stra = new StringBuffer().append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
					i++;
				}
			}
            throw new CreateException( "2601", new Object[] {getClass().getName(), stra} );
        }

        // The new object inherits this proxy's qualified names and package and records the proxy
        // as its instantiator, which is what get___ListOfInstantiators walks.
        if (o instanceof IMMRObject) {
			((IMMRObject)o).set___Instantiator( this );
			((IMMRObject)o).set___QualifiedName( get___QualifiedName() ); 
			((IMMRObject)o).set___QualifiedNameImmediatePackage( get___QualifiedNameImmediatePackage() );
			((IMMRObject)o).set___ImmediatePackage( get___ImmediatePackage() );
        }
		
		// The object joins the local list before the repository insert, so refAllOfClass already
		// shows it if insertM1 throws.
		___refInstances.add( o );

		// insertM1 takes a list, so the single new object is wrapped in one.
		List l = new LinkedList();
		l.add( o );

		((IRepositoryM1) ___repository).insertM1( l );
		return o;
	}

	public Collection refAllOfType() {
		LinkedList l = new LinkedList();
		RefPackage root = ((IRepositoryM1) ___repository).getTopLevelPackageM1 ();
	
		// Collects the instances of the meta class and of all its subtypes. Each type is looked up
		// as a class proxy, by its encoded qualified name, under the top-level M1 package, and
		// that proxy's refAllOfClass results are appended.
		MofClassImpl mo = (MofClassImpl) refMetaObject();
	
		Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
		col.add(mo);

		Iterator iter = col.iterator();
		while (iter.hasNext()) {
			ModelElement ge = (ModelElement) iter.next();

			RefClass rc;
			rc = root.refClass( Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()) );

			Collection c = rc.refAllOfClass();

			if (c!=null)
				l.addAll (c);
		}
		// The merged list is new on each call, and callers get it read-only.
		return Collections.unmodifiableCollection(l);
	}

	public Collection refAllOfClass()  {
		// This is a read-only view of the live list, so later creations and deletions show through
		// it.
		return Collections.unmodifiableCollection (___refInstances);
	}

	public RefStruct refCreateStruct( RefObject struct, List params ) throws TypeMismatchException {
		// A classifier is resolved by its simple name; any other object gives
		// InvalidCallException.
		if ( struct instanceof Classifier) {
			return refCreateStruct(((Classifier)struct).getName(),params);	
		}
		else {
			throw new InvalidCallException(struct, null, "refCreateStruct()");
		}
	}

	public RefStruct refCreateStruct( String structName, List params ) throws TypeMismatchException {
		String sn = structName;
		// A name with no dot after its first character is qualified with this class's name, so "S"
		// becomes "<qualifiedName>.S"; "a.S" is used as it is.
		if (!(structName.indexOf('.')>0)) {
			sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
		}

		return ((IRepositoryM1)___repository).refCreateStructM1 (sn, params);
	}


	public RefEnum refGetEnum( RefObject object, String name) {
		// An EnumerationType is used by its own name; otherwise the name of the object's meta
		// object is used, and null is returned when that meta object is not a ModelElement.
		if (object instanceof EnumerationType) 
			return refGetEnum (((EnumerationType)object).getName() , name);
		else {
			RefObject mo = ((RefBaseObject)object).refMetaObject();
			if (mo!=null && mo instanceof ModelElement) {
				String nameEnum = ( (ModelElement)mo) .getName();
				return refGetEnum (nameEnum, name);
			}
		}
		return null;
	}

	public RefEnum refGetEnum( String enumName, String name) {
		// requires reference to <namespace>.<type>.<const>
		RefEnumImpl impl = new RefEnumImpl ( new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
		if (impl!=null) {
			List l = new LinkedList ();
			l.add(impl);
			((IRepositoryM1)___repository).insertM1 (l);
		}
		return impl;
	}


	// returns always null
	public AssociationsContainer get___AssociationsContainer() {
		return null;
	}

	// specific class deleteInstance from list and from repository
	public void deleteInstance( RefBaseObject rbo ) {
		// The repository delete runs first, and the object then leaves the local list.
		Collection objects = new ArrayList(1);
		objects.add( rbo );
		((IRepositoryM1)___repository).deleteM1 (objects);
		___refInstances.remove ( rbo) ;
	}

	public void deleteInstances() {
		((IRepositoryM1)___repository).deleteM1( refAllOfClass() );
		this.___refInstances.clear();

	}
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the method can be
	 * called from the static initializer of ___location.
	 */
	static Class loadClass(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException notFound) {
         throw new NoClassDefFoundError(notFound.getMessage());
      }
   }
}
