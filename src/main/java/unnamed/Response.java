/*
 * Holds one HTTP response in final fields: the request, protocol, status, handshake, headers,
 * body, the related network, cache and prior responses, the send and receive times, and an
 * exchange handle. The only mutable state is the cache-control value, parsed from the headers on
 * first request and reused afterwards. close passes through to the body, and newBuilder copies
 * every field into a ResponseBuilder so a changed response can be built from this one.
 */
package unnamed;

import java.io.Closeable;

public final class Response implements Closeable {
    public final RequestData request;
    public final ProtocolType protocol;
    public final String message;
    public final int code;
    public final HandshakeInfo handshake;
    public final HeaderList headers;
    public final CloseableResource body;
    public final Response networkResponse;
    public final Response cacheResponse;
    public final Response priorResponse;
    public final long sentRequestAtMillis;
    public final long receivedResponseAtMillis;
    public final ServiceBindingHandle exchange;
    /**
     * Null until cacheControl first runs; after that it holds the parsed value.
     */
    public CachePolicy cachedCacheControl;

    public Response(
            RequestData request,
            ProtocolType protocol,
            String message,
            int code,
            HandshakeInfo handshake,
            HeaderList headers,
            CloseableResource body,
            Response networkResponse,
            Response cacheResponse,
            Response priorResponse,
            long sentRequestAtMillis,
            long receivedResponseAtMillis,
            ServiceBindingHandle exchange
    ) {
        this.request = request;
        this.protocol = protocol;
        this.message = message;
        this.code = code;
        this.handshake = handshake;
        this.headers = headers;
        this.body = body;
        this.networkResponse = networkResponse;
        this.cacheResponse = cacheResponse;
        this.priorResponse = priorResponse;
        this.sentRequestAtMillis = sentRequestAtMillis;
        this.receivedResponseAtMillis = receivedResponseAtMillis;
        this.exchange = exchange;
    }

    /**
     * Returns null when the headers have no entry for name.
     */
    public static String header(Response response, String name) {
        String value = response.headers.get(name);
        return value != null ? value : null;
    }

    // parsed lazily from the headers and cached
    public final CachePolicy cacheControl() {
        CachePolicy value = this.cachedCacheControl;
        if (value == null) {
            CachePolicy defaultControl = CachePolicy.DEFAULT;
            // Parsed once from this response's headers; later calls return the stored value
            // without parsing again.
            value = CachePolicyParser.parse(this.headers);
            this.cachedCacheControl = value;
        }

        return value;
    }

    @Override
    public void close() {
        // A response without a body cannot be closed; the helper reports that instead of returning
        // silently.
        CloseableResource closeable = this.body;
        if (closeable != null) {
            closeable.close();
            return;
        }
        ThrowHelpers.throwIllegalStateMessage("response is not eligible for a body and must not be closed");
    }

    public final ResponseBuilder newBuilder() {
        ResponseBuilder builder = new ResponseBuilder(0);
        builder.request = this.request;
        builder.protocol = this.protocol;
        builder.code = this.code;
        builder.message = this.message;
        builder.handshake = this.handshake;
        // Headers are the only field converted, through toBuilder; the rest are assigned as they
        // are, body included.
        builder.headers = this.headers.toBuilder();
        builder.body = this.body;
        builder.networkResponse = this.networkResponse;
        builder.cacheResponse = this.cacheResponse;
        builder.priorResponse = this.priorResponse;
        builder.sentRequestAtMillis = this.sentRequestAtMillis;
        builder.receivedResponseAtMillis = this.receivedResponseAtMillis;
        builder.exchange = this.exchange;
        return builder;
    }

    @Override
    public String toString() {
        // request must be non-null here, since its url is read.
        return "Response{protocol=" + this.protocol + ", code=" + this.code + ", message=" + this.message + ", url=" + this.request.url + "}";
    }
}
