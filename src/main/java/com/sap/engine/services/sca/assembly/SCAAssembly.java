/*
 * Builds the wiring model of an SCA application from its sca-contribution.xml and the composites
 * it names, then starts, publishes and stops it. assemble loads the contribution, or, when it
 * declares imports, only the imported contributions, and turns each deployable composite into a
 * synthetic component whose parent is the shared DOMAIN_CONTAINER. assembleComposite expands
 * includes, creates component artifacts, resolves properties and wires references to services by
 * explicit target, wire element or autowiring, recording incoming and outgoing bindings in the
 * shared maps. validateWiring runs after each deployable; start then prepares implementations and
 * publishes the incoming bindings, and stop stops the implementations.
 */
package com.sap.engine.services.sca.assembly;

import com.sap.engine.interfaces.sca.SCAEnvironment;
import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.engine.interfaces.sca.assembly.AssemblyException;
import com.sap.engine.interfaces.sca.assembly.IComponentArtifact;
import com.sap.engine.interfaces.sca.assembly.IIncomingBinding;
import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.engine.interfaces.sca.assembly.ITarget;
import com.sap.engine.interfaces.sca.spi.BindingProvider;
import com.sap.engine.interfaces.sca.spi.ImplementationFactory;
import com.sap.engine.interfaces.sca.spi.InterfaceProvider;
import com.sap.engine.interfaces.sca.spi.PluginException;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.interfaces.sca.wire.Operation;
import com.sap.engine.services.sca.artifacts.ComponentArtifact;
import com.sap.engine.services.sca.artifacts.DanglingDomainLevelAutowireTarget;
import com.sap.engine.services.sca.artifacts.DanglingDomainLevelWirableTarget;
import com.sap.engine.services.sca.artifacts.DomainLevelSource;
import com.sap.engine.services.sca.artifacts.DomainLevelTarget;
import com.sap.engine.services.sca.artifacts.IncomingBinding;
import com.sap.engine.services.sca.artifacts.OutgoingBinding;
import com.sap.engine.services.sca.artifacts.ReferenceArtifact;
import com.sap.engine.services.sca.artifacts.ServiceArtifact;
import com.sap.engine.services.sca.artifacts.Source;
import com.sap.engine.services.sca.runtime.BindingContextImpl;
import com.sap.engine.services.sca.runtime.CompatibilityChecker;
import com.sap.engine.services.sca.standard.SCAHelperImpl;
import com.sap.engine.services.sca.standard.WrappedException;
import com.sap.sdo.api.impl.SapHelperProvider;

import commonj.sdo.DataObject;
import commonj.sdo.Type;
import commonj.sdo.helper.CopyHelper;
import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.DataHelper;
import commonj.sdo.helper.HelperContext;
import commonj.sdo.helper.TypeHelper;
import commonj.sdo.helper.XMLDocument;
import commonj.sdo.helper.XMLHelper;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.namespace.QName;

import org.osoa.sca.ServiceRuntimeException;
import org.osoa.sca.sdo.Binding;
import org.osoa.sca.sdo.Component;
import org.osoa.sca.sdo.ComponentReference;
import org.osoa.sca.sdo.ComponentService;
import org.osoa.sca.sdo.ComponentType;
import org.osoa.sca.sdo.Composite;
import org.osoa.sca.sdo.ContributionType;
import org.osoa.sca.sdo.DeployableType;
import org.osoa.sca.sdo.ExportType;
import org.osoa.sca.sdo.Implementation;
import org.osoa.sca.sdo.ImportType;
import org.osoa.sca.sdo.Include;
import org.osoa.sca.sdo.Interface;
import org.osoa.sca.sdo.Property;
import org.osoa.sca.sdo.PropertyValue;
import org.osoa.sca.sdo.Reference;
import org.osoa.sca.sdo.ScaBinding;
import org.osoa.sca.sdo.ScaImplementation;
import org.osoa.sca.sdo.Service;
import org.osoa.sca.sdo.Wire;

/**
 * The resolver, class loader and environment are transient, so a deserialized assembly has no
 * environment until setEnvironment is called, and it reloads its class loader on first use.
 */
public class SCAAssembly implements Serializable, ISCAAssembly {

    private static final long serialVersionUID = 3883121653817018207L;

    /**
     * Resource name looked up through the resolver, both for the root contribution and under each
     * imported location.
     */
    private static final String SCA_CONTRIBUTION_FILE_NAME = "sca-contribution.xml";

    /**
     * Shared parent of every deployable composite component, with empty names and no component,
     * assembly, resolver or parent. It is compared by identity to tell domain-level assembly from
     * nested assembly. It is null if its construction throws AssemblyException.
     */
    private static final ComponentArtifact DOMAIN_CONTAINER = createDomainContainer();

    /**
     * Context used while interface metadata is computed during assembly; start removes it from the
     * helper provider as its last step.
     */
    private HelperContext iDeployHelperContext = SapHelperProvider.getNewContext();

    /**
     * Filled lazily by getClassLoader and cleared by stop, so the next lookup asks the environment
     * again.
     */
    private transient ClassLoader iCl;
    /**
     * Set by assemble and cleared at its successful end; expandComposite and getInterfaceMetadata
     * read it, so they rely on assembly being in progress.
     */
    private transient SCAResolver iResolver;
    private String iAppName;
    private transient SCAEnvironment iFacade;

    /**
     * Keyed by binding address; the service bindings reject a duplicate address, while callback
     * bindings are put without a check and replace any entry with the same address.
     */
    private final Map<QName, IIncomingBinding> iIncomingBindings = new HashMap<QName, IIncomingBinding>(5);
    /**
     * Outgoing bindings of references and of service callbacks; publishBindings only enriches
     * their interface contexts and does not publish them.
     */
    private final Collection<OutgoingBinding> iOutgoingBindings = new ArrayList<OutgoingBinding>(5);
    // components have qnames as names
    private final Map<QName, ComponentArtifact> iComponents = new HashMap<QName, ComponentArtifact>(5);
    // domain components have strings
    private final Map<String, IComponentArtifact> iDomainComponents = new HashMap<String, IComponentArtifact>(5);
    // default component for type and keys
    private final Map<ImplementationKey, ComponentArtifact> iDefaultComponents = new HashMap<ImplementationKey, ComponentArtifact>(5);
    //Map from location to namespace
    private Map<String, String> iImportLocationsToNamespacesMap = new HashMap<String, String>(5);
    //Map from location to URL
    private Map<String, URL> iImportLocationsToURLsMap = new HashMap<String, URL>(5);
    // domain level sources
    private final Map<QName, DomainLevelSource> iDomainLevelSources = new HashMap<QName, DomainLevelSource>(5);

