// Stand-in for the ads library's full-screen content callback (an R8 name): r clicked, s dismissed, u failed to show, v impression, x shown.
package androidx.datastore.preferences.protobuf;

public abstract class g_2 {

    public g_2(int kind) {
    }

    public void r() {
    }

    public void s() {
    }

    public void u() {
    }

    public void v() {
    }

    public void x() {
    }
}
