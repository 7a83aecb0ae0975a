/*
 * Buffers the bytes written for one FrameStream and sends them to the stream's writer as data
 * frames, sized by the stream's write window. write accumulates into a local DataBuffer and drains
 * it whenever at least 16384 bytes are waiting. flush drains everything. close drains with the
 * finish flag so the last frame ends the stream, or else sends an empty final frame. Window
 * accounting and the closed flag are guarded by the stream's monitor, and the waiting loop relies
 * on notification on that monitor.
 */
package unnamed;

import java.io.InterruptedIOException;

public final class BufferedWriteSink implements DataSink {
    /**
     * Set under the stream's lock in close. Once true, close returns early and the window wait
     * stops.
     */
    public boolean closed;
    public final FrameStream stream;
    /**
     * When true, emitOneFrame does not wait for window space.
     */
    public final boolean finished;
    public final DataBuffer buffer = new DataBuffer();

    public BufferedWriteSink(FrameStream frameStream, boolean z) {
        this.stream = frameStream;
        this.finished = z;
    }

    @Override
    public final void write(DataBuffer buffer, long j) {
        buffer.getClass();
        byte[] bArr = ByteUtils.EMPTY_BYTE_ARRAY;
        this.buffer.write(buffer, j);
        // Each pass sends the smaller of the remaining window and the buffered bytes. With a
        // 100000-byte window, writing 40000 bytes sends all of them in one frame. Fewer than 16384
        // bytes stay buffered until flush or close.
        while (this.buffer.size >= 16384) {
            emitOneFrame(false);
        }
    }

    @Override
    public final IoTimeout timeout() {
        return this.stream.writeTimeout;
    }

    /**
     * Sends at most one frame. The frame size is reserved against the window under the stream's
     * lock, while the actual write happens outside that lock.
     */
    public final void emitOneFrame(boolean outFinished) {
        try {
            FrameStream frameStream = this.stream;
            long toWrite;
            boolean finishStream;
            synchronized (frameStream) {
                frameStream.writeTimeout.enterTimeout();
                try {
                    // Wait until the write window opens, unless the stream is finished, closed or failed.
                    while (frameStream.bytesWritten >= frameStream.bytesLimit && !this.finished && !this.closed) {
                        int errorCode;
                        synchronized (frameStream) {
                            errorCode = frameStream.errorCode;
                        }
                        // A stream error ends the wait early, and checkOutNotClosed then decides
                        // whether the write goes ahead.
                        if (errorCode != 0) {
                            break;
                        }
                        try {
                            // Releases the stream monitor until it is notified. An interrupt
                            // restores the thread's interrupt flag and surfaces as
                            // InterruptedIOException.
                            frameStream.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            throw new InterruptedIOException();
                        }
                    }
                } finally {
                    frameStream.writeTimeout.exitTimeout();
                }
                frameStream.checkOutNotClosed();
                // Example: limit 65535, written 60000 and 10000 bytes buffered give 5535 bytes for
                // this frame, and the rest stays buffered.
                toWrite = Math.min(frameStream.bytesLimit - frameStream.bytesWritten, this.buffer.size);
                frameStream.bytesWritten += toWrite;
                // The end-of-stream flag is set only when this frame takes the whole buffer, so a
                // partial frame never ends the stream.
                finishStream = outFinished && toWrite == this.buffer.size;
            }
            this.stream.writeTimeout.enterTimeout();
            try {
                this.stream.writer.writeData(this.stream.id, finishStream, this.buffer, toWrite);
            } finally {
                this.stream.writeTimeout.exitTimeout();
            }
        } catch (Throwable thrown) {
            // Rethrows whatever failed, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() {
        FrameStream frameStream = this.stream;
        byte[] bArr = ByteUtils.EMPTY_BYTE_ARRAY;
        int noError;
        synchronized (frameStream) {
            // A second close returns here without sending or flushing.
            if (this.closed) {
                return;
            }
            synchronized (frameStream) {
                noError = frameStream.errorCode == 0 ? 1 : 0;
            }
        }
        // If the stream's output side is already finished, no final frame is sent.
        if (!this.stream.outputState.finished) {
            // Every drain pass carries the finish flag, but only the pass that empties the buffer
            // marks its frame final.
            if (this.buffer.size > 0) {
                while (this.buffer.size > 0) {
                    emitOneFrame(true);
                }
            } else if (noError != 0) {
                this.stream.writer.writeData(this.stream.id, true, null, 0L);
            }
        }
        synchronized (this.stream) {
            this.closed = true;
        }
        // The writer is flushed even when no frame was sent, and then the stream cleans up.
        this.stream.writer.flush();
        this.stream.cleanup();
    }

    @Override
    public final void flush() {
        FrameStream frameStream = this.stream;
        byte[] bArr = ByteUtils.EMPTY_BYTE_ARRAY;
        synchronized (frameStream) {
            // Throws before any frame is sent if the output side is closed.
            frameStream.checkOutNotClosed();
        }
        while (this.buffer.size > 0) {
            // Each emitted frame is flushed at once.
            emitOneFrame(false);
            this.stream.writer.flush();
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
