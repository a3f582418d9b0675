/*
 * Static helpers for text handling, with no shared state. They cover line trimming, a Base64 round
 * trip of Java-serialized objects, HTML tag stripping, and entity-style escaping of ampersands,
 * newlines and square brackets. They also cover pattern checks, list and string joins and splits,
 * width-based truncation of TextView text and keyword highlight markup. A few helpers chain:
 * replaceStr ends in reverseSpecialString, getColorText escapes through filterSpecialKey, and
 * isContainsChinese tests each char with isChinese. isContainKeys shows a Toast through the
 * application instance, and the TextView helpers need a view that has been measured and laid out.
 */
package com.renrovan.topgamers.commen.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Patterns;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import com.renrovan.topgamers.TopGameApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 字符串处理方法
 * 
 * 
 */
public class StringUitls {

    /**
     * Trims the text and splits it on CRLF. When there are more than maxLines pieces, it keeps the
     * first maxLines pieces, each followed by "\r\n". For example, "a\r\nb\r\nc" with maxLines 2
     * gives "a\r\nb\r\n". Otherwise the trimmed text is returned unchanged. A null input throws on
     * trim.
     */
    public static String getStringWithLines(String mString, int maxLines) {
        String result = mString.trim();
        StringBuilder builder = new StringBuilder();
        String[] arr = result.split("\r\n");
        if (arr.length > maxLines) {
            for (int i = 0; i < maxLines; i++) {
                builder.append(arr[i]);
                builder.append("\r\n");
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * 把一个Object转换为 base64 String 使用
     *
     * @param obj
     * @return
     */
    public static String getStringFromObject(Object obj) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // obj and everything it references must be Serializable. On an IOException the trace
            // is printed and the bytes written so far are still encoded.
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT wraps the output into lines, which the DEFAULT decode in
        // getObjectFromString accepts.
        return new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
    }

    /**
     * 把被 base64 string 转换为 Object 使用
     *
     * @param str
     * @return
     */
    public static Object getObjectFromString(String str) {
        // Returns null when the bytes are not a valid serialized stream or the class cannot be
        // found. Malformed Base64 input is not caught here, so Base64.decode's exception reaches
        // the caller. The caller casts the result.
        Object object = null;
        byte[] by = Base64.decode(str, Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(by);
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            object = objectInputStream.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static String filterHtmlStr(String inputString) {
        // Null gives an empty string. Entities other than &nbsp; are left in the text.
        if (inputString == null)
            return "";

        // <br/>型换行标签
        String htmlStr = inputString;
        // The two <br> patterns and &nbsp; are removed (not replaced by a newline or space) before
        // the general tag pattern runs, so adjacent words are joined.
        Pattern pF = Pattern.compile("<br/>", Pattern.CASE_INSENSITIVE);
        Matcher mF = pF.matcher(htmlStr);
        htmlStr = mF.replaceAll("");

        // <br>型换行标签
        Pattern pD = Pattern.compile("<br>", Pattern.CASE_INSENSITIVE);
        Matcher mD = pD.matcher(htmlStr);
        htmlStr = mD.replaceAll("");

        // 空格
        Pattern pS = Pattern.compile("&nbsp;", Pattern.CASE_INSENSITIVE);
        Matcher mS = pS.matcher(htmlStr);
        htmlStr = mS.replaceAll("");

        // 其余HTML标签
        Pattern pT = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);

        // Deletes everything from a '<' up to the next '>', so "a < b > c" becomes "a  c".
        Matcher mT = pT.matcher(htmlStr);
        String replaceString = mT.replaceAll("");

        return replaceString;
    }

    /**
     * 校验是要的IP格式
     *
     * @param ip
     * @return
     */
    public static boolean isValidateIp(String ip) {
        return Patterns.IP_ADDRESS.matcher(ip).find();
    }

    /**
     * 校验是要EMAIL 格式
     *
     * @param str
     * @return
     */
    public static boolean isValidateEmail(String str) {
        return Patterns.EMAIL_ADDRESS.matcher(str).find();
    }

    /**
     * 校验是要DOMAIN格式
     *
     * @param domain
     * @return
     */
    public static boolean isValidateDomain(String domain) {
        return Patterns.DOMAIN_NAME.matcher(domain).find();
    }

    /**
     * 判断是是否含有中文
     *
     * @param str
     * @return
     */
    public static boolean isContainsChinese(String str) {
        // Null gives false.
        if (str == null) {
            return false;
        }
        char[] ch = str.toCharArray();
        for (char c : ch) {
            if (isChinese(c)) {
                return true;
            }
        }

        // The string also counts when it holds any character of this symbol class, ASCII ones
        // included. For example, "hi!" returns true with no CJK character at all.
        String regex = "[`~!$%^&*()|{}'',\\[\\]<>?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regex);
        return p.matcher(str).find();
    }

    /**
     * For example, "a&b\n" becomes "a&amp;b&#10;". A null input throws.
     */
    public static String replaceStr(String str) {
        String target = null;
        // The ampersand must be escaped first; done after the newline step it would turn "&#10;"
        // into "&amp;#10;".
        if (str.contains("&"))
            target = str.replace("&", "&amp;");
        else
            target = str;
        // 10::换行回车
        if (target.contains("\n"))
            target = target.replaceAll("\n", "&#10;");
        // 13::换行
        if (target.contains("\r"))
            target = target.replaceAll("\r", "&#13;");

        // Undoes the double escaping of entities that already were present, e.g. "&lt;" ->
        // "&amp;lt;" -> "&lt;".
        return reverseSpecialString(target);
    }

    /**
     * Same newline escaping as replaceStr without touching '&'. getbackNewLineSign reverses it,
     * e.g. "x\r\n" goes to "x&#13;&#10;" and back.
     */
    public static String insertNewLineSign(String str) {
        String target = str;
        if (target.contains("\n"))
            target = target.replaceAll("\n", "&#10;");
        if (target.contains("\r"))
            target = target.replaceAll("\r", "&#13;");
        return target;
    }

    public static String getbackNewLineSign(String str) {
        String target = str;
        if (target.contains("&#10;"))
            target = target.replaceAll("&#10;", "\n");
        if (target.contains("&#13;"))
            target = target.replaceAll("&#13;", "\r");
        return target;
    }

    public static String reverseSpecialString(String str) {
        String target = null;
        // Only these four entities are restored; "&amp;amp;" and numeric entities stay as they
        // are.
        target = str.replace("&amp;lt;", "&lt;");
        target = target.replace("&amp;gt;", "&gt;");
        target = target.replace("&amp;quot;", "&quot;");
        target = target.replace("&amp;apos;", "&apos;");
        return target;
    }

    public static String reverseEscapeStr(String str) {
        String target = str;
        // A single pass, so "&amp;amp;" becomes "&amp;". Null or empty input is returned as is.
        if (!TextUtils.isEmpty(str) && str.contains("&amp;")) {
            target = target.replace("&amp;", "&");
        }
        return target;
    }

    /**
     * 敏感词汇判断
     *
     * @param msg
     * @return
     */
    public static boolean isContainKeys(String msg, List<String> keys) {
        // Substring test per key. Once a key hits, the remaining keys are skipped. An empty-string
        // key matches every message, and a null msg with a non-empty list throws. The Toast needs
        // a thread with a Looper, normally the main thread.
        Boolean isContain = false;
        if (keys == null || keys.size() == 0) {
            return false;
        }
        if (!isContain) {
            for (int i = 0; i < keys.size(); i++) {
                if (!isContain)
                    isContain = msg.contains(keys.get(i));
            }
        }

        if (isContain) {
            Toast.makeText(TopGameApplication.getInstance(), "发送内容含敏感词汇，请重新输入", Toast.LENGTH_SHORT).show();
        }
        return isContain;
    }

    /**
     * 列表数据转换成字符串 ，带分割符
     *
     * @param splits
     * @return
     */
    public static String getStringFromList(List<String> data, String splits) {
        // Puts splits only between items, e.g. ["a","b"] with "," gives "a,b". Null or empty data
        // gives "".
        if (data == null || data.size() == 0)
            return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            if (i < data.size() - 1) {
                builder.append(data.get(i) + splits);
            } else {
                builder.append(data.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * 根据分割符，将字符串抓换成列表数据
     *
     * @param str
     * @param splits
     * @return
     */
    public static List<String> getListFromString(String str, String splits) {
        List<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(str)) {
            // splits is a regular expression, so "|" or "." must be escaped. Arrays.asList gives a
            // fixed-size list and trailing empty pieces are dropped, while empty input returns a
            // growable ArrayList.
            list = Arrays.asList(str.split(splits));
        }
        return list;
    }

    /**
     * 字符串转译
     *
     * @param str
     * @return
     */
    public static String escapeReplace(String str) {
        // For example, "[a]" becomes "%25a%50". Text that already holds "%25" or "%50" will turn
        // into brackets in escapeReplaceReverse.
        return str.replace("[", "%25").replace("]", "%50");
    }

    /**
     * 字符串转译还原
     *
     * @param str
     * @return
     */
    public static String escapeReplaceReverse(String str) {
        return str.replace("%25", "[").replace("%50", "]");
    }

    /**
     * 根据最大宽度处理字符
     *
     * @param view
     * @param inputStr
     * @param maxWidth
     * @return
     */
    public static String dealDetailString(TextView view, String inputStr, float maxWidth) {
        TextPaint tPaint = view.getPaint();
        String detailField = "";
        if (inputStr != null) {// 把所有换行换成空格
            // Newlines and backspace characters become spaces so the width is measured as a single
            // line.
            detailField = inputStr.replaceAll("\n", " ").replaceAll("\b", " ");
        }
        int strLength = 0;
        float tSpace = 0;
        if (!TextUtils.isEmpty(detailField)) {
            tSpace = tPaint.measureText(detailField);
            strLength = detailField.length();
        }
        int i = 0;
        // Drops one trailing char at a time until the text plus "..." fits in maxWidth, or the
        // loop has run once per char. For example, with "..." measuring 15 and maxWidth 100, chars
        // go until the text measures at most 85.
        while (i < strLength && tSpace > maxWidth - tPaint.measureText("...")) {
            detailField = detailField.substring(0, detailField.length() - 1);
            tSpace = tPaint.measureText(detailField);
            i++;
        }
        // Only a cut string gets "..."; when nothing was cut, the untouched inputStr (newlines
        // kept, possibly null) comes back.
        if (i > 0) {
            return detailField + "...";
        }
        return inputStr;
    }

    /**
     * 去除文字信息中的 显示不了的字段
     * 
     * @param input
     * @return
     * @throws PatternSyntaxException
     */
    public static String getStringFilter(String input) throws PatternSyntaxException {
        // Spaces are removed first, then every character in the class below is deleted. A null
        // input throws.
        input = input.replace(" ", "");
        String regEx = "[\u03a9`~!@#$%^&*()+=|{}':;'\uff0c,\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019-\u2026\u2026\u2026\u300a\u00d7\u2718^O^\u261e\u2605\u261c$\u2016\u304b\u56cd\u2121*^O^*\u2299\u25bd\u2299\u2299\ufe4f\u2299*\u265e\u2192_\u2192\u2190_\u2190\u300b^\u00a5\u20ac\ufe49\u2013\u256d(\u256f\u03b5\u2570)\u256e\uff20_\uff20\u03c0_\u03c0\u2013-\u3002\u0648\u02ca\u03a9\u02cb\u0669\u03a9\u03c9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(input);
        return m.replaceAll("");
    }

    public static boolean containsChineseChar(String data) {
        // Same range as isChinese, but unlike isContainsChinese there is no symbol check.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        return p.matcher(data).find();
    }

    public static String getColorText(String key, String text) {
        // The key is escaped so it matches literally, and the first occurrence is found
        // case-insensitively.
        Matcher m = Pattern.compile(filterSpecialKey(key), Pattern.CASE_INSENSITIVE).matcher(text);
        if (m.find()) {
            String temKey = filterSpecialKey(m.group(0));
            // The matched text, re-escaped, finds its first exact-case occurrence. In the
            // replacement, the backslashes cancel out, so the original characters are inserted.
            // For example, key "abc" in "xABCy" gives "x<font color=#13a7ff>ABC</font>y".
            text = Pattern.compile(temKey).matcher(text).replaceFirst("<font color=#13a7ff>" + temKey + "</font>");
        }
        return text;
    }

    public static String filterSpecialKey(String key) {
        // The backslash comes first so the backslashes added for later characters are not doubled,
        // e.g. "a.b" becomes "a\\.b".
        String[] specialKey = new String[]{"\\", "$", "(", ")", "*", "+", "[", "]", ".", "?", "^", "{", "}", "|"};
        for (String special : specialKey) {
            if (key.contains(special)) {
                key = key.replace(special, "\\" + special);
            }
        }
        return key;
    }

    /**
     * 是否是图片
     * 
     * @param ImagePath
     * @return
     */
    public static boolean isPicture(String ImagePath) {
        if (TextUtils.isEmpty(ImagePath)) {
            return false;
        }
        // Takes the text after the last dot. With no dot the whole string is taken, so "png"
        // itself returns true. The comparison is case-insensitive, so "a.JPG" passes.
        String result = ImagePath.substring(ImagePath.lastIndexOf(".") + 1, ImagePath.length());
        if (!TextUtils.isEmpty(result)) {
            String[] imageArray = {"jpg", "png", "bmp", "dib", "gif", "jfif", "jpe", "jpeg", "tif", "tiff", "ico"};
            for (int i = 0; i < imageArray.length; i++) {
                if (imageArray[i].equals(result.toLowerCase())) {
                    // is picture
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isGifPicture(String ImagePath) {
        if (TextUtils.isEmpty(ImagePath)) {
            return false;
        }
        // Same extension rule as isPicture, accepting only "gif".
        String result = ImagePath.substring(ImagePath.lastIndexOf(".") + 1, ImagePath.length());
        if (!TextUtils.isEmpty(result)) {
            if ("gif".equals(result.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNumeric(String str) {
        // matches() with "*", so the empty string is numeric. Only ASCII digits pass; no sign or
        // decimal point. Null throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 检查字符串是否超过了限定长度
     *
     * @param str
     * @param maxLength
     * @return true:out of limit false:under limit
     */
    public static boolean isBeyondLimit(final String str, int maxLength) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // Counts like getCharLength: chars below 128 weigh 1 and the rest 2. For example, "ab中"
        // weighs 4 and exceeds a limit of 3.
        int valueLength = 0;
        for (int i = 0; i < str.length(); i++) {
            final char c = str.charAt(i);
            if (c < 128) {
                valueLength += 1;
            } else {
                valueLength += 2;
            }
        }
        if (valueLength > maxLength) {
            return true;
        }
        return false;
    }

    /**
     * 将List按照指定的分割符转换成字符串
     *
     * @param list
     * @param delimiter
     * @return
     */
    public static String listToString(List list, String delimiter) {
        int i = 0;
        StringBuilder sb = new StringBuilder();
        while (i < list.size()) {
            sb.append(list.get(i)).append(delimiter);
            i++;
        }
        // Cuts the last character to drop the trailing delimiter, e.g. ["a","b"] with "," gives
        // "a,b".
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * 获取url的指定参数
     *
     * @param url
     * @param str
     * @return
     */
    public static String getValueByName(String url, String str) {
        String returnStr = "";
        // Without "?" the whole url is treated as the query.
        String param = url.substring(url.indexOf("?") + 1);
        String[] params = param.split("&");
        for (String mParam : params) {
            // The first parameter that contains str anywhere is taken, with str plus "=" removed.
            // For example, "a?id=5&x=7" with "id" gives "5". With no match the result is "".
            if (mParam.contains(str)) {
                returnStr = mParam.replace(str + "=", "");
                break;
            }
        }
        return returnStr;
    }

    public static void toggleEllipsize(final Context mContext, final TextView textView, final int maxLine,
            final String originText, final String endTips, final boolean isExpand) {
        if (TextUtils.isEmpty(originText)) {
            return;
        }
        // Waits for layout so getWidth() is real. The listener removes itself after its first
        // call.
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (isExpand) { // 点击后展开使用原始的Text
                    textView.setText(originText);
                } else {
                    // 获取textView的左右padding值
                    int paddingLeft = textView.getPaddingLeft();
                    int paddingRight = textView.getPaddingRight();
                    // 获取相应的paint
                    TextPaint paint = textView.getPaint();
                    // 获取结尾提示文字的宽度
                    float endTagLen = textView.getTextSize() * endTips.length();
                    // 计算可用于原文的宽度
                    float extraWidth = (textView.getWidth() - paddingLeft - paddingRight) * maxLine - endTagLen;
                    // 返回一个按照该宽度计算后最后以省略号结束的文字
                    CharSequence ellText = TextUtils.ellipsize(originText, paint, extraWidth, TextUtils.TruncateAt.END);
                    // ellipsize returns a shorter, ellipsized text only when the original does not
                    // fit the budget. Only then is the tip appended and colored.
                    if (ellText.length() < originText.length()) {
                        String str = ellText + endTips;
                        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#00ffdf")), str.length() - endTips.length(),
                                str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.setText(ssb);

                    } else {
                        textView.setText(originText);
                    }
                }

                // The listener removal method was renamed in API 16, so older devices use the old
                // name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    public static String getMultipleLines(TextView textView, int lines) {
        String tempStr = textView.getText().toString();
        // The layout must exist, so the view has to be laid out, and lines must not exceed its
        // line count.
        Layout layout = textView.getLayout();
        // 使用文本的索引是从0开始，所以如果显示5行，那么即tempStr.substring(0, lineEnd)
        int substrLength = 0;
        String str = "";
        // The pieces join to tempStr.substring(0, getLineEnd(lines-1)). A lines value of 0 gives
        // "".
        for (int i = 0; i < lines; i++) {
            int lineEnd = layout.getLineEnd(i);
            str = str + tempStr.substring(substrLength, lineEnd);
            substrLength = lineEnd;
        }
        return str;
    }
    /**
     * 获取字符的长度，中文占俩字符，英文一个，数字一个
     * 
     * @param value
     * @return
     */
    public static int getCharLength(CharSequence value) {
        if (value == null) {
            return 0;
        }
        // For example, "a1中" gives 4. A char outside the BMP is two chars and so weighs 4.
        int valueLength = 0;
        for (int i = 0; i < value.length(); i++) {
            final char c = value.charAt(i);
            if (c < 128) {
                valueLength += 1;
            } else {
                valueLength += 2;
            }
        }
        return valueLength;
    }

    public static boolean isChinese(char c) {
        // Tests only the range U+4E00 to U+9FA5, so other CJK ranges and full-width punctuation do
        // not count.
        return c >= 0x4E00 && c <= 0x9FA5;// 根据字符编码判断
    }
}
