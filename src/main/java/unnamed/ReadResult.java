/*
 * Value wrapper around a ResponseData, with equality and hashing delegated to the response. A null
 * response hashes to 0.
 */
package unnamed;

public final class ReadResult {
    public final ResponseData response;

    public ReadResult(ResponseData responseData) {
        this.response = responseData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ReadResult) || !wn1.isEqual(this.response, ((ReadResult) obj).response)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        ResponseData responseData = this.response;
        if (responseData != null) {
            return responseData.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        // No request is stored, so the text always shows request=null.
        return "ReadResult(request=null, response=" + this.response + ")";
    }
}
