/*
 * Reads a text asset line by line and joins it into one String.
 */
package cn.wx.wxboard.cloud;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class getLocalJson {
    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assets = context.getAssets();
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assets.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    // readLine strips line breaks, so lines "a" and "b" join as "ab".
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only logged; the caller gets whatever text was read
            // so far, which may be empty.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
