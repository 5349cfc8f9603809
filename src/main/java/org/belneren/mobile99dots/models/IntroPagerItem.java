/*
 * Carries the title, caption text and int drawable id for one intro page, exposed through getters
 * only.
 */
package org.belneren.mobile99dots.models;

public class IntroPagerItem {
    String title;
    String belowImageText;
    int drawableImage;

    public IntroPagerItem(String title, int drawableImage, String belowImageText) {
        this.title = title;
        this.drawableImage = drawableImage;
        this.belowImageText = belowImageText;
    }

    public String getBelowImageText() {
        return belowImageText;
    }

    public int getDrawableImage() {
        return drawableImage;
    }

    public String getTitle() {
        return title;
    }

    /**
     * This package-private no-arg constructor lets IntroPagerItem$$Parcelable.read create an empty
     * instance and then assign its fields directly.
     */
    IntroPagerItem() {}
}
