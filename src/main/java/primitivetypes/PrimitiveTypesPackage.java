package primitivetypes;

import javax.jmi.reflect.RefPackage;

/**
 * Interface for reflectively interacting with the package
 * containing and representing the outermost namespace for all PrimitiveTypes classes and associations.
 */
public interface PrimitiveTypesPackage extends RefPackage {
}
