/*
 * Holds one message-driven bean description as a mutable, serializable value object, with 11
 * single-valued parts in plain fields and 15 repeatable parts in ArrayLists. The constructor
 * creates each list empty, each array setter replaces its list's contents while dropping null
 * elements, and each array getter copies its list into a new typed array, so no method returns a
 * list itself. equals and hashCode read the repeatable parts back through those getters and
 * compare or sum them element by element, then treat the single-valued fields directly. Setters
 * may be called in any order and any number of times, and nothing here is synchronized.
 */
package com.sap.engine.lib.descriptors5.ejb;

import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.DisplayNameType;
import com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType;
import com.sap.engine.lib.descriptors5.javaee.EjbRefType;
import com.sap.engine.lib.descriptors5.javaee.EnvEntryType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.IconType;
import com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType;
import com.sap.engine.lib.descriptors5.javaee.MessageDestinationLinkType;
import com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType;
import com.sap.engine.lib.descriptors5.javaee.MessageDestinationTypeType;
import com.sap.engine.lib.descriptors5.javaee.PersistenceContextRefType;
import com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType;
import com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType;
import com.sap.engine.lib.descriptors5.javaee.ResourceRefType;
import com.sap.engine.lib.descriptors5.javaee.ServiceRefType;
import com.sap.engine.lib.descriptors5.javaee.XsdStringType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java class "MessageDrivenBeanType.java".
 */
public class MessageDrivenBeanType implements Serializable
{

    //------------/
    //- Constants -/
    //----------------/

    private static final long serialVersionUID = -1888367599411014582L;


    //--------------------------/
    //- Class/Member Variables -/
    //-------------------------------/

    /**
     * id
     */
    private java.lang.String id;

    /**
     * description
     */
    private ArrayList description;

    /**
     * display-name
     */
    private ArrayList displayName;

    /**
     * icon
     */
    private ArrayList icon;

    /**
     * ejb-name
     */
    private EjbNameType ejbName;

    /**
     * mapped-name
     */
    private XsdStringType mappedName;

    /**
     * ejb-class
     */
    private EjbClassType ejbClass;

    /**
     * messaging-type
     */
    private FullyQualifiedClassType messagingType;

    /**
     * timeout-method
     */
    private NamedMethodType timeoutMethod;

    /**
     * transaction-type
     */
    private TransactionTypeType transactionType;

    /**
     * message-destination-type
     */
    private MessageDestinationTypeType messageDestinationType;

    /**
     * message-destination-link
     */
    private MessageDestinationLinkType messageDestinationLink;

    /**
     * activation-config
     */
    private ActivationConfigType activationConfig;

    /**
     * around-invoke
     */
    private ArrayList aroundInvoke;

    /**
     * env-entry
     */
    private ArrayList envEntry;

    /**
     * ejb-ref
     */
    private ArrayList ejbRef;

    /**
     * ejb-local-ref
     */
    private ArrayList ejbLocalRef;

    /**
     * service-ref
     */
    private ArrayList serviceRef;

    /**
     * resource-ref
     */
    private ArrayList resourceRef;

    /**
     * resource-env-ref
     */
    private ArrayList resourceEnvRef;

    /**
     * message-destination-ref
     */
    private ArrayList messageDestinationRef;

    /**
     * persistence-context-ref
     */
    private ArrayList persistenceContextRef;

    /**
     * persistence-unit-ref
     */
    private ArrayList persistenceUnitRef;

    /**
     * post-construct
     */
    private ArrayList postConstruct;

    /**
     * pre-destroy
     */
    private ArrayList preDestroy;

    /**
     * security-identity
     */
    private SecurityIdentityType securityIdentity;


      //----------------/
     //- Constructors -/
    //----------------/

