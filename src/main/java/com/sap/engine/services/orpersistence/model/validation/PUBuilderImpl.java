/*
 * Builds a persistence unit model from a persistence-unit section, its mapping file streams and a
 * metadata provider. It parses the mapping XML, collects the class names whose metadata must be
 * read, merges the XML with converted annotations, and creates the model. Validations run in two
 * stages around model creation, reporting through an AuditingIssueCollector that wraps the
 * caller's collector and remembers whether any ERROR issue was seen. Failures in the metadata
 * provider, merger or model creator are reported as ERROR issues under a step key and then
 * rethrown as PUBuilderException.
 */
package com.sap.engine.services.orpersistence.model.validation;

import com.sap.engine.lib.descriptors.jpa1.ormapping.Embeddable;
import com.sap.engine.lib.descriptors.jpa1.ormapping.Entity;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityListener;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityListeners;
import com.sap.engine.lib.descriptors.jpa1.ormapping.EntityMappings;
import com.sap.engine.lib.descriptors.jpa1.ormapping.MappedSuperclass;
import com.sap.engine.services.orpersistence.model.builders.Extractor;
import com.sap.engine.services.orpersistence.model.builders.MetadataProvider;
import com.sap.engine.services.orpersistence.model.builders.MetadataProviderException;
import com.sap.engine.services.orpersistence.model.builders.ORMMetadata;
import com.sap.engine.services.orpersistence.model.builders.PUBuilder;
import com.sap.engine.services.orpersistence.model.builders.PUBuilderContext;
import com.sap.engine.services.orpersistence.model.builders.PUBuilderException;
import com.sap.engine.services.orpersistence.model.builders.StreamLocator;
import com.sap.engine.services.orpersistence.model.builders.impl.PUBuilderContextImpl;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ORMException;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.Severity;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.AnnotationConverter;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.EntityMappingsUtil;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.Merger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.impl.ORMappingModelCreatorImpl;
import com.sap.engine.services.orpersistence.model.persistenceunit.ORMXMLParserException;
import com.sap.engine.services.orpersistence.model.persistenceunit.ORMXMLParserFactory;
import com.sap.engine.services.orpersistence.model.persistenceunit.OrmXML;
import com.sap.engine.services.orpersistence.model.persistenceunit.PersistenceUnitSection;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class PUBuilderImpl implements PUBuilder, Extractor {

	/**
	 * Issue keys passed to ValidationIssueFactory.createIssue to tell which step failed: reading
	 * metadata, merging, or creating the model.
	 */
	private static final String META_DATA_PROVIDER_EKY = "metadataprovider.1";
	private static final String MERGER_KEY = "merger.1";
	public static final String CREATOR_KEY = "creator.1";

	/**
	 * Property name under which the exception message is stored in the issue's properties.
	 */
	private static final String TEXT = "TEXT";
	
	private static final Location LOCATION = Location.getLocation(PUBuilderImpl.class);


	@Override
	public PersistenceUnit buildPersistenceUnit(PersistenceUnitSection section, List<StreamLocator> mappingFiles,
		MetadataProvider metadataProvider, IssueCollector issueCollector, boolean isSAPApplication) throws PUBuilderException {
		PUBuilderContext puBuilderCtx = new PUBuilderContextImpl(section, metadataProvider, issueCollector);
		// Validations report through this wrapper so the build can stop on errors. The catch
		// blocks below add their issues to issueCollector directly, so those issues do not set the
		// wrapper's flag; each is followed by a throw instead.
		AuditingIssueCollector auditingIssueCollector = new AuditingIssueCollector(issueCollector);

        //will be used later for creation of the Persistence Unit
		String puName = section.getPersistenceUnitName();
        Properties properties = section.getProperties();

        // A parse or I/O failure in the mapping files is thrown as PUBuilderException without any
        // issue being added.
        List<EntityMappings> xmlEntityMappings = buildXmlEntityMappings(mappingFiles).getEntityMappings();

        ORMMetadata puMetadata;
		try {
			// Metadata is read only for the classes named in the XML mappings: entities, mapped
			// superclasses, embeddables and their listeners.
			puMetadata = puBuilderCtx.getPUMetadata(processEntityMappings(xmlEntityMappings));
		} catch (MetadataProviderException e) {
			Properties p = new Properties();
			p.put(TEXT, e.getMessage());
			issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, META_DATA_PROVIDER_EKY, p));
			throw new PUBuilderException(e);
		}

		JPAValidation expClassesValidation = new ExpClassesExistenceValidation(section, puBuilderCtx.getMetadataProvider(), puMetadata, auditingIssueCollector);
		// Runs on its own before merging, so an error reported here stops the build before the
		// merger and annotation converter are reached.
		executePreValidation(expClassesValidation, auditingIssueCollector);
		EntityMappings mergedEntityMappings;
		try {
			mergedEntityMappings = buildMergedEntityMappings(xmlEntityMappings, puMetadata);
		} catch (ORMException e) {
			Properties p = new Properties();
			p.put(TEXT, e.getMessage());
			issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, MERGER_KEY, p));
			throw new PUBuilderException(e);
		}
        EntityMappingsUtil mergedEntityMappingsUtil = new EntityMappingsUtil(mergedEntityMappings);

		// Pre-validations run in list order, and execute stops after the first one that leaves an
		// error. Later entries therefore only see mappings that passed the earlier ones.
		List<JPAValidation> preValidations = new ArrayList<JPAValidation>();

		preValidations.add(new EntityClassesValidation(mergedEntityMappingsUtil, puMetadata, auditingIssueCollector));
		preValidations.add(new FieldsPropertiesValidation(mergedEntityMappingsUtil, puMetadata, auditingIssueCollector));
		preValidations.add(new PrimaryKeysValidation(mergedEntityMappingsUtil, puMetadata, auditingIssueCollector));
		preValidations.add(new EntityListenersValidation(mergedEntityMappings, puMetadata, auditingIssueCollector));
        preValidations.add(new NamedQueryValidation(mergedEntityMappings, auditingIssueCollector));

        //<--prevalidation ends

		executePreValidations(preValidations, auditingIssueCollector);
        // Persistence Unit creation
        ORMappingModelCreatorImpl ormModelCreator = new ORMappingModelCreatorImpl(puMetadata);

        PersistenceUnit model;
        try {
            // Receives the merged mappings and the util built from them, so the model reflects
            // both XML and annotations.
            model = ormModelCreator.createModel(mergedEntityMappings, properties, puName,
                    isSAPApplication, mergedEntityMappingsUtil, section.getVersion());
        } catch (ORMException e) {
			Properties p = new Properties();
			p.put(TEXT, e.getMessage());
			issueCollector.addIssue(ValidationIssueFactory.createIssue(Severity.ERROR, CREATOR_KEY, p));
			throw new PUBuilderException(e);
		}

		// Table and column names gathered from the finished model; only TableValidation uses them.
		Map<String, Set<String>> tableAndColumnData = TablesAndColumnsCollector.collectData(model);

		//Post validation-->
		List<JPAValidation> postValidations = new ArrayList<JPAValidation>();

		// Post-validations also stop at the first error. Warnings never abort either stage, so a
		// model can be returned while non-error issues were reported.
		postValidations.add(new ORPersistenceSapCompliance(model, auditingIssueCollector));
		postValidations.add(new ForeignKeyIdentyValidation(model, auditingIssueCollector));
		postValidations.add(new JPAVersionValidation(section, model, auditingIssueCollector));
		postValidations.add(new RelationshipsValidation(model, auditingIssueCollector));
		postValidations.add(new CacheableValidation(model, auditingIssueCollector));
		postValidations.add(new TableValidation(model, tableAndColumnData, auditingIssueCollector));

		executePostValidations(postValidations, auditingIssueCollector);
		//<-- post validation

		LOCATION.debugT("PersistenceUnit created: " + model.toString());
		return model;
	}

	/**
	 * Merges all XML files into one mapping, then converts annotations from puMetadata unless
	 * there is no merged XML or the XML declares its metadata complete. For example, two mapping
	 * files without a metadata-complete flag give one merged mapping plus converted annotations,
	 * and the merger combines both. If the XML is complete, null is passed as the annotation part.
	 */
	private EntityMappings buildMergedEntityMappings(List<EntityMappings> xmlEntityMappings, ReadResult puMetadata)
		throws ORMException {
		Merger merger = new Merger();
		EntityMappings mergedXml = merger.mergeXmls(xmlEntityMappings);
        EntityMappings convertedAnnotations = null;
        // The merger's result is checked for null here, and in that case a null util is handed to
        // the converter.
        EntityMappingsUtil mergedXmlEntityMappingsUtil = (mergedXml != null)? new EntityMappingsUtil(mergedXml) : null;
		
		if(mergedXmlEntityMappingsUtil == null ||
		   !mergedXmlEntityMappingsUtil.isXmlMetaDataComplete()) {
			AnnotationConverter annotationConverter = new AnnotationConverter();
			convertedAnnotations = annotationConverter.convert(mergedXmlEntityMappingsUtil, puMetadata);
		}

		// Arrays.asList gives a one-element list even when mergedXml is null.
		return merger.merge(Arrays.asList(mergedXml), convertedAnnotations);
	}

	/**
	 * Both parser and I/O failures are wrapped in PUBuilderException, so callers handle a single
	 * exception type.
	 */
	private OrmXML buildXmlEntityMappings(List<StreamLocator> mappingFiles) throws PUBuilderException {
        OrmXML ormXML;

        try {
            ormXML = ORMXMLParserFactory.getInstance().parseOrmXML(mappingFiles);
        } catch (ORMXMLParserException exc) {
            throw new PUBuilderException(exc);
        } catch (IOException iox){
            throw new PUBuilderException(iox);
        }
		return ormXML;
	}

	  /** 
	   * Executes a single pre-validation and fails immediately if it reported errors.
	   */
	public static void executePreValidation(JPAValidation preValidation, AuditingIssueCollector auditingIssueCollector)
	    throws PUBuilderException {
	    // The single validation is wrapped in a list so it goes through the same execute loop and
	    // error check as the grouped pre-validations.
	    List<JPAValidation> jpaValidations = new ArrayList<JPAValidation>();
	    jpaValidations.add(preValidation);
	    execute(jpaValidations, auditingIssueCollector, true);
	}

	private void executePreValidations(List<JPAValidation> preValidations, AuditingIssueCollector auditingIssueCollector)
		throws PUBuilderException {
		execute(preValidations, auditingIssueCollector, true);
	}

	private void executePostValidations(List<JPAValidation> postValidations,
			AuditingIssueCollector auditingIssueCollector) throws PUBuilderException {
		execute(postValidations, auditingIssueCollector, false);
	}

	/**
	 * After each validation the collector's flag is checked. The flag is never reset, so an error
	 * recorded by any earlier step also aborts. preValidation only selects which failure message
	 * is thrown.
	 */
	private static void execute(List<JPAValidation> jpaValidations, AuditingIssueCollector auditingIssueCollector,
			boolean preValidation) throws PUBuilderException {
		for (JPAValidation jpaValidation : jpaValidations) {
			jpaValidation.execute();
			if (preValidation) {
				checkPreValidation(auditingIssueCollector);
			} else {
				checkPostValidation(auditingIssueCollector);
			}
		}
	}

	private static void checkPreValidation(AuditingIssueCollector auditingIssueCollector) throws PUBuilderException {
		if (auditingIssueCollector.hasErrors()) {
			throw new PUBuilderException("Pre-validation failed.");
		}
	}

	private static void checkPostValidation(AuditingIssueCollector auditingIssueCollector) throws PUBuilderException {
		if (auditingIssueCollector.hasErrors()) {
			throw new PUBuilderException("Post-validation failed.");
		}
	}

	/**
	 * @return the names of the classes to be checked for annotations
	 */
	private Set<String> processEntityMappings(List <EntityMappings> entityMappings) {

		// A set removes names repeated across files or entities. For example, a listener shared by
		// two entities is added only once.
		Set<String> classesToCheckForAnnotations = new HashSet<String>();

		// Goes through every mapping file and collects entity classes, mapped superclass classes
		// and the listener classes of both, plus embeddable classes.
		for (int i = 0; i< entityMappings.size(); i++) {

			EntityMappings entityMapping = entityMappings.get(i);
			List<Entity> entities = entityMapping.getEntity();

			for (Entity entity : entities) {
				classesToCheckForAnnotations.add(entity.getClazz());

				EntityListeners entityListeners = entity.getEntityListeners();

				// The entity-listeners element is optional and comes back null when absent.
				if (entityListeners != null) {
					for (EntityListener entityListener : entityListeners.getEntityListener()) {
						classesToCheckForAnnotations.add(entityListener.getClazz());
					}
				}
			}

			List<MappedSuperclass> mappedSuperClasses = entityMapping.getMappedSuperclass();

			for (MappedSuperclass mappedSuperClass : mappedSuperClasses) {
				classesToCheckForAnnotations.add(mappedSuperClass.getClazz());

				EntityListeners entityListeners = mappedSuperClass.getEntityListeners();

				// Mapped superclasses can declare listeners too, and these need their annotations
				// read just like entity listeners.
				if (entityListeners != null) {
					for (EntityListener entityListener : entityListeners.getEntityListener()) {
						classesToCheckForAnnotations.add(entityListener.getClazz());
					}
				}
			}

			List<Embeddable> embeddables = entityMapping.getEmbeddable();

			for (Embeddable embeddable : embeddables) {
				classesToCheckForAnnotations.add(embeddable.getClazz());
			}
		}

		return classesToCheckForAnnotations;
	}

	/**
	 * Forwards every issue unchanged to the wrapped collector and keeps a flag that turns true on
	 * the first ERROR. The flag can never turn false again, which is what lets execute abort on
	 * errors from any earlier validation.
	 */
	public static class AuditingIssueCollector implements IssueCollector {

		private final IssueCollector other;
		private boolean hasErrors = false;

		public AuditingIssueCollector(IssueCollector anOther) {
			other = anOther;
		}

		public boolean hasErrors() {
			return hasErrors;
		}

		@Override
		public void addIssue(ValidationIssue issue) {
			// Only ERROR severity sets the flag. Issues of any other severity are forwarded
			// without affecting it.
			if (issue.getSeverity() == Severity.ERROR) {
				hasErrors = true;
			}
			other.addIssue(issue);
		}

	}
}
