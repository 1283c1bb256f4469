/*
 * Class proxy for CustomCalendarEvent objects in an MMR metadata repository. refCreateInstance
 * builds each instance through the repository's Instantiator, stamps it with this proxy's
 * qualified names and package, records it in a local instance list and registers it with insertM1;
 * deleteInstance and deleteInstances remove objects through deleteM1 and the local list. The proxy
 * also carries repository bookkeeping (mofId, lifecycle state, audit strings) and resolves its
 * immediate and outermost packages lazily from a stored qualified name. It answers the JMI
 * reflective calls: feature get and set throw, and operations return null. Identity in equals and
 * hashCode is the mofId alone.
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

/**
 * Class Impl class for the class CustomCalendarEventClass. 
 */

public class CustomCalendarEventClassImpl implements Serializable, IMMRObject, IRefClass, CustomCalendarEventClass {

    // ----------------------------------------------------------------
    // Constant and Fields

    static final long serialVersionUID = 405795341L;

    /**
     * Cache for the RefBaseObject Class object; it is filled on first use by the ___location
     * initializer below.
     */
    static Class classRefBaseObject;

    /**
     * Logging location keyed on the RefBaseObject class. classForName turns a missing class into
     * NoClassDefFoundError during class initialization.
     */
    protected static final Location ___location = Utilities.getUtilities().getLocation((classRefBaseObject == null)?(classRefBaseObject = classForName("javax.jmi.reflect.RefBaseObject")):classRefBaseObject);

    /**
     * Repository-wide identity string. equals and hashCode dereference it, so it must be set
     * before they are used, by the repository constructor, set___MofId or ___copy.
     */
    protected String ___mofId;

    /**
     * Lifecycle state, starting as new. Later updates go through StateEnum.changeState rather than
     * plain assignment.
     */
    protected transient StateEnum ___state = StateEnum.STATE_NEW;

    protected final String ___generatorVersion = "1.1.1";

    protected transient IRepository ___repository;

    protected transient RefObject ___metaObject;

    /**
     * Owning composite. ___copy resets it to null instead of copying it.
     */
    protected transient RefFeatured ___composite = null;

    /**
     * Object that created this proxy. get___ListOfInstantiators follows this link upward.
     */
    protected transient IMMRObject ___instantiator;

    protected String ___createdAt;

    protected String ___createdBy;

    protected String ___lastChangedAt;

    protected String ___lastChangedBy;

    protected String ___release;

    protected int ___deprecated;

    protected String ___qualifiedName;

    /**
     * Qualified name of the immediate package. refImmediatePackage uses it to look the package up
     * when the cached reference below is null.
     */
    protected String ___qualifiedNameImmediatePackage;

    protected transient RefPackage ___immediatePackage = null;

    /**
     * Instances created through refCreateInstance. refAllOfClass exposes it read-only, and
     * deleteInstance and deleteInstances remove entries from it.
     */
    protected transient List ___refInstances = new LinkedList();

    // ----------------------------------------------------------------
    // Constructors

    public CustomCalendarEventClassImpl() {
    }

    /**
     * Gets a fresh mofId from the repository. The no-argument constructor leaves mofId and
     * repository null, so they must be set afterwards.
     */
    public CustomCalendarEventClassImpl(IRepository repository) {
        ___repository = repository;
        ___mofId = Repository.createMofId();
    }

    // ----------------------------------------------------------------
    // Factory methods of CustomCalendarEventClass

    public CustomCalendarEvent createCustomCalendarEvent() {
        // Null arguments bypass the copying in correctConstructorArgs and reach the instantiator
        // as null.
        return (CustomCalendarEvent) refCreateInstance(null);
    }

    public CustomCalendarEvent createCustomCalendarEvent(String name, VisibilityKind visibility) {
        // Order matters: the list is passed on by position, name first and visibility second.
        ArrayList ___list = new ArrayList(2);
        ___list.add(name);
        ___list.add(visibility);
        return (CustomCalendarEvent) refCreateInstance(___list);
    }
    
    // ----------------------------------------------------------------
    // Class properties

    private boolean isSingleton() {
        return false;
    }


    private boolean isAbstract() {
        return false;
    }


    // ----------------------------------------------------------------
    // Public interface methods for whole class
    public String toString() {

        // Example: qualifiedName "Q" and mofId "M" give "Q::M (" followed by Object.toString() and
        // ") ".
        return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
    }

