package com.sap.engine.lib.orpersistence.jpqlparser;

import com.sap.engine.lib.orpersistence.jpqlparser.tree.TypeManager;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;

/**
 * Entry point of the JPQL parser library: type managers, parsing contexts, the parser and the
 * parser of comma separated hint values.
 */
public final class JPQLFactory {

	private JPQLFactory() {
	}

	public static TypeManager createTypeManager(PersistenceUnit persistenceUnit, TypeExistenceChecker existenceChecker) {
		return new TypeManager(persistenceUnit, existenceChecker);
	}

	/** A checker that looks classes up in the given (application) class loader. */
	public static TypeExistenceChecker createTypeExistenceChecker(final ClassLoader classLoader) {
		return new TypeExistenceChecker() {
			public boolean typeExists(String className) {
				try {
					Class.forName(className, false, classLoader);
					return true;
				} catch (ClassNotFoundException e) {
					return false;
				}
			}

			public ClassLoader getClassLoader() {
				return classLoader;
			}
		};
	}

	public static JPQLParsingContext createJPQLParsingContext(TypeManager typeManager) {
		return new JPQLParsingContext(typeManager);
	}

	public static JPQLParsingContext createJPQLParsingContext(PersistenceUnit persistenceUnit, TypeExistenceChecker existenceChecker) {
		return new JPQLParsingContext(createTypeManager(persistenceUnit, existenceChecker));
	}

	public static JPQLParserFacade createJPQLParserFacade() {
		return new JPQLParserFacade();
	}

	public static CSVParser greateCSVParser() {
		return new CSVParser();
	}
}
