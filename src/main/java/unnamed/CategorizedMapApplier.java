/*
 * Registers serializers held in several maps with a SerializerCollector. apply walks the value
 * map, then the nested map, then the draw map, then the layout map, so registrations reach the
 * collector in that order.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class CategorizedMapApplier extends SerializerModule {
    public final Map valueEntries;
    public final Map nestedEntries;
    public final Map drawEntries;
    public final Map extraEntries;
    public final Map layoutEntries;

    public CategorizedMapApplier(Map valueEntries, Map nestedEntries, Map drawEntries, Map extraEntries, Map layoutEntries, boolean flag) {
        this.valueEntries = valueEntries;
        this.nestedEntries = nestedEntries;
        this.drawEntries = drawEntries;
        this.extraEntries = extraEntries;
        this.layoutEntries = layoutEntries;
    }

    @Override
    public final void apply(SerializerCollector collector) {
        // Each value entry is either a fixed serializer or a provider, and the two go to different
        // collector methods.
        for (Map.Entry entry : (Set<Map.Entry>) this.valueEntries.entrySet()) {
            ClassKey key = (ClassKey) entry.getKey();
            ContextualEntry value = (ContextualEntry) entry.getValue();
            if (value instanceof FixedContextualEntry) {
                ValueSerializer serializer = ((FixedContextualEntry) value).serializer;
                collector.registerSerializer(key, serializer);
            } else if (value instanceof ProviderContextualEntry) {
                collector.registerProvider(key, ((ProviderContextualEntry) value).provider);
            } else {
                // Any other entry type ends apply here: throwUnsupported is called and the method
                // returns, so later entries and all remaining maps are skipped.
                SwitchFactory.throwUnsupported();
                return;
            }
        }
        // Each value here is itself a map from subclass key to serializer; every pair is
        // registered under the outer key, so one base key can gain many subclasses.
        for (Map.Entry entry2 : (Set<Map.Entry>) this.nestedEntries.entrySet()) {
            ClassKey key2 = (ClassKey) entry2.getKey();
            for (Map.Entry entry3 : (Set<Map.Entry>) ((Map) entry2.getValue()).entrySet()) {
                ClassKey nestedKey = (ClassKey) entry3.getKey();
                ValueSerializer nestedEntry = (ValueSerializer) entry3.getValue();
                collector.registerSubclass(key2, nestedKey, nestedEntry);
            }
        }
        for (Map.Entry entry4 : (Set<Map.Entry>) this.drawEntries.entrySet()) {
            ClassKey key3 = (ClassKey) entry4.getKey();
            Lambda1 drawBlock = (Lambda1) entry4.getValue();
            // Each draw block goes through KmlWriter.checkArity with 1 before it is registered as
            // the default serializer for its key.
            KmlWriter.checkArity(1, drawBlock);
            collector.registerDefaultSerializer(key3, drawBlock);
        }
        for (Map.Entry entry5 : (Set<Map.Entry>) this.layoutEntries.entrySet()) {
            ClassKey key4 = (ClassKey) entry5.getKey();
            Lambda1 instruction = (Lambda1) entry5.getValue();
            // The same check runs for layout blocks, which are registered as default
            // deserializers.
            KmlWriter.checkArity(1, instruction);
            collector.registerDefaultDeserializer(key4, instruction);
        }
    }
}
