package org.belneren.mobile99dots.ui.info;

/**
 * Display names are written in each language's own script. They label the language choices and the
 * tracking events.
 */
public enum
LanguageHelper$Language {
	ENGLISH("English"),
	HINDI("हिन्दी"),
	MARATHI("मराठी"),
	KANNADA("ಕನ್ನಡ"),
	TELUGU("తెలుగు"),
	MALAYALAM("മലയാളം"),
	GUJARATI("જોડણી"),
	TAMIL("தமிழ்");
    private String displayName;

    LanguageHelper$Language(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

}
