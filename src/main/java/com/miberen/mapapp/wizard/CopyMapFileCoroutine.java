/*
 * Coroutine body that copies a content URI into a file in the given output directory, records that
 * file as the wizard's local file, then reads the copy back and keeps its first three lines. Both
 * results are stored on the activity's collected data, and the header lines are also returned. A
 * target path resolving outside the output directory, or a URI that cannot be opened, ends the
 * coroutine with null and a warning before any file is written. invoke builds a fresh instance
 * with the given continuation through create and runs invokeSuspend on it.
 */
package com.miberen.mapapp.wizard;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import unnamed.Diagnostics;
import unnamed.ExportFileNames;
import unnamed.HeaderLines;
import unnamed.MapFileInfo;
import unnamed.fg3;
import unnamed.m93;
import unnamed.pm2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlinx.coroutines.CoroutineScope;

public final class CopyMapFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AddMapAssistantActivity this$0;
    public final Uri $uri;
    public final File $outputDir;
    public final MapFileInfo $fileInfo;

    public CopyMapFileCoroutine(AddMapAssistantActivity addMapAssistantActivity, Uri uri, File file, MapFileInfo fileInfo, Continuation continuation) {
        super(2, continuation);
        this.this$0 = addMapAssistantActivity;
        this.$uri = uri;
        this.$outputDir = file;
        this.$fileInfo = fileInfo;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CopyMapFileCoroutine(this.this$0, this.$uri, this.$outputDir, this.$fileInfo, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CopyMapFileCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            m93.T(obj);
            // copy the picked content into the output directory
            File file = new File(this.$outputDir, this.$fileInfo.fileName);
            // The name comes from MapFileInfo, so a value such as ../x would resolve outside the
            // output directory; e.g. /data/maps plus ../x gives /data/x, which fails the prefix
            // check and nothing is copied.
            if (!isInsideDir(this.$outputDir, file)) {
                Diagnostics.warn(this.$uri, "can't be copied ");
                return null;
            }
            InputStream openInputStream = this.this$0.getContentResolver().openInputStream(this.$uri);
            if (openInputStream == null) {
                Diagnostics.warn(this.$uri, "can't be read ");
                return null;
            }
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    fg3.x(openInputStream, fileOutputStream);
                } catch (Throwable copyError) {
                    pm2.j(fileOutputStream, copyError);
                    throw copyError;
                }
                fileOutputStream.close();
            } catch (Throwable writeError) {
                pm2.j(openInputStream, writeError);
                throw writeError;
            }
            openInputStream.close();
            // localFile is set as soon as the copy is closed and before the header is read, so a
            // later read failure still leaves it pointing at the copied file.
            this.this$0.collectedData.localFile = file;
            FileInputStream fileInputStream = new FileInputStream(file);
            HeaderLines headerLines = new HeaderLines();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            try {
                // the first three lines of the copied file are kept
                Iterator it = ((Sequence) ExportFileNames.lineSequence(bufferedReader)).iterator();
                // Every line is iterated, but only indices 0, 1 and 2 are stored; a file with
                // fewer lines leaves the later header fields unassigned.
                int lineIndex = 0;
                while (it.hasNext()) {
                    int nextIndex = lineIndex + 1;
                    String line = (String) it.next();
                    if (lineIndex != 0) {
                        if (lineIndex != 1) {
                            if (lineIndex == 2) {
                                headerLines.third = line;
                            }
                        } else {
                            headerLines.second = line;
                        }
                    } else {
                        headerLines.first = line;
                    }
                    lineIndex = nextIndex;
                }
            } catch (Throwable readError) {
                pm2.j(bufferedReader, readError);
                throw readError;
            }
            bufferedReader.close();
            this.this$0.collectedData.headerLines = headerLines;
            return headerLines;
        } catch (Throwable e) {
            // Any throwable, checked or not, leaves the coroutine as it is; the RuntimeException
            // return type only lets this line be written as a throw.
            throw sneakyThrow(e);
        }
    }

    /**
     * Canonical paths resolve .. segments and symbolic links first, and the appended separator
     * stops a sibling such as /maps2 from passing as inside /maps.
     */
    private static boolean isInsideDir(File dir, File file) throws java.io.IOException {
        String dirPath = dir.getCanonicalPath();
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
