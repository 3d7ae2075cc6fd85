/*
 * Shows a scrollable list of 23 languages, saves the chosen language code under "languages" in the
 * "MyPrefs" preferences, and then moves on to the onboarding screen. onCreate opens the
 * preferences and sets up the RecyclerView. It then posts populateLanguages, which builds the
 * list, picks the saved or system language, writes that code back and attaches a LanguageAdapter.
 * The next icon, its label and the back button all go through moveToOnboarding. That method shows
 * an interstitial first when the "room_show_language_inter" flag is on, then starts
 * OnboardingActivity and finishes. The lateinit fields must be set through the setters in onCreate
 * before any companion helper reads them.
 */
package com.dravitia.thermometer.activities

import adapters.LanguageAdapter
import ads.InterstitialAds
import ads.InterstitialLoadListener
import ads.MoveNextCallback
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.dravitia.thermometer.MyApplication
import com.dravitia.thermometer.models.LanguageModel
import com.dravitia.thermometer.onboarding.OnboardingActivity
import com.room.temperature.meter.R
import config.PreferenceFlags
import databinding.NativeAdContainerBinding
import nativeads.NativeAdLoader
import utils.NetworkChecker

class LanguageActivityNew : BaseActivity() {
    /**
     * Both lateinit fields are assigned only by setRecyclerView and setPreferences in onCreate;
     * reading either one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var sharedpreferences: SharedPreferences
    /**
     * Assigned only inside populateLanguages, just before it writes the resolved language code.
     */
    private lateinit var editor: SharedPreferences.Editor

