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

/**
 * TextTable is a simple table which can be "rendered" as a text. The returned
 * text consists of text rows and separators for formatting. Each kind of
 * separator might be optionally printed.<br>
 * <br>
 * Printing of a separators BEFORE start of the table and AFTER its end can be
 * controlled with flag <code>{@link #printTopAndBottomBorder}</code><br>
 * <br>
 * Printing of a separators AFTER the last header line can be controlled with
 * flag <code>{@link #printSeparatorAfterHeaders}</code><br>
 * <br>
 * The {@link #addRow(Object...)} can be used for adding whole line-strings as
 * well as separators. Separators are basically {@code null}s and can be freely
 * inserted at any position using {@link #addRow(int, Object...)}.<br>
 * <br>
 * Column header names can be set with {@link #setHeaders(String...)} at
 * initialization or any time later.<br>
 * <br>
 * In the {@link #toString()} the table is rendered in memory. The table can
 * also be written into an output supplied from outside using
 * {@link #toAppendable(Appendable)}.<br>
 * 
 * 
 * @see Renderer
 * 
 */
public class TextTable extends AbstractList<Object[]> {
    /**
     * Selects the cache of common values with values as WeakReferences.
     */
    private static final boolean USE_WEAK_COMMON_VALUES_CACHE = true;

    private static final char H_LINE = '-';
    private static final char V_LINE = '|';
    private static final char X_LINE = '+';
    private static final char BLANK = ' ';

    private static final String EMPTY_EOL = "";
    private static final Renderer DEFAULT_RENDERER = new DefaultRenderer();
    private static final int[] EMPTY_INT_ARRAY = new int[0];
    private static final Renderer[] EMPTY_RENDERER_ARRAY = new Renderer[0];

    private static final String[] BLANK_PADS = new String[20];
    private static final String[] H_LINE_PADS = new String[20];

    static {
        populatePadStrings(BLANK_PADS, BLANK);
        populatePadStrings(H_LINE_PADS, H_LINE);
    }

    /**
     * Shorthand for padding with blanks; a count of zero or less appends nothing.
     */
    public static void padBlanks(final Appendable out, final int count) throws IOException {
        pad(out, count, BLANK);
    }

    /**
     * Blanks and dashes are written from the precomputed pad strings so that long runs become a
     * few appends. Any other character is appended one at a time. A count of zero or less writes
     * nothing.
     */
    public static void pad(final Appendable out, final int count, final char ch) throws IOException {
        if (count > 0) {
            if (ch == BLANK)
                pad(out, count, BLANK_PADS);
            else if (ch == H_LINE)
                pad(out, count, H_LINE_PADS);
            else {
                for (int i = 0; i < count; i++) {
                    out.append(ch);
                }
            }
        }
    }

    /**
     * Appends count characters in chunks no longer than the pad array. Slot k of the array holds a
     * string of k + 1 characters. With 20 slots and a count of 45, this appends 20, then 20, then
     * 5 characters. The caller guarantees count > 0, but the loop would also just exit for zero.
     */
    private static void pad(final Appendable out, final int count, final String[] padArray) throws IOException {
        final int arrLen = padArray.length;
        int padLen;
        int i = count;
        while (i > 0) {
            String padString;
            // When exactly arrLen characters remain, the else branch takes the full-length string,
            // and the loop ends after that append.
            if (i < arrLen) {
                padLen = i;
                padString = padArray[i - 1];
            } else {
                padLen = arrLen;
                padString = padArray[arrLen - 1];
            }
            out.append(padString);
            i -= padLen;
        }
    }

    /**
     * Fills slot k with k + 1 copies of padChar, so slot 0 is one character and the last slot is
     * padArray.length characters. All entries are substrings of one full-length string.
     */
    private static void populatePadStrings(final String[] padArray, final char padChar) {
        int padsLength = padArray.length;
        final char[] charr = new char[padsLength];
        for (int i = 0; i < charr.length; i++) {
            charr[i] = padChar;
        }
        final String largestPad = new String(charr);
        while (padsLength > 0) {
            padArray[padsLength - 1] = largestPad.substring(0, padsLength);
            padsLength--;
        }
    }

    // ////////////////////////////////////////////////////////////
    // TextTable fields
    // Internal data array representing the whole table.
    private String[] headers = null;
    /**
     * A null element is a separator row, not a data row. Non-null elements are the arrays returned
     * by cacheAddRow, which may be shared by several positions.
     */
    private List<Object[]> lines = new ArrayList<Object[]>();

