/*
 * Adds one method that yields a SelectionBuilder from two KotlinTypes, a value list and a pair.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.Pair;

public interface SelectionBuilder extends CollectionHolder
{
    SelectionBuilder copyWith(final KotlinType valueType, final ArrayList values, final KotlinType contentType, final Pair arr);
}
