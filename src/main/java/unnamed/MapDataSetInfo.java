/*
 * Immutable description of a map data set, apart from the cachedLabel slot, with value equality
 * over the six constructor fields.
 */
package unnamed;

public final class MapDataSetInfo
{
    public String cachedLabel;
    public final String description;
    public final String name;
    public final int type;
    public final long longId;
    public final long time;
    public final String uuid;

    /**
     * Arguments in order are longId, uuid, name, description, time and type; cachedLabel starts
     * null.
     */
    public MapDataSetInfo(long l, String s, String s1, String s2, long l1, int i)
    {
        cachedLabel = null;
        longId = l;
        uuid = s;
        name = s1;
        description = s2;
        time = l1;
        type = i;
    }

    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof MapDataSetInfo))
        {
            return false;
        }
        obj = (MapDataSetInfo)obj;
        // uuid, name and description are compared by calling equals on this object's values, so
        // these must be non-null here; cachedLabel is ignored.
        return longId == ((MapDataSetInfo) (obj)).longId && uuid.equals(((MapDataSetInfo) (obj)).uuid) && name.equals(((MapDataSetInfo) (obj)).name) && description.equals(((MapDataSetInfo) (obj)).description) && time == ((MapDataSetInfo) (obj)).time && type == ((MapDataSetInfo) (obj)).type;
    }

    public final int hashCode()
    {
        // Chains longId, uuid, name, description and time through the helpers with factor 31, then
        // adds the hash of type; cachedLabel stays out, matching equals.
        return Integer.hashCode(type) + ActivityLauncher.hashLong(HashCombiner.hashString(HashCombiner.hashString(HashCombiner.hashString(Long.hashCode(longId) * 31, 31, uuid), 31, name), 31, description), 31, time);
    }

    public final String toString()
    {
        StringBuilder stringbuilder = new StringBuilder("MapDataSetInfo(longID=");
        stringbuilder.append(longId);
        stringbuilder.append(", uuid=");
        stringbuilder.append(uuid);
        stringbuilder.append(", name=").append(name).append(", desc=").append(description);
        return stringbuilder.append(", time=").append(time).append(", type=").append(type).append(")").toString();
    }
}
