/*
 * Launches a billing purchase for the single SKU held by the activity's BillingManager, one step
 * per run. If the billing client is inactive, run only starts a connection with new l72(10,
 * billing) and returns. If no SKU details are loaded, it only queries them and returns. Only when
 * both are in place does it build BillingFlowParams and call launchBillingFlow with the billing
 * activity.
 */
package app.audio;

import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.ads.l72;
import com.google.android.gms.internal.play_billing.j1_2;
import com.google.android.gms.internal.play_billing.o0_2;
import com.google.android.gms.internal.play_billing.r0_2;
import com.norrador.NorraDor;

import app.billing.BillingFlowParams;
import s7.BillingManager;

import java.util.ArrayList;

/** Launches the purchase flow for the loaded SKU, connecting or querying it first if needed. */
public final class PurchaseFlowTask implements Runnable {

	public final NorraDor activity;

	public PurchaseFlowTask(NorraDor activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The activity keeps its BillingManager in the resumeHandler field.
		final BillingManager billing = activity.resumeHandler;
		if (!billing.active) {
			billing.billingClient.startConnection(new l72(10, billing));
			return;
		}

		SkuDetails skuDetails = billing.skuDetails;
		if (skuDetails == null) {
			billing.querySkuDetails();
			return;
		}

		final BillingFlowParams params = new BillingFlowParams();

		// The list holds exactly the one loaded SkuDetails, which the null check above guarantees
		// is non-null.
		final ArrayList arrayList = new ArrayList();
			arrayList.add(skuDetails);

		boolean isEmpty = arrayList.isEmpty();
		if (isEmpty) {
			throw new IllegalArgumentException(
					"Details of the products must be provided.");
		}
		if (isEmpty) {
			throw null;
		}
		if (arrayList.contains((Object) null)) {
			throw new IllegalArgumentException("SKU cannot be null.");
		}

		if (arrayList.size() > 1) {
			SkuDetails skuDetails2 = (SkuDetails) arrayList
					.get(0);
			String str = skuDetails2.a();
			String optString = skuDetails2.b
					.optString("packageName");

			int size = arrayList.size();
			for (int i = 0; i < size; i++) {
				SkuDetails skuDetails3 = (SkuDetails) arrayList
						.get(i);
				if (!str.equals("play_pass_subs") && !skuDetails3.a()
						.equals("play_pass_subs") && !str.equals(skuDetails3
						.a())) {
					throw new IllegalArgumentException(
							"SKUs should have the same type.");
				}
			}
			int size2 = arrayList.size();
			for (int i2 = 0; i2 < size2; i2++) {
				SkuDetails skuDetails4 = (SkuDetails) arrayList
						.get(i2);
				if (!str.equals("play_pass_subs") && !skuDetails4.a()
						.equals("play_pass_subs")) {
					if (!optString.equals(skuDetails4.b
							.optString("packageName"))) {
						throw new IllegalArgumentException(
								"All SKUs must have the same package name.");
					}
				}
			}
		}
		// True when the first SKU's JSON has a non-empty packageName; optString returns an empty
		// string for a missing key, which gives false.
		params.packageNameSet = (!isEmpty && !((SkuDetails) arrayList
				.get(0)).b.optString("packageName")
				.isEmpty());

		String oldSkuPurchaseToken = null;
		boolean hasOldSkuInfo = !TextUtils.isEmpty(oldSkuPurchaseToken) || !TextUtils
				.isEmpty(null);

		boolean hasExternalTransactionId = true ^ TextUtils.isEmpty(null);
		if (hasOldSkuInfo && hasExternalTransactionId) {
			throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
		}
		params.extraParams = new BillingFlowParams.Extra();
		// The flow params get their own copy of the SKU list.
		params.skuList = new ArrayList<>(arrayList);
		o0_2 defaultValue = r0_2.q;
		params.productType = j1_2.t;
		int responseCode = billing.billingClient.launchBillingFlow(billing.activity, params).a;
	}
}
