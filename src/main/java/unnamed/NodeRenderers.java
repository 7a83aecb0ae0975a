/*
 * Renders parsed markup nodes into a span-building holder through one render method that switches
 * on kind. The branch is picked by kind alone, so, for example, DOCUMENT (kind 0) runs the
 * BlockQuoteNode branch. Most branches record the holder's length, visit the node's children,
 * store node data in the holder's PropertyStore and call appendTo(node, start), so the node's
 * range covers exactly the text its children produced. Block-level branches call ensureNewline
 * first and visitLineBreak after. Kinds 0 to 17 each expect one node type, and any other kind
 * treats the node as an ImageNode.
 */
package unnamed;

public final class NodeRenderers implements NodeRenderer {

    public static final NodeRenderers DOCUMENT      = new NodeRenderers(0);
    public static final NodeRenderers TEXT           = new NodeRenderers(1);
    public static final NodeRenderers PARAGRAPH      = new NodeRenderers(2);
    public static final NodeRenderers THEMATIC_BREAK = new NodeRenderers(3);
    public static final NodeRenderers EMPHASIS       = new NodeRenderers(4);
    public static final NodeRenderers LINK           = new NodeRenderers(5);
    public static final NodeRenderers IMAGE          = new NodeRenderers(6);
    public static final NodeRenderers CODE           = new NodeRenderers(7);
    public static final NodeRenderers BLOCK_QUOTE    = new NodeRenderers(8);
    public static final NodeRenderers STRONG         = new NodeRenderers(9);

    /**
     * Selects the branch of render; a visitable whose type differs from what the branch expects
     * fails with ClassCastException.
     */
    public final int kind;

    public NodeRenderers(int kind) {
        this.kind = kind;
    }

    /**
     * The registry argument is not stored; only kind matters.
     */
    public NodeRenderers(PluginRegistry pluginRegistry, int kind) {
        this.kind = kind;
    }