    /**
     * Each assembleComposite call overwrites this, so it holds the address of the most recently
     * assembled composite component.
     */
    private QName iCompositeAddress = null;

    /**
     * Only stores the collaborators; nothing is assembled until assemble is called.
     */
    public SCAAssembly(SCAResolver aResolver, String aAppName, SCAEnvironment aFacade) {
        iResolver = aResolver;
        iAppName = aAppName;
        iFacade = aFacade;
    }

    /**
     * Leaves resolver, application name and environment null until assemble or setEnvironment
     * supplies them.
     */
    public SCAAssembly() {
    }

    /**
     * Reads the contribution from the resolver and fails with an AssemblyException if it is
     * missing. The resolver is dropped only when assembly succeeds; if contributeToDomain throws,
     * it stays referenced. Returns this so the call can be chained.
     */
    public SCAAssembly assemble(SCAResolver aResolver, String aAppName, SCAEnvironment aFacade) throws AssemblyException {
        iResolver = aResolver;
        iAppName = aAppName;
        iFacade = aFacade;
        URL contributionLocation = aResolver.getResource(SCA_CONTRIBUTION_FILE_NAME);
        if (contributionLocation != null) {
            contributeToDomain(aResolver, this, contributionLocation, aFacade);
        } else {
            throw new AssemblyException(
                "Could not find " + SCA_CONTRIBUTION_FILE_NAME + " for application " + aAppName + " . Make sure " + SCA_CONTRIBUTION_FILE_NAME + " exists inside META-INF folder of application archive.");
        }
        // Later resolver-dependent calls such as expandComposite can no longer run after this
        // point.
        iResolver = null;
        return this;
    }

    /**
     * Records, for each import, its namespace and the URL of the contribution file found under its
     * location. An import whose file cannot be resolved aborts the whole assembly, and a repeated
     * location keeps the last namespace and URL.
     */
    private void extractImports(ContributionType aContributionType, SCAResolver aResolver) throws AssemblyException {
        iImportLocationsToNamespacesMap.clear();
        iImportLocationsToURLsMap.clear();
        String s;
        URL url;
        List<ImportType> imports = aContributionType.getImport();
        for (ImportType importType : imports) {
            s = importType.getLocation();
            url = aResolver.getResource(s,SCA_CONTRIBUTION_FILE_NAME);
            if (url == null) {
                throw new AssemblyException("Could not read imported module " + s + " contribution file " + SCA_CONTRIBUTION_FILE_NAME + ". Verify the file exists.");
            }
            iImportLocationsToNamespacesMap.put(s, importType.getNamespace());
            iImportLocationsToURLsMap.put(s, url);
        }
    }

    /**
     * Returns true on the first export whose namespace equals the imported one and never returns
     * false: no match throws an AssemblyException naming the location, so only the exception
     * matters to the caller.
     */
    private boolean containsExportNamespace(List<ExportType> exports, String importNamespace, String importLocation) throws AssemblyException {
        for (ExportType exportType : exports) {
            if (exportType.getNamespace().equals(importNamespace)) {
                return true;
            }
        }
        throw new AssemblyException("Imported NameSpace:\"" + importNamespace + "\" is not found in the specified location: " + importLocation + " !");
    }

    /**
     * Deploys either the root contribution's deployables or, when any import is declared, the
     * deployables of every imported contribution instead; the root's own deployables are not
     * deployed in that case.
     */
    private void contributeToDomain(SCAResolver aResolver, SCAAssembly aApplication, URL aRootContributionLocation, SCAEnvironment aFacade) throws AssemblyException {
        try {
            // The returned type is discarded; only the lookup is wanted before the document is
            // loaded and its root cast to ContributionType.
            TypeHelper.INSTANCE.getType(ContributionType.class);
            XMLDocument contributionDoc = XMLHelper.INSTANCE.load(aRootContributionLocation.openStream());
            ContributionType contribution = (ContributionType)contributionDoc.getRootObject();
            // Must run before the keySet is taken, since it clears and refills the import maps.
            extractImports(contribution, aResolver);
            Set<String> importLocations = iImportLocationsToNamespacesMap.keySet();
            if(importLocations.size()==0) {//no imported module is specified
              for (DeployableType deployable : contribution.getDeployable()) {
                QName name = deployable.getComposite();
                aFacade.infoT("Deploying " + name + " to the SCA domain");
                Composite composite = aResolver.getComposite(name);
                if (composite == null) {
                    throw new ServiceRuntimeException("The contributed composite with name " + name + " can not be found. Verify composite with such name exist in .composite file.");
                }
                // Wraps the composite in a synthetic component whose SCA implementation names it,
                // so each deployable is assembled as a component of the domain container with the
                // namespace of the deployable QName and the composite's own name.
                ScaImplementation i = (ScaImplementation)DataFactory.INSTANCE.create(ScaImplementation.class);
                i.setName(name);
                Component c = (Component)DataFactory.INSTANCE.create(Component.class);
                c.setImplementation(i);
                new ComponentArtifact(name.getNamespaceURI(), composite.getName(), c, aApplication, aResolver, DOMAIN_CONTAINER);
                // Runs after each deployable over every component registered so far. With
                // deployables A and B, A's components are checked twice, once after A and again
                // after B.
                aApplication.validateWiring();
                aFacade.infoT("Deployed " + name + " to the SCA domain");
              }
           } else { //import module is specified
               for(String importLocation: importLocations) {
                   URL importedContributionURL=iImportLocationsToURLsMap.get(importLocation);
                   // A null URL can only come from a location absent from the URL map, which ends
                   // assembly with an AssemblyException.
                   if(importedContributionURL != null) {
                       XMLDocument importedContributionDoc = XMLHelper.INSTANCE.load(importedContributionURL.openStream());
                       ContributionType importedContribution=(ContributionType)importedContributionDoc.getRootObject();
                       // Result ignored; the call throws when the imported contribution does not
                       // export the namespace the import asked for.
                       containsExportNamespace(importedContribution.getExport(),iImportLocationsToNamespacesMap.get(importLocation),importLocation);
                       for (DeployableType deployable : importedContribution.getDeployable()) {
                           QName name = deployable.getComposite();
                           aFacade.infoT("Deploying " + name + " to the SCA domain");
                           // The composite is resolved relative to the import location rather than
                           // from the root archive.
                           Composite composite = aResolver.getComposite(importLocation,name);
                           if (composite == null) {
                               throw new ServiceRuntimeException("The contributed composite with name " + name + " can not be found in imported module " +importLocation+" . Verify composite with such name exist in .composite file.");
                           }
                           ScaImplementation i = (ScaImplementation)DataFactory.INSTANCE.create(ScaImplementation.class);
                           i.setName(name);
                           Component c = (Component)DataFactory.INSTANCE.create(Component.class);
                           c.setImplementation(i);
                           new ComponentArtifact(name.getNamespaceURI(), composite.getName(), c, aApplication, aResolver, DOMAIN_CONTAINER);
                   
                           aApplication.validateWiring();
                           aFacade.infoT("Deployed " + name + " to the SCA domain");
                       }
                   } else {
                       throw new AssemblyException("Imported location, "+importLocation+", is not found in the application archive.");
                   }
               }
           }
        } catch (IOException e) {
            // Any stream failure, for the root or an imported contribution, surfaces as an
            // unchecked ServiceRuntimeException carrying the cause.
            throw new ServiceRuntimeException("Unable to load contribution file from location " + aRootContributionLocation + "", e);
        }
    }

