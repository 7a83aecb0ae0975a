/*
 * Builds reflection objects from Kotlin callable references and renders lambda types as text.
 * Class and package lookups share one cache pattern: read a concurrent map, compute on a miss, and
 * keep whichever value putIfAbsent reports as stored first. The reference factories resolve the
 * owner with ownerOf, then pass name, signature and bound receiver to the matching implementation.
 * renderLambdaToString decodes the Metadata annotation on the lambda's class into a function
 * description. It falls back to the superclass when that fails to yield one.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Metadata;

public class ReflectionFactory extends BaseReflectionFactory {
    @Override
    public ModelMatcher getOrCreateKotlinClass(final Class aClass) {
        aClass.getClass();
        CacheSlot slot = ClassCaches.classes;
        slot.getClass();
        ConcurrentHashMap map = (ConcurrentHashMap) slot.map;
        // Two threads that miss together may both compute, but putIfAbsent hands the earlier value
        // to the later thread, so all callers share one stored instance.
        Object o = map.get(aClass);
        if (o == null) {
            o = ((UnaryFunction) slot.compute).invoke(aClass);
            Object previous = map.putIfAbsent(aClass, o);
            if (previous != null) {
                o = previous;
            }
        }
        o.getClass();
        // The cast requires the stored value to be a ReflectClassImpl.
        return (ReflectClassImpl) o;
    }

    @Override
    public DeclarationContainer getOrCreateKotlinPackage(final Class javaClass) {
        javaClass.getClass();
        CacheSlot slot = ClassCaches.packages;
        slot.getClass();
        ConcurrentHashMap map = (ConcurrentHashMap) slot.map;
        Object o = map.get(javaClass);
        if (o == null) {
            o = ((UnaryFunction) slot.compute).invoke(javaClass);
            Object previous = map.putIfAbsent(javaClass, o);
            if (previous != null) {
                o = previous;
            }
        }
        return (DeclarationContainer) o;
    }

    /**
     * Owners that are not a ReflectContainer, including null, map to the shared DefaultContainer.
     */
    public static ReflectContainer ownerOf(CallableReference reference) {
        DeclarationContainer owner = reference.getOwner();
        if (owner instanceof ReflectContainer) {
            return (ReflectContainer) owner;
        }
        return DefaultContainer.INSTANCE;
    }

    @Override
    public ReflectFunction createPropertyReference(FunctionRef reference) {
        ReflectContainer owner = ownerOf(reference);
        String name = reference.getName();
        String signature = reference.getSignature();
        Object boundReceiver = reference.getBoundReceiver();
        name.getClass();
        signature.getClass();
        // The fourth argument is always null here. Name and signature are null-checked first, and
        // the bound receiver is passed as given.
        return new ReflectFunctionImpl(owner, name, signature, null, boundReceiver);
    }

    @Override
    public MutablePropertyView createMutablePropertyReference(MutablePropertyRef reference) {
        return new MutablePropertyImpl(ownerOf(reference), reference.getName(), reference.getSignature(),
                reference.getBoundReceiver());
    }

    @Override
    public MutableMemberPropertyView createMutableFieldReference(MutableMemberPropertyRef reference) {
        return new MutableMemberPropertyImpl(ownerOf(reference), reference.getName(), reference.getSignature(),
                reference.getBoundReceiver());
    }

    @Override
    public PropertyView createMutableStaticPropertyReference(PropertyRef reference) {
        return new PropertyImpl(ownerOf(reference), reference.getName(), reference.getSignature(),
                reference.getBoundReceiver());
    }

    @Override
    public MemberPropertyView createMutableSyntheticReference(MemberPropertyRef reference) {
        return new MemberPropertyImpl(ownerOf(reference), reference.getName(), reference.getSignature(),
                reference.getBoundReceiver());
    }

    @Override
    public String renderLambdaToString(LambdaFunction lambda) {
        try {
            ReflectFunctionImpl propertyRefKT = null;
            Metadata functionKotlinMetadata = lambda.getClass().getAnnotation(Metadata.class);
            ReflectFunctionImpl propertyRefJVM = null;
            if (functionKotlinMetadata != null) {
                String[] d1 = functionKotlinMetadata.d1();
                // An empty d1 array is treated as missing, which leads to the superclass
                // rendering.
                if (d1.length == 0) { d1 = null; }
                if (d1 != null) {
                    String[] d2 = functionKotlinMetadata.d2();
                    ProtoExtensions registry = MetadataReader.EXTENSIONS;
                    d2.getClass();
                    // d1 is decoded once, and the same stream is read twice in order: first the
                    // name table using the strings in d2, then the function message that follows.
                    // Swapping these reads would misparse both.
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(MetadataBits.decode(d1));
                    ProtoExtensions registry2 = MetadataReader.EXTENSIONS;
                    NameTable nameResolver = MetadataReader.readNameTable(byteArrayInputStream, d2);
                    ProtoExtensions registry3 = MetadataReader.EXTENSIONS;
                    ProtoParser parserFactory = FunctionProto.PARSER;
                    parserFactory.getClass();
                    ProtoInput codedReader = new ProtoInput(byteArrayInputStream);
                    ProtoMessage proto = (ProtoMessage) parserFactory.parsePartialFrom(codedReader, registry3);

                    try {
                        // checkLastTag(0) confirms the message ended cleanly; on failure the
                        // partly parsed message is attached to the exception before rethrowing.
                        codedReader.checkLastTag(0);
                    } catch (InvalidProtocolException e) {
                        e.unfinishedMessage = proto;
                        throw e;
                    }

                    // A message missing required fields is rejected the same way, with the partial
                    // message attached.
                    if (!proto.isInitialized()) {
                        InvalidProtocolException e = new InvalidProtocolException(new MissingFieldsException().getMessage());
                        e.unfinishedMessage = proto;
                        throw e;
                    }

                    FunctionProto classProto = (FunctionProto) proto;
                    // The version comes from mv, and the flag from the bit of xi with value 8.
                    MetadataVersion versionRequirementTable = new MetadataVersion(functionKotlinMetadata.mv(),
                            (functionKotlinMetadata.xi() & 8) != 0);

                    // A missing typeTable makes Objects.requireNonNull throw, and the outer catch
                    // rethrows it unchanged.
                    DeserializedFunction classData = (DeserializedFunction) ReflectionSupport.deserializeFunction(
                            lambda.getClass(), classProto, nameResolver,
                            new ProtoTypeTable(Objects.requireNonNull(classProto.typeTable)),
                            versionRequirementTable, FunctionLoader.INSTANCE);

                    propertyRefJVM = new ReflectFunctionImpl(DefaultContainer.INSTANCE, classData);
                }
            }
            if (propertyRefJVM != null) {
                propertyRefKT = ReflectionSupport.asReflectFunction(propertyRefJVM);
            }
            // Output shape: with one extension receiver, "Receiver.(A, B) -> R"; otherwise "(A, B)
            // -> R". Each type goes through renderType, and value parameters through
            // ParameterRenderer.
            if (propertyRefKT != null) {
                StringBuilder builder = new StringBuilder();
                Iterator iterator = propertyRefKT.getParameters().iterator();
                Object object = null;
                boolean found = false;
                // pick the extension receiver only if there is exactly one
                while (true) {
                    if (!iterator.hasNext()) { break; }
                    Object next = iterator.next();
                    if (((ReflectParameter) next).kind != ParameterKind.EXTENSION_RECEIVER) { continue; }

                    // A second extension receiver clears the pick and ends the scan, so no
                    // receiver prefix is written.
                    if (found) {
                        object = null;
                        found = false;
                        break;
                    }
                    object = next;
                    found = true;
                }
                ReflectParameter parameter = (ReflectParameter) object;
                if (parameter != null) {
                    builder.append(ListUtils.renderType(parameter.type()));
                    builder.append(".");
                }
                CollectionUtils.joinTo(CloseUtils.valueParameters(propertyRefKT), builder, ", ", "(", ")", ParameterRenderer.INSTANCE, 48);
                builder.append(" -> ");
                builder.append(ListUtils.renderType(propertyRefKT.getReturnType()));
                return builder.toString();
            }
            // Reached when the class has no Metadata, d1 is empty, or asReflectFunction returned
            // null.
            return super.renderLambdaToString(lambda);
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, leaves this method unchanged instead of being
            // wrapped.
            throw rethrow(undeclared);
        }
    }

    @Override
    public String renderTypeToString(TypedLambda g) {
        // Typed lambdas are rendered exactly as other lambdas are.
        return renderLambdaToString(g);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast does nothing at runtime and the original throwable is thrown
        // as-is. The declared return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
