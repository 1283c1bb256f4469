package com.sap.engine.lib.orpersistence.jpqlparser;

import com.sap.engine.lib.orpersistence.jpqlparser.tree.AggregateAVG;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.AggregateCOUNT;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.AggregateMAX;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.AggregateMIN;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.AggregateSUM;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Arithmetic;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Between;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Comparison;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.ConstructorItem;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.DeleteStatement;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Exists;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Expression;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Field;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.IdVarDeclaration;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.IdentificationVariable;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.In;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.InputParameter;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.InputParameterDeclHolderImpl;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.InputParameters;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.JoinDeclaration;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Like;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Literal;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Logical;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Not;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.NullTest;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.OrderByItem;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.PathExpression;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Query;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Select;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectAggregate;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectConstructor;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectObject;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectPath;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.SelectStatement;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Statement;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Subquery;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.Type;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.TypeManager;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.UpdateItem;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.UpdateStatement;
import com.sap.engine.services.orpersistence.model.ormappingmodel.DeclaringClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Recursive descent parser of JPQL (SELECT, UPDATE, DELETE). It builds the tree with resolved
 * types: the FROM clause of a SELECT is read before its select list, so every identification
 * variable is declared before it is used. The first syntax or semantic error stops the parse
 * and is recorded in the parsing context.
 */
class JPQLParser {

