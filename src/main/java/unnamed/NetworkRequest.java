/*
 * Immutable value holding a request's url, method, headers and extras, with equality, hashing and
 * a readable form over those four fields.
 */
package unnamed;

public final class NetworkRequest {
    public final RequestExtras extras;
    public final HeaderMap headers;
    public final String method;
    public final String url;

    public NetworkRequest(String str, String str2, HeaderMap headerMap, RequestExtras requestExtras) {
        this.url = str;
        this.method = str2;
        this.headers = headerMap;
        this.extras = requestExtras;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof NetworkRequest)) {
                return false;
            }
            NetworkRequest networkRequest = (NetworkRequest) obj;
            // url and headers are dereferenced directly, so a null in either field on this side
            // throws; method and extras go through a separate comparison helper.
            if (!this.url.equals(networkRequest.url) || !wn1.f(this.method, networkRequest.method) || !this.headers.equals(networkRequest.headers) || !wn1.f(this.extras, networkRequest.extras)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // The url hash is multiplied by 31 and combined with the method. The headers map hash is
        // added and the sum multiplied by 961, which is 31 squared. Finally the extras map hash is
        // added.
        int combine = HashCombiner.combine(this.url.hashCode() * 31, 31, this.method);
        int result = (this.headers.map.hashCode() + combine) * 961;
        return this.extras.map.hashCode() + result;
    }

    public final String toString() {
        // body is always printed as null; the class holds no body field.
        return "NetworkRequest(url=" + this.url + ", method=" + this.method + ", headers=" + this.headers + ", body=null, extras=" + this.extras + ')';
    }
}
