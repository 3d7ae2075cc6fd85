package res

import com.room.temperature.meter.R

object Drawables {
    val flagEnglish = R.drawable.flag_english
    val flagArabic = R.drawable.arabc
    val flagBengali = R.drawable.flag_bengali
    val flagChinese = R.drawable.chinese
    val flagDutch = R.drawable.netherlands
    val flagFrench = R.drawable.french
    val flagGerman = R.drawable.german
    val flagGreek = R.drawable.greek
    val flagHindi = R.drawable.flag_india
    val flagIndonesian = R.drawable.flag_indonesian
    val flagItalian = R.drawable.itly
    val flagJapanese = R.drawable.japan
    val flagKorean = R.drawable.flag_korean
    val flagPersian = R.drawable.flag_persian
    val flagPortuguese = R.drawable.flag_portugal
    val flagPolish = R.drawable.flag_poland
    val flagRomanian = R.drawable.flag_romanian
    val flagRussian = R.drawable.russia
    val flagSpanish = R.drawable.flag_spanish
    val flagThai = R.drawable.flag_thai
    val flagTurkish = R.drawable.trucky
    val flagUrdu = R.drawable.flag_pakistan
    val flagVietnamese = R.drawable.flag_vietnam
}

object Ids {
    val recyclerView = R.id.recyclerView
    val nextButton = R.id.nextButton
    val nextText = R.id.nextText
    val nativeAdContainer = R.id.nativeAdContainer
}

object Layouts {
    val activityLanguage = R.layout.activity_language_new
}

object Strings {
    val languageNativeId = R.string.nativeLanId
    val languageInterstitialId = R.string.interstitialId
}
