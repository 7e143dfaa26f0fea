// Stand-in for the ads library's full-screen ad load callback: w(ad) on a load, t(error) on a failure.
package l3;

public abstract class b_2 {

    public void w(Object ad) {
    }

    public void t(z2.k_2 error) {
    }
}
