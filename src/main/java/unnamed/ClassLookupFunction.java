/*
 * Function1 whose kind picks one of three lookups on the owner's context. Kinds 0 and 1 turn an
 * Integer index into a ClassId through the context's names table. Kind 0 resolves local ids
 * through the class resolver and all other ids through findClass. Kind 1 returns null for local
 * ids and for any found descriptor that isn't a ClassDescriptorImpl. Every other kind treats its
 * argument as a PropertyDescriptor and returns getTypeOrNull against the context's types.
 */
package unnamed;

import java.util.Set;

public final class ClassLookupFunction implements Function1 {
    public final int kind;
    public final DescriptorOwner owner;

    public ClassLookupFunction(DescriptorOwner owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        DescriptorOwner descriptorOwner = this.owner;
        // The argument's runtime type must match the kind: a Number for kinds 0 and 1, a
        // PropertyDescriptor otherwise, or the cast throws ClassCastException.
        switch (i) {
            case 0:
                ClassId classId = CommonUtils.getClassId(descriptorOwner.context.names, ((Number) obj).intValue());
                if (classId.isLocal) {
                    ClassResolver classResolver = descriptorOwner.context.components.classResolver;
                    Set ignoredIds = ClassResolver.IGNORED_IDS;
                    return classResolver.resolve(classId, null);
                }
                return ExportFileNames.findClass(descriptorOwner.context.components.typeContext, classId);
            case 1:
                ClassId classId2 = CommonUtils.getClassId(descriptorOwner.context.names, ((Number) obj).intValue());
                if (classId2.isLocal) {
                    return null;
                }
                TypeContext typeContext = descriptorOwner.context.components.typeContext;
                ClassDescriptor descriptor = ExportFileNames.findClass(typeContext, classId2);
                if (descriptor instanceof ClassDescriptorImpl) {
                    return (ClassDescriptorImpl) descriptor;
                }
                return null;
            default:
                PropertyDescriptor property = (PropertyDescriptor) obj;
                return LocationUtils.getTypeOrNull(property, descriptorOwner.context.types);
        }
    }
}
