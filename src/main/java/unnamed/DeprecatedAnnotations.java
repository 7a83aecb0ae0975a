/*
 * Builds a synthetic Deprecated annotation descriptor whose arguments are a message, a nested
 * ReplaceWith annotation and a level enum entry. The nested annotation carries the replacement
 * expression and an imports list built with an empty default.
 */
package unnamed;

import java.util.Map;
import kotlin.Pair;

public abstract class DeprecatedAnnotations {
    /**
     * Argument names shared by both annotations; each map below is keyed by these identifiers.
     */
    public static final Identifier messageKey = Identifier.identifier("message");
    public static final Identifier replaceWithKey = Identifier.identifier("replaceWith");
    public static final Identifier levelKey = Identifier.identifier("level");
    public static final Identifier expressionKey = Identifier.identifier("expression");
    public static final Identifier importsKey = Identifier.identifier("imports");

    public static final AnnotationDescriptor buildDeprecatedAnnotation(BuiltInsProvider builtInsProvider, String message, String expression, String level) {
        Repository fqName = Annotations.replaceWithClass;
        // The inner ReplaceWith annotation is built first because the outer annotation embeds it
        // as its replaceWith value.
        Map arguments = MapsKt.mapOf(
                new Pair(expressionKey, new StringValue(expression)),
                new Pair(importsKey, new ImportsList(new ImportsLambda(builtInsProvider, 0), EmptyList.INSTANCE))
        );

        AnnotationDescriptor deprecated = new AnnotationDescriptor(builtInsProvider, fqName, arguments);
        Repository fqName1 = Annotations.deprecatedClass;
        Repository deprecationMap = Annotations.deprecationLevelClass;
        return new AnnotationDescriptor(builtInsProvider, fqName1, MapsKt.mapOf(
                new Pair(messageKey, new StringValue(message)),
                new Pair(replaceWithKey, new TypeSource((Object) deprecated)),
                new Pair(levelKey, new EnumValue(new ClassId(deprecationMap.getParent(), deprecationMap.fqName.shortName()), Identifier.identifier(level)))
        ));
    }
}
