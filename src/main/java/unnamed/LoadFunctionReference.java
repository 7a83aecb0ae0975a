/*
 * A two-argument function reference to ProtoLoader.loadFunction, shared through INSTANCE. invoke
 * casts its first argument to the loader and its second to a FunctionProto, then returns the
 * loaded function; the stored signature names the Kotlin metadata proto and descriptor types.
 */
package unnamed;

public final class LoadFunctionReference extends FunctionRef implements BinaryFunction {
    public static final LoadFunctionReference INSTANCE = new LoadFunctionReference(2, ProtoLoader.class, "loadFunction", "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;", 0);

    public LoadFunctionReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public Object invoke(Object receiver, Object function) {
        ProtoLoader loader = (ProtoLoader) receiver;
        FunctionProto proto = (FunctionProto) function;
        return loader.loadFunction(proto);
    }
}
