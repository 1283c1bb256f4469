/*
 * Recursive-descent parser that turns the token stream from a Lexer into a tree of Statement
 * nodes, one top-level statement per getStatement call. Each create method peeks at the next token
 * type to choose a rule, consumes tokens with next, and builds its children recursively. Sequences
 * such as blocks, argument lists, pipes and operator chains become right-nested two-child nodes
 * that end in null. Control statements wrap an expression and blocks, and a simple command
 * combines a command, an optional input redirect, a pipe chain and an optional output redirect.
 * The environment is used only to print the sub-prompt inside blocks, and syntax errors go through
 * error, which resets the lexer and throws.
 */
package com.sap.engine.services.shell.processor;

import com.sap.engine.services.shell.processor.environment.EnvConstants;
import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;
import com.sap.engine.services.shell.processor.node.Statement;
import com.sap.engine.services.shell.processor.node.Token;
import com.sap.engine.services.shell.processor.util.Constants;

public class Parser implements Constants {
	
	/**
	 * Shared with the caller: Shell.work peeks this same lexer between statements to test for end
	 * of input, while the parser peeks and consumes it.
	 */
	private Lexer lexer;
	private EnvironmentImpl env;
	
	public Parser(Lexer lex, EnvironmentImpl env) {
		lexer = lex;
		this.env = env;
	}
	
	/**
	 * Dispatches on the next token without consuming it, so each create method consumes its own
	 * keyword. Returns null at end of input (a null token or type 0) and for a type-15 token.
	 * Tokens of type 2, 3, 5 and 7, reported as closers without an opener, and type 999 always end
	 * in error.
	 */
	public Statement getStatement() throws ParserException {
		Statement res = null;
		Token node = lexer.peek();
		
		if ((node == null) || (node.getType() == 0)) {
			return null;
		} else if (node.getType() == 1) {
			res = createIfStatement();
		} else if (node.getType() == 6) {
			res = createForStatement();
		} else if (node.getType() == 4) {
			res = createWhileStatement();
		} else if (node.getType() == 15) {
			// The type-15 token is consumed so the next call moves on; the null result makes Shell
			// print a fresh prompt and makes createBlock print the sub-prompt.
			lexer.next();
			return null;
		} else if (node.getType() == 10) {
			res = createSimple();
			return res;
		} else if (node.getType() == 3) {
			error("'ELSE' without matching 'IF'.");
			return null;
		} else if (node.getType() == 2) {
			error("'END_IF' without matching 'IF'.");
			return null;
		} else if (node.getType() == 5) {
			error("'END_WHILE' without matching 'WHILE'.");
			return null;
		} else if (node.getType() == 7) {
			error("'END_FOR' without matching 'FOR'.");
			return null;
		} else if (node.getType() == 999) {
			// The 999 token is consumed first, so its text becomes the message and the position in
			// the message is that of the token after it.
			error(lexer.next().toString());
			return null;
		} else {
			error("Unexpected token '" + node.toString() + "'.");
			return null;
		}
		
		return res;
	}
	
	/**
	 * Builds a node with three children: the condition expression, the then block, and the else
	 * block, which is null when no type-3 token follows the then block. The then block stops at a
	 * type-3 or END_IF token because createBlock treats both as block ends. An else block in turn
	 * stops at END_IF, which is then required. A missing '(', ')' or END_IF throws through error.
	 */
	private Statement createIfStatement() throws ParserException {
		Statement res = new Statement(1);
		Statement[] child = new Statement[3];
		Token node = null;
		
		// $If
		node = lexer.next();
		
		// '('
		node = lexer.peek();
		if (node.getType() != 31) {
			error("'(' expected.");
		}
		node = lexer.next();
		
		// <Expression>
		child[0] = createExpression();
		
		// ')'
		node = lexer.peek();
		if (node.getType() != 32) {
			error("')' expected.");
		}
		node = lexer.next();
		
		// <Block>
		child[1] = createBlock();
		
		// ElsePart
		node = lexer.peek();
		if (node.getType() == 3) {
			node = lexer.next();
			child[2] = createBlock();
		}
		
		// $End_If
		node = lexer.peek();
		if (node.getType() != 2) {
			error("'END_IF' expected.");
		}
		node = lexer.next();
		
		res.setChild(child);
		return res;
	}
	