    // Field to store the current size of each column as well as
    // corresponding compose Renderers each of which is responsible for
    // rendering the values of a column.
    private int[] columnSizes = EMPTY_INT_ARRAY;
    /**
     * When this is true, columnSizes may be larger than the current content needs. Incremental
     * growth in adjustColumnSizes is then paused, and the next getColumnSize call rebuilds all
     * widths from the headers and every line.
     */
    private boolean incorrectColumnSizes = false;
    /**
     * A zero or missing entry means the column is not wrapped. Entries are only read as limits and
     * never widen a column.
     */
    private int[] columnWrapSizes = EMPTY_INT_ARRAY;
    private Renderer[] renderers = EMPTY_RENDERER_ARRAY;
    private Renderer defaultRenderer;

    // Flags to control the internal logic to format the table.
    private boolean printTopAndBottomBorder = true;
    private boolean printLeftAndRightBorder = true;
    private boolean printSeparatorAfterHeaders = true;
    private boolean padValuesWithBlanks = true;

    private String eol; // end-of-line

    /**
     * Only one of the two value caches is created, depending on USE_WEAK_COMMON_VALUES_CACHE. The
     * other stays null, so every cache helper must branch on the same flag.
     */
    private final Map<Object, WeakReference<Object>> commonValuesWeakRef;
    private final Map<Object, Object[]> commonValuesHardRef;
    /**
     * Keyed by the row array itself. Arrays inherit identity-based equals and hashCode, so only
     * the very same array instance is found again, never an array with equal contents. The value
     * holds the row in slot 0 and an AtomicLong reference count in slot 1.
     */
    private final Map<Object, Object[]> commonRows = new HashMap<Object, Object[]>();

    /**
     * Constructor of a table without column headers.
     * 
     * @see #setHeaders(String...)
     */
    public TextTable() {
        this((String[]) null);
    }

    /**
     * Constructor with initializing column headers. For correct handling of
     * values in the columns optional custom column renderers must be set prior
     * to adding any line.
     * 
     * @param headers
     *            headers of columns
     * @see #setHeaders(String...)
     */
    public TextTable(final String... headers) {
        // The flag is a compile-time constant, so the branch is fixed at build time. Both map
        // fields are final and must be assigned on every path.
        if (USE_WEAK_COMMON_VALUES_CACHE) {
            commonValuesWeakRef = new WeakHashMap<Object, WeakReference<Object>>();
            commonValuesHardRef = null;
        } else {
            commonValuesHardRef = new HashMap<Object, Object[]>();
            commonValuesWeakRef = null;
        }
        // The eol and the default renderer must be set before setHeaders, because measuring the
        // headers calls defaultRenderer.getWidthOf.
        setDefaultEol();
        defaultRenderer = DEFAULT_RENDERER;
        setHeaders(headers);
    }

    /**
     * Should the separator lines (of '+' and '-' characters) be printed at the
     * very beginning and very end of the table
     * 
     * @return should a separator lines be printed at the very top and bottom of
     *         the table
     */
    public boolean isPrintTopAndBottomBorder() {
        return printTopAndBottomBorder;
    }

    /**
     * Configure if the separator lines should be printed at the very top and
     * bottom of the table
     * 
     * @param printTopAndBottomBorder
     *            set if the separator lines should be printed at the very top
     *            and bottom of the table
     */
    public void setPrintTopAndBottomBorder(final boolean printTopAndBottomBorder) {
        this.printTopAndBottomBorder = printTopAndBottomBorder;
    }

    /**
     * Should the vertical lines ('+' and '|' characters) be printed at the very
     * left and very right ends of the table
     * 
     * @return should the vertical lines be printed at very left and very right
     *         ends of the table
     */
    public boolean isPrintLeftAndRightBorder() {
        return printLeftAndRightBorder;
    }

    /**
     * Configure if the vertical lines should be printed at the very left and
     * very right ends of the table
     * 
     * @param printLeftAndRightBorder
     *            set, if the vertical lines should be printed at the very left
     *            and very right ends of the table
     */
    public void setPrintLeftAndRightBorder(final boolean printLeftAndRightBorder) {
        this.printLeftAndRightBorder = printLeftAndRightBorder;
    }

    /**
     * Should the separator lines be printed after the header lines
     * 
     * @return should the separator lines be printed after the header lines
     */
    public boolean isPrintSeparatorAfterHeaders() {
        return printSeparatorAfterHeaders;
    }

    /**
     * Configure if the separator lines should be printed after header lines
     * 
     * @param printSeparatorAfterHeaders
     *            set, if the separator lines should be printed after header
     *            lines
     */
    public void setPrintSeparatorAfterHeaders(final boolean printSeparatorAfterHeaders) {
        this.printSeparatorAfterHeaders = printSeparatorAfterHeaders;
    }

    /**
     * Should the text values be padded with blanks
     * 
     * @return should the text values be padded with blanks
     */
    public boolean isPadValuesWithBlanks() {
        return padValuesWithBlanks;
    }

