package unnamed;

/**
 * A layer whose tile source can be rebuilt: after its tile server was looked up, or when a setting
 * it depends on changed. Such a layer keeps its own uuid, which can be set (the uuid of
 * TiledMapLayer can only be read).
 */
public interface ReloadableLayer {

    void reload();

    void onSettingChanged(String key);

    void setUuid(String uuid);
}
