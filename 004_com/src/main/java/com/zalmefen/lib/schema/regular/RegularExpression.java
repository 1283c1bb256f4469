package com.zalmefen.lib.schema.regular;

/**
 * A class to parse regular expressions and implements pattern matching.
 */
public final class RegularExpression
{
	/**
	 * The compiler and machine are created once per instance and reused on every call, so one
	 * instance should not be used from several threads at once.
	 */
	private RegularExpressionCompiler compiler = new RegularExpressionCompiler();
	private RegularExpressionMachine machine = new RegularExpressionMachine();

	private char[] code;

	public RegularExpression()
	{
	}

	public RegularExpression(String regularExpression) throws RegularExpressionException
	{
		set(regularExpression);
	}

	/** Gets and compiles a regular expression. */
	public void set(String regularExpression) throws RegularExpressionException
	{
		code = compiler.compile(regularExpression);
	}

	/**
	 * Calling this before any successful set passes a null code array to the machine.
	 */
	public boolean matches(String input) throws RegularExpressionException
	{
		return machine.process(code, input);
	}
}
