/*
 * Lists the languages that materials can be offered in, each carrying the name shown to users,
 * written in that language's own script.
 */
package org.belneren.mobile99dots.ui.info;

/**
 * Languages of the counselling and training materials.
 */
public class LanguageHelper {

public enum
Language {
	ENGLISH("English"),
	HINDI("हिन्दी"),
	MARATHI("मराठी"),
	KANNADA("ಕನ್ನಡ"),
	TELUGU("తెలుగు"),
	MALAYALAM("മലയാളം"),
	GUJARATI("ગુજરાતી"),
	TAMIL("தமிழ்");
    private String displayName;

    Language(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

}
}
