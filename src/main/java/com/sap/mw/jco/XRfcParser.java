package com.sap.mw.jco;

import com.sap.mw.jco.util.Codecs;
import com.sap.mw.jco.util.FastStringBuffer;
import com.sap.mw.jco.util.ObjectList;
import com.sap.mw.jco.util.Utf8ByteToCharConverter;

/**
 * Streaming XML parser that fills a JCO.Record from XML delivered in chunks. Call setBytes for
 * each chunk and then parse; call setFinished once all bytes have arrived. A character state
 * machine keeps its state, partial tag names and partial values between chunks, so a token may be
 * split across any chunk boundary.
 */
final public class XRfcParser
{

	private static final int READ_BUFFER_SIZE = 16384;
	
	// States
	private final static int STATE_INITIAL                      = 0;
	private final static int STATE_READING_TAG                  = 1;	
	private final static int STATE_ENDTAG                       = 2;
	private final static int STATE_FINISHING_ENDTAG             = 3;
	private final static int STATE_READING_TAGNAME              = 4;
	private final static int STATE_RESUMABLE_READING_TAGNAME    = 5;
	private final static int STATE_FINISHING_BEGIN_OR_EMPTYTAG  = 6;
	private final static int STATE_EMPTYTAG                     = 7;	
	private final static int STATE_READING_VALUE                = 8;
	private final static int STATE_RESUMABLE_READING_VALUE      = 9;
	private final static int STATE_EXPECTING_VALUE_ENDTAG       = 10;
	private final static int STATE_FINISHING_VALUE_ENDTAG       = 11;
	
	char [] buffer;
	FastStringBuffer tagBuffer;
	FastStringBuffer valueBuffer;  
	FastStringBuffer tokenBuffer;  
	int fieldIndex;
	String fieldName;
	String parameterName;

	int currentState;
	int hierarchyLevel;
	int tokenOffset;
	int tagNameEnd;
	int readPosition;
	int maxFilledPosition;
	int[] tableNestLevels;
	int currentTableNestLevelIndex;	
	boolean needsUnescaping;	
	JCO.Record rootRecord; 
	private static final String ITEMTAG = "item";
	ObjectList recordStack;
	byte[] conversionBuffer;
	int conversionBufferEnd;
	Utf8ByteToCharConverter byteToCharConverter;
	
	protected XRfcParser(JCO.Record rec)
	{
		rootRecord = rec;
		rootRecord.clear();
		buffer = new char[READ_BUFFER_SIZE];
		tagBuffer = new FastStringBuffer(32);
		valueBuffer = new FastStringBuffer();
		tokenBuffer = new FastStringBuffer();
		currentState = STATE_INITIAL;
		hierarchyLevel = 0;
		tokenOffset = 0;
		tagNameEnd = 0;
		readPosition = 0;
		recordStack = new ObjectList(16);
		tableNestLevels = new int[16];
		currentTableNestLevelIndex = 0;
		conversionBufferEnd = 0;	
		byteToCharConverter = new Utf8ByteToCharConverter();
	}
	