	/**
	 * Builds a block as a right-nested list, with one statement in child 0 and the rest of the
	 * block in child 1, so statements s1, s2, s3 give Block(s1, Block(s2, Block(s3, null))), and
	 * recursion depth grows with block length. It returns null without consuming anything at end
	 * of input or at an ELSE, END_IF, END_WHILE or END_FOR token. The enclosing statement then
	 * checks that the closer matches, so a WHILE body that ends at END_FOR fails there with
	 * 'END_WHILE' expected.
	 */
	private Statement createBlock() throws ParserException {
		Statement res = null;
		Statement[] child = new Statement[2];
		Token node = null;
		
		//check for the end of block
		node = lexer.peek();
		if ( (node == null) || 
				(node.getType() == 0) ||
				(node.getType() == 3) ||
				(node.getType() == 2) ||
				(node.getType() == 5) ||
				(node.getType() == 7)
		){
			return null;
		}
		
		res = new Statement(2);
		
		child[0] = getStatement();
		
		// Inside a block a null statement can only come from a consumed type-15 token, so each
		// such separator prints the sub-prompt while the block is still open.
		if (child[0] == null) {
			env.printPrompt(env.getVariable("$SUBPROMPT"));
		}
		
		child[1] = createBlock();
		
		res.setChild(child);
		
		return res;
	}
	
	/**
	 * Three children: the loop variable (a type-33 token wrapped as a variable node), the
	 * generator from createForGenerator, and the body block, followed by a required END_FOR.
	 */
	private Statement createForStatement() throws ParserException {
		Statement res = new Statement(3);
		Statement[] child = new Statement[3];
		Token next = null;
		
		//FOR
		lexer.next();
		
		//Variable
		if (lexer.peek().getType() != 33) {
			error("Variable identifier expected.");
		}
		next = lexer.next();
		child[0] = new Statement(4, next.toString());
		
		//For Generator
		child[1] = createForGenerator();
		
		//Block
		child[2] = createBlock();
		
		//End_For
		if (lexer.peek().getType() != 7) {
			error("'END_FOR' expected.");
		}
		next = lexer.next();
		
		res.setChild(child);
		return res;
	}
	
	/**
	 * Chooses the generator form from the token after the variable. A type-21 token alone yields a
	 * childless node, type 9 must be followed by one argument reported as a file name, and type 8
	 * must be followed by at least one argument. Any other token starts an argument list, which
	 * may be null. These lists stop at endOfCommand, so a header normally ends at a type-15 token,
	 * which the body's first getStatement consumes as an empty statement.
	 */
	private Statement createForGenerator() throws ParserException {
		Statement res = null;
		Statement[] child = new Statement[1];
		Token node = lexer.peek();

		if(node.getType() == 21){
			
			lexer.next();
			res = new Statement(5);
			return res;
			
		}else if(node.getType() == 9){
			
			lexer.next();
			child[0] = createArgument();
			if(child[0] == null){
				error("File name expected.");
			}
			res = new Statement(6);
			res.setChild(child);
            return res;
            
		}else if(node.getType() == 8){
			
			lexer.next();
			child[0] = createArgumentList();
			if(child[0] == null){
				error("String(s) expected.");
			}
			res = new Statement(7);
			res.setChild(child);
            return res;
            
		}else{
			res = new Statement(8);
			child[0] = createArgumentList();
			res.setChild(child);
            return res;
		}
	}
	
