/*
 * Turns the birthday stored in KeyChainStore into age strings. calculateAge gives whole years,
 * getAgeGroupCode clamps that to a code from "1" to "5", and describe maps a code to display text.
 * Every failure path yields "", which describe shows as the all-ages label.
 */
package com.jalnoren.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 孩子年龄：由家长中心保存的生日(KeyChainStore "PCData_Birthday")计算
 */
public class ChildAgeUtils {

    /** 生日(yyyyMMdd，可带"-")到今天的周岁，无效返回"" */
    public static String calculateAge(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return "";
        }
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.US);
            // Strict parsing rejects a date such as 20230230 instead of rolling it over into
            // March.
            fmt.setLenient(false);
            Calendar birth = Calendar.getInstance();
            // Dashes are removed first, so "2019-06-15" parses like "20190615".
            birth.setTime(fmt.parse(birthday.replace("-", "")));
            Calendar now = Calendar.getInstance();
            // A birthday in the future counts as invalid.
            if (birth.after(now)) {
                return "";
            }
            int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
            // A year is subtracted when this year's birthday has not yet come; e.g. born 20190615,
            // today 20240301: 2024 - 2019 = 5, then 4.
            if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return String.valueOf(age);
        } catch (Exception e) {
            return "";
        }
    }

    /** 年龄组"1"到"5"(5为5岁以上)，未设置生日为"" */
    public static String getAgeGroupCode() {
        String age = calculateAge(KeyChainStore.getInstance().get("PCData_Birthday"));
        if (TextUtils.isEmpty(age)) {
            return "";
        }
        // Ages 0 and 1 both map to "1", and 7 maps to "5".
        return String.valueOf(Math.max(1, Math.min(5, Integer.parseInt(age))));
    }

    public static String getAgeLevelCode() {
        return getAgeGroupCode();
    }

    public static String getAgeRangeDescription() {
        return describe(getAgeGroupCode());
    }

    /** 年龄组的文字 */
    public static String describe(String code) {
        if (TextUtils.isEmpty(code)) {
            return "通龄";
        }
        switch (code) {
            case "1":
                return "1-2岁";
            case "2":
                return "2-3岁";
            case "3":
                return "3-4岁";
            case "4":
                return "4-5岁";
            default:
                return "5+岁";
        }
    }
}