	void parse()
	{	
		while (readPosition < maxFilledPosition)
		{
			switch (currentState)
			{
				case STATE_INITIAL:
					switch (buffer[readPosition])
					{
						case ' ':
							// XML whitespace characters are
							//		space (32), tab (9), newline (10), and the return character (13)
						case 0x0A:   
						case 0x0D:   
						case 0x09:   
						case 0x0B:
						case 0x0C:
							// And also, some of the code pages can have (1C, 1D, 1E, 1F)...
						case 0x1c:
						case 0x1d:
						case 0x1e:
						case 0x1f:
							readPosition++;
							break;

						case '<':
							currentState = STATE_READING_TAG;	
							tagBuffer.reset();
							readPosition++;
							tokenOffset = readPosition;
							break;

						default:
							throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "Parameter " + parameterName + ": Expecting a tag to begin with '<' instead of '" + buffer[readPosition] + "', in \"" + new String(buffer, Math.max(0,readPosition - 10),  Math.min(10,readPosition) + Math.min(maxFilledPosition - readPosition, 10)) + "\"");
					}
					break;
					
				case STATE_READING_TAG:
					switch (buffer[readPosition])
					{
						case '/':
							currentState = STATE_ENDTAG;
							readPosition++;
							break;
						
						default:
							currentState = STATE_READING_TAGNAME;
					}
					break;

				case STATE_ENDTAG:
					switch (buffer[readPosition])
					{
						case '>':
							throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "Parameter " + parameterName + ": A tag name cannot be empty, found '</>' in \"" + new String(buffer, Math.max(0,readPosition - 10),  Math.min(10,readPosition) + Math.min(maxFilledPosition - readPosition, 10)) + "\"");
						
						default:
							currentState = STATE_FINISHING_ENDTAG;	
							readPosition++;
					}
					break;

				case STATE_READING_TAGNAME:
					switch (buffer[readPosition])
					{
						case '/':
							currentState = STATE_EMPTYTAG;
							readPosition++;						
							break;
							
						case '"':
						case '&':
						case '\'':
						case '<':
							throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "Parameter " + parameterName + ": A tag name cannot contain '" + buffer[readPosition] + "', in \"" + new String(buffer, Math.max(0,readPosition - 10),  Math.min(10,readPosition) + Math.min(maxFilledPosition - readPosition, 10)) + "\"");						

						case '>':
							// Has reached end of tag...
							if (readPosition - tokenOffset == 0)
							{
								throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "Parameter " + parameterName + ": A tag name cannot be empty, found '<>' in \"" + new String(buffer, Math.max(0,readPosition - 10),  Math.min(10,readPosition) + Math.min(maxFilledPosition - readPosition, 10)) + "\"");
							}
							tagNameEnd = readPosition;
							readPosition++;
							processBeginTag();
							break;