	/**
	 * Turns one argument into a node: type 13 and any other word become text nodes carrying the
	 * token text, and type 33 becomes a variable node. For type 31 the token is not consumed here,
	 * because the expression descends to createPrimaryExpression, which consumes it and requires
	 * the matching ')'. A type-999 token goes to error.
	 */
	private Statement createArgument() throws ParserException {
		Statement res = null;
		Token node = lexer.peek();
		
		if (node.getType() == 13) {
			lexer.next();
			res = new Statement(9, node.toString());
			return res;
		} else if (node.getType() == 33) {
			lexer.next();
			res = new Statement(4, node.toString());
			return res;
		} else if (node.getType() == 31) {
			
			res = createExpression(); 
			return res;
			
		} else if (node.getType() == 999) {
			error(node.toString());
			return null;
		} else {
			//it's a Word
			lexer.next();
			res = new Statement(9, node.toString());
			return res;
		}
	}
	
	/**
	 * Same right-nested shape as createBlock, ending in null once endOfCommand is true. Three
	 * words followed by a type-15 token give List(w1, List(w2, List(w3, null))), and the type-15
	 * token is left for getStatement.
	 */
	private Statement createArgumentList() throws ParserException {
		Statement res = null;
		Statement[] child = new Statement[2];
		lexer.peek();
		
		if (endOfCommand()) {
			//<ArgList> -> 0
			return null;
		}
		
		//<ArgList> -> <Arg> <ArgList>
		res = new Statement(11);
		child[0] = createArgument();
		child[1] = createArgumentList();
		res.setChild(child);
		
		return res;
	}
	
	/**
	 * Same shape as the IF statement without an else part: the condition goes in child 0, the body
	 * block in child 1, and an END_WHILE is required after them.
	 */
	private Statement createWhileStatement() throws ParserException {
		Statement res = new Statement(12);
		Statement[] child = new Statement[2];
		Token node = null;
		
		node = lexer.next();
		
		// '('
		node = lexer.peek();
		if (node.getType() != 31) {
			error("'(' expected.");
		}
		node = lexer.next();
		
		// <Expression>
		child[0] = createExpression();
		
		// ')'
		node = lexer.peek();
		if (node.getType() != 32) {
			error("')' expected.");
		}
		node = lexer.next();
		
		// <Block>
		child[1] = createBlock();
		
		// END_WHILE
		node = lexer.peek();
		if (node.getType() != 5) {
			error("'END_WHILE' expected.");
		}
		lexer.next();
		
		res.setChild(child);
		return res;
	}
	
	/**
	 * The parts are parsed in fixed order, so an input redirect is accepted only after the first
	 * command's arguments and an output redirect only after the last piped command. Children 1 to
	 * 3 are null when a part is absent.
	 */
	private Statement createSimple() throws ParserException {
		Statement res;
		Statement[] child;
		
		res = new Statement(13);
		child = new Statement[4];
		child[0] = createCommand();
		child[1] = createInRedirect();
		child[2] = createPipeSet();
		child[3] = createOutRedirect();
		
		res.setChild(child);
		return res;
	}
	
