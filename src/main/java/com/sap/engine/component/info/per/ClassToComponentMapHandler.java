package com.sap.engine.component.info.per;

import com.sap.engine.component.info.per.impl.ComponentInfoRepository;
import com.sap.engine.component.info.per.impl.ComponentSequenceRepository;
import com.sap.engine.component.info.per.impl.ComponentToClassRepository;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingUtilities;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.sql.Connection;
import java.util.HashSet;
import java.util.Set;

/**
 * Class name to component info mapping.<br>
 * Underlying storage are 3 DB tables:<br>
 * 1. ComponentInfoRepository - components, with component name, vendor,
 * component type and source of component info<br>
 * 2. ComponentToClassRepository - mappings between component ID and class names<br>
 * 3. ComponentSequenceRepository - generator for new component IDs<br>
 * <br>
 * Each method is self-contained, no need to keep state between calls.<br>
 * The class is not thread safe.<br>
 */
public class ClassToComponentMapHandler {

	public static final Location LOCATION = Location.getLocation(ClassToComponentMapHandler.class.getName(), "tc~je~bootstrap_core_lib", "BC-JAS-COR"); //NOI18N
	public static final Category CATEGORY = Category.SYS_SERVER;

	/**
	 * Return API version.
	 *
	 * @return API version
	 */
	public static int getVersion() {
		return 1;
	}

	private ComponentInfoRepository componentInfoRepository;
	private ComponentToClassRepository componentToClassRepository;
	private ComponentSequenceRepository componentSequenceRepository;

	// -- LIFECYCLE --------------------------------------------------------

	public ClassToComponentMapHandler(Connection conn, Connection connAutoCommit) throws RepositoryException {
		// The info and class repositories share the caller's transactional connection, so their
		// writes commit or roll back together under the caller's control.
		this.componentInfoRepository = new ComponentInfoRepository(conn);
		this.componentToClassRepository = new ComponentToClassRepository(conn);
		// Without an auto-commit connection the handler is read-only; every write method checks
		// this first and fails before touching the DB.
		if (connAutoCommit != null) {
			// The sequence needs its own auto-commit connection so a claimed ID is committed at
			// once and is not held or rolled back with the caller's transaction.
			this.componentSequenceRepository = new ComponentSequenceRepository(connAutoCommit);
		}
	}

	// -- INDEXED CLASSES --------------------------------------------------

	/**
	 * Get components for the specified (output/indexed) class name.
	 * @param fqcn - class name
	 * @return - component info, never <code>null</code>
	 * @throws RepositoryException - DB errors
	 */
	public Set<PersistentComponentInfo> getComponentsWithClass(String fqcn) throws RepositoryException {
		try {
			// A class may belong to several components, so this can return several IDs; an unknown
			// class gives an empty result set.
			Set<Integer> componentIds = this.componentToClassRepository.selectComponentIdsForClass(fqcn);
			Set<PersistentComponentInfo> result = new HashSet<PersistentComponentInfo>(componentIds.size());
			for (Integer componentId : componentIds) {
				// This can return null if the ID row is gone, and null would then be added to the
				// result set.
				PersistentComponentInfo ci = this.componentInfoRepository.selectAll(componentId);
				result.add(ci);
			}
			return result;
		} catch (RepositoryException e) {
			// Wraps the repository error with the class name and keeps the original as the cause.
			throw new RepositoryException(String.format("Cannot get components info for class [%s]", fqcn), e); //NOI18N
		}
	}

	/**
	 * Provide classes for the component. Any old classes are replaced with the new ones.<br>
	 * @param component
	 * @param componentClasses - <code>null</code> or empty set OK
	 * @throws RepositoryException
	 */
	public void setClassesForComponent(PersistentComponentInfo component, Set<String> componentClasses) throws RepositoryException {
		// Checked before any DB call so a read-only handler fails without a partial write.
		ensureSequenceRepositoryNotNull();
		// Null and empty both count as zero classes; the count is also used in the error messages.
		final int classCount = componentClasses == null ? 0 : componentClasses.size();
		try {
			// Name and vendor together identify a component; the type and info source are not part
			// of the key.
			Integer componentId = this.componentInfoRepository.selectComponentId(component.getName(), component.getVendor());
			if (componentId == null) {
				// generate new ID
				componentId = this.componentSequenceRepository.fetchNext(ComponentInfoRepository.SEQUENCE_ID);
				this.componentInfoRepository.insert(component, componentId);
			} else {
				// Old class rows are removed before new ones are added, so the stored set is a
				// replacement, not a merge.
				this.componentToClassRepository.delete(componentId);
				// Name and vendor stay unchanged; only type and info source are overwritten.
				this.componentInfoRepository.update(componentId, component.getType(), component.getInfoSource());
			}
			// With no classes the component row is still written or updated, and left with no
			// classes.
			if (classCount > 0) {
				this.componentToClassRepository.insert(componentId, componentClasses);
			}
		} catch (RepositoryException e) {
			// Logged here as well as rethrown, so the failure is recorded even if the caller drops
			// the exception.
			SimpleLogger.trace(Severity.ERROR, LOCATION, LOCATION.getDCName(), LOCATION.getCSNComponent(),
					"ASJ.boostrp.003003", "Cannot write [{0}] classes for component [{1}]", e, //NOI18N
					new Object[]{classCount, component.toString()});
			throw new RepositoryException(String.format(
					"Cannot write [%d] classes for component [%s]", //NOI18N
					classCount, component.toString()), e);
		}
	}

