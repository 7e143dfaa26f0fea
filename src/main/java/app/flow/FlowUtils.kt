/*
 * Holds coroutine flow helpers and small array utilities as companion functions, plus a
 * createValue lookup chosen by variant. Each flow helper wraps the collector around an l8.q_2
 * holder, runs the source through b, then reads the holder to decide between returning, rethrowing
 * or merging errors. indexOfValue and allocateArrays work on the IntArray p and object array q of
 * an h.b_2. markStartTime updates timing counters kept in mutable companion fields shared by every
 * caller.
 */
package app.flow

import analytics.ApiResultSource
import analytics.ListHolder
import analytics.TouchUtil
import com.google.android.gms.internal.games_v2.zzfx
import com.google.android.gms.internal.measurement.i6_2
import com.google.android.gms.internal.measurement.t4_2
import java.util.ArrayList
import java.util.ConcurrentModificationException
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Utility helpers for suspending flow collectors.
 */
class FlowUtils(@JvmField val variant: Int) : ApiResultSource {
    override fun createValue(): Any? {
        // Reading ListHolder.items makes sure ListHolder is initialized before the lookup.
        when (variant) {
            // Variant 3 and 4 results are narrowed with toInt; the else branch serves variant 5
            // and any other value.
            3 -> {
                val list = ListHolder.items
                return t4_2.q.get().W().toInt()
            }
            4 -> {
                val list = ListHolder.items
                return t4_2.q.get().H().toInt()
            }
            else -> {
                val list = ListHolder.items
                return i6_2.q.get().g()
            }
        }
    }