    /**
     * Fails assembly for a reference with no targets whose multiplicity is absent or starts with
     * "1", such as "1..1" or "1..n"; "0..1" and "0..n" may stay empty. A reference marked dangling
     * only produces a warning, and CompositeReference instances are skipped.
     */
    private void validateWiring() throws AssemblyException {
        for (ComponentArtifact ca : iComponents.values()) {
            for (ReferenceArtifact r : ca.getReferences()) {
                if (r instanceof CompositeReference) {
                    continue;
                }
                if (r.getTargets().size() == 0 && (r.getReference().getMultiplicity() == null || r.getReference().getMultiplicity().startsWith("1"))) {
                    if (r.isDangling()) {
                        // reference has a dangling target, only warn
                        iFacade.warningT("Reference " + r.getAddress() + " has not been wired");
                    } else {
                        throw new AssemblyException("Reference " + r.getAddress() + " has not been wired");
                    }
                }
            }
        }
    }

    /**
     * Returns null instead of propagating an AssemblyException from the constructor.
     */
    private static ComponentArtifact createDomainContainer() {
        try {
            return new ComponentArtifact("", "", null, null, null, null);
        } catch (AssemblyException e) {
            return null;
        }
    }

    /**
     * Returns the live values view of the map, not a copy.
     */
    public Collection<IIncomingBinding> getIncomingBindings() {
        return iIncomingBindings.values();
    }

    public IIncomingBinding getIncomingBinding(QName aAddress) {
        return iIncomingBindings.get(aAddress);
    }

    
    public IComponentArtifact getDomainComponent(String aName) {
        return iDomainComponents.get(aName);
    }

    /**
     * Looks up with the component name as namespace and the reference name as local part. For
     * example, a domain wire source "Client/ref" was stored as QName("Client", "ref"), so
     * getDanglingSource("Client", "ref") finds it.
     */
    public DomainLevelSource getDanglingSource(String aCname,String aRname) {
    	if(iDomainLevelSources== null) {
    		return null;
    	}
        return iDomainLevelSources.get(new QName(aCname, aRname));
    }

    public Collection<IComponentArtifact> getDomainComponents() {
        return iDomainComponents.values();
    }

    public QName getCompositeAddress() {
        return iCompositeAddress;
    }

    /**
     * Inlines includes recursively: each included composite is expanded first, then deep copies of
     * its parts are appended to the including composite. Clearing the include list afterwards
     * makes a repeated call a no-op and also mutates the resolver's composites.
     */
    private Composite expandComposite(Composite aOriginal) throws AssemblyException {
        for (Include include : aOriginal.getInclude()) {
            Composite included = iResolver.getComposite(include.getName());
            if (included == null) {
                throw new AssemblyException("Cannot expand composite include '" + include.getName() + "' not found.");
            }
            expandComposite(included, aOriginal);
        }
        aOriginal.getInclude().clear();
        return aOriginal;
    }

    /**
     * Copies the components, properties, references, services and wires of the expanded included
     * composite into aInto; includes are not copied because expansion has already cleared them.
     */
    private void expandComposite(Composite aNotExpanded, Composite aInto) throws AssemblyException {
        Composite original = expandComposite(aNotExpanded);
        copyList(original.getComponent(), aInto.getComponent());
        copyList(original.getProperty(), aInto.getProperty());
        copyList(original.getReference(), aInto.getReference());
        copyList(original.getService(), aInto.getService());
        copyList(original.getWire(), aInto.getWire());
    }

    /**
     * Deep copies through the SDO CopyHelper so the including composite owns its own objects; the
     * raw lists are assumed to hold DataObjects.
     */
    private void copyList(List aOriginal, List aInto) {
        for (DataObject item: (List<DataObject>)aOriginal) {
            aInto.add(CopyHelper.INSTANCE.copy(item));
        }
    }

