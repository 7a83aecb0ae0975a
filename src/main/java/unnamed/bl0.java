package unnamed;

import java.lang.annotation.Annotation;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Static class-mapping helpers that the app calls under this name (kotlin.jvm).
 */
public final class bl0 {
    private bl0() {
    }

    public static <T> Class<T> t(KClass<T> kClass) {
        return JvmClassMappingKt.getJavaClass(kClass);
    }

    public static <T extends Annotation> KClass<? extends T> o(T annotation) {
        return JvmClassMappingKt.getAnnotationClass(annotation);
    }
}
