package unnamed

/**
 * The code of [LocalMapImportTask] that the build's LocalMapImportTask no longer has, moved here
 * unchanged from the first commit's LocalMapImportTask: R8 merged library classes with it under
 * one name, and the build keeps only its app branches. It holds branch 2 of invoke(); one
 * constructor; and the method fetch. Each block keeps its first-commit lines and order; the
 * comment before it names the first-commit line and the members it stood in. Nothing of the app
 * builds them, so this file stays out of the build.
 */
class LocalMapImportTaskLibraryKinds {

    // LocalMapImportTask line 48, in: ) : suspend (Any?) -> Any?
    constructor(
        snapshotRef: Ref.ObjectRef<Any?>,
        fetcher: it2,
        cacheResponseRef: Ref.ObjectRef<Any?>,
        request: lt2
    ) : this(2, null, snapshotRef, null, fetcher, cacheResponseRef, request)

    // LocalMapImportTask line 93, in: ) : suspend (Any?) -> Any? > override suspend fun invoke(receiver: Any?): Any? = when (kind)
        2 -> fetch(
            receiver as pt2,
            second as Ref.ObjectRef<Any?>,
            fourth as it2,
            fifth as Ref.ObjectRef<Any?>
        )

    // LocalMapImportTask line 241, in: ) : suspend (Any?) -> Any?
    }

    private suspend fun fetch(
        response: pt2,
        snapshotRef: Ref.ObjectRef<Any?>,
        fetcher: it2,
        cacheResponseRef: Ref.ObjectRef<Any?>
    ): vw3? {
        val url = fetcher.a
        // snapshotRef is updated before the branch. When it is non-null, the result is built from
        // it; otherwise the response body is read.
        snapshotRef.element = it2.c(
            fetcher,
            snapshotRef.element as vb3?,
            cacheResponseRef.element as pt2?,
            response
        )
        val snapshot = snapshotRef.element
        if (snapshot != null) {
            cacheResponseRef.element = fetcher.i(snapshot as vb3)
            val source = fetcher.h(snapshotRef.element!! as vb3)
            val contentType = (cacheResponseRef.element as pt2?)?.d?.a()
            return vw3(source, it2.f(url, contentType), lj0.NETWORK)
        }
        // A response without a body throws IllegalStateException "body == null".
        val body = checkNotNull(response.e) { "body == null" }
        val buffer = ow.Q(body)
        // An empty body yields null.
        if (buffer.b > 0L) {
            val source = px.c(buffer, fetcher.e())
            return vw3(source, it2.f(url, response.d.a()), lj0.NETWORK)
        }
        return null
}