    /**
     * Configure if the text values should be padded with blanks
     * 
     * @param padValuesWithBlanks
     *            set, if the text values should be padded with blanks
     */
    public void setPadValuesWithBlanks(final boolean padValuesWithBlanks) {
        this.padValuesWithBlanks = padValuesWithBlanks;
    }

    /**
     * Determine the number of columns of the table, i.e. the maximal number of
     * columns of the headers and of any row added so far.
     * 
     * @return the number of columns of the table
     */
    public int getColumnCount() {
        return columnSizes.length;
    }

    /**
     * The method is used to get the measured column size. This method is
     * applicable after adding some lines (rows) to the table. Otherwise the
     * returned value is hypothetical and approximate and might be changed by
     * setting headers and custom renderer.
     * 
     * @param columnIndex
     *            the index of the column in the table the column size of which
     *            should be returned
     * @return the table column width for the specified column. If the index is
     *         out of range {@code 0} is returned.
     */
    public int getColumnSize(final int columnIndex) {
        // Lazy rebuild: widths are reset and measured again from scratch. Headers are measured
        // first with the default renderer, then every line with its column renderer. The flag is
        // cleared before measuring, because adjustColumnSizes skips all work while it is set.
        if (incorrectColumnSizes) {
            columnSizes = EMPTY_INT_ARRAY;
            incorrectColumnSizes = false;
            adjustColumnSizesForHeaders();
            for (final Object[] line : lines) {
                adjustColumnSizes(line);
            }
        }
        // An index outside the rebuilt column count returns 0.
        if (columnIndex < 0 || columnIndex >= columnSizes.length)
            return 0;
        // A positive wrap width narrower than the measured width wins. For example, a wrap of 10
        // on a column measured at 25 reports 10, while a wrap of 30 leaves it at 25.
        if (columnWrapSizes.length > columnIndex && columnWrapSizes[columnIndex] > 0
                && columnWrapSizes[columnIndex] < columnSizes[columnIndex]) {
            return columnWrapSizes[columnIndex];
        }
        return columnSizes[columnIndex];
    }

    /**
     * Configures the wrap width of a column. When a cell value exceeds the
     * width, the value is wrapped on the table, so that only text within the
     * column size is displayed.
     * 
     * @param columnIndex
     *            the index of the column for which to set the wrap size
     * @param width
     *            the maximal number of characters to be displayed in the
     *            column. If this value exceeds the actual column size, it has
     *            no effect (negative values are interpreted as zero and switch
     *            off wrapping).
     */
    public void setColumnWrap(final int columnIndex, int width) {
        if (columnIndex < 0)
            return;
        // Negative widths are stored as 0, which disables wrapping for the column.
        if (width < 0) {
            width = 0;
        }
        // The array grows to cover the index and never shrinks. Entries for columns in between
        // stay 0, which means no wrap.
        if (columnIndex >= columnWrapSizes.length) {
            final int[] oldColumnWrapSizes = columnWrapSizes;
            columnWrapSizes = new int[columnIndex + 1];
            System.arraycopy(oldColumnWrapSizes, 0, columnWrapSizes, 0, oldColumnWrapSizes.length);
        }
        columnWrapSizes[columnIndex] = width;
    }

    /**
     * Set headers of the table to new values.
     *
     * @param headers
     *            set new column headers for the table
     */
    public void setHeaders(final String... headers) {
        // The array is kept as passed, not copied, and null is allowed. Column widths only grow to
        // fit the new headers. Wider values measured for older headers are kept until a rebuild.
        this.headers = headers;
        adjustColumnSizesForHeaders();
    }

    /**
     * Set the single column header for column index
     *
     * @param columnIndex
     *            column index for which to set new header
     * @param header
     *            new value for the column header
     */
    public void setHeader(final int columnIndex, final String header) {
        // Grows both the header array and the column arrays first, so the store below cannot go
        // out of bounds. New header slots are null.
        ensureHeadersCount(columnIndex + 1);
        ensureColumnCount(columnIndex + 1);
        headers[columnIndex] = header;
        adjustColumnSizesForHeaders();
    }

    /**
     * Set the end-of-line character sequence
     *
     * @param eol
     *            character sequence indicating end of line in the output. Any
     *            <code>null</code> value for this parameter sets it to the empty
     *            string <code>""</code>
     */
    public void setEol(final String eol) {
        // A null eol means rows are written with no line break at all.
        this.eol = (eol == null) ? EMPTY_EOL : eol;
    }

    /**
     * Get the header of a column
     *
     * @param columnIndex
     *            index of the column
     * @return the column header or {@code null} if there is no such header
     */
    public String getColumnHeader(final int columnIndex) {
        if (headers == null || columnIndex < 0 || columnIndex >= headers.length) {
            return null;
        }
        return headers[columnIndex];
    }

