/*
 * Declares accessors for kind, return type, thrown types, parameters and a varargs flag.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface TypeConstructorModel extends TypeModelMarker {
   ClassifierModel getKind();

   BuiltInsProvider getReturnType();

   Collection getThrown();

   List getParameters();

   boolean isVarargs();
}
