/*
 * Static helpers that turn BigDecimal values and numeric strings into display text. They drop zero
 * fractions, truncate, fix decimal places, and add thousands separators or a yuan sign. Most of
 * them catch parse or format exceptions and fall back to the input or a zero string instead of
 * throwing.
 */
package com.zalderel.maiapp.zalderel.frame.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 小数点后缀0处理
 * 
 */
public class NumberUtil {

	public static BigDecimal getBigDeciamal(BigDecimal bigDecimal) {
		try {
			if (bigDecimal == null) {
				return new BigDecimal("0");
			}
			// A value equal to its truncated int, such as 5.00, comes back as 5 with scale 0; 5.5
			// is returned unchanged.
			if (bigDecimal.compareTo(new BigDecimal(bigDecimal.intValue())) == 0) {
				return new BigDecimal(bigDecimal.intValue());
			}

			return bigDecimal;
		} catch (Exception e) {
		}

		return bigDecimal;
	}

	public static BigDecimal setBigDecimal(BigDecimal bigDecimal) {
		try {
			 // Rounding mode 1 is ROUND_DOWN, so 3.99 becomes 3 and -3.99 becomes -3; a null
			 // argument throws inside the try and null is returned.
			 return bigDecimal.setScale(0, 1);
		} catch (Exception e) {
		}

		return bigDecimal;
	}
	
	
	public static String setBigDecimal(String s) {
		try {
			double d = Double.valueOf(s);
			// The cast truncates toward zero, so "3.9" gives "3"; null or unparseable input is
			// returned unchanged.
			return "" + (int)d; 
		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;
	}

	public static String getBigDeciamal(String s) {
		if (s == null) {
			return "" + new BigDecimal("0");
		}

		try {
			BigDecimal bigDecimal = new BigDecimal(s);
			if (bigDecimal.compareTo(new BigDecimal(bigDecimal.intValue())) == 0) {
				return "" + new BigDecimal(bigDecimal.intValue());
			}

			// Rounding mode 7 is ROUND_UNNECESSARY, so "1.5" becomes 1.50, while "3.14159" throws
			// and the catch returns the input as given.
			return "" + new BigDecimal(s).setScale(2, 7);
		} catch (Exception e) {
		}

		return s;
	}

	/**
	 * 方法描述：去除末尾多余0
	 * 
	 * @param s 价格
	 * @return String
	 */
	public static String getPdtPrice(String s) {
		String price = getTowDecimalFormat(s);
		if (TextUtils.isEmpty(price)) {
			return "0";
		}

		if (price.contains(".")) {
			String parts[] = price.split("\\.");
			if (parts.length > 1) {
				String part = parts[1];
				// "12.00" loses its fraction entirely; "12.50" loses one trailing zero and becomes
				// "12.5".
				if (TextUtils.isEmpty(part) || "00".equals(part)) {
					price = parts[0];
				} else {
					if (part.endsWith("0")) {
						price = price.substring(0, price.length() - 1);
					}
				}
			}
		}
		return price;
	}

	/**
	 * 方法描述：去除末尾多余0
	 * 
	 * @param bigDecimal 价格
	 * @return String
	 */
	public static String getPdtPrice(BigDecimal bigDecimal) {
		if (bigDecimal == null) {
			return "0";
		}

		if (bigDecimal.compareTo(new BigDecimal(0)) == 0) {
			return "0";
		}

		// toPlainString avoids exponent form, so 100 stays "100" after stripTrailingZeros instead
		// of becoming 1E+2.
		return bigDecimal.stripTrailingZeros().toPlainString();
	}

	/**
	 * 方法描述：添加千分号
	 * 
	 * @param str 原字符串
	 * @param retain 是否保留小数
	 * @return String
	 */
	public static String addComma(String str, boolean retain) {
		// .00 1,000,000.99

		if (TextUtils.isEmpty(str)) {
			return str;
		}
		if (str.contains(",")) {
			// Text that already contains a comma is treated as formatted and returned unchanged.
			return str;
		}
		
		int dotIndex = str.indexOf(".");
		boolean isCf = (dotIndex != -1 ? true : false);
		
		String stringFormat = isCf ? str.substring(0, dotIndex) : str;
		String lastStr = isCf ? str.substring(dotIndex, str.length()) : "";

		try {
			DecimalFormat df = new DecimalFormat(",###");
			// Only the integer part is grouped: "1234567.891" gives "1,234,567", or
			// "1,234,567.891" when retain is set.
			String res = df.format(Double.parseDouble(stringFormat));
			
			if(retain) {
				return res + lastStr;
			}
			
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			return retain? str : stringFormat;
		}

	}

	public static boolean compareTo(BigDecimal decimal1, BigDecimal decimal2) {
		if (decimal1 == null || decimal2 == null) {
			return false;
		}

		// compareTo ignores scale, so 2.0 and 2.00 count as equal; a null on either side gives
		// false.
		return decimal1.compareTo(decimal2) == 0;
	}

	/**
	 * 方法描述：格式化
	 *
	 * @param price 价格
	 * @return String
	 */
	public static String forMart(BigDecimal price) {
		try {
			// Pads to two decimals, so 3 gives 3.00; a null price throws IllegalArgumentException
			// and falls back to 0.00.
			return new DecimalFormat("#0.00").format(price);
		} catch (Exception e) {

		}
		return "0.00";
	}

	/**
	 * 方法描述：格式化
	 *
	 * @param price 价格
	 * @return String
	 */
	public static String forMart2(BigDecimal price) {
		try {
			return new DecimalFormat("#0.0").format(price);
		} catch (Exception e) {
		}
		return "0.0";
	}

	/**
	 * 方法描述：格式化
	 *
	 * @param price 价格
	 * @return String
	 */
	public static String forMartUnit(String price) {
		return "¥" + price;
	}

	/**
	 * 方法描述：格式化
	 *
	 * @param price 价格
	 * @return String
	 */
	public static String forUnitMart(BigDecimal price) {
		if (price == null) {
			price = new BigDecimal("0");
		}

		return "¥" + new DecimalFormat("#0.00").format(price);
	}

	/**
	 * 方法描述：格式化
	 * 
	 * @param str 数值
	 * @param format 格式
	 * @return String
	 */
	public static String getDecimalFormat(String str, String format) {
		if (TextUtils.isEmpty(str) || TextUtils.isEmpty(format)) {
			return "0.00";
		}

		try {
			// Parses through BigDecimal, so text like "abc" throws and the method returns "0.00"
			// for any pattern.
			return new DecimalFormat(format).format(new BigDecimal(str).doubleValue());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "0.00";
	}

	/**
	 * 方法描述：格式化成两位小数
	 * 
	 * @param str 数值
	 * @return String
	 */
	public static String getTowDecimalFormat(String str) {
		return getDecimalFormat(str, "0.00");
	}
}