    /**
     * Get headers of the table
     *
     * @return headers of the table
     */
    public String[] getColumnHeaders() {
        if (headers == null) {
            return null;
        }
        // Returns a copy, so callers cannot change the stored headers through the result.
        final String[] res = new String[headers.length];
        System.arraycopy(headers, 0, res, 0, headers.length);
        return res;
    }

    /**
     * Configure the default renderer object. This renderer is used as the
     * default for a column, if a renderer for the column is not previously set
     * using {@link #setRenderer(int, Renderer)}. To revert back to built-in
     * simple text representation pass <code>null</code> instead of actual
     * renderer object.
     * 
     * @param r
     *            Default renderer control for the columns. A {@code null} value
     *            sets the build-in renderer.
     */
    public void setDefaultRenderer(Renderer r) {
        if (r == null) {
            r = DEFAULT_RENDERER;
        }
        // A rebuild is only marked when rows exist. With no rows, the next header or row
        // measurement already uses the new renderer.
        incorrectColumnSizes = incorrectColumnSizes || (!r.equals(defaultRenderer) && !lines.isEmpty());
        defaultRenderer = r;
    }

    /**
     * Configure the renderer object for specific column. This renderer will be
     * used instead of the default renderer. To revert back to the default
     * renderer pass as parameter value <code>null</code>.
     * 
     * @param columnIndex
     *            index of the column for which to set a custom renderer
     * @param r
     *            renderer control for the columns. A {@code null} value makes
     *            the column use the default renderer.
     */
    public void setRenderer(final int columnIndex, final Renderer r) {
        // Grows the renderer array before indexing it. A negative index still fails on the array
        // access.
        ensureColumnCount(columnIndex + 1);
        // A rebuild is needed only if the renderer actually changes and rows were already measured
        // with the old one. Setting null counts as a change only if a custom renderer was present.
        incorrectColumnSizes = incorrectColumnSizes || ((r == null ? renderers[columnIndex] != null : !r.equals(renderers[columnIndex])) && !lines
                .isEmpty());
        renderers[columnIndex] = r;
    }

    /**
     * Return the renderer object for specified column identified by column
     * index (similar to the index of the column header).
     * 
     * @param columnIndex
     *            index of the column for which to get a custom renderer
     * @return the renderer instance for the specified column or {@code null} if
     *         the column index is out of table range.
     */
    public Renderer getRenderer(final int columnIndex) {
        if (columnIndex < 0 || columnIndex >= renderers.length)
            return null;
        final Renderer r = renderers[columnIndex];
        // A column without its own renderer uses the current default renderer. That renderer can
        // change later through setDefaultRenderer.
        return (r != null ? r : defaultRenderer);
    }

    /**
     * Return a row in the table
     *
     * @param rowIndex
     *            0-based index of the line to be returned
     * @return found line (row) or <code>null</code> if no such line exists
     */
    public Object[] getRow(final int rowIndex) {
        if (rowIndex < 0 || rowIndex >= lines.size())
            return null;
        return lines.get(rowIndex);
    }

    /**
     * Add a row at the end of the table.
     *
     * @param values
     *            data values which represent text of the row.
     */
    public void addRow(final Object... values) {
        addRow(lines.size(), values);
    }

    /**
     * Insert a row into the table
     *
     * @param rowIndex
     *            index before there the new row is inserted
     * @param values
     *            data values which represent text of the row.
     */
    public void addRow(final int rowIndex, final Object... values) {
        // The row is registered in the caches before insertion, and the cells of a newly seen
        // array are replaced in place by shared instances. If the index is invalid, the
        // registration is undone before the exception is passed on, so the reference counts stay
        // balanced.
        final Object[] cacheRow = cacheAddRow(values);
        try {
            lines.add(rowIndex, cacheRow);
        } catch (final IndexOutOfBoundsException e) {
            cacheRemoveRow(cacheRow);
            throw e;
        }
        // Widths only grow here. A null separator row leaves them untouched.
        adjustColumnSizes(cacheRow);
    }

    /**
     * Add a row to the end of the table.
     *
     * @param values
     *            data values which represent a row in the table.
     */
    public void addRow(final Collection<? extends Object> values) {
        addRow(lines.size(), values);
    }

    /**
     * Insert a row into the table
     *
     * @param rowIndex
     *            0-based index before which to insert the row
     * @param values
     *            data values which represent a row in the table.
     */
    public void addRow(final int rowIndex, final Collection<? extends Object> values) {
        // Goes through toArray, so the stored row is a fresh array and not the caller's
        // collection.
        addRow(rowIndex, values.toArray());
    }