    companion object {
        /**
         * The companion can reach the private recyclerView because a companion object may access
         * private members of its enclosing class.
         */
        private fun scrollToPosition(activity: LanguageActivityNew, selectedPosition: Int) {
            activity.recyclerView.scrollToPosition(selectedPosition)
        }

        /**
         * List order matters: index 0 (English, "en") is the fallback when no entry matches, and
         * indices follow the add order, for example Spanish is 18 and Vietnamese is 22.
         */
        private fun populateLanguages(activity: LanguageActivityNew) {
            val languageList = ArrayList<LanguageModel>()

            languageList.add(
                LanguageModel(
                    displayLanguage = "English",
                    nativeName = "Default",
                    languageCode = "en",
                    flag = ResourcesCompat.getDrawable(
                        activity.resources,
                        R.drawable.flag_english,
                        null
                    ),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Arabic",
                    nativeName = "العربية",
                    languageCode = "ar",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.arabc, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Bengali",
                    nativeName = "বাংলা",
                    languageCode = "bn",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.flag_bengali, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Chinese",
                    nativeName = "中国人",
                    languageCode = "zh",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.chinese, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Dutch",
                    nativeName = "Nederlands",
                    languageCode = "nl",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.netherlands, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "French",
                    nativeName = "Français",
                    languageCode = "fr",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.french, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "German",
                    nativeName = "Deutsch",
                    languageCode = "de",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.german, null),
                    isSelected = false

                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Greek",
                    nativeName = "Ελληνικά",
                    languageCode = "el",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.greek, null),
                    isSelected = false

                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Hindi",
                    nativeName = "हिन्दी",
                    languageCode = "hi",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.flag_india, null),
                    isSelected = false

                )
            )

            // The code here is "in", so this row matches only a saved or locale language string
            // equal to "in" exactly.
            languageList.add(
                LanguageModel(
                    displayLanguage = "Indonesian",
                    nativeName = "Bahasa Indonesia",
                    languageCode = "in",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.flag_indonesian, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Italian",
                    nativeName = "Italiana",
                    languageCode = "it",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.itly, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Japanese",
                    nativeName = "日本",
                    languageCode = "ja",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.japan, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Korean",
                    nativeName = "한국인",
                    languageCode = "ko",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.flag_korean, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Persian",
                    nativeName = "فارسی",
                    languageCode = "fa",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.flag_persian, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Portuguese",
                    nativeName = "Português",
                    languageCode = "pt",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.flag_portugal, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Polish",
                    nativeName = "Polski",
                    languageCode = "pl",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.flag_poland, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Romanian",
                    nativeName = "Română",
                    languageCode = "ro",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.flag_romanian, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Russian",
                    nativeName = "Русский",
                    languageCode = "ru",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.russia, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Spanish",
                    nativeName = "Española",
                    languageCode = "es",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.flag_spanish, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Thai",
                    nativeName = "ไทย",
                    languageCode = "th",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.flag_thai, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Turkish",
                    nativeName = "Türk",
                    languageCode = "tr",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.trucky, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Urdu",
                    nativeName = "اردو",
                    languageCode = "ur",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.flag_pakistan, null),
                    isSelected = false
                )
            )

            languageList.add(
                LanguageModel(
                    displayLanguage = "Vietnamese",
                    nativeName = "Tiếng Việt",
                    languageCode = "vi",
                    flag = ResourcesCompat.getDrawable(activity.resources, R.drawable.flag_vietnam, null),
                    isSelected = false
                )
            )

            // A previously saved code wins; only when nothing is saved does the device's system
            // configuration locale decide. That locale comes from Resources.getSystem(), not from
            // this activity's resources.
            var preSelectedLanguageCode = activity.getSharedPrefs().getString("languages", null)
            if (preSelectedLanguageCode == null) {
                preSelectedLanguageCode =
                    android.content.res.Resources.getSystem().configuration.locale.language
            }

            var selectedIndex = 0
            // First match wins and the loop stops there. Example: no saved value and a system
            // locale of "es" gives selectedIndex 18, with the Spanish row marked selected. A
            // locale such as "sw" matches nothing, so selectedIndex stays 0.
            for (i in languageList.indices) {
                if (preSelectedLanguageCode == languageList[i].languageCode) {
                    selectedIndex = i
                    languageList[i].isSelected = true
                    break
                }
            }

            // If no language found, keep default

            activity.editor = activity.getSharedPrefs().edit()
            // Writes back the resolved code, so the next visit reads it at the saved-value step.
            // On no match this saves "en". apply() commits in the background and does not report
            // failure.
            activity.editor.putString("languages", languageList[selectedIndex].languageCode)
            activity.editor.apply()

            val languageAdapter = LanguageAdapter(
                activity,
                languageList
            )
            activity.recyclerView.adapter = languageAdapter
            // The adapter reports the position to scroll to. The scroll is posted so that it runs
            // after the RecyclerView has processed the new adapter.
            val selectedPosition = languageAdapter.getSelectedPosition();
            activity.recyclerView.post {
                scrollToPosition(activity, selectedPosition);
            }
        }

        /**
         * The next icon and its text label behave identically; the clicked view is not consulted.
         */
        private fun onNextClick(languageActivity: LanguageActivityNew, it: View) {
            languageActivity.moveToOnboarding()
        }

        private fun onLabelClick(languageActivity: LanguageActivityNew, it: View) {
            languageActivity.moveToOnboarding()
        }
    }

    private fun loadLanguages() {
        // Posting defers population until after onCreate returns, so the preferences and layout
        // manager set there are already in place when populateLanguages runs.
        recyclerView.post { LanguageActivityNew.populateLanguages(this) }
    }

    private fun moveToOnboarding() {
        // The flag defaults to false when unset. When it is on, navigation happens only inside
        // moveToNext, so this screen stays until InterstitialAds invokes that callback.
        if (PreferenceFlags.getBoolean("room_show_language_inter", false)) {
            val interstitialId = getString(R.string.interstitialId)
            InterstitialAds.showInterstitial(this, interstitialId, true, object : MoveNextCallback {
                override fun moveToNext() {
                    // The explicit this@LanguageActivityNew is needed because a plain this here
                    // would refer to the anonymous MoveNextCallback.
                    val intent = Intent(this@LanguageActivityNew, OnboardingActivity::class.java)
                    NetworkChecker.logEvent("language_on_click_next_move_onboarding", "language_on_click_next_move_onboarding")
                    startActivity(intent)
                    overridePendingTransition(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right
                    )
                    // Finishing removes this screen, so pressing back from onboarding does not
                    // return here.
                    finish()
                }
            })
        } else {
            // Same steps as the ad path: the same analytics event, the same slide animation and
            // finish, just without waiting on an ad.
            val intent = Intent(this, OnboardingActivity::class.java)
            NetworkChecker.logEvent("language_on_click_next_move_onboarding", "language_on_click_next_move_onboarding")
            startActivity(intent)
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            finish()
        }
    }

    /**
     * Custom callback for ad events.
     */
    class InterstitialCallback : InterstitialLoadListener {
        override fun onShown() {
        }
    }

    /**
     * These accessors are how onCreate and the companion helpers read and assign the lateinit
     * fields. Calling a getter before its setter throws.
     */
    fun getSharedPrefs(): SharedPreferences {
        return sharedpreferences
    }

    fun getRecyclerView(): RecyclerView {
        return recyclerView
    }

    fun setPreferences(sharedPreferences: SharedPreferences) {
        sharedpreferences = sharedPreferences
    }

    fun setRecyclerView(recycler: RecyclerView) {
        recyclerView = recycler
    }

    /**
     * Handles the back button press by moving on to the onboarding screen,
     * showing an interstitial ad first when that is enabled.
     */
    override fun onBackPressed() {
        // super.onBackPressed() is not called, so back never simply closes the screen; it always
        // goes through moveToOnboarding.
        NetworkChecker.logEvent("language_on_back_press", "language_on_back_press")
        moveToOnboarding()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_new)
        NetworkChecker.logEvent("language_on_create", "language_on_create")
        // Initialize preferences and UI components
        setPreferences(getSharedPreferences("MyPrefs", MODE_PRIVATE))
        // Written on every creation of this screen, not only the first one.
        getSharedPrefs().edit().putBoolean("isFirstOpen", false).apply()

        setRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        getRecyclerView().layoutManager = LinearLayoutManager(this)
        // Fixed size lets RecyclerView skip re-measuring itself when adapter content changes.
        getRecyclerView().setHasFixedSize(true)

        // Only schedules population, so the list is still empty when the click listeners below are
        // attached.
        loadLanguages()

        val next = findViewById<ImageView>(R.id.nextButton)
        val label = findViewById<TextView>(R.id.nextText)
        next.setOnClickListener { onNextClick(this, it) }
        label.setOnClickListener { onLabelClick(this, it) }

        // Show a native ad
        val adHelper = NativeAdContainerBinding.bind(findViewById<View>(R.id.nativeAdContainer))
        val unitId = getString(R.string.nativeLanId)
        // The layout style comes from the "room_language_native_ad_type" flag, defaulting to 1
        // when unset.
        NativeAdLoader.loadNativeAd(this, "language", unitId, adHelper, PreferenceFlags.getInt("room_language_native_ad_type", 1))
        // Preload an interstitial ad
        if (PreferenceFlags.getBoolean("room_show_language_inter", false)) {
            val interstitialAdKey = getString(R.string.interstitialId)
            InterstitialAds.loadInterstitial(this, interstitialAdKey, InterstitialCallback())
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume clears the app-wide isAdShowing flag, including the resume that follows an
        // ad shown over this screen.
        MyApplication.isAdShowing = false
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart rather than onCreate, so the navigation bar is hidden again each time the
        // activity becomes visible. The sticky flag lets a swipe reveal the bar only temporarily.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

}
