/*
 * Visits files and adds each regular file's count, byte length and block-rounded length to running
 * totals; directories and other non-files are skipped. Mode 0 writes into the MutableLongState
 * counters of a LayerInfoAndCacheDataSize. Mode 1 writes into a SizeCounter created by its
 * constructor and kept in the blockSize field.
 */
package unnamed;

import androidx.compose.runtime.MutableLongState;

import java.io.File;

public final class FileSizeVisitor implements FileVisitor {
    public final int mode;
    public final Object blockSize;
    /**
     * Block size used as the divisor for rounding; zero makes each regular-file visit throw
     * ArithmeticException.
     */
    public final long stats;

    public FileSizeVisitor(LayerInfoAndCacheDataSize layerInfoAndCacheDataSize, long l) {
        this.mode = 0;
        this.blockSize = layerInfoAndCacheDataSize;
        this.stats = l;
    }

    public FileSizeVisitor(long l) {
        this.mode = 1;
        this.stats = l;
        this.blockSize = new SizeCounter();
    }

    @Override
    public final void onFileFound(File file) {
        int n = this.mode;
        long l = this.stats;
        Object object2 = this.blockSize;
        switch (n) {
            default: {
                if (file.isFile()) {
                    SizeCounter sizeCounter = (SizeCounter)object2;
                    sizeCounter.count += 1L;
                    sizeCounter.bytes += file.length();
                    // size rounded up to whole blocks
                    sizeCounter.blockBytes += ((int)(file.length() / l) + 1) * l;
                }
                return;
            }
            case 0: 
        }
        if (file.isFile()) {
            LayerInfoAndCacheDataSize dataSize = (LayerInfoAndCacheDataSize)object2;
            MutableLongState totalBytes = dataSize.getTotalBytes();
            MutableLongState cacheBytes = dataSize.getCacheBytes();
            MutableLongState sizeBytes = dataSize.getSizeBytes();
            // The totalBytes state receives the file count, sizeBytes the raw length and
            // cacheBytes the rounded size, matching count, bytes and blockBytes in mode 1.
            totalBytes.setLongValue(totalBytes.getLongValue() + 1L);
            sizeBytes.setLongValue(sizeBytes.getLongValue() + file.length());
            // Truncating and then adding one block: with a block of 4096, a 5000-byte file gives
            // (1 + 1) * 4096 = 8192, and a 4096-byte file also gives 8192.
            cacheBytes.setLongValue(cacheBytes.getLongValue() + ((int)(file.length() / l) + 1) * l);
        }
    }
}
