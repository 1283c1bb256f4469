/*
 * TextTable keeps rows of cell objects in a list and renders them as a text grid drawn with '+',
 * '-' and '|' characters. Every row change passes through a row cache that counts how many list
 * slots hold the same array and swaps String cells for shared equal instances. Each change then
 * widens the per-column widths using each cell's renderer width. Widths are kept incrementally
 * while correctColumnSizes is true; removing a possibly widest cell, or changing a renderer while
 * rows exist, clears the flag, and the next getColumnSize call rebuilds every width from headers
 * and rows. toAppendable prints the top border, header row, separator, data rows (a null row
 * prints a separator) and the bottom border, and the List methods delegate to the row methods.
 */
package com.sap.engine.lib.text;

import com.sap.engine.lib.text.table.DefaultRenderer;
import com.sap.engine.lib.text.table.Renderer;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class TextTable extends AbstractList<Object[]> {
	
	private static final char H_LINE = '-';
	private static final char V_LINE = '|';
	private static final char X_LINE = '+';
	private static final char BLANK = ' ';
	
	private static final String EMPTY_EOL = "";
	/**
	 * The platform line separator, captured by letting a PrintWriter print an empty line into a
	 * StringWriter.
	 */
	private static final String DEFAULT_EOL = initDefaultEol();
	
	private static final Renderer DEFAULT_RENDERER = new DefaultRenderer();

	private static final int[] EMPTY_INT_ARRAY = new int[]{};
	private static final Renderer[] EMPTY_RENDERER_ARRAY = new Renderer[]{};

	/**
	 * After the static block, entry k holds k+1 pad characters, so any pad of up to 20 characters
	 * takes a single append.
	 */
	private static final String[] BLANK_PADS = new String[20];
	private static final String[] H_LINE_PADS = new String[20];
	
	static {
		populatePadStrings(BLANK_PADS, BLANK);
		populatePadStrings(H_LINE_PADS, H_LINE);
	}
	
	/**
	 * Auxiliary padding function. Appends reused strings
	 */
	public static void padBlanks(final Appendable out, int count) throws IOException {
		pad(out, count, BLANK);
	}

	/**
	 * Auxiliary padding function. Appends reused strings, if it can
	 * 
	 * @see #padBlanks(Appendable,int)
	 */
	public static void pad(final Appendable out, int count, char ch) throws IOException {
		// A count of zero or less appends nothing; blanks and dashes use the cached strings, and
		// any other character is appended one at a time.
		if (count > 0) {
			if (ch == BLANK)
				pad(out, count, BLANK_PADS);
			else if(ch == H_LINE)
				pad(out, count, H_LINE_PADS);
			else {
				for(int i=0;i<count;i++)
					out.append(ch);
			}
		}
	}

	private String[] headers = null;
	private List<Object[]> lines = new ArrayList<Object[]>();
	/**
	 * Natural width of each column, the larger of the header width and the widest cell; its length
	 * is the column count.
	 */
	private int[] columnSizes = EMPTY_INT_ARRAY;
	/**
	 * When false, columnSizes may be stale and is rebuilt on the next getColumnSize call; the
	 * incremental adjust methods do nothing while it is false.
	 */
	private boolean correctColumnSizes = true;
	/**
	 * Wrap width per column, where 0 means no wrap; it can be shorter or longer than columnSizes.
	 */
	private int[] columnWrapSizes = EMPTY_INT_ARRAY;
	/**
	 * A null entry falls back to defaultRenderer in getRenderer.
	 */
	private Renderer[] renderers = EMPTY_RENDERER_ARRAY;
	private Renderer defaultRenderer = DEFAULT_RENDERER;
	
	private boolean printTopAndBottomBorder = true;
	private boolean printLeftAndRightBorder = true;
	private boolean printSeparatorAfterHeaders = true;
	private boolean padValuesWithBlanks = true;

	private String eol = DEFAULT_EOL;

	/**
	 * Maps a String cell to a weak reference to its shared instance, so equal strings in different
	 * rows share one object while any row still refers to it.
	 */
	private final Map<Object, WeakReference<Object>> commonValuesWeakRef = new WeakHashMap<Object, WeakReference<Object>>();
	private final Map<Object, Object[]> commonRows = new HashMap<Object, Object[]>(); // Careful! Comparison is done by identity

	public TextTable(String... headers) {
		setHeaders(headers);
	}

	public boolean isPrintTopAndBottomBorder() {
		return printTopAndBottomBorder;
	}

	public void setPrintTopAndBottomBorder(boolean printTopAndBottomBorder) {
		this.printTopAndBottomBorder = printTopAndBottomBorder;
	}

	public boolean isPrintLeftAndRightBorder() {
		return printLeftAndRightBorder;
	}

	public void setPrintLeftAndRightBorder(boolean printLeftAndRightBorder) {
		this.printLeftAndRightBorder = printLeftAndRightBorder;
	}

	public boolean isPrintSeparatorAfterHeaders() {
		return printSeparatorAfterHeaders;
	}

	public void setPrintSeparatorAfterHeaders(boolean printSeparatorAfterHeaders) {
		this.printSeparatorAfterHeaders = printSeparatorAfterHeaders;
	}

	public boolean isPadValuesWithBlanks() {
		return padValuesWithBlanks;
	}

	public void setPadValuesWithBlanks(boolean padValuesWithBlanks) {
		this.padValuesWithBlanks = padValuesWithBlanks;
	}

	public int getColumnCount() {
		// Reading a size first forces a pending rebuild, which can change the length of
		// columnSizes.
		if(!correctColumnSizes) {
			// Make sure all columns will be recalculated if needed
			getColumnSize(0);
		}
		return columnSizes.length;
	}
	
	public int getColumnSize(int columnIndex) {
		// The flag is set to true before rebuilding because both adjust methods return early while
		// it is false; the widths are rebuilt from an empty array, headers first, then every row.
		if(!correctColumnSizes) {
			columnSizes = EMPTY_INT_ARRAY;
			correctColumnSizes = true;
			adjustColumnSizesForHeaders();
			for(Object[] objs : lines) {
				adjustColumnSizes(objs);
			}
		}
		// Checked against the rebuilt array, so an index beyond the current columns is answered
		// with 0.
		if (columnIndex < 0 || columnIndex >= columnSizes.length)
			return 0;
		// A wrap width only counts when it is positive and smaller than the natural width, e.g.
		// natural 12 with wrap 5 gives 5, while wrap 20 gives 12.
		if (columnWrapSizes.length > columnIndex && columnWrapSizes[columnIndex] > 0
				&& columnWrapSizes[columnIndex] < columnSizes[columnIndex]) {
			return columnWrapSizes[columnIndex];
		}
		return columnSizes[columnIndex];
	}

	public void setColumnWrap(int columnIndex, int width) {
		// A negative index is ignored and a negative width becomes 0, which turns wrapping off;
		// the array grows to index+1 with new slots at 0.
		if (columnIndex < 0)
			return;
		if (width < 0)
			width = 0;
		if (columnIndex >= columnWrapSizes.length) {
			int[] oldColumnWrapSizes = columnWrapSizes;
			columnWrapSizes = new int[columnIndex + 1];
			System.arraycopy(oldColumnWrapSizes, 0, columnWrapSizes, 0, oldColumnWrapSizes.length);
		}
		columnWrapSizes[columnIndex] = width;
	}

	public void setHeaders(String... headers) {
		// An empty array is treated like null, so no header row is printed.
		if (headers != null && headers.length == 0)
			headers = null;
		this.headers = headers;
		adjustColumnSizesForHeaders();
	}

	public void setHeader(int columnIndex, String header) {
		// Missing header slots are filled with null, and the width and renderer arrays are grown
		// before the new header is measured.
		ensureHeadersCount(columnIndex + 1);
		ensureColumnCount(columnIndex + 1);
		headers[columnIndex] = header;
		adjustColumnSizesForHeaders();
	}

	public void setEol(String eol) {
		// A null line end becomes the empty string, which puts all output on one line.
		this.eol = (eol == null) ? EMPTY_EOL : eol;
	}

	public String getColumnHeader(int columnIndex) {
		if (headers == null || columnIndex < 0 || columnIndex >= headers.length)
			return null;
		return headers[columnIndex];
	}

	public String[] getColumnHeaders() {
		if (headers == null)
			return null;
		// A copy is returned so that changes made by the caller do not reach the table's headers.
		String[] res = new String[headers.length];
		System.arraycopy(headers, 0, res, 0, headers.length);
		return res;
	}

	public void setDefaultRenderer(Renderer renderer) {
		if (renderer == null)
			renderer = DEFAULT_RENDERER;
		// Widths measured with another renderer may be wrong, so the flag is cleared when the
		// renderer differs and rows exist; once false it stays false until the next rebuild.
		this.correctColumnSizes = correctColumnSizes && (renderer.equals(defaultRenderer) || lines.isEmpty());
		this.defaultRenderer = renderer;
	}
	
	public void setRenderer(int columnIndex, Renderer r) {
		// The arrays are grown first so that the slot exists; a negative index throws
		// ArrayIndexOutOfBoundsException at the array access.
		ensureColumnCount(columnIndex + 1);
		this.correctColumnSizes = correctColumnSizes && ((r == null ? renderers[columnIndex] == null : r.equals(renderers[columnIndex])) || lines.isEmpty());
		this.renderers[columnIndex] = r;
	}
	
	public Renderer getRenderer(int columnIndex) {
		if (columnIndex < 0 || columnIndex >= renderers.length)
			return null;
		Renderer r = renderers[columnIndex];
		return r != null ? r : defaultRenderer;
	}
	
	public Object[] getRow(int rowIndex) {
		if (rowIndex < 0 || rowIndex >= lines.size())
			return null;
		return lines.get(rowIndex);
	}
	
	public void addRow(Object ... values) {
		insertRow(lines.size(), values);
	}
	
	public void addAllRows(Collection<?> values) {
		insertAllRows(lines.size(), values);
	}
	
	public void insertRow(int rowIndex, Object ... values) {
		
		// If the same array object is already in the table, the stored array is reused and its
		// count is raised, so the one array may fill several slots.
		values = cacheAddRow(values);
		
		try {
			lines.add(rowIndex, values);
		}
		catch (IndexOutOfBoundsException e) {
			// Undoes the count taken above, so a failed insert leaves the cache as it was.
			cacheRemoveRow(values);
			throw e;
		}

		adjustColumnSizes(values);
	}
	
	public void insertAllRows(int rowIndex, Collection<?> values) {
		// All the elements of the collection become the cells of one single row, not separate
		// rows.
		insertRow(rowIndex, values.toArray());
	}
	
	public Object[] replaceRow(int rowIndex, Object ... values) {

		// As in insertRow, the cache count is undone if the index is invalid; the replaced row
		// releases its cache entry.
		values = cacheAddRow(values);
		
		Object[] oldValue;
		try {
			oldValue = lines.set(rowIndex, values);
		}
		catch (IndexOutOfBoundsException e) {
			cacheRemoveRow(values);
			throw e;
		}
		// The old row releases its cache count only after the set has succeeded.
		cacheRemoveRow(oldValue);

		// Only widening is done here; the cells of the replaced row are not measured.
		adjustColumnSizes(values);
		
		return oldValue;
	}
	
	public Object[] removeRow(int rowIndex) {

		// An invalid index throws here, before the cache is touched.
		Object[] removedRow = lines.remove(rowIndex);
		cacheRemoveRow(removedRow);

		// A null row is a separator and never set any width.
		if (removedRow == null) {
			return removedRow;
		}
		
		for (int i = 0; i < removedRow.length; i++) {
			// A cell as wide as the stored width may have been the widest, so the width can only
			// be found by rescanning, e.g. a stored width of 8 and a removed cell of width 8 clear
			// the flag.
			if(getRenderer(i).getWidthOf(removedRow[i]) >= columnSizes[i]) {
			// Even one is enough to force a complete recalculation
				correctColumnSizes = false;
				return removedRow;
			}
		}
		
		return removedRow;
	}
	
	public int getRowCount() {
		return lines.size();
	}

	@Override
	public int size() {
		return getRowCount();
	}

	@Override
	public Object[] get(int rowIndex) {
		return getRow(rowIndex);
	}

	@Override
	public Object[] set(int rowIndex, Object[] values) {
		return replaceRow(rowIndex, values);
	}

	@Override
	public void add(int rowIndex, Object[] values) {
		insertRow(rowIndex, values);
	}

	@Override
	public Object[] remove(int rowIndex) {
		return removeRow(rowIndex);
	}

	@Override
	public void clear() {
		lines.clear();
		cacheRemoveAllRows();
		// With the flag false, adjustColumnSizesForHeaders only sizes the arrays, and the next
		// width read rebuilds the widths from the headers alone.
		columnSizes = EMPTY_INT_ARRAY;
		correctColumnSizes = false;
		adjustColumnSizesForHeaders();
	}

	@Override
	public String toString() {
		int tableWidth = getTableWidth();
		// The capacity is a width-times-rows estimate; a StringBuilder append does not fail, so
		// the checked IOException is only rethrown unchecked.
		StringBuilder buf = new StringBuilder(tableWidth * lines.size());
		try {
			toAppendable(buf);
		}
		catch (IOException e) {
			throw new RuntimeException(e);
		}
		return buf.toString();
	}


	public void toAppendable(Appendable out) throws IOException {
		if (printTopAndBottomBorder) {
			printHorizontalSeparator(out);
		}
		if (headers != null) {
			// The header row is rendered with the default renderer for every column, whatever the
			// per-column renderers are.
			printRow(out, headers, defaultRenderer);
			if (printSeparatorAfterHeaders) {
				printHorizontalSeparator(out);
			}
		}
		for (Object[] values : lines) {
			if(values == null) {
				printHorizontalSeparator(out);
			}
			else {
				printRow(out, values);
			}
		}
		if (printTopAndBottomBorder) {
			printHorizontalSeparator(out);
		}
	}
	
	public void sort(int columnIndex, Comparator<Object> comparator) {
		if (comparator == null)
			throw new IllegalArgumentException("Comparator is null");
		// An out-of-range column leaves the order unchanged; Collections.sort is stable, so rows
		// with equal keys keep their relative order.
		if (columnIndex < 0 || columnIndex >= getColumnCount())
			return;
		Collections.sort(lines, new LineComparator(columnIndex, comparator));
	}
	
	public void sortAsString(int columnIndex, boolean ascending, boolean ignoreCase) {
		sort(columnIndex, new StringComparator(ascending, ignoreCase));
	}

	public void sortAsNumber(int columnIndex, boolean ascending) {
		sort(columnIndex, new DecimalComparator(ascending));
	}


	private static String initDefaultEol() {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		pw.println();
		return sw.toString();
	}

	private static boolean isCacheable(Object o) {
		return o instanceof String;
	}

	// Appends the longest precomputed pads until count is reached
	private static void pad(final Appendable out, int count, String[] padArray) throws IOException {
		int arrLen = padArray.length;
		while(count > 0) {
			String padString;
			int padLen;
			if(count < arrLen) {
				padLen = count;
				padString = padArray[count-1];
			}
			else {
				padLen = arrLen;
				padString = padArray[arrLen-1];
			}
			out.append(padString);
			count -=padLen;
		}
	}

	/**
	 * The full-length string is built once and each shorter pad is a prefix of it.
	 */
	private static void populatePadStrings(String[] padArray, char padChar) {
		int padsLength = padArray.length;
		
		char[] charr = new char[padsLength];
		for (int i = 0; i < charr.length; i++) {
			charr[i] = padChar;
		}
		
		String largestPad = new String(charr);

		while(padsLength > 0) {
			padArray[padsLength-1] = largestPad.substring(0, padsLength);
			--padsLength;
		}
	}

	private void ensureHeadersCount(int count) {
		if(headers == null || count > headers.length) {
			String[] oldHeaders = headers;
			headers = new String[count];
			if(oldHeaders != null) {
				System.arraycopy(oldHeaders, 0, headers, 0, oldHeaders.length);
			}
		}
	}

	/**
	 * New width slots start at 0 and new renderer slots at null, which means the default renderer.
	 */
	private void ensureColumnCount(int count) {
		if (count > columnSizes.length) {
			int[] oldColumnSizes = columnSizes;
			columnSizes = new int[count];
			if (oldColumnSizes.length > 0) {
				System.arraycopy(oldColumnSizes, 0, columnSizes, 0, oldColumnSizes.length);
			}
		}
		if (count > renderers.length) {
			Renderer[] oldRenderers = renderers;
			renderers = new Renderer[count];
			if (oldRenderers.length > 0) {
				System.arraycopy(oldRenderers, 0, renderers, 0, oldRenderers.length);
			}
		}
	}
	
	/**
	 * The arrays are grown even while the flag is false so that later indexing works; each header
	 * column then gets the larger of its header width and its widest cell, e.g. header width 4 and
	 * widest cell 7 give 7.
	 */
	private void adjustColumnSizesForHeaders() {
		if(headers == null)
			return;
		ensureColumnCount(headers.length);
		if(!correctColumnSizes)
			return;
		for (int i = 0; i < headers.length; i++) {
			String header = headers[i];
			int headerSize = defaultRenderer.getWidthOf(header);
			int maxColumnSize = getMaxColumnSize(i);
			columnSizes[i] = (headerSize > maxColumnSize) ? headerSize : maxColumnSize;
		}
	}

	private int getMaxColumnSize(int i) {
		int maxColumnSize = 0;
		if (i < 0)
			return maxColumnSize;
		for (Object[] line : lines) {
			// Separator lines and short rows have no cell in this column and are skipped.
			if (line == null || line.length - 1 < i)
				continue;
			// This uses the column's own renderer, as adjustColumnSizes does.
			int cellSize = getRenderer(i).getWidthOf(line[i]);
			if (maxColumnSize < cellSize) {
				maxColumnSize = cellSize;
			}
		}
		return maxColumnSize;
	}
	
	/**
	 * Only widens widths, and only while they are known to be correct.
	 */
	private void adjustColumnSizes(Object[] row) {
		if(row == null)
			return;
		ensureColumnCount(row.length);
		if (!correctColumnSizes)
			return;
		for (int i = 0; i < row.length; i++) {
			Object value = row[i];
			int columnSize = getRenderer(i).getWidthOf(value);
			if (columnSizes[i] < columnSize) {
				columnSizes[i] = columnSize;
			}
		}
	}

	/**
	 * Each column gets its shown width plus 2 when padded, and columns are joined by '+', e.g.
	 * widths 3 and 5 with padding and borders give "+-----+-------+".
	 */
	private void printHorizontalSeparator(Appendable out) throws IOException {
		if (printLeftAndRightBorder) {
			out.append(X_LINE);
		}
		for (int i = 0; i < columnSizes.length; i++) {
			if (i > 0)
				out.append(X_LINE);
			int columnSize = getColumnSize(i);
			if (padValuesWithBlanks) {
				columnSize += 2;
			}
			pad(out, columnSize, H_LINE);
		}
		if (printLeftAndRightBorder) {
			out.append(X_LINE);
		}
		out.append(eol);
	}

	private void printRow(Appendable out, Object[] values) throws IOException {
		printRow(out, values, null);
	}

	// Prints one row; a wrapped cell continues on the next line
	private void printRow(Appendable out, Object[] values, Renderer rowRenderer) throws IOException {
		// The inner width without the outer borders; it is only used for the trailing blanks after
		// a wrapped cell.
		int rowWidth = getTableWidth();
		
		if (printLeftAndRightBorder) {
			rowWidth -= 2;
		}
		
		int pos = 0;
		
		if (printLeftAndRightBorder) {
			out.append(V_LINE);
			pos++;
		}
		
		for (int columnIndex = 0; columnIndex < columnSizes.length; columnIndex++) {
			if (columnIndex > 0) {
				out.append(V_LINE);
				pos++;
			}
			int columnWidth = getColumnSize(columnIndex);
			if (padValuesWithBlanks) {
				out.append(BLANK);
				pos++;
			}
			Object value;
			if (values == null || columnIndex >= values.length) {
				value = null;
			}
			else {
				value = values[columnIndex];
			}
			// A row renderer is passed only for the header row; data rows use each column's own
			// renderer.
			Renderer r = (rowRenderer != null) ? rowRenderer : getRenderer(columnIndex);
			int valueWidth = r.getWidthOf(value);
			// A cell wraps only when its column has a positive wrap width and the value is wider
			// than that width.
			boolean wrap = columnWrapSizes.length > columnIndex && columnWrapSizes[columnIndex] > 0
					&& columnWrapSizes[columnIndex] < valueWidth;
			if (wrap) {
				r.render(out, values, columnIndex, columnWrapSizes[columnIndex]);
				// Fills the rest of this line with blanks, at least one when padding is on, and
				// then closes the border.
				int rt = rowWidth - ((pos + valueWidth) + 1);
				if (rt <= 0 && padValuesWithBlanks) {
					rt = 1;
				}
				pad(out, rt, BLANK);
				pos += columnWrapSizes[columnIndex];
				if (printLeftAndRightBorder) {
					out.append(V_LINE);
				}
				out.append(eol);
				if (printLeftAndRightBorder) {
					out.append(V_LINE);
				}
				// The row continues on a new line; pos-1 blanks after the reopened border bring
				// the next cell to the offset it would have had, because the column's shown width
				// equals its wrap width here.
				pad(out, pos - 1, BLANK);
			}
			else {
				r.render(out, values, columnIndex, columnWidth);
				pos += columnWidth;
			}
			if (padValuesWithBlanks) {
				out.append(BLANK);
				pos++;
			}
		}
		if (printLeftAndRightBorder) {
			out.append(V_LINE);
		}
		out.append(eol);
	}
	
	/**
	 * E.g. two columns of width 3 and 5 with borders and padding give 2 + 8 + 4 + 3 = 17.
	 */
	private int getTableWidth() {
		int tableWidth = 0;
		if (printLeftAndRightBorder) {
			tableWidth += 2;
		}
		for (int columnIndex = 0; columnIndex < columnSizes.length; columnIndex++) {
			tableWidth += getColumnSize(columnIndex);
		}
		if (padValuesWithBlanks) {
			tableWidth += 2 * columnSizes.length;
		}
		tableWidth += columnSizes.length + 1;
		return tableWidth;
	}
	
	private Object cacheAddValue(Object o) {
		// Cells that are not Strings are stored as they are.
		if (!isCacheable(o))
			return o;
		
		WeakReference<Object> cacheEntry = commonValuesWeakRef.get(o);
		if (cacheEntry != null) {
			Object cachedObject = cacheEntry.get();
			if(cachedObject != null) {
				// Reuse the shared instance of an equal value
				return cachedObject;
			}
		}
		
		// A new String copy becomes the weak key and the shared instance, and it stays mapped
		// while a row holds it.
		if (o instanceof String) {
			o = new String((String) o);
		}
		cacheEntry = new WeakReference<Object>(o);
		commonValuesWeakRef.put(o, cacheEntry);
		
		return o;
	}
	
	private void cacheRemoveAllValues() {
		commonValuesWeakRef.clear();
	}

	// Entry layout: [0] the row, [1] its reference count
	private Object[] cacheAddRow(Object[] row) {
		// Separator rows are not counted.
		if(row == null) {
			return null;
		}
		
		Object[] cacheEntry = commonRows.get(row);
		// A new array is registered with a count of 1, and its cells are replaced in place inside
		// the caller's array.
		if(cacheEntry == null) {
			cacheEntry = new Object[2];
			cacheEntry[0] = row;
			cacheEntry[1] = new AtomicLong(1L);
			commonRows.put(row, cacheEntry);
			
			// Replace the row's values with their shared instances
			for (int i = 0; i < row.length; i++) {
				row[i] = cacheAddValue(row[i]);
			}
			return row;
		}
		else {
			((AtomicLong) cacheEntry[1]).incrementAndGet();
			return (Object[]) cacheEntry[0];
		}
	}
	

	private void cacheRemoveRow(Object[] row) {
		if(row == null) {
			return;
		}

		Object[] cacheEntry = commonRows.get(row);
		// When the count reaches zero, the array is forgotten by the cache.
		if(((AtomicLong) cacheEntry[1]).decrementAndGet() == 0) {
			commonRows.remove(row);
		}
	}
	
	private void cacheRemoveAllRows() {
		cacheRemoveAllValues();
		commonRows.clear();
	}
	
	/**
	 * Orders rows by the cell in one column; null rows and rows too short for that column pass
	 * null to the wrapped comparator, so that comparator must accept nulls.
	 */
	private static class LineComparator implements Comparator<Object[]> {
		private final int columnIndex;
		private final Comparator<Object> comp;
		
		LineComparator(int columnIndex, Comparator<Object> comp) {
			this.columnIndex = columnIndex;
			if (comp == null) {
				throw new IllegalArgumentException("Comparator is null");
			}
			this.comp = comp;
		}

		public int compare(Object[] o1, Object[] o2) {
			Object firstValue = null;
			if(o1 != null && o1.length > columnIndex) {
				firstValue = o1[columnIndex];
			}
			Object secondValue = null;
			if(o2 != null && o2.length > columnIndex) {
				secondValue = o2[columnIndex];
			}
			return comp.compare(firstValue, secondValue);
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || getClass() != obj.getClass()) {
				return false;
			}

			LineComparator that = (LineComparator) obj;

			// Equality and hashCode both use the column index and the wrapped comparator, so the
			// two stay consistent.
			return columnIndex == that.columnIndex && comp.equals(that.comp);

		}

		@Override
		public int hashCode() {
			int result = columnIndex;
			result = 31 * result + comp.hashCode();
			return result;
		}
	}
}
