/*
 * Hand-written binding for the onboarding layout: inflate builds the view tree without a parent,
 * then looks up the pager, the tabs and the adView container by id. If viewPager or tabLayout is
 * missing, or adView is missing or is not a FrameLayout, inflate throws.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.room.temperature.meter.R

class OnboardingBinding(val root: View, val viewPager: ViewPager2, val tabLayout: TabLayout, val adView: NativeAdContainerBinding) {
    companion object {
        fun inflate(inflater: LayoutInflater): OnboardingBinding {
            val root = inflater.inflate(R.layout.onboarding, null)
            return OnboardingBinding(root, root.findViewById<ViewPager2>(R.id.viewPager), root.findViewById<TabLayout>(R.id.tabLayout),
                NativeAdContainerBinding.bind(root.findViewById<View>(R.id.adView)))
        }
    }
}
