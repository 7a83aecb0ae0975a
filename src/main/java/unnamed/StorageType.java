/*
 * Names the two storage kinds, FileSystem and MBTile, with no data.
 */
package unnamed;

public enum StorageType  {
    FileSystem,
    MBTile;

    StorageType() {
    }

}