	/**
	 * Requires a type-10 token and consumes it, then treats SET, GET and EXPORT specially by
	 * case-insensitive name. Any other command becomes a node named by the token text, with its
	 * argument list in child 0. In the special cases, child 1 holds the variable node and, for
	 * SET, child 0 holds the value arguments.
	 */
	private Statement createCommand() throws ParserException {
		Statement res;
		Statement[] child = new Statement[2];
		String commandName;
		Token node = lexer.peek();
		
		if (node.getType() != 10) {
			error("Command identifier, 'IF', 'FOR' or 'WHILE' expected.");
			return null;
		} else {
			lexer.next();
		}
		
		//SET command
		commandName = node.toString();
		if (commandName.equalsIgnoreCase("SET")) {
			res = new Statement(14, commandName);
			
			node = lexer.peek();
			
			//test for help query
			if (node.toString().startsWith("-?") || node.toString().toLowerCase().startsWith("-h")) {
				EnvConstants.STD_OUT.println("Sets a value to the specified variable. If the command has no parameters,\n" +
				"it displays all available variables and their values.\n\nUsage: SET [$Variable = (variable | expression | String | Word)*]\n"+
				"The parameters on the right side of this equation:\n" +
				"  variable -     Sets the value of this variable to be the value of the\n" +
				"                 variable on the right side of the equation.\n" +
				"  expression -   Calculates the given expression and sets the result as\n" +
				"                 a value of the specified variable.\n"+
				"  String  -      Sets this String as a value of the specified variable.\n" +
				"  Word   -       Sets this Word as a value of the specified variable.\n"
					);
				lexer.reset();
				throw new ParserException("shell_20");
			}
			
			// A bare SET, with end of command right after it, returns the node with no children
			// set; any other token that is not a variable is an error.
			if (node.getType() != 33) {
				if (endOfCommand()) {
					return res;
				}
				error("'End_of_command' or variable identifier expected.");
				return null;
			}
			
			lexer.next();
			child[1] = new Statement(4, node.toString());
			
			// With only a variable, child 0 stays null. Otherwise '=' must follow, and everything
			// up to endOfCommand becomes the value list, which is null when nothing follows the
			// '='.
			if (endOfCommand()) {
				res.setChild(child);
				return res;
			}
			
			if (lexer.peek().getType() != 28) {
				error("'=' expected.");
				return null;
			}
			lexer.next();
			
			child[0] = createArgumentList();
			res.setChild(child);
			return res;
			
		}
		
		//GET command
		if (commandName.equalsIgnoreCase("GET")) {
			res = new Statement(15, commandName);
			
			node = lexer.peek();
			
			//test for help query
			if (node.toString().startsWith("-?") || node.toString().toLowerCase().startsWith("-h")) {
				EnvConstants.STD_OUT.println("Reads a line from the standard input stream and sets it\nas a value of the specified variable.\n\nUsage: GET <$variable>");
				lexer.reset();
				throw new ParserException("shell_20");
			}
			
			if (node.getType() != 33) {
				error("Variable identifier expected.");
				return null;
			}
			
			node = lexer.next();
			child[1] = new Statement(4, node.toString());
			
			res.setChild(child);
			if (endOfCommand()) {
				return res;
			}
			error("'End_of_command' expected.");
			return null;
		}
		
		//EXPORT command
		if (commandName.equalsIgnoreCase("EXPORT")) {
			res = new Statement(28, commandName);
			
			node = lexer.peek();
			
			if (node.getType() != 33) {
				error("Variable identifier expected.");
				return null;
			}
			
			node = lexer.next();
			child[1] = new Statement(4, node.toString());
			
			res.setChild(child);
			if (endOfCommand()) {
				return res;
			}
			error("'End_of_command' expected.");
			return null;
		}
		
		res = new Statement(16, commandName);
		child[0] = createArgumentList();
		res.setChild(child);
		return res;
	}
    
    /**
     * Returns null without consuming anything unless the next token is type 24, which must then be
     * followed by one argument used as the file name. The redirect token is still waiting here
     * because endOfCommand stops argument lists at types 24, 26 and 11.
     */
    protected Statement createInRedirect() throws ParserException{
		Statement res = new Statement(17);
        Statement[] child = new Statement[1];
		Token node = lexer.peek();
		
		if (node.getType() == 24) {
			lexer.next();
			child[0] = createArgument();
            if(child[0] == null){
				error("File name expected.");
			}
			res.setChild(child);
			return res;
		} 

		return null;
    	
    }
    
    protected Statement createOutRedirect() throws ParserException{
		Statement res = new Statement(19);
        Statement[] child = new Statement[1];
		Token node = lexer.peek();
		
		if (node.getType() == 26) {
			lexer.next();
			child[0] = createArgument();
            if(child[0] == null){
				error("File name expected.");
			}
			res.setChild(child);
			return res;
		} 
		return null;
    	
    }
    
