// Stand-in for the ads library's banner size: width and height in dp for the given banner width.
package z2;

import android.content.Context;

public class g_2 {
    /** Width and height in dp. */
    public final int a;
    public final int b;

    public g_2(int width, int height) {
        a = width;
        b = height;
    }

    /** The standard banner heights: 728 wide is 90 high, 468 wide 60, anything narrower 50. */
    public static g_2 a(Context context, int widthDp) {
        return new g_2(widthDp, widthDp >= 728 ? 90 : widthDp >= 468 ? 60 : 50);
    }
}
