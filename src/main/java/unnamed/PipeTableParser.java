/*
 * Collects the lines of a pipe-delimited text table and builds a node tree from them. a receives
 * lines one at a time and buffers them; g later builds a header section holding one row from
 * headers, then one body group holding a row per buffered line, each cell given its column's
 * alignment and its trimmed text passed to the renderer. Every row gets exactly as many cells as
 * there are headers: missing cells become empty and extra ones are dropped. h accepts a further
 * line only if it contains a pipe.
 */
package unnamed;

import java.util.ArrayList;

public final class PipeTableParser extends k1 {
    public final v34 rootCollector;
    public final ArrayList pendingRows;
    public boolean firstLine;
    public final ArrayList alignments;
    public final ArrayList headers;

    public PipeTableParser(ArrayList alignments, ArrayList headers) {
        this.rootCollector = new v34();
        this.pendingRows = new ArrayList();
        this.firstLine = true;
        this.alignments = alignments;
        this.headers = headers;
    }

    // The first line after the header is the delimiter row and is skipped
    @Override
    public final void a(CharSequence text) {
        if (this.firstLine) {
            this.firstLine = false;
        } else {
            this.pendingRows.add(text);
        }
    }


    @Override
    public final hs e() {
        return this.rootCollector;
    }

    @Override
    public final void g(mm1 renderer) {
        int columnCount = this.headers.size();
        cu2 header = new a44();
        this.rootCollector.b(header);
        cu2 row = new e44();
        header.b(row);
        for (int colIdx = 0; colIdx < columnCount; colIdx++) {
            String cellText = (String) this.headers.get(colIdx);
            z34 cell = new z34();
            // alignments may be shorter than headers; columns past its end keep the cell's default
            // alignment.
            if (colIdx < this.alignments.size()) {
                cell.g = (y34) this.alignments.get(colIdx);
            }
            renderer.f(cellText.trim(), cell);
            // Only header cells get f set to true, which marks them apart from body cells.
            cell.f = true;
            row.b(cell);
        }

        cu2 group = null;
        for (CharSequence line : (ArrayList<CharSequence>) this.pendingRows) {
            ArrayList cells = splitPipes(line);
            cu2 bodyRow = new e44();
            for (int colIdx = 0; colIdx < columnCount; colIdx++) {
                // Short rows are padded: with three headers, the line "|a|b" yields cells "a", "b"
                // and "".
                String cellText = colIdx < cells.size() ? (String) cells.get(colIdx) : "";
                z34 cell = new z34();
                if (colIdx < this.alignments.size()) {
                    cell.g = (y34) this.alignments.get(colIdx);
                }
                renderer.f(cellText.trim(), cell);
                bodyRow.b(cell);
            }
            // The body group is created lazily, so a table with no body lines gets no body group
            // at all.
            if (group == null) {
                group = new x34();
                this.rootCollector.b(group);
            }
            group.b(bodyRow);
        }
    }


    // Splits a table row on unescaped pipes; "\|" yields a literal pipe
    public static ArrayList splitPipes(CharSequence line) {
        // Example: " |a|b\|c| " trims to "|a|b\|c|", loses its leading pipe, and yields "a" and
        // "b|c"; "a||b" yields an empty middle cell.
        String trimmed = line.toString().trim();
        if (trimmed.startsWith("|")) {
            trimmed = trimmed.substring(1);
        }
        ArrayList cells = new ArrayList();
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < trimmed.length(); i++) {
            char ch = trimmed.charAt(i);
            if (ch == '\\') {
                int next = i + 1;
                if (next < trimmed.length() && trimmed.charAt(next) == '|') {
                    current.append('|');
                    i = next;
                } else {
                    // A backslash not followed by a pipe is kept as a literal backslash.
                    current.append('\\');
                }
            } else if (ch == '|') {
                cells.add(current.toString());
                current.setLength(0);
            } else {
                current.append(ch);
            }
        }
        // The closing pipe leaves current empty, so it adds no empty trailing cell; this also
        // drops a genuinely empty last cell.
        if (current.length() > 0) {
            cells.add(current.toString());
        }
        return cells;
    }

    @Override
    public final js h(kr0 input) {
        // Any pipe counts, escaped or not; a line with no pipe returns null.
        if (input.a.toString().contains("|")) {
            return js.a(input.b);
        }
        return null;
    }
}
