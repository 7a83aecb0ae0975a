/*
 * Callback run for each zip extra field with its header id and data size, reading the field's body
 * from source. Id 1, the zip64 field, sets zip64Flag and replaces compressedSize, uncompressedSize
 * and localHeaderOffset with values read by source.j(), but only where they hold the marker value.
 * Id 10, the NTFS field, skips four bytes and hands the rest to ix4.S with the three time holders.
 * This callback reads nothing for other ids.
 */
package unnamed;

public final class ZipExtraParser implements u51 {
    public final long zip64MinSize;
    public final ge3 uncompressedSize;
    public final ge3 localHeaderOffset;
    public final de3 zip64Flag;
    public final ge3 compressedSize;
    public final mb3 source;
    public final he3 ntfsMtime;
    public final he3 ntfsAtime;
    public final he3 ntfsCtime;

    @Override
    public final Object invoke(Object id, Object dataSize) {
        // Unboxes the id and size passed in boxed form. A successful parse returns sl4.a.
        return this.invoke(((Integer) id).intValue(), ((Long) dataSize).longValue());
    }

    public ZipExtraParser(de3 zip64Flag, long zip64MinSize, ge3 compressedSize, mb3 source, ge3 uncompressedSize, ge3 localHeaderOffset, he3 ntfsMtime, he3 ntfsAtime, he3 ntfsCtime) {
        this.zip64Flag = zip64Flag;
        this.zip64MinSize = zip64MinSize;
        this.compressedSize = compressedSize;
        this.source = source;
        this.uncompressedSize = uncompressedSize;
        this.localHeaderOffset = localHeaderOffset;
        this.ntfsMtime = ntfsMtime;
        this.ntfsAtime = ntfsAtime;
        this.ntfsCtime = ntfsCtime;
    }

    private Object invoke(int id, long dataSize) {
        mb3 stream = source;
        long magic;
        if (id != 1) {
            if (id == 10) {
                // The NTFS body opens with four skipped bytes, so sizes below 4 are rejected. For
                // example, a size of 36 leaves 32 bytes for ix4.S.
                if (dataSize < 4L) {
                    Preconditions2.failIo("bad zip: NTFS extra too short");
                    return null;
                }

                stream.skip(4L);
                magic = dataSize - 4L;
                yv4 action = new yv4(ntfsMtime, stream, ntfsAtime, ntfsCtime);
                // Here magic holds the remaining byte count, not a marker.
                ix4.S(stream, (int)magic, action);
            }
        } else {
            // zip64Flag comes from the caller and outlives each call, so a second id-1 field
            // fails.
            if (zip64Flag.a) {
                Preconditions2.failIo("bad zip: zip64 extra repeated");
                return null;
            }

            // The flag is set before the size check, so a field that is too short still counts as
            // seen.
            zip64Flag.a = true;
            if (dataSize < zip64MinSize) {
                Preconditions2.failIo("bad zip: zip64 extra too short");
                return null;
            }

            stream = source;
            // 0xFFFFFFFF marks a value that is stored in the zip64 extra field
            magic = 4294967295L;
            ge3 ref = compressedSize;
            // Only fields equal to the marker consume a value, always in the order compressed
            // size, uncompressed size, offset. If only uncompressedSize holds the marker, exactly
            // one value is read and the other two are unchanged.
            ref.a = ref.a == magic ? stream.j() : ref.a;
            ref = uncompressedSize;
            ref.a = ref.a == magic ? stream.j() : ref.a;
            ref = localHeaderOffset;
            ref.a = ref.a == magic ? stream.j() : ref.a;
        }
        return sl4.a;
    }
}
