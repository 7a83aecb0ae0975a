package unnamed;

import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt;

/**
 * The code of {@link JsonResponseHandler} that the build's JsonResponseHandler no longer has,
 * moved here unchanged from the first commit's JsonResponseHandler: R8 merged library classes with
 * it under one name, and the build keeps only its app branches. It holds the methods measure,
 * attachCompleter and execute. Each block keeps its first-commit lines and order; the comment
 * before it names the first-commit line and the members it stood in. Nothing of the app builds
 * them, so this file stays out of the build.
 */
final class JsonResponseHandlerLibraryKinds {

    // JsonResponseHandler line 79, in: public final class JsonResponseHandler
    /**
     * Delegates to TextLinkScope.k with the target scope and the payload range; kind is not
     * consulted.
     */
    @Override // androidx.compose.foundation.text.TextRangeScopeMeasurePolicy
    public final TextRangeLayoutMeasureResult measure(TextRangeLayoutMeasureScope textRangeLayoutMeasureScope) {
        return TextLinkScope.k((TextLinkScope) this.target, (AnnotatedString.Range) this.payload, textRangeLayoutMeasureScope);
    }

    // JsonResponseHandler line 336, in: public final class JsonResponseHandler
    /**
     * target must be a DeferredResult; kind is not consulted.
     */
    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return CoroutineAdapterKt.a((DeferredResult) this.target, this.payload, completer);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        Object deleteBatchIfExceedsRetryCount;
        // Kind 7 passes the payload as an Iterable to Uploader.e, and any other kind passes it as
        // a HashMap to Uploader.h, so the payload type must match kind.
        switch (this.kind) {
            case 7:
                deleteBatchIfExceedsRetryCount = Uploader.e((Uploader) this.target, (Iterable) this.payload);
                break;
            default:
                deleteBatchIfExceedsRetryCount = Uploader.h((Uploader) this.target, (HashMap) this.payload);
                break;
        }
        return deleteBatchIfExceedsRetryCount;
    }
}
