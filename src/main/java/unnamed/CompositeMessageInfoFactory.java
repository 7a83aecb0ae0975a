/*
 * Builds a message schema by asking each SchemaFactory in array order and delegating to the first
 * that supports the class; isSupported answers whether any factory would.
 */
package unnamed;

public final class CompositeMessageInfoFactory implements SchemaFactory {
    public SchemaFactory[] factories;

    @Override
    public final MessageSchema createSchema(Class cls) {
        SchemaFactory[] factories = this.factories;
        int length = factories.length;
        int i = 0;
        // Earlier factories win when several support the same class.
        while (i < length) {
            SchemaFactory factory = factories[i];
            if (factory.isSupported(cls)) {
                return factory.createSchema(cls);
            }
            i++;
        }
        // Reached only when no factory in the array matches.
        Preconditions2.failUnsupported("No factory is available for message type: ".concat(cls.getName()));
        return null;
    }

    @Override
    public final boolean isSupported(Class cls) {
        for (SchemaFactory fact : this.factories) {
            if (fact.isSupported(cls)) {
                return true;
            }
        }
        return false;
    }
}
