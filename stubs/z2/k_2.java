// Stand-in for the ads library's load error; the stand-in loads never fail, so it carries nothing.
package z2;

public class k_2 {
}