						case ' ':
							// XML whitespace characters are
							//		space (32), tab (9), newline (10), and the return character (13)
						case 0x0A:   
						case 0x0D:   
						case 0x09:   
						case 0x0B:
						case 0x0C:
							// And also, some of the code pages can have (1C, 1D, 1E, 1F)...
						case 0x1c:
						case 0x1d:
						case 0x1e:
						case 0x1f:
							if (readPosition - tokenOffset == 0)
							{
								throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "Parameter " + parameterName + ": A tag name cannot start with '" + buffer[readPosition] + "', in \"" + new String(buffer, Math.max(0,readPosition - 10),  Math.min(10,readPosition) + Math.min(maxFilledPosition - readPosition, 10)) + "\"");
							}
							// End of tag reached
							tagNameEnd = readPosition;
							currentState = STATE_FINISHING_BEGIN_OR_EMPTYTAG;				
							readPosition++;
							break;
							
						// "_-" starts an escape in a tag name, which unescape decodes. When '_' is
						// the last character of the chunk, the flag is set anyway, because the
						// next character cannot be checked yet.
						case '_':
							if (++readPosition < maxFilledPosition)
							{
								switch (buffer[readPosition])
								{
									case '-':
										needsUnescaping = true;
										readPosition++;
									break;
								}
							}
							else
							{
								// Have the remaining organized to be tranferred to the new buffer
								needsUnescaping = true;							
							}
							break;				
							
						default:
							readPosition++;
					}	
					break;

				// Same as STATE_READING_TAGNAME, except the name may already have characters in
				// tagBuffer from the previous chunk. A name is empty only when both the buffer
				// part and tagBuffer are empty.
				case STATE_RESUMABLE_READING_TAGNAME:
					switch (buffer[readPosition])
					{
						case '/':
							currentState = STATE_EMPTYTAG;
							// An empty tag such as <name/> stores nothing, so the partial name
							// kept in tagBuffer is dropped.
							tagBuffer.reset();
							readPosition++;						
							break;
							
						case '"':
						case '&':
						case '\'':
						case '<':
							throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "Parameter " + parameterName + ": A tag name cannot contain '" + buffer[readPosition] + "', in \"" + new String(buffer, Math.max(0,readPosition - 10),  Math.min(10,readPosition) + Math.min(maxFilledPosition - readPosition, 10)) + "\"");						

						case '>':
							// Has reached end of tag...
							if (readPosition - tokenOffset == 0 && tagBuffer.length() == 0)
							{
								throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "Parameter " + parameterName + ": A tag name cannot be empty, found '<>' in \"" + new String(buffer, Math.max(0,readPosition - 10),  Math.min(10,readPosition) + Math.min(maxFilledPosition - readPosition, 10)) + "\"");
							}
							tagNameEnd = readPosition;
							readPosition++;
							processBeginTag();
							break;

						case ' ':
							// XML whitespace characters are
							//		space (32), tab (9), newline (10), and the return character (13)
						case 0x0A:   
						case 0x0D:   
						case 0x09:   
						case 0x0B:
						case 0x0C:
							// And also, some of the code pages can have (1C, 1D, 1E, 1F)...
						case 0x1c:
						case 0x1d:
						case 0x1e:
						case 0x1f:
							if (readPosition - tokenOffset == 0 && tagBuffer.length() == 0)
							{
								throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "Parameter " + parameterName + ": A tag name cannot start with '" + buffer[readPosition] + "', in \"" + new String(buffer, Math.max(0,readPosition - 10),  Math.min(10,readPosition) + Math.min(maxFilledPosition - readPosition, 10)) + "\"");
							}
							// End of tag reached
							tagNameEnd = readPosition;
							currentState = STATE_FINISHING_BEGIN_OR_EMPTYTAG;				
							readPosition++;
							break;

						case '_':
							if (++readPosition < maxFilledPosition)
							{
								switch (buffer[readPosition])
								{
									case '-':
										needsUnescaping = true;
										readPosition++;
									break;
								}
							}
							else
							{
								// Have the remaining organized to be tranferred to the new buffer
								needsUnescaping = true;							
							}
							break;				

						default:
							readPosition++;
					}	
					break;				

				// Any characters in an end tag up to '>' are skipped, so the end tag's name is
				// never checked against its begin tag.
				case STATE_FINISHING_ENDTAG:
				case STATE_FINISHING_VALUE_ENDTAG:
					switch (buffer[readPosition])
					{
						case '>':
							// Has reached end of endtag...
							readPosition++;
							processEndTag();
							currentState = STATE_INITIAL;
							break;
		
						default:
							readPosition++;
					}	
					break;
				
				// Attribute text after the tag name is skipped without being parsed.
				case STATE_FINISHING_BEGIN_OR_EMPTYTAG:
					switch (buffer[readPosition])
					{				
						case '>':
							readPosition++;
							processBeginTag();
							break;
							
						case '/':
							currentState = STATE_EMPTYTAG;
							readPosition++;
							break;
							
						default:
							readPosition++;
					}
					break;

				// An empty tag leaves hierarchyLevel, the record stack and the field value
				// unchanged.
				case STATE_EMPTYTAG:
					switch(buffer[readPosition])
					{
						case '>':						
							currentState = STATE_INITIAL;
							readPosition++;
							break;
							
						default:
							throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "Parameter " + parameterName + ": Found something between '/' and '>' in empty tag in \"" + new String(buffer, Math.max(0,readPosition - 10),  Math.min(10,readPosition) + Math.min(maxFilledPosition - readPosition, 10)) + "\"");						
					}
					break;
				
				case STATE_EXPECTING_VALUE_ENDTAG:
					switch (buffer[readPosition])
					{
						case '/':
							currentState = STATE_FINISHING_VALUE_ENDTAG;
							readPosition++;
							break;
						
						default:
							throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "Parameter " + parameterName + ": After a value an end tag must follow. That did not happen in \"" + new String(buffer, Math.max(0,readPosition - 10),  Math.min(10,readPosition) + Math.min(maxFilledPosition - readPosition, 10)) + "\"");
					}
					break;
				
				case STATE_READING_VALUE:
				case STATE_RESUMABLE_READING_VALUE:
					switch (buffer[readPosition])
					{
						// A '<' ends the value. An end tag must follow, so nested elements or
						// comments inside a value are rejected by STATE_EXPECTING_VALUE_ENDTAG.
						case '<':
							storeValue();
							currentState = STATE_EXPECTING_VALUE_ENDTAG;
							readPosition++;
							break;
						
						// "&#" marks a numeric character reference that unescapeValue decodes.
						// Other '&' sequences such as "&amp;" are passed through as they are.
						case '&':
							readPosition++;
							if (readPosition < maxFilledPosition)
							{
								switch (buffer[readPosition])
								{
									case '#':
										needsUnescaping = true;
										readPosition++;
										break;
								}
							}
							else
							{
								// Have the remaining organized to be tranferred to the new buffer
								needsUnescaping = true;
							}							
							break;

						default:
							readPosition++;
					}
					break;

				default:
					throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", new FastStringBuffer().append("Parameter " + parameterName + ": Invalid state ").append("" + currentState).append(" in XRfcParser when processing parameter " + parameterName).toString());
			}
		}

		// Chunk-boundary handling runs inside the root element and while a tag before it is
		// still being read. Once the root end tag has been seen, hierarchyLevel is 0 and any
		// trailing characters are ignored.
		if (hierarchyLevel != 0 || currentState != STATE_INITIAL)
		{
			// Parse incomplete. Complete elements to be used in the next round
			
			// Check if any elements have to be extracted from the buffer

			switch (currentState)
			{
				case STATE_READING_TAGNAME:
					currentState = STATE_RESUMABLE_READING_TAGNAME;
				// Falls through on purpose. The partial name is saved in tagBuffer, and the
				// offsets are reset because the next chunk's tag continues at index 0.
				case STATE_RESUMABLE_READING_TAGNAME:
					// The tag name is possibly incomplete
					tagBuffer.append(buffer, tokenOffset, maxFilledPosition - tokenOffset);
					tokenOffset = 0;
					tagNameEnd = 0;
					break;	
					
				case STATE_FINISHING_BEGIN_OR_EMPTYTAG:
					// The tag name is certainly complete, we need to resume processing there...
					if (needsUnescaping)
					{
						if (tagBuffer.length() > 0)
						{
							char [] tempBuffer = new char[tagBuffer.length() + tagNameEnd - tokenOffset];
							System.arraycopy(tagBuffer.getBufferReference(), 0, tempBuffer, 0, tagBuffer.length());
							System.arraycopy(buffer, tokenOffset, tempBuffer, tagBuffer.length(), tagNameEnd - tokenOffset);
							tagBuffer.reset();
							unescape(tempBuffer, 0, tempBuffer.length);
						}
						else
						{
							unescape(buffer, tokenOffset, tagNameEnd);
						}
					}
					else
					{
						tagBuffer.append(buffer, tokenOffset, tagNameEnd - tokenOffset);
					}
					tokenOffset = 0;
					tagNameEnd = 0;
					break;	
				
				case STATE_READING_VALUE:
					currentState = STATE_RESUMABLE_READING_VALUE;
				// Falls through on purpose. The value text seen so far is kept in valueBuffer, and
				// storeValue appends the rest from index 0 of the next chunk.
				case STATE_RESUMABLE_READING_VALUE:
					// The value is possibly incomplete
					valueBuffer.append(buffer, tokenOffset, maxFilledPosition - tokenOffset);
					tokenOffset = 0;
					break;
				
				default:
					tokenOffset = 0;
					tagNameEnd = 0;
			}
			
			// A large leftover means the char buffer filled before the input was used up. The
			// leftover is converted and parsed again right away, and this can recurse through
			// parse until the leftover fits within READ_BUFFER_SIZE.
			if (conversionBufferEnd > READ_BUFFER_SIZE)
			{
				reduceConversionBufferAndParse();
			}
		}
	}

	/**
	 * Rules for decoding a tag name into tagBuffer: "_--XY" becomes the character with hex code
	 * XY, "_-" followed by anything else becomes '/', and a '_' on its own is kept. Reads at i+1
	 * and i+2 assume the sequence is complete inside [offset, end).
	 */
	private void unescape(char[] escapedTag, int offset, int end)
	{
		int i = offset;
		while (i < end)
		{
			if (escapedTag[i] == '_')
			{
				i++;
				if (escapedTag[i] == '-')
				{
					i++;
					if (escapedTag[i] == '-')
					{
						try
						{
							// For example, "_--41" becomes 'A'. The index moves past the two hex
							// digits, and a bad digit is turned into a parser exception.
							tagBuffer.append((char)Codecs.Hex.decode(escapedTag[i+1],escapedTag[i+2]));
							i = i + 3;
						}
						catch (Exception e)
						{
							throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "Illegal escape sequence _--" + escapedTag[i+1] + escapedTag[i+2] + " in parameter " + parameterName + " encountered");
						}	
					}
					else
					{
						// In this branch, i has moved past "_-" but the current character is not
						// consumed, so it is processed on the next pass.
						tagBuffer.append('/');
					}
				}
				else
				{
					tagBuffer.append('_');
				}
			}
			else
			{
				tagBuffer.append(escapedTag[i]);
				i++;
			}
		}
		needsUnescaping = false;	
	}

	/**
	 * Only two-digit decimal references of the form "&#NN;" are decoded into tokenBuffer. For
	 * example, "&#10;" becomes a newline. Any other "&#" is copied as it is.
	 */
	private void unescapeValue(char[] escapedValue, int offset, int end)
	{
		int i = offset;
		while (i < end)
		{
			if (escapedValue[i] == '&')
			{
				i++;
				if (escapedValue[i] == '#')
				{
					char charOne = escapedValue[i+1];
					if (charOne >= '0' && charOne <= '9')
					{
						char charTwo = escapedValue[i+2];
						if (charTwo >= '0' && charTwo <= '9')
						{
							if (escapedValue[i+3] == ';')
							{
								tokenBuffer.append((char)((charOne - 48)*10+(charTwo - 48)));
								i = i + 4;
								continue;
							}
						}
					}
					// The "&#" characters are copied as text, and scanning continues with the
					// character after '#'.
					tokenBuffer.append('&').append('#');
					i++;
				}
				else
				{
					tokenBuffer.append('&');
				}
			}
			else
			{
				tokenBuffer.append(escapedValue[i]);
				i++;
			}
		}
		needsUnescaping = false;	
	}
	
	/**
	 * Called when the '<' that ends a value is reached, with readPosition pointing at that '<'.
	 * The value is in buffer[tokenOffset, readPosition), or in valueBuffer plus buffer[0,
	 * readPosition) if it was split across chunks.
	 */
	private void storeValue()
	{
		// Ensure that we are on the right context...
		JCO.Record record = (JCO.Record)recordStack.last();
		if (record == null)
		{
			throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "Illegal state: no record found in which to store the parsed value for " + fieldName + " while parsing parameter " + parameterName);
		}
		
		// A negative fieldIndex means the tag is not a field of the current record. Its text is
		// read and then thrown away.
		if (fieldIndex < 0)
		{
			// The field could not be found, so do not store
			if (valueBuffer.length() > 0)
			{
				valueBuffer.reset();
			}
			needsUnescaping = false;
			tokenOffset = 0;		
		}
		else if (valueBuffer.length() > 0)
		{
			// The data was formerly split by read rounds
			if (readPosition > 0)
			{
				valueBuffer.append(buffer, 0, readPosition);
			}
			
			if (needsUnescaping)
			{
				unescapeValue(valueBuffer.getBufferReference(), 0, valueBuffer.length());
				record.encodeGENERIC(tokenBuffer.getBufferReference(), 0, tokenBuffer.length(), fieldIndex);
				tokenBuffer.reset();
			}
			else
			{
				record.encodeGENERIC(valueBuffer.getBufferReference(), 0, valueBuffer.length(), fieldIndex);
			}
			valueBuffer.reset();
		}
		else
		{
			// An empty value such as <F></F> leaves the field as cleared by the constructor.
			int valueLength = readPosition - tokenOffset;
			if (valueLength > 0)
			{
				if (needsUnescaping)
				{
					unescapeValue(buffer, tokenOffset, readPosition);
					record.encodeGENERIC(tokenBuffer.getBufferReference(), 0, tokenBuffer.length(), fieldIndex);
					tokenBuffer.reset();
				}
				else
				{
					record.encodeGENERIC(buffer, tokenOffset, valueLength, fieldIndex);
				}
			}
			tokenOffset = 0;
		}
	}
	
	/**
	 * Updates the nesting state. A value end tag only lowers hierarchyLevel, because no record was
	 * pushed for a simple field.
	 */
	private void processEndTag()
	{
		if (hierarchyLevel > 0)
		{
			hierarchyLevel--;
		
			switch(currentState)
			{
				case STATE_FINISHING_VALUE_ENDTAG:
					// Nothing to be done here...
					break;
					
				default:
					// This is different than the begin tag processing, because 
					// end tags are less ambigous...

					JCO.Record currentRecord = (JCO.Record)recordStack.last();
					// Bit 4 of rec_type marks a table
					if ((currentRecord.rec_type & 4) != 0)
					{
						// The current end tag is of the form </item>, 
						//		except when the table is done with hierarchy.
						if (tableNestLevels[currentTableNestLevelIndex] != 1)
						{
							// recurse up until the nesting level is counted down to 1
							if (tableNestLevels[currentTableNestLevelIndex] == 0)
							{
								currentTableNestLevelIndex--;
							}
							else
							{
								tableNestLevels[currentTableNestLevelIndex]--;
							}
							
							// Pop the current table
							recordStack.pop();
							// Forget about the current row, the table will return to the beginning of the current table structure									
							currentRecord.row = 0;				
						}
						else
						{
							tableNestLevels[currentTableNestLevelIndex]--;
						}
					}
					else
					{
						// leave the current structure
						recordStack.pop();
					}
			}					
		}
	}
	
	/**
	 * Resolves the tag name from buffer, from tagBuffer when the name was split across chunks, or
	 * from unescaping. It then moves down into the matching record, table row or simple field.
	 */
	private void processBeginTag()
	{		
		if (tagBuffer.length() > 0)
		{
			// The tag name was split by read rounds
			if (tagNameEnd > 0)
			{
				tagBuffer.append(buffer, 0, tagNameEnd);
			}
			if (needsUnescaping)
			{
				int bufferLength = tagBuffer.length();
				tagBuffer.reset();
				// Unescaping reads from tagBuffer's backing array while writing to the same array
				// after a reset. This works because the decoded output is never longer than the
				// input it has already read.
				unescape(tagBuffer.getBufferReference(), 0, bufferLength);
			}
			fieldName = tagBuffer.toString();
			tagBuffer.reset();
		}
		else if (needsUnescaping)
		{
			unescape(buffer, tokenOffset, tagNameEnd);
			fieldName = tagBuffer.toString();
			tagBuffer.reset();
		}
		else
		{
			fieldName = new String(buffer, tokenOffset, tagNameEnd - tokenOffset);
		}

		// The first begin tag is the root. Its name is used as the parameter name only in error
		// messages, and it is not matched against the record.
		if (hierarchyLevel == 0)
		{
			// Should be the beginning of the root tag
			parameterName = fieldName;
			recordStack.push(rootRecord);
			hierarchyLevel = 1;
			currentState = STATE_INITIAL;
			return;			
		}
		else
		{
			hierarchyLevel++;
		}
			
		// Ensure that we are on the right context...
		JCO.Record currentRecord = (JCO.Record)recordStack.last();
		
		// Now look whether we have to go down another structure level
		if ((currentRecord.rec_type & 4) != 0 && ITEMTAG.equals(fieldName))
		{
			JCO.Table table = (JCO.Table) currentRecord;
			
			if (tableNestLevels[currentTableNestLevelIndex] == 0)
			{
				// We are now entering a table
				table.appendRow();

				tableNestLevels[currentTableNestLevelIndex]++;

				// A table with one unnamed column holds a list. Column type 17 is a structure and
				// 99 is a hierarchical table, and both are parsed as nested tags. Any other type
				// is read directly as the item's text.
				if (table.num_fields == 1 && table.name[0].length() == 0 )
				{
					switch (table.type[0]) 
					{
						case 17:  
							// This is a Table with a structure
							currentState = STATE_INITIAL;
							break;
							
						case 99:  
							// This is a Table with hierarchy  
							currentState = STATE_INITIAL;
							break;		
							
						default:
							// This is a list of simple types
							currentState = STATE_READING_VALUE;
							tokenOffset = readPosition;
							fieldIndex = 0;
							// A row of simple values is finished by its own value end tag, so the
							// nesting count is restored right away.
							tableNestLevels[currentTableNestLevelIndex]--;							
					}
				}
				else
				{
					currentState = STATE_INITIAL;
				}
			}
			else
			{
				// A second nested "item" is accepted only when column 0 is itself a table (type
				// 99). Rows are appended to that inner table, which is then pushed.
				if (table.type[0] != 99)
				{
					throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "XML represents a nested table in record " + rootRecord.getName() + " (parameter " + parameterName + "). Not fitting to real structure." );
				}
				
				tableNestLevels[currentTableNestLevelIndex]++;
				JCO.Table nestTable = table.getTable(0);
				nestTable.appendRow();
				currentState = STATE_INITIAL;
				recordStack.push(nestTable);
			}
		}
		else 
		{
			// The current begin tag is of the form <name>
			try
			{
				fieldIndex = currentRecord.indexOf(fieldName);	
			}
			catch (JCO.Exception je)
			{
				// An unknown field is not an error. Its content is skipped, which relies on it
				// holding text only.
				fieldIndex = -1;
			}

			if (fieldIndex < 0)
			{
				currentState = STATE_READING_VALUE;	
				tokenOffset = readPosition;		
			}
			else
			{
				// Parse either a substructure or a table
				switch (currentRecord.type[fieldIndex])
				{
					case 17:  
						// This is a structure; it leaves the value position unchanged

						break;		
						
					case 99:  
						// This is a Table
						currentTableNestLevelIndex++;
						
						// Ensure that the tableNestLevels array can hold another
						// table
						if (currentTableNestLevelIndex == tableNestLevels.length)
						{
							// Must resize this array
							int[] newtableNestLevels = new int[tableNestLevels.length + 16];
							System.arraycopy(tableNestLevels, 0, newtableNestLevels, 0, tableNestLevels.length);
							tableNestLevels = newtableNestLevels;
						}
							
						break;
						
					default:
						// This is a simple data type
						currentState = STATE_READING_VALUE;
						tokenOffset = readPosition;
						return;	
				}	
				
				currentState = STATE_INITIAL;
				// Both structures and tables become the current record, so their child tags are
				// resolved against them.
				recordStack.push((JCO.Record)currentRecord.getValue(fieldIndex));			
			}
		}
	}

	public void setBytes(byte[] xmlBytes)
	{
		byte[] converterInput = null;
		int sumLength = xmlBytes.length + conversionBufferEnd;
		
		if (conversionBufferEnd > 0)
		{
			// The buffer is grown only to the exact combined size, and the pending bytes at the
			// front are kept before new bytes are appended after them.
			if (sumLength > conversionBuffer.length)
			{
				// Grow the buffer to hold the pending and the new bytes
				byte [] conversionBufferNew = new byte [sumLength];
				System.arraycopy(conversionBuffer, 0, conversionBufferNew, 0, conversionBufferEnd);
				conversionBuffer = conversionBufferNew;			
			}
			
			// Append the new bytes to the buffer
			System.arraycopy(xmlBytes, 0, conversionBuffer, conversionBufferEnd, xmlBytes.length);
			converterInput = conversionBuffer;	
		}
		else
		{
			converterInput = xmlBytes;
		}
		
		// The end indices passed here are inclusive (length - 1). Bytes the converter cannot
		// finish, such as a split UTF-8 sequence or output that does not fit in buffer, are
		// reported by getRemainingByteCount and carried over to the next call.
		maxFilledPosition = byteToCharConverter.convert( converterInput, 0, sumLength - 1, buffer, 0, buffer.length - 1);

		readPosition = 0;		
		conversionBufferEnd = byteToCharConverter.getRemainingByteCount();
		
		if (conversionBufferEnd > 0)
		{
			// Must instantiate new conversionBuffer...
			if (conversionBuffer == null || conversionBuffer.length < conversionBufferEnd)
			{			
				conversionBuffer = new byte[READ_BUFFER_SIZE > conversionBufferEnd ? READ_BUFFER_SIZE : conversionBufferEnd];
			}
			
			// The byte converter is still in an undefined state
			//	So transfer the rest of the available bytes post conversion
			//	to the conversion buffer.
			System.arraycopy(converterInput, sumLength - conversionBufferEnd, conversionBuffer, 0, conversionBufferEnd);

		}
	}
	
	/**
	 * input is already in conversionBuffer
	 */
	public void reduceConversionBufferAndParse()
	{
		int sumLength = conversionBufferEnd;
		
		maxFilledPosition = byteToCharConverter.convert( conversionBuffer, 0, sumLength - 1, buffer, 0, buffer.length - 1);

		readPosition = 0;		
		conversionBufferEnd = byteToCharConverter.getRemainingByteCount();
		
		if (conversionBufferEnd > 0)
		{
			// The byte converter is still in an undefined state
			//	So transfer the rest of the available bytes post conversion
			//	to the conversion buffer.
			System.arraycopy(
				conversionBuffer, sumLength - conversionBufferEnd, 
				conversionBuffer, 0, conversionBufferEnd);
		}
			
		parse();
	}

	/**
	 * Flushes any bytes still being converted, then checks that the root element was closed.
	 */
	public void setFinished()
	{
		if (conversionBufferEnd > 0)
		{
			reduceConversionBufferAndParse();
		}
		
		if (hierarchyLevel > 0)
		{
			throw new JCO.Exception(130, "JCO_ERROR_XML_PARSER", "XRFC document incomplete for parameter " + parameterName + " (" + rootRecord.getName() + "). Check jrfc protocol traces.");
		}
	}
}
