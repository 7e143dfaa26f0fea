/*
 * Request payload that hands its raw bytes to the base class.
 */
package app.dispatch;

public final class RequestPayload extends BasePayload {

    public RequestPayload(byte[] bytes) {
        super(bytes);
    }

    @Override
    public final byte[] getContent() {
        return TextBytes.encode("");
    }
}
