package unnamed;

import java.util.List;

/**
 * A store whose items sit in folders, listed by the id of their parent folder.
 */
public interface DatabaseProvider {
    List<DbItemRef> findByParentId(long parentId);
}
