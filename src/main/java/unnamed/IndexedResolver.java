/*
 * Substitutes type parameters by position. A type whose classifier is a TypeParameter maps to the
 * projection at that parameter's index, and any other type maps to null.
 */
package unnamed;

public final class IndexedResolver extends ParameterSubstitution {
    public final TypeParameter[] types;
    public final TypeProjection[] mappings;
    public final boolean nullable;

    @Override
    public final TypeProjection get(TypeRef kotlinType) {
        ClassifierInfo curClassDescr = kotlinType.getConstructor().getClassifier();
        TypeParameter typeParameter = curClassDescr instanceof TypeParameter ? (TypeParameter) curClassDescr : null;
        if (typeParameter == null) return null;
        int index = typeParameter.getIndex();
        TypeParameter[] curTypeParameters = this.types;
        // The index is bounded only by types, so mappings needs at least as many entries. The
        // constructor comparison rejects a parameter from another declaration that shares the
        // index. With types [T, U] and mappings [String, Int], U at index 1 yields Int, while a
        // foreign parameter at index 1 yields null.
        if (index < curTypeParameters.length) {
            TypeParameter curTypeParam = curTypeParameters[index];
            if (ObjectUtil.areEqual(curTypeParam.getTypeConstructor(), typeParameter.getTypeConstructor())) {
                return this.mappings[index];
            }
        }
        return null;
    }

    @Override
    public final boolean isNullable() {
        return this.nullable;
    }

    @Override
    public final boolean isEmpty() {
        return this.mappings.length == 0;
    }

    public IndexedResolver(TypeParameter[] typeParameters, TypeProjection[] typeProjectionArr, boolean z) {
        super();
        typeParameters.getClass();
        typeProjectionArr.getClass();
        this.types = typeParameters;
        this.mappings = typeProjectionArr;
        this.nullable = z;
    }
}
