/*
 * Holds one animated bitmap sprite: its scaled bitmap, pixel size, a main position plus eight
 * extra position pairs, rotation, tilt, drift and start delay. The static factories build a sprite
 * either at a start position chosen by an integer type code (create) or centred on a given point
 * (createAt, createAtCenter), and reposition re-rolls an existing sprite's size, angles, delay and
 * position with the same type codes. Every factory replaces the shared static bitmap map before
 * storing its scaled bitmap in it. reposition reads this.bitmap, so it needs a sprite whose bitmap
 * a factory has already set.
 */
package torvitix.myphotoloveheart.lovenamelivewallpaper;

import android.graphics.Bitmap;

import java.util.HashMap;

public class dataWallpaper {
    /**
     * Shared by every instance; maps a sprite width in pixels to the bitmap scaled to that width,
     * and is reassigned to a new map at the start of each factory call.
     */
    public static HashMap<Integer, Bitmap> scaledBitmapCache;
    public Bitmap bitmap;
    /**
     * xPos/yPos are set for every type; the suffixed pairs are only written by type 9, which puts
     * them all on the same point.
     */
    public float xPos, xPosTopBottom;
    public float xPosLeftRight, xPosRightLeft, xPosLeftRightCenter, xPosRightLeftCenter, xPosLeftRightCenterBottomLeft, xPosRightLeftCenterTopRight;
    public float yPos, yPosTopBottom;
    public float yPosLeftRight, yPosRightLeft, yPosLeftRightCenter, yPosRightLeftCenter, yPosLeftRightCenterBottomLeft, yPosRightLeftCenterTopRight;
    float rotation = 0.0f;
    float startDelay, tiltX, tiltY;
    /**
     * Sprite size in pixels, not the screen size; in reposition the width and height parameters
     * are the screen and these are reached as this.width and this.height.
     */
    int width, height;
    float drift;

    static dataWallpaper create(float width, float height, Bitmap bitmap, int type, int decrement, int baseWidth, float speedFactor) {
        dataWallpaper data = new dataWallpaper();

        // Width is baseWidth * speedFactor plus 0 to under 20, truncated. With baseWidth 100 and
        // speedFactor 0.5 it comes out between 50 and 69. Height keeps the bitmap's shape: width
        // times its height over its width, so a 200x100 bitmap gives half the width.
        data.width = (int) (baseWidth * speedFactor + 20 * (float) Math.random());
        // aspect ratio of the source bitmap
        data.height = (int) (data.width * ((float) bitmap.getHeight() / bitmap.getWidth()));

        // 4r - 2 lies in [-2, 2), so after halving the drift is a fraction in [-1, 1).
        data.drift = (float) (4.0 * Math.random() - 2.0) / 2.0f;
        // Gives every type except 9 a random spot that keeps the sprite on screen; both ranges
        // subtract the sprite's width, and types 1 to 8 overwrite it below.
        if (type!=9) {
            data.yPos = (float) Math.random() * (height - data.width);
            data.xPos = (float) Math.random() * (width - data.width);
        }
        scaledBitmapCache = new HashMap<>();


        // Each case scatters sprites around a different region, mostly partly off screen; codes
        // outside 1 to 9 keep the spot chosen above.
        switch (type) {
            case 1:
                // Same range as the default spot but moved up by half the screen height, so up to
                // half the sprites start above the top.
                data.yPos = (float) Math.random() * (height - data.width) - height / 2;
                data.xPos = (float) Math.random() * (width - data.width);
                break;
            case 2:
                // Moved down by half the screen height, so many start below the bottom edge.
                data.yPos = (float) Math.random() * (height - data.width) + height / 2;
                data.xPos = (float) Math.random() * (width - data.width);
                break;
            case 3:
                data.yPos = (float) Math.random() * (height - data.width);
                // x spans screen width plus sprite width starting at -width/2; on a 1080-wide
                // screen with a 60-pixel sprite it is [-540, 600).
                data.xPos = (float) Math.random() * (width + data.width) - width / 2;
                break;
            case 4:
                data.yPos = (float) Math.random() * (height - data.width);
                // Same span shifted right to start at width/2, so x runs from 540 to 1680 on a
                // 1080-wide screen.
                data.xPos = (float) Math.random() * (width + data.width) + width / 2;
                break;
            case 5:
                // y covers 4/3 of the screen width centred on 0, and x covers the screen height
                // centred on 0; with width 1080, y is in [-720, 720).
                data.yPos = (float) Math.random() * (width / 3 + width) - (width / 3 + width) / 2;
                data.xPos = (float) Math.random() * height - height / 2;
                break;
            case 6:
                data.yPos = (float) Math.random() * (width / 3 + width) - (width / 3 + width) / 2 + height;
                data.xPos = ((float) Math.random() * height - height / 2 + width);
                // Sprites that land above the bottom edge are pushed further right by half the
                // screen height plus baseWidth, moving them away from the visible area.
                if (data.yPos < height) {
                    data.xPos += height / 2 + baseWidth;
                }
                break;
            case 7:
                data.yPos = (float) Math.random() * (width / 3 + width) - (width / 3 + width) / 2;
                data.xPos = ((float) Math.random() * height - height / 2 + width);
                break;
            case 8:
                data.yPos = (float) Math.random() * (width / 3 + width) - (width / 3 + width) / 2 + height;
                data.xPos = ((float) Math.random() * height - height / 4);
                // Sprites more than two base widths above the bottom are forced to a negative x at
                // least two sprite widths left of zero.
                if (data.yPos < height - baseWidth * 2) {
                    data.xPos = -Math.abs(Math.abs(data.xPos) + data.width * 2);
                }
                break;
            case 9:
                // every track starts from the same point
                float yPos=(height/2)-50 ,xPos=(width/2)-70;
                data.yPos = yPos;
                data.xPos = xPos;

                data.yPosTopBottom = yPos;
                data.xPosTopBottom = xPos;

                data.yPosRightLeft = yPos;
                data.xPosRightLeft = xPos;

                data.yPosLeftRight = yPos;
                data.xPosLeftRight = xPos;

                data.yPosLeftRightCenter = yPos;
                data.xPosLeftRightCenter= xPos;

                data.yPosRightLeftCenter = yPos;
                data.xPosRightLeftCenter = xPos;

                data.yPosLeftRightCenterBottomLeft = yPos;
                data.xPosLeftRightCenterBottomLeft = xPos;

                data.yPosRightLeftCenterTopRight = yPos;
                data.xPosRightLeftCenterTopRight = xPos;
                break;
            default:
                break;
        }


        // Rotation in [-30, 30), tiltX in [-90, 90), tiltY in [-45, 45).
        data.rotation = 60 * (float) Math.random() - 30;
        data.tiltX = 180 * (float) Math.random() - 90;
        data.tiltY = 90 * (float) Math.random() - 45;
        // Delay grows with decrement and speedFactor plus up to 150 of jitter, so sprites made
        // with a rising decrement start one after another.
        data.startDelay = decrement * speedFactor + 150 * (float) Math.random();

        // The map was just replaced, so the lookup comes back empty and the bitmap is scaled with
        // filtering to width by height, then stored under that width.
        data.bitmap = scaledBitmapCache.get(data.width);
        if (data.bitmap == null) {
            data.bitmap = Bitmap.createScaledBitmap(bitmap, data.width, data.height, true);
            scaledBitmapCache.put(data.width, data.bitmap);
        }

        return data;
    }

