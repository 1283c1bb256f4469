package com.zalmefen.lib.schema.regular;

/** The expression compiler. */
public final class RegularExpressionCompiler implements InstructionSet
{
	/** The current position in the regular expression. */
	private int pExpression;
	/** The virtual machine's code. */
	private char[] codeStack = new char[10];
	/** The regular expression. */
	private char[] expression = new char[20];
	/** The length of the regular expression. */
	private int expressionLength;

	public char[] compile(String input) throws RegularExpressionException
	{
		expressionLength = input.length();
		expression = Tools.assertArrayLength(expression, expressionLength + 1);
		input.getChars(0, expressionLength, expression, 0);
		expression[expressionLength] = '\0';
		pExpression = 0;

		int q = scanExpression(0);
		if(expression[pExpression] != '\0') throw new RegularExpressionException(this, "Unexpected '" + expression[pExpression] + "'.");

		assertCodeStackLength(q);
		codeStack[q] = '\u0002';
		++q;

		return codeStack;
	}

	// expr->branch1 | branch2 | ... | branchN
	private int scanExpression(int q) throws RegularExpressionException
	{
		// First branch.
		int p = scanBranch(q);
		int pEnd = p; // Remember the end of the expression.
		while(expression[pExpression] == '|')
		{
			++pExpression;

			// Insert <alternation about q> in codeStack.
			insertInCodeStack(q, p, 2);
			p += 2;

			assertCodeStackLength(p + 1);

			// Insert link to the second alternative, at position q.
			codeStack[q] = '\u0005';
			codeStack[q + 1] = (char)(p - q + 2);

			// The next branch starts after the link.
			pEnd = scanBranch(p + 2);

			// Insert alternation end.
			codeStack[p] = '\u0003';
			codeStack[p + 1] = (char)(pEnd - p);
			p = pEnd;
		}
		return pEnd;
	}

	// branch->piece piece ... piece
	private int scanBranch(int q) throws RegularExpressionException
	{
		int p = scanPiece(q);

		char c = expression[pExpression];
		while(c != ')' && c != '|' && c != '\0')
		{
			p = scanPiece(p);
			c = expression[pExpression];
		}
		return p;
	}

	// piece->atom
	//       | atom *
	//       | atom ?
	//       | atom +
	//       | atom {min}
	//       | atom {min,}
	//       | atom {min,max}
	//
	private int scanPiece(int q) throws RegularExpressionException
	{
		int p = scanAtom(q);
		char c = expression[pExpression];
		if(c == '*')
		{
			++pExpression;
			p = makeBlockInfinite(q, p);
		}
		else if(c == '?')
		{
			++pExpression;
			p = makeBlockOptional(q, p);
		}
		else if(c == '+')
		{
			++pExpression;
			int pEnd = makeBlockDuplicate(q, p);
			p = makeBlockInfinite(p, pEnd);
		}
		else if(c == '{')
		{
			// atom{n}    -> n * [atom]
			// atom{n,m}  -> n * [atom] + (m - n) * [[atom]?]
			// atom{n,}   -> n * [atom] + [atom*]

			++pExpression;
			int min = scanInt();
			if(min == -1) throw new RegularExpressionException(this, "Digit expected.");

			// Two possibilities: /{\d}/ or /{\d,\d*}/.
			c = expression[pExpression];
			if(c == '}')
			{
				++pExpression;
				p = makeBlockQuantified(q, p, min, min);
			}
			else if(c == ',')
			{
				++pExpression;
				int max = scanInt();
				p = makeBlockQuantified(q, p, min, max);
				c = expression[pExpression];
				if(c != '}') throw new RegularExpressionException(this, "'}' expected.");
				++pExpression;
			}
			else
			{
				throw new RegularExpressionException(this, "',' or '}' expected.");
			}
		}
		return p;
	}

	// atom->matchAtom
	//     | (expr)
	private int scanAtom(int p) throws RegularExpressionException
	{
		char c = expression[pExpression];

		if(c == '(')
		{
			++pExpression;
			p = scanExpression(p);
			if(expression[pExpression] != ')')
			{
				throw new RegularExpressionException(this, "')' expected but '" + expression[pExpression] + "' found at position " + pExpression);
			}
			++pExpression;
		}
		else if(c == '&')
		{
			if(expression[pExpression + 1] != '#')
			{
				throw new RegularExpressionException("'#' expected after '&', but '" + expression[pExpression + 1] + "' found.");
			}

			int codePoint;
			if(expression[pExpression + 2] == 'x')
			{
				pExpression += 3;
				codePoint = scanIntHex();
			}
			else
			{
				pExpression += 2;
				codePoint = scanInt();
			}
			if(expression[pExpression] != ';')
			{
				throw new RegularExpressionException("';' expected to close an xml character reference, but '" + expression[pExpression] + "' found.");
			}
			p = makeCodeForSingleCharacter(p, (char)codePoint);
		}
		else if(c == '.')
		{
			p = makeCodeForAnyCharacter(p);
		}
		else if(c == '\\')
		{
			++pExpression;
			p = scanCharClassEsc(p);
		}
		else if(c != ')' && c != '|' && c != '\0')
		{
			p = makeCodeForSingleCharacter(p, c);
		}

		return p;
	}

