/*
 * Wraps a java.lang.Class and answers Kotlin-style class queries about it without Kotlin
 * reflection: names, instance checks, equality and hashing. Names come from BoundingBoxKt lookups
 * on the Java class name, and fall back to Java's own canonical or simple name. Anonymous, local
 * and array classes are handled separately. Instance checks first consult the static
 * wrapperClasses map, which is built once when the class loads from 23 function-type classes. A
 * class found there is matched by arity rather than by Java subtyping. Members that need full
 * reflection throw ReflectionUnavailableError.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Pair;

public final class ClassReference implements ModelMatcher, JClassContainer {
    /**
     * Maps each function-type class to its arity. Only the static initializer fills it, and
     * isInstance2 reads it.
     */
    public static final Map wrapperClasses;

    public final Class jClass;

    public ClassReference(Class jClass) {
        this.jClass = jClass;
    }

    @Override
    public boolean isInstance2(Object value) {
        Class wrapped = this.jClass;
        Map wrappers = wrapperClasses;
        Integer arity = (Integer) wrappers.get(wrapped);
        // A class found in wrapperClasses is tested with KmlWriter.isFunctionOfArity and its
        // arity. Otherwise a primitive class is first replaced by the class
        // FlowUtils.javaObjectType gives for it, because Class.isInstance on a primitive class
        // matches no object.
        return arity != null ? KmlWriter.isFunctionOfArity(arity.intValue(), value) : (wrapped.isPrimitive() ? FlowUtils.javaObjectType(ReflectionHelper.factory.createKotlinClass(wrapped)) : wrapped).isInstance(value);
    }

    @Override
    public Class getJClass() {
        return this.jClass;
    }

    @Override
    public String getQualifiedName() {
        String name;
        Class cls = this.jClass;

        // Anonymous and local classes have no qualified name, so they yield null.
        if (cls.isAnonymousClass() || cls.isLocalClass()) {
            name = null;
        } else if (cls.isArray()) {
            Class elementClass = cls.getComponentType();
            String elementName = null;
            // Only arrays of primitives get a specific name: the element's looked-up name plus
            // "Array". Object arrays, and primitives with no lookup result, fall through to
            // "kotlin.Array".
            if (elementClass.isPrimitive()) {
                String n = BoundingBoxKt.qualifiedNameOf(elementClass.getName());
                elementName = n == null ? null : n.concat("Array");
            }
            return elementName == null ? "kotlin.Array" : elementName;
        } else {
            // Uses Java's canonical name when the lookup has nothing for this class name.
            String n = BoundingBoxKt.qualifiedNameOf(cls.getName());
            return n == null ? cls.getCanonicalName() : n;
        }
        return name;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another ClassReference whose FlowUtils.javaObjectType result matches.
        // hashCode uses the same value, which keeps the two consistent.
        return other instanceof ClassReference && FlowUtils.javaObjectType(this).equals(FlowUtils.javaObjectType((ModelMatcher) other));
    }

    @Override
    public boolean isFinal() {
        throw new ReflectionUnavailableError();
    }

    @Override
    public String getSimpleName() {
        String name;
        Class cls = this.jClass;
        if (cls.isAnonymousClass()) {
            name = null;
        } else if (cls.isLocalClass()) {
            // For a local class, keeps the part after the enclosing method or constructor name
            // followed by '$'. With neither one, it keeps the part after a dollar sign.
            String simpleName = cls.getSimpleName();
            Method enclosingMethod = cls.getEnclosingMethod();
            if (enclosingMethod != null) {
                String name1 = enclosingMethod.getName();
                return StringUtils.substringAfter(simpleName, name1 + "$");
            } else {
                Constructor enclosingConstructor = cls.getEnclosingConstructor();
                if (enclosingConstructor != null) {
                    String name1 = enclosingConstructor.getName();
                    return StringUtils.substringAfter(simpleName, name1 + "$");
                }
                return StringUtils.substringAfterDollar(simpleName);
            }
        } else if (cls.isArray()) {
            Class elementClass = cls.getComponentType();
            String elementName;
            // As in getQualifiedName, only primitive element types get a name of the form element
            // name plus "Array"; everything else is "Array".
            if (elementClass.isPrimitive()) {
                String n = BoundingBoxKt.simpleNameOf(elementClass.getName());
                elementName = n == null ? null : n.concat("Array");
            } else {
                elementName = null;
            }
            return elementName == null ? "Array" : elementName;
        } else {
            // Uses Class.getSimpleName when the lookup has nothing for this class name.
            String n = BoundingBoxKt.simpleNameOf(cls.getName());
            return n == null ? cls.getSimpleName() : n;
        }
        return name;
    }

    @Override
    public List getTypeParameters() {
        throw new ReflectionUnavailableError();
    }

    @Override
    public int hashCode() {
        return FlowUtils.javaObjectType(this).hashCode();
    }

    @Override
    public String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }

    static {
        // Function types, indexed by their arity
        Iterable functionClasses = CollectionsHelper.listOf(new Class[]{ComposeNodeFactory.class, Fn1.class, Fn2.class, ComposeFunction3.class, QuadFunction.class, ContextMenuContent.class, Fn6.class, Fn7.class, ContextMenuFactory.class, Fn9.class, Fn10.class, Fn11.class, Fn12.class, Fn13.class, Fn14.class, Fn15.class, Fn16.class, Fn17.class, Fn18.class, Fn19.class, Fn20.class, Fn21.class, Fn22.class});
        // Capacity is the list's size, or 10 when no size is available, so it can hold one pair
        // per class.
        List v2 = new ArrayList(ListUtils.collectionSizeOrDefault(functionClasses, 10));
        int index = 0;
        for (Object item : functionClasses) {
            // index turns negative only if the int counter wraps past its maximum, so with these
            // 23 entries the throw is never reached.
            if (index < 0) {
                CollectionsHelper.throwIndexOverflow();
                throw null;
            }
            // Each class is paired with its position, giving arities 0 through 22; for example the
            // first class maps to 0 and Fn22 to 22.
            Pair kv = new Pair((Class) item, Integer.valueOf(index));
            v2.add(kv);
            ++index;
        }

        wrapperClasses = MapUtils.toMap(v2);
    }
}