	private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList("SELECT", "FROM", "WHERE", "UPDATE", "SET",
			"DELETE", "DISTINCT", "OBJECT", "NEW", "AS", "JOIN", "FETCH", "LEFT", "OUTER", "INNER", "IN", "GROUP", "BY", "HAVING",
			"ORDER", "ASC", "DESC", "AND", "OR", "NOT", "BETWEEN", "LIKE", "ESCAPE", "IS", "NULL", "EXISTS", "ALL", "ANY", "SOME",
			"AVG", "MAX", "MIN", "SUM", "COUNT", "TRUE", "FALSE", "EMPTY", "MEMBER", "OF"));

	private static final int IDENT = 0;
	private static final int STRING = 1;
	private static final int NUMBER = 2;
	private static final int NAMED_PARAM = 3;
	private static final int POSITIONAL_PARAM = 4;
	private static final int SYMBOL = 5;
	private static final int END = 6;

	/** A token of the query text. */
	private static final class Token {
		final int kind;
		final String text;
		final int offset;

		Token(int aKind, String aText, int anOffset) {
			this.kind = aKind;
			this.text = aText;
			this.offset = anOffset;
		}
	}

	/** Stops the parse with a message. */
	private static final class ParseError extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final boolean syntax;

		ParseError(String message, boolean isSyntax) {
			super(message);
			this.syntax = isSyntax;
		}
	}

	/** Identification variables of one statement or subquery, seeing those of the enclosing ones. */
	private static final class Scope {
		final Scope parent;
		final Map<String, IdVarDeclaration> variables = new HashMap<String, IdVarDeclaration>();
		/** The declaration of an UPDATE or DELETE without a variable: its fields are named bare. */
		IdVarDeclaration implicit;

		Scope(Scope aParent) {
			this.parent = aParent;
		}

		IdVarDeclaration find(String name) {
			for (Scope scope = this; scope != null; scope = scope.parent) {
				IdVarDeclaration declaration = scope.variables.get(name.toUpperCase(Locale.ENGLISH));
				if (declaration != null) {
					return declaration;
				}
			}
			return null;
		}
	}

	private final JPQLParsingContext context;
	private final TypeManager typeManager;
	private final Type booleanType;
	private final List<Token> tokens = new ArrayList<Token>();
	private int pos;
	private Scope scope;

	JPQLParser(JPQLParsingContext aContext) {
		this.context = aContext;
		this.typeManager = aContext.getTypeManager();
		this.booleanType = typeManager.getType("boolean");
	}

	void parse() {
		try {
			tokenize(context.getQueryString());
			Statement statement;
			if (isKeyword("SELECT")) {
				statement = parseSelect(false);
			} else if (isKeyword("UPDATE")) {
				statement = parseUpdate();
			} else if (isKeyword("DELETE")) {
				statement = parseDelete();
			} else {
				throw syntaxError("SELECT, UPDATE or DELETE");
			}
			if (current().kind != END) {
				throw syntaxError("the end of the query");
			}
			context.setParseTree(new Query(statement));
		} catch (ParseError e) {
			context.addError(e.getMessage());
		}
	}

	// ---------------------------------------------------------------- tokens

	private void tokenize(String text) {
		int i = 0;
		int length = text.length();
		while (i < length) {
			char c = text.charAt(i);
			int start = i;
			if (Character.isWhitespace(c)) {
				i++;
			} else if (Character.isJavaIdentifierStart(c)) {
				while (i < length && Character.isJavaIdentifierPart(text.charAt(i))) {
					i++;
				}
				tokens.add(new Token(IDENT, text.substring(start, i), start));
			} else if (Character.isDigit(c) || (c == '.' && i + 1 < length && Character.isDigit(text.charAt(i + 1)))) {
				while (i < length && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '.'
						|| ((text.charAt(i) == '+' || text.charAt(i) == '-') && (text.charAt(i - 1) == 'e' || text.charAt(i - 1) == 'E')))) {
					i++;
				}
				tokens.add(new Token(NUMBER, text.substring(start, i), start));
			} else if (c == '\'') {
				StringBuilder value = new StringBuilder();
				i++;
				while (true) {
					if (i >= length) {
						throw new ParseError("Syntax error at position " + start + ": the string literal is not closed.", true);
					}
					if (text.charAt(i) == '\'') {
						if (i + 1 < length && text.charAt(i + 1) == '\'') {
							value.append('\'');
							i += 2;
							continue;
						}
						i++;
						break;
					}
					value.append(text.charAt(i++));
				}
				tokens.add(new Token(STRING, value.toString(), start));
			} else if (c == ':' || c == '?') {
				i++;
				while (i < length && (c == ':' ? Character.isJavaIdentifierPart(text.charAt(i)) : Character.isDigit(text.charAt(i)))) {
					i++;
				}
				if (i == start + 1) {
					throw new ParseError("Syntax error at position " + start + ": the input parameter " + c + " has no "
							+ (c == ':' ? "name." : "position."), true);
				}
				tokens.add(new Token(c == ':' ? NAMED_PARAM : POSITIONAL_PARAM, text.substring(start + 1, i), start));
			} else if (c == '<' || c == '>') {
				i++;
				if (i < length && (text.charAt(i) == '=' || (c == '<' && text.charAt(i) == '>'))) {
					i++;
				}
				tokens.add(new Token(SYMBOL, text.substring(start, i), start));
			} else if ("=(),.+-*/".indexOf(c) >= 0) {
				i++;
				tokens.add(new Token(SYMBOL, String.valueOf(c), start));
			} else {
				throw new ParseError("Syntax error at position " + start + ": unexpected character >>" + c + "<<.", true);
			}
		}
		tokens.add(new Token(END, "end of query", length));
	}

	private Token current() {
		return tokens.get(pos);
	}

	private Token next() {
		return tokens.get(pos++);
	}

	private boolean isKeyword(String keyword) {
		Token token = current();
		return token.kind == IDENT && token.text.equalsIgnoreCase(keyword);
	}

	private boolean isKeywordAt(int index, String keyword) {
		Token token = tokens.get(Math.min(index, tokens.size() - 1));
		return token.kind == IDENT && token.text.equalsIgnoreCase(keyword);
	}

	private boolean acceptKeyword(String keyword) {
		if (isKeyword(keyword)) {
			pos++;
			return true;
		}
		return false;
	}

	private void expectKeyword(String keyword) {
		if (!acceptKeyword(keyword)) {
			throw syntaxError(keyword);
		}
	}

	private boolean isSymbol(String symbol) {
		Token token = current();
		return token.kind == SYMBOL && token.text.equals(symbol);
	}

	private boolean acceptSymbol(String symbol) {
		if (isSymbol(symbol)) {
			pos++;
			return true;
		}
		return false;
	}

	private void expectSymbol(String symbol) {
		if (!acceptSymbol(symbol)) {
			throw syntaxError(">>" + symbol + "<<");
		}
	}

	/** An identifier that is not a reserved word. */
	private boolean isIdentifier() {
		Token token = current();
		return token.kind == IDENT && !KEYWORDS.contains(token.text.toUpperCase(Locale.ENGLISH));
	}

	private String expectIdentifier(String what) {
		if (!isIdentifier()) {
			throw syntaxError(what);
		}
		return next().text;
	}

	private ParseError syntaxError(String expected) {
		Token token = current();
		String found = token.kind == END ? "the end of the query" : ">>" + token.text + "<<";
		return new ParseError("Syntax error at position " + token.offset + ": expected " + expected + " but found " + found + ".", true);
	}

	private ParseError semanticError(String message) {
		return new ParseError(message, false);
	}

	// ---------------------------------------------------------------- statements

	private SelectStatement parseSelect(boolean subquery) {
		expectKeyword("SELECT");
		boolean distinct = acceptKeyword("DISTINCT");
		int selectStart = pos;
		int depth = 0;
		while (!(depth == 0 && isKeyword("FROM"))) {
			if (current().kind == END || (depth == 0 && isSymbol(")"))) {
				throw syntaxError("FROM");
			}
			if (isSymbol("(")) {
				depth++;
			} else if (isSymbol(")")) {
				depth--;
			}
			pos++;
		}
		int fromPos = pos;
		Scope outer = scope;
		scope = new Scope(outer);
		try {
			pos++;
			List<IdVarDeclaration> declarations = new ArrayList<IdVarDeclaration>();
			do {
				parseFromDeclaration(declarations);
			} while (acceptSymbol(","));
			int fromEnd = pos;

			pos = selectStart;
			List<Select> selects = new ArrayList<Select>();
			do {
				selects.add(parseSelectItem());
			} while (acceptSymbol(","));
			if (pos != fromPos) {
				throw syntaxError("FROM");
			}
			if (subquery && selects.size() != 1) {
				throw semanticError("A subquery selects a single item.");
			}
			pos = fromEnd;

			Expression where = acceptKeyword("WHERE") ? parseConditional() : null;
			List<Expression> groupBy = new ArrayList<Expression>();
			if (acceptKeyword("GROUP")) {
				expectKeyword("BY");
				do {
					groupBy.add(parseGroupItem());
				} while (acceptSymbol(","));
			}
			Expression having = acceptKeyword("HAVING") ? parseConditional() : null;
			List<OrderByItem> orderBy = new ArrayList<OrderByItem>();
			if (!subquery && acceptKeyword("ORDER")) {
				expectKeyword("BY");
				do {
					Expression item = parseGroupItem();
					boolean descending = acceptKeyword("DESC");
					if (!descending) {
						acceptKeyword("ASC");
					}
					orderBy.add(new OrderByItem(item, descending));
				} while (acceptSymbol(","));
			}
			return new SelectStatement(distinct, selects.toArray(new Select[selects.size()]),
					declarations.toArray(new IdVarDeclaration[declarations.size()]), where, groupBy.toArray(new Expression[groupBy.size()]),
					having, orderBy.toArray(new OrderByItem[orderBy.size()]));
		} finally {
			scope = outer;
		}
	}

	private UpdateStatement parseUpdate() {
		expectKeyword("UPDATE");
		scope = new Scope(null);
		IdVarDeclaration declaration = parseStatementEntity();
		expectKeyword("SET");
		List<UpdateItem> items = new ArrayList<UpdateItem>();
		do {
			PathExpression path = parsePathOrField(false);
			expectSymbol("=");
			Expression value;
			if (acceptKeyword("NULL")) {
				value = new Literal(null, Type.UNKNOWN);
			} else {
				value = parseArithmetic();
				checkComparable("=", path, value);
			}
			items.add(new UpdateItem(path, value));
		} while (acceptSymbol(","));
		Expression where = acceptKeyword("WHERE") ? parseConditional() : null;
		return new UpdateStatement(declaration, items.toArray(new UpdateItem[items.size()]), where);
	}

	private DeleteStatement parseDelete() {
		expectKeyword("DELETE");
		expectKeyword("FROM");
		scope = new Scope(null);
		IdVarDeclaration declaration = parseStatementEntity();
		Expression where = acceptKeyword("WHERE") ? parseConditional() : null;
		return new DeleteStatement(declaration, where);
	}

	/** "Entity [[AS] var]" of an UPDATE or DELETE. */
	private IdVarDeclaration parseStatementEntity() {
		Type entityType = parseEntityName();
		String name = null;
		if (acceptKeyword("AS")) {
			name = expectIdentifier("an identification variable");
		} else if (isIdentifier()) {
			name = next().text;
		}
		IdVarDeclaration declaration = new IdVarDeclaration(name, entityType, null);
		if (name == null) {
			scope.implicit = declaration;
		} else {
			declare(declaration);
		}
		return declaration;
	}

	private Type parseEntityName() {
		String entityName = expectIdentifier("an entity name");
		Type entityType = typeManager.getEntityType(entityName);
		if (entityType == null) {
			throw semanticError("The abstract schema type >>" + entityName + "<< is unknown: the persistence unit has no entity of this name.");
		}
		return entityType;
	}

	private void declare(IdVarDeclaration declaration) {
		String key = declaration.getName().toUpperCase(Locale.ENGLISH);
		if (scope.find(key) != null) {
			throw semanticError("The identification variable >>" + declaration.getName() + "<< is declared more than once.");
		}
		scope.variables.put(key, declaration);
	}

	// ---------------------------------------------------------------- FROM

	private void parseFromDeclaration(List<IdVarDeclaration> declarations) {
		if (acceptKeyword("IN")) {
			expectSymbol("(");
			PathExpression path = parsePath(true);
			if (!path.getType().isCollection()) {
				throw semanticError("The path >>" + path + "<< in IN(...) is not a collection-valued relationship.");
			}
			expectSymbol(")");
			acceptKeyword("AS");
			IdVarDeclaration declaration = new IdVarDeclaration(expectIdentifier("an identification variable"), path.getType().getElementType(), path);
			declare(declaration);
			declarations.add(declaration);
			return;
		}
		Type entityType = parseEntityName();
		acceptKeyword("AS");
		IdVarDeclaration range = new IdVarDeclaration(expectIdentifier("an identification variable"), entityType, null);
		declare(range);
		declarations.add(range);
		while (isKeyword("JOIN") || isKeyword("LEFT") || isKeyword("INNER")) {
			boolean outer = false;
			if (acceptKeyword("LEFT")) {
				acceptKeyword("OUTER");
				outer = true;
			} else {
				acceptKeyword("INNER");
			}
			expectKeyword("JOIN");
			boolean fetch = acceptKeyword("FETCH");
			PathExpression path = parsePath(true);
			if (path.getType().getPersistentClass() == null) {
				throw semanticError("The joined path >>" + path + "<< is not a relationship.");
			}
			IdVarDeclaration variable = null;
			if (!fetch) {
				acceptKeyword("AS");
				variable = new IdVarDeclaration(expectIdentifier("an identification variable"), path.getType().getElementType(), path);
				declare(variable);
				declarations.add(variable);
			}
			range.addJoin(new JoinDeclaration(path, outer, fetch, variable));
		}
	}

	// ---------------------------------------------------------------- paths

	/**
	 * var.field{.field}; a collection-valued relationship may only end a path where it is
	 * allowed (joins and IN declarations).
	 */
	private PathExpression parsePath(boolean allowCollection) {
		int start = current().offset;
		String name = expectIdentifier("an identification variable");
		IdVarDeclaration declaration = scope.find(name);
		if (declaration == null) {
			throw semanticError("The identification variable >>" + name + "<< at position " + start + " is not declared in FROM.");
		}
		expectSymbol(".");
		return parseFields(declaration, expectIdentifier("a persistent field"), allowCollection);
	}

	/** A path, or (in an UPDATE or DELETE without a variable) a bare field of its entity. */
	private PathExpression parsePathOrField(boolean allowCollection) {
		if (scope.implicit != null && isIdentifier() && scope.find(current().text) == null) {
			return parseFields(scope.implicit, next().text, allowCollection);
		}
		return parsePath(allowCollection);
	}

	private PathExpression parseFields(IdVarDeclaration declaration, String firstField, boolean allowCollection) {
		List<Field> fields = new ArrayList<Field>();
		Type type = declaration.getType();
		String fieldName = firstField;
		StringBuilder path = new StringBuilder(String.valueOf(declaration.getName()));
		while (true) {
			DeclaringClass owner = type.getDeclaringClass();
			if (owner == null || type.isCollection()) {
				throw semanticError("The path >>" + path + "<< cannot be navigated further: it is " + (type.isCollection()
						? "a collection-valued relationship." : "of type " + type + "."));
			}
			PersistentField field = findField(owner, fieldName);
			if (field == null) {
				throw semanticError("The persistent field >>" + fieldName + "<< does not exist in >>" + type + "<< (path >>" + path + "." + fieldName + "<<).");
			}
			path.append('.').append(fieldName);
			type = typeManager.getFieldType(field);
			fields.add(new Field(field, type));
			if (!acceptSymbol(".")) {
				break;
			}
			fieldName = expectIdentifier("a persistent field");
		}
		if (type.isCollection() && !allowCollection) {
			throw semanticError("The collection-valued path >>" + path + "<< is not allowed here.");
		}
		return new PathExpression(new IdentificationVariable(declaration), fields.toArray(new Field[fields.size()]));
	}

	/**
	 * The field of this name among the class's single, embedded, key and relationship fields,
	 * else among those of the entities it inherits from.
	 */
	private PersistentField findField(DeclaringClass owner, String name) {
		PersistentField field = findDeclaredField(owner, name);
		if (field == null && owner instanceof PersistentClass) {
			for (PersistentClass candidate : typeManager.getPersistenceUnit().getAllPersistentClasses()) {
				if (field == null && Arrays.asList(candidate.getPersistentSubclasses()).contains(owner)) {
					field = findDeclaredField(candidate, name);
				}
			}
		}
		return field;
	}

	private static PersistentField findDeclaredField(DeclaringClass owner, String name) {
		List<PersistentField> candidates = new ArrayList<PersistentField>();
		candidates.addAll(Arrays.asList(owner.getSingleFields()));
		candidates.addAll(Arrays.asList(owner.getEmbeddedFields()));
		if (owner instanceof PersistentClass) {
			PersistentClass entity = (PersistentClass) owner;
			candidates.addAll(Arrays.asList(entity.getSinglePKFields()));
			if (entity.getEmbeddedPKField() != null) {
				candidates.add(entity.getEmbeddedPKField());
			}
			candidates.addAll(Arrays.asList(entity.getRelationships()));
		}
		for (PersistentField field : candidates) {
			if (name.equals(field.getFieldName())) {
				return field;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- select list

	private Select parseSelectItem() {
		if (acceptKeyword("OBJECT")) {
			expectSymbol("(");
			IdentificationVariable variable = parseVariable();
			expectSymbol(")");
			return new SelectObject(variable);
		}
		if (acceptKeyword("NEW")) {
			StringBuilder className = new StringBuilder(expectIdentifier("a class name"));
			while (acceptSymbol(".")) {
				className.append('.').append(expectIdentifier("a class name"));
			}
			if (!typeManager.typeExists(className.toString())) {
				throw semanticError("The class >>" + className + "<< of the constructor expression does not exist.");
			}
			expectSymbol("(");
			List<ConstructorItem> items = new ArrayList<ConstructorItem>();
			do {
				Select item = parseSelectItem();
				if (!(item instanceof ConstructorItem)) {
					throw semanticError("An argument of the constructor of >>" + className + "<< is a path or an aggregate.");
				}
				items.add((ConstructorItem) item);
			} while (acceptSymbol(","));
			expectSymbol(")");
			return new SelectConstructor(typeManager.getType(className.toString()), items.toArray(new ConstructorItem[items.size()]));
		}
		if (isAggregate()) {
			return parseAggregate();
		}
		if (isIdentifier() && tokens.get(pos + 1).kind == SYMBOL && tokens.get(pos + 1).text.equals(".")) {
			return new SelectPath(parsePath(false));
		}
		return new SelectObject(parseVariable());
	}

	private IdentificationVariable parseVariable() {
		int start = current().offset;
		String name = expectIdentifier("an identification variable");
		IdVarDeclaration declaration = scope.find(name);
		if (declaration == null) {
			throw semanticError("The identification variable >>" + name + "<< at position " + start + " is not declared in FROM.");
		}
		return new IdentificationVariable(declaration);
	}

	private boolean isAggregate() {
		return (isKeyword("AVG") || isKeyword("MAX") || isKeyword("MIN") || isKeyword("SUM") || isKeyword("COUNT"))
				&& tokens.get(pos + 1).kind == SYMBOL && tokens.get(pos + 1).text.equals("(");
	}

	private SelectAggregate parseAggregate() {
		String function = next().text.toUpperCase(Locale.ENGLISH);
		expectSymbol("(");
		boolean distinct = acceptKeyword("DISTINCT");
		Expression argument;
		if (function.equals("COUNT") && !(tokens.get(pos + 1).kind == SYMBOL && tokens.get(pos + 1).text.equals("."))) {
			argument = parseVariable();
		} else {
			argument = parsePathOrField(false);
		}
		expectSymbol(")");
		Type type = argument.getType();
		if (function.equals("COUNT")) {
			return new AggregateCOUNT(argument, distinct, typeManager.getType("java.lang.Long"));
		}
		if (function.equals("MAX")) {
			return new AggregateMAX(argument, distinct, type);
		}
		if (function.equals("MIN")) {
			return new AggregateMIN(argument, distinct, type);
		}
		if (!type.isNumeric()) {
			throw semanticError(function + " takes a numeric argument, not one of type >>" + type + "<<.");
		}
		if (function.equals("AVG")) {
			return new AggregateAVG(argument, distinct, typeManager.getType("java.lang.Double"));
		}
		String name = type.toString();
		String sumType = name.endsWith("BigInteger") || name.endsWith("BigDecimal") ? name
				: name.equalsIgnoreCase("float") || name.equalsIgnoreCase("double") || name.endsWith("Float") || name.endsWith("Double")
						? "java.lang.Double" : "java.lang.Long";
		return new AggregateSUM(argument, distinct, typeManager.getType(sumType));
	}

	/** A path or an identification variable (GROUP BY, ORDER BY). */
	private Expression parseGroupItem() {
		if (isIdentifier() && tokens.get(pos + 1).kind == SYMBOL && tokens.get(pos + 1).text.equals(".")) {
			return parsePath(false);
		}
		if (scope.implicit != null) {
			return parsePathOrField(false);
		}
		return parseVariable();
	}

	// ---------------------------------------------------------------- conditions

	private Expression parseConditional() {
		List<Expression> operands = new ArrayList<Expression>();
		operands.add(parseConditionalTerm());
		while (acceptKeyword("OR")) {
			operands.add(parseConditionalTerm());
		}
		return operands.size() == 1 ? operands.get(0) : new Logical(false, operands.toArray(new Expression[operands.size()]), booleanType);
	}

	private Expression parseConditionalTerm() {
		List<Expression> operands = new ArrayList<Expression>();
		operands.add(parseConditionalFactor());
		while (acceptKeyword("AND")) {
			operands.add(parseConditionalFactor());
		}
		return operands.size() == 1 ? operands.get(0) : new Logical(true, operands.toArray(new Expression[operands.size()]), booleanType);
	}

	private Expression parseConditionalFactor() {
		if (isKeyword("NOT") && !isKeywordAt(pos + 1, "EXISTS")) {
			pos++;
			return new Not(parseConditionalPrimary(), booleanType);
		}
		return parseConditionalPrimary();
	}

	private Expression parseConditionalPrimary() {
		if (isSymbol("(") && !isKeywordAt(pos + 1, "SELECT")) {
			// "(condition)" or an arithmetic expression in parentheses starting a predicate
			int mark = pos;
			Scope markScope = scope;
			try {
				pos++;
				Expression condition = parseConditional();
				expectSymbol(")");
				if (!startsPredicateRest()) {
					return condition;
				}
			} catch (ParseError e) {
				// not a parenthesised condition: parse it as a predicate below
				if (!e.syntax) {
					throw e;
				}
			}
			pos = mark;
			scope = markScope;
		}
		return parseSimpleCondition();
	}

	private boolean startsPredicateRest() {
		Token token = current();
		if (token.kind == SYMBOL) {
			return "=<><=>=+-*/".contains(token.text);
		}
		return isKeyword("BETWEEN") || isKeyword("LIKE") || isKeyword("IN") || isKeyword("IS")
				|| (isKeyword("NOT") && (isKeywordAt(pos + 1, "BETWEEN") || isKeywordAt(pos + 1, "LIKE") || isKeywordAt(pos + 1, "IN")));
	}

	private Expression parseSimpleCondition() {
		if (isKeyword("EXISTS") || (isKeyword("NOT") && isKeywordAt(pos + 1, "EXISTS"))) {
			boolean not = acceptKeyword("NOT");
			expectKeyword("EXISTS");
			return new Exists(not, parseSubquery(), booleanType);
		}
		Expression value = parseArithmetic();
		Token token = current();
		if (token.kind == SYMBOL && (token.text.equals("=") || token.text.equals("<>") || token.text.equals("<")
				|| token.text.equals("<=") || token.text.equals(">") || token.text.equals(">="))) {
			pos++;
			String quantifier = null;
			Expression right;
			if (isKeyword("ALL") || isKeyword("ANY") || isKeyword("SOME")) {
				quantifier = next().text.toUpperCase(Locale.ENGLISH);
				right = parseSubquery();
			} else {
				right = parseArithmetic();
			}
			checkComparable(token.text, value, right);
			if (!token.text.equals("=") && !token.text.equals("<>")
					&& (value.getType().isEntityBean() || value.getType().isBoolean() || value.getType().isEmbeddable())) {
				throw semanticError("Values of type >>" + value.getType() + "<< are compared with = and <> only, not with " + token.text + ".");
			}
			return new Comparison(token.text, value, right, quantifier, booleanType);
		}
		if (acceptKeyword("IS")) {
			boolean not = acceptKeyword("NOT");
			expectKeyword("NULL");
			return new NullTest(not, value, booleanType);
		}
		boolean not = acceptKeyword("NOT");
		if (acceptKeyword("BETWEEN")) {
			Expression lower = parseArithmetic();
			expectKeyword("AND");
			Expression upper = parseArithmetic();
			checkComparable("BETWEEN", value, lower);
			checkComparable("BETWEEN", value, upper);
			return new Between(not, value, lower, upper, booleanType);
		}
		if (acceptKeyword("LIKE")) {
			Type stringType = typeManager.getType("java.lang.String");
			Expression pattern = parseArithmetic();
			checkComparable("LIKE", stringType, value);
			checkComparable("LIKE", stringType, pattern);
			Expression escape = null;
			if (acceptKeyword("ESCAPE")) {
				escape = parseArithmetic();
				checkComparable("ESCAPE", stringType, escape);
			}
			return new Like(not, value, pattern, escape, booleanType);
		}
		if (acceptKeyword("IN")) {
			if (isSymbol("(") && isKeywordAt(pos + 1, "SELECT")) {
				Subquery subquery = parseSubquery();
				checkComparable("IN", value, subquery);
				return new In(not, value, null, subquery, booleanType);
			}
			expectSymbol("(");
			List<Expression> items = new ArrayList<Expression>();
			do {
				Expression item = parseArithmetic();
				checkComparable("IN", value, item);
				items.add(item);
			} while (acceptSymbol(","));
			expectSymbol(")");
			return new In(not, value, items.toArray(new Expression[items.size()]), null, booleanType);
		}
		throw syntaxError(not ? "BETWEEN, LIKE or IN" : "a comparison operator, BETWEEN, LIKE, IN or IS");
	}

	private Subquery parseSubquery() {
		expectSymbol("(");
		SelectStatement statement = parseSelect(true);
		expectSymbol(")");
		return new Subquery(statement);
	}

	/**
	 * Reports values that cannot be compared; an input parameter on one side gets the type of
	 * the other side.
	 */
	private void checkComparable(String operator, Expression left, Expression right) {
		inferParameter(left, right.getType());
		inferParameter(right, left.getType());
		if (!left.getType().isComparableTo(right.getType())) {
			throw semanticError("The operands of " + operator + " are not comparable: >>" + left.getType() + "<< and >>" + right.getType() + "<<.");
		}
	}

	private void checkComparable(String operator, Type expected, Expression operand) {
		inferParameter(operand, expected);
		if (!operand.getType().isComparableTo(expected)) {
			throw semanticError("The operand of " + operator + " is of type >>" + operand.getType() + "<< and not a string.");
		}
	}

	private void inferParameter(Expression expression, Type type) {
		if (expression instanceof InputParameter && type != Type.UNKNOWN) {
			InputParameter parameter = (InputParameter) expression;
			InputParameters parameters = context.getInputParameters();
			InputParameterDeclHolderImpl holder = parameter.isNamed() ? parameters.getNamedParamTypes().get(parameter.getName())
					: parameters.getParamTypes().get(parameter.getPosition());
			holder.refine(type.isCollection() ? type.getElementType() : type);
		}
	}

	// ---------------------------------------------------------------- scalar expressions

	private Expression parseArithmetic() {
		Expression left = parseArithmeticTerm();
		while (isSymbol("+") || isSymbol("-")) {
			char operator = next().text.charAt(0);
			Expression right = parseArithmeticTerm();
			left = arithmetic(operator, left, right);
		}
		return left;
	}

	private Expression parseArithmeticTerm() {
		Expression left = parseArithmeticFactor();
		while (isSymbol("*") || isSymbol("/")) {
			char operator = next().text.charAt(0);
			Expression right = parseArithmeticFactor();
			left = arithmetic(operator, left, right);
		}
		return left;
	}

	private Expression parseArithmeticFactor() {
		if (acceptSymbol("-")) {
			return arithmetic('-', null, parseArithmeticPrimary());
		}
		acceptSymbol("+");
		return parseArithmeticPrimary();
	}

	private Expression arithmetic(char operator, Expression left, Expression right) {
		Type numeric = typeManager.getType("double");
		for (Expression operand : new Expression[] {left, right}) {
			if (operand != null) {
				inferParameter(operand, numeric);
				if (!operand.getType().isNumeric()) {
					throw semanticError("The operand of " + operator + " is of type >>" + operand.getType() + "<< and not numeric.");
				}
			}
		}
		Type type = right.getType();
		if (left != null && !left.getType().equals(type)) {
			String l = left.getType().toString();
			String r = type.toString();
			if (l.endsWith("BigDecimal") || r.endsWith("BigDecimal")) {
				type = typeManager.getType("java.math.BigDecimal");
			} else if (l.matches("(?i).*(float|double)") || r.matches("(?i).*(float|double)")) {
				type = numeric;
			} else {
				type = typeManager.getType("long");
			}
		}
		return new Arithmetic(operator, left, right, type);
	}

	private Expression parseArithmeticPrimary() {
		Token token = current();
		switch (token.kind) {
			case STRING:
				pos++;
				return new Literal(token.text, typeManager.getType("java.lang.String"));
			case NUMBER:
				pos++;
				return numberLiteral(token);
			case NAMED_PARAM:
			case POSITIONAL_PARAM:
				pos++;
				return parameter(token);
			case SYMBOL:
				if (token.text.equals("(")) {
					if (isKeywordAt(pos + 1, "SELECT")) {
						return parseSubquery();
					}
					pos++;
					Expression expression = parseArithmetic();
					expectSymbol(")");
					return expression;
				}
				break;
			case IDENT:
				if (isKeyword("TRUE") || isKeyword("FALSE")) {
					pos++;
					return new Literal(Boolean.valueOf(token.text), booleanType);
				}
				if (isAggregate()) {
					return parseAggregate();
				}
				if (isIdentifier()) {
					if (tokens.get(pos + 1).kind == SYMBOL && tokens.get(pos + 1).text.equals(".")) {
						return parsePath(false);
					}
					if (scope.implicit != null && scope.find(token.text) == null) {
						return parsePathOrField(false);
					}
					return parseVariable();
				}
				break;
			default:
				break;
		}
		throw syntaxError("a path, a literal, an input parameter or a subquery");
	}

	private Literal numberLiteral(Token token) {
		String text = token.text;
		char last = Character.toUpperCase(text.charAt(text.length() - 1));
		try {
			if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0 && last != 'F' && last != 'D') {
				String digits = last == 'L' ? text.substring(0, text.length() - 1) : text;
				long value = Long.parseLong(digits);
				if (last != 'L' && value <= Integer.MAX_VALUE) {
					return new Literal(Integer.valueOf((int) value), typeManager.getType("int"));
				}
				return new Literal(Long.valueOf(value), typeManager.getType("long"));
			}
			if (last == 'F') {
				return new Literal(Float.valueOf(text.substring(0, text.length() - 1)), typeManager.getType("float"));
			}
			return new Literal(Double.valueOf(last == 'D' ? text.substring(0, text.length() - 1) : text), typeManager.getType("double"));
		} catch (NumberFormatException e) {
			throw new ParseError("Syntax error at position " + token.offset + ": >>" + text + "<< is not a number.", true);
		}
	}

	private InputParameter parameter(Token token) {
		InputParameters parameters = context.getInputParameters();
		if (token.kind == NAMED_PARAM) {
			if (!parameters.getParamTypes().isEmpty()) {
				throw semanticError("The query mixes positional and named input parameters (at >>:" + token.text + "<<).");
			}
			InputParameterDeclHolderImpl holder = parameters.getNamedParamTypes().get(token.text);
			if (holder == null) {
				holder = new InputParameterDeclHolderImpl(Type.UNKNOWN);
				parameters.getNamedParamTypes().put(token.text, holder);
			}
			return new InputParameter(token.text, 0, holder);
		}
		int position = Integer.parseInt(token.text);
		if (position < 1) {
			throw semanticError("The input parameter ?" + token.text + " has no valid position: positions start at 1.");
		}
		if (!parameters.getNamedParamTypes().isEmpty()) {
			throw semanticError("The query mixes positional and named input parameters (at >>?" + token.text + "<<).");
		}
		InputParameterDeclHolderImpl holder = parameters.getParamTypes().get(position);
		if (holder == null) {
			holder = new InputParameterDeclHolderImpl(Type.UNKNOWN);
			parameters.getParamTypes().put(position, holder);
		}
		return new InputParameter(null, position, holder);
	}
}
