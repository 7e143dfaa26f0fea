// Stand-in for the SDK's one-argument mapping function interface.
package mapping;

public interface ResultMapper {
    Object apply(Object value);
}
