// Stand-in for the billing library's shaded immutable collection base.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractCollection;

public abstract class m0_2<E> extends AbstractCollection<E> {
}