    /**
     * Builds one composite: expands includes, resolves its properties, creates and assembles its
     * components, applies explicit targets and autowiring, then applies wire elements. When
     * aContainer is the domain container, components are also registered by local name as domain
     * components, and endpoints not found here become domain-level placeholders instead of errors.
     */
    public void assembleComposite(ComponentArtifact aCompositeComponent, Composite aUnexpandedComposite, ComponentArtifact aContainer) throws AssemblyException {
        iCompositeAddress = aCompositeComponent.getAddress();
        Composite composite = expandComposite(aUnexpandedComposite);
        List<Property> props = composite.getProperty();
        // Composite properties are resolved against the container before the components are built,
        // because components read them through their source expressions.
        setProperties(aContainer, aCompositeComponent, props);
        String namespace = aCompositeComponent.getAddress().getNamespaceURI();
        // At domain level, components keep the composite component's namespace URI. For nested
        // composites the namespace ends up as the composite component's local part, so a component
        // "Inner" in composite component {ns}Outer is addressed {Outer}Inner.
        if (aContainer != DOMAIN_CONTAINER) {
            if (namespace.length() > 0) {
                namespace = namespace + '/' + aCompositeComponent.getAddress().getLocalPart();
            }
            namespace = aCompositeComponent.getAddress().getLocalPart(); // to get
            // internal
            // binding and
            // component
            // names
            // unique
        }
        // All components are registered in iComponents before any wiring at the next step, because
        // targets are looked up in that map.
        for (Component c : composite.getComponent()) {
            ComponentArtifact component = new ComponentArtifact(namespace, c.getName(), c, this, iResolver, aCompositeComponent);
            iComponents.put(component.getAddress(), component);
            
            if (aContainer == DOMAIN_CONTAINER) {
                iDomainComponents.put(component.getAddress().getLocalPart(), component);
            }
            assembleComponent(component, c, aCompositeComponent);
        }
        // Explicit reference targets and autowiring are applied before wire elements, so wire
        // targets are added to references that may already have targets.
        wireReferencesToTheirTargets(aContainer, composite, namespace);
        for (Wire w : composite.getWire()) {
            // When no local component matches, a domain-level assembly creates a
            // DomainLevelSource; a nested one fails. The source must name a reference: "Client"
            // alone splits to a null reference part and throws, while "Client/ref" is stored under
            // QName("Client", "ref").
            Source source = getSource(namespace, w.getSource());
            if (source == null) {
                if (aContainer != DOMAIN_CONTAINER) {
                    throw new AssemblyException("source {" + namespace + "}" + w.getSource() + " not found");
                }
                source = new DomainLevelSource(namespace, w.getSource(), this);
                String[] split = split(w.getSource());
                if (split[1] == null) {
                    throw new AssemblyException("source {" + namespace + "}" + w.getSource() + " not found. An explicit reference name has to be defined on domain level.");
                }
                iDomainLevelSources.put(new QName(split[0], split[1]), (DomainLevelSource)source);
            }
            // priority is an optional attribute read dynamically, defaulting to 0 when it is not
            // set.
            long wirePriority = 0;
            if(((DataObject)w).get("priority") != null) {
               wirePriority = ((DataObject)w).getLong("priority");
            }
            ITarget target;
            // The component part of the wire source is passed along with the priority.
            target = getTarget(namespace, w.getTarget(), source, split(w.getSource())[0], wirePriority);
            if (target == null) {
                if (aContainer != DOMAIN_CONTAINER) {
                    throw new AssemblyException("target {" + namespace + "}" + w.getTarget() + " not found");
                }
                // The target string is split at its last '/' into component and service parts for
                // the domain-level target.
                target = new DomainLevelTarget(split(w.getTarget()), this);
            }

            // Only ReferenceArtifact sources are checked for interface compatibility; a
            // DomainLevelSource gets its target without a check.
            if (source instanceof ReferenceArtifact && !CompatibilityChecker.compatible(((ReferenceArtifact)source).getInterface(), target.getInterfaceMetaData())) {
                throw new AssemblyException("Cannot create wire between non-compatible interfaces at " + ((ReferenceArtifact)source).getAddress() + " -> " + w.getTarget());
            }
            source.addTarget(target);
        }
        for (Service s : composite.getService()) {
        }
        for (Reference r : composite.getReference()) {
        }
    }

    /**
     * Per component, autowiring comes from the composite and is overridden by a component
     * attribute that is set, then by a reference attribute that is set. References with autowiring
     * off are wired to their explicit targets; the autowired ones get every compatible service in
     * the composite. At domain level, every reference then also gets a dangling target.
     */
    private void wireReferencesToTheirTargets(ComponentArtifact aContainer, Composite aComposite, String aNamespace) throws AssemblyException {
        for (Component c : aComposite.getComponent()) {
            boolean autoWireComponent = aComposite.getAutowire();
            if (((DataObject)c).isSet("autowire")) {
                autoWireComponent = c.getAutowire();
            }
            // Uses the same namespace as assembleComposite, so every component of the composite is
            // already in the map.
            ComponentArtifact ca = iComponents.get(new QName(aNamespace, c.getName()));
            List<ReferenceArtifact> toAutowire;
            if (autoWireComponent) {
                // Starts from all references when the component autowires; references that switch
                // it off are removed below.
                toAutowire = new ArrayList<ReferenceArtifact>(ca.getReferences());
            } else {
                toAutowire = new ArrayList<ReferenceArtifact>();
            }
            for (ComponentReference r : c.getReference()) {
                ReferenceArtifact source = ca.getReference(r.getName());
                boolean autoWire = autoWireComponent;
                if (((DataObject)r).isSet("autowire")) {
                    autoWire = r.getAutowire();
                }

                // An autowired reference's explicit targets are ignored. It is only added to the
                // list when the component itself does not autowire, since otherwise it is already
                // there.
                if (autoWire) {
                    if (!autoWireComponent) {
                        toAutowire.add(source);
                    }
                    continue;
                }
                toAutowire.remove(source);

                if (source == null) {
                    throw new AssemblyException("Reference " + r.getName() + " not found in component type of {" + aNamespace + "}" + c.getName());
                }
                // A null target list is treated as empty.
                for (String targetStr : nonNullList(r.getTarget())) {
                    // Explicit component targets always get priority 0.
                    ITarget target = getTarget(aNamespace, targetStr, source, c.getName(), 0);
                    if (target == null) {
                        if (aContainer != DOMAIN_CONTAINER) {
                            throw new AssemblyException("target " + targetStr + " not found");
                        }
                        // At domain level, a target outside this composite becomes a domain-level
                        // target resolved later.
                        target = new DomainLevelTarget(split(targetStr), this);
                    }
                    if (!CompatibilityChecker.compatible(source.getInterface(), target.getInterfaceMetaData())) {
                        throw new AssemblyException("Cannot create wire between non-compatible interfaces at " + source.getAddress() + " -> " + targetStr);
                    }
                    source.addTarget(target);
                }
            }
            // Each autowired reference receives every compatible service of every component in the
            // composite, including its own component, so one reference can end up with several
            // targets.
            for (ReferenceArtifact r : toAutowire) {
                InterfaceMetadata sourceInterface = r.getInterface();
                // Without interface metadata nothing can be matched, so the reference is skipped
                // with a warning rather than failing assembly.
                if (sourceInterface == null) {
                    iFacade.warningT("Could not perform autowiring");
                    continue;
                }
                for (Component ac : aComposite.getComponent()) {
                    ComponentArtifact aca = iComponents.get(new QName(aNamespace, ac.getName()));
                    for (ServiceArtifact as : aca.getServices()) {
                        if (CompatibilityChecker.compatible(sourceInterface, as.getInterfaceMetaData())) {
                            r.addTarget(as);
                        }
                    }
                }
            }
            // At domain level, every reference gets a dangling target even if it already has
            // targets. When component autowiring is on, all references get the autowire kind,
            // including one whose own attribute turned autowiring off.
            if (aContainer == DOMAIN_CONTAINER) {
                for (ReferenceArtifact r : ca.getReferences()) {
                	boolean autoWire = autoWireComponent || toAutowire.contains(r);
                    if (autoWire) {
                        r.addTarget(new DanglingDomainLevelAutowireTarget(r, r.getInterface()));
                    } else {
                    r.addTarget(new DanglingDomainLevelWirableTarget(r, c.getName(), r.getReference().getName()));
                    }
                }
            }
        }
    }

