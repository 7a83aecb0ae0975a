/*
 * Computes the KClass type of a class literal constant. The value is either a local class value
 * that already carries its type, or a class identifier with an array depth that is resolved
 * through the modules of a TypeContext. The resolved type becomes the single type argument of the
 * built-in kClass class.
 */
package unnamed;

public final class ArrayClassValue extends NumericExpression {

    public ArrayClassValue(ClassIdentifier classId, int arrayDepth) {
        // Wraps the identifier and depth so that evaluate takes the NormalClassValue branch.
        super(new NormalClassValue(new ClassLiteral(classId, arrayDepth)));
    }

    @Override
    public final ResolvedType evaluate(TypeContext typeContext) {
        ResolvedType simpleType;
        typeContext.getClass();
        TypeCheckerSupport.Companion.getClass();
        TypeCheckerSupport typeCheckerSupport = TypeCheckerSupport.EMPTY;
        BuiltInsProvider builtIns = typeContext.getBuiltIns();
        builtIns.getClass();
        TypeParams typeParams = builtIns.findClassByName(BuiltInNames.kClass.toFqName());
        // The value from either constructor is cast here, and anything other than ClassValueData
        // throws ClassCastException.
        ClassValueData value = (ClassValueData) this.value;
        if (value instanceof LocalClassValue) {
            simpleType = ((LocalClassValue) value).type;
        } else if (value instanceof NormalClassValue) {
            ClassLiteral classLiteral = ((NormalClassValue) value).classLiteral;
            ClassIdentifier classId = classLiteral.classId;
            int arrayDepth = classLiteral.arrayDepth;
            TypeParams classTypeParams = FileNames.findClassAcrossModules(typeContext, classId);
            // An unresolved class gives an error type that names the id and depth, instead of
            // failing.
            if (classTypeParams == null) {
                String[] args = {classId.toString(), String.valueOf(arrayDepth)};
                simpleType = ErrorTypeFactory.createErrorType(ErrorKind.UNRESOLVED_KCLASS_CONSTANT_VALUE, args);
            } else {
                ClassType simpleType2 = classTypeParams.getDefaultType();
                simpleType2.getClass();
                ProjectedType arrayType = CacheControlParser.starProjected(simpleType2);
                // Each level wraps the previous type in the built-in array type. Depth 2 turns T
                // into Array of Array of T, and depth 0 keeps T.
                for (int i = 0; i < arrayDepth; i++) {
                    arrayType = typeContext.getBuiltIns().getArrayType(arrayType);
                }
                simpleType = arrayType;
            }
        } else {
            SwitchFactory.noWhenBranchMatched();
            return null;
        }
        return BoundingBoxKt.createType(typeCheckerSupport, typeParams, ListFactory.listOf(new TypeArgument(simpleType)));
    }

    public ArrayClassValue(Object bigInt) {
        super(bigInt);
    }
}
