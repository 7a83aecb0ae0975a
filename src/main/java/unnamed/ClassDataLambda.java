/*
 * Computes one value about an owner that wraps a Java class. The kind chosen at construction picks
 * which value invoke returns. Kinds 1 to 4 call owner.o with one of two scopes and either DECLARED
 * or INHERITED. Kind 5 resolves a descriptor through the owner's class data. Kind 6 filters the
 * class annotations, and kinds 7 and 8 derive names. Kind 0 wraps the owner in a new bz1, and any
 * other kind maps owner.l() to rz1 items. Each call recomputes its result; nothing is stored here.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import kotlin.Metadata;

public final class ClassDataLambda implements f51 {
    public final int kind;
    public final ez1 klass;

    /**
     * The data argument is ignored. This constructor always fixes kind 7, the simple-name branch.
     */
    public ClassDataLambda(ez1 owner, bz1 data) {
        this.kind = 7;
        this.klass = owner;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        // Cases 1 and 2 pass DECLARED and cases 3 and 4 pass INHERITED. Cases 1 and 3 use the
        // F().t() scope; cases 2 and 4 use f0().
        mz1 inheritanceKind = mz1.DECLARED;
        mz1 inheritanceKind2 = mz1.INHERITED;
        Object result = null;
        ez1 owner = this.klass;
        switch (i) {
            case 0:
                return new bz1(owner);
            case 1:
                return owner.o(owner.y().F().t(), inheritanceKind);
            case 2:
                sn2 scope = owner.y().f0();
                return owner.o(scope, inheritanceKind);
            case 3:
                return owner.o(owner.y().F().t(), inheritanceKind2);
            case 4:
                sn2 scope2 = owner.y().f0();
                return owner.o(scope2, inheritanceKind2);
            case 5:
                HashSet hashSet = ez1.d;
                z60 classId = owner.w();
                Class javaClass = owner.b;
                qf3 classDataProvider = ((bz1) owner.c.getValue()).a;
                l12 kProperty = lz1.b[0];
                Object invoke = classDataProvider.invoke();
                ol3 moduleData = (ol3) invoke;
                io0 components = moduleData.a;
                tp2 module = components.b;
                qp2 descriptor;
                // The deserializer is used only when classId.c is set and the Java class carries
                // Kotlin's Metadata annotation. Otherwise the lookup goes through ow.v on the
                // module.
                if (classId.c && javaClass.isAnnotationPresent(Metadata.class)) {
                    y60 deserializer = components.t;
                    Set names = y60.c;
                    descriptor = deserializer.a(classId, null);
                } else {
                    descriptor = ow.v(module, classId);
                }
                if (descriptor == null) {
                    // With no descriptor, synthetic classes go straight to ez1.v. Other classes
                    // first have their kind read from uw.l, and a null result maps to switch value
                    // -1.
                    if (javaClass.isSynthetic()) {
                        result = ez1.v(classId, moduleData);
                    } else {
                        nf3 kotlinClass = uw.l(javaClass);
                        h52 classKind;
                        if (kotlinClass != null) {
                            classKind = (h52) kotlinClass.b.c;
                        } else {
                            classKind = null;
                        }
                        // Only class kinds 1 to 4 resolve to a class descriptor
                        switch (classKind == null ? -1 : cz1.$SwitchMap$unnamed$h52[classKind.ordinal()]) {
                            case -1:
                            case 6:
                                // Branches -1, 5 and 6 hand ct2.C an error text naming the class
                                // and kind. If that call returns, result stays null.
                                ct2.C("Unresolved class: ", javaClass, " (kind = ", classKind);
                                break;
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                                result = ez1.v(classId, moduleData);
                                break;
                            case 5:
                                ct2.C("Unknown class: ", javaClass, " (kind = ", classKind);
                                break;
                            default:
                                de0.b();
                                break;
                        }
                    }
                } else {
                    result = descriptor;
                }
                return result;
            case 6:
                Annotation[] annotations = owner.b.getAnnotations();
                ArrayList arrayList = new ArrayList();
                int length = annotations.length;
                for (int i2 = 0; i2 < length; i2++) {
                    Annotation other = annotations[i2];
                    // Keeps each annotation whose class name is not in ez1.d, in declaration
                    // order. An empty annotation array yields an empty list passed to eo4.l.
                    if (!ez1.d.contains(bl0.t(bl0.o(other)).getName())) {
                        arrayList.add(other);
                    }
                }
                return eo4.l(arrayList);
            case 7:
                Class javaClass2 = owner.b;
                // Anonymous classes have no name here and give null. When id.c is false, the name
                // comes from the class id instead of reflection.
                if (javaClass2.isAnonymousClass()) {
                    return null;
                }
                z60 id = owner.w();
                if (!id.c) {
                    return id.f().b();
                }
                String simpleName = javaClass2.getSimpleName();
                Method enclosingMethod = javaClass2.getEnclosingMethod();
                // For a class declared inside a method, simpleName goes to jz3.D0 with the method
                // name plus '$'. Example: method run gives "run$". The same applies for
                // constructors. Otherwise jz3.C0 receives the plain simple name.
                if (enclosingMethod != null) {
                    StringBuilder sb = new StringBuilder();
                    String name = enclosingMethod.getName();
                    sb.append(name);
                    sb.append('$');
                    return jz3.D0(simpleName, sb.toString());
                }
                Constructor enclosingConstructor = javaClass2.getEnclosingConstructor();
                if (enclosingConstructor != null) {
                    StringBuilder sb2 = new StringBuilder();
                    String name2 = enclosingConstructor.getName();
                    sb2.append(name2);
                    sb2.append('$');
                    return jz3.D0(simpleName, sb2.toString());
                }
                return jz3.C0(simpleName);
            case 8:
                if (owner.b.isAnonymousClass()) {
                    return null;
                }
                z60 id2 = owner.w();
                // Returns a value only for non-anonymous classes whose id has c false. In every
                // other case the result is null.
                if (!id2.c) {
                    return id2.a().a.a;
                }
                return null;
            default:
                Iterable iterable = (Iterable) owner.l();
                // The list is pre-sized via t80.b0 with 10 as the fallback. It holds one rz1 per
                // element of owner.l(), in iteration order.
                ArrayList classDescriptors = new ArrayList(t80.b0(iterable, 10));
                for (he0 element : (Iterable<he0>) iterable) {
                    classDescriptors.add(new rz1(owner, element));
                }
                return classDescriptors;
        }
    }

    /**
     * Any int is accepted. Values outside 0 to 8 fall into the default branch.
     */
    public ClassDataLambda(ez1 owner, int i) {
        this.kind = i;
        this.klass = owner;
    }
}
