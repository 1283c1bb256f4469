/*
 * Serves as the repository class proxy for the ScheduleEvent metaclass. It holds repository
 * bookkeeping: the MOF id, change state, audit strings, qualified names and the package link. It
 * also holds the instances it has registered. Creation through refCreateInstance is refused,
 * because isAbstract returns true. refAllOfType gathers refAllOfClass from the proxy of this
 * metaclass and of each subtype. Package lookups resolve lazily from the stored package name, and
 * a package named "MOF_PACKAGE_M1_ROOT" is treated as no package. Equality and hashing use only
 * the MOF id. Deletions go to the repository first and then drop the local references.
 */
package org.omg.cwm.management.warehouseprocess.events;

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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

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

public class ScheduleEventClassImpl implements java.io.Serializable, IMMRObject, IRefClass, ScheduleEventClass {
    static final long serialVersionUID = -86297387L;

    /**
     * Logging location keyed on the RefBaseObject class. refBaseObjectClass starts null, so the
     * first evaluation loads the class through classForName and caches it in that static field.
     */
    protected static final Location ___location = Utilities.getUtilities()
        .getLocation( ScheduleEventClassImpl.refBaseObjectClass == null
                      ? refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject")
                      : ScheduleEventClassImpl.refBaseObjectClass);

    /**
     * mofid
     */
    protected String ___mofId;

    /**
     * internal state
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    /**
     * generator version
     */
    protected final String ___generatorVersion = "1.1.1";

    /**
     * repository field, points to absolutely represented Repository
     */
    protected transient IRepository ___repository;

    /**
     * Cache field meta object
     */
    protected transient RefObject ___metaObject;

    /**
     * Immediate composite handle.
     */
    protected transient RefFeatured ___composite = null; 

    /**
     * the instantiator of this object
     */
    protected transient IMMRObject ___instantiator;

    /**
     * field for mmr privates
     */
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
     * instances
     */
    protected transient List ___refInstances = new LinkedList();

    /**
     * cached class object of RefBaseObject, used for the logging location
     */
    static Class refBaseObjectClass;

    /**
     * Leaves ___mofId and ___repository null. equals and hashCode dereference ___mofId, so
     * set___MofId must be called before the object is compared or hashed.
     */
    public ScheduleEventClassImpl() {
    }

    /**
     * Each proxy built this way gets a fresh id from Repository.createMofId.
     */
    public ScheduleEventClassImpl(IRepository rep) {
        ___repository = rep;
        ___mofId = Repository.createMofId();
    }

    private boolean isSingleton() {
        return false;
    }

    /**
     * Because this returns true, refCreateInstance throws InvalidCallException before it tries any
     * creation.
     */
    private boolean isAbstract() {
                    return true;
                                                        }