    /**
     * Replace a row with new values.
     *
     * @param rowIndex
     *            0-based index of row to be replaced
     * @param values
     *            data values which represent a row in the table.
     * @return the line which was replaced at <code>rowIndex</code>
     */
    public Object[] setRow(final int rowIndex, final Object... values) {
        // Same rollback pattern as addRow. The replaced row is released from the row cache.
        final Object[] cacheRow = cacheAddRow(values);
        final Object[] oldValue;
        try {
            oldValue = lines.set(rowIndex, cacheRow);
        } catch (final IndexOutOfBoundsException e) {
            cacheRemoveRow(cacheRow);
            throw e;
        }
        cacheRemoveRow(oldValue);
        adjustColumnSizes(cacheRow);
        return oldValue;
    }

    /**
     * Delete a row
     *
     * @param rowIndex
     *            0-based index of the row to be deleted
     * @return deleted line (row) or {@code null} if the deleted line was a
     *         separator
     */
    public Object[] removeRow(final int rowIndex) {
        // An invalid index throws from the list before any cache or width state is touched.
        final Object[] removedRow = lines.remove(rowIndex);
        cacheRemoveRow(removedRow);
        if (removedRow == null)
            return removedRow;
        // check the need of reformatting of the table
        for (int i = 0; i < removedRow.length; i++) {
            // Only a cell at least as wide as its column can have set that width. In that case the
            // column might now shrink, so a full rebuild is marked. Narrower cells cannot affect
            // any width.
            if (getRenderer(i).getWidthOf(removedRow[i]) >= columnSizes[i]) {
                incorrectColumnSizes = true;
                break;
            }
        }
        return removedRow;
    }

    /**
     * Return the number of rows in the table, excluding headers.
     *
     * @return number of the rows in the table
     */
    public int getRowCount() {
        return lines.size();
    }

    /**
     * Return the same value as {@link #getRowCount} in order to implement
     * {@link AbstractList}
     * 
     * @return number of the rows in the table
     */
    @Override
    public int size() {
        return getRowCount();
    }

    /**
     * Return a row in the table rows, excluding headers.
     *
     * @param rowIndex
     *            0-based index of the line to be returned
     * @return found line (row) or <code>null</code> if no such line exists (if
     *         there is no such line, or line is separator)
     */
    @Override
    public Object[] get(final int rowIndex) {
        return getRow(rowIndex);
    }

    /**
     * Replace a row in the table, excluding headers.
     *
     * @param rowIndex
     *            0-based index of the line to be replaced
     * @param row
     *            new row to replace the old at <code>rowIndex</code>
     * @return the row which was replaced
     */
    @Override
    public Object[] set(final int rowIndex, final Object[] row) {
        return setRow(rowIndex, row);
    }

    /**
     * Insert a row into the table, excluding headers.
     *
     * @param rowIndex
     *            0-based index before which to insert the row.
     * @param row
     *            new row to insert at <code>rowIndex</code>
     */
    @Override
    public void add(final int rowIndex, final Object[] row) {
        addRow(rowIndex, row);
    }

    /**
     * Remove a row in the table, excluding headers.
     *
     * @param rowIndex
     *            0-based index of the line to be replaced
     * @return the row which was removed
     */
    @Override
    public Object[] remove(final int rowIndex) {
        return removeRow(rowIndex);
    }

    /**
     * Clears (empties) the table rows. The headers of the table are not
     * cleared.
     */
    @Override
    public void clear() {
        // Headers and renderers are kept. Widths restart empty and are measured from the headers.
        lines.clear();
        cacheRemoveAllRows();
        columnSizes = EMPTY_INT_ARRAY;
        incorrectColumnSizes = false;
        adjustColumnSizesForHeaders();
    }

    @Override
    public String toString() {
        final int tableWidth = getTableWidth();
        // The capacity is only an estimate of one table-width of characters per row. Separators,
        // headers and eol are not counted, and the builder grows as needed.
        final StringBuilder buf = new StringBuilder(tableWidth * lines.size());
        try {
            toAppendable(buf);
        } catch (final IOException e) {
            // A StringBuilder does not itself throw IOException. The wrap exists only because
            // toAppendable declares it, although a renderer could still raise one.
            throw new RuntimeException(e);
        }
        return buf.toString();
    }

