/*
 * Adapts one pair of untyped fields, primary and secondary, to several callback and flow
 * interfaces, each method casting them to the types it needs. Which constructor or setter filled
 * the fields decides which methods can run, and a mismatched type fails with ClassCastException at
 * the cast. accept sends a parcel carrying a callback stub, b forwards flow collection with
 * early-stop handling, and the other overrides pass a value or signal on to one field.
 */
package app.flow

import analytics.Lists
import com.google.android.gms.internal.ads.bk0
import com.google.android.gms.internal.ads.d31
import com.google.android.gms.internal.ads.kw
import com.google.android.gms.internal.ads.lo2
import com.google.android.gms.internal.ads.qu1
import com.google.android.gms.internal.ads.sa0
import com.google.android.gms.internal.ads.se0
import com.google.android.gms.internal.ads.ue0
import com.google.android.gms.internal.ads.yx1
import com.google.android.gms.internal.ads.zj1
import com.google.android.gms.internal.measurement.kl
import java.io.OutputStream
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.flow.internal.AbortFlowException
import s.n_2

class ResultRelay() : c4.k_2, lo2, bk0, yx1, u8.c_2 {
    /**
     * The argument order here is primary first, unlike the two-argument Any? constructor, which
     * takes secondary first.
     */
    constructor(primary: qu1, secondary: sa0) : this() {
        this.primary = primary
        this.secondary = secondary
    }

    constructor(secondary: Any?, primary: Any?) : this() {
        this.secondary = secondary
        this.primary = primary
    }

    override fun a() {
        val target = secondary as zj1
        val value = primary as kw?
        target.a.X0(value)
    }

    override fun accept(client: Any?, completion: Any?) {
        val argument = completion as g5.h_2?
        val capability = (client as ServiceClient).getService() as ServiceProxy
        // The stub pairs the secondary client with the completion argument passed to accept.
        val relayStub = GamesConnectCallbackStub(
            secondary as GamesConnectClient?,
            argument
        )
        val signIn = primary as SignInStepResult?
        val parcel = capability.obtainData()
        // The stub is written first as a strong binder, then the sign-in result, and the parcel is
        // sent with transaction code 2.
        parcel.writeStrongBinder(relayStub)
        ParcelUtils.writeTyped(parcel, signIn)
        capability.sendTransaction(parcel, 2)
    }

    override suspend fun b(collector: u8.d_2) {
        val flow = secondary as b6.e_2
        val source = primary as n_2.b?
        val wrappedCollector = u8.o_2(source, collector)
        try {
            flow.b(wrappedCollector)
        } catch (thrown: AbortFlowException) {
            // An abort raised for this wrapper only means collection stopped early and is
            // swallowed; any other abort propagates.
            if (thrown.p !== wrappedCollector) {
                throw thrown
            }
        }
    }

    fun storeStreams(streams: ArrayList<Any?>) {
        // Fields change only when the selected stream is a kl; then secondary takes the first list
        // entry.
        val stream = Lists.element(streams) as OutputStream?
        if (stream is kl) {
            primary = stream
            secondary = streams[0] as OutputStream?
        }
    }

    override fun g(websiteUrl: String?, title: Int, description: String?, featured: Boolean) {
        val messenger = secondary as d31
        val arguments = primary as Map<*, *>
        // All four parameters are ignored; only the id from the stored arguments map is sent, as
        // null when the key is absent.
        val map = HashMap<String, String?>()
        map["messageType"] = "htmlLoaded"
        map["id"] = arguments["id"] as String?
        messenger.b.d(map)
    }

    override fun i(value: Any?) {
        (secondary as ue0).e_5(value)
    }

    /**
     * The throwable is not inspected; any failure triggers the same call on primary.
     */
    override fun j(throwable: Throwable?) {
        (primary as se0).a()
    }
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
}
