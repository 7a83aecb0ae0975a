/*
 * Keeps the property name and type list in order for toString and converts it once at construction
 * into a map, so that hasProperty is a single key lookup.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public final class MultiFieldValueClassRepresentation extends ValueClassRepresentation {
    public final ArrayList underlyingPropertyNamesToTypes;
    public final Map propertyTypes;

    public MultiFieldValueClassRepresentation(ArrayList arrayList) {
        this.underlyingPropertyNamesToTypes = arrayList;
        this.propertyTypes = MapsKt.toMap(arrayList);
    }

    @Override
    public final boolean hasProperty(PropertyName name) {
        return this.propertyTypes.containsKey(name);
    }

    @Override
    public final String toString() {
        return "MultiFieldValueClassRepresentation(underlyingPropertyNamesToTypes=" + this.underlyingPropertyNamesToTypes + ")";
    }
}
