/*
 * One language choice for a selectable list; only isSelected can change.
 */
package com.dravitia.thermometer.models

import android.graphics.drawable.Drawable

data class LanguageModel(
    val displayLanguage: String,
    val nativeName: String,
    val languageCode: String,
    val flag: Drawable?,
    var isSelected: Boolean
)