    /**
     * Produces "qualifiedName::mofId (Object.toString) ". For example, with qualified name "X" and
     * id "42" the string starts "X::42 (".
     */
    public String toString() {
        return (new StringBuffer()).append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    /**
     * The metaclass is looked up on each call by its fixed dotted name and is not cached in
     * ___metaObject.
     */
    public RefObject refMetaObject() {
        return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.ScheduleEvent", false);
    }

    /**
     * A cached package named as the root yields null. With nothing cached, the package is fetched
     * by name from the M1 top-level package and cached, unless the stored name is null or the root
     * name. In those cases the cached value, possibly null, is returned.
     */
    public RefPackage refImmediatePackage() {
        if ( ___immediatePackage != null ) {
            if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) ___immediatePackage).get___QualifiedName() ) )
                return null;
        }
        else {
            if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0 )
                ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
        }

        return ___immediatePackage;
    }

    /**
     * With no enclosing package, or when the enclosing package is the root, the repository's M1
     * top-level package is returned.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = refImmediatePackage();
        if ( rp == null )
            return ___repository.getTopLevelPackageM1();
        if ( "MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) rp).get___QualifiedName() ) )
            return ___repository.getTopLevelPackageM1();
        else if ( rp != null && !rp.equals(this) ) {
            RefPackage outer = rp.refOutermostPackage();
            if ( outer != null )
                rp = outer;
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
    }

    public java.util.Collection refVerifyConstraints(boolean checkDeep) {
        // Constraint checking is delegated to a new Verifyer, which receives this proxy and the
        // depth flag.
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, checkDeep);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository rep) {
        ___repository = rep;
    }

    /**
     *
     * @param object java.lang.Object
     */
    public boolean equals(java.lang.Object object) {
        // Matches against another RefBaseObject's refMofId or against a bare String id. For
        // example, equals("42") is true when ___mofId is "42". Any other argument type leaves
        // otherMofId null and yields false.
        String otherMofId = null;

        if (object instanceof RefBaseObject)
            otherMofId = ((RefBaseObject) object).refMofId();
        else if (object instanceof String)
            otherMofId = (String) object;

        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        return ___mofId.hashCode();
    }

    public boolean is___Changed() {
        return (___state == StateEnum.STATE_CHANGED);
    }

    public boolean is___New() {
        return (___state == StateEnum.STATE_NEW);
    }

    public StateEnum get___State() {
        return ___state;
    }

    public void set___State(StateEnum state) {
        // The stored state comes from StateEnum.changeState applied to the current and the
        // requested state, so the requested value may not be stored as given.
        ___state = StateEnum.changeState(___state, state);
    }

    public String get___GeneratorVersion() {
        return ___generatorVersion;
    }

    public void set___CreatedAt(String value) {
        ___createdAt = value;
    }

    public String get___CreatedAt() {
        return ___createdAt;
    }

    public void set___CreatedBy(String value) {
        ___createdBy = value;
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

    public void set___LastChangedBy(String value) {
        ___lastChangedBy = value;
    }

    public String get___LastChangedBy() {
        return ___lastChangedBy;
    }

    public void set___Release(String value) {
        this.___release = value;
    }

    public String get___Release() {
        return this.___release;
    }

    public void set___Deprecated(int value) {
        this.___deprecated = value;
    }

    public int get___Deprecated() {
        return ___deprecated;
    }

    public void set___ImmediateComposite(RefFeatured modelelement) {
        ___composite = modelelement;
    }

    /**
     * Copies identity, repository, naming, package link and audit fields from another element. The
     * composite link is cleared, while state, instantiator and registered instances keep their own
     * values.
     */
    public void ___copy(IMMRObject element) {
        ___mofId = element.get___MofId();
        ___repository = element.get___Repository();
        ___qualifiedName = element.get___QualifiedName();
        ___qualifiedNameImmediatePackage = element.get___QualifiedNameImmediatePackage();
        ___immediatePackage = element.get___ImmediatePackage();
        ___composite = null;

        ___createdAt =  element.get___CreatedAt();
        ___createdBy =  element.get___CreatedBy();
        ___lastChangedAt =  element.get___LastChangedAt();
        ___lastChangedBy =  element.get___LastChangedBy();
        ___release =  element.get___Release();
        ___deprecated =  element.get___Deprecated();

       if ( element instanceof ScheduleEvent ) {
        }
    }

    public String get___MofId() {
        return ___mofId;
    }

    public void set___MofId(String mofidvalue) {
        ___mofId = mofidvalue;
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

    public void set___QualifiedName(String name) {
        ___qualifiedName = name;
    }

    public void set___QualifiedNameImmediatePackage(String name) {
        ___qualifiedNameImmediatePackage = name;
    }

    /**
     * A package named as the root is stored as null, which keeps refImmediatePackage's null
     * convention. Any non-null argument must be an IMMRObject or the cast fails.
     */
    public void set___ImmediatePackage(RefPackage refpackage) {
        if ( refpackage != null && ((IMMRObject) refpackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT") )
            ___immediatePackage = null;
        else
            ___immediatePackage = refpackage;
    }

    /**
     * Walks the instantiator chain from the nearest instantiator outward and inserts each one at
     * the front. The list therefore ends outermost first. For example, if this was made by B and B
     * was made by C, the list goes [B] and then [C, B]. With no instantiator the list is empty.
     */
    public java.util.List get___ListOfInstantiators() {
        IMMRObject parent;

        ArrayList list = new ArrayList(1);

        for ( parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator() ) {
            if ( list.size() == 0 )
                list.add(parent);
            else
                list.add(0,parent);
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
        return true;
    }

    /**
     * @param attribute javax.jmi.reflect.RefObject
     * @param value java.lang.Object
     */
    public void refSetValue( RefObject attribute, java.lang.Object value) {
        // Only a ModelElement is forwarded, by its name. Any other attribute, including null, is
        // ignored without an exception.
        if ( attribute != null && attribute instanceof ModelElement )
            refSetValue(((ModelElement)attribute).getName(),value);
    }

    /**
     * @param attribute java.lang.String
     * @param value java.lang.Object
     */
    public void refSetValue( java.lang.String attribute, java.lang.Object value) {
        // This proxy has no settable attributes. A null name raises InvalidNameException and any
        // other name raises InvalidCallException.
        if ( attribute == null )
            throw new InvalidNameException(attribute);

        throw new InvalidCallException(attribute,null,"refSetValue()");
    }

    /**
     * @return java.lang.Object
     * @param attribute javax.jmi.reflect.RefObject
     */
    public java.lang.Object refGetValue( RefObject attribute) {
        // Only a ModelElement is looked up, by name; every other argument returns null.
        if ( attribute instanceof ModelElement )
            return refGetValue(((ModelElement)attribute).getName());

        return null;
    }

    /**
     * @return java.lang.Object
     * @param attribute java.lang.String
     */
    public java.lang.Object refGetValue( java.lang.String attribute) {
        // Same rule as the setter: a null name raises InvalidNameException and any other name
        // raises InvalidCallException.
        if ( attribute == null )
            throw new InvalidNameException(attribute);

        throw new InvalidCallException(attribute,null,"refGetValue");
    }

    /**
     * No operations are dispatched; any operation name or argument list returns null.
     */
    public java.lang.Object refInvokeOperation( RefObject operation, List args ) throws RefException {
        return null;

    }

    public java.lang.Object refInvokeOperation( String operation, List args ) throws RefException {
        return null;
    }

    /**
     * Returns a new list holding at most the first two arguments. For example, [a, b, c] becomes
     * [a, b], an empty list stays empty, and null stays null.
     */
    private List correctConstructorArgs( List args ) {
        if ( args == null )
            return null;

        List list = new LinkedList();
        Object first = null;
        Iterator iterator = args.iterator();

        if ( iterator.hasNext() ) {
            first = iterator.next();
            if ( first == null )
               list.add( null );
            else
                list.add( first );
        }

        if ( iterator.hasNext() )
            list.add(iterator.next());

        return list;
    }

    /**
     * only abstract Metaclasses are checked here for their Instantiability.
     */
    public RefObject refCreateInstance( java.util.List args ) {
        if ( isAbstract() )
            throw new InvalidCallException(null,null,"Abstract class");
        if ( isSingleton() && ___refInstances.size() > 0 )
            throw new AlreadyExistsException((RefObject)  ___refInstances.get(0) );

        RefObject result = null;

        Object instance;

        try {
            List list = correctConstructorArgs(args);     // building constructor arguments
            // The Instantiator builds the object from the trimmed argument list. If it returns
            // null, an MMRObject is built from the untrimmed args.
            instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass( ___repository, (RefClass) this, list );
            if ( instance == null )
                instance = new MMRObject( ___repository, args );
        }
        catch ( javax.jmi.reflect.TypeMismatchException tme ) {
            // A type mismatch is passed to the caller unchanged, while any other failure is
            // wrapped in CreateException "2601" together with the class name.
            throw tme;
        }
        catch ( Exception e ) {
            throw new CreateException("2601",new Object[] { getClass().getName(), e.toString()}); 
        }
       
        if ( instance == null ) {
            // Builds a diagnostic that shows each argument's index, class and value. Strings are
            // cut to 30 characters and followed by " ... ". For example, "abc" at index 0 gives "
            // 0: [java.lang.String] = abc ... ".
            String stra = "";
            if ( args != null ) {
                int len;
                int i = 0;
                Object arg;
                for ( Iterator iter = args.iterator(); iter.hasNext(); ) {
                    arg = iter.next();
                    if ( arg != null  && arg instanceof String) {
                        len = ((String) arg).length();
                        if (len > 30)
                            len=30;
                        if (len > 0)
                            arg = (new StringBuffer()).append( ((String) arg).substring(0,len)).append(" ... ").toString();
                    }

                    stra = (new StringBuffer()).append(stra).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
                    i++;
                }
            }

            throw new CreateException("2601", new Object[] { getClass().getName(), stra}); 
        }
        else{
            // The new instance takes this proxy as its instantiator and copies its qualified names
            // and immediate package.
            if ( instance instanceof IMMRObject ) {
                ((IMMRObject) instance).set___Instantiator(this);
                ((IMMRObject) instance).set___QualifiedName(this.get___QualifiedName());
                ((IMMRObject) instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
                ((IMMRObject) instance).set___ImmediatePackage(this.get___ImmediatePackage());
            }

            // The instance is recorded locally first and then handed to the repository through
            // insertM1 as a one-element list.
            ___refInstances.add(instance);

            List list2insertm1 = new LinkedList();

            list2insertm1.add(instance);
            ___repository.insertM1( list2insertm1 );
        }

        return (RefObject) instance;
    }

    public java.util.Collection refAllOfType() {
        LinkedList l = new LinkedList();

        RefPackage root = ___repository.getTopLevelPackageM1();
        RefClass rc;
        Collection c;
        ModelElement ge;
        // The metaobject must be a MofClassImpl for allSubtypes. The metaclass itself is added, so
        // its own instances are included alongside those of its subtypes.
        MofClassImpl mo = (MofClassImpl) this.refMetaObject();
        Collection col = mo.allSubtypes();

        col.add(mo);

        for ( Iterator iter = col.iterator(); iter.hasNext(); ) {
            ge = (ModelElement) iter.next();
            // Each type's class proxy is found in the M1 root under its encoded qualified name,
            // and a null result from refAllOfClass is skipped. The combined list is returned
            // read-only.
            rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
            c = rc.refAllOfClass();

            if (c != null)
                l.addAll(c);
        }

        return Collections.unmodifiableCollection(l);
    }

    public java.util.Collection refAllOfClass() {
        // A live read-only view, so later additions or deletions on this proxy show through it.
        return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct( javax.jmi.reflect.RefObject structureType, List fieldValues ) throws TypeMismatchException {
        // A Classifier is resolved by its simple name; any other structure type raises
        // InvalidCallException.
        if ( structureType instanceof javax.jmi.model.Classifier )
            return refCreateStruct( ((javax.jmi.model.Classifier)structureType).getName(), fieldValues);

        throw new InvalidCallException(structureType, null, "refCreateStruct()");     
    }

    /**
     * Names with a dot after the first character are used as given. Otherwise this proxy's
     * qualified name and a dot are prefixed, so "Foo" under "X" becomes "X.Foo" and ".Foo" becomes
     * "X..Foo".
     */
    public RefStruct refCreateStruct( java.lang.String structureTypeName, List fieldValues ) throws TypeMismatchException {
        String sn = structureTypeName;
        if ( structureTypeName.indexOf('.') > 0 )
            sn = structureTypeName;
        else
            sn = (new StringBuffer()).append(___qualifiedName).append('.').append(structureTypeName).toString();
        return ___repository.refCreateStructM1(sn,fieldValues);
    }

    public RefEnum refGetEnum( javax.jmi.reflect.RefObject enumType, java.lang.String literalName ) {
        // Resolves the enum type name from an EnumerationType, or failing that from a ModelElement
        // metaobject. If neither applies the result is null.
        if ( enumType instanceof javax.jmi.model.EnumerationType )
            return refGetEnum( ((javax.jmi.model.EnumerationType)enumType).getName(), literalName);

        RefObject mo = enumType.refMetaObject();
        if (mo != null && mo instanceof javax.jmi.model.ModelElement ) {
           String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();
           return refGetEnum(nameEnum, literalName);
        }
        return null;
    }

    public RefEnum refGetEnum( java.lang.String enumTypeName, java.lang.String enumName ) {
        // The enum's type name is qualified with this proxy's qualified name. Each call registers
        // a new RefEnumImpl in the repository through insertM1.
        RefEnumImpl impl = new RefEnumImpl((new StringBuffer()).append(___qualifiedName).append(".").append(enumTypeName).toString(),enumName);

        if ( impl != null ) {
            List l = new LinkedList();
            l.add(impl);
            ___repository.insertM1(l);
        }

        return impl;
    }

    public AssociationsContainer get___AssociationsContainer() {
        return null;
    }

    public void deleteInstance(RefBaseObject rbo) {
        Collection objects = new java.util.ArrayList(1);
        objects.add(rbo);
        // The repository deletion runs before the local list drops the reference.
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances() {
        // refAllOfClass is a live view of ___refInstances, so the repository must receive it
        // before the clear. Clearing first would pass an empty collection.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the lookup
     * can run inside the static initializer of ___location.
     */
    static Class classForName(String className) {
            try {
                      return Class.forName(className);
                      } catch(java.lang.ClassNotFoundException ex) {
                            throw new NoClassDefFoundError (ex.getMessage());
                                                                }
                                                }
}
