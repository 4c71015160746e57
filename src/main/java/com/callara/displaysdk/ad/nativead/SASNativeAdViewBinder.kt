package com.callara.displaysdk.ad.nativead

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.callara.displaysdk.R
import com.callara.displaysdk.model.SASNativeAdAssets

/**
 * Use this class to configure your SASNativeAdView: Title, body, call to action, advertiser and rating.
 * @param layoutId resource id of the layout
 * @param layoutView layout to use directly instead of inflating one from [layoutId]
 * @param titleTextViewId id of the TextView that will hold the title
 * @param bodyTextViewId id of the TextView that will hold the body
 * @param callToActionButtonId id of the TextView that will hold the call to action
 * @param advertiserTextViewId id of the TextView that will hold the advertiser name
 * @param ratingBarId id of the rating bar
 * @param iconContainerViewGroupId id of the container view that will hold the ad icon
 * @param mainViewContainerViewGroupId id of the container view that will hold ad media (main image, video,...)
 * @param customerFeedbackContainerViewId id of the container view that will hold the ad customer feedback view
 */
@Suppress("MemberVisibilityCanBePrivate")
class SASNativeAdViewBinder private constructor(@LayoutRes private val layoutId: Int?, private var layoutView: ViewGroup?,
                                                @IdRes internal val titleTextViewId: Int?,
                                                @IdRes internal val bodyTextViewId: Int?,
                                                @IdRes internal val callToActionButtonId: Int?,
                                                @IdRes internal val advertiserTextViewId: Int?,
                                                @IdRes internal val ratingBarId: Int?,
                                                @IdRes internal val iconContainerViewGroupId: Int?,
                                                @IdRes internal val mainViewContainerViewGroupId: Int?,
                                                @IdRes internal val customerFeedbackContainerViewId: Int?) {
    /**
     * Exactly one of layoutId and layoutView is non-null, because each constructor sets one and
     * nulls the other. Every view id starts as null and stays null unless its setter is called.
     */
    class Builder {

        @LayoutRes
        private val layoutId: Int?
        private val layoutView: ViewGroup?

        private var titleTextViewId: Int? = null
        private var bodyTextViewId: Int? = null
        private var callToActionButtonId: Int? = null
        private var advertiserTextViewId: Int? = null
        private var ratingBarId: Int? = null
        private var iconContainerViewGroupId: Int? = null
        private var mainViewContainerViewGroupId: Int? = null
        private var customerFeedbackContainerViewGroupId: Int? = null

        /**
         * Construct a builder with a layout resource id. A view will be inflated from this layout.
         */
        constructor(@LayoutRes layoutId: Int) {
            this.layoutId = layoutId
            layoutView = null

        }

        /**
         * Construct a builder directly from a ViewGroup.
         */
        constructor(layoutView: ViewGroup) {
            this.layoutView = layoutView
            layoutId = null
        }

        /**
         * The binder gets the builder's current values, so one builder can produce several
         * binders.
         */
        fun build(): SASNativeAdViewBinder {
            return SASNativeAdViewBinder(layoutId, layoutView, titleTextViewId, bodyTextViewId, callToActionButtonId, advertiserTextViewId, ratingBarId, iconContainerViewGroupId, mainViewContainerViewGroupId, customerFeedbackContainerViewGroupId)
        }

        /**
         * @param titleTextViewId id of the TextView which can display the ad title
         */
        fun setTitleTextViewId(@IdRes titleTextViewId: Int?): Builder {
            this.titleTextViewId = titleTextViewId
            return this
        }

        /**
         * @param bodyTextViewId id of the TextView which can display the ad body
         */
        fun setBodyTextViewId(@IdRes bodyTextViewId: Int?): Builder {
            this.bodyTextViewId = bodyTextViewId
            return this
        }

        /**
         * @param callToActionButtonId id of the TextView which can display the ad call to action
         */
        fun setCallToActionButtonId(@IdRes callToActionButtonId: Int?): Builder {
            this.callToActionButtonId = callToActionButtonId
            return this
        }

        /**
         * @param advertiserTextViewId id of the TextView which can display the ad advertiser
         */
        fun setAdvertiserTextViewId(advertiserTextViewId: Int?): Builder {
            this.advertiserTextViewId = advertiserTextViewId
            return this
        }

        /**
         * @param ratingBarId id of the Rating bar which can display the ad star rating of the ad.
         */
        fun setRatingBarId(ratingBarId: Int?): Builder {
            this.ratingBarId = ratingBarId
            return this
        }

        /**
         * @param iconContainerViewGroupId id of the layout which can display the ad icon
         */
        fun setIconContainerViewGroupId(iconContainerViewGroupId: Int?): Builder {
            this.iconContainerViewGroupId = iconContainerViewGroupId
            return this
        }

        /**
         * @param mainViewContainerViewGroupId id of the layout which can display the ad cover image
         */
        fun setMainViewContainerViewGroupId(mainViewContainerViewGroupId: Int?): Builder {
            this.mainViewContainerViewGroupId = mainViewContainerViewGroupId
            return this
        }

        /**
         * @param customerFeedbackContainerViewGroupId id of the container which can display the ad customer feedback view
         */
        fun setCustomerFeedbackContainerViewGroupId(customerFeedbackContainerViewGroupId: Int?): Builder {
            this.customerFeedbackContainerViewGroupId = customerFeedbackContainerViewGroupId
            return this
        }

        /**
         * An id is set only when the matching asset is non-null. The customer feedback container
         * id is always set.
         */
        companion object DefaultBinder {
            fun getMediumNativeAdViewBinder(context: Context, nativeAdAssets: SASNativeAdAssets): SASNativeAdViewBinder {
                val nativeAdViewBinder = Builder(R.layout.native_ad_medium)
                        .setTitleTextViewId(if (nativeAdAssets.title != null) R.id.title_textview else null)
                        .setAdvertiserTextViewId(if (nativeAdAssets.advertiser != null) R.id.advertiser_textview else null)
                        .setRatingBarId(if (nativeAdAssets.rating != null) R.id.rating_bar else null)
                        .setCallToActionButtonId(if (nativeAdAssets.callToAction != null) R.id.cta_button else null)
                        .setBodyTextViewId(if (nativeAdAssets.body != null) R.id.body_textview else null)
                        .setIconContainerViewGroupId(if (nativeAdAssets.iconImage != null) R.id.icon_container else null)
                        .setMainViewContainerViewGroupId(if (nativeAdAssets.mainView != null) R.id.cover_container else null)
                        .setCustomerFeedbackContainerViewGroupId(R.id.customer_feedback_container_view)
                        .build()

                // getLayout inflates the layout and keeps it, so the views hidden below are in the
                // same ViewGroup the binder returns on later getLayout calls.
                val adLayout = nativeAdViewBinder.getLayout(context)

                // A missing asset's view is set to GONE so it takes no space. The safe call lets a
                // layout without that id through without failing.
                if (nativeAdAssets.title == null) {
                    adLayout.findViewById<View>(R.id.title_textview)?.visibility = View.GONE
                }
                if (nativeAdAssets.advertiser == null) {
                    adLayout.findViewById<View>(R.id.advertiser_textview)?.visibility = View.GONE
                }
                if (nativeAdAssets.rating == null) {
                    adLayout.findViewById<View>(R.id.rating_bar)?.visibility = View.GONE
                }
                if (nativeAdAssets.callToAction == null) {
                    adLayout.findViewById<View>(R.id.cta_button)?.visibility = View.GONE
                }
                if (nativeAdAssets.body == null) {
                    adLayout.findViewById<View>(R.id.body_textview)?.visibility = View.GONE
                }
                if (nativeAdAssets.iconImage == null) {
                    adLayout.findViewById<View>(R.id.icon_container)?.visibility = View.GONE
                }
                if (nativeAdAssets.mainView == null) {
                    adLayout.findViewById<View>(R.id.cover_container)?.visibility = View.GONE
                }

                return nativeAdViewBinder
            }

            /**
             * Same as the medium variant, but body and main view ids are never set here, so they
             * stay null whatever the assets hold. Their views are not hidden either.
             */
            fun getSmallNativeAdViewBinder(context: Context, nativeAdAssets: SASNativeAdAssets): SASNativeAdViewBinder {
                val nativeAdViewBinder = Builder(R.layout.native_ad_small)
                        .setTitleTextViewId(if (nativeAdAssets.title != null) R.id.title_textview else null)
                        .setAdvertiserTextViewId(if (nativeAdAssets.advertiser != null) R.id.advertiser_textview else null)
                        .setRatingBarId(if (nativeAdAssets.rating != null) R.id.rating_bar else null)
                        .setCallToActionButtonId(if (nativeAdAssets.callToAction != null) R.id.cta_button else null)
                        .setIconContainerViewGroupId(if (nativeAdAssets.iconImage != null) R.id.icon_container else null)
                        .setCustomerFeedbackContainerViewGroupId(R.id.customer_feedback_container_view)
                        .build()

                val adLayout = nativeAdViewBinder.getLayout(context)

                if (nativeAdAssets.title == null) {
                    adLayout.findViewById<View>(R.id.title_textview)?.visibility = View.GONE
                }
                if (nativeAdAssets.advertiser == null) {
                    adLayout.findViewById<View>(R.id.advertiser_textview)?.visibility = View.GONE
                }
                if (nativeAdAssets.rating == null) {
                    adLayout.findViewById<View>(R.id.rating_bar)?.visibility = View.GONE
                }
                if (nativeAdAssets.callToAction == null) {
                    adLayout.findViewById<View>(R.id.cta_button)?.visibility = View.GONE
                }
                if (nativeAdAssets.iconImage == null) {
                    adLayout.findViewById<View>(R.id.icon_container)?.visibility = View.GONE
                }

                return nativeAdViewBinder
            }
        }
    }

    /**
     * The layout is inflated on the first call only and reused after that. With a null root, the
     * root's layout_* attributes are not applied. The cast fails if the layout's root element is
     * not a ViewGroup.
     */
    internal fun getLayout(context: Context): ViewGroup {

        if (layoutView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // layoutId is non-null here, because the builder always supplies either a view or a
            // layout id.
            layoutView = inflater.inflate(layoutId!!, null, false) as ViewGroup
        }
        // This is non-null: it was either given to the builder or inflated just above.
        return layoutView!!
    }
}
