/*
 * Holds the integer codes shared by the scanner and the parser, plus the strings used for boolean
 * results and errors. Scanner token codes and parser statement codes form separate groups whose
 * values overlap: IF and IF_STATEMENT are both 1, and FOR and ARGUMENT_STRING_STATEMENT are 6 and
 * 10 like FOR_GENERATOR_FILE_STATEMENT and COMMAND_IDENTIFIER. A code therefore only has meaning
 * together with the group it came from.
 */
package com.sap.engine.services.shell.processor.util;

/**
 * Contains constants needed by the scanner and the parser.
 */
public interface Constants {
	
	/**
	 * Scanner codes run from 0 to 11 and from 13 to 34, with 12 left unassigned.
	 */
	int EOF = 0;
	int IF = 1;
	int END_IF = 2;
	int ELSE = 3;
	int WHILE = 4;
	int END_WHILE = 5;
	int FOR = 6;
	int END_FOR = 7;
	int TOKEN = 8;
	int FILE = 9;
	int COMMAND_IDENTIFIER = 10;
	int PIPE_LINE = 11;
	
	//	TERMINAL
	int WORD = 13;
	int DEF = 14;
	int LINE_TERMINATOR = 15;	//	;
	int AND = 16;	//	&
	int OR = 17;	//	|
	int NOT = 18;
	int PLUS = 19;	//	+
	int MINUS = 20;	//	-
	int MULTI = 21;	//	*
	int DIV = 22;	//	/
	int MOD = 23;	//	%
	int LT = 24;	//	<
	int LE = 25;	//	<=
	int GT = 26;	//	>
	int GE = 27;	//	>=
	int EQ = 28;	//	=
	int NE = 29;
	int CONCAT = 30;	//	..
	int L_PAR = 31;	//	(
	int R_PAR = 32;	//	)
	int VARIABLE = 33;
	int DECIMAL_INTEGER_LITERAL = 34;
	
	//	Scanner lexem
	int UNKNOWN_TOKEN = 999;
	
	
	//	Parser
	int IF_STATEMENT = 1;
	int BLOCK_STATEMENT = 2;
	int FOR_STATEMENT = 3;
	int VARIABLE_STATEMENT = 4;
	int FOR_GENERATOR_STAR_STATEMENT = 5;
	int FOR_GENERATOR_FILE_STATEMENT = 6;
	int FOR_GENERATOR_TOKEN_STATEMENT = 7;
	int FOR_GENERATOR_LIST_STATEMENT = 8;
	int ARGUMENT_WORD_STATEMENT = 9;
	int ARGUMENT_STRING_STATEMENT = 10;
	int ARGUMENT_LIST_STATEMENT = 11;
	int WHILE_STATEMENT = 12;
	int LINE_COMMAND_STATEMENT = 13;
	int SET_STATEMENT = 14;
	int GET_STATEMENT = 15;
	int COMMAND_STATEMENT = 16;
	int IN_REDIRECT_STATEMENT = 17;
	int PIPE_SET_STATEMENT = 18;
	int OUT_REDIRECT_STATEMENT = 19;
	int EXPRESSION_STATEMENT = 20;
	int AND_STATEMENT = 21;
	int BOOLEAN_STATEMENT = 22;
	int ADDITIVE_STATEMENT = 23;
	int MULTIPLICATIVE_STATEMENT = 24;
	int UNARY_STATEMENT = 25;
	int NUMBER_STATEMENT = 26;
	int DEF_STATEMENT = 27;
	int EXPORT_STATEMENT = 28;

	/**
	 * Util.calculate returns these strings and compares its logical operands against TRUE ignoring
	 * case, so any other operand counts as false.
	 */
	String TRUE = "TRUE";
	String FALSE = "FALSE";
	String ERROR = "ERROR";
	String NEW_LINE_STRING = "New Line";
	
}
