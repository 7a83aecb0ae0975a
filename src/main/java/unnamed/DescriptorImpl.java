/*
 * Extends SimpleDescriptor with annotation data, a string resolver, a route list and version
 * tables, and exposes them through MapLayerSource getters. createCopy builds a new instance that
 * holds these same references and carries over attachedData.
 */
package unnamed;

public final class DescriptorImpl extends SimpleDescriptor
        implements MapLayerSource {
    public final AnnotationData annotations;
    public final StringResolver lookup;
    public final RouteList source;
    public final VersionRequirementTable typeTable;
    public final VersionRequirements versionRequirements;

    public DescriptorImpl(NameScope containingDeclaration, SimpleDescriptor original, ItemSet itemSet, DeclarationName name, int kind, AnnotationData annotations, StringResolver stringResolver, RouteList routeList, VersionRequirementTable versionRequirementTable, VersionRequirements versionRequirements, DefaultValueHolder defaultValueHolder) {
        // A null defaultValueHolder is replaced by DefaultValueHolder.defaultInstance before it
        // reaches the superclass.
        super(containingDeclaration, original, itemSet, name, kind, defaultValueHolder == null ? DefaultValueHolder.defaultInstance : defaultValueHolder);

        // A kind of zero is rejected with a NullPointerException after the superclass constructor
        // has run and before any field here is set.
        if (kind == 0) {
            throw null;
        }
        this.annotations = annotations;
        this.lookup = stringResolver;
        this.source = routeList;
        this.typeTable = versionRequirementTable;
        this.versionRequirements = versionRequirements;
    }

    @Override
    public final CopyableDescriptor createCopy(int kind, ItemSet itemSet, NameScope containingDeclaration, DescriptorBase original,
                                 DeclarationName name, DefaultValueHolder defaultValueHolder) {
        if (kind == 0) {
            throw null;
        }
        // A null name keeps the current name. original must be a SimpleDescriptor, or the cast
        // throws ClassCastException. The annotations, resolver, routes and tables are passed by
        // reference to the copy.
        CopyableDescriptor copy = new DescriptorImpl(containingDeclaration, (SimpleDescriptor) original, itemSet, name == null ? this.getName() : name, kind, this.annotations, this.lookup, this.source, this.typeTable, this.versionRequirements, defaultValueHolder);
        // attachedData is not a constructor argument, so it is copied by hand; without this line
        // the copy would not carry it.
        copy.attachedData = this.attachedData;
        return copy;
    }

    @Override
    public final RouteList getSource() {
        return this.source;
    }

    @Override
    public final StringResolver getLookup() {
        return this.lookup;
    }

    @Override
    public final VersionRequirements getVersionRequirements() {
        return this.versionRequirements;
    }

    @Override
    public final MessageData getAnnotations() {
        return this.annotations;
    }
}
