/*
 * Computes one of three facts about the Java annotation in the shared ResolverHolder when invoke
 * is called, chosen by mode. Mode 0 gives the fully qualified name of the annotation's class. Mode
 * 1 gives the annotation class's default type. Any other mode gives a map from argument names to
 * resolved values. Every mode reads the same holder.annotation, and modes 1 and up also use the
 * holder's name lookup, context or argument resolution.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import kotlin.Pair;

public final class DeferredResolver implements ComposeNodeFactory {
    public final int mode;
    public final ResolverHolder holder;


    public DeferredResolver(final ResolverHolder holder, int mode) {


        this.mode = mode;
        this.holder = holder;

    }

    @Override
    public final Object invoke() {
        switch(this.mode) {
            case 0:
                return ReflectClassRefs.classRefOf(ReflectUtils.javaClassOf(ReflectUtils.annotationClass(this.holder.annotation.annotation))).asFqName();
            case 1: {
                AbstractKotlinType type;
                Repository fqName = this.holder.getFqName();
                ReflectAnnotation annotation = this.holder.annotation;
                TaggedHolder context = this.holder.context;
                // With no qualified name there is nothing to look up, so an error type carrying
                // the annotation's string form is returned instead of throwing.
                if (fqName == null) {

                    String[] args = {annotation.toString()};
                    type = ErrorTypes.createErrorType(ErrorKind.NOT_FOUND_FQNAME_FOR_JAVA_ANNOTATION, args);

                } else {

                    ModuleContext moduleContext = (ModuleContext) context.primary;
                    TypeContext module = moduleContext.module;
                    BuiltInsProvider builtIns = module.getBuiltIns();
                    builtIns.getClass();

                    String label = JavaToKotlinMapper.label;
                    // Lookup order is: the built-in class mapped from the Java name, then the Java
                    // class through the class resolver, then the module's class table; each later
                    // step runs only when the earlier one gave null.
                    ClassRef classRef = JavaToKotlinMapper.mapJavaToKotlin(fqName);
                    TypeParams classifier;
                    if (classRef != null) {
                        classifier = builtIns.getClassByName(classRef.asFqName());

                    } else {
                        classifier = null;
                    }

                    if (classifier == null) {
                        JavaClassWrapper javaClass = new JavaClassWrapper(ReflectUtils.javaClassOf(ReflectUtils.annotationClass(annotation.annotation)));
                        CallbackAdapter resolverRef = moduleContext.classResolver;
                        resolverRef.getClass();

                        // The resolver is a late-set value: reading it before assignment throws
                        // UninitializedPropertyAccessException, so this mode needs the module
                        // context's resolver to be set first.
                        MultiRoleHolder resolver = (MultiRoleHolder) resolverRef.value;
                        if (resolver == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("resolver");
                            throw null;
                        }
                        classifier = resolver.findClass(javaClass);

                        if (classifier == null) {
                            // The last fallback splits the qualified name into its parent and last
                            // segment and resolves that pair against the module and its class
                            // table.
                            classifier = ExportFileNames.resolveClass(module, new ClassRef(fqName.getParent(), fqName.raw.lastSegment()), moduleContext.components.get().classTable);

                        }
                    }

                    type = classifier.getDefaultType();
                }

                return type;
            }
            default: {
                ArrayList arguments = this.holder.annotation.getArguments();
                ArrayList pairs = new ArrayList();

                for (Object item : (Iterable) arguments) {
                    AnnotationArgument argument = (AnnotationArgument) item;
                    SimpleName name = argument.name;
                    // Arguments written without a name are keyed by
                    // DefaultNames.DEFAULT_ARGUMENT_NAME.
                    if (name == null) {
                        name = DefaultNames.DEFAULT_ARGUMENT_NAME;
                    }

                    NumericExpression value = this.holder.resolveArgument(argument);
                    Pair pair;
                    if (value != null) {
                        pair = new Pair(name, value);

                    } else {
                        pair = null;
                    }

                    // An argument whose value cannot be resolved is dropped rather than stored as
                    // null, so the map can hold fewer entries than the annotation has arguments.
                    if (pair != null) {
                        pairs.add(pair);
                    }
                }

                return CollectionUtils.toMap(pairs);
            }
        }
    }
}