    /**
     * Each type-11 token adds a node with the next command in child 0 and the remaining chain in
     * child 1, so two such tokens give Pipe(cmd2, Pipe(cmd3, null)). Every piped command goes
     * through createCommand, so it must start with a type-10 token.
     */
    protected Statement createPipeSet() throws ParserException{
    	Statement res = null;
    	Statement[] child = new Statement[2];
        Token node = lexer.peek();
        
        if(node.getType() == 11){
         	lexer.next();
            res = new Statement(18);
            child[0] = createCommand();
            child[1] = createPipeSet();
            res.setChild(child);
            return res;            
        }
        
        return null;
    }
    
    /**
     * Top of the expression grammar. From loosest to tightest binding, operands are joined by
     * type-17 tokens, then type-16 tokens, then one optional comparison, then additive and
     * multiplicative operators, with unary prefixes and primaries at the bottom. Each level builds
     * node(first operand, list of further operands), so three operands joined by type-17 tokens
     * give Expr(a, Or(b, Or(c, null))).
     */
    protected Statement createExpression() throws ParserException{
		Statement res = new Statement(20);
        Statement[] child = new Statement[2];
        
        child[0] = createAndExpression();
        child[1] = createOrList();
        
		res.setChild(child);
        return res;
    	
    }
    
    /**
     * Reuses the node kind of createExpression; the type-17 token is consumed but not stored in
     * the tree.
     */
    protected Statement createOrList() throws ParserException{
		Statement res = new Statement(20);	
    	Statement[] child = new Statement[2];
    	Token node;
    	
    	node = lexer.peek();
    	if(node.getType() == 17){
    		lexer.next();
            child[0] = createAndExpression();
    		child[1] = createOrList();
    		res.setChild(child);
    		return res;
    	}
    	
    	return null;
    }
    
    protected Statement createAndExpression() throws ParserException{
        Statement res = new Statement(21);
        Statement[] child = new Statement[2];
    	
    	child[0] = createBooleanExpression();
    	child[1] = createAndList();
    	res.setChild(child);
        return res;
    	
    }
    
    /**
     * Like createOrList, the type-16 token is dropped and only the operands are kept.
     */
    protected Statement createAndList() throws ParserException{
    	Statement res = new Statement(21);
		Statement[] child = new Statement[2];
        Token node;
        
        node = lexer.peek();
        if(node.getType() == 16){
            lexer.next();
            child[0] = createBooleanExpression();
            child[1] = createAndList();
            res.setChild(child);
            return res;
        }

		return null;   
    }
    
    /**
     * Parses at most one comparison. When one of the six comparison types follows the first
     * operand, its text becomes the node text and a second operand goes in child 1; otherwise the
     * text stays empty and child 1 stays null. A second comparison in a row is left for the
     * caller. Types 24 and 26 here are the same token types that endOfCommand treats as redirects.
     */
    protected Statement createBooleanExpression() throws ParserException{
		Statement[] child = new Statement[2];
        Token node;
        String type = "";
        
        child[0] = createAdditiveExpression();
        
        node = lexer.peek();
        
        // comparison operators
        if(node.getType() == 24 ||
        	node.getType() == 26 ||
        	node.getType() == 28 ||
        	node.getType() == 29 ||
        	node.getType() == 25 ||
        	node.getType() == 27
        ){
        	type = lexer.next().toString(); 
    		child[1] = createAdditiveExpression();
    	}

    	Statement res = new Statement(22, type);
    	res.setChild(child);
        return res;
    }
    
    private Statement createAdditiveExpression() throws ParserException {
		Statement res = new Statement(23);	
    	Statement[] child = new Statement[2];
    	
    	child[0] = createMultiplicativeExpression();
    	child[1] = createAdditiveList();
    	res.setChild(child);
    	return res;
    	
    }
	
	/**
	 * Unlike the boolean lists, each node keeps its operator text from the consumed type-19, 20 or
	 * 30 token. Operands a, b, c joined by an additive and then a multiplicative operator give
	 * Add(Mul(a, null), AddList(op1, Mul(b, MulList(op2, c, null)), null)), so the multiplicative
	 * operator binds tighter.
	 */
	private Statement createAdditiveList() throws ParserException {
		Statement res;
		Statement[] child = new Statement[2];
		Token node;
		
		node = lexer.peek();
		if ((node.getType() == 19) ||
				(node.getType() == 20) ||
				(node.getType() == 30)
		) {
			res = new Statement(23, lexer.next().toString());
			
			child[0] = createMultiplicativeExpression();
			child[1] = createAdditiveList();
			res.setChild(child);
			return res;
		}
		
		return null;
	}
	
