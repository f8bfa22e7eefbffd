package com.zalderel.maiapp.zalderel.frame.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Picture verify code: draws a random code on a bitmap (with noise lines) and remembers the code
 * last drawn, which getCode returns for checking what the user typed.
 */
public class PictureVerifyCodeUtils {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int FONT_SIZE = 48;
    private static final int LINE_COUNT = 4;

    /**
     * A single instance means getCode always holds the code from the last picture drawn anywhere.
     * A second screen drawing a picture replaces the first screen's code.
     */
    private static PictureVerifyCodeUtils instance;

    private final Random random = new Random();
    private String code;

    private PictureVerifyCodeUtils() {
    }

    public static synchronized PictureVerifyCodeUtils getInstance() {
        if (instance == null) {
            instance = new PictureVerifyCodeUtils();
        }
        return instance;
    }

    /** Makes a new code, draws it and returns the picture; the new code replaces the old one. */
    public Bitmap createBitmap() {
        code = createCode();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xee, 0xee, 0xee));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        // Splits the width into CODE_LENGTH + 1 slots: 200 / 5 = 40 px each.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // Skew is a value from -0.5 to 0.5 in steps of 0.1.
            paint.setTextSkewX(random.nextInt(11) / 10f - 0.5f);
            // x is 20 + i * 40 plus 0 to 19. That gives 20..39, 60..79, 100..119 and 140..159, so
            // the last slot stays free.
            int x = step / 2 + i * step + random.nextInt(step / 2);
            // The baseline is 40 + 16 + (0..15) - 8, which is 48..63 px, near the middle for a 48
            // px font.
            int y = HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(HEIGHT / 5) - HEIGHT / 10;
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }
        paint.setStrokeWidth(2);
        // Lines are drawn after the text so they cross the characters.
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /** The code last drawn, or null before any picture was made. */
    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }

    private int randomColor() {
        // Keeping each channel below 160 makes the text and lines darker than the 0xee grey
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
