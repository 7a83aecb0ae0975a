/*
 * Keeps a list of route targets, either given directly or taken from a response message, and
 * parses GPX text with a SAX handler that reads that list. Building from a message can rebuild
 * every item from a given index on with its flag set. parseGpx wraps its outcome in a
 * DelegateHolder: the parsed route as payload on success, or a message when parser setup fails or
 * no route results.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import kotlin.collections.CollectionsKt;

/**
 * Holds a list of routes and parses a route from GPX text against it.
 */
public final class RouteList {

    /**
     * Holds either the message's own list or a rebuilt copy; the list constructor stores the given
     * list without copying.
     */
    public final List<RelationTarget> routes;

    /**
     * Create list from a response message. If the message has its value set, every item from that
     * index on is rebuilt with its flag set.
     */
    public RouteList(@NonNull ItemListMessage listRoutesResponse) {
        List<RelationTarget> mapped = listRoutesResponse.items;
        // Without bit 0 set, the message's list is used as is and no item changes.
        if ((listRoutesResponse.bitField0 & 1) == 1) {
            // Items at index value or later are rebuilt; e.g. value 2 with three items keeps items
            // 0 and 1 and rebuilds item 2, while a value of 0 or below rebuilds every item.
            int allowedPlus2 = listRoutesResponse.value;
            Iterable<RelationTarget> orig = mapped;
            // Capacity is the source size when it is a collection, else 10.
            mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(orig, 10));
            int index = 0;
            Iterator<RelationTarget> iterator = orig.iterator();

            while (iterator.hasNext()) {
                RelationTarget item = iterator.next();
                int next = index + 1;
                // The index turns negative only after int overflow, which is reported through
                // throwIndexOverflow.
                if (index < 0) {
                    KotlinSupport.throwIndexOverflow();
                    throw null;
                }

                if (index >= allowedPlus2) {
                    RelationTargetBuilder builder = RelationTarget.newBuilder(item);
                    builder.bitField0 |= 2;
                    builder.flag = true;
                    item = builder.build();
                    // A rebuilt item that fails its initialization check stops construction with
                    // MessageNotInitializedException.
                    if (!item.isInitialized()) {
                        throw new MessageNotInitializedException();
                    }
                }

                mapped.add(item);
                index = next;
            }
        }

        this.routes = mapped;
    }

    public RouteList(List<RelationTarget> routes) {
        this.routes = routes;
    }

    public RelationTarget getRoute(int index) {
        // An index outside the list throws IndexOutOfBoundsException.
        return routes.get(index);
    }

    public DelegateHolder parseGpx(String text) throws IOException, SAXException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // keep external entities out of the parsed text where the parser allows it
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException | SAXException ignored) {
                // the parser does not support these features
            }
            SAXParser saxParser = factory.newSAXParser();
            // The handler reads the route list while parsing and leaves its outcome in
            // handler.result.
            GpxRouteHandler handler = new GpxRouteHandler(this.routes);
            StringReader stringReader = new StringReader(text);

            // IOException and SAXException from parsing reach the caller; only
            // ParserConfigurationException becomes a message holder.
            saxParser.parse(new InputSource(stringReader), handler);
            RouteAlternative result = handler.result;
            if (result != null) {
                RouteLogger.logRoute(result);
                // All three outcomes use the same holder constructor arguments and differ only in
                // payload or message.
                DelegateHolder holder = new DelegateHolder(22, '\0');
                holder.payload = result;
                return holder;
            }
        } catch (ParserConfigurationException e) {
            int code = Constants.debugLevel;
            String str = ServiceLocator.errorMessage("", e);
            DelegateHolder holder = new DelegateHolder(22, '\0');
            holder.message = str;
            return holder;
        }

        // Reached when parsing finished without producing a route.
        DelegateHolder holder = new DelegateHolder(22, '\0');
        holder.message = "No route parsed";
        return holder;
    }
}
