/*
 * Turns a language name or code into a language code and applies it to a Context, with a separate
 * path for API 24 and later. setLocale is the entry point: resolveLanguageCode, then
 * applyLanguage, which saves the code under "LANGUAGE_PREFERENCE" in the default shared
 * preferences before building the localized context. Reading goes through
 * M99Preferences.getLanguage, with the JVM default locale as the fallback. Both apply paths call
 * Locale.setDefault, which changes the process-wide default locale. That default also affects
 * formatters created without a locale, here and in DateUtil.
 */
package org.belneren.mobile99dots.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.preference.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Locale
import org.belneren.mobile99dots.data.M99Preferences
import org.joda.time.LocalDate

class LocaleUtils {
    /**
     * Each entry pairs a display name, a two-letter code and a region. Only the code reaches
     * Locale in this file; the region is never passed.
     */
    enum class Languages(val language: String, val languageCode: String, val region: String) {
        ENGLISH("English", "en", "US"),
        UKRAINIAN("Ukrainian", "uk", "UA"),
        KYRGYZ("Kyrgyz", "ky", "KG"),
        RUSSIAN("Russian", "ru", "RU"),
        SWAHILI("Swahili", "sw", "UG"),
        BANGLA("Bangla", "bn", "BD"),
        PORTUGUESE("Portuguese", "pt", "MZ"),
        AMHARIC("Amharic", "am", "ET"),
        OROMO("Afaan Oromoo", "om", "ET"),
        FRENCH("French", "fr", "IN"),
        MALAYALAM("Malayalam", "ml", "IN"),
        TAMIL("Tamil", "ta", "IN"),
        GUJARATI("Gujarati", "gu", "IN"),
        HINDI("Hindi", "hi", "IN"),
        MARATHI("Marathi", "mr", "IN"),
        TELUGU("Telugu", "te", "IN"),
        BURMESE("Burmese", "my", "MY")
    }

    companion object {
        /**
         * A List of display names in declaration order, not a Map.
         */
        val languageMap = Languages.values().map { it.language }
        /**
         * Matches either the display name or the code exactly, so case matters. "Hindi" or "hi"
         * gives "hi", while "hindi", "en-US" or any other text falls back to "en".
         */
        private fun resolveLanguageCode(language: String): String {
            return when (language) {
                Languages.ENGLISH.language, Languages.ENGLISH.languageCode -> Languages.ENGLISH.languageCode
                Languages.UKRAINIAN.language, Languages.UKRAINIAN.languageCode -> Languages.UKRAINIAN.languageCode
                Languages.KYRGYZ.language, Languages.KYRGYZ.languageCode -> Languages.KYRGYZ.languageCode
                Languages.RUSSIAN.language, Languages.RUSSIAN.languageCode -> Languages.RUSSIAN.languageCode
                Languages.SWAHILI.language, Languages.SWAHILI.languageCode -> Languages.SWAHILI.languageCode
                Languages.BANGLA.language, Languages.BANGLA.languageCode -> Languages.BANGLA.languageCode
                Languages.PORTUGUESE.language, Languages.PORTUGUESE.languageCode -> Languages.PORTUGUESE.languageCode
                Languages.AMHARIC.language, Languages.AMHARIC.languageCode -> Languages.AMHARIC.languageCode
                Languages.OROMO.language, Languages.OROMO.languageCode -> Languages.OROMO.languageCode
                Languages.FRENCH.language, Languages.FRENCH.languageCode -> Languages.FRENCH.languageCode
                Languages.MALAYALAM.language, Languages.MALAYALAM.languageCode -> Languages.MALAYALAM.languageCode
                Languages.TAMIL.language, Languages.TAMIL.languageCode -> Languages.TAMIL.languageCode
                Languages.GUJARATI.language, Languages.GUJARATI.languageCode -> Languages.GUJARATI.languageCode
                Languages.HINDI.language, Languages.HINDI.languageCode -> Languages.HINDI.languageCode
                Languages.MARATHI.language, Languages.MARATHI.languageCode -> Languages.MARATHI.languageCode
                Languages.TELUGU.language, Languages.TELUGU.languageCode -> Languages.TELUGU.languageCode
                Languages.BURMESE.language, Languages.BURMESE.languageCode -> Languages.BURMESE.languageCode
                else -> Languages.ENGLISH.languageCode // default to English
            }
        }

        private fun getSavedLanguage(context: Context, defaultLanguage: String): String {
            return M99Preferences.getLanguage(
                context,
                defaultLanguage
            )
        }


        /**
         * The preference is written before the Context is built. On API 24 and later a new Context
         * is returned. Older versions mutate the existing Resources and return the same Context,
         * so callers must use the return value.
         */
        private fun applyLanguage(context: Context, language: String): Context {
            saveLanguagePreference(context, language)
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                createLocalizedContext(context, language)
            } else {
                updateLocaleLegacy(context, language)
            }
        }

        private fun saveLanguagePreference(context: Context, language: String) {
            PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(
                    "LANGUAGE_PREFERENCE",
                    language
                )
                .apply()
        }

        @TargetApi(Build.VERSION_CODES.N)
        private fun createLocalizedContext(context: Context, language: String): Context {
            val locale = Locale(language)
            Locale.setDefault(locale)
            // The Configuration taken from the resources is changed in place, and a new Context is
            // created from it. setLayoutDirection gives right-to-left locales mirrored layouts.
            val config = context.resources.configuration
            config.setLocale(locale)
            config.setLayoutDirection(locale)
            return context.createConfigurationContext(config)
        }

        private fun updateLocaleLegacy(context: Context, language: String): Context {
            val locale = Locale(language)
            Locale.setDefault(locale)
            val resources = context.resources
            val config = resources.configuration
            config.locale = locale
            // Changes the Resources shared by everything using this Context, not a copy.
            resources.updateConfiguration(config, resources.displayMetrics)
            return context
        }

        /**
         * getLanguage and getLocale both delegate to getCurrentLanguage and return the same code.
         */
        fun getLanguage(context: Context): String = getCurrentLanguage(context)

        fun getLocale(context: Context): String = getCurrentLanguage(context)

        /**
         * The fallback is the default locale's language, which setLocale itself changes. After a
         * setLocale call, the fallback is therefore the applied code.
         */
        fun getCurrentLanguage(context: Context): String {
            val language = Locale.getDefault().language
            return getSavedLanguage(
                context,
                language
            )
        }

        /**
         * Joda's LocalDate() is today in the default time zone.
         */
        fun getCurrentLocalDate(): LocalDate {
            return LocalDate()
        }


        /**
         * Example in English: "5 Mar 2024"; the day has no leading zero.
         */
        fun getFormattedDate(): String {
            val currentDate = LocalDate().toDate()
            // No locale is given, so the month name follows the default locale set by
            // setLocale.
            val dateFormat = SimpleDateFormat("d MMM yyyy")
            return dateFormat.format(currentDate)
        }


        fun setLocale(context: Context, defaultLanguage: String): Context {
            val languageCode = resolveLanguageCode(defaultLanguage)
            return applyLanguage(context, languageCode)
        }

    }
}
