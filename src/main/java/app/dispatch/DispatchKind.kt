/*
 * Provides values and helpers keyed by an integer variant, shared through five preset instances.
 * createValue picks a lookup by variant after touching ListHolder, and get builds a single-thread
 * scheduled executor. The companion helpers rethrow a block's failure with a suppressed cause,
 * reject a sentinel marker, and map small integers.
 */
package app.dispatch

import analytics.ApiResultSource
import analytics.ListHolder
import analytics.NameMapper
import analytics.TouchUtil
import com.google.android.gms.internal.measurement.jg
import com.google.android.gms.internal.measurement.mg
import com.google.android.gms.internal.measurement.o6_2
import com.google.android.gms.internal.measurement.p6_2
import com.google.android.gms.internal.measurement.t4_2
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import l5.o_2
import s.n_2

class DispatchKind(@JvmField val variant: Int) : o_2, NameMapper, ApiResultSource {
    override fun createValue(): Any? {
        // Reading ListHolder.items makes sure ListHolder is initialized before the lookup.
        when (variant) {
            // Variants 3 and 4 have their own lookups; every other variant, including the preset
            // 1, 2 and 5 instances, takes the else branch.
            3 -> {
                val list = ListHolder.items
                return t4_2.q.get().X()
            }
            4 -> {
                val list = ListHolder.items
                return t4_2.q.get().s0()
            }
            else -> {
                val list = ListHolder.items
                return (o6_2.q.p.p as p6_2).b()
            }
        }
    }

    /**
     * Returns null for every pair of inputs.
     */
    override fun mapName(first: String, second: String): String? = null

    override fun get(): Any {
        val configured = jg.j
        // Each call creates a new executor from the mg.a thread factory; nothing is cached between
        // calls.
        val service: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(mg.a)
        // An executor that is already a q5.b0_2 is returned as is; any other is passed through
        // q5.d0_2.b_2 first.
        return if (service is q5.b0_2) service else q5.d0_2.b_2(service)
    }

    companion object {
        @JvmField
        val variantOne = DispatchKind(1)
        @JvmField
        val variantTwo = DispatchKind(2)
        @JvmField
        val variantThree = DispatchKind(3)
        @JvmField
        val variantFour = DispatchKind(4)
        @JvmField
        val variantFive = DispatchKind(5)

        @JvmStatic
        suspend fun runSuspending(
            self: u8.y_2,
            block: n_2.d,
            receiver: Throwable?,
        ) {
            // The receiver is attached to the thrown error only when it is non-null and a
            // different object, so an error is never attached to itself; the original error is
            // always rethrown.
            try {
                block.e(self, receiver)
            } catch (result: Throwable) {
                if (receiver != null && receiver !== result) {
                    TouchUtil.addSuppressed(result, receiver)
                }
                throw result
            }
        }

        @JvmStatic
        fun requireSegment(value: Any?): w8.r? {
            // Identity check against the w8.a_2.a marker; any other value, including null, is cast
            // and returned.
            if (value === w8.a_2.a) {
                throw IllegalStateException("Does not contain segment")
            }
            return value as w8.r?
        }

        @JvmStatic
        fun isSentinel(value: Any?): Boolean = value === w8.a_2.a

        @JvmStatic
        fun findMatchingValue(wanted: Int): Int {
            // Returns the entry that is one above wanted: wanted 0 gives 1 and wanted 2 gives 3,
            // while anything outside 0..2, such as 5, falls through to the default 1.
            for (existing in intArrayOf(1, 2, 3)) {
                if (existing - 1 == wanted) {
                    return existing
                }
            }
            return 1
        }
    }
}