    /**
     * Write (append) the table contents into the supplied output
     * 
     * @param out
     *            the output to which to append the table text
     * @throws IOException
     *             on output error in append operation
     */
    public void toAppendable(final Appendable out) throws IOException {
        // Order of output: optional top border, header row, optional header separator, then the
        // rows with a separator line for each null row, then the optional bottom border.
        if (printTopAndBottomBorder) {
            printHorizontalSeparator(out);
        }
        if (headers != null) {
            // Header cells are always drawn with the default renderer, matching how their widths
            // were measured, whatever custom renderers the columns have.
            printRow(out, headers, defaultRenderer);
            if (printSeparatorAfterHeaders) {
                printHorizontalSeparator(out);
            }
        }
        for (final Object[] values : lines) {
            if (values == null) {
                printHorizontalSeparator(out);
            } else {
                printRow(out, values);
            }
        }
        if (printTopAndBottomBorder) {
            printHorizontalSeparator(out);
        }
    }

    /**
     * Takes the platform line separator by letting PrintWriter.println write it into a
     * StringWriter.
     */
    private void setDefaultEol() {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        pw.println();
        final String eol = sw.toString();
        setEol(eol);
    }

    private void ensureHeadersCount(final int count) {
        if (headers == null || count > headers.length) {
            final String[] oldHeaders = headers;
            headers = new String[count];
            if (oldHeaders != null) {
                System.arraycopy(oldHeaders, 0, headers, 0, oldHeaders.length);
            }
        }
    }

    /**
     * Grows the widths and renderers to at least count entries and never shrinks them. New widths
     * start at 0 and new renderers at null, which means the default renderer.
     */
    private void ensureColumnCount(final int count) {
        if (count > columnSizes.length) {
            final int[] oldColumnSizes = columnSizes;
            columnSizes = new int[count];
            if (oldColumnSizes.length > 0) {
                System.arraycopy(oldColumnSizes, 0, columnSizes, 0, oldColumnSizes.length);
            }
        }
        if (count > renderers.length) {
            final Renderer[] oldRenderers = renderers;
            renderers = new Renderer[count];
            if (oldRenderers.length > 0) {
                System.arraycopy(oldRenderers, 0, renderers, 0, oldRenderers.length);
            }
        }
    }

    /**
     * Skipped while a rebuild is pending, because getColumnSize will measure the headers again
     * anyway.
     */
    private void adjustColumnSizesForHeaders() {
        if (headers != null) {
            ensureColumnCount(headers.length);
            final Renderer r = defaultRenderer;
            if (!incorrectColumnSizes) {
                for (int i = 0; i < headers.length; i++) {
                    final String value = headers[i];
                    // headers are always measured with the default renderer,
                    // not with the column's custom renderer
                    final int columnSize = r.getWidthOf(value);
                    if (columnSizes[i] < columnSize) {
                        columnSizes[i] = columnSize;
                    }
                }
            }
        }
    }

    /**
     * Widths only ever increase here. Cells are measured with each column's current renderer.
     * Skipped while a rebuild is pending.
     */
    private void adjustColumnSizes(final Object[] row) {
        if (row != null) {
            ensureColumnCount(row.length);
            if (!incorrectColumnSizes) {
                for (int i = 0; i < row.length; i++) {
                    final Object value = row[i];
                    final int columnSize = getRenderer(i).getWidthOf(value);
                    if (columnSizes[i] < columnSize) {
                        columnSizes[i] = columnSize;
                    }
                }
            }
        }
    }

    /**
     * Each column segment is the reported column width plus two for the padding blanks. Joints and
     * borders use '+'. With widths 3 and 5, padding and borders on, the line is "+-----+-------+".
     */
    private void printHorizontalSeparator(final Appendable out) throws IOException {
        if (printLeftAndRightBorder) {
            out.append(X_LINE);
        }
        for (int i = 0; i < columnSizes.length; i++) {
            if (i > 0) {
                out.append(X_LINE);
            }
            // Goes through getColumnSize, so any pending rebuild and wrap limits apply to the
            // separators as well.
            int columnSize = getColumnSize(i);
            if (padValuesWithBlanks) {
                // extra chars of the blanks which are padded at a value before
                // and after
                columnSize += 2;
            }
            pad(out, columnSize, H_LINE);
        }
        if (printLeftAndRightBorder) {
            out.append(X_LINE);
        }
        out.append(eol);
    }

    private void printRow(final Appendable out, final Object[] values) throws IOException {
        printRow(out, values, null);
    }

