/*
 * One static, untyped list that the whole program shares.
 */
package app.audio;

import java.util.ArrayList;

public final class ListHolder {
    public static final ArrayList items = new ArrayList();
}