    /**
     * For each non-SCA binding of the reference, creates an OutgoingBinding addressed
     * {aNamespace}refName, makes it a target of aSource and records it. Each callback binding
     * becomes a forward IncomingBinding named refName_callback_i_, with i counted from 0 per
     * outgoing binding. For example, reference "pay" with two callback bindings gets
     * "pay_callback_0_" and "pay_callback_1_". The caller in this class passes null callback
     * metadata.
     */
    private void createOutgoingBindingForComponentElements(String aNamespace, Reference aRef, InterfaceMetadata aImd, InterfaceMetadata aCallbackImd, Source aSource, ComponentArtifact aContainer) throws AssemblyException {
        for (Binding b : aRef.getBinding()) {
            if (b instanceof ScaBinding) {
                continue;
            }
            OutgoingBinding outgoing = new OutgoingBinding(b, aImd, this, new QName(aNamespace, aRef.getName()), aContainer.getAddress());
            aSource.addTarget(outgoing);
            if (aRef.getCallback() != null) {
                int i = 0;
                for (Binding cb : aRef.getCallback().getBinding()) {
                    IncomingBinding callback = new IncomingBinding(aNamespace, aRef.getName() + "_callback_" + (i++) + "_", cb, aCallbackImd, this);
                    iIncomingBindings.put(callback.getAddress(), callback);
                    callback.setCallback(outgoing);
                    callback.setForwardBinding(true);
                }
            }
            iOutgoingBindings.add(outgoing);
        }
    }

    /**
     * A service's callback side must be consistent: callback bindings require callback operations
     * in the interface and vice versa. Only the first callback binding is used. Each non-SCA
     * binding gets the address prefix+service+"@"+container local part; for example, service
     * "Calc" of component {ns}Math with an empty prefix becomes {ns}Calc@Math. A second non-SCA
     * binding on the same service yields the same address and is rejected.
     */
    private void createIncomingBindingForComponentElements(String aNamespace, Service aService, ITarget aTarget, InterfaceMetadata aIfaceMetaData, String aPrefix, ComponentArtifact aContainer) throws AssemblyException {
        OutgoingBinding cbBinding = null;
        if (aService.getCallback() != null && aService.getCallback().getBinding().size() > 0) {
            if (aIfaceMetaData.getCallbackOperations().size() < 1) {
                throw new AssemblyException("Callback binding given, but the interface does not support callbacks");
            }
            cbBinding = new OutgoingBinding(aService.getCallback().getBinding().get(0), callback(aIfaceMetaData), this, new QName(aNamespace, aService.getName()), aContainer.getAddress());
            iOutgoingBindings.add(cbBinding);
        } else if (aIfaceMetaData.getCallbackOperations().size() > 0) {
            throw new AssemblyException("Callback interface requires callbacks, but no callback binding");
        }
        for (Binding b : aService.getBinding()) {
            if (b instanceof ScaBinding) {
                continue;
            }
            String localName = aPrefix + aService.getName() + "@" + aContainer.getAddress().getLocalPart();
            QName q = new QName(aNamespace, localName);
            if (iIncomingBindings.containsKey(q)) {
                throw new AssemblyException("Service with name " + aPrefix + aService.getName() + " already exist!");
            }
            IncomingBinding source = new IncomingBinding(aNamespace, localName, b, aIfaceMetaData, this);
            source.setCallback(cbBinding);
            source.addTarget(aTarget);
            iIncomingBindings.put(source.getAddress(), source);
        }
    }

    /**
     * Returns null when there are no callback operations. Otherwise it returns a shallow SDO copy
     * (data-type properties only) marked non-conversational, whose operations list receives deep
     * copies of the callback operations.
     */
    private InterfaceMetadata callback(InterfaceMetadata aImd) {
        if (aImd.getCallbackOperations().size() == 0) {
            return null;
        }
        InterfaceMetadata ret = (InterfaceMetadata)CopyHelper.INSTANCE.copyShallow((DataObject)aImd);
        ret.setConversational(false);
        for (Operation op : aImd.getCallbackOperations()) {
            ret.getOperations().add((Operation)CopyHelper.INSTANCE.copy((DataObject)op));
        }
        return ret;
    }

    /**
     * Null yields null, and metadata objects are passed through. Any other interface is handed to
     * its registered provider with the current resolver and the application helper context, which
     * needs the application class loader. A RuntimeException from the provider is wrapped in an
     * AssemblyException.
     */
    private InterfaceMetadata getInterfaceMetadata(Interface aIntf, HelperContext aCtx) throws AssemblyException {
        if (aIntf == null) {
            return null;
        }
        if (aIntf instanceof InterfaceMetadata) {
            return (InterfaceMetadata)aIntf;
        }

        InterfaceProvider provider = getEnvironment().getSCAExtensionRegistry().getInterfaceProvider(aIntf);
        InterfaceMetadata data = null;
        try {
            data = provider.generateMetadata(aIntf, iResolver, getHelperContext());
            return data;
        } catch (RuntimeException re) {
            throw new AssemblyException("Could not generate metadata for interface " + aIntf.toString(), re);
        }
    }

    /**
     * Lets callers iterate without a null check by returning an immutable empty list for null.
     */
    private List<String> nonNullList(List<String> aTarget) {
    	if(aTarget != null)
    	{
        return aTarget;
    	}
    	else {
    		return Collections.emptyList();
    	}
    }

    /**
     * Splits at the last '/' only when it is not the first character. "A/B/svc" gives ["A/B",
     * "svc"], "Calc" gives ["Calc", null], and "/svc" gives ["/svc", null].
     */
    private String[] split(String aEndpointStr) {
        String[] ret = new String[2];
        ret[1] = null;
        int i = aEndpointStr.lastIndexOf('/');
        if (i > 0) {
            ret[1] = aEndpointStr.substring(i + 1);
            ret[0] = aEndpointStr.substring(0, i);
        } else {
            ret[0] = aEndpointStr;
        }
        return ret;
    }

