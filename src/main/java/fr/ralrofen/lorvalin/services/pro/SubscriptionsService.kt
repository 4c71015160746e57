package fr.ralrofen.lorvalin.services.pro

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.View
import android.view.Window
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.google.common.collect.ImmutableList
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.message
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.analytics.BillingOutcome
import fr.ralrofen.lorvalin.analytics.ErrorReasons
import fr.ralrofen.lorvalin.analytics.PurchaseAnalytics
import fr.ralrofen.lorvalin.analytics.SubscriptionStatus
import fr.ralrofen.lorvalin.services.tools.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.min

class SubscriptionsService(private val activity: Activity) {
	private var currentSku: String? = null
	private var currentPriority: String? = null
	internal val purchaseAnalytics: PurchaseAnalytics = PurchaseAnalytics(activity.applicationContext)
	
	var subscritpionPending: String? = null
		set(value) {
			field = value
			if (value == null) {
				subscriptionPendingPriority = null
			}
		}
	var subscriptionPendingPriority: String? = null
		private set
	
	internal val billingClient: BillingClient =
		BillingClient.newBuilder(activity).enablePendingPurchases(
			PendingPurchasesParams.newBuilder()
				.enableOneTimeProducts()
				.build()
		).setListener(BillingResponseHandler(this)).build()
	
	fun setSubscritpionPending(subscritpionPending: String?, subscriptionPendingPriority: String?) {
		this.subscritpionPending = subscritpionPending
		this.subscriptionPendingPriority = subscriptionPendingPriority
	}
	
	private class BillingResponseHandler(private val service: SubscriptionsService) :
		PurchasesUpdatedListener,
		ProductDetailsResponseListener {
		override fun onPurchasesUpdated(
			billingResult: BillingResult,
			purchases: MutableList<Purchase>?
		) { service.onPurchasesRestored(billingResult, purchases) }
		
		override fun onProductDetailsResponse(billingResult: BillingResult, results: QueryProductDetailsResult) {
			service.onProductDetailsResult(billingResult, results)
		}
	}
	
