// Stand-in for a Play Games API call: a method kind and its request.
package games;

public final class ApiCall {
    public final int kind;
    public final Object request;

    public ApiCall(int kind, Object request) {
        this.kind = kind;
        this.request = request;
    }
}