	private Statement createMultiplicativeExpression() throws ParserException {
		Statement res = new Statement(24);
		Statement[] child = new Statement[2];
		
		child[0] = createUnaryExpression();
		child[1] = createMultiplicativeList();
		res.setChild(child);
		return res;
		
	}
	
	/**
	 * The same pattern one level down, for type-21, 22 and 23 operators, again storing each
	 * operator's text.
	 */
	private Statement createMultiplicativeList() throws ParserException {
		Statement res;
		Statement[] child = new Statement[2];
		Token node;
		
		node = lexer.peek();
		if ((node.getType() == 21) ||
				(node.getType() == 22) ||
				(node.getType() == 23)
		) { 
			res = new Statement(24, lexer.next().toString());
			
			child[0] = createUnaryExpression();
			child[1] = createMultiplicativeList();
			res.setChild(child);
			return res;
		}
		
		return null;
	}
	
	/**
	 * Types 18 and 14 are prefix operators. Recursion lets them stack, so two prefixes before x
	 * give Unary(p1, Unary(p2, x)); any other token falls through to a primary.
	 */
	private Statement createUnaryExpression() throws ParserException {
		Statement res = null;
		Statement[] child = new Statement[1];
		
		if (lexer.peek().getType() == 18) {
			res = new Statement(25, lexer.next().toString());
			child[0] = createUnaryExpression();
			res.setChild(child);
		} else if (lexer.peek().getType() == 14) {
			res = new Statement(25, lexer.next().toString());
			child[0] = createUnaryExpression();
			res.setChild(child);
		} else {
			return createPrimaryExpression();
		}
		
		return res;
	}
	
	/**
	 * Accepts a variable (33), a text token (13), a type-34 token as its own node kind, or a
	 * parenthesized expression. This is the only place an expression consumes '(' and requires
	 * ')', including for expression arguments started in createArgument; any other token is an
	 * unexpected-token error.
	 */
	private Statement createPrimaryExpression() throws ParserException {
		Statement res = null;
		Token node = lexer.peek();
		
		if (node.getType() == 33) {
			lexer.next();
			res = new Statement(4, node.toString());
		} else if (node.getType() == 13) {
			lexer.next();
			res = new Statement(9, node.toString());
		} else if (node.getType() == 34) {
			lexer.next();
			res = new Statement(26, node.toString());
		} else if (node.getType() == 31) {
			lexer.next();
			res = createExpression();
			node = lexer.peek();
			if (node.getType() != 32) {
				error("')' expected.");
				return null;
			} else {
				lexer.next();
			}
		} else {
			error("Unexpected token '" + node.toString() + "'.");
			return null;
		}
		
		return res;
	}
    
    /**
     * An argument list ends at end of input, at a type-15 token, or at a redirect (24, 26) or pipe
     * (11) token. It only peeks, so that token stays in place for the next stage.
     */
    protected boolean endOfCommand() throws ParserException{
        Token node = lexer.peek();
        if(
        		node == null ||
        		node.getType() == 0 ||
        		node.getType() == 15 ||
				node.getType() == 24 ||
        		node.getType() == 26 ||
        		node.getType() == 11
     	){
            return true; 
        }else{
            return false;
        }
    }
    
    /**
     * Resets the lexer and throws a ParserException carrying the position of the current token.
     */
   protected void error(String message) throws ParserException{
		message = "Error ln:"+lexer.peek().getLine()+" col:"+lexer.peek().getColumn()+" : "+message;
		lexer.reset();
		throw new ParserException("shell_21", new Object[]{ message });
    }
	
}
