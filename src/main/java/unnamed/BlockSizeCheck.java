package unnamed;

import android.content.Context;
import android.os.StatFs;
import android.text.format.Formatter;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

/**
 * Reads the block size of the file system that holds the cache root and shows it as details.
 */
public final class BlockSizeCheck extends ValidationCheck {
    public long blockSize;

    public BlockSizeCheck(Context ctx, CheckLabel label) {
        super(ctx, label);
    }

    @Override
    public CheckResult internalRunCheck(FragmentActivity activity, File cacheRoot) {
        blockSize = new StatFs(cacheRoot.getAbsolutePath()).getBlockSizeLong();
        setDetailsMsg(new CheckLabel(Formatter.formatShortFileSize(activity, blockSize)));
        return CheckResult.Ok;
    }
}
