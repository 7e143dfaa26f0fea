/*
 * Static helpers: one wraps two block counts in a MediaCodec crypto pattern, and the others give
 * spliterators over collections with fixed characteristics.
 */
package app.flow;

import android.media.MediaCodec;

import java.util.Spliterator;
import java.util.Spliterators;

public final class CollectionSpliterators {

  public static MediaCodec.CryptoInfo.Pattern newPattern(int blocksToEncrypt, int blocksToSkip) {
    return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
  }

  // 1296 = IMMUTABLE | NONNULL | ORDERED
  public static Spliterator collectionSpliterator(ReadOnlyCollection readOnlyCollection) {
    return Spliterators.spliterator(readOnlyCollection, 1296);
  }

  /**
   * Uses the same characteristics as collectionSpliterator and takes size and iteration from the
   * given collection.
   */
  public static Spliterator billingSpliterator(com.google.android.gms.internal.play_billing.m0_2 collection) {
    return Spliterators.spliterator(collection, 1296);
  }
}