    /**
     * Returns null when the component is not in this composite, leaving placeholder decisions to
     * the caller. Without a reference part, the component must have exactly one reference, or an
     * AssemblyException is thrown. A named reference that does not exist yields null.
     */
    private Source getSource(String aNamespace, String aSource) throws AssemblyException {
        String[] endpoint = split(aSource);
        ComponentArtifact ca = iComponents.get(new QName(aNamespace, endpoint[0]));
        if (ca == null) {
            return null;
        }
        if (endpoint[1] == null) {
            Collection<ReferenceArtifact> references = ca.getReferences();
            if (references.size() > 1) {
                throw new AssemblyException("The source cannot be determined. There are more than one reference provided by the component " + aSource + " . Please use format component/reference");
            } else if (references.isEmpty()) {
                throw new AssemblyException("The source cannot be determined. There is no reference provided by the component " + aSource + "");
            } else {
                return references.iterator().next();
            }
        } else {
            return ca.getReference(endpoint[1]);
        }
    }

    private ISCAAssembly getAssemblyBySource(Source source) {
        ISCAAssembly result = null;
        Collection<? extends ISCAAssembly> assemblies = SCAHelperImpl.INSTANCE.getSCAEnvironment().getDomainRegistry().getRunningAssemblies();

        if (source.getAddress().getLocalPart().indexOf("/") >= 0) {
            String sourceComponentName = source.getAddress().getLocalPart().substring(0, source.getAddress().getLocalPart().indexOf("/"));
            for (ISCAAssembly assembly : assemblies) {
                for (IComponentArtifact domainComponent : assembly.getDomainComponents()) {
                    if (domainComponent.getAddress().getLocalPart().equals(sourceComponentName)) {
                        result = assembly;
                        break;
                    }
                }
                if (result != null) {
                    return result;
                }
            }
        } else {
            result = source.getAssembly();
        }
        return result;

    }

    /**
     * Resolves "component" or "component/service" within aNamespace and returns the service's
     * indirect target. It returns null only when the component is missing. An ambiguous or empty
     * service set, or a named service that does not exist, throws an AssemblyException.
     */
    private ITarget getTarget(String aNamespace, String aTargetStr, Source source, String componentName, long wirePriority) throws AssemblyException {
        String[] endpoint = split(aTargetStr);
        ComponentArtifact ca = iComponents.get(new QName(aNamespace, endpoint[0]));
        if (ca == null) {
            return null;
        }
        if (endpoint[1] == null) {
            Collection<ServiceArtifact> services = ca.getServices();
            if (services.size() > 1) {
                throw new AssemblyException("The target cannot be determined. There are more than one service provided by the component " + aTargetStr + " . Please use format component/service");
            } else if (services.isEmpty()) {
                throw new AssemblyException("The target cannot be determined. There is no service provided by the component " + aTargetStr + "");
            } else {
                return services.iterator().next().getIndirectTarget();
            }
        } else {
            ITarget t = ca.getService(endpoint[1]);
            if (t == null) {
                throw new AssemblyException("The component " + ca.getAddress() + " does not offer the service " + endpoint[1]);
            }
            return t.getIndirectTarget();
        }

    }

    /**
     * For each declared property, a noDefault property must be supplied by aContainer and is
     * copied from it. Otherwise, a value already put on aCurrent wins, and only a missing one
     * falls back to the declaration's own default content. Callers therefore put explicit values
     * before calling this method.
     */
    private void setProperties(ComponentArtifact aContainer, ComponentArtifact aCurrent, List<Property> aProps) throws AssemblyException {
        for (Property p : aProps) {
            DataObject o = (DataObject)p;
            Object value = null;
            if (p.getNoDefault()) {
                // the property must be defined in the container
                if (!aContainer.hasProperty(p.getName())) {
                    throw new AssemblyException("Property " + p.getName() + ", required by " + aCurrent + " not found in " + aContainer);
                }
                value = aContainer.getProperty(p.getName());
            } else {
                if (aCurrent.hasProperty(p.getName())) {
                    continue;
                }
                Type t = getTypeOfProperty(p);
                value = getValue(o, t);
            }
            aCurrent.putProperty(p.getName(), value);
        }
    }

    /**
     * Returns null unless the object is sequenced and has content. A many-valued simple type reads
     * the first text entry split on spaces, so "1 2 3" with an int type gives [1, 2, 3]. A
     * many-valued complex type converts each sequence entry, and a single value converts only the
     * first entry.
     */
    private Object getValue(DataObject aObject, Type aType) {
        if (aObject.getType().isSequenced() && (aObject.getSequence().size() != 0)) {
            boolean many = aObject.getBoolean("many");
            if (many && aType.isDataType()) {
                // space separated list of simple values
                List<Object> l = new ArrayList<Object>();
                String text = (String)aObject.getSequence().getValue(0);
                StringTokenizer st = new StringTokenizer(text, " ");
                while (st.hasMoreTokens()) {
                    l.add(DataHelper.INSTANCE.convert(aType, st.nextToken()));
                }
                return l;
            } else if (many) {
                List<Object> l = new ArrayList<Object>();
                for (int i = 0; i < aObject.getSequence().size(); i++) {
                    l.add(DataHelper.INSTANCE.convert(aType, aObject.getSequence().getValue(i)));
                }
                return l;
            } else {
                return DataHelper.INSTANCE.convert(aType, aObject.getSequence().getValue(0));
            }
        }
        return null;
    }

