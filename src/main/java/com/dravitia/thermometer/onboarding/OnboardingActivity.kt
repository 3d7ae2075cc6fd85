/*
 * Runs a paged onboarding flow, then hands off to the subscription screen. The next button
 * advances one page at a time and navigates away from the last page; skip and back navigate away
 * at once. onCreate wires up the pager, the tab indicator, both buttons and a page-change
 * callback, then loads a native ad. When the "room_show_onboarding_inter" flag is true, it also
 * preloads an interstitial. navigateToPremium reads that same flag again to decide whether to show
 * the interstitial before starting MultipleSubsActivity and finishing.
 */
package com.dravitia.thermometer.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.room.temperature.meter.R
import base.BaseActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.dravitia.thermometer.purchase.MultipleSubsActivity
import nativeads.NativeAdLoader
import utils.NetworkChecker
import ads.MoveNextCallback
import ads.InterstitialLoadListener
import ads.InterstitialAds
import databinding.OnboardingBinding
import adapters.OnboardingPagerAdapter
import config.PreferenceFlags

class OnboardingActivity : BaseActivity() {
    private val tag = "OnboardingActivity"
    private lateinit var binding: OnboardingBinding
    private lateinit var viewPager: ViewPager2
    private lateinit var skipText: TextView

    /**
     * Sets immersive sticky mode with the navigation bar hidden, and reapplies it every time the
     * activity becomes visible again.
     */
    override fun onStart() {
        super.onStart()
        val decorView = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        decorView.systemUiVisibility = uiOptions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        NetworkChecker.logEvent("Onboarding_on_create", "Onboarding_on_create")

        viewPager = binding.viewPager
        viewPager.adapter = OnboardingPagerAdapter(
            this,
            this
        )

        val tabLayout = binding.tabLayout
        // The tab configurator is empty, so the tabs carry no text and only mirror the pager
        // position as an indicator.
        val mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
        }
        mediator.attach()
        skipText = findViewById(R.id.skip_text)
        skipText.setOnClickListener { onSkipClicked(it) }
        val nextButton = findViewById<Button>(R.id.next_button)
        nextButton.setOnClickListener { onNextClicked(it) }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Treats index 2 as the last page, while onNextClicked finds the last page from
                // the adapter's item count; the two agree only for a three-page adapter.
                if (position == 2) {
                    nextButton.setText(getString(R.string.get_started))
                    skipText.visibility = View.GONE
                } else {
                    nextButton.setText(getString(R.string.next))
                    skipText.visibility = View.VISIBLE
                }
            }
        })
        // Load native ad
        val adUnitId = getString(R.string.nativeAdOnboarding)
        // The native ad type comes from a flag and is 2 when the flag is unset.
        NativeAdLoader.loadNativeAd(
            this,
            "onboarding",
            adUnitId,
            binding.adView,
            PreferenceFlags.getInt("room_onboarding_native_ad_type", 2)
        )
        // Load interstitial if the flag is enabled
        var showOnboardingInter = PreferenceFlags.getBoolean("room_show_onboarding_inter", false)
        // Uses the same key and default as navigateToPremium, so the interstitial is preloaded
        // exactly when it will later be shown.
        if (showOnboardingInter) {
            val interId = getString(R.string.interstitialOnboarding)
            InterstitialAds.loadInterstitial(this, interId, object : InterstitialLoadListener {
                override fun onShown() {}
                override fun onClosed() {}
                override fun onError(msg: String) {
                    super.onError(msg)
                }
            })
        }
    }

    /**
     * Back does not go to the previous page; it navigates away like skip, and super is not called.
     */
    override fun onBackPressed() {
        navigateToPremium()
        NetworkChecker.logEvent("onboarding_on_back_press", "onboarding_on_back_press")
    }

    private fun onSkipClicked(v: View) {
        navigateToPremium()
        NetworkChecker.logEvent("onboarding_skip_press", "onboarding_skip_press")
    }

    private val currentPosition: Int
        get() = viewPager.currentItem

    private fun onNextClicked(v: View) {
        val pos = currentPosition
        val adapter = viewPager.adapter
        val count = adapter?.itemCount ?: 0
        // With three pages, count is 3: at pos 2, 2 >= 2 navigates away, while at pos 0 the pager
        // moves to page 1. With no adapter, count is 0 and any position navigates away.
        if (pos >= count - 1) {
            navigateToPremium()
        } else {
            // move to next page smoothly
            viewPager.setCurrentItem(pos + 1, true)
        }
    }

    private fun navigateToPremium() {
        val showInterstitial = PreferenceFlags.getBoolean(
            "room_show_onboarding_inter",
            false
        )
        if (showInterstitial) {
            val interstitialId = getString(R.string.interstitialOnboarding)
            // Starting the next screen and finishing happen only when the ad code invokes
            // moveToNext.
            InterstitialAds.showInterstitial(this, interstitialId, true, object : MoveNextCallback {
                override fun moveToNext() {
                    val intent = Intent(
                        this@OnboardingActivity,
                        MultipleSubsActivity::class.java
                    )
                    intent.putExtra("isFromLanguage", true)
                    startActivity(intent)
                    this@OnboardingActivity.overridePendingTransition(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right
                    )
                    // Finishing removes onboarding from the back stack, so going back from the
                    // subscription screen does not return here.
                    this@OnboardingActivity.finish()
                }
            })
        } else {
            val intent = Intent(this, MultipleSubsActivity::class.java)
            intent.putExtra("isFromLanguage", true)
            startActivity(intent)
            overridePendingTransition(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
            finish()
        }
        // Logged as soon as navigation is requested, before moveToNext runs on the interstitial
        // path.
        NetworkChecker.logEvent("onboarding_to_premium", "onboarding_to_premium")
    }
}
