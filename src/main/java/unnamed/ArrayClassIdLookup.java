/*
 * Lazily renders the name of a built-in class through the context's configured class-name renderer
 * and cuts the result at a marker word. kind 0 renders the built-in class found for wx3.C and
 * trims at "Collection". Any other kind renders the built-in class named "Array" and trims at
 * "Array".
 */
package unnamed;

public final class ArrayClassIdLookup implements ComposeNodeFactory {
    public final int kind;
    public final RenderContext owner;
    public final BuiltInsProvider builtIns;

    public ArrayClassIdLookup(RenderContext renderContext, BuiltInsProvider builtInsProvider, int i) {
        this.kind = i;
        this.owner = renderContext;
        this.builtIns = builtInsProvider;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        BuiltInsProvider builtInsProvider = this.builtIns;
        RenderContext renderContext = this.owner;
        switch (i) {
            case 0:
                {
                    RendererOptions options = renderContext.options;
                    // The renderer is fetched from the options' first property slot and cast to
                    // ClassNameRenderer on every call, so a renderer change in the options is
                    // picked up the next time invoke runs.
                    return StringUtils.trimToMarker(((ClassNameRenderer) options.classRenderer.getValue(options, RendererOptions.properties[0]))
                            .render(builtInsProvider.getBuiltInClass(wx3.C), renderContext), "Collection");
                }
            default:
                {
                    RendererOptions options = renderContext.options;
                    return StringUtils.trimToMarker(((ClassNameRenderer) options.classRenderer.getValue(options, RendererOptions.properties[0]))
                            .render(builtInsProvider.getBuiltInClassNamed("Array"), renderContext), "Array");
                }
        }
    }
}