	private static final String escape        = "nrt\\|.-^?*+{}()[]c";
	private static final String escapeResults = "\n\r\t\\|.-^?*+{}()[]c";

	// charClassEsc->'n' | 'r' | 't' | '\' | metachar | property
	private int scanCharClassEsc(int q) throws RegularExpressionException
	{
		char c = expression[pExpression];
		if(c == 'p')
		{
			++pExpression;
			String name = scanPropertyName();
			return makeCodeForProperty(q, name, true);
		}
		if(c == 'P')
		{
			++pExpression;
			String name = scanPropertyName();
			return makeCodeForProperty(q, name, false);
		}

		int index = escape.indexOf(c);
		if(index == -1)
		{
			throw new RegularExpressionException(this, "Invalid escape character, '\\" + c + "'.");
		}

		c = escapeResults.charAt(index);
		return makeCodeForSingleCharacter(q, c);
	}

	// matchAtom->'.'
	// Insert codes for 'any character' feature.
	private int makeCodeForAnyCharacter(int q) throws RegularExpressionException
	{
		assertCodeStackLength(q + 3);
		codeStack[q + 0] = '\u0004';
		codeStack[q + 1] = '\u0003';
		codeStack[q + 2] = '\u0001';
		++pExpression;
		return q + 3;
	}

	// matchAtom->ordinary char
	private int makeCodeForSingleCharacter(int q, char ch) throws RegularExpressionException
	{
		assertCodeStackLength(q + 6);
		codeStack[q + 0] = '\u0007';
		codeStack[q + 1] = ch;
		codeStack[q + 2] = '\u0005';
		codeStack[q + 3] = '\u0004';
		codeStack[q + 4] = '\u0003';
		codeStack[q + 5] = '\u0001';
		pExpression++;

		return q + 6;
	}

	private int makeCodeForCharacterRange(int q, char start, char end, boolean include) throws RegularExpressionException
	{
		assertCodeStackLength(q + 9);
		codeStack[q + 0] = include ? '\r' : '\f';
		codeStack[q + 1] = start;
		codeStack[q + 2] = end;
		codeStack[q + 3] = '\u0006';
		codeStack[q + 4] = '\u0004';
		codeStack[q + 5] = '\u0003';
		codeStack[q + 6] = '\u0001';
		++pExpression;
		return q + 7;
	}

	private int makeCodeForProperty(int q, String name, boolean matches) throws RegularExpressionException
	{
		if(name.startsWith("is"))
		{
			name = name.substring(2);
			for(int i = 0; i < UnicodeDatabase.N_BLOCKS; i++)
			{
				if(name.equals(UnicodeDatabase.BLOCK_NAME[i]))
				{
					return makeCodeForCharacterRange(q, (char)UnicodeDatabase.BLOCK_START[i], (char)UnicodeDatabase.BLOCK_END[i], matches);
				}
			}

			throw new RegularExpressionException("Unicode block not recognized, '" + name + "'.");
		}
		throw new RegularExpressionException("Unicode block not recognized, '" + name + "'.");
	}

	// p is right after the flexible block.

	private int makeBlockInfinite(int q, int p) throws RegularExpressionException
	{
		insertInCodeStack(q, p, 2);
		codeStack[q] = '\u0005'; // fork past the loop
		codeStack[q + 1] = (char)(p - q + 4);

		assertCodeStackLength(p + 4); // stack may have become full
		codeStack[p + 2] = '\u0003'; // jump back to the fork
		codeStack[p + 3] = (char)(q - p - 2);

		return p + 4;
	}

	// Prefix the block from q to p - 1 with a fork past its end.
	private int makeBlockOptional(int q, int p) throws RegularExpressionException
	{
		insertInCodeStack(q, p, 2);
		codeStack[q] = '\u0005';
		codeStack[q + 1] = (char)(p + 2 - q);
		return p + 2;
	}