    public RefObject refMetaObject() {
        // Looked up by fixed qualified name on every call. The ___metaObject field is not
        // consulted.
        return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess.Events.CustomCalendarEvent", false);
    }

    public RefPackage refImmediatePackage() {
        // Three cases. A cached package that is the M1 root yields null, and a cached non-root
        // package is returned as is. With no cache, the package is resolved from the stored name
        // and cached, unless that name is null or the root name, in which case null is returned.
        if ((___immediatePackage != null)) {
          if (("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) ___immediatePackage).get___QualifiedName()))) {
            return null; // metamodel root
          }
        } else {
          if ((___qualifiedNameImmediatePackage != null) && (___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0)) {
            ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage); // lookup instance with qualified name
          }
        }
        return ___immediatePackage;
    }

    /**
     * Returns the M1 top-level package when there is no non-root immediate package. Otherwise it
     * climbs to that package's outermost package, keeping the immediate one if the climb returns
     * null.
     */
    public RefPackage refOutermostPackage() {
        RefPackage rp = this.refImmediatePackage();
        // Example: with no package name stored, refImmediatePackage returns null, so the top-level
        // M1 package is returned here.
        if ((rp == null) || ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject) rp).get___QualifiedName()))) {
          return ___repository.getTopLevelPackageM1();
        } else {
          // The equals check, which compares mofIds, avoids asking this object for its own
          // outermost package.
          if ((rp != null)&& (!rp.equals(this))) {
            RefPackage outerPackage = rp.refOutermostPackage();
            if (outerPackage != null) {
              rp = outerPackage;
            }
          }
        }
        return rp;
    }

    public String refMofId() {
        return ___mofId;
   }

    public Collection refVerifyConstraints(boolean deepVerify) {
        Verifyer v = Verifyer.createVerifyer();
        return v.refVerifyConstraints(this, deepVerify);
    }

    public IRepository get___Repository() {
        return ___repository;
    }

    public void set___Repository(IRepository repository) {
        ___repository = repository;
    }

    /**
     * Accepts another repository object or a raw mofId String. Anything else is compared against
     * null and gives false. Example: x.equals(x.refMofId()) is true.
     */
    public boolean equals(Object other) {
        String otherMofId = null;
        if (other instanceof RefBaseObject) {
          otherMofId = ((RefBaseObject) other).refMofId();
        } else {
          if (other instanceof String) {
            otherMofId = (String) other;
          }
        }
        return ___mofId.equals(otherMofId);
    }

    public int hashCode() {
        // Consistent with equals, since both use only the mofId.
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
      // StateEnum.changeState decides the transition from the old and the requested state, so the
      // stored state may differ from the argument.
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

    /**
     * Sets the immediate composite.
     */
    public void set___ImmediateComposite(RefFeatured feature) {
        ___composite = feature;
    }

    public void ___copy(IMMRObject o) {
        // Takes identity, repository, names, package and audit data from o. The composite is
        // cleared, and the instantiator and instance list are left untouched.
        ___mofId = o.get___MofId();
        ___repository = o.get___Repository();
        ___qualifiedName = o.get___QualifiedName();
        ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
        ___immediatePackage = o.get___ImmediatePackage();
        ___composite = null;
        ___createdAt = o.get___CreatedAt();
        ___createdBy = o.get___CreatedBy();
        ___lastChangedAt = o.get___LastChangedAt();
        ___lastChangedBy = o.get___LastChangedBy();
        ___release = o.get___Release();
        ___deprecated = o.get___Deprecated();
        if (o instanceof CustomCalendarEvent) {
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

    public void set___ImmediatePackage(RefPackage immediatePackage) {
        // The M1 root is stored as null, matching refImmediatePackage, which treats the root as no
        // package.
        if ((immediatePackage != null) && (((IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
            ___immediatePackage = null;
        } else {
            ___immediatePackage = immediatePackage;
        }
    }

    /**
     * Builds the creator chain outermost first by inserting each further ancestor at the front.
     * Example: if P created this and Q created P, the result is [Q, P].
     */
    public List get___ListOfInstantiators() {
        ArrayList list = new ArrayList(1);
        IMMRObject parent = get___Instantiator();
        while (parent != null) {
          if (list.size() == 0) {
            list.add(parent);
          } else {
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
        return true;
    }

    public void refSetValue(RefObject feature, Object value) {
        // Features that are not ModelElements are ignored silently. Others are passed on by name,
        // which always throws.
        if ((feature != null) && (feature instanceof ModelElement)) {
            this.refSetValue(((ModelElement) feature).getName(), value);
        }
        return;
    }

    public void refSetValue(String featureName, Object value) {
        // Always throws. A null name gives InvalidNameException and any other name gives
        // InvalidCallException, since no feature can be set here.
        if (featureName == null) {
          throw new InvalidNameException(featureName);
        } else {
          throw new InvalidCallException(featureName, null, "refSetValue()");
        }
    }

    public Object refGetValue(RefObject feature) {
        // Non-ModelElement features return null instead of throwing.
        if (feature instanceof ModelElement) {
          return this.refGetValue(((ModelElement) feature).getName());
        }
        return null;
    }

    public Object refGetValue(String featureName) {
        if (featureName == null) {
          throw new InvalidNameException(featureName);
        } else {
          throw new InvalidCallException(featureName, null, "refGetValue");
        }
    }

    /**
     * Operations are not dispatched. Both overloads return null without reading their arguments.
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        return null;
    }

    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        return null;
    }

    // Copies at most the first two constructor arguments.
    private List correctConstructorArgs(List args) {
        // Null stays null, so the instantiator gets no list. Elements after the second are
        // dropped, so [a, b, c] becomes [a, b].
        if (args == null) {
          return null;
        }
        List list = new LinkedList();
        Object o = null;
        Iterator i = args.iterator();
        if (i.hasNext()) {
          o = i.next();
          // A null first argument is kept as a null entry, so the second argument stays in
          // position 1.
          if (o == null) {
            list.add(null);
          } else {
            list.add(o);
          }
        }
        if (i.hasNext()) {
          list.add(i.next());
        }
        return list;
    }

    public RefObject refCreateInstance(List args) {
        // Both checks use fixed false flags, so neither exception is raised for this class.
        if (isAbstract()) {
          throw new InvalidCallException(null, null, "Abstract class");
        } else if (isSingleton() && ___refInstances.size() > 0) {
          throw new AlreadyExistsException((RefObject) ___refInstances.get(0));
        }
        RefObject o = null;
        Object instance;
        try {
          List list = correctConstructorArgs(args);
          // The instantiator gets the trimmed list. If it yields null, a generic MMRObject is
          // built from the original, untrimmed arguments.
          instance = (RefObject) Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);
          if (instance == null) {
            instance = new MMRObject(___repository, args);
          }
        } catch (TypeMismatchException tme) {
          // Type mismatches propagate unchanged.
          throw tme;
        } catch (Exception e) {
          // Any other failure becomes a CreateException with key "2601", the class name and the
          // error text.
          throw new CreateException("2601", new Object[] {getClass().getName(), e.toString()});


        }
        // Builds a readable listing of the arguments for the error. Strings longer than 30
        // characters are cut to 30, and " ... " is appended to any non-empty string; a
        // 40-character name shows its first 30 characters and then " ... ".
        if (instance == null) {
          String argsText = "";
          if (args != null) {
            int i = 0;
            Iterator iter = args.iterator();
            while (iter.hasNext()) {
              Object arg = iter.next();
              if ((arg != null) && (arg instanceof String)) {
                int len = ((String) arg).length();
                if (len > 30) {
                  len = 30;
                }
                // Empty strings are left as they are.
                if ((len > 0)) {
                  arg = new StringBuffer().append(((String) arg).substring(0, len)).append(" ... ").toString();
                }
              }
              // Each entry reads " i: [class name] = value", numbered from 0.
              argsText = new StringBuffer().append(argsText).append(" ").append(i).append(": [").append(arg.getClass().getName()).append("] = ").append(arg).toString();
              i++;
            }
          }
          throw new CreateException("2601", new Object[] {getClass().getName(), argsText});


        }
        // Stamps the new instance with this proxy as its creator and with the same qualified names
        // and package, so its package lookups resolve the same way as this proxy's.
        if (instance instanceof IMMRObject) {
          ((IMMRObject) instance).set___Instantiator(this);
          ((IMMRObject) instance).set___QualifiedName(this.get___QualifiedName());
          ((IMMRObject) instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
          ((IMMRObject) instance).set___ImmediatePackage(this.get___ImmediatePackage());
        }
        // Recorded locally first, then registered with the repository as a one-element list.
        ___refInstances.add(instance);
        List l = new LinkedList();
        l.add(instance);
        ___repository.insertM1(l);
        return (RefObject) instance;
    }

    /**
     * Gathers instances of this class and of every subtype. For each metaclass it finds the class
     * proxy under the top-level M1 package by encoded qualified name and adds that proxy's
     * refAllOfClass.
     */
    public Collection refAllOfType() {
        LinkedList l = new LinkedList();
        RefPackage root = ___repository.getTopLevelPackageM1();
        MofClassImpl mo = (MofClassImpl) this.refMetaObject();
        Collection col = mo.allSubtypes();
        // The metaclass itself is added so that this class's own instances are included.
        col.add(mo);
        Iterator iter = col.iterator();
        while (iter.hasNext()) {
          ModelElement ge = (ModelElement) iter.next();
          RefClass rc = root.refClass(Utilities.getUtilities().encodeQualifiedName(ge.getQualifiedName()));
          Collection c = rc.refAllOfClass();
          if (c != null) {
            l.addAll(c);
          }
        }
        // The result is a new list wrapped read-only, so later creations do not show up in it.
        return Collections.unmodifiableCollection(l);
    }

    public Collection refAllOfClass() {
        // Read-only live view: later creations and deletions through this proxy show through.
        return Collections.unmodifiableCollection(___refInstances);
    }

    public RefStruct refCreateStruct(RefObject struct, List params) throws TypeMismatchException {
        // Only Classifier metaobjects are accepted, by name. Others raise InvalidCallException.
        if (struct instanceof Classifier) {
          return refCreateStruct(((Classifier) struct).getName(), params);
        } else {
          throw new InvalidCallException(struct, null, "refCreateStruct()");
        }
    }

    public RefStruct refCreateStruct(String structName, List params) throws TypeMismatchException {
        String sn = structName;
        // A name with a '.' after its first character is used unchanged. Otherwise it is prefixed
        // with this proxy's qualified name, so "S" becomes "<qualifiedName>.S" while "a.S" stays
        // as it is.
        if (structName.indexOf('.') > 0)
          sn = structName;
        else
          sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();

        return ___repository.refCreateStructM1(sn, params);
    }

    public RefEnum refGetEnum(RefObject object, String name) {
        // An EnumerationType supplies its own name. Any other object uses its metaobject's name,
        // or gets null when that metaobject is not a ModelElement.
        if (object instanceof EnumerationType) {
          return refGetEnum(((EnumerationType) object).getName(), name);
        }
        RefObject mo = object.refMetaObject();
        if ((mo != null) && (mo instanceof ModelElement)) {
          String nameEnum = ((ModelElement) mo).getName();
          return refGetEnum(nameEnum, name);
        } else {
          return null;
        }
    }

    public RefEnum refGetEnum(String enumName, String name) {
        // The literal is keyed by "<qualifiedName>.<enumName>", and each call registers a new
        // literal object with the repository.
        RefEnumImpl impl = new RefEnumImpl(new StringBuffer().append(___qualifiedName).append(".").append(enumName).toString(), name);
        if (impl != null) {
          List l = new LinkedList();
          l.add(impl);
          ___repository.insertM1(l);
        }
        return impl;
    }

    public AssociationsContainer get___AssociationsContainer() {
        // This class proxy has no associations container and returns null.
        return null;
    }

    public void deleteInstance(RefBaseObject rbo) {
        // Removed from the repository first, then from the local list.
        Collection objects = new ArrayList(1);
        objects.add(rbo);
        ___repository.deleteM1(objects);
        ___refInstances.remove(rbo);
    }

    public void deleteInstances() {
        // Deletes every locally tracked instance from the repository, then empties the local list.
        ___repository.deleteM1(refAllOfClass());
        ___refInstances.clear();
    }
    
    /**
     * Used by the static ___location initializer. It turns the checked ClassNotFoundException into
     * an error so that it can run inside a field initializer.
     */
    static Class classForName(String className) {
        try {
          return Class.forName(className);
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
