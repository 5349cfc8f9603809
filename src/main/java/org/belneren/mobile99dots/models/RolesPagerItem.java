package org.belneren.mobile99dots.models;

import org.parceler.Parcel;

/** One slide of the roles screen: a picture and its text. */
@Parcel
public class RolesPagerItem {
    public int drawableImage;
    public int textStringId;

    public int getDrawableImage() {
        return drawableImage;
    }

    public int getTextStringId() {
        return textStringId;
    }

    public RolesPagerItem() {
    }

    public RolesPagerItem(int drawableImage, int textStringId) {
        this.drawableImage = drawableImage;
        this.textStringId = textStringId;
    }
}
