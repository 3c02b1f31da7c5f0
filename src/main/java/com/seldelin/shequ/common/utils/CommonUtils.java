/*
 * Static helpers used across the app: distance between coordinates, unit conversion, QR and
 * CODE_128 bitmap rendering, JPEG compression under size limits, formatting of 10-digit second
 * timestamps, external storage folders, keyboard control, APK install, xUtils database setup and
 * string grouping. State lives in static fields: one lazily created BitmapUtils and shared
 * DecimalFormat and SimpleDateFormat instances that every call reuses. compressBitmapScaled
 * decodes its input twice and then hands the result to compressToSize for the final quality pass.
 */
package com.seldelin.shequ.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.seldelin.shequ.model.Goods;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Appended to the external storage root by getImagePath, and downloadDir by getDownloadPath.
     */
    private static String imageDir = "/seldelin/image/";
    private static String downloadDir = "/seldelin/download/";
    /**
     * Created on the first getBitmapUtils call and returned unchanged after that.
     */
    public static BitmapUtils bitmapUtils;
    /**
     * Each formatter is shared by every call and uses the default locale and time zone.
     */
    private static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    private static SimpleDateFormat chineseDateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH点mm分");
    private static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy年MM月");
    private static SimpleDateFormat monthDayHourFormat = new SimpleDateFormat("MM-dd HH:mm");
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static SimpleDateFormat weekdayDateTimeFormat = new SimpleDateFormat("MM月dd日（E）HH:mm");
    private static SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Degrees to radians with a truncated pi, for example 180 gives 3.1415926535898.
     */
    public static double toRadians(double d) {
        return 3.1415926535898 * d / 180.0d;
    }

    // 以米为单位返回两经纬点的距离（乘以1.1的系数）
    public static double getDistance(final double longitude1, final double latitude1,
                                     final double longitude2, final double latitude2) {

        // Earth radius in kilometres, so c * er * 1000 is a distance in metres.
        final double er = 6378.137;
        final double radiansLatitude1 = toRadians(latitude1);
        final double radiansLatitude2 = toRadians(latitude2);

        final double a = toRadians(latitude1) - toRadians(latitude2);
        final double b = toRadians(longitude1) - toRadians(longitude2);

        double c = 0d;
        // Haversine term: sin²(Δlat/2) + cos lat1 · cos lat2 · sin²(Δlon/2). Then c = 2·asin(√d)
        // is the central angle in radians.
        final double d = Math.pow(Math.sin(a / 2d), 2) + Math.cos(radiansLatitude1)
                * Math.cos(radiansLatitude2) * Math.pow(Math.sin(b / 2d), 2);

        c = 2.0d * Math.asin(Math.sqrt(d));

        // Rounds to whole metres before scaling, and 1.1F widened to double is about 1.1000000238,
        // so 1000 m comes back as roughly 1100.0000238.
        return (double) 1.1F * Math.round(c * er * 1000.0);
    }

    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 rounds to nearest: 15sp at scaledDensity 1.5 gives 22.5 + 0.5 = 23.
        return (int) (spValue * scale + 0.5f);
    }


    public static int dp2px(Context context, int dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Truncates without rounding: 15dp at density 1.5 gives 22.
        return (int) (dipValue * scale);
    }

    public static Bitmap createQRCode(String contents, int dimension)
            throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // A margin of 0 removes the quiet zone around the code, and UTF-8 allows non-ASCII
        // contents.
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE,
                dimension, dimension, hints);
        // Size is read back from the matrix, because the writer may return a matrix larger than
        // the requested dimension.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Unset entries stay 0, which is fully transparent, so only dark modules are painted black
        // and the background shows through.
        int[] pixels = new int[width * height];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                if (matrix.get(j, i)) {
                    pixels[i * width + j] = 0xff000000;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

    public static Bitmap createBarcodeWithText(String contents, int width, int height, Context context, String text)
            throws WriterException {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 0);
        BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128,
                width, height, hints);
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                if (matrix.get(j, i)) {
                    pixels[i * w + j] = 0xff000000;
                }
            }
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Adds a 30dp strip under the bars for 15dp text; at density 2 that is a 60 px strip and
        // 30 px text.
        int textHeight = (int) (density * 30);
        int textSize = (int) (density * 15);
        Bitmap bitmap = Bitmap.createBitmap(w, h + textHeight,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(textSize);
        paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);

        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        paint.setTextAlign(Paint.Align.LEFT);
        // x centres the measured text width and y is the baseline 20dp below the bars. For
        // example, w=400, a 100 px text and density 2 give x=150 and a baseline at h+40.
        canvas.drawText(text, w / 2 - bounds.width() / 2, h + 20.0F * density, paint);

        return bitmap;
    }


    public static Drawable createRoundedDrawable(int color, float cornerRadius) {
        PaintDrawable roundedDrawable = new PaintDrawable(color);
        // Radius is in pixels and applies to all four corners of the colour fill.
        roundedDrawable.setCornerRadius(cornerRadius);
        return roundedDrawable;
    }

    /**
     * Re-encodes from the same source bitmap at quality 100, then 90, 80 and so on until the JPEG
     * is small enough. Quality loss does not stack, because each pass starts from the bitmap.
     */
    private static ByteArrayOutputStream compressToSize(Bitmap image) {
        int defaultQuality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, defaultQuality, baos);

        // Integer division allows up to 205,823 bytes, since 205,823 / 1024 = 200, which is not
        // greater than 200.
        while (baos.toByteArray().length / 1024 > 200) {
            baos.reset();//重置baos即清空baos

            defaultQuality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, defaultQuality, baos);
        }

        return baos;
    }

    /**
     * Takes one JPEG pass (quality 80 if over 1 MB at 100), decodes the bounds only, picks a
     * subsampling factor from the longer side and max size, decodes again with it, and finishes
     * with compressToSize.
     */
    public static ByteArrayOutputStream compressBitmapScaled(Bitmap bitmap,int maxWidth,int maxHeight) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int ALL_PIC_PIXELS = 1024;//大小上限，单位KB

        if (baos.toByteArray().length / 1024 > ALL_PIC_PIXELS) {//判断照片当前大小是否超过1024K
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);//按80%质量重新压缩，把压缩后的数据存放到baos中
        }

        //读取压缩后的图片,进行尺寸处理
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //只读取图片尺寸
        newOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, the decode returns no bitmap but fills outWidth and
        // outHeight.
        Bitmap scaledBitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;

        //目标尺寸
        float hh = maxHeight;
        float ww = maxWidth;

        //缩放比,用高或者宽其中较大的一个数据进行计算
        int scale = 1;
        // Landscape images scale by width, portrait by height, and square ones are never
        // subsampled. Example: 4000x3000 with maxWidth 1000 gives scale 4, and 2500 wide gives int
        // 2.
        if (w > h && w > ww) {
            scale = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            scale = (int) (newOpts.outHeight / hh);
        } else {
            scale = 1;
        }

        if (scale <= 0) {
            scale = 1;
        }

        // The decoder rounds inSampleSize down to a power of two, so scale 3 decodes at half size.
        newOpts.inSampleSize = scale;//设置缩放比例
        //重新读入图片，此时options.inJustDecodeBounds 已经设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        scaledBitmap = BitmapFactory.decodeStream(isBm, null, newOpts);

        //压缩好比例大小后再进行质量压缩
        return compressToSize(scaledBitmap);
    }

    public static CharSequence strikethrough(CharSequence charSequence) {
        SpannableStringBuilder builder = new SpannableStringBuilder(charSequence);
        StrikethroughSpan span = new StrikethroughSpan();
        // The span covers the whole text; empty input gets a zero-length span.
        builder.setSpan(span, 0, charSequence.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Returns null when external storage is not mounted.
     */
    public static String getDownloadPath() {
        String path = null;
        String sdcardState = Environment.getExternalStorageState();
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            String sdPath = Environment.getExternalStorageDirectory()
                    .getPath();
            File file = new File(sdPath + downloadDir);
            if (!file.exists()) {
                // mkdirs also creates the missing parent folders.
                file.mkdirs();
            }
            path = file.getPath();
        }
        return path;
    }

    /**
     * new BigDecimal(float) keeps the exact binary value, and "0.00" rounds it half-even. So 2.5f
     * gives "2.50", 1.005f (really 1.00499999...) gives "1.00", and exactly 0 gives "0" instead of
     * "0.00".
     */
    public static String formatDecimal(float decimal) {
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("0.00");
        }
        if (decimal != 0) {
            return decimalFormat.format(new BigDecimal(decimal));
        } else {
            return "0";
        }
    }

    private static DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Below 1000 returns metres as given, for example 850 gives "850m". From 1000 to 99,999,
     * integer division by 100 truncates to one decimal kilometre: 1560 gives 15, then "1.5km", and
     * 99,999 gives "99.9km". From 100,000 up the result is fixed. Negative values take the metre
     * branch.
     */
    public static String formatDistance(int distance) {
        if (distance < 1000) {
            return distance + "m";
        } else if (distance >= 1000 && distance < 100000) {
            return Math.round(distance / 100) / 10.0 + "km";
        } else if (distance >= 100000) {
            return  ">100km";
        } else {
            return "无法定位";
        }
    }

    /**
     * Only a 10-character string is treated as Unix seconds and multiplied by 1000; any other
     * length is returned as is and null becomes "". Ten non-digit characters make Long.parseLong
     * throw NumberFormatException.
     */
    public static String formatDate(String timestamp) {
        String dateTime;
        if (timestamp != null) {
            if (timestamp.length() == 10) dateTime = dateFormat.format(new Date(Long.parseLong(timestamp) * 1000));
            else dateTime = timestamp;
        } else {
            dateTime = "";
        }

        return dateTime;
    }

    /**
     * 切换输入法显示状态
     *
     * @param context     上下文
     */
    public static void toggleSoftKeyboard(Context context) {
        InputMethodManager inputMgr = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 lets the toggle show the keyboard, and HIDE_NOT_ALWAYS lets it hide one that was
        // not forced open.
        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 关闭输入法
     *
     * @param context 上下文
     * @param v       显示输入法的View
     */
    public static void hideSoftKeyboard(Context context, View v) {
        InputMethodManager inputMgr = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached to a window, since its window token identifies which keyboard
        // session to close.
        inputMgr.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 安装apk
     *
     * @param context 上下文
     * @param path    文件路径
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is added only on API levels above 15.
        if (Build.VERSION.SDK_INT > 15) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(Uri.fromFile(new File(path)),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Maps a range in open 1000-wide bands to radii stepping by 5: (0,7000) gives 10, 7500 gives
     * 15 and 12500 gives 40. Values of 0 or less, values of 18000 or more, and exact boundaries
     * such as 7000 or 8000 fall through every branch and return 0.
     */
    public static int getRangeLevel(double rang) {

        int radius = 0;

        if (rang < 7000 && rang > 0) {
            radius = 10;
        } else if (rang > 7000 && rang < 8000) {
            radius = 15;
        } else if (rang > 8000 && rang < 9000) {
            radius = 20;
        } else if (rang > 9000 && rang < 10000) {
            radius = 25;
        } else if (rang > 10000 && rang < 11000) {
            radius = 30;
        } else if (rang > 11000 && rang < 12000) {
            radius = 35;
        } else if (rang > 12000 && rang < 13000) {
            radius = 40;
        } else if (rang > 13000 && rang < 14000) {
            radius = 45;
        } else if (rang > 14000 && rang < 15000) {
            radius = 50;
        } else if (rang > 15000 && rang < 16000) {
            radius = 55;
        } else if (rang > 16000 && rang < 17000) {
            radius = 60;
        } else if (rang > 17000 && rang < 18000) {
            radius = 65;
        }
        return radius;
    }

    public static BitmapUtils getBitmapUtils(Context context) {
        // The path is computed on every call, but only the first call's path is passed into the
        // cached BitmapUtils.
        String path = getImagePath();

        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(context, path);
        }

        return bitmapUtils;
    }

    private static String getImagePath() {
        String path = null;
        String sdcardState = Environment.getExternalStorageState();
        if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
            String sdPath = Environment.getExternalStorageDirectory()
                    .getPath();
            File file = new File(sdPath + imageDir);
            if (!file.exists()) {
                // mkdir creates only the last folder level. Returns null when external storage is
                // not mounted.
                file.mkdir();
            }
            path = file.getPath();
        }
        return path;
    }

    /**
     * Same timestamp rule as formatDate, rendered as a Chinese date and time down to minutes.
     */
    public static String formatChineseDateTime(String timestamp) {
        String dateTime;
        if (timestamp != null) {
            if (timestamp.length() == 10)
                dateTime = chineseDateTimeFormat.format(new Date(Long.parseLong(timestamp) * 1000));
            else dateTime = timestamp;
        } else {
            dateTime = "";
        }

        return dateTime;
    }


    public static DbUtils getDbUtils(Context context) {
        // Opens the database at schema version 4; the listener runs when the stored version is
        // older.
        DbUtils db = DbUtils.create(context, "HeXinTongDb", 4, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                Log.d("CommontTool", "upgrade db---->oldVersion---new Version---" + oldVersion + "---" + newVersion);
                try {
                    // Upgrading from 1 to 4 drops the Goods table and then adds isDelete to
                    // Notification. Both steps share one try, so a failure in the drop skips the
                    // ALTER.
                    if (newVersion == 3 || newVersion == 4) {
                        db.dropTable(Goods.class);
                    }
                    if (oldVersion < 2) {
                        String sql = "ALTER TABLE Notification ADD COLUMN isDelete DEFAULT 0 NOT NULL";
                        db.execNonQuery(sql);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });

        // Lets xUtils wrap its batch operations on this instance in transactions.
        db.configAllowTransaction(true);

        return db;
    }

    /**
     * This and the next three formatters follow formatDate's rule: a 10-character string means
     * seconds, other lengths pass through and null gives "". Long.valueOf also throws on
     * non-digits.
     */
    public static String formatDateMinute(String timestamp) {
        String time;
        if (timestamp != null) {
            if (timestamp.length() == 10) {
                time = dateTimeFormat.format(new Date(Long.valueOf(timestamp) * 1000));
            } else {
                time = timestamp;
            }
        } else {
            time = "";
        }

        return time;
    }

    public static String formatMonthDayTime(String timestamp) {
        String time;
        if (timestamp != null) {
            if (timestamp.length() == 10) {
                time = monthDayHourFormat.format(new Date(Long.valueOf(timestamp) * 1000));
            } else {
                time = timestamp;
            }
        } else {
            time = "";
        }

        return time;
    }

    public static String formatWeekdayTime(String timestamp) {
        String time;
        if (timestamp != null) {
            if (timestamp.length() == 10) {
                time = weekdayDateTimeFormat.format(new Date(Long.valueOf(timestamp) * 1000));
            } else {
                time = timestamp;
            }
        } else {
            time = "";
        }

        return time;
    }

    public static String formatDateTimeSeconds(String timestamp) {
        String time;
        if (timestamp != null) {
            if (timestamp.length() == 10) {
                time = fullDateTimeFormat.format(new Date(Long.valueOf(timestamp) * 1000));
            } else {
                time = timestamp;
            }
        } else {
            time = "";
        }

        return time;
    }

    // 正则表达式 验证手机号
    private static final String REGEX_MOBILE = "^(1)\\d{10}$";

    /**
     * 验证手机号
     *
     * @param mobile
     * @return 验证成功返回true，验证失败返回false
     */
    public static boolean isMobileNumber(String mobile) {
        // Compiles on every call, and matches() runs twice because the log line evaluates it too.
        // A null mobile throws from matcher.
        Pattern p = Pattern.compile(REGEX_MOBILE);
        Matcher m = p.matcher(mobile);
        Log.d("", m.matches() + "---");
        return m.matches();
    }

    /**
     * Inserts two spaces wherever (i+2)%7 == 0, giving groups of five: "123456789012" gets spaces
     * at index 5, then at 12, and becomes "12345  67890  12". The length is re-read each pass, so
     * inserted spaces count toward the positions.
     */
    public static String formatWithSpaces(String s) {
        String result;
        if (s == null || "".equals(s)) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder(s);
            int i = 0;

            while (i < sb.length()) {
                if ((i + 2) % 7 == 0) {
                    sb.insert(i, "  ");
                }
                i++;
            }
            result = sb.toString();
        }

        return result;
    }

    /**
     * Strips ';', puts two spaces after the first 3 characters, then inserts at j+5 for j = 4, 10,
     * 16, … to make groups of four. "1234567890123456" becomes "123  4567  8901  2345  6". Input
     * shorter than 3 characters makes the first insert throw.
     */
    public static String formatBankCardNumber(String s) {
        String result;
        if (s == null || "".equals(s)) {
            result = "";
        } else {
            if (s.contains(";")){
                s = s.replace(";","");
            }
            StringBuilder sb = new StringBuilder(s);
            int i = 3;

            sb.insert(i, "  ");
            int j = 0;
            while (j < sb.length()-5) {
                if ((j + 2)%6== 0) {
                    sb.insert(j+5, "  ");
                }
                j++;
            }
            result = sb.toString();
        }

        return result;
    }
}