    @Override
    public final void render(TaggedHolder taggedHolder, Visitable visitable) {
        switch (kind) {
            case 0: {
                BlockQuoteNode quote = (BlockQuoteNode) visitable;
                taggedHolder.ensureNewline();
                // start is read before the children are visited, so the range passed to appendTo
                // spans just this node's output.
                int start = taggedHolder.length();
                taggedHolder.visitChildren(quote);
                taggedHolder.appendTo(quote, start);
                taggedHolder.visitLineBreak(quote);
                return;
            }
            case 1: {
                InlineCodeNode code = (InlineCodeNode) visitable;
                int start = taggedHolder.length();
                TextBuffer pendingToken = (TextBuffer) taggedHolder.pending;
                // Wraps the code literal in a no-break space on each side, written into the
                // pending buffer rather than visited as children; a literal x becomes three
                // characters.
                pendingToken.text.append('\u00a0').append(code.literal);
                pendingToken.append('\u00a0');
                taggedHolder.appendTo(code, start);
                return;
            }
            case 2: {
                EmphasisNode emphasis = (EmphasisNode) visitable;
                int start = taggedHolder.length();
                taggedHolder.visitChildren(emphasis);
                taggedHolder.appendTo(emphasis, start);
                return;
            }
            case 3: {
                // Only ensures a newline; no children are visited, so any content below this node
                // is not rendered, and kind 15 does the same.
                taggedHolder.ensureNewline();
                return;
            }
            case 4: {
                HeadingNode heading = (HeadingNode) visitable;
                taggedHolder.ensureNewline();
                int start = taggedHolder.length();
                taggedHolder.visitChildren(heading);
                // The heading level is set after the children are visited and just before
                // appendTo, so the store holds this heading's level when the range is appended;
                // the link destination below follows the same order.
                RenderKeys.HEADING_LEVEL.set((PropertyStore) taggedHolder.store, heading.level);
                taggedHolder.appendTo(heading, start);
                taggedHolder.visitLineBreak(heading);
                return;
            }
            case 5: {
                LinkNode link = (LinkNode) visitable;
                int start = taggedHolder.length();
                taggedHolder.visitChildren(link);
                String destination = link.destination;
                RenderKeys.LINK_DESTINATION.set((PropertyStore) taggedHolder.store, destination);
                taggedHolder.appendTo(link, start);
                return;
            }
            case 6: {
                // Adds one plain space and visits no children, so nothing in this node's subtree
                // is rendered.
                TextBuffer pendingToken2 = (TextBuffer) taggedHolder.pending;
                pendingToken2.append(' ');
                return;
            }
            case 7: {
                StrongEmphasisNode strong = (StrongEmphasisNode) visitable;
                int start = taggedHolder.length();
                taggedHolder.visitChildren(strong);
                taggedHolder.appendTo(strong, start);
                return;
            }
            case 8: {
                ThematicBreakNode thematicBreak = (ThematicBreakNode) visitable;
                taggedHolder.ensureNewline();
                int start = taggedHolder.length();
                // Gives the break one character for appendTo to cover; without it, start would
                // equal the holder's length and the range would be empty.
                TextBuffer buffer = (TextBuffer) taggedHolder.pending;
                // nbws
                buffer.append('\u00A0');
                taggedHolder.appendTo(thematicBreak, start);
                taggedHolder.visitLineBreak(thematicBreak);
                return;
            }
            case 9: {
                PaddedInlineNode padded = (PaddedInlineNode) visitable;
                // The children sit between two no-break spaces, and start is read before the first
                // one, so the range includes both padding characters.
                int start = taggedHolder.length();
                TextBuffer buffer = (TextBuffer) taggedHolder.pending;
                // nbws

                buffer.append('\u00A0');
                taggedHolder.visitChildren(padded);
                // nbws
                buffer.append('\u00A0');
                taggedHolder.appendTo(padded, start);
                return;
            }
            case 10: {
                FencedCodeNode fencedCode = (FencedCodeNode) visitable;
                String info = fencedCode.info;
                String literal = fencedCode.literal;
                literal.getClass();
                // Fenced blocks pass their info string to renderCodeBlock, while indented blocks
                // at kind 11 pass null; in both branches, getClass() on the literal throws
                // NullPointerException first if it is null.
                PluginRegistry.renderCodeBlock(taggedHolder, info, literal, fencedCode);
                return;
            }
            case 11: {
                IndentedCodeNode indentedCode = (IndentedCodeNode) visitable;
                String literal = indentedCode.literal;
                literal.getClass();
                PluginRegistry.renderCodeBlock(taggedHolder, null, literal, indentedCode);
                return;
            }
            case 12: {
                ListItemNode listItem = (ListItemNode) visitable;
                PropertyKey listKey = RenderKeys.LIST_TYPE;
                PropertyStore propertyStore = (PropertyStore) taggedHolder.store;
                int start = taggedHolder.length();
                taggedHolder.visitChildren(listItem);
                Visitable parent = listItem.parent;
                parent.getClass();
                // Ordered items take the list's nextNumber and then increment it, so siblings are
                // numbered consecutively: with nextNumber 3, this item gets 3 and the next gets 4.
                if (parent instanceof OrderedListNode) {
                    OrderedListNode orderedList = (OrderedListNode) parent;
                    int number = orderedList.nextNumber;
                    listKey.set(propertyStore, ListStyle.ORDERED);
                    PropertyKey itemPrefixKey = RenderKeys.ORDERED_NUMBER;
                    itemPrefixKey.set(propertyStore, number);
                    orderedList.nextNumber++;
                } else {
                    PropertyKey listStyleKey = RenderKeys.LIST_TYPE;
                    listStyleKey.set(propertyStore, ListStyle.BULLET);
                    PropertyKey depthKey = RenderKeys.BULLET_LEVEL;
                    // Bullet depth counts the ListItemNode ancestors above the list: a top-level
                    // item gets 0, since its parent is the list itself, and an item in a list
                    // nested inside another item gets 1.
                    int listLevel = 0;
                    for (Visitable ancestor = listItem.parent; ancestor != null; ancestor = ancestor.getParent()) {
                        if (ancestor instanceof ListItemNode) {
                            listLevel++;
                        }
                    }
                    depthKey.set(propertyStore, listLevel);
                }
                taggedHolder.appendTo(listItem, start);
                // A newline is forced only between items, so the last item leaves the spacing to
                // whatever follows.
                if (listItem.next != null) {
                    taggedHolder.ensureNewline();
                    return;
                }
                return;
            }
            case 13: {
                ParagraphNode paragraph = (ParagraphNode) visitable;
                boolean isInTightList = false;
                Visitable parent = paragraph.parent;
                // A paragraph is tight when its grandparent, the list above its list item, is a
                // tight ListBlockNode; tight paragraphs skip both the leading newline and the
                // trailing line break, so list items stay compact.
                if (parent != null && (parent.parent instanceof ListBlockNode)) {
                    isInTightList = ((ListBlockNode) parent.parent).tight;
                }
                if (!isInTightList) {
                    taggedHolder.ensureNewline();
                }
                int start = taggedHolder.length();
                taggedHolder.visitChildren(paragraph);
                RenderKeys.TIGHT_LIST.set((PropertyStore) taggedHolder.store, isInTightList);
                taggedHolder.appendTo(paragraph, start);
                if (!isInTightList) {
                    taggedHolder.visitLineBreak(paragraph);
                    return;
                }
                return;
            }
            case 14: {
                // A generic block that sets no properties, so it accepts any Visitable.
                taggedHolder.ensureNewline();
                int start = taggedHolder.length();
                taggedHolder.visitChildren(visitable);
                taggedHolder.appendTo(visitable, start);
                taggedHolder.visitLineBreak(visitable);
                return;
            }
            case 15: {
                taggedHolder.ensureNewline();
                return;
            }
            case 16: {
                InlineSpanNode inlineSpan = (InlineSpanNode) visitable;
                int start = taggedHolder.length();
                taggedHolder.visitChildren(inlineSpan);
                taggedHolder.appendTo(inlineSpan, start);
                return;
            }
            case 17: {
                CustomBlockNode customBlock = (CustomBlockNode) visitable;
                taggedHolder.ensureNewline();
                int start = taggedHolder.length();
                taggedHolder.visitChildren(customBlock);
                // Appends a BlockMarkerSpan directly over the children's range instead of calling
                // appendTo.
                taggedHolder.appendToken(start, new BlockMarkerSpan());
                taggedHolder.visitLineBreak(customBlock);
                return;
            }
            default:
                // Stores the destination, then looks up a factory for ImageNode in the owner's
                // spanFactories. With no factory, the missing class is reported, no span is added
                // and the newline before a following sibling is skipped too.
                ImageNode image = (ImageNode) visitable;
                int start = taggedHolder.length();
                taggedHolder.visitChildren(image);
                PropertyKey linkUrlKey = ImageKeys.DESTINATION;
                PropertyStore propertyStore2 = (PropertyStore) taggedHolder.store;
                linkUrlKey.set(propertyStore2, image.destination);
                NodeScope providerHolder = (NodeScope) taggedHolder.owner;
                FormattedOutputFactory factory = providerHolder.spanFactories.get(ImageNode.class);
                if (factory != null) {
                    taggedHolder.appendToken(start, factory.create(providerHolder, propertyStore2));
                    if (image.next != null) {
                        taggedHolder.ensureNewline();
                        return;
                    }
                    return;
                }
                Diagnostics.reportMissing(ImageNode.class.getName());
                return;
        }
    }
}
