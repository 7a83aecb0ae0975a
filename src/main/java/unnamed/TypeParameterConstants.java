/*
 * Builds, once during class initialization, an abstract vq2 with one type parameter named T of IN
 * variance and stores it in typeParameter. The resolver comes from fx0.b and ResourceMapper.f, the
 * name from ResourceMapper.g, and xc2.e serves as metadata for both the class and its parameter.
 * typeParameter is set only in the branch where descriptor.p starts out null. In the other branch
 * Diagnostics.z is called and the field keeps its null default.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class TypeParameterConstants {

    public static vq2 typeParameter;

    static {
        fx0 defaults = fx0.a;

        ww0 source = fx0.b;
        Repository repository = ResourceMapper.f;

        TypeParamResolver typeParamResolver = new TypeParamResolver(source, repository, 0);

        kr2 className = ResourceMapper.g.a.g();

        oc2 metadata = xc2.e;

        vq2 descriptor = new vq2(typeParamResolver, className, metadata);
        descriptor.h = Origin.ABSTRACT;
        ThreadCapMode threadCapMode = ThreadCapModes.e;
        // A null mode calls vq2.q0(9) and throws, so class initialization fails and later uses of
        // the class throw NoClassDefFoundError.
        if (threadCapMode == null) {
            vq2.q0(9);
            throw null;
        }
        descriptor.m = threadCapMode;
        kr2 parameterName = kr2.e("T");

        List parameters = m93.F(tj4.q0(descriptor, rp4.IN_VARIANCE, parameterName, 0, metadata));
        if (descriptor.p == null) {
            // p becomes a copy of the list and is set before n, so n is created over the new p
            // together with q and r.
            descriptor.p = new ArrayList(parameters);
            descriptor.n = new h70(descriptor, descriptor.p, descriptor.q, descriptor.r);
            Set setSingleton = Collections.EMPTY_SET;
            if (setSingleton == null) {
                vq2.q0(13);
                throw null;
            }
            Iterator it = setSingleton.iterator();
            while (it.hasNext()) {
                ((q60) (k61) it.next()).g = descriptor.F();
            }
            typeParameter = descriptor;
        } else {
            Diagnostics.z(descriptor.getName(), "Type parameters are already set for ");
        }
    }
}