    /**
     * A non-null rowRenderer overrides every column's renderer; the headers use this to draw with
     * the default renderer. Cells missing from a short row are rendered as null.
     */
    private void printRow(final Appendable out, final Object[] values, final Renderer rowRenderer) throws IOException {
        // rowWidth is the full table width minus the two outer border characters, and it is only
        // used to pad a wrapped cell.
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
            final int columnWidth = getColumnSize(columnIndex);
            if (padValuesWithBlanks) {
                out.append(' ');
                pos++;
            }
            final Object value;
            if (values != null && columnIndex < values.length) {
                value = values[columnIndex];
            } else {
                value = null;
            }
            final Renderer r = rowRenderer != null ? rowRenderer : getRenderer(columnIndex);
            final int valueWidth = r.getWidthOf(value);
            // A cell wraps only when a positive wrap width is set and the value is wider than it.
            // Otherwise the cell is rendered at the column width.
            final boolean wrap = (columnWrapSizes.length > columnIndex && columnWrapSizes[columnIndex] > 0 && columnWrapSizes[columnIndex] < valueWidth);
            if (wrap) {
                // The renderer receives the whole row and the column index, not just the value,
                // along with the width it may use.
                r.render(out, values, columnIndex, columnWrapSizes[columnIndex]);
                // After a wrapped cell the rest of the line is filled with blanks and the line is
                // closed. A continuation line then starts, indented with blanks up to the current
                // position. When padding is on, the fill is at least one blank.
                int rt = rowWidth - (pos + valueWidth + 1);
                if (rt <= 0 && padValuesWithBlanks) {
                    rt = 1;
                }
                pad(out, rt, ' ');
                pos += columnWrapSizes[columnIndex];
                if (printLeftAndRightBorder) {
                    out.append(V_LINE);
                }
                out.append(eol);

                // The continuation line is as wide as the line up to here: its border and blanks.
                if (printLeftAndRightBorder) {
                    out.append(V_LINE);
                    pad(out, pos - 1, ' ');
                } else {
                    pad(out, pos, ' ');
                }

            } else {
                r.render(out, values, columnIndex, columnWidth);
                pos += columnWidth;
            }
            if (padValuesWithBlanks) {
                out.append(' ');
                pos++;
            }
        }
        if (printLeftAndRightBorder) {
            out.append(V_LINE);
        }
        out.append(eol);
    }

    /**
     * The sum of the reported column widths, plus two for the outer borders, plus two blanks per
     * column when padding is on, plus columns + 1 for the separators. For widths 3 and 5 with
     * borders and padding: 2 + 8 + 4 + 3 = 17.
     */
    private int getTableWidth() {
        int tableWidth = 0;
        // Measure the width of a column line:
        if (printLeftAndRightBorder) {
            tableWidth += 2; // two x-lines
        }
        // columnSizes - the sum of width of all columns
        for (int columnIndex = 0; columnIndex < columnSizes.length; columnIndex++) {
            tableWidth += getColumnSize(columnIndex);
        }
        if (padValuesWithBlanks) {
            tableWidth += (2 * columnSizes.length); // two added spaces for each
                                                    // column
        }
        tableWidth += (columnSizes.length + 1); // columns count + one x-line
        return tableWidth;
    }

    /**
     * Only String values are shared through the value caches. All other cell objects are stored as
     * given.
     */
    private static boolean isCacheable(final Object o) {
        return o instanceof String;
    }

    private Object cacheAddValue(final Object o) {
        if (USE_WEAK_COMMON_VALUES_CACHE) {
            return cacheWeakAddValue(o);
        } else {
            return cacheHardAddValue(o);
        }
    }

    /**
     * With the weak cache nothing is counted, so removing a row does not touch the value cache.
     */
    private void cacheRemoveValue(final Object o) {
        if (USE_WEAK_COMMON_VALUES_CACHE) {
            // no cleaning - weak references delete themselves
        } else {
            cacheHardRemoveValue(o);
        }
    }

    private void cacheRemoveAllValues() {
        if (USE_WEAK_COMMON_VALUES_CACHE) {
            cacheWeakRemoveAllValues();
        } else {
            cacheHardRemoveAllValues();
        }
    }

    /**
     * Equal strings added to this table resolve to one shared instance. The key is weakly held and
     * the value is a weak reference, so entries disappear once no row uses the string. A cleared
     * reference falls through and re-registers a new copy.
     */
    private Object cacheWeakAddValue(Object o) {
        if (!isCacheable(o))
            return o;
        WeakReference<Object> cacheEntry = commonValuesWeakRef.get(o);
        final Object cachedObject;
        if (cacheEntry != null) {
            cachedObject = cacheEntry.get();
            if (cachedObject != null)
                return cachedObject;
        }
        // the cache keeps its own copy of the string
        if (o instanceof String) {
            o = new String((String) o);
        }
        cacheEntry = new WeakReference<Object>(o);
        // Get the strong reference before adding
        // weak reference into the map, so that
        // the object cannot be GCed before
        // reaching of the last statement
        // return in the current method.
        commonValuesWeakRef.put(o, cacheEntry);
        return o;
    }

    private void cacheWeakRemoveAllValues() {
        commonValuesWeakRef.clear();
    }

    /**
     * Hard cache entries keep the shared instance in slot 0 and a use count in slot 1. Each add of
     * an equal string raises the count and returns the first stored instance.
     */
    private Object cacheHardAddValue(Object o) {
        if (!isCacheable(o))
            return o;
        Object[] cacheEntry = commonValuesHardRef.get(o);
        if (cacheEntry == null) {
            cacheEntry = new Object[2];
            if (o instanceof String) {
                o = new String((String) o); // see comment in cacheWeakAddValue
            }
            cacheEntry[0] = o;
            cacheEntry[1] = new AtomicLong(1);
            commonValuesHardRef.put(o, cacheEntry);
            return o;
        } else {
            ((AtomicLong) cacheEntry[1]).incrementAndGet();
            return cacheEntry[0];
        }
    }

    /**
     * The entry is dropped when its count reaches zero. Values that are not cached, or that are
     * unknown to the cache, are ignored.
     */
    private void cacheHardRemoveValue(final Object o) {
        if (!isCacheable(o))
            return;
        final Object[] cacheEntry = commonValuesHardRef.get(o);
        if (cacheEntry != null) {
            if (((AtomicLong) cacheEntry[1]).decrementAndGet() == 0) {
                commonValuesHardRef.remove(o);
            }
        }
    }

    private void cacheHardRemoveAllValues() {
        commonValuesHardRef.clear();
    }

    /**
     * The first time an array is seen, its cells are replaced in place by the shared values and it
     * starts with a count of 1. Adding the same array instance again only raises the count and
     * returns it unchanged. A null row, which is a separator, is never cached.
     */
    private Object[] cacheAddRow(Object[] row) {
        if (row == null)
            return null;
        Object[] cacheEntry = commonRows.get(row);
        if (cacheEntry == null) {
            cacheEntry = new Object[2];
            cacheEntry[0] = row;
            cacheEntry[1] = new AtomicLong(1);
            commonRows.put(row, cacheEntry);
            for (int i = 0; i < row.length; i++) {
                row[i] = cacheAddValue(row[i]);
            }
            return row;
        } else {
            ((AtomicLong) cacheEntry[1]).incrementAndGet();
            return (Object[]) cacheEntry[0];
        }
    }

    /**
     * Releases one use of the row. Its values are released only when the last use of the array is
     * gone. A null separator row is ignored.
     */
    private void cacheRemoveRow(final Object[] row) {
        if (row == null)
            return;
        final Object[] cacheEntry = commonRows.get(row);
        if (((AtomicLong) cacheEntry[1]).decrementAndGet() == 0) {
            commonRows.remove(row);
            for (final Object value : row) {
                cacheRemoveValue(value);
            }
        }
    }

    /**
     * Drops all value and row entries at once without walking the counts. This is only consistent
     * together with clearing the lines.
     */
    private void cacheRemoveAllRows() {
        cacheRemoveAllValues();
        commonRows.clear();
    }

    /**
     * The comparator is checked before the index. An index outside the header count leaves the
     * order unchanged. Collections.sort is stable, so rows that compare equal keep their relative
     * order.
     */
    public void sort(final int columnIndex, final Comparator<Object> comp) {
        if (comp == null) {
            throw new IllegalArgumentException("Comparator is null");
        }

        if (columnIndex < 0 || columnIndex >= headers.length) {
            return;
        }

        Collections.sort(lines, new LineComparator(columnIndex, comp));
    }

    public void sortAsString(final int columnIndex, final boolean ascending, final boolean ignoreCase) {
        sort(columnIndex, new StringComparator(ascending, ignoreCase));
    }

    public void sortAsNumber(final int columnIndex, final boolean ascending) {
        sort(columnIndex, new DecimalComparator(ascending));
    }

    /**
     * Compares rows by a single column. Separator rows and rows too short for the column pass null
     * to the wrapped comparator, so that comparator must accept null.
     */
    private static class LineComparator implements Comparator<Object[]> {
        private final int columnIndex;
        private final Comparator<Object> comp;

        public LineComparator(final int columnIndex, final Comparator<Object> comp) {
            this.columnIndex = columnIndex;
            if (comp == null) {
                throw new IllegalArgumentException("Comparator is null");
            }
            this.comp = comp;
        }

        @Override
        public int compare(final Object[] o1, final Object[] o2) {
            Object firstValue = null;
            if (o1 != null && o1.length > columnIndex) {
                firstValue = o1[columnIndex];
            }
            Object secondValue = null;
            if (o2 != null && o2.length > columnIndex) {
                secondValue = o2[columnIndex];
            }
            return comp.compare(firstValue, secondValue);
        }

        /**
         * Two instances are equal when they sort the same column with equal comparators. hashCode
         * below is built from the same two fields.
         */
        @Override
        public boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            final LineComparator that = (LineComparator) obj;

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