	// We repeat a block, which starts from q, ends at p - 1. The next available location in code stack
	// is p.
	// The mandatory copies take (p - q) * min codes, each optional copy takes (p - q) + 2 codes.
	//
	private int makeBlockQuantified(int q, int p, int min, int max) throws RegularExpressionException
	{
		if(max != -1 && min > max) throw new RegularExpressionException(this, "Minimum exceeds maximum.");
		if(max == 0) return q;

		int length = p - q;

		// Max is unbounded?
		if(max == -1)
		{
			// atom{min,} -> min copies of atom, followed by a fork back over the last copy.
			if(min == 0) return makeBlockInfinite(q, p);

			int p1 = q + length * min + 2;
			assertCodeStackLength(p1);

			int p0 = p;
			for(int i = 1; i < min; i++)
			{
				System.arraycopy(codeStack, q, codeStack, p0, length);
				p0 += length;
			}

			codeStack[p0] = '\u0005';
			codeStack[p0 + 1] = (char)(q - p);
			assert0(p1 == p0 + 2);
			return p1;
		}

		// p1 points after the block.
		int p1 = q + length * max + (max - min) * 2;
		assertCodeStackLength(p1);

		int p0 = q;
		if(min > 0)
		{
			p0 = p;
			for(int i = 1; i < min; i++)
			{
				System.arraycopy(codeStack, q, codeStack, p0, length);
				p0 += length;
			}
		}

		// Now we have p0 = q + length * min, the target location for the next link.
		for(int i = min; i < max; i++)
		{
			// Copy atom
			System.arraycopy(codeStack, q, codeStack, p0 + 2, length);
			q = p0 + 2;

			// Write link to the end.
			codeStack[p0] = '\u0005';
			codeStack[p0 + 1] = (char)(p1 - p0);

			p0 += length; // Move over atom.
			p0 += 2; // Move over the link.
		}
		return p1;
	}

	// q points directly at the block. The space between q and p is not changed. Insert a copy of this block.
	// Return code pointer.
	private int makeBlockDuplicate(int q, int p) throws RegularExpressionException
	{
		// Now copy the block starting from q to position p.
		int length = p - q;
		insertInCodeStack(q, p, length);
		return 2 * p - q;
	}

	/** Makes room for <i>length</i> codes at start by shifting the block from start to end - 1 to the right. */
	private void insertInCodeStack(int start, int end, int length) throws RegularExpressionException
	{
		assertCodeStackLength(end + length);
		System.arraycopy(codeStack, start, codeStack, start + length, end - start);
	}

	private void assertCodeStackLength(int n) throws RegularExpressionException
	{
		codeStack = Tools.assertArrayLength(codeStack, n);
	}

	// Scan for digits
	private int scanInt()
	{
		char c = expression[pExpression];
		if(c >= '0' && c <= '9')
		{
			int val = 0;
			do
			{
				val *= 10;
				val += c - '0';
				c = expression[++pExpression];
			}
			while(c >= '0' && c <= '9');

			return val;
		}
		return -1;
	}

	private int scanIntHex()
	{
		char c = expression[pExpression];
		if((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f'))
		{
			int val = 0;
			do
			{
				val <<= 4;
				if(c >= '0' && c <= '9') val += c - '0';
				else if(c >= 'A' && c <= 'F') val += c - 'A' + 10;
				else val += c - 'a' + 10;
				c = expression[++pExpression];
			}
			while((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f'));

			return val;
		}
		return -1;
	}

	/***************************************************************/
	/*                                                             */
	/*                  UTILITY METHODS                            */
	/*                                                             */
	/***************************************************************/

	public String pos()
	{
		try
		{
			return "(Position=" + pExpression + ", expression='" + new String(expression, 0, pExpression) + " << " + expression[pExpression] + " >> " + new String(expression, pExpression + 1, expressionLength - pExpression - 1) + "')";
		}
		catch(StringIndexOutOfBoundsException e)
		{
			return "(Position=" + pExpression + ", expression='" + new String(expression, 0, expressionLength) + "')";
		}
	}

	private void assert0(boolean b)
	{
		if(!b) throw new RuntimeException("Assertion failed.");
	}

	private String scanPropertyName() throws RegularExpressionException
	{
		if(expression[pExpression] != '{') throw new RegularExpressionException("'{' expected after '\\p' or '\\P'.");
		++pExpression;

		int start = pExpression;
		while(true)
		{
			char c = expression[pExpression];
			if(c == '}')
			{
				String name = new String(expression, start, pExpression - start);
				return name;
			}
			else if(c == '\0')
			{
				throw new RegularExpressionException("Opening brace '{' not closed.");
			}
			++pExpression;
		}
	}
}
