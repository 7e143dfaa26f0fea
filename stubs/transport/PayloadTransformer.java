// Stand-in for the data transport payload transformer interface.
package transport;

public interface PayloadTransformer {
    Object apply(Object payload);
}