    /**
     * Builds a sprite centred on (posX, posY) with the same random size, rotation and delay rules
     * as create.
     */
    static dataWallpaper createAt(Bitmap bitmap, float posX, float posY, int decrement, int baseWidth, float speedFactor) {
        dataWallpaper data = new dataWallpaper();
        scaledBitmapCache = new HashMap<>();

        data.rotation = 60 * (float) Math.random() - 30;

        data.width = (int) (baseWidth * speedFactor + 20 * (float) Math.random());
        data.height = (int) (data.width * ((float) bitmap.getHeight() / bitmap.getWidth()));

        // Half-sizes use integer division, so a sprite 65 wide is shifted left by 32, not 32.5.
        data.xPos = posX - (data.width / 2);
        data.yPos = posY - (data.height / 2);

        // Casting truncates toward zero, so drift is only -1, 0 or 1, unlike the fractional drift
        // in create.
        data.drift = (int) (4 * Math.random() - 2);


        data.startDelay = decrement * speedFactor + 150 * (float) Math.random();
        // Tilt ranges differ from create: tiltX in [45, 135) and tiltY in [90, 270).
        data.tiltX = 90 * (float) Math.random() + 45;
        data.tiltY = 180 * (float) Math.random() + 90;

        data.bitmap = scaledBitmapCache.get(data.width);
        if (data.bitmap == null) {
            data.bitmap = Bitmap.createScaledBitmap(bitmap, data.width, data.height, true);
            scaledBitmapCache.put(data.width, data.bitmap);
        }

        return data;
    }
    /**
     * Computes exactly what createAt does: a sprite centred on (posX, posY) with the same size,
     * drift, tilt and delay ranges.
     */
    static dataWallpaper createAtCenter(Bitmap bitmap, float posX, float posY, int decrement, int baseWidth, float speedFactor) {
        dataWallpaper data = new dataWallpaper();
        scaledBitmapCache = new HashMap<>();

        data.rotation = 60 * (float) Math.random() - 30;

        data.width = (int) (baseWidth * speedFactor + 20 * (float) Math.random());
        data.height = (int) (data.width * ((float) bitmap.getHeight() / bitmap.getWidth()));

        data.xPos = posX - (data.width / 2);
        data.yPos = posY - (data.height / 2);

        data.drift = (int) (4 * Math.random() - 2);


        data.startDelay = decrement * speedFactor + 150 * (float) Math.random();
        data.tiltX = 90 * (float) Math.random() + 45;
        data.tiltY = 180 * (float) Math.random() + 90;

        data.bitmap = scaledBitmapCache.get(data.width);
        if (data.bitmap == null) {
            data.bitmap = Bitmap.createScaledBitmap(bitmap, data.width, data.height, true);
            scaledBitmapCache.put(data.width, data.bitmap);
        }

        return data;
    }