	/**
	 * Remove the component together with all its classes.<br>
	 * @param component
	 * @throws RepositoryException
	 */
	public void removeClassesForComponent(PersistentComponentInfo component) throws RepositoryException {
		// Removal never uses the sequence, but it still needs the write-enabled handler.
		ensureSequenceRepositoryNotNull();
		try {
			Integer componentId = this.componentInfoRepository.selectComponentId(component.getName(), component.getVendor());
			// An unknown component is a silent no-op, not an error.
			if (componentId != null) {
				// Class rows are deleted before the component row, so no mapping is left pointing
				// at a missing component ID.
				this.componentToClassRepository.delete(componentId);
				this.componentInfoRepository.delete(componentId);
			}
		} catch (RepositoryException e) {
			LoggingUtilities.logAndTrace(Severity.ERROR, CATEGORY, LOCATION, e,
					"ASJ.boostrp.003004", LOCATION.getDCName(), LOCATION.getCSNComponent(),  //NOI18N
					"Cannot delete index info for component [{0}]", new Object[]{component.toString()});
			throw new RepositoryException(String.format(
					"Cannot delete index info for component [%s]", //NOI18N
					component.toString()), e);
		}
	}

	// -- COMPONENT INFO --------------------------------------------------

	/**
	 * Get component info for the specified component name and vendor.
	 * @param componentName - component name (mandatory, unique with vendor)
	 * @param vendor - vendor name (mandatory, unique with name or <code>null</code>)
	 * @return component info or <code>null</code>
	 * @throws RepositoryException - DB errors
	 */
	public PersistentComponentInfo getComponentInfo(String componentName, String vendor) throws RepositoryException {
		try {
			return this.componentInfoRepository.selectAll(componentName, vendor);
		} catch (RepositoryException e) {
			throw new RepositoryException(String.format("Cannot get component info for name [%s], vendor [%s]", //NOI18N
					componentName, vendor), e);
		}
	}

	/**
	 * Get class count for the specified component.
	 * @param componentName - component name (mandatory, unique with vendor)
	 * @param vendor - vendor name (mandatory, unique with name or <code>null</code>)
	 * @return count >=0 or <code>null</code> if component was not found
	 * @throws RepositoryException - DB errors
	 */
	public Integer getClassCount(String componentName, String vendor) throws RepositoryException {
		try {
			Integer componentId = this.componentInfoRepository.selectComponentId(componentName, vendor);
			if (componentId == null) {
				// Null means the component is missing; zero means it exists with no classes.
				return null;
			}
			return this.componentToClassRepository.selectRowCount(componentId);
		} catch (RepositoryException e) {
			throw new RepositoryException(String.format("Cannot get component info for name [%s], vendor [%s]", //NOI18N
					componentName, vendor), e);
		}
	}

	// -- OVERVIEW --------------------------------------------------------

	/**
	 * Total components stored in the mapping.
	 * @return count >= 0
	 * @throws RepositoryException - DB errors
	 */
	public int getTotalComponentCount() throws RepositoryException {
		return this.componentInfoRepository.selectRowCount();
	}

	/**
	 * Total classes stored in the mapping.
	 * @return count >= 0
	 * @throws RepositoryException - DB errors
	 */
	public int getTotalClassCount() throws RepositoryException {
		return this.componentToClassRepository.selectRowCount();
	}

	// -- CLOSE --------------------------------------------------

	/**
	 * Close all DB statements, nothing else will be closed.
	 */
	public void close() {
		// Each repository is closed once and set to null, so calling close again does nothing; any
		// later data call fails.
		if (this.componentInfoRepository != null) {
			this.componentInfoRepository.close();
			this.componentInfoRepository = null;
		}
		if (this.componentToClassRepository != null) {
			this.componentToClassRepository.close();
			this.componentToClassRepository = null;
		}
		// Null if the handler was built without an auto-commit connection.
		if (this.componentSequenceRepository != null) {
			this.componentSequenceRepository.close();
			this.componentSequenceRepository = null;
		}
	}

	// -- HELPERS ---------------------------------------------------------

	private void ensureSequenceRepositoryNotNull() throws RepositoryException {
		if (this.componentSequenceRepository == null) {
			throw new RepositoryException("No auto-commit DB connection was provided during handler creation, write access is not possible"); //NOI18N
		}
	}
}
