/*
 * ThreadLocal that gives each thread its own value from Utf8Old.a() the first time that thread
 * reads it.
 */
package unnamed;

import androidx.emoji2.text.flatbuffer.Utf8Old;

public final class ThreadLocalUtf8 extends ThreadLocal {

    public final Utf8Factory factory;

    public ThreadLocalUtf8(Utf8Factory utf8Factory) {
        this.factory = utf8Factory;
    }

    @Override
    public final Object initialValue() {
        this.factory.getClass();
        return Utf8Old.a();
    }
}
