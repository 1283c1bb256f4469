package com.sap.ip.bi.sdk.dac.olap.query.main;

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

public class IBITupleSetClassImpl	implements Serializable, IMMRObject, IRefClass, IBITupleSetClass {

    static final long serialVersionUID = -934759186L;
    /**
     * refBaseObjectClass is filled on first use and reused afterwards. A missing class surfaces as
     * NoClassDefFoundError from classForName.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation(
        IBITupleSetClassImpl.refBaseObjectClass == null
        ? (IBITupleSetClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
        : IBITupleSetClassImpl.refBaseObjectClass);

    protected String				___mofId;
    protected transient StateEnum ___state = StateEnum.STATE_NEW;
    protected final String			___generatorVersion = "1.1.1";
    protected transient IRepository	___repository;
    protected transient RefObject	___metaObject;
    protected transient RefFeatured	___composite = null;
    protected transient IMMRObject	___instantiator;

    protected String 	___createdAt;
    protected String 	___createdBy;
    protected String 	___lastChangedAt;
    protected String 	___lastChangedBy;
    protected String 	___release;
    protected int       ___deprecated;
    protected String    ___qualifiedName;
    protected String 	___qualifiedNameImmediatePackage;

    protected transient RefPackage ___immediatePackage = null;

    protected transient List ___refInstances = new java.util.LinkedList();

    static Class refBaseObjectClass;

    public IBITupleSetClassImpl() {
    }    
    
    /**
     * Creating with a repository assigns a fresh MOF id. The no-arg constructor leaves the id null
     * until set___MofId or ___copy is called.
     */
    public IBITupleSetClassImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId ();
    }

    public IBITupleSet createIBITupleSet() {
        return (IBITupleSet) refCreateInstance( null );
    }

    public IBITupleSet createIBITupleSet(String id,String label,String description,boolean distinct,boolean hierarchized   ) {
        ArrayList ___list = new ArrayList(5);
        ___list.add(id);
        ___list.add(label);
        ___list.add(description);
        ___list.add(new Boolean(distinct));
        ___list.add(new Boolean(hierarchized));

        return (IBITupleSet) refCreateInstance(___list);
    }
 
    private boolean isSingleton() {
        return false;
    }

    private boolean isAbstract() {
        return false;
    }

    public String toString() {
        return new StringBuffer().append(___qualifiedName)
                                 .append("::")
                                 .append(___mofId)
                                 .append(" (")
                                 .append(super.toString())
                                 .append(") ")
                                 .toString();
    }

    public RefObject refMetaObject() {
        return ((IRepositoryM2)___repository).selectM2ByName("com.sap.ip.bi.sdk.dac.olap.query.main.IBITupleSet", false);
    }

    /**
     * The package is resolved lazily from its qualified name and cached. The M1 root package is
     * never reported and gives null instead. A cached root reference also returns null.
     */
    public RefPackage refImmediatePackage() {
        if (___immediatePackage!=null) {
            if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName()) ) {
                return null;
            }
        }
        else if (___qualifiedNameImmediatePackage!=null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT")!=0 ) {
            ___immediatePackage = ((IRepositoryM1)___repository).getTopLevelPackageM1().refPackage( ___qualifiedNameImmediatePackage );
        }
        return ___immediatePackage;
    }

    /**
     * With no enclosing package, or with the root, null is returned.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if (rp == null)
            return null;           
        if ( "MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName()) )
          return null;
        // Recurses outward through the packages. It keeps the nearer package when the outer lookup
        // gives null.
        if (rp != null && !((RefBaseObject)rp).equals(this)) {
            RefPackage rp_ = ((RefBaseObject)rp).refOutermostPackage();
            if (rp_ != null) {
                rp = rp_;
            }
        }
        return rp;
    }

    public String refMofId()
    {
        return ___mofId;
    }

	 public Collection refVerifyConstraints ( boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this,deepVerify);
    }
	
	public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Identity is by MOF id only. A plain String holding the same id also counts as equal,
     * although String.equals will not agree in the other direction. hashCode matches by using the
     * same id.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if( other instanceof RefBaseObject)
        {
            otherMofId = ((RefBaseObject)other).refMofId();
        }
        else if( other instanceof String)
        {
            otherMofId = (String) other;
        }
        // Throws NullPointerException when the object was built with the no-arg constructor and
        // its MOF id has not been set yet.
        return ___mofId.equals(otherMofId);
    }

    public int hashCode()
    {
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

    /**
     * State changes go through StateEnum.changeState, which decides the resulting state from the
     * current and the requested one.
     */
    public void set___State(StateEnum state) {
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt(String createdAt) {
        ___createdAt = createdAt;
    }

    public String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(String createdBy) {
        ___createdBy = createdBy;
    }

    public String get___CreatedBy() {
        return ___createdBy;
    }

    public void set___LastChangedAt(String lastChangedAt) {
        ___lastChangedAt = lastChangedAt;
    }

    public String get___LastChangedAt() {
        return ___lastChangedAt;
    }

    public void set___LastChangedBy(String lastChangedBy) {
        ___lastChangedBy = lastChangedBy;
    }

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(String release) {
        ___release = release;
    }

    public String get___Release() {
        return ___release;
    }

    public void set___Deprecated(int deprecated) {
        ___deprecated = deprecated;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

	public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    /**
     * Copies identity, package and audit data from the source. The composite is reset to null, so
     * the copy is not owned by the source's container.
     */
    public void ___copy(IMMRObject source) {
        ___mofId = source.get___MofId();
        ___repository = source.get___Repository();

        ___qualifiedName = source.get___QualifiedName();
        ___qualifiedNameImmediatePackage = source.get___QualifiedNameImmediatePackage();
        ___immediatePackage = source.get___ImmediatePackage();
        ___composite = null;

        ___createdAt = source.get___CreatedAt();
        ___createdBy = source.get___CreatedBy();
        ___lastChangedAt = source.get___LastChangedAt();
        ___lastChangedBy = source.get___LastChangedBy();
        ___release = source.get___Release();
        ___deprecated = source.get___Deprecated();

        if(source instanceof IBITupleSet) {
        }
    }

    public String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(String mofId) {
        ___mofId = mofId;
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

    public void set___QualifiedName(String qualifiedName) {
        ___qualifiedName = qualifiedName;
    }

    public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
            ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
    }

    /**
     * The M1 root is stored as null, so refImmediatePackage never hands the root out.
     */
    public void set___ImmediatePackage(RefPackage immediatePackage) {
        if (immediatePackage!=null && ((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT")) {
            ___immediatePackage = null;
        }
        else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Returns the chain of instantiators from the outermost down to the direct one. Each ancestor
     * is inserted at the front, so for a chain A made B made this, the result is [A, B]. It is
     * empty when there is no instantiator.
     */
    public List get___ListOfInstantiators() {
        
        List list = new ArrayList(1);

        IMMRObject parent = get___Instantiator();
        while (parent != null) {
            if(list.size() == 0) {
                list.add(parent);
            }
            else {
                list.add(0, parent);
            }
            parent = parent.get___Instantiator();
        }
        
        return list;
    }

    public IMMRObject get___Instantiator() {
        return ___instantiator;
    }

    public void set___Instantiator(IMMRObject instantiator) {
        ___instantiator = instantiator;
    }

	public boolean throwsConstraintViolations() {
       return false;
    }

    public void refSetValue(RefObject _feature, java.lang.Object value) {
        if(_feature != null && _feature instanceof ModelElement) {
            refSetValue(((ModelElement)_feature).getName(), value);
        }
    }

    /**
     * This class proxy exposes no attributes. A null name raises InvalidNameException, and any
     * other name raises InvalidCallException.
     */
    public void refSetValue(String argName, java.lang.Object value) {
        if(argName == null) {
            throw new InvalidNameException(argName);
        } 
        throw new InvalidCallException(argName, null, "refSetValue()");
    }

    /**
     * Features that are not ModelElements give null rather than an exception.
     */
    public Object refGetValue(RefObject _feature) {
        if(_feature instanceof ModelElement) {
            return refGetValue(((ModelElement)_feature).getName());
        }
        return null;
    }

    public Object refGetValue(String feature) {
        if(feature == null) {
            throw new InvalidNameException(feature);
        }
        throw new InvalidCallException(feature, null, "refGetValue");
    }

    public Object refInvokeOperation(RefObject operation, List _argList) throws RefException {
        return null;
    }

    public Object refInvokeOperation(
        String operationName,
        List _argList)
        throws RefException {
        return null;
    }

    /**
     * Pads the argument list for createIBITupleSet's five slots in order: id, label, description,
     * distinct, hierarchized. A null in either boolean slot becomes Boolean false. A null list
     * stays null and is passed on unchanged. Missing trailing entries are not added, so a list of
     * 3 yields 3 elements.
     */
    private List correctConstructorArgs(List args)
    {
        if (args == null)
            return null;
            
        List list = new java.util.LinkedList  ();

        Object value = null;
        Iterator iterator = args.iterator();
        // The three String slots are copied as they are, nulls included. Only the two boolean
        // positions get a default.
        if(iterator.hasNext()) {
            list.add(iterator.next()); 
        }
        if (iterator.hasNext()) {
            list.add(iterator.next()); 
        }
        if (iterator.hasNext()) {
            list.add(iterator.next()); 
        }
        if(iterator.hasNext()) {
            value = iterator.next();
            if (value == null) {
                list.add(new Boolean(false)); 
            }
            else {
                list.add(value); 
            }
        }
        if (iterator.hasNext()) {
            value = iterator.next();
            if (value == null) {
                list.add(new Boolean(false)); 
            }
            else {
                list.add(value); 
            }
         }
         return list;
    }

    public RefObject refCreateInstance(final List args) {
        Object instance = null;

        // isAbstract is always false, so instances can always be created.
        if(isAbstract()) {
            throw new InvalidCallException(null, null, "Abstract class");
        }

        // isSingleton is always false here, so this check never throws for this class.
        if(isSingleton() && ___refInstances.size() > 0) {
			throw new AlreadyExistsException((RefObject)___refInstances.get(0));
        }

		try	{
			// Only the corrected list goes to the Instantiator. The MMRObject fallback below gets
			// the raw args, so it may still see null booleans.
			List list = correctConstructorArgs(args);
			instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
			if(instance == null) {
				instance = new MMRObject( ___repository, args );
			}
		}
        catch (javax.jmi.reflect.TypeMismatchException tme) {
            throw tme;
		}
        catch (Exception e) {
            throw new CreateException("2601", new Object[] {getClass().getName(), e.toString()});
		}

        // Builds a readable argument dump for the error. Each String is cut to 30 chars plus " ...
        // ". For example, a 40-char id becomes its first 30 chars followed by " ... ". Empty
        // strings are left as they are.
        if(instance == null) {
            String stra = "";
            if( args != null) {
                int index = 0;
                for(Iterator iter = args.iterator(); iter.hasNext(); ) {
                    Object arg = iter.next();
                    if(arg != null && arg instanceof String) {
                        int len = ((String)arg).length();
                        if(len > 30) { // only 30 chars
                            len = 30;
                        }
                        if(len > 0) {
                            arg = new StringBuffer().append(((String)arg).substring(0,len)).append(" ... ").toString();
                        }
                    }
                    // arg.getClass() is called on every element, including null ones.
                    stra = new StringBuffer().append(stra).append(" ").append(index).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    index++;
                }
            }
            throw new CreateException("2601", new Object[] {getClass().getName(), stra});
        }

        // The new instance inherits this class's qualified name and package, and records this
        // class as its instantiator. This is what lets get___ListOfInstantiators walk back up to
        // it.
        if ( instance instanceof IMMRObject ) {
			((IMMRObject)instance).set___Instantiator(this);
		    ((IMMRObject)instance).set___QualifiedName(get___QualifiedName());
		    ((IMMRObject)instance).set___QualifiedNameImmediatePackage(get___QualifiedNameImmediatePackage());
		    ((IMMRObject)instance).set___ImmediatePackage(get___ImmediatePackage());
        }
	    // Tracked locally for refAllOfClass and also registered in the M1 repository.
	    // deleteInstance and deleteInstances must undo both.
	    ___refInstances.add(instance);
	    List l = new java.util.LinkedList();
	    l.add(instance);
	    ((IRepositoryM1)___repository).insertM1(l);
    	return (RefObject) instance;
    }

    public Collection refAllOfType() {
        LinkedList l = new java.util.LinkedList();
        // Classes of this type and its subtypes are looked up in the M1 root package
        RefPackage root = ((IRepositoryM1)___repository).getTopLevelPackageM1();

        // Gathers instances of this type and of every subtype by asking each subtype's class proxy
        // in the M1 root package. The metaobject itself is added so its own direct instances are
        // included.
        MofClassImpl mo = (MofClassImpl)refMetaObject();
        Collection col = ((GeneralizableElementImpl)mo).allSubtypes();
        col.add(mo);
        for(Iterator iter = col.iterator(); iter.hasNext();) {
            ModelElement ge = (ModelElement) iter.next();
            // Qualified names are encoded before the lookup, so the refClass call uses the
            // repository's encoded form.
            RefClass rc = root.refClass( Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()) );
            Collection c = rc.refAllOfClass();
            if(c != null) {
				l.addAll(c);
            }
        }

        // Read-only view. Callers cannot add or remove instances through it.
        return Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass() {
         // A live read-only view over ___refInstances. Later creates and deletes show through it.
         return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(
        RefObject structType,
        List contentValues)
        throws TypeMismatchException {
            if(structType instanceof Classifier) {
                return refCreateStruct(((Classifier)structType).getName(), contentValues);
            }
        throw new InvalidCallException(structType, null, "refCreateStruct()");
    }

    /**
     * A name containing a dot after the first character is taken as already qualified. Otherwise
     * this class's qualified name is prefixed, so "S" becomes "<qualifiedName>.S".
     */
    public RefStruct refCreateStruct(
        String structId,
        List contentValues)
        throws TypeMismatchException {

                String sn = structId;
                if (structId.indexOf('.')>0) {
                    sn= structId;
                }
                else
                {
                    sn = new StringBuffer().append(___qualifiedName).append('.').append(structId).toString();
                }
                return ((IRepositoryM1)___repository).refCreateStructM1(sn,contentValues);
       }


    /**
     * EnumerationTypes are resolved by name. Any other RefBaseObject is resolved through its
     * metaobject's name, and anything else gives null.
     */
    public RefEnum refGetEnum(RefObject enumType, String literal) {

        if(enumType instanceof EnumerationType) {
            return refGetEnum(((EnumerationType)enumType).getName(), literal);
        }

        RefObject mo = ((javax.jmi.reflect.RefBaseObject)enumType).refMetaObject();
        if(mo!=null && mo instanceof ModelElement) {
            String nameEnum = ((ModelElement)mo).getName();
            return refGetEnum(nameEnum, literal);
        }

        return null;
    }

    /**
     * Each call creates and registers a new RefEnumImpl in the M1 repository, even when it is
     * asked for the same literal again.
     */
    public RefEnum refGetEnum( String enumTypeName, String literal) {

        RefEnumImpl impl = new RefEnumImpl(
                new StringBuffer().append(___qualifiedName).append(".").append(enumTypeName).toString(),
                literal);

		if(impl != null) {
	    	List l = new java.util.LinkedList();
	    	l.add(impl);

	    	((IRepositoryM1)___repository).insertM1(l);

		}
        return impl;
    }

    public AssociationsContainer get___AssociationsContainer() {
		return null;
    }
    
    public void deleteInstance(RefBaseObject instance) {
		Collection objects = new ArrayList(1);
		objects.add(instance);
        ((IRepositoryM1)___repository).deleteM1(objects);
        ___refInstances.remove(instance);
    }
 
    public void deleteInstances() {
        ((IRepositoryM1)___repository).deleteM1(refAllOfClass());
        ___refInstances.clear();
    }
    

    static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
    }

}
