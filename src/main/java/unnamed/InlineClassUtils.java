/*
 * Answers questions about Kotlin value classes over descriptor objects. It checks whether a
 * declaration is an inline or multi-field value class, whether a property or accessor is the
 * underlying property of its value class, and what a type's underlying type is. Most checks follow
 * one path. They take a classifier or containing declaration, keep it only if it is a qp2, read
 * its l0() representation, and test it against jm1, as isInlineClass does, or against kq2, as
 * isMultiFieldValueClass does.
 */
package unnamed;

public abstract class InlineClassUtils {
    /**
     * Assigned in the static block rather than as a constant expression, so reading it from
     * another class triggers this class's initialization.
     */
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        k41 jvmInline = new k41("kotlin.jvm.JvmInline");
        jvmInline.b();
        kr2 shortName = jvmInline.a.g();
        k41 defaultName = k41.c;
        zf2.N(shortName).a.c();
        new k41("kotlin.jvm.JvmName");
    }

    /**
     * Returns true only if every step holds: the argument is a t63, its n0() property has a null
     * B(), that property sits in a qp2, the qp2 has a representation, and that representation
     * accepts the property name through a(name). Any failed step yields false.
     */
    public static final boolean isUnderlyingProperty(s10 collectionHolder) {
        // getClass() throws NullPointerException for a null argument, so it works as a null check.
        // The other public methods open the same way.
        collectionHolder.getClass();
        if (collectionHolder instanceof t63) {
            q63 property = ((t63) collectionHolder).n0();
            property.getClass();
            if (property.B() == null) {
                cl0 enclosing = property.d_2();
                qp2 typeParams;
                if (enclosing instanceof qp2) {
                    typeParams = (qp2) enclosing;
                } else {
                    typeParams = null;
                }
                if (typeParams != null) {
                    jp4 representation = typeParams.l0();
                    if (representation != null) {
                        kr2 name = property.getName();
                        name.getClass();
                        if (representation.a(name)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns false for any cl0 that is not a qp2. It also returns false when the representation
     * is null, because instanceof rejects null.
     */
    public static final boolean isInlineClass(cl0 nameScope) {
        nameScope.getClass();
        return (nameScope instanceof qp2) && ((qp2) nameScope).l0() instanceof jm1;
    }

    public static final boolean isMultiFieldValueClass(cl0 nameScope) {
        nameScope.getClass();
        // Has the same shape as isInlineClass but tests the representation against kq2.
        return (nameScope instanceof qp2) && ((qp2) nameScope).l0() instanceof kq2;
    }

    /**
     * Unlike isUnderlyingProperty, this takes the name from the jm1 representation's field a and
     * compares it with the accessor's name through wn1.f. If there is no qp2 or jm1,
     * underlyingName stays null and the outcome depends on wn1.f(null, name).
     */
    public static final boolean isUnderlyingPropertyAccessor(pp4 propertyAccessor) {
        if (propertyAccessor.B() == null) {
            cl0 enclosing = propertyAccessor.d_2();
            kr2 underlyingName = null;
            qp2 typeParams;
            if (enclosing instanceof qp2) {
                typeParams = (qp2) enclosing;
            } else {
                typeParams = null;
            }
            if (typeParams != null) {
                // the field read makes sure the class is initialized
                int classInit = fo0.a;
                jp4 representation = typeParams.l0();
                jm1 inlineRepresentation;
                if (representation instanceof jm1) {
                    inlineRepresentation = (jm1) representation;
                } else {
                    inlineRepresentation = null;
                }
                if (inlineRepresentation != null) {
                    underlyingName = inlineRepresentation.a;
                }
            }
            if (wn1.f(underlyingName, propertyAccessor.getName())) {
                return true;
            }
        }
        return false;
    }

    public static final boolean isInlineOrMultiFieldValueClass(cl0 nameScope) {
        nameScope.getClass();
        // isMultiFieldValueClass runs only when isInlineClass returns false.
        return isInlineClass(nameScope) || isMultiFieldValueClass(nameScope);
    }

    /**
     * A null classifier from f0().c() short-circuits to false. Otherwise the classifier must be a
     * multi-field value class and fk4.e must return false for the type.
     */
    public static final boolean hasMultiFieldValueReturnType(q52 kotlinType) {
        kotlinType.getClass();
        k70 c = kotlinType.f0().c();
        return c != null && isMultiFieldValueClass(c) && !fk4.e(kotlinType);
    }

    /**
     * Returns the jm1 representation's b cast to zt3. It returns null when the classifier is not a
     * qp2 or its representation is not a jm1.
     */
    public static final zt3 getUnderlyingType(q52 kotlinType) {
        kotlinType.getClass();
        k70 c = kotlinType.f0().c();
        qp2 typeParams;
        if (c instanceof qp2) {
            typeParams = (qp2) c;
        } else {
            typeParams = null;
        }
        if (typeParams != null) {
            int classInit = fo0.a;
            jp4 representation = typeParams.l0();
            jm1 inlineRepresentation;
            if (representation instanceof jm1) {
                inlineRepresentation = (jm1) representation;
            } else {
                inlineRepresentation = null;
            }
            if (inlineRepresentation != null) {
                return (zt3) inlineRepresentation.b;
            }
        }
        return null;
    }
}
