/*
 * Bundles the services and settings one component setup needs into immutable fields. The main
 * constructor stores its arguments and fills four fields with fixed constants. The second
 * constructor supplies defaults for the provider, the UI helpers and the list, and picks the cache
 * and flags from bits of a mask. The route resolver is created last and receives this instance.
 */
package unnamed;

import java.util.List;

public final class ComponentConfig {

    public final StorageManager storageManager;
    public final TypeContext typeContext;
    public final DialogUtils dialogUtils;
    public final ComponentOptions options;
    public final ComponentEnvironment environment;
    public final SourceProvider source;
    public final ContinuationRunner primaryRunner;
    public final ComponentProvider provider;
    public final ContinuationRunner secondaryRunner;
    public final DialogUtils uiUtils;
    public final Iterable items;
    public final TaggedHolder holder;
    public final CodeLookup codeLookup;
    public final DataSource2 dataSource;
    public final ExtraSupport extra;
    public final ExtensionRegistry registry;
    public final ComponentCache cache;
    public final List list;
    public final FeatureFlags flags;
    public final RouteResolver resolver;

    public ComponentConfig(StorageManager storageManager,
                            TypeContext typeContext,
                            ComponentOptions options,
                            ComponentEnvironment environment,
                            SourceProvider source,
                            ComponentProvider provider,
                            DialogUtils uiUtils,
                            Iterable items,
                            TaggedHolder holder,
                            DataSource2 dataSource,
                            ExtraSupport extra,
                            ExtensionRegistry registry,
                            ComponentCache cache,
                            CategoryNameResolver categoryNameResolver,
                            List list,
                            FeatureFlags flags) {
        this.storageManager = storageManager;
        this.typeContext = typeContext;
        // dialogUtils, primaryRunner, secondaryRunner and codeLookup come from constants, so every
        // instance shares them whatever arguments it is given.
        this.dialogUtils = DialogUtils.DEFAULT;
        this.options = options;
        this.environment = environment;
        this.source = source;
        this.primaryRunner = ContinuationRunner.PRIMARY;
        this.provider = provider;
        this.secondaryRunner = ContinuationRunner.SECONDARY;
        this.uiUtils = uiUtils;
        this.items = items;
        this.holder = holder;
        this.codeLookup = DefaultCodeLookup.INSTANCE;
        this.dataSource = dataSource;
        this.extra = extra;
        this.registry = registry;
        this.cache = cache;
        this.list = list;
        this.flags = flags;
        // Built last, after every other field has been assigned, so the resolver receives a fully
        // populated instance through this.
        this.resolver = new RouteResolver(this);
    }

    /**
     * Convenience constructor. multiRoleHolder and delegateHolder are passed on in the options and
     * environment positions. The provider and UI helpers take their defaults, and the list holds
     * only DefaultComponent.INSTANCE.
     */
    public ComponentConfig(StorageManager storageManager,
                            TypeContext typeContext,
                            MultiRoleHolder multiRoleHolder,
                            DelegateHolder delegateHolder,
                            SourceProvider source,
                            Iterable items,
                            TaggedHolder taggedHolder,
                            DataSource2 dataSource,
                            ExtraSupport extra,
                            ExtensionRegistry registry,
                            ComponentCache cache,
                            CategoryNameResolver categoryNameResolver,
                            int defaultsMask) {
        // Bit 0x10000 of defaultsMask replaces the given cache with
        // ComponentCacheCompanion.DEFAULT, and bit 0x80000 picks DialogUtils.DEFAULT_FLAGS over
        // ContinuationRunner.DEFAULT_FLAGS. For example, a mask of 0x10000 uses the default cache
        // with the runner flags. No other bit is read here.
        this(storageManager, typeContext, multiRoleHolder, delegateHolder, source, ComponentProvider.DEFAULT,
                DialogUtils.UI_DEFAULT, items, taggedHolder, dataSource, extra, registry,
                (defaultsMask & 0x10000) != 0 ? ComponentCacheCompanion.DEFAULT : cache, categoryNameResolver,
                CollectionHelpers.listOf(DefaultComponent.INSTANCE),
                (defaultsMask & 0x80000) != 0 ? DialogUtils.DEFAULT_FLAGS : ContinuationRunner.DEFAULT_FLAGS);
    }
}
