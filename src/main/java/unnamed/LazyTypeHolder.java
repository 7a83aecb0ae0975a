/*
 * Describes a type reference whose type comes from a storage-backed computation, together with an
 * annotation scope, a source element and an annotation owner. The constructor derives all of these
 * from the resolve context and the optional type owner. getType reads the value through the single
 * static property delegate.
 */
package unnamed;

import java.util.Map;

public class LazyTypeHolder implements ExtendedListener {

    public static final PropertyRef[] TYPE_DELEGATES;
    public final Repository annotationScope;
    public final DefaultValueHolder source;
    public final LazyComputedValue lazyType;
    public final AnnotationOwner annotationOwner;

    static {
        PropertyHandle typeProperty = new PropertyHandle(LazyTypeHolder.class, "type", "getType()Lorg/jetbrains/kotlin/types/SimpleType;", 0);
        TYPE_DELEGATES = new PropertyRef[]{ReflectionHelper.factory.property(typeProperty)};
    }

    public LazyTypeHolder(TaggedHolder c, ScopeOwner typeOwner, Repository annotationScope) {
        JavaResolveContext context = (JavaResolveContext)c.owner;
        this.annotationScope = annotationScope;
        DefaultValueHolder source;
        // Without a type owner, the shared default source is used and annotationOwner below is
        // null.
        if (typeOwner != null) {
            source = ContinuationRunner.sourceOf(typeOwner);
        } else {
            source = DefaultValueHolder.defaultInstance;
        }
        this.source = source;

        LockingStorage storage = context.storage;
        StorageComputation computation = new StorageComputation(8, c, false, this);
        this.lazyType = new LazyComputedValue(storage, computation);
        this.annotationOwner = typeOwner != null ? (AnnotationOwner)CollectionUtils.firstOrNull(typeOwner.getEntries()) : null;
    }

    @Override
    public Map getAllAnnotations() {
        // Always empty, whatever the type owner carries.
        return EmptyMaps.EMPTY;
    }

    @Override
    public final Repository getScope() {
        return this.annotationScope;
    }

    @Override
    public final DefaultValueHolder getSource() {
        return this.source;
    }

    @Override
    public final TypeRef getType() {
        // The value fetched through the delegate is cast to PlainType, so a computation yielding
        // any other type fails here.
        PropertyRef property = TYPE_DELEGATES[0];
        return (PlainType)FlowUtils.getValue(this.lazyType, property);
    }
}
