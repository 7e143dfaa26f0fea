/*
 * Reply payload that hands its raw bytes to the base class.
 */
package app.dispatch;

public final class ReplyPayload extends BasePayload {

    public ReplyPayload(byte[] bytes) {
        super(bytes);
    }

    @Override
    public final byte[] getContent() {
        return TextBytes.encode("");
    }
}