    /**
     * Reuses this object for a new pass: width, height, rotation, drift, position, tilt and delay
     * are drawn again, while this.bitmap is left as it is.
     */
    void reposition(int width, int height, int type, int decrement, int baseWidth, Bitmap bitmap, float speedFactor) {
        this.width = (int) (baseWidth * speedFactor + 20 * (float) Math.random());
        // aspect ratio is taken from the already scaled bitmap
        this.height = (int) (this.width * ((float) this.bitmap.getHeight() / this.bitmap.getWidth()));

        this.rotation = 60 * (float) Math.random() - 30;
        this.drift = (int) (4 * Math.random() - 2);

        // Unlike create, most cases here place the sprite fully outside the screen edge it enters
        // from.
        switch (type) {
            case 1:
                // y lies in [-2h, -h) for sprite height h, so the sprite is wholly above the
                // screen.
                this.yPos = (float) Math.random() * this.height - this.height * 2;
                this.xPos = (float) Math.random() * (width - this.width);
                break;
            case 2:
                // y lies in [H + h, H + 2h) for screen height H, so the sprite is wholly below the
                // bottom.
                this.yPos = this.height + (float) Math.random() * this.height + height;
                this.xPos = (float) Math.random() * (width - this.width);
                break;
            case 3:
                this.yPos = (float) Math.random() * height;
                // x lies in (-2w, -w] for sprite width w, fully left of the screen; the two checks
                // below pull y in by h/2 at either end.
                this.xPos = -((float) Math.random() * this.width) - this.width;
                if (this.yPos < this.height / 2) {
                    this.yPos += this.height / 2;
                }
                if (this.yPos > height - this.height) {
                    this.yPos -= this.height / 2;
                }
                break;
            case 4:
                this.yPos = (float) Math.random() * height;
                // x lies in [W, W + w), just past the right edge; y is clamped the same way as
                // case 3.
                this.xPos = (float) Math.random() * this.width + width;
                if (this.yPos < this.height / 2) {
                    this.yPos += this.height / 2;
                }
                if (this.yPos > height - this.height) {
                    this.yPos -= this.height / 2;
                }
                break;
            case 5:
                // The screen size here is int, so width / 3 is integer division: width 1000 gives
                // 333 + 1000 = 1333, halved to 666, where create's float math gives 666.67.
                this.yPos = (float) Math.random() * (width / 3 + width) - (width / 3 + width) / 2;
                this.xPos = (float) Math.random() * height - height / 2;
                // Sprites in the lower half of this band are sent left of zero, at least two
                // sprite widths off screen.
                if (this.yPos >= 0) {
                    this.xPos = -Math.abs(Math.abs(this.xPos) + this.width * 2);
                }
                break;
            case 6:
                this.yPos = (float) Math.random() * (width / 3 + width) - (width / 3 + width) / 2 + (height);
                this.xPos = ((float) Math.random() * height - height / 2 + width);
                if (this.yPos < height) {
                    this.xPos += height / 2 + baseWidth;
                }
                break;
            case 7:
                this.yPos = (float) Math.random() * (width / 3 + width) - (width / 3 + width) / 2;
                this.xPos = ((float) Math.random() * height - height / 2 + width);
                // Sprites below the top edge are moved a further screen width to the right.
                if (this.yPos > 0) {
                    this.xPos += width;
                }
                break;
            case 8:
                this.yPos = ((float) Math.random() * (width / 3 + width) - (width / 3 + width) / 2) + (height);
                this.xPos = ((float) Math.random() * height - height / 4);
                if (this.yPos < (height)) {
                    // Any sprite above the bottom edge gets a negative x at least baseWidth left
                    // of zero, with the absolute value taken after adding baseWidth.
                    this.xPos = -Math.abs(this.xPos + baseWidth);
                }
                break;
            case 9:
                // every track restarts from the same point as in create
                float yPos = height / 2 - 50, xPos = width / 2 - 70;
                this.yPos = yPos;
                this.xPos = xPos;

                this.yPosTopBottom = yPos;
                this.xPosTopBottom = xPos;

                this.yPosRightLeft = yPos;
                this.xPosRightLeft = xPos;

                this.yPosLeftRight = yPos;
                this.xPosLeftRight = xPos;

                this.yPosLeftRightCenter = yPos;
                this.xPosLeftRightCenter = xPos;

                this.yPosRightLeftCenter = yPos;
                this.xPosRightLeftCenter = xPos;

                this.xPosLeftRightCenterBottomLeft = xPos;
                this.yPosLeftRightCenterBottomLeft = yPos;

                this.xPosRightLeftCenterTopRight = xPos;
                this.yPosRightLeftCenterTopRight = yPos;
                break;
            default:
                break;
        }

        // Same angle and delay ranges as create, so a repositioned sprite tilts like a new one.
        this.tiltX = 180 * (float) Math.random() - 90;
        this.tiltY = 90 * (float) Math.random() - 45;
        this.startDelay = decrement * speedFactor + 150 * (float) Math.random();
    }
}
