/*
 * Inflates the small and medium native ad layouts through their generated view bindings under
 * Robolectric. inflate throws if a view the binding requires is missing, so reaching the
 * assertions shows that each layout holds them; the roots then carry the expected ids.
 */
package com.callara.displaysdk

import android.view.LayoutInflater
import com.callara.displaysdk.databinding.NativeAdMediumBinding
import com.callara.displaysdk.databinding.NativeAdSmallBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NativeAdLayoutTest {

    @Test
    fun theNativeAdLayoutsHoldEveryViewTheirBindingsBind() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

        val small = NativeAdSmallBinding.inflate(inflater)
        val medium = NativeAdMediumBinding.inflate(inflater)

        assertEquals(R.id.native_ad_small_layout, small.root.id)
        assertEquals(R.id.native_ad_medium_layout, medium.root.id)
    }
}