	private fun onPurchasesRestored(
		billingResult: BillingResult,
		purchases: List<Purchase>?
	) {
		purchaseAnalytics.purchaseResult(
			billingResult.responseCode,
			currentSku,
			currentPriority,
			billingResult.debugMessage
		)
		if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
			for (purchase in purchases) {
				if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
					if (!purchase.isAcknowledged) acknowledgedSub(purchase)
				}
			}
		}
	}
	
	internal fun acknowledgePurchaseIfNeeded(purchase: Purchase) {
		if (purchase.isAcknowledged) return
		val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
			.setPurchaseToken(purchase.purchaseToken)
			.build()
		billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
			onAcknowledgePurchaseResponse(purchase, billingResult)
		}
	}

	internal fun onAcknowledgePurchaseResponse(purchase: Purchase, billingResult: BillingResult) {
		if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
			Handler().postDelayed({
				retryAcknowledgePurchase(purchase)
			}, 5000)
		}
	}

	internal fun retryAcknowledgePurchase(purchase: Purchase) {
		acknowledgePurchaseIfNeeded(purchase)
	}

	private fun acknowledgedSub(purchase: Purchase) {
		// Acknowledge the purchase
		val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
			.setPurchaseToken(purchase.purchaseToken)
			.build()
		billingClient.acknowledgePurchase(acknowledgePurchaseParams, AcknowledgeHandler(this,purchase))
	}
	
	
	private class AcknowledgeHandler(private val service: SubscriptionsService, private val purchase: Purchase) : AcknowledgePurchaseResponseListener {
		override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
			service.onAcknowledgedSubResponse(purchase, billingResult)
		}
	}

	internal fun onAcknowledgedSubResponse(purchase: Purchase, billingResult: BillingResult) {
		sendPurchase(purchase, true)
	}
	
	private inner class ClickHandler(
		private val dialog: Dialog,
		
	) : View.OnClickListener {
		
		override fun onClick(view: View) {
			onClickYes(dialog, view)
		}
	}
	
	private class DismissListenerAdapter(
		private val activity: MainActivity,
		
	) : DialogInterface.OnDismissListener {
		
		override fun onDismiss(di: android.content.DialogInterface?) {
			activity.restartApp()
		}
	}
	
	private fun displaySubscribeSuccessPopup(activity: MainActivity) {
		activity.popToRoot()
		val dialog = Dialog(activity)
		val dialogView: View = android.view.View.inflate(
			activity,
			R.layout.popup_purchase_success,
			null
		)
		dialogView.findViewById<View>(R.id.validate).setOnClickListener(
			ClickHandler(dialog)
		)
		dialog.setOnDismissListener(
			SubscriptionsService.DismissListenerAdapter(activity)
		)
		dialog.setCanceledOnTouchOutside(false)
		val window: Window? = dialog.window
		window?.setBackgroundDrawable(ColorDrawable(0))
		
		dialog.setContentView(dialogView)
		dialog.show()
	}
	
	private fun onClickYes(dialog: Dialog, view: View) {
		dialog.dismiss()
	}
	
	
	//region GOOGLE PLAY TOOLS
	private fun getProductDetails(productId: String) {
		val queryProductDetailsParams =
			QueryProductDetailsParams.newBuilder()
				.setProductList(ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
						.setProductId(productId)
						.setProductType(BillingClient.ProductType.SUBS).build()))
				.build()
		
		billingClient.queryProductDetailsAsync(queryProductDetailsParams, BillingResponseHandler(this))
	}
	
	
	internal fun onProductDetailsResult(
		billingResult: BillingResult,
		productDetailsResult: QueryProductDetailsResult
	) {
		if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
			val productDetailsList = productDetailsResult.productDetailsList
			if (productDetailsList.isEmpty()) {
				purchaseAnalytics.purchaseError(CODE_PRODUCT_NOT_FOUND, currentSku, currentPriority)
				return
			}

			val offerToken = productDetailsList[0].subscriptionOfferDetails!![0].offerToken

			val productDetailsParamsList =
				ImmutableList.of<BillingFlowParams.ProductDetailsParams>(
					BillingFlowParams.ProductDetailsParams.newBuilder()
						.setProductDetails(productDetailsList[0])
						.setOfferToken(offerToken)
						.build())
			
			val externalId = SessionManager.connectedUser.externalId
			val billingFlowParams =
				BillingFlowParams.newBuilder()
					.setProductDetailsParamsList(productDetailsParamsList)
					.setObfuscatedAccountId(externalId!!)
					.build()
			
			
			// Launch the billing flow
			val billingResult2 = billingClient.launchBillingFlow(activity, billingFlowParams)
			if (billingResult2.responseCode != BillingClient.BillingResponseCode.OK) {
				trackPurchaseError(billingResult2)
			}
		} else {
			trackPurchaseError(billingResult)
		}
	}
	
	internal fun retryBillingServiceConnection() {
		if (reconnectMilliseconds > 300000) reconnectMilliseconds = 300000
		Handler().postDelayed({
			retryVerifyPurchases()
		}, reconnectMilliseconds)
		reconnectMilliseconds = min(reconnectMilliseconds * 2, 300000L)
	}
	
	private fun retryVerifyPurchases()
	{
		verifyUserPurchases()
	}
	
	//endregion
	
	internal fun sendPurchase(purchase: Purchase, endProcess: Boolean) {
		if(!SessionManager.userIsLogged()) {
			return
		}
		val activity = activity as MainActivity
		val sku = purchase.products.firstOrNull()
		val priority = if(sku == currentSku)
			currentPriority
		else
			null

		try {
			val jsonGoogleReceipt = JSONObject(purchase.originalJson)
			val scope = activity?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)
			scope.launch {
				val result = UserRepository.Companion.instance().subscribe(jsonGoogleReceipt.toString(), null)
				when (result) {
					is ApiResult.Success -> {
						if (endProcess) {
							if (activity.isFinishing || activity.isDestroyed) return@launch
							SubscriptionStatus.reportPurchaseValidated()
							purchaseAnalytics.success(sku, priority)
							displaySubscribeSuccessPopup(activity)
						} else {
							purchaseAnalytics.restoreSuccess(sku)
						}
					}
					is ApiResult.Failure -> {
						if (!endProcess) {
							purchaseAnalytics.restoreError(ErrorReasons.analyticsReason(result), sku)
						}
						if (activity.isFinishing || activity.isDestroyed) return@launch
						Result.showErrorFromShared(result.message(), activity, null)
					}
				}
			}
		} catch (e: JSONException) {
			if (!endProcess) {
				purchaseAnalytics.restoreError(REASON_INVALID_PURCHASE_PAYLOAD, sku)
			}
			throw RuntimeException(e)
		}
	}
	
	private fun trackPurchaseError(billingResult: BillingResult) {
		purchaseAnalytics.purchaseError(
			BillingOutcome.billingCodeName(billingResult.responseCode),
			currentSku,
			currentPriority,
			billingResult.responseCode,
			billingResult.debugMessage
		)
	}

	fun showSubscription(subsID: String, priority: String?) {
		currentSku = subsID
		currentPriority = priority
		billingClient.startConnection(object : BillingClientStateListener {
			override fun onBillingSetupFinished(billingResult: BillingResult) {
				if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
					getProductDetails(subsID)
				} else {
					trackPurchaseError(billingResult)
				}
			}
			
			override fun onBillingServiceDisconnected() {
				showSubscription(subsID, priority)
			}
		})
	}
	
	fun verifyUserPurchases() {
		billingClient.startConnection(PurchaseVerificationListener(this))
	}

	companion object {
		private const val CODE_PRODUCT_NOT_FOUND = "product_not_found"
		private const val REASON_INVALID_PURCHASE_PAYLOAD = "invalid_purchase_payload"
		private var shared : SubscriptionsService? = null
		private var reconnectMilliseconds = 1000.toLong() // 1 second

		@JvmStatic
		fun getShared(activity: Activity): SubscriptionsService {
			if (shared != null) {
				return shared!!
			}
			shared = SubscriptionsService(activity)
			return shared!!
		}
	}
}