    companion object {
        @JvmField
        val variantThree = FlowUtils(3)
        @JvmField
        val variantFour = FlowUtils(4)
        @JvmField
        val variantFive = FlowUtils(5)

        /**
         * These counters live in the companion, so every instance and caller sees the same values;
         * markStartTime reads and writes started, startTime, callCount, lastElapsedTime and
         * totalTime.
         */
        @JvmField
        var pendingAwaitCount: Int = 0
        @JvmField
        var awaitCount: Int = 0
        @JvmField
        var callCount: Int = 0
        @JvmField
        var totalWaitTime: Long = 0
        @JvmField
        var lastElapsedTime: Long = 0
        @JvmField
        var totalTime: Long = 0
        @JvmField
        var startTime: Long = -1
        @JvmField
        var started: Boolean = false
        @JvmField
        var previousElapsedTime: Long = 0
        @JvmField
        var previousTotalTime: Long = 0
        @JvmField
        var initializedCount: Int = 0
        @JvmField
        var pendingWaitTime: Int = 0
        @JvmField
        var previousCallCount: Int = 0
        @JvmField
        var previousWaitTime: Int = 0
        @JvmField
        var previousAwaitCount: Int = 0

        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        suspend fun collectWithCancellation(
            collection: u8.c_2,
            collector: u8.d_2,
        ): Throwable? {
            // Holds the failure that a caught error is compared against; the wrapped collector is
            // built around it.
            val previous = l8.q_2<Any?>()
            return try {
                val wrapped = u8.l_2(collector, previous)
                collection.b(wrapped)
                // Normal completion returns null rather than throwing.
                null
            } catch (throwable: Throwable) {
                // Decision order: an error identical to the stored one, or equal to the parent
                // job's own cancellation cause, is rethrown unchanged at the end. Otherwise, with
                // nothing stored, the error is returned instead of thrown; a CancellationException
                // is folded into the stored failure, which is thrown; and any other error is
                // thrown carrying the stored failure as suppressed.
                val failure = previous.p as Throwable?
                if (failure == null || failure != throwable) {
                    val context = coroutineContext
                    val parentJob = context[Job]
                    if (parentJob == null || !parentJob.isCancelled || parentJob.getCancellationException() != throwable) {
                        if (failure == null) {
                            return throwable
                        }
                        if (throwable is CancellationException) {
                            TouchUtil.addSuppressed(failure, throwable)
                            throw failure
                        }
                        TouchUtil.addSuppressed(throwable, failure)
                        throw throwable
                    }
                }
                throw throwable
            }
        }

        @JvmStatic
        suspend fun getFirstElement(collection: u8.c_2): Any? {
            // The sentinel lets an empty flow be told apart from a flow whose first element is
            // null.
            val sentinel = v8.k_2.a
            val previous =
                l8.q_2<Any?>().apply {
                    this.p = sentinel
                }
            val wrapped = u8.p_2(previous)
            try {
                collection.b(wrapped)
            } catch (thrown: AbortFlowException) {
                if (thrown.p !== wrapped) {
                    throw thrown
                }
            }
            val result = previous.p
            if (result === sentinel) {
                throw NoSuchElementException("Expected at least one element")
            }
            return result
        }

        @JvmStatic
        suspend fun firstOrNullValue(collection: u8.c_2): Any? {
            // Starts at null, so an empty flow and a flow whose first element is null both return
            // null.
            val previous =
                l8.q_2<Any?>().apply {
                    this.p = null
                }
            val wrapped = u8.r(previous)
            try {
                collection.b(wrapped)
            } catch (thrown: AbortFlowException) {
                if (thrown.p !== wrapped) {
                    throw thrown
                }
            }
            return previous.p
        }

        @JvmStatic
        fun indexOfValue(
            value: h.b_2,
            element: Any?,
            hash: Int,
        ): Int {
            val size = value.r
            // An empty set returns -1 without any lookup.
            if (size == 0) {
                return -1
            }
            val start =
                try {
                    // The count from value.r bounds the lookup, and an IndexOutOfBoundsException
                    // from it is reported as ConcurrentModificationException.
                    i.a_2.a(value.p, size, hash)
                } catch (e: IndexOutOfBoundsException) {
                    throw ConcurrentModificationException()
                }
            // A negative start is returned unchanged; otherwise the entries next to start that
            // share its hash are scanned forward, then backward, for an equal element.
            if (start < 0 || element == value.q[start]) {
                return start
            }
            var index = start + 1
            while (index < size) {
                if (value.p[index] != hash) {
                    break
                }
                if (element == value.q[index]) {
                    return index
                }
                index++
            }
            var reverse = start - 1
            while (reverse >= 0) {
                if (value.p[reverse] != hash) {
                    break
                }
                if (element == value.q[reverse]) {
                    return reverse
                }
                reverse--
            }
            // With no equal element, returns the complement of the first index past the forward
            // run of equal hashes. Example: p = [3,5,5,8], hash 5, start 1, no match: the forward
            // scan stops at index 3 and the backward scan stops at index 0, so the result is -4.
            return index.inv()
        }

        @JvmStatic
        fun allocateArrays(
            value: h.b_2,
            size: Int,
        ) {
            // Replaces both arrays with fresh ones of the given length; value.r is left as it was.
            value.p = IntArray(size)
            value.q = arrayOfNulls<Any>(size)
        }

        @JvmStatic
        fun requireNonNullError(error: Exception?) {
            val args = arrayOfNulls<Any>(0)
            // A non-null error returns normally; the empty argument array means the message is
            // formatted with no substitutions.
            if (error == null) {
                throw zzfx(MessageFormatter.format("expected a non-null reference", *args))
            }
        }

        @JvmStatic
        fun markStartTime() {
            // Only the first call while started is false does any work; later calls return at once
            // until something resets started.
            if (!started) {
                started = true
                startTime = System.currentTimeMillis()
                val count = callCount
                callCount += 1
                if (lastElapsedTime > 0L) {
                    // Adds whole seconds since lastElapsedTime to totalTime: startTime 10_000 ms
                    // and lastElapsedTime 4_000 ms add 6. Nothing is added when lastElapsedTime is
                    // 0 or less.
                    val interval = (startTime - lastElapsedTime) / 1000L
                    totalTime += interval
                    val average = totalTime / count
                }
            }
        }

        @JvmStatic
        fun appendValue(
            value: Any?,
            appended: Any?,
        ): Any? {
            // Builds a compact accumulator: null becomes the appended value itself, an ArrayList
            // is grown in place and returned, and any other single value becomes a new two-element
            // list. So a lone value that is itself an ArrayList is appended into rather than
            // wrapped.
            if (value == null) {
                return appended
            }
            if (value is ArrayList<*>) {
                @Suppress("UNCHECKED_CAST")
                (value as ArrayList<Any?>).add(appended)
                return value
            }
            return ArrayList<Any?>(4).apply {
                add(value)
                add(appended)
            }
        }

        @JvmStatic
        fun attachHandler(
            value: r8.a1_2,
            invokeImmediately: Boolean,
            handler: r8.d1_2,
        ): r8.m0_2 {
            // An r8.e1_2 receives the handler directly through U; any other r8.a1_2 goes through H
            // with handler.j() and an r8.c1_2 adapter bound to the handler's invoke(Throwable)
            // method.
            if (value is r8.e1_2) {
                return value.U(invokeImmediately, handler)
            }
            return value.H(
                handler.j(),
                invokeImmediately,
                r8.c1_2(1, handler, r8.d1_2::class.java, "invoke", "invoke(Ljava/lang/Throwable;)V", 0),
            )
        }
    }
}
