package com.velvatia.dichtienghan.translate_google_web;

import android.util.Log;

import org.json.JSONArray;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class TranslateWebUtils {

    /**
     * Dịch qua trang web của Google; máy chủ lấy từ thuộc tính hệ thống translate.host. Lỗi thì
     * trả chuỗi rỗng.
     */
    public static String translate(String text, String from, String to) {
        try (Scanner sc = new Scanner(new URL(System.getProperty("translate.host", "https://translate.googleapis.com")
                + "/translate_a/single?client=gtx&sl=" + from + "&tl=" + to + "&dt=t&q=" + URLEncoder.encode(text, "UTF-8")).openStream(), "UTF-8")) {
            // Phần tử đầu là các đoạn [bản dịch, nguyên văn, ...]
            JSONArray doan = new JSONArray(sc.useDelimiter("\\A").next()).getJSONArray(0);
            StringBuilder kq = new StringBuilder();
            for (int i = 0; i < doan.length(); i++) {
                kq.append(doan.getJSONArray(i).getString(0));
            }
            return kq.toString();
        } catch (Exception e) {
            Log.e("TranslateWebUtils", "Dịch lỗi", e);
            return "";
        }
    }
}
