/*
 * Applies text spans for one group of HTML tags, chosen by kind: 0 blockquote, 1 ordered and
 * bullet lists, 2 s and del, and any other value u and ins. tagNames tells the caller which tag
 * names an instance handles. handleTag visits a tag's children first, so nested tags get their
 * spans before the outer one, then spans tag.start to tag.end in the pending SpanTextBuilder. Span
 * objects come from the factory registered for the matching node class in the render
 * configuration; underline is the exception and is built directly.
 */
package unnamed;

import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class HtmlTagHandler
extends TagHandlerBase {

    public final int kind;

    public HtmlTagHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void handleTag(TaggedHolder taggedHolder, AdsState adsState, HtmlTagNode tag) {
        switch (this.kind) {
            case 1: {
                RenderProp itemType = ListProps.itemType;
                // For kind 1, non-block tags and blocks other than ol or ul add no spans at all.
                if (tag.isBlock()) {
                    HtmlBlockTag block = tag.asBlock();
                    boolean isOrdered = "ol".equals((String)block.name);
                    boolean isBullet = "ul".equals((String)block.name);
                    if (isOrdered || isBullet) {
                        RenderConfiguration configuration = (RenderConfiguration)taggedHolder.owner;
                        RenderProperties props = (RenderProperties)taggedHolder.store;
                        SpanFactory factory = configuration.spanFactories.factoryFor(ListItemNode.class);
                        // nesting depth of this list, used as bullet level
                        int depth = 0;
                        HtmlBlockTag ancestor = block;
                        // Only ul and ol ancestors are counted. A list inside a blockquote inside
                        // a list therefore gets depth 1, and a top-level list stays at 0.
                        while (true) {
                            ancestor = ancestor.parent;
                            if (ancestor == null) {
                                break;
                            }
                            String name = (String)ancestor.name;
                            if (!"ul".equals(name) && !"ol".equals(name)) {
                                continue;
                            }
                            depth++;
                        }
                        ArrayList children = block.children;
                        // Numbering starts at 1 and advances only on li children. For an ol
                        // holding li, p, li, the two items get 1 and 2.
                        int number = 1;
                        for (Iterator iterator = (children == null ? Collections.EMPTY_LIST
                                : Collections.unmodifiableList(children)).iterator(); iterator.hasNext();) {
                            HtmlBlockTag child = (HtmlBlockTag)iterator.next();
                            // Children are visited before the item span is set, which lets nested
                            // lists span their own items first.
                            TagHandlerBase.visitChildren(taggedHolder, adsState, child);
                            // Without a factory for ListItemNode, children are still visited but
                            // no item spans are added.
                            if (factory != null && "li".equals((String)child.name)) {
                                if (isOrdered) {
                                    // The shared props object is overwritten for each item before
                                    // createSpans. That way each span is built from that item's
                                    // own type and number or level.
                                    itemType.set(props, ListItemType.ORDERED);
                                    ListProps.orderedNumber.set(props, number);
                                    number++;
                                } else {
                                    itemType.set(props, ListItemType.BULLET);
                                    ListProps.bulletLevel.set(props, depth);
                                }
                                SpanTextBuilder.setSpans((SpanTextBuilder)taggedHolder.pending, factory.createSpans(configuration, props), child.start, child.end);
                            }
                        }
                        return;
                    }
                }
                return;
            }
            case 0: {
                if (tag.isBlock()) {
                    TagHandlerBase.visitChildren(taggedHolder, adsState, tag.asBlock());
                }
                RenderConfiguration configuration = (RenderConfiguration)taggedHolder.owner;
                SpanFactory factory = configuration.spanFactories.factoryFor(BlockQuoteNode.class);
                if (factory != null) {
                    SpanTextBuilder.setSpans((SpanTextBuilder)taggedHolder.pending, factory.createSpans(configuration, (RenderProperties)taggedHolder.store), tag.start, tag.end);
                }
                return;
            }
            case 2: {
                if (tag.isBlock()) {
                    TagHandlerBase.visitChildren(taggedHolder, adsState, tag.asBlock());
                }
                SpanTextBuilder builder = (SpanTextBuilder)taggedHolder.pending;
                RenderConfiguration configuration = (RenderConfiguration)taggedHolder.owner;
                SpanFactory factory = configuration.spanFactories.factoryFor(StrikethroughNode.class);
                // Unlike kind 0, kind 2 calls setSpans even when no factory exists, passing null
                // as the spans.
                SpanTextBuilder.setSpans(builder, factory == null ? null : factory.createSpans(configuration, (RenderProperties)taggedHolder.store), tag.start, tag.end);
                return;
            }
        }
        if (tag.isBlock()) {
            TagHandlerBase.visitChildren(taggedHolder, adsState, tag.asBlock());
        }
        // Kinds other than 0, 1 and 2 add a plain UnderlineSpan without looking up any factory.
        SpanTextBuilder.setSpans((SpanTextBuilder)taggedHolder.pending, new UnderlineSpan(), tag.start, tag.end);
    }

    @Override
    public final Collection tagNames() {
        int n = this.kind;
        // These names must match the kind branches in handleTag; for example, kind 2 returns s and
        // del, which that branch strikes through.
        if (n != 0) {
            if (n != 1) {
                if (n != 2) {
                    return Arrays.asList("u", "ins");
                }
                return Arrays.asList("s", "del");
            }
            return Arrays.asList("ol", "ul");
        }
        return Collections.singleton("blockquote");
    }
}
