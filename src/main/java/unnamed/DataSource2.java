/*
 * Four lookups, each returning a Collection for TypeParams; queryWith also takes a QueryPath.
 */
package unnamed;

import java.util.Collection;

public interface DataSource2 {

    Collection load(TypeParams params);

    Collection query(TypeParams params);

    Collection fetch(TypeParams params);

    Collection queryWith(QueryPath path, TypeParams params);
}
