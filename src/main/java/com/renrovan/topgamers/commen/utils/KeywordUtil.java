/*
 * Builds styled text with Android spans: the search helpers colour regex or keyword matches with a
 * ForegroundColorSpan, and the @-mention helpers turn each AtBulletBean, a start-offset string
 * plus mention text, into a clickable coloured AtMemberClickableSpan that hands the bean to a
 * PartOnClickListener. The matcherSearchTitle overloads escape their keys through filterSpecialKey
 * so they match literally and case-insensitively. The two older mention helpers first repair bean
 * offsets by appending misplaced mentions to the text, which changes the beans; setAtTextColor
 * only validates and skips.
 */
package com.renrovan.topgamers.commen.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.renrovan.topgamers.commen.view.AtMemberClickableSpan;
import com.renrovan.topgamers.modules.videoplay.bean.AtBulletBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeywordUtil {
	/**
	 * Uses regex as a raw pattern and colours only its first match; an invalid pattern or colour
	 * string throws to the caller, since nothing here is caught.
	 */
	public static SpannableString matcherFirstSearchTitle (String color, String text, String regex) {
		SpannableString spannableString = new SpannableString(text);
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(spannableString);
		if (matcher.find()) {

			int start = matcher.start();
			int end = matcher.end();

			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	public static SpannableString matcherSearchTitle (String color, String text, String matcherkey) {
		SpannableString spannableString = new SpannableString(text);
		// Every match gets its own span; an exception, such as a bad colour, is caught and the
		// string is returned with whatever spans were already set.
		try {

			// 创建 Pattern 对象
			Pattern p = Pattern.compile(filterSpecialKey(matcherkey), Pattern.CASE_INSENSITIVE);
			// The key is escaped first, so "c++" becomes "c\+\+" and matches "C++" in the text
			// regardless of case.
			Matcher m = p.matcher(spannableString);
			/*
			 * 使用 Start() 和 end() 找到子字符串出现的位置。 这可用于输出更改子字符串的呈现，CASE_INSENSITIVE
			 * 可忽略大小写匹配
			 */
			while (m.find()) {
				int start = m.start();
				int end = m.end();
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return spannableString;
	}

	public static SpannableString matcherSearchTitle (String color, String text, String[] matcherkeys) {
		SpannableString spannableString = new SpannableString(text);
		try {
			// Keys are applied one after another to the same string, so matches of different keys,
			// even overlapping ones, each get a span; a null key ends the loop at that point
			// through the catch.
			for (int i = 0; i < matcherkeys.length; i++) {
				String matcherkey = matcherkeys[i];

				// 创建 Pattern 对象
				Pattern p = Pattern.compile(filterSpecialKey(matcherkey), Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(spannableString);
				/*
				 * 使用 Start() 和 end() 找到子字符串出现的位置。 这可用于输出更改子字符串的呈现，CASE_INSENSITIVE
				 * 可忽略大小写匹配
				 */
				while (m.find()) {
					int start = m.start();
					int end = m.end();
					spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return spannableString;
	}

	public static SpannableString matcherSearchTitle (String color, String text, List<String> matcherkeyList) {
		SpannableString spannableString = new SpannableString(text);
		try {
			// Same as the array overload, over a List.
			for (int i = 0; i < matcherkeyList.size(); i++) {
				String matcherkey = matcherkeyList.get(i);

				// 创建 Pattern 对象
				Pattern p = Pattern.compile(filterSpecialKey(matcherkey), Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(spannableString);
				/*
				 * 使用 Start() 和 end() 找到子字符串出现的位置。 这可用于输出更改子字符串的呈现，CASE_INSENSITIVE
				 * 可忽略大小写匹配
				 */
				while (m.find()) {
					int start = m.start();
					int end = m.end();
					spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return spannableString;
	}

	/**
	 * 过滤特殊字符
	 */
	public static String filterSpecialKey(String src) {
		// Backslash comes first so the backslashes added for later characters are not escaped
		// again; "a.b$" becomes "a\.b\$". A null src throws NullPointerException at contains.
		String[] specialKeys = { "\\", "$", "(", ")", "*", "+", "[", "]", ".", "?", "^", "{", "}", "|" };

		for (String key : specialKeys) {
			if (src.contains(key)) {
				src = src.replace(key, "\\" + key);
			}
		}

		return src;
	}
	/**
	 * Receives the AtBulletBean stored in the clicked mention span.
	 */
	public static interface PartOnClickListener{
		void onPartClick(AtBulletBean bodyBean);
	}

	public static SpannableStringBuilder getAtTextSpanString(String aiteString, List<AtBulletBean> bodyBeans, final PartOnClickListener partOnClickListener){
		try {
			// First pass repairs offsets: if aiteString at the placeholder holds the mention text
			// minus its last character, the bean stays; otherwise the mention is appended and the
			// bean's placeholder is rewritten to the old length. Example: "hi @Tom " with
			// placeholder 3 and text "@Tom " matches "@Tom" and stays; with placeholder 10 it is
			// appended at 8.
			for (int i = 0; i < bodyBeans.size(); i++) {
				AtBulletBean bodyBean = bodyBeans.get(i);
				String placeholder = bodyBean.getPlaceholder();
				String text = bodyBean.getText();
				int placeholderInt = Integer.valueOf(placeholder);
				if (aiteString.length() >= placeholderInt + text.length()) {
					String substring = aiteString.substring(placeholderInt, placeholderInt + text.length() - 1);
					if (!(text.substring(0, text.length() - 1).equals(substring))) {
						bodyBean.setPlaceholdere(String.valueOf(aiteString.length()));
						aiteString += text;
					}
				} else {
					bodyBean.setPlaceholdere(String.valueOf(aiteString.length()));
					aiteString += text;
				}
			}
		}catch (Exception e){
			// A non-numeric placeholder or null text ends this pass early, leaving later beans
			// unchecked.
			e.printStackTrace();
		}

		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(aiteString);

		for (int i = 0; i < bodyBeans.size(); i++) {
			final AtBulletBean bodyBean = bodyBeans.get(i);
			String placeholder = bodyBean.getPlaceholder();
			String text = bodyBean.getText();

			int aimsStartIndex = Integer.valueOf(placeholder);
			int aimsEndIndex = aimsStartIndex + text.length();

			// Only offsets that land on an '@' get a span, covering the full mention text; the
			// others stay plain.
			String at = aiteString.substring(aimsStartIndex, aimsStartIndex + 1);

			if ("@".equals(at)) {
				AtMemberClickableSpan myClickableSpan = new AtMemberClickableSpan() {
					@Override
					public void onClick(View widget) {
						if(partOnClickListener != null){
							partOnClickListener.onPartClick(getBulletBean());
						}
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						//设置颜色
						ds.setColor(Color.parseColor("#00FFDF"));
						//去除下划线
						ds.setUnderlineText(false);
					}
				};
				// The bean travels with the span so onClick can pass it back through
				// getBulletBean.
				myClickableSpan.setBulletBean(bodyBean);
				try {
					spannableStringBuilder.setSpan(myClickableSpan, aimsStartIndex, aimsEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}

		return spannableStringBuilder;
	}

	/**
	 * Same two passes as getAtTextSpanString, but spans go onto the given builder rather than one
	 * built from aiteString; offsets are checked against aiteString, so a mention appended in the
	 * first pass can lie past the builder's end, where setSpan throws and the catch skips it.
	 */
	public static SpannableStringBuilder setAtTextSpanString(SpannableStringBuilder spannableStringBuilder,String aiteString, List<AtBulletBean> bodyBeans, final PartOnClickListener partOnClickListener){
		try {
			for (int i = 0; i < bodyBeans.size(); i++) {
				AtBulletBean bodyBean = bodyBeans.get(i);
				String placeholder = bodyBean.getPlaceholder();
				String text = bodyBean.getText();
				int placeholderInt = Integer.valueOf(placeholder);
				if (aiteString.length() >= placeholderInt + text.length()) {
					String substring = aiteString.substring(placeholderInt, placeholderInt + text.length() - 1);
					if (!(text.substring(0, text.length() - 1).equals(substring))) {
						bodyBean.setPlaceholdere(String.valueOf(aiteString.length()));
						aiteString += text;
					}
				} else {
					bodyBean.setPlaceholdere(String.valueOf(aiteString.length()));
					aiteString += text;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		for (int i = 0; i < bodyBeans.size(); i++) {
			final AtBulletBean bodyBean = bodyBeans.get(i);
			String placeholder = bodyBean.getPlaceholder();
			String text = bodyBean.getText();

			int aimsStartIndex = Integer.valueOf(placeholder);
			int aimsEndIndex = aimsStartIndex + text.length();

			String at = aiteString.substring(aimsStartIndex, aimsStartIndex + 1);

			if ("@".equals(at)) {
				AtMemberClickableSpan myClickableSpan = new AtMemberClickableSpan() {
					@Override
					public void onClick(View widget) {
						if(partOnClickListener != null){
							partOnClickListener.onPartClick(getBulletBean());
						}
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						//设置颜色
						ds.setColor(Color.parseColor("#00FFDF"));
						//去除下划线
						ds.setUnderlineText(false);
					}
				};
				myClickableSpan.setBulletBean(bodyBean);
				try {
					spannableStringBuilder.setSpan(myClickableSpan, aimsStartIndex, aimsEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}

		return spannableStringBuilder;
	}

	/**
	 * Makes the @-mentions in an already set comment clickable and coloured. The text view keeps
	 * its current text and spans; showText is that text, atText is the comment part whose
	 * placeholders the beans give, timeText the suffix after it, and offset where atText starts in
	 * showText.
	 */
	public static void setAtTextColor(String showText, String atText, String timeText, List<AtBulletBean> bodyBeans, TextView textView, int offset, final PartOnClickListener partOnClickListener) {
		// Starts from the view's current text so existing spans survive and are only added to;
		// beans are never modified.
		SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
		for (int i = 0; i < bodyBeans.size(); i++) {
			final AtBulletBean bodyBean = bodyBeans.get(i);
			String text = bodyBean.getText();
			int start;
			try {
				start = Integer.valueOf(bodyBean.getPlaceholder());
			} catch (Exception e) {
				continue;
			}
			// Together with the catch above, a bean is skipped for a non-numeric placeholder, null
			// text, a range beyond atText or no '@' at its offset.
			if (text == null || start < 0 || start + text.length() > atText.length() || atText.charAt(start) != '@') {
				continue;
			}
			// Shifts into showText: with showText "Ann: hi @Bob 3m", offset 5 and placeholder 3 on
			// "@Bob", the span is 8 to 12.
			int spanStart = offset + start;
			int spanEnd = spanStart + text.length();
			// Also bounded by the view's text, since setSpan would throw past its end.
			if (spanEnd > builder.length() || spanEnd > showText.length()) {
				continue;
			}
			AtMemberClickableSpan clickableSpan = new AtMemberClickableSpan() {
				@Override
				public void onClick(View widget) {
					if (partOnClickListener != null) {
						partOnClickListener.onPartClick(getBulletBean());
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(Color.parseColor("#00FFDF"));
					ds.setUnderlineText(false);
				}
			};
			clickableSpan.setBulletBean(bodyBean);
			builder.setSpan(clickableSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(builder);
		// LinkMovementMethod is what routes taps on the text to the ClickableSpan's onClick.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
