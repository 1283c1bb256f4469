package com.sap.engine.lib.orpersistence.jpqlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.lib.orpersistence.jpqlparser.tree.AggregateCOUNT;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Between;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Comparison;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Exists;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.IdVarDeclaration;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.In;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.InputParameterDeclHolderImpl;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.JoinDeclaration;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Logical;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.PathExpression;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Query;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Select;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectConstructor;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectObject;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectStatement;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.TypeManager;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.UpdateStatement;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The JPQL parser as the SQL mapper and the query validator call it (JPQLFactory, a parsing
 * context over the unit's type manager, JPQLParserFacade.parseJQPL), on a unit of three
 * entities: Employee (id, name, salary, hired, department, projects), Department and Project.
 */
public class JPQLParserTest {

	private static final Map<String, PersistentClass> ENTITIES = new HashMap<String, PersistentClass>();

	/** A model object answering its getters from the map (arrays empty, others null/false). */
	@SuppressWarnings("unchecked")
	private static <T> T model(Class<T> type, final Map<String, Object> answers) {
		return (T) Proxy.newProxyInstance(JPQLParserTest.class.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			if (answers.containsKey(method.getName())) {
				Object answer = answers.get(method.getName());
				return answer instanceof String && method.getReturnType() == PersistentClass.class ? ENTITIES.get(answer) : answer;
			}
			if (method.getName().equals("hashCode")) {
				return System.identityHashCode(proxy);
			}
			if (method.getName().equals("equals")) {
				return proxy == args[0];
			}
			Class<?> r = method.getReturnType();
			if (r.isArray()) {
				return Array.newInstance(r.getComponentType(), 0);
			}
			if (method.getName().equals("toString")) {
				return String.valueOf(answers.get("getName"));
			}
			return r == boolean.class ? Boolean.FALSE : null;
		});
	}

	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> m = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			m.put((String) pairs[i], pairs[i + 1]);
		}
		return m;
	}

	private static SinglePersistentField field(String name, String type) {
		return model(SinglePersistentField.class, map("getFieldName", name, "getTypeName", type));
	}

	private static <T extends SideOfRelationship> T relation(Class<T> kind, String name, String target) {
		return model(kind, map("getFieldName", name, "getTargetClass", target));
	}

	private static void entity(String name, SinglePersistentField[] fields, SideOfRelationship... relations) {
		ENTITIES.put(name, model(PersistentClass.class, map("getName", name, "getPersistentClassId", "com.acme." + name,
				"getSingleFields", fields, "getRelationships", relations)));
	}

	static {
		entity("Employee", new SinglePersistentField[] {field("id", "long"), field("name", "java.lang.String"), field("salary", "int"),
				field("hired", "java.util.Date")}, relation(SideOfRelationshipToSingle.class, "department", "Department"),
				relation(SideOfRelationshipToMultiple.class, "projects", "Project"));
		entity("Department", new SinglePersistentField[] {field("id", "long"), field("name", "java.lang.String")});
		entity("Project", new SinglePersistentField[] {field("id", "long"), field("title", "java.lang.String"),
				field("budget", "java.math.BigDecimal")});
		entity("Manager", new SinglePersistentField[] {field("bonus", "double")});
		ENTITIES.put("Employee", model(PersistentClass.class, map("getName", "Employee", "getPersistentClassId", "com.acme.Employee",
				"getSingleFields", ENTITIES.get("Employee").getSingleFields(), "getRelationships", ENTITIES.get("Employee").getRelationships(),
				"getPersistentSubclasses", new PersistentClass[] {ENTITIES.get("Manager")})));
	}

	private static PersistenceUnit unit() {
		return (PersistenceUnit) Proxy.newProxyInstance(JPQLParserTest.class.getClassLoader(), new Class<?>[] {PersistenceUnit.class},
				(proxy, method, args) -> method.getName().equals("getPersistentClassByName") ? ENTITIES.get(args[0])
						: method.getName().equals("getAllPersistentClasses") ? ENTITIES.values().toArray(new PersistentClass[0]) : null);
	}

	private static JPQLParsingContext parse(String jpql) {
		JPQLParsingContext context = JPQLFactory.createJPQLParsingContext(unit(), JPQLFactory.createTypeExistenceChecker(JPQLParserTest.class.getClassLoader()));
		context.setQueryString(jpql);
		JPQLFactory.createJPQLParserFacade().parseJQPL(context);
		return context;
	}

	@Test
	public void selectUpdateAndDeleteParseIntoTheTreeTheMapperWalks() {
		JPQLParsingContext context = parse("SELECT DISTINCT e, d.name, NEW java.lang.StringBuilder(e.name), COUNT(e) "
				+ "FROM Employee e JOIN FETCH e.department LEFT JOIN e.projects p, IN(e.projects) q, Department d "
				+ "WHERE e.department = d AND e.salary BETWEEN :low AND :high AND (e.name LIKE 'A%' OR p.title IN ('x', :t)) "
				+ "AND e.hired IS NOT NULL AND NOT EXISTS (SELECT p2 FROM Project p2 WHERE p2.budget > e.salary) "
				+ "GROUP BY e.name ORDER BY e.name DESC");
		Query query = context.getParseTree();
		assertEquals(0, query.getType());
		SelectStatement select = (SelectStatement) query.getStatement();
		assertTrue(select.isDistinct());
		Select[] selects = select.getSelects();
		assertTrue(selects[0].getType().isEntityBean());
		assertEquals("Employee", selects[0].getType().toString());
		JoinDeclaration fetch = ((SelectObject) selects[0]).getIdentificationVariable().getDeclaration().getJoin();
		assertTrue(fetch.isFetchJoin());
		assertEquals("department", fetch.getPath().getLinkFields()[0].getName());
		assertEquals("java.lang.String", selects[1].getType().toString());
		assertEquals("java.lang.StringBuilder", selects[2].getType().toString());
		assertEquals(1, ((SelectConstructor) selects[2]).getConstructorItems().length);
		assertTrue(selects[3] instanceof AggregateCOUNT);
		assertEquals("java.lang.Long", selects[3].getType().toString());

		IdVarDeclaration[] declarations = select.getDeclarations();
		assertEquals("e p q d", declarations[0] + " " + declarations[1] + " " + declarations[2] + " " + declarations[3]);
		assertEquals("Project", declarations[2].getType().toString());
		assertTrue(declarations[0].getJoins()[1].isOuterJoin());

		Logical where = (Logical) select.getWhere();
		assertTrue(where.isAnd());
		assertEquals(5, where.getOperands().length);
		assertTrue(where.getOperands()[0] instanceof Comparison);
		assertTrue(where.getOperands()[1] instanceof Between);
		assertTrue(((Logical) where.getOperands()[2]).getOperands()[1] instanceof In);
		assertTrue(where.getOperands()[4] instanceof Exists && ((Exists) where.getOperands()[4]).isNot());
		assertEquals("e.name", select.getGroupBy()[0].toString());
		assertTrue(select.getOrderBy()[0].isDescending());

		Map<String, ?> named = context.getInputParameters().getNamedParamTypes();
		assertEquals(Arrays.asList("low", "high", "t"), Arrays.asList(named.keySet().toArray()));
		assertEquals("int", context.getInputParameters().getNamedParamTypes().get("high").getParameterType().toString());
		assertEquals("java.lang.String", context.getInputParameters().getNamedParamTypes().get("t").getParameterType().toString());

		// the query the mapper writes to find several entities at once
		context = parse("select e from Employee e where e.id in (?1, ?2) or e.salary not in (-1, 2) and (e.salary + 1) * 2 > 4");
		assertEquals("long", context.getInputParameters().getParamTypes().get(2).getParameterType().toString());
		assertTrue(context.getInputParameters().getNamedParamTypes().isEmpty());

		context = parse("UPDATE Employee e SET e.salary = e.salary * 2, e.department = NULL WHERE e.name = ?1");
		assertEquals(1, context.getParseTree().getType());
		PathExpression set = ((UpdateStatement) context.getParseTree().getStatement()).getUpdateItems()[1].getPath();
		assertEquals("Department", set.getType().toString());
		context = parse("SELECT m.salary FROM Manager m WHERE m.bonus > 1.5");
		assertEquals("int", ((SelectStatement) context.getParseTree().getStatement()).getSelects()[0].getType().toString());
		context = parse("DELETE FROM Employee WHERE name LIKE :n AND salary < 10");
		assertEquals(2, context.getParseTree().getType());
		assertEquals("java.lang.String", context.getInputParameters().getNamedParamTypes().get("n").getParameterType().toString());
	}

	@Test
	public void malformedQueriesAreRefusedWithIllegalArgumentException() {
		String[][] cases = {
				{"SELECT x FROM Nobody x", "abstract schema type >>Nobody<< is unknown"},
				{"SELECT e FROM Employee e WHERE e.age = 1", "persistent field >>age<< does not exist in >>Employee<<"},
				{"SELECT f FROM Employee e", "identification variable >>f<<"},
				{"SELECT e Employee e", "expected FROM"},
				{"SELECT e FROM Employee e WHERE", "expected a path, a literal"},
				{"SELECT e FROM Employee e WHERE e.name = 5", "not comparable: >>java.lang.String<< and >>int<<"},
				{"SELECT e FROM Employee e WHERE e.projects.title = 'x'", "cannot be navigated further"},
				{"SELECT e FROM Employee e WHERE e.id = ?1 OR e.name = :n", "mixes positional and named"},
				{"SELECT n FROM Employee n WHERE n.id IN ()", "expected a path, a literal"},
				{"SELECT e FROM Employee e, Department E", "declared more than once"},
				{"SELECT e FROM Employee e WHERE e.department < 3", "not comparable"},
				{"SELECT NEW com.acme.Missing(e.name) FROM Employee e", "class >>com.acme.Missing<<"},
				{"SELECT e FROM Employee e WHERE e.name = 'open", "string literal is not closed"},
		};
		for (String[] c : cases) {
			JPQLParsingContext context = JPQLFactory.createJPQLParsingContext(unit(), JPQLFactory.createTypeExistenceChecker(getClass().getClassLoader()));
			context.setQueryString(c[0]);
			try {
				JPQLFactory.createJPQLParserFacade().parseJQPL(context);
				fail(c[0]);
			} catch (IllegalArgumentException expected) {
				assertTrue(c[0] + ": " + expected.getMessage(), expected.getMessage().contains(c[1]));
			}
			assertEquals(1, context.getNofErrors());
			assertNull(context.getParseTree());
		}
	}

	/** The rules QueryImpl checks bound values by, and the constructor ConstructorExpressionImpl looks up. */
	@Test
	public void typesCheckBoundValuesAndFindConstructors() {
		JPQLParsingContext context = parse("SELECT NEW java.lang.StringBuilder(e.salary) FROM Employee e "
				+ "WHERE e.salary > :s AND e.hired < :h AND e.department = :d AND e.name = :n");
		TypeManager types = context.getTypeManager();
		Map<String, InputParameterDeclHolderImpl> p = context.getInputParameters().getNamedParamTypes();
		assertTrue(types.getType("java.lang.Long").isConvertibleTo(p.get("s").getParameterType()));
		assertFalse(types.getType("java.lang.String").isConvertibleTo(p.get("s").getParameterType()));
		assertTrue(types.getType("java.sql.Timestamp").isConvertibleTo(p.get("h").getParameterType()));
		assertTrue(p.get("d").getParameterType().isEntityBean());
		assertEquals("Department", p.get("d").getParameterType().toString());
		assertEquals(types.getType("java.lang.String"), p.get("n").getParameterType());

		// the constructor item's type names the argument; StringBuilder(int) takes it, boxed or not
		SelectConstructor constructor = (SelectConstructor) ((SelectStatement) context.getParseTree().getStatement()).getSelects()[0];
		String argument = constructor.getConstructorItems()[0].getType().toString();
		assertEquals("int", argument);
		assertTrue(types.hasConstructor("java.lang.StringBuilder", Arrays.asList(argument)));
		assertEquals(Arrays.asList("int"), types.getConstructorArgumentTypes("java.lang.StringBuilder", Arrays.asList("java.lang.Integer")));
		assertEquals(Arrays.asList("java.lang.String"), types.getConstructorArgumentTypes("java.lang.StringBuilder", Arrays.asList("java.lang.String")));
		assertFalse(types.hasConstructor("java.lang.StringBuilder", Arrays.asList("java.util.Date")));
		assertFalse(types.hasConstructor("com.acme.Missing", Arrays.asList("int")));
	}

	@Test
	public void eagerFetchHintIsReadAsEntityRelationshipPairs() throws Exception {
		List<List<String>> pairs = JPQLFactory.greateCSVParser().parse("Employee.department, Employee.projects");
		assertEquals(Arrays.asList(Arrays.asList("Employee", "department"), Arrays.asList("Employee", "projects")), pairs);
		try {
			JPQLFactory.greateCSVParser().parse("Employee..department");
			fail();
		} catch (CSVParserException expected) {
			assertFalse(expected.getMessage().isEmpty());
		}
	}
}