    public MessageDrivenBeanType() {
        // Runs the Object constructor; every list field is then filled below, and the
        // single-valued fields stay null until their setters run.
        super();
        // The lists must exist before any other call, because each array setter begins with
        // clear() on its list and each array getter calls toArray on it; a null list would make
        // both throw NullPointerException. A fresh object therefore reports each repeatable part
        // as a zero-length array rather than null.
        this.description = new ArrayList();
        this.displayName = new ArrayList();
        this.icon = new ArrayList();
        this.aroundInvoke = new ArrayList();
        this.envEntry = new ArrayList();
        this.ejbRef = new ArrayList();
        this.ejbLocalRef = new ArrayList();
        this.serviceRef = new ArrayList();
        this.resourceRef = new ArrayList();
        this.resourceEnvRef = new ArrayList();
        this.messageDestinationRef = new ArrayList();
        this.persistenceContextRef = new ArrayList();
        this.persistenceUnitRef = new ArrayList();
        this.postConstruct = new ArrayList();
        this.preDestroy = new ArrayList();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Set the value of id.
     * 
     * @param id
     */
    public void setId(java.lang.String id) {
        // Stores the reference as given, with no check; null is accepted and means the id is
        // absent, which equals treats as matching only another null id and hashCode counts as 0.
        this.id = id;
    }

    /**
     * Get the value of id.
     * 
     * @return String
     */
    public java.lang.String getId() {
        // Returns exactly what setId last stored, or null on a fresh object.
        return this.id;
    }

    /**
     * Method setDescription.
     * 
     * @param vDescriptionArray
     */
    public void setDescription(DescriptionType[] vDescriptionArray) {
        //-- copy array, skipping null entries
        description.clear();
        // The list was already emptied above, so a null argument leaves the description part empty
        // instead of keeping the previous entries; for example, after setDescription(new
        // DescriptionType[]{a}) a call to setDescription(null) makes getDescription return a
        // zero-length array.
        if (vDescriptionArray != null) {
            for (int i = 0; i < vDescriptionArray.length; i++) {
                // Null entries are skipped rather than stored, so the list never holds null and
                // later entries move up: passing {a, null, b} leaves the list as [a, b], and
                // getDescription then returns an array of length 2.
                if (vDescriptionArray[i] != null) {
                    // The element reference itself is added, not a copy, so changing that
                    // DescriptionType object afterwards changes what this object returns and what
                    // equals and hashCode see; the caller's array is not kept.
                    this.description.add(vDescriptionArray[i]);
                }
            }
        }
    }

    /**
     * Method getDescription.Returns the contents of the collection in an Array.
     * 
     * @return DescriptionType
     */
    public DescriptionType[] getDescription() {
        // The zero-length array only fixes the runtime element type; toArray allocates a new
        // DescriptionType array of the list's size when the list is not empty, and hands back this
        // same empty array when it is, so the cast below cannot fail.
        DescriptionType[] array = new DescriptionType[0];
        // The returned array is separate from the list, so writing into it does not alter this
        // object, but its elements are the same objects the list holds.
        return (DescriptionType[]) this.description.toArray(array);
    }

    /**
     * Method setDisplayName.
     * 
     * @param vDisplayNameArray
     */
    public void setDisplayName(DisplayNameType[] vDisplayNameArray) {
        //-- copy array, skipping null entries
        displayName.clear();
        // A call with a zero-length array has the same effect as null: the list stays cleared, so
        // setDisplayName(new DisplayNameType[0]) removes every display name set earlier.
        if (vDisplayNameArray != null) {
            for (int i = 0; i < vDisplayNameArray.length; i++) {
                // Only non-null entries reach the list, so the number of display names afterwards
                // is the count of non-null entries, not the argument's length.
                if (vDisplayNameArray[i] != null) {
                    this.displayName.add(vDisplayNameArray[i]);
                }
            }
        }
    }

    /**
     * Method getDisplayName.Returns the contents of the collection in an Array.
     * 
     * @return DisplayNameType
     */
    public DisplayNameType[] getDisplayName() {
        // A fresh object yields a zero-length array here, since the constructor created the list
        // empty and nothing has been added.
        DisplayNameType[] array = new DisplayNameType[0];
        // Order follows the order of the last setDisplayName argument with nulls removed, and
        // equals relies on that order.
        return (DisplayNameType[]) this.displayName.toArray(array);
    }

    /**
     * Method setIcon.
     * 
     * @param vIconArray
     */
    public void setIcon(IconType[] vIconArray) {
        //-- copy array, skipping null entries
        icon.clear();
        // An argument made only of nulls, such as {null, null}, also ends with an empty list, and
        // getIcon then returns length 0.
        if (vIconArray != null) {
            for (int i = 0; i < vIconArray.length; i++) {
                if (vIconArray[i] != null) {
                    // Duplicates are not filtered: passing the same IconType twice stores it
                    // twice, and both copies count in equals and hashCode.
                    this.icon.add(vIconArray[i]);
                }
            }
        }
    }

    /**
     * Method getIcon.Returns the contents of the collection in an Array.
     * 
     * @return IconType
     */
    public IconType[] getIcon() {
        IconType[] array = new IconType[0];
        // Each call builds a new array, so two calls never return the same array object even when
        // the contents match.
        return (IconType[]) this.icon.toArray(array);
    }

    /**
     * Set the value of ejbName.
     * 
     * @param ejbName
     */
    public void setEjbName(EjbNameType ejbName) {
        // No validation happens here; the reference is stored as is, and null clears the part.
        this.ejbName = ejbName;
    }

    /**
     * Get the value of ejbName.
     * 
     * @return EjbNameType
     */
    public EjbNameType getEjbName() {
        // Returns the stored reference itself, so changes the caller makes to that object show up
        // in this one.
        return this.ejbName;
    }

    /**
     * Set the value of mappedName.
     * 
     * @param mappedName
     */
    public void setMappedName(XsdStringType mappedName) {
        // Like the other single-valued setters, this replaces the previous value outright; there
        // is no merging.
        this.mappedName = mappedName;
    }

    /**
     * Get the value of mappedName.
     * 
     * @return XsdStringType
     */
    public XsdStringType getMappedName() {
        return this.mappedName;
    }

    /**
     * Set the value of ejbClass.
     * 
     * @param ejbClass
     */
    public void setEjbClass(EjbClassType ejbClass) {
        // Stores the reference without copying, so the same EjbClassType object may be shared with
        // other holders.
        this.ejbClass = ejbClass;
    }

    /**
     * Get the value of ejbClass.
     * 
     * @return EjbClassType
     */
    public EjbClassType getEjbClass() {
        return this.ejbClass;
    }

    /**
     * Set the value of messagingType.
     * 
     * @param messagingType
     */
    public void setMessagingType(FullyQualifiedClassType messagingType) {
        // Null is allowed here and is distinct from any non-null value in equals.
        this.messagingType = messagingType;
    }

    /**
     * Get the value of messagingType.
     * 
     * @return FullyQualifiedClassType
     */
    public FullyQualifiedClassType getMessagingType() {
        return this.messagingType;
    }

    /**
     * Set the value of timeoutMethod.
     * 
     * @param timeoutMethod
     */
    public void setTimeoutMethod(NamedMethodType timeoutMethod) {
        // Stores the given reference; equals later compares it with NamedMethodType.equals.
        this.timeoutMethod = timeoutMethod;
    }

    /**
     * Get the value of timeoutMethod.
     * 
     * @return NamedMethodType
     */
    public NamedMethodType getTimeoutMethod() {
        return this.timeoutMethod;
    }

    /**
     * Set the value of transactionType.
     * 
     * @param transactionType
     */
    public void setTransactionType(TransactionTypeType transactionType) {
        // Stores the given reference; no check ties it to any other field of this object.
        this.transactionType = transactionType;
    }

    /**
     * Get the value of transactionType.
     * 
     * @return TransactionTypeType
     */
    public TransactionTypeType getTransactionType() {
        return this.transactionType;
    }

    /**
     * Set the value of messageDestinationType.
     * 
     * @param messageDestinationType
     */
    public void setMessageDestinationType(MessageDestinationTypeType messageDestinationType) {
        // Replaces any previous value; the new value takes part in equals and hashCode from the
        // next call on.
        this.messageDestinationType = messageDestinationType;
    }

    /**
     * Get the value of messageDestinationType.
     * 
     * @return MessageDestinationTypeType
     */
    public MessageDestinationTypeType getMessageDestinationType() {
        return this.messageDestinationType;
    }

    /**
     * Set the value of messageDestinationLink.
     * 
     * @param messageDestinationLink
     */
    public void setMessageDestinationLink(MessageDestinationLinkType messageDestinationLink) {
        // Stores the given reference; setting it does not touch the message destination type field
        // or any list.
        this.messageDestinationLink = messageDestinationLink;
    }

    /**
     * Get the value of messageDestinationLink.
     * 
     * @return MessageDestinationLinkType
     */
    public MessageDestinationLinkType getMessageDestinationLink() {
        return this.messageDestinationLink;
    }

    /**
     * Set the value of activationConfig.
     * 
     * @param activationConfig
     */
    public void setActivationConfig(ActivationConfigType activationConfig) {
        // Stores the given reference; equals compares it through ActivationConfigType.equals, so
        // its contents decide equality.
        this.activationConfig = activationConfig;
    }

    /**
     * Get the value of activationConfig.
     * 
     * @return ActivationConfigType
     */
    public ActivationConfigType getActivationConfig() {
        // Returns the stored reference or null when unset.
        return this.activationConfig;
    }

    /**
     * Method setAroundInvoke.
     * 
     * @param vAroundInvokeArray
     */
    public void setAroundInvoke(AroundInvokeType[] vAroundInvokeArray) {
        //-- copy array, skipping null entries
        aroundInvoke.clear();
        // As with the other array setters the previous interceptor entries are dropped first, so
        // this call replaces rather than appends: three earlier entries followed by
        // setAroundInvoke(new AroundInvokeType[]{x}) leave one entry.
        if (vAroundInvokeArray != null) {
            for (int i = 0; i < vAroundInvokeArray.length; i++) {
                if (vAroundInvokeArray[i] != null) {
                    // Entries keep the argument's order, which matters because equals compares the
                    // lists position by position.
                    this.aroundInvoke.add(vAroundInvokeArray[i]);
                }
            }
        }
    }

    /**
     * Method getAroundInvoke.Returns the contents of the collection in an Array.
     * 
     * @return AroundInvokeType
     */
    public AroundInvokeType[] getAroundInvoke() {
        AroundInvokeType[] array = new AroundInvokeType[0];
        // The returned array reflects the list at this moment; later setter calls do not change an
        // array already handed out.
        return (AroundInvokeType[]) this.aroundInvoke.toArray(array);
    }

    /**
     * Method setEnvEntry.
     * 
     * @param vEnvEntryArray
     */
    public void setEnvEntry(EnvEntryType[] vEnvEntryArray) {
        //-- copy array, skipping null entries
        envEntry.clear();
        // With a null argument the loop is skipped and the environment entries remain empty after
        // the clear.
        if (vEnvEntryArray != null) {
            for (int i = 0; i < vEnvEntryArray.length; i++) {
                if (vEnvEntryArray[i] != null) {
                    // Each stored entry is the caller's object; an argument {e, null, e} stores e
                    // twice and gives a length of 2.
                    this.envEntry.add(vEnvEntryArray[i]);
                }
            }
        }
    }

    /**
     * Method getEnvEntry.Returns the contents of the collection in an Array.
     * 
     * @return EnvEntryType
     */
    public EnvEntryType[] getEnvEntry() {
        EnvEntryType[] array = new EnvEntryType[0];
        // The array length equals the number of non-null entries passed to the last setEnvEntry
        // call, or 0 if none was made.
        return (EnvEntryType[]) this.envEntry.toArray(array);
    }

    /**
     * Method setEjbRef.
     * 
     * @param vEjbRefArray
     */
    public void setEjbRef(EjbRefType[] vEjbRefArray) {
        //-- copy array, skipping null entries
        ejbRef.clear();
        // The caller's array is only read during this call; writing into it afterwards has no
        // effect on this object.
        if (vEjbRefArray != null) {
            for (int i = 0; i < vEjbRefArray.length; i++) {
                if (vEjbRefArray[i] != null) {
                    // Order of the stored references matches the argument with null gaps closed:
                    // {null, r1, r2} becomes [r1, r2].
                    this.ejbRef.add(vEjbRefArray[i]);
                }
            }
        }
    }

    /**
     * Method getEjbRef.Returns the contents of the collection in an Array.
     * 
     * @return EjbRefType
     */
    public EjbRefType[] getEjbRef() {
        EjbRefType[] array = new EjbRefType[0];
        // Gives a new EjbRefType array each call; its length is 0 when no references are held.
        return (EjbRefType[]) this.ejbRef.toArray(array);
    }

    /**
     * Method setEjbLocalRef.
     * 
     * @param vEjbLocalRefArray
     */
    public void setEjbLocalRef(EjbLocalRefType[] vEjbLocalRefArray) {
        //-- copy array, skipping null entries
        ejbLocalRef.clear();
        // Replacing works the same as for remote references: this list is separate from the ejbRef
        // list, so setting one never changes the other.
        if (vEjbLocalRefArray != null) {
            for (int i = 0; i < vEjbLocalRefArray.length; i++) {
                if (vEjbLocalRefArray[i] != null) {
                    // Only non-null local references are kept; an argument of length 4 with one
                    // null leaves 3.
                    this.ejbLocalRef.add(vEjbLocalRefArray[i]);
                }
            }
        }
    }

    /**
     * Method getEjbLocalRef.Returns the contents of the collection in an Array.
     * 
     * @return EjbLocalRefType
     */
    public EjbLocalRefType[] getEjbLocalRef() {
        EjbLocalRefType[] array = new EjbLocalRefType[0];
        // Builds a new EjbLocalRefType array holding the current entries in stored order.
        return (EjbLocalRefType[]) this.ejbLocalRef.toArray(array);
    }

    /**
     * Method setServiceRef.
     * 
     * @param vServiceRefArray
     */
    public void setServiceRef(ServiceRefType[] vServiceRefArray) {
        //-- copy array, skipping null entries
        serviceRef.clear();
        // A null argument empties the service references, since the clear above has already run.
        if (vServiceRefArray != null) {
            for (int i = 0; i < vServiceRefArray.length; i++) {
                if (vServiceRefArray[i] != null) {
                    // Stored by reference; a ServiceRefType changed after this call changes this
                    // object's equality and hash.
                    this.serviceRef.add(vServiceRefArray[i]);
                }
            }
        }
    }

    /**
     * Method getServiceRef.Returns the contents of the collection in an Array.
     * 
     * @return ServiceRefType
     */
    public ServiceRefType[] getServiceRef() {
        ServiceRefType[] array = new ServiceRefType[0];
        // Returns a new array; a zero-length result means no service references are held.
        return (ServiceRefType[]) this.serviceRef.toArray(array);
    }

    /**
     * Method setResourceRef.
     * 
     * @param vResourceRefArray
     */
    public void setResourceRef(ResourceRefType[] vResourceRefArray) {
        //-- copy array, skipping null entries
        resourceRef.clear();
        // Replaces the resource references wholesale; the loop never keeps anything from the
        // previous contents.
        if (vResourceRefArray != null) {
            for (int i = 0; i < vResourceRefArray.length; i++) {
                if (vResourceRefArray[i] != null) {
                    // Null gaps in the argument are closed up, so indexes in the result can differ
                    // from indexes in the argument.
                    this.resourceRef.add(vResourceRefArray[i]);
                }
            }
        }
    }

    /**
     * Method getResourceRef.Returns the contents of the collection in an Array.
     * 
     * @return ResourceRefType
     */
    public ResourceRefType[] getResourceRef() {
        ResourceRefType[] array = new ResourceRefType[0];
        // The result's runtime type is ResourceRefType[], fixed by the zero-length array passed to
        // toArray.
        return (ResourceRefType[]) this.resourceRef.toArray(array);
    }

    /**
     * Method setResourceEnvRef.
     * 
     * @param vResourceEnvRefArray
     */
    public void setResourceEnvRef(ResourceEnvRefType[] vResourceEnvRefArray) {
        //-- copy array, skipping null entries
        resourceEnvRef.clear();
        // An argument {a, null, null, b} leaves the list as [a, b], and the getter then returns
        // length 2.
        if (vResourceEnvRefArray != null) {
            for (int i = 0; i < vResourceEnvRefArray.length; i++) {
                if (vResourceEnvRefArray[i] != null) {
                    // Adds the reference itself, keeping argument order.
                    this.resourceEnvRef.add(vResourceEnvRefArray[i]);
                }
            }
        }
    }

    /**
     * Method getResourceEnvRef.Returns the contents of the collection in an Array.
     * 
     * @return ResourceEnvRefType
     */
    public ResourceEnvRefType[] getResourceEnvRef() {
        ResourceEnvRefType[] array = new ResourceEnvRefType[0];
        // Returns a copy of the current entries; changing the returned array does not reach the
        // list.
        return (ResourceEnvRefType[]) this.resourceEnvRef.toArray(array);
    }

    /**
     * Method setMessageDestinationRef.
     * 
     * @param vMessageDestinationRefArray
     */
    public void setMessageDestinationRef(MessageDestinationRefType[] vMessageDestinationRefArray) {
        //-- copy array, skipping null entries
        messageDestinationRef.clear();
        // Clearing first means setMessageDestinationRef(null) removes every message destination
        // reference set before.
        if (vMessageDestinationRefArray != null) {
            for (int i = 0; i < vMessageDestinationRefArray.length; i++) {
                if (vMessageDestinationRefArray[i] != null) {
                    // Duplicates and order are kept as given, minus nulls.
                    this.messageDestinationRef.add(vMessageDestinationRefArray[i]);
                }
            }
        }
    }

    /**
     * Method getMessageDestinationRef.Returns the contents of the collection in an
     * Array.
     * 
     * @return MessageDestinationRefType
     */
    public MessageDestinationRefType[] getMessageDestinationRef() {
        MessageDestinationRefType[] array = new MessageDestinationRefType[0];
        // Yields a new array each time, empty when nothing is held.
        return (MessageDestinationRefType[]) this.messageDestinationRef.toArray(array);
    }

    /**
     * Method setPersistenceContextRef.
     * 
     * @param vPersistenceContextRefArray
     */
    public void setPersistenceContextRef(PersistenceContextRefType[] vPersistenceContextRefArray) {
        //-- copy array, skipping null entries
        persistenceContextRef.clear();
        // Replacement semantics hold here too: the previous persistence context references are
        // gone before the first new one is added.
        if (vPersistenceContextRefArray != null) {
            for (int i = 0; i < vPersistenceContextRefArray.length; i++) {
                if (vPersistenceContextRefArray[i] != null) {
                    // Only non-null references are added, so the list holds no null that equals or
                    // hashCode would have to skip.
                    this.persistenceContextRef.add(vPersistenceContextRefArray[i]);
                }
            }
        }
    }

    /**
     * Method getPersistenceContextRef.Returns the contents of the collection in an
     * Array.
     * 
     * @return PersistenceContextRefType
     */
    public PersistenceContextRefType[] getPersistenceContextRef() {
        PersistenceContextRefType[] array = new PersistenceContextRefType[0];
        // The returned array's length is the list size at this moment.
        return (PersistenceContextRefType[]) this.persistenceContextRef.toArray(array);
    }

    /**
     * Method setPersistenceUnitRef.
     * 
     * @param vPersistenceUnitRefArray
     */
    public void setPersistenceUnitRef(PersistenceUnitRefType[] vPersistenceUnitRefArray) {
        //-- copy array, skipping null entries
        persistenceUnitRef.clear();
        // A zero-length or null argument both leave the persistence unit references empty.
        if (vPersistenceUnitRefArray != null) {
            for (int i = 0; i < vPersistenceUnitRefArray.length; i++) {
                if (vPersistenceUnitRefArray[i] != null) {
                    // Stores the caller's objects in argument order with nulls removed.
                    this.persistenceUnitRef.add(vPersistenceUnitRefArray[i]);
                }
            }
        }
    }

    /**
     * Method getPersistenceUnitRef.Returns the contents of the collection in an
     * Array.
     * 
     * @return PersistenceUnitRefType
     */
    public PersistenceUnitRefType[] getPersistenceUnitRef() {
        PersistenceUnitRefType[] array = new PersistenceUnitRefType[0];
        // Returns a new array; the list itself stays private to this object.
        return (PersistenceUnitRefType[]) this.persistenceUnitRef.toArray(array);
    }

    /**
     * Method setPostConstruct.
     * 
     * @param vPostConstructArray
     */
    public void setPostConstruct(LifecycleCallbackType[] vPostConstructArray) {
        //-- copy array, skipping null entries
        postConstruct.clear();
        // The post-construct and pre-destroy parts share the element type LifecycleCallbackType
        // but use separate lists, so a callback set here does not appear in getPreDestroy unless
        // passed to setPreDestroy too.
        if (vPostConstructArray != null) {
            for (int i = 0; i < vPostConstructArray.length; i++) {
                if (vPostConstructArray[i] != null) {
                    // Order is kept, and equals treats [c1, c2] and [c2, c1] as different.
                    this.postConstruct.add(vPostConstructArray[i]);
                }
            }
        }
    }

    /**
     * Method getPostConstruct.Returns the contents of the collection in an Array.
     * 
     * @return LifecycleCallbackType
     */
    public LifecycleCallbackType[] getPostConstruct() {
        LifecycleCallbackType[] array = new LifecycleCallbackType[0];
        // Returns the post-construct callbacks in stored order as a new array.
        return (LifecycleCallbackType[]) this.postConstruct.toArray(array);
    }

    /**
     * Method setPreDestroy.
     * 
     * @param vPreDestroyArray
     */
    public void setPreDestroy(LifecycleCallbackType[] vPreDestroyArray) {
        //-- copy array, skipping null entries
        preDestroy.clear();
        // Clears the pre-destroy list first, so this call fully replaces any earlier callbacks.
        if (vPreDestroyArray != null) {
            for (int i = 0; i < vPreDestroyArray.length; i++) {
                if (vPreDestroyArray[i] != null) {
                    // Null entries are skipped, so {null} results in an empty list.
                    this.preDestroy.add(vPreDestroyArray[i]);
                }
            }
        }
    }

    /**
     * Method getPreDestroy.Returns the contents of the collection in an Array.
     * 
     * @return LifecycleCallbackType
     */
    public LifecycleCallbackType[] getPreDestroy() {
        LifecycleCallbackType[] array = new LifecycleCallbackType[0];
        // Builds a new array of the pre-destroy callbacks; zero-length when none are held.
        return (LifecycleCallbackType[]) this.preDestroy.toArray(array);
    }

    /**
     * Set the value of securityIdentity.
     * 
     * @param securityIdentity
     */
    public void setSecurityIdentity(SecurityIdentityType securityIdentity) {
        // Stores the reference directly; null means no security identity and is compared as such
        // in equals.
        this.securityIdentity = securityIdentity;
    }

    /**
     * Get the value of securityIdentity.
     * 
     * @return SecurityIdentityType
     */
    public SecurityIdentityType getSecurityIdentity() {
        // Returns whatever setSecurityIdentity last stored, or null.
        return this.securityIdentity;
    }

    /**
     * Method equals.
     * 
     * @param object
     * @return boolean
     */
    public boolean equals(Object object) {
        // A null argument is never equal, as required for equals.
        if ( object == null ) {
            return false;
        }
        // instanceof also accepts subclasses; any other type falls through to the false at the
        // end.
        if ( object instanceof MessageDrivenBeanType ) {

            MessageDrivenBeanType typed = ( MessageDrivenBeanType ) object;

            // Each single-valued part uses the same three-way rule: both null matches, exactly one
            // null does not, otherwise the field's own equals decides. Here id is a String, so the
            // match is exact and case-sensitive.
            if ( this.id != null ) {
                if ( typed.id == null ) {
                    return false;
                }
                if ( ! this.id.equals( typed.id ) ) {
                    return false;
                }
            }
            else {
                if ( typed.id != null ) {
                    return false;
                }
            }
            // Both arrays come from getDescription on each object, so the comparison sees the
            // current list contents copied into new arrays.
            DescriptionType[] description1 = getDescription();
            DescriptionType[] description2 = typed.getDescription();
            if (description1 != null) {
                 if (description2 == null) {
                     return false;
                }
                // Lengths are checked before the loop so that indexing description2 with indexes
                // of description1 stays in bounds.
                if (description1.length != description2.length) {
                    return false;
                }
                // Elements are compared position by position, so [a, b] against [b, a] returns
                // false even though the same objects are held.
                for (int i = 0; i < description1.length; i++) {
                    if (description1[i] != null) {
                        if (description2[i] == null) {
                            return false;
                        }
                        // Equality of each element is decided by DescriptionType.equals; the first
                        // mismatch ends the whole comparison.
                        if (!description1[i].equals(description2[i])) {
                            return false;
                        }
                    }
                    else {
                        if (description2[i] != null) {
                            return false;
                        }
                    }
                }
            }
            else {
                if (description2 != null) {
                    return false;
                }
            }
            // Display names follow the same length-then-position comparison as descriptions.
            DisplayNameType[] displayName1 = getDisplayName();
            DisplayNameType[] displayName2 = typed.getDisplayName();
            if (displayName1 != null) {
                 if (displayName2 == null) {
                     return false;
                }
                if (displayName1.length != displayName2.length) {
                    return false;
                }
                for (int i = 0; i < displayName1.length; i++) {
                    if (displayName1[i] != null) {
                        if (displayName2[i] == null) {
                            return false;
                        }
                        if (!displayName1[i].equals(displayName2[i])) {
                            return false;
                        }
                    }
                    else {
                        if (displayName2[i] != null) {
                            return false;
                        }
                    }
                }
            }
            else {
                if (displayName2 != null) {
                    return false;
                }
            }
            // Icons are compared the same way; two icon lists of equal length but differing at
            // index 1 return false at that index.
            IconType[] icon1 = getIcon();
            IconType[] icon2 = typed.getIcon();
            if (icon1 != null) {
                 if (icon2 == null) {
                     return false;
                }
                if (icon1.length != icon2.length) {
                    return false;
                }
                for (int i = 0; i < icon1.length; i++) {
                    if (icon1[i] != null) {
                        if (icon2[i] == null) {
                            return false;
                        }
                        if (!icon1[i].equals(icon2[i])) {
                            return false;
                        }
                    }
                    else {
                        if (icon2[i] != null) {
                            return false;
                        }
                    }
                }
            }
            else {
                if (icon2 != null) {
                    return false;
                }
            }
            // From here the single-valued parts are compared in declaration order, each with the
            // three-way null rule.
            if ( this.ejbName != null ) {
                if ( typed.ejbName == null ) {
                    return false;
                }
                if ( ! this.ejbName.equals( typed.ejbName ) ) {
                    return false;
                }
            }
            else {
                if ( typed.ejbName != null ) {
                    return false;
                }
            }
            if ( this.mappedName != null ) {
                if ( typed.mappedName == null ) {
                    return false;
                }
                if ( ! this.mappedName.equals( typed.mappedName ) ) {
                    return false;
                }
            }
            else {
                if ( typed.mappedName != null ) {
                    return false;
                }
            }
            if ( this.ejbClass != null ) {
                if ( typed.ejbClass == null ) {
                    return false;
                }
                if ( ! this.ejbClass.equals( typed.ejbClass ) ) {
                    return false;
                }
            }
            else {
                if ( typed.ejbClass != null ) {
                    return false;
                }
            }
            if ( this.messagingType != null ) {
                if ( typed.messagingType == null ) {
                    return false;
                }
                if ( ! this.messagingType.equals( typed.messagingType ) ) {
                    return false;
                }
            }
            else {
                if ( typed.messagingType != null ) {
                    return false;
                }
            }
            // The timeout method is compared through NamedMethodType.equals; null on both sides
            // matches.
            if ( this.timeoutMethod != null ) {
                if ( typed.timeoutMethod == null ) {
                    return false;
                }
                if ( ! this.timeoutMethod.equals( typed.timeoutMethod ) ) {
                    return false;
                }
            }
            else {
                if ( typed.timeoutMethod != null ) {
                    return false;
                }
            }
            if ( this.transactionType != null ) {
                if ( typed.transactionType == null ) {
                    return false;
                }
                if ( ! this.transactionType.equals( typed.transactionType ) ) {
                    return false;
                }
            }
            else {
                if ( typed.transactionType != null ) {
                    return false;
                }
            }
            if ( this.messageDestinationType != null ) {
                if ( typed.messageDestinationType == null ) {
                    return false;
                }
                if ( ! this.messageDestinationType.equals( typed.messageDestinationType ) ) {
                    return false;
                }
            }
            else {
                if ( typed.messageDestinationType != null ) {
                    return false;
                }
            }
            if ( this.messageDestinationLink != null ) {
                if ( typed.messageDestinationLink == null ) {
                    return false;
                }
                if ( ! this.messageDestinationLink.equals( typed.messageDestinationLink ) ) {
                    return false;
                }
            }
            else {
                if ( typed.messageDestinationLink != null ) {
                    return false;
                }
            }
            // The activation configuration is compared through its own equals; its internal
            // contents decide this step.
            if ( this.activationConfig != null ) {
                if ( typed.activationConfig == null ) {
                    return false;
                }
                if ( ! this.activationConfig.equals( typed.activationConfig ) ) {
                    return false;
                }
            }
            else {
                if ( typed.activationConfig != null ) {
                    return false;
                }
            }
            // The repeatable parts after the single-valued block use the same array comparison;
            // the checks stop at the first difference, so cost grows with list sizes only when
            // earlier parts match.
            AroundInvokeType[] aroundInvoke1 = getAroundInvoke();
            AroundInvokeType[] aroundInvoke2 = typed.getAroundInvoke();
            if (aroundInvoke1 != null) {
                 if (aroundInvoke2 == null) {
                     return false;
                }
                if (aroundInvoke1.length != aroundInvoke2.length) {
                    return false;
                }
                for (int i = 0; i < aroundInvoke1.length; i++) {
                    if (aroundInvoke1[i] != null) {
                        if (aroundInvoke2[i] == null) {
                            return false;
                        }
                        if (!aroundInvoke1[i].equals(aroundInvoke2[i])) {
                            return false;
                        }
                    }
                    else {
                        if (aroundInvoke2[i] != null) {
                            return false;
                        }
                    }
                }
            }
            else {
                if (aroundInvoke2 != null) {
                    return false;
                }
            }
            // Environment entries must match in count and in order; a duplicate on one side alone
            // changes the length and fails at the length check.
            EnvEntryType[] envEntry1 = getEnvEntry();
            EnvEntryType[] envEntry2 = typed.getEnvEntry();
            if (envEntry1 != null) {
                 if (envEntry2 == null) {
                     return false;
                }
                if (envEntry1.length != envEntry2.length) {
                    return false;
                }
                for (int i = 0; i < envEntry1.length; i++) {
                    if (envEntry1[i] != null) {
                        if (envEntry2[i] == null) {
                            return false;
                        }
                        if (!envEntry1[i].equals(envEntry2[i])) {
                            return false;
                        }
                    }
                    else {
                        if (envEntry2[i] != null) {
                            return false;
                        }
                    }
                }
            }
            else {
                if (envEntry2 != null) {
                    return false;
                }
            }
            // Remote and local EJB references are compared as two separate parts, so an entry
            // moved from one list to the other makes the objects unequal.
            EjbRefType[] ejbRef1 = getEjbRef();
            EjbRefType[] ejbRef2 = typed.getEjbRef();
            if (ejbRef1 != null) {
                 if (ejbRef2 == null) {
                     return false;
                }
                if (ejbRef1.length != ejbRef2.length) {
                    return false;
                }
                for (int i = 0; i < ejbRef1.length; i++) {
                    if (ejbRef1[i] != null) {
                        if (ejbRef2[i] == null) {
                            return false;
                        }
                        if (!ejbRef1[i].equals(ejbRef2[i])) {
                            return false;
                        }
                    }
                    else {
                        if (ejbRef2[i] != null) {
                            return false;
                        }
                    }
                }
            }
            else {
                if (ejbRef2 != null) {
                    return false;
                }
            }
            EjbLocalRefType[] ejbLocalRef1 = getEjbLocalRef();
            EjbLocalRefType[] ejbLocalRef2 = typed.getEjbLocalRef();
            if (ejbLocalRef1 != null) {
                 if (ejbLocalRef2 == null) {
                     return false;
                }
                if (ejbLocalRef1.length != ejbLocalRef2.length) {
                    return false;
                }
                for (int i = 0; i < ejbLocalRef1.length; i++) {
                    if (ejbLocalRef1[i] != null) {
                        if (ejbLocalRef2[i] == null) {
                            return false;
                        }
                        if (!ejbLocalRef1[i].equals(ejbLocalRef2[i])) {
                            return false;
                        }
                    }
                    else {
                        if (ejbLocalRef2[i] != null) {
                            return false;
                        }
                    }
                }
            }
            else {
                if (ejbLocalRef2 != null) {
                    return false;
                }
            }
            // Service references are compared element by element through ServiceRefType.equals.
            ServiceRefType[] serviceRef1 = getServiceRef();
            ServiceRefType[] serviceRef2 = typed.getServiceRef();
            if (serviceRef1 != null) {
                 if (serviceRef2 == null) {
                     return false;
                }
                if (serviceRef1.length != serviceRef2.length) {
                    return false;
                }
                for (int i = 0; i < serviceRef1.length; i++) {
                    if (serviceRef1[i] != null) {
                        if (serviceRef2[i] == null) {
                            return false;
                        }
                        if (!serviceRef1[i].equals(serviceRef2[i])) {
                            return false;
                        }
                    }
                    else {
                        if (serviceRef2[i] != null) {
                            return false;
                        }
                    }
                }
            }
            else {
                if (serviceRef2 != null) {
                    return false;
                }
            }
            ResourceRefType[] resourceRef1 = getResourceRef();
            ResourceRefType[] resourceRef2 = typed.getResourceRef();
            if (resourceRef1 != null) {
                 if (resourceRef2 == null) {
                     return false;
                }
                if (resourceRef1.length != resourceRef2.length) {
                    return false;
                }
                for (int i = 0; i < resourceRef1.length; i++) {
                    if (resourceRef1[i] != null) {
                        if (resourceRef2[i] == null) {
                            return false;
                        }
                        if (!resourceRef1[i].equals(resourceRef2[i])) {
                            return false;
                        }
                    }
                    else {
                        if (resourceRef2[i] != null) {
                            return false;
                        }
                    }
                }
            }
            else {
                if (resourceRef2 != null) {
                    return false;
                }
            }
            ResourceEnvRefType[] resourceEnvRef1 = getResourceEnvRef();
            ResourceEnvRefType[] resourceEnvRef2 = typed.getResourceEnvRef();
            if (resourceEnvRef1 != null) {
                 if (resourceEnvRef2 == null) {
                     return false;
                }
                if (resourceEnvRef1.length != resourceEnvRef2.length) {
                    return false;
                }
                for (int i = 0; i < resourceEnvRef1.length; i++) {
                    if (resourceEnvRef1[i] != null) {
                        if (resourceEnvRef2[i] == null) {
                            return false;
                        }
                        if (!resourceEnvRef1[i].equals(resourceEnvRef2[i])) {
                            return false;
                        }
                    }
                    else {
                        if (resourceEnvRef2[i] != null) {
                            return false;
                        }
                    }
                }
            }
            else {
                if (resourceEnvRef2 != null) {
                    return false;
                }
            }
            // Message destination references are compared in stored order, as are the persistence
            // references that follow.
            MessageDestinationRefType[] messageDestinationRef1 = getMessageDestinationRef();
            MessageDestinationRefType[] messageDestinationRef2 = typed.getMessageDestinationRef();
            if (messageDestinationRef1 != null) {
                 if (messageDestinationRef2 == null) {
                     return false;
                }
                if (messageDestinationRef1.length != messageDestinationRef2.length) {
                    return false;
                }
                for (int i = 0; i < messageDestinationRef1.length; i++) {
                    if (messageDestinationRef1[i] != null) {
                        if (messageDestinationRef2[i] == null) {
                            return false;
                        }
                        if (!messageDestinationRef1[i].equals(messageDestinationRef2[i])) {
                            return false;
                        }
                    }
                    else {
                        if (messageDestinationRef2[i] != null) {
                            return false;
                        }
                    }
                }
            }
            else {
                if (messageDestinationRef2 != null) {
                    return false;
                }
            }
            PersistenceContextRefType[] persistenceContextRef1 = getPersistenceContextRef();
            PersistenceContextRefType[] persistenceContextRef2 = typed.getPersistenceContextRef();
            if (persistenceContextRef1 != null) {
                 if (persistenceContextRef2 == null) {
                     return false;
                }
                if (persistenceContextRef1.length != persistenceContextRef2.length) {
                    return false;
                }
                for (int i = 0; i < persistenceContextRef1.length; i++) {
                    if (persistenceContextRef1[i] != null) {
                        if (persistenceContextRef2[i] == null) {
                            return false;
                        }
                        if (!persistenceContextRef1[i].equals(persistenceContextRef2[i])) {
                            return false;
                        }
                    }
                    else {
                        if (persistenceContextRef2[i] != null) {
                            return false;
                        }
                    }
                }
            }
            else {
                if (persistenceContextRef2 != null) {
                    return false;
                }
            }
            PersistenceUnitRefType[] persistenceUnitRef1 = getPersistenceUnitRef();
            PersistenceUnitRefType[] persistenceUnitRef2 = typed.getPersistenceUnitRef();
            if (persistenceUnitRef1 != null) {
                 if (persistenceUnitRef2 == null) {
                     return false;
                }
                if (persistenceUnitRef1.length != persistenceUnitRef2.length) {
                    return false;
                }
                for (int i = 0; i < persistenceUnitRef1.length; i++) {
                    if (persistenceUnitRef1[i] != null) {
                        if (persistenceUnitRef2[i] == null) {
                            return false;
                        }
                        if (!persistenceUnitRef1[i].equals(persistenceUnitRef2[i])) {
                            return false;
                        }
                    }
                    else {
                        if (persistenceUnitRef2[i] != null) {
                            return false;
                        }
                    }
                }
            }
            else {
                if (persistenceUnitRef2 != null) {
                    return false;
                }
            }
            // Post-construct and pre-destroy callbacks are compared separately, so the same
            // callback placed in the other list does not match.
            LifecycleCallbackType[] postConstruct1 = getPostConstruct();
            LifecycleCallbackType[] postConstruct2 = typed.getPostConstruct();
            if (postConstruct1 != null) {
                 if (postConstruct2 == null) {
                     return false;
                }
                if (postConstruct1.length != postConstruct2.length) {
                    return false;
                }
                for (int i = 0; i < postConstruct1.length; i++) {
                    if (postConstruct1[i] != null) {
                        if (postConstruct2[i] == null) {
                            return false;
                        }
                        if (!postConstruct1[i].equals(postConstruct2[i])) {
                            return false;
                        }
                    }
                    else {
                        if (postConstruct2[i] != null) {
                            return false;
                        }
                    }
                }
            }
            else {
                if (postConstruct2 != null) {
                    return false;
                }
            }
            LifecycleCallbackType[] preDestroy1 = getPreDestroy();
            LifecycleCallbackType[] preDestroy2 = typed.getPreDestroy();
            if (preDestroy1 != null) {
                 if (preDestroy2 == null) {
                     return false;
                }
                if (preDestroy1.length != preDestroy2.length) {
                    return false;
                }
                for (int i = 0; i < preDestroy1.length; i++) {
                    if (preDestroy1[i] != null) {
                        if (preDestroy2[i] == null) {
                            return false;
                        }
                        if (!preDestroy1[i].equals(preDestroy2[i])) {
                            return false;
                        }
                    }
                    else {
                        if (preDestroy2[i] != null) {
                            return false;
                        }
                    }
                }
            }
            else {
                if (preDestroy2 != null) {
                    return false;
                }
            }
            // The security identity is the last part checked; reaching the return below means
            // every part matched.
            if ( this.securityIdentity != null ) {
                if ( typed.securityIdentity == null ) {
                    return false;
                }
                if ( ! this.securityIdentity.equals( typed.securityIdentity ) ) {
                    return false;
                }
            }
            else {
                if ( typed.securityIdentity != null ) {
                    return false;
                }
            }
            return true;
        }
        // Reached only for objects that are not of this type.
        return false;
    }

    /**
     * Method hashCode.
     * 
     * @return int
     */
    public int hashCode() {
        // The hash starts at 0 and each part adds its hash; int addition wraps on overflow in
        // Java, so large sums stay valid hashes.
        int result = 0;
        if ( id != null ) {
           // A null id adds nothing, so an unset id and any part whose hash is 0 look the same
           // here.
           result += id.hashCode();
        }
        // Summing element hashes makes the result independent of order: [a, b] and [b, a] hash
        // alike although equals says they differ, which is allowed because only equal objects must
        // share a hash.
        DescriptionType[] description1 = getDescription();
        if (description1 != null) {
            for (int i = 0; i < description1.length; i++) {
                if (description1[i] != null) {
                    // Example: with only an id whose hash is 5 and one description whose hash is
                    // 7, the result is 5 + 7 = 12.
                    result += description1[i].hashCode();
                }
            }
        }
        DisplayNameType[] displayName1 = getDisplayName();
        if (displayName1 != null) {
            for (int i = 0; i < displayName1.length; i++) {
                if (displayName1[i] != null) {
                    result += displayName1[i].hashCode();
                }
            }
        }
        IconType[] icon1 = getIcon();
        if (icon1 != null) {
            for (int i = 0; i < icon1.length; i++) {
                if (icon1[i] != null) {
                    result += icon1[i].hashCode();
                }
            }
        }
        // The single-valued parts add their hashes when set; since equals compares exactly these
        // same parts, equal objects give equal sums as long as each part type keeps its own equals
        // and hashCode consistent.
        if ( ejbName != null ) {
           result += ejbName.hashCode();
        }
        if ( mappedName != null ) {
           result += mappedName.hashCode();
        }
        if ( ejbClass != null ) {
           result += ejbClass.hashCode();
        }
        if ( messagingType != null ) {
           result += messagingType.hashCode();
        }
        if ( timeoutMethod != null ) {
           result += timeoutMethod.hashCode();
        }
        if ( transactionType != null ) {
           result += transactionType.hashCode();
        }
        if ( messageDestinationType != null ) {
           result += messageDestinationType.hashCode();
        }
        if ( messageDestinationLink != null ) {
           result += messageDestinationLink.hashCode();
        }
        if ( activationConfig != null ) {
           result += activationConfig.hashCode();
        }
        // Lists are read through the getters, which copy them; hashing therefore allocates one
        // array per repeatable part on each call.
        AroundInvokeType[] aroundInvoke1 = getAroundInvoke();
        if (aroundInvoke1 != null) {
            for (int i = 0; i < aroundInvoke1.length; i++) {
                if (aroundInvoke1[i] != null) {
                    result += aroundInvoke1[i].hashCode();
                }
            }
        }
        EnvEntryType[] envEntry1 = getEnvEntry();
        if (envEntry1 != null) {
            for (int i = 0; i < envEntry1.length; i++) {
                if (envEntry1[i] != null) {
                    result += envEntry1[i].hashCode();
                }
            }
        }
        EjbRefType[] ejbRef1 = getEjbRef();
        if (ejbRef1 != null) {
            for (int i = 0; i < ejbRef1.length; i++) {
                if (ejbRef1[i] != null) {
                    result += ejbRef1[i].hashCode();
                }
            }
        }
        EjbLocalRefType[] ejbLocalRef1 = getEjbLocalRef();
        if (ejbLocalRef1 != null) {
            for (int i = 0; i < ejbLocalRef1.length; i++) {
                if (ejbLocalRef1[i] != null) {
                    result += ejbLocalRef1[i].hashCode();
                }
            }
        }
        ServiceRefType[] serviceRef1 = getServiceRef();
        if (serviceRef1 != null) {
            for (int i = 0; i < serviceRef1.length; i++) {
                if (serviceRef1[i] != null) {
                    result += serviceRef1[i].hashCode();
                }
            }
        }
        ResourceRefType[] resourceRef1 = getResourceRef();
        if (resourceRef1 != null) {
            for (int i = 0; i < resourceRef1.length; i++) {
                if (resourceRef1[i] != null) {
                    result += resourceRef1[i].hashCode();
                }
            }
        }
        ResourceEnvRefType[] resourceEnvRef1 = getResourceEnvRef();
        if (resourceEnvRef1 != null) {
            for (int i = 0; i < resourceEnvRef1.length; i++) {
                if (resourceEnvRef1[i] != null) {
                    result += resourceEnvRef1[i].hashCode();
                }
            }
        }
        MessageDestinationRefType[] messageDestinationRef1 = getMessageDestinationRef();
        if (messageDestinationRef1 != null) {
            for (int i = 0; i < messageDestinationRef1.length; i++) {
                if (messageDestinationRef1[i] != null) {
                    result += messageDestinationRef1[i].hashCode();
                }
            }
        }
        PersistenceContextRefType[] persistenceContextRef1 = getPersistenceContextRef();
        if (persistenceContextRef1 != null) {
            for (int i = 0; i < persistenceContextRef1.length; i++) {
                if (persistenceContextRef1[i] != null) {
                    result += persistenceContextRef1[i].hashCode();
                }
            }
        }
        PersistenceUnitRefType[] persistenceUnitRef1 = getPersistenceUnitRef();
        if (persistenceUnitRef1 != null) {
            for (int i = 0; i < persistenceUnitRef1.length; i++) {
                if (persistenceUnitRef1[i] != null) {
                    result += persistenceUnitRef1[i].hashCode();
                }
            }
        }
        LifecycleCallbackType[] postConstruct1 = getPostConstruct();
        if (postConstruct1 != null) {
            for (int i = 0; i < postConstruct1.length; i++) {
                if (postConstruct1[i] != null) {
                    result += postConstruct1[i].hashCode();
                }
            }
        }
        // The pre-destroy hashes go into the same sum as the post-construct ones, so moving a
        // callback between the two lists leaves the hash unchanged while equals reports a
        // difference.
        LifecycleCallbackType[] preDestroy1 = getPreDestroy();
        if (preDestroy1 != null) {
            for (int i = 0; i < preDestroy1.length; i++) {
                if (preDestroy1[i] != null) {
                    result += preDestroy1[i].hashCode();
                }
            }
        }
        // The security identity is the last addend.
        if ( securityIdentity != null ) {
           result += securityIdentity.hashCode();
        }
        // The result changes whenever a setter changes a part, so an object used as a hash key
        // should not be modified while stored.
        return result;
    }
}