    /**
     * Builds one component from its implementation's component type. Amorphous types first gain
     * any services, references and properties the component declares. Then the component is
     * registered by implementation keys, its property values are resolved, defaults are filled in,
     * service and reference artifacts are created, and bindings declared on the component are
     * attached.
     */
    private void assembleComponent(ComponentArtifact aComponent, Component aComp, ComponentArtifact aComposite) throws AssemblyException {
        ComponentType ct = aComponent.getImplementationFactory().getComponentType();
        if (ct == null) {
            throw new AssemblyException("Could not get componentType for component " + aComponent.getAddress());
        }
        // Amorphous is read as a dynamic property; for such types, declarations missing from the
        // component type are added as new child objects of ct, so the loops below see them.
        if (((DataObject)ct).getBoolean("amorphous")) {
            // add services, references, properties missing
            for (ComponentService s : aComp.getService()) {
                boolean found = false;
                for (ComponentService cts : ct.getService()) {
                    if (cts.getName().equals(s.getName())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    Service cts = (Service)((DataObject)ct).createDataObject("service");
                    cts.setName(s.getName());
                    cts.setInterface(getInterfaceMetadata(s.getInterface(), getDeployHelperContext()));
                }
            }
            for (ComponentReference r : aComp.getReference()) {
                boolean found = false;
                for (ComponentReference ctr : ct.getReference()) {
                    if (ctr.getName().equals(r.getName())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    Reference ctr = (Reference)((DataObject)ct).createDataObject("reference");
                    ctr.setName(r.getName());
                    ctr.setInterface(getInterfaceMetadata(r.getInterface(), getDeployHelperContext()));
                    ctr.setMultiplicity(r.getMultiplicity());
                }
            }
            for (PropertyValue p : aComp.getProperty()) {
                boolean found = false;
                for (Property ctp : ct.getProperty()) {
                    if (ctp.getName().equals(p.getName())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    Property ctp = (Property)((DataObject)ct).createDataObject("property");
                    ctp.setName(p.getName());
                    ctp.setPropertyType(p.getPropertyValueType());
                    ctp.setMany(p.getMany());
                }
            }
        }
        // Components whose provider defines key properties become reachable through
        // getComponentByImplementation; a later component with the same type and keys replaces an
        // earlier one.
        commonj.sdo.Property[] keyProps = aComponent.getImplementationFactory().getProvider().getKeyProperties();
        if (keyProps != null && keyProps.length > 0) {
            Object[] keys = new Object[keyProps.length];
            for (int i = 0; i < keyProps.length; i++) {
                keys[i] = ((DataObject)aComp.getImplementation()).get(keyProps[i]);
            }
            Class type = aComp.getImplementation().getClass();
            // SDO implementations make classes of their own (dynamic proxies or generated
            // classes), whose names are not the model's, so the Implementation interface the
            // class implements is used as the key type instead.
            for (Class intf: type.getInterfaces()) {
                if (Implementation.class.isAssignableFrom(intf)) {
                    type = intf;
                    break;
                }
            }
            iDefaultComponents.put(new ImplementationKey(type.getName(), keys), aComponent);
        }

        // File-based values are left null; a source such as "$rate/amount" drops the first
        // character, reads property "rate" of the enclosing composite component and applies the
        // XPath "amount"; anything else is inline content converted to the property's type.
        for (PropertyValue p : aComp.getProperty()) {
            Object value;
            if (p.getFile() != null) {
            	value = null;
            } else 
            	if (p.getSource() != null) {
            	String propName = p.getSource().substring(1);
            	String xpath = null;
            	int i = propName.indexOf('/');
            	if (i > 0) {
            		xpath = propName.substring(i + 1);
            		propName = propName.substring(0, i);
            	}
            	// The value comes from the enclosing composite component, whose properties were
            	// set before its components were assembled.
            	value = aComposite.getProperty(propName);
            	if (xpath != null) {
            		if (!(value instanceof DataObject)) {
            			throw new AssemblyException("property " + propName + " is not a data object, therefore, cannot have an XPath");
            		}
            		value = ((DataObject)value).get(xpath);
            	}
            } else {
            	Type t = getTypeOfPropValue(ct, p);
            	value = getValue((DataObject)p, t);
            }
            aComponent.putProperty(p.getName(), value);
        }
        // Runs after the explicit values are put so that defaults only fill gaps and noDefault
        // properties are taken from the composite.
        setProperties(aComposite, aComponent, ct.getProperty());
        for (ComponentService s : ct.getService()) {
            InterfaceMetadata imd = getInterfaceMetadata(s.getInterface(), getDeployHelperContext());
            if (imd == null) {
                throw new AssemblyException("Cannot calculate interface for service " + aComponent.getAddress() + "/" + s.getName());
            }
            // No artifacts are created for an SCA implementation, that is, a component implemented
            // by a composite.
            if (!(aComp.getImplementation() instanceof ScaImplementation)) {
                new ServiceArtifact(aComponent, s, imd);
            }
        }
        for (ComponentReference r : ct.getReference()) {
            InterfaceMetadata imd = getInterfaceMetadata(r.getInterface(), getDeployHelperContext());
            if (imd == null) {
                throw new AssemblyException("Cannot calculate interface for reference " + aComponent.getAddress() + "/" + r.getName());
            }
            if (!(aComp.getImplementation() instanceof ScaImplementation)) {
                new ReferenceArtifact(aComponent, r, this, imd);
            }
        }
        // Component-level services are looked up among the artifacts just created and get incoming
        // bindings under the artifact's namespace with no prefix.
        for (ComponentService service : aComp.getService()) {
            ServiceArtifact sa = aComponent.getService(service.getName());
            sa.setComponentService(service);
            InterfaceMetadata imd = getInterfaceMetadata(service.getInterface(), getDeployHelperContext());
            createIncomingBindingForComponentElements(sa.getAddress().getNamespaceURI(), service, sa, imd, "", aComponent);
        }
        for (ComponentReference reference : aComp.getReference()) {
            ReferenceArtifact ra = aComponent.getReference(reference.getName());
            // A reference declared on the component but absent from its component type ends
            // assembly here.
            if (ra == null) {
                throw new AssemblyException("Could not get Reference with name: " + reference.getName() + ".");
            }
            InterfaceMetadata imd = getInterfaceMetadata(reference.getInterface(), getDeployHelperContext());
            createOutgoingBindingForComponentElements(ra.getAddress().getNamespaceURI(), reference, imd, null, ra, aComponent);
        }

    }

    private HelperContext getDeployHelperContext() {
        return iDeployHelperContext;
    }

    /**
     * An explicit type must resolve, or an AssemblyException is thrown; the type returned comes
     * from a global element or, failing that, from the component type's declaration of the same
     * property name.
     */
    private Type getTypeOfPropValue(ComponentType aCompType, PropertyValue aPropValue) throws AssemblyException {
        if (aPropValue.getPropertyValueType() != null) {
            QName unp = aPropValue.getPropertyValueType();
            Type t = TypeHelper.INSTANCE.getType(unp.getNamespaceURI(), unp.getLocalPart());
            if (t == null) {
                throw new AssemblyException("Could not get type of property " + aPropValue.getName() + ": " +
                    unp);
            }
        }
        if (aPropValue.getElement() != null) {
            return getElementType(aPropValue.getElement());
        }
        // SDO path with a name predicate, for example property[name='rate'], selecting the
        // component type's declaration.
        DataObject o = ((DataObject)aCompType).getDataObject("property[name='" + aPropValue.getName() + "']");
        if (o == null) {
            throw new ServiceRuntimeException(" The property name obtained from componentType and introspection  " + aPropValue.getName() + " cannot be found in the composite definition");
        }
        return getTypeOfProperty((Property)o);
    }

    /**
     * Resolution order is the declared type QName, which must exist, then a global element's type,
     * then the SDO String type as the default.
     */
    private Type getTypeOfProperty(Property aProperty) throws AssemblyException {
        if (aProperty.getPropertyType() != null) {
            QName unp = aProperty.getPropertyType();
            Type t = TypeHelper.INSTANCE.getType(unp.getNamespaceURI(), unp.getLocalPart());
            if (t == null) {
                throw new AssemblyException("Could not get type of property " + aProperty.getName() + ": " +
                    unp);
            }
            return t;
        }
        if (aProperty.getElement() != null) {
            return getElementType(aProperty.getElement());
        }
        return TypeHelper.INSTANCE.getType(String.class);
    }

    /**
     * Global elements are looked up as open content properties; an undefined element throws an
     * AssemblyException.
     */
    private Type getElementType(QName aUnp) throws AssemblyException {
        commonj.sdo.Property element = TypeHelper.INSTANCE.getOpenContentProperty(aUnp.getNamespaceURI(), aUnp.getLocalPart());
        if (element == null) {
            throw new AssemblyException("Global element not defined: " + aUnp);
        }
        return element.getType();
    }

    public String getAppName() {
        return iAppName;
    }

    /**
     * Prepares each component's implementation factory when present and enriches its interface
     * contexts, then publishes bindings, wrapping checked and runtime failures in an
     * AssemblyException. The deployment helper context is removed only when everything succeeded.
     */
    public void start() throws AssemblyException {
        for (ComponentArtifact processedComponentArtifact : iComponents.values()) {
            // start components
            ImplementationFactory implementationFactory = processedComponentArtifact.getImplementationFactory();
            if (implementationFactory != null) {
                implementationFactory.prepare();
            }
            enrichComponentInterfaces(processedComponentArtifact);
        }

        try {
            publishBindings();
        } catch (PluginException pe) {
            throw new AssemblyException("Could not publish incoming/outgoing bindings.", pe);
        } catch (RuntimeException re) {
            throw new AssemblyException("Could not publish incoming/outgoing bindings.", re);
        }
        SapHelperProvider.removeContext(iDeployHelperContext);
    }

    /**
     * Enriches each service and reference interface in the helper context of the component's own
     * implementation factory.
     */
    private void enrichComponentInterfaces(ComponentArtifact aProcessedComponentArtifact) throws AssemblyException {
        HelperContext ctx = aProcessedComponentArtifact.getImplementationFactory().getHelperContext();
        for (ServiceArtifact s : aProcessedComponentArtifact.getServices()) {
            enrichInterfaceContext(ctx, s.getInterfaceMetaData());
        }
        for (ReferenceArtifact s : aProcessedComponentArtifact.getReferences()) {
            enrichInterfaceContext(ctx, s.getInterface());
        }
    }

    /**
     * Only metadata that keeps its original interface, and whose provider is registered, is
     * enriched.
     */
    private void enrichInterfaceContext(HelperContext aCtx, InterfaceMetadata aImd) throws AssemblyException {
        Interface i = aImd.getOriginal();
        if (i != null) {
            InterfaceProvider ip = getEnvironment().getSCAExtensionRegistry().getInterfaceProvider(i);
            if (ip != null) {
                ip.enrichContext(aImd, aCtx);
            }
        }
    }

    /**
     * Stops every component's factory and clears the cached class loader, so a later
     * getClassLoader asks the environment again.
     */
    public void stop() {
        for (ComponentArtifact processedComponentArtifact : iComponents.values()) {
            // stop components
            ImplementationFactory implementationFactory = processedComponentArtifact.getImplementationFactory();
            implementationFactory.stop();
        }
        iCl = null;
    }

    public SCAEnvironment getEnvironment() {
        return iFacade;
    }

    /**
     * Restores the transient environment, for example after deserialization.
     */
    public void setEnvironment(SCAEnvironment aFacade) {
        iFacade = aFacade;

    }

    /**
     * Incoming bindings are published through the binding provider registered for their
     * description; outgoing bindings only get their interface contexts enriched.
     */
    public void publishBindings() throws PluginException, AssemblyException {
        for (IIncomingBinding binding : getIncomingBindings()) {
            BindingProvider plugin = iFacade.getSCAExtensionRegistry().getBindingProvider(binding.getBindigDescription());
            plugin.publish(new BindingContextImpl(binding));
        }
        for (OutgoingBinding binding : iOutgoingBindings) {
            enrichInterfaceContext(binding.getHelperContext(), binding.getInterfaceMetaData());
        }
    }

    /**
     * Synchronized so that concurrent first callers cache one loader. A null loader from the
     * environment means the application is not started and raises a WrappedException instead of
     * caching null.
     */
    private synchronized ClassLoader getClassLoader() {
        if (iCl == null) {
            iCl = getEnvironment().getClassLoader(iAppName);
            if (iCl == null) {
                throw new WrappedException("SCA Wiring Failure:  Application " + iAppName + " is not started.");
            }
        }
        return iCl;
    }

    /**
     * Depends on getClassLoader, so it fails while the application is not started.
     */
    public HelperContext getHelperContext() {
        return SapHelperProvider.getDefaultContext(getClassLoader());
    }

    /**
     * aClassName must be the Implementation interface name stored during assembly, and aKeys must
     * be in the provider's key property order.
     */
    public IComponentArtifact getComponentByImplementation(String aClassName, Object[] aKeys) {
        return iDefaultComponents.get(new ImplementationKey(aClassName, aKeys));
    }

    /**
     * Map key pairing an implementation type name with key property values; it is an inner class,
     * so it also refers to its assembly.
     */
    private class ImplementationKey implements Serializable {

        private static final long serialVersionUID = 1L;
        private final String iType;
        private final Object[] iKeys;

        ImplementationKey(String type, Object[] keys) {
            iType = type;
            iKeys = keys;
        }

        /**
         * Null keys are skipped and the others are folded with factor 29. For example, keys [null,
         * "x"] hash to type.hashCode()*29 + "x".hashCode().
         */
        public int hashCode() {
            int ret = iType.hashCode();
            for (int i = 0; i < iKeys.length; i++) {
                if (iKeys[i] != null) {
                    ret = ret * 29 + iKeys[i].hashCode();
                }
            }
            return ret;
        }

        /**
         * Equal when type names and key counts match and each position is either null in both keys
         * or equal by equals.
         */
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof ImplementationKey)) {
                return false;
            }
            ImplementationKey other = (ImplementationKey)o;
            if (!(other.iType.equals(iType))) {
                return false;
            }
            if (other.iKeys.length != iKeys.length) {
                return false;
            }
            for (int i = 0; i < iKeys.length; i++) {
                if (iKeys[i] != null || other.iKeys[i] != null) {
                    if (iKeys[i] == null || other.iKeys[i] == null) {
                        return false;
                    }
                    if (!iKeys[i].equals(other.iKeys[i])) {
                        return false;
                    }
                }
            }
            return true;
        }

    }
}
