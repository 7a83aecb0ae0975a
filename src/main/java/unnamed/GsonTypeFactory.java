/*
 * Contract for building a Gson type adapter for a described type.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public interface GsonTypeFactory {

    TypeAdapter create(Gson gson, TypeDescriptor typeDescriptor);

}
